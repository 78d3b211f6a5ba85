/*
 * Single entry point from which callers obtain every data access object, with one accessor per
 * entity kind, so code depends on this interface rather than on concrete implementations. Simple
 * lookup tables such as manufacturers, ticket states, queues, customer types and modules share the
 * generic GenericIdNameDAO, typed by their entity class, while richer entities each have a
 * dedicated DAO type.
 */
package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.entity.staticdata.CustomerType;
import de.renvofen.helpdesk.shared.entity.staticdata.FinancialAccountingSoftware;
import de.renvofen.helpdesk.shared.entity.staticdata.ForeignDMS;
import de.renvofen.helpdesk.shared.entity.staticdata.InterfaceType;
import de.renvofen.helpdesk.shared.entity.staticdata.Manufacturer;
import de.renvofen.helpdesk.shared.entity.staticdata.OTRSQueue;
import de.renvofen.helpdesk.shared.entity.staticdata.ProspectStatus;
import de.renvofen.helpdesk.shared.entity.staticdata.TicketState;

public interface DAOFactory {

    GenericIdNameDAO<Manufacturer> getManufacturerDAO();

    GenericIdNameDAO<TicketState> getTicketStateDAO();

    GenericIdNameDAO<OTRSQueue> getOTRSQueueDAO();

    MantisBugDAO getMantisBugDAO();

    TicketDAO getTicketDAO();

    PhoneActivityDAO getPhoneActivityDAO();

    DMSContractDAO getDMSContractDAO();

    CustomerDAO getCustomerDAO();

    InterfaceDAO getInterfaceDAO();

    CustomerUserDAO getCustomerUserDAO();

    SalutationDAO getSalutationDAO();

    SalutationLetterDAO getSalutationLetterDAO();

    SMSOptionDAO getSmsOptionDAO();

    BackupContractDAO getBackupContractDAO();

    HelpdeskLogDAO getHelpdeskLogDAO();

    GenericIdNameDAO<CustomerType> getCustomerTypeDAO();

    BillBoardDAO getBillBoardDAO();

    UserDAO getUserDAO();

    PasswordDAO getPasswordDAO();

    GenericIdNameDAO<FinancialAccountingSoftware> getFinancialAccountingSoftwareDAO();

    WorkingAreaDAO getWorkingAreaDAO();

    ProviderDAO getProviderDAO();

    ProviderContactDAO getProviderContactDAO();

    GeneralActivityDAO getGeneralActivityDAO();

    /**
     * Module carries its full package name because it is not imported here; a bare Module in this
     * file would not name the staticdata type.
     */
    GenericIdNameDAO<de.renvofen.helpdesk.shared.entity.staticdata.Module> getModuleDAO();

    GenericIdNameDAO<InterfaceType> getInterfaceTypeDAO();

    GenericIdNameDAO<ForeignDMS> getForeignDMSDAO();

    GenericIdNameDAO<ProspectStatus> getProspectStatusDAO();

    DMSMonitoringStatusDAO getDMSMonitoringStatusDAO();

    ITContractDAO getITContractDAO();

    CDSContractDAO getCDSContractDAO();

    CustomerDSEDAO getCustomerDSEDAO();

    /**
     * Gives access to the paged per-customer status-log queries.
     */
    CentralServerMonitoringDao getCentralServerMonitoringDao();

    /**
     * Gives access to a customer's escalation entry and the related version lookup.
     */
    DMSEscalationCustomerDAO getDMSEscalationCustomerDAO();
}
