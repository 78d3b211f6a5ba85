-- Stand-in for the tables of the OTRS ticket system's database "otrs" (another product), with
-- only the tables and columns that the helpdesk client reads and writes. Column names follow
-- OTRS. The rows below are OTRS's own standard ticket states and queues of a fresh installation:
-- the ticket list maps state ids 1..9 to icons (TicketTableCellRenderer) and filters by them,
-- and a phone or general activity cannot be saved without a queue.
-- Table names are not qualified: the loader selects the target database. Every statement can
-- run again on an existing database without harm.

-- Queues (GenericIdNameDAOImpl "select id, name FROM otrs.queue").
CREATE TABLE IF NOT EXISTS queue (
	id INT NOT NULL AUTO_INCREMENT,
	name VARCHAR(200) NOT NULL,
	PRIMARY KEY (id),
	UNIQUE KEY uq_queue_name (name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

INSERT IGNORE INTO queue (id, name) VALUES
	(1, 'Postmaster'),
	(2, 'Raw'),
	(3, 'Junk'),
	(4, 'Misc');

-- Ticket states (TicketStateDAOImpl).
CREATE TABLE IF NOT EXISTS ticket_state (
	id INT NOT NULL AUTO_INCREMENT,
	name VARCHAR(200) NOT NULL,
	PRIMARY KEY (id),
	UNIQUE KEY uq_ticket_state_name (name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

INSERT IGNORE INTO ticket_state (id, name) VALUES
	(1, 'new'),
	(2, 'closed successful'),
	(3, 'closed unsuccessful'),
	(4, 'open'),
	(5, 'removed'),
	(6, 'pending reminder'),
	(7, 'pending auto close+'),
	(8, 'pending auto close-'),
	(9, 'merged');

-- Agents; renvofen.users.otrs_id points here.
CREATE TABLE IF NOT EXISTS users (
	id INT NOT NULL AUTO_INCREMENT,
	login VARCHAR(200) NOT NULL,
	first_name VARCHAR(100) NULL,
	last_name VARCHAR(100) NULL,
	PRIMARY KEY (id),
	UNIQUE KEY uq_users_login (login)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Customer companies; customer_id is the helpdesk's customer number.
CREATE TABLE IF NOT EXISTS customer_company (
	customer_id VARCHAR(150) NOT NULL,
	name VARCHAR(200) NOT NULL,
	street VARCHAR(200) NULL,
	zip VARCHAR(200) NULL,
	city VARCHAR(200) NULL,
	country VARCHAR(200) NULL,
	url VARCHAR(200) NULL,
	comments VARCHAR(250) NULL,
	valid_id SMALLINT NOT NULL,
	create_time DATETIME NOT NULL,
	create_by INT NOT NULL,
	change_time DATETIME NOT NULL,
	change_by INT NOT NULL,
	PRIMARY KEY (customer_id),
	UNIQUE KEY uq_customer_company_name (name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Customer users; login is "<customer number>.<renvofen customer_user id>" or
-- "<customer number>.sammelkonto" for the collective account of a company.
CREATE TABLE IF NOT EXISTS customer_user (
	id INT NOT NULL AUTO_INCREMENT,
	login VARCHAR(200) NOT NULL,
	email VARCHAR(150) NOT NULL,
	customer_id VARCHAR(150) NOT NULL,
	title VARCHAR(50) NULL,
	first_name VARCHAR(100) NULL,
	last_name VARCHAR(100) NOT NULL,
	phone VARCHAR(150) NULL,
	fax VARCHAR(150) NULL,
	mobile VARCHAR(150) NULL,
	street VARCHAR(150) NULL,
	zip VARCHAR(200) NULL,
	city VARCHAR(200) NULL,
	country VARCHAR(200) NULL,
	comments VARCHAR(250) NULL,
	valid_id SMALLINT NOT NULL,
	create_time DATETIME NOT NULL,
	create_by INT NOT NULL,
	change_time DATETIME NOT NULL,
	change_by INT NOT NULL,
	PRIMARY KEY (id),
	UNIQUE KEY uq_customer_user_login (login),
	KEY idx_customer_user_email (email)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Tickets; customer_id is the customer number, customer_user_id the customer user's login.
CREATE TABLE IF NOT EXISTS ticket (
	id BIGINT NOT NULL AUTO_INCREMENT,
	tn VARCHAR(50) NOT NULL,
	title VARCHAR(255) NULL,
	queue_id INT NOT NULL,
	ticket_lock_id SMALLINT NOT NULL DEFAULT 1,
	type_id SMALLINT NULL,
	user_id INT NOT NULL,
	responsible_user_id INT NOT NULL,
	ticket_priority_id SMALLINT NOT NULL DEFAULT 3,
	ticket_state_id SMALLINT NOT NULL,
	customer_id VARCHAR(150) NULL,
	customer_user_id VARCHAR(250) NULL,
	create_time DATETIME NOT NULL,
	create_by INT NOT NULL,
	change_time DATETIME NOT NULL,
	change_by INT NOT NULL,
	PRIMARY KEY (id),
	UNIQUE KEY uq_ticket_tn (tn),
	KEY idx_ticket_customer (customer_id, ticket_state_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
