package de.renvofen.helpdesk.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Finds the modal dialogs the program opens (from the event thread or its own threads) and answers
 * them as a user would, by clicking one of their buttons.
 */
public final class TestDialogs {

	private TestDialogs() {
	}

	/** Waits up to 20 s for a showing dialog with this title. */
	public static Dialog await(String title) throws Exception {
		long end = System.currentTimeMillis() + 20_000;
		while (System.currentTimeMillis() < end) {
			AtomicReference<Dialog> found = new AtomicReference<>();
			// The windows are inspected on the EDT, where Swing components are meant to be read.
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : Window.getWindows()) {
					// With several matching dialogs, the last one in getWindows order is returned.
					if (w instanceof Dialog d && d.isShowing() && title.equals(d.getTitle())) {
						found.set(d);
					}
				}
			});
			if (found.get() != null) {
				return found.get();
			}
			Thread.sleep(100);
		}
		throw new AssertionError("Kein Dialog '" + title + "' erschienen");
	}

	/** Waits for the dialog and clicks its visible button with this text (ignoring surrounding blanks). */
	public static void answer(String title, String buttonText) throws Exception {
		Dialog dialog = await(title);
		SwingUtilities.invokeAndWait(() -> {
			// Only showing buttons count. Trimming lets " OK " match "OK".
			AbstractButton button = find(dialog, AbstractButton.class, b -> b.isShowing() && b.getText() != null && buttonText.equals(b.getText().trim()));
			if (button == null) {
				// invokeAndWait rethrows this wrapped in an InvocationTargetException.
				throw new AssertionError("Kein Knopf '" + buttonText + "' im Dialog '" + title + "'");
			}
			button.doClick();
		});
	}

	/** The first component of this type below root that matches, depth first; null if none. */
	public static <T> T find(Container root, Class<T> type, java.util.function.Predicate<T> matches) {
		// root itself is never tested, only the components below it.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && matches.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container container) {
				T inner = find(container, type, matches);
				if (inner != null) {
					return inner;
				}
			}
		}
		return null;
	}
}
