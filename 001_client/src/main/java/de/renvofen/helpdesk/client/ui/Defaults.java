/*
 * Holds a shared Swing constant: a five-pixel empty border on each side.
 */
package de.renvofen.helpdesk.client.ui;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public interface Defaults {
    /** Der Standardrand für die Spalten */
    public static final Border COLUMN_EMPTY_BORDER = BorderFactory
            .createEmptyBorder(5, 5, 5, 5);
}
