/*
 * Parses command lines with StarterParams' own option set. The login option must take exactly a
 * user and a password; one or three values end in a ParseException, thrown either by parsing or by
 * the StarterParams constructor.
 */
package de.renvofen.helpdesk.client.starter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.junit.jupiter.api.Test;

class StarterParamsTest {

	private static CommandLine parse(String... args) throws ParseException {
		return new PosixParser().parse(StarterParams.createCLIOptions(), args);
	}

	@Test
	void loginNeedsExactlyUserAndPassword() throws ParseException {
		assertThrows(ParseException.class, () -> new StarterParams(parse("--login", "bob")));
		assertThrows(ParseException.class, () -> new StarterParams(parse("--login", "a", "b", "c")));
		CommandLine ok = parse("--login", "bob", "secret");
		new StarterParams(ok);
		// Both values are kept in the order given, user first.
		assertArrayEquals(new String[] { "bob", "secret" }, ok.getOptionValues(StarterParams.PARAM_Autologin));
	}
}
