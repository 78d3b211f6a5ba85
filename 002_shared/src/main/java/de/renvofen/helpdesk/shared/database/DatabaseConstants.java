/*
 * Named string constants for the schema and table names used in SQL, most of them tagged with a
 * DatabaseReferenceField annotation that records a kind and a name. The two int constants supply
 * that kind, database or table. DatabaseConnection implements this interface, so its code can use
 * the constants without qualification. The values are fixed strings: unlike
 * DatabaseConnection.getDatabaseName, nothing here depends on the test or dev flags.
 */
package de.renvofen.helpdesk.shared.database;

public interface DatabaseConstants {
	/**
	 * These are used as the annotation's type value: DATABASE marks the four schema constants in
	 * the first group, and TABLE marks the table constants after them.
	 */
	final static public int DATABASE = 1;
	final static public int TABLE = 2;
	
	//<editor-fold defaultstate="collapsed" desc="Datenbanken">
	@DatabaseReferenceField(type = DATABASE, name = "otrs")
	final static public String dbOtrs = "otrs";
	@DatabaseReferenceField(type = DATABASE, name = "mantis")
	final static public String dbMantis = "mantis";
	/**
	 * dbRenvofen stays renvofen in every environment, while getDatabaseName(DBName.renvofen)
	 * switches to renvofen_test or renvofen_dev when the flags are set; dbCPS likewise stays
	 * cps_support.
	 */
	@DatabaseReferenceField(type = DATABASE, name = "renvofen")
	final static public String dbRenvofen = "renvofen";
	@DatabaseReferenceField(type = DATABASE, name = "cps_support")
	final static public String dbCPS = "cps_support";
	//</editor-fold>
	@DatabaseReferenceField(type = TABLE, name = "address")
	final static public String tableAddress = "address";
	/**
	 * In the table group the annotation's name often equals the string value, but the two are
	 * written separately and do not always match, so changing one leaves the other as it is.
	 */
	@DatabaseReferenceField(type = TABLE, name = "customer")
	final static public String tableCustomer = "customer";
	@DatabaseReferenceField(type = TABLE, name = "customer_prospect_data")
	final static public String tableCustomerProspectData = "customer_prospect_data";
	@DatabaseReferenceField(type = TABLE, name = "customer_user")
	final static public String tableCustomerUser = "customer_user";
	@DatabaseReferenceField(type = TABLE, name = "dms_contract")
	final static public String tableDMSContract = "dms_contract";
	@DatabaseReferenceField(type = TABLE, name = "ms_contract_module")
	final static public String tableDMSContractModule = "dms_contract_module";
	/**
	 * An example of a differing pair: the annotation names sms_options while the table string is
	 * module_sms_options; module_sms below follows the same pattern.
	 */
	@DatabaseReferenceField(type = TABLE, name = "sms_options")
	final static public String tableSmsOptions = "module_sms_options";
	@DatabaseReferenceField(type = TABLE, name = "sms")
	final static public String tableSms = "module_sms";
	@DatabaseReferenceField(type = TABLE, name = "backup_contract")
	final static public String tableBackupContract = "module_backup_contract";
	@DatabaseReferenceField(type = TABLE, name = "backup_device")
	final static public String tableBackupDevice = "module_backup_device";
	@DatabaseReferenceField(type = TABLE, name = "activity_phone")
	final static public String tableActivityPhone = "activity_phone";
	@DatabaseReferenceField(type = TABLE, name = "activity_general")
	final static public String tableActivityGeneral = "activity_general";
	@DatabaseReferenceField(type = TABLE, name = "customer_type")
	final static public String tableCustomerType = "customer_type";
	@DatabaseReferenceField(type = TABLE, name = "salutation")
	final static public String tableSalutation = "salutation";
	/**
	 * Here the annotation name is written in camel case, salutationLetter, while the value uses an
	 * underscore, salutation_letter.
	 */
	@DatabaseReferenceField(type = TABLE, name = "salutationLetter")
	final static public String tableSalutationLetter = "salutation_letter";
	@DatabaseReferenceField(type = TABLE, name = "customer_manufacturer")
	final static public String tableCustomerManufacturer = "customer_manufacturer";
	@DatabaseReferenceField(type = TABLE, name = "manufacturer")
	final static public String tableManufacturer = "manufacturer";
	/**
	 * The bill board tables carry a helpdesk_ prefix in the value but not in the annotation name,
	 * both here and for the seen-flag table below.
	 */
	@DatabaseReferenceField(type = TABLE, name = "bill_board")
	final static public String tableBillBoard = "helpdesk_bill_board";
	@DatabaseReferenceField(type = TABLE, name = "helpdesk_log")
	final static public String tableHelpdeskLog = "helpdesk_log";
	@DatabaseReferenceField(type = TABLE, name = "users")
	final static public String tableUsers = "users";
	@DatabaseReferenceField(type = TABLE, name = "bill_board_seenflag")
	final static public String tableBillBoardSeenflag = "helpdesk_bill_board_seenflag";
	@DatabaseReferenceField(type = TABLE, name = "password_tresor")
	final static public String tablePasswordTresor = "password_tresor";
	@DatabaseReferenceField(type = TABLE, name = "password_group")
	final static public String tablePasswordGroup = "password_group";
	@DatabaseReferenceField(type = TABLE, name = "password_entry")
	final static public String tablePasswordEntry = "password_entry";
	@DatabaseReferenceField(type = TABLE, name = "dmsserver_status_core")
	final static public String tableDMSServerStatusCore = "dmsserver_status_core";
	@DatabaseReferenceField(type = TABLE, name = "dmsserver_status_dms")
	final static public String tableDMSServerStatusDMS = "dmsserver_status_dms";
	@DatabaseReferenceField(type = TABLE, name = "dmsserver_status_history")
	final static public String tableDMSServerStatusHistory = "dmsserver_status_history";
	@DatabaseReferenceField(type = TABLE, name = "dmsserver_status_log")
	final static public String tableDMSServerStatusLog = "dmsserver_status_log";
	@DatabaseReferenceField(type = TABLE, name = "dmsserver_status_nachtroutine")
	final static public String tableDMSServerStatusNachtroutine = "dmsserver_status_nachtroutine";
	@DatabaseReferenceField(type = TABLE, name = "financial_accounting_software")
	final static public String tableFinancialAccountingSoftware = "financial_accounting_software";
	@DatabaseReferenceField(type = TABLE, name = "master_working_area")
	final static public String tableMasterWorkingArea = "master_working_area";
	@DatabaseReferenceField(type = TABLE, name = "provider")
	final static public String tableProvider = "provider";
	@DatabaseReferenceField(type = TABLE, name = "provider_contact")
	final static public String tableProviderContact = "provider_contact";
	@DatabaseReferenceField(type = TABLE, name = "module")
	final static public String tableModule = "module";
	@DatabaseReferenceField(type = TABLE, name = "interface_type")
	final static public String tableInterfaceType = "interface_type";
	/**
	 * The annotation names foreign_dms and prospect_status map to values that carry a staticdata_
	 * prefix.
	 */
	@DatabaseReferenceField(type = TABLE, name = "foreign_dms")
	final static public String tableForeignDMS = "staticdata_foreign_dms";
	@DatabaseReferenceField(type = TABLE, name = "prospect_status")
	final static public String tableProspectStatus = "staticdata_prospect_status";
	@DatabaseReferenceField(type = TABLE, name = "it_contract")
	final static public String tableITContract = "it_contract";
	@DatabaseReferenceField(type = TABLE, name = "cds_contract")
	final static public String tableCDSContract = "cds_contract";
	@DatabaseReferenceField(type = TABLE, name = "customer_dse")
	final static public String tableCustomerDSE = "customer_dse";
	@DatabaseReferenceField(type = TABLE, name = "customer_manufacturer_ford_certificate")
	final static public String tableCustomerManufacturerFordCertificate = "customer_manufacturer_ford_certificate";
	@DatabaseReferenceField(type = TABLE, name = "file_data")
	final static public String tableFileData = "file_data";
	/**
	 * DatabaseConnection.deleteFile writes file_header as a literal in its SQL rather than using
	 * this constant, so renaming the value here would not reach that statement.
	 */
	@DatabaseReferenceField(type = TABLE, name = "file_header")
	final static public String tableFileHeader = "file_header";
	@DatabaseReferenceField(type = TABLE, name = "central_server_log")
	final static public String tableCentralServerLog = "central_server_log";
	/**
	 * tableTicketState and tableQueue carry no DatabaseReferenceField annotation, unlike the
	 * fields around them.
	 */
	final static public String tableTicketState = "ticket_state";
	final static public String tableQueue = "queue";
	@DatabaseReferenceField(type = TABLE, name = "dmsupdate_escalation_customer")
	final static public String tableDmsUpdateEscalationCustomer = "dmsupdate_escalation_customer";
}
