/*
 * Loads a customer's DMS contract from dms_contract into a DMSContract, together with its module
 * list from dms_contract_module, and writes both back. Reads go through getDMSContractForCustomer,
 * which maps the row with CreateFromResultSet and FillFromResultSet and then attaches the modules
 * from getModules. The licensepool lookups call it once per matching row. save checks mandatory
 * fields and stamps the licensepool master contracts affected by the change. It then re-reads the
 * contract to choose insert or update, and finally replaces every module row. SQL comes either
 * from scripts named under SQL_SCRIPTS_PATH or from inline statements built on the schema name
 * from DatabaseConnection.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.DMSContract;
import de.renvofen.helpdesk.shared.entity.DMSContractDAO;
import de.renvofen.helpdesk.shared.entity.User;
import de.renvofen.helpdesk.shared.entity.staticdata.Module;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class DMSContractDAOImpl extends AbstractDAOObject implements DMSContractDAO {

	/**
	 * Prefix joined to script names such as "getContractForCustomer" before
	 * database.loadSQLStatement resolves them.
	 */
	private static final String SQL_SCRIPTS_PATH = "dao/contract/";

	/**
	 * 
	 * @param offset
	 *            gibt an wie viele Felder VOR diesem Objekt stehen
	 */
	static int FillFromResultSet(DMSContract entity, ResultSet rs, int offset) throws SQLException {
		Timestamp timestamp = null;
		// Columns are read purely by position, so the query must return the 26 contract columns in
		// exactly this order starting after offset; with offset 3 the first read is column 4.
		// Integer columns come back as 0 when SQL NULL, as JDBC getInt does.
		int col = 1 + offset;
		if (entity == null)
			throw new NullPointerException("customer darf nicht null sein");
		// customerNumber
		entity.setCustomerNumber(rs.getString(col++));
		// dmsContractTypeId
		entity.setDmsContractTypeId(rs.getInt(col++));
		// flagViewOnly
		entity.setFlagViewOnly(rs.getBoolean(col++));
		// dmsType
		entity.setDmsType(rs.getInt(col++));
		// licensepoolCustomerNumber
		entity.setLicensepoolCustomerNumber(rs.getString(col++));
		// workplaceCount
		entity.setWorkplaceCount(rs.getInt(col++));
		// monthlyFee
		entity.setMonthlyFee(rs.getBigDecimal(col++));
		// financialAccountingSoftwareId
		entity.setFinancialAccountingSoftwareId(rs.getInt(col++));
		// financialAccountingExternal
		entity.setFinancialAccountingExternal(rs.getBoolean(col++));
		// serviceTVDeviceCount
		entity.setServiceTVDeviceCount(rs.getInt(col++));
		// serviceTVMonthlyFee
		entity.setServiceTVMonthlyFee(rs.getBigDecimal(col++));
		// contractDate
		Date date = rs.getDate(col++);
		// A NULL date or timestamp column leaves the entity's field as it was instead of setting
		// it to null; the same applies to the timestamp checks below.
		if (date != null)
			entity.setContractDate(date.toLocalDate());
		// cancelation_date
		date = rs.getDate(col++);
		if (date != null)
			entity.setCancelationDate(date.toLocalDate());
		// hostId
		entity.setHostId(rs.getString(col++));
		// allow_new_host_id
		entity.setAllowNewHostId(rs.getBoolean(col++));
		// last_host_id_change
		timestamp = rs.getTimestamp(col++);
		if (timestamp != null)
			entity.setLastHostIdChange(timestamp.toLocalDateTime());
		// api_password
		entity.setApiPassword(rs.getString(col++));
		// api_password_pending
		entity.setPendingAPIPassword(rs.getString(col++));
		// last_api_password_change
		timestamp = rs.getTimestamp(col++);
		if (timestamp != null)
			entity.setLastApiPasswordChange(timestamp.toLocalDateTime());
		// licenseVersion
		entity.setLicenseVersion(rs.getInt(col++));
		// licenseKey
		entity.setLicenseKey(rs.getString(col++));
		// last_license_download
		timestamp = rs.getTimestamp(col++);
		if (timestamp != null)
			entity.setLastLicenseDownload(timestamp.toLocalDateTime());
		// createTime
		entity.setCreateTime(rs.getTimestamp(col++));
		// createBy
		entity.setCreateBy(rs.getInt(col++));
		// changeTime
		entity.setChangeTime(rs.getTimestamp(col++));
		// changeBy
		entity.setChangeBy(rs.getInt(col++));
		// col now points one past the last column read, so this returns offset + 26, the index of
		// the last contract column; with offset 0 it returns 26, where a caller reading further
		// columns would continue.
		return col - 1;
	}

	/**
	 * Hilfsmethode die eine Entität anhand eines Datenbank ResultSets erzeugt und befüllt
	 */
	static DMSContract CreateFromResultSet(ResultSet rs, int offset) throws SQLException {
		DMSContract entity = new DMSContract();
		// The returned column index is discarded here because the caller only needs the entity.
		DMSContractDAOImpl.FillFromResultSet(entity, rs, offset);
		return entity;
	}

	/* ÖFFENTLICHE METHODEN */

	/**
	 * Standardkonstruktor der Klasse.
	 * 
	 */
	public DMSContractDAOImpl(Database database) {
		super(database);
	}

	/**
	 * Ermittelt alle Kunden die in dem angegebenen Lizenzpoolkontrakt verwendet werden.
	 * 
	 * @param contract
	 *            Kontrakt in dem die Kunden verwendet werden
	 * 
	 * @return List<Customer> Liste mit allen Kunden
	 */
	@Override
	public List<Customer> getLicensepoolCustomers(DMSContract contract) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		List<Customer> entities = new ArrayList<>();
		try {
			con = database.getConnection();
			ps = con.prepareStatement("SELECT customer_number FROM "
					+ DatabaseConnection.getDatabaseName(DBName.renvofen) + ".dms_contract WHERE licensepool_customer_number = ?");
			// The contract's own customer number is matched against licensepool_customer_number,
			// so this finds the customers whose contracts point to this contract as their pool.
			ps.setString(1, contract.getCustomerNumber());
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row causes a separate customer lookup through the customer DAO. After an
				// SQLException is logged, the customers collected so far are returned.
				entities.add(database.getDAOFactory().getCustomerDAO().getCustomerByCustomerNumber(rs.getString(1)));
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		} finally {
			database.closeResources(con, rs);
		}
		return entities;
	}

	/**
	 * Ermittelt alle Kontrakte, die dem Lizenzpool des angegebenen Kunden zugeordnet sind.
	 * 
	 * @param customerNumber
	 *            Kundennummer des Lizenzpools
	 * 
	 * @return List<DMSContract> Liste mit allen Kontrakten
	 */
	@Override
	public List<DMSContract> getLicensepoolContracts(String customerNumber) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		List<DMSContract> entities = new ArrayList<>();
		try {
			con = database.getConnection();
			ps = con.prepareStatement("SELECT customer_number FROM "
					+ DatabaseConnection.getDatabaseName(DBName.renvofen) + ".dms_contract WHERE licensepool_customer_number = ?");
			ps.setString(1, customerNumber);
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each pool member is loaded as a full contract including its modules, which costs
				// one contract query and one module query per row.
				entities.add(getDMSContractForCustomer(rs.getString(1)));
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		} finally {
			database.closeResources(con, rs);
		}
		return entities;
	}

	/**
	 * Returns null both when no row matches and when an SQLException is logged; if several rows
	 * match, only the first is mapped.
	 */
	@Override
	public DMSContract getDMSContractForCustomer(String customerNumber) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		DMSContract entity = null;
		try {
			con = database.getConnection();
			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getContractForCustomer"));
			ps.setString(1, customerNumber);
			rs = ps.executeQuery();
			if (rs.next()) {
				entity = CreateFromResultSet(rs, 0);
				// Modules are loaded on a separate connection through getModules and only after
				// the contract row has been found.
				entity.setModulesList(getModules(customerNumber));
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		} finally {
			database.closeResources(con, rs);
		}
		return entity;
	}

	@Override
	public void save(DMSContract entity, User user) throws SQLException {
		// Customer number, non-zero contract type and DMS type, monthly fee and create time are
		// required; otherwise a RuntimeException is thrown before any database access.
		if (entity.getCustomerNumber() == null || entity.getDmsContractTypeId() == 0 || entity.getDmsType() == 0 || entity.getMonthlyFee() == null
				|| entity.getCreateTime() == null)
			throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben");
		else {
			// The stored state is read first so that a licensepool change can be detected; when
			// the pool number changes, the master contract that gains or loses this contract is
			// stamped, and when it moves from pool A to pool B, both A and B are stamped.
			DMSContract previous = getDMSContractForCustomer(entity.getCustomerNumber());
			// wenn vorher ein Sternkontrakt gesetzt war KONNTE auch ein alter Lizenzpool gesetzt sein => aktualisieren
			if (previous != null && (previous.getLicensepoolCustomerNumber() != null || entity.getLicensepoolCustomerNumber() != null)) {
				// vorher kein Sternkontrakt nachher aber schon
				if (previous.getLicensepoolCustomerNumber() == null && entity.getLicensepoolCustomerNumber() != null)
					updateMasterLicense(entity.getLicensepoolCustomerNumber(), user);
				// vorher Sternkontrakt nachher aber keiner mehr
				else if (previous.getLicensepoolCustomerNumber() != null && entity.getLicensepoolCustomerNumber() == null)
					updateMasterLicense(previous.getLicensepoolCustomerNumber(), user);
				else if (Utils.equals(previous.getLicensepoolCustomerNumber(), entity.getLicensepoolCustomerNumber() == null))
					updateMasterLicense(previous.getLicensepoolCustomerNumber(), user);
				else {
					// Sternkontrakt wurde anderem KUnden zugewiesen, also haben alte und neue Lizenk die sich ändern
					updateMasterLicense(previous.getLicensepoolCustomerNumber(), user);
					updateMasterLicense(entity.getLicensepoolCustomerNumber(), user);
				}
			}
			try (AutoCloseConnection c = database.getAutoCloseConnection()) {
				// The second lookup decides insert versus update; it runs after the master stamps
				// above.
				DMSContract chk = DMSContractDAOImpl.this.getDMSContractForCustomer(entity.getCustomerNumber());
				boolean isNew = chk == null;
				if (isNew)
					c.ps = c.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "insertContract"));
				else
					c.ps = c.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "updateContract"));
				// Both the insert and the update script receive these 17 parameters in this order,
				// with the customer number bound last.
				int col = 1;
				c.ps.setInt(col++, entity.getDmsContractTypeId());
				c.ps.setBoolean(col++, entity.isFlagViewOnly());
				c.ps.setInt(col++, entity.getDmsType());
				setValueOrNull(col++, entity.getLicensepoolCustomerNumber(), c.ps);
				c.ps.setInt(col++, entity.getWorkplaceCount());
				setValueOrNull(col++, entity.getMonthlyFee(), c.ps);
				c.ps.setInt(col++, entity.getFinancialAccountingSoftwareId());
				// The external-accounting flag is bound as an int 1 or 0, while the view-only flag
				// uses setBoolean.
				c.ps.setInt(col++, entity.isFinancialAccountingExternal() ? 1 : 0);
				setValueOrNull(col++, entity.getServiceTVDeviceCount(), c.ps);
				setValueOrNull(col++, entity.getServiceTVMonthlyFee(), c.ps);
				// Missing dates are bound with setNull and type code 0, which is
				// java.sql.Types.NULL.
				if (entity.getContractDate() == null)
					c.ps.setNull(col++, 0);
				else
					c.ps.setDate(col++, Utils.asSQLDate(Utils.asDate(entity.getContractDate())));
				if (entity.getCancelationDate() == null)
					c.ps.setNull(col++, 0);
				else
					c.ps.setDate(col++, Utils.asSQLDate(Utils.asDate(entity.getCancelationDate())));
				// Create time and creator are taken from the entity, while change time is always
				// the current time and change_by is the saving user, whatever the entity holds.
				c.ps.setTimestamp(col++, Utils.asSQLTimestamp(entity.getCreateTime()));
				c.ps.setInt(col++, entity.getCreateBy());
				c.ps.setTimestamp(col++, new Timestamp(System.currentTimeMillis()));
				c.ps.setInt(col++, user.getId());
				// where-Klausel
				c.ps.setString(col++, entity.getCustomerNumber());
				c.ps.executeUpdate();
				// Each statement is closed before c.ps is reassigned, because the field holds only
				// one statement at a time.
				database.closeResources(c.ps);

				// Module speichern
				c.ps = c.c.prepareStatement("DELETE FROM " + DatabaseConnection.getDatabaseName(DBName.renvofen)
						+ ".dms_contract_module WHERE customer_number = ?");
				c.ps.setString(1, entity.getCustomerNumber());
				c.ps.executeUpdate();
				database.closeResources(c.ps);
				List<Module> modules = entity.getModulesList();
				if (modules.size() > 0) {
					c.ps = c.c.prepareStatement("INSERT INTO "
							+ DatabaseConnection.getDatabaseName(DBName.renvofen) + ".dms_contract_module (customer_number, module_id) VALUES(?,?)");
					for (Module module : modules) {
						c.ps.setString(1, entity.getCustomerNumber());
						c.ps.setInt(2, module.getId());
						c.ps.addBatch();
					}
					c.ps.executeBatch();
				}
				database.closeResources(c.ps);
			} catch (SQLException e) {
				logger.error(e.getLocalizedMessage(), e);
				// The exception is rethrown after logging; the master stamps written earlier in
				// this method are not part of this connection block.
				throw e;
			}
		}
	}

	@Override
	public void delete(DMSContract entity, User user) {
		// The master of the pool the contract belonged to is stamped before the contract row and
		// its module rows are removed on one connection; an SQLException is wrapped in a
		// RuntimeException.
		DMSContract previous = getDMSContractForCustomer(entity.getCustomerNumber());
		if (previous.getLicensepoolCustomerNumber() != null)
			updateMasterLicense(previous.getLicensepoolCustomerNumber(), user);
		try (AutoCloseConnection c = database.getAutoCloseConnection()) {
			// Kontrakt löschen
			c.ps = c.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "deleteContract"));
			c.ps.setString(1, entity.getCustomerNumber());
			c.ps.executeUpdate();
			// Module entfernen
			c.ps = c.c.prepareStatement("DELETE FROM " + DatabaseConnection.getDatabaseName(DBName.renvofen)
					+ ".dms_contract_module WHERE customer_number = ?");
			c.ps.setString(1, entity.getCustomerNumber());
			c.ps.executeUpdate();
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void setAllowNewHostId(String customerNumber, boolean allow) {
		try (AutoCloseConnection c = database.getAutoCloseConnection()) {
			// The script takes the flag as parameter 1 and the customer number as parameter 2;
			// failures are only logged.
			c.ps = c.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "updateContractAllowHostIDChange"));
			c.ps.setBoolean(1, allow);
			c.ps.setString(2, customerNumber);
			c.ps.executeUpdate();
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		}
	}

	@Override
	public String generateNewPendingAPIPAssword(String customerNumber) throws NoSuchAlgorithmException, IOException {
		// Only the SHA-256 hash of the generated 15-character password is stored as the pending
		// password; the plain text is returned to the caller and not kept here.
		String password = Utils.createPassword(15, true, true, true, true, false, true);
		try (Connection c = database.getConnection();) {
			try (PreparedStatement ps = c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "updateContractPendingNewAPIPassword"));) {
				int col = 1;
				ps.setString(col++, Utils.createHashAsString("SHA-256", password.getBytes(StandardCharsets.UTF_8)));
				ps.setString(col, customerNumber);
				ps.executeUpdate();
			}
			// The commit comes after the inner statement has closed; any SQLException is rethrown
			// as an IOException.
			c.commit();
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
			throw new IOException(e);
		}
		return password;
	}

	/**
	 * Only change_time and change_by of the given master contract are updated, so it shows as
	 * changed when its pool members change. Errors are logged and swallowed, so save and delete
	 * carry on.
	 */
	private void updateMasterLicense(String customerNumber, User user) {
		try (AutoCloseConnection c = database.getAutoCloseConnection()) {
			c.ps = c.c.prepareStatement("UPDATE " + DatabaseConnection.getDatabaseName(DBName.renvofen)
					+ ".dms_contract SET change_time = ?, change_by = ? WHERE customer_number = ?");
			c.ps.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
			c.ps.setInt(2, user.getId());
			c.ps.setString(3, customerNumber);
			c.ps.executeUpdate();
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		}
	}

	private List<Module> getModules(String customerNumber) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		List<Module> entities = new ArrayList<>();
		try {
			con = database.getConnection();
			// The join against module orders the ids by module name, and the result list keeps
			// that order.
			ps = con.prepareStatement("select module.id FROM "
					+ DatabaseConnection.getDatabaseName(DBName.renvofen) + ".dms_contract_module as customer_module  JOIN "
					+ DatabaseConnection.getDatabaseName(DBName.renvofen) + ".module as module ON customer_module.module_id=module.id  WHERE customer_module.customer_number = ? order by name asc");
			ps.setString(1, customerNumber);
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each id is resolved through the module DAO and cast to Module. After an
				// SQLException is logged, the modules collected so far are returned.
				entities.add((Module) database.getDAOFactory().getModuleDAO().get(rs.getInt(1)));
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		} finally {
			database.closeResources(con, rs, ps);
		}
		return entities;
	}

}
