package de.renvofen.helpdesk.client.ui;

/**
 * Checked exception a {@link SearchAdapter} throws when a search cannot be carried out.
 */
public class SearchException extends Exception {

	private static final long serialVersionUID = -3400918409651284405L;

	/**
	 * Use this for failures found by the adapter itself.
	 */
	public SearchException(String message) {
		super(message);
	}

	public SearchException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * With only a cause, the message becomes cause.toString().
	 */
	public SearchException(Throwable cause) {
		super(cause);
	}
}
