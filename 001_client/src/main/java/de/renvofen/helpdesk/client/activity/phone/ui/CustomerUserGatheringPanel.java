/*
 * Builds a form that asks for a customer user's salutation, first name and last name. An
 * explanatory HTML message sits above a two-column grid of captions and input fields. Callers read
 * and fill the inputs through the three getters. The panel itself does no validation or saving.
 */
package de.renvofen.helpdesk.client.activity.phone.ui;

import de.renvofen.helpdesk.shared.entity.staticdata.Salutation;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class CustomerUserGatheringPanel extends JPanel {
	public CustomerUserGatheringPanel() {
		initComponents();
	}
	
	public JComboBox<Salutation> getCustomerUserSalutation() {
		return customerUserSalutation;
	}
	
	public JTextField getCustomerUserFirstName() {
		return customerUserFirstName;
	}
	
	public JTextField getCustomerUserLastName() {
		return customerUserLastName;
	}
	
	private void initComponents() {
		label1 = new JLabel();
		panel1 = new JPanel();
		label4 = new JLabel();
		// Created empty, so the salutation choices must be added by the caller through
		// getCustomerUserSalutation.
		customerUserSalutation = new JComboBox<>();
		label2 = new JLabel();
		customerUserFirstName = new JTextField();
		label3 = new JLabel();
		customerUserLastName = new JTextField();

		// ======== this ========
		setBorder(new EmptyBorder(5, 5, 5, 5));
		// A 10-pixel gap separates the message from the form below it.
		setLayout(new BorderLayout(10, 10));

		// ---- label1 ----
		label1.setText("<html><body><b>Der Kundenbenutzer hat noch keine Anrede gesetzt.</b><br>\nBitte nimm Dir die Zeit und vervollst\u00e4ndige die folgenden Daten:</body></html>");
		add(label1, BorderLayout.NORTH);

		// ======== panel1 ========
		{
			// The first column is a fixed 100 pixels wide for the captions, and the second fills
			// the remaining width. Each of the three rows takes its preferred height.
			panel1.setLayout(new TableLayout(new double[][] {
				{100, TableLayout.FILL},
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
			((TableLayout)panel1.getLayout()).setHGap(5);
			((TableLayout)panel1.getLayout()).setVGap(5);

			// ---- label4 ----
			label4.setText("Anrede");
			// Each constraint names the start and end cell as the same column and row, so every
			// caption and field occupies exactly one cell and stretches to fill it.
			panel1.add(label4, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
			panel1.add(customerUserSalutation, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

			// ---- label2 ----
			label2.setText("Vorname");
			panel1.add(label2, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
			panel1.add(customerUserFirstName, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

			// ---- label3 ----
			label3.setText("Nachname");
			panel1.add(label3, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
			panel1.add(customerUserLastName, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
		}
		// The form sits in the centre region and takes whatever height the message at the top
		// leaves.
		add(panel1, BorderLayout.CENTER);
	}

	private JLabel label1;
	private JPanel panel1;
	private JLabel label4;
	private JComboBox<Salutation> customerUserSalutation;
	private JLabel label2;
	private JTextField customerUserFirstName;
	private JLabel label3;
	private JTextField customerUserLastName;
}
