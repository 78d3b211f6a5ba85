/*
 * Builds a Swing dialog body for editing a password group: a name field, an icon combo box, an
 * admin-only checkbox, and Ok/Cancel buttons. The constructor lays everything out once. No
 * listeners or data are attached here, and the combo box starts with no items. Callers fill the
 * controls, read them back and wire the buttons through the getters, since every field is private.
 */
package de.renvofen.helpdesk.client.passwords.ui;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class PasswordGroupEditPanel extends JPanel {

    /**
     * Only the name field, combo box, checkbox, its label and the two buttons have getters. The
     * remaining labels and panels cannot be reached from outside.
     */
    private JPanel formPanel;
    private JLabel nameLabel;
    private JTextField groupName;
    private JPanel iconPanel;
    private JLabel iconLabel;
    private JComboBox<Icon> iconsCombobox;
    private JLabel accessRestrictedToAdminLabel;
    private JCheckBox accessRestrictedToAdmin;
    private JPanel southPanel;
    private JPanel buttonGridPanel;
    private JButton dialogApprove;
    private JButton dialogCancel;

    public PasswordGroupEditPanel() {
        initComponents();
    }

    public JComboBox<Icon> getIconsCombobox() {
        return iconsCombobox;
    }

    public JButton getDialogApprove() {
        return dialogApprove;
    }

    public JButton getDialogCancel() {
        return dialogCancel;
    }

    public JCheckBox getAccessRestrictedToAdmin() {
        return accessRestrictedToAdmin;
    }

    public JLabel getAccessRestrictedToAdminLabel() {
        return accessRestrictedToAdminLabel;
    }

    public JTextField getGroupName() {
        return groupName;
    }

    private void initComponents() {
        formPanel = new JPanel();
        nameLabel = new JLabel();
        groupName = new JTextField();
        iconPanel = new JPanel();
        iconLabel = new JLabel();
        iconsCombobox = new JComboBox<>();
        accessRestrictedToAdminLabel = new JLabel();
        accessRestrictedToAdmin = new JCheckBox();
        southPanel = new JPanel();
        buttonGridPanel = new JPanel();
        dialogApprove = new JButton();
        dialogCancel = new JButton();

        // ======== this ========
        setBorder(new EmptyBorder(5, 5, 5, 5));
        // The 5 pixel gaps separate the form in CENTER from the button strip in SOUTH.
        setLayout(new BorderLayout(5, 5));

        // ======== formPanel ========
        {
            // Column 0 is a fixed 100 pixels for labels, column 1 stretches for the inputs, and
            // column 2 keeps the icon panel at its preferred width. Both rows take their preferred
            // height, and column 2 of row 1 stays empty.
            formPanel.setLayout(new TableLayout(new double[][]{
                {100, TableLayout.FILL, TableLayout.PREFERRED},
                {TableLayout.PREFERRED, TableLayout.PREFERRED}}));
            ((TableLayout) formPanel.getLayout()).setHGap(5);
            ((TableLayout) formPanel.getLayout()).setVGap(5);

            // ---- nameLabel ----
            nameLabel.setText("Name:");
            // CENTER vertical alignment keeps the label level with the text field in the same row.
            formPanel.add(nameLabel, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.CENTER));

            // ---- groupName ----
            groupName.setColumns(20);
            formPanel.add(groupName, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.CENTER));

            // ======== iconPanel ========
            {
                // Left-aligned flow with a 5 pixel horizontal gap and no vertical gap, so the
                // label and combo box sit side by side without adding row height.
                iconPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

                // ---- iconLabel ----
                iconLabel.setText("Symbol:");
                iconPanel.add(iconLabel);
                iconPanel.add(iconsCombobox);
            }
            formPanel.add(iconPanel, new TableLayoutConstraints(2, 0, 2, 0, TableLayout.FULL, TableLayout.CENTER));

            // ---- accessRestrictedToAdminLabel ----
            accessRestrictedToAdminLabel.setText("Zugriffsschutz:");
            // The second row holds the access label in column 0 and its checkbox in column 1. Both
            // fill their cells.
            formPanel.add(accessRestrictedToAdminLabel, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

            // ---- accessRestrictedToAdmin ----
            accessRestrictedToAdmin.setText("Auf Administratoren beschr\u00e4nken");
            formPanel.add(accessRestrictedToAdmin, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.FULL, TableLayout.FULL));
        }
        add(formPanel, BorderLayout.CENTER);

        // ======== southPanel ========
        {
            // Right alignment with zero gaps keeps the buttons at the right edge of the south
            // strip.
            southPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

            // ======== buttonGridPanel ========
            {
                // GridLayout sizes every cell equally, so both buttons get the same width with a 5
                // pixel gap.
                buttonGridPanel.setLayout(new GridLayout(1, 0, 5, 0));

                // ---- dialogApprove ----
                dialogApprove.setText("Ok");
                // The icon is loaded from the classpath during construction. If it is absent,
                // getResource yields null and the panel cannot be built.
                dialogApprove.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/dialog-ok.png")));
                buttonGridPanel.add(dialogApprove);

                // ---- dialogCancel ----
                dialogCancel.setText("Abbrechen");
                dialogCancel.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/dialog-cancel.png")));
                buttonGridPanel.add(dialogCancel);
            }
            southPanel.add(buttonGridPanel);
        }
        add(southPanel, BorderLayout.SOUTH);
    }
}
