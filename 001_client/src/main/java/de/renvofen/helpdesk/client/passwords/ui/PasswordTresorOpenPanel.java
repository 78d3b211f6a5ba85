/*
 * Builds a compact prompt for opening a tresor: a two-row form with a bold name label and a
 * password field, above a right-aligned row holding the Ok and Abbrechen buttons. The panel keeps
 * no state beyond its components. Callers set the tresor name, read the password and handle the
 * buttons through the four getters.
 */
package de.renvofen.helpdesk.client.passwords.ui;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.EmptyBorder;

/**
 * Kennwortabfrage zum Öffnen eines Datentresors: Name des Tresors, Kennwortfeld und Ok/Abbrechen.
 * Enter im Kennwortfeld löst "Ok" aus. Die Prüfung des Kennworts hängt der Aufrufer an die
 * Schaltflächen.
 */
public class PasswordTresorOpenPanel extends JPanel {

    private JPanel formPanel;
    private JLabel tresorNameLabel;
    private JLabel tresorLabel;
    private JLabel passwordLabel;
    private JPasswordField tresorPassword;
    private JPanel southPanel;
    private JPanel buttonGridPanel;
    private JButton dialogApprove;
    private JButton dialogCancel;

    public PasswordTresorOpenPanel() {
        initComponents();
    }

    public JLabel getTresorLabel() {
        return tresorLabel;
    }

    /**
     * JPasswordField hands out its content through getPassword(), which returns a char array
     * rather than a String.
     */
    public JPasswordField getTresorPassword() {
        return tresorPassword;
    }

    public JButton getDialogApprove() {
        return dialogApprove;
    }

    public JButton getDialogCancel() {
        return dialogCancel;
    }

    private void initComponents() {
        formPanel = new JPanel();
        tresorNameLabel = new JLabel();
        tresorLabel = new JLabel();
        passwordLabel = new JLabel();
        tresorPassword = new JPasswordField();
        southPanel = new JPanel();
        buttonGridPanel = new JPanel();
        dialogApprove = new JButton();
        dialogCancel = new JButton();

        // ======== this ========
        setBorder(new EmptyBorder(5, 5, 5, 5));
        // The 10-pixel vertical gap separates the form from the button row, and the 5-pixel border
        // pads the whole panel.
        setLayout(new BorderLayout(5, 10));

        // ======== formPanel ========
        {
            // Column 0 is a fixed 100 pixels, so both captions share one width; column 1 fills the
            // rest. Both rows take their preferred height.
            formPanel.setLayout(new TableLayout(new double[][]{
                {100, TableLayout.FILL},
                {TableLayout.PREFERRED, TableLayout.PREFERRED}}));
            ((TableLayout) formPanel.getLayout()).setHGap(5);
            ((TableLayout) formPanel.getLayout()).setVGap(5);

            // ---- tresorNameLabel ----
            tresorNameLabel.setText("Tresor:");
            formPanel.add(tresorNameLabel, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.CENTER));

            // ---- tresorLabel ----
            tresorLabel.setFont(tresorLabel.getFont().deriveFont(tresorLabel.getFont().getStyle() | Font.BOLD));
            // The font above ORs BOLD into the label's current style, so an already italic font
            // would stay italic and also become bold.
            formPanel.add(tresorLabel, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.CENTER));

            // ---- passwordLabel ----
            passwordLabel.setText("Kennwort:");
            // setLabelFor ties the caption to the password field, so assistive technology reads
            // the caption for the field.
            passwordLabel.setLabelFor(tresorPassword);
            formPanel.add(passwordLabel, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.CENTER));

            // ---- tresorPassword ----
            tresorPassword.setColumns(25);
            // Enter in the field acts like the Ok button.
            tresorPassword.addActionListener(e -> dialogApprove.doClick());
            // doClick, set on the line above, runs the Ok button's own listeners. Enter therefore
            // reaches exactly what the caller attached to the button, and with nothing attached it
            // does nothing.
            formPanel.add(tresorPassword, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.FULL, TableLayout.CENTER));
        }
        add(formPanel, BorderLayout.CENTER);

        // ======== southPanel ========
        {
            // A right-aligned FlowLayout with zero gaps pushes the button grid to the right edge
            // without extra margin.
            southPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

            // ======== buttonGridPanel ========
            {
                // GridLayout(1, 0, 5, 0) makes one row with as many columns as there are buttons,
                // 5 pixels apart. Grid cells have equal width, so Ok takes the width of the wider
                // Abbrechen.
                buttonGridPanel.setLayout(new GridLayout(1, 0, 5, 0));

                // ---- dialogApprove ----
                dialogApprove.setText("Ok");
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
