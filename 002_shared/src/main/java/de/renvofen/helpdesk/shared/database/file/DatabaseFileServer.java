package de.renvofen.helpdesk.shared.database.file;

import de.renvofen.helpdesk.shared.database.DatabaseConnection;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

/**
 * Loads, creates and deletes database files through the file methods of DatabaseConnection and
 * reports every failure as DatabaseFileException.
 */
public class DatabaseFileServer {

	private final DatabaseConnection databaseConnection;

	/**
	 * Package-private, so servers are only created inside this package, for example by
	 * DatabaseFileContext.
	 */
	DatabaseFileServer(DatabaseConnection databaseConnection) {
		this.databaseConnection = databaseConnection;
	}

	/**
	 * Both failures are wrapped so callers handle one checked exception; the original stays as the
	 * cause.
	 */
	public DatabaseFile loadFile(int id) throws DatabaseFileException {
		try {
			return databaseConnection.loadDatabaseFile(id);
		} catch (FileNotFoundException | SQLException e) {
			throw new DatabaseFileException(String.format("Die Datei %d konnte nicht geladen werden", id), e);
		}
	}

	/**
	 * Stores file as a new database file; a null name takes the name of file, a null fileTime its
	 * last-modified time.
	 */
	public DatabaseFile createFile(File file, String name, String mimeType, int createBy, Date fileTime, boolean keepHistory, boolean compress, Connection connection)
			throws DatabaseFileException {
		// mimeType, keepHistory and compress are not stored: the file tables have no column for
		// them. connection is not used, the file is written and committed on its own connection
		// (all callers pass null).
		try {
			return databaseConnection.createDatabaseFile(file, name, createBy, fileTime);
		} catch (FileNotFoundException | SQLException e) {
			// The message names the file by its path (File.toString).
			throw new DatabaseFileException(String.format("Die Datei %s konnte nicht in der Datenbank gespeichert werden", file), e);
		}
	}

	/**
	 * Deletes the file's header row through DatabaseConnection.deleteFile.
	 */
	public void deleteFile(int id) throws DatabaseFileException {
		try {
			databaseConnection.deleteFile(id);
		} catch (SQLException e) {
			throw new DatabaseFileException(String.format("Die Datei %d konnte nicht gelöscht werden", id), e);
		}
	}
}
