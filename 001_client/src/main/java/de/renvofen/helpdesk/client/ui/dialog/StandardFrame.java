/*
 * Builds a frame with a fixed three-part layout: a white header strip with a bold title, an
 * optional left icon and a right-hand picture; a main area with an optional icon to the west; and
 * a bottom button strip. The button strip stays hidden until a button panel is supplied. The
 * constructors build and wire every widget once through initComponents. After that, the public
 * setters swap icons, title text, the main component and the button panel in place.
 */
package de.renvofen.helpdesk.client.ui.dialog;

import de.renvofen.helpdesk.client.utils.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class StandardFrame extends FadeoutAttentionFrame {
	
	private JPanel headPanel;
	private JLabel picRight;
	private JPanel panel2;
	private JLabel headerTitle;
	private JLabel leftHeaderIcon;
	private JPanel mainPanel;
	private JLabel icon;
	private JPanel messagePanel;
	private JPanel buttonPanel;
	private JPanel buttonPanelContainer;
	private JSeparator separator1;
	
	public StandardFrame() {
		initComponents();
	}
	
	/**
	 * The flag is handed to the superclass constructor before any widget is built.
	 */
	public StandardFrame(boolean fadeout) {
		super(fadeout);
		initComponents();
	}
	
	public void setButtonPanel(JPanel buttonPanel) {
		setButtonPanel(buttonPanel, null);
	}
	
	/**
	 * At most one button panel is held at a time, and a new one replaces the old inside the
	 * container, which keeps separator1 in its north slot. Passing null removes the current panel
	 * and hides the whole container, separator included. Passing null when no panel is set does
	 * nothing. The container uses BorderLayout, so null constraints place the panel in the center.
	 */
	public void setButtonPanel(JPanel buttonPanel, Object constraints) {
		if (buttonPanel == null) {
			if (this.buttonPanel != null) {
				buttonPanelContainer.remove(this.buttonPanel);
				buttonPanelContainer.setVisible(false);
				this.buttonPanel = null;
			}
		} else {
			if (this.buttonPanel != null) {
				buttonPanelContainer.remove(this.buttonPanel);
			}
			buttonPanelContainer.add(buttonPanel, constraints);
			this.buttonPanel = buttonPanel;
			buttonPanelContainer.setVisible(true);
			// validate lays the container out again so the swapped panel appears even after the
			// frame is already displayed.
			buttonPanelContainer.validate();
		}
	}
	
	public JPanel getMainPanel() {
		return mainPanel;
	}
	
	/**
	 * Index 0 puts the component first in mainPanel's child order. With no constraints,
	 * mainPanel's BorderLayout assigns it the center region, where messagePanel was placed.
	 */
	public void setMainComponent(Component component) {
		mainPanel.add(component, 0);
		mainPanel.validate();
	}
	
	/**
	 * A null icon only hides the label, and its last icon stays set on it. A shown icon gets a
	 * 10-pixel gap to its right from the border set in initComponents.
	 */
	public void setLeftHeaderIcon(Icon leftIcon) {
		if (leftIcon == null) {
			leftHeaderIcon.setVisible(false);
		} else {
			leftHeaderIcon.setIcon(leftIcon);
			leftHeaderIcon.setVisible(true);
		}
	}
	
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
	
	private void initComponents() {
		headPanel = new JPanel();
		picRight = new JLabel();
		panel2 = new JPanel();
		headerTitle = new JLabel();
		leftHeaderIcon = new JLabel();
		mainPanel = new JPanel();
		icon = new JLabel();
		messagePanel = new JPanel();
		buttonPanelContainer = new JPanel();
		separator1 = new JSeparator();

		setIconImage(new ImageIcon(getClass().getResource("/icons/helpdesk.png")).getImage());
		
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		// The matte border draws a 1-pixel light grey line along the bottom of the header only,
		// and the empty border adds 15 pixels of padding left and right.
		headPanel.setBorder(new CompoundBorder(
			new MatteBorder(0, 0, 1, 0, Color.lightGray),
			new EmptyBorder(0, 15, 0, 15)));
		headPanel.setBackground(Color.white);
		headPanel.setLayout(new BorderLayout());

		picRight.setIcon(new ImageIcon(getClass().getResource("/pics/wizard_right.png")));
		headPanel.add(picRight, BorderLayout.EAST);

		panel2.setBackground(Color.white);
		panel2.setLayout(new BorderLayout());

		// OR-ing in Font.BOLD keeps any style bits the default label font already has.
		headerTitle.setFont(headerTitle.getFont().deriveFont(headerTitle.getFont().getStyle() | Font.BOLD));
		panel2.add(headerTitle, BorderLayout.CENTER);

		leftHeaderIcon.setVisible(false);
		leftHeaderIcon.setBorder(new EmptyBorder(0, 0, 0, 10));
		panel2.add(leftHeaderIcon, BorderLayout.WEST);

		headPanel.add(panel2, BorderLayout.WEST);

		contentPane.add(headPanel, BorderLayout.NORTH);

		mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		mainPanel.setLayout(new BorderLayout());

		icon.setBorder(new EmptyBorder(5, 5, 5, 15));
		icon.setVisible(false);
		mainPanel.add(icon, BorderLayout.WEST);

		messagePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		messagePanel.setLayout(new BorderLayout());
		mainPanel.add(messagePanel, BorderLayout.CENTER);

		contentPane.add(mainPanel, BorderLayout.CENTER);

		// Hidden until setButtonPanel supplies a panel, so a frame without buttons shows no
		// separator either.
		buttonPanelContainer.setVisible(false);
		buttonPanelContainer.setLayout(new BorderLayout());
		buttonPanelContainer.add(separator1, BorderLayout.NORTH);
		contentPane.add(buttonPanelContainer, BorderLayout.SOUTH);

		// pack sizes the frame to the components present at this point, and the setters afterwards
		// only validate sub-panels, never re-pack. With no owner, setLocationRelativeTo centers
		// the frame on the screen.
		pack();
		setLocationRelativeTo(getOwner());

		// An IOException leaves the icon from the earlier getResource call in place.
		try {
			setIconImage(ImageIO.read(Utils.getResourceAsStream("/icons/helpdesk.png")));
		} catch (IOException ex) {
			// do nothing
		}
	}
}
