/*
 * Reads and writes password groups, password entries and tresors through JDBC. Most SQL is loaded
 * by script name from a fixed folder; the rest is built inline against the schema name that
 * DatabaseConnection returns. The groups of one tresor form a nested-sets tree, stored as lft/rgt
 * bounds for each tresor_id. The tree readers fetch rows that end in a level column, and buildTree
 * turns that flat, ordered list into linked TreeElement nodes. insertGroup, deleteGroup and
 * moveGroup shift the bounds with several statements on one connection, commit at the end and roll
 * back on SQLException. Most SQL failures are only logged and show up as null, empty or -1
 * results.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.commons.Utils;
import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.entity.PasswordDAO;
import de.renvofen.helpdesk.shared.entity.PasswordEntry;
import de.renvofen.helpdesk.shared.entity.PasswordGroup;
import de.renvofen.helpdesk.shared.entity.PasswordTresor;
import de.renvofen.helpdesk.shared.entity.TreeElement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public class PasswordDAOImpl extends AbstractDAOObject implements PasswordDAO {

	/**
	 * Folder prefix for the SQL scripts; each method appends a script name and passes the result
	 * to database.loadSQLStatement.
	 */
	private final static String SQL_SCRIPTS_PATH = "dao/password/";

	/**
	 * Reads five group columns starting at column offset+1, in the order id, tresorId, name, icon,
	 * admin, and returns the last column index read. Offset 0 reads columns 1 to 5 and returns 5,
	 * so a caller could pass 5 as the offset of a following block.
	 */
	static int FillPasswordGroupFromResultSet(PasswordGroup entity, ResultSet rs, int offset) throws SQLException {
		int col = 1 + offset;
		entity.setId(rs.getInt(col++));
		entity.setTresorId(rs.getInt(col++));
		entity.setName(rs.getString(col++));
		entity.setIcon(rs.getInt(col++));
		entity.setAdmin(rs.getBoolean(col++));
		return col - 1;
	}

	/**
	 * Builds a new group from the result set's current row, using the same five-column layout as
	 * FillPasswordGroupFromResultSet.
	 */
	static PasswordGroup CreatePasswordGroupFromResultSet(ResultSet rs, int offset) throws SQLException {
		PasswordGroup entity = new PasswordGroup();
		FillPasswordGroupFromResultSet(entity, rs, offset);
		return entity;
	}

	/**
	 * Reads the sixteen entry columns in a fixed order starting at offset+1 and returns the last
	 * index read (offset 0 returns 16). Every entry query mapped through here must select exactly
	 * this column order, or the fields receive the wrong values.
	 */
	static int FillPasswordEntryFromResultSet(PasswordEntry entity, ResultSet rs, int offset) throws SQLException {
		int col = 1 + offset;
		entity.setId(rs.getInt(col++));
		entity.setGroupId(rs.getInt(col++));
		entity.setIcon(rs.getInt(col++));
		entity.setTitle(rs.getString(col++));
		entity.setUsername(rs.getString(col++));
		entity.setUrl(rs.getString(col++));
		entity.setPassword(rs.getString(col++));
		entity.setComment(rs.getString(col++));
		entity.setExpireTime(rs.getDate(col++));
		entity.setAttachmentName(rs.getString(col++));
		entity.setAttachmentData(rs.getBytes(col++));
		entity.setAdmin(rs.getBoolean(col++));
		entity.setCreateTime(rs.getTimestamp(col++));
		entity.setCreateBy(rs.getInt(col++));
		entity.setChangeTime(rs.getTimestamp(col++));
		entity.setChangeBy(rs.getInt(col++));
		return col - 1;
	}

	static PasswordEntry CreatePasswordEntryFromResultSet(ResultSet rs, int offset) throws SQLException {
		PasswordEntry entity = new PasswordEntry();
		FillPasswordEntryFromResultSet(entity, rs, offset);
		return entity;
	}

	/**
	 * Keeps the given Database in the inherited field; every method here takes a fresh connection
	 * from it for each call.
	 */
	public PasswordDAOImpl(Database database) {
		super(database);
	}

	@Override
	public TreeElement<PasswordGroup> getTreeForTresorId(int id) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		TreeElement<PasswordGroup> root = null;

		try {
			List<NestetSetsElement<PasswordGroup>> entities = new ArrayList<>();
			con = database.getConnection();
			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getGroupsByTresorId"));
			ps.setInt(1, id);
			rs = ps.executeQuery();
			// The level is taken from the last column of the result, so the script must return the
			// five group columns first and the level last.
			int levelColumn = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				entities.add(new NestetSetsElement<>(CreatePasswordGroupFromResultSet(rs, 0), rs.getInt(levelColumn)));
			}
			// buildTree needs the rows in pre-order, with each parent before its descendants, and
			// it returns null when no rows came back.
			root = buildTree(entities);
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		} finally {
			database.closeResources(con, rs);
		}
		return root;
	}

	@Override
	public TreeElement<PasswordGroup> getTreeForGroupId(int id) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		TreeElement<PasswordGroup> root = null;

		try {
			List<NestetSetsElement<PasswordGroup>> entities = new ArrayList<>();
			con = database.getConnection();
			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getGroupsByGroupId"));
			ps.setInt(1, id);
			rs = ps.executeQuery();
			int levelColumn = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				// Same reading scheme as getTreeForTresorId; only the script changes, and it
				// selects the groups from the given group id.
				entities.add(new NestetSetsElement<>(CreatePasswordGroupFromResultSet(rs, 0), rs.getInt(levelColumn)));
			}
			root = buildTree(entities);
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		} finally {
			database.closeResources(con, rs);
		}
		return root;
	}

	@Override
	public TreeElement<PasswordGroup> getTreeForCustomer(String number) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
			con = database.getConnection();
			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getGroupIdOfCustomerTresor"));
			// Parameter 1 is always bound to the constant 1 and parameter 2 to the customer
			// number.
			ps.setInt(1, 1);
			ps.setString(2, number);
			rs = ps.executeQuery();
			// If no row matches, the method returns null at once; the finally block still closes
			// the connection and result set.
			if (!rs.next()) return null;
			int groupId = rs.getInt(1);
			// The found group id is handed to getTreeForGroupId, which opens its own connection
			// while this one is still open.
			return getTreeForGroupId(groupId);
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(),
					e
			);
		} finally {
			database.closeResources(con, rs);
		}
		return null;
	}

	@Override
	public List<PasswordGroup> getPathToGroupId(int id) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		// The path keeps the row order that the script returns; on an SQL error it comes back
		// empty or partly filled instead of null.
		List<PasswordGroup> path = new LinkedList<>();

		try {
			con = database.getConnection();
			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getPathToGroupId"));
			ps.setInt(1, id);
			rs = ps.executeQuery();
			while (rs.next()) {
				path.add(CreatePasswordGroupFromResultSet(rs, 0));
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		} finally {
			database.closeResources(con, rs);
		}
		return path;
	}

	@Override
	public PasswordGroup getGroupById(int id) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		PasswordGroup entity = null;

		try {
			con = database.getConnection();
			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getGroupById"));
			ps.setInt(1, id);
			rs = ps.executeQuery();
			if (rs.next()) {
				entity = CreatePasswordGroupFromResultSet(rs, 0);
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);

		} finally {
			// Unlike the tree readers, this method also passes the prepared statement to
			// closeResources.
			database.closeResources(con, rs, ps);
		}
		return entity;
	}

	@Override
	public PasswordGroup getRootByTresorId(int id) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		PasswordGroup entity = null;

		try {
			con = database.getConnection();
			// Returns the first row of getRootByTresorId as a group, or null when there is no row
			// or an SQL error occurs.
			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getRootByTresorId"));
			ps.setInt(1, id);
			rs = ps.executeQuery();
			if (rs.next()) {
				entity = CreatePasswordGroupFromResultSet(rs, 0);
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);

		} finally {
			database.closeResources(con, rs, ps);
		}
		return entity;
	}

	@Override
	public PasswordTresor getTresorByIdAndPassword(int id, String password) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		PasswordTresor tresor = null;

		try {
			con = database.getConnection();
			// A tresor is only built when the script returns a row for this id and password;
			// otherwise the result is null.
			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getTresorByIdAndPassword"));
			ps.setInt(1, id);
			ps.setString(2, password);
			rs = ps.executeQuery();
			if (rs.next()) {
				tresor = new PasswordTresor();
				tresor.setId(rs.getInt(1));
				tresor.setName(rs.getString(2));
				// The returned tresor carries the password the caller passed in, not a value read
				// from the database.
				tresor.setPassword(password);
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		} finally {
			database.closeResources(con, rs);
		}
		return tresor;
	}

	@Override
	public PasswordTresor getTresorById(int id) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		PasswordTresor tresor = null;

		try {
			con = database.getConnection();
			// Fills only id and name; the password field of the result is left unset.
			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getTresorById"));
			ps.setInt(1, id);
			rs = ps.executeQuery();
			if (rs.next()) {
				tresor = new PasswordTresor();
				tresor.setId(rs.getInt(1));
				tresor.setName(rs.getString(2));
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		} finally {
			database.closeResources(con, rs);
		}
		return tresor;
	}

	public List<PasswordTresor> getTresors() {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		List<PasswordTresor> entities = new ArrayList<>();

		try {
			con = database.getConnection();
			// Every tresor row becomes a PasswordTresor with id and name; the list is empty when
			// there are no rows or the query fails.
			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getTresors"));
			rs = ps.executeQuery();

			while (rs.next()) {
				PasswordTresor tresor = new PasswordTresor();
				tresor.setId(rs.getInt(1));
				tresor.setName(rs.getString(2));
				entities.add(tresor);
			}

		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		} finally {
			database.closeResources(con, rs);
		}
		return entities;
	}

	@Override
	public List<PasswordEntry> getEntriesForGroupId(int id, String password) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		List<PasswordEntry> entities = new ArrayList<>();

		try {
			con = database.getConnection();
			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getEntriesForGroupId"));

			// The caller's password is bound to placeholders 1 to 3 and the group id to 4, so the
			// script must use exactly this placeholder order.
			ps.setString(1, password);
			ps.setString(2, password);
			ps.setString(3, password);
			ps.setInt(4, id);
			rs = ps.executeQuery();

			while (rs.next()) {
				entities.add(CreatePasswordEntryFromResultSet(rs, 0));
			}

		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		} finally {
			database.closeResources(con, rs, ps);
		}
		return entities;
	}

	@Override
	public PasswordEntry getEntryById(int id, String password) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		PasswordEntry entity = null;

		try {
			con = database.getConnection();
			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getEntryById"));
			// Same placeholder order as getEntriesForGroupId: password three times, then the entry
			// id.
			ps.setString(1, password);
			ps.setString(2, password);
			ps.setString(3, password);
			ps.setInt(4, id);
			rs = ps.executeQuery();
			if (rs.next()) {
				entity = CreatePasswordEntryFromResultSet(rs, 0);
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);

		} finally {
			database.closeResources(con, rs, ps);
		}
		return entity;
	}

	@Override
	public int getTresorIdForEntryId(int id) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
			con = database.getConnection();
			// Joins each entry to its group to find the tresor_id of the entry's group.
			ps = con.prepareStatement(
					"SELECT groups.tresor_id " +
					"FROM " + DatabaseConnection.getDatabaseName(DBName.renvofen) + ".password_entry AS entries " +
					" JOIN " + DatabaseConnection.getDatabaseName(DBName.renvofen) + ".password_group AS groups " +
					" ON entries.group_id = groups.id " +
					" WHERE entries.id = ?");
			ps.setInt(1, id);
			rs = ps.executeQuery();
			if (rs.next()) {
				return rs.getInt(1);
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		} finally {
			database.closeResources(con, rs, ps);
		}
		// -1 marks both "no such entry" and an SQL failure, so callers cannot tell the two apart.
		return -1;
	}

	@Override
	public int getTresorIdForGroupId(int id) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
			con = database.getConnection();
			// Reads tresor_id directly from the group row; the result is -1 when the id is unknown
			// or the query fails.
			ps = con.prepareStatement(
					"SELECT tresor_id " +
					"FROM " + DatabaseConnection.getDatabaseName(DBName.renvofen) + ".password_group" +
					" WHERE id = ?");
			ps.setInt(1, id);
			rs = ps.executeQuery();
			if (rs.next()) {
				return rs.getInt(1);
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		} finally {
			database.closeResources(con, rs, ps);
		}
		return -1;
	}

	@Override
	public void saveEntry(PasswordEntry entry, String password) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		// A null or empty password is rejected before any connection is opened.
		if (password == null || "".equals(password))
			throw new RuntimeException("Es wurde kein Passwort angegeben");

		if (entry.getGroupId() == 0 || entry.getCreateTime() == null || entry.getChangeBy() == -1 ||
				entry.getChangeTime() == null || entry.getChangeBy() == -1)
			throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben: groupId, createTime, createBy, changeTime, changeBy");

		// A file name without data is rejected. Data without a name passes this check, but both
		// attachment columns are then written as NULL below.
		if (entry.getAttachmentName() != null && entry.getAttachmentData() == null)
			throw new RuntimeException("Es wurde ein Dateiname angegeben aber es gab keine Daten dazu");

		try {
			con = database.getConnection();

			// An id of 0 marks a new entry and selects the insert script, which asks the driver
			// for generated keys.
			if (entry.getId() == 0) {
				ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "insertPasswordEntry"),
						Statement.RETURN_GENERATED_KEYS);
			} else {
				ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "updatePasswordEntry"));
			}

			// Binding order for both scripts: groupId, icon, title, username, password, url, entry
			// password, password, comment, password, expireTime, attachment name, attachment data,
			// admin, createTime, createBy, changeTime, changeBy. That makes 18 parameters, and the
			// update adds the id as parameter 19.
			int col = 1;

			ps.setInt(col++, entry.getGroupId());
			ps.setInt(col++, entry.getIcon());
			setValueOrNull(col++, entry.getTitle(), ps);
			setValueOrNull(col++, entry.getUsername(), ps);
			ps.setString(col++, password);
			setValueOrNull(col++, entry.getUrl(), ps);
			setValueOrNull(col++, entry.getPassword(), ps);
			ps.setString(col++, password);
			setValueOrNull(col++, entry.getComment(), ps);
			ps.setString(col++, password);

			// A missing expiry time is written as SQL NULL instead of a date.
			if (entry.getExpireTime() != null)
				ps.setDate(col++, Utils.asSQLDate(entry.getExpireTime()));
			else
				ps.setNull(col++, Types.NULL);

			if (entry.getAttachmentName() != null) {
				ps.setString(col++, entry.getAttachmentName());
				ps.setBytes(col++, entry.getAttachmentData());
			} else {
				ps.setNull(col++, Types.NULL);
				ps.setNull(col++, Types.NULL);
			}


			ps.setBoolean(col++, entry.isAdmin());
			ps.setTimestamp(col++, Utils.asSQLTimestamp(entry.getCreateTime()));
			ps.setInt(col++, entry.getCreateBy());
			ps.setTimestamp(col++, Utils.asSQLTimestamp(entry.getChangeTime()));
			ps.setInt(col++, entry.getChangeBy());

			if (entry.getId() == 0) {
				ps.executeUpdate();
				// The generated key is copied into the entry, so after an insert the caller's
				// object carries its new database id.
				rs = ps.getGeneratedKeys();
				if (rs.next()) {
					entry.setId(rs.getInt(1));
				}
			} else {
				ps.setInt(col++, entry.getId());
				ps.executeUpdate();
			}
			con.commit();
		} catch (SQLException e) {
			// SQL errors are logged and swallowed, so the caller gets no sign that the save
			// failed.
			logger.error(e, e);
		} finally {
			database.closeResources(ps, rs, con);
		}

	}

	@Override
	public void deleteEntry(int id) {
		Connection con = null;
		PreparedStatement ps = null;

		try {
			con = database.getConnection();
			ps = con.prepareStatement(
					"DELETE FROM " + DatabaseConnection.getDatabaseName(DBName.renvofen) + ".password_entry" +
					" WHERE id = ?");

			ps.setInt(1, id);

			// Deleting an id that does not exist affects no rows and raises no error.
			ps.executeUpdate();
			con.commit();
		} catch (SQLException e) {
			logger.error(e, e);
		} finally {
			database.closeResources(ps, con);
		}
	}

	@Override
	public void moveEntriesToGroup(int[] ids, int newParentId) {
		Connection con = null;
		PreparedStatement ps = null;

		try {
			con = database.getConnection();

			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "updatePasswordEntryGroupId"));

			// All moves go into one batch with one commit; an empty id array runs an empty batch.
			for (int i = 0; i < ids.length; i++) {
				ps.setInt(1, newParentId);
				ps.setInt(2, ids[i]);
				ps.addBatch();
			}
			ps.executeBatch();
			con.commit();
		} catch (SQLException e) {
			logger.error(e, e);
		} finally {
			database.closeResources(ps, con);
		}
	}

	@Override
	public void updateGroup(PasswordGroup entry) {
		Connection con = null;
		PreparedStatement ps = null;

		// tresorId must be non-zero here, but only name, icon and admin are written; the group's
		// tresor and tree position do not change.
		if (entry.getId() == 0 || entry.getTresorId() == 0 || entry.getName() == null || "".equals(entry.getName()))
			throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben: id, tresorId, name");

		try {
			con = database.getConnection();

			ps = con.prepareStatement(
					"UPDATE " + DatabaseConnection.getDatabaseName(DBName.renvofen) + ".password_group " +
					"SET name = ?, icon = ?, admin = ?" +
					" WHERE id = ?");

			int col = 1;

			ps.setString(col++, entry.getName());
			ps.setInt(col++, entry.getIcon());
			ps.setBoolean(col++, entry.isAdmin());
			ps.setInt(col++, entry.getId());

			ps.executeUpdate();
			con.commit();
		} catch (SQLException e) {
			logger.error(e, e);
		} finally {
			database.closeResources(ps, con);
		}
	}

	@Override
	public void insertGroup(PasswordGroup entry, int parentGroupId) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		String sql = "";

		if (parentGroupId == 0 || entry.getName() == null || "".equals(entry.getName()))
			throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben: id, tresorId, parentGroupId, name");

		// The parent is checked through getGroupById on its own connection, and the entry takes
		// the parent's tresor id.
		PasswordGroup parentGroup = getGroupById(parentGroupId);
		if (parentGroup == null)
			throw new RuntimeException("Die angegebene Gruppe existiert nicht");

		entry.setTresorId(parentGroup.getTresorId());

		try {
			con = database.getConnection();
			int rgt = 0, tresor_id = 0;

			sql = "SELECT rgt, tresor_id FROM " + DatabaseConnection.getDatabaseName(DBName.renvofen) +
					".password_group WHERE id = " + parentGroupId;

			rs = con.createStatement().executeQuery(sql);
			// The parent's rgt and tresor_id are read again on this connection; the tree updates
			// below are based on these values.
			rs.next();
			rgt = rs.getInt(1);
			tresor_id = rs.getInt(2);
			rs.close();

			sql = "UPDATE " + DatabaseConnection.getDatabaseName(DBName.renvofen) +
					".password_group SET rgt=rgt+2 WHERE rgt >= ? AND tresor_id = ?";
			ps = con.prepareStatement(sql);
			ps.setInt(1, rgt);
			ps.setInt(2, tresor_id);
			ps.executeUpdate();
			ps.close();

			sql = "UPDATE " + DatabaseConnection.getDatabaseName(DBName.renvofen) +
					".password_group SET lft=lft+2 WHERE lft > ? AND tresor_id = ?";

			ps = con.prepareStatement(sql);
			ps.setInt(1, rgt);
			ps.setInt(2, tresor_id);
			ps.executeUpdate();
			ps.close();

			sql = "INSERT INTO " + DatabaseConnection.getDatabaseName(DBName.renvofen) +
					".password_group (tresor_id, name, icon, admin, lft, rgt)" +
					" VALUES(?, ?, ?, ?, ?, ?)";

			ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);

			int col = 1;

			ps.setInt(col++, tresor_id);
			ps.setString(col++, entry.getName());
			ps.setInt(col++, entry.getIcon());
			ps.setBoolean(col++, entry.isAdmin());
			// The new group occupies the two freed slots, rgt and rgt+1, so it has no children.
			ps.setInt(col++, rgt);
			ps.setInt(col++, rgt + 1);
			ps.executeUpdate();

			rs = ps.getGeneratedKeys();
			rs.next();
			entry.setId(rs.getInt(1));
			rs.close();
			ps.close();

			con.commit();
		} catch (SQLException e) {
			logger.error(e, e);
			try {
				// Rollback undoes the bound shifts that ran before the failure; an error during
				// rollback is ignored.
				con.rollback();
				logger.error("Die Änderungen wurden rückgängig gemacht");
			} catch (SQLException e1) {
			}
		} finally {
			database.closeResources(ps, con);
		}
	}

	@Override
	public void deleteGroup(int id) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		String sql = "";

		if (id == 0)
			throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben: id");

		try {
			con = database.getConnection();
			int lft = 0, rgt = 0, tresor_id = 0;

			sql = "SELECT lft, rgt, tresor_id FROM " + DatabaseConnection.getDatabaseName(DBName.renvofen) +
					".password_group WHERE id = " + id;

			rs = con.createStatement().executeQuery(sql);
			// If the id does not exist, next() returns false and the following getInt fails with
			// an SQLException, which leads to the rollback path.
			rs.next();
			lft = rs.getInt(1);
			rgt = rs.getInt(2);
			tresor_id = rs.getInt(3);
			rs.close();

			// Child Nodes entfernen
			sql = "DELETE FROM " + DatabaseConnection.getDatabaseName(DBName.renvofen) +
					".password_group WHERE lft BETWEEN ? AND ? AND tresor_id = ?";

			// Every group whose lft lies within the deleted group's bounds is a descendant or the
			// group itself.
			ps = con.prepareStatement(sql);
			ps.setInt(1, lft);
			ps.setInt(2, rgt);
			ps.setInt(3, tresor_id);
			ps.executeUpdate();
			ps.close();

			// Gap closing
			sql = "UPDATE " + DatabaseConnection.getDatabaseName(DBName.renvofen) +
					".password_group SET lft=lft-? WHERE lft>? AND tresor_id = ?";
			ps = con.prepareStatement(sql);
			// rgt-lft+1 is the number of bound values the removed subtree used, so shifting by
			// that amount keeps the numbering without holes.
			ps.setInt(1, rgt - lft + 1);
			ps.setInt(2, rgt);
			ps.setInt(3, tresor_id);
			ps.executeUpdate();
			ps.close();

			sql = "UPDATE " + DatabaseConnection.getDatabaseName(DBName.renvofen) +
					".password_group SET rgt=rgt-? WHERE rgt>? AND tresor_id = ?";
			ps = con.prepareStatement(sql);
			ps.setInt(1, rgt - lft + 1);
			ps.setInt(2, rgt);
			ps.setInt(3, tresor_id);
			ps.executeUpdate();
			ps.close();
			con.commit();
		} catch (SQLException e) {
			logger.error(e, e);
			try {
				con.rollback();
				logger.error("Die Änderungen wurden rückgängig gemacht");
			} catch (SQLException e1) {
			}
		} finally {
			database.closeResources(ps, con);
		}
	}

	@Override
	public void moveGroup(int id, int newParentId) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		String sql = "";

		if (id == 0 || newParentId == 0)
			throw new RuntimeException("Nicht alle obligatorischen Parameter wurden angegeben: id, newParentId");

		try {
			con = database.getConnection();

			int newlpos = 0, width = 0, distance = 0, tmppos = 0, node_rpos = 0, node_lpos = 0, tresor_id = 0;

			sql = "SELECT lft, tresor_id FROM " + DatabaseConnection.getDatabaseName(DBName.renvofen) +
					".password_group WHERE id = " + newParentId;
			rs = con.createStatement().executeQuery(sql);

			if (rs.next()) {
				// The new position is one past the parent's lft, which is the slot of a first
				// child.
				newlpos = rs.getInt(1) + 1;
				tresor_id = rs.getInt(2);
				rs.close();
			} else {
				// These checks throw before any row is changed, so skipping the rollback here
				// leaves the tree untouched.
				throw new RuntimeException("Die neue Elternknoten konnte nicht gefunden werden");
			}

			sql = "SELECT lft, rgt, tresor_id" +
					" FROM " + DatabaseConnection.getDatabaseName(DBName.renvofen) + ".password_group" +
					" WHERE id = " + id;
			rs = con.createStatement().executeQuery(sql);
			if (rs.next()) {
				node_lpos = rs.getInt(1);
				node_rpos = rs.getInt(2);
				if (rs.getInt(3) != tresor_id) {
					throw new RuntimeException("Der Tresor des neuen Knotens ist nicht derselbe wie der der zu verschiebenden Knotens");
				}
			} else {
				throw new RuntimeException("Der zu verschiebende Knoten konnte nicht gefunden werden");
			}

			// Calculations
			width = node_rpos - node_lpos + 1;
			// Example: root (1,10), A (2,5) with child (3,4), B (6,9) with child (7,8); moving A
			// under B gives newlpos 7, width 4, distance 5 and tmppos 2.
			distance = newlpos - node_lpos;
			tmppos = node_lpos;

			// When the target lies to the left, the gap opened below also shifts the subtree
			// itself right by width, so its start tmppos moves by width and distance grows by
			// width in the negative direction.
			if (distance < 0) {
				distance -= width;
				tmppos += width;
			}

			// Befreige neuen Platz bei den neuer Parent Knoten
			sql = "UPDATE " + DatabaseConnection.getDatabaseName(DBName.renvofen) +
					".password_group SET lft=lft+? WHERE lft >= ? AND tresor_id = ?";
			// In the example, opening the gap at 7 turns B into (6,13) and its child into (11,12).
			ps = con.prepareStatement(sql);
			ps.setInt(1, width);
			ps.setInt(2, newlpos);
			ps.setInt(3, tresor_id);
			ps.executeUpdate();
			ps.close();

			sql = "UPDATE " + DatabaseConnection.getDatabaseName(DBName.renvofen) +
					".password_group SET rgt=rgt+? WHERE rgt >= ? AND tresor_id = ?";
			ps = con.prepareStatement(sql);
			ps.setInt(1, width);
			ps.setInt(2, newlpos);
			ps.setInt(3, tresor_id);
			ps.executeUpdate();
			ps.close();

			// Verschiebe Knoten an neuer Platz
			sql = "UPDATE " + DatabaseConnection.getDatabaseName(DBName.renvofen) +
					".password_group SET lft=lft+?, rgt=rgt+? WHERE lft >= ? AND rgt < ? AND tresor_id = ?";
			// The subtree is found by its shifted range [tmppos, tmppos+width). In the example, A
			// moves from (2,5) to (7,10).
			ps = con.prepareStatement(sql);
			ps.setInt(1, distance);
			ps.setInt(2, distance);
			ps.setInt(3, tmppos);
			ps.setInt(4, tmppos + width);
			ps.setInt(5, tresor_id);
			ps.executeUpdate();
			ps.close();

			// Gap closing
			sql = "UPDATE " + DatabaseConnection.getDatabaseName(DBName.renvofen) +
					".password_group SET lft=lft-? WHERE lft > ? AND tresor_id = ?";
			// Closing the gap above the old rgt (5 in the example) by width gives root (1,10), B
			// (2,9), A (3,6), A's child (4,5) and B's old child (7,8).
			ps = con.prepareStatement(sql);
			ps.setInt(1, width);
			ps.setInt(2, node_rpos);
			ps.setInt(3, tresor_id);
			ps.executeUpdate();
			ps.close();

			sql = "UPDATE " + DatabaseConnection.getDatabaseName(DBName.renvofen) +
					".password_group SET rgt=rgt-? WHERE rgt > ? AND tresor_id = ?";
			ps = con.prepareStatement(sql);
			ps.setInt(1, width);
			ps.setInt(2, node_rpos);
			ps.setInt(3, tresor_id);
			ps.executeUpdate();
			ps.close();

			con.commit();
		} catch (SQLException e) {
			logger.error(e, e);
			try {
				con.rollback();
				logger.error("Die Änderungen wurden rückgängig gemacht");
			} catch (SQLException e1) {
			}
		} finally {
			database.closeResources(ps, con);
		}
	}

	/**
	 * Builds a tree from an ordered list of value/level pairs, with the first element as root.
	 * hierarchy holds the path from the root to the node added last. A row's relative level (the
	 * root is 1) decides whether it becomes a child of that node, its sibling, or a sibling of an
	 * ancestor.
	 */
	private <T> TreeElement<T> buildTree(List<NestetSetsElement<T>> nestedSetsList) {
		if (nestedSetsList == null || nestedSetsList.size() == 0)
			return null;

		TreeElementImpl<T> root = new TreeElementImpl<T>(nestedSetsList.get(0).getObject(), nestedSetsList.get(0).getLevel());
		Deque<TreeElementImpl<T>> hierarchy = new ArrayDeque<>();

		int rootLevel = root.getLevel();
		hierarchy.add(root);
		TreeElementImpl<T> current = null;

		for (int i = 1; i < nestedSetsList.size(); i++) {
			current = new TreeElementImpl<T>(nestedSetsList.get(i).getObject(), nestedSetsList.get(i).getLevel());
			// Example with levels 0,1,2,1: the relative levels are 1,2,3,2. The second row becomes
			// a child of root, the third a child of the second, and the fourth pops the path back
			// to length 2 and becomes a child of root.
			int relativeLevel = current.getLevel() - rootLevel + 1;

			// A row that is deeper by more than one level still becomes a direct child of the node
			// added last.
			if (hierarchy.size() < relativeLevel) {
				hierarchy.getLast().add(current);
				hierarchy.add(current);
			} else if (hierarchy.size() == relativeLevel) {
				((TreeElementImpl<T>)(hierarchy.getLast().getParent())).add(current);
				hierarchy.removeLast();
				hierarchy.add(current);
			} else {
				// Pops ancestors until the path length equals the row's relative level, so the
				// last element of the path is the node the new row stands next to.
				while (hierarchy.size() > relativeLevel) {
					hierarchy.removeLast();
				}

				((TreeElementImpl<T>)(hierarchy.getLast().getParent())).add(current);
				hierarchy.removeLast();
				hierarchy.add(current);
			}

		}

		return root;
	}
}
