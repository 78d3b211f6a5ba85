/*
 * Holds a contract form whose editable fields depend on two combo boxes. The state combo decides
 * whether the type combo is usable, and the type combo decides whether the start date and monthly
 * fee or the foreign provider field are usable. Both item listeners read the current selected
 * indexes instead of the event, so paired or repeated events give the same result. All dependent
 * controls start disabled, matching the state combo's initial selection of index 0, and the public
 * getters hand out the live components so callers read and fill values on them directly.
 */
package de.renvofen.helpdesk.client.customer.ui;

import com.github.lgooddatepicker.components.DatePicker;

import de.renvofen.commons.ui.JEnhancedTextField;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.event.ItemEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class CDSContractPanel extends JPanel
{
    public CDSContractPanel()
    {
        initComponents();
    }

    public DatePicker getContractStartDate()
    {
        return contractStartDate;
    }

    public JEnhancedTextField getContractMonthlyFee()
    {
        return contractMonthlyFee;
    }

    public JComboBox<String> getContractType()
    {
        return contractType;
    }

    public JTextField getContractForeignProvider()
    {
        return contractForeignProvider;
    }

    /**
     * Index 0 of contractType enables date and fee and disables the provider field; index 1 does
     * the reverse. This handler does not read contractState, so a programmatic type change while
     * the state is not index 2 still enables one group; setting the state afterwards reapplies the
     * state rule.
     */
    private void contractTypeItemStateChanged(ItemEvent e)
    {
        // JComboBox fires a DESELECTED and a SELECTED event per change, and the model already
        // holds the new item for both, so reading getSelectedIndex makes the two calls agree.
        final boolean editState = contractType.getSelectedIndex() == 0;

        if(editState)
        {
            contractStartDate.setEnabled(true);
            contractMonthlyFee.setEnabled(true);
            contractForeignProvider.setEnabled(false);
        }
        else
        {
            contractStartDate.setEnabled(false);
            contractMonthlyFee.setEnabled(false);
            contractForeignProvider.setEnabled(true);
        }
    }

    public JComboBox<String> getContractState()
    {
        return contractState;
    }

    private void contractStateItemStateChanged(ItemEvent e)
    {
        // Only index 2 of the state model unlocks the type combo; indexes 0 and 1 disable all four
        // dependent controls. For example, switching to index 2 while the type is at index 1
        // enables the type combo and the provider field and leaves date and fee disabled.
        final boolean itemState = contractState.getSelectedIndex() == 2;

        if(itemState)
        {
            contractType.setEnabled(true);
            // Repeats the type rule from contractTypeItemStateChanged because enabling the type
            // combo fires no item event; a change to one rule needs the same change in both
            // places.
            if(contractType.getSelectedIndex() == 0)
            {
                contractStartDate.setEnabled(true);
                contractMonthlyFee.setEnabled(true);
                contractForeignProvider.setEnabled(false);
            }
            else
            {
                contractStartDate.setEnabled(false);
                contractMonthlyFee.setEnabled(false);
                contractForeignProvider.setEnabled(true);
            }
        }
        else
        {
            contractStartDate.setEnabled(false);
            contractMonthlyFee.setEnabled(false);
            contractType.setEnabled(false);
            contractForeignProvider.setEnabled(false);
        }
    }

    private void initComponents()
    {
        // JFormDesigner - Component initialization - DO NOT MODIFY
        // //GEN-BEGIN:initComponents
        label2 = new JLabel();
        contractState = new JComboBox<>();
        label3 = new JLabel();
        contractType = new JComboBox<>();
        label4 = new JLabel();
        contractForeignProvider = new JTextField();
        label43 = new JLabel();
        contractStartDate = new DatePicker();
        label1 = new JLabel();
        contractMonthlyFee = new JEnhancedTextField();

        //======== this ========
        setBorder(new EmptyBorder(10, 10, 10, 10));
        setLayout(new TableLayout(new double[][]{
            {150, TableLayout.PREFERRED},
            {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
                TableLayout.PREFERRED}}));
        ((TableLayout) getLayout()).setHGap(10);
        ((TableLayout) getLayout()).setVGap(10);

        //---- label2 ----
        label2.setText("Vertrag");
        add(label2, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

        //---- contractState ----
        contractState.setModel(new DefaultComboBoxModel<>(new String[]{
            "Unbekannt",
            "Kein Vertrag",
            "Hat Vertrag"
        }));
        // The listener is added after setModel, so the model's selection of its first entry fires
        // no event during construction; the explicit setEnabled(false) calls below set the
        // matching start state.
        contractState.addItemListener(e -> contractStateItemStateChanged(e));
        add(contractState, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));

        //---- label3 ----
        label3.setText("Vertragsart");
        add(label3, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

        //---- contractType ----
        contractType.setModel(new DefaultComboBoxModel<>(new String[]{
            "Eigenvertrag",
            "Fremdvertrag"
        }));
        contractType.setEnabled(false);
        contractType.addItemListener(e -> contractTypeItemStateChanged(e));
        add(contractType, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.FULL, TableLayout.FULL));

        //---- label4 ----
        label4.setText("Fremdanbieter");
        add(label4, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));

        //---- contractForeignProvider ----
        contractForeignProvider.setEnabled(false);
        add(contractForeignProvider, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.FULL, TableLayout.FULL));

        //---- label43 ----
        label43.setText("Vertragsdatum");
        add(label43, new TableLayoutConstraints(0, 3, 0, 3, TableLayout.FULL, TableLayout.FULL));

        //---- contractStartDate ----
        contractStartDate.setEnabled(false);
        // LEFT keeps the picker at its preferred width instead of stretching it across column 1,
        // whose width comes from its widest component.
        add(contractStartDate, new TableLayoutConstraints(1, 3, 1, 3, TableLayout.LEFT, TableLayout.FULL));

        //---- label1 ----
        label1.setText("Monatsbeitrag");
        add(label1, new TableLayoutConstraints(0, 4, 0, 4, TableLayout.FULL, TableLayout.FULL));

        //---- contractMonthlyFee ----
        contractMonthlyFee.setColumns(8);
        contractMonthlyFee.setEnabled(false);
        add(contractMonthlyFee, new TableLayoutConstraints(1, 4, 1, 4, TableLayout.FULL, TableLayout.FULL));
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JLabel label2;
    protected JComboBox<String> contractState;
    private JLabel label3;
    protected JComboBox<String> contractType;
    private JLabel label4;
    protected JTextField contractForeignProvider;
    private JLabel label43;
    protected DatePicker contractStartDate;
    private JLabel label1;
    protected JEnhancedTextField contractMonthlyFee;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
