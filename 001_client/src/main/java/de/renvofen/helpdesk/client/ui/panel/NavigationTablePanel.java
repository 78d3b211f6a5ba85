/*
 * Builds a paged table view: a single-selection table in a scroll pane in the center and a fixed
 * toolbar at the top. The toolbar has first, previous, page-number, next and last controls, an
 * items-per-page choice and an all-branches checkbox. Paging logic lives in callers, which use the
 * getters to fill the table, set the page field and the page-count label, and enable the controls.
 * Until then the view shows page "1" of one with navigation and the checkbox disabled.
 */
package de.renvofen.helpdesk.client.ui.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

public class NavigationTablePanel extends JPanel {
	public NavigationTablePanel() {
		initComponents();
	}

	public JTable getTable() {
		return table;
	}

	public JButton getNavigationGoFirst() {
		return navigationGoFirst;
	}

	public JButton getNavigationGoPrevious() {
		return navigationGoPrevious;
	}

	public JTextField getNavigationPageNumber() {
		return navigationPageNumber;
	}

	public JLabel getNavigationPagesLabel() {
		return navigationPagesLabel;
	}

	public JButton getNavigationGoNext() {
		return navigationGoNext;
	}

	public JButton getNavigationGoLast() {
		return navigationGoLast;
	}

	/**
	 * The items hold the strings "15", "30" and "45", so callers must parse the selected item to
	 * get a numeric page size.
	 */
	public JComboBox<String> getMaxItemsPerPage() {
		return maxItemsPerPage;
	}

	public JToolBar getNavigationToolBar() {
		return navigationToolBar;
	}

	/**
	 * The table is the scroll pane's viewport view, so the table header appears in the scroll
	 * pane's column header area.
	 */
	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	public JCheckBox getCbAllBranches() {
		return cbAllBranches;
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents  @formatter:off
		scrollPane = new JScrollPane();
		table = new JTable();
		navigationToolBar = new JToolBar();
		navigationGoFirst = new JButton();
		navigationGoPrevious = new JButton();
		navigationPageNumber = new JTextField();
		navigationPagesLabel = new JLabel();
		navigationGoNext = new JButton();
		navigationGoLast = new JButton();
		label1 = new JLabel();
		maxItemsPerPage = new JComboBox<>();
		cbAllBranches = new JCheckBox();

		//======== this ========
		setLayout(new BorderLayout());

		//======== scrollPane ========
		{

			//---- table ----
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Grid lines are hidden and intercell spacing is zero, so adjacent cell renderers
			// touch with no gaps between rows or columns.
			table.setShowHorizontalLines(false);
			table.setShowVerticalLines(false);
			table.setIntercellSpacing(new Dimension(0, 0));
			scrollPane.setViewportView(table);
		}
		add(scrollPane, BorderLayout.CENTER);

		//======== navigationToolBar ========
		{
			navigationToolBar.setFloatable(false);

			//---- navigationGoFirst ----
			navigationGoFirst.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/go-first-view.png")));
			// Navigation buttons start disabled; callers enable them once there is more than one
			// page.
			navigationGoFirst.setEnabled(false);
			navigationToolBar.add(navigationGoFirst);

			//---- navigationGoPrevious ----
			navigationGoPrevious.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/go-previous-view.png")));
			navigationGoPrevious.setEnabled(false);
			navigationToolBar.add(navigationGoPrevious);

			//---- navigationPageNumber ----
			navigationPageNumber.setText("1");
			navigationPageNumber.setColumns(2);
			// The maximum height is Integer.MAX_VALUE and the maximum width is 35 pixels, so the
			// toolbar cannot stretch the page field wider than about two digits.
			navigationPageNumber.setMaximumSize(new Dimension(35, 2147483647));
			navigationPageNumber.setEnabled(false);
			navigationToolBar.add(navigationPageNumber);

			//---- navigationPagesLabel ----
			navigationPagesLabel.setText(" von 1");
			navigationToolBar.add(navigationPagesLabel);

			//---- navigationGoNext ----
			navigationGoNext.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/go-next-view.png")));
			navigationGoNext.setEnabled(false);
			navigationToolBar.add(navigationGoNext);

			//---- navigationGoLast ----
			navigationGoLast.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/go-last-view.png")));
			navigationGoLast.setEnabled(false);
			navigationToolBar.add(navigationGoLast);
			// Separators split the toolbar into navigation, page size and branch filter groups.
			navigationToolBar.addSeparator();

			//---- label1 ----
			label1.setText("Elemente pro Seite:");
			label1.setMaximumSize(new Dimension(108, 16));
			navigationToolBar.add(label1);

			//---- maxItemsPerPage ----
			maxItemsPerPage.setModel(new DefaultComboBoxModel<>(new String[]{
				"15",
				"30",
				"45"
			}));
			// Caps the combo width at 50 pixels so the toolbar does not stretch it across the
			// remaining space.
			maxItemsPerPage.setMaximumSize(new Dimension(50, 32767));
			navigationToolBar.add(maxItemsPerPage);
			navigationToolBar.addSeparator();

			//---- cbAllBranches ----
			cbAllBranches.setText("Alle Filialen");
			// The all-branches checkbox starts disabled and does nothing until a caller enables it
			// and adds a listener.
			cbAllBranches.setEnabled(false);
			navigationToolBar.add(cbAllBranches);
		}
		add(navigationToolBar, BorderLayout.NORTH);
	}// JFormDesigner - End of component initialization  //GEN-END:initComponents  @formatter:on

	private JScrollPane scrollPane;
	private JTable table;
	private JToolBar navigationToolBar;
	private JButton navigationGoFirst;
	private JButton navigationGoPrevious;
	private JTextField navigationPageNumber;
	private JLabel navigationPagesLabel;
	private JButton navigationGoNext;
	private JButton navigationGoLast;
	private JLabel label1;
	private JComboBox<String> maxItemsPerPage;
	private JCheckBox cbAllBranches;
	// JFormDesigner - End of variables declaration  //GEN-END:variables @formatter:on
}
