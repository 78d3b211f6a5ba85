/*
 * Builds a five-row form for a customer's escalation entry: an active checkbox, a level combo box,
 * a reason field, and two display labels for the previous level and the last change time. The
 * constructor creates and places every component, and the getters hand the widgets to a subclass
 * or caller, which fills them and reads them back. The combo box starts with no items, so the code
 * using it must add the levels.
 */
package de.renvofen.helpdesk.client.customer.ui;

import de.renvofen.helpdesk.shared.entity.DMSEscalationCustomer;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DMSEscalationDialog extends JPanel {

	/**
	 * Runs initComponents before any getter can be reached, so every field is non-null once
	 * construction finishes.
	 */
	public DMSEscalationDialog() {
		initComponents();
	}

	////////////////////////////////////////////////////////////////////////////

	public JComboBox<DMSEscalationCustomer.EscalationLevel> getLevelCB() {
		// Nothing is added to this combo box here; DMSEscalationPane fills it with every
		// EscalationLevel constant.
		return levelCB;
	}

	public JTextField getReasonTB() {
		return reasonTB;
	}

	public JLabel getLastChangeLabel() {
		return lastChangeLabel;
	}

	public JLabel getLastLevelLabel() {
		return lastLevelLabel;
	}

	public JCheckBox getCbActive() {
		return cbActive;
	}

	////////////////////////////////////////////////////////////////////////////

	private void initComponents() {

		label5 = new JLabel();
		cbActive = new JCheckBox();
		label1 = new JLabel();
		levelCB = new JComboBox<>();
		label2 = new JLabel();
		reasonTB = new JTextField();
		label4 = new JLabel();
		lastLevelLabel = new JLabel();
		label3 = new JLabel();
		lastChangeLabel = new JLabel();

		////////////////////////////////////////////////////////////////////////

		setLayout(new TableLayout(new double[][]{
			{0.4, 0.6},
			{-2, -2, -2, -2, -2,}
		}));
		((TableLayout)getLayout()).setHGap(5);
		((TableLayout)getLayout()).setVGap(5);

		// Each row pairs a label in column 0 with its widget in column 1. The column widths are
		// fractions (0.4 and 0.6 of the panel width), the row height -2 is TableLayout's preferred
		// height, and the gaps are 5 px.
		label5.setText("Aktiv");
		// The constraints (col, row, col, row, FULL, FULL) cover a single cell and stretch the
		// component to fill it in both directions.
		add(label5, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		cbActive.setText("Aktiv");
		add(cbActive, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		label1.setText("Escalation-Level");
		add(label1, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
		add(levelCB, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		label2.setText("Begr\u00fcnddung");
		add(label2, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
		add(reasonTB, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		label4.setText("Letztes Level");
		add(label4, new TableLayoutConstraints(0, 3, 0, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		// This text only holds until DMSEscalationPane.setEscalationData replaces it with the
		// previous level's display name or "noch nichts".
		lastLevelLabel.setText("hehe");
		add(lastLevelLabel, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		label3.setText("Letzte Änderung");
		add(label3, new TableLayoutConstraints(0, 4, 0, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

		// This text only holds until setEscalationData replaces it with the formatted change time
		// or "-".
		lastChangeLabel.setText("12.06");
		add(lastChangeLabel, new TableLayoutConstraints(1, 4, 1, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
	}

	////////////////////////////////////////////////////////////////////////////
	// Komponenten
	private JLabel label5;

	private JCheckBox cbActive;

	private JLabel label1;

	/**
	 * The combo box is typed to EscalationLevel, so a selected item casts straight back to the
	 * enum.
	 */
	private JComboBox<DMSEscalationCustomer.EscalationLevel> levelCB;

	private JLabel label2;

	private JTextField reasonTB;

	private JLabel label4;

	private JLabel lastLevelLabel;

	private JLabel label3;

	private JLabel lastChangeLabel;

	////////////////////////////////////////////////////////////////////////////

}
