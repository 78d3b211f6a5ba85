package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.client.TestHelpdesk;
import de.renvofen.helpdesk.shared.entity.DAOFactory;

/**
 * What the DAO tests share: the client's DAO factory and user, and plain JDBC for the rows that
 * other programs write (customers come from the ERP, OTRS/Mantis and the monitoring tables from
 * their own products).
 */
final class DaoTestSupport {

	/** Static list rows that TestHelpdesk.start creates before the client caches the lists. */
	static final int MANUFACTURER_A = 901;
	/**
	 * Manufacturer, module and interface type ids share values; they are rows of separate lists.
	 */
	static final int MANUFACTURER_B = 902;
	static final int MODULE_A = 901;
	static final int MODULE_B = 902;
	static final int INTERFACE_TYPE = 901;
	/** otrs.queue 'Misc' of a fresh OTRS installation. */
	static final int QUEUE_MISC = 4;

	/**
	 * Only static members; not instantiated.
	 */
	private DaoTestSupport() {
	}

	/**
	 * Every call goes through TestHelpdesk.start, so a test needs no setup of its own.
	 */
	static DAOFactory dao() throws Exception {
		return TestHelpdesk.start().getDAOFactory();
	}

	static int userId() throws Exception {
		return TestHelpdesk.start().getUser().getId();
	}
}
