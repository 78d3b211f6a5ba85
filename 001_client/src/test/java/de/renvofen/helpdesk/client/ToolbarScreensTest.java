/*
 * Drives the running client's screens through ScreenDriver. open takes a label, an action and a
 * predicate on windows, and returns the window that matches. close and closedBy end a window, and
 * find and button look up components inside one. Before a screen that needs data is opened, its
 * rows are written with TestHelpdesk.execute or the insert helpers, because several screens fail
 * or stay empty without them. Windows that serve as the start for further dialogs are kept open
 * and closed only after those dialogs. Two tests go beyond opening screens: the timings export
 * reads back the workbook it wrote, and the toolbar test moves the real mouse with Robot to
 * collapse and restore the hover toolbar.
 */
package de.renvofen.helpdesk.client;

import static de.renvofen.helpdesk.client.ScreenDriver.button;
import static de.renvofen.helpdesk.client.ScreenDriver.close;
import static de.renvofen.helpdesk.client.ScreenDriver.closedBy;
import static de.renvofen.helpdesk.client.TestHelpdesk.execute;
import static de.renvofen.helpdesk.client.ScreenDriver.find;
import static de.renvofen.helpdesk.client.ScreenDriver.holding;
import static de.renvofen.helpdesk.client.TestHelpdesk.insertCustomer;
import static de.renvofen.helpdesk.client.TestHelpdesk.insertDmsContract;
import static de.renvofen.helpdesk.client.TestHelpdesk.insertStatus;
import static de.renvofen.helpdesk.client.ScreenDriver.open;
import static de.renvofen.helpdesk.client.ScreenDriver.showing;
import static de.renvofen.helpdesk.client.ScreenDriver.titled;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.javatuples.Pair;
import org.junit.jupiter.api.Test;

import de.renvofen.helpdesk.client.activity.general.GeneralActivityFrame;
import de.renvofen.helpdesk.client.activity.phone.PhoneActivityFrame;
import de.renvofen.helpdesk.client.activity.phone.ui.ConnectedUserHandoverPanel;
import de.renvofen.helpdesk.client.activity.phone.ui.ConnectedUserListPanel;
import de.renvofen.helpdesk.client.activity.phone.ui.ConnectedUserPanel;
import de.renvofen.helpdesk.client.activity.phone.ui.PhoneActivityPanel;
import de.renvofen.helpdesk.client.billboard.BillBoardEntryFrame;
import de.renvofen.helpdesk.client.connect.ServerConnection;
import de.renvofen.helpdesk.client.customer.CDSContractPane;
import de.renvofen.helpdesk.client.customer.CustomerDSEPane;
import de.renvofen.helpdesk.client.customer.CustomerDashboardPane;
import de.renvofen.helpdesk.client.customer.CustomerFrame;
import de.renvofen.helpdesk.client.customer.CustomerRelocatePane;
import de.renvofen.helpdesk.client.customer.DMSContractPane;
import de.renvofen.helpdesk.client.customer.ITContractPane;
import de.renvofen.helpdesk.client.customer.OnlineBackupContractPane;
import de.renvofen.helpdesk.client.customer.SMSContractPane;
import de.renvofen.helpdesk.client.customer.pane.manufacturer.ford.CertificatePane;
import de.renvofen.helpdesk.client.customer.pane.manufacturer.jrl.JLRPane;
import de.renvofen.helpdesk.client.customer.pane.manufacturer.StellantisServiceBox.StellantisServiceBoxPane;
import de.renvofen.helpdesk.client.customer.ui.DMSEscalationPane;
import de.renvofen.helpdesk.client.customer.ui.EditAbstractIdNameListDialog;
import de.renvofen.helpdesk.client.dashboard.DashboardTableModel;
import de.renvofen.helpdesk.client.dashboard.JDashboardTable;
import de.renvofen.helpdesk.client.interfaces.InterfacePane;
import de.renvofen.helpdesk.client.interfaces.InterfaceSearchPane;
import de.renvofen.helpdesk.client.passwords.PasswordGeneratorPane;
import de.renvofen.helpdesk.client.passwords.PasswordPane;
import de.renvofen.helpdesk.client.passwords.ui.PasswordGroupEditPanel;
import de.renvofen.helpdesk.client.passwords.ui.PasswordTresorOpenPanel;
import de.renvofen.helpdesk.client.provider.ProviderFrame;
import de.renvofen.helpdesk.client.tool.bcm.BCMConfigEditorPane;
import de.renvofen.helpdesk.client.tool.mailingsexporter.MailingExporterPane;
import de.renvofen.helpdesk.client.tool.timings.TimingsExportPane;
import de.renvofen.helpdesk.client.ui.panel.HoverToolbarPanel;
import de.renvofen.helpdesk.client.updatemanagement.builder.UpdateBuilder;
import de.renvofen.helpdesk.client.updatemanagement.manager.UpdateManager;
import de.renvofen.helpdesk.client.updatemanagement.ui.MenuPanel;
import de.renvofen.helpdesk.shared.entity.Customer;

/**
 * The screens of the client open from where the program starts them, without an error dialog, an uncaught exception
 * or a logged error (e.g. a missing icon): first each button of the hover toolbar, then the dialogs of the customer
 * screens.
 */
class ToolbarScreensTest {

	/**
	 * Stored through SHA2(..., 256) in the safe's row and later typed into the open panel; both
	 * uses must see the same text for the safe to open.
	 */
	private static final String TRESOR_PASSWORD = "screens-geheim";

	@Test
	void toolbarButtonsOpenTheirScreens() throws Exception {
		Helpdesk helpdesk = TestHelpdesk.start();
		HoverToolbarPanel bar = helpdesk.getHoverPanel();

		// Each of these five toolbar buttons opens one frame, recognised by its type, which is
		// closed again at once.
		openAndClose("Stammdaten", bar.getCustomerMasterData(), w -> w instanceof CustomerFrame);
		openAndClose("Lieferanten", bar.getProvider(), w -> w instanceof ProviderFrame);
		openAndClose("Schwarzes Brett", bar.getBillboard(), w -> w instanceof BillBoardEntryFrame);
		openAndClose("Allgemeine Tätigkeit", bar.getActivityGeneral(), w -> w instanceof GeneralActivityFrame);
		openAndClose("Telefon-Activity", bar.getActivityPhone(), w -> w instanceof PhoneActivityFrame);

		// The interface database window stays open because its "Suchen" button opens the search
		// dialog; it is closed only after that dialog.
		Window interfaces = open("Schnittstellendatenbank", bar.getInterfaceDatabase()::doClick, holding(InterfacePane.class));
		close(open("Schnittstelle suchen", button(interfaces, "Suchen")::doClick, holding(InterfaceSearchPane.class)));
		close(interfaces);

		// Company password safe: the toolbar takes the first safe by name other than the customers' safe (id 1).
		execute("INSERT INTO renvofen.password_tresor (id, name, password) VALUES (7301, '!Screens-Tresor', SHA2(?, 256))", TRESOR_PASSWORD);
		// lft 1 and rgt 2 are nested-set bounds of a single group with no children, which gives
		// the safe's tree a row 0 to right-click.
		execute("INSERT INTO renvofen.password_group (tresor_id, name, lft, rgt) VALUES (7301, 'Screens', 1, 2)");
		Window passwordDialog = open("Passworttresor", bar.getPasswordTresor()::doClick, holding(PasswordTresorOpenPanel.class));
		PasswordTresorOpenPanel openPanel = find(passwordDialog, PasswordTresorOpenPanel.class);
		// The password is set on the event thread before the approve button is clicked, so the
		// panel checks this value.
		SwingUtilities.invokeAndWait(() -> openPanel.getTresorPassword().setText(TRESOR_PASSWORD));
		Window tresor = open("Passworttresor öffnen", openPanel.getDialogApprove()::doClick, holding(PasswordPane.class));
		close(open("Passwort-Generator", button(tresor, "Passwort-Generator")::doClick, holding(PasswordGeneratorPane.class)));
		// Row 0 of the group tree is the 'Screens' group inserted above.
		JTree groups = find(tresor, JTree.class);
		Rectangle row = groups.getRowBounds(0);
		// A right-button (BUTTON3) click 5 pixels inside row 0 is dispatched straight to the tree,
		// so it does not depend on where the tree is on screen; the popup it opens is found by
		// popup().
		SwingUtilities.invokeAndWait(() -> groups.dispatchEvent(new MouseEvent(groups, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				row.x + 5, row.y + 5, 1, false, MouseEvent.BUTTON3)));
		// The popup menu is found among all showing windows, not inside the safe window.
		close(open("Gruppe bearbeiten", button(popup(), "Gruppe bearbeiten")::doClick, holding(PasswordGroupEditPanel.class)));
		close(tresor);

		// Tools: a popup menu with three entries, shown under the button, so the collapsed toolbar is first opened as
		// the user does it, with the mouse at the top edge of the screen.
		expand(bar);
		// The mailing export restores its last manufacturer and accounting software by index (0 at first), which
		// needs a row in each list: the schema's static rows.
		openTool(bar, "BCM Konfiguration", holding(BCMConfigEditorPane.class));
		openTool(bar, "Mailing-Export", holding(MailingExporterPane.class));
		openTool(bar, "Zeiterfassung-Export", holding(TimingsExportPane.class));

		// Update management: a frame with the menu panel; its buttons open the wizard (after the version) and the
		// manager. The wizard starts on the first update channel, so one must exist.
		execute("INSERT INTO cps_support.dmsupdate_channel (name, active, releaseChannel) VALUES ('Screens-Kanal', 1, 1)");
		// The menu frame stays open because both of its buttons are used before it is closed.
		Window updates = open("Updates bereitstellen", bar.getUpdateManagement()::doClick, holding(MenuPanel.class));
		MenuPanel menu = find(updates, MenuPanel.class);
		// The version dialog has no pane type of its own to look for, so it is recognised by its
		// title.
		Window versionDialog = open("Neues Update", menu.getButtonUpdateDeployment()::doClick, titled("Neues Update"));
		// "7.1.0" goes into the first text field of the version dialog; "Weiter" then leads on to
		// the UpdateBuilder window.
		SwingUtilities.invokeAndWait(() -> find(versionDialog, JTextField.class).setText("7.1.0"));
		close(open("UpdateBuilder", button(versionDialog, "Weiter")::doClick, w -> w instanceof UpdateBuilder));
		close(open("UpdateManager", menu.getButtonUpdateManagement()::doClick, w -> w instanceof UpdateManager));
		close(updates);

		// The monitoring overview lists every DMS customer with its last status report, up to the server's running time.
		Customer monitored = insertCustomer("730102", "Screens Monitoring", "Teststadt", null);
		insertDmsContract("730102");
		insertStatus(monitored.getId());
		execute("INSERT INTO renvofen.dmsserver_status_log (customer_id, log_time, level, message) VALUES (?, NOW() - INTERVAL 1 HOUR, 'ERROR', 'Screens')",
				monitored.getId());
		// The window is recognised by its title exactly as the dashboard sets it.
		Window dashboard = open("Dashboard", bar.getDashboard()::doClick, titled("Dashobard"));
		JTable table = find(dashboard, JDashboardTable.class);
		// The lambda on the event thread cannot assign locals, so the two texts it reads come back
		// through this array: index 0 is the running time, index 1 the logs tooltip.
		String[] runningTimeAndLogs = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			// The running-time column is looked up by its header. COL_STATE_LOGS is a model index
			// and is converted to a view index, because the view's column order may differ from
			// the model's.
			int column = table.getColumnModel().getColumnIndex("Laufzeit");
			int logs = table.convertColumnIndexToView(DashboardTableModel.COL_STATE_LOGS);
			for (int i = 0; i < table.getRowCount(); i++) {
				// In the running-time column each cell value is a Pair whose first element is the
				// row's Customer, and that is how the row of customer 730102 is found.
				if (((Pair<Customer, ?>) table.getValueAt(i, column)).getValue0().getNumber().equals("730102")) {
					// prepareRenderer gives the label as it is painted, so the text and tooltip
					// are the ones the user sees, not the raw cell values.
					runningTimeAndLogs[0] = ((JLabel) table.prepareRenderer(table.getCellRenderer(i, column), i, column)).getText();
					runningTimeAndLogs[1] = ((JLabel) table.prepareRenderer(table.getCellRenderer(i, logs), i, logs)).getToolTipText();
				}
			}
		});
		// The running time is written in days, e.g. "… Tage, …"; the message shows the actual text
		// if it differs.
		assertTrue(runningTimeAndLogs[0].contains(" Tage, "), runningTimeAndLogs[0]);
		assertEquals("Fehler im Log (24h)", runningTimeAndLogs[1]);
		close(dashboard);
	}

	@Test
	void customerScreensOpenTheirDialogs() throws Exception {
		TestHelpdesk.start();
		// The manufacturer menu offers Ford (12), JLR (17) and Stellantis (6) to customers of those manufacturers.
		execute("INSERT INTO renvofen.customer_manufacturer (customer_number, manufacturer_id) VALUES ('730101', 6), ('730101', 12), ('730101', 17)");
		// customer_manufacturer is keyed by the customer number, so those rows can be written
		// before the customer itself.
		Customer customer = insertCustomer("730101", "Screens Autohaus", "Teststadt", null);
		// The SMS options are offered only to a customer with an own DMS contract.
		execute("INSERT INTO renvofen.dms_contract (customer_number, dms_contract_type_id, dms_type, monthly_fee, contract_date,"
				+ " create_time, create_by, change_time, change_by) VALUES ('730101', 1, 1, 10, '2024-01-01', NOW(), 1, NOW(), 1)");

		// The customer frame is built directly for the inserted customer rather than through the
		// toolbar's search.
		Window frame = open("Stammdaten des Kunden", () -> CustomerFrame.createCustomerFrame(customer), w -> w instanceof CustomerFrame);
		// The DMS dialog stays open (close false) because the two sub-dialogs and the "Anpassen"
		// list are opened from it.
		Window dms = openMenuItem(frame, "DMS", DMSContractPane.class, false);
		openSubDialog("Eskalations-Level ändern", dms, DMSEscalationPane.class);
		openSubDialog("Serverumzug", dms, CustomerRelocatePane.class);
		close(open("Zusatzmodule", button(dms, "Anpassen")::doClick, w -> w instanceof EditAbstractIdNameListDialog));
		close(dms);
		openMenuItem(frame, "CDS-Vertrag", CDSContractPane.class, true);
		openMenuItem(frame, "SMS", SMSContractPane.class, true);
		openMenuItem(frame, "Online-Backup", OnlineBackupContractPane.class, true);
		openMenuItem(frame, "EDV-Vertrag", ITContractPane.class, true);
		openMenuItem(frame, "Datenschutzvereinbarung", CustomerDSEPane.class, true);
		openMenuItem(frame, "Ford", CertificatePane.class, true);
		openMenuItem(frame, "JLR", JLRPane.class, true);
		openMenuItem(frame, "Stellantis CORS-Keys", StellantisServiceBoxPane.class, true);
		close(frame);

		// The phone activity of a customer: every tab, then the customer dashboard.
		Window activity = open("Telefon-Activity des Kunden", () -> PhoneActivityFrame.createActivityFrame(customer, null, null, 0, null),
				w -> w instanceof PhoneActivityFrame);
		PhoneActivityPanel panel = find(activity, PhoneActivityPanel.class);
		// Every tab of both tabbed panes is selected in turn. settle waits for the tab to finish
		// loading, and checkErrors ties any error to that tab's title.
		for (JTabbedPane tabs : new JTabbedPane[] { panel.getCustomerTabbedPane(), panel.getCustomerDataTabbedPane() }) {
			for (int i = 0; i < tabs.getTabCount(); i++) {
				// index is a final copy of i for the lambda, which cannot capture the changing
				// loop variable.
				int index = i;
				SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(index));
				ScreenDriver.settle();
				ScreenDriver.checkErrors("Reiter " + tabs.getTitleAt(i), null);
			}
		}
		close(open("Kunden-Dashboard", panel.getOpenDashboardButton()::doClick, holding(CustomerDashboardPane.class)));
		// The handover lists the colleagues logged in at the helpdesk server; clicking one offers the ways of handing
		// over.
		ServerConnection colleague = new ServerConnection();
		try {
			colleague.start(5000);
			colleague.login(TestHelpdesk.SECOND_LOGIN, "secret");
			Window users = open("Übergabe", panel.getActivityHandover()::doClick, holding(ConnectedUserListPanel.class));
			ConnectedUserPanel user = find(users, ConnectedUserPanel.class);
			// A left click dispatched to the colleague's entry opens the panel with the ways of
			// handing over.
			close(open("Übergabe an", () -> user.dispatchEvent(new MouseEvent(user, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1,
					false, MouseEvent.BUTTON1)), holding(ConnectedUserHandoverPanel.class)));
			close(users);
		} finally {
			colleague.shutdown();
		}
		close(activity);
	}

	@Test
	void timingsExportEndsEveryDayOfAnEmployeeWithItsWorkingTime() throws Exception {
		Helpdesk helpdesk = TestHelpdesk.start();
		TestHelpdesk.createUser("zeitexport");
		Object user = TestHelpdesk.value("SELECT id FROM renvofen.users WHERE login = 'zeitexport'");
		// The export dialog offers the current month first, so the rows are dated on its first and
		// second day. Both days exist in every month.
		LocalDate first = LocalDate.now().withDayOfMonth(1);
		String insert = "INSERT INTO renvofen.time_recording (time_recording_type_id, start, end, user_id) VALUES (?, ?, ?, ?)";
		// Day one: work 08:00–12:00 (type 1), then a pause 12:00–12:30 (type 2). Day two: work
		// 08:00–10:30.
		execute(insert, 1, Timestamp.valueOf(first.atTime(8, 0)), Timestamp.valueOf(first.atTime(12, 0)), user);
		execute(insert, 2, Timestamp.valueOf(first.atTime(12, 0)), Timestamp.valueOf(first.atTime(12, 30)), user);
		execute(insert, 1, Timestamp.valueOf(first.plusDays(1).atTime(8, 0)), Timestamp.valueOf(first.plusDays(1).atTime(10, 30)), user);

		// the dialog offers the current month first; the chosen file is written and handed to the desktop
		Window dialog = open("Zeiterfassung-Export", () -> TimingsExportPane.showExporterPanel(helpdesk), holding(TimingsExportPane.class));
		// The export button opens a file chooser. The chosen temp file takes the place of a file
		// the user would pick.
		Window chooser = open("Speichern der Datei", find(dialog, TimingsExportPane.class).getTimingsExportButton()::doClick, holding(JFileChooser.class));
		JFileChooser fileChooser = find(chooser, JFileChooser.class);
		File file = File.createTempFile("Zeiterfassung", ".xlsx");
		file.deleteOnExit();
		// Choosing the file and approving it must write the export and close the export dialog.
		closedBy("Export", () -> {
			fileChooser.setSelectedFile(file);
			fileChooser.approveSelection();
		}, dialog);

		List<String> sums = new ArrayList<>();
		try (XSSFWorkbook workbook = new XSSFWorkbook(file)) {
			for (Row row : workbook.getSheet("zeitexport Test")) {
				// String.valueOf turns a missing first cell into "null" rather than throwing, so
				// rows without that cell are simply skipped.
				if ("Summe Arbeitszeit".equals(String.valueOf(row.getCell(0)))) {
					// The working-time sum of each day is in the fourth cell of its "Summe
					// Arbeitszeit" row.
					sums.add(row.getCell(3).getStringCellValue());
				}
			}
		}
		// the pause does not count
		assertEquals(List.of("04:00", "02:30"), sums);
	}

	private static void openAndClose(String what, AbstractButton button, Predicate<Window> expected) throws Exception {
		close(open(what, button::doClick, expected));
	}

	/** Opens the dialog of a menu item of the customer frame; with close it is closed again, else returned. */
	private static Window openMenuItem(Window frame, String item, Class<? extends java.awt.Component> pane, boolean close) throws Exception {
		Window dialog = open(item, button(frame, item)::doClick, holding(pane));
		if (close) {
			close(dialog);
		}
		return dialog;
	}

	/** Opens and closes the dialog of a menu item in the menu of another dialog. */
	private static void openSubDialog(String item, Window dialog, Class<? extends java.awt.Component> pane) throws Exception {
		close(open(item, button(dialog, item)::doClick, holding(pane)));
	}

	/**
	 * The tools button only shows its popup while the toolbar is expanded, so callers run expand
	 * first. The click runs on the event thread, and the entry is then clicked in the popup it
	 * showed.
	 */
	private static void openTool(HoverToolbarPanel bar, String item, Predicate<Window> expected) throws Exception {
		SwingUtilities.invokeAndWait(bar.getTools()::doClick);
		close(open(item, button(popup(), item)::doClick, expected));
	}

	private static JPopupMenu popup() {
		// The first showing JPopupMenu in any showing window is taken; finding none fails the test
		// rather than returning null to the caller.
		JPopupMenu popup = showing().stream().map(w -> find(w, JPopupMenu.class)).filter(p -> p != null && p.isShowing()).findFirst().orElse(null);
		assertNotNull(popup, "Popup-Menü");
		return popup;
	}

	@Test
	void toolbarCollapsesOnLeavingAndRestoresAtTheTopEdgeOnTheEventThread() throws Exception {
		HoverToolbarPanel bar = TestHelpdesk.start().getHoverPanel();
		Window toolbar = SwingUtilities.getWindowAncestor(bar);
		expand(bar);
		List<Boolean> onEventThread = new CopyOnWriteArrayList<>();
		// Records, for each component added to the toolbar, whether the addition ran on the event
		// dispatch thread.
		ContainerListener recorder = new ContainerAdapter() {
			@Override
			public void componentAdded(ContainerEvent e) {
				onEventThread.add(SwingUtilities.isEventDispatchThread());
			}
		};
		bar.addContainerListener(recorder);
		try {
			// The mouse is moved 200 pixels below the toolbar's height, away from the expanded
			// toolbar, so that it collapses.
			new Robot().mouseMove(toolbar.getX() + toolbar.getWidth() / 2, toolbar.getHeight() + 200);
			// Polls up to 100 × 50 ms = 5 s until the minimized panel has become a child of the
			// toolbar.
			for (int i = 0; i < 100 && bar.getMinimizedPanel().getParent() != bar; i++) {
				Thread.sleep(50);
			}
			assertTrue(bar.getMinimizedPanel().getParent() == bar, "Toolbar zugeklappt");
			expand(bar);
		} finally {
			bar.removeContainerListener(recorder);
		}
		// Exactly two additions are expected, one when collapsing and one when expanding again,
		// and both must have run on the event thread.
		assertEquals(List.of(true, true), onEventThread);
	}

	private static void expand(HoverToolbarPanel bar) throws Exception {
		Window toolbar = SwingUtilities.getWindowAncestor(bar);
		Robot robot = new Robot();
		long end = System.currentTimeMillis() + 10000;
		// The mouse alternates between 1 and 2 pixels below the toolbar's top edge, so each step
		// is a real move that produces an event. The loop stops once the tools button shows or
		// after 10 s.
		for (int i = 0; !bar.getTools().isShowing() && System.currentTimeMillis() < end; i++) {
			robot.mouseMove(toolbar.getX() + toolbar.getWidth() / 2, toolbar.getY() + 1 + i % 2);
			Thread.sleep(100);
		}
		assertTrue(bar.getTools().isShowing(), "Toolbar aufgeklappt");
	}
}
