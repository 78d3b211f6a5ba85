package de.renvofen.helpdesk.shared.entity;

/**
 * A password safe (table password_tresor). The password is only set on a tresor that was opened
 * with it; it is needed to read and write the tresor's entries.
 */
public class PasswordTresor {

    private int id;
    private String name;
    private String password;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Pass this to the PasswordDAO entry methods; check for null first.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
