/*
 * Builds a bordered panel that offers two handover choices, complete and partial. Each choice is
 * its own highlightable card, and the two cards are stacked in a two-row grid. Each card holds a
 * bold title at the top, an arrow icon on the left and an HTML description in the centre. The
 * constructor builds everything at once through initComponents, and the two getters hand the cards
 * to callers. No listener or selection logic is attached here, so reacting to a choice is left to
 * the code that uses the panel.
 */
package de.renvofen.helpdesk.client.activity.phone.ui;

import de.renvofen.helpdesk.client.ui.panel.HighlightPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class ConnectedUserHandoverPanel extends HighlightPanel {
	
	/**
	 * Card for the complete handover. It is created in initComponents, so it is non-null once the
	 * constructor returns, as is partialHandoverPanel.
	 */
	private HighlightPanel completeHandoverPanel;
	private JLabel label1;
	private JLabel label3;
	private JLabel label5;
	private HighlightPanel partialHandoverPanel;
	private JLabel label2;
	private JLabel label4;
	private JLabel label6;
	
	public ConnectedUserHandoverPanel() {
		initComponents();
	}
	
	public HighlightPanel getCompleteHandoverPanel() {
		return completeHandoverPanel;
	}
	
	public HighlightPanel getPartialHandoverPanel() {
		return partialHandoverPanel;
	}
	
	private void initComponents() {
		completeHandoverPanel = new HighlightPanel();
		label1 = new JLabel();
		label3 = new JLabel();
		label5 = new JLabel();
		partialHandoverPanel = new HighlightPanel();
		label2 = new JLabel();
		label4 = new JLabel();
		label6 = new JLabel();

		// ======== this ========
		setBorder(new CompoundBorder(
			LineBorder.createGrayLineBorder(),
			new EmptyBorder(5, 5, 5, 5)));
		// Two rows and one column give both cards the same height, with a 10-pixel gap between
		// them, however long each card's text is.
		setLayout(new GridLayout(2, 1, 10, 10));

		// ======== completeHandoverPanel ========
		{
			// A rounded gray line around 5 pixels of padding. The partial card uses the same
			// border, so the two cards look alike.
			completeHandoverPanel.setBorder(new CompoundBorder(
				new LineBorder(Color.gray, 1, true),
				new EmptyBorder(5, 5, 5, 5)));
			completeHandoverPanel.setBackground(Color.white);
			// The plain background is white and the highlight background is light gray. The
			// partial card sets these same values, so both cards highlight the same way.
			completeHandoverPanel.setHighlightBackgound(Color.lightGray);
			completeHandoverPanel.setHighlightAnimation(true);
			completeHandoverPanel.setLayout(new BorderLayout(5, 5));

			// ---- label1 ----
			label1.setText("Vollst\u00e4ndige \u00dcbergabe");
			// Keeps whatever style the default font already has and adds bold, then enlarges the
			// font by 3 points. For example, a 12-point plain font becomes 15-point bold.
			label1.setFont(label1.getFont().deriveFont(label1.getFont().getStyle() | Font.BOLD, label1.getFont().getSize() + 3f));
			completeHandoverPanel.add(label1, BorderLayout.NORTH);

			// ---- label3 ----
			label3.setIcon(new ImageIcon(getClass().getResource("/icons/32x32/actions/arrow-right-double.png")));
			// getResource must find the icon on the classpath. If it returns null, the ImageIcon
			// constructor throws and the panel cannot be built.
			completeHandoverPanel.add(label3, BorderLayout.WEST);

			// ---- label5 ----
			label5.setText("<html><body>\n" +
			"Du \u00fcbergibst diesen Vorgang vollst\u00e4ndig an den zuvor ausgew\u00e4hlten Kollegen. Deine bisherige Zeit und Dein erfasster Text wird mit dem neuen Vorgang auf der anderen Seite verschmolzen. Nach Auswahl dieser Aktion wird dieser Vorgang automatisch geschlossen, Eine Speicherung erfolgt dabei nicht.<br>\n" +
			"Diese Aktion eignet sich besonders gut f\u00fcr Telefonate die Du angenommen hast und bei denen der Kunde direkt einen anderen Ansprechpartner gew\u00fcnscht hat.\n" +
			"</body></html>");
			// The HTML wrapper lets the label wrap its text over several lines in the centre
			// region. The br tag forces the break between the description and the usage hint.
			completeHandoverPanel.add(label5, BorderLayout.CENTER);
		}
		add(completeHandoverPanel);

		// ======== partialHandoverPanel ========
		{
			partialHandoverPanel.setBorder(new CompoundBorder(
				new LineBorder(Color.gray, 1, true),
				new EmptyBorder(5, 5, 5, 5)));
			partialHandoverPanel.setHighlightAnimation(true);
			partialHandoverPanel.setHighlightBackgound(Color.lightGray);
			partialHandoverPanel.setBackground(Color.white);
			partialHandoverPanel.setLayout(new BorderLayout(5, 5));

			// ---- label2 ----
			label2.setText("Teilweise \u00dcbergabe");
			label2.setFont(label2.getFont().deriveFont(label2.getFont().getStyle() | Font.BOLD, label2.getFont().getSize() + 3f));
			partialHandoverPanel.add(label2, BorderLayout.NORTH);

			// ---- label4 ----
			label4.setIcon(new ImageIcon(getClass().getResource("/icons/32x32/actions/arrow-right-double-gray.png")));
			// Uses a gray arrow icon, unlike the complete card, to tell the two options apart
			// visually. It is subject to the same classpath requirement.
			partialHandoverPanel.add(label4, BorderLayout.WEST);

			// ---- label6 ----
			label6.setText("<html><body>Bei der teilweisen \u00dcbergabe \u00fcbergibst Du nur den Kunden und den Kundenbenutzer an den zuvor ausgew\u00e4hlten Kollegen. Im Anschluss hieran kannst Du diesen Vorgang weiter bearbeiten, Text eingeben und schlie\u00dflich speichern.<br>\n" +
			"Diese Aktion eigenet sich \u00dcbergaben, bei denen der Kunde noch zus\u00e4tzliche W\u00fcnsche hat die durch Dich nicht bearbeitet werden, oder f\u00fcr die jemand anderes zust\u00e4ndig ist.</body></html>");
			// The same HTML wrapping applies here, with one forced break before the second
			// paragraph.
			partialHandoverPanel.add(label6, BorderLayout.CENTER);
		}
		add(partialHandoverPanel);
	}
}
