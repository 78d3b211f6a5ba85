/*
 * Builds the Swing form used by BillBoardEntryFrame: a row of style buttons above an HTML text
 * pane, an expiry date-time picker below it, and cancel and approve buttons at the bottom right.
 * The panel holds no logic of its own; the frame reaches the components through the getters and
 * attaches all behaviour to them. The constructor builds everything at once, so the getters return
 * fully laid-out components right after construction.
 */
package de.renvofen.helpdesk.client.billboard.ui;

import com.github.lgooddatepicker.components.DateTimePicker;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

public class BillBoardPanel extends JPanel {
	public BillBoardPanel() {
		initComponents();
	}

	public JButton getCancelButton() {
		return cancelButton;
	}

	public JButton getApproveButton() {
		return approveButton;
	}

	public JButton getStyleBoldButton() {
		return styleBoldButton;
	}

	public JButton getStyleItalicButton() {
		return styleItalicButton;
	}

	public JButton getStyleUnderlineButton() {
		return styleUnderlineButton;
	}

	public JTextPane getBillBoardTextPane() {
		return billBoardTextPane;
	}

	/**
	 * Date-time picker whose value the frame reads as the entry's expiry time.
	 */
	public DateTimePicker getUntilTime() {
		return untilTime;
	}

	private void initComponents() {
		panel1 = new JPanel();
		panel3 = new JPanel();
		panel4 = new JPanel();
		styleBoldButton = new JButton();
		styleItalicButton = new JButton();
		styleUnderlineButton = new JButton();
		scrollPane1 = new JScrollPane();
		billBoardTextPane = new JTextPane();
		label2 = new JLabel();
		panel5 = new JPanel();
		untilTime = new DateTimePicker();
		panel6 = new JPanel();
		panel2 = new JPanel();
		cancelButton = new JButton();
		approveButton = new JButton();

		//======== this ========
		setLayout(new BorderLayout(5, 5));

		//======== panel1 ========
		{
			panel1.setBorder(new EmptyBorder(5, 5, 5, 5));
			// Two columns, a fitted one and a filling one, and two rows: the editor fills the top
			// row across both columns, while the bottom row holds the label on the left and the
			// date picker on the right.
			panel1.setLayout(new TableLayout(new double[][] { { TableLayout.PREFERRED, TableLayout.FILL },
					{ TableLayout.FILL, TableLayout.PREFERRED } }));
			((TableLayout) panel1.getLayout()).setHGap(5);
			((TableLayout) panel1.getLayout()).setVGap(5);

			//======== panel3 ========
			{
				panel3.setLayout(new BorderLayout(0, 3));

				//======== panel4 ========
				{
					// Three equally sized, preferred-size cells hold the bold, italic and
					// underline buttons side by side.
					panel4.setLayout(
							new TableLayout(new double[][] { { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED },
									{ TableLayout.PREFERRED } }));
					((TableLayout) panel4.getLayout()).setHGap(2);
					((TableLayout) panel4.getLayout()).setVGap(2);

					//---- styleBoldButton ----
					styleBoldButton.setText("F");
					// The button's own font gets the style it applies, so "F" is shown bold and
					// "i" italic as a visual hint.
					styleBoldButton.setFont(styleBoldButton.getFont().deriveFont(styleBoldButton.getFont().getStyle() | Font.BOLD));
					panel4.add(styleBoldButton, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

					//---- styleItalicButton ----
					styleItalicButton.setText("i");
					styleItalicButton.setFont(styleItalicButton.getFont().deriveFont(styleItalicButton.getFont().getStyle() | Font.ITALIC));
					panel4.add(styleItalicButton,
							new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

					//---- styleUnderlineButton ----
					styleUnderlineButton.setText("U");
					panel4.add(styleUnderlineButton,
							new TableLayoutConstraints(2, 0, 2, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
				}
				panel3.add(panel4, BorderLayout.NORTH);

				//======== scrollPane1 ========
				{

					//---- billBoardTextPane ----
					billBoardTextPane.setContentType("text/html");
					// Because the content type is text/html, this markup sets an Arial body font
					// and an empty paragraph without top margin as the starting text for new
					// entries; editing an entry replaces it with the stored content.
					billBoardTextPane.setText("<html>\n" + "  <head>\n" + "    <style type=\"text/css\">body { font-family: Arial }</style>\n"
							+ "  </head>\n" + "  <body>\n" + "    <p style=\"margin-top: 0\">\n" + "      \n" + "    </p>\n" + "  </body>\n"
							+ "</html>\n");
					scrollPane1.setViewportView(billBoardTextPane);
				}
				panel3.add(scrollPane1, BorderLayout.CENTER);
			}
			// Constraints are column 0 to 1 in row 0, so the text area spans the full width and
			// takes all extra height from the FILL row.
			panel1.add(panel3, new TableLayoutConstraints(0, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

			//---- label2 ----
			label2.setText("G\u00fcltigkeit:");
			panel1.add(label2, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

			//======== panel5 ========
			{
				// A one-cell table keeps the picker at its preferred size instead of stretching
				// across the filling column.
				panel5.setLayout(new TableLayout(new double[][] { { TableLayout.PREFERRED }, { TableLayout.PREFERRED } }));
				((TableLayout) panel5.getLayout()).setHGap(5);
				((TableLayout) panel5.getLayout()).setVGap(5);
				panel5.add(untilTime, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
			}
			panel1.add(panel5, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
		}
		add(panel1, BorderLayout.CENTER);

		//======== panel6 ========
		{
			panel6.setLayout(new BorderLayout());

			//======== panel2 ========
			{
				panel2.setBorder(new EmptyBorder(5, 5, 5, 5));
				// One row with any number of columns and equal widths, so both buttons get the
				// same size.
				panel2.setLayout(new GridLayout(1, 0, 5, 5));

				//---- cancelButton ----
				cancelButton.setText("Abbrechen");
				cancelButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/dialog-cancel.png")));
				panel2.add(cancelButton);

				//---- approveButton ----
				approveButton.setText("Anheften");
				approveButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/list-add.png")));
				panel2.add(approveButton);
			}
			// Placed EAST in a BorderLayout, the buttons stay at their preferred width against the
			// right edge while the rest of the bottom row stays empty.
			panel6.add(panel2, BorderLayout.EAST);
		}
		add(panel6, BorderLayout.SOUTH);
	}

	private JPanel panel1;
	private JPanel panel3;
	private JPanel panel4;
	private JButton styleBoldButton;
	private JButton styleItalicButton;
	private JButton styleUnderlineButton;
	private JScrollPane scrollPane1;
	private JTextPane billBoardTextPane;
	private JLabel label2;
	private JPanel panel5;
	private DateTimePicker untilTime;
	private JPanel panel6;
	private JPanel panel2;
	private JButton cancelButton;
	private JButton approveButton;
}
