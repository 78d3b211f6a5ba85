/*
 * Swing panel showing a JDashboardTable in a scroll pane that fills the whole BorderLayout center;
 * the constructor builds everything once, and protected fields expose both components to
 * subclasses.
 */
package de.renvofen.helpdesk.client.dashboard.ui;

import de.renvofen.helpdesk.client.dashboard.JDashboardTable;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class DashboardPanel extends JPanel {

	/**
	 * Konstruktor. Die UI-Komponenten werden mit Leben gefüllt.
	 */
	public DashboardPanel() {
		initComponents();
	}

	private void initComponents() {
		dashboardScrollPane = new JScrollPane();
		dashboardTable = new JDashboardTable();

		//======== this ========
		setLayout(new BorderLayout());

		//======== dashboardTable ========
		{
			// Resizing the panel changes only the last column's width; the other columns keep
			// theirs.
			dashboardTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		}
		dashboardScrollPane.setViewportView(dashboardTable);

		add(dashboardScrollPane, BorderLayout.CENTER);
	}

	/**
	 *
	 * Variablen Deklaration, Generated
	 *
	 */

	protected JScrollPane dashboardScrollPane;
	protected JDashboardTable dashboardTable;
	// Ende der Variablen Deklaration

}
