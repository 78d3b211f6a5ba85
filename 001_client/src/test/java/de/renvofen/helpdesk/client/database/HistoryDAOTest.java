/*
 * Seeds tickets in the otrs schema and bugs in the mantis schema for test customers, then reads
 * them back through the ticket DAO and the Mantis bug DAO. The reads cover counts, state masks and
 * paging. insertTicket hard-codes customer_id 776001, so the helper serves only the ticket test's
 * customer.
 */
package de.renvofen.helpdesk.client.database;

import static de.renvofen.helpdesk.client.database.DaoTestSupport.QUEUE_MISC;
import static de.renvofen.helpdesk.client.database.DaoTestSupport.dao;
import static de.renvofen.helpdesk.client.TestHelpdesk.execute;
import static de.renvofen.helpdesk.client.TestHelpdesk.insertCustomer;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.MantisBug;
import de.renvofen.helpdesk.shared.entity.Ticket;
import de.renvofen.helpdesk.shared.entity.TicketDAO;
import de.renvofen.helpdesk.shared.entity.staticdata.TicketState;

/** The "Tickets" and "Bugtracker Einträge" tabs read what OTRS and Mantis hold for a customer. */
class HistoryDAOTest {

	/**
	 * Agent 7761 is the otrs.users row that the ticket test inserts. Create and change time get
	 * the same value.
	 */
	private static void insertTicket(String tn, String customerUserLogin, int stateId, String createTime) throws Exception {
		execute("INSERT INTO otrs.ticket (tn, title, queue_id, user_id, responsible_user_id, ticket_state_id, customer_id, customer_user_id,"
				+ " create_time, create_by, change_time, change_by) VALUES (?, ?, ?, 7761, 7761, ?, '776001', ?, ?, 1, ?, 1)",
				tn, "Ticket " + tn, QUEUE_MISC, stateId, customerUserLogin, createTime, createTime);
	}

	@Test
	void ticketsOfACustomerFilteredByStateNewestFirstWithTheirContact() throws Exception {
		Customer customer = insertCustomer("776001", "Autohaus Tickettest", "Freiburg", "0761 1");
		// The agent row must exist for the ticket's user name to resolve to first and last name.
		execute("INSERT INTO otrs.users (id, login, first_name, last_name) VALUES (7761, 'tina.tickettest', 'Tina', 'Technik')");
		// Adds one real contact and the collective account; the third ticket has no contact at
		// all.
		execute("INSERT INTO otrs.customer_user (login, email, customer_id, first_name, last_name, valid_id, create_time, create_by, change_time, change_by)"
				+ " VALUES ('776001.1', 'a@tickettest.example', '776001', 'Franz', 'Fragesteller', 1, NOW(), 1, NOW(), 1),"
				+ " ('776001.sammelkonto', '776001@noreply.lan', '776001', 'Sammelkonto', 'Autohaus Tickettest', 1, NOW(), 1, NOW(), 1)");
		// State ids 4, 2 and 1 with ascending create times let the test check state filtering and
		// newest-first order.
		insertTicket("2026030110000011", "776001.1", 4, "2026-03-01 10:00:00");
		insertTicket("2026030210000012", "776001.sammelkonto", 2, "2026-03-02 10:00:00");
		insertTicket("2026030310000013", null, 1, "2026-03-03 10:00:00");

		TicketDAO tickets = dao().getTicketDAO();
		// A mask of 0 applies no state filter, so all three tickets count.
		assertEquals(3, tickets.getCustomerTicketsCount(List.of(customer), 0));
		// Offset 0 and limit 2 return the two newest tickets: the third ticket, then the second.
		List<Ticket> newest = tickets.getCustomerTicketsWithLimit(List.of(customer), 0, 0, 2);
		assertEquals(List.of("2026030310000013", "2026030210000012"), newest.stream().map(Ticket::getTn).toList());
		// A null customer login shows as Kein Kundenbenutzer. The collective account shows only
		// its first name, Sammelkonto, not its last name.
		assertEquals(List.of("Kein Kundenbenutzer", "Sammelkonto"), newest.stream().map(Ticket::getCustomerUserName).toList());

		TicketState open = new TicketState();
		open.setId(4);
		// getMaskForState turns the state with id 4 into a mask; with it only the first ticket
		// counts and is listed.
		int openOnly = TicketState.getMaskForState(open);
		assertEquals(1, tickets.getCustomerTicketsCount(List.of(customer), openOnly));
		Ticket openTicket = tickets.getCustomerTicketsWithLimit(List.of(customer), openOnly, 0, 10).get(0);
		assertEquals("Franz Fragesteller", openTicket.getCustomerUserName());
		assertEquals("Tina Technik", openTicket.getUsersName());
		// The queue name is joined from otrs.queue through QUEUE_MISC.
		assertEquals("Misc", openTicket.getQueue().getName());
		// The stored create_time text is read back as a LocalDateTime with the same wall-clock
		// value.
		assertEquals(LocalDateTime.of(2026, 3, 1, 10, 0), openTicket.getCreate_time());
	}

	@Test
	void mantisBugsOfACustomerNewestFirst() throws Exception {
		Customer customer = insertCustomer("776011", "Autohaus Bugtest", "Lörrach", "07621 1");
		// Each row holds a summary, a customer number and a submit time in Unix seconds. The third
		// row belongs to another customer and must be left out.
		for (Object[] bug : new Object[][] { { "Druck der Rechnung bricht ab", "776011", 1_772_360_000 }, { "Import hängt", "776011", 1_772_460_000 },
				{ "Fremder Fehler", "776012", 1_772_560_000 } }) {
			int id = execute("INSERT INTO mantis.mantis_bug_table (summary, status, date_submitted, last_updated) VALUES (?, 50, ?, ?)", bug[0], bug[2], bug[2]);
			// The customer number is stored as custom field 1 of the bug, and the count and list
			// expect to filter on that field.
			execute("INSERT INTO mantis.mantis_custom_field_string_table (field_id, bug_id, value) VALUES (1, ?, ?)", id, bug[1]);
		}

		assertEquals(2, dao().getMantisBugDAO().getCustomerMantisBugsCount(List.of(customer)));
		List<MantisBug> bugs = dao().getMantisBugDAO().getMantisBugsForCustomer(List.of(customer), 0, 10);
		// The later submit time comes first.
		assertEquals(List.of("Import hängt", "Druck der Rechnung bricht ab"), bugs.stream().map(MantisBug::getSummary).toList());
		assertEquals("776011", bugs.get(0).getCustomer_id());
		// The status 50 inserted above comes back unchanged.
		assertEquals(50, bugs.get(0).getStatus());
	}
}
