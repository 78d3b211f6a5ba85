package de.renvofen.helpdesk.client.customer;

import de.renvofen.helpdesk.shared.entity.WorkingArea;

import javax.swing.JCheckBoxMenuItem;

/**
 * Eine von {@link JCheckBoxMenuItem} abgeleitete Klasse, welche das Arbeitsgebiet
 * zu diesem CheckBoxMenuItem speichert.
 */
@SuppressWarnings("serial")
public class WorkingAreaCheckBox extends JCheckBoxMenuItem {

	/**
	 * Keeps the area belonging to this menu item so that a selection can be mapped back to it.
	 */
	private WorkingArea workingArea;

	/**
	 * The item's label is the area name; a null area fails here.
	 */
	public WorkingAreaCheckBox(WorkingArea workingArea) {
		super(workingArea.getName());
		this.workingArea = workingArea;
	}

	public WorkingArea getWorkingArea() {
		return workingArea;
	}
}
