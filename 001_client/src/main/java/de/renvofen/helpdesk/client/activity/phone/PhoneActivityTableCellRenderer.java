package de.renvofen.helpdesk.client.activity.phone;

import de.renvofen.helpdesk.client.HelpdeskDefaults;
import de.renvofen.helpdesk.client.ui.AbstractActivityTableCellRenderer;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.shared.entity.CustomerUser;
import de.renvofen.helpdesk.shared.entity.PhoneActivity;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Draws the phone call table: start, call length, branch mark, queue, direction icon, the user
 * who took the call, the customer user and the wrapping call notes. Calls of the controller's
 * current customer user are marked.
 */
public class PhoneActivityTableCellRenderer extends AbstractActivityTableCellRenderer<PhoneActivity> {

	private final PhoneActivityNavigationController controller;

	public PhoneActivityTableCellRenderer(PhoneActivityNavigationController controller) {
		super(PhoneActivity.class, PhoneActivityNavigationModel.COLUMN_INHALT);
		this.controller = controller;
	}

	@Override
	protected String getText(PhoneActivity entity) {
		return entity.getText();
	}

	@Override
	protected void fillLabel(JLabel label, PhoneActivity entity, int column) {
		switch (column) {
		case PhoneActivityNavigationModel.COLUMN_DATUM:
			if (entity.getDate() != null) {
				label.setText(HelpdeskDefaults.formatCellDateTime(entity.getDate()));
			}
			break;
		case PhoneActivityNavigationModel.COLUMN_ZEIT:
			// The length is stored in seconds, e.g. 125 is shown as "02:05".
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setText(formatSeconds(entity.getDuration()));
			break;
		case PhoneActivityNavigationModel.COLUMN_BRANCH:
			// Calls of a branch are marked when all branches are listed.
			if (isOtherCustomer(String.valueOf(entity.getCustomerNumber()), controller.getCustomer())) {
				label.setHorizontalAlignment(SwingConstants.CENTER);
				label.setIcon(IconUtils.loadIcon("/icons/16x16/actions/ticket-merged.png"));
				label.setToolTipText("Filiale " + entity.getCustomerNumber());
			}
			break;
		case PhoneActivityNavigationModel.COLUMN_QUEUE:
			if (entity.getQueue() != null) {
				label.setText(entity.getQueue().getName());
			}
			break;
		case PhoneActivityNavigationModel.COLUMN_RICHTUNG:
			label.setHorizontalAlignment(SwingConstants.CENTER);
			// Stored as 'i' for incoming and 'o' for outgoing calls.
			if (Character.toLowerCase(entity.getDirection()) == 'i') {
				label.setIcon(IconUtils.loadIcon("/icons/16x16/actions/direction-incoming.png"));
				label.setToolTipText("eingehender Anruf");
			} else if (Character.toLowerCase(entity.getDirection()) == 'o') {
				label.setIcon(IconUtils.loadIcon("/icons/16x16/actions/direction-outgoing.png"));
				label.setToolTipText("ausgehender Anruf");
			}
			break;
		case PhoneActivityNavigationModel.COLUMN_ANNEHMER:
			label.setText(entity.getAnnehmer());
			break;
		case PhoneActivityNavigationModel.COLUMN_KUNDENBENUTZER:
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
	protected boolean isCurrentUser(PhoneActivity entity) {
		CustomerUser currentUser = controller.getCustomerUser();
		// Matched by id, so a different object for the same user still counts. Without a current
		// user nothing is marked.
		return currentUser != null && entity.getCustomerUserId() == currentUser.getId();
	}

	/**
	 * Seconds as mm:ss, from one hour on as h:mm:ss.
	 */
	private static String formatSeconds(int seconds) {
		// Negative lengths show as "00:00". 125 gives "02:05"; 3725 gives "1:02:05", with no
		// leading zero on the hours.
		int s = Math.max(0, seconds);
		int hours = s / 3600;
		int minutes = (s % 3600) / 60;
		int secs = s % 60;
		if (hours > 0) {
			return String.format("%d:%02d:%02d", hours, minutes, secs);
		}
		return String.format("%02d:%02d", minutes, secs);
	}
}
