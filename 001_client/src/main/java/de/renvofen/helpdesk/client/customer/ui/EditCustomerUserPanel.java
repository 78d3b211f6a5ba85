/*
 * Builds a three-box form for one contact person of a customer: basic data, contact channels, and
 * further address data. Each box is a titled grid with a 100-pixel label column beside a
 * stretching field column. The constructor creates and lays out every control through
 * initComponents, so each getter returns the same live control from then on. Writing to that
 * control changes what is shown, and reading it yields what the user typed. No listener, model or
 * value is set here, and the panel holds no state beyond its controls.
 */
package de.renvofen.helpdesk.client.customer.ui;

import de.renvofen.commons.ui.JEnhancedTextField;
import de.renvofen.helpdesk.shared.entity.staticdata.Salutation;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Form of one customer user (contact person of a customer) as used by EditCustomerUserDialog. It
 * only builds the controls; the dialog fills the salutation model, the checks and the working area
 * popup, and reads the values through the getters.
 */
public class EditCustomerUserPanel extends JPanel {
	/**
	 * initComponents assigns every field, so no getter returns null once an instance exists.
	 */
	public EditCustomerUserPanel() {
		initComponents();
	}

	public JTextField getCustomerNumberTextField() {
		return customerNumberTextField;
	}

	/**
	 * The field is created as a JEnhancedTextField but is exposed here only as JTextField, so a
	 * caller that needs the enhanced type has to cast.
	 */
	public JTextField getTitleTextField() {
		return titleTextField;
	}

	/**
	 * The combo box starts with an empty model, so getSelectedItem returns null until entries are
	 * added and one is chosen.
	 */
	public JComboBox<Salutation> getCustomerUserSalutation() {
		return customerUserSalutation;
	}

	public JTextField getFirstNameTextField() {
		return firstNameTextField;
	}

	public JTextField getLastNameTextField() {
		return lastNameTextField;
	}

	/**
	 * Read-only text of the chosen working areas; the dialog rewrites it after the popup of the
	 * edit button closes.
	 */
	public JTextField getWorkingArea() {
		return workingArea;
	}

	public JButton getWorkingAreaEditButton() {
		return workingAreaEditButton;
	}

	/**
	 * Phone, mobile, fax and email keep their JEnhancedTextField type in the getter, unlike title
	 * and the address fields.
	 */
	public JEnhancedTextField getPhoneTextField() {
		return phoneTextField;
	}

	public JEnhancedTextField getMobileTextField() {
		return mobileTextField;
	}

	public JEnhancedTextField getFaxTextField() {
		return faxTextField;
	}

	public JEnhancedTextField getEmailTextField() {
		return emailTextField;
	}

	/**
	 * Like the title, the company, street, country, zip and city fields are JEnhancedTextField
	 * instances returned as plain JTextField.
	 */
	public JTextField getName3TextField() {
		return name3TextField;
	}

	public JTextField getStreetTextField() {
		return streetTextField;
	}

	public JTextField getCountryTextField() {
		return countryTextField;
	}

	public JTextField getZipTextField() {
		return zipTextField;
	}

	public JTextField getCityTextField() {
		return cityTextField;
	}

	/**
	 * Despite the name, this is a multi-line JTextArea that wraps at word boundaries and shows
	 * four rows.
	 */
	public JTextArea getCommentsTextField() {
		return commentsTextField;
	}

	/**
	 * Creates every control first and only then sets layouts and adds them, from top to bottom.
	 * Each TableLayoutConstraints gives the column and row of the first and last cell, then the
	 * horizontal and vertical alignment. For example, (1, 2, 1, 2, FULL, FULL) puts the salutation
	 * combo alone in column 1, row 2, stretched over the whole cell.
	 */
	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		panel1 = new JPanel();
		label1 = new JLabel();
		customerNumberTextField = new JTextField();
		label2 = new JLabel();
		titleTextField = new JEnhancedTextField();
		label3 = new JLabel();
		customerUserSalutation = new JComboBox<>();
		label4 = new JLabel();
		panel4 = new JPanel();
		firstNameTextField = new JEnhancedTextField();
		label5 = new JLabel();
		lastNameTextField = new JEnhancedTextField();
		label6 = new JLabel();
		panel5 = new JPanel();
		workingArea = new JTextField();
		workingAreaEditButton = new JButton();
		panel2 = new JPanel();
		label7 = new JLabel();
		phoneTextField = new JEnhancedTextField();
		label8 = new JLabel();
		mobileTextField = new JEnhancedTextField();
		label9 = new JLabel();
		faxTextField = new JEnhancedTextField();
		label10 = new JLabel();
		emailTextField = new JEnhancedTextField();
		panel3 = new JPanel();
		label11 = new JLabel();
		name3TextField = new JEnhancedTextField();
		label12 = new JLabel();
		streetTextField = new JEnhancedTextField();
		label13 = new JLabel();
		countryTextField = new JEnhancedTextField();
		label14 = new JLabel();
		panel6 = new JPanel();
		zipTextField = new JEnhancedTextField();
		cityTextField = new JEnhancedTextField();
		label15 = new JLabel();
		scrollPane1 = new JScrollPane();
		commentsTextField = new JTextArea();

		//======== this ========
		setLayout(new TableLayout(new double[][] {
			{TableLayout.FILL},
			{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));

		//======== panel1 ========
		{
			// The outer empty border is 10 pixels at the top of the first box, 5 between boxes,
			// and 10 at the bottom of the last box. Two neighbouring boxes are therefore 5 + 5 =
			// 10 pixels apart, the same as the outer edge. The inner 10-pixel border pads the
			// fields away from the titled frame.
			panel1.setBorder(new CompoundBorder(
				new EmptyBorder(10, 10, 5, 10),
				new CompoundBorder(
					new TitledBorder("Grunddaten"),
					new EmptyBorder(10, 10, 10, 10))));
			// Column 0 is fixed at 100 pixels in all three boxes so the labels line up across
			// sections. The five preferred-height rows hold KDNR, Titel, Anrede, the name pair and
			// Position(en).
			panel1.setLayout(new TableLayout(new double[][] {
				{100, TableLayout.FILL},
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
			((TableLayout)panel1.getLayout()).setHGap(10);
			((TableLayout)panel1.getLayout()).setVGap(10);

			//---- label1 ----
			label1.setText("KDNR");
			panel1.add(label1, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

			//---- customerNumberTextField ----
			customerNumberTextField.setColumns(8);
			// LEFT alignment keeps the field at the preferred width that setColumns(8) gives it
			// instead of stretching over the FILL column. The title and country fields use the
			// same alignment.
			panel1.add(customerNumberTextField, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.LEFT, TableLayout.FULL));

			//---- label2 ----
			label2.setText("Titel");
			panel1.add(label2, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

			//---- titleTextField ----
			titleTextField.setColumns(8);
			panel1.add(titleTextField, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.LEFT, TableLayout.FULL));

			//---- label3 ----
			label3.setText("Anrede");
			panel1.add(label3, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));
			panel1.add(customerUserSalutation, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.FULL, TableLayout.FULL));

			//---- label4 ----
			label4.setText("Vorname");
			panel1.add(label4, new TableLayoutConstraints(0, 3, 0, 3, TableLayout.FULL, TableLayout.FULL));

			//======== panel4 ========
			{
				// Two FILL columns around an 80-pixel label column split the remaining width
				// equally between first and last name. With 400 pixels and two 5-pixel gaps, each
				// name field gets (400 - 80 - 10) / 2 = 155 pixels.
				panel4.setLayout(new TableLayout(new double[][] {
					{TableLayout.FILL, 80, TableLayout.FILL},
					{TableLayout.PREFERRED}}));
				((TableLayout)panel4.getLayout()).setHGap(5);

				//---- firstNameTextField ----
				firstNameTextField.setColumns(12);
				panel4.add(firstNameTextField, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

				//---- label5 ----
				label5.setText("Nachname");
				// Right alignment places the Nachname label directly beside the last name field
				// rather than beside the first name.
				panel4.add(label5, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.RIGHT, TableLayout.FULL));

				//---- lastNameTextField ----
				lastNameTextField.setColumns(12);
				panel4.add(lastNameTextField, new TableLayoutConstraints(2, 0, 2, 0, TableLayout.FULL, TableLayout.FULL));
			}
			panel1.add(panel4, new TableLayoutConstraints(1, 3, 1, 3, TableLayout.FULL, TableLayout.FULL));

			//---- label6 ----
			label6.setText("Position(en)");
			panel1.add(label6, new TableLayoutConstraints(0, 4, 0, 4, TableLayout.FULL, TableLayout.FULL));

			//======== panel5 ========
			{
				panel5.setLayout(new TableLayout(new double[][] {
					{TableLayout.FILL, TableLayout.PREFERRED},
					{TableLayout.FILL}}));
				((TableLayout)panel5.getLayout()).setHGap(5);

				//---- workingArea ----
				workingArea.setEditable(false);
				// The text field fills the FILL column while the button's PREFERRED column takes
				// only its text width. CENTER in both cells keeps field and button vertically
				// aligned with each other.
				panel5.add(workingArea, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.CENTER));

				//---- workingAreaEditButton ----
				workingAreaEditButton.setText("Ausw\u00e4hlen");
				panel5.add(workingAreaEditButton, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.CENTER));
			}
			panel1.add(panel5, new TableLayoutConstraints(1, 4, 1, 4, TableLayout.FULL, TableLayout.FULL));
		}
		// Each box occupies one row of the outer single-column grid, so all boxes get the full
		// panel width and only their preferred height.
		add(panel1, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

		//======== panel2 ========
		{
			panel2.setBorder(new CompoundBorder(
				new EmptyBorder(5, 10, 5, 10),
				new CompoundBorder(
					new TitledBorder("Kontakt"),
					new EmptyBorder(10, 10, 10, 10))));
			// The contact box has four rows and no left-aligned fields, so phone, mobile, fax and
			// email all stretch to the full field column.
			panel2.setLayout(new TableLayout(new double[][] {
				{100, TableLayout.FILL},
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
			((TableLayout)panel2.getLayout()).setHGap(10);
			((TableLayout)panel2.getLayout()).setVGap(10);

			//---- label7 ----
			label7.setText("Festnetz");
			panel2.add(label7, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));
			panel2.add(phoneTextField, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));

			//---- label8 ----
			label8.setText("Mobil");
			panel2.add(label8, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));
			panel2.add(mobileTextField, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.FULL, TableLayout.FULL));

			//---- label9 ----
			label9.setText("Fax");
			panel2.add(label9, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));
			panel2.add(faxTextField, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.FULL, TableLayout.FULL));

			//---- label10 ----
			label10.setText("E-Mail");
			panel2.add(label10, new TableLayoutConstraints(0, 3, 0, 3, TableLayout.FULL, TableLayout.FULL));
			panel2.add(emailTextField, new TableLayoutConstraints(1, 3, 1, 3, TableLayout.FULL, TableLayout.FULL));
		}
		add(panel2, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

		//======== panel3 ========
		{
			panel3.setBorder(new CompoundBorder(
				new EmptyBorder(5, 10, 10, 10),
				new CompoundBorder(
					new TitledBorder("Weitere Daten"),
					new EmptyBorder(10, 10, 10, 10))));
			// Five rows: company, street, country, zip with city, and the comments area, whose row
			// height follows the area's four rows.
			panel3.setLayout(new TableLayout(new double[][] {
				{100, TableLayout.FILL},
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
			((TableLayout)panel3.getLayout()).setHGap(10);
			((TableLayout)panel3.getLayout()).setVGap(10);

			//---- label11 ----
			label11.setText("Firma");
			panel3.add(label11, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));
			panel3.add(name3TextField, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));

			//---- label12 ----
			label12.setText("Stra\u00dfe");
			panel3.add(label12, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));
			panel3.add(streetTextField, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.FULL, TableLayout.FULL));

			//---- label13 ----
			label13.setText("Land");
			panel3.add(label13, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));

			//---- countryTextField ----
			// Left empty: the dialog assumes DE when an address is entered without a country.
			countryTextField.setColumns(5);
			countryTextField.setToolTipText("Zweistelliges L\u00e4nderk\u00fcrzel nach ISO-3166");
			// Five columns keep the country field narrow; LEFT alignment stops it from stretching.
			panel3.add(countryTextField, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.LEFT, TableLayout.FULL));

			//---- label14 ----
			label14.setText("PLZ / Ort");
			panel3.add(label14, new TableLayoutConstraints(0, 3, 0, 3, TableLayout.FULL, TableLayout.FULL));

			//======== panel6 ========
			{
				// The zip field keeps the preferred width from setColumns(5), and the city field
				// takes the rest of the row.
				panel6.setLayout(new TableLayout(new double[][] {
					{TableLayout.PREFERRED, TableLayout.FILL},
					{TableLayout.FILL}}));
				((TableLayout)panel6.getLayout()).setHGap(5);

				//---- zipTextField ----
				zipTextField.setColumns(5);
				panel6.add(zipTextField, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.CENTER));
				panel6.add(cityTextField, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.CENTER));
			}
			panel3.add(panel6, new TableLayoutConstraints(1, 3, 1, 3, TableLayout.FULL, TableLayout.FULL));

			//---- label15 ----
			label15.setText("Informationen");
			// TOP alignment keeps the label level with the first text line instead of centring it
			// against the taller comments area.
			panel3.add(label15, new TableLayoutConstraints(0, 4, 0, 4, TableLayout.FULL, TableLayout.TOP));

			//======== scrollPane1 ========
			{

				//---- commentsTextField ----
				commentsTextField.setWrapStyleWord(true);
				// With line wrap on, the text area follows the scroll pane's width, so long text
				// breaks into new lines and only vertical scrolling is needed.
				commentsTextField.setLineWrap(true);
				commentsTextField.setRows(4);
				scrollPane1.setViewportView(commentsTextField);
			}
			panel3.add(scrollPane1, new TableLayoutConstraints(1, 4, 1, 4, TableLayout.FULL, TableLayout.FULL));
		}
		add(panel3, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private JPanel panel1;
	private JLabel label1;
	/**
	 * This field and workingArea are the only single-line text fields created as plain JTextField;
	 * all others are JEnhancedTextField.
	 */
	private JTextField customerNumberTextField;
	private JLabel label2;
	private JEnhancedTextField titleTextField;
	private JLabel label3;
	private JComboBox<Salutation> customerUserSalutation;
	private JLabel label4;
	private JPanel panel4;
	private JEnhancedTextField firstNameTextField;
	private JLabel label5;
	private JEnhancedTextField lastNameTextField;
	private JLabel label6;
	private JPanel panel5;
	private JTextField workingArea;
	private JButton workingAreaEditButton;
	private JPanel panel2;
	private JLabel label7;
	private JEnhancedTextField phoneTextField;
	private JLabel label8;
	private JEnhancedTextField mobileTextField;
	private JLabel label9;
	private JEnhancedTextField faxTextField;
	private JLabel label10;
	private JEnhancedTextField emailTextField;
	private JPanel panel3;
	private JLabel label11;
	private JEnhancedTextField name3TextField;
	private JLabel label12;
	private JEnhancedTextField streetTextField;
	private JLabel label13;
	private JEnhancedTextField countryTextField;
	private JLabel label14;
	private JPanel panel6;
	private JEnhancedTextField zipTextField;
	private JEnhancedTextField cityTextField;
	private JLabel label15;
	private JScrollPane scrollPane1;
	private JTextArea commentsTextField;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
