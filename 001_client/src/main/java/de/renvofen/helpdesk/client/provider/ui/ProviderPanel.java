/*
 * Builds a Swing form for editing a provider record together with its contact persons, and holds
 * no behaviour of its own. The constructor calls initComponents once, and that method creates
 * every control. The getters return those live component references so that another class can
 * attach listeners and move values between the widgets and the entities. The layout has three
 * parts: a base data tab pane on the left, and a contact editor on the right with a tabbed
 * sub-form, an edit toolbar and a single-selection table. A top toolbar holds new, search, save
 * and close actions.
 */
package de.renvofen.helpdesk.client.provider.ui;

import de.renvofen.commons.ui.JEnhancedTextField;
import de.renvofen.helpdesk.client.ui.SearchTextField;
import de.renvofen.helpdesk.shared.entity.Provider;
import de.renvofen.helpdesk.shared.entity.staticdata.Salutation;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * A passive view: each getter returns the same component instance that initComponents stored, so
 * changes made through a getter act directly on the displayed widget.
 */
public class ProviderPanel extends JPanel {

	/**
	 * Every getter depends on this call, because the component fields have no initializers; any
	 * new widget must be created inside initComponents, or its getter returns null.
	 */
	public ProviderPanel() {
		initComponents();
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public JPanel getBasedataPanel() {
		return basedataPanel;
	}

	public JEnhancedTextField getName1() {
		return name1;
	}

	public JEnhancedTextField getName2() {
		return name2;
	}

	public JEnhancedTextField getName3() {
		return name3;
	}

	public JEnhancedTextField getStreet() {
		return street;
	}

	public JEnhancedTextField getCountryCode() {
		return countryCode;
	}

	public JEnhancedTextField getZipCode() {
		return zipCode;
	}

	public JEnhancedTextField getCity() {
		return city;
	}

	public JTextArea getComments() {
		return comments;
	}

	public JEnhancedTextField getPhoneFixedWork() {
		return phoneFixedWork;
	}

	public JEnhancedTextField getPhoneMobileWork() {
		return phoneMobileWork;
	}

	public JEnhancedTextField getPhoneFaxWork() {
		return phoneFaxWork;
	}

	public JEnhancedTextField getEmail() {
		return email;
	}

	public JEnhancedTextField getWebsite() {
		return website;
	}

	public JTabbedPane getProviderContactTabbedPane() {
		return providerContactTabbedPane;
	}

	/**
	 * This is the only inner group panel with a getter: the titled "Grunddaten" box of the contact
	 * editor, which holds title, lock checkbox, salutation, names, department and language.
	 */
	public JPanel getPanel34() {
		return panel34;
	}

	public JEnhancedTextField getProviderContactTitle() {
		return providerContactTitle;
	}

	public JCheckBox getProviderContactDeactivation() {
		return providerContactDeactivation;
	}

	/**
	 * The combo box is created without a model or items, so the caller has to fill it with
	 * Salutation values before it shows anything.
	 */
	public JComboBox<Salutation> getProviderContactSalutation() {
		return providerContactSalutation;
	}

	public JEnhancedTextField getProviderContactFirstName() {
		return providerContactFirstName;
	}

	public JEnhancedTextField getProviderContactLastName() {
		return providerContactLastName;
	}

	public JEnhancedTextField getProviderContactDepartment() {
		return providerContactDepartment;
	}

	/**
	 * The items are a fixed pair of plain strings set in initComponents, with index 0 preselected;
	 * a caller mapping them to stored values has to use the same strings.
	 */
	public JComboBox<String> getProviderContactLanguage() {
		return providerContactLanguage;
	}

	public JEnhancedTextField getProviderContactPhone() {
		return providerContactPhone;
	}

	public JEnhancedTextField getProviderContactMobile() {
		return providerContactMobile;
	}

	public JEnhancedTextField getProviderContactFax() {
		return providerContactFax;
	}

	public JEnhancedTextField getProviderContactEmailAddress() {
		return providerContactEmailAddress;
	}

	public JEnhancedTextField getProviderContactName3() {
		return providerContactName3;
	}

	public JEnhancedTextField getProviderContactStreet() {
		return providerContactStreet;
	}

	public JEnhancedTextField getProviderContactCountryCode() {
		return providerContactCountryCode;
	}

	public JEnhancedTextField getProviderContactZipCode() {
		return providerContactZipCode;
	}

	public JEnhancedTextField getProviderContactCity() {
		return providerContactCity;
	}

	public JEnhancedTextField getProviderContactWebsite() {
		return providerContactWebsite;
	}

	public JTextArea getProviderContactComments() {
		return providerContactComments;
	}

	public JButton getProviderContactNewEntry() {
		return providerContactNewEntry;
	}

	public JButton getProviderContactCancelEdit() {
		return providerContactCancelEdit;
	}

	public JButton getProviderContactApplyEdit() {
		return providerContactApplyEdit;
	}

	public JTable getProviderContactTable() {
		return providerContactTable;
	}

	public JButton getNewButton() {
		return newButton;
	}

	/**
	 * The search field is typed to Provider; its matching and result handling come from
	 * SearchTextField and whatever the caller installs.
	 */
	public SearchTextField<Provider> getProviderName() {
		return providerName;
	}

	public JButton getSaveButton() {
		return saveButton;
	}

	public JButton getCloseButton() {
		return closeButton;
	}

	public JPanel getProviderContactPanel() {
		return providerContactPanel;
	}

	public JCheckBox getDeactivation() {
		return deactivation;
	}

	/**
	 * The method builds the form top-down, but it fills each container with its children before
	 * adding that container to its parent. Cell positions come from the constraints and not from
	 * call order, so the visual order can differ from the source order, as with the base data
	 * groups.
	 */
	private void initComponents() {
		// ======== this ========
		setBorder(new EmptyBorder(5, 5, 5, 5));
		// A 5 px empty margin surrounds the panel, and BorderLayout leaves 5 px between the top
		// toolbar and the centre content.
		setLayout(new BorderLayout(5, 5));

		// ======== panel1 ========
		panel1 = new JPanel();
		// In TableLayout the first array gives column widths and the second gives row heights;
		// -1.0 is FILL, so the two columns split the width equally between the left and right
		// halves, with a 10 px gap.
		panel1.setLayout(new TableLayout(new double[][] { { -1.0, -1.0 }, { -1.0 } }));
		((TableLayout) panel1.getLayout()).setHGap(10);
		((TableLayout) panel1.getLayout()).setVGap(10);

		// ======== tabbedPane ========
		tabbedPane = new JTabbedPane();

		// ======== basedataPanel ========
		basedataPanel = new JPanel();
		// -2.0 is PREFERRED, so each of the three rows takes the preferred height of its group
		// box, and any extra height stays unused at the bottom.
		basedataPanel.setLayout(new TableLayout(new double[][] { { -1.0 }, { -2.0, -2.0, -2.0 } }));

		// ======== panel30 ========
		panel30 = new JPanel();
		// The nesting produces a 10 px outer margin, a gray line, and another 10 px of inner
		// padding, so the content sits 20 px plus the line width inside the panel's bounds.
		panel30.setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10),
				new CompoundBorder(LineBorder.createGrayLineBorder(), new EmptyBorder(10, 10, 10, 10))));
		// Column 0 is a fixed 100 px for labels and column 1 fills the rest; the seven preferred
		// rows are name1 to name3, street, country, zip/city and the lock checkbox.
		panel30.setLayout(new TableLayout(new double[][] { { 100.0, -1.0 },
				{ -2.0, -2.0, -2.0, -2.0, -2.0, -2.0, -2.0 } }));
		((TableLayout) panel30.getLayout()).setHGap(10);
		((TableLayout) panel30.getLayout()).setVGap(10);

		// ---- label2 ----
		label2 = new JLabel();
		label2.setText("Name");
		// The constraint arguments are first column, first row, last column, last row, horizontal
		// and vertical alignment; 2 means FULL, which stretches the component over the whole cell.
		panel30.add(label2, new TableLayoutConstraints(0, 0, 0, 0, 2, 2));
		name1 = new JEnhancedTextField();
		// The three name lines take rows 0 to 2 of the field column, and only row 0 has a label,
		// so rows 1 and 2 leave the label column empty.
		panel30.add(name1, new TableLayoutConstraints(1, 0, 1, 0, 2, 2));
		name2 = new JEnhancedTextField();
		panel30.add(name2, new TableLayoutConstraints(1, 1, 1, 1, 2, 2));
		name3 = new JEnhancedTextField();
		panel30.add(name3, new TableLayoutConstraints(1, 2, 1, 2, 2, 2));

		// ---- label4 ----
		label4 = new JLabel();
		label4.setText("Stra\u00dfe");
		panel30.add(label4, new TableLayoutConstraints(0, 3, 0, 3, 2, 2));
		street = new JEnhancedTextField();
		panel30.add(street, new TableLayoutConstraints(1, 3, 1, 3, 2, 2));

		// ---- label14 ----
		label14 = new JLabel();
		label14.setText("Land");
		panel30.add(label14, new TableLayoutConstraints(0, 4, 0, 4, 2, 2));

		// ---- countryCode ----
		countryCode = new JEnhancedTextField();
		// setColumns gives the field its preferred width, which takes effect only because its
		// constraint below uses left alignment instead of FULL.
		countryCode.setColumns(5);
		// "DE" is prefilled, so an empty form already carries a country code; loading a record has
		// to overwrite this text explicitly.
		countryCode.setText("DE");
		countryCode.setToolTipText("Zweistelliges L\u00e4nderk\u00fcrzel nach ISO-3166");
		// Horizontal alignment 0 is LEFT, so the country field keeps its five-column preferred
		// width at the left edge instead of stretching across column 1.
		panel30.add(countryCode, new TableLayoutConstraints(1, 4, 1, 4, 0, 2));

		// ---- label15 ----
		label15 = new JLabel();
		label15.setText("PLZ / Ort");
		panel30.add(label15, new TableLayoutConstraints(0, 5, 0, 5, 2, 2));

		// ======== panel3 ========
		panel3 = new JPanel();
		// The zip column is PREFERRED and sized by the five-column setting, while the city column
		// fills whatever width of column 1 remains after the 5 px gap.
		panel3.setLayout(new TableLayout(new double[][] { { -2.0, -1.0 }, { -1.0 } }));
		((TableLayout) panel3.getLayout()).setHGap(5);

		// ---- zipCode ----
		zipCode = new JEnhancedTextField();
		zipCode.setColumns(5);
		// Vertical alignment 1 centres the field in its row, and horizontal 2 lets it fill its
		// column.
		panel3.add(zipCode, new TableLayoutConstraints(0, 0, 0, 0, 2, 1));
		city = new JEnhancedTextField();
		panel3.add(city, new TableLayoutConstraints(1, 0, 1, 0, 2, 1));

		panel30.add(panel3, new TableLayoutConstraints(1, 5, 1, 5, 2, 2));

		// ---- deactivation ----
		deactivation = new JCheckBox();
		deactivation.setText("Datensatz sperren");
		// Right alignment combined with the text on the left places the box at the right edge,
		// with its caption just before it.
		deactivation.setHorizontalAlignment(SwingConstants.RIGHT);
		deactivation.setHorizontalTextPosition(SwingConstants.LEFT);
		deactivation.setToolTipText("Sperrt den Datensatz wenn dieser Kontakt grunds\u00e4tzlich nicht mehr aktiv ist");
		panel30.add(deactivation, new TableLayoutConstraints(1, 6, 1, 6, 2, 2));

		// Row 0 of basedataPanel: the address group comes first.
		basedataPanel.add(panel30, new TableLayoutConstraints(0, 0, 0, 0, 2, 2));

		// ======== panel21 ========
		panel21 = new JPanel();
		panel21.setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10),
				new CompoundBorder(new TitledBorder("Informationen"), new EmptyBorder(10, 10, 10, 10))));
		panel21.setLayout(new TableLayout(new double[][] { { 100.0, -1.0 }, { -2.0 } }));
		((TableLayout) panel21.getLayout()).setHGap(10);
		((TableLayout) panel21.getLayout()).setVGap(10);

		// ======== scrollPane4 ========
		scrollPane4 = new JScrollPane();

		// ---- comments ----
		comments = new JTextArea();
		// Four rows set the preferred height; word wrapping breaks long lines at word boundaries,
		// so the scroll pane only ever needs a vertical bar.
		comments.setRows(4);
		comments.setLineWrap(true);
		comments.setWrapStyleWord(true);
		scrollPane4.setViewportView(comments);

		// The area spans columns 0 to 1, so it ignores the 100 px label column and uses the full
		// inner width of the "Informationen" box.
		panel21.add(scrollPane4, new TableLayoutConstraints(0, 0, 1, 0, 2, 2));

		// Row 2: the information group comes last, even though it is built before the contact
		// group.
		basedataPanel.add(panel21, new TableLayoutConstraints(0, 2, 0, 2, 2, 2));

		// ======== panel27 ========
		panel27 = new JPanel();
		panel27.setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10),
				new CompoundBorder(new TitledBorder("Kontakt"), new EmptyBorder(10, 10, 10, 10))));
		// Same two-column grid as the address group, with five preferred rows: landline, mobile,
		// fax, e-mail and website.
		panel27.setLayout(new TableLayout(new double[][] { { 100.0, -1.0 }, { -2.0, -2.0, -2.0, -2.0, -2.0 } }));
		((TableLayout) panel27.getLayout()).setHGap(10);
		((TableLayout) panel27.getLayout()).setVGap(10);

		// ---- label64 ----
		label64 = new JLabel();
		label64.setText("Festnetz");
		panel27.add(label64, new TableLayoutConstraints(0, 0, 0, 0, 2, 2));
		phoneFixedWork = new JEnhancedTextField();
		panel27.add(phoneFixedWork, new TableLayoutConstraints(1, 0, 1, 0, 2, 2));

		// ---- label65 ----
		label65 = new JLabel();
		label65.setText("Mobil");
		panel27.add(label65, new TableLayoutConstraints(0, 1, 0, 1, 2, 2));
		phoneMobileWork = new JEnhancedTextField();
		panel27.add(phoneMobileWork, new TableLayoutConstraints(1, 1, 1, 1, 2, 2));

		// ---- label66 ----
		label66 = new JLabel();
		label66.setText("Fax");
		panel27.add(label66, new TableLayoutConstraints(0, 2, 0, 2, 2, 2));
		phoneFaxWork = new JEnhancedTextField();
		panel27.add(phoneFaxWork, new TableLayoutConstraints(1, 2, 1, 2, 2, 2));

		// ---- label72 ----
		label72 = new JLabel();
		label72.setText("E-Mail");
		panel27.add(label72, new TableLayoutConstraints(0, 3, 0, 3, 2, 2));
		email = new JEnhancedTextField();
		panel27.add(email, new TableLayoutConstraints(1, 3, 1, 3, 2, 2));

		// ---- label73 ----
		label73 = new JLabel();
		label73.setText("Webseite");
		panel27.add(label73, new TableLayoutConstraints(0, 4, 0, 4, 2, 2));
		website = new JEnhancedTextField();
		panel27.add(website, new TableLayoutConstraints(1, 4, 1, 4, 2, 2));

		// Row 1 puts the contact channels between address and information, which matches the row
		// heights declared for basedataPanel.
		basedataPanel.add(panel27, new TableLayoutConstraints(0, 1, 0, 1, 2, 2));

		// The tab pane has only this one tab; other tabs would have to be added here or later
		// through getTabbedPane.
		tabbedPane.addTab("Grunddaten", basedataPanel);

		// Cell (0,0) of panel1 is the left half.
		panel1.add(tabbedPane, new TableLayoutConstraints(0, 0, 0, 0, 2, 2));

		// ======== providerContactPanel ========
		providerContactPanel = new JPanel();
		// The editor row takes its preferred height, and the FILL row gives all remaining height
		// to the contact table below it.
		providerContactPanel.setLayout(new TableLayout(new double[][] { { -1.0 }, { -2.0, -1.0 } }));
		((TableLayout) providerContactPanel.getLayout()).setHGap(5);
		((TableLayout) providerContactPanel.getLayout()).setVGap(5);

		// ======== panel31 ========
		panel31 = new JPanel();
		// The contact tab pane sits above the edit toolbar, and each takes its preferred height.
		panel31.setLayout(new TableLayout(new double[][] { { -1.0 }, { -2.0, -2.0 } }));
		((TableLayout) panel31.getLayout()).setHGap(5);
		((TableLayout) panel31.getLayout()).setVGap(5);

		// ======== providerContactTabbedPane ========
		providerContactTabbedPane = new JTabbedPane();

		// ======== panel36 ========
		panel36 = new JPanel();
		panel36.setLayout(new TableLayout(new double[][] { { -1.0 }, { -2.0, -2.0 } }));

		// ======== panel34 ========
		panel34 = new JPanel();
		panel34.setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10),
				new CompoundBorder(new TitledBorder("Grunddaten"), new EmptyBorder(10, 10, 10, 10))));
		// The contact base data group has five rows: title with lock, salutation, first/last name,
		// department and language.
		panel34.setLayout(new TableLayout(new double[][] { { 100.0, -1.0 }, { -2.0, -2.0, -2.0, -2.0, -2.0 } }));
		((TableLayout) panel34.getLayout()).setHGap(10);
		((TableLayout) panel34.getLayout()).setVGap(10);

		// ---- label21 ----
		label21 = new JLabel();
		label21.setText("Titel");
		panel34.add(label21, new TableLayoutConstraints(0, 0, 0, 0, 2, 2));

		// ======== panel9 ========
		panel9 = new JPanel();
		// BorderLayout pushes the title field to the left edge and the lock checkbox to the right
		// edge of one row, leaving the space between them empty.
		panel9.setLayout(new BorderLayout());

		// ---- providerContactTitle ----
		providerContactTitle = new JEnhancedTextField();
		// Four columns keep the title field narrow, because BorderLayout.WEST uses its preferred
		// width.
		providerContactTitle.setColumns(4);
		panel9.add(providerContactTitle, BorderLayout.WEST);

		// ---- providerContactDeactivation ----
		providerContactDeactivation = new JCheckBox();
		providerContactDeactivation.setText("Datensatz sperren");
		// Right-to-left orientation puts the caption before the box, which matches the look of the
		// base data lock checkbox; that one gets the same result through setHorizontalTextPosition
		// instead.
		providerContactDeactivation.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		providerContactDeactivation
				.setToolTipText("Datensatz in gewissen Teilbereichen anschlie\u00dfend nicht mehr sichtbar. Z.b. weil Mitarbeiter ausgeschieden");
		panel9.add(providerContactDeactivation, BorderLayout.EAST);

		panel34.add(panel9, new TableLayoutConstraints(1, 0, 1, 0, 2, 2));

		// ---- label18 ----
		label18 = new JLabel();
		label18.setText("Anrede");
		panel34.add(label18, new TableLayoutConstraints(0, 1, 0, 1, 2, 2));
		providerContactSalutation = new JComboBox<>();
		panel34.add(providerContactSalutation, new TableLayoutConstraints(1, 1, 1, 1, 2, 2));

		// ---- label22 ----
		label22 = new JLabel();
		label22.setText("Vorname");
		panel34.add(label22, new TableLayoutConstraints(0, 2, 0, 2, 2, 2));

		// ======== panel23 ========
		panel23 = new JPanel();
		// Two FILL columns surround a fixed 80 px label column. For example, at 400 px of width,
		// 400 − 80 − 2×5 gap = 310 px, so first name and last name get 155 px each.
		panel23.setLayout(new TableLayout(new double[][] { { -1.0, 80.0, -1.0 }, { -2.0 } }));
		((TableLayout) panel23.getLayout()).setHGap(5);
		((TableLayout) panel23.getLayout()).setVGap(5);

		// ---- providerContactFirstName ----
		providerContactFirstName = new JEnhancedTextField();
		panel23.add(providerContactFirstName, new TableLayoutConstraints(0, 0, 0, 0, 2, 2));

		// ---- label23 ----
		label23 = new JLabel();
		label23.setText("Nachname");
		// Horizontal alignment 3 is RIGHT, so the "Nachname" label sits against the last-name
		// field instead of the first-name field.
		panel23.add(label23, new TableLayoutConstraints(1, 0, 1, 0, 3, 2));

		// ---- providerContactLastName ----
		providerContactLastName = new JEnhancedTextField();
		panel23.add(providerContactLastName, new TableLayoutConstraints(2, 0, 2, 0, 2, 2));

		panel34.add(panel23, new TableLayoutConstraints(1, 2, 1, 2, 2, 2));

		// ---- label45 ----
		label45 = new JLabel();
		label45.setText("Abteilung");
		panel34.add(label45, new TableLayoutConstraints(0, 3, 0, 3, 2, 2));
		providerContactDepartment = new JEnhancedTextField();
		panel34.add(providerContactDepartment, new TableLayoutConstraints(1, 3, 1, 3, 2, 2));

		// ---- label3 ----
		label3 = new JLabel();
		label3.setText("Sprache");
		panel34.add(label3, new TableLayoutConstraints(0, 4, 0, 4, 2, 2));

		// ---- providerContactLanguage ----
		providerContactLanguage = new JComboBox<>();
		// A DefaultComboBoxModel over the two-string array replaces the default empty model;
		// setSelectedIndex(0) makes the first entry the starting value.
		providerContactLanguage.setModel(new DefaultComboBoxModel<>(new String[] { "deutsch", "englisch" }));
		providerContactLanguage.setSelectedIndex(0);
		panel34.add(providerContactLanguage, new TableLayoutConstraints(1, 4, 1, 4, 2, 2));

		// Row 0 of panel36: personal data above the contact channel group.
		panel36.add(panel34, new TableLayoutConstraints(0, 0, 0, 0, 2, 2));

		// ======== panel35 ========
		panel35 = new JPanel();
		panel35.setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10),
				new CompoundBorder(new TitledBorder("Kontakt"), new EmptyBorder(10, 10, 10, 10))));
		// Four preferred rows: landline, mobile, fax and e-mail, with no website row here; the
		// website field is on the "Sonstiges" tab.
		panel35.setLayout(new TableLayout(new double[][] { { 100.0, -1.0 }, { -2.0, -2.0, -2.0, -2.0 } }));
		((TableLayout) panel35.getLayout()).setHGap(10);
		((TableLayout) panel35.getLayout()).setVGap(10);

		// ---- label24 ----
		label24 = new JLabel();
		label24.setText("Fetnetz");
		panel35.add(label24, new TableLayoutConstraints(0, 0, 0, 0, 2, 2));
		providerContactPhone = new JEnhancedTextField();
		panel35.add(providerContactPhone, new TableLayoutConstraints(1, 0, 1, 0, 2, 2));

		// ---- label25 ----
		label25 = new JLabel();
		label25.setText("Mobil");
		panel35.add(label25, new TableLayoutConstraints(0, 1, 0, 1, 2, 2));
		providerContactMobile = new JEnhancedTextField();
		panel35.add(providerContactMobile, new TableLayoutConstraints(1, 1, 1, 1, 2, 2));

		// ---- label26 ----
		label26 = new JLabel();
		label26.setText("Fax");
		panel35.add(label26, new TableLayoutConstraints(0, 2, 0, 2, 2, 2));
		providerContactFax = new JEnhancedTextField();
		panel35.add(providerContactFax, new TableLayoutConstraints(1, 2, 1, 2, 2, 2));

		// ---- label27 ----
		label27 = new JLabel();
		label27.setText("E-Mail");
		panel35.add(label27, new TableLayoutConstraints(0, 3, 0, 3, 2, 2));
		providerContactEmailAddress = new JEnhancedTextField();
		panel35.add(providerContactEmailAddress, new TableLayoutConstraints(1, 3, 1, 3, 2, 2));

		panel36.add(panel35, new TableLayoutConstraints(0, 1, 0, 1, 2, 2));

		// The "Adresse" tab holds panel36, which stacks the personal data and the contact channel
		// groups.
		providerContactTabbedPane.addTab("Adresse", panel36);

		// ======== panel7 ========
		panel7 = new JPanel();
		panel7.setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10),
				new CompoundBorder(new TitledBorder("Weitere Daten"), new EmptyBorder(10, 10, 10, 10))));
		// Six preferred rows: company, street, country, zip/city, website and the information
		// area.
		panel7.setLayout(new TableLayout(new double[][] { { 100.0, -1.0 },
				{ -2.0, -2.0, -2.0, -2.0, -2.0, -2.0 } }));
		((TableLayout) panel7.getLayout()).setHGap(10);
		((TableLayout) panel7.getLayout()).setVGap(10);

		// ---- label47 ----
		label47 = new JLabel();
		label47.setText("Firma");
		panel7.add(label47, new TableLayoutConstraints(0, 0, 0, 0, 2, 2));
		providerContactName3 = new JEnhancedTextField();
		panel7.add(providerContactName3, new TableLayoutConstraints(1, 0, 1, 0, 2, 2));

		// ---- label28 ----
		label28 = new JLabel();
		label28.setText("Stra\u00dfe");
		panel7.add(label28, new TableLayoutConstraints(0, 1, 0, 1, 2, 2));
		providerContactStreet = new JEnhancedTextField();
		panel7.add(providerContactStreet, new TableLayoutConstraints(1, 1, 1, 1, 2, 2));

		// ---- label19 ----
		label19 = new JLabel();
		label19.setText("Land");
		panel7.add(label19, new TableLayoutConstraints(0, 2, 0, 2, 2, 2));

		// ---- providerContactCountryCode ----
		providerContactCountryCode = new JEnhancedTextField();
		providerContactCountryCode.setColumns(5);
		providerContactCountryCode.setText("DE");
		providerContactCountryCode.setToolTipText("Zweistelliges L\u00e4nderk\u00fcrzel nach ISO-3166");
		// Left alignment keeps the country field at its five-column width, as in the base data
		// group.
		panel7.add(providerContactCountryCode, new TableLayoutConstraints(1, 2, 1, 2, 0, 2));

		// ---- label30 ----
		label30 = new JLabel();
		label30.setText("PLZ / Ort");
		panel7.add(label30, new TableLayoutConstraints(0, 3, 0, 3, 2, 2));

		// ======== panel6 ========
		panel6 = new JPanel();
		// Same zip/city split as the base data group: a preferred-width zip field and a city field
		// that fills the rest.
		panel6.setLayout(new TableLayout(new double[][] { { -2.0, -1.0 }, { -1.0 } }));
		((TableLayout) panel6.getLayout()).setHGap(5);

		// ---- providerContactZipCode ----
		providerContactZipCode = new JEnhancedTextField();
		providerContactZipCode.setColumns(5);
		panel6.add(providerContactZipCode, new TableLayoutConstraints(0, 0, 0, 0, 2, 1));
		providerContactCity = new JEnhancedTextField();
		panel6.add(providerContactCity, new TableLayoutConstraints(1, 0, 1, 0, 2, 1));

		panel7.add(panel6, new TableLayoutConstraints(1, 3, 1, 3, 2, 2));

		// ---- label50 ----
		label50 = new JLabel();
		label50.setText("Webseite");
		panel7.add(label50, new TableLayoutConstraints(0, 4, 0, 4, 2, 2));
		providerContactWebsite = new JEnhancedTextField();
		panel7.add(providerContactWebsite, new TableLayoutConstraints(1, 4, 1, 4, 2, 2));

		// ---- label29 ----
		label29 = new JLabel();
		label29.setText("Informationen");
		// Vertical alignment 0 is TOP, so the label lines up with the first line of the multi-row
		// text area instead of its middle.
		panel7.add(label29, new TableLayoutConstraints(0, 5, 0, 5, 2, 0));

		// ======== scrollPane3 ========
		scrollPane3 = new JScrollPane();

		// ---- providerContactComments ----
		providerContactComments = new JTextArea();
		providerContactComments.setWrapStyleWord(true);
		providerContactComments.setLineWrap(true);
		providerContactComments.setRows(4);
		scrollPane3.setViewportView(providerContactComments);

		panel7.add(scrollPane3, new TableLayoutConstraints(1, 5, 1, 5, 2, 2));

		// The second tab of the contact editor, so the contact address fields and the remarks live
		// on "Sonstiges" rather than "Adresse".
		providerContactTabbedPane.addTab("Sonstiges", panel7);

		panel31.add(providerContactTabbedPane, new TableLayoutConstraints(0, 0, 0, 0, 2, 2));

		// ======== toolBar2 ========
		toolBar2 = new JToolBar();
		// Non-floatable toolbars cannot be dragged out of the panel, so the buttons always stay
		// where the layout puts them.
		toolBar2.setFloatable(false);

		// ---- providerContactNewEntry ----
		providerContactNewEntry = new JButton();
		providerContactNewEntry.setText("Neu");
		// Icons load from an absolute classpath path, and the main toolbar reuses the same three
		// image files for its new, save and close buttons.
		providerContactNewEntry
				.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/document-new.png")));
		toolBar2.add(providerContactNewEntry);
		// The separator sets the new-entry button apart from the cancel/apply pair that acts on
		// the current edit.
		toolBar2.addSeparator();

		// ---- providerContactCancelEdit ----
		providerContactCancelEdit = new JButton();
		providerContactCancelEdit.setText("Abbrechen");
		providerContactCancelEdit.setIcon(
				new ImageIcon(getClass().getResource("/icons/16x16/actions/document-close.png")));
		toolBar2.add(providerContactCancelEdit);

		// ---- providerContactApplyEdit ----
		providerContactApplyEdit = new JButton();
		providerContactApplyEdit.setText("Speichern");
		providerContactApplyEdit
				.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/document-save.png")));
		toolBar2.add(providerContactApplyEdit);

		panel31.add(toolBar2, new TableLayoutConstraints(0, 1, 0, 1, 2, 2));

		providerContactPanel.add(panel31, new TableLayoutConstraints(0, 0, 0, 0, 2, 2));

		// ======== scrollPane2 ========
		scrollPane2 = new JScrollPane();
		// 456×100 is only the starting preferred size; the FILL row in providerContactPanel lets
		// the table grow with the window.
		scrollPane2.setPreferredSize(new Dimension(456, 100));

		// ---- providerContactTable ----
		providerContactTable = new JTable();
		// At most one row can be selected, so a caller reading the selection gets either no row or
		// exactly one.
		providerContactTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane2.setViewportView(providerContactTable);

		providerContactPanel.add(scrollPane2, new TableLayoutConstraints(0, 1, 0, 1, 2, 2));

		// Cell (1,0) of panel1 is the right half, the same width as the base data side.
		panel1.add(providerContactPanel, new TableLayoutConstraints(1, 0, 1, 0, 2, 2));

		// The split content goes in CENTER, so it takes all space not used by the toolbar in
		// NORTH.
		add(panel1, BorderLayout.CENTER);

		// ======== toolBar1 ========
		toolBar1 = new JToolBar();
		toolBar1.setFloatable(false);

		// ---- newButton ----
		newButton = new JButton();
		newButton.setText("Neu");
		newButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/document-new.png")));
		toolBar1.add(newButton);
		toolBar1.addSeparator();

		// ---- label1 ----
		label1 = new JLabel();
		label1.setText("Suche: ");
		// ORing BOLD into the current style keeps any existing style bits, such as italic, and the
		// size stays unchanged.
		label1.setFont(label1.getFont().deriveFont(label1.getFont().getStyle() | Font.BOLD));
		toolBar1.add(label1);

		// ---- providerName ----
		providerName = new SearchTextField<>();
		// Ten columns set the preferred width, but the maximum size below caps the width the
		// toolbar can give the field.
		providerName.setColumns(10);
		providerName.setAutoApplyValue(false);
		providerName.setCanClearValue(false);
		// The width is capped at 90 px while the height is unbounded (Integer.MAX_VALUE), so the
		// toolbar's layout cannot stretch the search field across the bar.
		providerName.setMaximumSize(new Dimension(90, 2147483647));
		toolBar1.add(providerName);

		// ---- saveButton ----
		saveButton = new JButton();
		saveButton.setText("Speichern");
		saveButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/document-save.png")));
		toolBar1.add(saveButton);

		// ---- closeButton ----
		closeButton = new JButton();
		closeButton.setText("Schlie\u00dfen");
		closeButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/document-close.png")));
		toolBar1.add(closeButton);

		// The toolbar is added after the content, but its place comes from BorderLayout.NORTH, not
		// from the order of the add calls.
		add(toolBar1, BorderLayout.NORTH);
	}

	/**
	 * Component references filled only by initComponents; the label and inner panel fields have no
	 * getters and serve only to build the layout.
	 */
	private JPanel panel1;
	private JTabbedPane tabbedPane;
	private JPanel basedataPanel;
	private JPanel panel30;
	private JLabel label2;
	private JEnhancedTextField name1;
	private JEnhancedTextField name2;
	private JEnhancedTextField name3;
	private JLabel label4;
	private JEnhancedTextField street;
	private JLabel label14;
	private JEnhancedTextField countryCode;
	private JLabel label15;
	private JPanel panel3;
	private JEnhancedTextField zipCode;
	private JEnhancedTextField city;
	private JCheckBox deactivation;
	private JPanel panel21;
	private JScrollPane scrollPane4;
	private JTextArea comments;
	private JPanel panel27;
	private JLabel label64;
	private JEnhancedTextField phoneFixedWork;
	private JLabel label65;
	private JEnhancedTextField phoneMobileWork;
	private JLabel label66;
	private JEnhancedTextField phoneFaxWork;
	private JLabel label72;
	private JEnhancedTextField email;
	private JLabel label73;
	private JEnhancedTextField website;
	private JPanel providerContactPanel;
	private JPanel panel31;
	private JTabbedPane providerContactTabbedPane;
	private JPanel panel36;
	private JPanel panel34;
	private JLabel label21;
	private JPanel panel9;
	private JEnhancedTextField providerContactTitle;
	private JCheckBox providerContactDeactivation;
	private JLabel label18;
	private JComboBox<Salutation> providerContactSalutation;
	private JLabel label22;
	private JPanel panel23;
	private JEnhancedTextField providerContactFirstName;
	private JLabel label23;
	private JEnhancedTextField providerContactLastName;
	private JLabel label45;
	private JEnhancedTextField providerContactDepartment;
	private JLabel label3;
	private JComboBox<String> providerContactLanguage;
	private JPanel panel35;
	private JLabel label24;
	private JEnhancedTextField providerContactPhone;
	private JLabel label25;
	private JEnhancedTextField providerContactMobile;
	private JLabel label26;
	private JEnhancedTextField providerContactFax;
	private JLabel label27;
	private JEnhancedTextField providerContactEmailAddress;
	private JPanel panel7;
	private JLabel label47;
	private JEnhancedTextField providerContactName3;
	private JLabel label28;
	private JEnhancedTextField providerContactStreet;
	private JLabel label19;
	private JEnhancedTextField providerContactCountryCode;
	private JLabel label30;
	private JPanel panel6;
	private JEnhancedTextField providerContactZipCode;
	private JEnhancedTextField providerContactCity;
	private JLabel label50;
	private JEnhancedTextField providerContactWebsite;
	private JLabel label29;
	private JScrollPane scrollPane3;
	private JTextArea providerContactComments;
	private JToolBar toolBar2;
	private JButton providerContactNewEntry;
	private JButton providerContactCancelEdit;
	private JButton providerContactApplyEdit;
	private JScrollPane scrollPane2;
	private JTable providerContactTable;
	private JToolBar toolBar1;
	private JButton newButton;
	private JLabel label1;
	private SearchTextField<Provider> providerName;
	private JButton saveButton;
	private JButton closeButton;
}
