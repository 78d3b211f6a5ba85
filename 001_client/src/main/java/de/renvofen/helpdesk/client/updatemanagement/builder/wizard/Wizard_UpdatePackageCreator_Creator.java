/*
 * Lays out the form for one update package as a two-column table, with labels on the left and
 * input controls on the right: channel, escalation level, build numbers, version, hot deployment,
 * deployment duration, a files folder, pre-update and post-update script files, and documentation
 * text. The class holds no data of its own. Other code reads and writes the values, enables
 * controls and attaches actions to the buttons through the getters, which return the live
 * components. Several controls start disabled or read-only (the channel, escalation and
 * close-update controls, the build-target and version fields, the path fields and the
 * documentation area), so they stay inert until outside code changes them.
 */
package de.renvofen.helpdesk.client.updatemanagement.builder.wizard;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class Wizard_UpdatePackageCreator_Creator extends JPanel
{
    /**
     * The constructor builds the complete form, so each getter returns a non-null component
     * afterwards.
     */
    public Wizard_UpdatePackageCreator_Creator()
    {
        initComponents();
    }

    private void label7MouseClicked(MouseEvent e)
    {
    }

    /**
     * Each getter returns the component itself rather than a copy of its value, so callers change
     * what is displayed directly and read the current user input from it.
     */
    public JComboBox getChannelSelectorComboBox()
    {
        return channelSelectorComboBox;
    }

    public JCheckBox getChannelCloseUpdateCheckbox()
    {
        return channelCloseUpdateCheckbox;
    }

    public JTextField getBasedOnBuildTextField()
    {
        return basedOnBuildTextField;
    }

    public JCheckBox getBindToLastBuildCheckbox()
    {
        return bindToLastBuildCheckbox;
    }

    public JTextField getUpdatesToBuildTextField()
    {
        return updatesToBuildTextField;
    }

    public JTextField getVersionTextField()
    {
        return versionTextField;
    }

    public JCheckBox getHotDeploymentCheckBox()
    {
        return hotDeploymentCheckBox;
    }

    public JTextField getFileDirectoryTextField()
    {
        return fileDirectoryTextField;
    }

    public JButton getChooseFilesButton()
    {
        return chooseFilesButton;
    }

    public JTextArea getDocumentationTextArea()
    {
        return documentationTextArea;
    }

    /**
     * The escalation model holds three entries; the selected index equals the leading digit of
     * each entry, so getSelectedIndex() yields the level number directly.
     */
    public JComboBox<String> getEscalationLevelComboBox() {
        return escalationLevelComboBox;
    }

    public JComboBox<String> getDeploymentDurationComboBox() {
        return deploymentDurationComboBox;
    }

    public JTextField getPreUpdateSkriptFile() {
        return preUpdateSkriptFile;
    }

    public JButton getPreUpdateSkriptFileChooser() {
        return preUpdateSkriptFileChooser;
    }

    public JTextField getPostUpdateSkriptFile() {
        return postUpdateSkriptFile;
    }

    public JButton getPostUpdateSkriptFileChooser() {
        return postUpdateSkriptFileChooser;
    }

    public JButton getSvnHistoryButton() {
        return svnHistoryButton;
    }

    /**
     * Creates all components, then places each label and control into its row of centerPanel,
     * nesting a small sub-panel wherever a row needs a field and a button side by side.
     */
    private void initComponents()
    {
        centerPanel = new JPanel();
        label1 = new JLabel();
        channelSelectorComboBox = new JComboBox();
        label13 = new JLabel();
        escalationLevelComboBox = new JComboBox<>();
        label2 = new JLabel();
        channelCloseUpdateCheckbox = new JCheckBox();
        label4 = new JLabel();
        panel1 = new JPanel();
        basedOnBuildTextField = new JTextField();
        bindToLastBuildCheckbox = new JCheckBox();
        label5 = new JLabel();
        panel5 = new JPanel();
        updatesToBuildTextField = new JTextField();
        svnHistoryButton = new JButton();
        label6 = new JLabel();
        versionTextField = new JTextField();
        label7 = new JLabel();
        hotDeploymentCheckBox = new JCheckBox();
        label14 = new JLabel();
        deploymentDurationComboBox = new JComboBox<>();
        label10 = new JLabel();
        panel2 = new JPanel();
        fileDirectoryTextField = new JTextField();
        chooseFilesButton = new JButton();
        label11 = new JLabel();
        label15 = new JLabel();
        panel3 = new JPanel();
        preUpdateSkriptFile = new JTextField();
        preUpdateSkriptFileChooser = new JButton();
        label16 = new JLabel();
        panel4 = new JPanel();
        postUpdateSkriptFile = new JTextField();
        postUpdateSkriptFileChooser = new JButton();
        label8 = new JLabel();
        scrollPane1 = new JScrollPane();
        documentationTextArea = new JTextArea();

        //======== this ========
        setBorder(null);
        setLayout(new BorderLayout());

        //======== centerPanel ========
        {
            // Column 0 is a fixed 160 px for labels and column 1 takes the remaining width; there
            // are 13 rows, each as tall as its tallest component, with 5 px gaps. Adding a field
            // means adding a row entry here and shifting the row indices of the constraints below
            // it.
            centerPanel.setLayout(new TableLayout(new double[][] {
                {160, TableLayout.FILL},
                {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
            ((TableLayout)centerPanel.getLayout()).setHGap(5);
            ((TableLayout)centerPanel.getLayout()).setVGap(5);

            //---- label1 ----
            label1.setText("Channel Selektor");
            label1.setLabelFor(channelSelectorComboBox);
            // The constraint arguments are first column, first row, last column, last row,
            // horizontal alignment and vertical alignment. LEFT keeps a component at its preferred
            // width, while FULL stretches it across the cell.
            centerPanel.add(label1, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- channelSelectorComboBox ----
            channelSelectorComboBox.setEnabled(false);
            centerPanel.add(channelSelectorComboBox, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.FULL));

            //---- label13 ----
            label13.setText("Eskalationsstufe");
            centerPanel.add(label13, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- escalationLevelComboBox ----
            escalationLevelComboBox.setModel(new DefaultComboBoxModel<>(new String[] {
                "0 (Kompletter Kundenstamm)",
                "1 (Erweiteter Kreis / +20 Kunden)",
                "2 (Erstempfänger / 10 Kunden)"
            }));
            // Index 2 preselects the third entry, whose label begins with the digit 2.
            escalationLevelComboBox.setSelectedIndex(2);
            escalationLevelComboBox.setEnabled(false);
            centerPanel.add(escalationLevelComboBox, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.LEFT, TableLayoutConstraints.FULL));

            //---- label2 ----
            label2.setText("Channel Close Update");
            centerPanel.add(label2, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- channelCloseUpdateCheckbox ----
            channelCloseUpdateCheckbox.setEnabled(false);
            centerPanel.add(channelCloseUpdateCheckbox, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.LEFT, TableLayoutConstraints.FULL));

            //---- label4 ----
            label4.setText("Basierend auf Build");
            label4.setLabelFor(basedOnBuildTextField);
            // Vertical CENTER, unlike the FULL used by most labels, lines this label up with the
            // text field that is centred inside panel1.
            centerPanel.add(label4, new TableLayoutConstraints(0, 3, 0, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));

            //======== panel1 ========
            {
                // Two preferred-width columns place the build text field and the checkbox side by
                // side within one cell of centerPanel.
                panel1.setLayout(new TableLayout(new double[][] {
                    {TableLayout.PREFERRED, TableLayout.PREFERRED},
                    {TableLayout.FILL}}));
                ((TableLayout)panel1.getLayout()).setHGap(5);

                //---- basedOnBuildTextField ----
                basedOnBuildTextField.setColumns(6);
                panel1.add(basedOnBuildTextField, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));

                //---- bindToLastBuildCheckbox ----
                bindToLastBuildCheckbox.setText("Letztes Build");
                bindToLastBuildCheckbox.setEnabled(false);
                panel1.add(bindToLastBuildCheckbox, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));
            }
            centerPanel.add(panel1, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.LEFT, TableLayoutConstraints.CENTER));

            //---- label5 ----
            label5.setText("Aktualisiert auf Build");
            label5.setLabelFor(updatesToBuildTextField);
            centerPanel.add(label5, new TableLayoutConstraints(0, 4, 0, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //======== panel5 ========
            {
                panel5.setLayout(new TableLayout(new double[][] {
                    {TableLayout.FILL, TableLayout.PREFERRED},
                    {TableLayout.PREFERRED}}));
                ((TableLayout)panel5.getLayout()).setHGap(5);
                ((TableLayout)panel5.getLayout()).setVGap(5);

                //---- updatesToBuildTextField ----
                updatesToBuildTextField.setColumns(6);
                // Read-only: the user cannot type here, and only code can set the target build
                // text.
                updatesToBuildTextField.setEditable(false);
                panel5.add(updatesToBuildTextField, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.CENTER));

                //---- svnHistoryButton ----
                svnHistoryButton.setText("Zeige SVN-Historie");
                svnHistoryButton.setEnabled(false);
                panel5.add(svnHistoryButton, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));
            }
            centerPanel.add(panel5, new TableLayoutConstraints(1, 4, 1, 4, TableLayoutConstraints.LEFT, TableLayoutConstraints.FULL));

            //---- label6 ----
            label6.setText("Version");
            label6.setLabelFor(versionTextField);
            centerPanel.add(label6, new TableLayoutConstraints(0, 5, 0, 5, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- versionTextField ----
            versionTextField.setColumns(8);
            // Read-only like the target build field, so the version shown comes from code.
            versionTextField.setEditable(false);
            centerPanel.add(versionTextField, new TableLayoutConstraints(1, 5, 1, 5, TableLayoutConstraints.LEFT, TableLayoutConstraints.FULL));

            //---- label7 ----
            label7.setText("Hot Deployment");
            label7.addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseClicked(MouseEvent e)
                {
                    label7MouseClicked(e);
                }
            });
            centerPanel.add(label7, new TableLayoutConstraints(0, 6, 0, 6, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- hotDeploymentCheckBox ----
            hotDeploymentCheckBox.setText("<html>Hinweis: Bei Panelauslieferung ist <b>kein</b> Hot Deployment möglich!</html>");
            // This checkbox is enabled from the start, unlike the channel controls; its HTML text
            // carries the notice, while label7 names the row.
            centerPanel.add(hotDeploymentCheckBox, new TableLayoutConstraints(1, 6, 1, 6, TableLayoutConstraints.LEFT, TableLayoutConstraints.FULL));

            //---- label14 ----
            label14.setText("Deploymentdauer");
            centerPanel.add(label14, new TableLayoutConstraints(0, 7, 0, 7, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- deploymentDurationComboBox ----
            deploymentDurationComboBox.setModel(new DefaultComboBoxModel<>(new String[] {
                "Keine Umsetzroutine",
                "Kurz",
                "Mittel",
                "Lang"
            }));
            centerPanel.add(deploymentDurationComboBox, new TableLayoutConstraints(1, 7, 1, 7, TableLayoutConstraints.LEFT, TableLayoutConstraints.FULL));

            //---- label10 ----
            label10.setText("Dateien aus");
            centerPanel.add(label10, new TableLayoutConstraints(0, 8, 0, 8, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //======== panel2 ========
            {
                panel2.setLayout(new TableLayout(new double[][] {
                    {TableLayout.FILL, TableLayout.PREFERRED},
                    {TableLayout.PREFERRED}}));
                ((TableLayout)panel2.getLayout()).setHGap(5);
                ((TableLayout)panel2.getLayout()).setVGap(5);

                //---- fileDirectoryTextField ----
                fileDirectoryTextField.setColumns(30);
                fileDirectoryTextField.setEditable(false);
                panel2.add(fileDirectoryTextField, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.FULL));

                //---- chooseFilesButton ----
                chooseFilesButton.setText("Ordner wählen");
                chooseFilesButton.setToolTipText("Auswahl des Ordners mit den Dateien für das Update");
                // The button starts enabled, but this class attaches no action listener to it;
                // getChooseFilesButton exposes it for that.
                panel2.add(chooseFilesButton, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
            }
            centerPanel.add(panel2, new TableLayoutConstraints(1, 8, 1, 8, TableLayoutConstraints.LEFT, TableLayoutConstraints.FULL));

            //---- label11 ----
            label11.setText("<html>Der <b>Inhalt</b> dieses Ordners wird 1:1 in eine ZIP-Datei komprimiert<br>und als files.zip der Update-Datei beigefügt.</html>");
            // The note sits in column 1 of row 9 with column 0 left empty, so it appears directly
            // under the folder field.
            centerPanel.add(label11, new TableLayoutConstraints(1, 9, 1, 9, TableLayoutConstraints.LEFT, TableLayoutConstraints.FULL));

            //---- label15 ----
            label15.setText("Pre-Update Skript");
            // The HTML tooltip describes the five arguments the script receives; the code here
            // only displays that text.
            label15.setToolTipText("<html>Das Pre-Update Skript wird ausgeführt bevor die Daten aus der files.zip verarbeitet werden.<br>\nFolgende Parameter bekommt das Skript als Übergabe mitgegeben:<br>\n<ol>\n<li>[absoluter Pfad zum aktuellen Verzeichnis in dem das Update-Archiv entpackt wurde]</li>\n<li>[absoluter Pfad zum Ordner in dem die files.zip entpackt wurde (ist '-', wenn keine Dateien dabei waren)]</li>\n<li>[absoluter Pfad zum DMS]</li>\n<li>[alte Build-Version]</li>\n<li>[neue Build-Version]</li></ol></html>");
            centerPanel.add(label15, new TableLayoutConstraints(0, 10, 0, 10, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //======== panel3 ========
            {
                panel3.setLayout(new TableLayout(new double[][] {
                    {TableLayout.FILL, TableLayout.PREFERRED},
                    {TableLayout.PREFERRED}}));
                ((TableLayout)panel3.getLayout()).setHGap(5);
                ((TableLayout)panel3.getLayout()).setVGap(5);

                //---- preUpdateSkriptFile ----
                preUpdateSkriptFile.setColumns(30);
                // The path field is read-only, so its text can only be set from code, for example
                // after the chooser button is handled.
                preUpdateSkriptFile.setEditable(false);
                panel3.add(preUpdateSkriptFile, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.FULL));

                //---- preUpdateSkriptFileChooser ----
                preUpdateSkriptFileChooser.setText("Datei wählen");
                preUpdateSkriptFileChooser.setToolTipText("Auswahl des Ordners mit den Dateien für das Update");
                panel3.add(preUpdateSkriptFileChooser, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
            }
            centerPanel.add(panel3, new TableLayoutConstraints(1, 10, 1, 10, TableLayoutConstraints.LEFT, TableLayoutConstraints.FULL));

            //---- label16 ----
            label16.setText("Post-Update Skript");
            label16.setToolTipText("<html>Das Post-Update Skript wird ausgeführt nachdem die Daten aus der files.zip verarbeitet werden.<br>\nFolgende Parameter bekommt das Skript als Übergabe mitgegeben:<br>\n<ol>\n<li>[absoluter Pfad zum aktuellen Verzeichnis in dem das Update-Archiv entpackt wurde]</li>\n<li>[absoluter Pfad zum Ordner in dem die files.zip entpackt wurde (ist '-', wenn keine Dateien dabei waren)]</li>\n<li>[absoluter Pfad zum DMS]</li>\n<li>[alte Build-Version]</li>\n<li>[neue Build-Version]</li></ol></html>");
            centerPanel.add(label16, new TableLayoutConstraints(0, 11, 0, 11, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //======== panel4 ========
            {
                panel4.setLayout(new TableLayout(new double[][] {
                    {TableLayout.FILL, TableLayout.PREFERRED},
                    {TableLayout.PREFERRED}}));
                ((TableLayout)panel4.getLayout()).setHGap(5);
                ((TableLayout)panel4.getLayout()).setVGap(5);

                //---- postUpdateSkriptFile ----
                postUpdateSkriptFile.setColumns(30);
                // Read-only for the same reason as the pre-update path field.
                postUpdateSkriptFile.setEditable(false);
                panel4.add(postUpdateSkriptFile, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.FULL));

                //---- postUpdateSkriptFileChooser ----
                postUpdateSkriptFileChooser.setText("Datei wählen");
                postUpdateSkriptFileChooser.setToolTipText("Auswahl des Ordners mit den Dateien für das Update");
                panel4.add(postUpdateSkriptFileChooser, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
            }
            centerPanel.add(panel4, new TableLayoutConstraints(1, 11, 1, 11, TableLayoutConstraints.LEFT, TableLayoutConstraints.FULL));

            //---- label8 ----
            label8.setText("Dokumentation");
            // TOP alignment keeps the label level with the first line of the taller scrolled text
            // area instead of centring it.
            label8.setLabelFor(documentationTextArea);
            centerPanel.add(label8, new TableLayoutConstraints(0, 12, 0, 12, TableLayoutConstraints.FULL, TableLayoutConstraints.TOP));

            //---- documentationTextArea ----
            documentationTextArea.setRows(5);
            documentationTextArea.setColumns(40);
            documentationTextArea.setWrapStyleWord(true);
            documentationTextArea.setLineWrap(true);
            // The area starts read-only; the getter lets other code turn editing on.
            documentationTextArea.setEditable(false);
            scrollPane1.setViewportView(documentationTextArea);
            // LEFT and TOP keep the scroll pane at its preferred size in the top-left corner of
            // the last row.
            centerPanel.add(scrollPane1, new TableLayoutConstraints(1, 12, 1, 12, TableLayoutConstraints.LEFT, TableLayoutConstraints.TOP));
        }
        add(centerPanel, BorderLayout.CENTER);
    }

    /**
     * Each field is assigned once in initComponents; the label and sub-panel fields have no
     * getters and only serve the layout.
     */
    private JPanel centerPanel;
    private JLabel label1;
    private JComboBox channelSelectorComboBox;
    private JLabel label13;
    private JComboBox<String> escalationLevelComboBox;
    private JLabel label2;
    private JCheckBox channelCloseUpdateCheckbox;
    private JLabel label4;
    private JPanel panel1;
    private JTextField basedOnBuildTextField;
    private JCheckBox bindToLastBuildCheckbox;
    private JLabel label5;
    private JPanel panel5;
    private JTextField updatesToBuildTextField;
    private JButton svnHistoryButton;
    private JLabel label6;
    private JTextField versionTextField;
    private JLabel label7;
    private JCheckBox hotDeploymentCheckBox;
    private JLabel label14;
    private JComboBox<String> deploymentDurationComboBox;
    private JLabel label10;
    private JPanel panel2;
    private JTextField fileDirectoryTextField;
    private JButton chooseFilesButton;
    private JLabel label11;
    private JLabel label15;
    private JPanel panel3;
    private JTextField preUpdateSkriptFile;
    private JButton preUpdateSkriptFileChooser;
    private JLabel label16;
    private JPanel panel4;
    private JTextField postUpdateSkriptFile;
    private JButton postUpdateSkriptFileChooser;
    private JLabel label8;
    private JScrollPane scrollPane1;
    private JTextArea documentationTextArea;
}
