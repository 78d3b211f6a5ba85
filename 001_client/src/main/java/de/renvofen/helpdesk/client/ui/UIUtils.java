/*
 * Static Swing helpers for the helpdesk client. They build and show modal confirm, message, input
 * and progress dialogs, bind Escape and Enter on root panes, attach copy and dial listeners to
 * labels, install format verifiers on enhanced text fields, and size table columns and rows.
 * Confirm and input dialogs block in setVisible and then parse the pressed button's action command
 * into one of the option constants; a null command reads as CANCEL_OPTION. Dismissed "do not show
 * again" messages live in one shared Properties object. The static initializer loads it from the
 * temp directory, setBasePath reloads it from a chosen folder, and each new approval writes it
 * back to the current file. All Escape helpers share one action map key, so the last one installed
 * on a root pane wins.
 */
package de.renvofen.helpdesk.client.ui;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import de.renvofen.commons.ui.FormatVerifier;
import de.renvofen.commons.ui.FormatVerifierResult;
import de.renvofen.commons.ui.JEnhancedTextField;
import de.renvofen.helpdesk.client.customer.ui.EditAbstractIdNameListDialog;
import de.renvofen.helpdesk.client.ui.dialog.ButtonPanel;
import de.renvofen.helpdesk.client.ui.dialog.ProgressDialog;
import de.renvofen.helpdesk.client.ui.dialog.StandardDialog;
import de.renvofen.helpdesk.client.ui.dialog.StandardMessageDialog;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.client.utils.ReturnObject;
import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.entity.AbstractIdNameEntity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dialog.ModalityType;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;
import javax.swing.text.html.HTMLDocument;

/**
 * Every member is static; the class adds client-specific dialogs and field checks on top of the
 * commons UIUtils it extends.
 */
public class UIUtils extends de.renvofen.commons.ui.UIUtils {

	/**
	 * Name of the properties file holding approved dialog identifiers. It is resolved against
	 * java.io.tmpdir at class load and against the base path once setBasePath is called.
	 */
	private static final String ApprovedDialogsPropertiesFile = "approvedDialogs.prop";

	/**
	 * Button results are single bits, so the option combinations further down are sums of them,
	 * e.g. YES_NO_OPTION 3 = YES 1 + NO 2. APPROVE_OPTION shares bit 4 with OK_OPTION, so both
	 * produce the same button and the same result.
	 */
	public static final int YES_OPTION = 1;
	public static final int NO_OPTION = 2;
	public static final int OK_OPTION = 4;
	public static final int APPROVE_OPTION = 4;
	public static final int CANCEL_OPTION = 8;

	/**
	 * Message types are plain sequential codes, not bits; the dialog builders use them to pick a
	 * default title and a 48x48 status icon.
	 */
	public static final int NO_ICON_MESSAGE = 0;
	public static final int ERROR_MESSAGE = 1;
	public static final int INFORMATION_MESSAGE = 2;
	public static final int WARNING_MESSAGE = 3;
	public static final int QUESTION_MESSAGE = 4;
	public static final int PLAIN_MESSAGE = 5;

	/**
	 * Tested bitwise in createButtonPanel: YES_CANCEL 9 = 1+8, OK_CANCEL 12 = 4+8, YES_NO_CANCEL
	 * 11 = 1+2+8.
	 */
	public static final int YES_NO_OPTION = 3;
	public static final int YES_CANCEL_OPTION = 9;
	public static final int OK_CANCEL_OPTION = 12;
	public static final int YES_NO_CANCEL_OPTION = 11;

	/**
	 * Light red background that each of the six field checks hands to its text field to mark text
	 * that failed verification.
	 */
	private static final Color SyntaxErrorBackgroundColor = new Color(255, 214, 214);

	/**
	 * Resource folder for tray icons; the static initializer replaces this default according to
	 * the icon height the system tray reports.
	 */
	private static String TrayIconPath = "/icons/16x16/tray/";
	/**
	 * Set by setBasePath and null until then; while it is null, approvals are read from and
	 * written to the temp directory.
	 */
	private static File basePath;
	/**
	 * Liste mit den Nachrichten, die nicht mehr bestaetigt werden muessen (NeverShowAgain Messages).
	 */
	private static Properties doNotShowAgainMessages;
	/**
	 * Target of saveApprovedDialogs. The static initializer points it at the temp directory, and
	 * setBasePath may move it.
	 */
	private static File approvedDialogsFile = null;

	/**
	 * Der Listener reagiert sowohl auf den linken Mausbutton als auch auf das Ueberfahren des Labels mit dem Mauszeiger (hovering)
	 */
	private static final MouseListener clickNCopyListener = new MouseAdapter() {

		/**
		 * Text nach linken Mausklick in die Zwischenablage verlegen
		 * 
		 * @param e MouseEvent
		 */
		public void mouseClicked(MouseEvent e) {
			// Only the primary button copies, and any modifier combination is accepted, unlike the
			// Ctrl-gated copy listener below.
			if (e.getButton() != MouseEvent.BUTTON1) {
				return;
			}
			// The cast assumes the listener sits on a JLabel, as installLeftClickCopyListener
			// arranges.
			JLabel l = (JLabel)e.getSource();
			if (l.getText().length() == 0) {
				return;
			}
			if (l.getText() != null && l.getText().length() > 0) {
				// Copies the label text as it is at click time. A null owner means no callback
				// when another program later replaces the clipboard contents.
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(l.getText()), null);
			}
		}

		/**
		 * Cursorform und Icon beim hovering setzen
		 * 
		 * @param e MouseEvent
		 */
		public void mouseEntered(MouseEvent e) {
			JLabel l = (JLabel)e.getSource();
			if (l.getText().length() == 0) {
				return;
			}
			// Hand cursor and arrow icon appear only on non-empty labels, as a hint that a click
			// will copy.
			l.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			if (l.getText() != null && l.getText().length() > 0) {
				l.setIcon(IconUtils.loadIcon("/icons/8x8/actions/arrow-left.png"));
				// LEADING places the text before the icon, so in a left-to-right layout the arrow
				// follows the label text.
				l.setHorizontalTextPosition(SwingConstants.LEADING);
			}
		}

		/**
		 * Alle Operationen beim Beenden des hovering rueckgaengig machen
		 * 
		 * @param e MouseEvent
		 */
		public void mouseExited(MouseEvent e) {
			// Exit resets icon and cursor without any check, which also covers empty labels that
			// never received them in mouseEntered.
			JLabel l = (JLabel)e.getSource();
			l.setIcon(null);
			l.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	};

	/**
	 * Same copy behaviour as clickNCopyListener, but gated on Ctrl, so a plain click stays free
	 * for another listener on the same label, such as the dial listener.
	 */
	private static final MouseListener ctrlClickNCopyListener = new MouseAdapter() {

		/**
		 * Text nach CTRL-Linksklick in die Zwischenablage verlegen
		 * 
		 * @param e MouseEvent
		 */
		public void mouseClicked(MouseEvent e) {
			if (e.getButton() != MouseEvent.BUTTON1) {
				return;
			}
			// Equality with CTRL_DOWN_MASK means Ctrl must be the only modifier down; Ctrl+Shift,
			// for instance, copies nothing.
			if (e.getModifiersEx() == MouseEvent.CTRL_DOWN_MASK) {
				JLabel l = (JLabel)e.getSource();
				if (l.getText().length() == 0) {
					return;
				}
				if (l.getText() != null && l.getText().length() > 0) {
					Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(l.getText()), null);
				}
			}
		}

		/**
		 * Cursorform und Icon beim hovering setzen
		 * 
		 * @param e MouseEvent
		 */
		public void mouseEntered(MouseEvent e) {
			// The hover hint appears only if Ctrl is already held when the pointer enters the
			// label; pressing Ctrl while hovering does not add it.
			if (e.getModifiersEx() == MouseEvent.CTRL_DOWN_MASK) {
				JLabel l = (JLabel)e.getSource();
				if (l.getText().length() == 0) {
					return;
				}
				l.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				if (l.getText() != null && l.getText().length() > 0) {
					l.setIcon(IconUtils.loadIcon("/icons/8x8/actions/arrow-left.png"));
					l.setHorizontalTextPosition(SwingConstants.LEADING);
				}
			}
		}

		/**
		 * Alle Operationen beim Beenden des hovering rueckgaengig machen
		 * 
		 * @param e MouseEvent
		 */
		public void mouseExited(MouseEvent e) {
			JLabel l = (JLabel)e.getSource();
			l.setIcon(null);
			l.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	};

	/**
	 * Der Listener reagiert sowohl auf den linken Mausbutton als auch auf das Ueberfahren des Labels mit dem Mauszeiger (hovering)
	 */
	private static final MouseListener clickNCalltoListener = new MouseAdapter() {

		/**
		 * Telefonnummerninhalt zum Wählen in die Telefonanlage verlegen
		 * 
		 * @param e MouseEvent
		 */
		public void mouseClicked(MouseEvent e) {
			if (e.getButton() != MouseEvent.BUTTON1) {
				return;
			}
			// Any click with Ctrl held, alone or combined with other modifiers, is ignored here,
			// so the Ctrl-click copy listener can handle it on the same label without a call being
			// placed as well.
			if ((e.getModifiersEx() & MouseEvent.CTRL_DOWN_MASK) == MouseEvent.CTRL_DOWN_MASK) {
				return;
			}
			JLabel l = (JLabel)e.getSource();
			if (l.getText().length() == 0) {
				return;
			}
			if (l.getText() != null && l.getText().length() > 0) {
				String numberToDial = l.getText();
				// Nebenstellennummernbehandlung
				Pattern p = Pattern.compile("(.*)0 ext. (\\d+)");
				Matcher m = p.matcher(numberToDial);
				// Example: "+49 30 1234560 ext. 12" gives group 1 "+49 30 123456" and group 2
				// "12", so the dialled text becomes "+49 30 12345612"; the 0 before " ext." is
				// dropped.
				if (m.matches()) {
					// Nebenstellennummernanhaengsel ignorieren
					numberToDial = m.group(1) + m.group(2);
				}
				// Without an extension match, the label text goes to Utils.callto unchanged,
				// spaces and plus sign included.
				Utils.callto(numberToDial);
			}
		}

		/**
		 * Cursorform und Icon beim hovering setzen
		 * 
		 * @param e
		 */
		public void mouseEntered(MouseEvent e) {
			JLabel l = (JLabel)e.getSource();
			if (l.getText().length() == 0) {
				return;
			}
			l.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			if (l.getText() != null && l.getText().length() > 0) {
				// The call icon marks the label as dialable, where the copy listeners show an
				// arrow.
				l.setIcon(IconUtils.loadIcon("/icons/8x8/actions/call-start.png"));
				l.setHorizontalTextPosition(SwingConstants.LEADING);
			}
		}

		/**
		 * Alle Operationen beim Beenden des hovering rueckgaengig machen
		 * 
		 * @param e
		 */
		public void mouseExited(MouseEvent e) {
			JLabel l = (JLabel)e.getSource();
			l.setIcon(null);
			l.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	};

	/**
	 * Escape and Enter with no modifiers, used by all key bindings installed below.
	 */
	private static final KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
	private static final KeyStroke enterStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
	/**
	 * Action map keys for the root pane. All six Escape helpers register under
	 * dispatchWindowClosingActionMapKey, so on one root pane the helper called last replaces any
	 * earlier Escape action.
	 */
	public static final String dispatchWindowClosingActionMapKey = "de.renvofen.dms.dispatch:WINDOW_CLOSING";
	public static final String dispatchDialogApprovingActionMapKey = "de.renvofen.dms.dispatch:DIALOG_APPROVING";

	static {

		// Picks the largest icon folder the reported tray icon height can hold: 32 or more uses
		// 32x32, 22 to 31 uses 22x22, anything smaller 16x16. Without tray support the initial
		// 16x16 path stays.
		if (SystemTray.isSupported()) {
			SystemTray tray = SystemTray.getSystemTray();
			Dimension traySize = tray.getTrayIconSize();
			if (traySize.height >= 32) {
				TrayIconPath = "/icons/32x32/tray/";
			} else if (traySize.height >= 22) {
				TrayIconPath = "/icons/22x22/tray/";
			} else {
				TrayIconPath = "/icons/16x16/tray/";
			}
		}

		// Approvals are read from the temp directory first, so they count even before setBasePath
		// runs; read errors leave the set empty.
		doNotShowAgainMessages = new Properties();
		approvedDialogsFile = new File(System.getProperty("java.io.tmpdir"), ApprovedDialogsPropertiesFile);
		if (approvedDialogsFile.exists()) {
			try {
				doNotShowAgainMessages.load(new FileInputStream(approvedDialogsFile));
			} catch (FileNotFoundException e1) {
			} catch (IOException e1) {
			}
		}

	}

	/**
	 * Walks up the parent chain until a Frame or Dialog is found. A component outside any window
	 * ends at JOptionPane's shared root frame, which can throw HeadlessException in a headless
	 * environment.
	 */
	public static Window getWindowForComponent(Component parentComponent) throws HeadlessException {
		if (parentComponent == null) {
			return JOptionPane.getRootFrame();
		}
		if ((parentComponent instanceof Frame) || (parentComponent instanceof Dialog)) {
			return (Window)parentComponent;
		}
		return getWindowForComponent(parentComponent.getParent());
	}

	public static File getBasePath() {
		return basePath;
	}

	public static void setBasePath(File basePath) {
		// Only a non-null path that is a different object from the current one triggers a reload;
		// the comparison is by reference, not by File.equals.
		if (basePath != null && UIUtils.basePath != basePath) {
			UIUtils.basePath = basePath;
			approvedDialogsFile = new File(basePath, ApprovedDialogsPropertiesFile);
			if (approvedDialogsFile.exists()) {
				try {
					// Properties.load adds to the existing entries. Approvals read from the temp
					// directory therefore stay in the set and are written into the new file on the
					// next save.
					doNotShowAgainMessages.load(new FileReader(new File(basePath, ApprovedDialogsPropertiesFile)));
				} catch (FileNotFoundException e) {
					// Kann nie vorkommen, wegen exists-Abfrage gleich oben
				} catch (IOException e) {
					// An unreadable file is deleted; the next saveApprovedDialogs recreates it
					// from the in-memory set.
					approvedDialogsFile.delete();
				}
			}
		}
	}

	/**
	 * Writes the whole in-memory set, replacing the file's content. Write errors are swallowed, so
	 * an approval then lasts only for the running session.
	 */
	private static void saveApprovedDialogs() {
		if (approvedDialogsFile != null) {
			try {
				doNotShowAgainMessages.store(new FileOutputStream(approvedDialogsFile), "Bestaetigte Dialoge");
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		}
	}

	public static String getTrayIconPath() {
		return TrayIconPath;
	}

	public static void bringToFront(final Frame frame) {
		// A minimized frame is restored first, because toFront does not change the iconified
		// state.
		if (frame.getState() == Frame.ICONIFIED) {
			frame.setState(Frame.NORMAL);
		}
		frame.toFront();
		frame.repaint();
	}

	public static int showConfirmDialog(Component parentComponent, Object message, String title, String headline, int option) {
		// Shortcut without icon and with default button captions.
		return showConfirmDialog(parentComponent, message, title, headline, option, NO_ICON_MESSAGE, null, null, null);
	}

	public static int showConfirmDialog(Component parentComponent, Object message, String title, String headline, int option, int messageType) {
		// Shortcut with default button captions.
		return showConfirmDialog(parentComponent, message, title, headline, option, messageType, null, null, null);
	}

	/**
	 * Builds a modal StandardDialog, shows it and returns the bit of the pressed button:
	 * YES_OPTION, NO_OPTION, OK_OPTION or CANCEL_OPTION. The owner follows the component: null
	 * gives an ownerless dialog, a Frame or Dialog is used directly, and any other component is
	 * resolved through its enclosing window.
	 */
	public static int showConfirmDialog(Component parentComponent, Object message, String title, String headline, int option, int messageType, String yesButtonCaption, String noButtonCaption, String cancelButtonCaption) {
		StandardDialog dialog = null;
		if (parentComponent == null) {
			dialog = new StandardDialog();
		} else if (parentComponent instanceof Frame) {
			dialog = new StandardDialog((Frame)parentComponent);
		} else if (parentComponent instanceof Dialog) {
			dialog = new StandardDialog((Dialog)parentComponent);
		} else {
			Window window = SwingUtilities.windowForComponent(parentComponent);
			if (window != null) {
				if (window instanceof Dialog) {
					dialog = new StandardDialog((Dialog)window);
				} else if (window instanceof Frame) {
					dialog = new StandardDialog((Frame)window);
				}
			}
		}
		// Without a title the message type picks one; NO_ICON_MESSAGE, PLAIN_MESSAGE and unknown
		// codes fall to "Hinweis".
		if (title == null) {
			switch (messageType) {
				case UIUtils.ERROR_MESSAGE:
					title = "Fehler";
					break;
				case UIUtils.INFORMATION_MESSAGE:
					title = "Information";
					break;
				case UIUtils.WARNING_MESSAGE:
					title = "Warnung";
					break;
				case UIUtils.QUESTION_MESSAGE:
					title = "Frage";
					break;
				default:
					title = "Hinweis";
					break;
			}
		}
		if (headline == null) {
			// The header repeats the title when none is given, so a call with only a message type
			// still shows e.g. "Warnung" in both places.
			headline = title;
		}
		dialog.setTitle(title);
		dialog.setHeaderTitle(headline);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		try {
			String icon = "";
			// NO_ICON_MESSAGE is the only type without an icon; PLAIN_MESSAGE and unknown codes
			// get the information icon.
			switch (messageType) {
				case UIUtils.NO_ICON_MESSAGE:
					icon = null;
					break;
				case UIUtils.ERROR_MESSAGE:
					icon = "/icons/48x48/status/dialog-error.png";
					break;
				case UIUtils.INFORMATION_MESSAGE:
				case UIUtils.PLAIN_MESSAGE:
					icon = "/icons/48x48/status/dialog-information.png";
					break;
				case UIUtils.WARNING_MESSAGE:
					icon = "/icons/48x48/status/dialog-warning.png";
					break;
				case UIUtils.QUESTION_MESSAGE:
					icon = "/icons/48x48/status/dialog-question.png";
					break;
				default:
					icon = "/icons/48x48/status/dialog-information.png";
					break;
			}
			if (icon != null) {
				dialog.setMainIcon(new ImageIcon(ImageIO.read(Utils.getResourceAsStream(icon))));
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// ButtonListener is attached to each visible button; its getActionCommand is read back
		// once the modal dialog has closed.
		ButtonListener buttonListener = new ButtonListener(dialog);
		// Option 12 (OK_CANCEL) yields "Okay" and "Abbrechen" with commands "4" and "8"; option 3
		// (YES_NO) yields "Ja" and "Nein" with "1" and "2".
		ButtonPanel bp = createButtonPanel(option, buttonListener, yesButtonCaption, noButtonCaption, cancelButtonCaption);
		dialog.setButtonPanel(bp, BorderLayout.CENTER);

		// A Component message is shown as it is and skips the wrapping; anything else goes through
		// toString.
		if (message instanceof Component) {
			dialog.setMainComponent((Component)message);
		} else {
			// Umbruchspalte festlegen
			// Ziel der Suche: String der Form
			// ^\\{wrapAtColumn:(\d{1,})\}.*
			String messageStr = message.toString();
			int autoWrapColumn = 120;
			// A leading prefix such as "{wrapAtColumn:80}Text" sets the wrap column to 80 and
			// strips everything up to the first "}", leaving "Text". Without the prefix, lines
			// wrap at 120.
			Pattern p = Pattern.compile("^\\{wrapAtColumn:(\\d{1,})\\}.*");
			Matcher m = p.matcher(messageStr);
			if (m.matches()) {
				autoWrapColumn = Integer.parseInt(m.group(1));
				messageStr = messageStr.substring(messageStr.indexOf("}") + 1);
			}
			JLabel label = createLabelForMessage(messageStr, autoWrapColumn);
			dialog.setMainComponent(label);
		}
		// Escape sends WINDOW_CLOSING, which disposes the dialog through DISPOSE_ON_CLOSE without
		// a button press; Enter clicks button 1, the OK or Yes button.
		UIUtils.installEscapeCloseOperation(dialog);
		UIUtils.installEnterApprovingOperation(dialog, bp.getButton1());
		dialog.pack();
		// Modality is set before setVisible, so setVisible blocks until the dialog is hidden, and
		// the pressed button can be read directly afterwards.
		dialog.setModalityType(ModalityType.DOCUMENT_MODAL);
		dialog.setLocationRelativeTo(parentComponent);
		dialog.setVisible(true);
		// A null command, as when the dialog closes with no button pressed, is reported as
		// CANCEL_OPTION.
		if (buttonListener.getActionCommand() == null) {
			return UIUtils.CANCEL_OPTION;
		}
		// Commands are the decimal option values set in createButtonPanel, so the No button parses
		// to 2.
		return Integer.parseInt(buttonListener.getActionCommand());
	}

	/**
	 * Converts the message to HTML for a JLabel. For a positive column it inserts breaks so that
	 * each line holds about that many visible characters; characters inside tags are not counted.
	 */
	private static JLabel createLabelForMessage(String message, int autoWrapColumn) {
		JLabel label = new JLabel();
		// Diverse Umformungen nach HTML
		if (!message.startsWith("<html")) {
			// Only text that does not already start with "<html" has its newlines turned into
			// <br>; HTML input keeps its raw newlines.
			message = "<html>" + message.replaceAll("\n", "<br>") + "</html>";
		}
		// Paragraph tags become double breaks, so the split below also sees paragraph boundaries.
		message = message.replaceAll("<p>", "<br><br>");
		message = message.replaceAll("</p>", "");
		// Text umbrechen (leider nicht von JLabels selbst unterstützt)
		if (autoWrapColumn > 0) {
			// Each <br>-separated segment is wrapped on its own, and the segments are joined again
			// further down.
			String[] lines = message.split("<br>");
			char c = ' ';
			for (int i = 0; i < lines.length; i++) {
				StringBuilder newLines = new StringBuilder();
				int currentCol = 0;
				// forward is true while inside a tag. Tag characters go into the current word but
				// do not advance currentCol, so markup takes up no width.
				boolean forward = false;
				StringBuilder currentWord = new StringBuilder();
				StringBuilder currentLine = new StringBuilder();
				for (int j = 0; j < lines[i].length(); j++) {
					c = lines[i].charAt(j);
					// Html-Befehle nicht verarbeiten
					if (!forward && c == '<') {
						forward = true;
					} else if (forward && c == '>') {
						forward = false;
						currentWord.append(c);
						continue;
					}
					// Html-Befehle 1:1 übernehmen
					if (forward) {
						currentWord.append(c);
						continue;
					}
					// A space closes the current word and counts one column; runs of spaces
					// collapse, because an empty word adds nothing.
					if (c == ' ') {
						if (currentWord.length() > 0) {
							currentLine.append(currentWord.toString()).append(" ");
							currentWord = new StringBuilder();
							currentCol++;
						}
					} else {
						// When the next visible character passes the column, the finished words
						// move to newLines with a break, and the word in progress carries over.
						// Example with column 6 and "abc defgh": "abc " ends at column 4, "d" and
						// "e" reach 6, and "f" makes 7. So "abc <br>" is emitted and the new line
						// restarts at currentCol 2 for "de".
						if (++currentCol > autoWrapColumn) {
							newLines.append(currentLine.toString());
							newLines.append("<br>\n");
							currentLine = new StringBuilder();
							currentCol = currentWord.length();
						}
						currentWord.append(c);
					}
				}
				// Flushes the remaining word and line. An empty or space-only segment becomes an
				// empty string, which still gives a blank line when the segments are joined.
				if (currentWord.length() > 0) {
					currentLine.append(currentWord.toString());
				}
				if (currentLine.length() > 0) {
					newLines.append(currentLine.toString());
					newLines.append("\n");
				}
				lines[i] = newLines.toString();
			}
			// Rejoins the segments with "<br>\n", so each original <br> survives as exactly one
			// break.
			message = "";
			boolean firstLine = true;
			for (int i = 0; i < lines.length; i++) {
				if (firstLine) {
					firstLine = false;
				} else {
					message += "<br>\n";
				}
				message += lines[i];
			}
		}
		label.setText(message);
		return label;
	}

	public static void showMessageDialog(Component parentComponent, Object message, String title, int messageType) {
		// Shortcut without a custom icon and without the "do not show again" box.
		showMessageDialog(parentComponent, message, title, messageType, null, null);
	}

	public static void showMessageDialog(Component parentComponent, Object message, String title, int messageType, String doNotShowAgainIdentifier) {
		// Shortcut that offers the "do not show again" box with the type's default icon.
		showMessageDialog(parentComponent, message, title, messageType, null, doNotShowAgainIdentifier);
	}

	public static void showMessageDialog(Component parentComponent, Object message, String title, int messageType, Icon icon) {
		// Shortcut with a custom icon and no "do not show again" box.
		showMessageDialog(parentComponent, message, title, messageType, icon, null);
	}

	/**
	 * Shows a modal StandardMessageDialog and returns nothing. If the identifier is already stored
	 * as "approved.<identifier>", the method returns without showing anything, so a message once
	 * dismissed with the box ticked stays hidden in later sessions.
	 */
	public static void showMessageDialog(Component parentComponent, Object message, String title, int messageType, Icon icon, String doNotShowAgainIdentifier) {
		// Wenn der im UID-String enthaltene Hinweis schon bestaetigt wurde, Meldung nicht anzeigen.
		if (doNotShowAgainIdentifier != null && doNotShowAgainMessages.containsKey("approved." + doNotShowAgainIdentifier)) {
			return;
		}
		StandardMessageDialog dialog = null;
		if (parentComponent == null) {
			// The cast selects the constructor that takes a Dialog owner when there is no parent.
			dialog = new StandardMessageDialog((Dialog)null);
		} else if (parentComponent instanceof Frame) {
			dialog = new StandardMessageDialog((Frame)parentComponent);
		} else if (parentComponent instanceof Dialog) {
			dialog = new StandardMessageDialog((Dialog)parentComponent);
		} else {
			Window window = SwingUtilities.windowForComponent(parentComponent);
			if (window != null) {
				if (window instanceof Dialog) {
					dialog = new StandardMessageDialog((Dialog)window);
				} else if (window instanceof Frame) {
					dialog = new StandardMessageDialog((Frame)window);
				}
			}
		}
		// The title is used unchanged as window title and header; unlike showConfirmDialog, no
		// default is derived from the message type.
		dialog.setTitle(title);
		dialog.setHeaderTitle(title);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// A caller icon takes precedence. Otherwise the type picks one, and unlike
		// showConfirmDialog, NO_ICON_MESSAGE reaches the default branch here and gets the
		// information icon.
		if (icon == null) {
			try {
				String iconStr = "";
				switch (messageType) {
					case UIUtils.ERROR_MESSAGE:
						iconStr = "/icons/48x48/status/dialog-error.png";
						break;
					case UIUtils.INFORMATION_MESSAGE:
					case UIUtils.PLAIN_MESSAGE:
						iconStr = "/icons/48x48/status/dialog-information.png";
						break;
					case UIUtils.WARNING_MESSAGE:
						iconStr = "/icons/48x48/status/dialog-warning.png";
						break;
					case UIUtils.QUESTION_MESSAGE:
						iconStr = "/icons/48x48/status/dialog-question.png";
						break;
					default:
						iconStr = "/icons/48x48/status/dialog-information.png";
						break;
				}
				dialog.setMainIcon(new ImageIcon(ImageIO.read(Utils.getResourceAsStream(iconStr))));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} else {
			dialog.setMainIcon(icon);
		}
		if (message instanceof Component c) {
			dialog.setMainComponent(c);
		} else {
			// Umbruchspalte festlegen
			// Ziel der Suche: String der Form
			// ^\\{wrapAtColumn:(\d{1,})\}.*
			String messageStr = message.toString();
			int autoWrapColumn = 120;
			// Same wrap prefix as in showConfirmDialog: "{wrapAtColumn:60}" sets column 60 and is
			// stripped; otherwise the column is 120.
			Pattern p = Pattern.compile("^\\{wrapAtColumn:(\\d{1,})\\}.*");
			Matcher m = p.matcher(messageStr);
			if (m.matches()) {
				autoWrapColumn = Integer.parseInt(m.group(1));
				messageStr = messageStr.substring(messageStr.indexOf("}") + 1);
			}
			JLabel label = createLabelForMessage(messageStr, autoWrapColumn);
			dialog.setMainComponent(label);
		}
		UIUtils.installEscapeCloseOperation(dialog);
		// The checkbox appears only when an identifier is given, since only then can the choice be
		// stored.
		if (doNotShowAgainIdentifier != null) {
			dialog.getDoNotShowAgainCheckBox().setVisible(true);
		}
		dialog.pack();
		dialog.setModalityType(ModalityType.DOCUMENT_MODAL);
		dialog.setLocationRelativeTo(parentComponent);
		dialog.setResizable(false);
		// Blocks until the dialog closes, because of the modality set above; the checkbox state is
		// read afterwards.
		dialog.setVisible(true);
		// Wenn der Hinweis nicht mehr angezeigt werden soll, wird dieser in einer Property gespeichert.
		// Parameter zum Identifizieren ist die mitgelieferter UID.
		if (doNotShowAgainIdentifier != null && dialog.getDoNotShowAgainCheckBox().isSelected()) {
			// The stored value is "1", but the check at the top of the method only tests whether
			// the key is present.
			doNotShowAgainMessages.setProperty("approved." + doNotShowAgainIdentifier, "1");
			saveApprovedDialogs();
		}
	}

	/**
	 * Shows an arbitrary component in a modal dialog with approve and cancel buttons and returns
	 * OK_OPTION or CANCEL_OPTION. The caller reads the component's values after the call returns.
	 */
	public static int showInputDialog(Component parent, Component component, String title, String header, String approveButtonLabel, Icon icon) {
		if (approveButtonLabel == null) {
			approveButtonLabel = "Ok";
		}
		StandardDialog dialog = null;
		if (parent == null) {
			dialog = new StandardDialog();
		} else if (parent instanceof Frame) {
			dialog = new StandardDialog((Frame)parent);
		} else if (parent instanceof Dialog) {
			dialog = new StandardDialog((Dialog)parent);
		} else {
			Window window = SwingUtilities.windowForComponent(parent);
			if (window != null) {
				if (window instanceof Dialog) {
					dialog = new StandardDialog((Dialog)window);
				} else if (window instanceof Frame) {
					dialog = new StandardDialog((Frame)window);
				}
			}
		}
		dialog.setTitle(title);
		// The header is taken as given; unlike showConfirmDialog, a null header is not replaced by
		// the title.
		dialog.setHeaderTitle(header);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		if (icon != null) {
			dialog.setMainIcon(icon);
		}
		dialog.setMainComponent(component);
		ButtonListener buttonListener = new ButtonListener(dialog);
		// Its own two-button panel lets the approve button carry any caption; the commands "4" and
		// "8" match those of createButtonPanel, so the parsing at the end works the same way.
		ButtonPanel buttonPanel = new ButtonPanel();
		JButton approveButton = buttonPanel.getButton1();
		JButton cancelButton = buttonPanel.getButton2();
		approveButton.setVisible(true);
		cancelButton.setVisible(true);
		approveButton.setText(approveButtonLabel);
		cancelButton.setText("Abbrechen");
		approveButton.setActionCommand("" + UIUtils.OK_OPTION);
		cancelButton.setActionCommand("" + UIUtils.CANCEL_OPTION);
		approveButton.addActionListener(buttonListener);
		cancelButton.addActionListener(buttonListener);
		try {
			approveButton.setIcon(new ImageIcon(ImageIO.read(Utils.getResourceAsStream("/icons/16x16/actions/dialog-ok-apply.png"))));
			cancelButton.setIcon(new ImageIcon(ImageIO.read(Utils.getResourceAsStream("/icons/16x16/actions/dialog-cancel.png"))));
		} catch (IOException e) {
			// An icon load failure is reported in an error dialog, but the input dialog still
			// opens afterwards.
			ExceptionHandler.showUnexpectedErrordialog(parent, e);
		}
		dialog.setButtonPanel(buttonPanel);
		UIUtils.installEscapeCloseOperation(dialog);
		// Enter triggers the approve button, Escape closes the dialog and yields CANCEL_OPTION
		// through the null-command check.
		UIUtils.installEnterApprovingOperation(dialog,buttonPanel.getButton1());
		dialog.pack();
		dialog.setModalityType(ModalityType.DOCUMENT_MODAL);
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
		if (buttonListener.getActionCommand() == null) {
			return UIUtils.CANCEL_OPTION;
		}
		return Integer.parseInt(buttonListener.getActionCommand());
	}

	/**
	 * Creates, packs and positions a progress dialog but does not show it; the returned
	 * ProgressDialogControlImpl wraps this dialog for the caller to drive.
	 */
	public static ProgressDialogControl createProgressDialog(Component parentComponent, String title, String message) {
		ProgressDialog dialog = null;
		if (parentComponent == null) {
			// The cast picks the Dialog-owner constructor for a null parent.
			dialog = new ProgressDialog((Dialog)null);
		} else if (parentComponent instanceof Frame) {
			dialog = new ProgressDialog((Frame)parentComponent);
		} else if (parentComponent instanceof Dialog) {
			dialog = new ProgressDialog((Dialog)parentComponent);
		} else {
			Window window = SwingUtilities.windowForComponent(parentComponent);
			if (window != null) {
				if (window instanceof Dialog) {
					dialog = new ProgressDialog((Dialog)window);
				} else if (window instanceof Frame) {
					dialog = new ProgressDialog((Frame)window);
				}
			}
		}
		dialog.setTitle(title);
		dialog.getHeaderTitle().setText(title);
		dialog.getMessage().setText(message);
		dialog.pack();
		dialog.setLocationRelativeTo(parentComponent);
		dialog.setResizable(false);
		return new ProgressDialogControlImpl(dialog);
	}

	public static ButtonPanel createButtonPanel(int option, ActionListener l) {
		// Shortcut using the default German captions.
		return createButtonPanel(option, l, null, null, null);
	}

	/**
	 * Sets up the three buttons of a new ButtonPanel from the option bits and sizes the visible
	 * ones equally. Button 1 is always shown: OK when bit 4 is set, otherwise Yes. With bit 2,
	 * button 2 is No and Cancel moves to button 3; without bit 2, a requested Cancel takes button
	 * 2. Example: YES_NO_CANCEL (11) gives Ja "1", Nein "2", Abbrechen "8".
	 */
	public static ButtonPanel createButtonPanel(int option, ActionListener l, String yesButtonCaption, String noButtonCaption, String cancelButtonCaption) {
		ButtonPanel bp = new ButtonPanel();
		JButton btn1 = bp.getButton1();
		JButton btn2 = bp.getButton2();
		JButton btn3 = bp.getButton3();

		// Approve/Ok
		if ((option & OK_OPTION) == OK_OPTION) {
			// yesButtonCaption labels button 1 in both branches, so it also renames the OK button.
			if (yesButtonCaption != null) {
				btn1.setText(yesButtonCaption);
			} else {
				btn1.setText("Okay");
			}
			btn1.setActionCommand("" + UIUtils.OK_OPTION);
		} else {
			if (yesButtonCaption != null) {
				btn1.setText(yesButtonCaption);
			} else {
				btn1.setText("Ja");
			}
			btn1.setActionCommand("" + UIUtils.YES_OPTION);
		}
		try {
			btn1.setIcon(new ImageIcon(ImageIO.read(Utils.getResourceAsStream("/icons/16x16/actions/dialog-ok.png"))));
		} catch (IOException e) {
			// Don't care
		}
		btn1.setVisible(true);
		btn1.addActionListener(l);
		// largest tracks the widest preferred size seen so far, starting with button 1.
		Dimension largest = bp.getButton1().getPreferredSize();

		// No
		if ((option & NO_OPTION) == NO_OPTION) {
			if (noButtonCaption != null) {
				btn2.setText(noButtonCaption);
			} else {
				btn2.setText("Nein");
			}
			btn2.setActionCommand("" + UIUtils.NO_OPTION);
			btn2.setVisible(true);
			btn2.addActionListener(l);
			try {
				btn2.setIcon(new ImageIcon(ImageIO.read(Utils.getResourceAsStream("/icons/16x16/actions/dialog-close.png"))));
			} catch (IOException e) {
				// Don't care
			}
			// The comparison uses width only, but the whole Dimension is kept, so the height also
			// comes from the widest button.
			if (btn2.getPreferredSize().width > largest.width) {
				largest = btn2.getPreferredSize();
			}

			// Cancel 
			if ((option & CANCEL_OPTION) == CANCEL_OPTION) {
				if (cancelButtonCaption != null) {
					btn3.setText(cancelButtonCaption);
				} else {
					btn3.setText("Abbrechen");
				}
				btn3.setActionCommand("" + UIUtils.CANCEL_OPTION);
				btn3.setVisible(true);
				btn3.addActionListener(l);
				try {
					btn3.setIcon(new ImageIcon(ImageIO.read(Utils.getResourceAsStream("/icons/16x16/actions/dialog-cancel.png"))));
				} catch (IOException e) {
					// Don't care
				}
				if (btn3.getPreferredSize().width > largest.width) {
					largest = btn3.getPreferredSize();
				}
			}
		} else {

			// Cancel (without No-Option)
			if ((option & CANCEL_OPTION) == CANCEL_OPTION) {
				if (cancelButtonCaption != null) {
					btn2.setText(cancelButtonCaption);
				} else {
					btn2.setText("Abbrechen");
				}
				btn2.setActionCommand("" + UIUtils.CANCEL_OPTION);
				btn2.setVisible(true);
				btn2.addActionListener(l);
				try {
					btn2.setIcon(new ImageIcon(ImageIO.read(Utils.getResourceAsStream("/icons/16x16/actions/dialog-cancel.png"))));
				} catch (IOException e) {
					// Don't care
				}
				if (btn2.getPreferredSize().width > largest.width) {
					largest = btn2.getPreferredSize();
				}
			}
		}
		// Setting both preferred and minimum size to the widest size gives all visible buttons the
		// same width, e.g. "Okay" widened to match "Abbrechen".
		if (bp.getButton1().isVisible()) {
			bp.getButton1().setPreferredSize(largest);
			bp.getButton1().setMinimumSize(largest);
		}
		if (bp.getButton2().isVisible()) {
			bp.getButton2().setPreferredSize(largest);
			bp.getButton2().setMinimumSize(largest);
		}
		if (bp.getButton3().isVisible()) {
			bp.getButton3().setPreferredSize(largest);
			bp.getButton3().setMinimumSize(largest);
		}
		return bp;
	}

	/**
	 * Binds Enter anywhere in the focused dialog to a click on the given button, so the button's
	 * own listeners and action command run as if it had been pressed.
	 */
	public static void installEnterApprovingOperation(JDialog dialog, final JButton approveButton) {
		Action dispatchClosing = new AbstractAction() {

			public void actionPerformed(ActionEvent event) {
				approveButton.doClick();
			}
		};
		JRootPane root = dialog.getRootPane();
		root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterStroke, dispatchDialogApprovingActionMapKey);
		root.getActionMap().put(dispatchDialogApprovingActionMapKey, dispatchClosing);
	}

	/**
	 * One worker is registered both with the column model and with the header's mouse events; it
	 * is the worker that forwards these to the listener.
	 */
	public static void installTableColumnListener(JTable table, TableColumnListener listener) {
		TableColumnListenerWorker worker = new TableColumnListenerWorker(listener);
		// Nur fuer ResizeEvents
		table.getColumnModel().addColumnModelListener(worker);
		// MouseListener fuer Move- und Resizeevents mit der Maus
		table.getTableHeader().addMouseListener(worker);
	}

	/**
	 * Escape dispatches WINDOW_CLOSING instead of disposing directly, so the dialog's default
	 * close operation and its window listeners decide what happens.
	 */
	public static void installEscapeCloseOperation(final JDialog dialog) {
		Action dispatchClosing = new AbstractAction() {

			public void actionPerformed(ActionEvent event) {
				dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
			}
		};
		JRootPane root = dialog.getRootPane();
		root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeStroke, dispatchWindowClosingActionMapKey);
		root.getActionMap().put(dispatchWindowClosingActionMapKey, dispatchClosing);
	}

	/**
	 * Escape clicks the given button instead of closing. It uses the same key as
	 * installEscapeCloseOperation and therefore replaces that binding.
	 */
	public static void installEscapeOperation(final JDialog dialog, final AbstractButton button) {
		Action buttonClick = new AbstractAction() {

			public void actionPerformed(ActionEvent event) {
				button.doClick();
			}
		};
		JRootPane root = dialog.getRootPane();
		root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeStroke, dispatchWindowClosingActionMapKey);
		root.getActionMap().put(dispatchWindowClosingActionMapKey, buttonClick);
	}

	/**
	 * Escape calls the listener directly with the key binding's event, whose source is the root
	 * pane, not a button.
	 */
	public static void installEscapeOperation(final JDialog dialog, final ActionListener listener) {
		Action buttonClick = new AbstractAction() {

			public void actionPerformed(ActionEvent event) {
				listener.actionPerformed(event);
			}
		};
		JRootPane root = dialog.getRootPane();
		root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeStroke, dispatchWindowClosingActionMapKey);
		root.getActionMap().put(dispatchWindowClosingActionMapKey, buttonClick);
	}

	/**
	 * Frame variant: Escape dispatches WINDOW_CLOSING, and the frame's default close operation
	 * decides the outcome.
	 */
	public static void installEscapeCloseOperation(final JFrame frame) {
		Action dispatchClosing = new AbstractAction() {

			public void actionPerformed(ActionEvent event) {
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		};
		JRootPane root = frame.getRootPane();
		root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeStroke, dispatchWindowClosingActionMapKey);
		root.getActionMap().put(dispatchWindowClosingActionMapKey, dispatchClosing);
	}

	/**
	 * Frame variant of the button-click Escape binding; it replaces any earlier Escape action on
	 * the frame's root pane.
	 */
	public static void installEscapeOperation(final JFrame frame, final AbstractButton button) {
		Action buttonClick = new AbstractAction() {

			public void actionPerformed(ActionEvent event) {
				button.doClick();
			}
		};
		JRootPane root = frame.getRootPane();
		root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeStroke, dispatchWindowClosingActionMapKey);
		root.getActionMap().put(dispatchWindowClosingActionMapKey, buttonClick);
	}

	/**
	 * Frame variant that hands the Escape key event straight to the listener.
	 */
	public static void installEscapeOperation(final JFrame frame, final ActionListener listener) {
		Action buttonClick = new AbstractAction() {

			public void actionPerformed(ActionEvent event) {
				listener.actionPerformed(event);
			}
		};
		JRootPane root = frame.getRootPane();
		root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeStroke, dispatchWindowClosingActionMapKey);
		root.getActionMap().put(dispatchWindowClosingActionMapKey, buttonClick);
	}

	/**
	 * Adds the shared copy listener. It keeps no state of its own, so one instance serves every
	 * label it is attached to.
	 */
	public static void installLeftClickCopyListener(JLabel label) {
		label.addMouseListener(clickNCopyListener);
	}

	/**
	 * Copying then happens only on a left click with Ctrl as the sole modifier.
	 */
	public static void installCTRLLeftClickCopyListener(JLabel label) {
		label.addMouseListener(ctrlClickNCopyListener);
	}

	/**
	 * Plain left clicks dial the label text; the dial listener skips Ctrl-clicks, so it combines
	 * with installCTRLLeftClickCopyListener on one label.
	 */
	public static void installLeftClickCalltoListener(JLabel label) {
		label.addMouseListener(clickNCalltoListener);
	}

	/**
	 * Beim Erhalt des Focus wird der vorhandene Text vollstaendig ausgewaehlt
	 * 
	 * @param component JTextComponent
	 */
	public static void installMarkAllOnFocus(JTextComponent component) {
		component.addFocusListener(new FocusListener() {

			public void focusLost(FocusEvent e) {

			}

			public void focusGained(FocusEvent e) {
				JTextComponent c = (JTextComponent)e.getSource();
				// Read-only or disabled fields keep their current selection, and empty text is
				// skipped since there is nothing to select.
				if (c.isEditable() && c.isEnabled()) {
					if (c.getText().length() == 0) {
						return;
					}
					c.setSelectionStart(0);
					c.setSelectionEnd(c.getText().length());
				}
			}
		});
	}

	/**
	 * Kontextmenu fuer die Komponente installieren
	 * 
	 * @param component
	 */
	public static void installStandardRightClickMenu(JComponent component) {
		// Each component gets its own ContextMenuMouseListener instance.
		ContextMenuMouseListener listener = new ContextMenuMouseListener();
		component.addMouseListener(listener);
	}

	/**
	 * Installs a verifier that checks phone numbers with libphonenumber, using Germany as the
	 * region for numbers without a country code. On success it returns the number in international
	 * format.
	 */
	public static void installPhoneStyleCheck(JEnhancedTextField component, boolean emptyValuesAllowed) {
		component.setFormatVerifier(new FormatVerifier() {

			@Override
			public FormatVerifierResult verify(JComponent input) {
				String phoneNumberStr = ((JEnhancedTextField)input).getText();
				// An empty field passes here. Whether empty input is accepted at all is left to
				// the empty-text flag set below.
				if ("".equals(phoneNumberStr)) {
					return FormatVerifierResult.SuccessResult();
				}
				// remove spaces
				phoneNumberStr = phoneNumberStr.replaceAll(" ", "");
				// optional ext.
				Pattern p = Pattern.compile("^(.*)-(\\d{1,4})$");
				Matcher m = p.matcher(phoneNumberStr);

				// Example: "030 1234567-12" becomes "0301234567-12"; group 1 holds ten digits, so
				// the text parsed is "03012345670#12". With fewer than six digits before the dash,
				// as in "030-12", the text is parsed unchanged.
				if (m.matches()) {
					// Nebenstellen werden von PhoneUtil nicht verarbeitet und muessen von der Telefonanlage gewaehlt werden
					String s = m.group(1).replaceAll("[^\\d]", "");

					if (s.length() >= 6) {
						// Es muessen 6>= Ziffern vor der Nebenstelle stehen,
						// die Nebenstelle wird von der TK-Anlage i.d.R. mit 0# als Praefix gewaehlt
						phoneNumberStr = m.group(1) + "0#" + m.group(2);
					}
				}

				PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
				try {
					// "DE" applies only to numbers without an international prefix; "+44..." is
					// parsed as a UK number.
					Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(phoneNumberStr, "DE");
					if (phoneUtil.isValidNumber(phoneNumber)) {
						// The success result carries the international form, e.g. "0301234567"
						// gives "+49 30 1234567".
						return FormatVerifierResult.SuccessResult(phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL));
					} else {
						// A number that parses but is not valid fails without a message; a parse
						// error passes on the library's message.
						return FormatVerifierResult.FailurResult(null);
					}
				} catch (NumberParseException e) {
					return FormatVerifierResult.FailurResult(e.getLocalizedMessage());
				}
			}
		});
		// As in all checks here, the flag decides whether empty text is accepted, and the text is
		// checked whenever the field loses the focus.
		component.setEmptyTextAllowed(emptyValuesAllowed);
		component.setCheckSyntaxOnFocusCycle(true);
		component.setSyntaxErrorBackgroundColor(SyntaxErrorBackgroundColor);
		component.setSyntaxErrorIcon(IconUtils.loadIcon("/icons/syntaxcheck-warning.png"));
	}

	/**
	 * Installs the e-mail verifier. Its checks run on a trimmed, lower-cased copy, and success
	 * carries no replacement text, so the field keeps what the user typed.
	 */
	public static void installEmailCheck(JEnhancedTextField component, boolean emptyValuesAllowed) {
		component.setFormatVerifier(new FormatVerifier() {

			@Override
			public FormatVerifierResult verify(JComponent input) {
				// Normalisieren
				String mailAddress = ((JEnhancedTextField)input).getText().trim().toLowerCase();

				// OK was ist nun gueltig?
				if (mailAddress.contains(" ") || mailAddress.contains(",")) {
					return FormatVerifierResult.FailurResult("Nicht erlaubte Zeichen");
				}
				// The domain is everything after the first "@", so a second "@" lands in the
				// domain and fails the pattern below.
				if (!mailAddress.contains("@")) {
					return FormatVerifierResult.FailurResult("Unvollst\u00e4ndige Adresse");
				}
				// Domain abwaerts fangen (muss ein Punkt in der Domain sein gefolgt von mindestens zwei Buchstaben)
				String domainPart = mailAddress.substring(mailAddress.indexOf("@") + 1);
				// Example: "mail.example.de" matches as "mail", ".example", then ".de";
				// "localhost" fails for lack of a dot, and a name ending in ".d" fails the
				// two-letter rule.
				if (!domainPart.matches("^\\w+([\\.\\-](\\w+))*\\.[a-z]{2,}$")) {
					return FormatVerifierResult.FailurResult("Ung\u00fcltige oder unvollst\u00e4ndige Adresse");
				}
				// letzter Check mit JavaMail
				try {
					// The second argument requests strict parsing of the whole address; any
					// AddressException message becomes the failure text.
					InternetAddress.parse(mailAddress, true);
				} catch (AddressException e) {
					return FormatVerifierResult.FailurResult(e.getLocalizedMessage());
				}
				return FormatVerifierResult.SuccessResult();
			}
		});
		component.setEmptyTextAllowed(emptyValuesAllowed);
		component.setCheckSyntaxOnFocusCycle(true);
		component.setSyntaxErrorBackgroundColor(SyntaxErrorBackgroundColor);
		component.setSyntaxErrorIcon(IconUtils.loadIcon("/icons/syntaxcheck-warning.png"));
	}

	/**
	 * Installs the URL verifier; the whole text must form a URL whose host looks like a domain
	 * name.
	 */
	public static void installURLCheck(JEnhancedTextField component, boolean emptyValuesAllowed) {
		component.setFormatVerifier(new FormatVerifier() {

			@Override
			public FormatVerifierResult verify(JComponent input) {
				String urlString = ((JEnhancedTextField)input).getText();
				try {
					URL url = new URL(urlString);
					String domainPart = url.getHost();
					if (!domainPart.matches("^\\w+([\\.\\-](\\w+))*\\.[a-z]{2,}$")) {
						return FormatVerifierResult.FailurResult("Ung\u00fcltige oder unvollst\u00e4ndige URL");
					}
					return FormatVerifierResult.SuccessResult();
				} catch (MalformedURLException e) {
					return FormatVerifierResult.FailurResult(e.getLocalizedMessage());
				}

			}
		});
		component.setEmptyTextAllowed(emptyValuesAllowed);
		component.setCheckSyntaxOnFocusCycle(true);
		component.setSyntaxErrorBackgroundColor(SyntaxErrorBackgroundColor);
		component.setSyntaxErrorIcon(IconUtils.loadIcon("/icons/syntaxcheck-warning.png"));
	}

	public static void installCurrencyCheck(JEnhancedTextField component, boolean emptyValuesAllowed) {
		component.setFormatVerifier(new FormatVerifier() {

			@Override
			public FormatVerifierResult verify(JComponent input) {
				String numberString = ((JEnhancedTextField)input).getText();
				try {
					// German symbols apply: a comma marks decimals and a dot groups thousands.
					DecimalFormat df = (DecimalFormat)NumberFormat.getInstance(Locale.GERMAN);
					// Parsing to BigDecimal keeps the typed digits exactly, without binary
					// floating-point rounding.
					df.setParseBigDecimal(true);
					df.setMinimumFractionDigits(2);
					df.setMaximumFractionDigits(2);
					// Example: "1234,5" parses to 1234.5 and comes back formatted as "1.234,50".
					BigDecimal bd = (BigDecimal)df.parseObject(numberString);
					return FormatVerifierResult.SuccessResult(df.format(bd));
				} catch (ParseException e) {
					return FormatVerifierResult.FailurResult(e.getLocalizedMessage());
				}
			}
		});
		component.setEmptyTextAllowed(emptyValuesAllowed);
		component.setCheckSyntaxOnFocusCycle(true);
		component.setSyntaxErrorBackgroundColor(SyntaxErrorBackgroundColor);
		component.setSyntaxErrorIcon(IconUtils.loadIcon("/icons/syntaxcheck-warning.png"));
	}

	public static void installNotEmptyCheck(JEnhancedTextField component) {
		// No verifier is set here, so the only rule this check adds is that the field must not be
		// empty.
		component.setEmptyTextAllowed(false);
		component.setCheckSyntaxOnFocusCycle(true);
		component.setSyntaxErrorBackgroundColor(SyntaxErrorBackgroundColor);
		component.setSyntaxErrorIcon(IconUtils.loadIcon("/icons/syntaxcheck-warning.png"));
	}

	public static void installPatternCheck(JEnhancedTextField component, String pattern, boolean emptyValuesAllowed) {
		component.setEmptyTextAllowed(emptyValuesAllowed);
		component.setCheckSyntaxOnFocusCycle(true);
		component.setSyntaxErrorBackgroundColor(SyntaxErrorBackgroundColor);
		component.setSyntaxErrorIcon(IconUtils.loadIcon("/icons/syntaxcheck-warning.png"));
		// The pattern is handed to the field; how it is matched against the text is up to
		// JEnhancedTextField.
		component.setSyntaxRegex(pattern);
	}

	/**
	 * Setzt den Font des Textfeldes auf den Font des JLabels, wird zum Beispiel in der Message fuer die Fehlerdialoge gebraucht 
	 * (z.B. zweizeiliger Html-String)
	 * @param component
	 */
	public static void setDefaultSystemFont(JEditorPane component) {
		// The look and feel's Label.font supplies family and point size for the HTML body. The
		// cast requires the pane to hold an HTMLDocument, which means content type text/html.
		Font font = UIManager.getFont("Label.font");
		// Example result: "body { font-family: Dialog; font-size: 12pt; }".
		String bodyRule = "body { font-family: " + font.getFamily() + "; " + "font-size: " + font.getSize() + "pt; }";
		((HTMLDocument)component.getDocument()).getStyleSheet().addRule(bodyRule);
	}

	/**
	 * <p>Attempt to find a Component beneath the glassPane at the given point
	 * (relative to the base Component of the glassPane).  This method handles
	 * Container pane types - JRootPane, JDialog and JFrame.</p>
	 *
	 * @param p position on the base component of the glassPane
	 * @param top base component of the glassPane
	 * @return component beneath glassPane at point `p`.
	 */
	public static Component findComponentUnderGlassPaneAt(Point p, Component top) {
		Component c = null;
		// Returns null when the top component is not showing.
		if (top.isShowing()) {
			if (top instanceof RootPaneContainer) {
				// The point is converted into layered pane coordinates and searched there. The
				// glass pane is not a child of the layered pane, so it is skipped.
				c = ((RootPaneContainer)top).getLayeredPane().findComponentAt(SwingUtilities.convertPoint(top, p, ((RootPaneContainer)top).getLayeredPane()));
			} else {
				c = ((Container)top).findComponentAt(p);
			}
		}
		return c;
	}

	/**
	 * Feste Spaltenbreite setzen, Ziel ist zum Beispiel geforderte Buttons/Labels in einem Table ohne leere Randbereiche darzustellen.
	 * 
	 * @param table
	 * @param colIndex
	 * @param width
	 */
	public static void setFixedColumnWidth(JTable table, int colIndex, int width) {
		// Equal minimum and maximum widths stop both the user and the table layout from changing
		// the column's width.
		table.getColumnModel().getColumn(colIndex).setMinWidth(width);
		table.getColumnModel().getColumn(colIndex).setMaxWidth(width);
	}

	/**
	 * Setzt die Zeilenhoehen anhand der bevorzugten Hoehe der Renderer-Komponente in der angegebenen Spalte.
	 * 
	 * @param table
	 * @param items
	 * @param column
	 */
	public static void recalculateOptimalTableRowHeights(JTable table, List<?> items, int column) {
		// Uses the column's current width, so the column must already be laid out for the heights
		// to fit.
		int textColWidth = table.getColumnModel().getColumn(column).getWidth();
		Component c = null;
		Dimension d = null;
		TableCellRenderer cellRenderer = null;
		// The row count comes from items, which must line up with the table's rows; each row
		// renders the list element, not the table model value.
		for (int row = 0; row < items.size(); row++) {
			cellRenderer = table.getCellRenderer(row, column);
			// Rendered as selected and focused, so the computed height fits the component in that
			// state.
			c = cellRenderer.getTableCellRendererComponent(table, items.get(row), true, true, row, column);
			// Giving the renderer the column width and an unbounded height lets a wrapping
			// renderer report the height its content needs at that width.
			c.setSize(textColWidth, Integer.MAX_VALUE);
			d = c.getPreferredSize();
			table.setRowHeight(row, d.height);
		}
	}

	/**
	 * Callback type with one method that receives a Date.
	 */
	public static interface DatePickerRecall {

		public void pickerCallFinished(Date changeDate);
	}

	/**
	 * Opens a modal dual-list editor. Entities from allEntities whose id occurs in currentEntities
	 * start on the adopted side, the rest on the available side. The user moves entries between
	 * the lists, and Apply builds the list of T returned here; closing without Apply leaves
	 * returnObject untouched.
	 */
	public static <T extends AbstractIdNameEntity> List<T> startEditAbstractIdNameList(
			Frame parentComponent, Class<T> clazz, Collection<? extends AbstractIdNameEntity> allEntities,
			Collection<T> currentEntities) {

		final ReturnObject<List<T>> returnObject = new ReturnObject<List<T>>();

		final EditAbstractIdNameListDialog dialog = new EditAbstractIdNameListDialog(parentComponent);
		UIUtils.installEscapeCloseOperation(dialog);
		// Document modality makes setVisible below block until the dialog is disposed.
		dialog.setModalityType(ModalityType.DOCUMENT_MODAL);

		DefaultListModel<AbstractIdNameEntity> availableEntitiesModel = new DefaultListModel<AbstractIdNameEntity>();
		DefaultListModel<AbstractIdNameEntity> adoptedEntitiesModel = new DefaultListModel<AbstractIdNameEntity>();

		for (AbstractIdNameEntity entity : allEntities) {
			boolean found = false;
			for (AbstractIdNameEntity currentEntity : currentEntities) {
				// Matching is by id only. The adopted list shows the instance from allEntities,
				// not the one from currentEntities.
				if (entity.getId() == currentEntity.getId()) {
					adoptedEntitiesModel.addElement(entity);
					found = true;
					break;
				}
			}
			if (!found) {
				availableEntitiesModel.addElement(entity);
			}
		}

		dialog.getAvailableEntitiesList().setModel(availableEntitiesModel);
		dialog.getAdoptedEntitiesList().setModel(adoptedEntitiesModel);

		// Adopt merges the selected available entries with the adopted ones, sorts them by the
		// entities' natural order, removes the selection from the available model and rebuilds the
		// adopted model from the sorted list.
		dialog.getAdoptButton().addActionListener(l -> {
			List<AbstractIdNameEntity> selectedValues = dialog.getAvailableEntitiesList().getSelectedValuesList();
			List<AbstractIdNameEntity> newAdoptedList = new ArrayList<AbstractIdNameEntity>(selectedValues);
			for (int i = 0; i < adoptedEntitiesModel.getSize(); ++i) {
				newAdoptedList.add(adoptedEntitiesModel.get(i));
			}
			Collections.sort(newAdoptedList);

			for (AbstractIdNameEntity selectedValue : selectedValues) {
				availableEntitiesModel.removeElement(selectedValue);
			}

			adoptedEntitiesModel.removeAllElements();
			for (AbstractIdNameEntity adoptedManufacturerItem : newAdoptedList) {
				adoptedEntitiesModel.addElement(adoptedManufacturerItem);
			}
		});
		// Remove mirrors Adopt in the opposite direction, re-sorting the available side.
		dialog.getRemoveButton().addActionListener(l -> {
			List<AbstractIdNameEntity> selectedValues = dialog.getAdoptedEntitiesList().getSelectedValuesList();
			List<AbstractIdNameEntity> newAvailableList = new ArrayList<AbstractIdNameEntity>(selectedValues);
			for (int i = 0; i < availableEntitiesModel.getSize(); ++i) {
				newAvailableList.add(availableEntitiesModel.get(i));
			}
			Collections.sort(newAvailableList);

			for (AbstractIdNameEntity selectedValue : selectedValues) {
				adoptedEntitiesModel.removeElement(selectedValue);
			}

			availableEntitiesModel.removeAllElements();
			for (AbstractIdNameEntity availableManufacturerItem : newAvailableList) {
				availableEntitiesModel.addElement(availableManufacturerItem);
			}
		});

		// Apply keeps existing T instances by id, so objects from currentEntities keep any further
		// state. Only newly adopted ids get a fresh T from the no-argument constructor, with id
		// and name copied over.
		dialog.getApplyButton().addActionListener(l -> {
			Map<Integer, T> currentEntitiesMap = new HashMap<Integer, T>();
			for (T currentEntity1 : currentEntities) {
				currentEntitiesMap.put(currentEntity1.getId(), currentEntity1);
			}
			List<T> newEntities = new ArrayList<T>();
			// If creating an instance fails, the error is shown and the loop stops. The entries
			// collected so far are still stored and the dialog closes.
			try {
				for (int i = 0; i < adoptedEntitiesModel.getSize(); ++i) {
					AbstractIdNameEntity selectedEntity = (AbstractIdNameEntity)adoptedEntitiesModel.get(i);
					T currentEntity1 = currentEntitiesMap.get(selectedEntity.getId());
					if (currentEntity1 == null) {
						currentEntity1 = clazz.getDeclaredConstructor().newInstance();
						currentEntity1.setId((adoptedEntitiesModel.get(i)).getId());
						currentEntity1.setName((adoptedEntitiesModel.get(i)).getName());
					}
					newEntities.add(currentEntity1);
				}
			} catch (InstantiationException e) {
				ExceptionHandler.showUnexpectedErrordialog(dialog, e, null, "Bei der Instantiierung von " + clazz.getName() + " trat ein Fehler auf!");
			} catch (IllegalAccessException e) {
				ExceptionHandler.showUnexpectedErrordialog(dialog, e, null, "Bei der Instantiierung von " + clazz.getName() + " trat ein Fehler auf!");
			} catch (IllegalArgumentException e) {
				ExceptionHandler.showUnexpectedErrordialog(dialog, e, null, "Bei der Instantiierung von " + clazz.getName() + " trat ein Fehler auf!");
			} catch (InvocationTargetException e) {
				ExceptionHandler.showUnexpectedErrordialog(dialog, e, null, "Bei der Instantiierung von " + clazz.getName() + " trat ein Fehler auf!");
			} catch (NoSuchMethodException e) {
				ExceptionHandler.showUnexpectedErrordialog(dialog, e, null, "Bei der Instantiierung von " + clazz.getName() + " trat ein Fehler auf!");
			} catch (SecurityException e) {
				ExceptionHandler.showUnexpectedErrordialog(dialog, e, null, "Bei der Instantiierung von " + clazz.getName() + " trat ein Fehler auf!");
			}
			returnObject.setObj(newEntities);
			dialog.dispose();
		});

		// Fixed size of 470 by 370 instead of pack.
		dialog.setSize(470, 370);
		dialog.setLocationRelativeTo(parentComponent);
		dialog.setVisible(true);
		// Reached only after the dialog is disposed, because the modal setVisible blocks until
		// then.
		return returnObject.getObj();
	}

}
