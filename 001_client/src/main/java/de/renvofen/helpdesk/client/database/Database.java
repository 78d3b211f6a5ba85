/*
 * Gives the client its database access on top of DatabaseConnection. At construction it collects
 * table-name references from annotated constants. loadSQLStatement uses those references, plus
 * database names, to fill placeholders in SQL files read from the classpath, and caches the result
 * per path. It also builds one DAO factory and one entity factory on first use, the entity factory
 * being built from the DAO factory. The log methods turn field and file changes into
 * helpdesk_history rows through insertHistory; all but the public logFileChange run on a
 * connection the caller passes in and leave the commit to the caller.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.database.DatabaseConstants;
import de.renvofen.helpdesk.shared.database.DatabaseReferenceField;
import de.renvofen.helpdesk.shared.entity.DAOFactory;

import java.beans.PropertyVetoException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Database extends DatabaseConnection{
	private static Logger logger = LogManager.getLogger(Database.class);
	private DAOFactory daoFactory = null;
	private EntityFactory entityFactory = null;
	private Helpdesk helpdesk;
	/**
	 * Maps each DatabaseReferenceField name to the table name held by the annotated constant; it
	 * is filled once in the constructor and read only when resolving {tbl:...} placeholders.
	 */
	private Map<String, String> tableRefs;

	public Database(Helpdesk helpdesk) throws SQLException, PropertyVetoException {
		this.tableRefs = new HashMap<String, String>();
		this.helpdesk = helpdesk;
		try {
			// getFields returns only public fields, inherited ones included; field.get(null) below
			// needs each annotated field to be static, and its value is cast to String.
			Field[] fields = DatabaseConstants.class.getFields();
			for (Field field : fields) {
				DatabaseReferenceField databaseReference = field.getAnnotation(DatabaseReferenceField.class);
				if (databaseReference != null) {
					// Types 1 and 2 are handled alike, both registering name to value; any other
					// type aborts construction with an SQLException, so a new type must be
					// accepted here before it is used.
					switch (databaseReference.type()) {
					case 1:
					case 2:
						tableRefs.put(databaseReference.name(), (String)field.get(null));
						break;
					default:
						throw new SQLException("Unbekannter Referenzierungstyp: " + databaseReference.type());
					}
				}
			}
		} catch (SecurityException e) {
			throw new SQLException(e);
		} catch (IllegalArgumentException e) {
			throw new SQLException(e);
		} catch (IllegalAccessException e) {
			throw new SQLException(e);
		}
		
	}

	@Deprecated
	public AutoCloseConnection getAutoCloseConnection() throws SQLException {
		// The wrapper keeps a reference to this Database and gets a freshly opened connection in
		// its c field.
		AutoCloseConnection c = new AutoCloseConnection(this);
		c.c = this.getConnection();
		return c;
	}

	public Helpdesk getHelpdesk() {
		return helpdesk;
	}

	public DAOFactory getDAOFactory() {
		// Built on the first call and reused afterwards; getEntityFactory also goes through here,
		// so calling it first creates both factories.
		if (this.daoFactory == null) {
			this.daoFactory = new DatabaseDAOFactory(this);
		}
		return this.daoFactory;
	}

	public EntityFactory getEntityFactory() {
		if (this.entityFactory == null) {
			this.entityFactory = new EntityFactory(this.getDAOFactory());
		}
		return this.entityFactory;
	}

	public String loadSQLStatement(String name) throws SQLException {
		// Turns the name into a classpath path: "tickets/open" and "/tickets/open.sql" both become
		// "/res/sql-statements/tickets/open.sql", and that full path is also the cache key.
		if (!name.endsWith(".sql")) {
			name += ".sql";
		}
		if (name.startsWith("/")) {
			name = name.substring(1);
		}
		name = "/res/sql-statements/" + name;
		// The inherited cache stores the SQL after substitution, so each file is read and
		// rewritten once; if substitution throws, nothing is stored and the next call tries again.
		String sql = sqlStatements.get(name);
		if (sql == null) {
			try {
				sql = Utils.getResourceStringContent(name);
				StringBuilder newSql = new StringBuilder();

				// Platzhalter {db:name} und {tbl:name} ersetzen
				Pattern p = Pattern.compile("\\{(\\w+):(\\w+)\\}");
				Matcher m = p.matcher(sql);
				// last marks the end of the previous match, so the text between matches is copied
				// unchanged; the append after the loop copies whatever follows the final match.
				int last = 0;
				while (m.find()) {
					newSql.append(sql.substring(last, m.start()));
					last = m.end();
					if ("db".equals(m.group(1))) {
						String dbNameString = m.group(2);
						DBName dbName = null;
						// Only these four names are accepted, and "cps_support" in the file maps
						// to DBName.cpssupport; for example "{db:cps_support}.x" becomes that
						// database's configured name followed by ".x".
						switch (dbNameString) {
						case "otrs": dbName = DBName.otrs; break;
						case "mantis": dbName = DBName.mantis; break;
						case "renvofen": dbName = DBName.renvofen; break;
						case "cps_support": dbName = DBName.cpssupport; break;
						default:
							throw new SQLException("Unbekannte Referenzierung '" + m.group(2) + "'. In Platzhalter: " + m.group());
						}
						newSql.append(this.getDatabaseName(dbName));
					} else if ("tbl".equals(m.group(1))) {
						// Table names come only from the constants collected in the constructor;
						// an unregistered name throws instead of leaving the placeholder in the
						// SQL.
						String refName = tableRefs.get(m.group(2));
						if (refName == null) {
							throw new SQLException("Unbekannte Referenzierung '" + m.group(2) + "'. In Platzhalter: " + m.group());
						}
						newSql.append(refName);
					} else {
						throw new SQLException("Unbekannter Platzhaltertyp '" + m.group(1) + "'. In Platzhalter: " + m.group());
					}
				}
				newSql.append(sql.substring(last));
				sql = newSql.toString();
				sqlStatements.put(name, sql);
			} catch (FileNotFoundException e) {
				throw new SQLException(e);
			} catch (IOException e) {
				throw new SQLException(e);
			}
		}
		return sql;
	}

	void logFieldChange(Connection c, String tableName, int tablePk, String fieldName, Object oldValue, Object newValue, int userId) throws SQLException {
		// Nur Änderungen protokollieren
		if (Objects.equals(oldValue, newValue)) {
			return;
		}
		// Field changes are written as type 0, with both values stored through toString and a null
		// value staying null.
		this.insertHistory(c, tableName, tablePk, fieldName, 0, (oldValue == null)? null : oldValue.toString(),
				(newValue == null)? null : newValue.toString(), userId);
	}

	void logFileChange(Connection c, String tableName, int tablePk, String fieldName, Integer oldValue, Integer newValue, int userId) throws SQLException {
		// Nur Änderungen protokollieren
		if (Objects.equals(oldValue, newValue)) {
			return;
		}

		// Only the type is recorded here: 1 when there was no file before, 3 when there is none
		// afterwards, and 2 when one id replaces another.
		if (oldValue == null) {
			this.insertHistory(c, tableName, tablePk, fieldName, 1, null, null, userId);
		} else if (newValue == null) {
			this.insertHistory(c, tableName, tablePk, fieldName, 3, null, null, userId);
		} else {
			this.insertHistory(c, tableName, tablePk, fieldName, 2, null, null, userId);
		}
	}

	void logFileChange(Connection c, String tableName, int tablePk, String oldValue, String newValue, int userId) throws SQLException {
		// Nur Änderungen protokollieren
		if (Objects.equals(oldValue, newValue)) {
			return;
		}

		// Unlike the Integer overload, this one stores the names themselves; when both are set but
		// differ, no row is written.
		if (oldValue == null) {
			this.insertHistory(c, tableName, tablePk, null, 1, null, newValue, userId);
		} else if (newValue == null) {
			this.insertHistory(c, tableName, tablePk, null, 3, oldValue, null, userId);
		}
	}

	/**
	 * Wird der Verlauf für einzelne Felder nachgehalten geht dieser bei ersetzen des Datensat
	 * Folgende Methode speichert dann die komplette Änderung.
	 * @param tableName
	 * @param tablePk
	 * @param oldValue Wert der Datei bisher, kann null sein, wenn noch keine Datei vorhanden war
	 * @param newValue Wert der Datei neu, kann null sein, wenn keine Datei mehr vorhanden ist.
	 * @param userId
	 */
	public void logFileChange(String tableName, int tablePk, String oldValue, String newValue, int userId) {
		Connection c = null;
		try {
			try {
				c = this.getConnection();
				// Equal values are logged here instead of skipped, as type 2 with the new name,
				// and two nulls also produce a type 2 row; two different non-null names write
				// nothing.
				if (Objects.equals(oldValue, newValue)) {
					this.insertHistory(c, tableName, tablePk, null, 2, null, newValue, userId);
				} else if (oldValue == null){
					this.insertHistory(c, tableName, tablePk, null, 1, null, newValue, userId);
				} else if (newValue == null){
					this.insertHistory(c, tableName, tablePk, null, 3, oldValue, null, userId);
				}
				// The rollback in the finally block only undoes work when an exception skipped
				// this commit; the nested finally closes the connection even if the rollback
				// throws.
				c.commit();
			} finally {
				if (c != null) {
					try {
						c.rollback();
					} finally {
						c.close();
					}
				}
			}
		} catch (SQLException e) {
			// Failures are logged and shown in a dialog and never rethrown, so the caller cannot
			// tell whether the row was written.
			logger.error("Fehler beim loggen in die History-Tabelle", e);
			ExceptionHandler.showUnexpectedErrordialog(null, e);
		}
	}

	void logFileReplaced(Connection c, String tableName, int tablePk, String fileName, int userId) throws SQLException {
		// Always writes a type 2 row with the file name as the new value and compares nothing.
		this.insertHistory(c, tableName, tablePk, null, 2, null, fileName, userId);
	}

	void insertHistory(Connection c, String tableName, int tablePk, String fieldName, int typeId, String oldValue, String newValue, int userId) throws SQLException {
		// The schema name goes into the SQL text through String.format because bind parameters
		// carry only values; log_time comes from NOW() on the database side. The caller owns the
		// connection and its commit, and only the statement is closed here.
		try (PreparedStatement ps = c.prepareStatement(
				String.format("INSERT INTO %s.helpdesk_history (table_name, table_pk, field_name, type_id, old_value, new_value, log_time, log_by) VALUES(?, ?, ?, ?, ?, ?, NOW(), ?)", getDatabaseName(DBName.renvofen)));) {

			ps.setString(1, tableName);
			ps.setInt(2, tablePk);
			ps.setString(3, fieldName);
			ps.setInt(4, typeId);
			ps.setString(5, (oldValue == null)?null:oldValue);
			ps.setString(6, (newValue == null)?null:newValue);
			ps.setInt(7, userId);
			ps.executeUpdate();
		}
	}
	
	
}
