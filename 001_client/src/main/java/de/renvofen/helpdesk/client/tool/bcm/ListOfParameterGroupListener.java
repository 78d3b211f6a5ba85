package de.renvofen.helpdesk.client.tool.bcm;

/**
 * Ein Interface, welches benutzt wird, wenn eine Anzahlveränderung der ParameterGroups vorgenommen wird.
 *
 */
public interface ListOfParameterGroupListener {
    /**
     * Benachrichtigt den Listener welches ListOfParameterGroup Objekt sich geändert hat
     * 
     * @param listOfParameterGroups Das ListOfParameterGroup Objekt was geändert wurde
     * @param previousCountOfElements Anzahl der Elemente vor der Änderung
     * @param newCountOfElements Anzahl der Elemente nach der Änderung
     */
    void countOfElementsChanged(ListOfParameterGroup listOfParameterGroups, int previousCountOfElements, int newCountOfElements);
}
