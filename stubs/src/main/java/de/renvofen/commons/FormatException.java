// Stand-in for the outside library de.renvofen.commons, written from the project's callers.
package de.renvofen.commons;

/**
 * Thrown when a text does not have the expected format.
 */
public class FormatException extends Exception {

	public FormatException(String message) {
		super(message);
	}
}
