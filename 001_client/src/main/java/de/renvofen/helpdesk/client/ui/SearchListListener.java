package de.renvofen.helpdesk.client.ui;

/**
 * Receives both selection changes and confirmed selections; the difference is in getEventType.
 */
public interface SearchListListener {
	/**
	 * Wird aufgerufen, wenn sich die Auswahl der Liste ändert oder übernommen wird
	 */
	void valueChanged(SearchListEvent event);
}
