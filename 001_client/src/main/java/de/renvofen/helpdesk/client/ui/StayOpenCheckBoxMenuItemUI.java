package de.renvofen.helpdesk.client.ui;

import javax.swing.MenuSelectionManager;
import javax.swing.plaf.basic.BasicCheckBoxMenuItemUI;

/**
 * UI for a JCheckBoxMenuItem that toggles the box without closing its popup menu, so several
 * boxes of a filter menu can be set in one go.
 */
public class StayOpenCheckBoxMenuItemUI extends BasicCheckBoxMenuItemUI {

	/**
	 * The default would clear the menu selection and thereby close the popup; only the click is
	 * carried out here.
	 */
	@Override
	protected void doClick(MenuSelectionManager msm) {
		// msm is not used. doClick(0) toggles the box and fires its listeners with no pressed
		// delay.
		menuItem.doClick(0);
	}
}
