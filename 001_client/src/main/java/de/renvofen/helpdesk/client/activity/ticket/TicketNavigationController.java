/*
 * Controller that wires a paged ticket table to its model and panel. It fixes the column widths,
 * installs the Ticket renderer and adds a ticket state filter popup to the status column header.
 * Filter, page size and all-branches choices are written to Helpdesk.config as the user changes
 * them. They are read back at the end of init, so the last choices apply when the controller is
 * built. UI events flow into the model's setters, which reload rows, and the model's table events
 * come back through tableChanged to fit columns and row heights.
 */
package de.renvofen.helpdesk.client.activity.ticket;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.ui.DefaultNavigableTableController;
import de.renvofen.helpdesk.client.ui.StayOpenCheckBoxMenuItemUI;
import de.renvofen.helpdesk.client.ui.TableColumnAdjuster;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.panel.NavigationTablePanel;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerUser;
import de.renvofen.helpdesk.shared.entity.GenericIdNameDAO;
import de.renvofen.helpdesk.shared.entity.Ticket;
import de.renvofen.helpdesk.shared.entity.staticdata.TicketState;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class TicketNavigationController extends DefaultNavigableTableController implements TableModelListener
{
  /**
   * Config keys for the stored state filter bitmask, the chosen page size and the all-branches
   * flag.
   */
  private static final String CONFIG_FILTER = "TicketsNavigationController.ticket-state-filter";
  private static final String CONFIG_ELEMENTS_PER_PAGE = "TicketsNavigationController.elements-per-page";
  private static final String CONFIG_ALL_BRANCHES = "TicketsNavigationController.all-branches";

  private TableColumnAdjuster ticketColumnAdjuster;
  private GenericIdNameDAO<TicketState> ticketStateDao;
  private Customer customer;
  private CustomerUser customerUser;
  private List<StatusCheckBox> statusCheckBoxes = null;
  private JPopupMenu statusPopupMenu = null;
  private JLabel filterActiveLabel = new JLabel("Filter aktiv!");

  public TicketNavigationController(TicketNavigationModel model, //
                                    NavigationTablePanel panel, //
                                    GenericIdNameDAO<TicketState> ticketStateDao)
  {
    super(model, panel);

    this.ticketStateDao = ticketStateDao;

    // init reads ticketStateDao, so the field must be set before this call.
    init();
  }

  // #########################################################################
  // #
  // # Initialisation
  // #
  // #########################################################################

  // ---------------------------------------------------------------------------
  private void init()
  {
    ticketColumnAdjuster = new TableColumnAdjuster(panel.getTable(), 0);
    // Registers for the model's table events so tableChanged can fit columns and row heights after
    // each reload.
    model.addTableModelListener(this);
    panel.getNavigationToolBar().add(filterActiveLabel);

    panel.addComponentListener(new ComponentAdapter()
    {
      @Override
      public void componentResized(ComponentEvent e)
      {
        // Recomputes row heights from the model's current tickets each time the panel is resized,
        // the same call tableChanged makes after a reload.
        UIUtils.recalculateOptimalTableRowHeights(panel.getTable(), ((TicketNavigationModel)model).getTickets(), 8);
      }
    });

    JTable table = panel.getTable();
    // Every column reports Ticket as its class, so this one renderer draws all cells; it is handed
    // this controller, whose customer user setter repaints the table.
    table.setDefaultRenderer(Ticket.class, new TicketTableCellRenderer(this));

    table.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1)
        {
          // rowAtPoint gives -1 when the double-click lands below the last row, so no ticket is
          // opened then.
          int row = panel.getTable().rowAtPoint(e.getPoint());           
          if (row < 0)
            return;
          Ticket entry = ((TicketNavigationModel)model).get(row);

          try
          {
          // Opens the ticket's web page, built from its id, in the browser; a malformed URI or a
          // failed browse is shown in the error dialog instead of escaping the event handler.
          UIUtils.browse(new URI("http://tickets.helpdesk.example/otrs/index.pl?Action=AgentTicketZoom;TicketID="+entry.getId()));
          }
          catch (Exception exception)
          {
            ExceptionHandler.showUnexpectedErrordialog(panel, exception);
          }
        }
      }
    });

    // Columns 0 to 6 get equal min and max widths and no resizing, so they stay fixed; only
    // columns 7 and 8 are left for the adjuster in tableChanged.
    TableColumnModel columnModel = table.getColumnModel();
    // datum
    columnModel.getColumn(5).setMinWidth(130);
    columnModel.getColumn(5).setMaxWidth(130);
    columnModel.getColumn(5).setResizable(false);
    // ticket#
    columnModel.getColumn(1).setMinWidth(80);
    columnModel.getColumn(1).setMaxWidth(80);
    columnModel.getColumn(1).setResizable(false);
    // filiale
    columnModel.getColumn(2).setMinWidth(25);
    columnModel.getColumn(2).setMaxWidth(25);
    columnModel.getColumn(2).setResizable(false);
    // queue
    columnModel.getColumn(3).setMinWidth(150);
    columnModel.getColumn(3).setMaxWidth(150);
    columnModel.getColumn(3).setResizable(false);
    // status
    columnModel.getColumn(4).setMinWidth(25);
    columnModel.getColumn(4).setMaxWidth(25);
    columnModel.getColumn(4).setResizable(false);
    // last update
    columnModel.getColumn(0).setMinWidth(130);
    columnModel.getColumn(0).setMaxWidth(130);
    columnModel.getColumn(0).setResizable(false);
    // besitzer
    columnModel.getColumn(6).setMinWidth(130);
    columnModel.getColumn(6).setMaxWidth(130);
    columnModel.getColumn(6).setResizable(false);

    // ---------------

    ticketColumnAdjuster = new TableColumnAdjuster(table, 0);

    // adjust header for filtering

    // gather ticket states
    statusCheckBoxes = new ArrayList<>();
    // One check box per ticket state from the DAO, held both in the popup and in statusCheckBoxes,
    // which the two filter helpers walk.
    statusPopupMenu = new JPopupMenu();

    List<TicketState> ticketStatus = ticketStateDao.getAll();
    for (TicketState status : ticketStatus)
    {
      StatusCheckBox box = new StatusCheckBox(status);
      box.setUI(new StayOpenCheckBoxMenuItemUI());
      statusPopupMenu.add(box);
      statusCheckBoxes.add(box);
    }

    // The filter is applied only when the popup hides, not on each toggle: the mask is read from
    // the boxes, saved to config and passed to the model.
    statusPopupMenu.addPropertyChangeListener("visible", e -> {
      if (!(Boolean) e.getNewValue())
      {
        int bitmask = getTicketStateFilterFromUI();
        Helpdesk.config.setInteger(CONFIG_FILTER, bitmask);
        ((TicketNavigationModel)model).setTicketStateMask(bitmask);
      }
    });

    panel.addPropertyChangeListener("NavigableTable.maxElementsPerPage", (PropertyChangeEvent evt) ->
    {
      try
      {
        // The new value is converted through its string form; a value that is not an integer is
        // ignored and nothing is saved.
        int newElementsPerPage = Integer.parseInt(evt.getNewValue().toString());
        Helpdesk.config.setInteger(CONFIG_ELEMENTS_PER_PAGE, newElementsPerPage);
      }
      catch (NumberFormatException e)
      {
        // nothing
      }
    });

    panel.addPropertyChangeListener("NavigableTable.allBranches", (PropertyChangeEvent evt) ->
    {
      // Saves the flag and lets the model rebuild its branch list and reload, then repaints the
      // table.
      boolean newAllBranches = (Boolean) evt.getNewValue();
      Helpdesk.config.setBoolean(CONFIG_ALL_BRANCHES, newAllBranches);
      ((TicketNavigationModel)model).setAllBranches(newAllBranches);
      panel.getTable().repaint();
    });

    JTableHeader header = table.getTableHeader();
    header.setReorderingAllowed(false);
    // A non-null tooltip text registers the header with Swing's tooltip manager, so the per-column
    // text set in mouseMoved can show.
    header.setToolTipText("");
    header.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent e)
      {
        if (e.getButton() == MouseEvent.BUTTON3)
        {
          int col = panel.getTable().columnAtPoint(e.getPoint());
          // Only a right click on the status column (4) opens the state filter; other header
          // columns ignore it.
          if (col == 4)
            statusPopupMenu.show(header, e.getX(), e.getY());
        }
      }
    });
    header.addMouseMotionListener(new MouseMotionAdapter()
    {
      @Override
      public void mouseMoved(MouseEvent e)
      {
        int col = table.columnAtPoint(e.getPoint());
        // Column 2 is fixed at 25 pixels, too narrow for its header text, so its name is shown as
        // a tooltip; null clears the tooltip over the other columns.
        if (col == 2)
          header.setToolTipText("Filiale");
        else
          header.setToolTipText(null);

      }
    });

    // -----------------------
    // load basic config
    int filter = Helpdesk.config.getInteger(CONFIG_FILTER, 0);
    // Runs after the check boxes exist, so they can be ticked from the stored mask; the default 0
    // means no filter.
    setTicketStateFilterFromUI(filter);
    ((TicketNavigationModel)model).setTicketStateMask(filter);
    filterActiveLabel.setVisible(filter != 0);

    int elementsPerPage = Helpdesk.config.getInteger(CONFIG_ELEMENTS_PER_PAGE, 0);
    // The stored page size is matched against the combo items as text, so 50 selects the item
    // "50"; if no item matches, or the value is 0, the panel's current choice stays.
    if (elementsPerPage != 0)
      for (int i = 0; i < panel.getMaxItemsPerPage().getItemCount(); i++)
        if (panel.getMaxItemsPerPage().getItemAt(i).equals("" + elementsPerPage))
        {
          panel.getMaxItemsPerPage().setSelectedIndex(i);
          break;
        }

    boolean allBranches = Helpdesk.config.getBoolean(CONFIG_ALL_BRANCHES, false);
    panel.getCbAllBranches().setSelected(allBranches);
    ((TicketNavigationModel)model).setAllBranches(allBranches);
  }

  // #########################################################################
  // #
  // # Getter/Setter
  // #
  // #########################################################################

  // ---------------------------------------------------------------------------
  public CustomerUser getCustomerUser()
  {
    return customerUser;
  }

  // ---------------------------------------------------------------------------
  public void setCustomerUser(CustomerUser customerUser)
  {
    this.customerUser = customerUser;
    // Only repaints; the customer user is not passed to the model, so no reload happens.
    panel.getTable().repaint();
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
    ((TicketNavigationModel)model).setCustomer(customer);
    // With no customer the model lists no tickets and has no branches to widen to, so the
    // all-branches box is disabled.
    panel.getCbAllBranches().setEnabled(customer != null);
  }

  // #########################################################################
  // #
  // # Listeners
  // #
  // #########################################################################

  @Override
  public void tableChanged(TableModelEvent e)
  {
    // Deferred with invokeLater so the resizing runs after the table has processed this event.
    SwingUtilities.invokeLater(() ->
    {
      // 7 is the first column without a fixed width, so only the customer user and title columns
      // are fitted.
      ticketColumnAdjuster.adjustColumnsFrom(7);
      panel.getTable().validate();
      UIUtils.recalculateOptimalTableRowHeights(panel.getTable(), ((TicketNavigationModel)model).getTickets(), 8);
    });
  }

  // #########################################################################
  // #
  // # Internal helper methods
  // #
  // #########################################################################

  // ---------------------------------------------------------------------------
  private int getTicketStateFilterFromUI()
  {
    // ORs together the masks of the ticked states; ifAll counts the ticked boxes. If every state
    // is ticked the result is 0, the same as none ticked, so both mean no filter.
    int stateMask = 0;
    int ifAll = 0;
    for (StatusCheckBox statusCheckBox : statusCheckBoxes)
    {
      if (statusCheckBox.isSelected())
      {
        stateMask |= TicketState.getMaskForState(statusCheckBox.getTicketState());
        ifAll++;
      }
    }

    // check if all are selected or none -> return 0 in this case
    if (ifAll == ticketStateDao.getAll().size())
      return 0;
    return stateMask;
  }

  // ---------------------------------------------------------------------------
  private void setTicketStateFilterFromUI(int filter)
  {
    for (StatusCheckBox statusCheckBox : statusCheckBoxes)
    {
      // A box is ticked only when all bits of its state's mask are set in filter: filter 6 ticks a
      // state whose mask is 4 (6 & 4 = 4) but not one whose mask is 8 (6 & 8 = 0).
      statusCheckBox
          .setSelected((filter & TicketState.getMaskForState(statusCheckBox.getTicketState())) == TicketState
              .getMaskForState(statusCheckBox.getTicketState()));
    }
  }
}
