package de.renvofen.helpdesk.shared.entity;

/**
 * A group of password entries (table password_group). Groups of one tresor form a tree stored as
 * nested sets; the tree itself is built by the DAO as {@link TreeElement}s. An id of 0 marks a
 * group that has not been saved yet.
 */
public class PasswordGroup {

    /**
     * 0 until saved. The parent is not kept here, so insertGroup takes the parent group id
     * separately.
     */
    private int id;
    /**
     * All groups of one tree share this tresor id.
     */
    private int tresorId;
    private String name;
    /**
     * Index of the icon (icons/16x16/password/icons/icon_&lt;n&gt;.png).
     */
    private int icon;
    /**
     * Only administrators see admin groups and everything below them.
     */
    private boolean admin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTresorId() {
        return tresorId;
    }

    public void setTresorId(int tresorId) {
        this.tresorId = tresorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    /**
     * The name, as shown by a tree node holding this group.
     */
    @Override
    public String toString() {
        // Returns null while no name is set.
        return name;
    }
}
