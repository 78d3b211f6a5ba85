/*
 * Builds a Swing form for configuring and showing a generated password, but contains no generation
 * logic itself. A tabbed pane offers three modes: character-group checkboxes with two rule
 * checkboxes, an empty pronounceable tab that is disabled, and a tab with an editable character
 * set. Below it sit a length spinner, a password field with a show/hide toggle and a generate
 * button, plus a separate Ok/Cancel strip. The constructor runs initComponents once, which creates
 * every child and then lays out the nested containers top-down. The only behaviour wired here is
 * the show/hide toggle. Most controls are reachable through getters or protected fields, so
 * outside code reads the settings and attaches actions.
 */
package de.renvofen.helpdesk.client.passwords.ui;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class PasswordGeneratorPanel extends JPanel {

    /**
     * Echo character saved when the toggle is selected, so it can be put back when the toggle is
     * deselected. It is the char default, zero, until the toggle is first selected.
     */
    private char echoChar;
    private JPanel mainPanel;
    /**
     * Controls are protected rather than private, so subclasses can reach them directly. Several
     * of them also have public getters.
     */
    protected JTabbedPane passwordTypeTabbedPane;
    protected JPanel randomPanelTab;
    private JPanel characterGroupsPanel;
    protected JCheckBox setUpperCaseCharacters;
    protected JCheckBox setBlankCharacter;
    protected JCheckBox setSpecialCharacters;
    protected JCheckBox setLowerCaseCharacters;
    protected JCheckBox setMinusCharacter;
    protected JCheckBox setNumberCharacters;
    protected JCheckBox setUnderscoreCharacter;
    protected JCheckBox excludeSmiliarCharacters;
    protected JCheckBox ensureCharactersFromEachGroup;
    protected JPanel pronounceablePanelTab;
    protected JPanel specialPanelTab;
    private JPanel specialCharacterSetPanel;
    protected JTextField specialCharacterSet;
    private JPanel lengthPanel;
    private JLabel lengthLabel;
    protected JSpinner passwordLengthSpinner;
    private JLabel passwordLabel;
    private JPanel passwordFieldPanel;
    protected JPasswordField password;
    protected JToggleButton showPassword;
    protected JButton generatePassword;
    protected JPanel buttonPanel;
    private JSeparator separator;
    private JPanel buttonFlowPanel;
    private JPanel buttonGridPanel;
    protected JButton dialogApprove;
    protected JButton dialogCancel;

    /**
     * All components exist and are laid out once this returns. Nothing is added or rebuilt later.
     */
    public PasswordGeneratorPanel() {
        initComponents();
    }

    public JCheckBox getSetUpperCaseCharacters() {
        return setUpperCaseCharacters;
    }

    public JCheckBox getSetBlankCharacter() {
        return setBlankCharacter;
    }

    public JCheckBox getSetSpecialCharacters() {
        return setSpecialCharacters;
    }

    public JCheckBox getSetLowerCaseCharacters() {
        return setLowerCaseCharacters;
    }

    public JCheckBox getSetMinusCharacter() {
        return setMinusCharacter;
    }

    public JCheckBox getSetNumberCharacters() {
        return setNumberCharacters;
    }

    public JCheckBox getSetUnderscoreCharacter() {
        return setUnderscoreCharacter;
    }

    public JCheckBox getExcludeSmiliarCharacters() {
        return excludeSmiliarCharacters;
    }

    public JCheckBox getEnsureCharactersFromEachGroup() {
        return ensureCharactersFromEachGroup;
    }

    public JSpinner getPasswordLengthSpinner() {
        return passwordLengthSpinner;
    }

    public JPasswordField getPassword() {
        return password;
    }

    public JToggleButton getShowPassword() {
        return showPassword;
    }

    public JButton getGeneratePassword() {
        return generatePassword;
    }

    public JTextField getSpecialCharacterSet() {
        return specialCharacterSet;
    }

    public JTabbedPane getPasswordTypeTabbedPane() {
        return passwordTypeTabbedPane;
    }

    public JPanel getRandomPanelTab() {
        return randomPanelTab;
    }

    public JPanel getSpecialPanelTab() {
        return specialPanelTab;
    }

    /**
     * When selected, the current mask character is stored first and then replaced by zero, which
     * makes JPasswordField show its text in clear. When deselected, the stored character is
     * restored. The order matters: reading the echo character after clearing it would store zero,
     * and the field would stay readable after hiding.
     */
    private void showPasswordItemStateChanged(ItemEvent e) {
        if (showPassword.isSelected()) {
            this.echoChar = password.getEchoChar();
            password.setEchoChar((char) 0);
        } else {
            password.setEchoChar(echoChar);
        }
    }

    public JPanel getPronounceablePanelTab() {
        return pronounceablePanelTab;
    }

    /**
     * Every field is created before any layout block runs, because the blocks refer to each
     * other's components. For example, randomPanelTab adds characterGroupsPanel.
     */
    private void initComponents() {
        mainPanel = new JPanel();
        passwordTypeTabbedPane = new JTabbedPane();
        randomPanelTab = new JPanel();
        characterGroupsPanel = new JPanel();
        setUpperCaseCharacters = new JCheckBox();
        setBlankCharacter = new JCheckBox();
        setSpecialCharacters = new JCheckBox();
        setLowerCaseCharacters = new JCheckBox();
        setMinusCharacter = new JCheckBox();
        setNumberCharacters = new JCheckBox();
        setUnderscoreCharacter = new JCheckBox();
        excludeSmiliarCharacters = new JCheckBox();
        ensureCharactersFromEachGroup = new JCheckBox();
        pronounceablePanelTab = new JPanel();
        specialPanelTab = new JPanel();
        specialCharacterSetPanel = new JPanel();
        specialCharacterSet = new JTextField();
        lengthPanel = new JPanel();
        lengthLabel = new JLabel();
        passwordLengthSpinner = new JSpinner();
        passwordLabel = new JLabel();
        passwordFieldPanel = new JPanel();
        password = new JPasswordField();
        showPassword = new JToggleButton();
        generatePassword = new JButton();
        buttonPanel = new JPanel();
        separator = new JSeparator();
        buttonFlowPanel = new JPanel();
        buttonGridPanel = new JPanel();
        dialogApprove = new JButton();
        dialogCancel = new JButton();

        // ======== this ========
        setBorder(new EmptyBorder(5, 5, 5, 5));
        // Only the CENTER slot of this panel is filled, with mainPanel.
        setLayout(new BorderLayout());

        // ======== mainPanel ========
        {
            mainPanel.setLayout(new BorderLayout());

            // ======== randomPanelTab ========
            {
                randomPanelTab.setBorder(new EmptyBorder(5, 5, 5, 5));
                // One stretching column and three rows at preferred height. Row 0 holds the group
                // box, row 1 the exclude-similar checkbox, and row 2 the ensure-each-group
                // checkbox. Cells are separated by 10 pixel gaps.
                randomPanelTab.setLayout(new TableLayout(new double[][]{
                    {TableLayout.FILL},
                    {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                ((TableLayout) randomPanelTab.getLayout()).setHGap(10);
                ((TableLayout) randomPanelTab.getLayout()).setVGap(10);

                // ======== characterGroupsPanel ========
                {
                    characterGroupsPanel.setBorder(new CompoundBorder(
                        new TitledBorder("Benutze folgende Zeichengruppen"),
                        new EmptyBorder(5, 5, 5, 5)));
                    // A 3x3 grid whose three FILL columns share the width equally. The first two
                    // rows stretch and the third keeps its preferred height. Only the top row uses
                    // the third column, for the special-characters box, so row 2, column 2 stays
                    // empty.
                    characterGroupsPanel.setLayout(new TableLayout(new double[][]{
                        {TableLayout.FILL, TableLayout.FILL, TableLayout.FILL},
                        {TableLayout.FILL, TableLayout.FILL, TableLayout.PREFERRED}}));
                    ((TableLayout) characterGroupsPanel.getLayout()).setHGap(10);
                    ((TableLayout) characterGroupsPanel.getLayout()).setVGap(10);

                    // ---- setUpperCaseCharacters ----
                    setUpperCaseCharacters.setText("Gro\u00dfbuchstaben");
                    // Upper case, lower case and digits start selected. Blank, special, minus and
                    // underscore start cleared.
                    setUpperCaseCharacters.setSelected(true);
                    // The constraint arguments are first column, first row, last column, last row,
                    // then horizontal and vertical alignment. Equal start and end, here (0,0),
                    // means a single cell, and FULL on both axes fills it.
                    characterGroupsPanel.add(setUpperCaseCharacters, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

                    // ---- setBlankCharacter ----
                    setBlankCharacter.setText("Leerzeichen");
                    characterGroupsPanel.add(setBlankCharacter, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));

                    // ---- setSpecialCharacters ----
                    setSpecialCharacters.setText("Sonderzeichen");
                    characterGroupsPanel.add(setSpecialCharacters, new TableLayoutConstraints(2, 0, 2, 0, TableLayout.FULL, TableLayout.FULL));

                    // ---- setLowerCaseCharacters ----
                    setLowerCaseCharacters.setText("Kleinbuchstaben");
                    setLowerCaseCharacters.setSelected(true);
                    characterGroupsPanel.add(setLowerCaseCharacters, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

                    // ---- setMinusCharacter ----
                    setMinusCharacter.setText("Minus");
                    characterGroupsPanel.add(setMinusCharacter, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.FULL, TableLayout.FULL));

                    // ---- setNumberCharacters ----
                    setNumberCharacters.setText("Zahlen");
                    setNumberCharacters.setSelected(true);
                    characterGroupsPanel.add(setNumberCharacters, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));

                    // ---- setUnderscoreCharacter ----
                    setUnderscoreCharacter.setText("Unterstrich");
                    characterGroupsPanel.add(setUnderscoreCharacter, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.FULL, TableLayout.FULL));
                }
                // The group box takes row 0 of the random tab. The two rule checkboxes follow in
                // rows 1 and 2.
                randomPanelTab.add(characterGroupsPanel, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

                // ---- excludeSmiliarCharacters ----
                excludeSmiliarCharacters.setText("\u00c4hnlich aussehende Zeichen ausschlie\u00dfen");
                excludeSmiliarCharacters.setSelected(true);
                randomPanelTab.add(excludeSmiliarCharacters, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

                // ---- ensureCharactersFromEachGroup ----
                ensureCharactersFromEachGroup.setText("Sicherstellen, dass das Passwort Zeichen von jeder Gruppe enth\u00e4lt");
                ensureCharactersFromEachGroup.setSelected(true);
                randomPanelTab.add(ensureCharactersFromEachGroup, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));
            }
            // Added first, so this is tab index 0.
            passwordTypeTabbedPane.addTab("Zufall", randomPanelTab);

            // ======== pronounceablePanelTab ========
            {
                pronounceablePanelTab.setLayout(new BorderLayout());
            }
            passwordTypeTabbedPane.addTab("Aussprechbar", pronounceablePanelTab);
            // Index 1 is the second tab added, the pronounceable one, so it shows but cannot be
            // selected. Reordering the addTab calls would shift this index and disable a different
            // tab.
            passwordTypeTabbedPane.setEnabledAt(1, false);

            // ======== specialPanelTab ========
            {
                // GridBagLayout with one real column and one real row of weight 1.0, so that
                // single cell receives all spare space. The extra array entries describe an empty
                // trailing column and row.
                specialPanelTab.setLayout(new GridBagLayout());
                ((GridBagLayout) specialPanelTab.getLayout()).columnWidths = new int[]{0, 0};
                ((GridBagLayout) specialPanelTab.getLayout()).rowHeights = new int[]{0, 0};
                ((GridBagLayout) specialPanelTab.getLayout()).columnWeights = new double[]{1.0, 1.0E-4};
                ((GridBagLayout) specialPanelTab.getLayout()).rowWeights = new double[]{1.0, 1.0E-4};

                // ======== specialCharacterSetPanel ========
                {
                    specialCharacterSetPanel.setBorder(new CompoundBorder(
                        new TitledBorder("Benutze folgende Zeichen"),
                        new EmptyBorder(5, 5, 5, 5)));
                    specialCharacterSetPanel.setLayout(new BorderLayout());

                    // ---- specialCharacterSet ----
                    specialCharacterSet.setText("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789()[]{}");
                    // The text field is prefilled with upper- and lower-case letters, digits and
                    // bracket characters. The user can edit this freely, and an empty value is not
                    // prevented here.
                    specialCharacterSetPanel.add(specialCharacterSet, BorderLayout.CENTER);
                }
                // The constraint weights are zero, but the column weight of 1.0 still widens the
                // cell. HORIZONTAL fill then stretches the titled box across the tab while it
                // keeps its preferred height, centred vertically.
                specialPanelTab.add(specialCharacterSetPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0), 0, 0));
            }
            // Third tab, index 2.
            passwordTypeTabbedPane.addTab("Speziell", specialPanelTab);
        }
        // In NORTH the tabs keep their preferred height. lengthPanel in CENTER takes whatever
        // height is left.
        mainPanel.add(passwordTypeTabbedPane, BorderLayout.NORTH);

        // ======== lengthPanel ========
        {
            lengthPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
            // Two real columns: labels in column 0 with no weight, and inputs in column 1 with
            // weight 1.0, which takes the extra width. Row 0 is for the length and row 1 for the
            // password.
            lengthPanel.setLayout(new GridBagLayout());
            ((GridBagLayout) lengthPanel.getLayout()).columnWidths = new int[]{0, 0, 0};
            ((GridBagLayout) lengthPanel.getLayout()).rowHeights = new int[]{0, 0, 0};
            ((GridBagLayout) lengthPanel.getLayout()).columnWeights = new double[]{0.0, 1.0, 1.0E-4};
            ((GridBagLayout) lengthPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 1.0E-4};

            // ---- lengthLabel ----
            lengthLabel.setText("L\u00e4nge:");
            lengthPanel.add(lengthLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            // ---- passwordLengthSpinner ----
            passwordLengthSpinner.setModel(new SpinnerNumberModel(8, 0, 9999, 1));
            // The model starts at 8, allows 0 through 9999 in steps of 1. A length of 0 can
            // therefore be chosen, and code reading this spinner receives it. WEST anchoring with
            // only VERTICAL fill keeps the spinner at its own width instead of stretching across
            // the column.
            lengthPanel.add(passwordLengthSpinner, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                new Insets(0, 0, 5, 0), 0, 0));

            // ---- passwordLabel ----
            passwordLabel.setText("Neues Passwort:");
            lengthPanel.add(passwordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 5), 0, 0));

            // ======== passwordFieldPanel ========
            {
                // Three real columns. Only column 0, the password field, has weight 1.0, so it
                // absorbs extra width while the toggle and the generate button keep their
                // preferred sizes.
                passwordFieldPanel.setLayout(new GridBagLayout());
                ((GridBagLayout) passwordFieldPanel.getLayout()).columnWidths = new int[]{0, 0, 0, 0};
                ((GridBagLayout) passwordFieldPanel.getLayout()).rowHeights = new int[]{0, 0};
                ((GridBagLayout) passwordFieldPanel.getLayout()).columnWeights = new double[]{1.0, 0.0, 0.0, 1.0E-4};
                ((GridBagLayout) passwordFieldPanel.getLayout()).rowWeights = new double[]{0.0, 1.0E-4};

                // ---- password ----
                password.setColumns(30);
                // Thirty columns set the field's preferred width. The 5 pixel right inset spaces
                // it from the toggle.
                passwordFieldPanel.add(password, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 5), 0, 0));

                // ---- showPassword ----
                showPassword.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/password/pwd_hide.png")));
                // The hide image is shown while unselected and the show image while selected,
                // matching the masked and clear states set by the listener. Both images are loaded
                // from the classpath during construction. If a resource is absent, getResource
                // returns null and building the panel fails.
                showPassword.setSelectedIcon(new ImageIcon(getClass().getResource("/icons/16x16/password/pwd_show.png")));
                showPassword.setToolTipText("Passwort anzeigen/verstecken");
                // Item events fire on every selection change, so each click alternates between
                // saving and restoring the echo character.
                showPassword.addItemListener(e -> showPasswordItemStateChanged(e));
                passwordFieldPanel.add(showPassword, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 5), 0, 0));

                // ---- generatePassword ----
                generatePassword.setText("Erzeugen");
                passwordFieldPanel.add(generatePassword, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0), 0, 0));
            }
            // Placed at column 1, row 1, beside the "new password" label and under the spinner.
            lengthPanel.add(passwordFieldPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        }
        mainPanel.add(lengthPanel, BorderLayout.CENTER);
        // mainPanel ends up in this panel's CENTER slot.
        add(mainPanel, BorderLayout.CENTER);

        // ======== buttonPanel ========
        {
            // A single column with five rows. Rows 0 and 2 stay empty but keep a minimum height of
            // 10 pixels, framing the separator in row 1. The buttons go in row 3, and the last
            // entry is the trailing row.
            buttonPanel.setLayout(new GridBagLayout());
            ((GridBagLayout) buttonPanel.getLayout()).columnWidths = new int[]{0, 0};
            ((GridBagLayout) buttonPanel.getLayout()).rowHeights = new int[]{10, 10, 10, 0, 0};
            ((GridBagLayout) buttonPanel.getLayout()).columnWeights = new double[]{1.0, 1.0E-4};
            ((GridBagLayout) buttonPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 1.0E-4};

            // ---- separator ----
            buttonPanel.add(separator, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));

            // ======== buttonFlowPanel ========
            {
                // Right alignment with zero gaps pushes the button group flush against the right
                // edge.
                buttonFlowPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

                // ======== buttonGridPanel ========
                {
                    // One row and any number of columns. GridLayout gives every cell the same
                    // size, so Ok and Cancel get equal widths 5 pixels apart.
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
                buttonFlowPanel.add(buttonGridPanel);
            }
            // Row 3, below the separator and the second spacer row. BOTH fill lets the flow panel
            // span the column so its right alignment takes effect.
            buttonPanel.add(buttonFlowPanel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        }
    }
}
