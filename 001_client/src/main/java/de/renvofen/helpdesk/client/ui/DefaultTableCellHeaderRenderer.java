package de.renvofen.helpdesk.client.ui;

import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Header renderer that draws like the look and feel's own header cells (colours, font and border
 * of the table header, centred text) and shows the sort arrow of a sorted column. Subclasses can
 * replace text or icon of the returned label per column.
 */
public class DefaultTableCellHeaderRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 2717915224434786437L;

	public DefaultTableCellHeaderRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
		// LEADING puts the text before the icon, so the sort arrow trails the caption.
		setHorizontalTextPosition(SwingConstants.LEADING);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Icon sortIcon = null;
		// Without a table the label keeps its previous colours and gets no sort arrow.
		if (table != null) {
			JTableHeader header = table.getTableHeader();
			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(header.getFont());
			}
			sortIcon = getSortIcon(table, column);
		}
		// A null header value gives an empty caption.
		setText(value == null ? "" : value.toString());
		setIcon(sortIcon);

		Border border = null;
		if (hasFocus) {
			border = UIManager.getBorder("TableHeader.focusCellBorder");
		}
		// The plain cell border is the fallback when the look and feel has no focus border.
		if (border == null) {
			border = UIManager.getBorder("TableHeader.cellBorder");
		}
		setBorder(border);
		return this;
	}

	/**
	 * The arrow for the column when it is the first sort key of the table's row sorter, else null.
	 */
	private static Icon getSortIcon(JTable table, int column) {
		RowSorter<?> sorter = table.getRowSorter();
		if (sorter == null) {
			return null;
		}
		List<? extends RowSorter.SortKey> sortKeys = sorter.getSortKeys();
		// Sort keys hold model indices. Converting the view column keeps the arrow on a column the
		// user moved. Secondary sort keys get no arrow.
		if (sortKeys.isEmpty() || sortKeys.get(0).getColumn() != table.convertColumnIndexToModel(column)) {
			return null;
		}
		SortOrder order = sortKeys.get(0).getSortOrder();
		if (order == SortOrder.ASCENDING) {
			return UIManager.getIcon("Table.ascendingSortIcon");
		} else if (order == SortOrder.DESCENDING) {
			return UIManager.getIcon("Table.descendingSortIcon");
		}
		// UNSORTED gives no arrow.
		return null;
	}
}
