/*
 * Builds a small form with a "Monat" label beside a month combo box and an "Export" button below
 * them. The panel adds no items or listeners itself, so other code must fill the combo box and
 * handle the button through the two getters.
 */
package de.renvofen.helpdesk.client.tool.timings.ui;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TimingsExportPanel extends JPanel {
	private JLabel label1;
	protected JComboBox<String> timingsExportMonth;
	protected JButton timingsExportButton;

	public TimingsExportPanel() {
		initComponents();
	}
	
	public JComboBox<String> getTimingsExportMonth() {
		return this.timingsExportMonth;
	}
	
	public JButton getTimingsExportButton() {
		return this.timingsExportButton;
	}

	private void initComponents() {
		this.label1 = new JLabel();
		this.timingsExportMonth = new JComboBox<String>();
		this.timingsExportButton = new JButton();

		// ======== this ========
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL, TableLayout.FILL }, { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } }));
		((TableLayout) getLayout()).setHGap(5);
		((TableLayout) getLayout()).setVGap(5);

		// ---- label1 ----
		label1.setText("Monat");
		// The first and last layout rows are FILL and share the spare height, so the label row and
		// the button row stay centred vertically; the label is right-aligned against the combo box
		// in column 1.
		add(label1, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.RIGHT, TableLayout.FULL));
		add(timingsExportMonth, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.LEFT, TableLayout.FULL));

		// ---- timingsExportButton ----
		timingsExportButton.setText("Export");
		// The button spans columns 0 to 1 and is centred across the full width.
		add(timingsExportButton, new TableLayoutConstraints(0, 2, 1, 2, TableLayout.CENTER, TableLayout.FULL));
	}
}
