/*
 * Lists manufacturers by their name through the default list renderer, with a small padding border
 * around each row.
 */
package de.renvofen.helpdesk.client.interfaces;

import de.renvofen.helpdesk.shared.entity.staticdata.Manufacturer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.border.EmptyBorder;

/**
 * Shows the manufacturers of an interface by name.
 */
class ManufacturerListRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = -1587325012478409016L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Swapping the value before the super call lets the default renderer set the text as for a
		// string; other values, null included, pass through unchanged.
		Object display = value instanceof Manufacturer ? ((Manufacturer) value).getName() : value;
		super.getListCellRendererComponent(list, display, index, isSelected, cellHasFocus);
		setBorder(new EmptyBorder(2, 4, 2, 4));
		return this;
	}
}
