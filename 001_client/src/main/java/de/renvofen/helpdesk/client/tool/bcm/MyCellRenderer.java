package de.renvofen.helpdesk.client.tool.bcm;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.border.EmptyBorder;

/**
 * Renderer of the BCM configuration list: group headers ("[Name]") in bold, their parameters
 * ("key=value") indented below them.
 */
class MyCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = -3317432086262981645L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// A null item draws as an empty, plain parameter line.
		String text = value == null ? "" : value.toString();
		if (text.startsWith("[")) {
			// The first item gets only 1 pixel on top; every later header gets 6.
			setFont(list.getFont().deriveFont(Font.BOLD));
			// Space above each group separates it from the parameters of the previous one.
			setBorder(new EmptyBorder(index == 0 ? 1 : 6, 2, 1, 2));
		} else {
			// Plain is set explicitly, so parameters stay plain even when the list's own font is
			// bold.
			setFont(list.getFont().deriveFont(Font.PLAIN));
			// Indented 20 pixels, against 2 pixels for a header.
			setBorder(new EmptyBorder(1, 20, 1, 2));
		}
		return this;
	}
}
