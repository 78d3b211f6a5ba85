package de.renvofen.helpdesk.client.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Turns the many events of a column drag into one call of a {@link TableColumnListener}: while
 * the mouse is held on the table header, moves and width changes are only recorded; on release
 * the listener gets one columnMoved from the start to the end position and/or one columnResized
 * with the final width. Changes made without the mouse are not reported.
 */
class TableColumnListenerWorker extends MouseAdapter implements TableColumnModelListener {

	private final TableColumnListener listener;

	/**
	 * Non-null only between a press and a release on a header. Model events outside that window
	 * are ignored.
	 */
	private JTableHeader header;
	private int moveFromIndex = -1;
	private int moveToIndex = -1;
	private TableColumn resizedColumn;

	TableColumnListenerWorker(TableColumnListener listener) {
		this.listener = listener;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (e.getSource() instanceof JTableHeader) {
			header = (JTableHeader) e.getSource();
		}
		moveFromIndex = -1;
		moveToIndex = -1;
		resizedColumn = null;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (header == null) {
			return;
		}
		// A drag that comes back to its start reports nothing. For example, 2→3 then 3→2 leaves
		// from 2 and to 2.
		if (moveFromIndex != -1 && moveFromIndex != moveToIndex) {
			listener.columnMoved(moveFromIndex, moveToIndex);
		}
		if (resizedColumn != null) {
			// The view index is looked up now, after any move of the same drag.
			int index = indexOf(resizedColumn);
			if (index != -1) {
				// The width is read at release, so the listener gets the final width.
				listener.columnResized(index, resizedColumn.getWidth());
			}
		}
		// Clearing the state here keeps model changes after the release from being reported.
		header = null;
		moveFromIndex = -1;
		moveToIndex = -1;
		resizedColumn = null;
	}

	@Override
	public void columnMoved(TableColumnModelEvent e) {
		// Swing also sends moves with equal indices while a column is dragged on the spot.
		if (header == null || e.getFromIndex() == e.getToIndex()) {
			return;
		}
		if (moveFromIndex == -1) {
			// The first from index and the last to index are kept. Drags 1→2 and 2→3 give
			// columnMoved(1, 3).
			moveFromIndex = e.getFromIndex();
		}
		moveToIndex = e.getToIndex();
	}

	@Override
	public void columnMarginChanged(ChangeEvent e) {
		// Width changes arrive as margin changes; the header knows which column is dragged.
		if (header != null && header.getResizingColumn() != null) {
			resizedColumn = header.getResizingColumn();
		}
	}

	/**
	 * Adding, removing and selecting columns are not reported.
	 */
	@Override
	public void columnAdded(TableColumnModelEvent e) {
	}

	@Override
	public void columnRemoved(TableColumnModelEvent e) {
	}

	@Override
	public void columnSelectionChanged(ListSelectionEvent e) {
	}

	/**
	 * Compares by identity. Returns -1 when the column left the model during the drag.
	 */
	private int indexOf(TableColumn column) {
		for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
			if (header.getColumnModel().getColumn(i) == column) {
				return i;
			}
		}
		return -1;
	}
}
