package de.renvofen.helpdesk.client;

/**
 * Checked exception for user input in a form that cannot be taken over into an entity. The
 * message is shown to the user as it is, so it is written in German.
 */
public class DataParseException extends Exception {

	private static final long serialVersionUID = -2680214795349161425L;

	public DataParseException(String message) {
		super(message);
	}

	/**
	 * Wraps a parse error, for example a ParseException from a number field; the cause's message
	 * becomes the message.
	 */
	public DataParseException(Throwable cause) {
		// Exception(Throwable) sets the message to cause.toString(), which is the cause's class
		// name followed by its message. A null cause gives a null message.
		super(cause);
	}
}
