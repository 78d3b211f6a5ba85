/*
 * Turns the Interface object, which the list table model supplies for every cell, into text for
 * each column: the id, the type's name, the name, and the manufacturer set joined with commas via
 * Utils.joinArray. A null value gives a blank cell, and an unknown column shows an error text.
 */
package de.renvofen.helpdesk.client.interfaces;

import de.renvofen.commons.Utils;
import de.renvofen.helpdesk.shared.entity.Interface;

import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("javadoc")
public class InterfaceListTableCellRenderer extends DefaultTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column
	) {
		String displayValue = "";
		Icon displayIcon = null;
		Interface iface = null;
		
		if(value != null) {
			iface = (Interface)value;

			switch (column) {
			case InterfaceListTableModel.COLUMN_ID:
				// Concatenating with an empty string turns the id into text.
				displayValue = "" + iface.getId();
				break;
				
			case InterfaceListTableModel.COLUMN_INTERFACE_TYPE:
				displayValue = iface.getInterfaceType().getName();
				break;
				
			case InterfaceListTableModel.COLUMN_NAME:
				displayValue = iface.getName();
				break;
				
			case InterfaceListTableModel.COLUMN_MANUFACTURER:
				displayValue = Utils.joinArray(", ", null, iface.getManufacturerSet());
				break;
				
			default:
				displayValue = "Unbekannte Spalte: " + column;
				break;
			}
		}			
		
		// The returned label is shared across cells, so the icon, font, alignment and border are
		// reset on every call.
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, displayValue, isSelected, hasFocus, row, column);
		if(displayIcon != null) {
			label.setIcon(displayIcon);
		} else {
			label.setIcon(null);
		}
		label.setFont(label.getFont().deriveFont(Font.PLAIN));
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setBorder(new EmptyBorder(3, 5, 3, 5));
		
		return label;
	}	
}
