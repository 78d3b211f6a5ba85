package de.renvofen.helpdesk.client.ui;

/**
 * Listener für das NavigationTableModel
 * 
 * Sollte man dieses Model nutzen wollen und es soll sich von den Events, dargestellten Elementen,
 * pageCount etc. bedient werden, muss man dieses Listener registrieren
 * 
 */
public interface NavigableTableModelListener {
	/**
	 * Wird getriggert, wenn die Page gewechselt wurde
	 * Zum Beispiel wenn der Anwender auf der Seite geblättert hat 
	 * 
	 * @param pageNumber Seitenid zu der gewechselt wurde
	 */
	void pageChanged(int pageNumber);
	
	/**
	 * Wird getriggert, wenn die Seitendaten geändert wurden
	 * Zum Beispiel wenn die Seitenanzahl geändert wird 
	 * 
	 * @param pageNumber aktuelle Seitenid
	 * @param pageCount Anzahl der Seiten
	 */
	void pageDataChanged(int pageNumber, int pageCount);
	
	/**
	 * Wird getriggert, wenn die Daten geladen werden, 
	 * bevor initLoadElements aufgerufen wird.
	 * 
	 * Kann zum Beispiel recht gut nutzen um ggf Progressbars Anzuzeigen.
	 */
	void startLoading();
}
