/*
 * Wires a paged table of a customer's general activities to the panel. It pins the widths of
 * columns 0 to 5, stores the page size and the all-branches choice in the client config, and
 * passes customer changes on to the model. Settings flow both ways: init reads the stored values
 * into the panel's combo box, its checkbox and the model, and later panel property changes write
 * them back. After each model change, the free title column and the row heights are fitted again
 * once the current event has finished.
 */
package de.renvofen.helpdesk.client.activity.general;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.ui.DefaultNavigableTableController;
import de.renvofen.helpdesk.client.ui.TableColumnAdjuster;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.panel.NavigationTablePanel;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerUser;
import de.renvofen.helpdesk.shared.entity.GeneralActivity;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class GeneralActivityNavigationController extends DefaultNavigableTableController implements TableModelListener {
	private static final String CONFIG_ELEMENTS_PER_PAGE = "GeneralActivityNavigationController.elements-per-page";
	private static final String CONFIG_ALL_BRANCHES = "GeneralActivityNavigationController.all-branches";

	private TableColumnAdjuster phoneActivitiesColumnAdjuster;
	private Customer customer;
	private CustomerUser customerUser;

	public GeneralActivityNavigationController(GeneralActivityNavigationModel model, NavigationTablePanel panel) {
		super(model, panel);
		init();
	}

	private void init() {
		phoneActivitiesColumnAdjuster = new TableColumnAdjuster(panel.getTable(), 0);

		// Row heights depend on the title text, so they are recomputed on every resize; 6 matches
		// the model's title column index.
		panel.addComponentListener(new ComponentAdapter() {

			@Override
			public void componentResized(ComponentEvent e) {

				UIUtils.recalculateOptimalTableRowHeights(panel.getTable(),
						((GeneralActivityNavigationModel) model).getElements(), 6);
			}
		});
		final JTable table = panel.getTable();
		// tableChanged relies on this registration to re-fit the layout whenever a new page
		// arrives.
		model.addTableModelListener(this);
		// The model reports GeneralActivity as the class of every column, so this one renderer
		// draws all cells; it receives this controller, whose customer and contact person can be
		// read through the getters below.
		table.setDefaultRenderer(GeneralActivity.class, new GeneralActivityTableCellRenderer(this));
		final TableColumnModel columnModel = table.getColumnModel();

		// Each of columns 0 to 5 gets equal min and max widths, which pins it; column 6, the
		// title, is the only one left to take the remaining width.
		columnModel.getColumn(0).setMinWidth(100);
		columnModel.getColumn(0).setMaxWidth(100);
		columnModel.getColumn(0).setResizable(false);

		columnModel.getColumn(1).setMinWidth(80);
		columnModel.getColumn(1).setMaxWidth(80);
		columnModel.getColumn(1).setResizable(false);

		columnModel.getColumn(2).setMinWidth(25);
		columnModel.getColumn(2).setMaxWidth(25);
		columnModel.getColumn(2).setResizable(false);

		columnModel.getColumn(3).setMinWidth(120);
		columnModel.getColumn(3).setMaxWidth(120);
		columnModel.getColumn(3).setResizable(false);

		columnModel.getColumn(4).setMinWidth(130);
		columnModel.getColumn(4).setMaxWidth(130);
		columnModel.getColumn(4).setResizable(false);

		columnModel.getColumn(5).setMinWidth(130);
		columnModel.getColumn(5).setMaxWidth(130);
		columnModel.getColumn(5).setResizable(false);

		phoneActivitiesColumnAdjuster = new TableColumnAdjuster(table, 0);

		final JTableHeader header = table.getTableHeader();
		header.setReorderingAllowed(false);
		// Non-null text registers the header with Swing's tooltip manager; the listener below then
		// shows a tooltip only over column 2, the 25-pixel branch column.
		header.setToolTipText("");

		header.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				int col = table.columnAtPoint(e.getPoint());
				if (col == 2) {
					header.setToolTipText("Filiale");
				} else {
					header.setToolTipText(null);
				}
			}
		});

		// Only values that parse as integers are stored; anything else leaves the saved page size
		// as it was.
		panel.addPropertyChangeListener("NavigableTable.maxElementsPerPage", evt -> {
			try {
				int elementsPerPage = Integer.parseInt(evt.getNewValue().toString());
				Helpdesk.config.setInteger(CONFIG_ELEMENTS_PER_PAGE, elementsPerPage);
			} catch (NumberFormatException e) {
			}
		});

		// The new value must be a Boolean; it is saved and passed to the model, which reloads only
		// if the flag actually changed.
		panel.addPropertyChangeListener("NavigableTable.allBranches", evt -> {
			boolean allBranches = (boolean) evt.getNewValue();
			Helpdesk.config.setBoolean(CONFIG_ALL_BRANCHES, allBranches);
			((GeneralActivityNavigationModel) model).setAllBranches(allBranches);
			panel.getTable().repaint();
		});

		// 0 is the default when nothing was saved, so it means there is nothing to restore.
		// Otherwise the number is compared as text with each combo item, e.g. a saved 25 with
		// "25"; with no match the selection stays as it is.
		int elementsPerPage = Helpdesk.config.getInteger(CONFIG_ELEMENTS_PER_PAGE, 0);
		if (elementsPerPage != 0) {
			for (int i = 0; i < panel.getMaxItemsPerPage().getItemCount(); i++) {
				if (panel.getMaxItemsPerPage().getItemAt(i).equals("" + elementsPerPage)) {
					panel.getMaxItemsPerPage().setSelectedIndex(i);
					break;
				}
			}
		}
		// The stored flag, default false, goes to both the checkbox and the model so the two start
		// out in agreement.
		boolean allBranches = Helpdesk.config.getBoolean(CONFIG_ALL_BRANCHES, false);
		panel.getCbAllBranches().setSelected(allBranches);
		((GeneralActivityNavigationModel) model).setAllBranches(allBranches);

	}

	public CustomerUser getCustomerUser() {
		return customerUser;
	}

	/**
	 * Only triggers a repaint; the model and its loaded rows stay as they are.
	 */
	public void setCustomerUser(CustomerUser customerUser) {
		this.customerUser = customerUser;
		panel.getTable().repaint();
	}

	public Customer getCustomer() {
		return customer;
	}

	/**
	 * Null empties the model's branch list and disables the all-branches checkbox, since there is
	 * then no customer whose branches could be included.
	 */
	public void setCustomer(Customer customer) {
		this.customer = customer;
		((GeneralActivityNavigationModel) model).setCustomer(customer);
		panel.getCbAllBranches().setEnabled(customer != null);
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		// Deferred with invokeLater so the column and row sizing runs after this event has reached
		// the other listeners and the table has taken in the new data.
		SwingUtilities.invokeLater(() -> {
			phoneActivitiesColumnAdjuster.adjustColumnsFrom(6);
			panel.getTable().validate();
			UIUtils.recalculateOptimalTableRowHeights(panel.getTable(),
					((GeneralActivityNavigationModel) model).getElements(), 6);
		});
	}

}
