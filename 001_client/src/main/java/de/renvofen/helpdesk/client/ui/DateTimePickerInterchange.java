package de.renvofen.helpdesk.client.ui;

/**
 * This is an "interchange" class containing data pertaining to the
 * operation of the date picker dialog.
 */
class DateTimePickerInterchange {

	/**
	 * true if date selected, false if Canceled
	 */
	public boolean dateSelected = false;
}
