/*
 * Orders tickets by a single column chosen at construction: change time, ticket number, queue
 * name, create time, user name or customer-user name. Each comparison uses the natural order of
 * that field.
 */
package de.renvofen.helpdesk.client.activity.phone;

import de.renvofen.helpdesk.shared.entity.Ticket;

import java.util.Comparator;

class TicketRowComparator implements Comparator<Ticket> {

	private int column;

	public TicketRowComparator(int column) {
		this.column = column;
	}

	@Override
	public int compare(Ticket o1, Ticket o2) {
		switch (column) {
		case 0:
			return o1.getChange_time().compareTo(o2.getChange_time());

		case 1:
			return o1.getTn().compareTo(o2.getTn());

		case 3:
			return o1.getQueue().getName().compareTo(o2.getQueue().getName());

		case 5:
			return o1.getCreate_time().compareTo(o2.getCreate_time());

		case 6:
			return o1.getUsersName().compareTo(o2.getUsersName());

		case 7:
			return o1.getCustomerUserName().compareTo(o2.getCustomerUserName());

		// Columns without a case, such as 2 and 4, compare every pair as equal, so sorting by them
		// does not reorder rows.
		default:
			return 0;
		}
	}
}
