/*
 * Builds a message dialog owned by a frame or a dialog. It has a white header with a bold title
 * and a right-hand picture, a grid area holding an optional icon beside the caller's main
 * component, a hidden "do not show again" check box beneath it, and a bottom row with one Ok
 * button that disposes the dialog. initComponents builds all widgets once. Callers then fill the
 * main cell, icons and title through the setters, and reach the button panel, Ok button and check
 * box through the getters to add buttons or read the choice.
 */
package de.renvofen.helpdesk.client.ui.dialog;

import de.renvofen.helpdesk.client.utils.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class StandardMessageDialog extends JDialog {
	
	private static final long serialVersionUID = 1923537800290073713L;
	
	private JPanel panel1;
	private JPanel headPanel;
	private JLabel picRight;
	private JPanel panel2;
	private JLabel headerTitle;
	private JPanel mainPanel;
	private JLabel icon;
	private JCheckBox doNotShowAgainCheckBox;
	private JPanel buttonPanel;
	private JButton button1;
	
	public StandardMessageDialog(Frame owner) {
		super(owner);
		initComponents();
	}
	
	public StandardMessageDialog(Dialog owner) {
		super(owner);
		initComponents();
	}
	
	public JPanel getButtonPanel() {
		return buttonPanel;
	}
	
	public JButton getButton1() {
		return button1;
	}
	
	/**
	 * Only disposes the window. The check box state stays on its component for the caller to read
	 * afterwards.
	 */
	private void button1ActionPerformed(ActionEvent e) {
		dispose();
	}
	
	/**
	 * Places the component in column 1, row 0, the cell right of the icon and above the check box.
	 * Both that column and that row carry weight 1.0, so this cell absorbs extra width and height.
	 * The dialog is not re-packed or validated here.
	 */
	public void setMainComponent(Component component) {
		mainPanel.add(component, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 0), 0, 0));
	}
	
	/**
	 * The icon label starts visible with no icon set, and null hides it.
	 */
	public void setMainIcon(Icon mainIcon) {
		if (mainIcon == null) {
			icon.setVisible(false);
		} else {
			icon.setIcon(mainIcon);
			icon.setVisible(true);
		}
	}
	
	public void setHeaderTitle(String title) {
		headerTitle.setText(title);
	}
	
	public void setHeaderIcon(Icon headerIcon) {
		picRight.setIcon(headerIcon);
	}
	
	public JCheckBox getDoNotShowAgainCheckBox() {
		return doNotShowAgainCheckBox;
	}
	
	private void initComponents() {
		panel1 = new JPanel();
		headPanel = new JPanel();
		picRight = new JLabel();
		panel2 = new JPanel();
		headerTitle = new JLabel();
		mainPanel = new JPanel();
		icon = new JLabel();
		doNotShowAgainCheckBox = new JCheckBox();
		buttonPanel = new JPanel();
		button1 = new JButton();

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		panel1.setLayout(new BorderLayout());

		// Under a 1-pixel light grey bottom line, the header is padded 25 pixels on the left and
		// 10 on the right.
		headPanel.setBorder(new CompoundBorder(
			new MatteBorder(0, 0, 1, 0, Color.lightGray),
			new EmptyBorder(0, 25, 0, 10)));
		headPanel.setBackground(Color.white);
		headPanel.setLayout(new BorderLayout());

		picRight.setIcon(new ImageIcon(getClass().getResource("/pics/wizard_right.png")));
		headPanel.add(picRight, BorderLayout.EAST);

		panel2.setBackground(Color.white);
		panel2.setLayout(new BorderLayout());

		headerTitle.setFont(headerTitle.getFont().deriveFont(headerTitle.getFont().getStyle() | Font.BOLD));
		panel2.add(headerTitle, BorderLayout.CENTER);

		headPanel.add(panel2, BorderLayout.WEST);

		panel1.add(headPanel, BorderLayout.NORTH);

		mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		mainPanel.setLayout(new GridBagLayout());
		((GridBagLayout) mainPanel.getLayout()).columnWidths = new int[] {0, 0, 0};
		((GridBagLayout) mainPanel.getLayout()).rowHeights = new int[] {0, 0, 0};
		((GridBagLayout) mainPanel.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
		((GridBagLayout) mainPanel.getLayout()).rowWeights = new double[] {1.0, 0.0, 1.0E-4};

		icon.setBorder(new EmptyBorder(5, 5, 5, 5));
		// Top alignment keeps the icon level with the top of a tall main component instead of
		// centered beside it.
		icon.setVerticalAlignment(SwingConstants.TOP);
		mainPanel.add(icon, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 5, 5), 0, 0));

		// Hidden by default, so callers must make it visible through getDoNotShowAgainCheckBox. It
		// sits in column 1, row 1, directly under the main component.
		doNotShowAgainCheckBox.setText("Diese Nachricht zuk\u00fcnftig nicht mehr anzeigen");
		doNotShowAgainCheckBox.setBorder(new EmptyBorder(10, 0, 5, 0));
		doNotShowAgainCheckBox.setVisible(false);
		mainPanel.add(doNotShowAgainCheckBox, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));

		panel1.add(mainPanel, BorderLayout.CENTER);

		buttonPanel.setLayout(new FlowLayout());

		// The padding spaces widen the label, while the preferred size fixes the button at 80 by
		// 22 pixels whatever its text.
		button1.setText("   Ok   ");
		button1.setActionCommand("     Ok     ");
		button1.setPreferredSize(new Dimension(80, 22));
		button1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				button1ActionPerformed(e);
			}
		});
		buttonPanel.add(button1);

		panel1.add(buttonPanel, BorderLayout.SOUTH);

		contentPane.add(panel1, BorderLayout.CENTER);

		// pack runs before any main component is added, so the size covers only the header, icon,
		// check box and button until the caller packs again.
		pack();
		setLocationRelativeTo(getOwner());

		// Only IOException is caught, and a failed read leaves the window icon unset by this code.
		try {
			setIconImage(ImageIO.read(Utils.getResourceAsStream("/icons/helpdesk.png")));
		} catch (IOException ex) {
			// do nothing
		}
	}
}
