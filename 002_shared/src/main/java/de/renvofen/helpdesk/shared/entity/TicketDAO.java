/*
 * Declares Ticket access: list and count both take the customers and an int state, alongside a
 * lookup by id.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

public interface TicketDAO {
    List<Ticket> getCustomerTicketsWithLimit(List<Customer> customers, int state, int start, int count);

    int getCustomerTicketsCount(List<Customer> customers, int state);

    Ticket getTicket(int ticketId);
}
