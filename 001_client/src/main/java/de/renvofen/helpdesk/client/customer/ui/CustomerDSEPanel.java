/*
 * Shows one master checkbox, a date picker and six option checkboxes, with the master checkbox
 * switching the enabled state of the seven other controls. A single item listener copies the
 * checkbox's current selection onto each dependent control. Everything starts disabled to match
 * the unselected checkbox. Public getters hand out the live components, so callers read and set
 * values on them directly.
 */
package de.renvofen.helpdesk.client.customer.ui;

import com.github.lgooddatepicker.components.DatePicker;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.event.ItemEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class CustomerDSEPanel extends JPanel
{
    public CustomerDSEPanel()
    {
        initComponents();
    }

    /**
     * The event is ignored and isSelected is read instead, so the result depends only on the
     * current state. Disabling neither clears the date nor unticks any option, so those values
     * remain readable through the getters.
     */
    private void contractEnableItemStateChanged(ItemEvent e)
    {
        final boolean stateEnabled = dseEnable.isSelected();

        dseDate.setEnabled(stateEnabled);
        dseFernwartungDauerhaft.setEnabled(stateEnabled);
        dseFernwartungTemporaer.setEnabled(stateEnabled);
        dseOnlineDatensicherung.setEnabled(stateEnabled);
        dseRDP.setEnabled(stateEnabled);
        dseSMSVersand.setEnabled(stateEnabled);
        dseTeamviewer.setEnabled(stateEnabled);
    }

    /**
     * Calling setSelected(true) on the returned checkbox changes its selection and fires the
     * listener, so loading a selected value also enables the dependent controls. Setting an
     * already unselected box to false fires nothing, which matches the disabled start state.
     */
    public JCheckBox getDseEnable()
    {
        return dseEnable;
    }

    public DatePicker getDseDate()
    {
        return dseDate;
    }

    public JCheckBox getDseTeamviewer()
    {
        return dseTeamviewer;
    }

    public JCheckBox getDseRDP()
    {
        return dseRDP;
    }

    public JCheckBox getDseFernwartungTemporaer()
    {
        return dseFernwartungTemporaer;
    }

    public JCheckBox getDseFernwartungDauerhaft()
    {
        return dseFernwartungDauerhaft;
    }

    public JCheckBox getDseOnlineDatensicherung()
    {
        return dseOnlineDatensicherung;
    }

    public JCheckBox getDseSMSVersand()
    {
        return dseSMSVersand;
    }

    private void initComponents()
    {
        // JFormDesigner - Component initialization - DO NOT MODIFY
        // //GEN-BEGIN:initComponents
        dseEnable = new JCheckBox();
        label43 = new JLabel();
        dseDate = new DatePicker();
        dseTeamviewer = new JCheckBox();
        dseRDP = new JCheckBox();
        dseFernwartungTemporaer = new JCheckBox();
        dseFernwartungDauerhaft = new JCheckBox();
        dseOnlineDatensicherung = new JCheckBox();
        dseSMSVersand = new JCheckBox();

        //======== this ========
        setBorder(new EmptyBorder(10, 10, 10, 10));
        // Eight rows: row 0 holds the master checkbox, row 1 the date caption and picker, and rows
        // 2 to 7 one option each. All options sit in column 1, so column 0 carries only the date
        // caption.
        setLayout(new TableLayout(new double[][]{
            {150, TableLayout.PREFERRED},
            {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
                TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
        ((TableLayout) getLayout()).setHGap(10);
        ((TableLayout) getLayout()).setVGap(10);

        //---- dseEnable ----
        dseEnable.setText("Aktivieren");
        // Because the box starts unselected and the dependent controls are disabled explicitly
        // below, the initial state needs no listener call.
        dseEnable.addItemListener(e -> contractEnableItemStateChanged(e));
        add(dseEnable, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));

        //---- label43 ----
        label43.setText("Datum der DSE");
        add(label43, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

        //---- dseDate ----
        dseDate.setEnabled(false);
        // LEFT keeps the date picker at its preferred width instead of stretching it to the widest
        // option text in column 1.
        add(dseDate, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.LEFT, TableLayout.FULL));

        //---- dseTeamviewer ----
        dseTeamviewer.setText("Fernwartung via Teamviewer");
        dseTeamviewer.setEnabled(false);
        add(dseTeamviewer, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.FULL, TableLayout.FULL));

        //---- dseRDP ----
        dseRDP.setText("Fernwartung via RDP");
        dseRDP.setEnabled(false);
        add(dseRDP, new TableLayoutConstraints(1, 3, 1, 3, TableLayout.FULL, TableLayout.FULL));

        //---- dseFernwartungTemporaer ----
        dseFernwartungTemporaer.setText("Temporärer Fernwartungszugang");
        dseFernwartungTemporaer.setEnabled(false);
        add(dseFernwartungTemporaer, new TableLayoutConstraints(1, 4, 1, 4, TableLayout.FULL, TableLayout.FULL));

        //---- dseFernwartungDauerhaft ----
        dseFernwartungDauerhaft.setText("Dauerhafter Fernwartungszugang");
        dseFernwartungDauerhaft.setEnabled(false);
        add(dseFernwartungDauerhaft, new TableLayoutConstraints(1, 5, 1, 5, TableLayout.FULL, TableLayout.FULL));

        //---- dseOnlineDatensicherung ----
        dseOnlineDatensicherung.setText("Online Datensicherung");
        dseOnlineDatensicherung.setEnabled(false);
        add(dseOnlineDatensicherung, new TableLayoutConstraints(1, 6, 1, 6, TableLayout.FULL, TableLayout.FULL));

        //---- dseSMSVersand ----
        dseSMSVersand.setText("SMS Versand");
        dseSMSVersand.setEnabled(false);
        add(dseSMSVersand, new TableLayoutConstraints(1, 7, 1, 7, TableLayout.FULL, TableLayout.FULL));
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    protected JCheckBox dseEnable;
    private JLabel label43;
    protected DatePicker dseDate;
    protected JCheckBox dseTeamviewer;
    protected JCheckBox dseRDP;
    protected JCheckBox dseFernwartungTemporaer;
    protected JCheckBox dseFernwartungDauerhaft;
    protected JCheckBox dseOnlineDatensicherung;
    protected JCheckBox dseSMSVersand;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
