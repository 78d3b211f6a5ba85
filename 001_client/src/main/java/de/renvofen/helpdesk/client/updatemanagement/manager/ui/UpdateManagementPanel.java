/*
 * Builds a read-only detail view for one update entry plus its action bar and a list table, and
 * exposes the components through getters so outside code can fill them and attach behaviour. The
 * constructor runs initComponents, which creates every component first and then places it into a
 * six-column, eight-row TableLayout inside a BorderLayout. Rows 1 to 4 hold caption/value pairs,
 * and row 0 holds the channel combo box. Row 5 holds a description area, row 6 a right-aligned
 * button bar, and row 7 the table. No listeners, models or data are set here, so every value
 * starts as a placeholder and every interaction must be wired by the caller.
 */
package de.renvofen.helpdesk.client.updatemanagement.manager.ui;

import de.renvofen.helpdesk.client.updatemanagement.dbentity.DB_DMSUpdateChannel;
import de.renvofen.helpdesk.client.updatemanagement.ui.ComboboxItemWrapper;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class UpdateManagementPanel extends JPanel {
    /**
     * Runs initComponents, so every getter returns a non-null component once the constructor has
     * finished.
     */
    public UpdateManagementPanel() {
        initComponents();
    }

    /**
     * The items are wrappers whose callback supplies the display text. The box starts disabled and
     * empty, so the caller must both fill it and enable it before a user can pick a channel.
     */
    public JComboBox<ComboboxItemWrapper<DB_DMSUpdateChannel>> getReleaseChannelSelector() {
        return releaseChannelSelector;
    }

    /**
     * Each value-label getter returns the label that sits to the right of its caption. It shows
     * the placeholder "text" until the caller sets real text.
     */
    public JLabel getBasedOnBuild() {
        return basedOnBuild;
    }

    /**
     * The checkbox starts disabled, so it only displays a state and the user cannot toggle it
     * unless the caller re-enables it.
     */
    public JCheckBox getUpdateEnabled() {
        return updateEnabled;
    }

    public JLabel getBuild() {
        return build;
    }

    public JCheckBox getHotdeployment() {
        return hotdeployment;
    }

    public JLabel getVersion() {
        return version;
    }

    public JLabel getDeploymentDuration() {
        return deploymentDuration;
    }

    public JLabel getUuid() {
        return uuid;
    }

    public JLabel getAuthor() {
        return author;
    }

    public JLabel getEscalationLevel() {
        return escalationLevel;
    }

    public JLabel getReleaseDate() {
        return releaseDate;
    }

    public JTextArea getDescription() {
        return description;
    }

    /**
     * The three buttons carry text and icons but no action listeners. Clicking them does nothing
     * until the caller adds listeners through these getters.
     */
    public JButton getDeleteButton() {
        return deleteButton;
    }

    public JButton getEscalationButton() {
        return escalationButton;
    }

    public JButton getEnableButton() {
        return enableButton;
    }

    /**
     * The table is created with Swing's empty default model and no columns. Its content must come
     * from a model set by the caller.
     */
    public JTable getUpdateTable() {
        return updateTable;
    }

    public JLabel getUpdateSize() {
        return updateSize;
    }

    /**
     * Every component is instantiated before any layout code runs, because later blocks add these
     * objects to their containers. Adding a component that was not yet created would throw a
     * NullPointerException.
     */
    private void initComponents() {
        panel1 = new JPanel();
        panel2 = new JPanel();
        label1 = new JLabel();
        releaseChannelSelector = new JComboBox<>();
        label2 = new JLabel();
        basedOnBuild = new JLabel();
        label13 = new JLabel();
        escalationLevel = new JLabel();
        label8 = new JLabel();
        deploymentDuration = new JLabel();
        label3 = new JLabel();
        build = new JLabel();
        label12 = new JLabel();
        updateEnabled = new JCheckBox();
        label10 = new JLabel();
        author = new JLabel();
        label6 = new JLabel();
        version = new JLabel();
        label7 = new JLabel();
        hotdeployment = new JCheckBox();
        label9 = new JLabel();
        releaseDate = new JLabel();
        label5 = new JLabel();
        uuid = new JLabel();
        label14 = new JLabel();
        updateSize = new JLabel();
        scrollPane1 = new JScrollPane();
        description = new JTextArea();
        scrollPane = new JScrollPane();
        updateTable = new JTable();
        panel3 = new JPanel();
        deleteButton = new JButton();
        escalationButton = new JButton();
        enableButton = new JButton();

        //======== this ========
        setLayout(new BorderLayout(5, 5));

        //======== panel1 ========
        {
            // Columns alternate PREFERRED and FILL, so captions in columns 0, 2 and 4 keep their
            // natural width and values in 1, 3 and 5 share the leftover width. Rows 0 to 4 and row
            // 6 take preferred height, row 5 is fixed at 100 pixels, and row 7 takes all remaining
            // height.
            panel1.setLayout(new TableLayout(new double[][]{
                {TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL},
                {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 100, TableLayout.PREFERRED, TableLayout.FILL}}));
            ((TableLayout) panel1.getLayout()).setHGap(10);
            ((TableLayout) panel1.getLayout()).setVGap(10);

            //======== panel2 ========
            {
                // The grid has one real row and column pair plus a trailing column and row with
                // weight 1.0E-4. Because the other weights are 0, all surplus space goes into
                // those empty tracks. The caption and combo box therefore keep their preferred
                // size at the left instead of stretching.
                panel2.setLayout(new GridBagLayout());
                ((GridBagLayout) panel2.getLayout()).columnWidths = new int[]{0, 0, 0};
                ((GridBagLayout) panel2.getLayout()).rowHeights = new int[]{0, 0};
                ((GridBagLayout) panel2.getLayout()).columnWeights = new double[]{0.0, 0.0, 1.0E-4};
                ((GridBagLayout) panel2.getLayout()).rowWeights = new double[]{0.0, 1.0E-4};

                //---- label1 ----
                label1.setText("Release Channel");
                // OR-ing the current style with BOLD keeps any existing style bits, such as
                // italic, and adds bold. Every caption below repeats this pattern.
                label1.setFont(label1.getFont().deriveFont(label1.getFont().getStyle() | Font.BOLD));
                // The right inset of 10 leaves the gap between the caption and the combo box.
                panel2.add(label1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 10), 0, 0));

                //---- releaseChannelSelector ----
                releaseChannelSelector.setSelectedIndex(-1);
                // Disabled at start, so the selection cannot change before the caller has loaded
                // channels and enabled it.
                releaseChannelSelector.setEnabled(false);
                panel2.add(releaseChannelSelector, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0));
            }
            // Column span 0 to 5 on row 0 lets the caption and combo box use the full width above
            // the detail grid.
            panel1.add(panel2, new TableLayoutConstraints(0, 0, 5, 0, TableLayout.FULL, TableLayout.FULL));

            //---- label2 ----
            label2.setText("Basierend auf");
            label2.setFont(label2.getFont().deriveFont(label2.getFont().getStyle() | Font.BOLD));
            // The TableLayoutConstraints arguments are col1, row1, col2, row2 and the alignments.
            // Each caption goes in an even column and its value in the next odd column. For
            // example, (0,1,0,1) puts this caption in column 0 and (1,1,1,1) puts its value beside
            // it.
            panel1.add(label2, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

            //---- basedOnBuild ----
            basedOnBuild.setText("text");
            // "text" is only a placeholder. The caller overwrites it through the getter.
            panel1.add(basedOnBuild, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.FULL, TableLayout.FULL));

            //---- label13 ----
            label13.setText("Freigabeebene");
            label13.setFont(label13.getFont().deriveFont(label13.getFont().getStyle() | Font.BOLD));
            panel1.add(label13, new TableLayoutConstraints(2, 1, 2, 1, TableLayout.FULL, TableLayout.FULL));

            //---- escalationLevel ----
            escalationLevel.setText("text");
            panel1.add(escalationLevel, new TableLayoutConstraints(3, 1, 3, 1, TableLayout.FULL, TableLayout.FULL));

            //---- label8 ----
            label8.setText("Deployment dauer");
            label8.setFont(label8.getFont().deriveFont(label8.getFont().getStyle() | Font.BOLD));
            panel1.add(label8, new TableLayoutConstraints(4, 1, 4, 1, TableLayout.FULL, TableLayout.FULL));

            //---- deploymentDuration ----
            deploymentDuration.setText("text");
            panel1.add(deploymentDuration, new TableLayoutConstraints(5, 1, 5, 1, TableLayout.FULL, TableLayout.FULL));

            //---- label3 ----
            label3.setText("Aktualisiert auf");
            label3.setFont(label3.getFont().deriveFont(label3.getFont().getStyle() | Font.BOLD));
            panel1.add(label3, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));

            //---- build ----
            build.setText("text");
            panel1.add(build, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.FULL, TableLayout.FULL));

            //---- label12 ----
            label12.setText("Update freigegeben");
            label12.setFont(label12.getFont().deriveFont(label12.getFont().getStyle() | Font.BOLD));
            panel1.add(label12, new TableLayoutConstraints(2, 2, 2, 2, TableLayout.FULL, TableLayout.FULL));

            //---- updateEnabled ----
            updateEnabled.setEnabled(false);
            // Disabled like the other checkbox, so the row shows a state that the caller sets
            // programmatically.
            panel1.add(updateEnabled, new TableLayoutConstraints(3, 2, 3, 2, TableLayout.FULL, TableLayout.FULL));

            //---- label10 ----
            label10.setText("Autor");
            label10.setFont(label10.getFont().deriveFont(label10.getFont().getStyle() | Font.BOLD));
            panel1.add(label10, new TableLayoutConstraints(4, 2, 4, 2, TableLayout.FULL, TableLayout.FULL));

            //---- author ----
            author.setText("text");
            panel1.add(author, new TableLayoutConstraints(5, 2, 5, 2, TableLayout.FULL, TableLayout.FULL));

            //---- label6 ----
            label6.setText("Version");
            label6.setFont(label6.getFont().deriveFont(label6.getFont().getStyle() | Font.BOLD));
            panel1.add(label6, new TableLayoutConstraints(0, 3, 0, 3, TableLayout.FULL, TableLayout.FULL));

            //---- version ----
            version.setText("text");
            panel1.add(version, new TableLayoutConstraints(1, 3, 1, 3, TableLayout.FULL, TableLayout.FULL));

            //---- label7 ----
            label7.setText("Hotdeployment");
            label7.setFont(label7.getFont().deriveFont(label7.getFont().getStyle() | Font.BOLD));
            panel1.add(label7, new TableLayoutConstraints(2, 3, 2, 3, TableLayout.FULL, TableLayout.FULL));

            //---- hotdeployment ----
            hotdeployment.setEnabled(false);
            panel1.add(hotdeployment, new TableLayoutConstraints(3, 3, 3, 3, TableLayout.FULL, TableLayout.FULL));

            //---- label9 ----
            label9.setText("Releasedatum");
            label9.setFont(label9.getFont().deriveFont(label9.getFont().getStyle() | Font.BOLD));
            panel1.add(label9, new TableLayoutConstraints(4, 3, 4, 3, TableLayout.FULL, TableLayout.FULL));

            //---- releaseDate ----
            releaseDate.setText("text");
            panel1.add(releaseDate, new TableLayoutConstraints(5, 3, 5, 3, TableLayout.FULL, TableLayout.FULL));

            //---- label5 ----
            label5.setText("UUID");
            label5.setFont(label5.getFont().deriveFont(label5.getFont().getStyle() | Font.BOLD));
            panel1.add(label5, new TableLayoutConstraints(0, 4, 0, 4, TableLayout.FULL, TableLayout.FULL));

            //---- uuid ----
            uuid.setText("text");
            // Unlike the other values, this one spans columns 1 to 3. In row 4 the middle caption
            // slot stays free, giving a long identifier room to show.
            panel1.add(uuid, new TableLayoutConstraints(1, 4, 3, 4, TableLayout.FULL, TableLayout.FULL));

            //---- label14 ----
            label14.setText("Updategr\u00f6\u00dfe");
            label14.setFont(label14.getFont().deriveFont(label14.getFont().getStyle() | Font.BOLD));
            panel1.add(label14, new TableLayoutConstraints(4, 4, 4, 4, TableLayout.FULL, TableLayout.FULL));

            //---- updateSize ----
            updateSize.setText("text");
            panel1.add(updateSize, new TableLayoutConstraints(5, 4, 5, 4, TableLayout.FULL, TableLayout.FULL));

            //======== scrollPane1 ========
            {

                //---- description ----
                description.setWrapStyleWord(true);
                // Word-boundary line wrapping keeps long text inside the visible width, so the
                // scroll pane only has to scroll vertically.
                description.setLineWrap(true);
                // Not editable, so the area only displays the text the caller sets.
                description.setEditable(false);
                scrollPane1.setViewportView(description);
            }
            // Placed in row 5, whose height is fixed at 100 pixels. Text taller than that scrolls
            // rather than growing the panel.
            panel1.add(scrollPane1, new TableLayoutConstraints(0, 5, 5, 5, TableLayout.FULL, TableLayout.FULL));

            //======== scrollPane ========
            {
                // Wrapping the table in a scroll pane makes Swing show the column header and lets
                // rows scroll when they exceed the height of row 7.
                scrollPane.setViewportView(updateTable);
            }
            // Row 7 is the FILL row, so the table absorbs any extra height. Row 6, the button bar,
            // sits above it even though the bar is added afterwards.
            panel1.add(scrollPane, new TableLayoutConstraints(0, 7, 5, 7, TableLayout.FULL, TableLayout.FULL));

            //======== panel3 ========
            {
                // Right-aligned flow keeps the buttons at their preferred size, grouped at the
                // right edge in the order they are added.
                panel3.setLayout(new FlowLayout(FlowLayout.RIGHT));

                //---- deleteButton ----
                deleteButton.setText("L\u00f6schen");
                // The icon path is resolved on the classpath when the panel is built. If the PNG
                // is absent, getResource returns null and the ImageIcon constructor fails, so
                // construction does not complete.
                deleteButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/places/user-trash.png")));
                panel3.add(deleteButton);

                //---- escalationButton ----
                escalationButton.setText("Freigabe erweitern");
                escalationButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/arrow-up-double.png")));
                panel3.add(escalationButton);

                //---- enableButton ----
                enableButton.setText("Freigeben");
                enableButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/dialog-ok-apply.png")));
                panel3.add(enableButton);
            }
            // The button bar spans all six columns in row 6, between the description and the
            // table.
            panel1.add(panel3, new TableLayoutConstraints(0, 6, 5, 6, TableLayout.FULL, TableLayout.FULL));
        }
        // In the CENTER region of the BorderLayout, panel1 receives all of this panel's space.
        add(panel1, BorderLayout.CENTER);
    }

    /**
     * Only the value components, the combo box, the table and the buttons have getters. The panel
     * and labelN fields are reachable only inside initComponents.
     */
    private JPanel panel1;
    private JPanel panel2;
    private JLabel label1;
    private JComboBox<ComboboxItemWrapper<DB_DMSUpdateChannel>> releaseChannelSelector;
    private JLabel label2;
    private JLabel basedOnBuild;
    private JLabel label13;
    private JLabel escalationLevel;
    private JLabel label8;
    private JLabel deploymentDuration;
    private JLabel label3;
    private JLabel build;
    private JLabel label12;
    private JCheckBox updateEnabled;
    private JLabel label10;
    private JLabel author;
    private JLabel label6;
    private JLabel version;
    private JLabel label7;
    private JCheckBox hotdeployment;
    private JLabel label9;
    private JLabel releaseDate;
    private JLabel label5;
    private JLabel uuid;
    private JLabel label14;
    private JLabel updateSize;
    private JScrollPane scrollPane1;
    private JTextArea description;
    private JScrollPane scrollPane;
    private JTable updateTable;
    private JPanel panel3;
    private JButton deleteButton;
    private JButton escalationButton;
    private JButton enableButton;
}
