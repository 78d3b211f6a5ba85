package de.renvofen.helpdesk.client.ui.dialog;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Frame that can draw attention to itself, e.g. for a message another user sends: with fade-out
 * the screen behind it is darkened when it is shown and the shade fades out within about a
 * second. Without it the frame behaves like a plain JFrame.
 */
public class FadeoutAttentionFrame extends JFrame {

	private static final long serialVersionUID = 2049512645373081254L;

	private final boolean fadeout;
	private final FadeoutOverlay overlay = new FadeoutOverlay();

	/**
	 * A frame without the fade-out effect.
	 */
	public FadeoutAttentionFrame() {
		this(false);
	}

	public FadeoutAttentionFrame(boolean fadeout) {
		super();
		this.fadeout = fadeout;
	}

	/**
	 * With fade-out the shade is shown first, so the frame opens above it; the frame is then
	 * brought to the front.
	 */
	@Override
	public void setVisible(boolean b) {
		// Only the change from hidden to shown starts the shade. Repeated setVisible(true) calls
		// have no effect on it.
		if (b && fadeout && !isVisible()) {
			overlay.start(this);
			super.setVisible(true);
			SwingUtilities.invokeLater(this::toFront);
			// The return keeps super.setVisible from being called a second time.
			return;
		}
		if (!b) {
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
