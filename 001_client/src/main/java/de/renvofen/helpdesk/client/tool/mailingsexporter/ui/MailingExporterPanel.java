/*
 * Builds the form for a mailing export: filter boxes for DMS variant, Fibu customers, manufacturer
 * and "Nur-Guck" customers, a user choice with an empty positions area, an export path field with
 * a file button, and cancel and export buttons. Each set of radio buttons goes into its own
 * ButtonGroup, and each button has an action command. Code that reads the form can therefore take
 * the chosen value from the group's selected model. The panel registers no listeners and fills
 * neither combo box nor the positions area. Enabling the combos and acting on the buttons is left
 * to code that gets them through the getters.
 */
package de.renvofen.helpdesk.client.tool.mailingsexporter.ui;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class MailingExporterPanel extends JPanel {
    public MailingExporterPanel() {
        initComponents();
    }

    /**
     * @return the v7Only
     */
    public JRadioButton getV7Only() {
        return v7Only;
    }

    /**
     * @return the r6Only
     */
    public JRadioButton getR6Only() {
        return r6Only;
    }

    /**
     * @return the r6AndV7
     */
    public JRadioButton getR6AndV7() {
        return r6AndV7;
    }

    /**
     * @return the inklNurGuckKunden
     */
    public JRadioButton getInklNurGuckKunden() {
        return inklNurGuckKunden;
    }

    /**
     * @return the exclNurGuckKunden
     */
    public JRadioButton getExclNurGuckKunden() {
        return exclNurGuckKunden;
    }

    /**
     * @return the hersteller
     */
    public JComboBox getHersteller() {
        return hersteller;
    }

    /**
     * @return the workingAreaPanel
     */
    public JPanel getWorkingAreaPanel() {
        return workingAreaPanel;
    }

    /**
     * @return the selectFileButton
     */
    public JButton getSelectFileButton() {
        return selectFileButton;
    }

    /**
     * @return the cancelButton
     */
    public JButton getCancelButton() {
        return cancelButton;
    }

    /**
     * @return the exportButton
     */
    public JButton getExportButton() {
        return exportButton;
    }

    /**
     * @return the exportPath
     */
    public JTextField getExportPath() {
        return exportPath;
    }

    /**
     * @return the allCustomerUser
     */
    public JRadioButton getAllCustomerUser() {
        return allCustomerUser;
    }

    /**
     * @return the noCustomerUser
     */
    public JRadioButton getNoCustomerUser() {
        return noCustomerUser;
    }

    /**
     * @return the selectedCustomerUser
     */
    public JRadioButton getSelectedCustomerUser() {
        return selectedCustomerUser;
    }

    /**
     * @return the fibuAlle
     */
    public JRadioButton getFibuAlle() {
        return fibuAlle;
    }

    /**
     * @return the fibuAuswahl
     */
    public JRadioButton getFibuAuswahl() {
        return fibuAuswahl;
    }

    /**
     * @return the fibus
     */
    public JComboBox getFibus() {
        return fibus;
    }

    /**
     * @return the herstellerAlle
     */
    public JRadioButton getHerstellerAlle() {
        return herstellerAlle;
    }

    /**
     * @return the herstellerAuswahl
     */
    public JRadioButton getHerstellerAuswahl() {
        return herstellerAuswahl;
    }

    /**
     * All components are created first. The ButtonGroups are filled only at the end, after every
     * radio button exists and its default selection is set.
     */
    private void initComponents() {
        panel3 = new JPanel();
        label2 = new JLabel();
        panel9 = new JPanel();
        panel14 = new JPanel();
        r6AndV7 = new JRadioButton();
        v7Only = new JRadioButton();
        r6Only = new JRadioButton();
        panel11 = new JPanel();
        panel10 = new JPanel();
        fibuAlle = new JRadioButton();
        fibuAuswahl = new JRadioButton();
        fibus = new JComboBox<Object>();
        panel12 = new JPanel();
        panel13 = new JPanel();
        herstellerAlle = new JRadioButton();
        herstellerAuswahl = new JRadioButton();
        hersteller = new JComboBox<Object>();
        panel2 = new JPanel();
        inklNurGuckKunden = new JRadioButton();
        exclNurGuckKunden = new JRadioButton();
        label4 = new JLabel();
        panel6 = new JPanel();
        panel8 = new JPanel();
        allCustomerUser = new JRadioButton();
        noCustomerUser = new JRadioButton();
        selectedCustomerUser = new JRadioButton();
        workingAreaPanel = new JPanel();
        label5 = new JLabel();
        panel5 = new JPanel();
        exportPath = new JTextField();
        selectFileButton = new JButton();
        panel4 = new JPanel();
        cancelButton = new JButton();
        exportButton = new JButton();
        
        // create the ButtonGroups for the radio buttons
        this.dmsVariantGroup = new ButtonGroup();
        // The five ButtonGroups make the buttons in each set exclusive of one another: choosing
        // one deselects the others in that set only.
        this.fibuGroup = new ButtonGroup();
        this.herstellerGroup = new ButtonGroup();
        this.filterGroup = new ButtonGroup();
        this.customerUserGroup = new ButtonGroup();

        // The BorderLayout uses 10 pixel gaps. The form goes in CENTER and takes the spare space,
        // and the button row goes in SOUTH at its preferred height.
        setLayout(new BorderLayout(10, 10));

        // ======== panel3 ========
        {
            // panel3 is a label/content grid: a fixed 100 pixel label column, a FILL content
            // column, and three PREFERRED rows for Filter, Anwender and Export-Pfad, in that
            // order.
            panel3.setLayout(new TableLayout(new double[][] {
                    {100, TableLayout.FILL},
                    {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
            ((TableLayout) panel3.getLayout()).setHGap(10);
            ((TableLayout) panel3.getLayout()).setVGap(10);

            // ---- label2 ----
            label2.setText("Filter");
            // The vertical alignment value puts the label at the start of its row, so it lines up
            // with the top of the taller filter block beside it instead of its middle.
            panel3.add(label2, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.LEFT));

            // ======== panel9 ========
            {
                // panel9 stacks the four filter boxes in one column. Rows 0 to 3 hold DMS variant,
                // Fibu, manufacturer and "Nur-Guck", each at its preferred height.
                panel9.setLayout(new TableLayout(new double[][] {
                        {TableLayout.FILL},
                        {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                ((TableLayout) panel9.getLayout()).setHGap(10);
                ((TableLayout) panel9.getLayout()).setVGap(10);

                // ======== panel14 ========
                {
                    // The titled border frames the box, and the inner 5 pixel empty border adds
                    // padding between the frame and the buttons.
                    panel14.setBorder(new CompoundBorder(
                        new TitledBorder("DMS-Variante"),
                        new EmptyBorder(5, 5, 5, 5)));
                    panel14.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

                    // ---- r6AndV7 ----
                    r6AndV7.setText("Alle");
                    // Several groups reuse "alle" as an action command, so the string means
                    // something only together with the group it was read from.
                    r6AndV7.setActionCommand("alle");
                    // Each group gets exactly one preselected button. Here the default is all DMS
                    // variants.
                    r6AndV7.setSelected(true);
                    panel14.add(r6AndV7);

                    // ---- v7Only ----
                    v7Only.setText("Nur V7");
                    v7Only.setActionCommand("v7");
                    panel14.add(v7Only);

                    // ---- r6Only ----
                    r6Only.setText("Nur R6");
                    r6Only.setActionCommand("r6");
                    panel14.add(r6Only);
                }
                // This box and the following ones use FULL alignment, so each box is as wide as
                // the filter column.
                panel9.add(panel14, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

                // ======== panel11 ========
                {
                    panel11.setBorder(new CompoundBorder(
                        new TitledBorder("Fibu-Kunden"),
                        new EmptyBorder(5, 5, 5, 5)));
                    // The Fibu box has two rows: the radio buttons in a FILL row and the combo box
                    // below in a PREFERRED row.
                    panel11.setLayout(new TableLayout(new double[][] {
                            {TableLayout.FILL},
                            {TableLayout.FILL, TableLayout.PREFERRED}}));
                    ((TableLayout) panel11.getLayout()).setHGap(5);
                    ((TableLayout) panel11.getLayout()).setVGap(5);

                    // ======== panel10 ========
                    {
                        panel10.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

                        // ---- fibuAlle ----
                        fibuAlle.setText("Alle");
                        // "Alle" is preselected, which matches the combo box starting disabled.
                        fibuAlle.setSelected(true);
                        fibuAlle.setActionCommand("alle");
                        panel10.add(fibuAlle);

                        // ---- fibuAuswahl ----
                        fibuAuswahl.setText("Angegebene Fibu");
                        // "auswahl" marks that a specific Fibu from the combo box is meant.
                        fibuAuswahl.setActionCommand("auswahl");
                        panel10.add(fibuAuswahl);
                    }
                    // LEFT alignment keeps the radio row at its preferred width against the left
                    // edge instead of stretching it.
                    panel11.add(panel10, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.LEFT, TableLayout.FULL));

                    // ---- fibus ----
                    fibus.setEnabled(false);
                    // The combo starts disabled because "Alle" is preselected. Nothing in this
                    // class enables it when "Angegebene Fibu" is chosen, and its items are added
                    // elsewhere.
                    panel11.add(fibus, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.LEFT, TableLayout.FULL));
                }
                panel9.add(panel11, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

                // ======== panel12 ========
                {
                    panel12.setBorder(new CompoundBorder(
                        new TitledBorder("Hersteller"),
                        new EmptyBorder(5, 5, 5, 5)));
                    panel12.setLayout(new TableLayout(new double[][] {
                            {TableLayout.FILL},
                            {TableLayout.FILL, TableLayout.PREFERRED}}));
                    ((TableLayout) panel12.getLayout()).setHGap(5);
                    ((TableLayout) panel12.getLayout()).setVGap(5);

                    // ======== panel13 ========
                    {
                        panel13.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

                        // ---- herstellerAlle ----
                        herstellerAlle.setText("Alle");
                        // "Alle" is preselected here as well, matching the disabled manufacturer
                        // combo box.
                        herstellerAlle.setSelected(true);
                        herstellerAlle.setActionCommand("alle");
                        panel13.add(herstellerAlle);

                        // ---- herstellerAuswahl ----
                        herstellerAuswahl.setText("Angegebener Hersteller");
                        herstellerAuswahl.setActionCommand("auswahl");
                        panel13.add(herstellerAuswahl);
                    }
                    panel12.add(panel13, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.LEFT, TableLayout.FULL));

                    // ---- hersteller ----
                    hersteller.setEnabled(false);
                    // Like the Fibu combo, this one starts disabled and empty, and it is enabled
                    // and filled only by code outside this class.
                    panel12.add(hersteller, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.LEFT, TableLayout.FULL));
                }
                panel9.add(panel12, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));

                // ======== panel2 ========
                {
                    panel2.setBorder(new CompoundBorder(
                        new TitledBorder("\"Nur-Guck-Kunden\""),
                        new EmptyBorder(5, 5, 5, 5)));
                    panel2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

                    // ---- inklNurGuckKunden ----
                    inklNurGuckKunden.setText("Alle");
                    // The tooltip explains the effect on the export, which the short label "Alle"
                    // does not show.
                    inklNurGuckKunden.setToolTipText("Wenn ausgewählt, werden die Kunden, welche als \"Nur-Guck-Kunden\" markiert sind, mit in den Export aufgenommen");
                    inklNurGuckKunden.setActionCommand("alle");
                    inklNurGuckKunden.setSelected(true);
                    panel2.add(inklNurGuckKunden);

                    // ---- exclNurGuckKunden ----
                    exclNurGuckKunden.setText("Ausfiltern der \"nur-Guck\"-Kunden");
                    exclNurGuckKunden.setToolTipText("Wenn ausgewählt, werden die Kunden, welche als \"Nur-Guck-Kunden\" markiert sind, nicht mit in den Export aufgenommen");
                    // The action command "ausfiltern" tells the reading code to drop the
                    // "Nur-Guck" customers.
                    exclNurGuckKunden.setActionCommand("ausfiltern");
                    panel2.add(exclNurGuckKunden);
                }
                panel9.add(panel2, new TableLayoutConstraints(0, 3, 0, 3, TableLayout.FULL, TableLayout.FULL));
            }
            panel3.add(panel9, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));

            // ---- label4 ----
            label4.setText("Anwender");
            panel3.add(label4, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.LEFT));

            // ======== panel6 ========
            {
                // panel6 puts the user radio row in NORTH and the positions area in CENTER, where
                // the area takes all remaining height.
                panel6.setLayout(new BorderLayout(5, 5));

                // ======== panel8 ========
                {
                    panel8.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

                    // ---- allCustomerUser ----
                    allCustomerUser.setText("Alle Anwender");
                    allCustomerUser.setActionCommand("alle");
                    allCustomerUser.setSelected(true);
                    panel8.add(allCustomerUser);

                    // ---- noCustomerUser ----
                    noCustomerUser.setText("Keine Anwender");
                    // "keiner" exports without any users, while "auswahl" uses the positions area
                    // below.
                    noCustomerUser.setActionCommand("keiner");
                    panel8.add(noCustomerUser);

                    // ---- selectedCustomerUser ----
                    selectedCustomerUser.setText("Auswahl von Positionen");
                    selectedCustomerUser.setActionCommand("auswahl");
                    panel8.add(selectedCustomerUser);
                }
                panel6.add(panel8, BorderLayout.NORTH);

                // ======== workingAreaPanel ========
                {
                    workingAreaPanel.setBorder(new CompoundBorder(
                        new TitledBorder("Positionen"),
                        new EmptyBorder(5, 5, 5, 5)));
                    // GridLayout with zero rows and three columns adds rows as needed. For
                    // example, 7 added components fill ceil(7 / 3) = 3 rows, the last holding one.
                    // The panel starts empty and is filled through getWorkingAreaPanel().
                    workingAreaPanel.setLayout(new GridLayout(0, 3, 5, 5));
                }
                panel6.add(workingAreaPanel, BorderLayout.CENTER);
            }
            panel3.add(panel6, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.FULL, TableLayout.FULL));

            // ---- label5 ----
            label5.setText("Export-Pfad");
            panel3.add(label5, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));

            // ======== panel5 ========
            {
                // The path field takes the FILL column and the button the PREFERRED column, so
                // widening the window widens only the text field.
                panel5.setLayout(new TableLayout(new double[][] {
                        {TableLayout.FILL, TableLayout.PREFERRED},
                        {TableLayout.PREFERRED}}));
                ((TableLayout) panel5.getLayout()).setHGap(10);
                ((TableLayout) panel5.getLayout()).setVGap(10);
                panel5.add(exportPath, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

                // ---- selectFileButton ----
                selectFileButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/document-open.png")));
                // The file button shows only an icon and no text.
                panel5.add(selectFileButton, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));
            }
            panel3.add(panel5, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.FULL, TableLayout.FULL));
        }
        // The whole form goes in the BorderLayout centre, and the action buttons sit below it.
        add(panel3, BorderLayout.CENTER);

        // ======== panel4 ========
        {
            // Right alignment puts "Abbruch" and "Export..." in the bottom right corner, in the
            // order they are added.
            panel4.setLayout(new FlowLayout(FlowLayout.RIGHT));

            // ---- cancelButton ----
            cancelButton.setText("Abbruch");
            cancelButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/dialog-cancel.png")));
            panel4.add(cancelButton);

            // ---- exportButton ----
            exportButton.setText("Export...");
            exportButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/system-run.png")));
            panel4.add(exportButton);
        }
        add(panel4, BorderLayout.SOUTH);
        
        // The buttons are added to their groups after setSelected(true) was called. When a button
        // is added to a group that has no selection yet, it becomes that group's selection, so
        // each group starts with its default.
        this.dmsVariantGroup.add(r6AndV7);
        this.dmsVariantGroup.add(v7Only);
        this.dmsVariantGroup.add(r6Only);
        
        // The Fibu and manufacturer groups both use the commands "alle" and "auswahl", so their
        // values can only be told apart by which group they came from.
        this.fibuGroup.add(fibuAlle);
        this.fibuGroup.add(fibuAuswahl);

        this.herstellerGroup.add(herstellerAlle);
        this.herstellerGroup.add(herstellerAuswahl);

        this.filterGroup.add(inklNurGuckKunden);
        this.filterGroup.add(exclNurGuckKunden);

        // "alle", "keiner" and "auswahl" in this group decide how the positions area is used.
        this.customerUserGroup.add(allCustomerUser);
        this.customerUserGroup.add(noCustomerUser);
        this.customerUserGroup.add(selectedCustomerUser);
    }

    /**
     * The private fields are containers and labels used only for layout. The protected fields are
     * the controls that subclasses or the getters hand on.
     */
    private JPanel panel3;
    private JLabel label2;
    private JPanel panel9;
    private JPanel panel14;
    protected JRadioButton r6AndV7;
    protected JRadioButton v7Only;
    protected JRadioButton r6Only;
    private JPanel panel11;
    private JPanel panel10;
    protected JRadioButton fibuAlle;
    protected JRadioButton fibuAuswahl;
    protected JComboBox fibus;
    private JPanel panel12;
    private JPanel panel13;
    protected JRadioButton herstellerAlle;
    protected JRadioButton herstellerAuswahl;
    protected JComboBox hersteller;
    private JPanel panel2;
    protected JRadioButton inklNurGuckKunden;
    protected JRadioButton exclNurGuckKunden;
    private JLabel label4;
    private JPanel panel6;
    private JPanel panel8;
    protected JRadioButton allCustomerUser;
    protected JRadioButton noCustomerUser;
    protected JRadioButton selectedCustomerUser;
    protected JPanel workingAreaPanel;
    private JLabel label5;
    private JPanel panel5;
    protected JTextField exportPath;
    protected JButton selectFileButton;
    private JPanel panel4;
    protected JButton cancelButton;
    protected JButton exportButton;
    /**
     * The ButtonGroups have no getters. Reading the selected action command needs a subclass or
     * the same package, or else the individual radio buttons from the getters.
     */
    protected ButtonGroup dmsVariantGroup;
    protected ButtonGroup fibuGroup;
    protected ButtonGroup herstellerGroup;
    protected ButtonGroup filterGroup;
    protected ButtonGroup customerUserGroup;
}
