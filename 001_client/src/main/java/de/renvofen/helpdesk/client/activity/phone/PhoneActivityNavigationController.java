/*
 * Wires a paged phone-activity table to its model and panel. It fixes the widths of columns 0–5,
 * re-fits the remaining columns and row heights whenever the model changes or the panel is
 * resized, and persists and restores two user settings: page size and the all-branches checkbox.
 * Changing the customer is forwarded to the model, which reloads. The customer user is only stored
 * here and triggers a repaint; the renderer reads it back through the controller it receives. All
 * set-up runs once from the constructor, after the superclass has provided model and panel.
 */
package de.renvofen.helpdesk.client.activity.phone;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.ui.DefaultNavigableTableController;
import de.renvofen.helpdesk.client.ui.TableColumnAdjuster;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.panel.NavigationTablePanel;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerUser;
import de.renvofen.helpdesk.shared.entity.PhoneActivity;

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

public class PhoneActivityNavigationController extends DefaultNavigableTableController implements TableModelListener {

	private static final String CONFIG_ELEMENTS_PER_PAGE = "PhoneActivitiesNavigationController.elements-per-page";
	private static final String CONFIG_ALL_BRANCHES = "PhoneActivitiesNavigationController.all-branches";


	private TableColumnAdjuster phoneActivitiesColumnAdjuster;
	private Customer customer;
	private CustomerUser customerUser;

	public PhoneActivityNavigationController(PhoneActivityNavigationModel model, NavigationTablePanel panel) {
		super(model, panel);
		init();
	}

	private void init() {
		// Resize event for table rows
		panel.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// Row heights depend on the width of the content column, so they are recomputed
				// whenever the panel changes size.
				UIUtils.recalculateOptimalTableRowHeights(
					panel.getTable(), 
					((PhoneActivityNavigationModel) model).getElements(),
					PhoneActivityNavigationModel.COLUMN_INHALT);
			}
		});

		// Tabelle
		JTable table = panel.getTable();
		model.addTableModelListener(this);
		// The model reports PhoneActivity as the class of every column, so this single renderer
		// draws every cell and receives the controller to reach its state.
		table.setDefaultRenderer(PhoneActivity.class, new PhoneActivityTableCellRenderer(this));

		TableColumnModel columnModel = table.getColumnModel();
		// Column COLUMN_DATUM
		columnModel.getColumn(PhoneActivityNavigationModel.COLUMN_DATUM).setMinWidth(130);
		columnModel.getColumn(PhoneActivityNavigationModel.COLUMN_DATUM).setMaxWidth(130);
		columnModel.getColumn(PhoneActivityNavigationModel.COLUMN_DATUM).setResizable(false);

		// Column COLUMN_ZEIT
		columnModel.getColumn(PhoneActivityNavigationModel.COLUMN_ZEIT).setMinWidth(80);
		columnModel.getColumn(PhoneActivityNavigationModel.COLUMN_ZEIT).setMaxWidth(80);
		columnModel.getColumn(PhoneActivityNavigationModel.COLUMN_ZEIT).setResizable(false);
		// Column COLUMN_BRANCH
		columnModel.getColumn(PhoneActivityNavigationModel.COLUMN_BRANCH).setMinWidth(25);
		columnModel.getColumn(PhoneActivityNavigationModel.COLUMN_BRANCH).setMaxWidth(25);
		columnModel.getColumn(PhoneActivityNavigationModel.COLUMN_BRANCH).setResizable(false);
		// Column COLUMN_QUEUE
		columnModel.getColumn(PhoneActivityNavigationModel.COLUMN_QUEUE).setMinWidth(150);
		columnModel.getColumn(PhoneActivityNavigationModel.COLUMN_QUEUE).setMaxWidth(150);
		columnModel.getColumn(PhoneActivityNavigationModel.COLUMN_QUEUE).setResizable(false);
		// Column COLUMN_RICHTUNG
		columnModel.getColumn(PhoneActivityNavigationModel.COLUMN_RICHTUNG).setMinWidth(25);
		columnModel.getColumn(PhoneActivityNavigationModel.COLUMN_RICHTUNG).setMaxWidth(25);
		columnModel.getColumn(PhoneActivityNavigationModel.COLUMN_RICHTUNG).setResizable(false);
		// Column COLUMN_ANNEHMER
		columnModel.getColumn(PhoneActivityNavigationModel.COLUMN_ANNEHMER).setMinWidth(130);
		columnModel.getColumn(PhoneActivityNavigationModel.COLUMN_ANNEHMER).setMaxWidth(130);
		columnModel.getColumn(PhoneActivityNavigationModel.COLUMN_ANNEHMER).setResizable(false);

		phoneActivitiesColumnAdjuster = new TableColumnAdjuster(table, 0);

		JTableHeader header = table.getTableHeader();
		// Column order is locked because the tooltip below and the model's column constants rely
		// on fixed indices.
		header.setReorderingAllowed(false);
		header.setToolTipText("");

		header.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				int col = table.columnAtPoint(e.getPoint());

				// Index 2 is COLUMN_BRANCH, whose narrow header needs a tooltip to show its full
				// name.
				if (col == 2) {
					header.setToolTipText("Filiale");
				} else {
					header.setToolTipText(null);
				}
			}
		});

		panel.addPropertyChangeListener("NavigableTable.allBranches", evt -> {
			// The checkbox state is saved first and then pushed to the model, which reloads only
			// if the value actually changed.
			Helpdesk.config.setBoolean(CONFIG_ALL_BRANCHES, panel.getCbAllBranches().isSelected());

			((PhoneActivityNavigationModel) model).setAllBranches(panel.getCbAllBranches().isSelected());
			panel.getTable().repaint();
		});

		panel.addPropertyChangeListener("NavigableTable.maxElementsPerPage", evt -> {
			try {
				// Page-size values that are not integers are not stored, so the saved setting
				// keeps its previous value.
				int elementsPerPage = Integer.parseInt(evt.getNewValue().toString());
				Helpdesk.config.setInteger(CONFIG_ELEMENTS_PER_PAGE, elementsPerPage);
			} catch (NumberFormatException e) {
				/* Ignore wrong number format */
			}
		});

		// A stored value of 0 means nothing was saved, so the combo box keeps its default.
		// Otherwise, for example 50, the item equal to the string "50" is selected; if no item
		// matches, the selection is left unchanged.
		int elementsPerPage = Helpdesk.config.getInteger(CONFIG_ELEMENTS_PER_PAGE, 0);
		if (elementsPerPage != 0) {
			for (int i = 0; i < panel.getMaxItemsPerPage().getItemCount(); i++) {
				if (panel.getMaxItemsPerPage().getItemAt(i).equals(elementsPerPage + "")) {
					panel.getMaxItemsPerPage().setSelectedIndex(i);
					break;
				}
			}
		}

		
		boolean allBranches = Helpdesk.config.getBoolean(CONFIG_ALL_BRANCHES, false);
		panel.getCbAllBranches().setSelected(allBranches);
		((PhoneActivityNavigationModel) model).setAllBranches(allBranches);
	}

	public CustomerUser getCustomerUser() {
		return customerUser;
	}

	public void setCustomerUser(CustomerUser customerUser) {
		this.customerUser = customerUser;
		panel.getTable().repaint();
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
		((PhoneActivityNavigationModel) model).setCustomer(customer);

		// All-branches only makes sense relative to a customer, so the checkbox is disabled while
		// no customer is set.
		panel.getCbAllBranches().setEnabled(customer != null );

	}

	@Override
	public void tableChanged(TableModelEvent e) {
		// The adjustment is deferred to a later EDT turn so it runs after the table has processed
		// the same model event. Column adjustment starts at index 6, the first column without a
		// fixed width.
		SwingUtilities.invokeLater(() -> {
			phoneActivitiesColumnAdjuster.adjustColumnsFrom(6);
			panel.getTable().validate();
			
			UIUtils.recalculateOptimalTableRowHeights(
					panel.getTable(),
					((PhoneActivityNavigationModel) model).getElements(),
					PhoneActivityNavigationModel.COLUMN_INHALT);
		});
	}

}
