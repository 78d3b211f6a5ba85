/*
 * Reads DMS monitoring status, night-routine info and server status log rows from the database
 * through SQL scripts loaded by name, and maps each row onto entity objects by walking a running
 * column counter. Each query method gets a connection from the shared database object, binds its
 * parameters in a fixed order, reads the rows and closes what it opened. An SQLException is
 * logged, and the method then returns whatever it has built so far: null, an empty or partial
 * list, or zero. The mappers take an offset so that one wide joined row can be read in sections
 * (customer, then status, then night routines), and their column order must match the select lists
 * of the loaded scripts.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.DMSMonitoringStatus;
import de.renvofen.helpdesk.shared.entity.DMSMonitoringStatusDAO;
import de.renvofen.helpdesk.shared.entity.DMSServerStatusLog;
import de.lanvotix.globals.Version;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import org.javatuples.Pair;
import org.json.JSONObject;

/**
 * Implementierung des DAOs der Entity {@link DMSMonitoringStatus}
 *
 */
public class DMSMonitoringStatusDAOImpl extends AbstractDAOObject implements DMSMonitoringStatusDAO
{
	/**
	 * Folder prefix for every script name passed to database.loadSQLStatement; each query appends
	 * its own script name to it.
	 */
	private final static String SQL_SCRIPTS_PATH = "dao/dms_monitoring/";

	/**
	 * C'Tor
	 *
	 * @param database Database-Objekt das genutzt werden soll
	 */
	public DMSMonitoringStatusDAOImpl(Database database)
	{
		// The base class keeps this database object, which supplies the connections, the entity
		// factory and the SQL scripts used by every method here.
		super(database);
	}

	/**
	 * Package-visible static mapper that reads 14 consecutive columns, starting at offset + 1,
	 * into a log entity and returns the last column it read. With offset 0 it reads columns 1 to
	 * 14 and returns 14.
	 */
	static int FillFromResultSet(DMSServerStatusLog entity, ResultSet rs, int offset) throws SQLException
	{
		if (entity == null)
		{
			throw new NullPointerException("entity darf nicht null sein");
		}

		// JDBC columns are 1-based, so the first column read is the one after the offset.
		int col = 1 + offset;

		entity.setTimestamp(rs.getTimestamp(col++));
		entity.setThreadName(rs.getString(col++));
		entity.setLevel(rs.getString(col++));
		entity.setLoggerName(rs.getString(col++));
		entity.setSourceHost(rs.getString(col++));
		entity.setMessage(rs.getString(col++));
		entity.setStackTrace(rs.getString(col++));
		// The MDC column may be NULL, in which case setMdc is not called and the entity keeps its
		// previous value.
		String mdc = rs.getString(col++);
		if (mdc != null) entity.setMdc(new JSONObject(mdc));

		// getShort gives 0 for an SQL NULL.
		entity.setOrigin(rs.getShort(col++));
		entity.setClientUUID(rs.getString(col++));

		// getObject with Integer.class keeps an SQL NULL as null, where getInt would give 0; the
		// company code below works the same way with Short.
		entity.setEmployeeId(rs.getObject(col++, Integer.class));
		entity.setEmployeeName(rs.getString(col++));
		entity.setEmployeeLogin(rs.getString(col++));
		entity.setCompanyCode(rs.getObject(col++, Short.class));

		// col has already moved past the last column, so col - 1 is the last column consumed, and
		// a caller can pass it straight on as the next offset.
		return col - 1;
	}

	/**
	 * Creates a new status entity from a row and returns it; the single-customer query uses it. It
	 * reads the same column layout as the private FillFromResultSet below, so any column change
	 * must be made in both.
	 */
	private DMSMonitoringStatus CreateFromResultSet(ResultSet rs, int offset) throws SQLException
	{
		DMSMonitoringStatus entity = database.getEntityFactory().createDmsMonitoringStatus();

		int col = 1 + offset;

		entity.setCustomerId(rs.getInt(col++));
		java.sql.Timestamp documentTime = rs.getTimestamp(col++);
		java.sql.Timestamp sendTime = rs.getTimestamp(col++);
		String timezone = rs.getString(col++);
		// Both timestamps are read as instants and shown in the zone named by the row's timezone
		// column. A NULL timestamp or timezone makes these lines throw a NullPointerException,
		// which the SQLException handlers do not catch.
		ZonedDateTime zonedDocumentTime = documentTime.toInstant().atZone(ZoneId.of(timezone));
		ZonedDateTime zonedSendTime = sendTime.toInstant().atZone(ZoneId.of(timezone));
		int collectDuration = rs.getInt(col++);
		int ntpOffset = rs.getInt(col++);
		String dataType = rs.getString(col++);
		java.util.Date createTime = rs.getTimestamp(col++);
		String dmsVersion = rs.getString(col++);
		String clientVersion = rs.getString(col++);
		java.util.Date licenseValidUntil = rs.getDate(col++);
		String updateMode = rs.getString(col++);
		java.util.Date updateLastinstall = rs.getTimestamp(col++);

		// Nine per-Firma status columns follow, and the loop index from 1 to 9 is stored as the
		// Firma value. A NULL column is skipped, so if only the columns for i = 2 and i = 5 hold
		// data, the list has two entries with Firma 2 and 5.
		java.util.List<DMSMonitoringStatus.DMSStatus> dmsStatus = new ArrayList<DMSMonitoringStatus.DMSStatus>();
		DMSMonitoringStatus.DMSStatus status = null;
		for (int i = 1; i < 10; i++)
		{
			String str = rs.getString(col++);
			if (str != null)
			{
				status = new DMSMonitoringStatus.DMSStatus();
				dmsStatus.add(status);

				status.setFirma(i);
				status.setData(new JSONObject(str));
			}
		}


		int powerState = rs.getInt(col++);
		String versionCore = rs.getString(col++);
		// The column after the core version is skipped without being read, so the API version
		// comes from the next column.
		col++;
		String versionAPI = rs.getString(col++);
		String buildAPI = rs.getString(col++);
		String databaseName = rs.getString(col++);
		String databaseVersion = rs.getString(col++);
		String javaVersion = rs.getString(col++);
		String acuVersion = rs.getString(col++);
		String starterVersion = rs.getString(col++);
		String starterName = rs.getString(col++);
		// These four JSON columns are parsed unconditionally and must hold JSON object text;
		// sizes, below, is the only JSON column here that may be NULL.
		JSONObject runtimeInfos = new JSONObject(rs.getString(col++));
		JSONObject environment = new JSONObject(rs.getString(col++));
		JSONObject properties = new JSONObject(rs.getString(col++));
		JSONObject plugins = new JSONObject(rs.getString(col++));

		JSONObject sizes = null;
		String s = rs.getString(col++);
		if (s != null)
		{
			sizes = new JSONObject(s);
		}

		entity.setPowerState(powerState);
		entity.setDocumentTime(zonedDocumentTime);
		entity.setSendTime(zonedSendTime);
		entity.setCollectDuration(collectDuration);
		entity.setNtpOffset(ntpOffset);
		entity.setDataType(dataType);
		entity.setCreateTime(createTime);
		entity.setDmsVersion(Version.parseString(dmsVersion));
		entity.setClientVersion(Version.parseString(clientVersion));
		entity.setLicenseValidUntil(licenseValidUntil);
		entity.setUpdateMode(updateMode);
		entity.setUpdateLastinstall(updateLastinstall);
		entity.setDmsStatus(dmsStatus);
		entity.setVersionCore(Version.parseString(versionCore));
		Version versionAPIVersion = Version.parseString(versionAPI);
		// The API build number comes from its own column and must be integer text, otherwise
		// Integer.parseInt throws NumberFormatException.
		versionAPIVersion.setBuild(Integer.parseInt(buildAPI));
		entity.setVersionAPI(versionAPIVersion);
		entity.setDatabaseName(databaseName);
		// The database version text is trimmed before parsing, so whitespace around the column
		// value does not reach Version.parseString.
		entity.setVersionDatabase(Version.parseString(databaseVersion.trim()));
		entity.setVersionJava(javaVersion);
		entity.setVersionACU(Integer.parseInt(acuVersion));
		// A NULL or empty starter name means the row has no starter: both the name and the starter
		// version become null, and the starter version column is ignored.
		if (starterName != null && !starterName.equals(""))
		{
			entity.setStarterName(starterName);
			entity.setVersionStarter(Version.parseString(starterVersion));
		}
		else
		{
			entity.setStarterName(null);
			entity.setVersionStarter(null);
		}
		entity.setRuntimeInfos(runtimeInfos);
		entity.setEnvironment(environment);
		entity.setProperties(properties);
		entity.setPlugins(plugins);
		entity.setSizes(sizes);

		return entity;
	}

	/**
	 * Uses the same column layout as CreateFromResultSet but fills an entity the caller supplies
	 * and returns the last column read. getAllMonitoringStatus uses that return value to continue
	 * straight into the night-routine columns.
	 */
	private int FillFromResultSet(DMSMonitoringStatus entity, ResultSet rs, int offset) throws SQLException
	{
		int col = 1 + offset;

		entity.setCustomerId(rs.getInt(col++));
		java.sql.Timestamp documentTime = rs.getTimestamp(col++);
		java.sql.Timestamp sendTime = rs.getTimestamp(col++);
		String timezone = rs.getString(col++);
		ZonedDateTime zonedDocumentTime = documentTime.toInstant().atZone(ZoneId.of(timezone));
		ZonedDateTime zonedSendTime = sendTime.toInstant().atZone(ZoneId.of(timezone));
		int collectDuration = rs.getInt(col++);
		int ntpOffset = rs.getInt(col++);
		String dataType = rs.getString(col++);
		java.util.Date createTime = rs.getTimestamp(col++);
		String dmsVersion = rs.getString(col++);
		String clientVersion = rs.getString(col++);
		java.util.Date licenseValidUntil = rs.getDate(col++);
		String updateMode = rs.getString(col++);
		java.util.Date updateLastinstall = rs.getTimestamp(col++);

		java.util.List<DMSMonitoringStatus.DMSStatus> dmsStatus = new ArrayList<DMSMonitoringStatus.DMSStatus>();
		DMSMonitoringStatus.DMSStatus status = null;
		for (int i = 1; i < 10; i++)
		{
			String str = rs.getString(col++);
			if (str != null)
			{
				status = new DMSMonitoringStatus.DMSStatus();
				dmsStatus.add(status);

				status.setFirma(i);
				status.setData(new JSONObject(str));
			}
		}


		int powerState = rs.getInt(col++);
		String versionCore = rs.getString(col++);
		col++;
		String versionAPI = rs.getString(col++);
		String buildAPI = rs.getString(col++);
		String databaseName = rs.getString(col++);
		String databaseVersion = rs.getString(col++);
		String javaVersion = rs.getString(col++);
		String acuVersion = rs.getString(col++);
		String starterVersion = rs.getString(col++);
		String starterName = rs.getString(col++);
		JSONObject runtimeInfos = new JSONObject(rs.getString(col++));
		JSONObject environment = new JSONObject(rs.getString(col++));
		JSONObject properties = new JSONObject(rs.getString(col++));
		JSONObject plugins = new JSONObject(rs.getString(col++));

		JSONObject sizes = null;
		String s = rs.getString(col++);
		if (s != null)
		{
			sizes = new JSONObject(s);
		}

		entity.setPowerState(powerState);
		entity.setDocumentTime(zonedDocumentTime);
		entity.setSendTime(zonedSendTime);
		entity.setCollectDuration(collectDuration);
		entity.setNtpOffset(ntpOffset);
		entity.setDataType(dataType);
		entity.setCreateTime(createTime);
		entity.setDmsVersion(Version.parseString(dmsVersion));
		entity.setClientVersion(Version.parseString(clientVersion));
		entity.setLicenseValidUntil(licenseValidUntil);
		entity.setUpdateMode(updateMode);
		entity.setUpdateLastinstall(updateLastinstall);
		entity.setDmsStatus(dmsStatus);
		entity.setVersionCore(Version.parseString(versionCore));
		Version versionAPIVersion = Version.parseString(versionAPI);
		versionAPIVersion.setBuild(Integer.parseInt(buildAPI));
		entity.setVersionAPI(versionAPIVersion);
		entity.setDatabaseName(databaseName);
		entity.setVersionDatabase(Version.parseString(databaseVersion.trim()));
		entity.setVersionJava(javaVersion);
		entity.setVersionACU(Integer.parseInt(acuVersion));
		if (starterName != null && !starterName.equals(""))
		{
			entity.setStarterName(starterName);
			entity.setVersionStarter(Version.parseString(starterVersion));
		}
		else
		{
			entity.setStarterName(null);
			entity.setVersionStarter(null);
		}
		entity.setRuntimeInfos(runtimeInfos);
		entity.setEnvironment(environment);
		entity.setProperties(properties);
		entity.setPlugins(plugins);
		entity.setSizes(sizes);

		return col - 1;
	}

	/**
	 * Reads ten groups of three columns (start, end, success), one per Firma index 0 to 9, and
	 * returns one entry for each group whose start column is not NULL. A NULL start skips its
	 * group by adding 3 to col, which keeps the later groups aligned; with offset 0, group i = 1
	 * occupies columns 4 to 6. Firma indexes here start at 0, while the DMS status loop above
	 * starts at 1.
	 */
	private static List<DMSMonitoringStatus.Nachtroutine> CreateNachtroutinenInfosFromResultSet(ResultSet rs, int offset) throws SQLException
	{
		List<DMSMonitoringStatus.Nachtroutine> nachtroutinen = new ArrayList<DMSMonitoringStatus.Nachtroutine>();
		int col = 1 + offset;
		DMSMonitoringStatus.Nachtroutine entity = null;

		for (int i = 0; i < 10; i++)
		{
			// Only the start column is tested; rs.getDate does not advance col, so the same column
			// is read again below as a timestamp.
			if (rs.getDate(col) != null)
			{
				entity = new DMSMonitoringStatus.Nachtroutine();
				nachtroutinen.add(entity);

				entity.setFirma(i);
				entity.setStart(rs.getTimestamp(col++));
				entity.setEnde(rs.getTimestamp(col++));
				entity.setSuccess(rs.getBoolean(col++));
			}
			else
			{
				col += 3;
			}
		}

		return nachtroutinen;
	}

	/**
	 * Runs two queries for one customer id, first the status and then the night routines, and uses
	 * only the first row of each. It returns null if there is no status row or the first query
	 * fails. If the second query returns no row or fails, the status is returned without night
	 * routines.
	 */
	@Override
	public DMSMonitoringStatus getDMSDmsMonitoringStatusForCustomer(int id)
	{
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		DMSMonitoringStatus entity = null;

		try
		{
			con = database.getConnection();
			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getDMSMonitoringStatusByCustomerId"));
			ps.setInt(1, id);

			rs = ps.executeQuery();
			if (rs.next())
			{
				entity = CreateFromResultSet(rs,0);

				// The first statement and result set are closed before ps and rs are reassigned,
				// because the finally block only closes the ones current at the end.
				database.closeResources(ps, rs);

				database.closeResources(ps, rs);
				ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getNachtroutinenInfosByCustomerId"));
				ps.setInt(1, id);

				rs = ps.executeQuery();
				if (rs.next())
				{
					entity.setNachtroutinen(CreateNachtroutinenInfosFromResultSet(rs, 0));
				}
			}
		} catch (SQLException e)
		{
			logger.error(e.getLocalizedMessage(), e);
		} finally
		{
			database.closeResources(con, ps, rs);
		}

		return entity;
	}

	/**
	 * Runs one wide query that combines customer and monitoring columns and turns each row into a
	 * pair. The customer part is filled first, and its returned position becomes the offset for
	 * the status columns; the night-routine columns follow straight after. A row whose first
	 * column after the customer part reads 0 (getInt also gives 0 for NULL) yields a pair with a
	 * null status.
	 */
	@Override
	public java.util.List<Pair<Customer, DMSMonitoringStatus>> getAllMonitoringStatus()
	{
		Connection con = null;
		ResultSet rs = null;
		List<Pair<Customer, DMSMonitoringStatus>> entities = new ArrayList<>();

		try
		{
			con = database.getConnection();
			String sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "getRelevantCustomersAndMonitorings");
			// The script takes no parameters, so a plain statement is used instead of a prepared
			// one.
			rs = con.createStatement().executeQuery(sql);

			Customer c = null;
			DMSMonitoringStatus status = null;
			while (rs.next())
			{
				// Prints one dot per row to standard output as progress; the total is printed
				// after the loop.
				System.out.print(".");
				c = null;
				status = null;

				c = database.getEntityFactory().createCustomer();

				// The returned value is taken as the last customer column, so the status part
				// starts at offset + 1.
				int offset = CustomerDAOImpl.FillFromResultSet(c, rs, 0);

				// einige wenige Kunden haben noch keine Informationen hinterlegt, daher überspringen!
				if (rs.getInt(offset + 1) != 0)
				{

					status = database.getEntityFactory().createDmsMonitoringStatus();

					// offset now points at the last status column, so the night-routine groups
					// start on the next column.
					offset = FillFromResultSet(status, rs, offset);

					status.setNachtroutinen(CreateNachtroutinenInfosFromResultSet(rs, offset));


					// The fixed indexes 115 to 124 are absolute positions in the combined query
					// row, not relative to offset. They hold DMS backup time, contract volume and
					// selected bytes, then the same three for the server, then the counts of log
					// errors and warnings of the last day and of the last 5 days. Adding or removing a
					// column before them in the customer or status part shifts every one of these.
					java.sql.Timestamp dmsTimeStamp = rs.getTimestamp(115);
					// Backup timestamps are checked for null before conversion, so a missing
					// backup becomes a null LocalDateTime.
					java.sql.Timestamp serverTimeStamp = rs.getTimestamp(118);
					status.setDms_last_backup(dmsTimeStamp != null ? dmsTimeStamp.toLocalDateTime() : null);
					status.setServer_last_backup(serverTimeStamp != null ? serverTimeStamp.toLocalDateTime() : null);

					// getLong gives 0 for NULL; wasNull separates a stored 0 from NULL, so a
					// missing volume or byte count becomes null in the entity.
					Long dmsContractVolume = rs.getLong(116);
					status.setDms_contract_volume(rs.wasNull() ? null : dmsContractVolume);

					Long dmsSelectedBytes = rs.getLong(117);
					status.setDms_selected_bytes(rs.wasNull() ? null : dmsSelectedBytes);

					Long serverContractVolume = rs.getLong(119);
					status.setServer_contract_volume(rs.wasNull() ? null : serverContractVolume);

					Long serverSelectedBytes = rs.getLong(120);
					status.setServer_selected_bytes(rs.wasNull() ? null : serverSelectedBytes);

					// The counts are read with getInt, so a NULL count becomes 0.
					status.setLogErrorCountLastDay(rs.getInt(121));
					status.setLogWarningCountLastDay(rs.getInt(122));
					status.setLogErrorCountLast5Days(rs.getInt(123));
					status.setLogWarningCountLast5Days(rs.getInt(124));

				}

				// A pair is added for every row, including rows where status stayed null.
				Pair<Customer, DMSMonitoringStatus> pair = new Pair<>(c, status);

				entities.add(pair);
			}
		}
		catch (SQLException e)
		{
			logger.error(e.getLocalizedMessage(), e);
		}
		finally
		{
			database.closeResources(con, rs);
		}

		System.out.println(entities.size());

		return entities;
	}

	public List<DMSServerStatusLog> getLogsForCustomer(int id) {
		// Origin 0 means no origin filter.
		return getLogsForCustomer(id, (short) 0);
	}

	/**
	 * Origin 0 selects the script that takes only the customer id; any other value selects the
	 * script that also binds origin as the second parameter. The result is every log row of the
	 * customer, or an empty list if there are none or the query fails.
	 */
	public List<DMSServerStatusLog> getLogsForCustomer(int id, short origin)
	{
		List<DMSServerStatusLog> entities = new ArrayList<DMSServerStatusLog>();
		String sql = null;

		try (Connection c = database.getConnection())
		{
			if (origin == 0)
			{
				sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "getLogsByCustomerId");
			}
			else
			{
				sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "getLogsByCustomerIdAndOrigin");
			}
			try (PreparedStatement ps = c.prepareStatement(sql))
			{
				int col = 1;

				ps.setInt(col++, id);

				if (origin != 0)
				{
					ps.setShort(col++, origin);
				}

				ResultSet rs = ps.executeQuery();
				DMSServerStatusLog log = null;
				while (rs.next())
				{
					log = new DMSServerStatusLog();
					// The mapper's return value is not needed because each log row holds only the
					// log columns, starting at column 1.
					FillFromResultSet(log, rs, 0);
					entities.add(log);
				}
			}
		} catch (SQLException e)
		{
			logger.error(e.getLocalizedMessage(), e);
		}

		return entities;
	}

	/**
	 * Paged variant that binds limitStartAt and limitCount last, after the id and the optional
	 * origin. Origin 3 binds id, 3, start, count, while origin 0 binds id, start, count, so both
	 * scripts must place the two limit parameters last and in that order.
	 */
	@Override
	public List<DMSServerStatusLog> getLogsForCustomer(int id, short origin, int limitStartAt, int limitCount)
	{
		List<DMSServerStatusLog> entities = new ArrayList<DMSServerStatusLog>();
		String sql = null;

		try (Connection c = database.getConnection())
		{
			if (origin == 0)
			{
				sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "getLogsByCustomerIdWithLimit");
			}
			else
			{
				sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "getLogsByCustomerIdAndOriginWithLimit");
			}
			try (PreparedStatement ps = c.prepareStatement(sql))
			{
				int col = 1;

				ps.setInt(col++, id);

				if (origin != 0)
				{
					ps.setShort(col++, origin);
				}

				ps.setInt(col++, limitStartAt);
				ps.setInt(col++, limitCount);

				ResultSet rs = ps.executeQuery();
				DMSServerStatusLog log = null;
				while (rs.next())
				{
					log = new DMSServerStatusLog();
					FillFromResultSet(log, rs, 0);
					entities.add(log);
				}
			}
		} catch (SQLException e)
		{
			logger.error(e.getLocalizedMessage(), e);
		}

		return entities;
	}

	public List<DMSServerStatusLog> getLogsForCustomer(int id, int limitStartAt, int limitCount) {
		// Delegates with origin 0, which means no origin filter.
		return getLogsForCustomer(id, (short)0, limitStartAt, limitCount);
	}


	/**
	 * Always uses the date-range script and always binds the origin, so origin 0 is passed to the
	 * query instead of selecting an unfiltered script. The parameter order is id, origin, start,
	 * end, limitStartAt, limitCount. Both dates must be non-null, since Timestamp.valueOf throws a
	 * NullPointerException on null.
	 */
	@Override
	public List<DMSServerStatusLog> getLogsForCustomer(int id, short origin, int limitStartAt, int limitCount, LocalDateTime startDate, LocalDateTime endDate)
	{
		List<DMSServerStatusLog> entities = new ArrayList<DMSServerStatusLog>();
		String sql = null;

		try (Connection c = database.getConnection())
		{
			sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "getLogsByCustomerIdAndOriginWithLimitDate");

			try (PreparedStatement ps = c.prepareStatement(sql))
			{
				int col = 1;

				ps.setInt(col++, id);


				ps.setInt(col++, origin);

				ps.setTimestamp(col++, Timestamp.valueOf(startDate));
				ps.setTimestamp(col++, Timestamp.valueOf(endDate));
				ps.setInt(col++, limitStartAt);
				ps.setInt(col++, limitCount);

				ResultSet rs = ps.executeQuery();
				DMSServerStatusLog log = null;
				while (rs.next())
				{
					log = new DMSServerStatusLog();
					FillFromResultSet(log, rs, 0);
					entities.add(log);
				}
			}
		} catch (SQLException e)
		{
			logger.error(e.getLocalizedMessage(), e);
		}

		return entities;
	}

	@Override
	public int countLogsForCustomer(int id, short origin) {
		// Passing null dates selects the count without any date range.
		return countLogsForCustomer(id, origin, null, null);
	}

	/**
	 * The date range applies only when both dates are non-null; if either is null, both are
	 * ignored. The result is 0 when the query returns no row or fails.
	 */
	@Override
	public int countLogsForCustomer(int id, short origin, LocalDateTime startDate, LocalDateTime endDate)
	{
		int count = 0;
		String sql;
		boolean hasDateRange = startDate != null && endDate != null;

		try (Connection c = database.getConnection())
		{
			if (hasDateRange)
			{
				sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "countLogsByCustomerIdAndOriginWithDateRange");
			}
			else
			{
				sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "countLogsByCustomerIdAndOrigin");
			}

			try (PreparedStatement ps = c.prepareStatement(sql))
			{
				int col = 1;
				ps.setInt(col++, id);
				// Origin is always bound here, even when it is 0, unlike the log queries above.
				ps.setShort(col++, origin);

				if (hasDateRange)
				{
					ps.setTimestamp(col++, Timestamp.valueOf(startDate));
					ps.setTimestamp(col++, Timestamp.valueOf(endDate));
				}

				ResultSet rs = ps.executeQuery();
				if (rs.next())
				{
					count = rs.getInt(1);
				}
			}
		} catch (SQLException e)
		{
			logger.error(e.getLocalizedMessage(), e);
		}

		return count;
	}
}
