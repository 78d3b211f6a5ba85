/*
 * Controls a paged table of bug entries for one customer and opens an entry's web page on a left
 * double-click. It pins the widths of columns 0 to 6 and leaves column 7, the title, to the column
 * adjuster. A page size and an all-branches flag are kept in the client config under this
 * controller's own keys: init reads them into the panel and the model, and panel property changes
 * write them back. Customer changes go to the model, and after each model change the title column
 * and row heights are fitted again on the event thread.
 */
package de.renvofen.helpdesk.client.activity.mantis;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.ui.DefaultNavigableTableController;
import de.renvofen.helpdesk.client.ui.TableColumnAdjuster;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.panel.NavigationTablePanel;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerUser;
import de.renvofen.helpdesk.shared.entity.MantisBug;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.net.URI;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class MantisBugNavigationController extends DefaultNavigableTableController implements TableModelListener {
	private static final String CONFIG_ELEMENTS_PER_PAGE = "MantisBugNavigationController.elements-per-page";
	private static final String CONFIG_ALL_BRANCHES = "MantisBugNavigationController.all-branches";

	private TableColumnAdjuster phoneActivitiesColumnAdjuster;
	private Customer customer;
	private CustomerUser customerUser;

	public MantisBugNavigationController(MantisBugNavigationModel model, NavigationTablePanel panel) {
		super(model, panel);
		init();
	}

	private void init() {
		phoneActivitiesColumnAdjuster = new TableColumnAdjuster(panel.getTable(), 0);

		// Row heights follow the text of column 7, the title, so they are recomputed on every
		// resize.
		panel.addComponentListener(new ComponentAdapter() {

			@Override
			public void componentResized(ComponentEvent e) {

				UIUtils.recalculateOptimalTableRowHeights(panel.getTable(),
						((MantisBugNavigationModel) model).getElements(), 7);
			}
		});
		final JTable table = panel.getTable();
		// Without this registration tableChanged would never run, and the title column and row
		// heights would not follow new pages.
		model.addTableModelListener(this);
		// Every cell's value is the whole bug entry, so this renderer draws the full row; it
		// receives this controller and can read the customer and contact person through the
		// getters below.
		table.setDefaultRenderer(MantisBug.class, new MantisBugTableCellRenderer(this));
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Reacts only to a left-button double-click; single clicks still just select a
				// row.
				if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
					// rowAtPoint returns -1 below the last row, so such clicks are ignored.
					int row = panel.getTable().rowAtPoint(e.getPoint());
					if (row < 0) {
						return;
					}
					// The entry's id is appended to the bug page address, e.g. id 1234 gives an
					// address ending in id=1234.
					MantisBug entry = ((MantisBugNavigationModel) model).get(row);

					try {
						UIUtils.browse(new URI("http://bugs.example/view.php?id=" + entry.getId()));
					} catch (Exception e1) {
						ExceptionHandler.showUnexpectedErrordialog(panel, e1);
					}
				}
			}
		});

		final TableColumnModel columnModel = table.getColumnModel();
		
		// Every column except 7 gets equal min and max widths and cannot be resized; the order of
		// these blocks has no effect.
		columnModel.getColumn(6).setMinWidth(130);
		columnModel.getColumn(6).setMaxWidth(130);
		columnModel.getColumn(6).setResizable(false);

		columnModel.getColumn(1).setMinWidth(80);
		columnModel.getColumn(1).setMaxWidth(80);
		columnModel.getColumn(1).setResizable(false);

		columnModel.getColumn(2).setMinWidth(25);
		columnModel.getColumn(2).setMaxWidth(25);
		columnModel.getColumn(2).setResizable(false);

		columnModel.getColumn(3).setMinWidth(80);
		columnModel.getColumn(3).setMaxWidth(80);
		columnModel.getColumn(3).setResizable(false);

		columnModel.getColumn(4).setMinWidth(25);
		columnModel.getColumn(4).setMaxWidth(25);
		columnModel.getColumn(4).setResizable(false);

		columnModel.getColumn(5).setMinWidth(130);
		columnModel.getColumn(5).setMaxWidth(130);
		columnModel.getColumn(5).setResizable(false);

		columnModel.getColumn(0).setMinWidth(130);
		columnModel.getColumn(0).setMaxWidth(130);
		columnModel.getColumn(0).setResizable(false);

		phoneActivitiesColumnAdjuster = new TableColumnAdjuster(table, 0);

		final JTableHeader header = table.getTableHeader();
		header.setReorderingAllowed(false);
		// Non-null text makes Swing's tooltip manager watch the header; the listener below
		// switches the text so a tooltip appears only over column 2, the 25-pixel branch column.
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

		// A value that is not a whole number is skipped, which leaves the previously stored size
		// in place.
		panel.addPropertyChangeListener("NavigableTable.maxElementsPerPage", evt -> {
			try {
				int elementsPerPage = Integer.parseInt(evt.getNewValue().toString());
				Helpdesk.config.setInteger(CONFIG_ELEMENTS_PER_PAGE, elementsPerPage);
			} catch (NumberFormatException e) {
			}
		});

		// Saves the flag and passes it on; the model reloads only when the value differs from its
		// current one.
		panel.addPropertyChangeListener("NavigableTable.allBranches", evt -> {
			boolean allBranches = (boolean) evt.getNewValue();
			Helpdesk.config.setBoolean(CONFIG_ALL_BRANCHES, allBranches);
			((MantisBugNavigationModel) model).setAllBranches(allBranches);
			panel.getTable().repaint();
		});

		// A stored 0, which is also the default, means there is nothing to restore. Otherwise the
		// number is compared as text with each combo item, e.g. 50 with "50"; the first match is
		// selected, and with no match the selection is left alone.
		int elementsPerPage = Helpdesk.config.getInteger(CONFIG_ELEMENTS_PER_PAGE, 0);
		if (elementsPerPage != 0) {
			for (int i = 0; i < panel.getMaxItemsPerPage().getItemCount(); i++) {
				if (panel.getMaxItemsPerPage().getItemAt(i).equals("" + elementsPerPage)) {
					panel.getMaxItemsPerPage().setSelectedIndex(i);
					break;
				}
			}
		}
		// The flag defaults to false and is applied to the checkbox and the model together, so
		// both start out the same.
		boolean allBranches = Helpdesk.config.getBoolean(CONFIG_ALL_BRANCHES, false);
		panel.getCbAllBranches().setSelected(allBranches);
		((MantisBugNavigationModel) model).setAllBranches(allBranches);

	}

	public CustomerUser getCustomerUser() {
		return customerUser;
	}

	/**
	 * Changes only what is painted; the bug entries are not reloaded.
	 */
	public void setCustomerUser(CustomerUser customerUser) {
		this.customerUser = customerUser;
		panel.getTable().repaint();
	}

	public Customer getCustomer() {
		return customer;
	}

	/**
	 * The all-branches checkbox can be used only while a customer is set; null also empties the
	 * model's branch list.
	 */
	public void setCustomer(Customer customer) {
		this.customer = customer;
		((MantisBugNavigationModel) model).setCustomer(customer);
		panel.getCbAllBranches().setEnabled(customer != null);
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		// Runs after the current model event has been delivered, so the sizing sees the new rows;
		// the adjustment starts at column 7, the only column that is not pinned.
		SwingUtilities.invokeLater(() -> {
			phoneActivitiesColumnAdjuster.adjustColumnsFrom(7);
			panel.getTable().validate();
			UIUtils.recalculateOptimalTableRowHeights(panel.getTable(),
					((MantisBugNavigationModel) model).getElements(), 7);
		});
	}

}
