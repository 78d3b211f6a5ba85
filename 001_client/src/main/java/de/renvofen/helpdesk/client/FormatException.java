package de.renvofen.helpdesk.client;

/**
 * Unchecked exception for text that does not have the expected format, for example a changelog
 * line that does not consist of its four tab-separated fields.
 */
public class FormatException extends RuntimeException {

	private static final long serialVersionUID = 5470318950151936742L;

	public FormatException(String message) {
		// Unchecked, so parsing code can throw it without declaring it; each caller decides
		// whether to catch it.
		super(message);
	}
}
