package de.renvofen.helpdesk.client.billboard;

/**
 * Callback for views that show the bulletin-board entries.
 */
public interface BillBoardListener {
	/**
	 * wird bei einer Änderung der hinterlegten Einträge aufgerufen
	 */
	void listUpdated();
}
