package de.renvofen.helpdesk.client.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Paged table model: subclasses fetch a page in initLoadElements and must call
 * finishedLoadElements when done, which decides between a full-data event and a page-change event
 * by loadState.
 */
public abstract class AbstractNavigableTableModel extends AbstractTableModel {
    /**
     * Standardanzahl für die Elemente pro Seite
     */
    private static final int DEFAULT_ELEMENTS_PER_PAGE = 15;

    /**
     * Liste aller NavigableTableModelListeners
     */
    private List<NavigableTableModelListener> listeners = new ArrayList<NavigableTableModelListener>();

    /**
     * Anzahl der Elemente pro Seite
     */
    private int elementsPerPage = DEFAULT_ELEMENTS_PER_PAGE;

    /**
     * Aktuelle Seite
     */
    private int currentPage = -1;

    /**
     * Gesamtanzahl der Elemente über alle Seiten
     */
    protected int totalElements = 0;

    /**
     * Gibt der Grund an, weshalb ein Laden der Daten von dem Dataprovider aktuell ist
     * <ul>
     *     <li/>0: Keine daten angeforedrt
     *     <li/>1: Daten komplett neu laden. (o.g. Tatsächlich Daten neu anfragen)
     *     <li/>2: Es wurde lediglich zu einer anderen Seite gewechselt
     * </ul>
     */
    private int loadState = 0;

    /**
     * Counts the loads started; a subclass that loads in the background compares the value taken
     * when its load started with the current one and drops a result that a newer load overtook.
     */
    private int loadGeneration = 0;

    /**
     * Hinzufügen eines NavigableTableModelListeners auf dem TableModel
     *
     * @param listener
     *            der zuzufügende TableModellistener
     */
    public void addNavigableTableModelListener(NavigableTableModelListener listener) {
        // Duplicates are detected by identity, not equals, so one listener instance is notified at
        // most once.
        boolean isAlreadyRegistered = false;
        for (NavigableTableModelListener l : listeners) {
            if (l == listener) {
                isAlreadyRegistered = true;
            }
        }

        if (isAlreadyRegistered == false) {
            listeners.add(listener);
        }
    }

    public void removeNavigableTableModelListener(NavigableTableModelListener listener) {
        listeners.remove(listener);
    }

    /**
     * Ruft die Maximalanzahl der Elemente pro Seite ab
     *
     * @return Maximalanzahle der Elemente pro Seite
     */
    public int getElementsPerPage() {
        return elementsPerPage;
    }

    /**
     * Setzt die Maximalanzahl der Elemente pro Seite
     *
     * @param elementsPerPage
     *            Maximalanzahl Elemente pro Seite
     * @throws IllegalArgumentException
     *             bei ungültiger Maximalanzahl Elemente pro Seite
     */
    public void setElementsPerPage(int elementsPerPage) {
        if (elementsPerPage < 1) {
            throw new IllegalArgumentException("elementsPerPage darf nicht <= 0 sein");
        }

        // Same size is ignored so no reload is triggered; any real change reloads everything and
        // resets to page 0.
        if (this.elementsPerPage == elementsPerPage) {
        	return;
        }

        this.elementsPerPage = elementsPerPage;
        rebuild();
    }

    /**
     * Ruft die aktuelle Seite ab
     *
     * @return aktuelle Seite
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Ruft die Gesamtseitenzahl ab
     *
     * @return Gesamtzahl der Seiten
     */
    public int getTotalPages() {
        // Ceiling division, e.g. 31 elements at 15 per page gives 2 full pages plus 1 partial, so
        // 3; 0 elements gives 0 pages.
        int rest = totalElements % elementsPerPage;
        return (totalElements / elementsPerPage) + (rest>0 ? 1 : 0);
    }

    /**
     * Springt auf eine Seite
     *
     * @param currentPage
     *            Seite auf die gesprungen werden soll
     * @throws IllegalArgumentException
     *             bei ungültiger SeitenID
     */
    public void setCurrentPage(int currentPage) {
    	/* Solange noch ein Ladevorgang läuft, wird kein Seitenwechsel angenommen
    	 */
    	if (loadState != 0) {
            return;
        }

        // This early return runs before the range checks, so re-selecting the current page never
        // throws.
        if (this.currentPage == currentPage) {
        	return;
        }

        // With 0 total pages the upper bound is -1, so every page request throws until data
        // exists.
        if (currentPage > getTotalPages() - 1) {
            throw new IllegalArgumentException("currentPage exeeds pageCount");
        }

        if (currentPage < 0) {
            throw new IllegalArgumentException("currentPage < 0");
        }

        // currentPage is set before loading starts, so listeners see the new page while the load
        // is still running.
        this.currentPage = currentPage;
        // Example: page 2 at 15 per page requests elements 30 to 44.
        startLoad(2, currentPage * elementsPerPage, elementsPerPage);
    }

    /**
     * Ruft die Gesamtzahl der Elemente über alle Seiten ab
     *
     * @return Gesamtzahl der Elemente über alle Seiten
     */
    public int getTotalElements() {
        return totalElements;
    }

    /**
     * Verschickt ein PageDataChangedEvent an all NavigableTableModelListeners
     */
    private void firePageDataChanged() {
        for (NavigableTableModelListener listener : listeners) {
            listener.pageDataChanged(currentPage, getTotalPages());
        }
    }

    /**
     * Verschickt ein PageChangedEvent an all NavigableTableModelListeners
     *
     * @param pageNumber
     *            Seite auf die gewechselt wurde
     */
    private void firePageChanged(int pageNumber) {
        for (NavigableTableModelListener listener : listeners) {
            listener.pageChanged(pageNumber);
        }
    }

    /**
     * Verschickt ein StartLoadingEvent an all NavigableTableModelListeners
     */
    private void fireStartLoading() {
        for (NavigableTableModelListener listener : listeners) {
            listener.startLoading();
        }
    }

    /**
     * Startet das Neu-Laden aller Daten
     */
    protected void rebuild() {
        startLoad(1, 0, elementsPerPage);
    }

    /**
     * Sollte von den erbenden implementierten Klassen aufgerufen werden um dem Model mitzuteilen,
     * dass das Anforedern der neuen Daten abgeschlossen ist und nun für das {@link AbstractTableModel} bereit liegen.
     * <br><i>(Hint: Das TableModel muss dann noch entsprechen angepasst werden. <br/>
     *  ie. Es muss das bereitstellen einer neuen TabellenPage ermöglichen)</i>
     */
    protected void finishedLoadElements() {
        // Calling this without a pending startLoad is a protocol error, so it throws instead of
        // firing stale events.
        if (loadState == 0) {
        	throw new IllegalStateException("Es wurden keine Daten angefragt");
        }

        if (loadState == 1) {
            // Only a full reload re-reads the total count; a page switch keeps the earlier total.
            totalElements = getTotalElementsCount();

            if (totalElements == 0) {
                // -1 marks an empty model; getCurrentPage returns it and the controller then
                // disables previous/first.
                currentPage = -1;
            } else {
                currentPage = 0;
            }

            firePageDataChanged();
        } else {
            firePageChanged(currentPage);
        }

        // Reset last, so setCurrentPage stays blocked until listeners have been notified.
        loadState = 0;
    }

    /**
     * Ladet eine Seite, welche an den {@link #firePageChanged(int)}-Methode übergeben wird
     *
     * @param loadElementsStart
     *            Startindex der zu ladenen Page
     * @param loadElementsCount
     *            Anzahl der zu ladenen Elemente
     */
    protected abstract void initLoadElements(int loadElementsStart, int loadElementsCount);

    /**
     * Ruft die Gesamtanzahl der Elemente ab
     *
     * @return
     *       Gesamtanzahl der Elemente
     */
    protected abstract int getTotalElementsCount();

    /**
     * Startet das Neuladen der Daten für eine spezielle Seite
     *
     * @param loadState
     *          LoadState (!=0)
     * @param pageStart
     *          StartIndex
     * @param elementsPerPage
     *          Elemente pro Page
     */
    private void startLoad(int loadState, int pageStart, int elementsPerPage) {
        /* Die LoadState muss hier gespeichert werden, damit es
         * im Nachhinein (ie. Nachdem die Daten wirklich erhalten wurden, ersichtlich ist,
         * ob nun ein PageDataChanged- oder ein PageChanged-Event versendet werden müssen.
         */
        this.loadState = loadState;
        // Listeners are told before initLoadElements, since a synchronous subclass may call
        // finishedLoadElements from inside it.
        fireStartLoading();

        loadGeneration++;
        initLoadElements(pageStart, elementsPerPage);
    }

    protected int getLoadGeneration() {
        return loadGeneration;
    }
}
