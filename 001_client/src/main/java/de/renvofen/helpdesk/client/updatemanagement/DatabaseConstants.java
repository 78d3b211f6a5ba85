/*
 * Holds database names and table names as string constants, so code can refer to one identifier
 * instead of repeating a literal. A class that implements the interface can use the names
 * unqualified. Being compile-time constants, they are inlined into the classes that read them, so
 * those classes must be recompiled when a value here changes.
 */
package de.renvofen.helpdesk.client.updatemanagement;

public interface DatabaseConstants {
	/**
	 * Each database name comes as a normal and a test variant: dbCPS pairs with dbCPSTest and
	 * dbRenvofen with dbTest, the test names adding a _test suffix.
	 */
	public static final String dbCPS = "cps_support";
	public static final String dbCPSTest = "cps_support_test";
	public static final String dbRenvofen = "renvofen";
	public static final String dbTest = "renvofen_test";
	public static final String tableAddress = "address";
	public static final String tableCustomer = "customer";
	public static final String tableCustomerUser = "customer_user";
	public static final String tableDMSContract = "dms_contract";
	public static final String tableSmsOptions = "module_sms_options";
	public static final String tableSms = "module_sms";
	public static final String tableProperty = "property";
	public static final String tableBackupContract = "module_backup_contract";
	public static final String tableBackupDevice = "module_backup_device";
	public static final String tableEcarUser = "module_ecar_user";
	public static final String tableTaskPhone = "task_phone";
	public static final String tableCustomerType = "customer_type";
	public static final String tableSalutation = "salutation";
	public static final String tableCustomerManufacturer = "customer_manufacturer";
	public static final String tableManufacturer = "manufacturer";
	public static final String tableBillBoard = "helpdesk_bill_board";
	public static final String tableHelpdeskLog = "helpdesk_log";
	public static final String tableUsers = "users";
	public static final String tableStatisticsClient = "statistics_client";
	public static final String tableStatisticsClientData = "statistics_client_programmdata";
	public static final String tableLog = "log";
	public static final String tableExecutionScript = "execution_script";
	public static final String tableExecutionScriptCustomer = "execution_script_customer";
	public static final String tableDmsupdate = "dmsupdate";
	public static final String tableDmsupdateChannel = "dmsupdate_channel";
	/**
	 * Unlike every other table name here this one is camel case, which matters wherever the
	 * database compares table names case-sensitively.
	 */
	public static final String tableRemoteFile = "remoteFile";
	public static final String tableCentralLog = "central_server_log";
}
