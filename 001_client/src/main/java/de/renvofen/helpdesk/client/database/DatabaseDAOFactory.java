/*
 * Supplies the client's data-access objects. Each one is created on its first request with the
 * shared Database and then kept, so every getter returns the same instance for the lifetime of
 * this factory. Entity-specific DAOs receive only the Database. The id/name lookup tables share
 * GenericIdNameDAOImpl, which is given the entity class, a database name resolved through
 * DatabaseConnection.getDatabaseName and a table name. Database creates one such factory on demand
 * and hands it to its EntityFactory.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.entity.BackupContractDAO;
import de.renvofen.helpdesk.shared.entity.BillBoardDAO;
import de.renvofen.helpdesk.shared.entity.CDSContractDAO;
import de.renvofen.helpdesk.shared.entity.CentralServerMonitoringDao;
import de.renvofen.helpdesk.shared.entity.CustomerDAO;
import de.renvofen.helpdesk.shared.entity.CustomerDSEDAO;
import de.renvofen.helpdesk.shared.entity.CustomerUserDAO;
import de.renvofen.helpdesk.shared.entity.DAOFactory;
import de.renvofen.helpdesk.shared.entity.DMSContractDAO;
import de.renvofen.helpdesk.shared.entity.DMSEscalationCustomerDAO;
import de.renvofen.helpdesk.shared.entity.DMSMonitoringStatusDAO;
import de.renvofen.helpdesk.shared.entity.GeneralActivityDAO;
import de.renvofen.helpdesk.shared.entity.GenericIdNameDAO;
import de.renvofen.helpdesk.shared.entity.HelpdeskLogDAO;
import de.renvofen.helpdesk.shared.entity.ITContractDAO;
import de.renvofen.helpdesk.shared.entity.InterfaceDAO;
import de.renvofen.helpdesk.shared.entity.MantisBugDAO;
import de.renvofen.helpdesk.shared.entity.PasswordDAO;
import de.renvofen.helpdesk.shared.entity.PhoneActivityDAO;
import de.renvofen.helpdesk.shared.entity.ProviderContactDAO;
import de.renvofen.helpdesk.shared.entity.ProviderDAO;
import de.renvofen.helpdesk.shared.entity.SMSOptionDAO;
import de.renvofen.helpdesk.shared.entity.SalutationDAO;
import de.renvofen.helpdesk.shared.entity.SalutationLetterDAO;
import de.renvofen.helpdesk.shared.entity.TicketDAO;
import de.renvofen.helpdesk.shared.entity.UserDAO;
import de.renvofen.helpdesk.shared.entity.WorkingAreaDAO;
import de.renvofen.helpdesk.shared.entity.staticdata.CustomerType;
import de.renvofen.helpdesk.shared.entity.staticdata.FinancialAccountingSoftware;
import de.renvofen.helpdesk.shared.entity.staticdata.ForeignDMS;
import de.renvofen.helpdesk.shared.entity.staticdata.InterfaceType;
import de.renvofen.helpdesk.shared.entity.staticdata.Manufacturer;
import de.renvofen.helpdesk.shared.entity.staticdata.Module;
import de.renvofen.helpdesk.shared.entity.staticdata.OTRSQueue;
import de.renvofen.helpdesk.shared.entity.staticdata.ProspectStatus;
import de.renvofen.helpdesk.shared.entity.staticdata.TicketState;

public class DatabaseDAOFactory implements DAOFactory {
	/**
	 * Passed to every DAO built here and never replaced, so all DAOs of one factory work through
	 * the same Database instance.
	 */
	private Database database;

	/**
	 * Each field below stays null until its getter is first called and then keeps that instance;
	 * nothing here resets them.
	 */
	private GenericIdNameDAO<Manufacturer> manufacturerDAO = null;
	/**
	 * Typed as the implementation class, although its getter hands it out only as
	 * GenericIdNameDAO<TicketState>.
	 */
	private TicketStateDAOImpl ticketStateDAO = null;
	private GenericIdNameDAO<OTRSQueue> queueDAO = null;
	private MantisBugDAO mantisBugDAO = null;
	private TicketDAO ticketDAO = null;
	private PhoneActivityDAO phoneActivityDAO = null;
	private DMSContractDAO dmsContractDAO = null;
	private CustomerDAO customerDAO = null;
	private InterfaceDAO interfaceDAO = null;
	private CustomerUserDAO customerUserDAO = null;
	private SalutationDAO salutationDAO = null;
	private SalutationLetterDAO salutationLetterDAO = null;
	private SMSOptionDAO smsOptionDAO = null;
	private BackupContractDAO backupContractDAO = null;
	private HelpdeskLogDAO helpdeskLogDAO = null;
	private GenericIdNameDAO<CustomerType> customerTypeDAO = null;
	private BillBoardDAO billBoardDAO = null;
	private UserDAO userDAO = null;
	private PasswordDAO passwordDAO = null;
	private GenericIdNameDAO<FinancialAccountingSoftware> financialAccountingSoftwareDAO = null;
	private WorkingAreaDAO workingAreaDAO = null;
	private ProviderDAO providerDAO = null;
	private ProviderContactDAO providerContactDAO = null;
	private GeneralActivityDAO generalActivityDAO = null;
	private GenericIdNameDAO<Module> moduleDAO = null;
	private GenericIdNameDAO<InterfaceType> interfaceTypeDAO = null;
	private GenericIdNameDAO<ForeignDMS> foreignDMSDAO = null;
	private GenericIdNameDAO<ProspectStatus> prospectStatusDAO = null;
	private DMSMonitoringStatusDAO dmsMonitoringStatusDAO = null;
	private ITContractDAO itContractDAO = null;
	private CDSContractDAO cdsContractDAO = null;
	private CustomerDSEDAOImpl customerDSEDAOImpl = null;
	private CentralServerMonitoringDao centralServerMonitoringDao = null;
	private DMSEscalationCustomerDAO dmsEscalationCustomerDAO = null;
	
	public DatabaseDAOFactory(Database database) {
		this.database = database;
	}

	@Override
	public GenericIdNameDAO<Manufacturer> getManufacturerDAO() {
		// Only this table and staticdata_foreign_dms pass the trailing true; the other generic
		// tables use the four-argument constructor.
		if (this.manufacturerDAO == null) {
			// The database name is looked up on this first call and handed over as a plain string.
			this.manufacturerDAO = new GenericIdNameDAOImpl<>(this.database, Manufacturer.class,
					DatabaseConnection.getDatabaseName(DBName.renvofen), "manufacturer", true);
		}
		return this.manufacturerDAO;
	}

	@Override
	public GenericIdNameDAO<TicketState> getTicketStateDAO() {
		if (this.ticketStateDAO == null) {
			// Ticket states have their own implementation instead of GenericIdNameDAOImpl, yet are
			// exposed through the same generic interface as the lookup tables.
			this.ticketStateDAO = new TicketStateDAOImpl(this.database);
		}
		return this.ticketStateDAO;
	}

	@Override
	public GenericIdNameDAO<OTRSQueue> getOTRSQueueDAO() {
		if (this.queueDAO == null) {
			// Queues are read from the otrs database. Every other generic id/name table here is
			// read from renvofen.
			this.queueDAO = new GenericIdNameDAOImpl<>(this.database, OTRSQueue.class, DatabaseConnection.getDatabaseName(DBName.otrs),
					"queue");
		}
		return this.queueDAO;
	}

	@Override
	public MantisBugDAO getMantisBugDAO() {
		// Only the Database is passed, and no database or table name is chosen here, unlike in the
		// generic id/name getters.
		if (this.mantisBugDAO == null) {
			this.mantisBugDAO = new MantisBugDAOImpl(this.database);
		}
		return this.mantisBugDAO;
	}

	@Override
	public TicketDAO getTicketDAO() {
		if (this.ticketDAO == null) {
			// A second call returns the cached object, so whatever state a DAO keeps is shared by
			// every caller of this factory.
			this.ticketDAO = new TicketDAOImpl(this.database);
		}
		return this.ticketDAO;
	}

	@Override
	public PhoneActivityDAO getPhoneActivityDAO() {
		if (this.phoneActivityDAO == null) {
			this.phoneActivityDAO = new PhoneActivityDAOImpl(this.database);
		}
		return this.phoneActivityDAO;
	}

	@Override
	public DMSContractDAO getDMSContractDAO() {
		if (this.dmsContractDAO == null) {
			this.dmsContractDAO = new DMSContractDAOImpl(this.database);
		}
		return this.dmsContractDAO;
	}

	@Override
	public CustomerDAO getCustomerDAO() {
		if (this.customerDAO == null) {
			// The customer-related DAOs (customer, customer user, DSE, escalation) are created
			// independently of one another; none receives another DAO, only the Database.
			this.customerDAO = new CustomerDAOImpl(this.database);
		}
		return this.customerDAO;
	}

	@Override
	public InterfaceDAO getInterfaceDAO() {
		if (this.interfaceDAO == null) {
			this.interfaceDAO = new InterfaceDAOImpl(this.database);
		}
		return this.interfaceDAO;
	}

	@Override
	public CustomerUserDAO getCustomerUserDAO() {
		if (this.customerUserDAO == null) {
			this.customerUserDAO = new CustomerUserDAOImpl(this.database);
		}
		return this.customerUserDAO;
	}

	@Override
	public SalutationDAO getSalutationDAO() {
		if (this.salutationDAO == null) {
			// The salutation DAO and the salutation-letter DAO are separate objects, and fetching
			// one does not create the other.
			this.salutationDAO = new SalutationDAOImpl(this.database);
		}
		return this.salutationDAO;
	}

	@Override
	public SalutationLetterDAO getSalutationLetterDAO() {
		if (this.salutationLetterDAO == null) {
			this.salutationLetterDAO = new SalutationLetterDAOImpl(this.database);
		}
		return this.salutationLetterDAO;
	}

	@Override
	public SMSOptionDAO getSmsOptionDAO() {
		if (this.smsOptionDAO == null) {
			this.smsOptionDAO = new SMSOptionDAOImpl(this.database);
		}
		return this.smsOptionDAO;
	}

	@Override
	public BackupContractDAO getBackupContractDAO() {
		if (this.backupContractDAO == null) {
			// Backup contracts get their own DAO, separate from the DMS, IT and CDS contract DAOs.
			this.backupContractDAO = new BackupContractDAOImpl(this.database);
		}
		return this.backupContractDAO;
	}

	@Override
	public HelpdeskLogDAO getHelpdeskLogDAO() {
		if (this.helpdeskLogDAO == null) {
			// The helpdesk log DAO is built the same way and is unrelated to the helpdesk_history
			// rows that Database writes itself.
			this.helpdeskLogDAO = new HelpdeskLogDAOImpl(this.database);
		}
		return this.helpdeskLogDAO;
	}

	@Override
	public GenericIdNameDAO<CustomerType> getCustomerTypeDAO() {
		if (this.customerTypeDAO == null) {
			// Customer types are read from the customer_type table in the renvofen database.
			this.customerTypeDAO = new GenericIdNameDAOImpl<>(this.database, CustomerType.class, 
					DatabaseConnection.getDatabaseName(DBName.renvofen), "customer_type");
		}
		return this.customerTypeDAO;
	}

	@Override
	public BillBoardDAO getBillBoardDAO() {
		if (this.billBoardDAO == null) {
			this.billBoardDAO = new BillBoardDAOImpl(this.database);
		}
		return this.billBoardDAO;
	}

	@Override
	public UserDAO getUserDAO() {
		if (this.userDAO == null) {
			// Code that reaches user data through this factory always gets this single instance.
			this.userDAO = new UserDAOImpl(this.database);
		}
		return this.userDAO;
	}

	@Override
	public PasswordDAO getPasswordDAO() {
		if (this.passwordDAO == null) {
			// Built from the Database alone, like the user DAO above, with no link between the
			// two.
			this.passwordDAO = new PasswordDAOImpl(this.database);
		}
		return this.passwordDAO;
	}

	@Override
	public GenericIdNameDAO<FinancialAccountingSoftware> getFinancialAccountingSoftwareDAO() {
		if (this.financialAccountingSoftwareDAO == null) {
			// Financial accounting software is a generic id/name table named
			// financial_accounting_software in renvofen.
			this.financialAccountingSoftwareDAO = new GenericIdNameDAOImpl<>(this.database, FinancialAccountingSoftware.class, 
					DatabaseConnection.getDatabaseName(DBName.renvofen), "financial_accounting_software");
		}
		return this.financialAccountingSoftwareDAO;
	}

	@Override
	public WorkingAreaDAO getWorkingAreaDAO() {
		if(this.workingAreaDAO == null) {
			// From here on the getters follow the same null check, create and return pattern.
			this.workingAreaDAO = new WorkingAreaDAOImpl(this.database);
		}
		return this.workingAreaDAO;
	}

	@Override
	public ProviderDAO getProviderDAO() {
		if(this.providerDAO == null) {
			this.providerDAO = new ProviderDAOImpl(this.database);
		}
		return this.providerDAO;
	}

	@Override
	public ProviderContactDAO getProviderContactDAO() {
		if(this.providerContactDAO == null) {
			this.providerContactDAO = new ProviderContactDAOImpl(this.database);
		}
		return this.providerContactDAO;
	}

	@Override
	public GeneralActivityDAO getGeneralActivityDAO() {
		if(this.generalActivityDAO == null) {
			this.generalActivityDAO = new GeneralActivityDAOImpl(this.database);
		}
		return this.generalActivityDAO;
	}

	@Override
	public GenericIdNameDAO<Module> getModuleDAO() {
		if(this.moduleDAO == null) {
			// Modules and interface types are plain id/name tables in renvofen, named module and
			// interface_type.
			this.moduleDAO = new GenericIdNameDAOImpl<>(this.database, Module.class, 
					DatabaseConnection.getDatabaseName(DBName.renvofen), "module");
		}
		return this.moduleDAO;
	}

	@Override
	public GenericIdNameDAO<InterfaceType> getInterfaceTypeDAO() {
		if(this.interfaceTypeDAO == null) {
			this.interfaceTypeDAO = new GenericIdNameDAOImpl<>(this.database, InterfaceType.class, 
					DatabaseConnection.getDatabaseName(DBName.renvofen), "interface_type");
		}
		return this.interfaceTypeDAO;
	}

	@Override
	public GenericIdNameDAO<ForeignDMS> getForeignDMSDAO() {
		if(this.foreignDMSDAO == null) {
			// Foreign DMS entries are read from staticdata_foreign_dms and, like manufacturers,
			// pass true as the last argument.
			this.foreignDMSDAO = new GenericIdNameDAOImpl<>(this.database, ForeignDMS.class, 
					DatabaseConnection.getDatabaseName(DBName.renvofen), "staticdata_foreign_dms", true);
		}
		return this.foreignDMSDAO;
	}

	@Override
	public GenericIdNameDAO<ProspectStatus> getProspectStatusDAO() {
		if(this.prospectStatusDAO == null) {
			// Prospect states are read from staticdata_prospect_status without the extra flag.
			this.prospectStatusDAO = new GenericIdNameDAOImpl<>(this.database, ProspectStatus.class, 
					DatabaseConnection.getDatabaseName(DBName.renvofen), "staticdata_prospect_status");
		}
		return this.prospectStatusDAO;
	}

	@Override
	public DMSMonitoringStatusDAO getDMSMonitoringStatusDAO() {
		if(this.dmsMonitoringStatusDAO == null) {
			// DMS monitoring status uses its own implementation class instead of the generic one.
			this.dmsMonitoringStatusDAO = new DMSMonitoringStatusDAOImpl(this.database);
		}
		return this.dmsMonitoringStatusDAO;
	}

	@Override
	public ITContractDAO getITContractDAO() {
		if(this.itContractDAO == null) {
			// IT contracts and the CDS contracts below each get a dedicated DAO.
			this.itContractDAO = new ITContractDAOImpl(this.database);
		}
		return this.itContractDAO;
	}

	@Override
	public CDSContractDAO getCDSContractDAO() {
		if(this.cdsContractDAO == null) {
			this.cdsContractDAO = new CDSContractDAOImpl(this.database);
		}
		return this.cdsContractDAO;
	}

	@Override
	public CustomerDSEDAO getCustomerDSEDAO() {
		// The field holds the implementation type, but the getter returns it through the
		// CustomerDSEDAO interface.
		if(this.customerDSEDAOImpl == null) {
			this.customerDSEDAOImpl = new CustomerDSEDAOImpl(this.database);
		}
		return this.customerDSEDAOImpl;
	}

	@Override
	public CentralServerMonitoringDao getCentralServerMonitoringDao() {
		if(this.centralServerMonitoringDao == null) {
			// The getter and interface are spelled with "Dao" in this casing, and the name must
			// match DAOFactory exactly for @Override to compile.
			this.centralServerMonitoringDao = new CentralServerMonitoringDaoImpl(this.database);
		}
		return this.centralServerMonitoringDao;
	}

	@Override
	public DMSEscalationCustomerDAO getDMSEscalationCustomerDAO() {
		if(this.dmsEscalationCustomerDAO == null) {
			// Adding another DAO means adding a field, a getter like this one and the matching
			// DAOFactory method that @Override requires.
			this.dmsEscalationCustomerDAO = new DMSEscalationCustomerDAOImpl(this.database);
		}
		return this.dmsEscalationCustomerDAO;
	}

}
