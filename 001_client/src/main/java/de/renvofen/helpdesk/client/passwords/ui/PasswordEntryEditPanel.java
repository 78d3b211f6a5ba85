/*
 * Builds the Swing form for one password entry: a ten-row table of labels and fields, with an
 * Ok/Cancel row below it in the south of a border layout. The constructor creates and places every
 * component, and the public getters hand the fields and buttons to the code that uses the panel.
 * No listener is attached to Ok, Cancel or the generate button here, so that code must wire them.
 * The panel reacts to only two events itself: the eye toggle masks or reveals both password
 * fields, and the "does not expire" checkbox enables or disables the date picker.
 */
package de.renvofen.helpdesk.client.passwords.ui;

import com.github.lgooddatepicker.components.DatePicker;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

/**
 * Formular für einen Kennworteintrag: Gruppe (nur Anzeige), Symbol, Titel, Benutzername, URL,
 * Kennwort mit Wiederholung, Kommentar, Ablaufdatum, Anhang (nur Anzeige) und Zugriffsschutz, mit
 * Ok/Abbrechen darunter. Das Symbolauswahlfeld ist leer und wird vom Aufrufer befüllt. Die
 * Zugriffsschutz-Zeile ist unsichtbar, bis der Aufrufer sie für Administratoren einblendet.
 */
public class PasswordEntryEditPanel extends JPanel {

    /**
     * Echo character of the password fields before they were revealed, restored when hiding.
     */
    private char echoChar;
    /**
     * Labels and layout panels stay private. Only the fields and buttons that outside code fills,
     * reads or wires have getters.
     */
    private JPanel formPanel;
    private JLabel groupLabel;
    private JLabel groupName;
    private JPanel iconPanel;
    private JLabel iconLabel;
    private JComboBox<Icon> iconsCombobox;
    private JLabel titleLabel;
    private JTextField title;
    private JLabel usernameLabel;
    private JTextField username;
    private JLabel urlLabel;
    private JTextField url;
    private JLabel passwordLabel;
    private JPasswordField password;
    private JPanel passwordButtonPanel;
    private JToggleButton showPassword;
    private JButton generatePassword;
    private JLabel password2Label;
    private JPasswordField password2;
    private JLabel commentLabel;
    private JScrollPane commentScrollPane;
    private JTextArea comment;
    private JLabel expireLabel;
    private JPanel expirePanel;
    private DatePicker expireDate;
    private JCheckBox doesNotExpire;
    private JLabel attachmentLabel;
    private JLabel attachmentName;
    private JLabel accessRestrictedToAdminLabel;
    private JCheckBox accessRestrictedToAdmin;
    private JPanel southPanel;
    private JPanel buttonGridPanel;
    private JButton dialogApprove;
    private JButton dialogCancel;

    /**
     * Everything is built once here, so every getter returns a fully placed component right after
     * construction.
     */
    public PasswordEntryEditPanel() {
        initComponents();
    }

    /**
     * The group name is shown as a bold label and cannot be edited in this form.
     */
    public JLabel getGroupName() {
        return groupName;
    }

    public JComboBox<Icon> getIconsCombobox() {
        return iconsCombobox;
    }

    public JTextField getTitle() {
        return title;
    }

    public JTextField getUsername() {
        return username;
    }

    public JTextField getUrl() {
        return url;
    }

    public JPasswordField getPassword() {
        return password;
    }

    public JPasswordField getPassword2() {
        return password2;
    }

    /**
     * Clicking this button does nothing until a listener is added from outside.
     */
    public JButton getGeneratePassword() {
        return generatePassword;
    }

    public JTextArea getComment() {
        return comment;
    }

    public DatePicker getExpireDate() {
        return expireDate;
    }

    /**
     * Selecting or deselecting this box in code fires the item listener too, but only when the
     * state actually changes. On a new panel, setSelected(false) enables the picker, while
     * setSelected(true) fires nothing and the picker stays disabled.
     */
    public JCheckBox getDoesNotExpire() {
        return doesNotExpire;
    }

    public JLabel getAttachmentName() {
        return attachmentName;
    }

    public JLabel getAccessRestrictedToAdminLabel() {
        return accessRestrictedToAdminLabel;
    }

    public JCheckBox getAccessRestrictedToAdmin() {
        return accessRestrictedToAdmin;
    }

    /**
     * Ok and Abbrechen get no action here. Closing the dialog and checking the input are left to
     * the code that wires these buttons.
     */
    public JButton getDialogApprove() {
        return dialogApprove;
    }

    public JButton getDialogCancel() {
        return dialogCancel;
    }

    /**
     * Reveals or masks both password fields. The echo character is saved on reveal, so the toggle
     * must start deselected.
     */
    private void showPasswordItemStateChanged(ItemEvent e) {
        // Both fields share one saved echo character, read from the first field only, so both are
        // restored to the same masking character.
        if (showPassword.isSelected()) {
            this.echoChar = password.getEchoChar();
            // An echo character of zero makes a JPasswordField show its text in the clear.
            password.setEchoChar((char) 0);
            password2.setEchoChar((char) 0);
        } else {
            password.setEchoChar(echoChar);
            password2.setEchoChar(echoChar);
        }
    }

    /**
     * A date can only be picked while "does not expire" is unticked. Also runs when the caller
     * sets the checkbox.
     */
    private void doesNotExpireItemStateChanged(ItemEvent e) {
        expireDate.setEnabled(!doesNotExpire.isSelected());
    }

    /**
     * All components are created first and configured afterwards. The eye toggle's listener
     * touches both password fields, so both must exist before that listener can fire.
     */
    private void initComponents() {
        formPanel = new JPanel();
        groupLabel = new JLabel();
        groupName = new JLabel();
        iconPanel = new JPanel();
        iconLabel = new JLabel();
        iconsCombobox = new JComboBox<>();
        titleLabel = new JLabel();
        title = new JTextField();
        usernameLabel = new JLabel();
        username = new JTextField();
        urlLabel = new JLabel();
        url = new JTextField();
        passwordLabel = new JLabel();
        password = new JPasswordField();
        passwordButtonPanel = new JPanel();
        showPassword = new JToggleButton();
        generatePassword = new JButton();
        password2Label = new JLabel();
        password2 = new JPasswordField();
        commentLabel = new JLabel();
        commentScrollPane = new JScrollPane();
        comment = new JTextArea();
        expireLabel = new JLabel();
        expirePanel = new JPanel();
        expireDate = new DatePicker();
        doesNotExpire = new JCheckBox();
        attachmentLabel = new JLabel();
        attachmentName = new JLabel();
        accessRestrictedToAdminLabel = new JLabel();
        accessRestrictedToAdmin = new JCheckBox();
        southPanel = new JPanel();
        buttonGridPanel = new JPanel();
        dialogApprove = new JButton();
        dialogCancel = new JButton();

        // ======== this ========
        setBorder(new EmptyBorder(5, 5, 5, 5));
        // The border layout puts 10 pixels of vertical space between the form and the button row.
        setLayout(new BorderLayout(5, 10));

        // ======== formPanel ========
        {
            // Column 0 holds the labels, column 1 the fields, column 2 the icon chooser and the
            // password buttons. Only the comment row grows with the dialog.
            formPanel.setLayout(new TableLayout(new double[][]{
                {110, TableLayout.FILL, TableLayout.PREFERRED},
                {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
                 TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED,
                 TableLayout.PREFERRED, TableLayout.PREFERRED}}));
            ((TableLayout) formPanel.getLayout()).setHGap(5);
            ((TableLayout) formPanel.getLayout()).setVGap(5);

            // ---- groupLabel ----
            groupLabel.setText("Gruppe:");
            // TableLayoutConstraints take the first column, first row, last column, last row, then
            // horizontal and vertical alignment. So (0, 0, 0, 0) is the single cell in column 0,
            // row 0.
            formPanel.add(groupLabel, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.CENTER));

            // ---- groupName ----
            groupName.setFont(groupName.getFont().deriveFont(groupName.getFont().getStyle() | Font.BOLD));
            // OR-ing BOLD into the current style keeps any existing style bits, so an italic font
            // would become bold italic.
            formPanel.add(groupName, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.CENTER));

            // ======== iconPanel ========
            {
                iconPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

                // ---- iconLabel ----
                iconLabel.setText("Symbol:");
                iconPanel.add(iconLabel);
                iconPanel.add(iconsCombobox);
            }
            // The icon chooser takes column 2 of the group row, so the group name only gets column
            // 1.
            formPanel.add(iconPanel, new TableLayoutConstraints(2, 0, 2, 0, TableLayout.FULL, TableLayout.CENTER));

            // ---- titleLabel ----
            titleLabel.setText("Titel:");
            formPanel.add(titleLabel, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.CENTER));

            // ---- title ----
            title.setColumns(30);
            // The title spans columns 1 to 2, as do the other fields without buttons beside them.
            // Thirty columns sets the field's preferred width.
            formPanel.add(title, new TableLayoutConstraints(1, 1, 2, 1, TableLayout.FULL, TableLayout.CENTER));

            // ---- usernameLabel ----
            usernameLabel.setText("Benutzername:");
            formPanel.add(usernameLabel, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.CENTER));
            formPanel.add(username, new TableLayoutConstraints(1, 2, 2, 2, TableLayout.FULL, TableLayout.CENTER));

            // ---- urlLabel ----
            urlLabel.setText("URL:");
            formPanel.add(urlLabel, new TableLayoutConstraints(0, 3, 0, 3, TableLayout.FULL, TableLayout.CENTER));
            formPanel.add(url, new TableLayoutConstraints(1, 3, 2, 3, TableLayout.FULL, TableLayout.CENTER));

            // ---- passwordLabel ----
            passwordLabel.setText("Passwort:");
            formPanel.add(passwordLabel, new TableLayoutConstraints(0, 4, 0, 4, TableLayout.FULL, TableLayout.CENTER));
            // The password field ends at column 1, leaving column 2 of this row for the show and
            // generate buttons.
            formPanel.add(password, new TableLayoutConstraints(1, 4, 1, 4, TableLayout.FULL, TableLayout.CENTER));

            // ======== passwordButtonPanel ========
            {
                passwordButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

                // ---- showPassword ----
                showPassword.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/password/pwd_hide.png")));
                // The selected icon appears while the toggle is on, which is while the passwords
                // are shown in the clear.
                showPassword.setSelectedIcon(new ImageIcon(getClass().getResource("/icons/16x16/password/pwd_show.png")));
                showPassword.setToolTipText("Passwort anzeigen/verstecken");
                // The item listener runs on every change of the toggle's selection, including
                // changes made in code.
                showPassword.addItemListener(e -> showPasswordItemStateChanged(e));
                passwordButtonPanel.add(showPassword);

                // ---- generatePassword ----
                generatePassword.setText("Erzeugen...");
                generatePassword.setToolTipText("Ein neues Passwort mit dem Passwort-Generator erzeugen");
                passwordButtonPanel.add(generatePassword);
            }
            formPanel.add(passwordButtonPanel, new TableLayoutConstraints(2, 4, 2, 4, TableLayout.FULL, TableLayout.CENTER));

            // ---- password2Label ----
            password2Label.setText("Wiederholung:");
            formPanel.add(password2Label, new TableLayoutConstraints(0, 5, 0, 5, TableLayout.FULL, TableLayout.CENTER));
            // The repeat field also ends at column 1, so it lines up under the first password
            // field.
            formPanel.add(password2, new TableLayoutConstraints(1, 5, 1, 5, TableLayout.FULL, TableLayout.CENTER));

            // ---- commentLabel ----
            commentLabel.setText("Kommentar:");
            // The label is top-aligned because the comment row is the one FILL row and grows
            // taller than a single line of text.
            formPanel.add(commentLabel, new TableLayoutConstraints(0, 6, 0, 6, TableLayout.FULL, TableLayout.TOP));

            // ======== commentScrollPane ========
            {
                // ---- comment ----
                comment.setRows(6);
                // Word wrapping keeps long comments inside the visible width, so the text area
                // never scrolls sideways.
                comment.setLineWrap(true);
                comment.setWrapStyleWord(true);
                commentScrollPane.setViewportView(comment);
            }
            // FULL alignment in both directions lets the scroll pane fill the cell as the FILL row
            // grows.
            formPanel.add(commentScrollPane, new TableLayoutConstraints(1, 6, 2, 6, TableLayout.FULL, TableLayout.FULL));

            // ---- expireLabel ----
            expireLabel.setText("L\u00e4uft ab am:");
            formPanel.add(expireLabel, new TableLayoutConstraints(0, 7, 0, 7, TableLayout.FULL, TableLayout.CENTER));

            // ======== expirePanel ========
            {
                // The picker sits on the west side with a 10 pixel gap, and the checkbox takes the
                // rest of the row.
                expirePanel.setLayout(new BorderLayout(10, 0));
                expirePanel.add(expireDate, BorderLayout.WEST);

                // ---- doesNotExpire ----
                doesNotExpire.setText("L\u00e4uft nicht ab");
                // A new entry does not expire until a date is chosen.
                doesNotExpire.setSelected(true);
                // The picker is disabled directly because the checkbox was selected before its
                // listener was added. The handler never ran for this initial state.
                expireDate.setEnabled(false);
                doesNotExpire.addItemListener(e -> doesNotExpireItemStateChanged(e));
                expirePanel.add(doesNotExpire, BorderLayout.CENTER);
            }
            formPanel.add(expirePanel, new TableLayoutConstraints(1, 7, 2, 7, TableLayout.FULL, TableLayout.CENTER));

            // ---- attachmentLabel ----
            attachmentLabel.setText("Anhang:");
            formPanel.add(attachmentLabel, new TableLayoutConstraints(0, 8, 0, 8, TableLayout.FULL, TableLayout.CENTER));
            // The attachment label stays empty until text is set through its getter. It is display
            // only.
            formPanel.add(attachmentName, new TableLayoutConstraints(1, 8, 2, 8, TableLayout.FULL, TableLayout.CENTER));

            // ---- accessRestrictedToAdminLabel ----
            accessRestrictedToAdminLabel.setText("Zugriffsschutz:");
            // Hidden until the caller shows the row for administrators.
            accessRestrictedToAdminLabel.setVisible(false);
            // The label is invisible for now. Both it and the checkbox must be made visible to
            // show the access-protection row.
            formPanel.add(accessRestrictedToAdminLabel, new TableLayoutConstraints(0, 9, 0, 9, TableLayout.FULL, TableLayout.FULL));

            // ---- accessRestrictedToAdmin ----
            accessRestrictedToAdmin.setText("Auf Administratoren beschr\u00e4nken");
            // The checkbox is hidden separately from its label, so showing the row means calling
            // setVisible(true) on both components.
            accessRestrictedToAdmin.setVisible(false);
            formPanel.add(accessRestrictedToAdmin, new TableLayoutConstraints(1, 9, 2, 9, TableLayout.FULL, TableLayout.FULL));
        }
        add(formPanel, BorderLayout.CENTER);

        // ======== southPanel ========
        {
            // Right alignment with zero gaps pushes the button group flush against the right edge
            // of the panel.
            southPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

            // ======== buttonGridPanel ========
            {
                // One row with any number of columns gives every button the same width, so Ok and
                // Abbrechen are equally wide.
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
        // The button row goes in the south, so extra height from resizing goes to the form, and
        // within the form to the comment row.
        add(southPanel, BorderLayout.SOUTH);
    }
}
