/*
 * Saves new and edited customer users through dao().getCustomerUserDAO() and checks both the local
 * row and the otrs.customer_user row. The OTRS row is found by the OTRS id that save sets on the
 * entity. newCustomerUser fixes salutation, letter salutation, title and work phone, so only the
 * number, names and mail address vary per test. The second test depends on order: the first user
 * must be saved before the second is saved with the same mail address.
 */
package de.renvofen.helpdesk.client.database;

import static de.renvofen.helpdesk.client.database.DaoTestSupport.dao;
import static de.renvofen.helpdesk.client.TestHelpdesk.insertCustomer;
import static de.renvofen.helpdesk.client.database.DaoTestSupport.userId;
import static de.renvofen.helpdesk.client.TestHelpdesk.value;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerUser;
import de.renvofen.helpdesk.shared.entity.CustomerUserDAO;
import de.renvofen.helpdesk.shared.entity.CustomerUserMixedResult;

/** A customer user saved from the activity frames, with its mirrored row in OTRS. */
class CustomerUserDAOTest {

	/** As PhoneActivityFrame.createNewCustomerUser fills it from EditCustomerUserDialog. */
	private static CustomerUser newCustomerUser(String customerNumber, String firstName, String lastName, String email) throws Exception {
		CustomerUser user = new CustomerUser();
		// Salutation ids come from the DAO's Herr and Sehr geehrter Herr rows, and the OTRS title
		// later reads "Herr Dr.".
		user.getAddress().setSalutationId(dao().getSalutationDAO().getHerr().getId());
		user.getAddress().setSalutationLetterId(dao().getSalutationLetterDAO().getSehrGeehrterHerr().getId());
		user.getAddress().setTitle("Dr.");
		user.getAddress().setName1(firstName);
		user.getAddress().setName2(lastName);
		user.getAddress().setEmail(email);
		user.getAddress().setPhoneFixedWork("0711 555-12");
		user.setCustomerNumber(customerNumber);
		// Valid id 1 matches the valid_id that the other seeded OTRS rows in these tests use.
		user.setValidId(1);
		user.setCreateBy(userId());
		user.setCreateTime(LocalDateTime.now());
		user.setChangeBy(userId());
		user.setChangeTime(LocalDateTime.now());
		return user;
	}

	@Test
	void newCustomerUserGetsOtrsRowAndIsFoundByName() throws Exception {
		Customer customer = insertCustomer("772001", "Autohaus Benutzertest", "Reutlingen", "07121 1");
		CustomerUserDAO users = dao().getCustomerUserDAO();
		CustomerUser user = newCustomerUser("772001", "Hans", "Benutzerbeispiel", "hans.bb@example.com");
		// save fills in the local id and the OTRS id on the passed object, and the following lines
		// rely on both.
		users.save(user);

		CustomerUser read = users.getCustomerUserById(user.getId());
		// The OTRS login is the customer number, a dot and the local id; for id 15 it would be
		// 772001.15.
		assertEquals("772001." + user.getId(), read.getOtrsLogin());
		assertEquals(user.getOtrsId(), read.getOtrsId());
		assertEquals("Benutzerbeispiel", read.getAddress().getName2());
		assertEquals("hans.bb@example.com", value("SELECT email FROM otrs.customer_user WHERE id = ?", read.getOtrsId()));
		// Salutation and title are joined into the single OTRS title column.
		assertEquals("Herr Dr.", value("SELECT title FROM otrs.customer_user WHERE id = ?", read.getOtrsId()));
		assertEquals("772001", value("SELECT customer_id FROM otrs.customer_user WHERE id = ?", read.getOtrsId()));

		// The search within one customer matches part of the last name, case as given.
		assertEquals(List.of(user.getId()), users.searchCustomerUsersByCustomerUserNameAndCustomer("beispiel", customer).stream().map(CustomerUser::getId).toList());
		// The search across customers returns pairs of user and customer, so the customer's name
		// is available without a second lookup.
		List<CustomerUserMixedResult> mixed = users.searchCustomerUsersByCustomerUserName("Benutzerbeispiel");
		assertEquals(1, mixed.size());
		assertEquals("Autohaus Benutzertest", mixed.get(0).getCustomer().getAddress().getName1());
		assertEquals(user.getId(), mixed.get(0).getCustomerUser().getId());
	}

	@Test
	void otrsRowOfUpdatedUserFollowsAndTakenEmailIsReplaced() throws Exception {
		insertCustomer("772011", "Autohaus Mailtest", "Tübingen", "07071 1");
		CustomerUserDAO users = dao().getCustomerUserDAO();
		CustomerUser first = newCustomerUser("772011", "Anna", "Erstkontakt", "info@mailtest.example");
		users.save(first);
		// a second user with the address of the first keeps it locally, OTRS gets a placeholder
		CustomerUser second = newCustomerUser("772011", "Berta", "Zweitkontakt", "info@mailtest.example");
		users.save(second);
		// The placeholder is built from the OTRS login and a fixed suffix, so it differs for every
		// user.
		assertEquals("772011." + second.getId() + "@noreply.lan", value("SELECT email FROM otrs.customer_user WHERE id = ?", second.getOtrsId()));
		assertEquals("info@mailtest.example", users.getCustomerUserById(second.getId()).getAddress().getEmail());

		// the first user keeps his own address on an update, which changes both rows
		CustomerUser edited = users.getCustomerUserById(first.getId());
		edited.getAddress().setName2("Erstkontakt-Neu");
		edited.setChangeTime(LocalDateTime.now());
		users.save(edited);
		assertEquals("Erstkontakt-Neu", users.getCustomerUserById(first.getId()).getAddress().getName2());
		// The OTRS row follows the local name change.
		assertEquals("Erstkontakt-Neu", value("SELECT last_name FROM otrs.customer_user WHERE id = ?", first.getOtrsId()));
		// The first user's OTRS address is not swapped for a placeholder, even though the second
		// user holds the same address locally.
		assertEquals("info@mailtest.example", value("SELECT email FROM otrs.customer_user WHERE id = ?", first.getOtrsId()));
	}
}
