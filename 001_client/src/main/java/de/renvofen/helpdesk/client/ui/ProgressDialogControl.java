/*
 * Lets callers drive a progress dialog's bar, visibility, message and disposal.
 */
package de.renvofen.helpdesk.client.ui;

import javax.swing.JProgressBar;

public interface ProgressDialogControl {
	JProgressBar getProgressBar();
	
	void setVisible(boolean visible);
	
	void dispose();
	
	void setMessage(String message);
}
