package de.renvofen.helpdesk.client.ui;

import de.renvofen.helpdesk.client.HelpdeskDefaults;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The client's standard cell renderer (see HelpdeskDefaults.applyDefaults): odd rows get the
 * alternate background, every cell the padding with the grey separator line at the bottom.
 * Subclasses may change colours, icon and alignment of the returned label; colours are reset on
 * every call, so such changes only last for the one cell.
 */
public class HelpdeskDefaultTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -4154405651779215938L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// DefaultTableCellRenderer keeps colours set through setForeground/setBackground for all
		// later cells; clearing them here lets the table's colours apply again.
		setForeground(null);
		setBackground(null);
		// Super sets the text, the table or selection colours and a fresh focus or no-focus
		// border.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// row is the view row, so the stripes follow the displayed order, also after sorting. For
		// example, rows 1 and 3 get the alternate colour.
		if (!isSelected && table != null && row % 2 != 0) {
			setBackground(HelpdeskDefaults.TableAlternateBackgroundColor);
		}
		// Super sets a new border on each call, so wrapping it here does not pile up borders
		// across cells.
		setBorder(BorderFactory.createCompoundBorder(HelpdeskDefaults.COLUMN_EMPTY_BORDER, getBorder()));
		return this;
	}
}
