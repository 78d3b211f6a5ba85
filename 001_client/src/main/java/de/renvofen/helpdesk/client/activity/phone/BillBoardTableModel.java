/*
 * Swing table model that shows a list of bill board entries in three columns. Every cell in a row
 * returns the whole entry, and every column reports BillBoardEntry as its class, so a renderer
 * picks which part to show for each column. setTickets swaps in new content and then notifies the
 * attached views.
 */
package de.renvofen.helpdesk.client.activity.phone;

import de.renvofen.helpdesk.shared.entity.BillBoardEntry;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class BillBoardTableModel extends AbstractTableModel {

    public static final int COLUMN_WER = 0;
    public static final int COLUMN_WAS = 1;
    public static final int COLUMN_BIS = 2;
    /**
     * Holds its own list: setTickets copies the given entries in, so later changes to the caller's
     * list are not seen here.
     */
    private List<BillBoardEntry> billBoards = new ArrayList<BillBoardEntry>();

    public int getRowCount() {
        return billBoards.size();
    }

    public int getColumnCount() {
        return 3;
    }

    public String getColumnName(int column) {
        switch (column) {
            case COLUMN_WER:
                return "Wer";
            case COLUMN_WAS:
                return "Was";
            case COLUMN_BIS:
                return "Bis";
            default:
                // Only reached for indexes outside 0..2; for example, column 3 yields "Unbekannt
                // #3".
                return "Unbekannt #" + column;
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return BillBoardEntry.class;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // columnIndex is ignored, and a rowIndex outside 0..size-1 throws
        // IndexOutOfBoundsException from the list.
        return billBoards.get(rowIndex);
    }

    public void setTickets(List<BillBoardEntry> tickets) {
        billBoards.clear();
        // A null argument just leaves the table empty.
        if (tickets != null) {
            billBoards.addAll(tickets);
        }
        // Must come after the list change so the views repaint with the new rows.
        fireTableDataChanged();
    }
}
