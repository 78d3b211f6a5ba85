/*
 * Table model for a customer's bug entries, loaded page by page on a worker thread, either for the
 * customer alone or together with related branch customers. The branch list built by setCustomer
 * drives both the page query in initLoadElements and the total in getTotalElementsCount, and
 * setAllBranches rebuilds it when the flag changes. Each row is one entry, which is returned for
 * every column; the column indices are the public constants, with 7 being the title.
 */
package de.renvofen.helpdesk.client.activity.mantis;

import de.renvofen.helpdesk.client.ui.AbstractNavigableTableModel;
import de.renvofen.helpdesk.client.ui.UIWorkerThread;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerDAO;
import de.renvofen.helpdesk.shared.entity.MantisBug;
import de.renvofen.helpdesk.shared.entity.MantisBugDAO;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class MantisBugNavigationModel extends AbstractNavigableTableModel {
	public static final int COLUMN_BUG_AENDERUNGDATUM = 0;
	public static final int COLUMN_BUG_NUMMER = 1;
	public static final int COLUMN_BRANCH = 2;
	public static final int COLUMN_BUG_PRIORITY = 3;
	public static final int COLUMN_BUG_ICON = 4;
	public static final int COLUMN_BUG_STATUS = 5;
	public static final int COLUMN_DATUM = 6;
	public static final int COLUMN_BUG_TITLE = 7;

	/**
	 * getElements hands out this reference directly, and the controller passes it on to the
	 * row-height calculation.
	 */
	private List<MantisBug> elements = new ArrayList<>();
	private Customer customer = null;
	private MantisBugDAO mantisBugDAO;
	private CustomerDAO customerDao = null;
	private UIWorkerThread workerThread;
	private boolean allBranches = false;
	/**
	 * Empty while no customer is set; otherwise the customer comes first, followed by branch
	 * customers when allBranches is true.
	 */
	private List<Customer> branches = new ArrayList<>();

	public MantisBugNavigationModel(UIWorkerThread workerThread, MantisBugDAO mantisBugDAO,
			CustomerDAO customerDao) {
		this.workerThread = workerThread;
		this.mantisBugDAO = mantisBugDAO;
		this.customerDao = customerDao;
	}

	@Override
	public String getColumnName(int column) {
		String colName = "Unbekannt";

		switch (column) {
		case COLUMN_BUG_AENDERUNGDATUM:
			colName = "Geändert";
			break;
		case COLUMN_BUG_NUMMER:
			colName = "Bug#";
			break;
		case COLUMN_BUG_PRIORITY:
			colName = "Priorität";
			break;
		case COLUMN_BUG_STATUS:
			colName = "Status";
			break;
		case COLUMN_BRANCH:
			colName = "Filiale";
			break;
		case COLUMN_DATUM:
			colName = "Datum";
			break;
		case COLUMN_BUG_TITLE:
			colName = "Titel";
			break;
		case COLUMN_BUG_ICON:
			colName = "";
			break;

		default:
			// Indices outside 0 to 7 get a numbered placeholder, e.g. "Unbekannt (8)".
			colName = "Unbekannt (" + column + ")";
			break;
		}

		return colName;
	}

	@Override
	public int getRowCount() {
		return elements.size();
	}

	@Override
	public int getColumnCount() {
		return 8;
	}

	public Customer getCustomer() {
		return customer;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// One class for all columns, so the table uses the single renderer registered for it for
		// every cell.
		return MantisBug.class;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return elements.get(rowIndex);
	}

	public MantisBug get(int row) {
		return elements.get(row);
	}

	public List<MantisBug> getElements() {
		return elements;
	}

	/**
	 * For a customer without a headquarters number, its own branches are appended. For a branch,
	 * the headquarters is looked up by number and that headquarters' branches are appended, but
	 * not the headquarters itself. Example with allBranches on: customer H with branches B and C
	 * yields [H, B, C].
	 */
	public void setCustomer(Customer customer) {
		this.customer = customer;
		branches.clear();
		if (customer != null) {
			branches.add(customer);
			if (allBranches) {
				if (customer.getHeadquarterCustomerNumber() == null) {
					List<Customer> branchCustomers = customerDao.getBranchesCustomers(customer);
					if (branchCustomers != null) {
						branches.addAll(branchCustomers);
					}
				} else {

					Customer headquater = customerDao.getCustomerByCustomerNumber(customer.getHeadquarterCustomerNumber());
					List<Customer> branchCustomers = customerDao.getBranchesCustomers(headquater);
					if (branchCustomers != null) {
						branches.addAll(branchCustomers);
					}
				}
			}
		}
		rebuild();
	}

	public void setAllBranches(Boolean allBranches) {
		// The argument is unboxed; an equal value returns at once, so no DAO calls and no reload
		// happen.
		if (this.allBranches == allBranches)
			return;
		this.allBranches = allBranches;

		setCustomer(customer);
	}

	@Override
	protected void initLoadElements(final int offset, final int count) {
		// Read before queuing, while still on the calling thread; e.g. if it is taken as 3 and is
		// still 3 when the callback runs, the page is applied.
		final int generation = getLoadGeneration();
		// With no customer the table is emptied immediately and the load is reported finished
		// without using the worker.
		if (customer == null) {
			elements.clear();
			fireTableDataChanged();
			finishedLoadElements();
			return;
		}

		// A copy, because setCustomer may clear and refill branches while the worker is still
		// querying.
		final List<Customer> branchSnapshot = new ArrayList<>(branches);
		workerThread.offer(new Runnable() {
			@Override
			public void run() {
				// Queried on the worker thread; the list is swapped and events fired only on the
				// EDT, unless a newer load has started since.
				final List<MantisBug> elements = mantisBugDAO.getMantisBugsForCustomer(branchSnapshot, offset,
						count);

				SwingUtilities.invokeLater(() -> {
					if (generation != getLoadGeneration()) {
						return;
					}
					MantisBugNavigationModel.this.elements = elements;
					fireTableDataChanged();
					finishedLoadElements();
				});
			}
		});
	}

	@Override
	protected int getTotalElementsCount() {
		// With no customer there are no branches, so the count is 0 without asking the DAO.
		if (branches.size() == 0) {
			return 0;
		}
		return mantisBugDAO.getCustomerMantisBugsCount(branches);
	}
}
