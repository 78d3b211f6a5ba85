/*
 * Exposes a list of HistoryLog entries as a four-column table in which every cell of a row returns
 * the same HistoryLog object. The renderer registered for HistoryLog.class then picks the text for
 * each column.
 */
package de.renvofen.helpdesk.client.interfaces;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class HistoryLogTableModel extends AbstractTableModel {
	
	public final static int COLUMN_DATUM = 0,
							COLUMN_USER = 1,
							COLUMN_FIELD = 2,
							COLUMN_LOG = 3;
	
	/**
	 * Held by reference, so later changes to the list fire no table events.
	 */
	private List<HistoryLog> logs;

	public HistoryLogTableModel(List<HistoryLog> logs) {
		this.logs = logs;
	}
	
	@Override
	public int getColumnCount() {
		return 4;
	}

	@Override
	public int getRowCount() {
		return logs.size();
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return HistoryLog.class;
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case COLUMN_DATUM:
			return "Datum";
			
		case COLUMN_USER:
			return "Benutzer";
			
		case COLUMN_FIELD:
			return "Feld";
			
		case COLUMN_LOG:
			return "Änderung";
			
		default:
			return "Unbekannt " + column;
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return logs.get(rowIndex);
	}

}
