/*
 * Swing table model that shows a list of DMS update records in five fixed columns: build, base
 * build, enabled flag as Ja/Nein, escalation level and formatted release date.
 */
package de.renvofen.helpdesk.client.updatemanagement.manager;

import de.renvofen.helpdesk.client.updatemanagement.dbentity.DB_DMSUpdate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

class DMSUpdateTableModel extends AbstractTableModel {
	/**
	 * Shared formatter with a two-digit day and a dot, the month abbreviation in the default
	 * locale, and a four-digit year.
	 */
	private static final SimpleDateFormat releaseDate = new SimpleDateFormat("dd. MMM yyyy");
	private List<DB_DMSUpdate> values = new ArrayList<>();
	
	public List<DB_DMSUpdate> getValues() {
		return values;
	}
	
	/**
	 * Stores the given list reference without copying it and fires a full data-changed event so an
	 * attached table redraws every row; later changes to that list are not signalled.
	 */
	public void setValues(List<DB_DMSUpdate> values) {
		this.values = values;
		this.fireTableDataChanged();
	}
	
	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "Build";
		case 1:
			return "Based";
		case 2:
			return "Freigegeben";
		case 3:
			return "Freigabeebene";
		case 4:
			return "Release";
		}
		return "???";
	}
	
	@Override
	public int getRowCount() {
		return values.size();
	}

	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "" + values.get(rowIndex).getDmsBuild();
		case 1:
			return "" + values.get(rowIndex).getBasedOnDmsBuild();
		case 2:
			return (values.get(rowIndex).isEnabled() ? "Ja" : "Nein");
		case 3:
			return "" + values.get(rowIndex).getEscalationLevel();
		case 4:
			return releaseDate.format(values.get(rowIndex).getReleaseDate());
		}
		return "???";
	}
}
