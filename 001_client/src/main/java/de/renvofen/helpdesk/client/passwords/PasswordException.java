package de.renvofen.helpdesk.client.passwords;

/**
 * Fehler bei Zugriffen auf die Kennworttresore, z.B. ein falsches Kennwort, ein nicht geöffneter
 * Tresor oder eine Gruppe außerhalb des erwarteten Tresors. Die Meldung ist für den Benutzer
 * bestimmt.
 */
public class PasswordException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Only a message is carried, with no cause. It is shown to the user as it is.
     */
    public PasswordException(String message) {
        super(message);
    }
}
