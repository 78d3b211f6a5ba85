package de.renvofen.helpdesk.client.tool.bcm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.javatuples.KeyValue;

/**
 * A named group of key/value parameters. Keys are looked up without regard to case, and insertion
 * order is kept for output.
 */
public class ParameterGroup {

    /** Der Name der Gruppe */
    private String name;
    /** Liste der Parameter */
    private List<KeyValue<String, String>> parameter = new ArrayList<KeyValue<String, String>>();

    /**
     * Erzeugt eine neue Parametergruppe
     * 
     * @param groupName Der Name der Gruppe (z.B. LOGINDATA)
     */
    public ParameterGroup(String groupName) {
        this.name = groupName;
    }

    /**
     * Der Name der Parametergruppe
     * @return Der Name
     */
    public String getName() {
        return name;
    }
    
    /**
     * Änderung des Gruppennamens
     * @param groupName Der Name der Gruppe (z.B. LOGINDATA)
     */
    public void setName(String groupName) {
        this.name = groupName;
    }

    /**
     * Einen Parameter der Gruppe hinzufügen
     * 
     * @param key Der Key des Parameters [Key=Value]
     * @param value Der Value des Parameters
     */
    public void addParameter(String key, String value) {
        // Appends without checking for an existing key, so duplicate keys can exist. Lookups then
        // return the first match.
        parameter.add(KeyValue.with(key, value));
    }

    /**
     * Setzt einen bestehenden Wert eines Parameter für diese Gruppe neu. Existiert der Parameter exkl. Value nicht wird er angefügt.
     * 
     * @param key Der Key des Parameters [Key=Value]
     * @param value Der Value des Parameters welchen gesetzt werden soll
     */
    public void setParameter(String key, String value) {
        // Only the first entry whose key matches ignoring case is replaced. The stored key takes
        // the spelling passed in here.
        int index = findParameterIndex(key);
        if(index == -1) {
            addParameter(key, value);
        } else {
            // The pair is replaced, not changed in place, because KeyValue tuples are immutable.
            parameter.set(index, KeyValue.with(key, value));
        }
    }

    /**
     * Einen bestimmten Parameter ermitteln
     * 
     * @param key Der Key des Parameters nach welchen gesucht werden soll
     * @return <code>null</code> wenn nicht gefunden, oder der Value des gefunden Parameters
     */
    public String getParameter(String key) {
        KeyValue<String, String> parameter = findParameter(key);
        if(parameter != null) {
            return parameter.getValue();
        }
        return null;
    }

    /**
     * Liefert die Liste der Parameter mit dem jeweiligen Wert zurück.<br/>
     * <b>Die Liste ist nur lesend.</b>
     * @return Die Liste aller Parameter/Value Paare dieser Gruppe
     */
    public Collection<KeyValue<String, String>> getParameter() {
        // This is a read-only view. Later changes to the group still show through it.
        return Collections.unmodifiableCollection(parameter);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        // Writes the group as an INI-style section: "[name]" followed by "key=value" lines, each
        // ending with CRLF.
        buf.append("[").append(name).append("]").append("\r\n");
        for(KeyValue<String, String> entry : parameter) {
            buf.append(entry.getKey()).append("=").append(entry.getValue()).append("\r\n");
        }
        return buf.toString();
    }

    /**
     * Ermittelt den Index eines bestimmten Parameters
     * 
     * @param key Der Key des Parameters welcher gesucht werden soll
     * @return Ist der Parameter vorhanden, wird welche Position returniert, andern falls -1
     */
    private int findParameterIndex(String key) {
        for(int i = 0; i < parameter.size(); i++) {
            // A null key throws NullPointerException here. Because the search is on the passed
            // key, stored null keys never match.
            if(key.equalsIgnoreCase(parameter.get(i).getKey())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Ermittelt einen bestimmten Parameter dieser Gruppe
     * 
     * @param key Der Key des Parameters welcher gesucht werden soll
     * @return Existiert der gesuchte Key nicht wird <code>null</code> returniert, andern falls ein Objekt des gesuchten Parameters
     */
    private KeyValue<String, String> findParameter(String key) {
        for(KeyValue<String, String> keyValue : parameter) {
            // Uses the same case-insensitive matching as findParameterIndex, so getParameter and
            // setParameter always agree on which entry a key means.
            if(key.equalsIgnoreCase(keyValue.getKey())) {
                return keyValue;
            }
        }
        return null;
    }
}
