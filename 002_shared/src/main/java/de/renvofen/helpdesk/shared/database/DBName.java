package de.renvofen.helpdesk.shared.database;

/**
 * The logical databases the helpdesk works with. DatabaseConnection.getDatabaseName maps each to
 * the schema name of the current environment.
 */
public enum DBName {
	/**
	 * cps_support, the update channels and packages; cps_support_test in test and dev.
	 */
	cpssupport,
	/**
	 * The helpdesk's own data; renvofen_test or renvofen_dev in test and dev.
	 */
	renvofen,
	mantis,
	otrs
}
