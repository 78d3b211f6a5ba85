package de.renvofen.helpdesk.shared.database.file;

/**
 * A file of the database file store could not be found, read, written or deleted. The cause is the
 * underlying SQLException or IOException.
 */
public class DatabaseFileException extends Exception {

	/**
	 * Exception is Serializable; a fixed UID keeps the serialized form stable when the class
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	public DatabaseFileException(String message) {
		super(message);
	}

	public DatabaseFileException(String message, Throwable cause) {
		super(message, cause);
	}
}
