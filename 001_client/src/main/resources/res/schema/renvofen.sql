-- Schema of the helpdesk's own database "renvofen" (also loaded into renvofen_test and
-- renvofen_dev, which DatabaseConnection.getDatabaseName picks under --testEnvironment and
-- --devEnvironment). Table names are not qualified: the loader selects the target database.
-- Only the tables and columns the code reads or writes, with the static rows a job needs.
-- Every statement can run again on an existing database without harm.

-- ------------------------------------------------------------------------------------------
-- Addresses (shared by customers, customer users, providers and provider contacts)
-- ------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS address (
	id INT NOT NULL AUTO_INCREMENT,
	salutation_id INT NOT NULL,
	title VARCHAR(100) NULL,
	name1 VARCHAR(255) NULL,
	name2 VARCHAR(255) NULL,
	name3 VARCHAR(255) NULL,
	salutation_letter_id INT NOT NULL,
	salutation_letter_name VARCHAR(255) NULL,
	street VARCHAR(255) NULL,
	zip VARCHAR(20) NULL,
	city VARCHAR(255) NULL,
	country VARCHAR(100) NULL,
	phone_fixed_work VARCHAR(50) NULL,
	phone_fixed_private VARCHAR(50) NULL,
	phone_mobile_work VARCHAR(50) NULL,
	phone_mobile_private VARCHAR(50) NULL,
	phone_fax_work VARCHAR(50) NULL,
	phone_fax_private VARCHAR(50) NULL,
	email VARCHAR(255) NULL,
	website VARCHAR(255) NULL,
	notes TEXT NULL,
	PRIMARY KEY (id),
	KEY idx_address_name1 (name1),
	KEY idx_address_name2 (name2)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ------------------------------------------------------------------------------------------
-- Static lists read by GenericIdNameDAOImpl ("select id, name FROM <db>.<table>")
-- ------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS salutation (
	id INT NOT NULL AUTO_INCREMENT,
	name VARCHAR(100) NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- SalutationDAOImpl needs 'Herr', 'Frau' and 'Ohne' (neutral); CustomerUserDAOImpl treats id 1
-- as the salutation without a name.
INSERT IGNORE INTO salutation (id, name) VALUES
	(1, 'Ohne'),
	(2, 'Herr'),
	(3, 'Frau');

CREATE TABLE IF NOT EXISTS salutation_letter (
	id INT NOT NULL AUTO_INCREMENT,
	name VARCHAR(100) NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- SalutationLetterDAOImpl needs these three names.
INSERT IGNORE INTO salutation_letter (id, name) VALUES
	(1, 'Sehr geehrte Damen und Herren'),
	(2, 'Sehr geehrter Herr'),
	(3, 'Sehr geehrte Frau');

CREATE TABLE IF NOT EXISTS customer_type (
	id INT NOT NULL AUTO_INCREMENT,
	name VARCHAR(100) NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- CustomerFrame takes the second row of the list (index 1) as the prospect ("Interessent").
INSERT IGNORE INTO customer_type (id, name) VALUES
	(1, 'Kunde'),
	(2, 'Interessent');

CREATE TABLE IF NOT EXISTS manufacturer (
	id INT NOT NULL AUTO_INCREMENT,
	name VARCHAR(100) NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- CustomerFrame enables "Ford" for 12 (CertificatePane reads the Ford dealer number of 12),
-- "JLR" for 17 and 22 and "Stellantis CORS-Keys" for 6, 33 and 34.
INSERT IGNORE INTO manufacturer (id, name) VALUES
	(6, 'Peugeot'),
	(12, 'Ford'),
	(17, 'Jaguar'),
	(22, 'Land Rover'),
	(33, 'Citroën'),
	(34, 'Opel');

CREATE TABLE IF NOT EXISTS financial_accounting_software (
	id INT NOT NULL AUTO_INCREMENT,
	name VARCHAR(100) NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Id 0 stands for "<unbekannt>" in the client and is not a row.
INSERT IGNORE INTO financial_accounting_software (id, name) VALUES
	(1, 'Integrierte Finanzbuchhaltung'),
	(2, 'Externe Finanzbuchhaltung'),
	(3, 'Sonstige');

CREATE TABLE IF NOT EXISTS module (
	id INT NOT NULL AUTO_INCREMENT,
	name VARCHAR(100) NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

INSERT IGNORE INTO module (id, name) VALUES
	(1, 'SMS'),
	(2, 'Online-Backup'),
	(3, 'Archiv');

CREATE TABLE IF NOT EXISTS interface_type (
	id INT NOT NULL AUTO_INCREMENT,
	name VARCHAR(100) NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

INSERT IGNORE INTO interface_type (id, name) VALUES
	(1, 'Import'),
	(2, 'Export'),
	(3, 'Import/Export');

CREATE TABLE IF NOT EXISTS staticdata_foreign_dms (
	id INT NOT NULL AUTO_INCREMENT,
	name VARCHAR(100) NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Id 0 stands for "<unbekannt>" in the client and is not a row.
INSERT IGNORE INTO staticdata_foreign_dms (id, name) VALUES
	(1, 'Kein DMS'),
	(2, 'Eigenentwicklung'),
	(3, 'Sonstiges DMS');

CREATE TABLE IF NOT EXISTS staticdata_prospect_status (
	id INT NOT NULL AUTO_INCREMENT,
	name VARCHAR(100) NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

INSERT IGNORE INTO staticdata_prospect_status (id, name) VALUES
	(1, 'Neu'),
	(2, 'In Kontakt'),
	(3, 'Angebot erstellt'),
	(4, 'Kein Interesse');

-- Working areas of customer users; a user's working_area_bitmask is the OR of the bitmasks.
CREATE TABLE IF NOT EXISTS master_working_area (
	id INT NOT NULL AUTO_INCREMENT,
	name VARCHAR(100) NOT NULL,
	bitmask INT NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- One bit each: an area counts as selected when (bitmask & mask) = bitmask.
INSERT IGNORE INTO master_working_area (id, name, bitmask) VALUES
	(1, 'Geschäftsleitung', 1),
	(2, 'Verkauf', 2),
	(3, 'Service', 4),
	(4, 'Teile', 8),
	(5, 'Buchhaltung', 16);

-- ------------------------------------------------------------------------------------------
-- Helpdesk staff (UserDAOImpl); otrs_id is the agent's id in otrs.users
-- ------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS users (
	id INT NOT NULL AUTO_INCREMENT,
	login VARCHAR(100) NOT NULL,
	title VARCHAR(100) NULL,
	first_name VARCHAR(100) NULL,
	last_name VARCHAR(100) NULL,
	otrs_id INT NULL,
	admin BOOLEAN NOT NULL DEFAULT 0,
	kundentresor_lesezugriff BOOLEAN NOT NULL DEFAULT 0,
	kundentresor_schreibzugriff BOOLEAN NOT NULL DEFAULT 0,
	interface_data_add BOOLEAN NOT NULL DEFAULT 0,
	interface_data_change BOOLEAN NOT NULL DEFAULT 0,
	interface_documentation_change BOOLEAN NOT NULL DEFAULT 0,
	zugriff_dms_vertraege BOOLEAN NOT NULL DEFAULT 0,
	zugriff_cds_vertraege BOOLEAN NOT NULL DEFAULT 0,
	zugriff_online_backup_vertraege BOOLEAN NOT NULL DEFAULT 0,
	zugriff_it_vertraege BOOLEAN NOT NULL DEFAULT 0,
	zugriff_sms_vertraege BOOLEAN NOT NULL DEFAULT 0,
	zugriff_datenschutzeinstellung BOOLEAN NOT NULL DEFAULT 0,
	PRIMARY KEY (id),
	UNIQUE KEY uq_users_login (login)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ------------------------------------------------------------------------------------------
-- Customers
-- ------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS customer (
	id INT NOT NULL AUTO_INCREMENT,
	number VARCHAR(20) NOT NULL,
	headquarter_customer_number VARCHAR(20) NULL,
	it_location_customer_number VARCHAR(20) NULL,
	customer_type_id INT NOT NULL,
	address_id INT NOT NULL,
	characteristic_id INT NOT NULL,
	iban VARCHAR(34) NULL,
	bic VARCHAR(11) NULL,
	bank VARCHAR(255) NULL,
	newsletter BOOLEAN NOT NULL DEFAULT 0,
	newsletter_email VARCHAR(255) NULL,
	invoice_email VARCHAR(255) NULL,
	comments TEXT NULL,
	valid_id INT NOT NULL DEFAULT 1,
	create_time DATETIME NOT NULL,
	create_by INT NOT NULL,
	change_time DATETIME NOT NULL,
	change_by INT NOT NULL,
	PRIMARY KEY (id),
	UNIQUE KEY uq_customer_number (number),
	KEY idx_customer_headquarter (headquarter_customer_number),
	KEY idx_customer_it_location (it_location_customer_number),
	KEY idx_customer_address (address_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS customer_prospect_data (
	id INT NOT NULL AUTO_INCREMENT,
	customer_id INT NOT NULL,
	prospect_status_id INT NOT NULL,
	foreign_dms_id INT NULL,
	workplace_count INT NOT NULL DEFAULT 0,
	sales_user_id INT NULL,
	PRIMARY KEY (id),
	UNIQUE KEY uq_customer_prospect_data_customer (customer_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS customer_manufacturer (
	customer_number VARCHAR(20) NOT NULL,
	manufacturer_id INT NOT NULL,
	dealer_number VARCHAR(50) NULL,
	dealer BOOLEAN NULL,
	PRIMARY KEY (customer_number, manufacturer_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- otrs_id is the id of the mirrored row in otrs.customer_user (NULL until it exists).
CREATE TABLE IF NOT EXISTS customer_user (
	id INT NOT NULL AUTO_INCREMENT,
	address_id INT NOT NULL,
	otrs_id INT NULL,
	customer_number VARCHAR(20) NOT NULL,
	comments TEXT NULL,
	working_area_bitmask INT NOT NULL DEFAULT 0,
	newsletter BOOLEAN NOT NULL DEFAULT 0,
	valid_id INT NOT NULL DEFAULT 1,
	create_time DATETIME NOT NULL,
	create_by INT NOT NULL,
	change_time DATETIME NOT NULL,
	change_by INT NOT NULL,
	PRIMARY KEY (id),
	KEY idx_customer_user_customer (customer_number),
	KEY idx_customer_user_address (address_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Key/value settings per customer, company and interface (JLRPane, StellantisServiceBoxPane).
CREATE TABLE IF NOT EXISTS customer_property (
	id INT NOT NULL AUTO_INCREMENT,
	customer_id INT NOT NULL,
	interface_id INT NOT NULL,
	company_code INT NOT NULL,
	property_key VARCHAR(100) NOT NULL,
	property_value VARCHAR(255) NULL,
	property_type VARCHAR(50) NOT NULL,
	valid_id INT NOT NULL DEFAULT 1,
	lastchange DATETIME NOT NULL,
	PRIMARY KEY (id),
	UNIQUE KEY uq_customer_property (customer_id, interface_id, property_key, property_type, company_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ------------------------------------------------------------------------------------------
-- Contracts
-- ------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS dms_contract (
	customer_number VARCHAR(20) NOT NULL,
	dms_contract_type_id INT NOT NULL,
	flag_view_only BOOLEAN NOT NULL DEFAULT 0,
	dms_type INT NOT NULL,
	licensepool_customer_number VARCHAR(20) NULL,
	workplace_count INT NOT NULL DEFAULT 0,
	monthly_fee DECIMAL(12,2) NULL,
	financial_accounting_software_id INT NULL,
	financial_accounting_external BOOLEAN NOT NULL DEFAULT 0,
	service_tv_device_count INT NULL,
	service_tv_monthly_fee DECIMAL(12,2) NULL,
	contract_date DATE NULL,
	cancelation_date DATE NULL,
	host_id VARCHAR(255) NULL,
	allow_new_host_id BOOLEAN NOT NULL DEFAULT 0,
	last_host_id_change DATETIME NULL,
	api_password VARCHAR(255) NULL,
	api_password_pending VARCHAR(255) NULL,
	last_api_password_change DATETIME NULL,
	license_version INT NOT NULL DEFAULT 0,
	license_key TEXT NULL,
	last_license_download DATETIME NULL,
	create_time DATETIME NOT NULL,
	create_by INT NOT NULL,
	change_time DATETIME NOT NULL,
	change_by INT NOT NULL,
	PRIMARY KEY (customer_number),
	KEY idx_dms_contract_licensepool (licensepool_customer_number)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dms_contract_module (
	customer_number VARCHAR(20) NOT NULL,
	module_id INT NOT NULL,
	PRIMARY KEY (customer_number, module_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS it_contract (
	id INT NOT NULL AUTO_INCREMENT,
	customer_id INT NOT NULL,
	server_count INT NOT NULL DEFAULT 0,
	workplace_count INT NOT NULL DEFAULT 0,
	contract_date DATE NOT NULL,
	monthly_fee DECIMAL(12,2) NOT NULL,
	create_time DATETIME NOT NULL,
	create_by INT NOT NULL,
	change_time DATETIME NOT NULL,
	change_by INT NOT NULL,
	PRIMARY KEY (id),
	UNIQUE KEY uq_it_contract_customer (customer_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS cds_contract (
	id INT NOT NULL AUTO_INCREMENT,
	customer_id INT NOT NULL,
	has_contract BOOLEAN NOT NULL DEFAULT 0,
	foreign_provider VARCHAR(255) NULL,
	contract_date DATE NULL,
	monthly_fee DECIMAL(12,2) NULL,
	create_time DATETIME NOT NULL,
	create_by INT NOT NULL,
	change_time DATETIME NOT NULL,
	change_by INT NOT NULL,
	PRIMARY KEY (id),
	UNIQUE KEY uq_cds_contract_customer (customer_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Data protection agreement (Datenschutzerklaerung) of a customer.
CREATE TABLE IF NOT EXISTS customer_dse (
	id INT NOT NULL AUTO_INCREMENT,
	customer_id INT NOT NULL,
	fernwartung_teamviewer BOOLEAN NOT NULL DEFAULT 0,
	fernwartung_rdp BOOLEAN NOT NULL DEFAULT 0,
	fernwartung_temporaer BOOLEAN NOT NULL DEFAULT 0,
	fernwartung_permanent BOOLEAN NOT NULL DEFAULT 0,
	online_datensicherung BOOLEAN NOT NULL DEFAULT 0,
	sms_versand BOOLEAN NOT NULL DEFAULT 0,
	dse_date DATE NOT NULL,
	create_time DATETIME NOT NULL,
	create_by INT NOT NULL,
	change_time DATETIME NOT NULL,
	change_by INT NOT NULL,
	PRIMARY KEY (id),
	UNIQUE KEY uq_customer_dse_customer (customer_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- SMS module: options per customer and company, and the sent messages.
CREATE TABLE IF NOT EXISTS module_sms_options (
	customer_number VARCHAR(20) NOT NULL,
	company_number INT NOT NULL,
	sender VARCHAR(50) NOT NULL,
	max_sms_per_month INT NOT NULL DEFAULT 0,
	change_time DATETIME NOT NULL,
	change_by INT NOT NULL,
	PRIMARY KEY (customer_number, company_number)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS module_sms (
	id INT NOT NULL AUTO_INCREMENT,
	customer_number VARCHAR(20) NOT NULL,
	sms_count INT NOT NULL DEFAULT 1,
	test BOOLEAN NOT NULL DEFAULT 0,
	time DATETIME NOT NULL,
	PRIMARY KEY (id),
	KEY idx_module_sms_customer_time (customer_number, time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Online backup. contract_type is written as BackupContractType.toSqlIndex() (1, 2) and read
-- back by name: an ENUM stores the index and returns the name.
CREATE TABLE IF NOT EXISTS module_backup_contract (
	id INT NOT NULL AUTO_INCREMENT,
	customer_number VARCHAR(20) NOT NULL,
	contract_type ENUM('DMS', 'SERVER') NOT NULL,
	partner_id INT NULL,
	contract_volume BIGINT NOT NULL DEFAULT 0,
	monthly_fee DECIMAL(12,2) NOT NULL,
	change_time DATETIME NOT NULL,
	change_by INT NOT NULL,
	PRIMARY KEY (id),
	UNIQUE KEY uq_module_backup_contract (customer_number, contract_type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS module_backup_device (
	id INT NOT NULL AUTO_INCREMENT,
	customer_number VARCHAR(20) NOT NULL,
	device_id BIGINT NULL,
	device_name VARCHAR(255) NOT NULL,
	contract_type ENUM('DMS', 'SERVER') NOT NULL,
	backup_timeline TEXT NULL,
	contract_bytes BIGINT NULL,
	used_bytes BIGINT NULL,
	last_complete_session DATETIME NOT NULL,
	change_time DATETIME NOT NULL,
	deletion BOOLEAN NOT NULL DEFAULT 0,
	deletion_by INT NULL,
	PRIMARY KEY (id),
	KEY idx_module_backup_device_customer (customer_number)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Ford certificate files of a customer (ids point to file_header).
CREATE TABLE IF NOT EXISTS customer_manufacturer_ford_certificate (
	id INT NOT NULL AUTO_INCREMENT,
	customer_id INT NOT NULL,
	key_pem_file_id INT NULL,
	key_pkcs8_file_id INT NULL,
	certificate_pkcs7_file_id INT NULL,
	certificate_pkcs12_file_id INT NULL,
	dcf_document_file_id INT NULL,
	certificate_valid_until DATETIME NULL,
	certificate_serial VARCHAR(100) NULL,
	change_time DATETIME NULL,
	change_by INT NULL,
	PRIMARY KEY (id),
	UNIQUE KEY uq_ford_certificate_customer (customer_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Server relocation (RelocationDBHelper, CustomerRelocatePane).
CREATE TABLE IF NOT EXISTS customer_relocation_process (
	relocation_id VARCHAR(64) NOT NULL,
	customer_id INT NOT NULL,
	old_host_id VARCHAR(255) NULL,
	old_host_name VARCHAR(255) NULL,
	passphrase VARCHAR(255) NOT NULL,
	user_id INT NOT NULL,
	state VARCHAR(20) NOT NULL DEFAULT 'CREATED',
	create_ts DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
	PRIMARY KEY (relocation_id),
	KEY idx_customer_relocation_process_customer (customer_id, create_ts)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS customer_relocation_handover (
	code_hash VARCHAR(64) NOT NULL,
	relocation_id VARCHAR(64) NOT NULL,
	expires_at DATETIME NOT NULL,
	PRIMARY KEY (code_hash),
	KEY idx_customer_relocation_handover_relocation (relocation_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS customer_relocation_session (
	id INT NOT NULL AUTO_INCREMENT,
	relocation_id VARCHAR(64) NOT NULL,
	PRIMARY KEY (id),
	KEY idx_customer_relocation_session_relocation (relocation_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ------------------------------------------------------------------------------------------
-- Activities (queue_id points to otrs.queue)
-- ------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS activity_phone (
	id INT NOT NULL AUTO_INCREMENT,
	start DATETIME NOT NULL,
	direction CHAR(1) NOT NULL,
	duration INT NOT NULL DEFAULT 0,
	queue_id INT NOT NULL,
	user_id INT NOT NULL,
	customer_number VARCHAR(20) NOT NULL,
	customer_user_id INT NULL,
	text TEXT NOT NULL,
	PRIMARY KEY (id),
	KEY idx_activity_phone_customer (customer_number, start)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS activity_general (
	id INT NOT NULL AUTO_INCREMENT,
	customer_number VARCHAR(20) NOT NULL,
	customer_user_id INT NULL,
	date DATE NOT NULL,
	duration INT NOT NULL,
	queue_id INT NOT NULL,
	title VARCHAR(255) NOT NULL,
	text TEXT NOT NULL,
	user_id INT NOT NULL,
	create_time DATETIME NOT NULL,
	create_by INT NOT NULL,
	change_time DATETIME NOT NULL,
	change_by INT NOT NULL,
	PRIMARY KEY (id),
	KEY idx_activity_general_customer (customer_number, date)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ------------------------------------------------------------------------------------------
-- Time recording (ZeiterfassungContext, TimingsExportPane)
-- ------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS time_recording_type (
	id INT NOT NULL AUTO_INCREMENT,
	name VARCHAR(50) NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ZeiterfassungContext writes 1 for work and 2 for a pause; the export skips 'Pause' in its sum.
INSERT IGNORE INTO time_recording_type (id, name) VALUES
	(1, 'Arbeit'),
	(2, 'Pause');

CREATE TABLE IF NOT EXISTS time_recording (
	id INT NOT NULL AUTO_INCREMENT,
	time_recording_type_id INT NOT NULL,
	start DATETIME NOT NULL,
	end DATETIME NULL,
	user_id INT NOT NULL,
	PRIMARY KEY (id),
	KEY idx_time_recording_user_start (user_id, start)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ------------------------------------------------------------------------------------------
-- Logs and history
-- ------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS helpdesk_log (
	id INT NOT NULL AUTO_INCREMENT,
	table_name VARCHAR(100) NOT NULL,
	table_pk INT NOT NULL,
	log MEDIUMTEXT NOT NULL,
	log_time DATETIME NOT NULL,
	log_by INT NOT NULL,
	PRIMARY KEY (id),
	KEY idx_helpdesk_log_table (table_name, table_pk)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Field and file change history (Database.insertHistory, InterfacePane).
CREATE TABLE IF NOT EXISTS helpdesk_history (
	id INT NOT NULL AUTO_INCREMENT,
	table_name VARCHAR(100) NOT NULL,
	table_pk INT NOT NULL,
	field_name VARCHAR(100) NULL,
	type_id INT NOT NULL,
	old_value MEDIUMTEXT NULL,
	new_value MEDIUMTEXT NULL,
	log_time DATETIME NOT NULL,
	log_by INT NOT NULL,
	PRIMARY KEY (id),
	KEY idx_helpdesk_history_table (table_name, table_pk)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Settings store of DatabaseConnection.get/set/deleteProperty.
CREATE TABLE IF NOT EXISTS property (
	property_key VARCHAR(255) NOT NULL,
	property_value TEXT NULL,
	PRIMARY KEY (property_key)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ------------------------------------------------------------------------------------------
-- Bulletin board; the seen flag holds when a user last marked an entry as seen
-- ------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS helpdesk_bill_board (
	id INT NOT NULL AUTO_INCREMENT,
	content_plain TEXT NOT NULL,
	content_styled MEDIUMTEXT NOT NULL,
	until_time DATETIME NOT NULL,
	create_time DATETIME NOT NULL,
	create_by INT NOT NULL,
	change_time DATETIME NULL,
	change_by INT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS helpdesk_bill_board_seenflag (
	bill_board_id INT NOT NULL,
	user_id INT NOT NULL,
	seen_time DATETIME NOT NULL,
	PRIMARY KEY (bill_board_id, user_id),
	CONSTRAINT fk_bill_board_seenflag_entry FOREIGN KEY (bill_board_id)
		REFERENCES helpdesk_bill_board (id) ON DELETE CASCADE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ------------------------------------------------------------------------------------------
-- Password safes. Groups form a nested set (lft/rgt) per tresor; the root group has lft = 1.
-- A tresor's password is stored as SHA2(password, 256). username, password and comment of an
-- entry are stored as AES_ENCRYPT(value, tresor password).
-- ------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS password_tresor (
	id INT NOT NULL AUTO_INCREMENT,
	name VARCHAR(255) NOT NULL,
	password CHAR(64) NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS password_group (
	id INT NOT NULL AUTO_INCREMENT,
	tresor_id INT NOT NULL,
	name VARCHAR(255) NOT NULL,
	icon INT NOT NULL DEFAULT 0,
	admin BOOLEAN NOT NULL DEFAULT 0,
	lft INT NOT NULL,
	rgt INT NOT NULL,
	PRIMARY KEY (id),
	KEY idx_password_group_tresor_lft (tresor_id, lft),
	KEY idx_password_group_tresor_rgt (tresor_id, rgt)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS password_entry (
	id INT NOT NULL AUTO_INCREMENT,
	group_id INT NOT NULL,
	icon INT NOT NULL DEFAULT 0,
	title VARCHAR(255) NULL,
	username VARBINARY(1024) NULL,
	url VARCHAR(1024) NULL,
	password VARBINARY(1024) NULL,
	comment BLOB NULL,
	expire_time DATE NULL,
	attachment_name VARCHAR(255) NULL,
	attachment_data LONGBLOB NULL,
	admin BOOLEAN NOT NULL DEFAULT 0,
	create_time DATETIME NOT NULL,
	create_by INT NOT NULL,
	change_time DATETIME NOT NULL,
	change_by INT NOT NULL,
	PRIMARY KEY (id),
	KEY idx_password_entry_group (group_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ------------------------------------------------------------------------------------------
-- DMS server monitoring (written by the customers' servers, read by the client)
-- ------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS dmsserver_status_core (
	customer_id INT NOT NULL,
	document_time DATETIME NOT NULL,
	send_time DATETIME NOT NULL,
	timezone VARCHAR(64) NOT NULL,
	collect_duration INT NOT NULL DEFAULT 0,
	ntp_offset INT NOT NULL DEFAULT 0,
	data_type VARCHAR(50) NULL,
	create_time DATETIME NOT NULL,
	dms_version VARCHAR(50) NULL,
	client_version VARCHAR(50) NULL,
	license_valid_until DATE NULL,
	update_mode VARCHAR(50) NULL,
	update_lastinstall DATETIME NULL,
	power_state INT NOT NULL DEFAULT 0,
	version_core VARCHAR(50) NULL,
	build_core VARCHAR(50) NULL,
	version_api VARCHAR(50) NOT NULL,
	build_api VARCHAR(20) NOT NULL,
	database_name VARCHAR(50) NULL,
	database_version VARCHAR(50) NOT NULL,
	java_version VARCHAR(50) NULL,
	acu_version VARCHAR(20) NOT NULL,
	starter_version VARCHAR(50) NULL,
	starter_name VARCHAR(100) NULL,
	runtime_infos LONGTEXT NOT NULL DEFAULT '{}',
	environment LONGTEXT NOT NULL DEFAULT '{}',
	properties LONGTEXT NOT NULL DEFAULT '{}',
	plugins LONGTEXT NOT NULL DEFAULT '{}',
	sizes LONGTEXT NULL,
	PRIMARY KEY (customer_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- DMS status per company (1..9) as JSON.
CREATE TABLE IF NOT EXISTS dmsserver_status_dms (
	customer_id INT NOT NULL,
	company TINYINT NOT NULL,
	data LONGTEXT NOT NULL,
	PRIMARY KEY (customer_id, company)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Last night routine per company (0..9).
CREATE TABLE IF NOT EXISTS dmsserver_status_nachtroutine (
	customer_id INT NOT NULL,
	company TINYINT NOT NULL,
	start DATETIME NOT NULL,
	end DATETIME NULL,
	success BOOLEAN NOT NULL DEFAULT 0,
	PRIMARY KEY (customer_id, company)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Log lines sent by the DMS servers; origin 1 = DMS server.
CREATE TABLE IF NOT EXISTS dmsserver_status_log (
	id BIGINT NOT NULL AUTO_INCREMENT,
	customer_id INT NOT NULL,
	log_time DATETIME(3) NOT NULL,
	thread_name VARCHAR(255) NULL,
	level VARCHAR(10) NOT NULL,
	logger_name VARCHAR(255) NULL,
	source_host VARCHAR(255) NULL,
	message MEDIUMTEXT NULL,
	stack_trace MEDIUMTEXT NULL,
	mdc TEXT NULL,
	origin SMALLINT NOT NULL DEFAULT 1,
	client_uuid VARCHAR(64) NULL,
	employee_id INT NULL,
	employee_name VARCHAR(255) NULL,
	employee_login VARCHAR(100) NULL,
	company_code SMALLINT NULL,
	PRIMARY KEY (id),
	KEY idx_dmsserver_status_log_customer (customer_id, origin, log_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Log lines of the central server about a customer.
CREATE TABLE IF NOT EXISTS central_server_log (
	id BIGINT NOT NULL AUTO_INCREMENT,
	customer_id INT NOT NULL,
	log_time DATETIME(3) NOT NULL,
	logger VARCHAR(255) NULL,
	thread VARCHAR(255) NULL,
	level INT NOT NULL DEFAULT 0,
	level_name VARCHAR(10) NULL,
	remote_address VARCHAR(64) NULL,
	message MEDIUMTEXT NULL,
	stack_trace MEDIUMTEXT NULL,
	PRIMARY KEY (id),
	KEY idx_central_server_log_customer (customer_id, log_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ------------------------------------------------------------------------------------------
-- Suppliers (Lieferanten) and their contacts
-- ------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS provider (
	id INT NOT NULL AUTO_INCREMENT,
	address_id INT NOT NULL,
	comments TEXT NULL,
	valid_id INT NOT NULL DEFAULT 1,
	create_time DATETIME NOT NULL,
	create_by INT NOT NULL,
	change_time DATETIME NOT NULL,
	change_by INT NOT NULL,
	PRIMARY KEY (id),
	KEY idx_provider_address (address_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS provider_contact (
	id INT NOT NULL AUTO_INCREMENT,
	provider_id INT NOT NULL,
	language VARCHAR(50) NOT NULL,
	address_id INT NOT NULL,
	department VARCHAR(255) NULL,
	comments TEXT NULL,
	valid_id INT NOT NULL DEFAULT 1,
	create_time DATETIME NOT NULL,
	create_by INT NOT NULL,
	change_time DATETIME NOT NULL,
	change_by INT NOT NULL,
	PRIMARY KEY (id),
	KEY idx_provider_contact_provider (provider_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ------------------------------------------------------------------------------------------
-- Stored files: file_header is the stable id, file_data holds every version
-- ------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS file_data (
	id INT NOT NULL AUTO_INCREMENT,
	data LONGBLOB NULL,
	length BIGINT NULL,
	name VARCHAR(255) NULL,
	previous_id INT NULL,
	file_time DATETIME NULL,
	change_time DATETIME NOT NULL,
	change_by INT NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS file_header (
	id INT NOT NULL AUTO_INCREMENT,
	file_data_id INT NOT NULL,
	create_file_data_id INT NOT NULL,
	create_time DATETIME NOT NULL,
	create_by INT NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ------------------------------------------------------------------------------------------
-- Interface database (Schnittstellendatenbank)
-- ------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS interface (
	id INT NOT NULL AUTO_INCREMENT,
	interface_type_id INT NOT NULL,
	name VARCHAR(255) NOT NULL,
	name_official VARCHAR(255) NULL,
	keywords TEXT NULL,
	description MEDIUMTEXT NULL,
	version_implemented VARCHAR(100) NULL,
	version_extern VARCHAR(100) NULL,
	contact TEXT NULL,
	cobol_program VARCHAR(100) NULL,
	cobol_module_index INT NULL,
	cobol_saves_data_in_database BOOLEAN NOT NULL DEFAULT 0,
	implementation_last_change DATE NULL,
	documentation_raw_file_id INT NULL,
	documentation_view_file_id INT NULL,
	price_type INT NULL,
	price_value DECIMAL(12,2) NULL,
	price_info TEXT NULL,
	price_monthly_type INT NULL,
	price_monthly_value DECIMAL(12,2) NULL,
	price_monthly_info TEXT NULL,
	create_time DATETIME NOT NULL,
	create_by INT NOT NULL,
	change_time DATETIME NOT NULL,
	change_by INT NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS interface_manufacturer (
	interface_id INT NOT NULL,
	manufacturer_id INT NOT NULL,
	PRIMARY KEY (interface_id, manufacturer_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS interface_file (
	interface_id INT NOT NULL,
	file_header_id INT NOT NULL,
	PRIMARY KEY (interface_id, file_header_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
