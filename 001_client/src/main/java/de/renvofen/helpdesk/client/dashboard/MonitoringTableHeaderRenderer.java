/*
 * Renders the dashboard's column headers, replacing the empty names of the eight status columns (8
 * to 15) with small icons. All other columns are left as the superclass draws them.
 */
package de.renvofen.helpdesk.client.dashboard;

import de.renvofen.helpdesk.client.ui.DefaultTableCellHeaderRenderer;
import de.renvofen.helpdesk.client.utils.IconUtils;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;

public class MonitoringTableHeaderRenderer extends DefaultTableCellHeaderRenderer {

	/**
	 * One icon per status column, loaded once and shared by all header cells.
	 */
	private static final Icon STATE_LICENSE = IconUtils.loadIcon("/icons/16x16/status/status_license.png");
	private static final Icon STATE_LOGS = IconUtils.loadIcon("/icons/16x16/status/status_logs.png");
	private static final Icon STATE_MAILQUEUE = IconUtils.loadIcon("/icons/16x16/status/status_mailqueue.png");
	private static final Icon STATE_MONTH = IconUtils.loadIcon("/icons/16x16/status/status_month.png");
	private static final Icon STATE_NACHTROUTINE = IconUtils.loadIcon("/icons/16x16/status/status_nachtroutine.png");
	private static final Icon STATE_TIMEDRIFT = IconUtils.loadIcon("/icons/16x16/status/status_timedrift.png");
	private static final Icon STATE_VERSION = IconUtils.loadIcon("/icons/16x16/status/status_version.png");
	private static final Icon STATE_BACKUP = IconUtils.loadIcon("/icons/16x16/wordprocessing/cloud_upload.png");

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		final JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The header label is reused for every column, so the icon is cleared first; otherwise a
		// text column could keep an icon left over from a status column drawn before it.
		label.setIcon(null);
		switch (column) {
		// Cases use DashboardTableModel's constants, so the icons follow the model if the column
		// order changes.
		case DashboardTableModel.COL_STATE_NACHTROUTINE:
			label.setIcon(STATE_NACHTROUTINE);
			// Text is cleared so only the icon shows; the model gives these columns an empty name
			// anyway.
			label.setText(null);
			break;
		case DashboardTableModel.COL_STATE_MONAT:
			label.setIcon(STATE_MONTH);
			label.setText(null);
			break;
		case DashboardTableModel.COL_STATE_MAILQUEUE:
			label.setIcon(STATE_MAILQUEUE);
			label.setText(null);
			break;
		case DashboardTableModel.COL_STATE_TIMEDRIFT:
			label.setIcon(STATE_TIMEDRIFT);
			label.setText(null);
			break;
		case DashboardTableModel.COL_STATE_LOGS:
			label.setIcon(STATE_LOGS);
			label.setText(null);
			break;
		case DashboardTableModel.COL_STATE_VERSION:
			label.setIcon(STATE_VERSION);
			label.setText(null);
			break;
		case DashboardTableModel.COL_STATE_LICENSE:
			label.setIcon(STATE_LICENSE);
			label.setText(null);
			break;
		case DashboardTableModel.COL_STATE_BACKUP:
			label.setIcon(STATE_BACKUP);
			label.setText(null);
			break;
		default:
			break;
		}
		return label;
	}
}
