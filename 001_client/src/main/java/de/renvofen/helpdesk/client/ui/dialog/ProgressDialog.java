package de.renvofen.helpdesk.client.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * Dialog with the header of the standard dialogs, a message line and a progress bar. It has no
 * buttons and cannot be closed by the user; the code doing the work hides or disposes it,
 * usually through UIUtils.createProgressDialog and its ProgressDialogControl.
 */
public class ProgressDialog extends JDialog {

	private static final long serialVersionUID = -5170834093412718962L;

	public ProgressDialog(Frame owner) {
		super(owner);
		// The constructor builds the whole layout. The header title and message stay empty until
		// the caller sets them.
		initComponents();
	}

	/**
	 * A null owner gives a dialog without owner.
	 */
	public ProgressDialog(Dialog owner) {
		super(owner);
		initComponents();
	}

	public JLabel getHeaderTitle() {
		return headerTitle;
	}

	public JLabel getMessage() {
		return message;
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		headPanel = new JPanel();
		picRight = new JLabel();
		headerTitle = new JLabel();
		mainPanel = new JPanel();
		message = new JLabel();
		progressBar = new JProgressBar();

		//======== this ========
		// Closing is left to the code that reports the progress.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		//======== headPanel ========
		{
			// A 1 pixel light grey line at the bottom separates the header. The sides get 15
			// pixels of padding.
			headPanel.setBorder(new CompoundBorder(
				new MatteBorder(0, 0, 1, 0, Color.lightGray),
				new EmptyBorder(0, 15, 0, 15)));
			headPanel.setBackground(Color.white);
			headPanel.setLayout(new BorderLayout());

			//---- picRight ----
			picRight.setIcon(new ImageIcon(getClass().getResource("/pics/wizard_right.png")));
			headPanel.add(picRight, BorderLayout.EAST);

			//---- headerTitle ----
			headerTitle.setFont(headerTitle.getFont().deriveFont(headerTitle.getFont().getStyle() | Font.BOLD));
			headPanel.add(headerTitle, BorderLayout.CENTER);
		}
		contentPane.add(headPanel, BorderLayout.NORTH);

		//======== mainPanel ========
		{
			mainPanel.setBorder(new EmptyBorder(15, 15, 15, 15));
			// 10 pixels between the message and the bar.
			mainPanel.setLayout(new BorderLayout(0, 10));

			//---- message ----
			mainPanel.add(message, BorderLayout.NORTH);

			//---- progressBar ----
			progressBar.setPreferredSize(new Dimension(350, 20));
			mainPanel.add(progressBar, BorderLayout.CENTER);
		}
		contentPane.add(mainPanel, BorderLayout.CENTER);
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private JPanel headPanel;
	private JLabel picRight;
	private JLabel headerTitle;
	private JPanel mainPanel;
	private JLabel message;
	private JProgressBar progressBar;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
