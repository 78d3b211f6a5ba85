// Stand-in for the outside library de.renvofen.commons, written from the project's callers.
package de.renvofen.commons.ui;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

/**
 * Swing and desktop helpers.
 */
public class UIUtils {

	/** Hands the file or folder to the desktop's opener program (xdg-open). */
	public static void open(File file) throws IOException {
		new ProcessBuilder("xdg-open", file.getAbsolutePath()).start();
	}

	/** Hands the address to the desktop's opener program (xdg-open), which starts the web browser. */
	public static void browse(URI uri) throws IOException {
		new ProcessBuilder("xdg-open", uri.toString()).start();
	}

	/** Scrolls to the end once the pending layout has been done. */
	public static void scrollToBottom(final JScrollPane scrollPane) {
		SwingUtilities.invokeLater(() -> {
			JScrollBar bar = scrollPane.getVerticalScrollBar();
			bar.setValue(bar.getMaximum());
		});
	}

	/** Gives the column a fixed width that the user cannot change. */
	public static void adjustFixedTableColumnWidth(JTable table, int column, int width) {
		TableColumn tableColumn = table.getColumnModel().getColumn(column);
		tableColumn.setMinWidth(width);
		tableColumn.setMaxWidth(width);
		tableColumn.setPreferredWidth(width);
	}
}
