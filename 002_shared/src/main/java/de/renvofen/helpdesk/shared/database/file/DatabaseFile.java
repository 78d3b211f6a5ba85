/*
 * Stores files in a database as versioned rows. A file_header row points at the current file_data
 * row and at the row that created the file, and each update inserts a new file_data row linked to
 * its predecessor through previous_id. Instances are either loaded by header id, which reads
 * metadata only, or created from a File or stream, which inserts the first version. Every write
 * path re-reads the header afterwards, so the cached fields reflect the stored rows. Downloads
 * read the blob of the current version, and the wrapper methods turn SQL and IO errors into
 * DatabaseFileException.
 */
package de.renvofen.helpdesk.shared.database.file;

import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Objects;

public class DatabaseFile {

	private int id;
	/**
	 * Filled by loadHeaderData from the stored length column when that is non-null, otherwise from
	 * the byte length of the current data.
	 */
	private long size;
	private String name;
	
	private Date fileModificationTime;
	private Date fileCreationTime;
	
	/**
	 * Loaded from the change_by and change_time of the first file_data row, not from the header's
	 * own create columns.
	 */
	private int createBy;
	private Date createTime;
	
	private int changeBy;
	private Date changeTime;	
	
	/**
	 * Each database method takes its own connection from here and releases it through
	 * closeResources in a finally block.
	 */
	private DatabaseConnection databaseConnection;
	
	/**
	 * Reads only metadata, not content, and throws FileNotFoundException when no header row has
	 * this id.
	 */
	public DatabaseFile(DatabaseConnection databaseConnection, int id) throws SQLException, FileNotFoundException {
		this.databaseConnection = databaseConnection;
		this.id = id;
		
		loadHeaderData();
	}
	
	/**
	 * createBy and changeBy must be positive. A null name becomes the file's name, and both file
	 * times default to the file's lastModified value. The FileInputStream opened here is closed by
	 * createNew.
	 */
	public DatabaseFile(DatabaseConnection databaseConnection, File file, String name, int createBy, Date fileCreationTime, int changeBy, Date fileModificationTime) throws SQLException, FileNotFoundException {
		if (file == null || createBy <= 0 || changeBy <= 0) {
			throw new IllegalArgumentException("file, createBy und/oder changeBy waren nicht gesetzt");
		}
		
		if (name == null) {
			name = file.getName();
		}
		
		if (fileCreationTime == null) {
			fileCreationTime = new Date(file.lastModified());
		}
		
		if (fileModificationTime == null) {
			fileModificationTime = new Date(file.lastModified());
		}
		
		this.databaseConnection = databaseConnection;
		this.name = name;
		this.fileCreationTime = fileCreationTime;
		this.fileModificationTime = fileModificationTime;
		
		this.createBy = createBy;
		this.createTime = new Date();
		this.changeBy = changeBy;
		this.changeTime = new Date();
						
		createNew(new FileInputStream(file));
	}

	/**
	 * A stream has no name of its own, so a non-empty name is required, and missing file times
	 * default to the current time.
	 */
	public DatabaseFile(DatabaseConnection databaseConnection, InputStream is, String name, int createBy, Date fileCreationTime, int changeBy, Date fileModificationTime) throws SQLException, FileNotFoundException {
		if (is == null || createBy <= 0 || changeBy <= 0 || name == null || "".equals(name)) {
			throw new IllegalArgumentException("file, createBy, changeBy und/oder der Dateiname waren nicht gesetzt");
		}
		
		if (fileCreationTime == null) {
			fileCreationTime = new Date();
		}
		
		if (fileModificationTime == null) {
			fileModificationTime = new Date();
		}
		
		this.databaseConnection = databaseConnection;
		this.name = name;
		this.fileCreationTime = fileCreationTime;
		this.fileModificationTime = fileModificationTime;
		this.createBy = createBy;
		this.createTime = new Date();
		this.changeBy = changeBy;
		this.changeTime = new Date();
						
		createNew(is);		
	}
	
	public int getId() {
		return id;
	}

	/**
	 * Größe der Datei in Bytes
	 */
	public long getSize() {
		return size;
	}

	/**
	 * Liefer den Dateinamen
	 */
	public String getName() {
		return name;
	}

	public int getCreateBy() {
		return createBy;
	}

	public Date getFileCreationTime() {
		return fileCreationTime;
	}

	/**
	 * Liefert den Zeitpunkt, an dem der Datensatz in der Datenbank angelegt wurde
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * Liefert den Zeitpunkt wann diese Version der Datei in der Datenbank angelegt wurde
	 */
	public Date getChangeTime() {
		return changeTime;
	}
	
	/**
	 * Liefert die ID des Nutzers, welche diese Version der Datei erzeugt hat
	 */
	public int getChangeBy() {
		return changeBy;
	}

	/**
	 * Liefert den Zeitpunkt an dem die Datei auf dem System des Nutzers zuletzt geändert wurde.
	 */
	public Date getFileModificationTime() {
		return fileModificationTime;
	}
	
	/**
	 * The fields are assigned before the database write, so if the write throws, this object keeps
	 * the new values while the stored row does not.
	 */
	public void updateFile(File file, String name, int changeBy, Date fileModificationTime) throws FileNotFoundException, SQLException {
		if (file == null || changeBy <= 0) {
			throw new IllegalArgumentException("file und/oder changeBy waren nicht gesetzt");
		}
		
		if (name == null) {
			name = file.getName();
		}
		
		if (fileModificationTime == null) {
			fileModificationTime = new Date(file.lastModified());
		}
		
		this.name = name;
		this.changeBy = changeBy;
		this.fileModificationTime = fileModificationTime;
		this.changeTime = new Date();
		
		updateFile(new FileInputStream(file));
	}
	
	/**
	 * The time argument, or the current time if null, is stored as fileModificationTime, while
	 * changeTime is always set to now.
	 */
	public void updateFile(InputStream is, String name, int changeBy, Date changeTime) throws FileNotFoundException, SQLException {
		if (is == null || changeBy <= 0 || name == null || "".equals(name)) {
			throw new IllegalArgumentException("file, changeBy und/oder der Dateiname waren nicht gesetzt");
		}
		
		if (changeTime == null) {
			changeTime = new Date();
		}
		
		this.name = name;
		this.changeBy = changeBy;
		this.fileModificationTime = changeTime;
		this.changeTime = new Date();
		
		updateFile(is);
	}
	
	/**
	 * The whole blob is read into one array: JDBC blob positions start at 1, so a 3-byte blob is
	 * read with getBytes(1, 3). An existing target file is overwritten.
	 */
	public void downloadFile(File file) throws SQLException, IOException {
		Connection c = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			c = databaseConnection.getConnection();
			
			String sql = String.format("SELECT file_data.`data` FROM %s.file_header as file_header JOIN %s.file_data as file_data ON file_data.id = file_header.file_data_id WHERE file_header.id = ?", DatabaseConnection.getDatabaseName(DBName.renvofen), DatabaseConnection.getDatabaseName(DBName.renvofen));
			ps = c.prepareStatement(sql);
			
			ps.setInt(1, id);
			rs = ps.executeQuery();
			
			if (!rs.next()) {
				throw new FileNotFoundException(String.format("Unbekanntes File. ID %d wurde nicht gefunden", id));
			}
			
			Blob blob = rs.getBlob(1);
			
			// try-with-resources closes the output file even when the write fails, and the outer
			// finally still releases the connection.
			try (BufferedOutputStream fOut = new BufferedOutputStream(new FileOutputStream(file))) {
				fOut.write(blob.getBytes(1, (int)blob.length()));
			}
		} finally {
			databaseConnection.closeResources(c, ps, rs);
		}
	}
	
	/**
	 * Stores the content of file as a new version through updateFile(File, String, int, Date).
	 */
	public void updateFile(File file, String name, String mimeType, int changeBy, Date fileModificationTime, boolean compress, Connection connection) throws DatabaseFileException {
		// mimeType and compress are not stored: the file tables have no column for them. connection
		// is not used, the update opens and commits its own connection (all callers pass null).
		try {
			updateFile(file, name, changeBy, fileModificationTime);
		} catch (FileNotFoundException | SQLException e) {
			throw new DatabaseFileException(String.format("Die Datei %d konnte nicht aktualisiert werden", id), e);
		}
	}
	
	/**
	 * Same download as downloadFile, with both failure kinds wrapped in DatabaseFileException that
	 * names the id and target.
	 */
	public void downloadToFile(File file) throws DatabaseFileException {
		try {
			downloadFile(file);
		} catch (SQLException | IOException e) {
			throw new DatabaseFileException(String.format("Die Datei %d konnte nicht nach %s geschrieben werden", id, file), e);
		}
	}
	
	/**
	 * Removes the file through DatabaseConnection.deleteFile, which deletes the header row.
	 */
	public void delete() throws DatabaseFileException {
		try {
			databaseConnection.deleteFile(id);
		} catch (SQLException e) {
			throw new DatabaseFileException(String.format("Die Datei %d konnte nicht gelöscht werden", id), e);
		}
	}
	
	private void loadHeaderData() throws SQLException, FileNotFoundException {
		Connection c = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			c = databaseConnection.getConnection();
			
			// file_data is joined twice: current_data through file_data_id for the latest version,
			// and create_data through create_file_data_id for the creator fields. The col counter
			// below reads columns in this exact select order.
			String sql = String.format("SELECT OCTET_LENGTH(current_data.`data`), current_data.length, current_data.name, current_data.change_by, current_data.change_time, current_data.file_time AS file_last_modification_time, create_data.change_by AS create_by, create_data.change_time as create_time, create_data.file_time AS file_creation_time"
					+ " FROM %s.file_header as file_header JOIN %s.file_data AS current_data ON current_data.id = file_header.file_data_id JOIN %s.file_data AS create_data ON create_data.id = file_header.create_file_data_id WHERE file_header.id = ?", DatabaseConnection.getDatabaseName(DBName.renvofen), DatabaseConnection.getDatabaseName(DBName.renvofen), DatabaseConnection.getDatabaseName(DBName.renvofen));
			ps = c.prepareStatement(sql);
			
			ps.setInt(1, id);
			rs = ps.executeQuery();
			
			if (!rs.next()) {
				throw new FileNotFoundException(String.format("Unbekanntes File. ID %d wurde nicht gefunden", id));
			}
			
			int col = 1;
			
			// OCTET_LENGTH gives the byte count of the stored data.
			size = rs.getLong(col++);
			
			// Eine gespeicherte Länge hat Vorrang vor der berechneten Größe
			long explicitSize = rs.getLong(col++);
			// getLong returns 0 for SQL NULL, so wasNull tells a missing length from a stored
			// zero. With a NULL length and 1024 bytes of data, size stays 1024.
			if (!rs.wasNull()) {
				size = explicitSize;
			}
			
			name = rs.getString(col++);
			
			changeBy = rs.getInt(col++);
			changeTime = rs.getTimestamp(col++);
			
			fileModificationTime = rs.getTimestamp(col++);
			
			createBy = rs.getInt(col++);
			createTime = rs.getTimestamp(col++);
						
			fileCreationTime = rs.getTimestamp(col++);
		} finally {
			databaseConnection.closeResources(c, ps, rs);
		}		
	}
	
	/**
	 * The data row is inserted first, because its generated key is needed for the header. Both
	 * header references point at it, since a new file has a single version.
	 */
	private void createNew(InputStream in) throws SQLException, FileNotFoundException {
		Connection c = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		BufferedInputStream bIn = null;
		
		try {
			bIn = new BufferedInputStream(in);
			
			c = databaseConnection.getConnection();
			
			String sql = String.format("INSERT INTO %s.file_data (`data`, name, file_time, change_time, change_by) VALUES(?, ?, ?, ?, ?)", DatabaseConnection.getDatabaseName(DBName.renvofen));
			ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			
			int col = 1;
			ps.setBlob(col++, bIn);
			ps.setString(col++, name);
			ps.setTimestamp(col++, new Timestamp(fileModificationTime.getTime()));
			// For the first version, the change time is the creation time.
			ps.setTimestamp(col++, new Timestamp(createTime.getTime()));
			ps.setInt(col++, changeBy);
			
			ps.executeUpdate();
			
			rs = ps.getGeneratedKeys();
			rs.next();
			
			int dataId = rs.getInt(1);
			
			// The statement and result set are released before the variables are reused, and the
			// connection stays open so both inserts run on it before the commit.
			databaseConnection.closeResources(ps, rs);
			
			sql = String.format("INSERT INTO %s.file_header (file_data_id, create_file_data_id, create_time, create_by) VALUES(?, ?, ?, ?)", DatabaseConnection.getDatabaseName(DBName.renvofen));
			ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			
			col = 1;
			ps.setInt(col++, dataId);
			ps.setInt(col++, dataId);
			ps.setTimestamp(col++, new Timestamp(createTime.getTime()));
			ps.setInt(col++, createBy);
			
			ps.executeUpdate();
			
			rs = ps.getGeneratedKeys();
			rs.next();
			
			// id must be set here, because the following loadHeaderData looks the row up by it.
			id = rs.getInt(1);
			
			c.commit();
		} finally {
			databaseConnection.closeResources(c, ps, rs);
			
			try {
				bIn.close();
			} catch (IOException e) { }		}
		
		// Runs after the connection is released and opens its own, so size and timestamps come
		// from the stored rows.
		loadHeaderData();
	}

	/**
	 * Looks up the current data id, inserts a new data row whose previous_id is that id, and
	 * repoints the header to the new row. create_file_data_id is left unchanged, so the creator
	 * fields survive updates.
	 */
	private void updateFile(InputStream is) throws SQLException, FileNotFoundException {
		Connection c = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		BufferedInputStream bIn = null;
		
		// The finally block uses this flag to choose between commit and rollback, so a failure in
		// any earlier step rolls back the inserted data row. Errors from commit or rollback are
		// ignored so that closing still runs.
		boolean success = false;
		
		try {
			c = databaseConnection.getConnection();

			bIn = new BufferedInputStream(is);
			
			String sql = String.format("SELECT file_data_id FROM %s.file_header as file_header WHERE file_header.id = ?", DatabaseConnection.getDatabaseName(DBName.renvofen));
			ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			
			int col = 1;
			ps.setInt(col++, id);
			rs = ps.executeQuery();
			
			if (!rs.next()) {
				throw new FileNotFoundException(String.format("Unbekanntes File. ID %d wurde nicht gefunden", id));
			}
			
			int dataId = rs.getInt(1);
			
			databaseConnection.closeResources(ps, rs);
			
			sql = String.format("INSERT INTO %s.file_data (`data`, name, previous_id, file_time, change_time, change_by) VALUES(?, ?, ?, ?, ?, ?)", DatabaseConnection.getDatabaseName(DBName.renvofen));
			ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			
			col = 1;
			ps.setBlob(col++, bIn);
			ps.setString(col++, name);
			// Links the new version to the one it replaces, which forms the version chain.
			ps.setInt(col++, dataId);
			ps.setTimestamp(col++, new Timestamp(fileModificationTime.getTime()));
			ps.setTimestamp(col++, new Timestamp(changeTime.getTime()));
			ps.setInt(col++, changeBy);
			
			ps.executeUpdate();
			
			rs = ps.getGeneratedKeys();
			rs.next();
			
			dataId = rs.getInt(1);
			
			databaseConnection.closeResources(ps, rs);
			
			// Only file_data_id moves, so the header id seen by callers stays the same across
			// versions.
			sql = String.format("UPDATE %s.file_header as file_header SET file_data_id = ? WHERE id = ?", DatabaseConnection.getDatabaseName(DBName.renvofen));
			ps = c.prepareStatement(sql);
			
			col = 1;
			ps.setInt(col++, dataId);
			ps.setInt(col++, id);
			
			ps.executeUpdate();
			
			success = true;
			
			c.commit();
		} finally {
			try {
				if (c != null) {
					if (success) {
						c.commit();
					} else {
						c.rollback();
					}
				}
			} catch (SQLException e) {
				
			}
			
			databaseConnection.closeResources(c, ps, rs);
			
			try {
				if (bIn != null) {
					bIn.close();
				}
			} catch (IOException e) { }
		}
		
		// Re-reads the header so that size and the timestamps match the new current version.
		loadHeaderData();
	}

	/**
	 * Hashes every metadata field except databaseConnection, so the same id loaded before and
	 * after an update yields different hashes.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(changeBy, changeTime, createBy, createTime, fileCreationTime, fileModificationTime, id, name,
				size);
	}

	/**
	 * Compares the same fields as hashCode to keep the two consistent, with Objects.equals
	 * handling null dates.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DatabaseFile other = (DatabaseFile) obj;
		return changeBy == other.changeBy && Objects.equals(changeTime, other.changeTime) && createBy == other.createBy
				&& Objects.equals(createTime, other.createTime)
				&& Objects.equals(fileCreationTime, other.fileCreationTime)
				&& Objects.equals(fileModificationTime, other.fileModificationTime) && id == other.id
				&& Objects.equals(name, other.name) && size == other.size;
	}
	
}
