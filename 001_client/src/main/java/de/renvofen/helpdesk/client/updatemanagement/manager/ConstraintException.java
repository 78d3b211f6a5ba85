package de.renvofen.helpdesk.client.updatemanagement.manager;

/**
 * Eine Aktion auf einem Update verletzt eine Regel der Update-Reihenfolge (z.B. ein noch nicht
 * freigegebener Vorgänger); die Meldung wird dem Benutzer angezeigt.
 */
public class ConstraintException extends Exception {
	/**
	 * The message is shown to the user as it is, so it has to read as a complete sentence.
	 */
	public ConstraintException(String message) {
		super(message);
	}
}
