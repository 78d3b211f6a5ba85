/*
 * Opens a single editor window for creating a new bill-board entry or editing an existing one,
 * built on the form components of BillBoardPanel. A static instance keeps at most one window open
 * at a time: it is set when the window is built and cleared again in windowClosed. The style
 * buttons toggle bold, italic or underline on the selected text of the HTML text pane. The approve
 * button checks the expiry time and the text, builds a fresh entry with create or change stamps
 * from the logged-in user, and hands it to the shared BillBoardModel, which saves it and announces
 * the change.
 */
package de.renvofen.helpdesk.client.billboard;

import de.renvofen.commons.DateUtils;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.billboard.ui.BillBoardPanel;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.shared.entity.BillBoardEntry;
import de.renvofen.helpdesk.shared.entity.User;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.io.StringWriter;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

@SuppressWarnings("serial")
public class BillBoardEntryFrame extends JFrame implements WindowListener {

	/**
	 * The frame currently open, or null when none is; it is cleared in windowClosed after dispose.
	 */
	private static BillBoardEntryFrame	      instance	 = null;
	/**
	 * Entry being edited, or null when a new entry is being created; the title, the preset fields
	 * and the audit stamps are chosen by this null check.
	 */
	private BillBoardEntry	                  entity;
	private Component	                        parent;
	private BillBoardPanel	                  bbPanel;
	private User	user;

	/**
	 * Builds and shows a frame only when none is open, because the constructor ends with
	 * setVisible; a call while a frame is open does nothing, even for a different entry.
	 */
	public static void showEntryFrame(BillBoardEntry entry, Component parent) {
		if (instance == null) {
			instance = new BillBoardEntryFrame(entry, parent);
		}
	}
	
	public static void showEntryFrame(BillBoardEntry entry) {
		showEntryFrame(entry, null);
	}
	
	/**
	 * Creates new form BillBoardEntryFrame
	 */
	private BillBoardEntryFrame(BillBoardEntry entry, Component parent) {
		this.entity = entry;
		this.parent = parent;
		initUI();
	}

	private void initUI() {
		addWindowListener(this);
		setTitle("Schwarzes Brett - " + (entity == null ? "Neuer Eintrag" : "Eintrag bearbeiten"));
		bbPanel = new BillBoardPanel();
		user = Helpdesk.getInstance().getUser();
		setIconImage(IconUtils.loadImage("/icons/16x16/actions/billboard-add.png"));
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setContentPane(bbPanel);
		
		if (entity == null) {
			// New entries default to today at 16:00, with seconds and nanos cut off, so opening at
			// 09:12:34 presets today 16:00:00; after 16:00 this preset is already past and the
			// approve check below rejects it until the user changes it.
			LocalDateTime date = LocalDateTime.now().withHour(16).withMinute(0).truncatedTo(ChronoUnit.MINUTES);
			bbPanel.getUntilTime().setDateTimePermissive(date);
		}
		else {
			bbPanel.getUntilTime().setDateTimePermissive(DateUtils.asLocalDateTime((Date) entity.getUntilTime()));
			// The pane's content type is text/html, so the stored styled content is parsed as HTML
			// and keeps its formatting.
			bbPanel.getBillBoardTextPane().setText(entity.getContentStyled());
			bbPanel.getApproveButton().setText("Übernehmen");
		}
		
		// One listener serves all three style buttons and tells them apart by action command,
		// which is the button's text ("F", "i" or "U") because BillBoardPanel sets no explicit
		// command.
		ActionListener styleListener = e -> {
			JTextPane pane = bbPanel.getBillBoardTextPane();
			DefaultStyledDocument doc = (DefaultStyledDocument) pane.getDocument();
			int start = pane.getSelectionStart();
			int end = pane.getSelectionEnd();
			if (end < start) {
				int tmp = start;
				start = end;
				end = tmp;
			}
			// With no selection len is 0, and setCharacterAttributes then changes no characters.
			int len = end - start;
			if("F".equals(e.getActionCommand())) {	
				Element elem = doc.getCharacterElement(start);
				SimpleAttributeSet att = new SimpleAttributeSet();
				// Only the character at the selection start is checked, so the whole selection
				// follows it: if that first character is bold, the entire selection is un-bolded,
				// otherwise it is all made bold.
				if (elem.getAttributes().containsAttribute(StyleConstants.Bold, new Boolean(true))) {
					StyleConstants.setBold(att, false);
				}
				else {
					StyleConstants.setBold(att, true);
				}
				
				// A false replace flag merges the one toggled attribute into the existing ones, so
				// italic or underline already on the text is kept.
				doc.setCharacterAttributes(start, len, att, false);
			}
			else if ("i".equals(e.getActionCommand())) {
				Element elem = doc.getCharacterElement(start);
				SimpleAttributeSet att = new SimpleAttributeSet();
				if (elem.getAttributes().containsAttribute(StyleConstants.Italic, new Boolean(true))) {
					StyleConstants.setItalic(att, false);
				}
				else {
					StyleConstants.setItalic(att, true);
				}
				
				doc.setCharacterAttributes(start, len, att, false);
			}
			else if ("U".equals(e.getActionCommand())) {
				Element elem = doc.getCharacterElement(start);
				SimpleAttributeSet att = new SimpleAttributeSet();
				if (elem.getAttributes().containsAttribute(StyleConstants.Underline, new Boolean(true))) {
					StyleConstants.setUnderline(att, false);
				}
				else {
					StyleConstants.setUnderline(att, true);
				}
				
				doc.setCharacterAttributes(start, len, att, false);
			}
		};
		
		bbPanel.getStyleBoldButton().addActionListener(styleListener);
		bbPanel.getStyleItalicButton().addActionListener(styleListener);
		bbPanel.getStyleUnderlineButton().addActionListener(styleListener);
		bbPanel.getCancelButton().addActionListener(e -> dispose());
		bbPanel.getApproveButton().addActionListener(e -> {
			LocalDateTime untilDateTime = bbPanel.getUntilTime().getDateTimePermissive();
			if (untilDateTime == null) {
				UIUtils.showMessageDialog(this, "Bitte ein Ablaufdatum angeben.", "Kein Datum", JOptionPane.WARNING_MESSAGE);
				return;
			}
			// The expiry is compared in epoch milliseconds, so a time even a minute in the past is
			// rejected and nothing is saved.
			Date untilTime = DateUtils.asDate(untilDateTime);
			if (untilTime.getTime() < System.currentTimeMillis()) {
				UIUtils.showMessageDialog(this, "Das Erstellen eines Eintrags auf dem schwarzen Brett "
						+ "mit einem Ablaufdatum in der Vergangenheit macht recht wenig Sinn, daher lasse ich das mal...", "Datum in der Vergangenheit?", JOptionPane.WARNING_MESSAGE);
			}
			else {
				try {
					// A new object is filled instead of changing entity; when editing, the id and
					// create stamps are copied so the save targets the existing record, while a
					// new entry keeps the default id.
					BillBoardEntry bb = new BillBoardEntry();
					
					if (entity != null) {
						bb.setId(entity.getId());
						bb.setCreateBy(entity.getCreateBy());
						bb.setCreateTime(entity.getCreateTime());
						bb.setChangeBy(user.getId());
						bb.setChangeTime(new Date());
					}
					else {
						bb.setCreateBy(user.getId());
						bb.setCreateTime(new Date());
						bb.setChangeBy(user.getId());
						bb.setChangeTime(new Date());
					}
					
					JTextPane pane = bbPanel.getBillBoardTextPane();
					// Plain text is taken without markup and trimmed, so text made only of spaces
					// and line breaks counts as empty and is rejected below.
					bb.setContentPlain(pane.getDocument().getText(0, pane.getDocument().getLength()).trim());
					
					if (bb.getContentPlain().length() == 0) {
						UIUtils.showMessageDialog(this, "Text wäre schon wichtig...", "Dünne Information", JOptionPane.WARNING_MESSAGE);
					}
					else {
						StringWriter out = new StringWriter();
						// The pane's editor kit serializes the whole document with its styles, and
						// this string is what initUI loads back when the entry is edited.
						pane.getEditorKit().write(out, pane.getDocument(), 0, pane.getDocument().getLength());
						bb.setContentStyled(out.toString());
						bb.setUntilTime(untilTime);
																		
						// The model saves the entry and then sends the bill-board update message;
						// dispose follows only after a save that threw nothing.
						Helpdesk.getInstance().getBillBoardModel().save(bb);
						
						dispose();
					}
				} catch (BadLocationException | IOException e1) {
					UIUtils.showMessageDialog(this, 
							"Beim Erstellen des Eintrags trat ein Fehler auf: " + e1.getLocalizedMessage(), "Fehler beim Erstellen", JOptionPane.INFORMATION_MESSAGE);
				}
			}
		});
		
		setSize(400, 200);
		setLocationRelativeTo(parent);
		setVisible(true);
	}

  @Override
  public void windowOpened(WindowEvent e) {
  }

  @Override
  public void windowClosing(WindowEvent e) {
  }

  @Override
  public void windowClosed(WindowEvent e) {
    // Runs after dispose, whether it came from cancel, approve or the window's close button, so
    // the next showEntryFrame call builds a new frame.
    instance = null;
  }

  @Override
  public void windowIconified(WindowEvent e) {
  }

  @Override
  public void windowDeiconified(WindowEvent e) {
  }

  @Override
  public void windowActivated(WindowEvent e) {
  }

  @Override
  public void windowDeactivated(WindowEvent e) {
  }
}
