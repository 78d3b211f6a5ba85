/*
 * Callback interface for reporting that a table column was resized or moved, identified by index.
 */
package de.renvofen.helpdesk.client.ui;

public interface TableColumnListener {

    public void columnResized(int anIndex, int newWidth);

    public void columnMoved(int fromIndex, int toIndex);
}
