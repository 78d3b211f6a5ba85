/*
 * Table model holding one page of a customer's tickets, loaded in the background by ticket state
 * mask and by a branch list derived from the customer. Each cell value is the whole Ticket of its
 * row, and the row count is the size of the current page. setCustomer and setTicketStateMask end
 * in rebuild; setAllBranches reaches rebuild through setCustomer. The base class then drives
 * initLoadElements and getTotalElementsCount. A load generation check drops the results of loads
 * that were overtaken by newer ones.
 */
package de.renvofen.helpdesk.client.activity.ticket;

import de.renvofen.helpdesk.client.ui.AbstractNavigableTableModel;
import de.renvofen.helpdesk.client.ui.UIWorkerThread;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerDAO;
import de.renvofen.helpdesk.shared.entity.Ticket;
import de.renvofen.helpdesk.shared.entity.TicketDAO;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class TicketNavigationModel extends AbstractNavigableTableModel
{
  /**
   * Column indices; the controller fixes widths for 0 to 6 and treats 2 and 4 as the branch and
   * status columns.
   */
  public final static int COLUMN_LETZTE_AENDERUNG = 0;
  public final static int COLUMN_NUMMER = 1;
  public final static int COLUMN_BRANCH = 2;
  public final static int COLUMN_QUEUE = 3;
  public final static int COLUMN_STATUS = 4;
  public final static int COLUMN_DATUM = 5;
  public final static int COLUMN_BESITZER = 6;
  public final static int COLUMN_KUNDENBENUTZER = 7;
  public final static int COLUMN_TITLE = 8;

  // statuses for filtering
  public final static int TICKET_STATE_NEW = 1;
  public final static int TICKET_STATE_CLOSEED_SUCCESSFUL = 2;
  public final static int TICKET_STATE_CLOSEED_UNSUCCESSFUL = 3;
  public final static int TICKET_STATE_OPEN = 4;
  public final static int TICKET_STATE_DELETED = 5;
  public final static int TICKET_STATE_PENDING_REMINDER = 6;
  public final static int TICKET_STATE_PENDING_AUTOCLOSE_SUCCESSFUL = 7;
  public final static int TICKET_STATE_PENDING_AUTOCLOSE_UNSUCCESSFUL = 8;
  public final static int TICKET_STATE_MERGED = 9;

  private Customer customer = null;
  private TicketDAO ticketDao = null;
  private CustomerDAO customerDao = null;
  private int ticketStateMask = 0;
  private boolean allBranches = false;

  private UIWorkerThread workerThread;

  private List<Ticket> elements;
  private List<Customer> branches;

  // ---------------------------------------------------------------------------
  public TicketNavigationModel(UIWorkerThread workerThread, TicketDAO ticketDao, CustomerDAO customerDao)
  {
    elements = new ArrayList<>();
    branches = new ArrayList<>();

    this.workerThread = workerThread;
    this.ticketDao = ticketDao;
    this.customerDao = customerDao;
  }

  @Override
  public String getColumnName(int column)
  {
    String colName = "Unbekannt";
    switch (column)
    {
      case COLUMN_LETZTE_AENDERUNG:
        colName = "Geändert";
        break;
      case COLUMN_NUMMER:
        colName = "Ticket#";
        break;
      case COLUMN_BRANCH:
        colName = "Filiale";
        break;
      case COLUMN_QUEUE:
        colName = "OTRSQueue";
        break;
      case COLUMN_STATUS:
        // The status column has an empty header; it is 25 pixels wide and opens the state filter
        // on a right click.
        colName = "";
        break;
      case COLUMN_DATUM:
        colName = "Datum";
        break;
      case COLUMN_BESITZER:
        colName = "Besitzer";
        break;
      case COLUMN_KUNDENBENUTZER:
        colName = "Kundenbenutzer";
        break;
      case COLUMN_TITLE:
        colName = "Titel";
        break;
      default:
        colName = "Unbekannt (" + column + ")";
        break;
    }
    return colName;
  }

  // ---------------------------------------------------------------------------
  @Override
  public int getColumnCount()
  {
    // Covers the COLUMN_ constants 0 to 8; a higher index would be named "Unbekannt (n)" by
    // getColumnName.
    return 9;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Class<?> getColumnClass(int columnIndex)
  {
    // All columns report Ticket, so the renderer registered for Ticket.class draws every cell.
    return Ticket.class;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    // The column index is ignored: each cell gets its row's Ticket.
    return elements.get(rowIndex);
  }

  // ---------------------------------------------------------------------------
  public Ticket get(int row)
  {
    return elements.get(row);
  }

  // ---------------------------------------------------------------------------
  public List<Ticket> getTickets()
  {
    // Returns the internal list itself; callers see whichever list is current when they call.
    return elements;
  }

  // ---------------------------------------------------------------------------
  public Customer getCustomer()
  {
    return customer;
  }

  // ---------------------------------------------------------------------------
  public void setCustomer(Customer customer)
  {
    this.customer = customer;
    // The branch list is rebuilt from scratch: the customer itself first, then, when allBranches
    // is set, branch customers from the DAO.
    branches.clear();
    if (customer != null)
    {
      branches.add(customer);

      // add all branches if necessary
      if (allBranches)
      {
        // check if we are in a branch or not
        if (customer.getHeadquarterCustomerNumber() == null)
        {
          // this is a headquarter
          List<Customer> branchCustomers = customerDao.getBranchesCustomers(customer);

          if (branchCustomers != null)
            branches.addAll(branchCustomers);
        }
        else
        {
          // this is a branch
          Customer headquater = customerDao.getCustomerByCustomerNumber(customer.getHeadquarterCustomerNumber());

          List<Customer> branchCustomers = customerDao.getBranchesCustomers(headquater);

          if (branchCustomers != null)
            branches.addAll(branchCustomers);
        }
      }
    }

    // Reloads even when the customer is unchanged, which setAllBranches relies on to refresh the
    // branch list.
    rebuild();
  }

  // ---------------------------------------------------------------------------
  public int getTicketStateMask()
  {
    return ticketStateMask;
  }

  // ---------------------------------------------------------------------------
  public void setTicketStateMask(int ticketStateMask)
  {
    // An unchanged mask skips the reload, so reapplying the same filter from the popup makes no
    // query.
    if (this.ticketStateMask == ticketStateMask)
      return;
    this.ticketStateMask = ticketStateMask;
    rebuild();
  }

  // ---------------------------------------------------------------------------
  public void setAllBranches(Boolean allBranches)
  {
    if (this.allBranches == allBranches)
      return;
    this.allBranches = allBranches;
    // Re-runs setCustomer with the current customer so the branch list follows the new flag, then
    // reloads.
    setCustomer(customer);
  }

  // ---------------------------------------------------------------------------
  @Override
  public int getRowCount()
  {
    return elements.size();
  }

  // ---------------------------------------------------------------------------
  @Override
  protected void initLoadElements(final int offset, int count)
  {
    // The generation at request time is compared with the current one on the event thread; if they
    // differ, the result is dropped rather than overwriting newer rows.
    final int generation = getLoadGeneration();
    // The worker gets a copy of branches, so setCustomer clearing and refilling the shared list
    // meanwhile cannot change the running query.
    final List<Customer> loadBranches = new ArrayList<>(branches);
    // Without a customer no query is made: the page is emptied and loading is marked finished at
    // once, on the calling thread.
    if (customer == null)
    {
      elements.clear();
      fireTableDataChanged();
      finishedLoadElements();
    }
    else
      workerThread.offer(new Runnable()
      {
        @Override
        public void run()
        {
          // Runs on the worker thread; offset picks the first ticket, and the page size comes from
          // getElementsPerPage() rather than the count argument.
          List<Ticket> elements = ticketDao.getCustomerTicketsWithLimit(loadBranches, ticketStateMask, offset,
              getElementsPerPage());

          SwingUtilities.invokeLater(() ->
          {
            if (generation != getLoadGeneration())
              return;
            // The new list is swapped in on the event thread, then the table is told to refresh
            // and the base class that the load has finished.
            TicketNavigationModel.this.elements = elements;

            fireTableDataChanged();

            finishedLoadElements();
          });
        }
      });
  }

  // ---------------------------------------------------------------------------
  @Override
  protected int getTotalElementsCount()
  {
    // No customer means an empty branch list, so 0 is returned without asking the DAO; unlike the
    // page load, this reads the live list.
    if (branches.size() == 0)
      return 0;

    return ticketDao.getCustomerTicketsCount(branches, ticketStateMask);
  }

}
