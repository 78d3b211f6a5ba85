/*
 * Renders each Customer in the search list as an HTML label "number name (work phone) [city]",
 * adds a red "Gesperrt" marker when the characteristic id is 2, and passes that string to the
 * parent renderer.
 */
package de.renvofen.helpdesk.client.customer;

import de.renvofen.helpdesk.client.ui.DefaultHitListCellRenderer;
import de.renvofen.helpdesk.shared.entity.Customer;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JList;

/**
 * Renderer für die Suchliste im Kundendialog
 */
public class MyHistlistCellRenderer extends DefaultHitListCellRenderer {
	public MyHistlistCellRenderer() {
		super();
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value,
	int index, boolean isSelected, boolean cellHasFocus) {
		String text = "<html><body>";
		Customer customer = (Customer) value;
		// Turning the number into a String first keeps MessageFormat from applying locale
		// grouping, e.g. 12345 shows as "12345" rather than "12.345".
		text += MessageFormat.format("{0} {1} ({2}) [{3}]",""+customer.getNumber(),
		customer.getAddress().getName1(),
		customer.getAddress().getPhoneFixedWork(),
		customer.getAddress().getCity());

		// Merkmal 2: Kunde gesperrt
		if (customer.getCharacteristicId() == 2) {
			text += " <span style='color:red'>Gesperrt</span>";
		}
		text += "</body></html>";

		Component c =
		super.getListCellRendererComponent(list, text, index, isSelected,
		cellHasFocus);
		return c;
	}
}
