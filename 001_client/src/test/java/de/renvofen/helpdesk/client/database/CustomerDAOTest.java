/*
 * Checks the customer DAO against the database that TestHelpdesk.start provides. Rows are seeded
 * through TestHelpdesk.insertCustomer, raw SQL and insertOtrsCompany, then searches, saves and
 * company-structure reads of dao().getCustomerDAO() are checked. Some results are read straight
 * from the otrs schema with value. Each test uses its own block of customer numbers (77100x,
 * 77101x, 77102x, 77103x), so the prefix search for 77100 only meets the first test's rows. In the
 * save tests the OTRS company row must exist before save, because the assertions read the updated
 * company and collective-account rows back.
 */
package de.renvofen.helpdesk.client.database;

import static de.renvofen.helpdesk.client.database.DaoTestSupport.MANUFACTURER_B;
import static de.renvofen.helpdesk.client.database.DaoTestSupport.dao;
import static de.renvofen.helpdesk.client.TestHelpdesk.execute;
import static de.renvofen.helpdesk.client.TestHelpdesk.insertCustomer;
import static de.renvofen.helpdesk.client.database.DaoTestSupport.userId;
import static de.renvofen.helpdesk.client.TestHelpdesk.value;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.renvofen.helpdesk.shared.entity.CompanyStructure;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerDAO;
import de.renvofen.helpdesk.shared.entity.CustomerManufacturer;
import de.renvofen.helpdesk.shared.entity.CustomerProspectData;
import de.renvofen.helpdesk.shared.entity.TreeElement;

/** The customer search of the activity frames and the save of the master data frame. */
class CustomerDAOTest {

	/** OTRS's company and collective account of a customer as they exist before the client updates them (it never creates them). */
	private static void insertOtrsCompany(String number, String name) throws Exception {
		// The company row is keyed by the customer number in customer_id, which is the column the
		// later assertions select it by.
		execute("INSERT INTO otrs.customer_company (customer_id, name, valid_id, create_time, create_by, change_time, change_by)"
				+ " VALUES (?, ?, 1, NOW(), 1, NOW(), 1)", number, name);
		// The collective account's login is the number plus ".sammelkonto", for example
		// 771011.sammelkonto. The save test reads that row's last_name to see that it carries the
		// company name.
		execute("INSERT INTO otrs.customer_user (login, email, customer_id, last_name, valid_id, create_time, create_by, change_time, change_by)"
				+ " VALUES (?, ?, ?, 'Sammelkonto', 1, NOW(), 1, NOW(), 1)", number + ".sammelkonto", number + "@noreply.lan", number);
	}

	/**
	 * Keeps result order, so each list assertion also checks the order in which the DAO returns
	 * customers.
	 */
	private static List<String> numbers(List<Customer> customers) {
		return customers.stream().map(Customer::getNumber).toList();
	}

	@Test
	void searchFindsCustomerByPhoneOfCustomerOrUserByNumberAndByName() throws Exception {
		// Stored with spaces, a slash and a dash. The first phone search passes only digits: 07031
		// / 4711-0 stripped of separators is 0703147110, so the match has to ignore them.
		insertCustomer("771001", "Autohaus Suchtest Kälberer", "Böblingen", "07031 / 4711-0");
		insertCustomer("771002", "Autohaus Suchtest Brenner", "Sindelfingen", "07031 9999");
		// a customer user's mobile number also finds the customer
		int addressId = execute("INSERT INTO renvofen.address (salutation_id, name1, name2, salutation_letter_id, phone_mobile_work)"
				+ " VALUES (2, 'Otto', 'Mobil', 2, '+49 171 5556667')");
		// Links the mobile number to customer 771002 through customer_user. The customer's own
		// phone, 07031 9999, does not contain 0171 555, so the second search can reach 771002 only
		// through this join.
		execute("INSERT INTO renvofen.customer_user (address_id, customer_number, create_time, create_by, change_time, change_by)"
				+ " VALUES (?, '771002', NOW(), 1, NOW(), 1)", addressId);

		// stored in the international form, as the master data frame writes it
		insertCustomer("771003", "Autohaus Suchtest Kiel", "Kiel", "+49 431 540010");

		CustomerDAO customers = dao().getCustomerDAO();
		assertEquals(List.of("771001"), numbers(customers.searchCustomersByWorkPhoneNumber("0703147110")));
		assertEquals(List.of("771002"), numbers(customers.searchCustomersByWorkPhoneNumber("0171 555")));
		// The query 0431 5400 is national form and the stored number is +49 431 540010. The test
		// expects the match to bridge the leading 0 and the +49 country code.
		assertEquals(List.of("771003"), numbers(customers.searchCustomersByWorkPhoneNumber("0431 5400")));
		// A number prefix returns all three customers, in ascending number order.
		assertEquals(List.of("771001", "771002", "771003"), numbers(customers.searchCustomersByCustomerNumber("77100")));
		// A partial name with an umlaut must hit only 771001, and the result must carry the
		// address, as the city check shows.
		List<Customer> byName = customers.searchCustomersByName("Suchtest Käl");
		assertEquals(List.of("771001"), numbers(byName));
		assertEquals("Böblingen", byName.get(0).getAddress().getCity());
	}

	@Test
	void saveWritesCustomerManufacturersProspectDataAndOtrsCompany() throws Exception {
		// insertCustomer returns the entity, which is then edited in memory and passed to save.
		Customer customer = insertCustomer("771011", "Autohaus Speichertest", "Esslingen", "0711 1234");
		insertOtrsCompany("771011", "Autohaus Speichertest");

		customer.getAddress().setStreet("Neue Straße 5");
		customer.setIban("DE02120300000000202051");
		CustomerManufacturer manufacturer = new CustomerManufacturer();
		// MANUFACTURER_B is one of the static list rows created at start; its name is read back as
		// Testhersteller B.
		manufacturer.setId(MANUFACTURER_B);
		manufacturer.setDealerCode("H-4711");
		manufacturer.setDealer(true);
		customer.setCustomerManufacturerList(List.of(manufacturer));
		CustomerProspectData prospect = new CustomerProspectData();
		// The prospect data is tied to the customer by its id, set explicitly here before the
		// first save.
		prospect.setCustomerId(customer.getId());
		prospect.setProspectStatusId(2);
		prospect.setWorkplaceCount(12);
		customer.setCustomerProspectData(prospect);
		customer.setChangeBy(userId());
		customer.setChangeTime(new Date());
		dao().getCustomerDAO().save(customer);

		Customer read = dao().getCustomerDAO().getCustomerByCustomerNumber("771011");
		assertEquals("Neue Straße 5", read.getAddress().getStreet());
		assertEquals("DE02120300000000202051", read.getIban());
		assertEquals(12, read.getCustomerProspectData().getWorkplaceCount());
		List<CustomerManufacturer> manufacturers = read.getCustomerManufacturerList();
		assertEquals(1, manufacturers.size());
		assertEquals("Testhersteller B", manufacturers.get(0).getName());
		assertEquals("H-4711", manufacturers.get(0).getDealerCode());
		assertEquals(Boolean.TRUE, manufacturers.get(0).isDealer());
		// The street change reaches the otrs company row, and the collective account gets the
		// company name as last_name.
		assertEquals("Neue Straße 5", value("SELECT street FROM otrs.customer_company WHERE customer_id = '771011'"));
		assertEquals("Autohaus Speichertest", value("SELECT last_name FROM otrs.customer_user WHERE login = '771011.sammelkonto'"));

		// a second save updates the prospect row instead of adding one
		read.getCustomerProspectData().setWorkplaceCount(15);
		// Saving the read-back object a second time goes through the update path for the prospect
		// data.
		dao().getCustomerDAO().save(read);
		assertEquals(15, dao().getCustomerDAO().getCustomerByCustomerNumber("771011").getCustomerProspectData().getWorkplaceCount());
		// COUNT(*) comes back as a long, hence 1L. A count of one proves the second save did not
		// insert another prospect row.
		assertEquals(1L, value("SELECT COUNT(*) FROM renvofen.customer_prospect_data WHERE customer_id = ?", customer.getId()));
	}

	@Test
	void otrsCompanyNameTakenByAnotherCustomerGetsCityThenNumber() throws Exception {
		// The first OTRS company holds the plain name, so the next customer with the same name
		// cannot take it.
		insertOtrsCompany("771021", "Autohaus Doppelname");
		Customer second = insertCustomer("771022", "Autohaus Doppelname", "Ulm", "0731 1");
		// A provisional name keeps the two company rows apart until save renames this one.
		insertOtrsCompany("771022", "Doppelname vorläufig");
		dao().getCustomerDAO().save(second);
		// The plain name is taken, so save appends the city in parentheses.
		assertEquals("Autohaus Doppelname (Ulm)", value("SELECT name FROM otrs.customer_company WHERE customer_id = '771022'"));

		Customer third = insertCustomer("771023", "Autohaus Doppelname", "Ulm", "0731 2");
		insertOtrsCompany("771023", "Doppelname vorläufig 2");
		dao().getCustomerDAO().save(third);
		// The same name and city again: both the plain and the city form are taken, so the
		// customer number in brackets is appended instead.
		assertEquals("Autohaus Doppelname [771023]", value("SELECT name FROM otrs.customer_company WHERE customer_id = '771023'"));
	}

	@Test
	void headquarterListsItsBranchesAndGetsItsCityInTheOtrsName() throws Exception {
		Customer headquarter = insertCustomer("771031", "Autohaus Verbundtest", "Stuttgart", "0711 31");
		insertOtrsCompany("771031", "Autohaus Verbundtest");
		insertCustomer("771032", "Autohaus Verbundtest", "Waiblingen", "07151 32");
		// The headquarter and IT-location links are plain columns on the customer row and are set
		// directly in the table.
		execute("UPDATE renvofen.customer SET headquarter_customer_number = '771031', it_location_customer_number = '771031' WHERE number = '771032'");
		// Loaded after the UPDATE so the branch entity carries the new links.
		Customer branch = dao().getCustomerDAO().getCustomerByCustomerNumber("771032");

		assertEquals(List.of("771032"), numbers(dao().getCustomerDAO().getBranchesCustomers(headquarter)));
		assertEquals(List.of("771032"), numbers(dao().getCustomerDAO().getITLocationsCustomers(headquarter)));
		// The structure is requested from the branch, yet the root is the headquarter, so the tree
		// is built from the top down.
		TreeElement<CompanyStructure> structure = dao().getCustomerDAO().getCompanyStructure(branch);
		assertEquals("771031", structure.getObject().getCustomer().getNumber());
		assertEquals(List.of("771032"), structure.children().stream().map(c -> c.getObject().getCustomer().getNumber()).toList());
		assertEquals("771031", structure.children().get(0).getObject().getItLocationCustomerNumber());

		// The headquarter's own name is not taken by anyone. The test still expects the city
		// suffix, because this customer has branches.
		dao().getCustomerDAO().save(headquarter);
		assertEquals("Autohaus Verbundtest (Stuttgart)", value("SELECT name FROM otrs.customer_company WHERE customer_id = '771031'"));
	}
}
