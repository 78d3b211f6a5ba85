// Stand-in for the outside library class de.kfz3000plus.shared.db.DatabaseException (not served by
// any registry): the checked exception that wraps a database error.
package de.kfz3000plus.shared.db;

public class DatabaseException extends Exception {
	private static final long serialVersionUID = 1L;

	public DatabaseException(Throwable cause) {
		super(cause);
	}
}
