package de.renvofen.helpdesk.client.provider;

import de.renvofen.helpdesk.client.ui.HelpdeskDefaultTableCellRenderer;
import de.renvofen.helpdesk.shared.entity.ProviderContact;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

/**
 * Draws the provider's contact table with the standard look; contacts that are no longer valid
 * are greyed out, the validity column is centred.
 */
public class ProviderContactTableCellRenderer extends HelpdeskDefaultTableCellRenderer {

	private static final long serialVersionUID = 6519713305713419237L;

	private static final Color INVALID_FOREGROUND = Color.gray;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// The renderer is reused for every cell, so alignment goes back to left before the
		// validity column centres it.
		setHorizontalAlignment(SwingConstants.LEFT);
		if (table == null) {
			return this;
		}
		// Compared as a model index, so centring follows the validity column wherever it is shown.
		int modelColumn = table.convertColumnIndexToModel(column);
		if (modelColumn == ProviderContactTableModel.COLUMN_GUELTIG) {
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		// The table is sorted, so the view row is turned into the model row first.
		TableModel model = table.getModel();
		// Selected rows keep the selection colours.
		if (!isSelected && row >= 0 && model instanceof ProviderContactTableModel) {
			ProviderContact contact = ((ProviderContactTableModel) model).getProviderContactAt(table.convertRowIndexToModel(row));
			// Any value other than 1, including 0, counts as no longer valid.
			if (contact.getValidId() != 1) {
				setForeground(INVALID_FOREGROUND);
			}
		}
		return this;
	}
}
