package de.renvofen.helpdesk.shared.entity;

import java.util.List;

/**
 * Entries of the bulletin board ("Schwarzes Brett") and the per-user seen flag.
 */
public interface BillBoardDAO {
    /**
     * Only the entries that are currently valid.
     */
    List<BillBoardEntry> getValidBillBoardEntries();

    BillBoardEntry getBillBoardEntry(int id);

    /**
     * Inserts an entry with id 0 and writes the new id back, otherwise updates it.
     */
    void save(BillBoardEntry object);

    /**
     * Marks the entry as seen by the current user.
     */
    void markAsSeen(BillBoardEntry object);

    /**
     * Takes only the id, so the entry need not be loaded before it is deleted.
     */
    void delete(int id);
}
