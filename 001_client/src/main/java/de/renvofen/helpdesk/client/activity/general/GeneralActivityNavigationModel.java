/*
 * Table model that pages the general activities of a customer, optionally together with related
 * branch customers, and loads each page on a worker thread. setCustomer and setAllBranches rebuild
 * the branch list and call the inherited rebuild(). initLoadElements queries one page for a copy
 * of that list and publishes it on the event thread, and getTotalElementsCount counts over the
 * same list. Every cell returns the whole activity, which leaves the per-column display to the
 * renderer.
 */
package de.renvofen.helpdesk.client.activity.general;

import de.renvofen.helpdesk.client.ui.AbstractNavigableTableModel;
import de.renvofen.helpdesk.client.ui.UIWorkerThread;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerDAO;
import de.renvofen.helpdesk.shared.entity.GeneralActivity;
import de.renvofen.helpdesk.shared.entity.GeneralActivityDAO;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class GeneralActivityNavigationModel extends AbstractNavigableTableModel {
	public static final int COLUMN_DATUM = 0;
	public static final int COLUMN_ZEIT = 1;
	public static final int COLUMN_BRANCH = 2;
	public static final int COLUMN_QUEUE = 3;
	public static final int COLUMN_USER = 4;
	public static final int COLUMN_CUSTOMER_USER = 5;
	public static final int COLUMN_TITLE = 6;

	/**
	 * Replaced, not mutated, when a page arrives, so a list obtained earlier from getElements is
	 * not updated afterwards.
	 */
	private List<GeneralActivity> elements = new ArrayList<>();
	private Customer customer = null;
	private GeneralActivityDAO generalActivityDAO;
	private CustomerDAO customerDao = null;
	private UIWorkerThread workerThread;
	private boolean allBranches = false;
	/**
	 * Customers whose activities are shown. It is empty without a customer; otherwise the customer
	 * comes first, followed by branch customers when allBranches is set.
	 */
	private List<Customer> branches = new ArrayList<>();

	public GeneralActivityNavigationModel(UIWorkerThread workerThread, GeneralActivityDAO generalActivityDAO,
			CustomerDAO customerDao) {
		this.workerThread = workerThread;
		this.generalActivityDAO = generalActivityDAO;
		this.customerDao = customerDao;
	}

	@Override
	public String getColumnName(int column) {
		String colName = "Unbekannt";

		switch (column) {
		case COLUMN_DATUM:
			colName = "Datum";
			break;
		case COLUMN_ZEIT:
			colName = "Zeit";
			break;
		case COLUMN_BRANCH:
			colName = "Filiale";
			break;
		case COLUMN_QUEUE:
			colName = "Queue";
			break;
		case COLUMN_USER:
			colName = "Durchführung";
			break;
		case COLUMN_CUSTOMER_USER:
			colName = "Ansprechpartner";
			break;
		case COLUMN_TITLE:
			colName = "Titel";
			break;

		default:
			// Indices of 7 and above fall through to here, e.g. 7 gives "Unbekannt (7)".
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
		return 7;
	}

	public Customer getCustomer() {
		return customer;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// Every column reports the activity class, so the table uses the controller's single
		// renderer for all cells.
		return GeneralActivity.class;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return elements.get(rowIndex);
	}

	public GeneralActivity get(int row) {
		return elements.get(row);
	}

	public List<GeneralActivity> getElements() {
		return elements;
	}

	/**
	 * Example with allBranches on: customer H, which has no headquarters number and has branches B
	 * and C, gives [H, B, C]; with the flag off it gives [H]. For a branch, the list starts with
	 * the branch and then gets its headquarters' branch list; the headquarters record itself is
	 * not added. A null list from the DAO adds nothing.
	 */
	public void setCustomer(Customer customer) {
		this.customer = customer;
		branches.clear();
		if (customer != null){
			branches.add(customer);
			if (allBranches){
				if (customer.getHeadquarterCustomerNumber() == null){
					List<Customer> branchCustomers = customerDao.getBranchesCustomers(customer);
					if (branchCustomers != null){
						branches.addAll(branchCustomers);	
					}
				} else {

					Customer headquater = customerDao.getCustomerByCustomerNumber(customer.getHeadquarterCustomerNumber());
					List<Customer> branchCustomers = customerDao.getBranchesCustomers(headquater);
					if (branchCustomers != null){
						branches.addAll(branchCustomers);	
					}
				}
			}
		}
		rebuild();
	}
	
	public void setAllBranches(Boolean allBranches) {
		// An unchanged value returns early and causes no DAO lookups and no reload; otherwise the
		// branch list is rebuilt for the current customer.
		if (this.allBranches==allBranches) return;
		this.allBranches = allBranches;
		
		setCustomer(customer);
	}

	@Override
	protected void initLoadElements(final int offset, final int count) {
		// Captured before any work is done, so a result that arrives after a newer load has
		// started can be dropped on the event thread.
		final int generation = getLoadGeneration();
		// Without a customer the table is emptied at once and the load is reported finished
		// straight away, without using the worker.
		if (customer == null) {
			elements.clear();
			fireTableDataChanged();
			finishedLoadElements();
			return;
		}

		// Copied because setCustomer clears and refills branches on the event thread while the
		// query may still be running.
		final List<Customer> branchSnapshot = new ArrayList<>(branches);
		workerThread.offer(new Runnable() {
			@Override
			public void run() {
				final List<GeneralActivity> elements = generalActivityDAO.getCustomerGeneralActivitiesWithLimit(branchSnapshot,offset,
						count);

				// The result is applied on the event thread, since the table reads the element
				// list and receives its events there.
				SwingUtilities.invokeLater(() -> {
					if (generation != getLoadGeneration()) {
						return;
					}
					GeneralActivityNavigationModel.this.elements = elements;
					fireTableDataChanged();
					finishedLoadElements();
				});
			}
		});
	}

	@Override
	protected int getTotalElementsCount() {
		// No customer means an empty branch list; returning 0 then avoids a count query.
		if (branches.size() == 0) {
			return 0;
		}
		return generalActivityDAO.getCustomerGeneralActivitiesCount(branches);
	}
}
