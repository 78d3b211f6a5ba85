package de.renvofen.helpdesk.client.customer.ui;

import com.github.lgooddatepicker.components.DatePicker;

import de.renvofen.commons.ui.JEnhancedTextField;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.event.ItemEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

/**
 * Form of an IT ("EDV") contract. All inputs start disabled and follow the "Aktivieren" checkbox;
 * ITContractPane loads and reads the values.
 */
public class ITContractPanel extends JPanel
{
    public ITContractPanel()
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

    /**
     * Reads only the current state of the checkbox, so running it for both the deselect and the
     * select event gives the same result.
     */
    private void contractEnableItemStateChanged(ItemEvent e)
    {
        final boolean b = contractEnable.isSelected();

        contractStartDate.setEnabled(b);
        contractCountServer.setEnabled(b);
        contractCountWorkplaces.setEnabled(b);
        contractMonthlyFee.setEnabled(b);
    }

    private void initComponents()
    {
        // JFormDesigner - Component initialization - DO NOT MODIFY
        // //GEN-BEGIN:initComponents
        contractEnable = new JCheckBox();
        label43 = new JLabel();
        contractStartDate = new DatePicker();
        label1 = new JLabel();
        contractCountServer = new JSpinner();
        label2 = new JLabel();
        contractCountWorkplaces = new JSpinner();
        label3 = new JLabel();
        contractMonthlyFee = new JEnhancedTextField();

        //======== this ========
        setBorder(new EmptyBorder(10, 10, 10, 10));
        // Column 0 is a fixed 150 px for the labels and column 1 takes its preferred width; row 0
        // holds the checkbox and rows 1 to 4 hold one field each.
        setLayout(new TableLayout(new double[][]{
            {150, TableLayout.PREFERRED},
            {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
                TableLayout.PREFERRED}}));
        ((TableLayout) getLayout()).setHGap(10);
        ((TableLayout) getLayout()).setVGap(10);

        //---- contractEnable ----
        contractEnable.setText("Aktivieren");
        // The listener fires on both selection and deselection; the handler reads the checkbox
        // state, so either event leaves the inputs matching it.
        contractEnable.addItemListener(e -> contractEnableItemStateChanged(e));
        // Column 1 of row 0, so the checkbox lines up with the inputs and column 0 stays empty.
        add(contractEnable, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));

        //---- label43 ----
        label43.setText("Vertragsdatum");
        add(label43, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

        //---- contractStartDate ----
        contractStartDate.setEnabled(false);
        // LEFT keeps the picker at its own width inside column 1 instead of stretching it.
        add(contractStartDate, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.LEFT, TableLayout.FULL));

        //---- label1 ----
        label1.setText("Server");
        add(label1, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));

        //---- contractCountServer ----
        // The model holds Integer values; ITContractPane casts getValue() to Integer.
        contractCountServer.setModel(new SpinnerNumberModel(0, 0, 99, 1));
        // Starts disabled like the other inputs; the checkbox listener enables it.
        contractCountServer.setEnabled(false);
        add(contractCountServer, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.LEFT, TableLayout.FULL));

        //---- label2 ----
        label2.setText("Arbeitspl\u00e4tze");
        add(label2, new TableLayoutConstraints(0, 3, 0, 3, TableLayout.FULL, TableLayout.FULL));

        //---- contractCountWorkplaces ----
        contractCountWorkplaces.setModel(new SpinnerNumberModel(0, 0, 999, 1));
        // Workplaces range from 0 to 999, while servers stop at 99.
        contractCountWorkplaces.setEnabled(false);
        add(contractCountWorkplaces, new TableLayoutConstraints(1, 3, 1, 3, TableLayout.LEFT, TableLayout.FULL));

        //---- label3 ----
        label3.setText("Monatsbeitrag");
        add(label3, new TableLayoutConstraints(0, 4, 0, 4, TableLayout.FULL, TableLayout.FULL));

        //---- contractMonthlyFee ----
        contractMonthlyFee.setColumns(8);
        contractMonthlyFee.setEnabled(false);
        // FULL stretches the field across column 1; setColumns(8) only sets its preferred width.
        add(contractMonthlyFee, new TableLayoutConstraints(1, 4, 1, 4, TableLayout.FULL, TableLayout.FULL));
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    protected JCheckBox contractEnable;
    private JLabel label43;
    protected DatePicker contractStartDate;
    private JLabel label1;
    protected JSpinner contractCountServer;
    private JLabel label2;
    protected JSpinner contractCountWorkplaces;
    private JLabel label3;
    protected JEnhancedTextField contractMonthlyFee;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
