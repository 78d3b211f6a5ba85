package de.renvofen.helpdesk.client.ui;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ein ActionListener, der das ActionCommand des gedrückten Buttons speichert
 * und den zugehörigen Dialog schließt.
 */
class ButtonListener implements ActionListener {
	/**
	 * ActionListener that records the pressed button's command and disposes its dialog.
	 */
	private Dialog dialog;
	private String actionCommand;

	public ButtonListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		actionCommand = e.getActionCommand();
		dialog.dispose();
	}

	/**
	 * Returns null if no button was pressed before the dialog closed.
	 */
	public String getActionCommand() {
		return actionCommand;
	}
}
