package de.renvofen.helpdesk.client.ui;

import de.renvofen.helpdesk.client.ui.dialog.ProgressDialog;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Control over a {@link ProgressDialog} that may be used from any thread: showing, hiding,
 * disposing and changing the message are passed to the event dispatch thread in call order.
 */
class ProgressDialogControlImpl implements ProgressDialogControl {

	private final ProgressDialog dialog;

	ProgressDialogControlImpl(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The bar itself; calls on it from another thread are the caller's responsibility.
	 */
	@Override
	public JProgressBar getProgressBar() {
		return dialog.getProgressBar();
	}

	@Override
	public void setVisible(boolean visible) {
		runInEDT(() -> dialog.setVisible(visible));
	}

	@Override
	public void dispose() {
		runInEDT(dialog::dispose);
	}

	/**
	 * The dialog keeps its size; a much longer message is cut off.
	 */
	@Override
	public void setMessage(String message) {
		// The text is read when the queued task runs, and the last call wins.
		runInEDT(() -> dialog.getMessage().setText(message));
	}

	/**
	 * On the EDT the change happens before the call returns. From other threads the call returns
	 * at once and the change follows later, in call order.
	 */
	private static void runInEDT(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}
	}
}
