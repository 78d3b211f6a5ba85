package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.DAOFactory;
import de.renvofen.helpdesk.shared.entity.DMSMonitoringStatus;

/**
 * Creates the entities that need more than a constructor call, wired to the DAOs of the client's
 * database.
 */
public class EntityFactory {
	private DAOFactory daoFactory;

	public EntityFactory(DAOFactory daoFactory) {
		this.daoFactory = daoFactory;
	}

	/**
	 * A new, empty customer (with an empty address) whose manufacturer list is read through the
	 * customer DAO when it is first asked for.
	 */
	public Customer createCustomer() {
		Customer customer = new Customer();
		// getCustomerDAO() runs each time the loader is called, not when the customer is created.
		customer.setCustomerManufacturerLoader(c -> this.daoFactory.getCustomerDAO().getCustomerManufacturersForCustomer(c));
		return customer;
	}

	public DMSMonitoringStatus createDmsMonitoringStatus() {
		return new DMSMonitoringStatus();
	}
}
