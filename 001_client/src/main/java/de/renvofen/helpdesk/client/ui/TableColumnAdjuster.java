package de.renvofen.helpdesk.client.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Sets the preferred width of table columns to what their header and cells need, plus a spacing.
 * The width stays within the column's minimum and maximum, so columns fixed by min = max keep
 * their width. Widths are only set when one of the adjust methods is called, e.g. after the data
 * changed.
 */
public class TableColumnAdjuster {

	private final JTable table;
	private final int spacing;

	/**
	 * @param table   the table whose columns are adjusted
	 * @param spacing pixels added to the widest content of a column
	 */
	public TableColumnAdjuster(JTable table, int spacing) {
		this.table = table;
		this.spacing = spacing;
	}

	/**
	 * Adjusts all columns.
	 */
	public void adjustColumns() {
		adjustColumnsFrom(0);
	}

	/**
	 * Adjusts the columns from the given view index to the last one; the columns before it are
	 * left as they are.
	 */
	public void adjustColumnsFrom(int firstColumn) {
		TableColumnModel columnModel = table.getColumnModel();
		// A negative start counts as 0. A start past the last column adjusts nothing.
		for (int column = Math.max(0, firstColumn); column < columnModel.getColumnCount(); column++) {
			adjustColumn(column);
		}
	}

	private void adjustColumn(int column) {
		TableColumn tableColumn = table.getColumnModel().getColumn(column);
		// Columns that cannot be resized and have min equal to max are left untouched.
		if (!tableColumn.getResizable() && tableColumn.getMinWidth() == tableColumn.getMaxWidth()) {
			return;
		}
		// Example: header 60, widest cell 85, spacing 10 gives 95. That is then clamped to [min,
		// max], so a max of 90 yields 90.
		int width = Math.max(getHeaderWidth(column), getDataWidth(column)) + spacing;
		width = Math.max(width, tableColumn.getMinWidth());
		width = Math.min(width, tableColumn.getMaxWidth());

		// In the auto-resize modes the table only keeps a new preferred width when the header
		// names the column as the one being resized.
		JTableHeader header = table.getTableHeader();
		if (header != null) {
			header.setResizingColumn(tableColumn);
		}
		tableColumn.setPreferredWidth(width);
		// setWidth makes the new width apply now. The preferred width alone would wait for the
		// next layout.
		tableColumn.setWidth(width);
		if (header != null) {
			header.setResizingColumn(null);
		}
	}

	private int getHeaderWidth(int column) {
		JTableHeader header = table.getTableHeader();
		if (header == null) {
			return 0;
		}
		TableColumn tableColumn = table.getColumnModel().getColumn(column);
		TableCellRenderer renderer = tableColumn.getHeaderRenderer();
		if (renderer == null) {
			renderer = header.getDefaultRenderer();
		}
		if (renderer == null) {
			return 0;
		}
		// Row -1 tells the renderer this is the header cell.
		Component c = renderer.getTableCellRendererComponent(table, tableColumn.getHeaderValue(), false, false, -1, column);
		return c.getPreferredSize().width;
	}

	private int getDataWidth(int column) {
		int width = 0;
		int maxWidth = table.getColumnModel().getColumn(column).getMaxWidth();
		for (int row = 0; row < table.getRowCount(); row++) {
			// prepareRenderer sets the renderer up as painting does, so fonts and icons of the
			// real cells count. Every row is rendered once, so the cost grows with the row count.
			Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
			// The intercell spacing is part of each cell's width.
			width = Math.max(width, c.getPreferredSize().width + table.getIntercellSpacing().width);
			// No need to look further once the column cannot get any wider.
			if (width >= maxWidth) {
				break;
			}
		}
		return width;
	}
}
