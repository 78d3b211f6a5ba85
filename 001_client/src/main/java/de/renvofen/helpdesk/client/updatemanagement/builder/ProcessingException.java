package de.renvofen.helpdesk.client.updatemanagement.builder;

/**
 * Bricht einen Schritt der Paketerstellung ab; ProcessingThread schreibt die Meldung ins Protokoll
 * und meldet die Verarbeitung als abgebrochen.
 */
public class ProcessingException extends Exception {
	/**
	 * Use this for failures found by the step itself. The message goes to the log.
	 */
	public ProcessingException(String message) {
		super(message);
	}

	/**
	 * The message becomes cause.toString().
	 */
	public ProcessingException(Throwable cause) {
		super(cause);
	}
}
