/*
 * Builds a fixed Swing form: a notice at the top, then nine numbered rows that each pair a
 * checkbox, a text field for a key and a label for the last change, and a button bar at the
 * bottom. The constructor runs initComponents once, and that method creates every component, lays
 * out the outer panel as a single 600-pixel TableLayout column and nests the row grid and the
 * button bar inside it. The form holds no data logic of its own. Getters and protected fields hand
 * the notice, checkboxes, key fields, last-change labels and buttons to other code, which must
 * load and read values and attach button actions itself. All nine checkboxes feed one shared
 * change handler.
 */
package de.renvofen.helpdesk.client.customer.pane.manufacturer.StellantisServiceBox.ui;

import de.renvofen.commons.ui.JEnhancedTextField;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

/**
 * Extends JPanel directly so it can be placed in any container; all children are created during
 * construction, so an instance is complete once the constructor returns.
 */
public class StellantisServiceBox_Panel extends JPanel {
    /**
     * Calling initComponents here means every component field is non-null before any getter can be
     * reached from outside the class.
     */
    public StellantisServiceBox_Panel() {
        initComponents();
    }

    /**
     * Every row's checkbox routes its change events here with the event as the only argument; the
     * body is empty, so toggling a checkbox changes no other component in the form.
     */
    private void smsEnableFirmaStateChanged(ChangeEvent e) {
    }

    /**
     * Returns the notice label at the top of the form so callers can change its text; it shares
     * the outer column with the settings grid and the button bar.
     */
    public JLabel getInfo() {
        return info;
    }

    /**
     * Getters follow the row number: getEnabledFirmaN returns the checkbox in grid row N of
     * panel32, and getApiKeyFirmaN returns the key field beside it in column 2.
     */
    public JCheckBox getEnabledFirma1() {
        return enabledFirma1;
    }

    public JCheckBox getEnabledFirma2() {
        return enabledFirma2;
    }

    /**
     * The row-1 key field has no getter in this class and is reached through the protected
     * apiKeyFirma1 field instead.
     */
    public JEnhancedTextField getApiKeyFirma2() {
        return apiKeyFirma2;
    }

    public JCheckBox getEnabledFirma3() {
        return enabledFirma3;
    }

    public JEnhancedTextField getApiKeyFirma3() {
        return apiKeyFirma3;
    }

    public JCheckBox getEnabledFirma4() {
        return enabledFirma4;
    }

    public JEnhancedTextField getApiKeyFirma4() {
        return apiKeyFirma4;
    }

    public JCheckBox getEnabledFirma5() {
        return enabledFirma5;
    }

    public JEnhancedTextField getApiKeyFirma5() {
        return apiKeyFirma5;
    }

    public JCheckBox getEnabledFirma6() {
        return enabledFirma6;
    }

    public JEnhancedTextField getApiKeyFirma6() {
        return apiKeyFirma6;
    }

    public JCheckBox getEnabledFirma7() {
        return enabledFirma7;
    }

    public JEnhancedTextField getApiKeyFirma7() {
        return apiKeyFirma7;
    }

    public JCheckBox getEnabledFirma8() {
        return enabledFirma8;
    }

    public JEnhancedTextField getApiKeyFirma8() {
        return apiKeyFirma8;
    }

    public JCheckBox getEnabledFirma9() {
        return enabledFirma9;
    }

    public JEnhancedTextField getApiKeyFirma9() {
        return apiKeyFirma9;
    }

    /**
     * Creates every component first, then configures and adds them in top-to-bottom order; a
     * component must exist before it is added, so the creation block has to stay ahead of the
     * layout blocks.
     */
    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        info = new JLabel();
        panel32 = new JPanel();
        label31 = new JLabel();
        label32 = new JLabel();
        label33 = new JLabel();
        // Each row creates its checkbox, number label, key field, wrapper panel and last-change
        // label in that order, matching grid columns 0 through 3, which they later occupy.
        enabledFirma1 = new JCheckBox();
        label34 = new JLabel();
        apiKeyFirma1 = new JEnhancedTextField();
        panel12 = new JPanel();
        lastEdited1 = new JLabel();
        enabledFirma2 = new JCheckBox();
        label35 = new JLabel();
        apiKeyFirma2 = new JEnhancedTextField();
        panel13 = new JPanel();
        lastEdited2 = new JLabel();
        enabledFirma3 = new JCheckBox();
        label36 = new JLabel();
        apiKeyFirma3 = new JEnhancedTextField();
        panel14 = new JPanel();
        lastEdited3 = new JLabel();
        enabledFirma4 = new JCheckBox();
        label37 = new JLabel();
        apiKeyFirma4 = new JEnhancedTextField();
        panel15 = new JPanel();
        lastEdited4 = new JLabel();
        enabledFirma5 = new JCheckBox();
        label38 = new JLabel();
        apiKeyFirma5 = new JEnhancedTextField();
        panel16 = new JPanel();
        lastEdited5 = new JLabel();
        enabledFirma6 = new JCheckBox();
        label39 = new JLabel();
        apiKeyFirma6 = new JEnhancedTextField();
        panel17 = new JPanel();
        lastEdited6 = new JLabel();
        enabledFirma7 = new JCheckBox();
        label40 = new JLabel();
        apiKeyFirma7 = new JEnhancedTextField();
        panel18 = new JPanel();
        lastEdited7 = new JLabel();
        enabledFirma8 = new JCheckBox();
        label41 = new JLabel();
        apiKeyFirma8 = new JEnhancedTextField();
        panel19 = new JPanel();
        lastEdited8 = new JLabel();
        enabledFirma9 = new JCheckBox();
        label42 = new JLabel();
        apiKeyFirma9 = new JEnhancedTextField();
        panel20 = new JPanel();
        lastEdited9 = new JLabel();
        panel1 = new JPanel();
        panel2 = new JPanel();
        refreshBtb = new JButton();
        panel3 = new JPanel();
        cancelBtn = new JButton();
        okBtn = new JButton();

        //======== this ========
        setLayout(new TableLayout(new double[][]{
            {600},
            {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
        ((TableLayout) getLayout()).setHGap(10);
        ((TableLayout) getLayout()).setVGap(10);

        //---- info ----
        info.setText("Leere Felder werden nicht gespeichert");
        // Leaves the label background unpainted so the parent panel shows through behind the
        // notice text.
        info.setOpaque(false);
        // Three layers: an outer 10-pixel margin, then the titled frame, then 10 pixels of padding
        // between the frame and the text.
        info.setBorder(new CompoundBorder(
            new EmptyBorder(10, 10, 10, 10),
            new CompoundBorder(
                new TitledBorder("Hinweis"),
                new EmptyBorder(10, 10, 10, 10))));
        // TableLayoutConstraints takes column, row, column, row, then horizontal and vertical
        // alignment, so (0,0,0,0,FULL,FULL) stretches the notice over the single 600-pixel column
        // in row 0; rows 0 to 2 receive the notice, panel32 and panel1, and row index 3 receives
        // no component here.
        add(info, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

        //======== panel32 ========
        {
            // Uses the same margin, titled frame and padding pattern as the notice, so the two
            // boxes line up at the same inset.
            panel32.setBorder(new CompoundBorder(
                new EmptyBorder(10, 10, 10, 10), new CompoundBorder(
                new TitledBorder("Einstellungen"),
                new EmptyBorder(10, 10, 10, 10))));
            // Columns are checkbox, number, key field (FILL) and last change, and rows are one
            // header, nine entries and one spare. With the 600-pixel outer column, panel32 loses
            // 20 pixels to each pair of empty borders, whatever the titled frame's insets take,
            // and 30 to the three 10-pixel gaps. The key column then gets whatever remains after
            // the three preferred widths, so longer header or number text narrows the key fields.
            panel32.setLayout(new TableLayout(new double[][]{{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
            ((TableLayout) panel32.getLayout()).setHGap(10);
            ((TableLayout) panel32.getLayout()).setVGap(10);

            //---- label31 ----
            label31.setText("Firma");
            // OR-ing Font.BOLD into the current style keeps any italic already set, and
            // deriveFont(int) keeps the family and size.
            label31.setFont(label31.getFont().deriveFont(label31.getFont().getStyle() | Font.BOLD));
            // Header cells sit in row 0 over columns 1 to 3, centred horizontally; column 0 has no
            // header, so the checkboxes start under an empty cell.
            panel32.add(label31, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.CENTER, TableLayoutConstraints.FULL));

            //---- label32 ----
            label32.setText("Stellantis CORS-Key");
            label32.setFont(label32.getFont().deriveFont(label32.getFont().getStyle() | Font.BOLD));
            panel32.add(label32, new TableLayoutConstraints(2, 0, 2, 0, TableLayoutConstraints.CENTER, TableLayoutConstraints.FULL));

            //---- label33 ----
            label33.setText("Letze \u00c4nderung");
            label33.setFont(label33.getFont().deriveFont(label33.getFont().getStyle() | Font.BOLD));
            panel32.add(label33, new TableLayoutConstraints(3, 0, 3, 0, TableLayoutConstraints.CENTER, TableLayoutConstraints.FULL));

            //---- enabledFirma1 ----
            enabledFirma1.addChangeListener(e -> smsEnableFirmaStateChanged(e));
            // The listener added above fires for every change in the button model, including
            // rollover, press and arm, not only selection, so the shared handler may run several
            // times per click; the checkbox itself goes to column 0 of row 1.
            panel32.add(enabledFirma1, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- label34 ----
            label34.setText("1");
            panel32.add(label34, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.CENTER, TableLayoutConstraints.FULL));
            // The key field takes column 2, the FILL column, so it absorbs any width the other
            // columns leave.
            panel32.add(apiKeyFirma1, new TableLayoutConstraints(2, 1, 2, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //======== panel12 ========
            {
                // Disabling this wrapper does not disable lastEdited1 inside it, because Swing
                // does not pass setEnabled on to child components; the label keeps its normal
                // look.
                panel12.setEnabled(false);
                panel12.setLayout(new BorderLayout());

                //---- lastEdited1 ----
                lastEdited1.setText("text");
                // BorderLayout.CENTER lets the label fill the wrapper, and the wrapper in turn
                // fills grid cell (3,1).
                panel12.add(lastEdited1, BorderLayout.CENTER);
            }
            panel32.add(panel12, new TableLayoutConstraints(3, 1, 3, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- enabledFirma2 ----
            enabledFirma2.addChangeListener(e -> smsEnableFirmaStateChanged(e));
            // Rows 2 through 9 repeat the row-1 pattern with the row index increased by one; a new
            // row must use the next index in all four constraints and stay within the eleven rows
            // declared above, and row 10 is the only free one.
            panel32.add(enabledFirma2, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- label35 ----
            label35.setText("2");
            panel32.add(label35, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.CENTER, TableLayoutConstraints.FULL));
            panel32.add(apiKeyFirma2, new TableLayoutConstraints(2, 2, 2, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //======== panel13 ========
            {
                panel13.setEnabled(false);
                panel13.setLayout(new BorderLayout());

                //---- lastEdited2 ----
                lastEdited2.setText("text");
                panel13.add(lastEdited2, BorderLayout.CENTER);
            }
            panel32.add(panel13, new TableLayoutConstraints(3, 2, 3, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- enabledFirma3 ----
            enabledFirma3.addChangeListener(e -> smsEnableFirmaStateChanged(e));
            panel32.add(enabledFirma3, new TableLayoutConstraints(0, 3, 0, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- label36 ----
            label36.setText("3");
            panel32.add(label36, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.CENTER, TableLayoutConstraints.FULL));
            panel32.add(apiKeyFirma3, new TableLayoutConstraints(2, 3, 2, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //======== panel14 ========
            {
                panel14.setEnabled(false);
                panel14.setLayout(new BorderLayout());

                //---- lastEdited3 ----
                lastEdited3.setText("text");
                panel14.add(lastEdited3, BorderLayout.CENTER);
            }
            panel32.add(panel14, new TableLayoutConstraints(3, 3, 3, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- enabledFirma4 ----
            enabledFirma4.addChangeListener(e -> smsEnableFirmaStateChanged(e));
            panel32.add(enabledFirma4, new TableLayoutConstraints(0, 4, 0, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- label37 ----
            label37.setText("4");
            panel32.add(label37, new TableLayoutConstraints(1, 4, 1, 4, TableLayoutConstraints.CENTER, TableLayoutConstraints.FULL));
            panel32.add(apiKeyFirma4, new TableLayoutConstraints(2, 4, 2, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //======== panel15 ========
            {
                panel15.setEnabled(false);
                panel15.setLayout(new BorderLayout());

                //---- lastEdited4 ----
                lastEdited4.setText("text");
                panel15.add(lastEdited4, BorderLayout.CENTER);
            }
            panel32.add(panel15, new TableLayoutConstraints(3, 4, 3, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- enabledFirma5 ----
            enabledFirma5.addChangeListener(e -> smsEnableFirmaStateChanged(e));
            panel32.add(enabledFirma5, new TableLayoutConstraints(0, 5, 0, 5, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- label38 ----
            label38.setText("5");
            panel32.add(label38, new TableLayoutConstraints(1, 5, 1, 5, TableLayoutConstraints.CENTER, TableLayoutConstraints.FULL));
            panel32.add(apiKeyFirma5, new TableLayoutConstraints(2, 5, 2, 5, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //======== panel16 ========
            {
                panel16.setEnabled(false);
                panel16.setLayout(new BorderLayout());

                //---- lastEdited5 ----
                lastEdited5.setText("text");
                panel16.add(lastEdited5, BorderLayout.CENTER);
            }
            panel32.add(panel16, new TableLayoutConstraints(3, 5, 3, 5, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- enabledFirma6 ----
            enabledFirma6.addChangeListener(e -> smsEnableFirmaStateChanged(e));
            // Row 6 follows the same column assignments: checkbox in 0, centred number in 1, key
            // field in 2, last-change wrapper in 3.
            panel32.add(enabledFirma6, new TableLayoutConstraints(0, 6, 0, 6, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- label39 ----
            label39.setText("6");
            panel32.add(label39, new TableLayoutConstraints(1, 6, 1, 6, TableLayoutConstraints.CENTER, TableLayoutConstraints.FULL));
            panel32.add(apiKeyFirma6, new TableLayoutConstraints(2, 6, 2, 6, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //======== panel17 ========
            {
                panel17.setEnabled(false);
                panel17.setLayout(new BorderLayout());

                //---- lastEdited6 ----
                lastEdited6.setText("text");
                panel17.add(lastEdited6, BorderLayout.CENTER);
            }
            panel32.add(panel17, new TableLayoutConstraints(3, 6, 3, 6, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- enabledFirma7 ----
            enabledFirma7.addChangeListener(e -> smsEnableFirmaStateChanged(e));
            panel32.add(enabledFirma7, new TableLayoutConstraints(0, 7, 0, 7, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- label40 ----
            label40.setText("7");
            panel32.add(label40, new TableLayoutConstraints(1, 7, 1, 7, TableLayoutConstraints.CENTER, TableLayoutConstraints.FULL));
            panel32.add(apiKeyFirma7, new TableLayoutConstraints(2, 7, 2, 7, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //======== panel18 ========
            {
                panel18.setEnabled(false);
                panel18.setLayout(new BorderLayout());

                //---- lastEdited7 ----
                lastEdited7.setText("text");
                panel18.add(lastEdited7, BorderLayout.CENTER);
            }
            panel32.add(panel18, new TableLayoutConstraints(3, 7, 3, 7, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- enabledFirma8 ----
            enabledFirma8.addChangeListener(e -> smsEnableFirmaStateChanged(e));
            panel32.add(enabledFirma8, new TableLayoutConstraints(0, 8, 0, 8, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- label41 ----
            label41.setText("8");
            panel32.add(label41, new TableLayoutConstraints(1, 8, 1, 8, TableLayoutConstraints.CENTER, TableLayoutConstraints.FULL));
            panel32.add(apiKeyFirma8, new TableLayoutConstraints(2, 8, 2, 8, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //======== panel19 ========
            {
                panel19.setEnabled(false);
                panel19.setLayout(new BorderLayout());

                //---- lastEdited8 ----
                lastEdited8.setText("text");
                panel19.add(lastEdited8, BorderLayout.CENTER);
            }
            panel32.add(panel19, new TableLayoutConstraints(3, 8, 3, 8, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- enabledFirma9 ----
            enabledFirma9.addChangeListener(e -> smsEnableFirmaStateChanged(e));
            // Row 9 is the last populated row; its number label and key field use the same column
            // assignments as row 1.
            panel32.add(enabledFirma9, new TableLayoutConstraints(0, 9, 0, 9, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- label42 ----
            label42.setText("9");
            panel32.add(label42, new TableLayoutConstraints(1, 9, 1, 9, TableLayoutConstraints.CENTER, TableLayoutConstraints.FULL));
            panel32.add(apiKeyFirma9, new TableLayoutConstraints(2, 9, 2, 9, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //======== panel20 ========
            {
                panel20.setEnabled(false);
                panel20.setLayout(new BorderLayout());

                //---- lastEdited9 ----
                lastEdited9.setText("text");
                panel20.add(lastEdited9, BorderLayout.CENTER);
            }
            // After this cell, row 10 of panel32 remains without a component.
            panel32.add(panel20, new TableLayoutConstraints(3, 9, 3, 9, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
        }
        // panel32 takes row 1 of the outer grid, directly under the notice.
        add(panel32, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

        //======== panel1 ========
        {
            // Only WEST and EAST are filled, so any extra width opens up between the two button
            // groups, and the 10-pixel horizontal gap keeps them apart when the width is tight.
            panel1.setLayout(new BorderLayout(10, 10));

            //======== panel2 ========
            {
                // Zero gaps put the refresh button flush against the left edge of the bar.
                panel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

                //---- refreshBtb ----
                refreshBtb.setText("Aktualisieren/zur\u00fccksetzten");
                // No action listener is attached here; the button is exposed through the protected
                // refreshBtb field.
                panel2.add(refreshBtb);
            }
            panel1.add(panel2, BorderLayout.WEST);

            //======== panel3 ========
            {
                // FlowLayout also places its horizontal gap before the first and after the last
                // component, so the two buttons sit 4 pixels apart and 4 pixels in from the right
                // edge.
                panel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 4, 0));

                //---- cancelBtn ----
                cancelBtn.setText("Abbrechen");
                // Cancel is added before Ok, so it appears to the left of it.
                panel3.add(cancelBtn);

                //---- okBtn ----
                okBtn.setText("Ok");
                panel3.add(okBtn);
            }
            panel1.add(panel3, BorderLayout.EAST);
        }
        // The button bar fills row 2 of the outer grid, below the settings box.
        add(panel1, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JLabel info;
    /**
     * The private fields are layout scaffolding only; the protected ones are what subclasses or
     * classes in the same package can reach, including the components that have no getter.
     */
    private JPanel panel32;
    private JLabel label31;
    private JLabel label32;
    private JLabel label33;
    /**
     * Each row's checkbox, key field and last-change label are protected, so a subclass can fill
     * them from stored values and read them back.
     */
    protected JCheckBox enabledFirma1;
    private JLabel label34;
    protected de.renvofen.commons.ui.JEnhancedTextField apiKeyFirma1;
    /**
     * Wrapper panels stay private, so code that updates a row's last-change text goes through
     * lastEdited1 and its siblings instead.
     */
    private JPanel panel12;
    protected JLabel lastEdited1;
    protected JCheckBox enabledFirma2;
    private JLabel label35;
    protected de.renvofen.commons.ui.JEnhancedTextField apiKeyFirma2;
    private JPanel panel13;
    protected JLabel lastEdited2;
    protected JCheckBox enabledFirma3;
    private JLabel label36;
    protected de.renvofen.commons.ui.JEnhancedTextField apiKeyFirma3;
    private JPanel panel14;
    protected JLabel lastEdited3;
    protected JCheckBox enabledFirma4;
    private JLabel label37;
    protected de.renvofen.commons.ui.JEnhancedTextField apiKeyFirma4;
    private JPanel panel15;
    protected JLabel lastEdited4;
    protected JCheckBox enabledFirma5;
    private JLabel label38;
    protected de.renvofen.commons.ui.JEnhancedTextField apiKeyFirma5;
    private JPanel panel16;
    protected JLabel lastEdited5;
    protected JCheckBox enabledFirma6;
    private JLabel label39;
    protected de.renvofen.commons.ui.JEnhancedTextField apiKeyFirma6;
    private JPanel panel17;
    protected JLabel lastEdited6;
    protected JCheckBox enabledFirma7;
    private JLabel label40;
    protected de.renvofen.commons.ui.JEnhancedTextField apiKeyFirma7;
    private JPanel panel18;
    protected JLabel lastEdited7;
    protected JCheckBox enabledFirma8;
    private JLabel label41;
    protected de.renvofen.commons.ui.JEnhancedTextField apiKeyFirma8;
    private JPanel panel19;
    protected JLabel lastEdited8;
    protected JCheckBox enabledFirma9;
    private JLabel label42;
    protected de.renvofen.commons.ui.JEnhancedTextField apiKeyFirma9;
    private JPanel panel20;
    protected JLabel lastEdited9;
    private JPanel panel1;
    private JPanel panel2;
    /**
     * refreshBtb has no getter; like cancelBtn and okBtn, it is reached only through the protected
     * field.
     */
    protected JButton refreshBtb;
    private JPanel panel3;
    protected JButton cancelBtn;
    protected JButton okBtn;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
