/*
 * Shows one connected helpdesk user as a highlightable card. The full name runs across the top in
 * bold, followed by rows for the online state and the time the connection began. An arrow icon on
 * the right appears only while the mouse is over the card. initComponents fills the labels with
 * placeholders, so setConnectedUser must be called afterwards to store the user and overwrite them
 * with real values. The stored user can be read back through getConnectedUser.
 */
package de.renvofen.helpdesk.client.activity.phone.ui;

import de.renvofen.helpdesk.client.ui.panel.HighlightPanel;
import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.comm.service.HelpdeskMessages;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class ConnectedUserPanel extends HighlightPanel {
	
	/**
	 * Null until setConnectedUser is first called.
	 */
	private HelpdeskMessages.ConnectedHelpdeskUser connectedUser;
	
	public ConnectedUserPanel() {
		initComponents();
	}
	
	public HelpdeskMessages.ConnectedHelpdeskUser getConnectedUser() {
		return connectedUser;
	}
	
	/**
	 * Requires a non-null user whose nested user object is also non-null. Otherwise building the
	 * name fails with a NullPointerException.
	 */
	public void setConnectedUser(HelpdeskMessages.ConnectedHelpdeskUser connectedUser) {
		this.connectedUser = connectedUser;
		// Joins the first and last name with a single space.
		userName.setText(connectedUser.getUser().getVorname() + " " + connectedUser.getUser().getNachname());
		// The state is always shown as a green, bold Online; no field of the user is consulted for
		// it.
		currentOnlineState.setText("<html><body><span style='color:green;font-weight:bold'>Online</span></body></html>");

		LocalDateTime ldt = Utils.asLocalDateTime(connectedUser.getConnectedSince());
		// The pattern prints the 24-hour time with seconds and the literal word Uhr, then the
		// two-digit day, month and year in parentheses.
		connectedSince.setText(ldt.format(DateTimeFormatter.ofPattern("HH:mm:ss 'Uhr' (dd.MM.yy)")));
	}
	
	public JLabel getUserName() {
		return userName;
	}
	
	public JLabel getCurrentOnlineState() {
		return currentOnlineState;
	}
	
	public JLabel getConnectedSince() {
		return connectedSince;
	}
	
	/**
	 * The mouse listener in initComponents calls this method. Together with thisMouseExited, it
	 * shows the arrow only while the pointer is over the panel.
	 */
	private void thisMouseEntered(MouseEvent e) {
		arrowRight.setVisible(true);
	}

	private void thisMouseExited(MouseEvent e) {
		arrowRight.setVisible(false);
	}



	private void initComponents() {
		userName = new JLabel();
		arrowRight = new JLabel();
		label1 = new JLabel();
		currentOnlineState = new JLabel();
		label2 = new JLabel();
		connectedSince = new JLabel();

		// ======== this ========
		setHighlightBackgound(Color.lightGray);
		setBackground(Color.white);
		setBorder(new CompoundBorder(
			new LineBorder(Color.gray, 1, true),
			new EmptyBorder(5, 5, 5, 5)));
		setHighlightAnimation(true);
		// Entering and exiting are forwarded to the private handlers above, which toggle
		// arrowRight.
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				thisMouseEntered(e);
			}
			@Override
			public void mouseExited(MouseEvent e) {
				thisMouseExited(e);
			}
		});
		// Three columns (caption, a value column that stretches, and the arrow) and three rows,
		// each row as tall as its tallest component. The middle column takes all spare width.
		setLayout(new TableLayout(new double[][] {
			{TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED},
			{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
		((TableLayout)getLayout()).setHGap(5);
		((TableLayout)getLayout()).setVGap(5);

		// ---- userName ----
		userName.setText("Max Mustermann");
		// Keeps the default style and adds bold, then enlarges the font by 3 points, as in the
		// other panels.
		userName.setFont(userName.getFont().deriveFont(userName.getFont().getStyle() | Font.BOLD, userName.getFont().getSize() + 3f));
		// The name spans columns 0 and 1 of row 0, leaving column 2 free for the arrow.
		add(userName, new TableLayoutConstraints(0, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		// ---- arrowRight ----
		arrowRight.setIcon(new ImageIcon(getClass().getResource("/icons/32x32/actions/arrow-right.png")));
		// Hidden at start; the mouse handlers show and hide it.
		arrowRight.setVisible(false);
		// The arrow spans all three rows of the last column.
		add(arrowRight, new TableLayoutConstraints(2, 0, 2, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		// ---- label1 ----
		label1.setText("Aktueller Zustand:");
		add(label1, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		// ---- currentOnlineState ----
		currentOnlineState.setText("text");
		// This placeholder and the one for connectedSince are replaced by setConnectedUser.
		add(currentOnlineState, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		// ---- label2 ----
		label2.setText("Verbunden seit:");
		add(label2, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		// ---- connectedSince ----
		connectedSince.setText("text");
		add(connectedSince, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
	}

	/**
	 * These fields are declared at the end but assigned in initComponents, which the constructor
	 * calls before any getter can run.
	 */
	private JLabel userName;
	private JLabel arrowRight;
	private JLabel label1;
	private JLabel currentOnlineState;
	private JLabel label2;
	private JLabel connectedSince;
}
