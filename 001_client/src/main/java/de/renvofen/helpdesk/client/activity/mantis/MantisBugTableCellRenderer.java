package de.renvofen.helpdesk.client.activity.mantis;

import de.renvofen.helpdesk.client.HelpdeskDefaults;
import de.renvofen.helpdesk.client.ui.AbstractActivityTableCellRenderer;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.shared.entity.MantisBug;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Draws the Mantis bug table: last change, bug number, branch mark, priority, a status light,
 * status, date of the report and the wrapping summary. New bugs and bugs waiting for feedback get
 * a highlighted status. Bugs have no customer user, so no rows are marked for one.
 */
public class MantisBugTableCellRenderer extends AbstractActivityTableCellRenderer<MantisBug> {

	/** Status codes Mantis stores in mantis_bug_table.status. */
	private static final int STATUS_NEW = 10;
	private static final int STATUS_FEEDBACK = 20;
	private static final int STATUS_RESOLVED = 80;

	private final MantisBugNavigationController controller;

	public MantisBugTableCellRenderer(MantisBugNavigationController controller) {
		super(MantisBug.class, MantisBugNavigationModel.COLUMN_BUG_TITLE);
		this.controller = controller;
	}

	@Override
	protected String getText(MantisBug entity) {
		return entity.getSummary();
	}

	@Override
	protected void fillLabel(JLabel label, MantisBug entity, int column) {
		switch (column) {
		case MantisBugNavigationModel.COLUMN_BUG_AENDERUNGDATUM:
			if (entity.getLast_updated() != null) {
				label.setText(HelpdeskDefaults.formatCellDateTime(entity.getLast_updated()));
			}
			break;
		case MantisBugNavigationModel.COLUMN_BUG_NUMMER:
			label.setHorizontalAlignment(SwingConstants.CENTER);
			// Zero-padded to seven digits, e.g. 4711 gives "0004711"; longer ids are shown in
			// full.
			label.setText(String.format("%07d", entity.getId()));
			break;
		case MantisBugNavigationModel.COLUMN_BRANCH:
			// Bugs of a branch are marked when all branches are listed.
			if (isOtherCustomer(entity.getCustomer_id(), controller.getCustomer())) {
				label.setHorizontalAlignment(SwingConstants.CENTER);
				label.setIcon(IconUtils.loadIcon("/icons/16x16/actions/ticket-merged.png"));
				label.setToolTipText("Filiale " + entity.getCustomer_id());
			}
			break;
		case MantisBugNavigationModel.COLUMN_BUG_PRIORITY:
			// Only the codes 10 to 60 have names. Any other value is shown with its number, e.g.
			// "unbekannt (70)".
			label.setText(getPriorityName(entity.getPriority()));
			break;
		case MantisBugNavigationModel.COLUMN_BUG_ICON:
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setIcon(IconUtils.loadIcon(getStatusIcon(entity.getStatus())));
			// The tooltip repeats the status text, so the light can be read without the status
			// column.
			label.setToolTipText(getStatusName(entity.getStatus()));
			break;
		case MantisBugNavigationModel.COLUMN_BUG_STATUS:
			label.setText(getStatusName(entity.getStatus()));
			break;
		case MantisBugNavigationModel.COLUMN_DATUM:
			if (entity.getDate_submitted() != null) {
				label.setText(HelpdeskDefaults.formatCellDateTime(entity.getDate_submitted()));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected boolean isHighlighted(MantisBug entity, int column) {
		// Highlighting applies only to the status column, not to the whole row.
		return column == MantisBugNavigationModel.COLUMN_BUG_STATUS
				&& (entity.getStatus() == STATUS_NEW || entity.getStatus() == STATUS_FEEDBACK);
	}

	@Override
	protected boolean hasCurrentUser() {
		// Always false, so isCurrentUser is never needed for marking bug rows.
		return false;
	}

	@Override
	protected boolean isCurrentUser(MantisBug entity) {
		return false;
	}

	private static String getPriorityName(int priority) {
		switch (priority) {
		case 10:
			return "keine";
		case 20:
			return "niedrig";
		case 30:
			return "normal";
		case 40:
			return "hoch";
		case 50:
			return "dringend";
		case 60:
			return "sofort";
		default:
			return "unbekannt (" + priority + ")";
		}
	}

	/**
	 * Codes with no name, such as 60, are shown as "unbekannt (60)".
	 */
	private static String getStatusName(int status) {
		switch (status) {
		case STATUS_NEW:
			return "neu";
		case STATUS_FEEDBACK:
			return "R\u00fcckmeldung";
		case 30:
			return "anerkannt";
		case 40:
			return "best\u00e4tigt";
		case 50:
			return "zugewiesen";
		case STATUS_RESOLVED:
			return "erledigt";
		case 90:
			return "geschlossen";
		default:
			return "unbekannt (" + status + ")";
		}
	}

	/**
	 * Red for new bugs and bugs waiting for feedback, orange while being worked on, green when
	 * resolved or closed, grey for unknown codes.
	 */
	private static String getStatusIcon(int status) {
		if (status == STATUS_NEW || status == STATUS_FEEDBACK) {
			return "/icons/other/status_red.png";
		} else if (status >= 30 && status < STATUS_RESOLVED) {
			return "/icons/other/status_orange.png";
		} else if (status == STATUS_RESOLVED || status == 90) {
			return "/icons/other/status_green.png";
		}
		// Everything else is grey: codes below 10, codes above 90, and codes such as 15 that fall
		// between the named ones.
		return "/icons/other/status_gray.png";
	}
}
