/*
 * Tests EditCustomerUserDialog.showNewCustomerUserDialog against customer 730301, whose user "Hans
 * Muster" is inserted directly with SQL, and a second flow that creates a user from a phone
 * activity. show runs the dialog call inside open and stores its return value in an AtomicInteger
 * that starts at -1. The value is read only after the dialog has closed. assertRefused and similar
 * press the first button and then handle the message or the question that follows. The second test
 * checks the user created from the phone activity through the customer-user DAO search.
 */
package de.renvofen.helpdesk.client.customer;

import static de.renvofen.helpdesk.client.ScreenDriver.close;
import static de.renvofen.helpdesk.client.ScreenDriver.closedBy;
import static de.renvofen.helpdesk.client.TestHelpdesk.execute;
import static de.renvofen.helpdesk.client.ScreenDriver.find;
import static de.renvofen.helpdesk.client.ScreenDriver.holding;
import static de.renvofen.helpdesk.client.TestHelpdesk.insertCustomer;
import static de.renvofen.helpdesk.client.ScreenDriver.open;
import static de.renvofen.helpdesk.client.ScreenDriver.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.ScreenDriver;
import de.renvofen.helpdesk.client.TestDialogs;
import de.renvofen.helpdesk.client.TestHelpdesk;
import de.renvofen.helpdesk.client.activity.phone.PhoneActivityFrame;
import de.renvofen.helpdesk.client.activity.phone.ui.PhoneActivityPanel;
import de.renvofen.helpdesk.client.ui.SearchTextField;
import de.renvofen.helpdesk.client.ui.dialog.ButtonPanel;
import de.renvofen.helpdesk.client.ui.dialog.StandardMessageDialog;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerUser;

/**
 * The dialog for a new customer user refuses a user the customer already has and asks before creating one whose last
 * name sounds like an existing one; a user it creates is found by the customer-user search.
 */
class EditCustomerUserDialogTest {

	@Test
	void newUserIsCheckedAgainstTheCustomersUsers() throws Exception {
		TestHelpdesk.start();
		Customer customer = insertCustomer("730301", "Benutzer Autohaus", "Teststadt", null);
		// The address is tagged with city = '730301', so the next INSERT … SELECT MAX(id) links
		// exactly this address. name1 holds the first name and name2 the last name.
		execute("INSERT INTO renvofen.address (salutation_id, name1, name2, salutation_letter_id, city) VALUES (2, 'Hans', 'Muster', 2, '730301')");
		execute("INSERT INTO renvofen.customer_user (address_id, customer_number, create_time, create_by, change_time, change_by)"
				+ " SELECT MAX(id), '730301', NOW(), 1, NOW(), 1 FROM renvofen.address WHERE city = '730301'");

		// Same first and last name: refused, the dialog stays open.
		assertRefused(customer, "Hans Muster", "existiert bereits");
		// Only a last name that the customer already has: refused as not unique.
		assertRefused(customer, "Muster", "nicht mehr eindeutig");
		// A similar sounding last name: the question lists the existing user; "Nein" ends the dialog unapproved, "Ja"
		// approves it.
		assertEquals(EditCustomerUserDialog.CANCEL_OPTION, similar(customer, "Nein"));
		// Both answers are tested on new dialogs, so each result comes from its own
		// showNewCustomerUserDialog call.
		assertEquals(EditCustomerUserDialog.APPROVE_OPTION, similar(customer, "Ja"));
		// Another customer's users do not count.
		Customer other = insertCustomer("730302", "Anderes Autohaus", "Teststadt", null);
		// -1 marks that the dialog call has not returned yet.
		AtomicInteger result = new AtomicInteger(-1);
		// The same full name that is refused for 730301 is accepted for 730302.
		Window dialog = show(other, "Hans Muster", result);
		closedBy("OK", find(dialog, ButtonPanel.class).getButton1()::doClick, dialog);
		assertEquals(EditCustomerUserDialog.APPROVE_OPTION, result.get());
	}

	@Test
	void userCreatedFromThePhoneActivityIsOfferedInTheNextCall() throws Exception {
		Helpdesk helpdesk = TestHelpdesk.start();
		Customer customer = insertCustomer("730311", "Anrufer Autohaus", "Teststadt", null);
		// The activity is opened for the inserted customer with the remaining arguments left at
		// null or 0.
		Window activity = open("Telefon-Activity", () -> PhoneActivityFrame.createActivityFrame(customer, null, null, 0, null),
				w -> w instanceof PhoneActivityFrame);
		// A caller name that finds nobody is discarded by the field, which offers it as a new customer user.
		SearchTextField<?> callerField = find(activity, PhoneActivityPanel.class).getCustomerUserField();
		// Typing the name and closing the hit list both happen in open's action, which must lead
		// to an EditCustomerUserDialog.
		Window dialog = open("Neuer Kundenbenutzer", () -> {
			callerField.replaceSelection("Erna Neuanruf");
			callerField.disposeHitlist();
		}, holding(EditCustomerUserDialog.class));
		// OK on the new-user dialog creates the user, which the search below must find.
		closedBy("OK", find(dialog, ButtonPanel.class).getButton1()::doClick, dialog);
		close(activity);

		// The search uses only the last name and is restricted to this customer; "Erna Neuanruf"
		// must have been split so that name1 is "Erna".
		List<CustomerUser> found = helpdesk.getDAOFactory().getCustomerUserDAO().searchCustomerUsersByCustomerUserNameAndCustomer("Neuanruf", customer);
		assertEquals(List.of("Erna"), found.stream().map(u -> u.getAddress().getName1()).toList());
	}

	private static Window show(Customer customer, String name, AtomicInteger result) throws Exception {
		// result is set only when showNewCustomerUserDialog returns, so it keeps -1 while the
		// dialog is open.
		return open("Kundenbenutzer " + name, () -> result.set(new EditCustomerUserDialog().showNewCustomerUserDialog(null, customer, name)),
				holding(EditCustomerUserDialog.class));
	}

	private static void assertRefused(Customer customer, String name, String reason) throws Exception {
		AtomicInteger result = new AtomicInteger(-1);
		Window dialog = show(customer, name, result);
		// A refusal shows a StandardMessageDialog instead of closing the dialog.
		Window message = open("OK", find(dialog, ButtonPanel.class).getButton1()::doClick, w -> w instanceof StandardMessageDialog);
		String text = texts(message);
		close(message);
		assertTrue(text.contains(reason), text);
		assertTrue(dialog.isShowing());
		// Cancel is the second button; it must close the dialog and make the call return
		// CANCEL_OPTION.
		closedBy("Abbrechen", find(dialog, ButtonPanel.class).getButton2()::doClick, dialog);
		assertEquals(EditCustomerUserDialog.CANCEL_OPTION, result.get());
	}

	private static int similar(Customer customer, String answer) throws Exception {
		AtomicInteger result = new AtomicInteger(-1);
		// "Mustar" differs from "Muster" by one letter, so neither refusal applies, but the
		// similarity question must appear.
		Window dialog = show(customer, "Peter Mustar", result);
		// The click runs later on the event thread because it opens a modal question that
		// TestDialogs awaits and answers from this thread.
		SwingUtilities.invokeLater(find(dialog, ButtonPanel.class).getButton1()::doClick);
		String question = texts(TestDialogs.await("Ähnliche Kundenbenutzer gefunden"));
		// The question lists the existing user with salutation, first name and last name.
		assertTrue(question.contains("Herr Hans Muster"), question);
		TestDialogs.answer("Ähnliche Kundenbenutzer gefunden", answer);
		// After the answer, the loop waits up to 5 s in steps of 20 ms for the dialog to disappear
		// before the result is read.
		long end = System.currentTimeMillis() + 5000;
		while (dialog.isShowing() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		ScreenDriver.settle();
		return result.get();
	}
}
