package de.renvofen.helpdesk.client.ui.dialog;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Dialog that can draw attention to itself: in fullscreen fade mode the screen behind it is
 * darkened when it is shown and the shade fades out within about a second. Without the mode it
 * behaves like a plain JDialog.
 */
public class FadeoutAttentionDialog extends JDialog {

	private static final long serialVersionUID = -6250186719245386237L;

	private final boolean fullscreenFadeMode;
	private final FadeoutOverlay overlay = new FadeoutOverlay();

	public FadeoutAttentionDialog(Frame owner, boolean fullscreenFadeMode) {
		super(owner);
		this.fullscreenFadeMode = fullscreenFadeMode;
	}

	public FadeoutAttentionDialog(Dialog owner, boolean fullscreenFadeMode) {
		super(owner);
		this.fullscreenFadeMode = fullscreenFadeMode;
	}

	/**
	 * Without an owner Swing uses its shared hidden frame as owner.
	 */
	public FadeoutAttentionDialog(boolean fullscreenFadeMode) {
		super();
		this.fullscreenFadeMode = fullscreenFadeMode;
	}

	/**
	 * In fade mode the shade is shown first, so the dialog opens above it. For a modal dialog this
	 * call blocks as usual; the fade keeps running meanwhile.
	 */
	@Override
	public void setVisible(boolean b) {
		// Only the change from hidden to shown starts the shade. Calling setVisible(true) on a
		// shown dialog does not restart it.
		if (b && fullscreenFadeMode && !isVisible()) {
			overlay.start(this);
			// The dialog is raised once it is shown, in case the window manager placed the shade
			// above it.
			SwingUtilities.invokeLater(this::toFront);
		} else if (!b) {
			// Hiding removes the shade at once, even in the middle of a fade.
			overlay.stop();
		}
		super.setVisible(b);
	}

	@Override
	public void dispose() {
		// Disposing without hiding first still removes the shade.
		overlay.stop();
		super.dispose();
	}
}
