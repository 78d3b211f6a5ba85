/*
 * Builds a Swing search form: a filter grid with a keyword field, two drop-down lists and two
 * buttons, placed above a scrollable single-selection table. The constructor builds and lays out
 * every widget through initComponents. No listeners or list items are set up here, so the
 * protected fields and their getters are how other code fills the combo boxes, reacts to the
 * buttons and reads the inputs or the table.
 */
package de.renvofen.helpdesk.client.interfaces.ui;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

public class InterfaceSearchPanel extends JPanel {

    private JPanel filterPanel;
    private JLabel nameLabel;
    protected JTextField keywordsField;
    private JLabel typeLabel;
    /**
     * Raw JComboBox with no items; this class never adds any, so its choices must come from a
     * caller.
     */
    protected JComboBox interfaceType;
    private JLabel manufacturerLabel;
    protected JComboBox manufacturer;
    private JPanel buttonPanel;
    protected JButton revertButton;
    protected JButton searchButton;
    private JScrollPane scrollPane;
    protected JTable interfaceList;

    /**
     * Creates new form InterfaceSearchPanel
     */
    public InterfaceSearchPanel() {
        initComponents();
    }

    public JTable getInterfaceList() {
        return interfaceList;
    }

    public JTextField getKeywordsField() {
        return keywordsField;
    }

    public JComboBox getInterfaceType() {
        return interfaceType;
    }

    public JComboBox getManufacturer() {
        return manufacturer;
    }

    public JButton getSearchButton() {
        return searchButton;
    }

    public JButton getRevertButton() {
        return revertButton;
    }

    /**
     * Creates every component before attaching any, so no add call meets a null field. It runs
     * only from the constructor, which is why the getters never return null.
     */
    private void initComponents() {

        filterPanel = new JPanel();
        nameLabel = new JLabel();
        keywordsField = new JTextField();
        typeLabel = new JLabel();
        interfaceType = new JComboBox();
        manufacturerLabel = new JLabel();
        manufacturer = new JComboBox();
        buttonPanel = new JPanel();
        revertButton = new JButton();
        searchButton = new JButton();
        scrollPane = new JScrollPane();
        interfaceList = new JTable();

        // The 5-pixel gaps separate the filter area from the table. NORTH gives the filters their
        // preferred height, and CENTER lets the table take all remaining space.
        setLayout(new BorderLayout(5, 5));

        filterPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        // Column 0 is as wide as the widest label and column 1 takes the rest. The four
        // preferred-height rows hold keywords, type, manufacturer and the button row, and each
        // constraint below reads as column, row, end column, end row, horizontal alignment,
        // vertical alignment.
        filterPanel.setLayout(new TableLayout(new double[][] {
            {TableLayout.PREFERRED, TableLayout.FILL},
            {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
        ((TableLayout) filterPanel.getLayout()).setHGap(5);
        ((TableLayout) filterPanel.getLayout()).setVGap(5);

        nameLabel.setText("Name/Schlagwort:");
        filterPanel.add(nameLabel, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL,
                                                              TableLayout.FULL));

        // Twenty columns set the field's preferred width. LEFT alignment keeps it at that width
        // inside the stretching column instead of filling it.
        keywordsField.setColumns(20);
        filterPanel.add(keywordsField, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.LEFT,
                                                                  TableLayout.FULL));

        typeLabel.setText("Typ:");
        filterPanel.add(typeLabel, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL,
                                                              TableLayout.FULL));

        filterPanel.add(interfaceType, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.LEFT,
                                                                  TableLayout.FULL));

        manufacturerLabel.setText("Hersteller:");
        filterPanel.add(manufacturerLabel, new TableLayoutConstraints(0, 2, 0, 2,
                                                                      TableLayout.FULL,
                                                                      TableLayout.FULL));

        filterPanel.add(manufacturer, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.LEFT,
                                                                 TableLayout.FULL));

        // A nested grid lets both buttons share cell (1,3) under the inputs. With LEFT alignment
        // in the fill column, the search button keeps its preferred size next to the revert
        // button.
        buttonPanel.setLayout(new TableLayout(new double[][] {
            {TableLayout.PREFERRED, TableLayout.FILL},
            {TableLayout.PREFERRED}}));
        ((TableLayout) buttonPanel.getLayout()).setHGap(5);
        ((TableLayout) buttonPanel.getLayout()).setVGap(5);

        revertButton.setText("Suche zurücksetzen");
        // getResource returns null when the icon is not on the classpath, and ImageIcon then
        // fails, so the panel cannot be built without both icon files.
        revertButton.setIcon(new ImageIcon(getClass().getResource("/icons/Basic/16x16/undo.png")));
        buttonPanel.add(revertButton, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL,
                                                                 TableLayout.FULL));

        searchButton.setText("Suchen");
        searchButton.setIcon(
                new ImageIcon(getClass().getResource("/icons/Basic/16x16/list-search.png")));
        buttonPanel.add(searchButton, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.LEFT,
                                                                 TableLayout.FULL));

        filterPanel.add(buttonPanel, new TableLayoutConstraints(1, 3, 1, 3, TableLayout.LEFT,
                                                                TableLayout.FULL));

        add(filterPanel, BorderLayout.NORTH);

        // Single selection means at most one row is ever selected.
        interfaceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The initial model has two rows, two columns and null headers.
        interfaceList.setModel(new DefaultTableModel(
                new Object[][] {{"", null}, {null, null}},
                new String[] {null, null}
        ));
        interfaceList.setShowHorizontalLines(false);
        interfaceList.setShowVerticalLines(false);
        // With grid lines hidden and zero spacing, neighbouring cells touch with no gap.
        interfaceList.setIntercellSpacing(new Dimension(0, 0));
        scrollPane.setViewportView(interfaceList);

        add(scrollPane, BorderLayout.CENTER);

    }
}
