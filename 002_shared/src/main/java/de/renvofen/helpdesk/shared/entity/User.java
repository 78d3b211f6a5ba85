package de.renvofen.helpdesk.shared.entity;

/**
 * A helpdesk user (employee). The password is not read from the database; the client keeps the one
 * entered at login (setPasswort) for later server logins.
 */
public class User {

    private int id;
    private String login;
    private String title;
    private String firstName;
    private String lastName;
    /**
     * A separate id from id; do not use one for the other.
     */
    private int otrsId;
    private boolean admin;
    private String passwort;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getOtrsId() {
        return otrsId;
    }

    public void setOtrsId(int otrsId) {
        this.otrsId = otrsId;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public String getPasswort() {
        return passwort;
    }

    public void setPasswort(String passwort) {
        this.passwort = passwort;
    }

    /**
     * First and last name separated by a blank, leaving out parts that are not set.
     */
    public String getFullName() {
        // Examples: both names give "first last"; only a last name gives it with no leading blank;
        // neither gives "".
        StringBuilder sb = new StringBuilder();
        // Empty strings count as unset, the same as null.
        if (firstName != null && !firstName.isEmpty()) {
            sb.append(firstName);
        }
        if (lastName != null && !lastName.isEmpty()) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(lastName);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        // Never null: an empty string when no name is set.
        return getFullName();
    }
}
