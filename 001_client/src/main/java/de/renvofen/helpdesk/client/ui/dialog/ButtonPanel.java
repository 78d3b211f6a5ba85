package de.renvofen.helpdesk.client.ui.dialog;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Right-aligned bar with three buttons for the bottom of a StandardDialog or StandardFrame. All
 * three start hidden and without text; the caller (usually UIUtils.createButtonPanel) sets text,
 * icon, action command and listener and makes the needed ones visible, so hidden buttons leave no
 * gap.
 */
public class ButtonPanel extends JPanel {

	private static final long serialVersionUID = 3958213207625740671L;

	public ButtonPanel() {
		initComponents();
	}

	/**
	 * The approving button (Ja/Okay), the leftmost of the three.
	 */
	public JButton getButton1() {
		return button1;
	}

	public JButton getButton2() {
		return button2;
	}

	public JButton getButton3() {
		return button3;
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		button1 = new JButton();
		button2 = new JButton();
		button3 = new JButton();

		//======== this ========
		setBorder(new EmptyBorder(5, 10, 5, 10));
		// FlowLayout leaves out invisible components, so only the shown buttons take space, with 5
		// pixels between them.
		setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

		//---- button1 ----
		button1.setVisible(false);
		// The order of adding fixes the order on screen: button1, then button2, then button3.
		add(button1);

		//---- button2 ----
		button2.setVisible(false);
		add(button2);

		//---- button3 ----
		button3.setVisible(false);
		add(button3);
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private JButton button1;
	private JButton button2;
	private JButton button3;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
