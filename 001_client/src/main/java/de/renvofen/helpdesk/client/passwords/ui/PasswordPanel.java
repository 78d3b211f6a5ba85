/*
 * Builds the password manager's Swing layout in the constructor and holds no logic or data of its
 * own. A non-floating toolbar sits in the north. The centre holds a horizontal split: the group
 * tree scrolls on the left, and on the right a vertical split puts the entries table above a
 * scrolling details form. Every component is created first and then configured and nested, so
 * every field is non-null once the constructor returns. Other code fills in values and attaches
 * listeners through the protected fields, while the two public getters expose only the split
 * panes.
 */
package de.renvofen.helpdesk.client.passwords.ui;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultTreeModel;

/**
 * Oberfläche der Kennwortverwaltung: Werkzeugleiste oben, links der Gruppenbaum, rechts die
 * Einträge der gewählten Gruppe und darunter die Details des gewählten Eintrags. Nur Aufbau, keine
 * Logik; die Felder sind protected, damit die Unterklasse (PasswordPane) Daten und Listener
 * anbringt.
 */
public class PasswordPanel extends JPanel {

    /**
     * Holds the entry, clipboard, visibility and tool controls in the order they are added in
     * initComponents, with separators between the four groups.
     */
    protected JToolBar toolBar;
    protected JButton entryNew;
    protected JButton entryEdit;
    protected JButton entryDelete;
    protected JButton copyUsername;
    protected JButton copyPassword;
    /**
     * This class attaches no listener to either checkbox, so anything that depends on their state
     * has to be wired up by code using these protected fields.
     */
    protected JCheckBox showUsernames;
    protected JCheckBox showPasswords;
    protected JButton generatePassword;
    protected JButton exportPasswords;
    /**
     * The outermost content container: the tree goes on its left and the entries/details split on
     * its right. It is added at BorderLayout.CENTER, so it takes all the space below the toolbar.
     */
    protected JSplitPane groupsSplitPane;
    private JScrollPane groupsScrollPane;
    protected JTree groupsTree;
    protected JSplitPane entriesSplitPane;
    private JScrollPane entriesScrollPane;
    protected JTable entriesTable;
    private JScrollPane detailsScrollPane;
    private JPanel detailsPanel;
    /**
     * The protected value components from here down to passwordComment are the details parts meant
     * to be written from outside. Their private caption labels get fixed texts here and need no
     * outside access.
     */
    protected JTextField passwordTitle;
    private JLabel groupNameLabel;
    protected JLabel passwordGroupName;
    private JLabel userNameLabel;
    protected JLabel passwordUserName;
    private JLabel passwordLabel;
    protected JLabel passwordPassword;
    private JLabel urlLabel;
    protected JLabel passwordUrl;
    private JLabel attachmentNameLabel;
    protected JLabel passwordAttachmentName;
    private JLabel createDateLabel;
    protected JLabel passwordCreateDate;
    private JLabel createUserLabel;
    protected JLabel passwordCreateUser;
    private JLabel changedDateLabel;
    protected JLabel passwordChangedDate;
    private JLabel changedUserLabel;
    protected JLabel passwordChangedUser;
    private JLabel expireDateLabel;
    protected JLabel passwordExpireDate;
    private JLabel commentLabel;
    private JScrollPane commentScrollPane;
    protected JTextArea passwordComment;

    /**
     * All components are built eagerly and synchronously; nothing is created later on demand.
     */
    public PasswordPanel() {
        initComponents();
    }

    /**
     * initComponents assigns this field exactly once, so the getter returns the same instance for
     * the panel's whole lifetime.
     */
    public JSplitPane getGroupsSplitPane() {
        return groupsSplitPane;
    }

    public JSplitPane getEntriesSplitPane() {
        return entriesSplitPane;
    }

    /**
     * Instantiation comes first for every field, so later steps can nest components into
     * containers (e.g. detailsPanel into detailsScrollPane) that are already created.
     */
    private void initComponents() {
        toolBar = new JToolBar();
        entryNew = new JButton();
        entryEdit = new JButton();
        entryDelete = new JButton();
        copyUsername = new JButton();
        copyPassword = new JButton();
        showUsernames = new JCheckBox();
        showPasswords = new JCheckBox();
        generatePassword = new JButton();
        exportPasswords = new JButton();
        groupsSplitPane = new JSplitPane();
        groupsScrollPane = new JScrollPane();
        groupsTree = new JTree();
        entriesSplitPane = new JSplitPane();
        entriesScrollPane = new JScrollPane();
        entriesTable = new JTable();
        detailsScrollPane = new JScrollPane();
        detailsPanel = new JPanel();
        passwordTitle = new JTextField();
        groupNameLabel = new JLabel();
        passwordGroupName = new JLabel();
        userNameLabel = new JLabel();
        passwordUserName = new JLabel();
        passwordLabel = new JLabel();
        passwordPassword = new JLabel();
        urlLabel = new JLabel();
        passwordUrl = new JLabel();
        attachmentNameLabel = new JLabel();
        passwordAttachmentName = new JLabel();
        createDateLabel = new JLabel();
        passwordCreateDate = new JLabel();
        createUserLabel = new JLabel();
        passwordCreateUser = new JLabel();
        changedDateLabel = new JLabel();
        passwordChangedDate = new JLabel();
        changedUserLabel = new JLabel();
        passwordChangedUser = new JLabel();
        expireDateLabel = new JLabel();
        passwordExpireDate = new JLabel();
        commentLabel = new JLabel();
        commentScrollPane = new JScrollPane();
        passwordComment = new JTextArea();

        // ======== this ========
        setLayout(new BorderLayout());

        // ======== toolBar ========
        {
            // Not floatable, so the toolbar cannot be dragged out of its NORTH slot into a
            // separate window.
            toolBar.setFloatable(false);

            // ---- entryNew ----
            entryNew.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/password/newentry.png")));
            // Like every icon in this panel, the one above is loaded from the classpath root. If
            // the PNG is missing, getResource returns null and the ImageIcon constructor throws,
            // so the panel cannot be constructed.
            entryNew.setToolTipText("Neuen Eintrag hinzuf\u00fcgen");
            toolBar.add(entryNew);

            // ---- entryEdit ----
            entryEdit.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/password/editentry.png")));
            entryEdit.setToolTipText("Eintrag bearbeiten");
            toolBar.add(entryEdit);

            // ---- entryDelete ----
            entryDelete.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/password/deleteentry.png")));
            entryDelete.setToolTipText("Eintrag l\u00f6schen");
            toolBar.add(entryDelete);
            // The separators split the toolbar into entry actions, clipboard copies, visibility
            // toggles and tools.
            toolBar.addSeparator();

            // ---- copyUsername ----
            copyUsername.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/password/copyusername.png")));
            copyUsername.setToolTipText("Benutzernamen in die Zwischenablage kopieren");
            toolBar.add(copyUsername);

            // ---- copyPassword ----
            copyPassword.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/password/copypwd.png")));
            copyPassword.setToolTipText("Passwort in die Zwischenablage kopieren");
            toolBar.add(copyPassword);
            toolBar.addSeparator();

            // ---- showUsernames ----
            // Both start unticked, so names and passwords are masked until asked for.
            showUsernames.setText("Benutzernamen anzeigen");
            // Not focusable, so clicking a toggle leaves keyboard focus where it was, for example
            // in the table or the tree.
            showUsernames.setFocusable(false);
            toolBar.add(showUsernames);

            // ---- showPasswords ----
            showPasswords.setText("Passw\u00f6rter anzeigen");
            showPasswords.setFocusable(false);
            toolBar.add(showPasswords);
            toolBar.addSeparator();

            // ---- generatePassword ----
            generatePassword.setText("Passwort-Generator");
            // Unlike the entry and copy buttons, the two tool buttons carry a text caption as well
            // as an icon, so they are wider on the toolbar.
            generatePassword.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/password/keepassx.png")));
            generatePassword.setToolTipText("Ein neues Passwort erzeugen");
            toolBar.add(generatePassword);

            // ---- exportPasswords ----
            // Must stay a direct child of the toolbar: the pane removes it for non-admins.
            exportPasswords.setText("Exportieren");
            exportPasswords.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/document-save-as.png")));
            exportPasswords.setToolTipText("Eintr\u00e4ge der gew\u00e4hlten Gruppe und ihrer Untergruppen als CSV-Datei exportieren");
            toolBar.add(exportPasswords);
        }
        // BorderLayout gives NORTH its preferred height; CENTER gets everything that remains.
        add(toolBar, BorderLayout.NORTH);

        // ======== groupsSplitPane ========
        {
            // The tree side starts 200 pixels wide. The one-touch arrows let the user collapse
            // either side with one click.
            groupsSplitPane.setDividerLocation(200);
            groupsSplitPane.setOneTouchExpandable(true);

            // ======== groupsScrollPane ========
            {
                // ---- groupsTree ----
                // Empty until the pane sets a root group; a plain new JTree() shows sample data.
                groupsTree.setModel(new DefaultTreeModel(null));
                // Inside a scroll pane, a deep or wide group hierarchy scrolls instead of forcing
                // the split wider.
                groupsScrollPane.setViewportView(groupsTree);
            }
            groupsSplitPane.setLeftComponent(groupsScrollPane);

            // ======== entriesSplitPane ========
            {
                // VERTICAL_SPLIT stacks the table on top of the details. With a divider at 200,
                // the table starts 200 pixels high.
                entriesSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
                entriesSplitPane.setDividerLocation(200);
                // A resize weight of 1.0 hands all extra height from a taller window to the table,
                // so the details keep their size; with 0 the details would grow instead.
                entriesSplitPane.setResizeWeight(1.0);
                entriesSplitPane.setOneTouchExpandable(true);

                // ======== entriesScrollPane ========
                {
                    // ---- entriesTable ----
                    // Several rows can be selected so they can be dragged into another group
                    // together.
                    entriesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                    // The table stretches to the full viewport height even with only a few rows,
                    // so clicks and drops on the empty area below the last row still land on the
                    // table.
                    entriesTable.setFillsViewportHeight(true);
                    // Header dragging is off, so the view column order always matches the model
                    // column order.
                    entriesTable.getTableHeader().setReorderingAllowed(false);
                    entriesScrollPane.setViewportView(entriesTable);
                }
                // The table goes into the top half of the vertical split.
                entriesSplitPane.setTopComponent(entriesScrollPane);

                // ======== detailsScrollPane ========
                {
                    // No border on this scroll pane, so the details form shows no extra frame
                    // inside the split pane.
                    detailsScrollPane.setBorder(null);

                    // ======== detailsPanel ========
                    {
                        // Five pixels of padding on every side keep the form off the split pane's
                        // edges.
                        detailsPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
                        // Two label/value column pairs: the entry data on the left, the dates and
                        // users on the right. The title spans the top row, the comment fills the
                        // rest.
                        detailsPanel.setLayout(new TableLayout(new double[][]{
                            {TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL},
                            {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
                             TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}}));
                        ((TableLayout) detailsPanel.getLayout()).setHGap(10);
                        ((TableLayout) detailsPanel.getLayout()).setVGap(5);

                        // ---- passwordTitle ----
                        // A read-only text field rather than a label, so the title can be selected
                        // and copied.
                        passwordTitle.setEditable(false);
                        // Not opaque and without a border, the read-only field looks like a plain
                        // label over the panel background.
                        passwordTitle.setOpaque(false);
                        passwordTitle.setBorder(null);
                        // The title is bold and 4 points larger than the field's default font; a
                        // 12 pt base font, for example, gives 16 pt bold.
                        passwordTitle.setFont(passwordTitle.getFont().deriveFont(Font.BOLD, passwordTitle.getFont().getSize2D() + 4f));
                        // Constraints read (col1, row1, col2, row2, hAlign, vAlign), so (0, 0, 3,
                        // 0) spans columns 0 to 3 of row 0: the title runs across both column
                        // pairs.
                        detailsPanel.add(passwordTitle, new TableLayoutConstraints(0, 0, 3, 0, TableLayout.FULL, TableLayout.FULL));

                        // ---- groupNameLabel ----
                        groupNameLabel.setText("Gruppe:");
                        // Each caption goes in column 0 and its value in column 1 of the same row.
                        // Vertical CENTER keeps them level when their heights differ.
                        detailsPanel.add(groupNameLabel, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.CENTER));
                        detailsPanel.add(passwordGroupName, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.FULL, TableLayout.CENTER));

                        // ---- userNameLabel ----
                        userNameLabel.setText("Benutzername:");
                        detailsPanel.add(userNameLabel, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.CENTER));
                        detailsPanel.add(passwordUserName, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.FULL, TableLayout.CENTER));

                        // ---- passwordLabel ----
                        passwordLabel.setText("Passwort:");
                        detailsPanel.add(passwordLabel, new TableLayoutConstraints(0, 3, 0, 3, TableLayout.FULL, TableLayout.CENTER));

                        // ---- passwordPassword ----
                        // Monospaced, so look-alike characters are easier to tell apart.
                        passwordPassword.setFont(new Font(Font.MONOSPACED, Font.PLAIN, passwordPassword.getFont().getSize()));
                        // The logical MONOSPACED font keeps the label's current point size through
                        // getSize().
                        detailsPanel.add(passwordPassword, new TableLayoutConstraints(1, 3, 1, 3, TableLayout.FULL, TableLayout.CENTER));

                        // ---- urlLabel ----
                        urlLabel.setText("URL:");
                        detailsPanel.add(urlLabel, new TableLayoutConstraints(0, 4, 0, 4, TableLayout.FULL, TableLayout.CENTER));
                        detailsPanel.add(passwordUrl, new TableLayoutConstraints(1, 4, 1, 4, TableLayout.FULL, TableLayout.CENTER));

                        // ---- attachmentNameLabel ----
                        attachmentNameLabel.setText("Anhang:");
                        detailsPanel.add(attachmentNameLabel, new TableLayoutConstraints(0, 5, 0, 5, TableLayout.FULL, TableLayout.CENTER));
                        detailsPanel.add(passwordAttachmentName, new TableLayoutConstraints(1, 5, 1, 5, TableLayout.FULL, TableLayout.CENTER));

                        // ---- createDateLabel ----
                        createDateLabel.setText("Erstellt am:");
                        // The right pair uses columns 2 and 3 on rows 1 to 5, so each date or user
                        // sits beside one entry row; "Erstellt am", for example, shares row 1 with
                        // the group.
                        detailsPanel.add(createDateLabel, new TableLayoutConstraints(2, 1, 2, 1, TableLayout.FULL, TableLayout.CENTER));
                        detailsPanel.add(passwordCreateDate, new TableLayoutConstraints(3, 1, 3, 1, TableLayout.FULL, TableLayout.CENTER));

                        // ---- createUserLabel ----
                        createUserLabel.setText("Erstellt von:");
                        detailsPanel.add(createUserLabel, new TableLayoutConstraints(2, 2, 2, 2, TableLayout.FULL, TableLayout.CENTER));
                        detailsPanel.add(passwordCreateUser, new TableLayoutConstraints(3, 2, 3, 2, TableLayout.FULL, TableLayout.CENTER));

                        // ---- changedDateLabel ----
                        changedDateLabel.setText("Ge\u00e4ndert am:");
                        detailsPanel.add(changedDateLabel, new TableLayoutConstraints(2, 3, 2, 3, TableLayout.FULL, TableLayout.CENTER));
                        detailsPanel.add(passwordChangedDate, new TableLayoutConstraints(3, 3, 3, 3, TableLayout.FULL, TableLayout.CENTER));

                        // ---- changedUserLabel ----
                        changedUserLabel.setText("Ge\u00e4ndert von:");
                        detailsPanel.add(changedUserLabel, new TableLayoutConstraints(2, 4, 2, 4, TableLayout.FULL, TableLayout.CENTER));
                        detailsPanel.add(passwordChangedUser, new TableLayoutConstraints(3, 4, 3, 4, TableLayout.FULL, TableLayout.CENTER));

                        // ---- expireDateLabel ----
                        expireDateLabel.setText("L\u00e4uft ab am:");
                        detailsPanel.add(expireDateLabel, new TableLayoutConstraints(2, 5, 2, 5, TableLayout.FULL, TableLayout.CENTER));
                        detailsPanel.add(passwordExpireDate, new TableLayoutConstraints(3, 5, 3, 5, TableLayout.FULL, TableLayout.CENTER));

                        // ---- commentLabel ----
                        commentLabel.setText("Kommentar:");
                        // TOP keeps the caption at the top of row 6, the one FILL row, rather than
                        // centred beside a tall comment.
                        detailsPanel.add(commentLabel, new TableLayoutConstraints(0, 6, 0, 6, TableLayout.FULL, TableLayout.TOP));

                        // ======== commentScrollPane ========
                        {
                            // ---- passwordComment ----
                            passwordComment.setEditable(false);
                            // Line wrap at word boundaries means the comment never scrolls
                            // sideways; three rows set the text area's preferred height.
                            passwordComment.setLineWrap(true);
                            passwordComment.setWrapStyleWord(true);
                            passwordComment.setRows(3);
                            commentScrollPane.setViewportView(passwordComment);
                            // A fixed preferred size: taken from the wrapping text area, it would
                            // follow the width the layout gives it and lay out again without end.
                            commentScrollPane.setPreferredSize(new Dimension(100, 60));
                        }
                        // (1, 6, 3, 6) spans columns 1 to 3 of row 6, so the comment takes all the
                        // width to the right of its caption and all the leftover height.
                        detailsPanel.add(commentScrollPane, new TableLayoutConstraints(1, 6, 3, 6, TableLayout.FULL, TableLayout.FULL));
                    }
                    // When the split leaves the details less height than they prefer, the form
                    // scrolls instead of squeezing its rows.
                    detailsScrollPane.setViewportView(detailsPanel);
                }
                // The details form goes into the bottom half of the vertical split.
                entriesSplitPane.setBottomComponent(detailsScrollPane);
            }
            // The entries/details split fills the right side of the group split.
            groupsSplitPane.setRightComponent(entriesSplitPane);
        }
        // The finished split hierarchy goes into CENTER, below the toolbar.
        add(groupsSplitPane, BorderLayout.CENTER);
    }
}
