/*
 * A modal Swing dialog that takes an SVN revision and works out which trunk or branch path that
 * revision's commit changed. It lists each revision on that path from the given one up to the
 * latest, one row each with a clickable revision link, date, author and message, and returns the
 * entry the user clicks. Callers construct it with credentials and the repository root, then call
 * setRevision to pick the path and load the rows, then showSVNLogEntries, which blocks until the
 * link listener stores a choice and disposes the dialog. The rows, the logEntries map, rowCount
 * and selectedEntry are shared state between these methods and the listener.
 */
package de.renvofen.helpdesk.client.updatemanagement.ui;

import de.renvofen.commons.DateUtils;
import de.renvofen.commons.Utils;
import de.renvofen.helpdesk.client.ui.UIUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkEvent.EventType;
import javax.swing.event.HyperlinkListener;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

public class SVNHistoryChooseDialog extends JDialog {

	/**
	 * Grid row index of the most recently added entry; row 0 holds the column headers, so the
	 * first entry lands in row 1.
	 */
	private int rowCount = 0;
	/**
	 * A single listener instance is registered on every revision link, so all clicks go to the
	 * same handler.
	 */
	private HyperlinkListener hyperlinkListener = new MyListener();
	private ISVNAuthenticationManager authManager;
	private String rootPath;
	private long revision;
	/**
	 * Revision-to-entry lookup, filled by addSVNLogEntry and read by the listener to turn a
	 * clicked link back into its log entry.
	 */
	private Map<Long,SVNLogEntry> logEntries;
	/**
	 * Written by the listener on a click, then read and reset to null by showSVNLogEntries.
	 */
	private SVNLogEntry selectedEntry = null;
	
	public SVNHistoryChooseDialog(Frame owner, String userName, String password, String rootPath) {
		super(owner);
		// Both repository queries reuse this authentication manager, built from the given user
		// name and password.
		this.authManager = SVNWCUtil.createDefaultAuthenticationManager(userName, password);
		this.rootPath = rootPath;
		initComponents();
	}

	public SVNHistoryChooseDialog(Dialog owner, String userName, String password, String rootPath) {
		super(owner);
		this.authManager = SVNWCUtil.createDefaultAuthenticationManager(userName, password);
		this.rootPath = rootPath;
		initComponents();
	}

	/**
	 * Builds the designer layout: a top bar with the path label and a scrollable grid with four
	 * column headers and a sample row; the sample row is stripped afterwards by clearAllEntries.
	 */
	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents  @formatter:off
		panel2 = new JPanel();
		label4 = new JLabel();
		svnPath = new JLabel();
		scrollPane1 = new JScrollPane();
		panel1 = new JPanel();
		label1 = new JLabel();
		label7 = new JLabel();
		label5 = new JLabel();
		label2 = new JLabel();
		label3 = new JEditorPane();
		label6 = new JLabel();
		textArea1 = new JTextArea();

		//======== this ========
		setModal(true);
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		//======== panel2 ========
		{
			panel2.setBorder(new EmptyBorder(5, 5, 5, 5));
			panel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

			//---- label4 ----
			label4.setText("SVN Pfad:  ");
			label4.setFont(label4.getFont().deriveFont(label4.getFont().getStyle() | Font.BOLD, label4.getFont().getSize() + 1f));
			panel2.add(label4);

			//---- svnPath ----
			svnPath.setText("text");
			svnPath.setFont(svnPath.getFont().deriveFont(svnPath.getFont().getStyle() | Font.BOLD, svnPath.getFont().getSize() + 1f));
			panel2.add(svnPath);
		}
		contentPane.add(panel2, BorderLayout.PAGE_START);

		//======== scrollPane1 ========
		{
			// With horizontal scrolling off, long log messages have to wrap inside the log column
			// instead of widening the view.
			scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

			//======== panel1 ========
			{
				panel1.setBorder(new EmptyBorder(5, 5, 5, 5));
				// Only the log column gets a column weight of 1.0, so extra width goes to the
				// message text and the other columns keep their preferred size.
				panel1.setLayout(new GridBagLayout());
				((GridBagLayout)panel1.getLayout()).columnWidths = new int[] {70, 60, 0, 0, 0};
				((GridBagLayout)panel1.getLayout()).rowHeights = new int[] {0, 0, 0};
				((GridBagLayout)panel1.getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 1.0, 1.0E-4};
				((GridBagLayout)panel1.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

				//---- label1 ----
				label1.setText("Build");
				label1.setFont(label1.getFont().deriveFont(label1.getFont().getStyle() | Font.BOLD, label1.getFont().getSize() + 1f));
				panel1.add(label1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 10, 10), 0, 0));

				//---- label7 ----
				label7.setText("Datum");
				label7.setFont(label7.getFont().deriveFont(label7.getFont().getStyle() | Font.BOLD, label7.getFont().getSize() + 1f));
				panel1.add(label7, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 10, 10), 0, 0));

				//---- label5 ----
				label5.setText("Autor");
				label5.setFont(label5.getFont().deriveFont(label5.getFont().getStyle() | Font.BOLD, label5.getFont().getSize() + 1f));
				panel1.add(label5, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 10, 10), 0, 0));

				//---- label2 ----
				label2.setText("Log");
				label2.setFont(label2.getFont().deriveFont(label2.getFont().getStyle() | Font.BOLD, label2.getFont().getSize() + 1f));
				panel1.add(label2, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 10, 0), 0, 0));

				//---- label3 ----
				label3.setText("<html><body><a href=\"link\">4711</a></body></html>");
				label3.setContentType("text/html");
				label3.setEditable(false);
				label3.setOpaque(false);
				panel1.add(label3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 10), 0, 0));

				//---- label6 ----
				label6.setText("text");
				panel1.add(label6, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 10), 0, 0));

				//---- textArea1 ----
				textArea1.setText("+ Das ist ein biespielhafter LOG-Eintrag f\u00fcr ein SVN\n+ Vielleicht sogar mit Newline");
				textArea1.setEditable(false);
				textArea1.setWrapStyleWord(true);
				textArea1.setLineWrap(true);
				textArea1.setOpaque(false);
				panel1.add(textArea1, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));
			}
			scrollPane1.setViewportView(panel1);
		}
		contentPane.add(scrollPane1, BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(getOwner());
		// JFormDesigner - End of component initialization  //GEN-END:initComponents  @formatter:on
		
		scrollPane1.getVerticalScrollBar().setUnitIncrement(16);
	
		// Runs after the designer code so the sample row with its placeholder texts never shows.
		clearAllEntries();
	}


	private void clearAllEntries() {
		// Replaces the lookup map as well, so links from removed rows can no longer resolve to an
		// entry.
		logEntries = new HashMap<>();
		int count = panel1.getComponentCount();
		// Keeps only the first four components of panel1 (the "Build", "Datum", "Autor" and "Log"
		// header labels); the designer's sample row is removed, and so are any rows added before.
		for (int i=count-1; i>3; i--) {
			panel1.remove(i);
		}
    }


	/**
	 * Appends one row at grid row rowCount: revision link, date, author and message, in columns 0
	 * to 3. The map is keyed by revision, so adding the same revision twice replaces the map value
	 * but still adds a second row.
	 */
	public void addSVNLogEntry(SVNLogEntry logEntry) {

		this.logEntries.put(logEntry.getRevision(), logEntry);
		
		rowCount++;
		JTextArea logMessage = new JTextArea();
		JLabel datum = new JLabel(DateUtils.asLocalDateTime(logEntry.getDate()).format(DateUtils.dateTimeFormatter_DefaultFullDateWithTime));
		JLabel author = new JLabel(logEntry.getAuthor());
		
		JEditorPane buildLink = new JEditorPane();
		buildLink.setContentType("text/html");
		// The link's href is the bare revision number, which the listener parses with
		// Long.parseLong, so the href must stay purely numeric. Font family and size are copied
		// from a JLabel so the HTML cell matches the other cells.
		buildLink.setText("<html><body style=\"font-family: "+author.getFont().getFamily()+"; font-size: "+author.getFont().getSize()+"\"><a href=\""+logEntry.getRevision()+"\">"+logEntry.getRevision()+"</a></body></html>");
		buildLink.setFont(author.getFont());
		buildLink.addHyperlinkListener(hyperlinkListener);

		buildLink.setEditable(false);
		buildLink.setAutoscrolls(false);
		buildLink.setOpaque(false);
		panel1.add(buildLink, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,  new Insets(5, 0, 0, 5), 0, 0));
		panel1.add(datum, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,  new Insets(7, 0, 0, 10), 0, 0));
		panel1.add(author, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,  new Insets(7, 0, 0, 10), 0, 0));
		logMessage.setText(logEntry.getMessage());
		logMessage.setFont(author.getFont());
		logMessage.setBorder(null);
		logMessage.setEditable(false);
		logMessage.setWrapStyleWord(true);
		logMessage.setLineWrap(true);
		logMessage.setOpaque(false);
		panel1.add(logMessage, new GridBagConstraints(3, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,  new Insets(7, 0, 0, 0), 0, 0));
		// The row arrays are rebuilt for the new row count. For example, with rowCount = 2 both
		// arrays have length 5; index 3, the first row below the last entry, gets the tiny weight
		// 1E-4. That row takes the spare vertical space, so the entries stay packed at the top.
		int[] rowHeights = new int[rowCount+3];
		double[] rowWeights = new double[rowCount+3];
		rowWeights[rowCount+1] = 1E-4; 
		((GridBagLayout)panel1.getLayout()).rowHeights = rowHeights;
		((GridBagLayout)panel1.getLayout()).rowWeights = rowWeights;
		
	}


	/**
	 * Must be called before showSVNLogEntries, since it fills the rows. For example, changed paths
	 * /trunk/a.java and /branches/rel1/b.java reduce to {"/trunk", "/branches/rel1"}. That set has
	 * two members and contains /trunk, so /trunk is chosen and a notice is shown. Without /trunk,
	 * the first element of the HashSet is taken, and its iteration order is unspecified.
	 */
	public void setRevision(long revision) throws SVNException {
		this.revision = revision;
		Set<String> resultPaths = discoverModifiedSVNPaths(revision);
		String resultPath = null;
		// An empty set means changed paths existed but none lay under /trunk or /branches/; an
		// empty changed-paths map already throws earlier.
		if (resultPaths.size()==0) {
			throw new RuntimeException("Konnte den Pfad für die angegebene Revision nicht heraus finden. Die ChangedPaths-Map ist zwar nicht leer, enthielt aber keine verwertbaren Logeinträge");
		}
		else if (resultPaths.size()==1) {
			resultPath = resultPaths.iterator().next();
		}
		else if (resultPaths.size()>1) {
			boolean containsTrunk = resultPaths.contains("/trunk");
			String msg = String.format(
					  "Mit Build %d (auf welchem dieses Update basiert) wurden mehrere SVN-Pfade mit einem einzigen Commit verändert!\n"
					+ "Eine eindeutige Zuordnung kann so nicht stattfinden und es muss 'geraten' werden...<p>"
					+ "Folgende Pfade wurden mit diesem Commit verändert:<ul><li>%s</li></ul><br>"
				,revision
				,Utils.joinArray("</li><li>", resultPaths)
			);
			if (containsTrunk) {
				resultPath = "/trunk";
				msg+=   "Es wurde ermittelt, dass '/trunk' bei diesem Commit enthalten war.<br>Da der Trunk hat vor allen anderen Pfaden Vorrang hat, wird dieser gewählt!";
			} else {
				resultPath = resultPaths.iterator().next();
				msg+=   "Nach dem Zufallsprinzip wurde der Pfad '"+resultPath+"' ausgewählt";
			}
			UIUtils.showMessageDialog(this, msg, "Vermischter Commit", JOptionPane.QUESTION_MESSAGE);
		}
		// The label text doubles as query input: loadSVNHistory appends it to rootPath, so it must
		// be set before that call.
		svnPath.setText(resultPath);
		loadSVNHistory();
	}


	
	/**
	 * Reduces each changed path to its top-level line of development, and any path outside /trunk
	 * and /branches/ is ignored. Index 10 is the length of "/branches/". For
	 * /branches/rel1/src/X.java the next slash is at 14, so substring(10, 14) gives "rel1" and the
	 * result is /branches/rel1.
	 */
	private Set<String> discoverModifiedSVNPaths(SVNLogEntry entry) throws SVNException {
		Map<String,SVNLogEntryPath> paths = entry.getChangedPaths();
		if (paths==null || paths.keySet().size()==0) { 
			throw new RuntimeException("Konnte den Pfad für die angegebene Revision nicht heraus finden. Die ChangedPaths-Map ist null oder enthält keine Einträge");
		}
		else {
			Set<String> resultPaths = new HashSet<>();
			for (Object o : paths.values().toArray()) {
				SVNLogEntryPath path = (SVNLogEntryPath)o;
				String pathStr = path.getPath();
				if (pathStr.startsWith("/trunk")) {
					resultPaths.add("/trunk");
				}
				else if (pathStr.startsWith("/branches/")) {
					// branch name is the path segment directly after "/branches/"
					String branch = null;
					int index = pathStr.indexOf("/",10);
					if (index!=-1) {
						branch = pathStr.substring(10,index);
					} else {
						branch = pathStr.substring(10);
					}
					resultPaths.add("/branches/"+branch);
				}
			}
			return resultPaths;
		}
    }


	/**
	 * Queries the log at the repository root for exactly one revision, with start and end both
	 * equal to it and changed paths included. An empty result throws; otherwise the first returned
	 * entry is used.
	 */
	private Set<String> discoverModifiedSVNPaths(long revision) throws SVNException {
		SVNURL url = SVNURL.parseURIEncoded(rootPath);
		SVNRepository repository = DAVRepositoryFactory.create(url, null);
		repository.setAuthenticationManager(authManager);
		// An empty path array means the log is taken for the URL itself.
		Collection<?> logs = repository.log(new String[] { }, null, revision, revision, true, true);
		if (logs.size()==0) {
			throw new RuntimeException("Die angegebene Revision existiert nicht");
		}
		SVNLogEntry entry = (SVNLogEntry)logs.toArray()[0];
		return discoverModifiedSVNPaths(entry);
	}
	
	
	/**
	 * Loads every revision from the chosen one up to the repository's latest on rootPath plus the
	 * chosen path. It adds one row per entry in the order the log returns them.
	 */
	private void loadSVNHistory() throws SVNException {
		SVNURL url = SVNURL.parseURIEncoded(rootPath+svnPath.getText());
		SVNRepository repository = DAVRepositoryFactory.create(url, null);
		repository.setAuthenticationManager(authManager);
		Collection<?> logs = repository.log(new String[] { }, null, revision, repository.getLatestRevision(), true, true);
		
		for (Object object : logs) {
			SVNLogEntry log = (SVNLogEntry)object;
			addSVNLogEntry(log);
		}
	}


	/**
	 * Shows the dialog modally and blocks in setVisible until the listener disposes it or the user
	 * closes the window. On a close without a click, selectedEntry stays null and null is
	 * returned. If the chosen entry also touches several paths, a warning is shown first. An
	 * SVNException during that check is only printed, and the entry is still returned.
	 */
	public SVNLogEntry showSVNLogEntries() {
		setSize(700, 400);
		setLocationRelativeTo(getOwner());
		setModal(true);
		setVisible(true); // HINT: Bei Klick auf einen Link wird der Dialog auch wieder unsichtbar gemacht! Siehe 'MyListener'
		if (selectedEntry != null) {
			try {
				Set<String> resultPaths = discoverModifiedSVNPaths(selectedEntry);
				if (resultPaths.size()>1) {
					String msg = String.format(
								  "Mit dem selektierten Build %d wurden mehrere SVN-Pfade mit einem einzigen Commit verändert!\n"
								+ "Eine eindeutige Zuordnung kann bei einem nachfolgenden Update nicht mehr stattfinden und wird 'geraten' werden...<p>"
								+ "Folgende Pfade wurden mit diesem Commit verändert:<ul><li>%s</li></ul><br>"
								+ "Für den aktuellen Vorgang hat dies keinen Einfluss, allerdings wird es - wie erwähnt - bei einem nachfolgenden Update,<br>"
								+ "welches ja dann auf diesem Update hier basieren wird, zu einer ähnlich lautenden Fehlermeldung kommen!"
							,selectedEntry.getRevision()
							,Utils.joinArray("</li><li>", resultPaths)
						);
					UIUtils.showMessageDialog(this, msg, "Vermischter Commit", JOptionPane.QUESTION_MESSAGE);
				}
			} catch (SVNException e) {
				e.printStackTrace();
			}
		}
		// The field is copied before being cleared, so a later call without a click returns null
		// instead of the old choice.
		SVNLogEntry selectedEntry = this.selectedEntry;
		this.selectedEntry = null;
		return selectedEntry;
	}


	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables  @formatter:off
	private JPanel panel2;
	private JLabel label4;
	/**
	 * Shows the chosen path and supplies it to loadSVNHistory.
	 */
	private JLabel svnPath;
	private JScrollPane scrollPane1;
	private JPanel panel1;
	private JLabel label1;
	private JLabel label7;
	private JLabel label5;
	private JLabel label2;
	private JEditorPane label3;
	private JLabel label6;
	private JTextArea textArea1;
	// JFormDesigner - End of variables declaration  //GEN-END:variables  @formatter:on
	

	
	class MyListener implements HyperlinkListener
	{
	    @Override
	    public void hyperlinkUpdate(HyperlinkEvent event) {
	        // Hover events (ENTERED, EXITED) are ignored; only a click selects an entry.
	        if (event.getEventType() == EventType.ACTIVATED) {
	        	// The event description is the href, i.e. the revision number written by
	        	// addSVNLogEntry. Disposing the dialog ends the blocking setVisible call in
	        	// showSVNLogEntries.
	        	selectedEntry = logEntries.get(Long.parseLong(event.getDescription()));
	        	dispose();
	        }
	    }
	}
	
}
