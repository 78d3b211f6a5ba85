-- Stand-in for the tables of the Mantis bug tracker's database "mantis" (another product), with
-- only the tables and columns that the helpdesk client reads. Column names follow Mantis; as in
-- Mantis, date_submitted and last_updated are Unix timestamps.
-- Custom fields used by the client (mantis_custom_field_string_table.field_id):
--   1  customer number of the customer the bug belongs to (value)
--   10 changelog marker ("|Aktivieren|" when the bug goes into the changelog)
--   11 changelog type (Anpassung, Korrektur, Erweiterung)
--   12 changelog title
--   13 changelog description (text)
-- Table names are not qualified: the loader selects the target database. Every statement can
-- run again on an existing database without harm.

CREATE TABLE IF NOT EXISTS mantis_bug_table (
	id INT UNSIGNED NOT NULL AUTO_INCREMENT,
	project_id INT UNSIGNED NOT NULL DEFAULT 0,
	reporter_id INT UNSIGNED NOT NULL DEFAULT 0,
	priority SMALLINT NOT NULL DEFAULT 30,
	status SMALLINT NOT NULL DEFAULT 10,
	summary VARCHAR(128) NOT NULL DEFAULT '',
	date_submitted INT UNSIGNED NOT NULL DEFAULT 1,
	last_updated INT UNSIGNED NOT NULL DEFAULT 1,
	target_version VARCHAR(64) NOT NULL DEFAULT '',
	fixed_in_version VARCHAR(64) NOT NULL DEFAULT '',
	PRIMARY KEY (id),
	KEY idx_bug_fixed_in_version (fixed_in_version),
	KEY idx_bug_target_version (target_version)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mantis_custom_field_string_table (
	field_id INT NOT NULL,
	bug_id INT NOT NULL,
	value VARCHAR(255) NOT NULL DEFAULT '',
	text LONGTEXT NULL,
	PRIMARY KEY (field_id, bug_id),
	KEY idx_custom_field_bug (bug_id),
	KEY idx_custom_field_value (field_id, value)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mantis_project_version_table (
	id INT NOT NULL AUTO_INCREMENT,
	project_id INT UNSIGNED NOT NULL DEFAULT 0,
	version VARCHAR(64) NOT NULL DEFAULT '',
	released BOOLEAN NOT NULL DEFAULT 1,
	obsolete BOOLEAN NOT NULL DEFAULT 0,
	PRIMARY KEY (id),
	UNIQUE KEY uq_project_version (project_id, version)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
