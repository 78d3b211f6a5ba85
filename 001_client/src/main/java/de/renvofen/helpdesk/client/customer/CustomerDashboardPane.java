/*
 * Shows a per-customer monitoring dashboard in a Swing frame. It covers the customer's DMS server
 * status, the DMS contract with licensed modules and plugins, SMS module usage, backup contracts
 * and devices, and two paged, filterable log views: DMS server logs and central server logs.
 * showDashboard keeps one frame per customer number and restores the saved frame location and
 * size. The constructor resolves the customer whose data is actually shown, wires all listeners
 * and starts a background thread that loads status, contract, SMS and backup data through the DAO
 * factory and direct SQL. Each setter can be called from any thread and re-posts itself to the
 * Swing event thread before touching components. Each log load runs on its own thread, and a
 * generation counter discards results of loads that a newer request has replaced.
 */
package de.renvofen.helpdesk.client.customer;

import com.github.lgooddatepicker.components.DateTimePicker;

import de.renvofen.commons.DateUtils;
import de.renvofen.commons.JSONUtils;
import de.renvofen.helpdesk.client.Config;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.HelpdeskDefaults;
import de.renvofen.helpdesk.client.customer.ui.DashboardPanel;
import de.renvofen.helpdesk.client.database.Database;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.StandardFrame;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.client.utils.Time;
import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.entity.BackupContract;
import de.renvofen.helpdesk.shared.entity.BackupDevice;
import de.renvofen.helpdesk.shared.entity.CentralServerStatusLog;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.DAOFactory;
import de.renvofen.helpdesk.shared.entity.DMSContract;
import de.renvofen.helpdesk.shared.entity.DMSMonitoringStatus;
import de.renvofen.helpdesk.shared.entity.DMSServerStatusLog;
import de.renvofen.helpdesk.shared.entity.staticdata.BackupContractType;
import de.renvofen.helpdesk.shared.entity.staticdata.FinancialAccountingSoftware;
import de.renvofen.helpdesk.shared.entity.staticdata.Module;
import de.lanvotix.globals.Version;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultCaret;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

/**
 * The label, picker, button, list and tab fields used throughout are inherited from
 * DashboardPanel. Tab index 1 holds the DMS server log and index 2 the central server log, as the
 * two refresh methods enable and disable them.
 */
public class CustomerDashboardPane extends DashboardPanel {

	private static Logger logger = LogManager.getLogger(CustomerDashboardPane.class);

	// === Konfiguration ===
	public static final String LAST_LOCATION_ON_SCREEN = "CustomerDashboardPane.location-on-screen";
	/**
	 * Location and size keys are shared by all dashboard frames, so the frame closed last decides
	 * where the next dashboard opens.
	 */
	public static final String LAST_SIZE_OF_FRAME = "CustomerDashboardPane.size-of-frame";
	/**
	 * Both per-page keys store the combo box index, not the number of rows. The constructor and
	 * initCentralServerLogPanel restore the selection by that index, with 0 as the default.
	 */
	public static final String LAST_LOGS_PER_PAGE_INDEX = "CustomerDashboardPane.logs.logs-per-page";
	public static final String LAST_CENTRAL_LOGS_PER_PAGE_INDEX = "CustomerDashboardPane.centrallogs.logs-per-page";

	// === Flags zur Vermeidung von Listener-Loops ===
	private boolean suppressDateTimeListeners = false;
	/**
	 * These flags are true while the code itself writes the date pickers, so the picker change
	 * handlers return early instead of adjusting the other picker or starting another load. Each
	 * log tab has its own flag, and every place that sets one resets it in a finally block.
	 */
	private boolean suppressCentralDateTimeListeners = false;

	// === Farben und Formats ===
	private static final Color StatusOKColor = new Color(104, 186, 28);
	/**
	 * State label colours by age of the last status: OK below two hours, acceptable below six
	 * hours, old from six hours on (see setStatusData).
	 */
	private static final Color StatusAcceptableColor = new Color(255, 168, 88);
	private static final Color StatusOldColor = new Color(255, 0, 0);

	/**
	 * SimpleDateFormat keeps mutable state, so these shared instances are only used inside
	 * setStatusData and refreshLogTextPane. Both of those run on the event thread.
	 */
	private static final SimpleDateFormat runningSinceFormat = new SimpleDateFormat("dd.MM.yyyy, HH:mm 'Uhr'");
	private static final SimpleDateFormat loggingFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");

	/**
	 * Text styles for log lines by level, filled once in the static block. Lines with other levels
	 * get no style (null).
	 */
	private static MutableAttributeSet error = null;
	private static MutableAttributeSet warn = null;
	private static MutableAttributeSet debug = null;
	private static MutableAttributeSet trace = null;

	static {
		// The styles only set colours: error is white on red, warn has a yellow background, and
		// debug and trace share the same light green background. The pane's font is kept.
		error = new SimpleAttributeSet();
		warn = new SimpleAttributeSet();
		debug = new SimpleAttributeSet();
		trace = new SimpleAttributeSet();

		StyleConstants.setBackground(error, new Color(255, 0, 0));
		StyleConstants.setForeground(error, Color.WHITE);

		StyleConstants.setBackground(warn, new Color(255, 223, 0));

		StyleConstants.setBackground(debug, new Color(203, 239, 179));

		StyleConstants.setBackground(trace, new Color(203, 239, 179));
	}

	/**
	 * Open frames keyed by customer number. An entry is added just before the frame is shown and
	 * removed in windowClosing, so a second call for the same number brings the existing frame
	 * forward instead of building a new pane.
	 */
	private static Map<String, StandardFrame> dashboards = new HashMap<>();

	/**
	 * Looks up the number of the customer passed in, not of actualCustomer, so two customers
	 * sharing one license pool get separate frames.
	 */
	public static void showDashboard(final Customer customer) {
		if (dashboards.containsKey(customer.getNumber())) {
			StandardFrame frame = dashboards.get(customer.getNumber());
			UIUtils.bringToFront(frame);
		} else {
			CustomerDashboardPane pane = new CustomerDashboardPane(customer);
			final StandardFrame frame = new StandardFrame();
			frame.setIconImage(IconUtils.loadImage("/icons/16x16/apps/dashboard.png"));
			// The title comes from the pane after its constructor has resolved actualCustomer, so
			// it can show both customers.
			frame.setTitle(pane.getFrameTitle());
			frame.setLeftHeaderIcon(IconUtils.loadIcon("/icons/48x48/apps/dashboard.png"));
			frame.setHeaderTitle("Dashboard \"" + customer.getAddress().getName1() + "\"");
			frame.setMainComponent(pane);
			UIUtils.installEscapeCloseOperation(frame);
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					Config config = Helpdesk.getInstance().getConfig();
					// Location and size are saved in windowClosing, while the frame still holds
					// the values the user last left it with.
					Utils.setPointIfPositive(frame.getLocation(), config, LAST_LOCATION_ON_SCREEN);
					Utils.setDimensionIfPositive(frame.getSize(), config, LAST_SIZE_OF_FRAME);
					// Removing the entry lets the next showDashboard call for this number build a
					// new pane with freshly loaded data.
					dashboards.remove(customer.getNumber());
				}
			});

			Point p = Helpdesk.getInstance().getConfig().getPoint(LAST_LOCATION_ON_SCREEN);
			Dimension d = Helpdesk.getInstance().getConfig().getDimension(LAST_SIZE_OF_FRAME);

			// Both stored values must exist. If either is missing, the frame falls back to 1100 x
			// 720 pixels, centred on the screen by setLocationRelativeTo(null).
			if (p != null && d != null) {
				frame.setLocation(p);
				frame.setSize(d);
			} else {
				frame.setSize(1100, 720);
				frame.setLocationRelativeTo(null);
			}
			dashboards.put(customer.getNumber(), frame);
			frame.setVisible(true);
		}
	}

	// CustomerDetails
	private Customer customer;
	private Customer actualCustomer;	// erhält die Daten des Kunden, der es tatsächlich ist, bei mehreren Firmen z.b. die Firma, auf der die DMS Lizenz hängt
	private DAOFactory daoFactory;
	private Database database;

	// für die Pagination
	private int currentLogPage = 0;
	/**
	 * Zero-based index of the last log page, recomputed by updatePaginationInfo after each fetch.
	 * It holds Integer.MAX_VALUE before the first count.
	 */
	private int lastLogPage = Integer.MAX_VALUE;
	/**
	 * Stays -1 until the per-page combo box fires its first selection, which sets it from the
	 * selected item's text, for example 50.
	 */
	private int logsPerPage = -1;
	/**
	 * Makes the log tab scroll to the bottom only the first time it is shown. Later visits do not
	 * scroll.
	 */
	private boolean firstLogDisplay = true;
	/**
	 * Last fetched page, kept so a filter change can re-render it without a new database query.
	 */
	private List<DMSServerStatusLog> currentLogs;
	/**
	 * Lower-cased filter text of at least three characters, or null for no filter.
	 */
	private String logFilterText;
	/**
	 * Incremented on each loadLogs call. A load thread compares its captured number with this
	 * field and drops its result when a newer load has started. The field is volatile because load
	 * threads and the event thread both read it.
	 */
	private volatile int logLoadGeneration = 0;

	// für die Pagination
	private int currentCentralLogPage = 0;
	/**
	 * Central log counterparts of the DMS pagination fields above, used in the same way by the
	 * central methods.
	 */
	private int lastCentralLogPage = Integer.MAX_VALUE;
	private int centralLogsPerPage = -1;
	private volatile int centralLogLoadGeneration = 0;
	private boolean firstCentralLogDisplay = true;
	private List<CentralServerStatusLog> currentCentralLogs;
	private String centralLogFilterText;

	/**
	 * Runs the DMS contract lookup synchronously, so opening a dashboard waits for that query. All
	 * other data comes from the background thread started at the end.
	 */
	private CustomerDashboardPane(final Customer givenCustomer) {
		this.customer = givenCustomer;

		this.database = Helpdesk.getInstance().getDatabase();
		this.daoFactory = Helpdesk.getInstance().getDAOFactory();
		// The contract's license pool customer number decides whose data is shown. With none set,
		// the given customer is used; otherwise that customer is loaded by number. All later
		// queries use actualCustomer.
		DMSContract contract = this.daoFactory.getDMSContractDAO().getDMSContractForCustomer(givenCustomer.getNumber());
		String dmsContractCustomer = contract.getLicensepoolCustomerNumber();

		if (dmsContractCustomer == null) {
			this.actualCustomer = givenCustomer;
		} else {
			this.actualCustomer = this.daoFactory.getCustomerDAO().getCustomerByCustomerNumber(dmsContractCustomer);
		}

		// Scrolls 16 pixels per unit step of the vertical scroll bar.
		this.logScrollPane.getVerticalScrollBar().setUnitIncrement(16);

		UIUtils.installStandardRightClickMenu(this.logTextPane);
		// autoscroll is a constant true, so the policy is always ALWAYS_UPDATE, which moves the
		// caret with every change to the document.
		final boolean autoscroll = true;
		final DefaultCaret caret = (DefaultCaret) this.logTextPane.getCaret();
		caret.setUpdatePolicy(autoscroll ? DefaultCaret.ALWAYS_UPDATE : DefaultCaret.NEVER_UPDATE);

		// Daten initialisieren, müssen aber noch nachgeladen werden
		setStatusData(null);
		// Each setter called with null shows placeholders ("-", "Nein", or an empty, disabled log
		// tab) until loadAll and the first log load replace them.
		setDMSContractData(null, null);
		setSMSData(null);
		setBackupData(null, false, null, null);
		setLogs(null);

		// Each pagination button changes currentLogPage and reloads. loadLogs disables the buttons
		// during a load and re-enables them from the new page and lastLogPage, so button clicks
		// never move below page 0 or past lastLogPage.
		this.goLastButton.addActionListener(e -> {
			CustomerDashboardPane.this.currentLogPage = CustomerDashboardPane.this.lastLogPage;
			loadLogs();
		});

		this.goNextButton.addActionListener(e -> {
			CustomerDashboardPane.this.currentLogPage++;
			loadLogs();
		});

		this.goFirstButton.addActionListener(e -> {
			CustomerDashboardPane.this.currentLogPage = 0;
			loadLogs();
		});

		this.goPreviousButton.addActionListener(e -> {
			CustomerDashboardPane.this.currentLogPage--;
			loadLogs();
		});

		// Only the SELECTED event acts, because a selection change also fires DESELECTED for the
		// old item. A new page size restarts at page 0, since the old index refers to pages of
		// another size; the chosen index is then saved.
		this.logsPerPageComboBox.addItemListener(e -> {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				CustomerDashboardPane.this.logsPerPage = Integer.parseInt(CustomerDashboardPane.this.logsPerPageComboBox.getSelectedItem().toString());
				CustomerDashboardPane.this.currentLogPage = 0;
				loadLogs();
				Helpdesk.getInstance().getConfig().setInteger(LAST_LOGS_PER_PAGE_INDEX, CustomerDashboardPane.this.logsPerPageComboBox.getSelectedIndex());
			}
		});

		// The field shows 1-based page numbers. On Enter it accepts 1 to lastLogPage + 1 and
		// stores the 0-based page, so typing 3 loads currentLogPage 2. Out-of-range or non-numeric
		// input shows a message and leaves the page unchanged.
		this.currentPageTextField.addActionListener(e -> {
			try {
				int newPage = Integer.parseInt(CustomerDashboardPane.this.currentPageTextField.getText());
				if (newPage > 0 && newPage <= CustomerDashboardPane.this.lastLogPage + 1) {
					CustomerDashboardPane.this.currentLogPage = newPage - 1;
					loadLogs();
				} else {
					UIUtils.showMessageDialog(CustomerDashboardPane.this, "Eingabe außerhalb des gültigen Bereichs", "Fehlerhafte Eingabe", 1);
				}
			} catch (NumberFormatException nfe) {
				UIUtils.showMessageDialog(CustomerDashboardPane.this, "Die Eingabe muss numerisch sein", "Fehlerhafte Eingabe", 1);
			}
		});

		// Selecting all text on focus lets a new page number be typed over the old one.
		this.currentPageTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				CustomerDashboardPane.this.currentPageTextField.setSelectionStart(0);
				CustomerDashboardPane.this.currentPageTextField.setSelectionEnd(CustomerDashboardPane.this.currentPageTextField.getText().length());
			}

			@Override
			public void focusLost(FocusEvent e) {
			}
		});

		this.logPanel.addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent arg0) {
				if (CustomerDashboardPane.this.firstLogDisplay) {
					UIUtils.scrollToBottom(CustomerDashboardPane.this.logScrollPane);
					CustomerDashboardPane.this.firstLogDisplay = false;
				}
			}
		});

		// Every edit of the filter field runs doFilterLogs, including the clear done by the reset
		// button. doFilterLogs re-renders only when the effective filter changes.
		this.logFilter.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				doFilterLogs();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				doFilterLogs();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				doFilterLogs();
			}
		});
		this.resetFilterButton.addActionListener(e -> CustomerDashboardPane.this.logFilter.setText(""));

		// Restoring the saved index picks the page size. When this changes the selection, the item
		// listener above sets logsPerPage and starts the first log load.
		int lastLogsPerPageIndex = Helpdesk.getInstance().getConfig().getInteger(LAST_LOGS_PER_PAGE_INDEX, 0);
		this.logsPerPageComboBox.setSelectedIndex(lastLogsPerPageIndex);

		// DateTimePicker mit Listenern konfigurieren
		this.dateTimePickerVon.getDatePicker().addDateChangeListener(e -> ensureTimeSetForPicker(this.dateTimePickerVon, LocalTime.MIDNIGHT));
		// The first listener on each picker fills in a missing time when a date is picked:
		// midnight for the start, LocalTime.MAX for the end. getDateTimeStrict returns null while
		// the time is empty, so without this a date alone would not count as a bound.
		this.dateTimePickerBis.getDatePicker().addDateChangeListener(e -> ensureTimeSetForPicker(this.dateTimePickerBis, LocalTime.MAX));

		this.dateTimePickerVon.getDatePicker().addDateChangeListener(e -> onStartDateTimeChanged());
		// These second listeners run the range consistency checks and then reload the logs.
		this.dateTimePickerBis.getDatePicker().addDateChangeListener(e -> onEndDateTimeChanged());

		// Both range combo boxes are filled from the same enum. ALL clears both pickers so the
		// unbounded queries are used; every other option sets the enum's start and end pair.
		for (DateRangeOption item : DateRangeOption.values()) {
			this.rangeSelectorCB.addItem(item);
		}
		this.rangeSelectorCB.addActionListener(e -> {
			final DateRangeOption range = (DateRangeOption) this.rangeSelectorCB.getSelectedItem();

			// Suppression keeps the two picker writes from each triggering the change handlers. A
			// single reload from page 0 follows instead.
			this.suppressDateTimeListeners = true;
			try {
				switch (range) {
					case ALL -> {
						this.dateTimePickerVon.setDateTimeStrict(null);
						this.dateTimePickerBis.setDateTimeStrict(null);
					}
					default -> {
						this.dateTimePickerVon.setDateTimeStrict(range.getDateRange().getValue0());
						this.dateTimePickerBis.setDateTimeStrict(range.getDateRange().getValue1());
					}
				}
			} finally {
				this.suppressDateTimeListeners = false;
			}
			this.currentLogPage = 0;
			loadLogs();
		});

		// Central Server Tab initialisieren
		initCentralServerLogPanel();

		// Loads status, contract, SMS and backup data off the event thread; the setters post their
		// results back to it. Logs are loaded separately by the pagination and date listeners.
		new Thread() {
			@Override
			public void run() {
				loadAll();
			}
		}.start();
	}

	/**
	 * For customer 10023 whose license sits at 10001, the title reads "10023 - Name (Daten von:
	 * 10001 - Name)". The check compares references, so the short form appears when actualCustomer
	 * is the very object passed in, as happens when no license pool number is set.
	 */
	private String getFrameTitle() {
		if (this.customer != this.actualCustomer) {
			return String.format("%s - %s (Daten von: %s - %s)",
					this.customer.getNumber(),
					this.customer.getAddress().getName1(),
					this.actualCustomer.getNumber(),
					this.actualCustomer.getAddress().getName1());
		}
		return String.format("%s - %s",
				this.customer.getNumber(),
				this.customer.getAddress().getName1());
	}

	/**
	 * Fills only an empty time, so a time the user already chose is kept when the date changes.
	 */
	private void ensureTimeSetForPicker(DateTimePicker picker, LocalTime time) {
		if (picker.getTimePicker().getTime() == null) {
			picker.getTimePicker().setTime(time);
		}
	}

	/**
	 * If the new start lies after the end, the end moves to the last instant of the start's day
	 * with listeners suppressed. Example: start on the 12th at 10:00 and end on the 10th give an
	 * end of the 12th at 23:59:59.999999999. If the end is empty, it becomes now for a past start,
	 * or the end of the start's day for a future start. That write is not suppressed, so it may
	 * start a second load; only the newest load is shown.
	 */
	private void onStartDateTimeChanged() {
		if (this.suppressDateTimeListeners) return;

		if (isStartAfterEnd()) {
			this.suppressDateTimeListeners = true;
			try {
				LocalDateTime startDateTime = this.dateTimePickerVon.getDateTimeStrict();
				LocalDateTime endOfDay = startDateTime.toLocalDate().atTime(LocalTime.MAX);
				this.dateTimePickerBis.setDateTimeStrict(endOfDay);
			} finally {
				this.suppressDateTimeListeners = false;
			}
		}
		if (this.dateTimePickerBis.getDateTimeStrict() == null) {
			if (this.dateTimePickerVon.getDateTimeStrict().isBefore(LocalDateTime.now())) {
				this.dateTimePickerBis.setDateTimeStrict(LocalDateTime.now());
			} else {
				this.dateTimePickerBis.setDateTimeStrict(this.dateTimePickerVon.getDateTimeStrict().toLocalDate().atTime(LocalTime.MAX));
			}
		}
		loadLogs();
	}

	/**
	 * Mirror of the start handler: if the new end lies before the start, the start moves to
	 * midnight of the end's day. The permissive getter still yields a day when the end has a date
	 * but no time. An empty start is not filled, so a range with only an end stays unbounded and
	 * the unfiltered query runs.
	 */
	private void onEndDateTimeChanged() {
		if (this.suppressDateTimeListeners) return;

		if (isStartAfterEnd()) {
			this.suppressDateTimeListeners = true;
			try {
				LocalDateTime endDateTime = this.dateTimePickerBis.getDateTimePermissive();
				LocalDateTime startOfDay = endDateTime.toLocalDate().atStartOfDay();
				this.dateTimePickerVon.setDateTimeStrict(startOfDay);
			} finally {
				this.suppressDateTimeListeners = false;
			}
		}

		loadLogs();
	}

	/**
	 * Returns false whenever either bound is missing, so a half-set range never triggers an
	 * adjustment.
	 */
	private boolean isStartAfterEnd() {
		LocalDateTime start = this.dateTimePickerVon.getDateTimeStrict();
		LocalDateTime end = this.dateTimePickerBis.getDateTimeStrict();

		if (start == null || end == null) return false;

		return start.isAfter(end);
	}

	/**
	 * Filters shorter than three characters count as no filter: "e" and "er" keep the full list,
	 * "err" filters. Objects.equals skips re-rendering when the effective filter stays the same,
	 * as from "e" to "er" (both null) or when only letter case changes.
	 */
	private void doFilterLogs() {
		String searchText = this.logFilter.getText().toLowerCase();
		if (searchText.length() < 3) {
			searchText = null;
		}
		if (!Objects.equals(this.logFilterText, searchText)) {
			this.logFilterText = searchText;
			refreshLogTextPane();
		}
	}

	/**
	 * Counts matching rows with the same bounds as the fetch and rounds up to pages. Example: 230
	 * rows at 50 per page give 4 full pages plus 30 rows, so 5 pages and lastLogPage 4. Zero rows
	 * give lastLogPage 0, shown as page 1 of 1. Runs on the load thread.
	 */
	private void updatePaginationInfo() {
		logger.trace("Ermittle die Seiten für die Logs");

		LocalDateTime start = this.dateTimePickerVon.getDateTimeStrict();
		LocalDateTime end = this.dateTimePickerBis.getDateTimeStrict();

		int count;
		if (start != null && end != null) {
			count = this.daoFactory.getDMSMonitoringStatusDAO().countLogsForCustomer(
					this.actualCustomer.getId(), (short) 1, start, end);
		} else {
			count = this.daoFactory.getDMSMonitoringStatusDAO().countLogsForCustomer(
					this.actualCustomer.getId(), (short) 1);
		}

		int pageCount = count / this.logsPerPage;
		if (count % this.logsPerPage > 0) {
			pageCount++;
		}
		this.lastLogPage = Math.max(0, pageCount - 1);

		if (this.currentLogPage > this.lastLogPage) {
			// This is posted before the result runnable, so by the time the page text is written
			// currentLogPage is already clamped. The rows shown are still those fetched for the
			// old index.
			SwingUtilities.invokeLater(() -> this.currentLogPage = this.lastLogPage);
		}

		logger.trace("Pagination aktualisiert: {} Logs, {} Seiten", count, pageCount);
	}

	/**
	 * Runs on the background thread. An SQLException ends the method, and the parts not yet
	 * reached keep their placeholders. The status and contract setters run first, so those panels
	 * fill even if the SMS queries fail.
	 */
	private void loadAll() {
		SMSData smsData = new SMSData();
		// SMS data and backup devices are keyed by the IT location customer number when one is
		// set, otherwise by the customer's own number.
		String customerNumber = this.actualCustomer.getItLocationCustomerNumber() != null 
					? this.actualCustomer.getItLocationCustomerNumber() : this.actualCustomer.getNumber();
		String sql = null;
		int col = 1;
		// The connection is only used for the two SMS queries; all other data comes through DAO
		// calls.
		try (Connection c = this.database.getConnection()) {
			DMSMonitoringStatus statusData = this.daoFactory.getDMSMonitoringStatusDAO().getDMSDmsMonitoringStatusForCustomer(this.actualCustomer.getId());
			setStatusData(statusData);

			DMSContract dmsContract = this.daoFactory.getDMSContractDAO().getDMSContractForCustomer(this.actualCustomer.getNumber());
			setDMSContractData(dmsContract, statusData);

			// SMS Daten laden
			sql = "select GROUP_CONCAT(company_number SEPARATOR ', ') from " + DatabaseConnection.getDatabaseName(DBName.renvofen) + ".module_sms_options where customer_number = ? group by customer_number";
			// A row exists only when the customer has SMS options, so rs.next() also serves as the
			// "module active" test. GROUP_CONCAT joins the company numbers, for example "1, 3".
			try (PreparedStatement ps = c.prepareStatement(sql)) {
				ps.setString(1, customerNumber);
				try (ResultSet rs = ps.executeQuery()) {
					if (rs.next()) {
						smsData.setActive(true);
						smsData.setCompanyList(rs.getString(1));
						// Three sums come back in one round trip and are read in row order:
						// current month, previous month and current year, each without test
						// messages. In mid-March the bounds are March 1 to April 1, February 1 to
						// March 1, and from January 1. COALESCE turns a month without rows into 0,
						// so each part returns exactly one row.
						sql = "select COALESCE(sum(sms_count), 0) " +
								"    from " + DatabaseConnection.getDatabaseName(DBName.renvofen) + ".module_sms " +
								" where customer_number = ? " +
								"     AND test = 0 " +
								"     AND TIME >= DATE_FORMAT(NOW(), '%Y-%m-01') " +
								"     AND TIME < DATE_FORMAT(NOW() + INTERVAL 1 MONTH, '%Y-%m-01') " +
								" UNION ALL " +
								"select COALESCE(sum(sms_count), 0) " +
								"    from " + DatabaseConnection.getDatabaseName(DBName.renvofen) + ".module_sms " +
								" where customer_number = ? " +
								"     AND test = 0 " +
								"     AND TIME >= DATE_FORMAT(NOW() - INTERVAL 1 MONTH, '%Y-%m-01') " +
								"     AND TIME < DATE_FORMAT(NOW(), '%Y-%m-01') " +
								" UNION ALL " +
								"select COALESCE(sum(sms_count), 0) " +
								"    from " + DatabaseConnection.getDatabaseName(DBName.renvofen) + ".module_sms " +
								" where customer_number = ? " +
								"     AND test = 0 " +
								"     AND TIME >= DATE_FORMAT(NOW(), '%Y-01-01')";
						try (PreparedStatement ps2 = c.prepareStatement(sql)) {
							col = 1;
							// All three parts of the union take the same customer number.
							ps2.setString(col++, customerNumber);
							ps2.setString(col++, customerNumber);
							ps2.setString(col++, customerNumber);
							try (ResultSet rs2 = ps2.executeQuery()) {
								rs2.next();
								smsData.setCountCurrentMonth(rs2.getInt(1));
								rs2.next();
								smsData.setCountLastMonth(rs2.getInt(1));
								rs2.next();
								smsData.setCountCurrentYear(rs2.getInt(1));
							}
						}
					}
				}
			}
			// Posted even when no options row was found, which shows "Nein" and empty counts.
			setSMSData(smsData);

			// Backup Daten laden
			// Da man Geräte auch ohne Vertrag eintragen kann, brauchbar wir die Geräte und den Vertrag
			BackupContract dmsBackupContract = this.daoFactory.getBackupContractDAO().getBackupContractForCustomer(this.actualCustomer, BackupContractType.DMS);
			// Both contract types are fetched for actualCustomer. Devices are loaded only when at
			// least one of the two contracts exists.
			BackupContract serverBackupContract = this.daoFactory.getBackupContractDAO().getBackupContractForCustomer(this.actualCustomer, BackupContractType.SERVER);
			if (dmsBackupContract == null && serverBackupContract == null) {
				setBackupData(null, false, null, null);
			} else {
				// Es werden die Geräte des Kunden an seiner Firma geladen, immer...
				List<BackupDevice> devices = this.daoFactory.getBackupContractDAO().getBackupDevicesForCustomer(customerNumber, false);
				boolean activeBackupContract = true;
				setBackupData(devices, activeBackupContract, dmsBackupContract, serverBackupContract);
			}
		} catch (SQLException e) {
			logger.error("Fehler beim Abrufen der Daten der Zusatzmodule: " + e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Called on the event thread from the listeners. It captures a generation, page and page size,
	 * shows a loading state, then fetches on a new thread. A result is dropped at two points if a
	 * newer load has started: before counting pages, so a stale load does not change lastLogPage,
	 * and again before it touches the UI.
	 */
	private void loadLogs() {
		final int generation = ++this.logLoadGeneration;
		final int page = this.currentLogPage;
		final int perPage = this.logsPerPage;
		// Buttons and the size box stay disabled until the result runnable re-enables them, so
		// paging clicks cannot pile up during a fetch.
		SwingUtilities.invokeLater(() -> {
			this.goLastButton.setEnabled(false);
			this.goNextButton.setEnabled(false);
			this.goFirstButton.setEnabled(false);
			this.goPreviousButton.setEnabled(false);
			this.logsPerPageComboBox.setEnabled(false);
			this.logZeitraumLabel.setText("Laden...");
			this.currentPageTextField.setText("" + (this.currentLogPage + 1));
			// {1} is filled with lastLogPage + 1, giving for example " von 5 ".
			this.pageLabel.setText(MessageFormat.format(" von {1} ", (this.currentLogPage + 1), (this.lastLogPage + 1)));
		});

		new Thread() {
			@Override
			public void run() {
				LocalDateTime start = CustomerDashboardPane.this.dateTimePickerVon.getDateTimeStrict();
				LocalDateTime end = CustomerDashboardPane.this.dateTimePickerBis.getDateTimeStrict();

				final List<DMSServerStatusLog> logs;
				// The offset is zero-based, e.g. page 2 at 50 per page starts at row 100. The page
				// and size were taken on the event thread when this load was started.
				int startAt = page * perPage;
				// The range query is used only when both bounds are set; otherwise all logs of the
				// customer are paged.
				if (start != null && end != null) {
					logs = CustomerDashboardPane.this.daoFactory.getDMSMonitoringStatusDAO().getLogsForCustomer(
							CustomerDashboardPane.this.actualCustomer.getId(), (short) 1,
							startAt, perPage, start, end);
				} else {
					logs = CustomerDashboardPane.this.daoFactory.getDMSMonitoringStatusDAO().getLogsForCustomer(
							CustomerDashboardPane.this.actualCustomer.getId(), (short) 1,
							startAt, perPage);
				}
				if (generation != CustomerDashboardPane.this.logLoadGeneration) {
					return;
				}
				// After the reversal, index 0 is taken as the oldest entry and the last index as
				// the newest; the range label below relies on that order.
				Collections.reverse(logs);
				updatePaginationInfo();

				SwingUtilities.invokeLater(() -> {
					if (generation != CustomerDashboardPane.this.logLoadGeneration) {
						return;
					}
					setLogs(logs);
					DateTimeFormatter formatterWithDateAndYear = DateTimeFormatter.ofPattern("dd. MMM''yy HH:mm 'Uhr'");
					DateTimeFormatter formatterWithDate = DateTimeFormatter.ofPattern("dd. MMM HH:mm 'Uhr'");
					DateTimeFormatter formatterOnlyTime = DateTimeFormatter.ofPattern("HH:mm 'Uhr'");

					// Last and Next share one state, as do First and Previous. On page 0 of 5 only
					// Last and Next are enabled; on page 4 of 5 only First and Previous are.
					CustomerDashboardPane.this.goLastButton.setEnabled(CustomerDashboardPane.this.currentLogPage < CustomerDashboardPane.this.lastLogPage);
					CustomerDashboardPane.this.goNextButton.setEnabled(CustomerDashboardPane.this.goLastButton.isEnabled());
					CustomerDashboardPane.this.goFirstButton.setEnabled(CustomerDashboardPane.this.currentLogPage != 0);
					CustomerDashboardPane.this.goPreviousButton.setEnabled(CustomerDashboardPane.this.goFirstButton.isEnabled());
					CustomerDashboardPane.this.logsPerPageComboBox.setEnabled(true);
					if (logs.size() > 0) {
						DMSServerStatusLog oldestLog = logs.get(0);
						DMSServerStatusLog newstLog = logs.get(logs.size() - 1);

						LocalDateTime oldestDate = DateUtils.asLocalDateTime((Date) oldestLog.getTimestamp());
						LocalDateTime newestDate = DateUtils.asLocalDateTime((Date) newstLog.getTimestamp());
						// Day differences are counted between midnights, so 23:50 yesterday and
						// 00:10 today are one day apart although only 20 minutes lie between them.
						long daysBetweenOldestAndNewest = ChronoUnit.DAYS.between(oldestDate.toLocalDate().atStartOfDay(), newestDate.toLocalDate().atStartOfDay());
						long daysBetweenNewestAndToday = ChronoUnit.DAYS.between(newestDate.toLocalDate().atStartOfDay(), LocalDate.now().atStartOfDay());
						long daysBetweenOldestAndToday = ChronoUnit.DAYS.between(oldestDate.toLocalDate().atStartOfDay(), LocalDate.now().atStartOfDay());

						// Das alte Datum
						String oldest = "";
						String newest = "";
						// Rules for the oldest part: more than one day ago shows day and month,
						// plus a two-digit year if the year differs from today's. One day ago
						// shows "gestern" and the time; any other value shows "heute" and the
						// time.
						if (daysBetweenOldestAndToday > 1) {
							if (oldestDate.getYear() != LocalDate.now().getYear()) {
								oldest = formatterWithDateAndYear.format(oldestDate);
							} else {
								oldest = formatterWithDate.format(oldestDate);
							}
						} else {
							if (daysBetweenOldestAndToday == 1) {
								oldest = "gestern " + formatterOnlyTime.format(oldestDate);
							} else {
								oldest = "heute " + formatterOnlyTime.format(oldestDate);
							}
						}
						// When oldest and newest fall on the same day, the newest part shows only
						// the time (or "gestern" plus time), for example "heute 08:15 Uhr - 11:40
						// Uhr". Otherwise it follows the same rules as the oldest part.
						if (daysBetweenOldestAndNewest == 0) {
							if (daysBetweenNewestAndToday > 1) {
								if (newestDate.getYear() != LocalDate.now().getYear()) {
									newest = formatterWithDateAndYear.format(newestDate);
								} else {
									newest = formatterWithDate.format(newestDate);
								}
							} else {
								if (daysBetweenNewestAndToday == 1) {
									newest = "gestern " + formatterOnlyTime.format(newestDate);
								} else {
									newest = formatterOnlyTime.format(newestDate);
								}
							}
						} else {
							// Das neue Datum
							if (daysBetweenNewestAndToday > 1) {
								if (newestDate.getYear() != LocalDate.now().getYear()) {
									newest = formatterWithDateAndYear.format(newestDate);
								} else {
									newest = formatterWithDate.format(newestDate);
								}
							} else {
								if (daysBetweenNewestAndToday == 1) {
									newest = "gestern " + formatterOnlyTime.format(newestDate);
								} else {
									newest = "heute " + formatterOnlyTime.format(newestDate);
								}
							}
						}
						CustomerDashboardPane.this.logZeitraumLabel.setText(String.format("%s - %s", oldest, newest));
					} else {
						// An empty page shows "-" as its time range.
						CustomerDashboardPane.this.logZeitraumLabel.setText("-");
					}
					// The page text is written again because the clamp in updatePaginationInfo may
					// have lowered currentLogPage.
					CustomerDashboardPane.this.currentPageTextField.setText("" + (CustomerDashboardPane.this.currentLogPage + 1));
					CustomerDashboardPane.this.pageLabel.setText(MessageFormat.format(" von {1} ", (CustomerDashboardPane.this.currentLogPage + 1), (CustomerDashboardPane.this.lastLogPage + 1)));
				});
			}
		}.start();
	}

	/**
	 * Like the other setters, re-posts itself to the event thread when called from elsewhere,
	 * since Swing components are changed only there; the lambda captures the argument. With null,
	 * every status label is reset to a placeholder.
	 */
	private void setStatusData(DMSMonitoringStatus statusData) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> setStatusData(statusData));
			return;
		}
		if (statusData == null) {
			this.currentStateLabel.setForeground(Color.BLACK);
			this.currentStateLabel.setText("Bisher keine Daten empfangen");
			this.lastUpdateLabel.setText("-");
			this.statusNachtroutineLabel.setText("-");
			this.mailqueueSizeLabel.setForeground(Color.BLACK);
			this.mailqueueSizeLabel.setText("-");
			this.runningSinceLabel.setText("-");
			this.licenseValidUntilLabel.setText("-");
			this.timeDifferenceLabel.setText("-");
			this.sizeDMS.setText("-");
			this.sizeNightlyBackup.setText("-");
			this.sizeRepository.setText("-");
			this.sizeBackup.setText("-");
			this.versionDMSLabel.setText("-");
			this.versionDMSClientLabel.setText("-");
			this.versionDMSServerLabel.setText("-");
			this.versionDatabaseLabel.setText("-");
			this.versionDMSServerStarterLabel.setForeground(Color.BLACK);
			this.versionDMSServerStarterLabel.setText("-");
			this.versionUpdateModeLabel.setText("-");
			this.versionLastUpdateLabel.setText("-");
			this.serverHostName.setText("-");
			this.serverOSName.setText("-");
			this.serverOSVersion.setText("-");
		} else {
			// Zeitangaben zum Status
			long lastUpdate = System.currentTimeMillis() - statusData.getCreateTime().getTime();
			// The age of the last status sets colour and wording. Under two hours it is green with
			// the reported power state; under six hours orange and always "Online"; otherwise red
			// "Veraltet". Example: 3 h 25 min gives "vor 3 Stunden, 25 Minuten" in orange.
			if (lastUpdate < 1000 * 60 * 60 * 2) {
				this.currentStateLabel.setForeground(StatusOKColor);
				switch (statusData.getPowerState()) {
					case 0:
						this.currentStateLabel.setText("Abgeschaltet");
						break;
					case 1:
						this.currentStateLabel.setText("Online");
						break;
					case 2:
						this.currentStateLabel.setText("Neustart");
						break;
					default:
						this.currentStateLabel.setText("Unbekannt (" + statusData.getPowerState() + ")");
						break;
				}
				// Below two minutes the age is in seconds, so 95,000 ms reads "vor 95 Sekunden".
				// Up to two hours it is in whole minutes.
				if (lastUpdate < 1000 * 60 * 2) {
					this.lastUpdateLabel.setText(MessageFormat.format("vor {0,number,integer} Sekunden", (int) (lastUpdate / 1000)));
				} else {
					this.lastUpdateLabel.setText(MessageFormat.format("vor {0,number,integer} Minuten", (int) (lastUpdate / 1000 / 60)));
				}
			} else if (lastUpdate < 1000 * 60 * 60 * 6) {
				this.currentStateLabel.setForeground(StatusAcceptableColor);
				this.currentStateLabel.setText("Online");
				final int h = (int) (lastUpdate / 1000 / 60 / 60);
				final int m = (int) (lastUpdate / 1000 / 60 % 60);
				this.lastUpdateLabel.setText(MessageFormat.format("vor {0,number,integer} Stunden, {1,number,integer} Minuten", h, m));
			} else {
				this.currentStateLabel.setForeground(StatusOldColor);
				this.currentStateLabel.setText("Veraltet");
				// Example: an age of 30 hours gives 1 day (30 / 24) and 6 hours (30 % 24).
				int t = (int) (lastUpdate / 1000 / 60 / 60 / 24);
				int s = (int) (lastUpdate / 1000 / 60 / 60 % 24);
				this.lastUpdateLabel.setText(MessageFormat.format("vor {0,number,integer} Tage, {1,number,integer} Stunden", t, s));
			}

			// Nachtroutinen
			List<DMSMonitoringStatus.Nachtroutine> nachtroutinen = statusData.getNachtroutinen();
			// The first failing routine in list order is reported, and Firma 0 marks an error not
			// tied to a company. A missing or empty list shows "Unbekannt".
			if (nachtroutinen != null && nachtroutinen.size() > 0) {
				DMSMonitoringStatus.Nachtroutine errorRoutine = null;
				for (DMSMonitoringStatus.Nachtroutine nachtroutine : nachtroutinen) {
					if (!nachtroutine.isSuccess()) {
						errorRoutine = nachtroutine;
						break;
					}
				}
				if (errorRoutine == null) {
					this.statusNachtroutineLabel.setText("Alles in Ordnung");
				} else {
					if (errorRoutine.getFirma() == 0) {
						this.statusNachtroutineLabel.setText("Genereller Fehler");
					} else {
						this.statusNachtroutineLabel.setText("Fehler in Firma " + errorRoutine.getFirma());
					}
				}
			} else {
				this.statusNachtroutineLabel.setText("Unbekannt");
			}

			// Mailqueue
			final int mailqueueSize = statusData.getRuntimeInfos().getInt("mailserver.queue.size");
			// Queue size under 2 is black, 2 to 9 orange, 10 or more red.
			if (mailqueueSize < 2) {
				this.mailqueueSizeLabel.setForeground(Color.BLACK);
			} else if (mailqueueSize < 10) {
				this.mailqueueSizeLabel.setForeground(Color.ORANGE);
			} else {
				this.mailqueueSizeLabel.setForeground(Color.RED);
			}
			this.mailqueueSizeLabel.setText("" + mailqueueSize);

			// DMS ist laueft seit...
			final Date runningSince = new Date(statusData.getRuntimeInfos().getLong("server.starttime"));
			final long runningTime = System.currentTimeMillis() - runningSince.getTime();
			final int d = (int) (runningTime / 1000 / 60 / 60 / 24);
			final int h = (int) (runningTime / 1000 / 60 / 60 % 24);
			final int m = (int) (runningTime / 1000 / 60 % 60);
			if (runningTime < 1000 * 60 * 60 * 24) {
				this.runningSinceLabel.setText(MessageFormat.format("{0,number,integer} Stunden, {1,number,integer} Minuten ({2})", h, m, runningSinceFormat.format(runningSince)));
			} else {
				this.runningSinceLabel.setText(MessageFormat.format("{0,number,integer} Tage, {1,number,integer} Stunde ({2})", d, h, runningSinceFormat.format(runningSince)));
			}

			this.licenseValidUntilLabel.setText(HelpdeskDefaults.DateFormat_FullDate.format(statusData.getLicenseValidUntil()));

			final int offset = statusData.getNtpOffset();
			Time time = null;
			// The offset is multiplied by 1000 before Time.parseDuration. A positive offset is
			// shown with a leading minus; zero or a negative offset is negated and shown without a
			// sign. So 3 gives "-" plus the formatted duration, while -3 gives the same duration
			// with no sign.
			if (offset > 0) {
				time = Time.parseDuration(statusData.getNtpOffset() * 1000);
				this.timeDifferenceLabel.setText("-" + time.toSecondTimeFormat());
			} else {
				time = Time.parseDuration(statusData.getNtpOffset() * 1000 * -1);
				this.timeDifferenceLabel.setText(time.toSecondTimeFormat());
			}

			// Größen
			final JSONObject sizes = statusData.getSizes();
			// Sizes are shown only when all four keys are present; one missing key blanks all four
			// labels.
			if (sizes != null
					&& JSONUtils.getLongOrNull(sizes, "dms.base") != null
					&& JSONUtils.getLongOrNull(sizes, "db.cluster") != null
					&& JSONUtils.getLongOrNull(sizes, "dms.nachtsicherung") != null
					&& JSONUtils.getLongOrNull(sizes, "dmsserver.repository") != null) {
				// dms.base
				final long dmsBase = JSONUtils.getLongOrNull(sizes, "dms.base");
				// db.cluster
				final long dbCluster = JSONUtils.getLongOrNull(sizes, "db.cluster");
				// Größe
				if (dbCluster == 0) {
					// A DB cluster size of 0 is left out of the DMS size text.
					this.sizeDMS.setText(Utils.humanReadableByteCount(dmsBase, false));
				} else {
					this.sizeDMS.setText(Utils.humanReadableByteCount(dmsBase, false) + " (DB-Cluster: " + Utils.humanReadableByteCount(dbCluster, false) + ")");
				}
				// dms.nachtsicherung
				final long nachtsicherung = JSONUtils.getLongOrNull(sizes, "dms.nachtsicherung");
				this.sizeNightlyBackup.setText(Utils.humanReadableByteCount(nachtsicherung, false));
				// dmsserver.repository
				final long dmsServerRepo = JSONUtils.getLongOrNull(sizes, "dmsserver.repository");
				this.sizeRepository.setText(Utils.humanReadableByteCount(dmsServerRepo, false));
				// dms.base - dms.nachtsicherung + dmsserver.repository
				final long backupSize = dmsBase - nachtsicherung + dmsServerRepo;
				// Backup size is base minus nightly backup plus repository: 10 GB, 2 GB and 3 GB
				// give 11 GB.
				this.sizeBackup.setText(Utils.humanReadableByteCount(backupSize, false));
			} else {
				this.sizeDMS.setText("-");
				this.sizeNightlyBackup.setText("-");
				this.sizeRepository.setText("-");
				this.sizeBackup.setText("-");
			}

			this.versionDMSLabel.setText(statusData.getDmsVersion().toString());
			this.versionDMSClientLabel.setText(statusData.getClientVersion().toString());
			this.versionDMSServerLabel.setText(statusData.getVersionCore().toString());
			// Any database name other than "postgresql" (ignoring case) is labelled HSQLDB,
			// including null.
			if ("postgresql".equalsIgnoreCase(statusData.getDatabaseName())) {
				if (statusData.getVersionDatabase() != null) {
					this.versionDatabaseLabel.setText("PostgreSQL " + statusData.getVersionDatabase().toString());
				} else {	// wenn die Version nomal nicht reingeht, wird die einfach auf null gesetzt. 
					this.versionDatabaseLabel.setText("PostgreSQL Unbekannte Version (null)");
				}
			} else {
				if (statusData.getVersionDatabase() != null) {
					this.versionDatabaseLabel.setText("HSQLDB " + statusData.getVersionDatabase().toString());
				} else {	// wenn die Version nomal nicht reingeht, wird die einfach auf null gesetzt. 
					this.versionDatabaseLabel.setText("HSQLDB Unbekannte Version (null)");
				}
			}
			// With no starter name, the label turns orange and reads "Vordergrundprozess".
			if (statusData.getStarterName() != null) {
				this.versionDMSServerStarterLabel.setText(statusData.getStarterName() + " " + statusData.getVersionStarter().toString());
			} else {
				this.versionDMSServerStarterLabel.setForeground(Color.ORANGE);
				this.versionDMSServerStarterLabel.setText("Vordergrundprozess");
			}

			// Any update mode other than "automatic" (ignoring case) reads "manuell", including
			// null.
			if ("automatic".equalsIgnoreCase(statusData.getUpdateMode())) {
				this.versionUpdateModeLabel.setText("automatisch");
			} else {
				this.versionUpdateModeLabel.setText("manuell");
			}

			if (statusData.getUpdateLastinstall() != null) {
				this.versionLastUpdateLabel.setText(HelpdeskDefaults.DateFormat_FullDateTime.format(statusData.getUpdateLastinstall()));
			} else {
				this.versionLastUpdateLabel.setText("Unbekannt");
			}

			// Server
			this.serverHostName.setText(JSONUtils.getStringOrDefaultIC(statusData.getEnvironment(), "computername", "unbekannt"));
			this.serverOSName.setText(JSONUtils.getStringOrDefaultIC(statusData.getProperties(), "os.name", "unbekannt"));
			this.serverOSVersion.setText(JSONUtils.getStringOrDefaultIC(statusData.getProperties(), "os.version", "unbekannt"));
		}
	}

	/**
	 * null and an inactive module are shown alike: an orange "Nein" with empty company list and
	 * counts.
	 */
	private void setSMSData(SMSData smsData) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> setSMSData(smsData));
			return;
		}
		if (smsData == null || !smsData.isActive()) {
			getModuleSMSActiveLabel().setForeground(Color.ORANGE);
			getModuleSMSActiveLabel().setText("Nein");
			getModuleSMSCompaniesLabel().setText("");
			getModuleSMSSumCurrentMonthLabel().setText("");
			getModuleSMSSumLastMonthLabel().setText("");
			getModuleSMSSumCurrentYearLabel().setText("");
		} else {
			getModuleSMSActiveLabel().setForeground(new Color(104, 186, 28));
			getModuleSMSActiveLabel().setText("Ja");
			getModuleSMSCompaniesLabel().setText(smsData.getCompanyList());
			getModuleSMSSumCurrentMonthLabel().setText("" + smsData.getCountCurrentMonth());
			getModuleSMSSumLastMonthLabel().setText("" + smsData.getCountLastMonth());
			getModuleSMSSumCurrentYearLabel().setText("" + smsData.getCountCurrentYear());
		}
	}

	/**
	 * Forwards the devices and both contracts to the device table and the two contract panels. The
	 * constructor and loadAll call it with nulls and false when there is nothing to show.
	 */
	private void setBackupData(List<BackupDevice> devices, Boolean contractEnabled, BackupContract dmsBackupContract, BackupContract serverBackupContract) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> setBackupData(devices, contractEnabled, dmsBackupContract, serverBackupContract));
			return;
		}
		this.backupDeviceTable.setBackupDevices(devices);
		this.backupDeviceTable.setHasBackupContract(contractEnabled);
		this.backupContractPanel2.setBackupContract(dmsBackupContract, BackupContractType.DMS);
		this.backupContractPanel3.setBackupContract(serverBackupContract, BackupContractType.SERVER);
	}

	/**
	 * Contract type ids 1, 2 and 3 map to Miete, Pflege and Interner Kunde; any other id is shown
	 * with its number. With null, the labels are reset, and the modules and plugins lists keep
	 * their current models.
	 */
	private void setDMSContractData(DMSContract dmsContract, DMSMonitoringStatus statusData) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> setDMSContractData(dmsContract, statusData));
			return;
		}
		if (dmsContract == null) {
			this.dmsContractDateLabel.setText("-");
			this.dmsContractTypeLabel.setText("-");
			this.dmsContractWorkplaceCountLabel.setText("-");
			this.dmsContractMonthlyFeeLabel.setText("-");
			this.financialAccountingSoftwareLabel.setText("-");
		} else {
			if (dmsContract.getContractDate() != null) {
				getDmsContractDateLabel().setText(dmsContract.getContractDate().format(DateTimeFormatter.ISO_LOCAL_DATE));
			} else {
				getDmsContractDateLabel().setText("Unbekannt");
			}
			switch (dmsContract.getDmsContractTypeId()) {
				case 1 -> {
					getDmsContractTypeLabel().setText("Miete");
				}
				case 2 -> {
					getDmsContractTypeLabel().setText("Pflege");
				}
				case 3 -> {
					getDmsContractTypeLabel().setText("Interner Kunde");
				}
				default -> {
					getDmsContractTypeLabel().setText("Unbekannter Vertragstyp: " + dmsContract.getDmsContractTypeId());
				}
			}
			;
			getDmsContractWorkplaceCountLabel().setText("" + dmsContract.getWorkplaceCount());
			// The pattern pads to two integer digits and two decimals: 7.5 gives "07.50 EUR", 129
			// gives "129.00 EUR".
			getDmsContractMonthlyFeeLabel().setText(new DecimalFormat("00.00 'EUR'").format(dmsContract.getMonthlyFee()));
			// Id 0 means no software is set. Otherwise the name is looked up through the DAO,
			// which runs on the event thread here, and " (extern)" is added when the software is
			// external.
			if (dmsContract.getFinancialAccountingSoftwareId() != 0) {
				FinancialAccountingSoftware software = this.daoFactory.getFinancialAccountingSoftwareDAO().get(dmsContract.getFinancialAccountingSoftwareId());
				String name = software.getName();
				if (dmsContract.isFinancialAccountingExternal()) {
					name += " (extern)";
				}
				getFinancialAccountingSoftwareLabel().setText(name);
			} else {
				getFinancialAccountingSoftwareLabel().setText("Unbekannt");
			}

			// The cancellation date is appended after the contract date was written, both in ISO
			// form, so it also follows "Unbekannt".
			if (dmsContract.getCancelationDate() != null) {
				getDmsContractDateLabel().setText(getDmsContractDateLabel().getText() + " (Gekündigt zum: " + dmsContract.getCancelationDate().format(DateTimeFormatter.ISO_LOCAL_DATE) + ")");
			}

			// Lizenzierte Module
			final DefaultListModel<Module> modulesModel = new DefaultListModel<>();
			// A new model replaces the list contents on each call.
			for (Module module : dmsContract.getModulesList()) {
				modulesModel.addElement(module);
			}
			this.modulesList.setModel(modulesModel);

			// Aktive Plugins
			if (statusData != null && statusData.getPlugins() != null) {
				// Without plugin data, the plugins list keeps whatever model it had before.
				JSONObject plugins = statusData.getPlugins();
				DefaultListModel<String> pluginsModel = new DefaultListModel<>();
				Set<?> keys = plugins.keySet();
				for (Object key : keys) {
					JSONObject pluginData = plugins.getJSONObject(key.toString());
					Version v = null;
					// A plugin without "version" shows "Unbekannt"; with it, the build number is
					// read too. Any state other than "started", for example "stopped", is shown
					// red and bold through the HTML the list renders.
					if (pluginData.has("version")) {
						v = Version.parseString(pluginData.getString("version"));
						v.setBuild(pluginData.getInt("build"));
					}
					String state = pluginData.getString("state");
					if (!"started".equalsIgnoreCase(state)) {
						state = "<span style='color:red;font-weight:bold;'>" + state + "</span>";
					}
					pluginsModel.addElement(MessageFormat.format("<html><body>{0}, Status:{1}, Version:{2}</body></html>",
							key.toString(),
							state,
							v != null ? v.toString() : "Unbekannt"));
				}
				this.pluginsList.setModel(pluginsModel);
			}
		}
	}

	/**
	 * Stores the list and re-renders it; null disables the log tab.
	 */
	private void setLogs(List<DMSServerStatusLog> logs) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> setLogs(logs));
			return;
		}
		this.currentLogs = logs;
		refreshLogTextPane();
	}

	/**
	 * Builds a new styled document off-screen and swaps it in with one setDocument call, so the
	 * pane is not updated line by line. Runs on the event thread, from setLogs or from the filter
	 * listener.
	 */
	private void refreshLogTextPane() {
		if (this.currentLogs == null) {
			this.tabs.setEnabledAt(1, false);
			this.logTextPane.setText("");
		} else {
			this.tabs.setEnabledAt(1, true);

			DefaultStyledDocument document = new DefaultStyledDocument();
			try (final StyledTextAppender appender = new StyledTextAppender(document)) {
				String logLine = null;
				for (int i = 0; i < this.currentLogs.size(); i++) {
					DMSServerStatusLog log = this.currentLogs.get(i);
					MutableAttributeSet att = null;
					// Level names are compared ignoring case; unknown levels such as INFO get no
					// style.
					switch (log.getLevel().toLowerCase()) {
						case "error" -> {
							att = error;
						}
						case "warn" -> {
							att = warn;
						}
						case "debug" -> {
							att = debug;
						}
						case "trace" -> {
							att = trace;
						}
						default -> {
							att = null;
						}
					}
					;
					// Each line has a timestamp with milliseconds, the level padded on the right
					// to five characters (such as "WARN "), the thread in brackets, the logger
					// name, and the message.
					logLine = MessageFormat.format("{0} {1} [{2}] {3} - {4}\n",
							loggingFormat.format(log.getTimestamp()),
							String.format("%1$-5s", log.getLevel()),
							log.getThreadName(),
							log.getLoggerName(),
							log.getMessage());

					// Without a filter, every line and its stack trace are shown. With a filter,
					// the lower-cased line must contain the filter text. The stack trace is added
					// only when its line matched, so a match inside a stack trace alone does not
					// show the entry.
					if (this.logFilterText == null) {
						appender.appendText(logLine, att, this.logFilterText);
						// und wenn der Filter leer ist, die Stack-Traces immer anhängen
						if (log.getStackTrace() != null) {
							appender.appendText(log.getStackTrace() + "\n", att, this.logFilterText);
						}
					} else {
						final String lc = logLine.toLowerCase();
						if (lc.contains(this.logFilterText)) {
							appender.appendText(logLine, att, this.logFilterText);
						}
						// Stack Trace nur dazunehmen, wenn der Filter zutrifft
						if (log.getStackTrace() != null) {
							if (logLine.toLowerCase().contains(this.logFilterText)) {
								appender.appendText(log.getStackTrace() + "\n", att, this.logFilterText);
							}
						}
					}
				}
			}
			this.logTextPane.setDocument(document);
		}
	}

	// === CENTRAL SERVER LOG METHODS ===

	private void initCentralServerLogPanel() {
		// Sets up the central server log tab the same way as the DMS log tab, with its own fields,
		// suppression flag and config key. It is called once from the constructor, before the
		// background load starts.
		this.logScrollPane2.getVerticalScrollBar().setUnitIncrement(16);
		UIUtils.installStandardRightClickMenu(this.centralLogTextPane);

		final DefaultCaret centralCaret = (DefaultCaret) this.centralLogTextPane.getCaret();
		centralCaret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);

		// Daten initialisieren
		setCentralLogs(null);

		// Pagination Listeners
		this.centralGoLastButton.addActionListener(e -> {
			// The pagination, page-size and page-entry handlers mirror the DMS ones but act on the
			// central fields and call loadCentralLogs.
			this.currentCentralLogPage = this.lastCentralLogPage;
			loadCentralLogs();
		});

		this.centralNextButton.addActionListener(e -> {
			this.currentCentralLogPage++;
			loadCentralLogs();
		});

		this.centralGoFirstButton.addActionListener(e -> {
			this.currentCentralLogPage = 0;
			loadCentralLogs();
		});

		this.centralGoPreviousButton.addActionListener(e -> {
			this.currentCentralLogPage--;
			loadCentralLogs();
		});

		this.centralLogsPerPageComboBox.addItemListener(e -> {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				this.centralLogsPerPage = Integer.parseInt(this.centralLogsPerPageComboBox.getSelectedItem().toString());
				this.currentCentralLogPage = 0;
				loadCentralLogs();
				Helpdesk.getInstance().getConfig().setInteger(LAST_CENTRAL_LOGS_PER_PAGE_INDEX, this.centralLogsPerPageComboBox.getSelectedIndex());
			}
		});

		this.centralCurrentPageTextField.addActionListener(e -> {
			try {
				int newPage = Integer.parseInt(this.centralCurrentPageTextField.getText());
				if (newPage > 0 && newPage <= this.lastCentralLogPage + 1) {
					this.currentCentralLogPage = newPage - 1;
					loadCentralLogs();
				} else {
					UIUtils.showMessageDialog(this, "Eingabe außerhalb des gültigen Bereichs", "Fehlerhafte Eingabe", 1);
				}
			} catch (NumberFormatException nfe) {
				UIUtils.showMessageDialog(this, "Die Eingabe muss numerisch sein", "Fehlerhafte Eingabe", 1);
			}
		});

		this.centralCurrentPageTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				CustomerDashboardPane.this.centralCurrentPageTextField.setSelectionStart(0);
				CustomerDashboardPane.this.centralCurrentPageTextField.setSelectionEnd(
						CustomerDashboardPane.this.centralCurrentPageTextField.getText().length());
			}
		});

		// Like the DMS tab, scrolls the central log to the bottom only on its first display.
		this.centralServerLog.addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent arg0) {
				if (CustomerDashboardPane.this.firstCentralLogDisplay) {
					UIUtils.scrollToBottom(CustomerDashboardPane.this.logScrollPane2);
					CustomerDashboardPane.this.firstCentralLogDisplay = false;
				}
			}
		});

		// Every filter edit, including the reset button's clear, goes through doFilterCentralLogs
		// and its three-character rule.
		this.centralLogFilter.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				doFilterCentralLogs();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				doFilterCentralLogs();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				doFilterCentralLogs();
			}
		});
		this.centralResetFilterButton.addActionListener(e -> this.centralLogFilter.setText(""));

		// When restoring the index changes the selection, the item listener sets
		// centralLogsPerPage and starts the first central load.
		int lastCentralLogsPerPageIndex = Helpdesk.getInstance().getConfig().getInteger(LAST_CENTRAL_LOGS_PER_PAGE_INDEX, 0);
		this.centralLogsPerPageComboBox.setSelectedIndex(lastCentralLogsPerPageIndex);

		// DateTimePicker für Central Server Logs
		this.centralDateTimePickerVon.getDatePicker().addDateChangeListener(e -> ensureTimeSetForPicker(this.centralDateTimePickerVon, LocalTime.MIDNIGHT));
		// Same time filling as on the DMS pickers, so a picked date alone yields a strict
		// date-time.
		this.centralDateTimePickerBis.getDatePicker().addDateChangeListener(e -> ensureTimeSetForPicker(this.centralDateTimePickerBis, LocalTime.MAX));

		this.centralDateTimePickerVon.getDatePicker().addDateChangeListener(e -> onCentralStartDateTimeChanged());
		this.centralDateTimePickerBis.getDatePicker().addDateChangeListener(e -> onCentralEndDateTimeChanged());

		for (DateRangeOption item : DateRangeOption.values()) {
			this.centralRangeSelectorCB.addItem(item);
		}
		// Same range handling as the DMS tab, guarded by the central suppression flag, with one
		// reload from page 0 afterwards.
		this.centralRangeSelectorCB.addActionListener(e -> {
			final DateRangeOption range = (DateRangeOption) this.centralRangeSelectorCB.getSelectedItem();

			this.suppressCentralDateTimeListeners = true;
			try {
				switch (range) {
					case ALL -> {
						this.centralDateTimePickerVon.setDateTimeStrict(null);
						this.centralDateTimePickerBis.setDateTimeStrict(null);
					}
					default -> {
						this.centralDateTimePickerVon.setDateTimeStrict(range.getDateRange().getValue0());
						this.centralDateTimePickerBis.setDateTimeStrict(range.getDateRange().getValue1());
					}
				}
			} finally {
				this.suppressCentralDateTimeListeners = false;
			}
			this.currentCentralLogPage = 0;
			loadCentralLogs();
		});
	}

	/**
	 * Same rules as onStartDateTimeChanged, applied to the central pickers and flag.
	 */
	private void onCentralStartDateTimeChanged() {
		if (this.suppressCentralDateTimeListeners) return;

		if (isCentralStartAfterEnd()) {
			this.suppressCentralDateTimeListeners = true;
			try {
				LocalDateTime startDateTime = this.centralDateTimePickerVon.getDateTimeStrict();
				LocalDateTime endOfDay = startDateTime.toLocalDate().atTime(LocalTime.MAX);
				this.centralDateTimePickerBis.setDateTimeStrict(endOfDay);
			} finally {
				this.suppressCentralDateTimeListeners = false;
			}
		}
		if (this.centralDateTimePickerBis.getDateTimeStrict() == null) {
			if (this.centralDateTimePickerVon.getDateTimeStrict().isBefore(LocalDateTime.now())) {
				this.centralDateTimePickerBis.setDateTimeStrict(LocalDateTime.now());
			} else {
				this.centralDateTimePickerBis.setDateTimeStrict(this.centralDateTimePickerVon.getDateTimeStrict().toLocalDate().atTime(LocalTime.MAX));
			}
		}
		loadCentralLogs();
	}

	/**
	 * Same rules as onEndDateTimeChanged, applied to the central pickers and flag.
	 */
	private void onCentralEndDateTimeChanged() {
		if (this.suppressCentralDateTimeListeners) return;

		if (isCentralStartAfterEnd()) {
			this.suppressCentralDateTimeListeners = true;
			try {
				LocalDateTime endDateTime = this.centralDateTimePickerBis.getDateTimePermissive();
				LocalDateTime startOfDay = endDateTime.toLocalDate().atStartOfDay();
				this.centralDateTimePickerVon.setDateTimeStrict(startOfDay);
			} finally {
				this.suppressCentralDateTimeListeners = false;
			}
		}

		loadCentralLogs();
	}

	/**
	 * Returns false whenever either central bound is missing.
	 */
	private boolean isCentralStartAfterEnd() {
		LocalDateTime start = this.centralDateTimePickerVon.getDateTimeStrict();
		LocalDateTime end = this.centralDateTimePickerBis.getDateTimeStrict();

		if (start == null || end == null) return false;

		return start.isAfter(end);
	}

	/**
	 * Same three-character rule and change check as doFilterLogs, applied to the central filter.
	 */
	private void doFilterCentralLogs() {
		String searchText = this.centralLogFilter.getText().toLowerCase();
		if (searchText.length() < 3) {
			searchText = null;
		}
		if (!Objects.equals(this.centralLogFilterText, searchText)) {
			this.centralLogFilterText = searchText;
			refreshCentralLogTextPane();
		}
	}

	/**
	 * Same page arithmetic as updatePaginationInfo, counting rows through the central server DAO
	 * with or without the date bounds.
	 */
	private void updateCentralPaginationInfo() {
		logger.trace("Ermittle die Seiten für die Central Server Logs");

		LocalDateTime start = this.centralDateTimePickerVon.getDateTimeStrict();
		LocalDateTime end = this.centralDateTimePickerBis.getDateTimeStrict();

		int count;
		if (start != null && end != null) {
			count = this.daoFactory.getCentralServerMonitoringDao().countLogsForCustomer(
					this.actualCustomer.getId(), start, end);
		} else {
			count = this.daoFactory.getCentralServerMonitoringDao().countLogsForCustomer(
					this.actualCustomer.getId());
		}

		int pageCount = count / this.centralLogsPerPage;
		if (count % this.centralLogsPerPage > 0) {
			pageCount++;
		}
		this.lastCentralLogPage = Math.max(0, pageCount - 1);

		if (this.currentCentralLogPage > this.lastCentralLogPage) {
			SwingUtilities.invokeLater(() -> this.currentCentralLogPage = this.lastCentralLogPage);
		}

		logger.trace("Central Server Pagination aktualisiert: {} Logs, {} Seiten", count, pageCount);
	}

	/**
	 * Same flow as loadLogs, with its own generation counter. In the result runnable, entries
	 * carry LocalDateTime values directly, a missing date on the first or last entry shows "Daten
	 * geladen", and the range text comes from the two helper methods.
	 */
	private void loadCentralLogs() {
		final int generation = ++this.centralLogLoadGeneration;
		final int page = this.currentCentralLogPage;
		final int perPage = this.centralLogsPerPage;
		SwingUtilities.invokeLater(() -> {
			this.centralGoLastButton.setEnabled(false);
			this.centralNextButton.setEnabled(false);
			this.centralGoFirstButton.setEnabled(false);
			this.centralGoPreviousButton.setEnabled(false);
			this.centralLogsPerPageComboBox.setEnabled(false);
			this.centralLogZeitraumLabel.setText("Laden...");
			this.centralCurrentPageTextField.setText("" + (this.currentCentralLogPage + 1));
			this.pageLabel2.setText(MessageFormat.format(" von {1} ", (this.currentCentralLogPage + 1), (this.lastCentralLogPage + 1)));
		});

		new Thread() {
			@Override
			public void run() {
				LocalDateTime start = CustomerDashboardPane.this.centralDateTimePickerVon.getDateTimeStrict();
				LocalDateTime end = CustomerDashboardPane.this.centralDateTimePickerBis.getDateTimeStrict();

				final List<CentralServerStatusLog> logs;
				int startAt = page * perPage;
				if (start != null && end != null) {
					logs = CustomerDashboardPane.this.daoFactory.getCentralServerMonitoringDao().getLogsForCustomer(
							CustomerDashboardPane.this.actualCustomer.getId(),
							startAt, perPage, start, end);
				} else {
					logs = CustomerDashboardPane.this.daoFactory.getCentralServerMonitoringDao().getLogsForCustomer(
							CustomerDashboardPane.this.actualCustomer.getId(),
							startAt, perPage);
				}
				if (generation != CustomerDashboardPane.this.centralLogLoadGeneration) {
					return;
				}
				Collections.reverse(logs);
				updateCentralPaginationInfo();

				SwingUtilities.invokeLater(() -> {
					if (generation != CustomerDashboardPane.this.centralLogLoadGeneration) {
						return;
					}
					setCentralLogs(logs);
					DateTimeFormatter formatterWithDateAndYear = DateTimeFormatter.ofPattern("dd. MMM''yy HH:mm 'Uhr'");
					DateTimeFormatter formatterWithDate = DateTimeFormatter.ofPattern("dd. MMM HH:mm 'Uhr'");
					DateTimeFormatter formatterOnlyTime = DateTimeFormatter.ofPattern("HH:mm 'Uhr'");

					CustomerDashboardPane.this.centralGoLastButton.setEnabled(CustomerDashboardPane.this.currentCentralLogPage < CustomerDashboardPane.this.lastCentralLogPage);
					CustomerDashboardPane.this.centralNextButton.setEnabled(CustomerDashboardPane.this.centralGoLastButton.isEnabled());
					CustomerDashboardPane.this.centralGoFirstButton.setEnabled(CustomerDashboardPane.this.currentCentralLogPage != 0);
					CustomerDashboardPane.this.centralGoPreviousButton.setEnabled(CustomerDashboardPane.this.centralGoFirstButton.isEnabled());
					CustomerDashboardPane.this.centralLogsPerPageComboBox.setEnabled(true);

					if (logs.size() > 0) {
						CentralServerStatusLog oldestLog = logs.get(0);
						CentralServerStatusLog newestLog = logs.get(logs.size() - 1);

						// After the reversal, index 0 is taken as the oldest entry and the last
						// index as the newest, as in the DMS tab.
						LocalDateTime oldestDate = oldestLog.getDate();
						LocalDateTime newestDate = newestLog.getDate();

						if (oldestDate == null || newestDate == null) {
							CustomerDashboardPane.this.centralLogZeitraumLabel.setText("Daten geladen");
						} else {
							long daysBetweenOldestAndNewest = ChronoUnit.DAYS.between(oldestDate.toLocalDate().atStartOfDay(), newestDate.toLocalDate().atStartOfDay());
							long daysBetweenNewestAndToday = ChronoUnit.DAYS.between(newestDate.toLocalDate().atStartOfDay(), LocalDate.now().atStartOfDay());
							long daysBetweenOldestAndToday = ChronoUnit.DAYS.between(oldestDate.toLocalDate().atStartOfDay(), LocalDate.now().atStartOfDay());

							String oldest = formatDateForDisplay(oldestDate, daysBetweenOldestAndToday,
									formatterWithDateAndYear, formatterWithDate, formatterOnlyTime);
							String newest = formatNewestDateForDisplay(newestDate, daysBetweenOldestAndNewest,
									daysBetweenNewestAndToday, formatterWithDateAndYear, formatterWithDate, formatterOnlyTime);

							CustomerDashboardPane.this.centralLogZeitraumLabel.setText(String.format("%s - %s", oldest, newest));
						}
					} else {
						CustomerDashboardPane.this.centralLogZeitraumLabel.setText("-");
					}
					CustomerDashboardPane.this.centralCurrentPageTextField.setText("" + (CustomerDashboardPane.this.currentCentralLogPage + 1));
					CustomerDashboardPane.this.pageLabel2.setText(MessageFormat.format(" von {1} ", (CustomerDashboardPane.this.currentCentralLogPage + 1), (CustomerDashboardPane.this.lastCentralLogPage + 1)));
				});
			}
		}.start();
	}

	/**
	 * Stores the list and re-renders it; null disables the central log tab.
	 */
	private void setCentralLogs(List<CentralServerStatusLog> logs) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> setCentralLogs(logs));
			return;
		}
		this.currentCentralLogs = logs;
		refreshCentralLogTextPane();
	}

	/**
	 * Differs from the DMS renderer in three ways. Null fields are replaced ("?" for address,
	 * thread and logger, "INFO" for the level, an empty message, a question-mark pattern for the
	 * date). The remote address appears in parentheses. An empty list writes a notice instead of
	 * leaving the pane blank.
	 */
	private void refreshCentralLogTextPane() {
		if (this.currentCentralLogs == null) {
			this.tabs.setEnabledAt(2, false);
			this.centralLogTextPane.setText("");
		} else {
			this.tabs.setEnabledAt(2, true);

			DefaultStyledDocument document = new DefaultStyledDocument();
			try (final StyledTextAppender appender = new StyledTextAppender(document)) {
				final DateTimeFormatter centralLogDateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss,SSS");
				String logLine;
				for (int i = 0; i < this.currentCentralLogs.size(); i++) {
					CentralServerStatusLog log = this.currentCentralLogs.get(i);
					// A null or unknown level gives no style.
					MutableAttributeSet att = getStyleForLogLevel(log.getLevelName());
					String dateStr = log.getDate() != null ? centralLogDateFormat.format(log.getDate()) : "????-??-?? ??:??:??,???";
					logLine = MessageFormat.format("{0} {1} ({2}) [{3}] {4} - {5}\n",
							dateStr,
							String.format("%1$-5s", (log.getLevelName() != null ? log.getLevelName() : "INFO")),
							(log.getRemoteAddress() != null ? log.getRemoteAddress() : "?"),
							(log.getThread() != null ? log.getThread() : "?"),
							(log.getLogger() != null ? log.getLogger() : "?"),
							(log.getMessage() != null ? log.getMessage() : ""));

					// With a filter, the stack trace is matched on its own text, not on its line,
					// so either can appear without the other. An empty stack trace is never
					// appended.
					if (this.centralLogFilterText == null) {
						appender.appendText(logLine, att, this.centralLogFilterText);
						// Stack-Traces anhängen, wenn kein Filter gesetzt
						if (log.getStackTracke() != null && !log.getStackTracke().isEmpty()) {
							appender.appendText(log.getStackTracke() + "\n", att, this.centralLogFilterText);
						}
					} else {
						final String lc = logLine.toLowerCase();
						if (lc.contains(this.centralLogFilterText)) {
							appender.appendText(logLine, att, this.centralLogFilterText);
						}
						// Stack Trace nur dazunehmen, wenn der Filter zutrifft
						if (log.getStackTracke() != null && !log.getStackTracke().isEmpty()) {
							if (log.getStackTracke().toLowerCase().contains(this.centralLogFilterText)) {
								appender.appendText(log.getStackTracke() + "\n", att, this.centralLogFilterText);
							}
						}
					}
				}

				// The notice is added only for an empty list, not when a filter hides every line.
				if (this.currentCentralLogs.isEmpty()) {
					appender.appendText("Keine Central Server Logs für den ausgewählten Zeitraum vorhanden.\n", null, null);
				}
			}
			this.centralLogTextPane.setDocument(document);
		}
	}

	/**
	 * Hilfsmethode zum Formatieren von älteren Datumsangaben
	 */
	private String formatDateForDisplay(LocalDateTime date, long daysBetweenDateAndToday,
	                                    DateTimeFormatter formatterWithDateAndYear,
	                                    DateTimeFormatter formatterWithDate,
	                                    DateTimeFormatter formatterOnlyTime) {
		// Same rules as the oldest part of the DMS range label. A date in the future gives a
		// negative difference and also reads "heute".
		if (daysBetweenDateAndToday > 1) {
			if (date.getYear() != LocalDate.now().getYear()) {
				return formatterWithDateAndYear.format(date);
			} else {
				return formatterWithDate.format(date);
			}
		} else {
			if (daysBetweenDateAndToday == 1) {
				return "gestern " + formatterOnlyTime.format(date);
			} else {
				return "heute " + formatterOnlyTime.format(date);
			}
		}
	}

	/**
	 * Hilfsmethode zum Formatieren von neueren Datumsangaben
	 */
	private String formatNewestDateForDisplay(LocalDateTime newestDate, long daysBetweenOldestAndNewest,
	                                          long daysBetweenNewestAndToday,
	                                          DateTimeFormatter formatterWithDateAndYear,
	                                          DateTimeFormatter formatterWithDate,
	                                          DateTimeFormatter formatterOnlyTime) {
		// Ranges within one day drop the "heute" prefix on the newest part. Otherwise both
		// branches apply the same rules as formatDateForDisplay.
		if (daysBetweenOldestAndNewest == 0) {
			if (daysBetweenNewestAndToday > 1) {
				if (newestDate.getYear() != LocalDate.now().getYear()) {
					return formatterWithDateAndYear.format(newestDate);
				} else {
					return formatterWithDate.format(newestDate);
				}
			} else {
				if (daysBetweenNewestAndToday == 1) {
					return "gestern " + formatterOnlyTime.format(newestDate);
				} else {
					return formatterOnlyTime.format(newestDate);
				}
			}
		} else {
			if (daysBetweenNewestAndToday > 1) {
				if (newestDate.getYear() != LocalDate.now().getYear()) {
					return formatterWithDateAndYear.format(newestDate);
				} else {
					return formatterWithDate.format(newestDate);
				}
			} else {
				if (daysBetweenNewestAndToday == 1) {
					return "gestern " + formatterOnlyTime.format(newestDate);
				} else {
					return "heute " + formatterOnlyTime.format(newestDate);
				}
			}
		}
	}

	/**
	 * Hilfsmethode zum Ermitteln der Log-Level-Farbe
	 */
	private MutableAttributeSet getStyleForLogLevel(String level) {
		// A null level returns null; matching ignores case.
		if (level == null) return null;
		return switch (level.toLowerCase()) {
			case "error" -> error;
			case "warn" -> warn;
			case "debug" -> debug;
			case "trace" -> trace;
			default -> null;
		};
	}
}
