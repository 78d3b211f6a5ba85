/*
 * Builds a Swing form for editing one customer record and its list of contact persons, and exposes
 * each input widget through a getter so that other classes can fill, read and wire it. The
 * constructor builds the whole component tree at once in initComponents, and every field is
 * assigned there. The left half holds a tab pane with four tabs: base data, contact and
 * manufacturers, bank and mail addresses, and prospect data. The right half holds a smaller editor
 * for a single contact person above a one-row-at-a-time selectable table. Only two listeners are
 * attached here, and both just show or hide fields; the buttons and the loading and saving of
 * values are left to whoever uses the getters.
 */
package de.renvofen.helpdesk.client.customer.ui;

import de.renvofen.commons.ui.JEnhancedTextField;
import de.renvofen.helpdesk.client.customer.CustomerComboboxItem;
import de.renvofen.helpdesk.client.ui.SearchTextField;
import de.renvofen.helpdesk.shared.entity.AbstractIdNameEntity;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.staticdata.CustomerType;
import de.renvofen.helpdesk.shared.entity.staticdata.ForeignDMS;
import de.renvofen.helpdesk.shared.entity.staticdata.ProspectStatus;
import de.renvofen.helpdesk.shared.entity.staticdata.Salutation;
import de.renvofen.helpdesk.shared.entity.staticdata.SalutationLetter;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

/**
 * Behaviour lives in the caller: apart from the two private visibility handlers, the panel
 * attaches no action listeners, so any button or field reaction is added from outside through the
 * getters below.
 */
public class CustomerPanel extends JPanel {
    /**
     * All widgets exist and sit in their containers once this returns, so a getter called on a
     * fully built instance never returns null.
     */
    public CustomerPanel() {
        initComponents();
    }

    /**
     * Returns the customer-number search field in the top toolbar; initComponents limits it to 90
     * pixels wide and sets both of its auto-apply and can-clear options to false.
     */
    public SearchTextField<Customer> getCustomerNumber() {
        return customerNumber;
    }

    /**
     * Returns the combo box in the top bordered group of the base-data tab; no model is set here,
     * so it stays empty until the caller fills it with CustomerType values.
     */
    public JComboBox<CustomerType> getCustomerType() {
        return customerType;
    }

    /**
     * The model is a fixed list of two strings built in initComponents, so index 0 is the first
     * entry and index 1 the second; callers that map a stored value to this box have to keep to
     * that order.
     */
    public JComboBox<String> getCharacteristic() {
        return characteristic;
    }

    /**
     * Returns the first row of the address group; like the other typed combo boxes it starts
     * without entries.
     */
    public JComboBox<Salutation> getSalutation() {
        return salutation;
    }

    /**
     * The three name fields occupy rows 1 to 3 of the address grid, and only the first row has a
     * label, so the three lines read as one multi-line name.
     */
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

    /**
     * Starts with the text DE and a tooltip asking for a two-letter ISO 3166 country code; nothing
     * here checks what the user types.
     */
    public JEnhancedTextField getCountryCode() {
        return countryCode;
    }

    /**
     * The postal code and the city share one grid cell through a nested panel, with the code kept
     * at its preferred width of five columns and the city taking the rest.
     */
    public JEnhancedTextField getZipCode() {
        return zipCode;
    }

    public JEnhancedTextField getCity() {
        return city;
    }

    /**
     * Returns the letter-salutation combo box, which sits directly above the free-text letter name
     * field returned by getSalutationLetterName.
     */
    public JComboBox<SalutationLetter> getSalutationLetter() {
        return salutationLetter;
    }

    /**
     * The three work numbers sit in a titled group on the contact tab; the private numbers
     * returned by the next three getters use an identical grid in a second group.
     */
    public JEnhancedTextField getPhoneFixedWork() {
        return phoneFixedWork;
    }

    public JEnhancedTextField getPhoneMobileWork() {
        return phoneMobileWork;
    }

    public JEnhancedTextField getPhoneFaxWork() {
        return phoneFaxWork;
    }

    public JEnhancedTextField getPhoneFixedPrivate() {
        return phoneFixedPrivate;
    }

    public JEnhancedTextField getPhoneMobilePrivate() {
        return phoneMobilePrivate;
    }

    public JEnhancedTextField getPhoneFaxPrivate() {
        return phoneFaxPrivate;
    }

    /**
     * Returns the general e-mail field of the Internet group; the invoice and newsletter addresses
     * are separate fields on the third tab.
     */
    public JEnhancedTextField getEmail() {
        return email;
    }

    public JEnhancedTextField getWebsite() {
        return website;
    }

    /**
     * Returns the bordered base-data group inside the contact-person editor, which holds the
     * title, the deactivation checkbox, the salutation, the names and the positions row.
     */
    public JPanel getPanel34() {
        return panel34;
    }

    public JEnhancedTextField getCustomerUserTitle() {
        return customerUserTitle;
    }

    /**
     * The checkbox is laid out right to left, so its box appears to the right of its text at the
     * right edge of the title row.
     */
    public JCheckBox getCustomerUserDeactivation() {
        return customerUserDeactivation;
    }

    public JEnhancedTextField getCustomerUserFirstName() {
        return customerUserFirstName;
    }

    public JEnhancedTextField getCustomerUserLastName() {
        return customerUserLastName;
    }

    public JEnhancedTextField getCustomerUserName3() {
        return customerUserName3;
    }

    public JEnhancedTextField getCustomerUserStreet() {
        return customerUserStreet;
    }

    public JEnhancedTextField getCustomerUserCountryCode() {
        return customerUserCountryCode;
    }

    public JEnhancedTextField getCustomerUserZipCode() {
        return customerUserZipCode;
    }

    public JEnhancedTextField getCustomerUserCity() {
        return customerUserCity;
    }

    public JEnhancedTextField getCustomerUserPhone() {
        return customerUserPhone;
    }

    public JEnhancedTextField getCustomerUserMobile() {
        return customerUserMobile;
    }

    public JEnhancedTextField getCustomerUserFax() {
        return customerUserFax;
    }

    public JEnhancedTextField getCustomerUserEmailAddress() {
        return customerUserEmailAddress;
    }

    /**
     * Returns the contact-person comment area, which wraps at word boundaries and is sized for
     * four visible rows.
     */
    public JTextArea getCustomerUserComment() {
        return customerUserComment;
    }

    /**
     * Not editable by the user, so its text changes only when code sets it; the button returned by
     * the next getter sits beside it.
     */
    public JTextField getCustomerUserWorkingArea() {
        return customerUserWorkingArea;
    }

    public JButton getCustomerUserWorkingAreaEditButton() {
        return customerUserWorkingAreaEditButton;
    }

    /**
     * These toolbar buttons belong to the contact-person editor and have text and icons only;
     * pressing them does nothing until a caller adds listeners.
     */
    public JButton getCustomerUserNewEntry() {
        return customerUserNewEntry;
    }

    public JButton getCustomerUserCancelEdit() {
        return customerUserCancelEdit;
    }

    public JButton getCustomerUserApplyEdit() {
        return customerUserApplyEdit;
    }

    /**
     * Configured for single selection, so at most one contact-person row is selected at any time
     * and a selection handler can rely on one selected index.
     */
    public JTable getCustomerUserTable() {
        return customerUserTable;
    }

    /**
     * Returns the close button of the top toolbar; like the save button it has no listener
     * attached here.
     */
    public JButton getCloseButton() {
        return closeButton;
    }

    public JButton getSaveButton() {
        return saveButton;
    }

    /**
     * The base-data panel is the first tab, the contact panel the second and the prospect panel
     * the fourth; a caller can find a tab index with indexOfComponent on the pane returned by
     * getTabbedPane.
     */
    public JPanel getBasedataPanel() {
        return basedataPanel;
    }

    public JPanel getContactPanel() {
        return contactPanel;
    }

    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    /**
     * Returns the salutation box of the contact-person editor, which is separate from the
     * customer-level salutation box.
     */
    public JComboBox<Salutation> getCustomerUserSalutation() {
        return customerUserSalutation;
    }

    /**
     * Returns the customer information area at the bottom of the base-data tab, which wraps at
     * word boundaries and is sized for four rows.
     */
    public JTextArea getText() {
        return text;
    }

    /**
     * Holds two tabs in this order: the address tab with the base-data and contact groups at index
     * 0, and the further-data tab at index 1.
     */
    public JTabbedPane getCustomerUserTabbedPane() {
        return customerUserTabbedPane;
    }

    public JEnhancedTextField getSalutationLetterName() {
        return salutationLetterName;
    }

    public JEnhancedTextField getCustomerUserWebsite() {
        return customerUserWebsite;
    }

    /**
     * Returns the manufacturer table, whose scroll viewport asks for 450 by 125 pixels; no model
     * is set here.
     */
    public JTable getManufacturerTable() {
        return manufacturerTable;
    }

    /**
     * Sits at the right end of the manufacturer row, kept at its preferred size by a left-aligned
     * flow panel without gaps.
     */
    public JButton getEditManufacturers() {
        return editManufacturers;
    }

    /**
     * Index 0 hides the headquarter search field and its label, while index 1 or no selection
     * (index -1) shows them; see companyTypeComboBoxItemStateChanged.
     */
    public JComboBox<String> getCompanyTypeComboBox() {
        return companyTypeComboBox;
    }

    /**
     * Selecting it shows the IT-location search field and its label, and clearing it hides them;
     * see itLocationCheckBoxStateChanged.
     */
    public JCheckBox getItLocationCheckBox() {
        return itLocationCheckBox;
    }

    /**
     * Visible only while the company-type box is not at index 0, and only after the box has fired
     * its first item event.
     */
    public SearchTextField<Customer> getHeadquarterCompany() {
        return headquarterCompany;
    }

    public SearchTextField<Customer> getItLocationCompany() {
        return itLocationCompany;
    }

    /**
     * Both combo boxes start without a model of items; the caller has to supply
     * CustomerComboboxItem entries.
     */
    public JComboBox<CustomerComboboxItem> getBranchCompanies() {
        return branchCompanies;
    }

    public JComboBox<CustomerComboboxItem> getItLocationCompanies() {
        return itLocationCompanies;
    }

    /**
     * Registered as the item listener of companyTypeComboBox. A selection change fires one event
     * for the item deselected and one for the item selected, and the handler ignores the event and
     * reads the current index, so it reaches the same result whichever event it is handling.
     */
    private void companyTypeComboBoxItemStateChanged(ItemEvent e) {
        // Worked cases: switching to the first entry gives index 0, which hides both components;
        // the second entry gives index 1 and no selection gives -1, and both of these take the
        // else branch and show them.
        if (companyTypeComboBox.getSelectedIndex() == 0) {
            headquarterCompany.setVisible(false);
            companyTypeLabel.setVisible(false);
        } else {
            headquarterCompany.setVisible(true);
            companyTypeLabel.setVisible(true);
        }
    }

    /**
     * Registered as a ChangeListener, which a checkbox also fires for rollover, arming and
     * pressing, not only for a change in selection. Because the handler reads only isSelected,
     * repeated calls just set the same visibility again.
     */
    private void itLocationCheckBoxStateChanged(ChangeEvent e) {
        // Checked: the IT-location search field and its label become visible. Unchecked: both are
        // hidden.
        if (itLocationCheckBox.isSelected()) {
            itLocationCompany.setVisible(true);
            itLocationLabel.setVisible(true);
        } else {
            itLocationCompany.setVisible(false);
            itLocationLabel.setVisible(false);
        }
    }

    /**
     * Returns the third toolbar button, which shows a folder icon and a tooltip; its action is
     * supplied by the caller.
     */
    public JButton getOpenCustomerFolderButton() {
        return openCustomerFolderButton;
    }

    /**
     * The prospect panel is the fourth tab of the main pane; its component name is set separately
     * from the tab title.
     */
    public JPanel getProspectPanel() {
        return prospectPanel;
    }

    /**
     * Returns the prospect status box, declared protected so subclasses and classes in this
     * package can also reach the field directly.
     */
    public JComboBox<ProspectStatus> getProspectStatus() {
        return prospectStatus;
    }

    public JComboBox<ForeignDMS> getProspectCurrentDMS() {
        return prospectCurrentDMS;
    }

    /**
     * The model allows whole numbers from 0 to 99 in steps of 1 and starts at 0; since it is built
     * from int arguments, getValue yields an Integer.
     */
    public JSpinner getProspectCountWorkplaces() {
        return prospectCountWorkplaces;
    }

    /**
     * Typed to the shared id-and-name base entity, so any subclass of it can be listed as a sales
     * user.
     */
    public JComboBox<AbstractIdNameEntity> getProspectSalesUser() {
        return prospectSalesUser;
    }

    /**
     * The move button is created invisible, so it appears in the toolbar only after a caller makes
     * it visible.
     */
    public JButton getCustomerUserMove() {
        return customerUserMove;
    }

    /**
     * The three bank fields are plain JTextField instances, unlike most other inputs, which are
     * JEnhancedTextField.
     */
    public JTextField getIban() {
        return iban;
    }

    public JTextField getBic() {
        return bic;
    }

    public JTextField getBank() {
        return bank;
    }

    /**
     * The invoice field's tooltip says that invoices go to this address when it is filled in; the
     * newsletter field's tooltip describes it as a different address for newsletters.
     */
    public JEnhancedTextField getInvoiceEmail() {
        return invoiceEmail;
    }

    public JEnhancedTextField getNewsletterEmail() {
        return newsletterEmail;
    }

    /**
     * Returns the newsletter checkbox in the contact-person editor; it is not linked to the
     * customer-level newsletter address field.
     */
    public JCheckBox getCustomerUserNewsletter() {
        return customerUserNewsletter;
    }

    /**
     * Runs in two phases: every component is created first, and only then are the components
     * configured and nested. Because of this any container can add any widget regardless of where
     * it is declared, and moving a configuration block above the creation block would fail with a
     * NullPointerException.
     */
    private void initComponents() {
        toolBar1 = new JToolBar();
        label1 = new JLabel();
        customerNumber = new SearchTextField<>();
        saveButton = new JButton();
        closeButton = new JButton();
        openCustomerFolderButton = new JButton();
        panel1 = new JPanel();
        tabbedPane = new JTabbedPane();
        basedataPanel = new JPanel();
        panel29 = new JPanel();
        label3 = new JLabel();
        customerType = new JComboBox<>();
        label10 = new JLabel();
        characteristic = new JComboBox<>();
        panel30 = new JPanel();
        label20 = new JLabel();
        salutation = new JComboBox<>();
        label2 = new JLabel();
        name1 = new JEnhancedTextField();
        name2 = new JEnhancedTextField();
        name3 = new JEnhancedTextField();
        label4 = new JLabel();
        street = new JEnhancedTextField();
        label14 = new JLabel();
        countryCode = new JEnhancedTextField();
        label15 = new JLabel();
        panel3 = new JPanel();
        zipCode = new JEnhancedTextField();
        city = new JEnhancedTextField();
        label17 = new JLabel();
        salutationLetter = new JComboBox<>();
        label48 = new JLabel();
        salutationLetterName = new JEnhancedTextField();
        label13 = new JLabel();
        panel5 = new JPanel();
        companyTypeComboBox = new JComboBox<>();
        companyTypeLabel = new JLabel();
        headquarterCompany = new SearchTextField<>();
        label60 = new JLabel();
        branchCompanies = new JComboBox<>();
        label51 = new JLabel();
        panel37 = new JPanel();
        itLocationCheckBox = new JCheckBox();
        itLocationLabel = new JLabel();
        itLocationCompany = new SearchTextField<>();
        label52 = new JLabel();
        itLocationCompanies = new JComboBox<>();
        panel21 = new JPanel();
        label16 = new JLabel();
        scrollPane4 = new JScrollPane();
        text = new JTextArea();
        contactPanel = new JPanel();
        panel27 = new JPanel();
        label64 = new JLabel();
        phoneFixedWork = new JEnhancedTextField();
        label65 = new JLabel();
        phoneMobileWork = new JEnhancedTextField();
        label66 = new JLabel();
        phoneFaxWork = new JEnhancedTextField();
        panel28 = new JPanel();
        label68 = new JLabel();
        phoneFixedPrivate = new JEnhancedTextField();
        label69 = new JLabel();
        phoneMobilePrivate = new JEnhancedTextField();
        label70 = new JLabel();
        phoneFaxPrivate = new JEnhancedTextField();
        panel31 = new JPanel();
        label72 = new JLabel();
        email = new JEnhancedTextField();
        label73 = new JLabel();
        website = new JEnhancedTextField();
        panel33 = new JPanel();
        label5 = new JLabel();
        panel10 = new JPanel();
        scrollPane1 = new JScrollPane();
        manufacturerTable = new JTable();
        panel11 = new JPanel();
        editManufacturers = new JButton();
        variousPanel = new JPanel();
        panel4 = new JPanel();
        label8 = new JLabel();
        iban = new JTextField();
        label9 = new JLabel();
        bic = new JTextField();
        label11 = new JLabel();
        bank = new JTextField();
        panel8 = new JPanel();
        label12 = new JLabel();
        invoiceEmail = new JEnhancedTextField();
        label31 = new JLabel();
        newsletterEmail = new JEnhancedTextField();
        prospectPanel = new JPanel();
        panel40 = new JPanel();
        label56 = new JLabel();
        prospectStatus = new JComboBox<>();
        label57 = new JLabel();
        prospectCurrentDMS = new JComboBox<>();
        label6 = new JLabel();
        prospectCountWorkplaces = new JSpinner();
        label7 = new JLabel();
        prospectSalesUser = new JComboBox<>();
        panel2 = new JPanel();
        customerUserPanel = new JPanel();
        customerUserTabbedPane = new JTabbedPane();
        panel36 = new JPanel();
        panel34 = new JPanel();
        label21 = new JLabel();
        panel9 = new JPanel();
        customerUserTitle = new JEnhancedTextField();
        customerUserDeactivation = new JCheckBox();
        label18 = new JLabel();
        customerUserSalutation = new JComboBox<>();
        label22 = new JLabel();
        panel23 = new JPanel();
        customerUserFirstName = new JEnhancedTextField();
        label23 = new JLabel();
        customerUserLastName = new JEnhancedTextField();
        label45 = new JLabel();
        panel24 = new JPanel();
        customerUserWorkingArea = new JTextField();
        customerUserWorkingAreaEditButton = new JButton();
        panel35 = new JPanel();
        label24 = new JLabel();
        customerUserPhone = new JEnhancedTextField();
        label25 = new JLabel();
        customerUserMobile = new JEnhancedTextField();
        label26 = new JLabel();
        customerUserFax = new JEnhancedTextField();
        label27 = new JLabel();
        customerUserEmailAddress = new JEnhancedTextField();
        label32 = new JLabel();
        customerUserNewsletter = new JCheckBox();
        panel7 = new JPanel();
        label47 = new JLabel();
        customerUserName3 = new JEnhancedTextField();
        label28 = new JLabel();
        customerUserStreet = new JEnhancedTextField();
        label19 = new JLabel();
        customerUserCountryCode = new JEnhancedTextField();
        label30 = new JLabel();
        panel6 = new JPanel();
        customerUserZipCode = new JEnhancedTextField();
        customerUserCity = new JEnhancedTextField();
        label50 = new JLabel();
        customerUserWebsite = new JEnhancedTextField();
        label29 = new JLabel();
        scrollPane3 = new JScrollPane();
        customerUserComment = new JTextArea();
        toolBar2 = new JToolBar();
        customerUserNewEntry = new JButton();
        customerUserCancelEdit = new JButton();
        customerUserApplyEdit = new JButton();
        customerUserMove = new JButton();
        scrollPane2 = new JScrollPane();
        customerUserTable = new JTable();

        //======== this ========
        setBorder(new EmptyBorder(5, 5, 5, 5));
        // A 5-pixel empty border and 5-pixel layout gaps keep the toolbar and the two-column body
        // apart from each other and from the panel edge.
        setLayout(new BorderLayout(5, 5));

        //======== toolBar1 ========
        {
            // A non-floatable toolbar cannot be dragged out of the panel, so it always stays in
            // the NORTH region.
            toolBar1.setFloatable(false);

            //---- label1 ----
            label1.setText("KDNR:  ");
            // OR-ing in Font.BOLD keeps the existing style bits: a plain font (0) becomes bold
            // (1), and an italic one (2) becomes bold italic (3).
            label1.setFont(label1.getFont().deriveFont(label1.getFont().getStyle() | Font.BOLD));
            toolBar1.add(label1);

            //---- customerNumber ----
            customerNumber.setColumns(10);
            customerNumber.setAutoApplyValue(false);
            customerNumber.setCanClearValue(false);
            // A toolbar stretches components up to their maximum size, so capping the width at 90
            // keeps the search field from taking the whole bar, while Integer.MAX_VALUE leaves the
            // height free.
            customerNumber.setMaximumSize(new Dimension(90, 2147483647));
            toolBar1.add(customerNumber);

            //---- saveButton ----
            saveButton.setText("Speichern");
            // getResource returns null when the icon path is not on the classpath, and ImageIcon's
            // URL constructor does not accept null, so a missing icon file stops the panel from
            // being built.
            saveButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/document-save.png")));
            toolBar1.add(saveButton);

            //---- closeButton ----
            closeButton.setText("Schlie\u00dfen");
            closeButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/document-close.png")));
            toolBar1.add(closeButton);
            
            //---- openCustomerFolderButton ----
            openCustomerFolderButton.setText("Kundendaten");
            openCustomerFolderButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/places/folder-orange.png")));
            // The tooltip text is set next to the icon; the button still has no listener at this
            // point.
            openCustomerFolderButton.setToolTipText("\u00d6ffnet den Ordner zum aktiven Kunden");
            toolBar1.add(openCustomerFolderButton);
        }
        // NORTH gives the toolbar its preferred height, and the body added later in CENTER takes
        // all remaining space.
        add(toolBar1, BorderLayout.NORTH);

        //======== panel1 ========
        {
            // Two FILL columns share the width equally, so the customer tabs on the left and the
            // contact-person area on the right each get half, separated by a 10-pixel gap.
            panel1.setLayout(new TableLayout(new double[][]{
                {TableLayout.FILL, TableLayout.FILL},
                {TableLayout.FILL}}));
            ((TableLayout)panel1.getLayout()).setHGap(10);
            ((TableLayout)panel1.getLayout()).setVGap(10);

            //======== tabbedPane ========
            {

                //======== basedataPanel ========
                {
                    // One FILL column and three PREFERRED rows, so the base-data groups stack at
                    // their natural heights and any extra height remains empty below them.
                    basedataPanel.setLayout(new TableLayout(new double[][]{
                        {TableLayout.FILL},
                        {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));

                    //======== panel29 ========
                    {
                        // Nested borders give 10 pixels of outer margin, a 1-pixel gray line and
                        // 10 pixels of inner padding, so the content begins 21 pixels from the
                        // group's edge.
                        panel29.setBorder(new CompoundBorder(
                            new EmptyBorder(10, 10, 10, 10),
                            new CompoundBorder(
                                LineBorder.createGrayLineBorder(),
                                new EmptyBorder(10, 10, 10, 10))));
                        // A fixed 100-pixel label column followed by a FILL input column; every
                        // bordered group in this form repeats this pattern so that labels line up
                        // across groups.
                        panel29.setLayout(new TableLayout(new double[][]{
                            {100, TableLayout.FILL},
                            {TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                        ((TableLayout)panel29.getLayout()).setHGap(10);
                        ((TableLayout)panel29.getLayout()).setVGap(10);

                        //---- label3 ----
                        label3.setText("Kundenart");
                        // The constraint arguments are first column, first row, last column, last
                        // row, horizontal alignment and vertical alignment; equal first and last
                        // values place the component in a single cell, and FULL stretches it over
                        // the cell.
                        panel29.add(label3, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel29.add(customerType, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- label10 ----
                        label10.setText("Kennung");
                        panel29.add(label10, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- characteristic ----
                        characteristic.setModel(new DefaultComboBoxModel<>(new String[] {
                            "Ohne Kennung",
                            "Gesperrt"
                        }));
                        // The model set above replaces the default empty model, so this box has
                        // its two entries from the start, unlike the typed combo boxes, which
                        // start empty.
                        panel29.add(characteristic, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                    }
                    basedataPanel.add(panel29, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    //======== panel30 ========
                    {
                        panel30.setBorder(new CompoundBorder(
                            new EmptyBorder(10, 10, 10, 10),
                            new CompoundBorder(
                                LineBorder.createGrayLineBorder(),
                                new EmptyBorder(10, 10, 10, 10))));
                        // Thirteen rows, in order: salutation, three name lines, street, country,
                        // postal code and city, letter salutation, letter name, company type,
                        // branches, IT location and IT branches.
                        panel30.setLayout(new TableLayout(new double[][]{
                            {100, TableLayout.FILL},
                            {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                        ((TableLayout)panel30.getLayout()).setHGap(10);
                        ((TableLayout)panel30.getLayout()).setVGap(10);

                        //---- label20 ----
                        label20.setText("Anrede");
                        panel30.add(label20, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel30.add(salutation, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- label2 ----
                        label2.setText("Name");
                        panel30.add(label2, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel30.add(name1, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel30.add(name2, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        // The third name line takes row 3, so the street label and field that
                        // follow start at row 4.
                        panel30.add(name3, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- label4 ----
                        label4.setText("Stra\u00dfe");
                        panel30.add(label4, new TableLayoutConstraints(0, 4, 0, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel30.add(street, new TableLayoutConstraints(1, 4, 1, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- label14 ----
                        label14.setText("Land");
                        panel30.add(label14, new TableLayoutConstraints(0, 5, 0, 5, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- countryCode ----
                        countryCode.setColumns(5);
                        // The default of DE is set here, so a caller that clears all fields for a
                        // new record has to set or reset it itself.
                        countryCode.setText("DE");
                        countryCode.setToolTipText("Zweistelliges L\u00e4nderk\u00fcrzel nach ISO-3166");
                        // LEFT alignment keeps the field at its five-column preferred width
                        // instead of stretching it across the cell.
                        panel30.add(countryCode, new TableLayoutConstraints(1, 5, 1, 5, TableLayoutConstraints.LEFT, TableLayoutConstraints.FULL));

                        //---- label15 ----
                        label15.setText("PLZ / Ort");
                        panel30.add(label15, new TableLayoutConstraints(0, 6, 0, 6, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //======== panel3 ========
                        {
                            // A PREFERRED column followed by a FILL column, so the postal code
                            // keeps its width and the city takes the rest of the row.
                            panel3.setLayout(new TableLayout(new double[][]{
                                {TableLayout.PREFERRED, TableLayout.FILL},
                                {TableLayout.FILL}}));
                            ((TableLayout)panel3.getLayout()).setHGap(5);

                            //---- zipCode ----
                            zipCode.setColumns(5);
                            // CENTER vertical alignment keeps both fields at their preferred
                            // height inside the single FILL row.
                            panel3.add(zipCode, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));
                            panel3.add(city, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));
                        }
                        panel30.add(panel3, new TableLayoutConstraints(1, 6, 1, 6, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- label17 ----
                        label17.setText("Briefanrede");
                        panel30.add(label17, new TableLayoutConstraints(0, 7, 0, 7, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel30.add(salutationLetter, new TableLayoutConstraints(1, 7, 1, 7, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- label48 ----
                        label48.setText("Briefname");
                        panel30.add(label48, new TableLayoutConstraints(0, 8, 0, 8, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel30.add(salutationLetterName, new TableLayoutConstraints(1, 8, 1, 8, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- label13 ----
                        label13.setText("Betriebsart");
                        panel30.add(label13, new TableLayoutConstraints(0, 9, 0, 9, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));

                        //======== panel5 ========
                        {
                            // Columns of 120, 85 and FILL pixels hold the company-type box, its
                            // right-aligned label and the headquarter search field.
                            panel5.setLayout(new TableLayout(new double[][]{
                                {120, 85, TableLayout.FILL},
                                {TableLayout.PREFERRED}}));
                            ((TableLayout)panel5.getLayout()).setHGap(5);

                            //---- companyTypeComboBox ----
                            companyTypeComboBox.setModel(new DefaultComboBoxModel<>(new String[] {
                                "Hauptbetrieb",
                                "Filiale"
                            }));
                            // The model starts with its first entry selected; this clears it to no
                            // selection. Because the listener is added only on the next line, no
                            // handler runs here, and the headquarter field and its label keep
                            // their default visible state until the first item event.
                            companyTypeComboBox.setSelectedIndex(-1);
                            // The lambda passes each item event to the private handler, which
                            // updates the visibility of the label and the search field.
                            companyTypeComboBox.addItemListener(e -> companyTypeComboBoxItemStateChanged(e));
                            panel5.add(companyTypeComboBox, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));

                            //---- companyTypeLabel ----
                            companyTypeLabel.setText("Hauptbetrieb");
                            // RIGHT alignment pushes the label against the search field in the
                            // next column.
                            panel5.add(companyTypeLabel, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.RIGHT, TableLayoutConstraints.CENTER));
                            panel5.add(headquarterCompany, new TableLayoutConstraints(2, 0, 2, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));
                        }
                        // Vertically centered, so this sub-row has the same alignment as the
                        // branch combo box below it.
                        panel30.add(panel5, new TableLayoutConstraints(1, 9, 1, 9, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));

                        //---- label60 ----
                        label60.setText("Filialen");
                        panel30.add(label60, new TableLayoutConstraints(0, 10, 0, 10, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));
                        panel30.add(branchCompanies, new TableLayoutConstraints(1, 10, 1, 10, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));

                        //---- label51 ----
                        label51.setText("EDV");
                        panel30.add(label51, new TableLayoutConstraints(0, 11, 0, 11, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //======== panel37 ========
                        {
                            // The same column widths as panel5, so the checkbox, label and search
                            // field line up with the company-type row above.
                            panel37.setLayout(new TableLayout(new double[][]{
                                {120, 85, TableLayout.FILL},
                                {TableLayout.PREFERRED}}));
                            ((TableLayout)panel37.getLayout()).setHGap(5);

                            //---- itLocationCheckBox ----
                            itLocationCheckBox.setText("Au\u00dfer Haus");
                            // A change listener rather than an item listener, so the handler also
                            // runs on mouse rollover; the first hover therefore applies the
                            // checkbox's unchecked state and hides the IT-location fields.
                            itLocationCheckBox.addChangeListener(e -> itLocationCheckBoxStateChanged(e));
                            panel37.add(itLocationCheckBox, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                            //---- itLocationLabel ----
                            itLocationLabel.setText("Hauptbetrieb");
                            // The label repeats the text used in the company-type row above.
                            panel37.add(itLocationLabel, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.RIGHT, TableLayoutConstraints.FULL));
                            panel37.add(itLocationCompany, new TableLayoutConstraints(2, 0, 2, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        }
                        panel30.add(panel37, new TableLayoutConstraints(1, 11, 1, 11, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- label52 ----
                        label52.setText("EDV-Filialen");
                        panel30.add(label52, new TableLayoutConstraints(0, 12, 0, 12, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));
                        // Last of the thirteen rows of the address grid.
                        panel30.add(itLocationCompanies, new TableLayoutConstraints(1, 12, 1, 12, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));
                    }
                    // Placed in the middle row of the base-data tab, between the customer-type
                    // group and the information group.
                    basedataPanel.add(panel30, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    //======== panel21 ========
                    {
                        panel21.setBorder(new CompoundBorder(
                            new EmptyBorder(10, 10, 10, 10),
                            new CompoundBorder(
                                LineBorder.createGrayLineBorder(),
                                new EmptyBorder(10, 10, 10, 10))));
                        panel21.setLayout(new TableLayout(new double[][]{
                            {100, TableLayout.FILL},
                            {TableLayout.PREFERRED}}));
                        ((TableLayout)panel21.getLayout()).setHGap(10);
                        ((TableLayout)panel21.getLayout()).setVGap(10);

                        //---- label16 ----
                        label16.setText("Informationen");
                        // TOP alignment keeps the label level with the first line of the four-row
                        // text area next to it instead of centering it.
                        panel21.add(label16, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.TOP));

                        //======== scrollPane4 ========
                        {

                            //---- text ----
                            text.setRows(4);
                            // Wrapping at word boundaries means long entries scroll only
                            // vertically inside the scroll pane.
                            text.setLineWrap(true);
                            text.setWrapStyleWord(true);
                            scrollPane4.setViewportView(text);
                        }
                        panel21.add(scrollPane4, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                    }
                    basedataPanel.add(panel21, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                }
                // First tab added, so it has index 0 and is shown when the panel opens.
                tabbedPane.addTab("Grunddaten", basedataPanel);

                //======== contactPanel ========
                {
                    // Four PREFERRED rows stack the work, private, Internet and further-data
                    // groups at their natural heights.
                    contactPanel.setLayout(new TableLayout(new double[][]{
                        {TableLayout.FILL},
                        {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));

                    //======== panel27 ========
                    {
                        // Same margins as the gray-line groups, but the middle border is a titled
                        // border, so the group caption appears in the frame.
                        panel27.setBorder(new CompoundBorder(
                            new EmptyBorder(10, 10, 10, 10),
                            new CompoundBorder(
                                new TitledBorder("Gesch\u00e4ftlich"),
                                new EmptyBorder(10, 10, 10, 10))));
                        panel27.setLayout(new TableLayout(new double[][]{
                            {100, TableLayout.FILL},
                            {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                        ((TableLayout)panel27.getLayout()).setHGap(10);
                        ((TableLayout)panel27.getLayout()).setVGap(10);

                        //---- label64 ----
                        label64.setText("Festnetz");
                        panel27.add(label64, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel27.add(phoneFixedWork, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- label65 ----
                        label65.setText("Mobil");
                        panel27.add(label65, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel27.add(phoneMobileWork, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- label66 ----
                        label66.setText("Fax");
                        panel27.add(label66, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel27.add(phoneFaxWork, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                    }
                    contactPanel.add(panel27, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    //======== panel28 ========
                    {
                        panel28.setBorder(new CompoundBorder(
                            new EmptyBorder(10, 10, 10, 10),
                            new CompoundBorder(
                                new TitledBorder("Privat"),
                                new EmptyBorder(10, 10, 10, 10))));
                        panel28.setLayout(new TableLayout(new double[][]{
                            {100, TableLayout.FILL},
                            {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                        ((TableLayout)panel28.getLayout()).setHGap(10);
                        ((TableLayout)panel28.getLayout()).setVGap(10);

                        //---- label68 ----
                        label68.setText("Festnetz");
                        panel28.add(label68, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel28.add(phoneFixedPrivate, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- label69 ----
                        label69.setText("Mobil");
                        panel28.add(label69, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel28.add(phoneMobilePrivate, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- label70 ----
                        label70.setText("Fax");
                        panel28.add(label70, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel28.add(phoneFaxPrivate, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                    }
                    // This group alone uses TOP vertical alignment; because its row is PREFERRED,
                    // the group fills the row's height either way.
                    contactPanel.add(panel28, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.TOP));

                    //======== panel31 ========
                    {
                        panel31.setBorder(new CompoundBorder(
                            new EmptyBorder(10, 10, 10, 10),
                            new CompoundBorder(
                                new TitledBorder("Internet"),
                                new EmptyBorder(10, 10, 10, 10))));
                        panel31.setLayout(new TableLayout(new double[][]{
                            {100, TableLayout.FILL},
                            {TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                        ((TableLayout)panel31.getLayout()).setHGap(10);
                        ((TableLayout)panel31.getLayout()).setVGap(10);

                        //---- label72 ----
                        label72.setText("E-Mail");
                        panel31.add(label72, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel31.add(email, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- label73 ----
                        label73.setText("Webseite");
                        panel31.add(label73, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel31.add(website, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                    }
                    contactPanel.add(panel31, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    //======== panel33 ========
                    {
                        // The further-data group on the contact tab holds only the manufacturer
                        // table row and its edit button.
                        panel33.setBorder(new CompoundBorder(
                            new EmptyBorder(10, 10, 10, 10),
                            new CompoundBorder(
                                new TitledBorder("Weiteres"),
                                new EmptyBorder(10, 10, 10, 10))));
                        panel33.setLayout(new TableLayout(new double[][]{
                            {100, TableLayout.FILL},
                            {TableLayout.PREFERRED}}));
                        ((TableLayout)panel33.getLayout()).setHGap(10);
                        ((TableLayout)panel33.getLayout()).setVGap(10);

                        //---- label5 ----
                        label5.setText("Marken");
                        panel33.add(label5, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.TOP));

                        //======== panel10 ========
                        {
                            // BorderLayout with a 5-pixel horizontal gap places the table in the
                            // center and the button column at the line end.
                            panel10.setLayout(new BorderLayout(5, 0));

                            //======== scrollPane1 ========
                            {

                                //---- manufacturerTable ----
                                manufacturerTable.setPreferredScrollableViewportSize(new Dimension(450, 125));
                                // The viewport size of 450 by 125 pixels sets how large the table
                                // area asks to be, since a table's own preferred size depends on
                                // its row count.
                                scrollPane1.setViewportView(manufacturerTable);
                            }
                            panel10.add(scrollPane1, BorderLayout.CENTER);

                            //======== panel11 ========
                            {
                                // LEFT alignment with zero gaps keeps the button at its preferred
                                // size at the top of the stretched side column.
                                panel11.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

                                //---- editManufacturers ----
                                editManufacturers.setText("Anpassen");
                                editManufacturers.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/document-edit.png")));
                                panel11.add(editManufacturers);
                            }
                            // LINE_END follows the component orientation, so the button column
                            // sits on the right in left-to-right layouts.
                            panel10.add(panel11, BorderLayout.LINE_END);
                        }
                        panel33.add(panel10, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                    }
                    contactPanel.add(panel33, new TableLayoutConstraints(0, 3, 0, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                }
                // Second tab, at index 1.
                tabbedPane.addTab("Kontakt & Hersteller", contactPanel);

                //======== variousPanel ========
                {
                    // Two PREFERRED rows: the bank group above the further-mail-addresses group.
                    variousPanel.setLayout(new TableLayout(new double[][]{
                        {TableLayout.FILL},
                        {TableLayout.PREFERRED, TableLayout.PREFERRED}}));

                    //======== panel4 ========
                    {
                        panel4.setBorder(new CompoundBorder(
                            new EmptyBorder(10, 10, 10, 10),
                            new CompoundBorder(
                                new TitledBorder("Bank"),
                                new EmptyBorder(10, 10, 10, 10))));
                        // Three rows for IBAN, BIC and bank name; nothing here checks their
                        // format.
                        panel4.setLayout(new TableLayout(new double[][]{
                            {100, TableLayout.FILL},
                            {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                        ((TableLayout)panel4.getLayout()).setHGap(10);
                        ((TableLayout)panel4.getLayout()).setVGap(10);

                        //---- label8 ----
                        label8.setText("IBAN");
                        panel4.add(label8, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel4.add(iban, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- label9 ----
                        label9.setText("BIC");
                        panel4.add(label9, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel4.add(bic, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- label11 ----
                        label11.setText("Bank");
                        panel4.add(label11, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel4.add(bank, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                    }
                    variousPanel.add(panel4, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    //======== panel8 ========
                    {
                        panel8.setBorder(new CompoundBorder(
                            new EmptyBorder(10, 10, 10, 10),
                            new CompoundBorder(
                                new TitledBorder("Weitere Mailadressen"),
                                new EmptyBorder(10, 10, 10, 10))));
                        panel8.setLayout(new TableLayout(new double[][]{
                            {100, TableLayout.FILL},
                            {TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                        ((TableLayout)panel8.getLayout()).setHGap(10);
                        ((TableLayout)panel8.getLayout()).setVGap(10);

                        //---- label12 ----
                        label12.setText("Rechnungen");
                        panel8.add(label12, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- invoiceEmail ----
                        invoiceEmail.setToolTipText("Wenn gef\u00fcllt, gehen an diese Mailadresse die Rechnungen");
                        // The tooltip describes the field's purpose; no code in this panel reads
                        // or checks the value.
                        panel8.add(invoiceEmail, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- label31 ----
                        label31.setText("Newsletter");
                        panel8.add(label31, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- newsletterEmail ----
                        newsletterEmail.setToolTipText("Abweichende Adresse f\u00fcr den Newsletterversand");
                        panel8.add(newsletterEmail, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                    }
                    variousPanel.add(panel8, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                }
                // Third tab, at index 2.
                tabbedPane.addTab("Diverses", variousPanel);

                //======== prospectPanel ========
                {
                    // setName sets only the component name used for lookup; the text on the tab
                    // comes from the title passed to addTab further down.
                    prospectPanel.setName("Interessenten-Daten");
                    // A single FILL column and one PREFERRED row, with 5-pixel gaps instead of the
                    // 10 pixels used elsewhere.
                    prospectPanel.setLayout(new TableLayout(new double[][]{
                        {TableLayout.FILL},
                        {TableLayout.PREFERRED}}));
                    ((TableLayout)prospectPanel.getLayout()).setHGap(5);
                    ((TableLayout)prospectPanel.getLayout()).setVGap(5);

                    //======== panel40 ========
                    {
                        panel40.setBorder(new CompoundBorder(
                            new EmptyBorder(10, 10, 10, 10),
                            new CompoundBorder(
                                new TitledBorder("Interessentendaten"),
                                new EmptyBorder(10, 10, 10, 10))));
                        panel40.setLayout(new TableLayout(new double[][]{
                            {100, TableLayout.FILL},
                            {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                        ((TableLayout)panel40.getLayout()).setHGap(5);
                        ((TableLayout)panel40.getLayout()).setVGap(5);

                        //---- label56 ----
                        label56.setText("Status");
                        panel40.add(label56, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel40.add(prospectStatus, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- label57 ----
                        label57.setText("Aktuelles DMS");
                        panel40.add(label57, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        panel40.add(prospectCurrentDMS, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- label6 ----
                        label6.setText("Arbeitspl\u00e4tze");
                        panel40.add(label6, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- prospectCountWorkplaces ----
                        prospectCountWorkplaces.setModel(new SpinnerNumberModel(0, 0, 99, 1));
                        // The bounds 0 and 99 stop the spinner arrows at each end, and the step of
                        // 1 changes the value one workplace per click.
                        panel40.add(prospectCountWorkplaces, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        //---- label7 ----
                        label7.setText("Vertrieb");
                        panel40.add(label7, new TableLayoutConstraints(0, 3, 0, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        // The sales-user combo box starts without entries, like the status and
                        // current-system boxes above it.
                        panel40.add(prospectSalesUser, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                    }
                    prospectPanel.add(panel40, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                }
                // Fourth tab, at index 3; a caller can hide it by looking up prospectPanel's index
                // on the tab pane.
                tabbedPane.addTab("Interessent", prospectPanel);
            }
            // The tab pane fills the left column of panel1 completely.
            panel1.add(tabbedPane, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //======== panel2 ========
            {
                // The first row takes the editor's preferred height, and the FILL row gives all
                // remaining height to the contact-person table.
                panel2.setLayout(new TableLayout(new double[][]{
                    {TableLayout.FILL},
                    {TableLayout.PREFERRED, TableLayout.FILL}}));
                ((TableLayout)panel2.getLayout()).setHGap(5);
                ((TableLayout)panel2.getLayout()).setVGap(5);

                //======== customerUserPanel ========
                {
                    // Two PREFERRED rows: the editor tabs above their toolbar.
                    customerUserPanel.setLayout(new TableLayout(new double[][]{
                        {TableLayout.FILL},
                        {TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                    ((TableLayout)customerUserPanel.getLayout()).setHGap(5);
                    ((TableLayout)customerUserPanel.getLayout()).setVGap(5);

                    //======== customerUserTabbedPane ========
                    {

                        //======== panel36 ========
                        {
                            // Two rows stack the base-data group over the contact group inside the
                            // address tab.
                            panel36.setLayout(new TableLayout(new double[][]{
                                {TableLayout.FILL},
                                {TableLayout.PREFERRED, TableLayout.PREFERRED}}));

                            //======== panel34 ========
                            {
                                panel34.setBorder(new CompoundBorder(
                                    new EmptyBorder(10, 10, 10, 10),
                                    new CompoundBorder(
                                        new TitledBorder("Grunddaten"),
                                        new EmptyBorder(10, 10, 10, 10))));
                                // Four rows: title with the deactivation checkbox, salutation,
                                // first and last name, and positions.
                                panel34.setLayout(new TableLayout(new double[][]{
                                    {100, TableLayout.FILL},
                                    {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                                ((TableLayout)panel34.getLayout()).setHGap(10);
                                ((TableLayout)panel34.getLayout()).setVGap(10);

                                //---- label21 ----
                                label21.setText("Titel");
                                panel34.add(label21, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                                //======== panel9 ========
                                {
                                    // BorderLayout puts the narrow title field on the left and the
                                    // deactivation checkbox on the right, with any spare width
                                    // between them.
                                    panel9.setLayout(new BorderLayout());

                                    //---- customerUserTitle ----
                                    customerUserTitle.setColumns(4);
                                    // Four columns keep the title field short, as it holds only a
                                    // prefix before the name.
                                    panel9.add(customerUserTitle, BorderLayout.WEST);

                                    //---- customerUserDeactivation ----
                                    customerUserDeactivation.setText("Datensatz sperren");
                                    // Right-to-left orientation draws the check box to the right
                                    // of its text, so it lines up with the right edge of the
                                    // group.
                                    customerUserDeactivation.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                                    customerUserDeactivation.setToolTipText("Datensatz in gewissen Teilbereichen anschlie\u00dfend nicht mehr sichtbar. Z.b. weil Mitarbeiter ausgeschieden");
                                    panel9.add(customerUserDeactivation, BorderLayout.EAST);
                                }
                                panel34.add(panel9, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                                //---- label18 ----
                                label18.setText("Anrede");
                                panel34.add(label18, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                                panel34.add(customerUserSalutation, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                                //---- label22 ----
                                label22.setText("Vorname");
                                panel34.add(label22, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                                //======== panel23 ========
                                {
                                    // Columns FILL, 80 and FILL give the first and last name
                                    // fields equal widths, with an 80-pixel label between them.
                                    panel23.setLayout(new TableLayout(new double[][]{
                                        {TableLayout.FILL, 80, TableLayout.FILL},
                                        {TableLayout.PREFERRED}}));
                                    ((TableLayout)panel23.getLayout()).setHGap(5);
                                    ((TableLayout)panel23.getLayout()).setVGap(5);
                                    panel23.add(customerUserFirstName, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                                    //---- label23 ----
                                    label23.setText("Nachname");
                                    // RIGHT alignment places the last-name label against the
                                    // last-name field.
                                    panel23.add(label23, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.RIGHT, TableLayoutConstraints.FULL));
                                    panel23.add(customerUserLastName, new TableLayoutConstraints(2, 0, 2, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                                }
                                panel34.add(panel23, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                                //---- label45 ----
                                label45.setText("Position(en)");
                                panel34.add(label45, new TableLayoutConstraints(0, 3, 0, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                                //======== panel24 ========
                                {
                                    // The read-only text field stretches and the choose button
                                    // keeps its preferred width.
                                    panel24.setLayout(new TableLayout(new double[][]{
                                        {TableLayout.FILL, TableLayout.PREFERRED},
                                        {TableLayout.FILL}}));
                                    ((TableLayout)panel24.getLayout()).setHGap(5);

                                    //---- customerUserWorkingArea ----
                                    customerUserWorkingArea.setEditable(false);
                                    // The field cannot be typed into; its text is expected to be
                                    // filled in by code after the button beside it is used.
                                    panel24.add(customerUserWorkingArea, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));

                                    //---- customerUserWorkingAreaEditButton ----
                                    customerUserWorkingAreaEditButton.setText("Ausw\u00e4hlen");
                                    panel24.add(customerUserWorkingAreaEditButton, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));
                                }
                                panel34.add(panel24, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                            }
                            panel36.add(panel34, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                            //======== panel35 ========
                            {
                                // Five rows: landline, mobile, fax, e-mail and the newsletter
                                // checkbox.
                                panel35.setBorder(new CompoundBorder(
                                    new EmptyBorder(10, 10, 10, 10),
                                    new CompoundBorder(
                                        new TitledBorder("Kontakt"),
                                        new EmptyBorder(10, 10, 10, 10))));
                                panel35.setLayout(new TableLayout(new double[][]{
                                    {100, TableLayout.FILL},
                                    {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                                ((TableLayout)panel35.getLayout()).setHGap(10);
                                ((TableLayout)panel35.getLayout()).setVGap(10);

                                //---- label24 ----
                                label24.setText("Festnetz");
                                panel35.add(label24, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                                panel35.add(customerUserPhone, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                                //---- label25 ----
                                label25.setText("Mobil");
                                panel35.add(label25, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                                panel35.add(customerUserMobile, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                                //---- label26 ----
                                label26.setText("Fax");
                                panel35.add(label26, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                                panel35.add(customerUserFax, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                                //---- label27 ----
                                label27.setText("E-Mail");
                                panel35.add(label27, new TableLayoutConstraints(0, 3, 0, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                                panel35.add(customerUserEmailAddress, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                                //---- label32 ----
                                label32.setText("Newsletter");
                                panel35.add(label32, new TableLayoutConstraints(0, 4, 0, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                                //---- customerUserNewsletter ----
                                customerUserNewsletter.setText("Zustellen");
                                // The checkbox sits in the value column of the newsletter row,
                                // which is labelled in the label column.
                                panel35.add(customerUserNewsletter, new TableLayoutConstraints(1, 4, 1, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                            }
                            panel36.add(panel35, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        }
                        // Address tab at index 0 of the contact-person tab pane.
                        customerUserTabbedPane.addTab("Adresse", panel36);

                        //======== panel7 ========
                        {
                            // Unlike the address tab, this tab page is itself the bordered group,
                            // with no extra wrapping panel.
                            panel7.setBorder(new CompoundBorder(
                                new EmptyBorder(10, 10, 10, 10),
                                new CompoundBorder(
                                    new TitledBorder("Weitere Daten"),
                                    new EmptyBorder(10, 10, 10, 10))));
                            // Six rows: company, street, country, postal code and city, website
                            // and information.
                            panel7.setLayout(new TableLayout(new double[][]{
                                {100, TableLayout.FILL},
                                {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                            ((TableLayout)panel7.getLayout()).setHGap(10);
                            ((TableLayout)panel7.getLayout()).setVGap(10);

                            //---- label47 ----
                            label47.setText("Firma");
                            panel7.add(label47, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                            panel7.add(customerUserName3, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                            //---- label28 ----
                            label28.setText("Stra\u00dfe");
                            panel7.add(label28, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                            panel7.add(customerUserStreet, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                            //---- label19 ----
                            label19.setText("Land");
                            panel7.add(label19, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                            //---- customerUserCountryCode ----
                            customerUserCountryCode.setColumns(5);
                            customerUserCountryCode.setText("DE");
                            customerUserCountryCode.setToolTipText("Zweistelliges L\u00e4nderk\u00fcrzel nach ISO-3166");
                            // LEFT alignment and five columns mirror the customer country field,
                            // and the same default of DE applies to contact persons.
                            panel7.add(customerUserCountryCode, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.LEFT, TableLayoutConstraints.FULL));

                            //---- label30 ----
                            label30.setText("PLZ / Ort");
                            panel7.add(label30, new TableLayoutConstraints(0, 3, 0, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                            //======== panel6 ========
                            {
                                // Same PREFERRED and FILL split as the customer postal code and
                                // city row.
                                panel6.setLayout(new TableLayout(new double[][]{
                                    {TableLayout.PREFERRED, TableLayout.FILL},
                                    {TableLayout.FILL}}));
                                ((TableLayout)panel6.getLayout()).setHGap(5);

                                //---- customerUserZipCode ----
                                customerUserZipCode.setColumns(5);
                                panel6.add(customerUserZipCode, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));
                                panel6.add(customerUserCity, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));
                            }
                            panel7.add(panel6, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                            //---- label50 ----
                            label50.setText("Webseite");
                            panel7.add(label50, new TableLayoutConstraints(0, 4, 0, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                            panel7.add(customerUserWebsite, new TableLayoutConstraints(1, 4, 1, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                            //---- label29 ----
                            label29.setText("Informationen");
                            // Aligned to the top so the label stays level with the first line of
                            // the comment area.
                            panel7.add(label29, new TableLayoutConstraints(0, 5, 0, 5, TableLayoutConstraints.FULL, TableLayoutConstraints.TOP));

                            //======== scrollPane3 ========
                            {

                                //---- customerUserComment ----
                                customerUserComment.setWrapStyleWord(true);
                                customerUserComment.setLineWrap(true);
                                // Four rows set the preferred height of the comment area inside
                                // its scroll pane.
                                customerUserComment.setRows(4);
                                scrollPane3.setViewportView(customerUserComment);
                            }
                            panel7.add(scrollPane3, new TableLayoutConstraints(1, 5, 1, 5, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                        }
                        // Further-data tab at index 1 of the contact-person tab pane.
                        customerUserTabbedPane.addTab("Sonstiges", panel7);
                    }
                    customerUserPanel.add(customerUserTabbedPane, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    //======== toolBar2 ========
                    {
                        // Fixed in place like the main toolbar, so the editor's buttons always
                        // stay below its tabs.
                        toolBar2.setFloatable(false);

                        //---- customerUserNewEntry ----
                        customerUserNewEntry.setText("Neu");
                        customerUserNewEntry.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/document-new.png")));
                        toolBar2.add(customerUserNewEntry);
                        // The separator sets the new-entry button apart from the cancel, save and
                        // move buttons.
                        toolBar2.addSeparator();

                        //---- customerUserCancelEdit ----
                        customerUserCancelEdit.setText("Abbrechen");
                        customerUserCancelEdit.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/document-close.png")));
                        toolBar2.add(customerUserCancelEdit);

                        //---- customerUserApplyEdit ----
                        customerUserApplyEdit.setText("Speichern");
                        customerUserApplyEdit.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/document-save.png")));
                        toolBar2.add(customerUserApplyEdit);

                        //---- customerUserMove ----
                        customerUserMove.setText("Verschieben");
                        customerUserMove.setToolTipText("Konto zu einem anderen Kunden verschieben");
                        customerUserMove.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/edit-redo.png")));
                        // Created invisible; the toolbar keeps no space for it until it is made
                        // visible.
                        customerUserMove.setVisible(false);
                        toolBar2.add(customerUserMove);
                    }
                    // The toolbar takes the second row of the editor, directly under the two
                    // contact-person tabs.
                    customerUserPanel.add(toolBar2, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                }
                panel2.add(customerUserPanel, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                //======== scrollPane2 ========
                {
                    // The preferred height of 100 pixels is the starting point, and the FILL row
                    // of panel2 gives the table any extra height.
                    scrollPane2.setPreferredSize(new Dimension(456, 100));

                    //---- customerUserTable ----
                    customerUserTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                    // Single selection keeps the table and the one editor above it in step, since
                    // the editor shows one contact person at a time.
                    scrollPane2.setViewportView(customerUserTable);
                }
                panel2.add(scrollPane2, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
            }
            // The right column of panel1, the same width as the customer tabs on the left.
            panel1.add(panel2, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
        }
        // CENTER takes all space left under the toolbar.
        add(panel1, BorderLayout.CENTER);
    }

    /**
     * The fields below are assigned only in initComponents, so they stay null until the
     * constructor has called it; code in a subclass constructor or field initializer that runs
     * earlier must not use them.
     */
    private JToolBar toolBar1;
    private JLabel label1;
    private SearchTextField<Customer> customerNumber;
    private JButton saveButton;
    private JButton closeButton;
    private JButton openCustomerFolderButton;
    private JPanel panel1;
    private JTabbedPane tabbedPane;
    private JPanel basedataPanel;
    private JPanel panel29;
    private JLabel label3;
    private JComboBox<CustomerType> customerType;
    private JLabel label10;
    private JComboBox<String> characteristic;
    private JPanel panel30;
    private JLabel label20;
    private JComboBox<Salutation> salutation;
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
    private JLabel label17;
    private JComboBox<SalutationLetter> salutationLetter;
    private JLabel label48;
    private JEnhancedTextField salutationLetterName;
    private JLabel label13;
    private JPanel panel5;
    private JComboBox<String> companyTypeComboBox;
    private JLabel companyTypeLabel;
    private SearchTextField<Customer> headquarterCompany;
    private JLabel label60;
    private JComboBox<CustomerComboboxItem> branchCompanies;
    private JLabel label51;
    private JPanel panel37;
    private JCheckBox itLocationCheckBox;
    private JLabel itLocationLabel;
    private SearchTextField<Customer> itLocationCompany;
    private JLabel label52;
    private JComboBox<CustomerComboboxItem> itLocationCompanies;
    private JPanel panel21;
    private JLabel label16;
    private JScrollPane scrollPane4;
    private JTextArea text;
    private JPanel contactPanel;
    private JPanel panel27;
    private JLabel label64;
    private JEnhancedTextField phoneFixedWork;
    private JLabel label65;
    private JEnhancedTextField phoneMobileWork;
    private JLabel label66;
    private JEnhancedTextField phoneFaxWork;
    private JPanel panel28;
    private JLabel label68;
    private JEnhancedTextField phoneFixedPrivate;
    private JLabel label69;
    private JEnhancedTextField phoneMobilePrivate;
    private JLabel label70;
    private JEnhancedTextField phoneFaxPrivate;
    private JPanel panel31;
    private JLabel label72;
    private JEnhancedTextField email;
    private JLabel label73;
    private JEnhancedTextField website;
    private JPanel panel33;
    private JLabel label5;
    private JPanel panel10;
    private JScrollPane scrollPane1;
    private JTable manufacturerTable;
    private JPanel panel11;
    private JButton editManufacturers;
    private JPanel variousPanel;
    private JPanel panel4;
    private JLabel label8;
    private JTextField iban;
    private JLabel label9;
    private JTextField bic;
    private JLabel label11;
    private JTextField bank;
    private JPanel panel8;
    private JLabel label12;
    private JEnhancedTextField invoiceEmail;
    private JLabel label31;
    private JEnhancedTextField newsletterEmail;
    private JPanel prospectPanel;
    private JPanel panel40;
    private JLabel label56;
    /**
     * The four prospect widgets are protected rather than private, so subclasses and classes in
     * the same package can reach them without the getters.
     */
    protected JComboBox<ProspectStatus> prospectStatus;
    private JLabel label57;
    protected JComboBox<ForeignDMS> prospectCurrentDMS;
    private JLabel label6;
    protected JSpinner prospectCountWorkplaces;
    private JLabel label7;
    protected JComboBox<AbstractIdNameEntity> prospectSalesUser;
    private JPanel panel2;
    private JPanel customerUserPanel;
    private JTabbedPane customerUserTabbedPane;
    private JPanel panel36;
    private JPanel panel34;
    private JLabel label21;
    private JPanel panel9;
    private JEnhancedTextField customerUserTitle;
    private JCheckBox customerUserDeactivation;
    private JLabel label18;
    private JComboBox<Salutation> customerUserSalutation;
    private JLabel label22;
    private JPanel panel23;
    private JEnhancedTextField customerUserFirstName;
    private JLabel label23;
    private JEnhancedTextField customerUserLastName;
    private JLabel label45;
    private JPanel panel24;
    private JTextField customerUserWorkingArea;
    private JButton customerUserWorkingAreaEditButton;
    private JPanel panel35;
    private JLabel label24;
    private JEnhancedTextField customerUserPhone;
    private JLabel label25;
    private JEnhancedTextField customerUserMobile;
    private JLabel label26;
    private JEnhancedTextField customerUserFax;
    private JLabel label27;
    private JEnhancedTextField customerUserEmailAddress;
    private JLabel label32;
    private JCheckBox customerUserNewsletter;
    private JPanel panel7;
    private JLabel label47;
    private JEnhancedTextField customerUserName3;
    private JLabel label28;
    private JEnhancedTextField customerUserStreet;
    private JLabel label19;
    private JEnhancedTextField customerUserCountryCode;
    private JLabel label30;
    private JPanel panel6;
    private JEnhancedTextField customerUserZipCode;
    private JEnhancedTextField customerUserCity;
    private JLabel label50;
    private JEnhancedTextField customerUserWebsite;
    private JLabel label29;
    private JScrollPane scrollPane3;
    private JTextArea customerUserComment;
    private JToolBar toolBar2;
    private JButton customerUserNewEntry;
    private JButton customerUserCancelEdit;
    private JButton customerUserApplyEdit;
    private JButton customerUserMove;
    private JScrollPane scrollPane2;
    /**
     * The contact-person table is the last component created and the one that gets the FILL row in
     * the right column.
     */
    private JTable customerUserTable;
}
