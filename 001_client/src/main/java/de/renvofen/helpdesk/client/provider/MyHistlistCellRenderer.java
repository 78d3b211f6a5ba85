/*
 * Renders each list entry, expected to be a Provider, as one HTML line of name, work phone and
 * city, then hands that text to the parent renderer so selection and focus handling still come
 * from it.
 */
package de.renvofen.helpdesk.client.provider;

import de.renvofen.helpdesk.client.ui.DefaultHitListCellRenderer;
import de.renvofen.helpdesk.shared.entity.Provider;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JList;

public class MyHistlistCellRenderer extends DefaultHitListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		String text = "<html><body>";
		// A value that is not a Provider throws ClassCastException here, and a null value fails at
		// the first getAddress call.
		Provider provider = (Provider) value;

		text += MessageFormat.format(
			"{0} ({1}) [{2}]",
			provider.getAddress().getName1(),
			provider.getAddress().getPhoneFixedWork(),
			provider.getAddress().getCity()
		);

		text += "</body></html>";

		// The composed string, not the entity, is passed on as the value the parent renders.
		Component c = super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);

		return c;
	}
	
}
