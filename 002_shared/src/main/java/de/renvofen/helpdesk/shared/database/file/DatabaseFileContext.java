package de.renvofen.helpdesk.shared.database.file;

import de.renvofen.helpdesk.shared.database.DatabaseConnection;

/**
 * Hands out the file server of one database connection.
 */
public class DatabaseFileContext {

	private final DatabaseFileServer fileServer;

	/**
	 * Only keeps the connection: DatabaseConnection creates its context while its own constructor
	 * is still running.
	 */
	public DatabaseFileContext(DatabaseConnection databaseConnection) {
		// One server per context; every getFileServer call returns this same instance.
		this.fileServer = new DatabaseFileServer(databaseConnection);
	}

	/**
	 * There is only the one file store (file_header/file_data), so every service name gets the
	 * same server.
	 */
	public DatabaseFileServer getFileServer(String serviceName) {
		return fileServer;
	}
}
