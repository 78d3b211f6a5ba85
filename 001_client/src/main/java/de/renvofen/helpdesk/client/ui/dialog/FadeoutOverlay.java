package de.renvofen.helpdesk.client.ui.dialog;

import java.awt.Color;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsDevice.WindowTranslucency;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * Darkens the whole screen a window is shown on and lets the shade fade out within about a
 * second, so a window that pops up unasked is noticed. Where the screen cannot show translucent
 * windows nothing is drawn.
 */
class FadeoutOverlay {

	/** Opacity of the shade when it appears. */
	private static final float START_OPACITY = 0.6f;
	/** Time between two fade steps in ms. */
	private static final int STEP_DELAY = 40;
	/** Opacity removed per step; 0.6 / 0.025 gives 24 steps, about one second. */
	private static final float STEP = 0.025f;

	/**
	 * Both are null when no fade runs. start sets them and stop clears them.
	 */
	private JWindow shade;
	private Timer timer;

	/**
	 * Shows the shade over the screen of the given window and starts fading it out. The shade
	 * stays above other windows only if the window itself is always on top, so it never covers
	 * the window it draws attention to. A running fade is restarted.
	 */
	void start(Window window) {
		// Stopping first disposes an earlier shade instead of leaving it on screen.
		stop();
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		GraphicsConfiguration gc = window.getGraphicsConfiguration();
		if (gc == null) {
			// A window that is not yet displayable may have no configuration. The default screen
			// is then used.
			gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
		}
		GraphicsDevice device = gc.getDevice();
		if (!device.isWindowTranslucencySupported(WindowTranslucency.TRANSLUCENT)) {
			return;
		}

		final JWindow w = new JWindow(gc);
		// The shade never takes focus, so keyboard input stays with the window.
		w.setFocusableWindowState(false);
		w.setAutoRequestFocus(false);
		w.getContentPane().setBackground(Color.black);
		// The bounds of the screen device, so on multiple monitors only that screen is covered.
		w.setBounds(gc.getBounds());
		w.setAlwaysOnTop(window.isAlwaysOnTop());
		try {
			w.setOpacity(START_OPACITY);
		} catch (UnsupportedOperationException | IllegalArgumentException ex) {
			w.dispose();
			return;
		}
		w.setVisible(true);
		shade = w;

		// The timer fires on the EDT and works on its own window w rather than the field.
		timer = new Timer(STEP_DELAY, e -> {
			float opacity = w.getOpacity() - STEP;
			// Float subtraction rarely lands on exactly 0, hence <=. Stopping from inside the
			// callback ends the timer and disposes the shade.
			if (opacity <= 0f) {
				stop();
			} else {
				w.setOpacity(opacity);
			}
		});
		timer.start();
	}

	/**
	 * Ends the fade and removes the shade at once; does nothing when no fade runs.
	 */
	void stop() {
		if (timer != null) {
			timer.stop();
			timer = null;
		}
		if (shade != null) {
			shade.dispose();
			shade = null;
		}
	}
}
