/*
 * Reads monitoring log entries and entry counts for one customer from the database. Each query
 * method opens its own connection, loads its SQL text by name from a shared script folder, binds
 * parameters by position and maps each row through createFromResultSet. SQL errors are logged and
 * not rethrown, so callers receive the rows read so far or a count of zero. No state is kept
 * between calls apart from the database handle.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.commons.DateUtils;
import de.renvofen.helpdesk.shared.entity.CentralServerMonitoringDao;
import de.renvofen.helpdesk.shared.entity.CentralServerStatusLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class CentralServerMonitoringDaoImpl extends AbstractDAOObject implements CentralServerMonitoringDao {

	/**
	 * Prefix for script names, so "getLogsForCustomer" loads
	 * "dao/central_monitoring/getLogsForCustomer".
	 */
	private static final String SQL_SCRIPTS_PATH = "dao/central_monitoring/";

	public CentralServerMonitoringDaoImpl(Database database) {
		super(database);
	}

	/**
	 * Reads nine consecutive columns starting at offset + 1: date, logger, thread, level, level
	 * name, customer id, remote address, message, stack trace. With offset 0 these are columns 1
	 * to 9, so each script must select them in this order.
	 */
	private CentralServerStatusLog createFromResultSet(ResultSet rs, int offset) throws SQLException {
		CentralServerStatusLog log = new CentralServerStatusLog();
		int col = 1 + offset;
		log.setDate(DateUtils.asLocalDateTime(rs.getTimestamp(col++)));
		log.setLogger(rs.getString(col++));
		log.setThread(rs.getString(col++));
		log.setLevel(rs.getInt(col++));
		log.setLevelName(rs.getString(col++));
		log.setCustomerId(rs.getInt(col++));
		log.setRemoteAddress(rs.getString(col++));
		log.setMessage(rs.getString(col++));
		log.setStackTracke(rs.getString(col++));
		return log;
	}

	public List<CentralServerStatusLog> getLogsForCustomer(int customer_id) {
		List<CentralServerStatusLog> logs = new ArrayList<>();
		try (Connection con = this.database.getConnection();
				PreparedStatement ps = con
						.prepareStatement(this.database.loadSQLStatement(SQL_SCRIPTS_PATH + "getLogsForCustomer"))) {

			ps.setInt(1, customer_id);

			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					logs.add(createFromResultSet(rs, 0));
				}
			}
		} catch (SQLException e) {
			// The error is only logged, so a failed query looks to the caller like a customer with
			// no logs.
			logger.error(e.getLocalizedMessage(), e);
		}

		return logs;
	}

	@Override
	public List<CentralServerStatusLog> getLogsForCustomer(int customer_id, int limitStartAt, int limitCount) {
		List<CentralServerStatusLog> logs = new ArrayList<>();
		try (Connection con = this.database.getConnection();
				PreparedStatement ps = con.prepareStatement(
						this.database.loadSQLStatement(SQL_SCRIPTS_PATH + "getLogsForCustomerWithLimit"))) {

			// Placeholder order is customer id, then first row to skip, then number of rows,
			// matching the script.
			ps.setInt(1, customer_id);
			ps.setInt(2, limitStartAt);
			ps.setInt(3, limitCount);

			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					logs.add(createFromResultSet(rs, 0));
				}
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		}

		return logs;
	}

	@Override
	public List<CentralServerStatusLog> getLogsForCustomer(int customer_id, int limitStartAt, int limitCount,
			LocalDateTime startDate, LocalDateTime endDate) {
		List<CentralServerStatusLog> logs = new ArrayList<>();
		try (Connection con = this.database.getConnection();
				PreparedStatement ps = con.prepareStatement(this.database
						.loadSQLStatement(SQL_SCRIPTS_PATH + "getLogsForCustomerWithLimitAndDateRange"))) {

			// In the date-range script the two timestamps come before the paging values:
			// placeholders 1 to 5 are customer, start, end, offset, count.
			ps.setInt(1, customer_id);
			ps.setTimestamp(2, DateUtils.asSQLTimestamp(startDate));
			ps.setTimestamp(3, DateUtils.asSQLTimestamp(endDate));
			ps.setInt(4, limitStartAt);
			ps.setInt(5, limitCount);

			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					logs.add(createFromResultSet(rs, 0));
				}
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		}

		return logs;
	}

	@Override
	public Integer countLogsForCustomer(int customer_id) {
		int count = 0;
		try (Connection con = this.database.getConnection();
				PreparedStatement ps = con.prepareStatement(
						this.database.loadSQLStatement(SQL_SCRIPTS_PATH + "getAllLogsByCustomerId"))) {
			ps.setInt(1, customer_id);

			try (ResultSet rs = ps.executeQuery()) {
				// The count script is read as one row with the total in column 1; if no row comes
				// back, count stays 0.
				if (rs.next()) {
					count = rs.getInt(1);
				}
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		}

		return count;
	}

	@Override
	public Integer countLogsForCustomer(int customer_id, LocalDateTime startDate, LocalDateTime endDate) {
		int count = 0;
		try (Connection con = this.database.getConnection();
				PreparedStatement ps = con.prepareStatement(this.database
						.loadSQLStatement(SQL_SCRIPTS_PATH + "getAllLogsByCustomerIdWithDateRange"))) {
			// Uses the same customer, start, end order as the ranged list query, so counts and
			// pages cover the same rows.
			ps.setInt(1, customer_id);
			ps.setTimestamp(2, DateUtils.asSQLTimestamp(startDate));
			ps.setTimestamp(3, DateUtils.asSQLTimestamp(endDate));

			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					count = rs.getInt(1);
				}
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		}

		return count;
	}

}
