package de.renvofen.helpdesk.client;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.Property;

import de.renvofen.helpdesk.client.ui.dialog.StandardMessageDialog;
import de.renvofen.helpdesk.client.ui.dialog.UnexpectedErrorDialog;

/**
 * Opens screens of the running client from a test thread: the action runs on the EDT with invokeLater (a modal
 * dialog would block invokeAndWait), the new window is found through Window.getWindows(). Errors are what the
 * program shows or logs: an UnexpectedErrorDialog (ExceptionHandler's answer to an uncaught exception), a
 * StandardMessageDialog, or a log event of level ERROR or worse (ExceptionHandler.logException logs a missing
 * icon as FATAL).
 */
public final class ScreenDriver {
	private static final long TIMEOUT_MS = 20000;
	/**
	 * Log4j threads append to this list while the test thread reads it.
	 */
	private static final List<String> loggedErrors = Collections.synchronizedList(new ArrayList<>());

	static {
		LoggerContext context = (LoggerContext) LogManager.getContext(false);
		Configuration configuration = context.getConfiguration();
		// There is no filter and no layout. ignoreExceptions is true, so an error inside append
		// does not reach the logging code.
		AbstractAppender appender = new AbstractAppender("ScreenDriver", null, null, true, Property.EMPTY_ARRAY) {
			@Override
			public void append(LogEvent event) {
				// ERROR itself counts as well, so both ERROR and FATAL are collected.
				if (event.getLevel().isMoreSpecificThan(Level.ERROR)) {
					Throwable t = event.getThrown();
					// Only the first stack frame is kept, to keep failure messages short.
					loggedErrors.add(event.getLevel() + " " + event.getLoggerName() + ": " + event.getMessage().getFormattedMessage()
							+ (t != null ? " / " + t + " at " + (t.getStackTrace().length > 0 ? t.getStackTrace()[0] : "?") : ""));
				}
			}
		};
		// Log4j passes events only to a started appender.
		appender.start();
		configuration.addAppender(appender);
		configuration.getRootLogger().addAppender(appender, Level.ERROR, null);
		// Loggers that already exist pick up the new appender only after updateLoggers.
		context.updateLoggers();
	}

	private ScreenDriver() {
	}

	/**
	 * Runs action on the EDT and returns the first new showing window that matches expected, after checking that no
	 * error came up on the way (the expected window itself may be a message dialog).
	 */
	@SuppressWarnings("unchecked")
	public static <W extends Window> W open(String what, Runnable action, Predicate<Window> expected) throws Exception {
		// Windows already showing are excluded, so only windows opened by action can match.
		Set<Window> before = showing();
		// Errors from earlier steps are dropped so that they are not blamed on this action.
		loggedErrors.clear();
		SwingUtilities.invokeLater(action);
		try {
			long end = System.currentTimeMillis() + TIMEOUT_MS;
			Window found = null;
			while (found == null && System.currentTimeMillis() < end) {
				found = showing().stream().filter(w -> !before.contains(w) && expected.test(w)).findFirst().orElse(null);
				if (found == null) {
					// Checking inside the loop makes a failing action fail at once instead of
					// after the 20 s timeout.
					checkErrors(what, null);
					Thread.sleep(50);
				}
			}
			if (found == null) {
				fail(what + ": kein passendes Fenster, neu sichtbar: " + describe(showing().stream().filter(w -> !before.contains(w)).collect(Collectors.toList())));
			}
			// Work the new window queued while filling itself still runs here, and any error it
			// raises is caught before returning.
			settle();
			checkErrors(what, found);
			return (W) found;
		} catch (AssertionError e) {
			// A broken screen is not left open for the following tests.
			showing().stream().filter(w -> !before.contains(w)).forEach(ScreenDriver::close);
			throw e;
		}
	}

	/**
	 * Fails when an error dialog other than allowed is showing or an error was logged since the last open; error
	 * dialogs are closed.
	 */
	public static void checkErrors(String what, Window allowed) throws Exception {
		List<Window> dialogs = showing().stream()
				.filter(w -> w != allowed && (w instanceof UnexpectedErrorDialog || w instanceof StandardMessageDialog))
				.collect(Collectors.toList());
		List<String> logged;
		// Copying and clearing under one lock means an event appended in between is neither lost
		// nor reported twice.
		synchronized (loggedErrors) {
			logged = new ArrayList<>(loggedErrors);
			loggedErrors.clear();
		}
		if (!dialogs.isEmpty() || !logged.isEmpty()) {
			String text = describe(dialogs);
			// Error dialogs are closed before failing, so the next step does not see them again.
			dialogs.forEach(ScreenDriver::close);
			fail(what + ": Fehlerdialog " + text + " / Log " + logged);
		}
	}

	/** Runs action on the EDT and waits until window is closed. */
	public static void closedBy(String what, Runnable action, Window window) throws Exception {
		SwingUtilities.invokeLater(action);
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (window.isShowing() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		if (window.isShowing()) {
			fail(what + ": Fenster bleibt offen");
		}
		// Closing can still queue work on the EDT, so errors are checked only after that work has
		// run.
		settle();
		checkErrors(what, null);
	}

	/** The texts of the labels and text components in c's tree, for messages and assertions. */
	public static String texts(Component c) {
		StringBuilder sb = new StringBuilder();
		// A label without text adds nothing. A text component always adds its text, even when it
		// is empty.
		if (c instanceof JLabel && ((JLabel) c).getText() != null) {
			sb.append(" '").append(((JLabel) c).getText()).append("'");
		} else if (c instanceof JTextComponent) {
			sb.append(" '").append(((JTextComponent) c).getText()).append("'");
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				sb.append(texts(child));
			}
		}
		return sb.toString();
	}

	/** The columns of the first row of the query as strings, or null without a row. */
	public static List<String> firstRow(String sql, Object... values) throws Exception {
		try (Connection c = TestHelpdesk.connect(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				// Values bind in order to the ? placeholders. SQL NULL columns appear as null
				// entries.
				ps.setObject(i + 1, values[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					return null;
				}
				List<String> row = new ArrayList<>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					row.add(rs.getString(i));
				}
				return row;
			}
		}
	}

	/** Waits until the EDT has handled what is queued now (works while a modal dialog is open). */
	public static void settle() throws Exception {
		// The pause lets other threads post their events. invokeAndWait still returns while a
		// modal dialog is open, because that dialog pumps the event queue.
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	public static void close(Window window) {
		// The method waits until dispose has taken effect or the timeout passes. It returns early
		// on interrupt and keeps the interrupt flag.
		SwingUtilities.invokeLater(window::dispose);
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (window.isDisplayable() && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	public static Set<Window> showing() {
		return Arrays.stream(Window.getWindows()).filter(Window::isShowing).collect(Collectors.toSet());
	}

	public static Predicate<Window> titled(String title) {
		// Windows that are neither Frame nor Dialog, and windows with a null title, never match.
		return w -> title.equals(w instanceof java.awt.Frame ? ((java.awt.Frame) w).getTitle()
				: w instanceof java.awt.Dialog ? ((java.awt.Dialog) w).getTitle() : null);
	}

	public static Predicate<Window> holding(Class<? extends Component> type) {
		return w -> find(w, type) != null;
	}

	/** The first component of the given type in root's tree (root included), or null. */
	public static <C extends Component> C find(Component root, Class<C> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		// TestDialogs.find checks only the descendants, which is why root is tested here first.
		return root instanceof Container ? TestDialogs.find((Container) root, type, c -> true) : null;
	}

	/** The button (or menu item) with the given text in root's tree, or null. */
	public static AbstractButton button(Component root, String text) {
		if (root instanceof AbstractButton && text.equals(((AbstractButton) root).getText())) {
			return (AbstractButton) root;
		}
		List<Component> children = new ArrayList<>();
		if (root instanceof Container) {
			children.addAll(Arrays.asList(((Container) root).getComponents()));
		}
		// A menu's items live in its popup menu, which is not among its components.
		if (root instanceof javax.swing.JMenu) {
			children.add(((javax.swing.JMenu) root).getPopupMenu());
		}
		for (Component child : children) {
			AbstractButton b = button(child, text);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	private static String describe(List<Window> windows) {
		return windows.stream().map(w -> w.getClass().getSimpleName() + texts(w)).collect(Collectors.joining(", ", "[", "]"));
	}

}
