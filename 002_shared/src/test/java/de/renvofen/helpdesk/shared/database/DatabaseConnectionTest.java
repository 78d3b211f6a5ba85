/*
 * Checks how DatabaseConnection.getDatabaseName maps each DBName to a schema name under the static
 * test and dev flags.
 */
package de.renvofen.helpdesk.shared.database;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DatabaseConnectionTest {

	/**
	 * The flags are static, so they are reset after each test; otherwise a set flag would change
	 * the names that later tests see.
	 */
	@AfterEach
	void resetFlags() {
		DatabaseConnection.testEnvironment = false;
		DatabaseConnection.devEnvironment = false;
	}

	@Test
	void environmentFlagsRedirectOnlyTheOwnSchemasAndDevWins() {
		assertEquals("renvofen", DatabaseConnection.getDatabaseName(DBName.renvofen));
		assertEquals("cps_support", DatabaseConnection.getDatabaseName(DBName.cpssupport));

		DatabaseConnection.testEnvironment = true;
		assertEquals("renvofen_test", DatabaseConnection.getDatabaseName(DBName.renvofen));
		assertEquals("cps_support_test", DatabaseConnection.getDatabaseName(DBName.cpssupport));
		assertEquals("otrs", DatabaseConnection.getDatabaseName(DBName.otrs));
		assertEquals("mantis", DatabaseConnection.getDatabaseName(DBName.mantis));

		// Test stays true here: renvofen then yields renvofen_dev, while cpssupport keeps
		// cps_support_test.
		DatabaseConnection.devEnvironment = true;
		assertEquals("renvofen_dev", DatabaseConnection.getDatabaseName(DBName.renvofen));
		assertEquals("cps_support_test", DatabaseConnection.getDatabaseName(DBName.cpssupport));
	}
}
