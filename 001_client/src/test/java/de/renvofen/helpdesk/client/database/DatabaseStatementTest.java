/*
 * Loads SQL statements by resource name through a Database built with a null argument. It checks
 * that placeholders in braces are resolved to schema-qualified names, that two spellings of one
 * name give the same text, and that an unknown placeholder reference fails with an SQLException
 * naming it.
 */
package de.renvofen.helpdesk.client.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class DatabaseStatementTest {

	@Test
	void placeholdersAreReplacedAndUnknownReferencesRefused() throws Exception {
		Database database = new Database(null);
		String sql = database.loadSQLStatement("dao/user/getUsers");
		assertEquals(true, sql.contains("FROM renvofen.users AS users"), sql);
		assertEquals(false, sql.contains("{"), sql);
		// both spellings of a name share one cached statement
		assertEquals(sql, database.loadSQLStatement("/dao/user/getUsers.sql"));

		SQLException e = assertThrows(SQLException.class, () -> database.loadSQLStatement("test/unknownReference"));
		assertEquals(true, e.getMessage().contains("no_such_table"), e.getMessage());
	}
}
