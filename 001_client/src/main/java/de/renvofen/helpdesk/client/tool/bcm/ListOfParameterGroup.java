package de.renvofen.helpdesk.client.tool.bcm;

import java.util.ArrayList;
import java.util.List;

/**
 * Eine Hilfsklasse, welche den Zugriff auf die einzelnen ParameterGroup Instanzen kapselt, so das
 * Listener informiert werden können, wenn sich die Anzahl der ParameterGroup Instanzen ändert.
 * <p>
 * Die Anzahl der ParameterGroup Instanzen kann sich ändern über die Methoden:
 * {@link #insertParameterGroup(int, ParameterGroup)} und {@link #removeParameterGroup(ParameterGroup)}
 * <p>
 * Wird nun eine Änderung an der Anzahl ausgeführt, wird der oder die Listener, welche über die Methode
 * {@link #addListOfParameterGroupListener(ListOfParameterGroupListener)} registriert wurden, über die alte
 * Anzahl der Elemente und der jetzt vorhandenen Anzahl informiert. (siehe Methode
 * {@link ListOfParameterGroupListener#countOfElementsChanged(ListOfParameterGroup, int, int)}
 *
 */
public class ListOfParameterGroup {

    /** Der Name der Parametergroup */
    private String name;
    /** Eine Liste mit den ParameterGroup Instanzen */
    private List<ParameterGroup> parameterGroups = new ArrayList<>();
    /** Liste der Listener die sich registriert haben */
    private List<ListOfParameterGroupListener> listeners = new ArrayList<>();
    /** Von welcher Zahl beginnend die Elemente durchnummeriert werden (z.B. PROVIDER0 oder MANDANT1) */
    protected int groupCountStartsBy = 0;

    /**
     * Erzeugt ein neues ListOfParameterGroup Objekt
     * 
     * @param name Der Name der Gruppe (z.B. PRIVIDERTYP, MANDANTTYP)
     * @param groupCountStartsBy Von welcher Zahl beginnend die Elemente durchnummeriert werden (0 / 1)
     */
    public ListOfParameterGroup(String name, int groupCountStartsBy) {
        this.name = name;
        this.groupCountStartsBy = groupCountStartsBy;
    }

    /**
     * Fügt an der Position index eine ParameterGroup Instanz ein und nummeriert die restlichen ParameterGroups neu.
     * <p>
     * Der oder die angemeldeten Listener sind benachrichtigt worden
     * 
     * @param index Die Position, an der das Element eingefügt werden soll
     * @param parameter Das Objekt, was eingefügt werden soll
     * @throws IndexOutOfBoundsException Wenn der Index außerhalb des Bereichs liegt
     */
    public void insertParameterGroup(int index, ParameterGroup parameter) {
        // The count is taken before the change so that listeners get both sizes, even when the two
        // are equal.
        int previousCountOfElements = parameterGroups.size();
        // Public indexes start at groupCountStartsBy. With a start of 1 and 3 groups, the valid
        // values are 1 to 4, where 4 appends.
        if(index > parameterGroups.size()+groupCountStartsBy) {
            throw new IndexOutOfBoundsException("Der Index "+index+" liegt außerhalb des Bereichs ("+parameterGroups.size()+")");
        }
        if(index < groupCountStartsBy) {
            throw new IndexOutOfBoundsException("Der Index "+index+" liegt außerhalb des fültigen Bereichs von >= "+groupCountStartsBy);
        }
        // On this path the list position is index minus groupCountStartsBy, and every group is
        // renamed afterwards to match its new place.
        if(index <= parameterGroups.size()) {
            parameterGroups.add(index - groupCountStartsBy, parameter);
            renumberElements();
        } else {
            // Only reached when groupCountStartsBy is above zero and index equals size plus the
            // start. The group is appended without renaming.
            parameterGroups.add(parameter);
        }
        // Listeners are told about every insert, because inserting always adds one element.
        fireCountOfElementsChanged(previousCountOfElements, parameterGroups.size());
    }

    /**
     * Entfernt ein bestimmtes Element der Liste und nummeriert die Elemente neu.
     * <p>
     * Der oder die angemeldeten Listener sind benachrichtigt worden
     * 
     * @param parameter Eine Instanz eines ParameterGroups
     */
    public void removeParameterGroup(ParameterGroup parameter) {
        int previousCountOfElements = parameterGroups.size();
        // An element that is not in the list is ignored. The groups are still renamed and
        // listeners are still notified, with the old and new count equal.
        parameterGroups.remove(parameter);
        // Renaming after removal closes the gap. For example PROVIDER0, PROVIDER1, PROVIDER2
        // become PROVIDER0, PROVIDER1 once the middle group is removed.
        renumberElements();
        fireCountOfElementsChanged(previousCountOfElements, parameterGroups.size());
    }

    /**
     * Ermittelt den Index für ein bestimmtes Objekt.
     * <p>
     * <b>Bitte beachten Sie, das hier auch für die aktuelle groupCountStartsBy Eigenschaft mit gerechnet wird
     * 
     * @param parameter Ein ParameterGroup Objekt          
     * @return Der Index, wo das Objekt steht (groupCountStartsBy beachtet) oder -1 wenn nicht gefunden
     */
    public int indexOf(ParameterGroup parameter) {
        for(int i=0; i < parameterGroups.size(); i++) {
            // Compares by identity, so an equal but different ParameterGroup object is not found.
            if(parameterGroups.get(i) == parameter) {
                // The returned index is shifted by groupCountStartsBy, so it can be passed
                // straight back to insertParameterGroup.
                return i + groupCountStartsBy;
            }
        }
        return -1;
    }

    /**
     * Liefert den Namen der ListOfParameterGroup (z.B. PROVIDER, MANDANT)
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Setzte den neuen Namen der ListOfParameterGroup (z.B. PROVIDER)
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Liefert die Anzahl der ParameterGroup Instanzen zurück
     * 
     * @return Die Anzahl gefundener Instanzen einer ParameterGroup
     */
    public int size() {
        return parameterGroups.size();
    }

    /**
     * Die Instanzen der Klasse ParameterGroup
     * @return the parameterGroups
     */
    public List<ParameterGroup> getParameterGroups() {
        // Returns the live list. Changes made through it skip the renaming and the listener
        // notification.
        return parameterGroups;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        // Concatenates the INI-style blocks of all groups in list order.
        for(ParameterGroup parameterGroup : parameterGroups) {
            buf.append(parameterGroup.toString());
        }
        return buf.toString();
    }

    /**
     * Fügt einen neuen Listener hinzu
     * 
     * @param listener Eine Instanz eines ListOfParameterGroupListener
     */
    public void addListOfParameterGroupListener(ListOfParameterGroupListener listener) {
        boolean isAlreadyRegistered = false;
        // Duplicates are checked by identity, so the same listener object is registered only once
        // and is notified once per change.
        for(ListOfParameterGroupListener l : listeners) {
            if(l == listener) {
                isAlreadyRegistered = true;
                break;
            }
        }
        if(!isAlreadyRegistered) {
            listeners.add(listener);
        }
    }

    /**
     * Entfernt einen Listener
     * 
     * @param listener Eine Instanz eines ListOfParameterGroupListener
     */
    public void removeListOfParameterGroupListener(ListOfParameterGroupListener listener) {
        // Removal uses equals. Removing a listener that is not registered has no effect.
        listeners.remove(listener);
    }

    /**
     * Nummeriert die Elemente neu
     */
    private void renumberElements() {
        for(int i=0; i < parameterGroups.size(); i++) {
            ParameterGroup group = parameterGroups.get(i);
            // For example, with name MANDANT and a start of 1, the groups become MANDANT1,
            // MANDANT2 and so on. Any earlier group names are overwritten.
            group.setName(this.name + (i + groupCountStartsBy));
        }
    }
    
    /**
     * Informiert den oder die Listener über die Änderungen.
     * 
     * @param previousCountOfElements Die Anzahl der Elemente vor der Änderung
     * @param newCountOfElements Die Anzahl der Elemente nach der Änderung
     */
    private void fireCountOfElementsChanged(int previousCountOfElements, int newCountOfElements) {
        // Listeners run in registration order. A listener that adds or removes listeners during
        // this loop makes the iteration fail with a ConcurrentModificationException.
        for(ListOfParameterGroupListener listOfParameterGroupListener : listeners) {
            listOfParameterGroupListener.countOfElementsChanged(this, previousCountOfElements, newCountOfElements);
        }        
    }
}
