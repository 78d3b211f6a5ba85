/*
 * A checkable menu item that shows a ticket state's name as its label and keeps that state object
 * for later lookup.
 */
package de.renvofen.helpdesk.client.activity.ticket;

import de.renvofen.helpdesk.shared.entity.staticdata.TicketState;

import javax.swing.JCheckBoxMenuItem;

/*package*/class StatusCheckBox extends JCheckBoxMenuItem {

	private TicketState ticketState;

	/**
	 * The state must be non-null, since its name is read for the label before the field is set.
	 */
	public StatusCheckBox (TicketState ticketState) {
		super (ticketState.getName());
		this.ticketState = ticketState;
	}

	public TicketState getTicketState () {
		return ticketState;
	}
}
