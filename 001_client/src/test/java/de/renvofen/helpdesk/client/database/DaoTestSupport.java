package de.renvofen.helpdesk.client.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import de.renvofen.helpdesk.client.TestHelpdesk;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.DAOFactory;

/**
 * What the DAO tests share: the client's DAO factory and user, and plain JDBC for the rows that
 * other programs write (customers come from the ERP, OTRS/Mantis and the monitoring tables from
 * their own products).
 */
final class DaoTestSupport {

	/** Static list rows that TestHelpdesk.start creates before the client caches the lists. */
	static final int MANUFACTURER_A = 901;
	static final int MANUFACTURER_B = 902;
	static final int MODULE_A = 901;
	static final int MODULE_B = 902;
	static final int INTERFACE_TYPE = 901;
	/** otrs.queue 'Misc' of a fresh OTRS installation. */
	static final int QUEUE_MISC = 4;

	private DaoTestSupport() {
	}

	static DAOFactory dao() throws Exception {
		return TestHelpdesk.start().getDAOFactory();
	}

	static int userId() throws Exception {
		return TestHelpdesk.start().getUser().getId();
	}

	/** Runs one statement with parameters and returns the generated key, or the update count when there is none. */
	static int execute(String sql, Object... params) throws Exception {
		try (Connection c = TestHelpdesk.connect(); PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			int count = ps.executeUpdate();
			try (ResultSet rs = ps.getGeneratedKeys()) {
				return rs.next() ? rs.getInt(1) : count;
			}
		}
	}

	/** The first column of the first row, or null when there is no row. */
	static Object value(String sql, Object... params) throws Exception {
		try (Connection c = TestHelpdesk.connect(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getObject(1) : null;
			}
		}
	}

	/** A customer as the ERP writes it (the client has no way to create one), read back through the customer DAO. */
	static Customer insertCustomer(String number, String name, String city, String phone) throws Exception {
		int addressId = execute("INSERT INTO renvofen.address (salutation_id, name1, salutation_letter_id, street, zip, city, country, phone_fixed_work)"
				+ " VALUES (1, ?, 1, 'Hauptstraße 1', '70173', ?, 'DE', ?)", name, city, phone);
		execute("INSERT INTO renvofen.customer (number, customer_type_id, address_id, characteristic_id, valid_id, create_time, create_by, change_time, change_by)"
				+ " VALUES (?, 1, ?, 1, 1, NOW(), ?, NOW(), ?)", number, addressId, userId(), userId());
		return dao().getCustomerDAO().getCustomerByCustomerNumber(number);
	}
}
