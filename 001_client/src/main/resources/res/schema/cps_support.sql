-- Schema of the update database "cps_support". The same file is loaded into cps_support_test:
-- the update builder writes every package into both, the update manager deletes from both, and
-- DatabaseConnection.getDatabaseName picks cps_support_test under --testEnvironment and
-- --devEnvironment. Table names are not qualified: the loader selects the target database.
-- Only the tables and columns the code reads or writes. Every statement can run again on an
-- existing database without harm.

-- Escalation level of a customer for DMS updates (DMSEscalationCustomerDAOImpl). The levels are
-- the values of DMSEscalationCustomer.EscalationLevel ("-1", "0", "1", "2").
CREATE TABLE IF NOT EXISTS dmsupdate_escalation_customer (
	customerKdnr INT NOT NULL,
	escalationLevel VARCHAR(2) NOT NULL,
	previous_escalation_level VARCHAR(2) NULL,
	reason TEXT NULL,
	change_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
	PRIMARY KEY (customerKdnr)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Update channels. DB_DMSUpdateChannel.fromResultSet reads the columns by field name
-- ("dmsupdate_channel.<field>"); releaseChannel is the flag behind isReleaseChannel().
CREATE TABLE IF NOT EXISTS dmsupdate_channel (
	channelId INT NOT NULL AUTO_INCREMENT,
	name VARCHAR(100) NOT NULL,
	active BOOLEAN NOT NULL DEFAULT 1,
	releaseChannel BOOLEAN NOT NULL DEFAULT 0,
	PRIMARY KEY (channelId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Uploaded update packages.
CREATE TABLE IF NOT EXISTS remoteFile (
	remoteFileId INT NOT NULL AUTO_INCREMENT,
	name VARCHAR(255) NOT NULL,
	url VARCHAR(1024) NOT NULL,
	size BIGINT NOT NULL DEFAULT 0,
	date DATETIME NOT NULL,
	hash_md5 VARCHAR(32) NULL,
	hash_sha512 VARCHAR(128) NULL,
	hash_whirlpool VARCHAR(128) NULL,
	PRIMARY KEY (remoteFileId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- DMS updates of a channel; escalationLevel 2 = first wave ... 0 = everyone.
CREATE TABLE IF NOT EXISTS dmsupdate (
	uuid VARCHAR(36) NOT NULL,
	escalationLevel INT NOT NULL DEFAULT 0,
	escalationDate DATETIME NULL,
	dmsBuild INT NOT NULL,
	dmsVersion VARCHAR(50) NOT NULL DEFAULT '',
	basedOnDmsBuild INT NOT NULL DEFAULT 0,
	hotDeployment BOOLEAN NOT NULL DEFAULT 0,
	deploymentDuration INT NOT NULL DEFAULT 0,
	channelId INT NOT NULL,
	channelCloseUpdate BOOLEAN NOT NULL DEFAULT 0,
	description TEXT NULL,
	enabled BOOLEAN NOT NULL DEFAULT 0,
	systemUserId INT NULL,
	releaseDate DATETIME NULL,
	installationDate DATETIME NULL,
	remoteFileId INT NULL,
	PRIMARY KEY (uuid),
	KEY idx_dmsupdate_channel_build (channelId, dmsBuild),
	KEY idx_dmsupdate_based_on (basedOnDmsBuild),
	KEY idx_dmsupdate_version (dmsVersion)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Changelog bookkeeping used by the developer harness
-- updatemanagement/$test/CheckIfChangelogsExistsInBranch.
CREATE TABLE IF NOT EXISTS changelog_svnpath (
	id INT NOT NULL AUTO_INCREMENT,
	path VARCHAR(255) NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS changelog (
	id INT NOT NULL AUTO_INCREMENT,
	svnrev INT NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS changelog_dms (
	id INT NOT NULL,
	svnPath INT NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- The release channel: the update builder and manager cannot work without an active channel.
INSERT IGNORE INTO dmsupdate_channel (channelId, name, active, releaseChannel) VALUES (1, 'Release', 1, 1);
