/*
 * Lays out a status grid with one header row and three item rows, for the private key, the
 * certificate and a document, each showing a state label, a last-change label and a row of action
 * buttons. Four TableLayout columns hold the row caption, the state, the last change and the
 * actions. The state and date texts are set once in initComponents and can be replaced through the
 * protected label fields. The key's create and upload buttons start disabled while every other
 * button starts enabled, and this class attaches no listeners, so button behaviour comes from
 * subclasses or same-package code.
 */
package de.renvofen.helpdesk.client.customer.pane.manufacturer.ford.ui;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class CertificatePanel extends JPanel
{
    public CertificatePanel()
    {
        initComponents();
    }

    private void initComponents()
    {
        // JFormDesigner - Component initialization - DO NOT MODIFY
        // //GEN-BEGIN:initComponents
        label6 = new JLabel();
        label7 = new JLabel();
        label13 = new JLabel();
        label2 = new JLabel();
        keyState = new JLabel();
        keyLastChange = new JLabel();
        panel1 = new JPanel();
        keyCreateButton = new JButton();
        keyUploadButton = new JButton();
        keyDownloadButton = new JButton();
        label3 = new JLabel();
        certificateState = new JLabel();
        certificateLastChange = new JLabel();
        panel2 = new JPanel();
        csrCreateButton = new JButton();
        certificateUploadButton = new JButton();
        certificateDownloadButton = new JButton();
        label4 = new JLabel();
        dcfState = new JLabel();
        dcfLastChange = new JLabel();
        panel3 = new JPanel();
        label1 = new JLabel();
        dcfUploadButton = new JButton();
        dcfDownloadButton = new JButton();

        //======== this ========
        setBorder(new EmptyBorder(10, 10, 10, 10));
        // Three fixed columns plus a PREFERRED action column make the preferred width 10 + 150 +
        // 10 + 175 + 10 + 175 + 10 + actions + 10, that is 550 pixels plus the widest button row.
        setLayout(new TableLayout(new double[][]{
            {150, 175, 175, TableLayout.PREFERRED},
            {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
        ((TableLayout) getLayout()).setHGap(10);
        ((TableLayout) getLayout()).setVGap(10);

        //---- label6 ----
        label6.setText("Status");
        // OR-ing Font.BOLD into the current style keeps any existing style bit, and
        // deriveFont(int) keeps the size; with a plain font, 0 | 1 gives 1, bold. Every caption
        // and header label below uses the same pattern.
        label6.setFont(label6.getFont().deriveFont(label6.getFont().getStyle() | Font.BOLD));
        // Row 0 is the header row; its column 0 stays empty because the row captions below sit in
        // that column.
        add(label6, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));

        //---- label7 ----
        label7.setText("Letzte \u00c4nderung");
        label7.setFont(label7.getFont().deriveFont(label7.getFont().getStyle() | Font.BOLD));
        add(label7, new TableLayoutConstraints(2, 0, 2, 0, TableLayout.FULL, TableLayout.FULL));

        //---- label13 ----
        label13.setText("Aktionen");
        label13.setFont(label13.getFont().deriveFont(label13.getFont().getStyle() | Font.BOLD));
        // CENTER, unlike FULL elsewhere, keeps this header at its preferred width, centred above
        // the buttons, instead of stretching it across the column.
        add(label13, new TableLayoutConstraints(3, 0, 3, 0, TableLayout.CENTER, TableLayout.FULL));

        //---- label2 ----
        label2.setText("Privater Schl\u00fcssel");
        label2.setFont(label2.getFont().deriveFont(label2.getFont().getStyle() | Font.BOLD));
        add(label2, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

        //---- keyState ----
        keyState.setText("Erstellt");
        add(keyState, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.FULL, TableLayout.FULL));

        //---- keyLastChange ----
        keyLastChange.setText("01.11.2018");
        add(keyLastChange, new TableLayoutConstraints(2, 1, 2, 1, TableLayout.FULL, TableLayout.FULL));

        //======== panel1 ========
        {
            // One row of equally wide cells with 10 pixels between them. All three action rows use
            // the same grid and the same column, so their cells line up.
            panel1.setLayout(new GridLayout(1, 0, 10, 0));

            //---- keyCreateButton ----
            keyCreateButton.setText("Erzeugen");
            // The key's create and upload buttons start disabled while download stays enabled;
            // nothing in this class enables them later.
            keyCreateButton.setEnabled(false);
            panel1.add(keyCreateButton);

            //---- keyUploadButton ----
            keyUploadButton.setText("Upload");
            keyUploadButton.setEnabled(false);
            panel1.add(keyUploadButton);

            //---- keyDownloadButton ----
            keyDownloadButton.setText("Download");
            panel1.add(keyDownloadButton);
        }
        add(panel1, new TableLayoutConstraints(3, 1, 3, 1, TableLayout.FULL, TableLayout.FULL));

        //---- label3 ----
        label3.setText("Zertifikat");
        label3.setFont(label3.getFont().deriveFont(label3.getFont().getStyle() | Font.BOLD));
        add(label3, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));

        //---- certificateState ----
        certificateState.setText("G\u00fcltig bis 31.10.2020");
        add(certificateState, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.FULL, TableLayout.FULL));

        //---- certificateLastChange ----
        certificateLastChange.setText("10.11.2018");
        add(certificateLastChange, new TableLayoutConstraints(2, 2, 2, 2, TableLayout.FULL, TableLayout.FULL));

        //======== panel2 ========
        {
            panel2.setLayout(new GridLayout(1, 0, 10, 0));

            //---- csrCreateButton ----
            csrCreateButton.setText("CSR");
            panel2.add(csrCreateButton);

            //---- certificateUploadButton ----
            certificateUploadButton.setText("Upload");
            panel2.add(certificateUploadButton);

            //---- certificateDownloadButton ----
            certificateDownloadButton.setText("Download");
            panel2.add(certificateDownloadButton);
        }
        add(panel2, new TableLayoutConstraints(3, 2, 3, 2, TableLayout.FULL, TableLayout.FULL));

        //---- label4 ----
        label4.setText("DCF Dokument");
        label4.setFont(label4.getFont().deriveFont(label4.getFont().getStyle() | Font.BOLD));
        add(label4, new TableLayoutConstraints(0, 3, 0, 3, TableLayout.FULL, TableLayout.FULL));

        //---- dcfState ----
        dcfState.setText("DCF_DEU2WF10_002.xls");
        add(dcfState, new TableLayoutConstraints(1, 3, 1, 3, TableLayout.FULL, TableLayout.FULL));

        //---- dcfLastChange ----
        dcfLastChange.setText("10.11.2018");
        add(dcfLastChange, new TableLayoutConstraints(2, 3, 2, 3, TableLayout.FULL, TableLayout.FULL));

        //======== panel3 ========
        {
            panel3.setLayout(new GridLayout(1, 0, 10, 0));

            //---- label1 ----
            panel3.add(label1);

            //---- dcfUploadButton ----
            dcfUploadButton.setText("Upload");
            panel3.add(dcfUploadButton);

            //---- dcfDownloadButton ----
            dcfDownloadButton.setText("Download");
            panel3.add(dcfDownloadButton);
        }
        add(panel3, new TableLayoutConstraints(3, 3, 3, 3, TableLayout.FULL, TableLayout.FULL));
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JLabel label6;
    private JLabel label7;
    private JLabel label13;
    private JLabel label2;
    /**
     * Protected fields give subclasses and same-package code the state and date labels and the
     * buttons; captions and grid panels stay private.
     */
    protected JLabel keyState;
    protected JLabel keyLastChange;
    private JPanel panel1;
    protected JButton keyCreateButton;
    protected JButton keyUploadButton;
    protected JButton keyDownloadButton;
    private JLabel label3;
    protected JLabel certificateState;
    protected JLabel certificateLastChange;
    private JPanel panel2;
    protected JButton csrCreateButton;
    protected JButton certificateUploadButton;
    protected JButton certificateDownloadButton;
    private JLabel label4;
    protected JLabel dcfState;
    protected JLabel dcfLastChange;
    private JPanel panel3;
    private JLabel label1;
    protected JButton dcfUploadButton;
    protected JButton dcfDownloadButton;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
