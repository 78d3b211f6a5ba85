package de.renvofen.helpdesk.client.dashboard;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Table of the monitoring dashboard. The status columns show only an icon in their header, so the
 * header explains them in a tooltip.
 */
public class JDashboardTable extends JTable {

	private static final long serialVersionUID = -8092683342574000451L;

	@Override
	protected JTableHeader createDefaultTableHeader() {
		// The header uses this table's column model, so its column positions match the table.
		return new JTableHeader(columnModel) {

			private static final long serialVersionUID = 4264216470434302562L;

			@Override
			public String getToolTipText(MouseEvent event) {
				int viewColumn = columnAtPoint(event.getPoint());
				// columnAtPoint gives -1 beyond the last column; null shows no tooltip there.
				if (viewColumn == -1) {
					return null;
				}
				// Converting to the model index keeps each tooltip with its column after the user
				// drags columns.
				return getHeaderToolTip(convertColumnIndexToModel(viewColumn));
			}
		};
	}

	/**
	 * Tooltip of a column's header by model index; null for columns whose header has text.
	 */
	private static String getHeaderToolTip(int modelColumn) {
		// The cases must be compile-time constants of DashboardTableModel.
		switch (modelColumn) {
		case DashboardTableModel.COL_STATE_NACHTROUTINE:
			return "Nachtroutine";
		case DashboardTableModel.COL_STATE_MONAT:
			return "Monat der DMS-Firmen";
		case DashboardTableModel.COL_STATE_MAILQUEUE:
			return "Postausgang";
		case DashboardTableModel.COL_STATE_TIMEDRIFT:
			return "Zeitabweichung";
		case DashboardTableModel.COL_STATE_LOGS:
			return "Fehler und Warnungen im Log";
		case DashboardTableModel.COL_STATE_VERSION:
			return "Version";
		case DashboardTableModel.COL_STATE_LICENSE:
			return "Lizenz";
		case DashboardTableModel.COL_STATE_BACKUP:
			return "Online-Backup";
		default:
			return null;
		}
	}
}
