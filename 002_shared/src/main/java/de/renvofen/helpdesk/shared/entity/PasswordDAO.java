package de.renvofen.helpdesk.shared.entity;

import java.util.List;

/**
 * Password safes (tresors), their group trees and entries. The methods that read or write
 * entries take the password of the safe, which their SQL statements use.
 */
public interface PasswordDAO {
    TreeElement<PasswordGroup> getTreeForTresorId(int id);

    TreeElement<PasswordGroup> getTreeForGroupId(int id);

    /**
     * The group tree of the customer with this number.
     */
    TreeElement<PasswordGroup> getTreeForCustomer(String number);

    /**
     * Groups from the root down to the group with this id.
     */
    List<PasswordGroup> getPathToGroupId(int id);

    PasswordGroup getGroupById(int id);

    PasswordGroup getRootByTresorId(int id);

    List<PasswordTresor> getTresors();

    /**
     * Returns null when the password does not open the safe.
     */
    PasswordTresor getTresorByIdAndPassword(int id, String password);

    PasswordTresor getTresorById(int id);

    List<PasswordEntry> getEntriesForGroupId(int id, String password);

    PasswordEntry getEntryById(int id, String password);

    /**
     * Gives the tresor whose password the entry methods need for this entry.
     */
    int getTresorIdForEntryId(int id);

    int getTresorIdForGroupId(int id);

    void saveEntry(PasswordEntry entry, String password);

    /**
     * Deleting and moving take no tresor password, unlike reading and saving entries.
     */
    void deleteEntry(int id);

    void moveEntriesToGroup(int[] ids, int newParentId);

    void updateGroup(PasswordGroup entry);

    /**
     * The new group goes below parentGroupId inside the nested-set tree of its tresor.
     */
    void insertGroup(PasswordGroup entry, int parentGroupId);

    void deleteGroup(int id);

    void moveGroup(int id, int newParentId);
}
