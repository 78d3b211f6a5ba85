/*
 * Swing table model for the monitoring dashboard, where each row holds one customer paired with
 * its monitoring status. Every cell of a row hands back that whole pair rather than a per-column
 * value. The column constants fix the 18 column positions that MonitoringCellRenderer and
 * MonitoringTableHeaderRenderer switch on, so the renderer decides for each column which part of
 * the pair to show.
 */
package de.renvofen.helpdesk.client.dashboard;

import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.DMSMonitoringStatus;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.javatuples.Pair;

public class DashboardTableModel extends AbstractTableModel {

	public static final int COL_STATE = 0;
	public static final int COL_CUSTOMER_NUMBER = 1;
	public static final int COL_CUSTOMER_NAME = 2;
	public static final int COL_DEVICE_NAME = 3;
	public static final int COL_OS_NAME = 4;
	public static final int COL_DMSSERVER_VERSION = 5;
	public static final int COL_DMS_VERSION = 6;
	public static final int COL_STARTER_VERSION = 7;
	/**
	 * The status columns run from 8 to 17 by offset; COLCOUNT is 18 so that the last index, 17, is
	 * included.
	 */
	public static final int COL_STATE_NACHTROUTINE = 8 + 0;
	public static final int COL_STATE_MONAT = 8 + 1;
	public static final int COL_STATE_MAILQUEUE = 8 + 2;
	public static final int COL_STATE_TIMEDRIFT = 8 + 3;
	public static final int COL_STATE_LOGS = 8 + 4;
	public static final int COL_STATE_VERSION = 8 + 5;
	public static final int COL_STATE_LICENSE = 8 + 6;
	public static final int COL_STATE_BACKUP = 8 + 7;
	public static final int COL_LAST_STATE = 8 + 8;
	public static final int COL_LAST_REBOOT = 8 + 9;
	public static final int COLCOUNT = 17 + 1;

	/**
	 * Null until setData is called; getRowCount and both getValueAt methods read it directly, so
	 * the list must be set before the table asks for rows.
	 */
	private List<Pair<Customer, DMSMonitoringStatus>> data;

	@Override
	public int getRowCount() {
		return data.size();
	}

	@Override
	public int getColumnCount() {
		return COLCOUNT;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return data.get(rowIndex);
	}

	@Override
	public String getColumnName(final int column) {
		switch (column) {
		case COL_STATE:
			// Status columns get an empty name because the header renderer shows an icon there
			// instead.
			return "";
		case COL_CUSTOMER_NUMBER:
			return "KDNR";
		case COL_CUSTOMER_NAME:
			return "Kunde";
		case COL_DEVICE_NAME:
			return "Hostname";
		case COL_OS_NAME:
			return "System";
		case COL_DMSSERVER_VERSION:
			return "Server " + "ver";
		case COL_DMS_VERSION:
			return "DMS " + "ver";
		case COL_STARTER_VERSION:
			return "Dienst";
		case COL_STATE_NACHTROUTINE:
			return "";
		case COL_STATE_MONAT:
			return "";
		case COL_STATE_MAILQUEUE:
			return "";
		case COL_STATE_TIMEDRIFT:
			return "";
		case COL_STATE_LOGS:
			return "";
		case COL_STATE_VERSION:
			return "";
		case COL_STATE_LICENSE:
			return "";
		case COL_STATE_BACKUP:
			return "";
		case COL_LAST_STATE:
			return "Aktualisierung";
		case COL_LAST_REBOOT:
			return "Laufzeit";
		default:
			return "Unbekannt: " + column;
		}
	}

	@Override
	public Class<?> getColumnClass(final int columnIndex) {
		// All columns report the same class, since every cell value is the row's pair.
		return Pair.class;
	}

	List<Pair<Customer, DMSMonitoringStatus>> getData() {
		return data;
	}

	void setData(List<Pair<Customer, DMSMonitoringStatus>> data) {
		this.data = data;
	}

	Pair<Customer, DMSMonitoringStatus> getValueAt(int row) {
		return data.get(row);
	}

}
