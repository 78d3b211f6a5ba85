/*
 * Drives the password generator dialog through its controls on the Swing event thread and inspects
 * the generated text; it also calls Utils.createPassword directly. Most checks use two helpers:
 * assertOnlyFrom requires every character to come from an allowed set, and assertOneOfEach
 * requires each group to appear at least once. Because the output is random, the one-of-each
 * checks repeat many generations instead of trusting a single draw.
 */
package de.renvofen.helpdesk.client.passwords;

import static de.renvofen.helpdesk.client.ScreenDriver.button;
import static de.renvofen.helpdesk.client.ScreenDriver.close;
import static de.renvofen.helpdesk.client.ScreenDriver.closedBy;
import static de.renvofen.helpdesk.client.ScreenDriver.find;
import static de.renvofen.helpdesk.client.ScreenDriver.holding;
import static de.renvofen.helpdesk.client.ScreenDriver.open;
import static de.renvofen.helpdesk.client.ScreenDriver.texts;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.renvofen.helpdesk.client.ui.dialog.StandardMessageDialog;
import de.renvofen.helpdesk.client.utils.Utils;

/**
 * The password generator (PasswordPane's "Passwort-Generator", "Erzeugen..." of the entry and group dialogs) and
 * Utils.createPassword, which makes the DMS API passwords: length, character groups, one character of each group.
 */
class PasswordGeneratorPaneTest {

	/**
	 * The full groups are held as Strings so that indexOf can test membership.
	 */
	private static final String UPPER = new String(PasswordGeneratorPane.upperCaseCharacters);
	private static final String LOWER = new String(PasswordGeneratorPane.lowerCaseCharacters);
	private static final String DIGITS = new String(PasswordGeneratorPane.numberCharacters);
	private static final String SPECIAL = new String(PasswordGeneratorPane.specialCharacters);

	@Test
	void randomTabDrawsFromTheTickedGroups() throws Exception {
		AtomicReference<char[]> result = new AtomicReference<>();
		// The generator's return value is stored from the opening action, so it can be compared
		// after Ok closes the dialog.
		Window dialog = open("Passwort-Generator", () -> result.set(PasswordGeneratorPane.showPasswordGenerator(null)),
				holding(PasswordGeneratorPane.class));
		PasswordGeneratorPane pane = find(dialog, PasswordGeneratorPane.class);

		// Opens with a password of the default options: 8 characters, upper and lower case letters and digits without
		// the look-alikes, one of each.
		String password = password(pane);
		assertEquals(8, password.length());
		assertOnlyFrom(password, new String(PasswordGeneratorPane.upperCaseCharactersReduced) + new String(PasswordGeneratorPane.lowerCaseCharactersReduced)
				+ new String(PasswordGeneratorPane.numberCharactersReduced));
		// Membership is tested against the full groups, while the line above limits characters to
		// the reduced sets.
		assertOneOfEach(password, UPPER, LOWER, DIGITS);

		// Digits only, without 0 and 1, at the chosen length.
		select(pane, false, false, true, false, false, false, false, true);
		password = generate(pane, 30);
		assertEquals(30, password.length());
		assertOnlyFrom(password, "23456789");

		// All seven groups: every password has one of each; a length below the number of groups is kept.
		select(pane, true, true, true, true, true, true, true, false);
		// Twenty draws, since one random password could contain every group by chance.
		for (int i = 0; i < 20; i++) {
			assertOneOfEach(generate(pane, 7), UPPER, LOWER, DIGITS, " ", "-", "_", SPECIAL);
		}
		// Length 3 is below the seven ticked groups, yet the password keeps 3 characters instead
		// of growing to fit them all.
		assertEquals(3, generate(pane, 3).length());

		// No group: a message, the password stays.
		select(pane, false, false, false, false, false, false, false, false);
		String before = password(pane);
		// With nothing ticked, clicking generate opens a message instead of producing a password.
		Window message = open("Erzeugen", pane.getGeneratePassword()::doClick, w -> w instanceof StandardMessageDialog);
		assertTrue(texts(message).contains("mindestens eine Zeichengruppe"), texts(message));
		close(message);
		// The field still holds the password from before the failed click.
		assertEquals(before, password(pane));

		// "Ok" hands the shown password to the caller.
		closedBy("Ok", button(pane, "Ok")::doClick, dialog);
		// The char[] returned to the caller equals the text last shown in the field.
		assertArrayEquals(before.toCharArray(), result.get());
	}

	@Test
	void specialTabDrawsFromTheTypedCharacters() throws Exception {
		Window dialog = open("Passwort-Generator", () -> PasswordGeneratorPane.showPasswordGenerator(null), holding(PasswordGeneratorPane.class));
		PasswordGeneratorPane pane = find(dialog, PasswordGeneratorPane.class);
		SwingUtilities.invokeAndWait(() -> {
			pane.getPasswordTypeTabbedPane().setSelectedComponent(pane.getSpecialPanelTab());
			// "aab" repeats a: duplicates are accepted, and the draw still yields only a and b.
			pane.getSpecialCharacterSet().setText("aab");
		});
		String password = generate(pane, 12);
		assertEquals(12, password.length());
		assertOnlyFrom(password, "ab");

		SwingUtilities.invokeAndWait(() -> pane.getSpecialCharacterSet().setText(""));
		// An empty character set is refused with a message, like an empty group selection.
		Window message = open("Erzeugen", pane.getGeneratePassword()::doClick, w -> w instanceof StandardMessageDialog);
		assertTrue(texts(message).contains("mindestens ein Zeichen"), texts(message));
		close(message);
		close(dialog);
	}

	@Test
	void createPasswordHasOneOfEachChosenGroup() {
		// Fifty rounds because createPassword is random.
		for (int i = 0; i < 50; i++) {
			// As DMSContractDAOImpl makes the API passwords: upper, lower, digits (without 0 and 1), special, no blank.
			String password = Utils.createPassword(15, true, true, true, true, false, true);
			assertEquals(15, password.length());
			assertOnlyFrom(password, UPPER + LOWER + "23456789" + SPECIAL);
			assertOneOfEach(password, UPPER, LOWER, DIGITS, SPECIAL);

			// This call must give only the digits 2–9 and blanks, with at least one blank.
			password = Utils.createPassword(10, true, false, false, true, true, false);
			assertOnlyFrom(password, "23456789 ");
			assertTrue(password.contains(" "), password);
		}
	}

	/**
	 * Sets every group box and the look-alike exclusion in one event-thread task. It always ticks
	 * the one-of-each option, which the one-of-each assertions depend on.
	 */
	private static void select(PasswordGeneratorPane pane, boolean upper, boolean lower, boolean digits, boolean blank, boolean minus,
			boolean underscore, boolean special, boolean excludeSimilar) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			pane.getSetUpperCaseCharacters().setSelected(upper);
			pane.getSetLowerCaseCharacters().setSelected(lower);
			pane.getSetNumberCharacters().setSelected(digits);
			pane.getSetBlankCharacter().setSelected(blank);
			pane.getSetMinusCharacter().setSelected(minus);
			pane.getSetUnderscoreCharacter().setSelected(underscore);
			pane.getSetSpecialCharacters().setSelected(special);
			pane.getExcludeSmiliarCharacters().setSelected(excludeSimilar);
			pane.getEnsureCharactersFromEachGroup().setSelected(true);
		});
	}

	/**
	 * Length and click run in the same task, so the click sees the new spinner value. The result
	 * is then read in a separate task.
	 */
	private static String generate(PasswordGeneratorPane pane, int length) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			pane.getPasswordLengthSpinner().setValue(length);
			pane.getGeneratePassword().doClick();
		});
		return password(pane);
	}

	/**
	 * Reads the field on the event thread. The AtomicReference carries the text out of the lambda,
	 * which cannot assign a local variable.
	 */
	private static String password(PasswordGeneratorPane pane) throws Exception {
		AtomicReference<String> text = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> text.set(new String(pane.getPassword().getPassword())));
		return text.get();
	}

	/**
	 * An empty password passes, so length is asserted separately.
	 */
	private static void assertOnlyFrom(String password, String characters) {
		for (char c : password.toCharArray()) {
			assertTrue(characters.indexOf(c) >= 0, "'" + c + "' in " + password);
		}
	}

	/**
	 * Checks at least one character per group, not exactly one.
	 */
	private static void assertOneOfEach(String password, String... groups) {
		for (String group : groups) {
			assertTrue(password.chars().anyMatch(c -> group.indexOf(c) >= 0), group + " in " + password);
		}
	}
}
