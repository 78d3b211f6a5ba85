/*
 * Builds a Swing form for recording a general activity, and holds no behaviour of its own. A
 * toolbar runs across the top. Below it a two-column table places the input sections on the left
 * and a fixed-width, white information panel on the right, which lists customer-user and customer
 * details. The constructor runs initComponents once, which creates every component and nests it
 * into its parent. Callers then reach the buttons, input fields and display labels only through
 * the getters. They attach listeners and fill values after construction, because this class wires
 * no events and loads no data.
 */
package de.renvofen.helpdesk.client.activity.general.ui;

import com.github.lgooddatepicker.components.DatePicker;

import de.renvofen.commons.ui.JEnhancedTextField;
import de.renvofen.helpdesk.client.activity.phone.MixedResult;
import de.renvofen.helpdesk.client.ui.SearchTextField;
import de.renvofen.helpdesk.shared.entity.Customer;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Oberfläche zur Erfassung einer allgemeinen Tätigkeit
 */
public class GeneralActivityPanel extends javax.swing.JPanel
{

    /**
     * All work happens in initComponents. Every field behind a getter is assigned there, so no
     * getter returns null once the constructor has finished.
     */
    public GeneralActivityPanel()
    {
        initComponents();
    }

    /**
     * The panel attaches no action listener to this button, to cancelButton or to
     * openCustomerFolderButton, so a click does nothing until a caller registers one.
     */
    public JButton getSaveAndCloseButton()
    {
        return saveAndCloseButton;
    }

    public JButton getCancelButton()
    {
        return cancelButton;
    }

    /**
     * The button is created disabled. A caller has to enable it, otherwise it stays greyed out for
     * the panel's whole life.
     */
    public JButton getOpenCustomerFolderButton()
    {
        return openCustomerFolderButton;
    }

    /**
     * The bar starts hidden and in indeterminate mode, with its fixed text painted on it. A caller
     * makes it visible while work is running and hides it again afterwards.
     */
    public JProgressBar getStateProgressBar()
    {
        return stateProgressBar;
    }

    /**
     * The field is typed to Customer. What it searches and how it offers results is decided by
     * SearchTextField and by whoever feeds it; this panel only sets its width in columns.
     */
    public SearchTextField<Customer> getCustomerField()
    {
        return customerField;
    }

    /**
     * The field is typed to MixedResult, not to a customer-user type, so its results can be a mix
     * of kinds that a caller must tell apart.
     */
    public SearchTextField<MixedResult> getCustomerUserField()
    {
        return customerUserField;
    }

    /**
     * The combo box is declared with a raw type and created with an empty model. The caller
     * supplies the items and casts the selection.
     */
    public JComboBox getQueueComboBox()
    {
        return queueComboBox;
    }

    /**
     * The JTextArea sits inside a JScrollPane. Callers reading or writing text use the area
     * itself, not the scroll pane.
     */
    public JTextArea getTextArea()
    {
        return textArea;
    }

    /**
     * The panel has a white background and holds the caption/value rows on the right side. A
     * caller can toggle or repaint the whole block through this one reference.
     */
    public JPanel getKundeninfoPanel()
    {
        return kundeninfoPanel;
    }

    /**
     * The label renders an HTML link, but a JLabel does not react to link clicks by itself. Any
     * click handling must be a mouse listener added by the caller.
     */
    public JLabel getCustomerUserEditLabel()
    {
        return customerUserEditLabel;
    }

    public JLabel getCustomerUserSalutation()
    {
        return customerUserSalutation;
    }

    /**
     * The getter name keeps the field's spelling, so callers must use getCustomerUserFistName as
     * written.
     */
    public JLabel getCustomerUserFistName()
    {
        return customerUserFistName;
    }

    public JLabel getCustomerUserLastName()
    {
        return customerUserLastName;
    }

    public JLabel getCustomerUserEmailAddress()
    {
        return customerUserEmailAddress;
    }

    public JLabel getCustomerUserPhoneNumber()
    {
        return customerUserPhoneNumber;
    }

    public JLabel getCustomerUserMobileNumber()
    {
        return customerUserMobileNumber;
    }

    public JLabel getCustomerUserWorkingArea()
    {
        return customerUserWorkingArea;
    }

    public JLabel getCustomerUserComments()
    {
        return customerUserComments;
    }

    public JLabel getCustomerTitle()
    {
        return customerTitle;
    }

    /**
     * The warning label starts invisible and is drawn in bold red once a caller calls
     * setVisible(true).
     */
    public JLabel getCustomerNotActiveWarning()
    {
        return customerNotActiveWarning;
    }

    public JLabel getCustomerNumber()
    {
        return customerNumber;
    }

    public JLabel getCustomerName()
    {
        return customerName;
    }

    public JLabel getStreet()
    {
        return street;
    }

    public JLabel getZipCode()
    {
        return zipCode;
    }

    public JLabel getCity()
    {
        return city;
    }

    public JLabel getEmailAddress()
    {
        return emailAddress;
    }

    public JLabel getPhoneNumber()
    {
        return phoneNumber;
    }

    public JLabel getMarken()
    {
        return marken;
    }

    public JLabel getEdvLocation()
    {
        return edvLocation;
    }

    /**
     * The DatePicker is added with no initial date and no settings. Its default behaviour applies
     * until a caller configures it.
     */
    public DatePicker getDate()
    {
        return date;
    }

    /**
     * The field's input rules are set in initComponents through the pattern and settings given
     * there. Reading the typed value and converting it is up to the caller.
     */
    public JEnhancedTextField getDuration()
    {
        return duration;
    }

    /**
     * The text field is the subject entry. It sits in the second row of the section framed as
     * "Vorgang".
     */
    public JTextField getTitle()
    {
        return title;
    }

    /**
     * The method first creates every component, then assembles them top-down in nested blocks.
     * Each block configures a container's children and adds them before that container is added to
     * its own parent. Layout constraints refer to rows and columns declared in the parent's
     * TableLayout, so a new row or column must be added to the size array before any constraint
     * uses it.
     */
    private void initComponents()
    {
        // //GEN-BEGIN:initComponents
        panel5 = new JPanel();
        menuBar1 = new JToolBar();
        saveAndCloseButton = new JButton();
        cancelButton = new JButton();
        openCustomerFolderButton = new JButton();
        stateProgressBar = new JProgressBar();
        panel6 = new JPanel();
        panel10 = new JPanel();
        panel18 = new JPanel();
        panel16 = new JPanel();
        label7 = new JLabel();
        customerField = new SearchTextField<Customer>();
        label8 = new JLabel();
        customerUserField = new SearchTextField<MixedResult>();
        panel17 = new JPanel();
        label14 = new JLabel();
        queueComboBox = new JComboBox<>();
        label22 = new JLabel();
        title = new JTextField();
        label23 = new JLabel();
        scrollPane1 = new JScrollPane();
        textArea = new JTextArea();
        panel15 = new JPanel();
        label1 = new JLabel();
        date = new DatePicker();
        label2 = new JLabel();
        panel2 = new JPanel();
        duration = new JEnhancedTextField();
        label3 = new JLabel();
        panel1 = new JPanel();
        kundeninfoPanel = new JPanel();
        panel7 = new JPanel();
        label4 = new JLabel();
        customerUserEditLabel = new JLabel();
        label18 = new JLabel();
        customerUserSalutation = new JLabel();
        label17 = new JLabel();
        customerUserFistName = new JLabel();
        label19 = new JLabel();
        customerUserLastName = new JLabel();
        label20 = new JLabel();
        customerUserEmailAddress = new JLabel();
        label21 = new JLabel();
        customerUserPhoneNumber = new JLabel();
        label30 = new JLabel();
        customerUserMobileNumber = new JLabel();
        label26 = new JLabel();
        customerUserWorkingArea = new JLabel();
        label33 = new JLabel();
        customerUserComments = new JLabel();
        panel8 = new JPanel();
        customerTitle = new JLabel();
        label27 = new JLabel();
        customerNotActiveWarning = new JLabel();
        label25 = new JLabel();
        customerNumber = new JLabel();
        label9 = new JLabel();
        customerName = new JLabel();
        label11 = new JLabel();
        street = new JLabel();
        label12 = new JLabel();
        zipCode = new JLabel();
        label13 = new JLabel();
        city = new JLabel();
        label6 = new JLabel();
        emailAddress = new JLabel();
        label10 = new JLabel();
        phoneNumber = new JLabel();
        label5 = new JLabel();
        marken = new JLabel();
        label28 = new JLabel();
        edvLocation = new JLabel();

        // ======== this ========
        setLayout(new BorderLayout());

        // ======== panel5 ========
        {
            // Putting the toolbar in the CENTER of a BorderLayout stretches it across the full
            // width of the top area.
            panel5.setLayout(new BorderLayout());

            // ======== menuBar1 ========
            {
                // A non-floatable toolbar cannot be dragged off the panel into its own window.
                menuBar1.setFloatable(false);

                // ---- saveAndCloseButton ----
                saveAndCloseButton.setText("Speichern und Schließen");
                // getResource returns null when the icon is missing from the classpath. Passing
                // null to the ImageIcon URL constructor throws a NullPointerException, so a
                // missing icon makes construction of the whole panel fail.
                saveAndCloseButton.setIcon(new ImageIcon(
                        getClass().getResource("/icons/16x16/actions/document-save.png")));
                menuBar1.add(saveAndCloseButton);

                // ---- cancelButton ----
                cancelButton.setText("Abbrechen");
                cancelButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/dialog-cancel.png")));
                menuBar1.add(cancelButton);

                // ---- openCustomerFolderButton ----
                openCustomerFolderButton.setText("Kundendaten");
                openCustomerFolderButton.setIcon(new ImageIcon(
                        getClass().getResource("/icons/16x16/places/folder-orange.png")));
                openCustomerFolderButton.setEnabled(false);
                openCustomerFolderButton.setToolTipText("Öffnet den Ordner zum aktiven Kunden");
                menuBar1.add(openCustomerFolderButton);

                // ---- stateProgressBar ----
                stateProgressBar.setString("Laden der Daten...");
                // Indeterminate mode animates without a percentage, so the painted string is the
                // only progress text shown. The bar takes up no toolbar space while it is
                // invisible.
                stateProgressBar.setStringPainted(true);
                stateProgressBar.setIndeterminate(true);
                stateProgressBar.setVisible(false);
                menuBar1.add(stateProgressBar);
            }
            panel5.add(menuBar1, BorderLayout.CENTER);
        }
        // PAGE_START keeps the toolbar at its preferred height above the main content, whatever
        // the window size.
        add(panel5, BorderLayout.PAGE_START);

        // ======== panel6 ========
        {
            // Column 0 takes all leftover width and column 1 is fixed at 400 pixels for the
            // information panel. With a single FILL row, both columns use the full height.
            panel6.setLayout(new TableLayout(new double[][] {
                					{TableLayout.FILL, 400},
                					{TableLayout.FILL}}));
            ((TableLayout)panel6.getLayout()).setHGap(5);
            ((TableLayout)panel6.getLayout()).setVGap(5);

            // ======== panel10 ========
            {
                // Rows are assigned by constraint, not by the order of add calls. panel18 is added
                // first but sits in row 1, panel15 is added last but sits in row 0, and panel17
                // gets the FILL row 2. The resulting order from top to bottom is schedule,
                // customer, task.
                panel10.setLayout(new TableLayout(new double[][] {
                					{TableLayout.FILL},
                					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}}));

                // ======== panel18 ========
                {
                    panel18.setLayout(new TableLayout(new double[][] {
                    					{TableLayout.FILL},
                    					{TableLayout.PREFERRED}}));

                    // ======== panel16 ========
                    {
                        // The outer empty border leaves a 10-pixel margin outside the titled
                        // frame, and the inner empty border adds 10 pixels of padding inside it.
                        // The same nesting is used for panel15 and panel17.
                        panel16.setBorder(new CompoundBorder(
                            new EmptyBorder(10, 10, 10, 10),
                            new CompoundBorder(
                                new TitledBorder("Kunde"),
                                new EmptyBorder(10, 10, 10, 10))));
                        // The first column is a fixed 100 pixels for captions, and the second
                        // takes the rest. With the 10-pixel gaps, captions line up across sections
                        // that use the same column sizes.
                        panel16.setLayout(new TableLayout(new double[][] {
                        					{100, TableLayout.FILL},
                        					{TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                        ((TableLayout)panel16.getLayout()).setHGap(10);
                        ((TableLayout)panel16.getLayout()).setVGap(10);

                        // ---- label7 ----
                        label7.setText("Kunde:");
                        // ORing the current style with Font.BOLD adds bold while keeping any
                        // italic already present. For example, a PLAIN (0) font becomes BOLD (1),
                        // and an ITALIC (2) one becomes BOLD|ITALIC (3).
                        label7.setFont(label7.getFont().deriveFont(label7.getFont().getStyle() | Font.BOLD));
                        // The four integers are column 1, row 1, column 2 and row 2 of the cell
                        // range, and the two FULL values stretch the component over the whole cell
                        // horizontally and vertically.
                        panel16.add(label7, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        // ---- customerField ----
                        customerField.setColumns(40);
                        // setColumns(40) only affects the preferred width. With FULL alignment in
                        // a FILL column, the field still stretches to whatever width the column
                        // receives.
                        panel16.add(customerField, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        // ---- label8 ----
                        label8.setText("Anwender:");
                        label8.setFont(label8.getFont().deriveFont(label8.getFont().getStyle() | Font.BOLD));
                        panel16.add(label8, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        // ---- customerUserField ----
                        customerUserField.setColumns(40);
                        panel16.add(customerUserField, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                    }
                    panel18.add(panel16, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                }
                // panel18 takes the middle row of panel10. It only wraps panel16 in a single
                // preferred-height cell.
                panel10.add(panel18, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                // ======== panel17 ========
                {
                    panel17.setBorder(new CompoundBorder(
                        new EmptyBorder(10, 10, 10, 10),
                        new CompoundBorder(
                            new TitledBorder("Vorgang"),
                            new EmptyBorder(10, 10, 10, 10))));
                    // The third row is FILL, so any extra height in this section goes to the text
                    // area's cell and not to the queue or subject rows.
                    panel17.setLayout(new TableLayout(new double[][] {
                    					{100, TableLayout.FILL},
                    					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}}));
                    ((TableLayout)panel17.getLayout()).setHGap(10);
                    ((TableLayout)panel17.getLayout()).setVGap(10);

                    // ---- label14 ----
                    label14.setText("Queue:");
                    label14.setFont(label14.getFont().deriveFont(label14.getFont().getStyle() | Font.BOLD));
                    panel17.add(label14, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                    // The combo box is added without a label object of its own; label14 in column
                    // 0 of the same row acts as its caption.
                    panel17.add(queueComboBox, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label22 ----
                    label22.setText("Betreff:");
                    label22.setFont(label22.getFont().deriveFont(label22.getFont().getStyle() | Font.BOLD));
                    panel17.add(label22, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                    panel17.add(title, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label23 ----
                    label23.setText("Tätigkeit:");
                    label23.setFont(label23.getFont().deriveFont(label23.getFont().getStyle() | Font.BOLD));
                    // TOP vertical alignment keeps this caption level with the first line of the
                    // text area, rather than stretched across the taller cell.
                    panel17.add(label23, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.TOP));

                    // ======== scrollPane1 ========
                    {

                        // ---- textArea ----
                        textArea.setLineWrap(true);
                        // Line wrap combined with word wrap breaks long lines at word boundaries,
                        // so the scroll pane only needs to scroll vertically.
                        textArea.setWrapStyleWord(true);
                        // Five rows set the area's preferred height. The FILL row can still make
                        // it taller when the window has room.
                        textArea.setRows(5);
                        scrollPane1.setViewportView(textArea);
                    }
                    // The scroll pane, not the text area, is placed in the cell, so text beyond
                    // the visible height scrolls instead of pushing the layout.
                    panel17.add(scrollPane1, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                }
                // Row 2 is panel10's only FILL row, which makes the task section the part that
                // grows when the window gets taller.
                panel10.add(panel17, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                // ======== panel15 ========
                {
                    panel15.setBorder(new CompoundBorder(
                        new EmptyBorder(10, 10, 10, 10),
                        new CompoundBorder(
                            new TitledBorder("Ablauf"),
                            new EmptyBorder(10, 10, 10, 10))));
                    // The layout has two preferred-height rows: row 0 for the date and row 1 for
                    // the duration block, which itself has two lines.
                    panel15.setLayout(new TableLayout(new double[][] {
                    					{100, TableLayout.FILL},
                    					{TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                    ((TableLayout)panel15.getLayout()).setHGap(10);
                    ((TableLayout)panel15.getLayout()).setVGap(10);

                    // ---- label1 ----
                    label1.setText("Datum:");
                    label1.setFont(label1.getFont().deriveFont(label1.getFont().getStyle() | Font.BOLD));
                    panel15.add(label1, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                    panel15.add(date, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label2 ----
                    label2.setText("Dauer:");
                    label2.setFont(label2.getFont().deriveFont(label2.getFont().getStyle() | Font.BOLD));
                    // The caption is aligned TOP because the cell next to it holds both the input
                    // field and the hint below it.
                    panel15.add(label2, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.TOP));

                    // ======== panel2 ========
                    {
                        // The one-column table stacks the duration field above its hint, and both
                        // fill the width of column 1.
                        panel2.setLayout(new TableLayout(new double[][] {
                        					{TableLayout.FILL},
                        					{TableLayout.PREFERRED, TableLayout.PREFERRED}}));

                        // ---- duration ----
                        duration.setEmptyTextAllowed(false);
                        duration.setSelectTextOnFocusGain(true);
                        // The pattern accepts one or more digits, optionally followed by a comma
                        // and one or more digits. For example, "90" and "1,5" match, while "1.5",
                        // ",5", "1," and an empty string do not.
                        duration.setSyntaxRegex("^\\d{1,}(,\\d{1,})?$");
                        // Input that breaks the pattern gets a pink background; the check runs on
                        // focus changes as configured here.
                        duration.setSyntaxErrorBackgroundColor(Color.pink);
                        duration.setCheckSyntaxOnFocusCycle(true);
                        panel2.add(duration, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                        // ---- label3 ----
                        label3.setText("Angaben in Minuten. Dezimalzahlen (z.B. 1,5) werden als Stunden gewertet.");
                        // The hint text states how the entered number is to be read, while the
                        // field only checks its syntax. Any change to that reading has to be
                        // matched in the hint.
                        label3.setFont(label3.getFont().deriveFont(label3.getFont().getStyle() | Font.ITALIC));
                        panel2.add(label3, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                    }
                    panel15.add(panel2, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                }
                // Row 0 puts the date and duration section at the top of the left column.
                panel10.add(panel15, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
            }
            // The left column of panel6 takes all width that the fixed 400-pixel column does not
            // use.
            panel6.add(panel10, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            // ======== panel1 ========
            {
                // The 10-pixel empty border matches the outer margin of the titled sections on the
                // left, so the white panel lines up with them.
                panel1.setBorder(new EmptyBorder(10, 10, 10, 10));
                panel1.setLayout(new TableLayout(new double[][] {
                				{TableLayout.FILL},
                				{TableLayout.PREFERRED}}));
                ((TableLayout)panel1.getLayout()).setHGap(5);
                ((TableLayout)panel1.getLayout()).setVGap(5);

                // ======== kundeninfoPanel ========
                {
                    kundeninfoPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
                    kundeninfoPanel.setBackground(Color.white);
                    // Column 0 is as wide as the widest caption and column 1 takes the rest. Each
                    // row from 0 through 18 has its preferred height, so a new line needs another
                    // entry in this array and higher indices for everything below it.
                    kundeninfoPanel.setLayout(new TableLayout(new double[][] {
                    					{TableLayout.PREFERRED, TableLayout.FILL},
                    					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                    ((TableLayout)kundeninfoPanel.getLayout()).setHGap(8);
                    ((TableLayout)kundeninfoPanel.getLayout()).setVGap(8);

                    // ======== panel7 ========
                    {
                        // The light grey background sets this header bar apart from the white
                        // panel around it. panel8 uses the same styling for the customer header.
                        panel7.setBackground(new Color(0xf0f0f0));
                        panel7.setBorder(new EmptyBorder(2, 2, 2, 2));
                        // A left-aligned FlowLayout with zero gaps places the header parts
                        // directly side by side. Spacing comes only from the label contents.
                        panel7.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

                        // ---- label4 ----
                        label4.setText("Kundenbenutzer");
                        label4.setFont(label4.getFont().deriveFont(label4.getFont().getStyle() | Font.BOLD));
                        panel7.add(label4);

                        // ---- customerUserEditLabel ----
                        customerUserEditLabel.setText("<html><body>&nbsp;(<a href=\"edit\">Editieren</a>)</body></html>");
                        // The non-breaking space at the start of the HTML keeps a gap between the
                        // bold heading and the link. Without it, the zero-gap FlowLayout would put
                        // them flush against each other.
                        panel7.add(customerUserEditLabel);
                    }
                    // The constraint spans columns 0 to 1 of row 0, so the header bar covers the
                    // full width above the rows of the customer user.
                    kundeninfoPanel.add(panel7, new TableLayoutConstraints(0, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label18 ----
                    label18.setText("Anrede:");
                    // Captions are right-aligned so they end flush against the value column,
                    // however wide column 0 becomes.
                    label18.setHorizontalAlignment(SwingConstants.RIGHT);
                    kundeninfoPanel.add(label18, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- customerUserSalutation ----
                    customerUserSalutation.setText("Herr");
                    // The label starts with the fixed text set here. Any other value must be
                    // written through the matching getter.
                    customerUserSalutation.setFont(customerUserSalutation.getFont().deriveFont(customerUserSalutation.getFont().getStyle() | Font.BOLD));
                    kundeninfoPanel.add(customerUserSalutation, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label17 ----
                    label17.setText("Vorname:");
                    label17.setHorizontalAlignment(SwingConstants.RIGHT);
                    kundeninfoPanel.add(label17, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- customerUserFistName ----
                    customerUserFistName.setText("Max");
                    customerUserFistName.setFont(customerUserFistName.getFont().deriveFont(customerUserFistName.getFont().getStyle() | Font.BOLD));
                    // The tooltip tells the user a click copies the value, but no mouse listener
                    // is attached in this class. The copying relies on a listener added elsewhere
                    // through the getter.
                    customerUserFistName.setToolTipText("Klicken zum Kopieren");
                    kundeninfoPanel.add(customerUserFistName, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label19 ----
                    label19.setText("Nachname:");
                    label19.setHorizontalAlignment(SwingConstants.RIGHT);
                    kundeninfoPanel.add(label19, new TableLayoutConstraints(0, 3, 0, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- customerUserLastName ----
                    customerUserLastName.setText("Mustermann");
                    customerUserLastName.setFont(customerUserLastName.getFont().deriveFont(customerUserLastName.getFont().getStyle() | Font.BOLD));
                    customerUserLastName.setToolTipText("Klicken zum Kopieren");
                    kundeninfoPanel.add(customerUserLastName, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label20 ----
                    label20.setText("Email:");
                    label20.setHorizontalAlignment(SwingConstants.RIGHT);
                    kundeninfoPanel.add(label20, new TableLayoutConstraints(0, 4, 0, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- customerUserEmailAddress ----
                    customerUserEmailAddress.setText("max.mustermann@beispiel-firma.example");
                    customerUserEmailAddress.setFont(customerUserEmailAddress.getFont().deriveFont(customerUserEmailAddress.getFont().getStyle() | Font.BOLD));
                    customerUserEmailAddress.setToolTipText("Klicken zum Kopieren");
                    kundeninfoPanel.add(customerUserEmailAddress, new TableLayoutConstraints(1, 4, 1, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label21 ----
                    label21.setText("Telefon:");
                    label21.setHorizontalAlignment(SwingConstants.RIGHT);
                    kundeninfoPanel.add(label21, new TableLayoutConstraints(0, 5, 0, 5, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- customerUserPhoneNumber ----
                    customerUserPhoneNumber.setText("01234 5678-25");
                    customerUserPhoneNumber.setFont(customerUserPhoneNumber.getFont().deriveFont(customerUserPhoneNumber.getFont().getStyle() | Font.BOLD));
                    // This tooltip promises dialling on click. As with the copy tooltips, this
                    // class wires no click behaviour itself.
                    customerUserPhoneNumber.setToolTipText("Klicken zum Wählen");
                    kundeninfoPanel.add(customerUserPhoneNumber, new TableLayoutConstraints(1, 5, 1, 5, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label30 ----
                    label30.setText("Mobil:");
                    label30.setHorizontalAlignment(SwingConstants.RIGHT);
                    kundeninfoPanel.add(label30, new TableLayoutConstraints(0, 6, 0, 6, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- customerUserMobileNumber ----
                    customerUserMobileNumber.setText("+49 170 12345678");
                    customerUserMobileNumber.setFont(customerUserMobileNumber.getFont().deriveFont(customerUserMobileNumber.getFont().getStyle() | Font.BOLD));
                    // Unlike the landline number, the mobile number gets no tooltip.
                    kundeninfoPanel.add(customerUserMobileNumber, new TableLayoutConstraints(1, 6, 1, 6, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label26 ----
                    label26.setText("Position(en):");
                    label26.setHorizontalAlignment(SwingConstants.RIGHT);
                    kundeninfoPanel.add(label26, new TableLayoutConstraints(0, 7, 0, 7, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- customerUserWorkingArea ----
                    customerUserWorkingArea.setFont(customerUserWorkingArea.getFont().deriveFont(customerUserWorkingArea.getFont().getStyle() | Font.BOLD));
                    // Setting the font before the text has the same effect as the other way round,
                    // because both are independent label properties.
                    customerUserWorkingArea.setText("Geschäftsleitung");
                    kundeninfoPanel.add(customerUserWorkingArea, new TableLayoutConstraints(1, 7, 1, 7, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label33 ----
                    label33.setText("Bemerkungen:");
                    label33.setHorizontalAlignment(SwingConstants.RIGHT);
                    kundeninfoPanel.add(label33, new TableLayoutConstraints(0, 8, 0, 8, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- customerUserComments ----
                    customerUserComments.setText("Nur selten im Haus");
                    customerUserComments.setFont(customerUserComments.getFont().deriveFont(customerUserComments.getFont().getStyle() | Font.BOLD));
                    // Row 8 ends the customer-user block, and row 9 starts the customer block with
                    // its own header bar.
                    kundeninfoPanel.add(customerUserComments, new TableLayoutConstraints(1, 8, 1, 8, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ======== panel8 ========
                    {
                        panel8.setBackground(new Color(0xf0f0f0));
                        panel8.setBorder(new EmptyBorder(2, 2, 2, 2));
                        panel8.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

                        // ---- customerTitle ----
                        customerTitle.setText("Kunde");
                        customerTitle.setFont(customerTitle.getFont().deriveFont(customerTitle.getFont().getStyle() | Font.BOLD));
                        panel8.add(customerTitle);

                        // ---- label27 ----
                        label27.setText("  ");
                        // The two spaces act as a fixed spacer between the heading and the
                        // warning, because panel8's FlowLayout adds no gap of its own.
                        panel8.add(label27);

                        // ---- customerNotActiveWarning ----
                        customerNotActiveWarning.setText("ACHTUNG - KUNDE GESPERRT!");
                        customerNotActiveWarning.setFont(customerNotActiveWarning.getFont().deriveFont(customerNotActiveWarning.getFont().getStyle() | Font.BOLD));
                        customerNotActiveWarning.setForeground(Color.red);
                        // The warning takes up no space in the header while hidden, so showing it
                        // widens the bar's content only from that moment on.
                        customerNotActiveWarning.setVisible(false);
                        panel8.add(customerNotActiveWarning);
                    }
                    // Like panel7, this header spans both columns. It sits in row 9 between the
                    // two blocks of detail rows.
                    kundeninfoPanel.add(panel8, new TableLayoutConstraints(0, 9, 1, 9, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label25 ----
                    label25.setText("KdNr:");
                    label25.setHorizontalAlignment(SwingConstants.RIGHT);
                    kundeninfoPanel.add(label25, new TableLayoutConstraints(0, 10, 0, 10, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- customerNumber ----
                    customerNumber.setText("12345");
                    customerNumber.setFont(customerNumber.getFont().deriveFont(customerNumber.getFont().getStyle() | Font.BOLD));
                    customerNumber.setToolTipText("Klicken zum Kopieren");
                    // The customer number starts with a fixed value and a copy tooltip, in the
                    // same way as the other clickable values.
                    kundeninfoPanel.add(customerNumber, new TableLayoutConstraints(1, 10, 1, 10, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label9 ----
                    label9.setText("Kunde:");
                    label9.setHorizontalAlignment(SwingConstants.RIGHT);
                    kundeninfoPanel.add(label9, new TableLayoutConstraints(0, 11, 0, 11, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- customerName ----
                    customerName.setText("Ihr Autohaus GmbH");
                    customerName.setFont(customerName.getFont().deriveFont(customerName.getFont().getStyle() | Font.BOLD));
                    customerName.setToolTipText("Klicken zum Kopieren");
                    kundeninfoPanel.add(customerName, new TableLayoutConstraints(1, 11, 1, 11, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label11 ----
                    label11.setText("Straße:");
                    label11.setHorizontalAlignment(SwingConstants.RIGHT);
                    kundeninfoPanel.add(label11, new TableLayoutConstraints(0, 12, 0, 12, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- street ----
                    street.setText("Musterstraße 17");
                    street.setFont(street.getFont().deriveFont(street.getFont().getStyle() | Font.BOLD));
                    street.setToolTipText("Klicken zum Kopieren");
                    kundeninfoPanel.add(street, new TableLayoutConstraints(1, 12, 1, 12, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label12 ----
                    label12.setText("PLZ:");
                    label12.setHorizontalAlignment(SwingConstants.RIGHT);
                    kundeninfoPanel.add(label12, new TableLayoutConstraints(0, 13, 0, 13, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- zipCode ----
                    zipCode.setText("13245");
                    zipCode.setFont(zipCode.getFont().deriveFont(zipCode.getFont().getStyle() | Font.BOLD));
                    zipCode.setToolTipText("Klicken zum Kopieren");
                    kundeninfoPanel.add(zipCode, new TableLayoutConstraints(1, 13, 1, 13, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label13 ----
                    label13.setText("Ort:");
                    label13.setHorizontalAlignment(SwingConstants.RIGHT);
                    kundeninfoPanel.add(label13, new TableLayoutConstraints(0, 14, 0, 14, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- city ----
                    city.setText("Musterstadt");
                    city.setFont(city.getFont().deriveFont(city.getFont().getStyle() | Font.BOLD));
                    city.setToolTipText("Klicken zum Kopieren");
                    kundeninfoPanel.add(city, new TableLayoutConstraints(1, 14, 1, 14, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label6 ----
                    label6.setText("Email:");
                    label6.setHorizontalAlignment(SwingConstants.RIGHT);
                    kundeninfoPanel.add(label6, new TableLayoutConstraints(0, 15, 0, 15, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- emailAddress ----
                    emailAddress.setText("info@beispiel-firma.example");
                    emailAddress.setFont(emailAddress.getFont().deriveFont(emailAddress.getFont().getStyle() | Font.BOLD));
                    emailAddress.setToolTipText("Klicken zum Kopieren");
                    kundeninfoPanel.add(emailAddress, new TableLayoutConstraints(1, 15, 1, 15, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label10 ----
                    label10.setText("Telefon:");
                    label10.setHorizontalAlignment(SwingConstants.RIGHT);
                    kundeninfoPanel.add(label10, new TableLayoutConstraints(0, 16, 0, 16, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- phoneNumber ----
                    phoneNumber.setText("01234 5678-0");
                    phoneNumber.setFont(phoneNumber.getFont().deriveFont(phoneNumber.getFont().getStyle() | Font.BOLD));
                    phoneNumber.setToolTipText("Klicken zum Wählen");
                    kundeninfoPanel.add(phoneNumber, new TableLayoutConstraints(1, 16, 1, 16, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label5 ----
                    label5.setText("Marken:");
                    label5.setHorizontalAlignment(SwingConstants.RIGHT);
                    kundeninfoPanel.add(label5, new TableLayoutConstraints(0, 17, 0, 17, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- marken ----
                    marken.setText("Ford, Hyundai");
                    marken.setFont(marken.getFont().deriveFont(marken.getFont().getStyle() | Font.BOLD));
                    // This value and the EDV location below it have no tooltip, so users get no
                    // click hint for them.
                    kundeninfoPanel.add(marken, new TableLayoutConstraints(1, 17, 1, 17, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- label28 ----
                    label28.setText("EDV-Standort:");
                    label28.setHorizontalAlignment(SwingConstants.RIGHT);
                    kundeninfoPanel.add(label28, new TableLayoutConstraints(0, 18, 0, 18, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

                    // ---- edvLocation ----
                    edvLocation.setText("Vor Ort");
                    edvLocation.setFont(edvLocation.getFont().deriveFont(edvLocation.getFont().getStyle() | Font.BOLD));
                    // Row 18 is the last row declared in the layout. A line added after it needs
                    // its own new entry in the row array.
                    kundeninfoPanel.add(edvLocation, new TableLayoutConstraints(1, 18, 1, 18, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
                }
                // The information panel takes panel1's only preferred-height row, so it keeps its
                // natural height instead of stretching to the bottom.
                panel1.add(kundeninfoPanel, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
            }
            // Column 1 of panel6 is the fixed 400-pixel column, so the information panel keeps
            // that width when the window is resized.
            panel6.add(panel1, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
        }
        // CENTER hands the whole area below the toolbar to the two-column layout.
        add(panel6, BorderLayout.CENTER);
        // //GEN-END:initComponents
    }

    // //GEN-BEGIN:variables
    private JPanel panel5;
    /**
     * The fields are assigned only inside initComponents. Containers and captions that have no
     * getter are reachable only from within this class.
     */
    private JToolBar menuBar1;
    private JButton saveAndCloseButton;
    private JButton cancelButton;
    private JButton openCustomerFolderButton;
    private JProgressBar stateProgressBar;
    private JPanel panel6;
    private JPanel panel10;
    private JPanel panel18;
    private JPanel panel16;
    private JLabel label7;
    private SearchTextField<Customer> customerField;
    private JLabel label8;
    private SearchTextField<MixedResult> customerUserField;
    private JPanel panel17;
    private JLabel label14;
    /**
     * The field uses the raw JComboBox type even though it is created with the diamond operator,
     * so items and selections are typed as Object for callers.
     */
    private JComboBox queueComboBox;
    private JLabel label22;
    private JTextField title;
    private JLabel label23;
    private JScrollPane scrollPane1;
    private JTextArea textArea;
    private JPanel panel15;
    private JLabel label1;
    /**
     * The DatePicker starts without a date, so a caller reading it before the user picks one must
     * handle an empty selection.
     */
    private DatePicker date;
    private JLabel label2;
    private JPanel panel2;
    /**
     * The field's syntax pattern and focus settings are all applied in initComponents; this
     * declaration carries none of them.
     */
    private JEnhancedTextField duration;
    private JLabel label3;
    private JPanel panel1;
    /**
     * kundeninfoPanel is the only container besides the scroll pane's text area whose contents a
     * caller can reach through a getter.
     */
    private JPanel kundeninfoPanel;
    private JPanel panel7;
    private JLabel label4;
    /**
     * The field holds the HTML link label shown next to the customer-user heading.
     */
    private JLabel customerUserEditLabel;
    private JLabel label18;
    private JLabel customerUserSalutation;
    private JLabel label17;
    private JLabel customerUserFistName;
    private JLabel label19;
    private JLabel customerUserLastName;
    private JLabel label20;
    private JLabel customerUserEmailAddress;
    private JLabel label21;
    private JLabel customerUserPhoneNumber;
    private JLabel label30;
    private JLabel customerUserMobileNumber;
    private JLabel label26;
    private JLabel customerUserWorkingArea;
    private JLabel label33;
    private JLabel customerUserComments;
    private JPanel panel8;
    private JLabel customerTitle;
    private JLabel label27;
    /**
     * The field holds the hidden red warning placed in the customer header bar.
     */
    private JLabel customerNotActiveWarning;
    private JLabel label25;
    private JLabel customerNumber;
    private JLabel label9;
    private JLabel customerName;
    private JLabel label11;
    private JLabel street;
    private JLabel label12;
    private JLabel zipCode;
    private JLabel label13;
    private JLabel city;
    private JLabel label6;
    private JLabel emailAddress;
    private JLabel label10;
    private JLabel phoneNumber;
    private JLabel label5;
    private JLabel marken;
    private JLabel label28;
    /**
     * The field holds the last value label, in row 18 of the information panel.
     */
    private JLabel edvLocation;
    // //GEN-END:variables

}
