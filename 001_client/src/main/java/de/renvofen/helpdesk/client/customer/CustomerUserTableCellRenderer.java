package de.renvofen.helpdesk.client.customer;

import de.renvofen.helpdesk.client.ui.HelpdeskDefaultTableCellRenderer;
import de.renvofen.helpdesk.shared.entity.CustomerUser;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

/**
 * Draws the customer's user table with the standard look; users that are no longer valid are
 * greyed out, the validity column is centred.
 */
public class CustomerUserTableCellRenderer extends HelpdeskDefaultTableCellRenderer {

	private static final long serialVersionUID = -7001356447232385102L;

	private static final Color INVALID_FOREGROUND = Color.gray;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// The component is reused for every cell, so the alignment is reset before the validity
		// column sets it to centre.
		setHorizontalAlignment(SwingConstants.LEFT);
		// When called without a table, only the standard look applies.
		if (table == null) {
			return this;
		}
		// The model index is used, so the check still finds the column after the user moves
		// columns.
		if (table.convertColumnIndexToModel(column) == CustomerUserTableModel.COLUMN_GUELTIG) {
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		// With a row sorter the view row differs from the model row.
		TableModel model = table.getModel();
		// Selected rows keep the selection colour; a negative row has no user to look up.
		if (!isSelected && row >= 0 && model instanceof CustomerUserTableModel) {
			CustomerUser user = ((CustomerUserTableModel) model).getCustomerUserAt(table.convertRowIndexToModel(row));
			// Only validId 1 counts as valid. Any other value greys out the row.
			if (user.getValidId() != 1) {
				setForeground(INVALID_FOREGROUND);
			}
		}
		return this;
	}
}
