/*
 * Manual Swing check of the history dialog: it picks a platform look and feel, enables http
 * repository access in SVNKit, opens the dialog at a start revision, prints the log entry the
 * dialog returns, then exits. Two static helpers lay out a two-column grid with a bold header row
 * and one row per log entry, each row a revision link beside its wrapped message.
 */
package de.renvofen.helpdesk.client.updatemanagement.$test;

import de.renvofen.helpdesk.client.updatemanagement.ui.SVNHistoryChooseDialog;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

public class SVNKitTest {

	public static void main(String[] args) throws SVNException {

		// Falls back from the Windows look and feel to GTK; if both fail, Swing's default stays in
		// place.
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception e1) {
			try {
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
			} catch (Exception e2) {
			}
		}

		// Registers SVNKit's DAV support for http and https repository URLs.
		DAVRepositoryFactory.setup();

		SVNURL url = SVNURL.parseURIEncoded("http://svn.example/repository");

		SVNRepository repository = DAVRepositoryFactory.create(url, null);

		ISVNAuthenticationManager authManager = SVNWCUtil.createDefaultAuthenticationManager("jdoe",
				"<password>");
		repository.setAuthenticationManager(authManager);

		long startRev = 1684;

		// The cast fixes the null owner's static type, which decides which constructor overload is
		// chosen; the start revision is set before the dialog is shown.
		SVNHistoryChooseDialog dialog = new SVNHistoryChooseDialog((Dialog) null,
				"jdoe", "<password>", "http://svn.example/repository");
		dialog.setRevision(startRev);

		SVNLogEntry entry = dialog.showSVNLogEntries();

		System.out.println(entry);

		// Exits explicitly because Swing's event thread can keep the JVM running after main
		// returns.
		System.exit(0);
	}

	private static JPanel createSVNHistoryViewPanel() {
		JPanel panel = new JPanel();
		JLabel label1 = new JLabel();
		JLabel label2 = new JLabel();

		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		// Column 0 is held at least 55 pixels wide, while column 1 has weight 1.0 and takes all
		// the extra width.
		panel.setLayout(new GridBagLayout());
		((GridBagLayout) panel.getLayout()).columnWidths = new int[] { 55, 0 };
		((GridBagLayout) panel.getLayout()).columnWeights = new double[] { 0.0, 1.0 };

		// ---- label1 ----
		label1.setText("Build");
		label1.setFont(label1.getFont().deriveFont(label1.getFont().getStyle() | Font.BOLD,
				label1.getFont().getSize() + 1f));
		panel.add(label1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

		// ---- label2 ----
		label2.setText("Log");
		label2.setFont(label2.getFont().deriveFont(label2.getFont().getStyle() | Font.BOLD,
				label2.getFont().getSize() + 1f));
		panel.add(label2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

		return panel;
	}

	/**
	 * Adds one entry at grid row y, so y should be 1 or more to stay below the header in row 0.
	 * For revision 1200 the left cell links to build:1200 with the text 1200, and the right cell
	 * wraps the message at word boundaries.
	 */
	private static void addSVNLogEntryToPanel(JPanel panel, SVNLogEntry logEntry, int y) {
		JTextArea textArea1 = new JTextArea();
		JEditorPane buildLink = new JEditorPane();

		buildLink.setContentType("text/html");
		buildLink.setText("<html><body><a href=\"build:" + logEntry.getRevision() + "\">"
				+ logEntry.getRevision() + "</a></body></html>");
		buildLink.setEditable(false);
		buildLink.setAutoscrolls(false);
		buildLink.setOpaque(false);
		panel.add(buildLink, new GridBagConstraints(0, y, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));

		// ---- textArea1 ----
		textArea1.setText(logEntry.getMessage());
		textArea1.setBorder(null);
		textArea1.setEditable(false);
		textArea1.setWrapStyleWord(true);
		textArea1.setLineWrap(true);
		textArea1.setOpaque(false);
		panel.add(textArea1, new GridBagConstraints(1, y, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
	}
}
