/*
 * Callback interface whose single method receives a Swing component to clear.
 */
package de.renvofen.helpdesk.client.customer;

import javax.swing.JComponent;

public interface ClearFunction {

	public void clear(JComponent component);
	
}
