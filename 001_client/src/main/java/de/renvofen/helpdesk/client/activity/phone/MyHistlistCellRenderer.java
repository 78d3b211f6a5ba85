/*
 * Builds the display text for one hit-list entry as an HTML string and hands that string, not the
 * original value, to the inherited renderer, which supplies the component. A Customer shows its
 * number, name, work phone and city. A MixedResult shows the customer user's optional salutation
 * and first name plus the second name, followed by the customer's number, name and city when a
 * customer is attached. Any other value yields an empty HTML body.
 */
package de.renvofen.helpdesk.client.activity.phone;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.ui.DefaultHitListCellRenderer;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerUser;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JList;

public class MyHistlistCellRenderer extends DefaultHitListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

		String text = "<html><body>";

		if (value instanceof Customer) {
			Customer cust = (Customer) value;

			text += MessageFormat.format("{0} {1} ({2}) [{3}]", cust.getNumber(), cust.getAddress().getName1(), cust.getAddress().getPhoneFixedWork(), cust.getAddress().getCity());
			// Characteristic id 2 marks a blocked customer, which gets a red "Gesperrt" marker
			// after the details.
			if (cust.getCharacteristicId() == 2) {
				// BLOCKED = 2
				text += " <span style='color:red'>Gesperrt</span>";
			}
		} else if (value instanceof MixedResult) { // KundenBenutzer
			MixedResult bothResults = (MixedResult) value;

			Customer customer = bothResults.getCustomer();
			CustomerUser customerUser = bothResults.getCustomerUser();

			String salutation = "";
			String firstName = "";
			// The neutral salutation is left out, so the line starts directly with the name. Any
			// other salutation id is resolved through the salutation DAO on every render call, and
			// its name is prefixed with a trailing space.
			if (customerUser.getAddress().getSalutationId() != Helpdesk.getInstance().getDAOFactory().getSalutationDAO().getNeutral().getId()) {
				salutation = Helpdesk.getInstance().getDAOFactory().getSalutationDAO().get(customerUser.getAddress().getSalutationId()).getName() + " ";
			}
			// Guarding against a null first name keeps MessageFormat from printing the word "null"
			// in front of the second name.
			if (customerUser.getAddress().getName1() != null) {
				firstName = customerUser.getAddress().getName1() + " ";
			}
			text += MessageFormat.format("{0}{1}{2}", salutation, firstName, customerUser.getAddress().getName2());
			if (customer != null) {
				text += MessageFormat.format(" ({0} / {1} [{2}])", customer.getNumber(), customer.getAddress().getName1(), customer.getAddress().getCity());
				
				if( customer.getCharacteristicId() == 2 ) {
					// BLOCKED = 2
					text += " <span style='color:red'>Gesperrt</span>";
				}				
			}
		}
		text += "</body></html>";

		// The renderer is passed the HTML text instead of the entity, so Swing's HTML support in
		// the label draws the red span.
		Component c = super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);

		return c;
	}

}
