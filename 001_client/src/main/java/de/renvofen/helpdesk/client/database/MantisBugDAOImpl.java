/*
 * Reads MantisBug tickets belonging to a list of customers, both as a page and as a total count.
 * Customer numbers are joined into text that replaces CUSTOMER_LIST in the loaded script. The page
 * query yields ids, and getMantisBug loads each one through its own connection. A SQL error is
 * logged, and the method returns an empty list, 0 or null instead.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.MantisBug;
import de.renvofen.helpdesk.shared.entity.MantisBugDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class MantisBugDAOImpl extends AbstractDAOObject implements MantisBugDAO {

	/** Pfad zum SQL Skript */
	private static final String SQL_SCRIPTS_PATH = "dao/mantisbug/";

	public MantisBugDAOImpl(Database database) {
		super(database);
	}

	/**
	 * Ermittelt alle MantisBugs, für die die Anwender von den jeweiligen Customern den Support bekommen. Zwischen offset und limit wird dabei das
	 * Ergebnisset eingeschränkt.
	 * 
	 * @param customers
	 * @param offset
	 * @param limit
	 * @return
	 */
	@Override
	public List<MantisBug> getMantisBugsForCustomer(List<Customer> customers, int offset, int limit) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		List<MantisBug> entities = new ArrayList<>();

		if (customers == null || customers.isEmpty())
			return entities;

		// Customerliste
		String customerList = customers.stream().map(c -> c.getNumber()).collect(Collectors.joining(", "));

		try {
			con = database.getConnection();
			String sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "getCustomerMantisBugsWithLimit");
			sql = replaceInString(sql, "CUSTOMER_LIST", customerList);
			ps = con.prepareStatement(sql);
			// Offset binds to the first placeholder and limit to the second; the script's
			// placeholder order must match.
			ps.setInt(1, offset);
			ps.setInt(2, limit);

			rs = ps.executeQuery();

			// Only the first column, the bug id, is used, so each row costs one more query through
			// getMantisBug.
			while (rs.next())
				entities.add(getMantisBug(rs.getInt(1)));

		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		} finally {
			database.closeResources(con, rs);
		}

		return entities;
	}

	/**
	 * Ermittelt die Anzahl aller MantisBugs, bei denen die Anwender von den jeweiligen Customern den Support bekommen.
	 * 
	 * @param customers
	 * @return
	 */
	@Override
	public int getCustomerMantisBugsCount(List<Customer> customers) {
		// A null or empty list returns 0 without opening a connection.
		if (customers == null || customers.isEmpty())
			return 0;

		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		int count = 0;

		// Customerliste
		String customerList = customers.stream().map(c -> c.getNumber()).collect(Collectors.joining(", "));

		try {
			con = database.getConnection();
			String sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "getCustomerMantisBugsCount");
			sql = replaceInString(sql, "CUSTOMER_LIST", customerList);
			ps = con.prepareStatement(sql);

			rs = ps.executeQuery();
			// The count script is expected to return one row whose first column is the count.
			rs.next();
			count = rs.getInt(1);

		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		} finally {
			database.closeResources(con, rs);
		}

		return count;
	}

	/**
	 * Ermittelt ein bestimmtes Ticket aus der MantisBug Datenbank.
	 * 
	 * @return <code>entity</code> the MantisBug
	 */
	public MantisBug getMantisBug(int id) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		MantisBug entity = null;

		try {
			con = database.getConnection();
			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getBugById"));

			ps.setInt(1, id);

			rs = ps.executeQuery();

			// If no row matches, null is returned. Otherwise columns 1 to 8 are read in script
			// order.
			if (rs.next()) {
				entity = new MantisBug();

				int col = 1;
				entity.setId(rs.getInt(col++));
				entity.setReporter_id(rs.getInt(col++));
				entity.setPriority(rs.getInt(col++));
				entity.setStatus(rs.getInt(col++));
				entity.setSummary(rs.getString(col++));
				// Both timestamp columns must be non-null, because toLocalDateTime on a null
				// Timestamp throws NullPointerException, and that exception is not caught here.
				entity.setDate_submitted(rs.getTimestamp(col++).toLocalDateTime());
				entity.setLast_updated(rs.getTimestamp(col++).toLocalDateTime());

				entity.setCustomer_id(rs.getString(col++));

			}

		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		} finally {
			database.closeResources(con, rs);
		}

		return entity;
	}

}
