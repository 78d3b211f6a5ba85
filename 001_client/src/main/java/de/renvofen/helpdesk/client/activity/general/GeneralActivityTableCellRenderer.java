package de.renvofen.helpdesk.client.activity.general;

import de.renvofen.helpdesk.client.HelpdeskDefaults;
import de.renvofen.helpdesk.client.ui.AbstractActivityTableCellRenderer;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.shared.entity.CustomerUser;
import de.renvofen.helpdesk.shared.entity.GeneralActivity;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Draws the table of general activities: date, working time, branch mark, queue, the user who did
 * the work, the contact person and the wrapping title. Activities of the controller's current
 * customer user are marked.
 */
public class GeneralActivityTableCellRenderer extends AbstractActivityTableCellRenderer<GeneralActivity> {

	private final GeneralActivityNavigationController controller;

	public GeneralActivityTableCellRenderer(GeneralActivityNavigationController controller) {
		super(GeneralActivity.class, GeneralActivityNavigationModel.COLUMN_TITLE);
		this.controller = controller;
	}

	@Override
	protected String getText(GeneralActivity entity) {
		return entity.getTitle();
	}

	@Override
	protected void fillLabel(JLabel label, GeneralActivity entity, int column) {
		switch (column) {
		case GeneralActivityNavigationModel.COLUMN_DATUM:
			// A missing date leaves the cell empty.
			if (entity.getDate() != null) {
				label.setText(HelpdeskDefaults.formatCellDate(entity.getDate()));
			}
			break;
		case GeneralActivityNavigationModel.COLUMN_ZEIT:
			// The working time is stored in minutes, e.g. 90 is shown as "1:30 h".
			label.setHorizontalAlignment(SwingConstants.CENTER);
			// Negative durations show as "0:00 h". Hours are not capped, so 1500 minutes gives
			// "25:00 h".
			int minutes = Math.max(0, entity.getDuration());
			label.setText(String.format("%d:%02d h", minutes / 60, minutes % 60));
			break;
		case GeneralActivityNavigationModel.COLUMN_BRANCH:
			// Activities of a branch are marked when all branches are listed.
			if (isOtherCustomer(entity.getCustomerNumber(), controller.getCustomer())) {
				label.setHorizontalAlignment(SwingConstants.CENTER);
				label.setIcon(IconUtils.loadIcon("/icons/16x16/actions/ticket-merged.png"));
				label.setToolTipText("Filiale " + entity.getCustomerNumber());
			}
			break;
		case GeneralActivityNavigationModel.COLUMN_QUEUE:
			if (entity.getQueue() != null) {
				label.setText(entity.getQueue().getName());
			}
			break;
		case GeneralActivityNavigationModel.COLUMN_USER:
			label.setText(entity.getAnnehmer());
			break;
		case GeneralActivityNavigationModel.COLUMN_CUSTOMER_USER:
			label.setText(entity.getCustomerUser());
			break;
		default:
			break;
		}
	}

	@Override
	protected boolean hasCurrentUser() {
		return controller.getCustomerUser() != null;
	}

	@Override
	protected boolean isCurrentUser(GeneralActivity entity) {
		CustomerUser currentUser = controller.getCustomerUser();
		// Matched by id, so a different object for the same user still counts. Without a current
		// user nothing is marked.
		return currentUser != null && entity.getCustomerUserId() == currentUser.getId();
	}
}
