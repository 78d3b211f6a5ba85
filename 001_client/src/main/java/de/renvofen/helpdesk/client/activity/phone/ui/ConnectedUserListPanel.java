/*
 * Builds a bordered panel with an HTML hint at the top and a scrollable single-column list area
 * below it. The list panel starts empty. Callers fetch it through getListOfUsersPanel and add one
 * component per entry.
 */
package de.renvofen.helpdesk.client.activity.phone.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class ConnectedUserListPanel extends JPanel {
	
	private JScrollPane scrollPane;
	private JPanel listOfUsersPanel;
	private JLabel headerText;
	
	public ConnectedUserListPanel() {
		initComponents();
	}
	
	public JPanel getListOfUsersPanel() {
		return listOfUsersPanel;
	}
	
	public JLabel getHeaderText() {
		return headerText;
	}
	
	public JScrollPane getScrollPane() {
		return scrollPane;
	}
	
	private void initComponents() {
		scrollPane = new JScrollPane();
		listOfUsersPanel = new JPanel();
		headerText = new JLabel();

		// ======== this ========
		setBorder(new CompoundBorder(
			LineBorder.createGrayLineBorder(),
			new EmptyBorder(5, 5, 5, 5)));
		setLayout(new BorderLayout(5, 5));

		// ======== scrollPane ========
		{
			// Drops the scroll pane's own border so that only the outer gray line and padding
			// frame the list.
			scrollPane.setBorder(null);

			// ======== listOfUsersPanel ========
			{
				// Zero rows means unbounded: every added child becomes a new full-width row of
				// equal height. The scroll pane starts scrolling once the rows exceed the visible
				// area.
				listOfUsersPanel.setLayout(new GridLayout(0, 1, 5, 5));
			}
			scrollPane.setViewportView(listOfUsersPanel);
		}
		add(scrollPane, BorderLayout.CENTER);

		// ---- headerText ----
		headerText.setText("<html><body>Dies ist die Liste der verf\u00fcgbaren Mitarbeitern.<br>\nF\u00fcr die \u00dcbergabe musst Du einen Eintrag ausw\u00e4hlen</body></html>");
		add(headerText, BorderLayout.NORTH);
	}
}
