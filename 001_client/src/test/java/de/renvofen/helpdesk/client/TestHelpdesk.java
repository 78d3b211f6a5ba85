package de.renvofen.helpdesk.client;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import de.renvofen.helpdesk.client.starter.Starter;
import de.renvofen.helpdesk.server.HelpdeskServer;
import de.renvofen.helpdesk.server.ServerDatabase;
import de.renvofen.helpdesk.shared.entity.Customer;

/**
 * Starts the client once per test run as the program does (Starter.main with --login), against the
 * MariaDB prepared by scripts/db-setup.sh and the stand-in helpdesk server on port 7400.
 */
public final class TestHelpdesk {
	public static final String LOGIN = "tester";
	/** A second user for a second client connection; created before the start, as the client caches the users table at its login. */
	public static final String SECOND_LOGIN = "tester2";
	public static final String DB_USER = "tool-helpdesk";
	public static final String DB_PASSWORD = "DB_PASSWORD_PLACEHOLDER";

	/**
	 * This stays null until the first start and guards the one-time setup, so the client starts
	 * once per JVM.
	 */
	private static HelpdeskServer server;

	private TestHelpdesk() {
	}

	public static Connection connect() throws Exception {
		// Every call opens a new connection, which the caller must close.
		return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/renvofen", DB_USER, DB_PASSWORD);
	}

	/** Runs one statement with parameters and returns the generated key, or the update count when there is none. */
	public static int execute(String sql, Object... params) throws Exception {
		// After an INSERT with an auto-increment key this returns the new id, as insertCustomer
		// uses for address. After an UPDATE it returns the row count.
		try (Connection c = connect(); PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			int count = ps.executeUpdate();
			try (ResultSet rs = ps.getGeneratedKeys()) {
				// A multi-row insert returns only the id of the first row.
				return rs.next() ? rs.getInt(1) : count;
			}
		}
	}

	/** The first column of the first row, or null when there is no row. */
	public static Object value(String sql, Object... params) throws Exception {
		try (Connection c = connect(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getObject(1) : null;
			}
		}
	}

	/** A customer as the ERP writes it (the client has no way to create one), read back through the customer DAO. */
	public static Customer insertCustomer(String number, String name, String city, String phone) throws Exception {
		// start runs first so that a logged-in user id exists for create_by and change_by.
		int userId = start().getUser().getId();
		// The ids 1 for salutation, letter salutation, customer type, characteristic and valid
		// must already exist in the database.
		int addressId = execute("INSERT INTO renvofen.address (salutation_id, name1, salutation_letter_id, street, zip, city, country, phone_fixed_work)"
				+ " VALUES (1, ?, 1, 'Hauptstraße 1', '70173', ?, 'DE', ?)", name, city, phone);
		execute("INSERT INTO renvofen.customer (number, customer_type_id, address_id, characteristic_id, valid_id, create_time, create_by, change_time, change_by)"
				+ " VALUES (?, 1, ?, 1, 1, NOW(), ?, NOW(), ?)", number, addressId, userId, userId);
		return Helpdesk.getInstance().getDAOFactory().getCustomerDAO().getCustomerByCustomerNumber(number);
	}

	/** A DMS contract, so that the customer is listed on the dashboard. */
	public static void insertDmsContract(String number) throws Exception {
		int userId = start().getUser().getId();
		execute("INSERT INTO renvofen.dms_contract (customer_number, dms_contract_type_id, dms_type, create_time, create_by, change_time, change_by)"
				+ " VALUES (?, 1, 1, NOW(), ?, NOW(), ?)", number, userId, userId);
	}

	/** The status report of a DMS server, as it writes it, with the start time the dashboards show as running time. */
	public static void insertStatus(int customerId) throws Exception {
		// server.starttime 1772355600000 ms is 09:00 UTC, which is 10:00 in Europe/Berlin, the
		// same moment as document_time.
		execute("INSERT INTO renvofen.dmsserver_status_core (customer_id, document_time, send_time, timezone, data_type, create_time, dms_version,"
				+ " client_version, version_core, build_core, version_api, build_api, database_version, acu_version, starter_version, starter_name,"
				+ " runtime_infos, sizes, properties, license_valid_until) VALUES (?, '2026-03-01 10:00:00', '2026-03-01 10:00:05', 'Europe/Berlin', 'full', NOW(), '7.4.2',"
				+ " '7.4.1', '7.4', '88', '3.1', '512', ' 10.11 ', '9', '2.0', 'Starter', '{\"uptime\": 5, \"mailserver.queue.size\": 0, \"server.starttime\": 1772355600000}', NULL,"
				+ " '{\"os.name\": \"Linux\"}', '2027-01-01')", customerId);
		execute("INSERT INTO renvofen.dmsserver_status_dms (customer_id, company, data) VALUES (?, 2, '{\"mandant\": \"Filiale\", \"monat\": 3}')", customerId);
		// Two nightly-run rows: company 0 has ended with success 1, company 3 has no end and
		// success 0.
		execute("INSERT INTO renvofen.dmsserver_status_nachtroutine (customer_id, company, start, end, success) VALUES"
				+ " (?, 0, '2026-03-01 01:00:00', '2026-03-01 01:30:00', 1), (?, 3, '2026-03-01 02:00:00', NULL, 0)", customerId, customerId);
	}

	/** Adds a user with every right, as the stand-in server accepts each login of the users table. */
	public static void createUser(String login) throws Exception {
		// INSERT IGNORE skips a row that clashes with a unique key, so a rerun keeps an existing
		// user as it is.
		try (Connection c = connect();
				PreparedStatement ps = c.prepareStatement("INSERT IGNORE INTO renvofen.users (login, first_name, last_name, admin,"
						+ " kundentresor_lesezugriff, kundentresor_schreibzugriff, interface_data_add, interface_data_change,"
						+ " interface_documentation_change, zugriff_dms_vertraege, zugriff_cds_vertraege, zugriff_online_backup_vertraege,"
						+ " zugriff_it_vertraege, zugriff_sms_vertraege, zugriff_datenschutzeinstellung)"
						+ " VALUES (?, ?, 'Test', 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1)")) {
			ps.setString(1, login);
			ps.setString(2, login);
			ps.executeUpdate();
		}
	}

	/**
	 * Static lists that an administrator maintains (ids 901/902); created before the start, as the
	 * client caches each list at its first use.
	 */
	private static void createStaticRows() throws Exception {
		try (Connection c = connect()) {
			// The fixed ids make reruns skip these rows through INSERT IGNORE instead of adding
			// duplicates.
			c.createStatement().executeUpdate("INSERT IGNORE INTO renvofen.manufacturer (id, name) VALUES (901, 'Testhersteller A'), (902, 'Testhersteller B')");
			c.createStatement().executeUpdate("INSERT IGNORE INTO renvofen.module (id, name) VALUES (901, 'Testmodul A'), (902, 'Testmodul B')");
			c.createStatement().executeUpdate("INSERT IGNORE INTO renvofen.interface_type (id, name) VALUES (901, 'Testschnittstellenart')");
		}
	}

	/**
	 * synchronized, so concurrent callers still set up and start only once.
	 */
	public static synchronized Helpdesk start() throws Exception {
		if (server == null) {
			createUser(LOGIN);
			createStaticRows();
			createUser(SECOND_LOGIN);
			// The server is started before Starter.main, because the client logs in to it at
			// start.
			server = new HelpdeskServer(HelpdeskServer.DEFAULT_PORT, new ServerDatabase("127.0.0.1", 3306, DB_USER, DB_PASSWORD, "renvofen"),
					HelpdeskServer.DEFAULT_PKCS12_PASSWORD);
			server.start();
			// A new temporary base path keeps this run's client files apart from other runs.
			Starter.main(new String[] { "--login", LOGIN, "secret", "--clientBasePath", Files.createTempDirectory("helpdesk").toString(),
					"--databaseHost", "127.0.0.1", "--disableUpdateCheck" });
		}
		return Helpdesk.getInstance();
	}

	public static HelpdeskServer getServer() {
		return server;
	}
}
