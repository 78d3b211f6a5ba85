/*
 * Sends throwables to standard error, to log4j or to an error dialog. install must be called to
 * register the default handler; after that, an exception left uncaught in any thread is logged as
 * fatal, printed with its thread name and then shown through showUnexpectedErrordialog. Callers of
 * logException may pass null for level, logger or message.
 */
package de.renvofen.helpdesk.client.utils;

import de.renvofen.helpdesk.client.ui.dialog.UnexpectedErrorDialog;

import java.awt.Component;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ExceptionHandler {

	private static final Logger logger = LogManager.getLogger(ExceptionHandler.class);

	/**
	 * Passes the exception to the private static uncaughtException, so all handling for uncaught
	 * exceptions is in one method.
	 */
	private static Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread t, Throwable e) {
			ExceptionHandler.uncaughtException(t, e);
		}
	};

	private ExceptionHandler() {
		// only static methods
	}

	public static void install() {

		Thread.setDefaultUncaughtExceptionHandler(ExceptionHandler.uncaughtExceptionHandler);

	}

	public static void printException(final Throwable t) {

		t.printStackTrace();

	}

	public static void printException(final String message, final Throwable t) {

		// The message is a MessageFormat pattern whose {0} gets the localized exception text, e.g.
		// "Load failed: {0}" with text "timeout" prints "Load failed: timeout".
		System.err.println(MessageFormat.format(message, t.getLocalizedMessage()));
		t.printStackTrace();

	}

	/**
	 * Logges eine Exception ins Log.
	 * 
	 * @param t
	 * @param level
	 * @param logger
	 */
	public static void logException(final Throwable t, final Level level, final Logger logger) {
		logException(t, null, level, logger);
	}

	/**
	 * Logges eine Exception ins Log.
	 * 
	 * @param t
	 * @param level
	 * @param logger
	 */
	public static void logException(final Throwable t, final String message, Level level, Logger logger) {

		// A null throwable is ignored. A null level becomes FATAL, a null logger becomes this
		// class's logger, and a null message becomes the throwable's localized message.
		if (t == null) {
			return;
		}

		if (level == null) {
			level = Level.FATAL;
		}

		if (logger == null) {
			logger = ExceptionHandler.logger;
		}

		if (message == null) {
			logger.log(level, t.getLocalizedMessage(), t);
		} else {
			logger.log(level, message, t);
		}

	}

	public static void showUnexpectedErrordialog(final Component parent, final Throwable t, final String errorNumber, final String message) {

		// Details stay null without a throwable; otherwise they hold the full stack trace text for
		// the dialog.
		String details = null;
		if (t != null) {
			StringWriter w = new StringWriter();
			PrintWriter out = new PrintWriter(w);
			t.printStackTrace(out);
			details = w.toString();
		}

		// The error is logged before the dialog is shown.
		ExceptionHandler.logger.error(message, t);
		UnexpectedErrorDialog.showDialog(parent, errorNumber, message, details, null, null);

	}

	public static void showUnexpectedErrordialog(final Component parent, final Throwable t) {
		showUnexpectedErrordialog(parent, t, null, null);
	}

	private static void uncaughtException(final Thread t, final Throwable e) {

		ExceptionHandler.logger.fatal(e.getLocalizedMessage(), e);
		System.err.print("Exception in thread \"" + t.getName() + "\" ");
		e.printStackTrace();

		ExceptionHandler.showUnexpectedErrordialog(null, e, null, "Unerwarteter Fehler");

	}
}
