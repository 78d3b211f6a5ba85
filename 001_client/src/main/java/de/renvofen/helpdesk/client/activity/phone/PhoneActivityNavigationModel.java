/*
 * Table model for one customer's phone activities, loaded one page at a time. Setting a customer
 * builds the list of customers whose activities are shown: the customer alone, or, with all
 * branches on, also the branches of its headquarters. It then rebuilds. Loads query the DAO on the
 * worker thread and swap in the result on the EDT. Every column cell returns the whole
 * PhoneActivity, leaving formatting to the renderer.
 */
package de.renvofen.helpdesk.client.activity.phone;

import de.renvofen.helpdesk.client.ui.AbstractNavigableTableModel;
import de.renvofen.helpdesk.client.ui.UIWorkerThread;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerDAO;
import de.renvofen.helpdesk.shared.entity.PhoneActivity;
import de.renvofen.helpdesk.shared.entity.PhoneActivityDAO;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class PhoneActivityNavigationModel extends AbstractNavigableTableModel {

	/**
	 * Column indices 0–7; getColumnCount returns 8 to match, and the controller sizes columns by
	 * these constants.
	 */
	public static final int COLUMN_DATUM = 0;
	public static final int COLUMN_ZEIT = 1;
	public static final int COLUMN_BRANCH = 2;
	public static final int COLUMN_QUEUE = 3;
	public static final int COLUMN_RICHTUNG = 4;
	public static final int COLUMN_ANNEHMER = 5;
	public static final int COLUMN_KUNDENBENUTZER = 6;
	public static final int COLUMN_INHALT = 7;

	private Customer customer = null;

	private PhoneActivityDAO phoneActivityDAO;
	private CustomerDAO customerDao;
	private UIWorkerThread workerThread;
	private List<PhoneActivity> elements = new ArrayList<>();
	
	private boolean allBranches = false;
	private List<Customer> branches = new ArrayList<>();

	public PhoneActivityNavigationModel(UIWorkerThread workerThread, PhoneActivityDAO phoneActivityDAO, CustomerDAO customerDao) {
		this.workerThread = workerThread;
		this.phoneActivityDAO = phoneActivityDAO;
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
				colName = "OTRSQueue";
				break;
			case COLUMN_RICHTUNG:
				colName = " ";
				break;
			case COLUMN_ANNEHMER:
				colName = "Annehmer";
				break;
			case COLUMN_KUNDENBENUTZER:
				colName = "Wer";
				break;
			case COLUMN_INHALT:
				colName = "Inhalt";
				break;
			default:
				colName = "Unbekannt (" + column + ")";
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

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// A single class for all columns lets one renderer registered for PhoneActivity handle
		// every cell.
		return PhoneActivity.class;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return elements.get(rowIndex);
	}

	public PhoneActivity get(int row) {
		return elements.get(row);
	}

	public List<PhoneActivity> getElements() {
		// Returns the live list. Each completed load replaces it with a new list, so callers must
		// not keep the reference.
		return elements;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;

		// Prepare list of branch-customer
		branches.clear();
		// With all branches on, a customer without a headquarters number is treated as the
		// headquarters and its own branches are added. A branch customer's headquarters is looked
		// up by number, and that headquarters' branches are added. The selected customer is always
		// first in the list.
		if( customer != null ) {
			this.branches.add(customer);
			
			if( allBranches ) {
				if( customer.getHeadquarterCustomerNumber() == null ) {
					// is HQCust
					List<Customer> branchCustomers = customerDao.getBranchesCustomers(customer);
					if (branchCustomers != null) {
						branches.addAll(branchCustomers);
					}
				} else {
					// is BranchCust
					Customer headquater = customerDao.getCustomerByCustomerNumber(customer.getHeadquarterCustomerNumber());
					
					List<Customer> branchCustomers = customerDao.getBranchesCustomers(headquater);
					if (branchCustomers != null) {
						branches.addAll(branchCustomers);
					}					
				}
			}
		}

		// The branch list is complete before rebuilding, since loading and counting both read it.
		rebuild();
	}


	public void setAllBranches(boolean allBranches) {
		// An unchanged flag returns early, avoiding a second DAO lookup and reload when the
		// restored setting matches.
		if(this.allBranches == allBranches) {
			return;
		}
		this.allBranches = allBranches;
		setCustomer(customer);
	}

	@Override
	protected void initLoadElements(int offset, int count) {
		// The generation is captured before the asynchronous query, so an older result arriving
		// after a newer load has started fails the check below and is discarded.
		final int generation = getLoadGeneration();
		if (customer == null) {
			elements.clear();
			fireTableDataChanged();
			finishedLoadElements();
		} else {
			// The query runs on the worker thread; the list is swapped and events fired on the EDT
			// so Swing never sees a half-updated model; a result that a newer load has overtaken
			// is dropped.
			final List<Customer> branchSnapshot = new ArrayList<>(branches);
			workerThread.offer(new Runnable() {
				@Override
				public void run() {
					List<PhoneActivity> loadedElements = phoneActivityDAO.getCustomerPhoneActivitiesWithLimit(branchSnapshot, offset, getElementsPerPage());
					// Daten in die Tabelle laden im EDT
					SwingUtilities.invokeLater(() -> {
						if (generation != getLoadGeneration()) {
							return;
						}
						elements = loadedElements;
						fireTableDataChanged();
						finishedLoadElements();
					});
				}
			});

		}
	}


	@Override
	protected int getTotalElementsCount() {
		// No customer means an empty branch list, so the count is 0 without a DAO call. Otherwise
		// the count covers all listed customers.
		if(this.branches.isEmpty()) {
			return 0;
		}
		return phoneActivityDAO.getCustomerPhoneActivitiesCount(this.branches);
	}
}
