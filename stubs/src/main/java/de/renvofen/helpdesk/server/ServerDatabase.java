// Stand-in for the helpdesk server's database access (the real server is not part of this
// repository): plain JDBC with the MySQL driver, table and column names taken from the client's SQL.
package de.renvofen.helpdesk.server;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;

/**
 * JDBC settings of the stand-in server and the versioned file store (file_header / file_data, as
 * written by shared/database/DatabaseFile).
 */
public class ServerDatabase {
	private final String url;
	private final String user;
	private final String password;
	private final String schema;

	/**
	 * @param schema the renvofen schema: renvofen, renvofen_test or renvofen_dev
	 */
	public ServerDatabase(String host, int port, String user, String password, String schema) {
		if (!schema.matches("\\w+")) {
			throw new IllegalArgumentException("Ungültiger Datenbankname: " + schema);
		}
		this.url = "jdbc:mysql://" + host + ":" + port + "/?characterEncoding=UTF-8";
		this.user = user;
		this.password = password;
		this.schema = schema;
	}

	/** A new connection in auto-commit mode; the caller closes it. */
	public Connection getConnection() throws SQLException {
		return DriverManager.getConnection(url, user, password);
	}

	/** The table name qualified with the renvofen schema. */
	public String table(String name) {
		return schema + "." + name;
	}

	/** Stored content of a file: the current version's data and name. */
	public static class StoredFile {
		public final String name;
		public final byte[] data;

		StoredFile(String name, byte[] data) {
			this.name = name;
			this.data = data;
		}
	}

	public StoredFile loadFile(Connection c, int fileId) throws SQLException {
		String sql = "SELECT file_data.`data`, file_data.name FROM " + table("file_header") + " AS file_header JOIN " + table("file_data")
				+ " AS file_data ON file_data.id = file_header.file_data_id WHERE file_header.id = ?";
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			ps.setInt(1, fileId);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					throw new SQLException("Unbekannte Datei mit der ID " + fileId);
				}
				return new StoredFile(rs.getString(2), rs.getBytes(1));
			}
		}
	}

	/**
	 * Stores a new file (first version) and returns the file_header id. Runs in the caller's
	 * transaction.
	 */
	public int createFile(Connection c, byte[] data, String name, Date fileTime, int userId) throws SQLException {
		Timestamp now = new Timestamp(System.currentTimeMillis());
		int dataId = insertData(c, data, name, null, fileTime, now, userId);
		String sql = "INSERT INTO " + table("file_header") + " (file_data_id, create_file_data_id, create_time, create_by) VALUES (?, ?, ?, ?)";
		try (PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			ps.setInt(1, dataId);
			ps.setInt(2, dataId);
			ps.setTimestamp(3, now);
			ps.setInt(4, userId);
			ps.executeUpdate();
			return generatedKey(ps);
		}
	}

	/**
	 * Adds a new version to an existing file and makes it the current one. Runs in the caller's
	 * transaction.
	 */
	public void updateFile(Connection c, int fileId, byte[] data, String name, Date fileTime, int userId) throws SQLException {
		int previousId;
		try (PreparedStatement ps = c.prepareStatement("SELECT file_data_id FROM " + table("file_header") + " WHERE id = ?")) {
			ps.setInt(1, fileId);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					throw new SQLException("Unbekannte Datei mit der ID " + fileId);
				}
				previousId = rs.getInt(1);
			}
		}
		int dataId = insertData(c, data, name, previousId, fileTime, new Timestamp(System.currentTimeMillis()), userId);
		try (PreparedStatement ps = c.prepareStatement("UPDATE " + table("file_header") + " SET file_data_id = ? WHERE id = ?")) {
			ps.setInt(1, dataId);
			ps.setInt(2, fileId);
			ps.executeUpdate();
		}
	}

	private int insertData(Connection c, byte[] data, String name, Integer previousId, Date fileTime, Timestamp changeTime, int userId)
			throws SQLException {
		String sql = "INSERT INTO " + table("file_data") + " (`data`, name, previous_id, file_time, change_time, change_by) VALUES (?, ?, ?, ?, ?, ?)";
		try (PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			ps.setBytes(1, data);
			ps.setString(2, name);
			if (previousId == null) {
				ps.setNull(3, java.sql.Types.INTEGER);
			} else {
				ps.setInt(3, previousId);
			}
			ps.setTimestamp(4, new Timestamp(fileTime.getTime()));
			ps.setTimestamp(5, changeTime);
			ps.setInt(6, userId);
			ps.executeUpdate();
			return generatedKey(ps);
		}
	}

	private static int generatedKey(PreparedStatement ps) throws SQLException {
		try (ResultSet rs = ps.getGeneratedKeys()) {
			if (!rs.next()) {
				throw new SQLException("Die Datenbank lieferte keine ID");
			}
			return rs.getInt(1);
		}
	}
}
