/*
 * Wraps a c3p0 connection pool for a MySQL-compatible server and hands out JDBC connections with
 * auto-commit off, plus helpers built on them. Schema names come from getDatabaseName, driven by
 * the static environment flags, and qualify every table name in the SQL here. The property methods
 * read and write key/value rows of the property table in the renvofen schema, and the file methods
 * delegate to DatabaseFile, passing this object. The closeResources family ends a unit of work by
 * committing or rolling back and then closing JDBC objects. databaseHost must be set before
 * construction, because the JDBC URL is built once in the constructor.
 */
package de.renvofen.helpdesk.shared.database;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import de.renvofen.helpdesk.shared.GlobalStatics;
import de.renvofen.helpdesk.shared.database.file.DatabaseFile;
import de.renvofen.helpdesk.shared.database.file.DatabaseFileContext;
import de.renvofen.helpdesk.shared.database.file.DatabaseFileServer;
import de.kfz3000plus.shared.db.DatabaseException;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DatabaseConnection
implements DatabaseConstants {
	protected final static String dbNameOtrs = "otrs";
	protected final static String dbNameMantis = "mantis";
	protected final static String dbNameCPS = "cps_support";
	protected final static String dbNameCPSTest = "cps_support_test";
	protected final static String dbNameCPSDev = "cps_support_test";
	protected final static String dbNameRenvofen = "renvofen";
	protected final static String dbNameRenvofenTest = "renvofen_test";
	protected final static String dbNameRenvofenDev = "renvofen_dev";
	
	/**
	 * Both flags are read on every getDatabaseName call, so changing one redirects all later SQL
	 * built by any instance.
	 */
	public static boolean testEnvironment = false;
	public static boolean devEnvironment = false;
	/**
	 * Host of the database server; the start option --databaseHost replaces it.
	 */
	public static String databaseHost = GlobalStatics.DatabaseHost;
	
	/**
	 * Maps a logical database to the schema name that qualifies table names in the SQL. The
	 * cpssupport and renvofen names depend on the environment flags. An unmapped enum value
	 * falls through to the exception below.
	 */
	public static String getDatabaseName(DBName name) {
		switch(name) {
		case cpssupport: {
			if(devEnvironment) {
				return dbNameCPSDev;
			}
			if(testEnvironment) {
				return dbNameCPSTest;
			}
			return dbNameCPS;
		}
		case renvofen: {
			// devEnvironment is checked first, so with both flags true renvofen resolves to
			// renvofen_dev, not renvofen_test.
			if(devEnvironment) {
				return dbNameRenvofenDev;
			}
			if(testEnvironment) {
				return dbNameRenvofenTest;
			}
			return dbNameRenvofen;
		}
		case mantis: return dbNameMantis;
		case otrs: return dbNameOtrs;
		}
		throw new RuntimeException("Unbekannte Datenbank " + name);
	}
	
	private String user = "tool-helpdesk";
	private String password = "DB_PASSWORD_PLACEHOLDER";
	/**
	 * The pool that every getConnection call borrows from; each instance builds its own in the
	 * constructor.
	 */
	private ComboPooledDataSource cpds;
	private DatabaseFileContext databaseFileContext;
	protected Map<String, String> sqlStatements = new HashMap<String, String>();
	
	public DatabaseConnection()
	throws PropertyVetoException {
		super();
		cpds = new ComboPooledDataSource();
		cpds.setDriverClass("com.mysql.cj.jdbc.Driver");
		// The URL names only the host and no schema, which is why every statement here prefixes
		// its tables with getDatabaseName.
		cpds.setJdbcUrl("jdbc:mysql://" + databaseHost + "?characterEncoding=UTF-8");
		cpds.setUser(user);
		cpds.setPassword(password);
		
		// Spezifische zusätzliche Einstellungen
		cpds.setIdleConnectionTestPeriod(300); /* Es wird alle 300 Sekunden auf verwaiste Verbindungen geprüft */
		// The pool keeps at least 3 connections, grows 3 at a time up to 10, and drops a
		// connection left idle for 3600 seconds, one hour.
		cpds.setMinPoolSize(3);
		cpds.setAcquireIncrement(3);
		cpds.setMaxPoolSize(10);
		cpds.setMaxIdleTime(3600);
		databaseFileContext = new DatabaseFileContext(this);
	}
	
	
	
	public DatabaseFileServer getFileServer() {
		return getFileServer("");
	}
	
	public DatabaseFileServer getFileServer(String serviceName) {
		return databaseFileContext.getFileServer(serviceName);
	}
	
	/**
	 * Does the upsert in two steps on one connection: a SELECT decides between UPDATE and INSERT,
	 * and one commit at the end ends the transaction, which is needed because getConnection turns
	 * auto-commit off. Both SQL strings bind value first and key second, so their placeholder
	 * order must stay (value, key).
	 */
	public void setProperty(String key, String value)
	throws DatabaseException {
		try {
			try (Connection c = getConnection()) {
				boolean exists = false;
				try (PreparedStatement ps = c.prepareStatement("SELECT 1 FROM " + getDatabaseName(DBName.renvofen) + ".property WHERE property_key=?")) {
					ps.setString(1, key);
					// The ResultSet is not closed on its own; it is closed together with its
					// PreparedStatement when the try block ends.
					ResultSet rs = ps.executeQuery();
					exists = rs.next();
				}
				String sql = "";
				if(exists) {
					sql = "UPDATE " + getDatabaseName(DBName.renvofen) + ".property SET property_value=? WHERE property_key=?";
				} else {
					sql = "INSERT INTO " + getDatabaseName(DBName.renvofen) + ".property (property_value, property_key) VALUES (?,?)";
				}
				try (PreparedStatement ps = c.prepareStatement(sql)) {
					ps.setString(1, value);
					ps.setString(2, key);
					ps.executeUpdate();
				}
				c.commit();
			}
		} catch (SQLException e) {
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * A key with no row deletes zero rows and is not an error.
	 */
	public void deleteProperty(String key)
	throws DatabaseException {
		try {
			try (Connection c = getConnection();
					PreparedStatement ps = c.prepareStatement("DELETE FROM " + getDatabaseName(DBName.renvofen) + ".property WHERE property_key=?")) {
				ps.setString(1, key);
				ps.executeUpdate();
				c.commit();
			}
		} catch (SQLException e) {
			throw new DatabaseException(e);
		}
	}
	
	public String getProperty(String key)
	throws DatabaseException {
		return getProperty(key, null);
	}
	
	/**
	 * Returns the value of the first matching row and falls back to defaultValue only when no row
	 * exists, so a row whose value is SQL NULL yields null, not the default. Nothing is committed,
	 * since it only reads.
	 */
	public String getProperty(String key, String defaultValue)
	throws DatabaseException {
		try {
			try (Connection c = getConnection();
					PreparedStatement ps = c.prepareStatement("SELECT property_value FROM " + getDatabaseName(DBName.renvofen) + ".property WHERE property_key=?")) {
				ps.setString(1, key);
				ResultSet rs = ps.executeQuery();
				if(rs.next()) {
					return rs.getString(1);
				}
			}
		} catch (SQLException e) {
			throw new DatabaseException(e);
		}
		return defaultValue;
	}
	
	/**
	 * Every connection handed out has auto-commit off, so a caller must commit or roll back before
	 * closing it, as the methods in this class do.
	 */
	public Connection getConnection()
	throws SQLException {
		Connection c = cpds.getConnection();
		c.setAutoCommit(false);
		return c;
	}
	
	public void closeResources(Object...resources) {
		closeResources(0, resources);
	}
	
	/**
	 * The commit failure is thrown only after every resource has been closed; if several
	 * connections fail to commit, only the last failure is thrown.
	 */
	public void commitAndCloseResources(Object...resources) throws SQLException {
		SQLException commitFailure = closeResources(1, resources);
		if (commitFailure != null) {
			throw commitFailure;
		}
	}
	
	/**
	 * Rollback and close errors are swallowed, so this never throws a SQLException.
	 */
	public void rollbackAndCloseResources(Object...resources) {
		closeResources(2, resources);
	}
	
	/**
	 * The flag means 0 = close only, 1 = commit then close, 2 = rollback then close. Any other
	 * value throws before anything is closed. Null entries and objects of other types are skipped.
	 * A SQLException is swallowed per resource, so one failure does not stop the rest from
	 * closing; a failed commit is returned once all are closed.
	 */
	private SQLException closeResources(int commitRollbackFlag, Object...resources) {
		if(commitRollbackFlag < 0 || commitRollbackFlag > 2) {
			throw new IllegalArgumentException("commitRollbackFlag darf nur 0, 1 oder 2 sein. Es ist jedoch " + commitRollbackFlag);
		}
		SQLException commitFailure = null;
		// Resources are handled in argument order, so a ResultSet and Statement passed before
		// their Connection are closed before it.
		for(Object object : resources) {
			if(object == null) {
				continue;
			}
			if(object instanceof Connection) {
				Connection con = (Connection) object;
				try {
					// A connection that is already closed is neither committed nor rolled back,
					// nor closed again.
					if(!con.isClosed()) {
						try {
							switch(commitRollbackFlag) {
							case 1: {
								try {
									con.commit();
								} catch (SQLException e) {
									commitFailure = e;
								}
								break;
							}
							case 2: {
								con.rollback();
								break;
							}
							}
						} finally {
							// close runs even when commit or rollback throws; a rollback error
							// then reaches the outer catch and is dropped. With flag 0 the switch
							// matches no case, so the connection is only closed.
							con.close();
						}
					}
				} catch (SQLException e) {
				}
			} else if(object instanceof ResultSet) {
				ResultSet rs = (ResultSet) object;
				try {
					if(!rs.isClosed()) {
						rs.close();
					}
				} catch (SQLException e) {
				}
			} else if(object instanceof Statement) {
				Statement stmt = (Statement) object;
				try {
					if(!stmt.isClosed()) {
						stmt.close();
					}
				} catch (SQLException e) {
				}
			}
		}
		return commitFailure;
	}





	public DatabaseFile loadDatabaseFile(int id)
	throws FileNotFoundException, SQLException {
		return new DatabaseFile(this, id);
	}





	/**
	 * createBy and createTime are each passed twice, so the second user and time pair of the
	 * DatabaseFile constructor gets the same values as the first.
	 */
	public DatabaseFile createDatabaseFile(File file, String name, int createBy, Date createTime)
	throws SQLException, FileNotFoundException {
		return new DatabaseFile(this, file, name, createBy, createTime, createBy, createTime);
	}





	/**
	 * Stream variant of the method above, with the same doubled user and time arguments.
	 */
	public DatabaseFile createDatabaseFile(InputStream is, String name, int createBy, Date createTime)
	throws SQLException, FileNotFoundException {
		return new DatabaseFile(this, is, name, createBy, createTime, createBy, createTime);
	}





	/**
	 * Deletes only the file_header row with this id; an unknown id deletes nothing and does not
	 * throw. The commit is required because auto-commit is off.
	 */
	public void deleteFile(int id) throws SQLException {
		try (Connection c = getConnection()) {
			try (Statement stmt = c.createStatement()) {
				stmt.executeUpdate("DELETE FROM " + getDatabaseName(DBName.renvofen) + ".file_header WHERE id = " + id);
			}
			c.commit();
		}
	}
}
