/*
 * Callback that resets a given Swing component; each implementation decides what clearing means.
 */
package de.renvofen.helpdesk.client.provider;

import javax.swing.JComponent;

public interface ClearFunction {
    void clear(JComponent c);
}
