/*
 * Builds the processing page once, in the constructor, and keeps no state of its own beyond the
 * components. Every label, bar and the log area is created in initComponents, placed in a
 * two-column TableLayout grid and returned unchanged by its getter. All later changes to icons,
 * captions, bar values and log text are therefore made by the caller on these same instances. The
 * icon labels start without an icon, the overall bar counts up to five and the current-step bar
 * starts with a blank caption.
 */
package de.renvofen.helpdesk.client.updatemanagement.builder.wizard;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Processing page of the wizard: one row per processing step (status icon and caption), the
 * progress of the current step and of the whole run, and the processing log. The components are
 * exposed through getters and driven by ProcessingThread.
 */
public class Wizard_UpdatePackageCreator_Processing extends JPanel
{
    /**
     * The getters return the fields assigned in initComponents, so they only return components
     * once this call has finished.
     */
    public Wizard_UpdatePackageCreator_Processing()
    {
        initComponents();
    }

    /**
     * The caption text is set in initComponents; a caller may overwrite it on the returned label.
     */
    public JLabel getStep1Label()
    {
        return step1Label;
    }

    public JLabel getStep2Label()
    {
        return step2Label;
    }

    public JLabel getStep3Label()
    {
        return step3Label;
    }

    public JLabel getStep4Label()
    {
        return step4Label;
    }

    public JLabel getStep5Label()
    {
        return step5Label;
    }

    /**
     * Starts without an icon; its cell is the fixed 20 pixel column, centred in both directions.
     */
    public JLabel getStep1Icon()
    {
        return step1Icon;
    }

    public JLabel getStep2Icon()
    {
        return step2Icon;
    }

    public JLabel getStep3Icon()
    {
        return step3Icon;
    }

    public JLabel getStep4Icon()
    {
        return step4Icon;
    }

    public JLabel getStep5Icon()
    {
        return step5Icon;
    }

    /**
     * The bar paints a string, so its text comes from setString rather than from the percentage.
     */
    public JProgressBar getCurrentStepProgressBar()
    {
        return currentStepProgressBar;
    }

    /**
     * Minimum stays at the default 0 and maximum is 5, so a value of 2 fills 40 percent of the
     * bar.
     */
    public JProgressBar getOverallProgressBar()
    {
        return overallProgressBar;
    }

    /**
     * The area is read-only for the user, but append and setText on it still change the text.
     */
    public JTextArea getLogTextArea()
    {
        return logTextArea;
    }

    /**
     * Lays out a two column form: a fixed 20 pixel icon column and a filling caption column. Rows
     * 0 to 4 are the steps, row 5 a gap, rows 6 to 9 the two progress bars with their captions and
     * rows 10 and 11 the log, which takes the remaining height.
     */
    private void initComponents()
    {
        centerPanel = new JPanel();
        step1Icon = new JLabel();
        step1Label = new JLabel();
        step2Icon = new JLabel();
        step2Label = new JLabel();
        step3Icon = new JLabel();
        step3Label = new JLabel();
        step4Icon = new JLabel();
        step4Label = new JLabel();
        step5Icon = new JLabel();
        step5Label = new JLabel();
        label1 = new JLabel();
        currentStepProgressBar = new JProgressBar();
        label2 = new JLabel();
        overallProgressBar = new JProgressBar();
        label3 = new JLabel();
        scrollPane1 = new JScrollPane();
        logTextArea = new JTextArea();

        //======== this ========
        setBorder(null);
        setLayout(new BorderLayout());

        //======== centerPanel ========
        {
            // The first array gives the column sizes and the second the row sizes; the constraint
            // indices below refer to these positions, so inserting a row means shifting every
            // later index.
            centerPanel.setLayout(new TableLayout(new double[][] {
                {20, TableLayout.FILL},
                {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 10, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}}));
            ((TableLayout)centerPanel.getLayout()).setHGap(5);
            ((TableLayout)centerPanel.getLayout()).setVGap(5);

            //---- step1 ----
            centerPanel.add(step1Icon, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.CENTER, TableLayoutConstraints.CENTER));
            step1Label.setText("Schritt 1: Packen der Dateien in die files.zip");
            // The arguments are first column, first row, last column, last row, then horizontal
            // and vertical alignment; FULL stretches the caption over the filling column.
            centerPanel.add(step1Label, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));

            //---- step2 ----
            centerPanel.add(step2Icon, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.CENTER, TableLayoutConstraints.CENTER));
            step2Label.setText("Schritt 2: Erzeugen des Updatepakets");
            centerPanel.add(step2Label, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));

            //---- step3 ----
            centerPanel.add(step3Icon, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.CENTER, TableLayoutConstraints.CENTER));
            step3Label.setText("Schritt 3: Berechnung der Hashwerte");
            centerPanel.add(step3Label, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));

            //---- step4 ----
            centerPanel.add(step4Icon, new TableLayoutConstraints(0, 3, 0, 3, TableLayoutConstraints.CENTER, TableLayoutConstraints.CENTER));
            step4Label.setText("Schritt 4: Upload auf den Zielserver und Prüfung des Downloads");
            centerPanel.add(step4Label, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));

            //---- step5 ----
            centerPanel.add(step5Icon, new TableLayoutConstraints(0, 4, 0, 4, TableLayoutConstraints.CENTER, TableLayoutConstraints.CENTER));
            step5Label.setText("Schritt 5: Freischalten des Updates in der Datenbank");
            centerPanel.add(step5Label, new TableLayoutConstraints(1, 4, 1, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.CENTER));

            //---- label1 ----
            label1.setText("Aktueller Schritt");
            // Columns 0 to 1 make the caption span the icon column as well, so it starts at the
            // left edge.
            centerPanel.add(label1, new TableLayoutConstraints(0, 6, 1, 6, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- currentStepProgressBar ----
            // The processing thread writes the progress text (e.g. bytes uploaded) into the bar.
            currentStepProgressBar.setStringPainted(true);
            // A non-null string replaces the default percentage text, so the bar shows no text
            // until the caller sets one.
            currentStepProgressBar.setString(" ");
            centerPanel.add(currentStepProgressBar, new TableLayoutConstraints(0, 7, 1, 7, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- label2 ----
            label2.setText("Gesamtfortschritt");
            centerPanel.add(label2, new TableLayoutConstraints(0, 8, 1, 8, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- overallProgressBar ----
            overallProgressBar.setMaximum(5);
            centerPanel.add(overallProgressBar, new TableLayoutConstraints(0, 9, 1, 9, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- label3 ----
            label3.setText("Protokoll");
            // Ties the caption to the log area for accessibility; no mnemonic is set here.
            label3.setLabelFor(logTextArea);
            centerPanel.add(label3, new TableLayoutConstraints(0, 10, 1, 10, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- logTextArea ----
            logTextArea.setRows(8);
            // These values only give the area its preferred size; row 11 is the FILL row and takes
            // whatever height is left.
            logTextArea.setColumns(40);
            logTextArea.setEditable(false);
            scrollPane1.setViewportView(logTextArea);
            // Only this cell grows when the panel gets taller, so extra height goes to the log.
            centerPanel.add(scrollPane1, new TableLayoutConstraints(0, 11, 1, 11, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
        }
        // In BorderLayout.CENTER the grid takes the whole panel, since no other region is used.
        add(centerPanel, BorderLayout.CENTER);
    }

    /**
     * The fields are not final because they are assigned in initComponents rather than at their
     * declaration.
     */
    private JPanel centerPanel;
    private JLabel step1Icon;
    private JLabel step1Label;
    private JLabel step2Icon;
    private JLabel step2Label;
    private JLabel step3Icon;
    private JLabel step3Label;
    private JLabel step4Icon;
    private JLabel step4Label;
    private JLabel step5Icon;
    private JLabel step5Label;
    private JLabel label1;
    private JProgressBar currentStepProgressBar;
    private JLabel label2;
    private JProgressBar overallProgressBar;
    private JLabel label3;
    private JScrollPane scrollPane1;
    private JTextArea logTextArea;
}
