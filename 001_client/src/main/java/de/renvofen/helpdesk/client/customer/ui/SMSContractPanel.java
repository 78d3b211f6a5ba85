/*
 * A Swing form for nine numbered SMS rows, each with an enable checkbox, a sender text field, a
 * monthly-limit spinner and an "Unbegrenzt" checkbox, shown beneath a read-only help text. The
 * constructor runs initComponents, which builds the widgets, lays them out with TableLayout and
 * attaches change listeners. Those listeners route each enable checkbox to
 * smsEnableFirmaStateChanged and each unlimited checkbox to smsUnlimitedFirmaStateChanged. The
 * enable handler switches the sender field and unlimited checkbox of the same row on or off, and
 * the unlimited handler switches that row's spinner. The public getters hand out the live widgets
 * so outside code can load and read the values.
 */
package de.renvofen.helpdesk.client.customer.ui;

import de.renvofen.commons.ui.JEnhancedTextField;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class SMSContractPanel extends JPanel {
	/**
	 * Inner panel holding the settings grid: a header row at row 0 and the nine entries at rows 1
	 * to 9.
	 */
	private JPanel panel32;
	private JLabel label31;
	private JLabel label32;
	private JLabel label33;
	/**
	 * Each numbered row owns one enable checkbox, one sender field, one spinner and one unlimited
	 * checkbox; the handlers match them by the shared digit suffix, so a new row needs fields,
	 * branches in both handlers, getters and layout code.
	 */
	protected JCheckBox smsEnableFirma1;
	private JLabel label34;
	protected JEnhancedTextField smsSenderFirma1;
	/**
	 * panel12 to panel20 each wrap one row's spinner and unlimited checkbox so the two share the
	 * single grid cell in column 3.
	 */
	private JPanel panel12;
	protected JSpinner smsLimitPerMonthFirma1;
	protected JCheckBox smsUnlimitedFirma1;
	protected JCheckBox smsEnableFirma2;
	private JLabel label35;
	protected JEnhancedTextField smsSenderFirma2;
	private JPanel panel13;
	protected JSpinner smsLimitPerMonthFirma2;
	protected JCheckBox smsUnlimitedFirma2;
	protected JCheckBox smsEnableFirma3;
	private JLabel label36;
	protected JEnhancedTextField smsSenderFirma3;
	private JPanel panel14;
	protected JSpinner smsLimitPerMonthFirma3;
	protected JCheckBox smsUnlimitedFirma3;
	protected JCheckBox smsEnableFirma4;
	private JLabel label37;
	protected JEnhancedTextField smsSenderFirma4;
	private JPanel panel15;
	protected JSpinner smsLimitPerMonthFirma4;
	protected JCheckBox smsUnlimitedFirma4;
	protected JCheckBox smsEnableFirma5;
	private JLabel label38;
	protected JEnhancedTextField smsSenderFirma5;
	private JPanel panel16;
	protected JSpinner smsLimitPerMonthFirma5;
	protected JCheckBox smsUnlimitedFirma5;
	protected JCheckBox smsEnableFirma6;
	private JLabel label39;
	protected JEnhancedTextField smsSenderFirma6;
	private JPanel panel17;
	protected JSpinner smsLimitPerMonthFirma6;
	protected JCheckBox smsUnlimitedFirma6;
	protected JCheckBox smsEnableFirma7;
	private JLabel label40;
	protected JEnhancedTextField smsSenderFirma7;
	private JPanel panel18;
	protected JSpinner smsLimitPerMonthFirma7;
	protected JCheckBox smsUnlimitedFirma7;
	protected JCheckBox smsEnableFirma8;
	private JLabel label41;
	protected JEnhancedTextField smsSenderFirma8;
	private JPanel panel19;
	protected JSpinner smsLimitPerMonthFirma8;
	protected JCheckBox smsUnlimitedFirma8;
	protected JCheckBox smsEnableFirma9;
	private JLabel label42;
	protected JEnhancedTextField smsSenderFirma9;
	private JPanel panel20;
	protected JSpinner smsLimitPerMonthFirma9;
	protected JCheckBox smsUnlimitedFirma9;
	/**
	 * Non-editable help text placed above the settings grid.
	 */
	private JTextArea smsNotes;

    /**
     * Creates new instance of type SMSContractPanel.
     */
	public SMSContractPanel() {
		// Every widget field is null until this call returns, and the handlers and getters all
		// rely on it having run.
		initComponents();
    }

    /**
     * Handles the checkbox state of smsEnable.
     * @param e object event information
     */
	private void smsEnableFirmaStateChanged(ChangeEvent e) {
		// The cast holds because this handler is registered only on the nine enable checkboxes;
		// ChangeListener also fires on rollover, press and arm changes, so the method rereads
		// isSelected each time and repeated calls leave the same result.
		JCheckBox source = (JCheckBox) e.getSource();
		boolean selected = source.isSelected();

		// Both stay null when the source matches no row, and the fall-through return then keeps
		// them from being dereferenced.
		JEnhancedTextField sender = null;
		JCheckBox unlimitedSMS = null;

		// Rows are matched by object identity, not by text or name. For example, a change on
		// smsEnableFirma4 selects smsSenderFirma4 and smsUnlimitedFirma4.
		if (source == smsEnableFirma1) {
			sender = smsSenderFirma1;
			unlimitedSMS = smsUnlimitedFirma1;
		} else if (source == smsEnableFirma2) {
			sender = smsSenderFirma2;
			unlimitedSMS = smsUnlimitedFirma2;
		} else if (source == smsEnableFirma3) {
			sender = smsSenderFirma3;
			unlimitedSMS = smsUnlimitedFirma3;
		} else if (source == smsEnableFirma4) {
			sender = smsSenderFirma4;
			unlimitedSMS = smsUnlimitedFirma4;
		} else if (source == smsEnableFirma5) {
			sender = smsSenderFirma5;
			unlimitedSMS = smsUnlimitedFirma5;
		} else if (source == smsEnableFirma6) {
			sender = smsSenderFirma6;
			unlimitedSMS = smsUnlimitedFirma6;
		} else if (source == smsEnableFirma7) {
			sender = smsSenderFirma7;
			unlimitedSMS = smsUnlimitedFirma7;
		} else if (source == smsEnableFirma8) {
			sender = smsSenderFirma8;
			unlimitedSMS = smsUnlimitedFirma8;
		} else if (source == smsEnableFirma9) {
				sender = smsSenderFirma9;
				unlimitedSMS = smsUnlimitedFirma9;
		} else
			return;
		// Only the sender field and unlimited checkbox follow the enable checkbox. The spinner is
		// left as the unlimited handler last set it, so checking row 1 with "Unbegrenzt" still
		// selected keeps smsLimitPerMonthFirma1 disabled.
		if (selected) {
        sender.setEnabled(true);
			unlimitedSMS.setEnabled(true);
      } else {
        sender.setEnabled(false);
			unlimitedSMS.setEnabled(false);
      }

    }

    /**
     * Handles the checkbox state of smsUnlimited.
     * @param e object event information
     */
	private void smsUnlimitedFirmaStateChanged(ChangeEvent e) {
		// Registered only on the nine unlimited checkboxes, so the cast holds; like the enable
		// handler it may run several times per click and is idempotent.
		JCheckBox source = (JCheckBox) e.getSource();
		boolean selected = source.isSelected();

		JSpinner limitSMS = null;

		// Identity dispatch again: smsUnlimitedFirma7 maps to smsLimitPerMonthFirma7, and an
		// unknown source returns below without touching any spinner.
		if (source == smsUnlimitedFirma1) {
			limitSMS = smsLimitPerMonthFirma1;
		} else if (source == smsUnlimitedFirma2) {
			limitSMS = smsLimitPerMonthFirma2;
		} else if (source == smsUnlimitedFirma3) {
			limitSMS = smsLimitPerMonthFirma3;
		} else if (source == smsUnlimitedFirma4) {
			limitSMS = smsLimitPerMonthFirma4;
		} else if (source == smsUnlimitedFirma5) {
			limitSMS = smsLimitPerMonthFirma5;
		} else if (source == smsUnlimitedFirma6) {
			limitSMS = smsLimitPerMonthFirma6;
		} else if (source == smsUnlimitedFirma7) {
			limitSMS = smsLimitPerMonthFirma7;
		} else if (source == smsUnlimitedFirma8) {
			limitSMS = smsLimitPerMonthFirma8;
		} else if (source == smsUnlimitedFirma9) {
				limitSMS = smsLimitPerMonthFirma9;
		} else
			return;
		// The enabled state is the inverse of the checkbox. Unchecking "Unbegrenzt" in row 3
		// enables smsLimitPerMonthFirma3 for a number, and checking it again disables the spinner,
		// which keeps its value while disabled, so that value alone does not show whether a limit
		// applies.
		if (selected) {
			limitSMS.setEnabled(false);
		} else {
			limitSMS.setEnabled(true);
		}

    }

	/**
	 * Each getter returns the field itself, not a copy. Calling setSelected on a returned checkbox
	 * changes its model and fires the same change listener as a click, so loading saved values
	 * through these getters also updates the dependent widgets.
	 */
	public JCheckBox getSmsEnableFirma1() {
		return smsEnableFirma1;
	}

	public JEnhancedTextField getSmsSenderFirma1() {
		return smsSenderFirma1;
	}

	public JSpinner getSmsLimitPerMonthFirma1() {
		return smsLimitPerMonthFirma1;
	}

	public JCheckBox getSmsUnlimitedFirma1() {
		return smsUnlimitedFirma1;
	}

	public JCheckBox getSmsEnableFirma2() {
		return smsEnableFirma2;
	}

	public JEnhancedTextField getSmsSenderFirma2() {
		return smsSenderFirma2;
	}

	public JSpinner getSmsLimitPerMonthFirma2() {
		return smsLimitPerMonthFirma2;
	}

	public JCheckBox getSmsUnlimitedFirma2() {
		return smsUnlimitedFirma2;
	}

	public JCheckBox getSmsEnableFirma3() {
		return smsEnableFirma3;
	}

	public JEnhancedTextField getSmsSenderFirma3() {
		return smsSenderFirma3;
	}

	public JSpinner getSmsLimitPerMonthFirma3() {
		return smsLimitPerMonthFirma3;
	}

	public JCheckBox getSmsUnlimitedFirma3() {
		return smsUnlimitedFirma3;
	}

	public JCheckBox getSmsEnableFirma4() {
		return smsEnableFirma4;
	}

	public JEnhancedTextField getSmsSenderFirma4() {
		return smsSenderFirma4;
	}

	public JSpinner getSmsLimitPerMonthFirma4() {
		return smsLimitPerMonthFirma4;
	}

	public JCheckBox getSmsUnlimitedFirma4() {
		return smsUnlimitedFirma4;
	}

	public JCheckBox getSmsEnableFirma5() {
		return smsEnableFirma5;
	}

	public JEnhancedTextField getSmsSenderFirma5() {
		return smsSenderFirma5;
	}

	public JSpinner getSmsLimitPerMonthFirma5() {
		return smsLimitPerMonthFirma5;
	}

	public JCheckBox getSmsUnlimitedFirma5() {
		return smsUnlimitedFirma5;
	}

	public JCheckBox getSmsEnableFirma6() {
		return smsEnableFirma6;
	}

	public JEnhancedTextField getSmsSenderFirma6() {
		return smsSenderFirma6;
	}

	public JSpinner getSmsLimitPerMonthFirma6() {
		return smsLimitPerMonthFirma6;
	}

	public JCheckBox getSmsUnlimitedFirma6() {
		return smsUnlimitedFirma6;
	}

	public JCheckBox getSmsEnableFirma7() {
		return smsEnableFirma7;
	}

	public JEnhancedTextField getSmsSenderFirma7() {
		return smsSenderFirma7;
	}

	public JSpinner getSmsLimitPerMonthFirma7() {
		return smsLimitPerMonthFirma7;
	}

	public JCheckBox getSmsUnlimitedFirma7() {
		return smsUnlimitedFirma7;
	}

	public JCheckBox getSmsEnableFirma8() {
		return smsEnableFirma8;
	}

	public JEnhancedTextField getSmsSenderFirma8() {
		return smsSenderFirma8;
	}

	public JSpinner getSmsLimitPerMonthFirma8() {
		return smsLimitPerMonthFirma8;
	}

	public JCheckBox getSmsUnlimitedFirma8() {
		return smsUnlimitedFirma8;
	}

	public JCheckBox getSmsEnableFirma9() {
		return smsEnableFirma9;
	}
	public JEnhancedTextField getSmsSenderFirma9() {
		return smsSenderFirma9;
	}

	public JSpinner getSmsLimitPerMonthFirma9() {
		return smsLimitPerMonthFirma9;
	}

	public JCheckBox getSmsUnlimitedFirma9() {
		return smsUnlimitedFirma9;
	}

	/**
	 * The notes area is read-only in the UI, but the returned instance can still be changed by the
	 * caller.
	 */
	public JTextArea getSmsNotes() {
		return smsNotes;
	}

	/**
	 * Builds every widget, then configures and places them; the outer panel is one 600-pixel
	 * column with two preferred-height rows, notes on top and settings below.
	 */
	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		panel32 = new JPanel();
		// All widgets are created before any listener is attached or layout placed, so the
		// handlers never see a null row member once initComponents has finished.
		label31 = new JLabel();
		label32 = new JLabel();
		label33 = new JLabel();
		smsEnableFirma1 = new JCheckBox();
		label34 = new JLabel();
		smsSenderFirma1 = new JEnhancedTextField();
		panel12 = new JPanel();
		smsLimitPerMonthFirma1 = new JSpinner();
		smsUnlimitedFirma1 = new JCheckBox();
		smsEnableFirma2 = new JCheckBox();
		label35 = new JLabel();
		smsSenderFirma2 = new JEnhancedTextField();
		panel13 = new JPanel();
		smsLimitPerMonthFirma2 = new JSpinner();
		smsUnlimitedFirma2 = new JCheckBox();
		smsEnableFirma3 = new JCheckBox();
		label36 = new JLabel();
		smsSenderFirma3 = new JEnhancedTextField();
		panel14 = new JPanel();
		smsLimitPerMonthFirma3 = new JSpinner();
		smsUnlimitedFirma3 = new JCheckBox();
		smsEnableFirma4 = new JCheckBox();
		label37 = new JLabel();
		smsSenderFirma4 = new JEnhancedTextField();
		panel15 = new JPanel();
		smsLimitPerMonthFirma4 = new JSpinner();
		smsUnlimitedFirma4 = new JCheckBox();
		smsEnableFirma5 = new JCheckBox();
		label38 = new JLabel();
		smsSenderFirma5 = new JEnhancedTextField();
		panel16 = new JPanel();
		smsLimitPerMonthFirma5 = new JSpinner();
		smsUnlimitedFirma5 = new JCheckBox();
		smsEnableFirma6 = new JCheckBox();
		label39 = new JLabel();
		smsSenderFirma6 = new JEnhancedTextField();
		panel17 = new JPanel();
		smsLimitPerMonthFirma6 = new JSpinner();
		smsUnlimitedFirma6 = new JCheckBox();
		smsEnableFirma7 = new JCheckBox();
		label40 = new JLabel();
		smsSenderFirma7 = new JEnhancedTextField();
		panel18 = new JPanel();
		smsLimitPerMonthFirma7 = new JSpinner();
		smsUnlimitedFirma7 = new JCheckBox();
		smsEnableFirma8 = new JCheckBox();
		label41 = new JLabel();
		smsSenderFirma8 = new JEnhancedTextField();
		panel19 = new JPanel();
		smsLimitPerMonthFirma8 = new JSpinner();
		smsUnlimitedFirma8 = new JCheckBox();
		smsEnableFirma9 = new JCheckBox();
		label42 = new JLabel();
		smsSenderFirma9 = new JEnhancedTextField();
		panel20 = new JPanel();
		smsLimitPerMonthFirma9 = new JSpinner();
		smsUnlimitedFirma9 = new JCheckBox();
		smsNotes = new JTextArea();

		//======== this ========
		setLayout(new TableLayout(new double[][] {
			{600.0},
			{TableLayout.PREFERRED, TableLayout.PREFERRED}}));
		((TableLayout)getLayout()).setHGap(10);
		((TableLayout)getLayout()).setVGap(10);

		//======== panel32 ========
		{
			// Three nested borders: a 10-pixel outer margin, a titled frame "Einstellungen", then
			// 10 pixels of padding inside the frame.
			panel32.setBorder(new CompoundBorder(
				new EmptyBorder(10, 10, 10, 10),
				new CompoundBorder(
					new TitledBorder("Einstellungen"),
					new EmptyBorder(10, 10, 10, 10))));
			// Four columns: the checkbox, the row number, the sender field, and the limit cell.
			// Only the sender column uses FILL, so it takes the width the other preferred-size
			// columns leave.
			panel32.setLayout(new TableLayout(new double[][] {
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED},
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
			((TableLayout)panel32.getLayout()).setHGap(10);
			((TableLayout)panel32.getLayout()).setVGap(10);

			//---- label31 ----
			label31.setText("Firma");
			// OR-ing Font.BOLD into the existing style keeps any style the default font already
			// has, for example italic stays italic and becomes bold italic.
			label31.setFont(label31.getFont().deriveFont(label31.getFont().getStyle() | Font.BOLD));
			// Constraints read column, row, end column, end row, then horizontal and vertical
			// alignment, so this header sits alone in cell (1, 0), centered horizontally and
			// stretched vertically.
			panel32.add(label31, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.CENTER, TableLayout.FULL));

			//---- label32 ----
			label32.setText("Absender");
			label32.setFont(label32.getFont().deriveFont(label32.getFont().getStyle() | Font.BOLD));
			panel32.add(label32, new TableLayoutConstraints(2, 0, 2, 0, TableLayout.CENTER, TableLayout.FULL));

			//---- label33 ----
			label33.setText("Monatsbegrenzung");
			label33.setFont(label33.getFont().deriveFont(label33.getFont().getStyle() | Font.BOLD));
			panel32.add(label33, new TableLayoutConstraints(3, 0, 3, 0, TableLayout.CENTER, TableLayout.FULL));

			//---- smsEnableFirma1 ----
			smsEnableFirma1.addChangeListener(e -> smsEnableFirmaStateChanged(e));
			// The enable checkbox has no text; the number label in column 1 of the same row
			// identifies it, and it starts unselected, matching the disabled widgets beside it.
			panel32.add(smsEnableFirma1, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

			//---- label34 ----
			label34.setText("1");
			panel32.add(label34, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.CENTER, TableLayout.FULL));

			//---- smsSenderFirma1 ----
			smsSenderFirma1.setEnabled(false);
			// The sender field was disabled just above because its enable checkbox starts
			// unselected; only smsEnableFirmaStateChanged turns it on afterwards.
			panel32.add(smsSenderFirma1, new TableLayoutConstraints(2, 1, 2, 1, TableLayout.FULL, TableLayout.FULL));

			//======== panel12 ========
			{
				// Disabling a JPanel does not disable its children, which is why the spinner and
				// unlimited checkbox below are each disabled individually.
				panel12.setEnabled(false);
				// A two-column sub-grid, spinner then checkbox, with a 5-pixel gap instead of the
				// outer grid's 10.
				panel12.setLayout(new TableLayout(new double[][] {
					{TableLayout.PREFERRED, TableLayout.PREFERRED},
					{TableLayout.PREFERRED}}));
				((TableLayout)panel12.getLayout()).setHGap(5);
				((TableLayout)panel12.getLayout()).setVGap(5);

				//---- smsLimitPerMonthFirma1 ----
				smsLimitPerMonthFirma1.setEnabled(false);
				// Value 0, minimum 0, maximum 10000, step 100: from 0 one arrow click gives 100,
				// and 100 clicks reach the 10000 ceiling, where further clicks stop.
				smsLimitPerMonthFirma1.setModel(new SpinnerNumberModel(0, 0, 10000, 100));
				panel12.add(smsLimitPerMonthFirma1, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

				//---- smsUnlimitedFirma1 ----
				smsUnlimitedFirma1.setText("Unbegrenzt");
				// Selected before the listener is attached on the following lines, so this initial
				// state does not trigger the handler; the spinner's matching disabled state is set
				// directly above instead.
				smsUnlimitedFirma1.setSelected(true);
				smsUnlimitedFirma1.setEnabled(false);
				// Starts disabled together with the sender field, so neither limit control can be
				// used until row 1 is enabled.
				smsUnlimitedFirma1.addChangeListener(e -> smsUnlimitedFirmaStateChanged(e));
				panel12.add(smsUnlimitedFirma1, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));
			}
			// The wrapper fills column 3 of row 1, the cell under the "Monatsbegrenzung" header.
			panel32.add(panel12, new TableLayoutConstraints(3, 1, 3, 1, TableLayout.FULL, TableLayout.FULL));

			//---- smsEnableFirma2 ----
			smsEnableFirma2.addChangeListener(e -> smsEnableFirmaStateChanged(e));
			// Row 2 repeats row 1's construction with the row index 2 in every constraint; rows 3
			// to 9 follow the same pattern, each moving down one grid row.
			panel32.add(smsEnableFirma2, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));

			//---- label35 ----
			label35.setText("2");
			panel32.add(label35, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.CENTER, TableLayout.FULL));

			//---- smsSenderFirma2 ----
			smsSenderFirma2.setEnabled(false);
			panel32.add(smsSenderFirma2, new TableLayoutConstraints(2, 2, 2, 2, TableLayout.FULL, TableLayout.FULL));

			//======== panel13 ========
			{
				panel13.setEnabled(false);
				panel13.setLayout(new TableLayout(new double[][] {
					{TableLayout.PREFERRED, TableLayout.PREFERRED},
					{TableLayout.PREFERRED}}));
				((TableLayout)panel13.getLayout()).setHGap(5);
				((TableLayout)panel13.getLayout()).setVGap(5);

				//---- smsLimitPerMonthFirma2 ----
				smsLimitPerMonthFirma2.setEnabled(false);
				smsLimitPerMonthFirma2.setModel(new SpinnerNumberModel(0, 0, 10000, 100));
				panel13.add(smsLimitPerMonthFirma2, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

				//---- smsUnlimitedFirma2 ----
				smsUnlimitedFirma2.setText("Unbegrenzt");
				smsUnlimitedFirma2.setSelected(true);
				smsUnlimitedFirma2.setEnabled(false);
				smsUnlimitedFirma2.addChangeListener(e -> smsUnlimitedFirmaStateChanged(e));
				panel13.add(smsUnlimitedFirma2, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));
			}
			// Row 2's limit wrapper in column 3; each later wrapper lands in column 3 of its own
			// row in the same way.
			panel32.add(panel13, new TableLayoutConstraints(3, 2, 3, 2, TableLayout.FULL, TableLayout.FULL));

			//---- smsEnableFirma3 ----
			smsEnableFirma3.addChangeListener(e -> smsEnableFirmaStateChanged(e));
			panel32.add(smsEnableFirma3, new TableLayoutConstraints(0, 3, 0, 3, TableLayout.FULL, TableLayout.FULL));

			//---- label36 ----
			label36.setText("3");
			panel32.add(label36, new TableLayoutConstraints(1, 3, 1, 3, TableLayout.CENTER, TableLayout.FULL));

			//---- smsSenderFirma3 ----
			smsSenderFirma3.setEnabled(false);
			panel32.add(smsSenderFirma3, new TableLayoutConstraints(2, 3, 2, 3, TableLayout.FULL, TableLayout.FULL));

			//======== panel14 ========
			{
				panel14.setEnabled(false);
				panel14.setLayout(new TableLayout(new double[][] {
					{TableLayout.PREFERRED, TableLayout.PREFERRED},
					{TableLayout.PREFERRED}}));
				((TableLayout)panel14.getLayout()).setHGap(5);
				((TableLayout)panel14.getLayout()).setVGap(5);

				//---- smsLimitPerMonthFirma3 ----
				smsLimitPerMonthFirma3.setEnabled(false);
				smsLimitPerMonthFirma3.setModel(new SpinnerNumberModel(0, 0, 10000, 100));
				panel14.add(smsLimitPerMonthFirma3, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

				//---- smsUnlimitedFirma3 ----
				smsUnlimitedFirma3.setText("Unbegrenzt");
				smsUnlimitedFirma3.setSelected(true);
				smsUnlimitedFirma3.setEnabled(false);
				smsUnlimitedFirma3.addChangeListener(e -> smsUnlimitedFirmaStateChanged(e));
				panel14.add(smsUnlimitedFirma3, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));
			}
			// Row 3 uses panel14, so a wrapper's number is always two more than its row number
			// rather than equal to it.
			panel32.add(panel14, new TableLayoutConstraints(3, 3, 3, 3, TableLayout.FULL, TableLayout.FULL));

			//---- smsEnableFirma4 ----
			smsEnableFirma4.addChangeListener(e -> smsEnableFirmaStateChanged(e));
			panel32.add(smsEnableFirma4, new TableLayoutConstraints(0, 4, 0, 4, TableLayout.FULL, TableLayout.FULL));

			//---- label37 ----
			label37.setText("4");
			panel32.add(label37, new TableLayoutConstraints(1, 4, 1, 4, TableLayout.CENTER, TableLayout.FULL));

			//---- smsSenderFirma4 ----
			smsSenderFirma4.setEnabled(false);
			panel32.add(smsSenderFirma4, new TableLayoutConstraints(2, 4, 2, 4, TableLayout.FULL, TableLayout.FULL));

			//======== panel15 ========
			{
				panel15.setEnabled(false);
				panel15.setLayout(new TableLayout(new double[][] {
					{TableLayout.PREFERRED, TableLayout.PREFERRED},
					{TableLayout.PREFERRED}}));
				((TableLayout)panel15.getLayout()).setHGap(5);
				((TableLayout)panel15.getLayout()).setVGap(5);

				//---- smsLimitPerMonthFirma4 ----
				smsLimitPerMonthFirma4.setEnabled(false);
				smsLimitPerMonthFirma4.setModel(new SpinnerNumberModel(0, 0, 10000, 100));
				panel15.add(smsLimitPerMonthFirma4, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

				//---- smsUnlimitedFirma4 ----
				smsUnlimitedFirma4.setText("Unbegrenzt");
				smsUnlimitedFirma4.setSelected(true);
				smsUnlimitedFirma4.setEnabled(false);
				smsUnlimitedFirma4.addChangeListener(e -> smsUnlimitedFirmaStateChanged(e));
				panel15.add(smsUnlimitedFirma4, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));
			}
			panel32.add(panel15, new TableLayoutConstraints(3, 4, 3, 4, TableLayout.FULL, TableLayout.FULL));

			//---- smsEnableFirma5 ----
			smsEnableFirma5.addChangeListener(e -> smsEnableFirmaStateChanged(e));
			panel32.add(smsEnableFirma5, new TableLayoutConstraints(0, 5, 0, 5, TableLayout.FULL, TableLayout.FULL));

			//---- label38 ----
			label38.setText("5");
			panel32.add(label38, new TableLayoutConstraints(1, 5, 1, 5, TableLayout.CENTER, TableLayout.FULL));

			//---- smsSenderFirma5 ----
			smsSenderFirma5.setEnabled(false);
			panel32.add(smsSenderFirma5, new TableLayoutConstraints(2, 5, 2, 5, TableLayout.FULL, TableLayout.FULL));

			//======== panel16 ========
			{
				panel16.setEnabled(false);
				panel16.setLayout(new TableLayout(new double[][] {
					{TableLayout.PREFERRED, TableLayout.PREFERRED},
					{TableLayout.PREFERRED}}));
				((TableLayout)panel16.getLayout()).setHGap(5);
				((TableLayout)panel16.getLayout()).setVGap(5);

				//---- smsLimitPerMonthFirma5 ----
				smsLimitPerMonthFirma5.setEnabled(false);
				smsLimitPerMonthFirma5.setModel(new SpinnerNumberModel(0, 0, 10000, 100));
				panel16.add(smsLimitPerMonthFirma5, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

				//---- smsUnlimitedFirma5 ----
				smsUnlimitedFirma5.setText("Unbegrenzt");
				smsUnlimitedFirma5.setSelected(true);
				smsUnlimitedFirma5.setEnabled(false);
				smsUnlimitedFirma5.addChangeListener(e -> smsUnlimitedFirmaStateChanged(e));
				panel16.add(smsUnlimitedFirma5, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));
			}
			// Row 5's limit cell; as in every row, the spinner starts disabled and at 0 until
			// "Unbegrenzt" is unchecked.
			panel32.add(panel16, new TableLayoutConstraints(3, 5, 3, 5, TableLayout.FULL, TableLayout.FULL));

			//---- smsEnableFirma6 ----
			smsEnableFirma6.addChangeListener(e -> smsEnableFirmaStateChanged(e));
			panel32.add(smsEnableFirma6, new TableLayoutConstraints(0, 6, 0, 6, TableLayout.FULL, TableLayout.FULL));

			//---- label39 ----
			label39.setText("6");
			panel32.add(label39, new TableLayoutConstraints(1, 6, 1, 6, TableLayout.CENTER, TableLayout.FULL));

			//---- smsSenderFirma6 ----
			smsSenderFirma6.setEnabled(false);
			panel32.add(smsSenderFirma6, new TableLayoutConstraints(2, 6, 2, 6, TableLayout.FULL, TableLayout.FULL));

			//======== panel17 ========
			{
				panel17.setEnabled(false);
				panel17.setLayout(new TableLayout(new double[][] {
					{TableLayout.PREFERRED, TableLayout.PREFERRED},
					{TableLayout.PREFERRED}}));
				((TableLayout)panel17.getLayout()).setHGap(5);
				((TableLayout)panel17.getLayout()).setVGap(5);

				//---- smsLimitPerMonthFirma6 ----
				smsLimitPerMonthFirma6.setEnabled(false);
				smsLimitPerMonthFirma6.setModel(new SpinnerNumberModel(0, 0, 10000, 100));
				panel17.add(smsLimitPerMonthFirma6, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

				//---- smsUnlimitedFirma6 ----
				smsUnlimitedFirma6.setText("Unbegrenzt");
				smsUnlimitedFirma6.setSelected(true);
				smsUnlimitedFirma6.setEnabled(false);
				smsUnlimitedFirma6.addChangeListener(e -> smsUnlimitedFirmaStateChanged(e));
				panel17.add(smsUnlimitedFirma6, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));
			}
			panel32.add(panel17, new TableLayoutConstraints(3, 6, 3, 6, TableLayout.FULL, TableLayout.FULL));

			//---- smsEnableFirma7 ----
			smsEnableFirma7.addChangeListener(e -> smsEnableFirmaStateChanged(e));
			panel32.add(smsEnableFirma7, new TableLayoutConstraints(0, 7, 0, 7, TableLayout.FULL, TableLayout.FULL));

			//---- label40 ----
			label40.setText("7");
			panel32.add(label40, new TableLayoutConstraints(1, 7, 1, 7, TableLayout.CENTER, TableLayout.FULL));

			//---- smsSenderFirma7 ----
			smsSenderFirma7.setEnabled(false);
			panel32.add(smsSenderFirma7, new TableLayoutConstraints(2, 7, 2, 7, TableLayout.FULL, TableLayout.FULL));

			//======== panel18 ========
			{
				panel18.setEnabled(false);
				panel18.setLayout(new TableLayout(new double[][] {
					{TableLayout.PREFERRED, TableLayout.PREFERRED},
					{TableLayout.PREFERRED}}));
				((TableLayout)panel18.getLayout()).setHGap(5);
				((TableLayout)panel18.getLayout()).setVGap(5);

				//---- smsLimitPerMonthFirma7 ----
				smsLimitPerMonthFirma7.setEnabled(false);
				smsLimitPerMonthFirma7.setModel(new SpinnerNumberModel(0, 0, 10000, 100));
				panel18.add(smsLimitPerMonthFirma7, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

				//---- smsUnlimitedFirma7 ----
				smsUnlimitedFirma7.setText("Unbegrenzt");
				smsUnlimitedFirma7.setSelected(true);
				smsUnlimitedFirma7.setEnabled(false);
				smsUnlimitedFirma7.addChangeListener(e -> smsUnlimitedFirmaStateChanged(e));
				panel18.add(smsUnlimitedFirma7, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));
			}
			panel32.add(panel18, new TableLayoutConstraints(3, 7, 3, 7, TableLayout.FULL, TableLayout.FULL));

			//---- smsEnableFirma8 ----
			smsEnableFirma8.addChangeListener(e -> smsEnableFirmaStateChanged(e));
			panel32.add(smsEnableFirma8, new TableLayoutConstraints(0, 8, 0, 8, TableLayout.FULL, TableLayout.FULL));

			//---- label41 ----
			label41.setText("8");
			panel32.add(label41, new TableLayoutConstraints(1, 8, 1, 8, TableLayout.CENTER, TableLayout.FULL));

			//---- smsSenderFirma8 ----
			smsSenderFirma8.setEnabled(false);
			panel32.add(smsSenderFirma8, new TableLayoutConstraints(2, 8, 2, 8, TableLayout.FULL, TableLayout.FULL));

			//======== panel19 ========
			{
				panel19.setEnabled(false);
				panel19.setLayout(new TableLayout(new double[][] {
					{TableLayout.PREFERRED, TableLayout.PREFERRED},
					{TableLayout.PREFERRED}}));
				((TableLayout)panel19.getLayout()).setHGap(5);
				((TableLayout)panel19.getLayout()).setVGap(5);

				//---- smsLimitPerMonthFirma8 ----
				smsLimitPerMonthFirma8.setEnabled(false);
				smsLimitPerMonthFirma8.setModel(new SpinnerNumberModel(0, 0, 10000, 100));
				panel19.add(smsLimitPerMonthFirma8, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

				//---- smsUnlimitedFirma8 ----
				smsUnlimitedFirma8.setText("Unbegrenzt");
				smsUnlimitedFirma8.setSelected(true);
				smsUnlimitedFirma8.setEnabled(false);
				smsUnlimitedFirma8.addChangeListener(e -> smsUnlimitedFirmaStateChanged(e));
				panel19.add(smsUnlimitedFirma8, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));
			}
			panel32.add(panel19, new TableLayoutConstraints(3, 8, 3, 8, TableLayout.FULL, TableLayout.FULL));

			//---- smsEnableFirma9 ----
			smsEnableFirma9.addChangeListener(e -> smsEnableFirmaStateChanged(e));
			// Row 9 is the last entry in the grid; its enable checkbox uses the same listener as
			// the other eight.
			panel32.add(smsEnableFirma9, new TableLayoutConstraints(0, 9, 0, 9, TableLayout.FULL, TableLayout.FULL));

			//---- label42 ----
			label42.setText("9");
			panel32.add(label42, new TableLayoutConstraints(1, 9, 1, 9, TableLayout.CENTER, TableLayout.FULL));

			//---- smsSenderFirma9 ----
			smsSenderFirma9.setEnabled(false);
			// The sender field for row 9 starts disabled like the others and follows
			// smsEnableFirma9.
			panel32.add(smsSenderFirma9, new TableLayoutConstraints(2, 9, 2, 9, TableLayout.FULL, TableLayout.FULL));
			
			//======== panel20 ========
			{
				panel20.setEnabled(false);
				panel20.setLayout(new TableLayout(new double[][] {
					{TableLayout.PREFERRED, TableLayout.PREFERRED},
					{TableLayout.PREFERRED}}));
				((TableLayout)panel20.getLayout()).setHGap(5);
				((TableLayout)panel20.getLayout()).setVGap(5);

				//---- smsLimitPerMonthFirma9 ----
				smsLimitPerMonthFirma9.setEnabled(false);
				smsLimitPerMonthFirma9.setModel(new SpinnerNumberModel(0, 0, 10000, 100));
				panel20.add(smsLimitPerMonthFirma9, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

				//---- smsUnlimitedFirma9 ----
				smsUnlimitedFirma9.setText("Unbegrenzt");
				smsUnlimitedFirma9.setSelected(true);
				smsUnlimitedFirma9.setEnabled(false);
				smsUnlimitedFirma9.addChangeListener(e -> smsUnlimitedFirmaStateChanged(e));
				panel20.add(smsUnlimitedFirma9, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));
			}
			// Final wrapper at grid row 9; its controls start in the same disabled, unlimited
			// state as every other row.
			panel32.add(panel20, new TableLayoutConstraints(3, 9, 3, 9, TableLayout.FULL, TableLayout.FULL));
		}
		// Added before the notes but shown below them, because placement comes from the row index
		// in the constraints, not from the order of add calls.
		add(panel32, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

		//---- smsNotes ----
		smsNotes.setText("Die Einstellungen zum Senden einer SMS m\u00fcssen f\u00fcr jede Firma getrennt eingestellt werden.\nEin Kunde kann so lange keine SMS f\u00fcr eine Firma senden, bis diese hier aktiviert und eingestellt wurde.\nF\u00fcr jede Firma kann optional eine Monatsbegrenzung festgelegt werden. Die Begrenzung richtet sich dabei auf die maximale Anzahl der m\u00f6glichen zu sendenden SMS im Monat.\nDas Format f\u00fcr den Absender ist zwingend einzuhalten: 0049....");
		// Read-only so the fixed help text cannot be edited, though the area still takes part in
		// focus and text selection.
		smsNotes.setEditable(false);
		// Non-opaque so the parent's background shows through and the text looks like a label
		// rather than an input box.
		smsNotes.setOpaque(false);
		// Same margin, titled frame and padding as the settings panel so the two sections line up
		// visually.
		smsNotes.setBorder(new CompoundBorder(
			new EmptyBorder(10, 10, 10, 10),
			new CompoundBorder(
				new TitledBorder("Hinweis"),
				new EmptyBorder(10, 10, 10, 10))));
		// Word wrapping needs both flags: setLineWrap enables wrapping, and setWrapStyleWord makes
		// breaks fall between words inside the fixed 600-pixel column.
		smsNotes.setWrapStyleWord(true);
		smsNotes.setLineWrap(true);
		// Row 0 of the outer layout puts the help text at the top of the panel, above the settings
		// grid.
		add(smsNotes, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
    }
}
