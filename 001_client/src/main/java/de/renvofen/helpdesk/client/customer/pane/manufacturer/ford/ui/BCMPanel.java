/*
 * Builds a form with an enable checkbox, hostname and path text fields, and a row showing a
 * document file name beside Upload and Download buttons, all placed on a two-column TableLayout.
 * The constructor does all the work by running initComponents once, and the panel keeps no state
 * beyond its child components. No listeners are attached here, so the checkbox does not lock the
 * other fields; any behaviour comes from subclasses or same-package code through the protected
 * fields.
 */
package de.renvofen.helpdesk.client.customer.pane.manufacturer.ford.ui;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class BCMPanel extends JPanel
{
    public BCMPanel()
    {
        initComponents();
    }

    private void initComponents()
    {
        // JFormDesigner - Component initialization - DO NOT MODIFY
        // //GEN-BEGIN:initComponents
        bcmEnable = new JCheckBox();
        label1 = new JLabel();
        bcmHostname = new JTextField();
        label2 = new JLabel();
        bcmPath = new JTextField();
        label3 = new JLabel();
        panel1 = new JPanel();
        bcmBRFFileName = new JLabel();
        panel2 = new JPanel();
        bcmBRFUpload = new JButton();
        bcmBRFDownload = new JButton();

        //======== this ========
        setBorder(new EmptyBorder(10, 10, 10, 10));
        // The first array gives column widths and the second gives row heights: column 0 is a
        // fixed 150 pixels for captions and column 1 takes the rest. On a 500-pixel-wide panel,
        // the 10-pixel border on each side and one 10-pixel gap leave 500 - 20 - 10 - 150 = 320
        // pixels for column 1.
        setLayout(new TableLayout(new double[][]{
            {150, TableLayout.FILL},
            {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
        ((TableLayout) getLayout()).setHGap(10);
        ((TableLayout) getLayout()).setVGap(10);

        //---- bcmEnable ----
        bcmEnable.setText("Kunde hat BCM");
        // Column 0 of row 0 stays empty, so the checkbox lines up with the input fields below
        // instead of with the captions.
        add(bcmEnable, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));

        //---- label1 ----
        label1.setText("Hostname");
        add(label1, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));
        add(bcmHostname, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.FULL, TableLayout.FULL));

        //---- label2 ----
        label2.setText("Pfad");
        add(label2, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));
        add(bcmPath, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.FULL, TableLayout.FULL));

        //---- label3 ----
        label3.setText("BRF Dokument");
        label3.setToolTipText("Das BatchRequestForm von Ford (Excel Datei)");
        add(label3, new TableLayoutConstraints(0, 3, 0, 3, TableLayout.FULL, TableLayout.FULL));

        //======== panel1 ========
        {
            panel1.setLayout(new BorderLayout());

            //---- bcmBRFFileName ----
            bcmBRFFileName.setText("BRF_1YLJ0_V3.0.10.xls");
            // CENTER gives the file name all the width not taken by the button pair in EAST, which
            // keeps its preferred width at the right edge.
            panel1.add(bcmBRFFileName, BorderLayout.CENTER);

            //======== panel2 ========
            {
                // One row with columns added as needed gives Upload and Download equal widths; the
                // vertical gap has no effect with a single row.
                panel2.setLayout(new GridLayout(1, 0, 10, 10));

                //---- bcmBRFUpload ----
                bcmBRFUpload.setText("Upload");
                panel2.add(bcmBRFUpload);

                //---- bcmBRFDownload ----
                bcmBRFDownload.setText("Download");
                panel2.add(bcmBRFDownload);
            }
            panel1.add(panel2, BorderLayout.EAST);
        }
        add(panel1, new TableLayoutConstraints(1, 3, 1, 3, TableLayout.FULL, TableLayout.FULL));
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    protected JCheckBox bcmEnable;
    private JLabel label1;
    protected JTextField bcmHostname;
    private JLabel label2;
    protected JTextField bcmPath;
    private JLabel label3;
    private JPanel panel1;
    protected JLabel bcmBRFFileName;
    private JPanel panel2;
    protected JButton bcmBRFUpload;
    protected JButton bcmBRFDownload;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
