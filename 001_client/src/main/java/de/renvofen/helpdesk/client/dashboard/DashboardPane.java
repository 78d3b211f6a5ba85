/*
 * Shows a standalone window with a table of monitoring status records, fetched from the DAO layer
 * when the pane is built. showDashboard builds the pane, wraps it in a frame and restores the
 * frame's last location and size from the shared config. It writes the location and size back to
 * the config when the window is closing. A left double-click on a row opens the customer dashboard
 * for that row's customer.
 */
package de.renvofen.helpdesk.client.dashboard;

import de.renvofen.helpdesk.client.Config;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.HelpdeskDefaults;
import de.renvofen.helpdesk.client.customer.CustomerDashboardPane;
import de.renvofen.helpdesk.client.dashboard.ui.DashboardPanel;
import de.renvofen.helpdesk.client.ui.TableColumnAdjuster;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.StandardFrame;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.DAOFactory;
import de.renvofen.helpdesk.shared.entity.DMSMonitoringStatus;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.table.TableColumnModel;

import org.javatuples.Pair;

public class DashboardPane extends DashboardPanel {

    private TableColumnAdjuster columnAdjuster;
    private DashboardTableModel tableModel;
    /**
     * Config keys for the saved frame location, frame size and table column widths.
     */
    public static final String LAST_LOCATION_ON_SCREEN = "DashboardPane.location-on-screen";
    public static final String LAST_SIZE_OF_FRAME = "DashboardPane.size-of-frame";
    public static final String COLUMN_PREFERRED_WIDTHS = "DashboardPane.table.preferredWidths";

    public static void showDashboard() {
        final DashboardPane pane = new DashboardPane();

        final StandardFrame frame = new StandardFrame();
        frame.setIconImage(IconUtils.loadImage("/icons/16x16/apps/dashboard.png"));
        frame.setTitle("Dashobard");
        frame.setLeftHeaderIcon(IconUtils.loadIcon("/icons/48x48/apps/dashboard.png"));
        frame.setHeaderTitle("Dashboard");
        frame.setMainComponent(pane);
        UIUtils.installEscapeCloseOperation(frame);

        // Saving on windowClosing lets the next showDashboard call reopen the window where the
        // user left it.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                Config config = Helpdesk.getInstance().getConfig();
                Utils.setPointIfPositive(frame.getLocation(), config, LAST_LOCATION_ON_SCREEN);
                Utils.setDimensionIfPositive(frame.getSize(), config, LAST_SIZE_OF_FRAME);
            }
        });

        Point p = Helpdesk.getInstance().getConfig().getPoint(LAST_LOCATION_ON_SCREEN);
        Dimension d = Helpdesk.getInstance().getConfig().getDimension(LAST_SIZE_OF_FRAME);

        // Saved geometry is used only when both the point and the size were found; if either is
        // missing, the frame gets 1100 by 720 and setLocationRelativeTo(null) centres it on
        // screen.
        if (p != null && d != null) {
            frame.setLocation(p);
            frame.setSize(d);
        } else {
            frame.setSize(1100, 720);
            frame.setLocationRelativeTo(null);
        }
        frame.setVisible(true);
    }

    /**
     * Private, so instances come only from showDashboard, which also supplies the surrounding
     * frame.
     */
    private DashboardPane() {
        DAOFactory daoFactory = Helpdesk.getInstance().getDAOFactory();

        tableModel = new DashboardTableModel();
        HelpdeskDefaults.applyDefaults(dashboardTable);

        // The status list is loaded once here; nothing in this class reloads it while the window
        // stays open.
        tableModel.setData(daoFactory.getDMSMonitoringStatusDAO().getAllMonitoringStatus());

        dashboardTable.setModel(tableModel);
        // Any cell whose column class is Pair is drawn by MonitoringCellRenderer.
        dashboardTable.setDefaultRenderer(Pair.class, new MonitoringCellRenderer());

        dashboardTable.getTableHeader().setDefaultRenderer(new MonitoringTableHeaderRenderer());

        TableColumnModel columnModel = dashboardTable.getColumnModel();

        // Setting the same minimum and maximum width pins the state column at 20 pixels.
        columnModel.getColumn(DashboardTableModel.COL_STATE).setMinWidth(20);
        columnModel.getColumn(DashboardTableModel.COL_STATE).setMaxWidth(20);

        // Anpassen der Spaltenbreite an den Inhalt:
        columnAdjuster = new TableColumnAdjuster(dashboardTable, 10);
        columnAdjuster.adjustColumns();

        dashboardTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Single clicks and other mouse buttons are ignored.
                if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
                    int row = dashboardTable.rowAtPoint(e.getPoint());
                    // rowAtPoint returns -1 below the last row, so such clicks are ignored.
                    if (row < 0) {
                        return;
                    }

                    // The row's Pair holds the customer as value0, which is passed on to the
                    // customer dashboard; a null pair opens nothing.
                    Pair<Customer, DMSMonitoringStatus> data = tableModel.getValueAt(row);

                    if (data != null) {
                        CustomerDashboardPane.showDashboard(data.getValue0());
                    }
                }
            }
        });
    }

}
