/*
 * Drives one phone-call record in a desktop window: the agent picks a customer and contact, types
 * notes, selects a queue, and a running stopwatch measures the call until it is saved as a row in
 * activity_phone. Choosing a customer fans out to the four navigation controllers and starts a
 * background thread that loads contracts, SMS usage, backups and passwords, then applies the
 * results on the Swing thread only if that customer is still selected. setCustomer and
 * setCustomerUser re-post themselves to the event dispatch thread, so callers on other threads may
 * use them. A shared UIWorkerThread feeds the navigation models and reports progress back. Closing
 * goes through dispose, which stores window and password-pane settings and detaches listeners.
 */
package de.renvofen.helpdesk.client.activity.phone;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import de.dmsserver.api.comm.endpoint.RemoteException;
import de.renvofen.commons.DateUtils;
import de.renvofen.helpdesk.client.Config;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.HelpdeskDefaults;
import de.renvofen.helpdesk.client.activity.general.GeneralActivityNavigationController;
import de.renvofen.helpdesk.client.activity.general.GeneralActivityNavigationModel;
import de.renvofen.helpdesk.client.activity.mantis.MantisBugNavigationController;
import de.renvofen.helpdesk.client.activity.mantis.MantisBugNavigationModel;
import de.renvofen.helpdesk.client.activity.phone.ui.ConnectedUserHandoverPanel;
import de.renvofen.helpdesk.client.activity.phone.ui.ConnectedUserListPanel;
import de.renvofen.helpdesk.client.activity.phone.ui.ConnectedUserPanel;
import de.renvofen.helpdesk.client.activity.phone.ui.CustomerUserGatheringPanel;
import de.renvofen.helpdesk.client.activity.phone.ui.PhoneActivityPanel;
import de.renvofen.helpdesk.client.activity.ticket.TicketNavigationController;
import de.renvofen.helpdesk.client.activity.ticket.TicketNavigationModel;
import de.renvofen.helpdesk.client.billboard.BillBoardEntryFrame;
import de.renvofen.helpdesk.client.billboard.BillBoardListener;
import de.renvofen.helpdesk.client.connect.ConnectionListener;
import de.renvofen.helpdesk.client.customer.CustomerDashboardPane;
import de.renvofen.helpdesk.client.customer.EditCustomerUserDialog;
import de.renvofen.helpdesk.client.database.Database;
import de.renvofen.helpdesk.client.database.TreeElementImpl;
import de.renvofen.helpdesk.client.passwords.PasswordException;
import de.renvofen.helpdesk.client.passwords.PasswordPane;
import de.renvofen.helpdesk.client.ui.ComboboxItem;
import de.renvofen.helpdesk.client.ui.SearchAdapter;
import de.renvofen.helpdesk.client.ui.SearchException;
import de.renvofen.helpdesk.client.ui.SearchTextField;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.UIWorkerThread;
import de.renvofen.helpdesk.client.ui.UIWorkerThreadListener;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.client.utils.Time;
import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.comm.service.HelpdeskMessages;
import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.entity.Address;
import de.renvofen.helpdesk.shared.entity.BackupContract;
import de.renvofen.helpdesk.shared.entity.BackupDevice;
import de.renvofen.helpdesk.shared.entity.BillBoardEntry;
import de.renvofen.helpdesk.shared.entity.CDSContract;
import de.renvofen.helpdesk.shared.entity.CompanyStructure;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerManufacturer;
import de.renvofen.helpdesk.shared.entity.CustomerUser;
import de.renvofen.helpdesk.shared.entity.CustomerUserMixedResult;
import de.renvofen.helpdesk.shared.entity.DAOFactory;
import de.renvofen.helpdesk.shared.entity.DMSContract;
import de.renvofen.helpdesk.shared.entity.DMSEscalationCustomer;
import de.renvofen.helpdesk.shared.entity.ITContract;
import de.renvofen.helpdesk.shared.entity.PasswordGroup;
import de.renvofen.helpdesk.shared.entity.TreeElement;
import de.renvofen.helpdesk.shared.entity.User;
import de.renvofen.helpdesk.shared.entity.staticdata.BackupContractType;
import de.renvofen.helpdesk.shared.entity.staticdata.FinancialAccountingSoftware;
import de.renvofen.helpdesk.shared.entity.staticdata.OTRSQueue;
import de.renvofen.helpdesk.shared.entity.staticdata.Salutation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.net.URLCodec;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.javatuples.Pair;

/**
 * Acts as its own listener for buttons, window events, focus, list selection, server connection,
 * bill-board hyperlinks and worker progress, so most handlers branch on the event source.
 */
public class PhoneActivityFrame extends JFrame implements ActionListener, WindowListener, FocusListener, ListSelectionListener, ConnectionListener, HyperlinkListener,
		UIWorkerThreadListener {

	private static Logger				logger					= LogManager.getLogger(PhoneActivityFrame.class);
																
	/**
	 * Group 1 captures the whole ticket reference and group 2 only its digits; for "Ticket#4711"
	 * group 1 is "Ticket#4711" and group 2 is "4711", and reloadBillBoard uses both when building
	 * links.
	 */
	private static Pattern				ticketPattern			= Pattern.compile("(Ticket#(\\d+))");

	/**
	 * Config keys under which dispose stores the frame's position and size and initUI reads them
	 * back on the next opening.
	 */
	public static final String			LAST_LOCATION_ON_SCREEN	= "ActivityFrame.location-on-screen";
	public static final String			LAST_SIZE_OF_FRAME		= "ActivityFrame.size-of-frame";

	/**
	 * Config keys for the password pane's split positions and visibility toggles, restored in
	 * initUI and written back in dispose.
	 */
	public static final String			PASSWORDS_GROUP_DIVIDER_LOCATION	= "ActivityFrame.passwords#group-divider-location";
	public static final String			PASSWORDS_ENTRIES_DIVIDER_LOCATION	= "ActivityFrame.passwords#entries-divider-location";
	public static final String			PASSWORDS_USERNAMES_VISIBLE			= "ActivityFrame.passwords#usernames-visible";
	public static final String			PASSWORDS_PASSWORDS_VISIBLE			= "ActivityFrame.passwords#passwords-visible";

	/**
	 * Static and shared by every frame; it is only used in initUI, which runs in the constructor
	 * on the creating thread.
	 */
	private static SimpleDateFormat		startTimeFormat			= new SimpleDateFormat("HH:mm:ss 'Uhr'");
	private Helpdesk					helpdesk;
	private PhoneActivityPanel			activityPanel;
	private PasswordPane				passwordPane;
	/**
	 * Taken once in the constructor; it is shown as the start label and saved as the call's start
	 * timestamp.
	 */
	private Date						startTime;

	/**
	 * Stopwatch state: lastRunTime is the wall-clock millis of the current run, or 0 while paused,
	 * and lastTimeElapsed sums all finished runs; getTimeElapsedInMs combines the two.
	 */
	private long						lastRunTime;
	private long						lastTimeElapsed;
	/**
	 * Fires every second to refresh the elapsed-time label; it is cancelled in windowClosed.
	 */
	private TimerTask					secondsTimer;

	private Customer					customer;
	private CustomerUser				customerUser;

	/**
	 * Set by searchMixed according to whether a customer was already known, and read by
	 * valueChanged to decide how to cast the selected list entry.
	 */
	private SearchType					currentSearchType;

	private DAOFactory					daoFactory;
	private Database					database;

	/**
	 * Written only on the event dispatch thread, either after background loading or cleared when
	 * the customer is removed, and read by refreshContractData.
	 */
	private DMSContract					dmsContract;
	private DMSEscalationCustomer		escalationLevel;

	private TicketNavigationController	ticketsNavigationController;
	private PhoneActivityNavigationController phoneActivitiesNavigationController;
	private MantisBugNavigationController mantisBugNavigationController;
	private GeneralActivityNavigationController generalActivityNavigationController;

	/**
	 * One worker thread per frame shared by all four navigation models; it is started in the
	 * constructor and shut down in dispose.
	 */
	private UIWorkerThread				workerThread;
	/**
	 * Non-null while a delayed task is pending that will show the progress bar, so updateProgress
	 * schedules at most one at a time.
	 */
	private TimerTask					progressTimerActivity;

	private enum SearchType {
		Customer, CustomerUser, Both
	}

	/**
	 * Parses the number with Germany as default region, so a leading 0 is read as a national
	 * prefix and the number comes back in international form; invalid or unparsable input comes
	 * back unchanged, and null or empty yields an empty string.
	 */
	private static String formatPhoneNumber(String phoneNumberStr) {

		if (phoneNumberStr == null || "".equals(phoneNumberStr)) {
			return "";
		}

		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		try {
			Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(phoneNumberStr, "DE");
			// A number that parses but fails validation is shown as typed rather than reformatted.
			if (!phoneUtil.isValidNumber(phoneNumber)) {
				return phoneNumberStr;
			}
			return phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
		} catch (NumberParseException e) {
			logger.error(e.getLocalizedMessage(), e);
			return phoneNumberStr;
		}
	}

	/**
	 * Opens an empty frame with no customer, no queue, no extra time and no text.
	 */
	public static PhoneActivityFrame createActivityFrame() {
		return createActivityFrame(null, null, null, 0, null);
	}

	/**
	 * Builds a prefilled frame, e.g. for a handed-over call: a contact is applied only together
	 * with a customer, and the queue is matched by id against the combo-box entries.
	 */
	public static PhoneActivityFrame createActivityFrame(Customer customer, CustomerUser customerUser, OTRSQueue queue, long timeEllapsed, String text) {
		PhoneActivityFrame activity = new PhoneActivityFrame();
		if (customer != null) {
			activity.setCustomer(customer);
			if (customerUser != null) {
				activity.setCustomerUser(customerUser);
			}
		}
		if (queue != null) {
			// Passende Queue in der Dropdownliste auswählen
			int index = -1;
			// Compares ids, not object identity, because the queue passed in need not be the same
			// instance as those loaded into the combo box; when no id matches, index stays -1 and
			// the selection is cleared.
			for (int i = 0; i < activity.activityPanel.getQueueComboBox().getModel().getSize(); i++) {
				@SuppressWarnings("unchecked")
				ComboboxItem<OTRSQueue> value = (ComboboxItem<OTRSQueue>) activity.activityPanel.getQueueComboBox().getModel().getElementAt(i);
				if (value.getValue().getId() == queue.getId()) {
					index = i;
					break;
				}
			}
			activity.activityPanel.getQueueComboBox().setSelectedIndex(index);
		}
		// The constructor has already started the stopwatch, so moving lastRunTime back makes the
		// transferred time count as already elapsed: with 90000 ms passed in, the label shows 1:30
		// more than the frame's own running time.
		if (timeEllapsed > 0) {
			activity.lastRunTime -= timeEllapsed;
		}
		if (text != null) {
			activity.activityPanel.getTextArea().setText(text);
		}
		return activity;
	}

	/**
	 * Set once a callback ticket was opened in the browser; saveToDatabaseAndClose then asks
	 * before saving and requestClose closes without asking.
	 */
	private boolean				phoneRecallCreated	= false;

	private ITContract			itContract;
	private CDSContract			cdsContract;

	/**
	 * Reloads the bill board on every model change; being a field, the same instance can be
	 * removed again in dispose.
	 */
	private final BillBoardListener	billBoardListener	= () -> reloadBillBoard();

	private PhoneActivityFrame() {
		this(null, null);
	}

	/**
	 * Order matters here: listeners and the worker thread exist before initUI builds the
	 * navigation models that need them, and the panel exists before the bill board is filled and
	 * the stopwatch started.
	 */
	private PhoneActivityFrame(Customer customer, CustomerUser customerUser) {
		super("Telefon-Activity");
		helpdesk = Helpdesk.getInstance();
		this.customer = customer;
		this.customerUser = customerUser;
		daoFactory = helpdesk.getDAOFactory();
		database = helpdesk.getDatabase();
		workerThread = new UIWorkerThread();
		workerThread.addUIWorkerThreadListener(this);
		workerThread.start();
		startTime = new Date();
		helpdesk.getServerConnection().addConnectionListener(this);
		helpdesk.getBillBoardModel().addBillBoardListener(billBoardListener);

		initUI();
		reloadBillBoard();

		secondsTimer = new TimerTask() {

			@Override
			public void run() {
				refreshTimer();
			}
		};
		// First refresh one second after creation, then once a second.
		Utils.getTimer().schedule(secondsTimer, 1000, 1000);
		// lastRunTime is still 0 here, so this call starts the stopwatch rather than pausing it.
		toggleRecord();

		refreshCustomerUIData();
		// With no customer the background loader never runs, so the SMS and backup sections are
		// reset explicitly to their empty state.
		if (customer == null) {
			setSMSData(null);
			setBackupData(null, false);
		}
		setVisible(true);
		UIUtils.bringToFront(this);
		// forciere den Fokus auf das Kundenfeld
		activityPanel.getCustomerField().requestFocusInWindow();
	}

	private void initUI() {

		// Closing via the title bar is routed through windowClosing and requestClose, which may
		// ask for confirmation first.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.setIconImage(IconUtils.loadImage("/icons/16x16/apps/activity-phone.png"));
		this.addWindowListener(this);

		activityPanel = new PhoneActivityPanel();
		// The pane receives the negation of the customer-vault write right as its constructor
		// argument.
		passwordPane = new PasswordPane(!helpdesk.getUserRights().isKundentresor_Schreibzugriff());

		this.setContentPane(activityPanel);

		activityPanel.getSaveAndCloseButton().addActionListener(this);
		activityPanel.getCancelButton().addActionListener(this);
		activityPanel.getCustomerRevertButton().addActionListener(this);
		activityPanel.getCallbackButton().addActionListener(this);
		activityPanel.getOpenCustomerFolderButton().addActionListener(this);
		activityPanel.getOpenDashboardButton().addActionListener(this);
		activityPanel.getPlayPauseButton().addActionListener(this);
		activityPanel.getCustomerField().addFocusListener(this);
		activityPanel.getCustomerUserField().addFocusListener(this);
		activityPanel.getActivityHandover().addActionListener(this);
		activityPanel.getBillBoard().addHyperlinkListener(this);

		activityPanel.getStartLabel().setText(startTimeFormat.format(startTime));

		// Must run before any queue is preselected, since createActivityFrame searches this
		// combo-box model.
		loadQueues();

		// Typed text in the customer field is searched by searchCustomer and a picked customer is
		// displayed by its first name line.
		activityPanel.getCustomerField().setSearchAdapter(new SearchAdapter<Customer>() {

			@Override
			public List<Customer> search(String searchText) throws SearchException {
				return searchCustomer(searchText);
			}
		});
		activityPanel.getCustomerField().setValueStringConverter(new SearchTextField.ValueStringConverter<Customer>() {
			@Override
			public String toStringValue(Customer value) {
				return value.getAddress().getName1();
			}
		});
		// Value changes of both search fields are forwarded to the private propertyChange, which
		// sets customer and contact accordingly.
		activityPanel.getCustomerField().addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				PhoneActivityFrame.this.propertyChange(evt);
			}
		});
		activityPanel.getCustomerField().setDefaultListCellRenderer(new MyHistlistCellRenderer());

		// The contact field returns MixedResult entries, so a contact can be picked even before a
		// customer is known.
		activityPanel.getCustomerUserField().setSearchAdapter(new SearchAdapter<MixedResult>() {

			@Override
			public List<MixedResult> search(String searchText) throws SearchException {
				return searchMixed(searchText);
			}
		});

		// Builds the display text from salutation, first name and last name; for a neutral
		// salutation, null first name and last name "X" the result is just "X", while salutation
		// "Frau" gives "Frau X".
		activityPanel.getCustomerUserField().setValueStringConverter(new SearchTextField.ValueStringConverter<MixedResult>() {
			@Override
			public String toStringValue(MixedResult value) {

				CustomerUser user = value.getCustomerUser();

				String salutation = "";
				String firstName = "";

				if (user.getAddress().getSalutationId() != Helpdesk.getInstance().getDAOFactory().getSalutationDAO().getNeutral().getId()) {
					salutation = Helpdesk.getInstance().getDAOFactory().getSalutationDAO().get(user.getAddress().getSalutationId()).getName() + " ";
				}

				if (user.getAddress().getName1() != null) {
					firstName = user.getAddress().getName1() + " ";
				}

				return MessageFormat.format("{0}{1}{2}", salutation, firstName, user.getAddress().getName2());
			}

		});

		activityPanel.getCustomerUserField().addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				PhoneActivityFrame.this.propertyChange(evt);
			}
		});
		activityPanel.getCustomerUserField().setDefaultListCellRenderer(new MyHistlistCellRenderer());

		// The edit label only reacts when a contact is loaded; changes are saved and logged only
		// if the dialog reports at least one changed field.
		activityPanel.getCustomerUserEditLabel().addMouseListener(new MouseAdapter() {

			@Override
			public void mouseEntered(MouseEvent e) {
				activityPanel.getCustomerUserEditLabel().setCursor(new Cursor(Cursor.HAND_CURSOR));
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				if (customerUser != null) {
					EditCustomerUserDialog customerUserDialog = new EditCustomerUserDialog();
					int result = customerUserDialog.showEditCustomerUserDialog(activityPanel, customer, customerUser);
					if (result == JOptionPane.OK_OPTION) {
						Pair<CustomerUser, List<String>> editResult = customerUserDialog.getCustomerUser();

						CustomerUser editedUser = editResult.getValue0();
						List<String> changedFields = editResult.getValue1();

						// An OK without changes skips saving, so no change stamp or log entry is
						// written.
						if (changedFields.size() > 0) {
							editedUser.setChangeBy(helpdesk.getUser().getId());
							editedUser.setChangeTime(LocalDateTime.now());
							// Set before saving so the form and title already show the edited
							// data; setCustomerUser returns early if the dialog handed back the
							// same instance.
							setCustomerUser(editedUser);
							daoFactory.getCustomerUserDAO().save(editedUser);
							daoFactory.getHelpdeskLogDAO().log(editedUser, "Benutzerdaten geändert: {0}", Utils.joinArray(", ", changedFields));
						}
					}
				}
			}
		});

		// Without read access the password tab is removed entirely; with access and the vault open
		// the pane is shown directly, otherwise a button opens the vault on demand.
		if (!helpdesk.getUserRights().isKundentresor_Lesezugriff()) {
			activityPanel.getCustomerDataTabbedPane().remove(activityPanel.getPasswordContentPanel());
		} else if (helpdesk.getPasswordModel().isTresorOpen(1)) {
			activityPanel.getPasswordContentPanel().add(passwordPane, BorderLayout.CENTER);
		} else {
			// Panel mit Button zum Öffnen des Passwortsafes
			JPanel openTresorPanel = new JPanel();
			openTresorPanel.setLayout(new GridBagLayout());
			((GridBagLayout) openTresorPanel.getLayout()).columnWidths = new int[] { 0, 0 };
			((GridBagLayout) openTresorPanel.getLayout()).rowHeights = new int[] { 0, 0 };
			((GridBagLayout) openTresorPanel.getLayout()).columnWeights = new double[] { 1.0, 0.0001 };
			((GridBagLayout) openTresorPanel.getLayout()).rowWeights = new double[] { 1.0, 0.0001 };
			JButton openCustomerTresor = new JButton();
			openCustomerTresor.setText("Zum Öffnen des Kundentresors bitte klicken");
			openTresorPanel.add(openCustomerTresor, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

			// On success the button panel is replaced by the password pane and passwords are
			// loaded at once, because the background loader skips them while the vault is closed.
			openCustomerTresor.addActionListener(e -> {
				try {
					helpdesk.getPasswordModel().openTresor(1);
					if (helpdesk.getPasswordModel().isTresorOpen(1)) {
						activityPanel.getPasswordContentPanel().removeAll();
						activityPanel.getPasswordContentPanel().add(passwordPane, BorderLayout.CENTER);
						loadPasswords();
					}
				} catch (PasswordException e1) {
					ExceptionHandler.showUnexpectedErrordialog(this, e1);
				}
			});
			activityPanel.getPasswordContentPanel().add(openTresorPanel, BorderLayout.CENTER);
		}

		// Lets the agent copy these customer and contact values with a Ctrl+left click.
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getCustomerUserFistName());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getCustomerUserLastName());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getCustomerUserEmailAddress());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getCustomerUserComments());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getCustomerUserPhoneNumber());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getCustomerUserMobileNumber());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getCustomerNumber());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getCustomerIDLabel());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getCustomerName());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getStreet());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getZipCode());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getCity());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getPhoneNumber());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getEmailAddress());

		// Phone fields additionally get a left-click call action.
		UIUtils.installLeftClickCalltoListener(activityPanel.getCustomerUserPhoneNumber());
		UIUtils.installLeftClickCalltoListener(activityPanel.getCustomerUserMobileNumber());
		UIUtils.installLeftClickCalltoListener(activityPanel.getPhoneNumber());

		Config config = helpdesk.getConfig();
		// Split positions default to 100 and visibility flags to false when no stored value
		// exists.
		passwordPane.getGroupsSplitPane()
				.setDividerLocation(config.getInteger(PASSWORDS_GROUP_DIVIDER_LOCATION, Integer.valueOf(100)).intValue());
		passwordPane.getEntriesSplitPane()
				.setDividerLocation(config.getInteger(PASSWORDS_ENTRIES_DIVIDER_LOCATION, Integer.valueOf(100)).intValue());
		passwordPane.setShowUsernames(config.getBoolean(PASSWORDS_USERNAMES_VISIBLE, false));
		passwordPane.setShowPasswords(config.getBoolean(PASSWORDS_PASSWORDS_VISIBLE, false));

		// Each navigation area gets its own model and controller; the models share the frame's
		// worker thread, whose progress is reported to updateProgress.
		PhoneActivityNavigationModel phoneActivityModel = new PhoneActivityNavigationModel(workerThread, daoFactory.getPhoneActivityDAO(), daoFactory.getCustomerDAO());
		activityPanel.getPhoneActivitiesNavigationPanel().getTable().setModel(phoneActivityModel);
		phoneActivitiesNavigationController = new PhoneActivityNavigationController(phoneActivityModel, activityPanel.getPhoneActivitiesNavigationPanel());

		TicketNavigationModel ticketNavigationModel = new TicketNavigationModel(workerThread, daoFactory.getTicketDAO(), daoFactory.getCustomerDAO());
		activityPanel.getTicketsNavigationPanel().getTable().setModel(ticketNavigationModel);
		ticketsNavigationController = new TicketNavigationController(ticketNavigationModel, activityPanel.getTicketsNavigationPanel(), daoFactory.getTicketStateDAO());

		MantisBugNavigationModel mantisBugModel = new MantisBugNavigationModel(workerThread, daoFactory.getMantisBugDAO(), daoFactory.getCustomerDAO());
		activityPanel.getBugsNavigationPanel().getTable().setModel(mantisBugModel);
		mantisBugNavigationController = new MantisBugNavigationController(mantisBugModel, activityPanel.getBugsNavigationPanel());

		GeneralActivityNavigationModel generalActivityModel = new GeneralActivityNavigationModel(workerThread, daoFactory.getGeneralActivityDAO(), daoFactory.getCustomerDAO());
		activityPanel.getGeneralActivitiesPanel().getTable().setModel(generalActivityModel);
		generalActivityNavigationController = new GeneralActivityNavigationController(generalActivityModel, activityPanel.getGeneralActivitiesPanel());

		UIUtils.installStandardRightClickMenu(activityPanel.getTextArea());
		UIUtils.installEscapeOperation(this, activityPanel.getCancelButton());

		/**
		 * Größe und Position ermittelt und setzen
		 */
		Point p = helpdesk.getConfig().getPoint(LAST_LOCATION_ON_SCREEN);
		Dimension d = helpdesk.getConfig().getDimension(LAST_SIZE_OF_FRAME);
		if (p != null && d != null) {
			setLocation(p);
			setSize(d);
		} else {
			setSize(1200, 700);
			setLocationRelativeTo(null);
		}
	}

	/**
	 * Chooses the lookup by the first character: '0' searches by work phone number, '1' to '9' by
	 * customer number, anything else by name, so "0301" looks up phone numbers and "4711" a
	 * customer number; the text must be non-empty.
	 */
	private List<Customer> searchCustomer(String searchText) throws SearchException {
		char first = searchText.charAt(0);
		List<Customer> hits = null;
		if ('0' == first) {
			// Suche nach Vorwahl
			hits = database.getDAOFactory().getCustomerDAO().searchCustomersByWorkPhoneNumber(searchText);
		} else if (first <= '9' && first >= '1') {
			// Suche nach Kundennummer
			hits = database.getDAOFactory().getCustomerDAO().searchCustomersByCustomerNumber(searchText);
		} else {
			// Suche nach Name / Namensteilen
			hits = database.getDAOFactory().getCustomerDAO().searchCustomersByName(searchText);
		}
		return hits;
	}

	/**
	 * With a customer already chosen the search is limited to that customer's contacts; otherwise
	 * it searches all contacts and each hit also carries its customer.
	 */
	private List<MixedResult> searchMixed(String searchText) throws SearchException {
		List<MixedResult> hits = new ArrayList<>();
		if (customer != null) {
			// Suche nach Nachnamen / Namensteilen
			currentSearchType = SearchType.CustomerUser;
			List<CustomerUser> customerUsers = daoFactory.getCustomerUserDAO().searchCustomerUsersByCustomerUserNameAndCustomer(searchText, customer);
			for (CustomerUser customerUser : customerUsers) {
				hits.add(new MixedResult(null, customerUser));
			}
		} else {
			currentSearchType = SearchType.Both;
			List<CustomerUserMixedResult> mixedResults = daoFactory.getCustomerUserDAO().searchCustomerUsersByCustomerUserName(searchText);
			for (CustomerUserMixedResult customerUserMixedResult : mixedResults) {
				hits.add(new MixedResult(customerUserMixedResult.getCustomer(), customerUserMixedResult.getCustomerUser()));
			}
		}
		return hits;
	}

	/**
	 * The customer field sets the customer directly; the contact field may also switch the
	 * customer when the chosen hit brings one, and then sets the contact afterwards because
	 * setCustomer resets it to null.
	 */
	private void propertyChange(PropertyChangeEvent evt) {
		if (evt.getSource() == activityPanel.getCustomerField()) {
			if ("SearchTextField#value".equals(evt.getPropertyName())) {
				setCustomer((Customer) activityPanel.getCustomerField().getValue());
			}
		} else if (evt.getSource() == activityPanel.getCustomerUserField()) {
			if ("SearchTextField#value".equals(evt.getPropertyName())) {
				MixedResult mixed = (MixedResult) activityPanel.getCustomerUserField().getValue();
				if (mixed == null) {
					setCustomerUser(null);
				} else {
					if (mixed.getCustomer() != null) {
						setCustomer(mixed.getCustomer());
					}
					setCustomerUser(mixed.getCustomerUser());
				}
			} else if ("SearchTextField#searchtext-cleared".equals(evt.getPropertyName())) {
				if (customer != null) {
					// Kunde bekannt
					// -> Fehlenden Benutzer anlegen
					String customerUserName = (String) evt.getOldValue();
					createNewCustomerUser(customerUserName);
				}
			}
		}
	}

	/**
	 * Inverted letter case is swapped before the dialog opens, so "aBC" is offered as "Abc"; only
	 * on OK is the contact stamped with creator and changer, saved, selected and logged.
	 */
	private void createNewCustomerUser(String customerUserName) {
		if (!Utils.isLetterCaseCorrect(customerUserName)) {
			logger.warn("Verdrehte Groß-Kleinschreibung wird korrigiert");
			customerUserName = WordUtils.swapCase(customerUserName);
		}
		EditCustomerUserDialog customerUserDialog = new EditCustomerUserDialog();
		int result = customerUserDialog.showNewCustomerUserDialog(PhoneActivityFrame.this, customer, customerUserName);
		if (result == JOptionPane.OK_OPTION) {
			Pair<CustomerUser, List<String>> editResult = customerUserDialog.getCustomerUser();
			CustomerUser newCustomerUser = editResult.getValue0();
			newCustomerUser.setCreateBy(helpdesk.getUser().getId());
			newCustomerUser.setCreateTime(LocalDateTime.now());
			newCustomerUser.setChangeBy(helpdesk.getUser().getId());
			newCustomerUser.setChangeTime(LocalDateTime.now());
			daoFactory.getCustomerUserDAO().save(newCustomerUser);
			// Selected after saving so that the form shows the stored contact.
			setCustomerUser(newCustomerUser);
			daoFactory.getHelpdeskLogDAO().log(newCustomerUser, "Datensatz angelegt");
		}
	}

	/**
	 * Alternates between running and paused; pausing adds the current run to lastTimeElapsed and
	 * zeroes lastRunTime, so resuming later keeps counting from the accumulated total.
	 */
	public void toggleRecord() {
		if (this.lastRunTime == 0) {
			// Timer starten
			this.lastRunTime = System.currentTimeMillis();
			activityPanel.getPlayPauseButton().setIcon(IconUtils.loadIcon("/icons/16x16/actions/media-playback-pause.png"));
			activityPanel.getPlayPauseButton().setText("Pause");
			ImageIcon recordIcon = (ImageIcon) IconUtils.loadIcon("/icons/16x16/actions/record.gif");
			activityPanel.getRecordIcon().setIcon(recordIcon);
			// The animated record icon needs the label as image observer so its frames repaint.
			recordIcon.setImageObserver(activityPanel.getRecordIcon());
			this.setIconImage(IconUtils.loadImage("/icons/16x16/apps/activity-phone.png"));
		} else {
			// Timer stoppen
			this.lastTimeElapsed += System.currentTimeMillis() - this.lastRunTime;
			this.lastRunTime = 0;
			activityPanel.getPlayPauseButton().setIcon(IconUtils.loadIcon("/icons/16x16/actions/media-playback-start.png"));
			activityPanel.getPlayPauseButton().setText("Start");
			ImageIcon recordIcon = (ImageIcon) IconUtils.loadIcon("/icons/16x16/actions/empty.png");
			activityPanel.getRecordIcon().setIcon(recordIcon);
			this.setIconImage(IconUtils.loadImage("/icons/16x16/actions/media-playback-pause.png"));
		}
	}

	/**
	 * Fills the queue combo box with every queue except ids 1 and 3, leaving no selection so the
	 * agent must pick one before saving.
	 */
	private void loadQueues() {
		List<OTRSQueue> queues = daoFactory.getOTRSQueueDAO().getAll();
		@SuppressWarnings("unchecked")
		ComboboxItem<OTRSQueue>[] items = new ComboboxItem[queues.size() - 2];
		ComboboxItem.ToStringer<OTRSQueue> toStringer = new ComboboxItem.ToStringer<OTRSQueue>() {

			@Override
			public String toString(OTRSQueue e) {
				return e.getName();
			}
		};
		int i = 0;
		for (OTRSQueue queue : queues) {
			// Queues 1 und 3 werden nicht angeboten
			if (queue.getId() == 1 || queue.getId() == 3) {
				continue;
			}
			items[i++] = new ComboboxItem<OTRSQueue>(queue, toStringer);
		}
		activityPanel.getQueueComboBox().setModel(new DefaultComboBoxModel<ComboboxItem<OTRSQueue>>(items));
		activityPanel.getQueueComboBox().setSelectedIndex(-1);
	}

	/**
	 * Renders all valid bill-board entries into one HTML page from two resource templates; with no
	 * entries the bill-board tab is removed from the tabbed pane.
	 */
	private void reloadBillBoard() {
		List<BillBoardEntry> billBoards = helpdesk.getBillBoardModel().getValidBillBoardEntries();
		if (billBoards.size() > 0) {
			activityPanel.getCustomerDataTabbedPane().setEnabledAt(0, true);
			try {
				String html = Utils.getResourceStringContent("/res/html-templates/billBoardTemplate.html", "UTF-8");
				String perEntry = Utils.getResourceStringContent("/res/html-templates/billBoardRowTemplate.html", "UTF-8");
				// Injects the panel's font family into the template's CSS placeholder so the HTML
				// matches the Swing font.
				html = html.replace("/* [CSS-PROGRAM-BODY] */", "font-family: " + activityPanel.getFont().getFamily() + ";");
				StringBuilder rowsHtml = new StringBuilder();
				for (BillBoardEntry billBoard : billBoards) {
					String content = billBoard.getContentStyled();
					// Keeps only the inner body markup; the 6 skips the length of the opening body
					// tag itself.
					content = content.substring(content.indexOf("<body>") + 6, content.lastIndexOf("</body>"));
					Matcher m = ticketPattern.matcher(content);
					if (m.find()) {
						// jede Ticketnummer auf ihr eigenes Ticket verlinken
						content = m.replaceAll(
								"<a href=\"http://otrs.helpdesk.example/otrs/index.pl?Action=AgentTicketSearch&Subaction=Search&TicketNumber=$2\">$1</a>");
					}
					String validUntil = "";
					LocalDateTime localDateTime = Utils.asLocalDateTime(billBoard.getUntilTime());
					// Entries valid until today show only the time, e.g. "14:30 Uhr"; later
					// entries also show weekday and date.
					if (localDateTime.toLocalDate().equals(LocalDate.now())) {
						validUntil = localDateTime.format(DateTimeFormatter.ofPattern("HH:mm")) + " Uhr";
					} else {
						validUntil = localDateTime.format(DateTimeFormatter.ofPattern("EEEE, dd.MMMM HH:mm"));
					}
					User user = daoFactory.getUserDAO().getUser(billBoard.getCreateBy());
					List<String> manageLinks = new ArrayList<>();
					// The "seen" link is offered for unread entries and for entries changed after
					// they were last seen; edit and delete links only for the creator or an admin.
					if (billBoard.getSeenTime() == null || billBoard.getChangeTime().after(billBoard.getSeenTime())) {
						manageLinks.add("<a href=\"seen-billboard:" + billBoard.getId() + "\">gelesen</a>");
					}
					if (billBoard.getCreateBy() == helpdesk.getUser().getId() || helpdesk.getUser().isAdmin()) {
						manageLinks.add("<a href=\"edit-billboard:" + billBoard.getId() + "\">bearbeiten</a>");
						manageLinks.add("<a href=\"delete-billboard:" + billBoard.getId() + "\">löschen</a>");
					}
					// The CSS class marks each row as not seen, modified since seen, or seen,
					// using the same time comparison as the links above.
					String rowTableClass = "";
					if (billBoard.getSeenTime() == null) {
						rowTableClass = "notseen";
					} else if (billBoard.getChangeTime().after(billBoard.getSeenTime())) {
						rowTableClass = "modified";
					} else {
						rowTableClass = "seen";
					}
					// Row template arguments are, in order, the author's name (or a fallback when
					// the user is unknown), the validity text, the content, the links joined by "
					// | " and the row class.
					rowsHtml.append(MessageFormat.format(perEntry, user != null ? user.getFirstName() + " " + user.getLastName() : "Unbekannter Benutzer", validUntil, content,
							Utils.joinArray(" | ", manageLinks), rowTableClass));
				}
				html = MessageFormat.format(html, rowsHtml.toString());
				activityPanel.getBillBoard().setText(html);
			} catch (IOException e) {
				logger.error(e.getLocalizedMessage(), e);
			}
		} else {
			// remove the complete panel
			activityPanel.getCustomerDataTabbedPane().remove(activityPanel.getBillBoardScrollPane());
		}
	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent e) {
		HyperlinkEvent.EventType type = e.getEventType();
		if (type == HyperlinkEvent.EventType.ENTERED) {
			activityPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		} else if (type == HyperlinkEvent.EventType.EXITED) {
			activityPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			String link = e.getDescription();
			if (link.startsWith("delete-billboard")) {
				int answer = UIUtils.showConfirmDialog(activityPanel, "Soll der Eintrag auf dem schwarzen Brett wirklich gelöscht werden?", "Eintrag löschen", "Eintrag löschen",
						3, 4);
				// Only an answer of 1 from the confirm dialog deletes the entry.
				if (answer == 1) {
					int id = Integer.parseInt(link.substring(link.lastIndexOf(":") + 1));
					Helpdesk.getInstance().getBillBoardModel().delete(id);
				}
			} else if (link.startsWith("edit-billboard")) {
				int id = Integer.parseInt(link.substring(link.lastIndexOf(":") + 1));
				BillBoardEntry bb = daoFactory.getBillBoardDAO().getBillBoardEntry(id);
				BillBoardEntryFrame.showEntryFrame(bb, activityPanel.getBillBoard());
			} else if (link.startsWith("seen-billboard")) {
				int id = Integer.parseInt(link.substring(link.lastIndexOf(":") + 1));
				BillBoardEntry bb = daoFactory.getBillBoardDAO().getBillBoardEntry(id);
				helpdesk.getBillBoardModel().markAsSeen(bb);
			} else if (link.startsWith("http") || link.startsWith("https")) {
				try {
					UIUtils.browse(new URI(link));
				} catch (Exception e1) {
					logger.error("Konnte den Link nicht öffnen: " + link, e1);
					ExceptionHandler.showUnexpectedErrordialog(activityPanel, e1);
				}
			}
		}
	}

	/**
	 * Runs all queries on a new thread and hands the results to the Swing thread; currentCustomer
	 * is the customer the load was started for.
	 */
	private void loadCustomerData(final Customer currentCustomer) {

		new Thread() {
			@Override
			public void run() {

				DMSContract dmsContract = daoFactory.getDMSContractDAO().getDMSContractForCustomer(currentCustomer.getNumber());
				DMSEscalationCustomer escalationLevel = null;
				try {
					// The escalation lookup needs the customer number as an int, and a failure
					// there leaves the level null, which refreshContractData displays as NORMAL.
					escalationLevel = daoFactory.getDMSEscalationCustomerDAO().getByCustomerKdnr(Integer.parseInt(currentCustomer.getNumber()));
				} catch (SQLException e) {
					logger.error("Fehler beim laden vom EskalationsLevel", e);
				}

				// These two fields are written on the EDT below and read there in
				// refreshContractData.
				final DMSEscalationCustomer loadedEscalationLevel = escalationLevel;

				SMSData smsData = new SMSData();

				BackupContract dmsBackupContract = daoFactory.getBackupContractDAO().getBackupContractForCustomer(currentCustomer, BackupContractType.DMS);

				BackupContract serverBackupContract = daoFactory.getBackupContractDAO().getBackupContractForCustomer(currentCustomer, BackupContractType.SERVER);

				// Devices are fetched only when a DMS or a server backup contract exists; a null
				// list later means no backup contract.
				List<BackupDevice> backupDevices = (dmsBackupContract == null && serverBackupContract == null) ? null
						: daoFactory.getBackupContractDAO().getBackupDevicesForCustomer(currentCustomer.getNumber(), false);

				ITContract itContract = daoFactory.getITContractDAO().getITContractForCustomer(currentCustomer);

				CDSContract cdsContract = daoFactory.getCDSContractDAO().getCDSContractForCustomer(currentCustomer);

				// SMS usage is looked up under the license-pool customer number when the DMS
				// contract has one, otherwise under the customer's own number.
				String smsContractCustomerNumber = currentCustomer.getNumber();
				if (dmsContract != null) {
					if (dmsContract.getLicensepoolCustomerNumber() != null) {
						smsContractCustomerNumber = dmsContract.getLicensepoolCustomerNumber();
					}
				}

				Connection c = null;
				ResultSet rs = null;
				PreparedStatement ps = null;
				String sql = null;
				try {
					c = database.getConnection();

					// SMS herausfinden -->
					sql = "select GROUP_CONCAT(company_number SEPARATOR ', ')" + " from " + DatabaseConnection.getDatabaseName(DBName.renvofen) + ".module_sms_options"
							+ " where customer_number = ?" + " group by customer_number";
					ps = c.prepareStatement(sql);
					ps.setString(1, smsContractCustomerNumber);
					rs = ps.executeQuery();
					// A row exists only if the customer has SMS options; its comma-separated
					// company numbers become the company list and mark the module active.
					if (rs.next()) {
						smsData.setActive(true);
						smsData.setCompanyList(rs.getString(1));

						// Statement and result set of the first query are closed before ps and rs
						// are reused, leaving only the second pair to the final cleanup.
						database.closeResources(ps, rs);

						// Three UNION ALL selects, each ignoring test messages and yielding 0 when
						// nothing matches, return one row each: this month's, last month's and
						// this year's SMS count, read in exactly that order below.
						sql = "select COALESCE(sum(sms_count), 0) " + "   from " + DatabaseConnection.getDatabaseName(DBName.renvofen) + ".module_sms " + " where customer_number = ?"
								+ "      AND test = 0" + "      AND DATE_FORMAT(time, '%M %Y') = DATE_FORMAT(NOW(), '%M %Y') "

								+ " UNION ALL " + "select COALESCE(sum(sms_count), 0) " + "   from " + DatabaseConnection.getDatabaseName(DBName.renvofen) + ".module_sms "
								+ " where customer_number = ?" + "      AND test = 0"
								+ "      AND DATE_FORMAT(time, '%M %Y') = DATE_FORMAT(DATE_SUB(NOW(), INTERVAL 1 MONTH), '%M %Y') "

								+ " UNION ALL " + "select COALESCE(sum(sms_count), 0) " + "   from " + DatabaseConnection.getDatabaseName(DBName.renvofen) + ".module_sms "
								+ " where customer_number = ?" + "      AND test = 0"
								+ "      AND DATE_FORMAT(time, '%Y') = DATE_FORMAT(NOW(), '%Y'); ";
						ps = c.prepareStatement(sql);
						ps.setInt(1, Integer.parseInt(smsContractCustomerNumber));
						ps.setInt(2, Integer.parseInt(smsContractCustomerNumber));
						ps.setInt(3, Integer.parseInt(smsContractCustomerNumber));
						rs = ps.executeQuery();

						rs.next();
						smsData.setCountCurrentMonth(rs.getInt(1));
						rs.next();
						smsData.setCountLastMonth(rs.getInt(1));
						rs.next();
						smsData.setCountCurrentYear(rs.getInt(1));
					}
					database.closeResources(ps, rs);
					// SMS herausfinden <--
				} catch (SQLException e) {
					logger.error("Fehler beim Abrufen der Daten der Zusatzmodule: " + e.getLocalizedMessage(), e);
				} finally {
					database.closeResources(ps, rs, c);
				}

				/**
				 * Lese das Kennwortset aus
				 */
				loadPasswords();

				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						// Results are applied only if the customer is still the one this load was
						// started for; a quicker switch to another customer discards these late
						// results.
						synchronized (PhoneActivityFrame.this) {
							if (currentCustomer == customer) {
								PhoneActivityFrame.this.dmsContract = dmsContract;
								PhoneActivityFrame.this.escalationLevel = loadedEscalationLevel;
								activityPanel.getCustomerDataTabbedPane().setEnabled(true);
								refreshContractData();
								setSMSData(smsData);
								setBackupData(backupDevices, backupDevices != null);
								setItContract(itContract);
								setCdsContract(cdsContract);
							}
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Collects password trees for the current customer, or for the group root and each direct
	 * child when a company structure exists, and does nothing while vault 1 is closed.
	 */
	private void loadPasswords() {
		/**
		 * Lese das Kennwortset aus
		 */
		if (helpdesk.getPasswordModel().isTresorOpen(1)) {
			List<TreeElement<PasswordGroup>> customerGroups = new ArrayList<TreeElement<PasswordGroup>>();
			if (customer != null) {
				try {
					TreeElement<CompanyStructure> structure = database.getDAOFactory().getCustomerDAO().getCompanyStructure(customer);
					if (structure != null) {
						// Konzernstruktur ist verfügbar
						TreeElement<PasswordGroup> customerTree = helpdesk.getPasswordModel().getTreeByCustomerNumber(structure.getObject().getCustomer().getNumber());
						if (customerTree != null) {
							customerGroups.add(customerTree);
						}
						for (TreeElement<CompanyStructure> child : structure.children()) {
							customerTree = helpdesk.getPasswordModel().getTreeByCustomerNumber(child.getObject().getCustomer().getNumber());
							if (customerTree != null) {
								customerGroups.add(customerTree);
							}
						}
					} else {
						// Nur ein Kunde ohne Konzernstruktur
						TreeElement<PasswordGroup> root = helpdesk.getPasswordModel().getTreeByCustomerNumber(customer.getNumber());
						if (root != null) {
							customerGroups.add(root);
						}
					}
				} catch (PasswordException e1) {
					logger.error("Fehler beim Laden der Kundenkennwörter: " + e1.getLocalizedMessage(), e1);
				}
			}
			// Several trees are hung under a hidden synthetic root and cannot be moved; a single
			// tree is shown as a visible root that allows moving its subtrees; no tree clears the
			// pane.
			Runnable updateUI = () -> {
				if (customerGroups.size() > 0) {
					if (customerGroups.size() > 1) {
						TreeElementImpl<PasswordGroup> root = new TreeElementImpl<PasswordGroup>(null, 0);
						for (TreeElement<PasswordGroup> treeElement : customerGroups) {
							root.add(treeElement);
						}
						passwordPane.setRootGroup(root);
						passwordPane.setRootVisible(false);
						passwordPane.setShowsRootHandles(true);
						passwordPane.setMoveSubRootsAllowed(false);
					} else {
						// Nur ein Kunde
						passwordPane.setRootGroup(customerGroups.get(0));
						passwordPane.setRootVisible(true);
						passwordPane.setShowsRootHandles(true);
						passwordPane.setMoveSubRootsAllowed(true);
					}
				} else {
					passwordPane.setRootGroup(null);
				}
			};
			// Callable from both the loader thread and the event dispatch thread, so the UI update
			// runs directly only when already on the latter.
			if (SwingUtilities.isEventDispatchThread()) {
				updateUI.run();
			} else {
				SwingUtilities.invokeLater(updateUI);
			}
		}
	}

	/**
	 * Null or inactive data shows "Nein" in orange and blanks the counters; active data shows "Ja"
	 * in green with the company list and the three counts.
	 */
	private void setSMSData(SMSData smsData) {
		if (smsData == null || !smsData.isActive()) {
			activityPanel.getModulSMSActive().setForeground(Color.ORANGE);
			activityPanel.getModulSMSActive().setText("Nein");

			activityPanel.getModulSMSCompanies().setText("");
			activityPanel.getModulSMSCountCurrentMonth().setText("");
			activityPanel.getModulSMSCountLastMonth().setText("");
			activityPanel.getModulSMSCountCurrentYear().setText("");
		} else {
			activityPanel.getModulSMSActive().setForeground(new Color(104, 186, 28));
			activityPanel.getModulSMSActive().setText("Ja");

			activityPanel.getModulSMSCompanies().setText(smsData.getCompanyList());
			activityPanel.getModulSMSCountCurrentMonth().setText("" + smsData.getCountCurrentMonth());
			activityPanel.getModulSMSCountLastMonth().setText("" + smsData.getCountLastMonth());
			activityPanel.getModulSMSCountCurrentYear().setText("" + smsData.getCountCurrentYear());
		}
	}

	private void setBackupData(List<BackupDevice> backupDevices, Boolean hasBackupContract) {
		activityPanel.getBackupDevicesList1().setBackupDevices(backupDevices);
		activityPanel.getBackupDevicesList1().setHasBackupContract(hasBackupContract);
	}

	/**
	 * Stores the contract and fills the IT-contract labels; fee format "00.00 'EUR'" gives at
	 * least two integer and exactly two fraction digits, so 5.5 becomes "05.50 EUR" with the
	 * default locale's decimal separator.
	 */
	private void setItContract(ITContract itContract) {
		this.itContract = itContract;
		if (this.itContract == null) {
			activityPanel.getItContractActive().setForeground(Color.ORANGE);
			activityPanel.getItContractActive().setText("Nein");

			activityPanel.getItContractDate().setText("");
			activityPanel.getItContractMonthlyFee().setText("");
			activityPanel.getItContractServerCount().setText("");
			activityPanel.getItContractWorkplaceCount().setText("");
		} else {
			activityPanel.getItContractActive().setForeground(new Color(104, 186, 28));
			activityPanel.getItContractActive().setText("Ja");

			activityPanel.getItContractDate().setText(HelpdeskDefaults.LocalDateFormat_FullDate.format(itContract.getContractDate()));
			activityPanel.getItContractMonthlyFee().setText(new DecimalFormat("00.00 'EUR'").format(itContract.getMonthlyFee()));
			activityPanel.getItContractServerCount().setText("" + itContract.getServerCount());
			activityPanel.getItContractWorkplaceCount().setText("" + itContract.getWorkplaceCount());
		}
	}

	/**
	 * Three states: no record shows "Unbekannt", a record without contract shows it as missing,
	 * and an existing contract shows either own terms or the foreign provider name without date
	 * and fee.
	 */
	private void setCdsContract(CDSContract cdsContract) {
		this.cdsContract = cdsContract;
		if (this.cdsContract == null) {
			activityPanel.getCdsContractState().setForeground(Color.ORANGE);
			activityPanel.getCdsContractState().setText("Unbekannt");

			activityPanel.getCdsForeignProvider().setForeground(null);
			activityPanel.getCdsForeignProvider().setText("");

			activityPanel.getCdsContractDate().setText("");
			activityPanel.getCdsContractMonthlyFee().setText("");
		} else if (!this.cdsContract.isHasContract()) {
			activityPanel.getCdsContractState().setForeground(Color.ORANGE);
			activityPanel.getCdsContractState().setText("Hat keinen Vertrag");

			activityPanel.getCdsForeignProvider().setForeground(null);
			activityPanel.getCdsForeignProvider().setText("");

			activityPanel.getCdsContractDate().setText("");
			activityPanel.getCdsContractMonthlyFee().setText("");
		} else {
			activityPanel.getCdsContractState().setForeground(new Color(104, 186, 28));
			if (cdsContract.getForeignProvider() == null) {
				// eigener CDS Vertrag
				activityPanel.getCdsContractState().setText("Vertrag bei uns");

				activityPanel.getCdsForeignProvider().setForeground(null);
				activityPanel.getCdsForeignProvider().setText("-");

				activityPanel.getCdsContractDate().setText(HelpdeskDefaults.LocalDateFormat_FullDate.format(cdsContract.getContractDate()));
				activityPanel.getCdsContractMonthlyFee().setText(new DecimalFormat("00.00 'EUR'").format(cdsContract.getMonthlyFee()));
			} else {
				// Vertrag bei anderem Anbieter
				activityPanel.getCdsContractState().setText("Vertrag bei Fremdanbieter");

				activityPanel.getCdsForeignProvider().setForeground(Color.ORANGE);
				activityPanel.getCdsForeignProvider().setText(cdsContract.getForeignProvider());

				activityPanel.getCdsContractDate().setText("");
				activityPanel.getCdsContractMonthlyFee().setText("");
			}
		}
	}

	public Customer getCustomer() {
		return customer;
	}

	/**
	 * Returns early for the identical instance, so repeated events for one customer do no work;
	 * off the event dispatch thread the call is re-posted there and returns at once.
	 */
	public synchronized void setCustomer(final Customer customer) {
		if (this.customer == customer) {
			return;
		}
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					setCustomer(customer);
				}
			});
			return;
		}
		this.customer = customer;

		// All four navigation controllers follow the customer so their lists show only that
		// customer's items.
		ticketsNavigationController.setCustomer(customer);
		phoneActivitiesNavigationController.setCustomer(customer);
		mantisBugNavigationController.setCustomer(customer);
		generalActivityNavigationController.setCustomer(customer);

		// Written back into the search field so a customer set from code, e.g. via the contact
		// search or createActivityFrame, appears there too.
		activityPanel.getCustomerField().setValue(customer);

		if (customer != null) {
			activityPanel.getCustomerTabbedPane().setEnabled(true);
			activityPanel.getCallbackButton().setEnabled(true);
			activityPanel.getOpenCustomerFolderButton().setEnabled(true);
			activityPanel.getCustomerRevertButton().setEnabled(true);
			// Handover is enabled only while the server connection is up; connectionEstablished
			// enables it later otherwise.
			if (helpdesk.getServerConnection().isConnectionEstablished()) {
				activityPanel.getActivityHandover().setEnabled(true);
			}

			setTitle(String.format("%s - %s", customer.getNumber(), customer.getAddress().getName1()));
			loadCustomerData(customer);
		} else {
			// The contract is cleared here because a running background load for the old customer
			// will no longer apply its results.
			this.dmsContract = null;
			activityPanel.getCustomerTabbedPane().setEnabled(false);
			activityPanel.getCustomerDataTabbedPane().setEnabled(false);
			activityPanel.getCustomerTabbedPane().setSelectedIndex(0);
			activityPanel.getCustomerDataTabbedPane().setSelectedIndex(0);
			activityPanel.getCallbackButton().setEnabled(false);
			activityPanel.getOpenCustomerFolderButton().setEnabled(false);
			activityPanel.getOpenDashboardButton().setEnabled(false);
			activityPanel.getCustomerRevertButton().setEnabled(false);
			activityPanel.getActivityHandover().setEnabled(false);

			setTitle("Telefon-Activity");
			setSMSData(null);
			setBackupData(null, false);
		}

		// A contact always belongs to one customer, so any customer change clears the contact;
		// callers that need both set the customer first.
		setCustomerUser(null);

		refreshCustomerUIData();
		refreshContractData();
	}

	public CustomerUser getCustomerUser() {
		return customerUser;
	}

	/**
	 * Called by the server connection; the handover button is enabled only if a customer is
	 * already selected.
	 */
	@Override
	public void connectionEstablished() {
		activityPanel.getActivityHandover().setToolTipText("Den aktuellen Activity an einen Kollegen übergeben");
		if (customer != null) {
			activityPanel.getActivityHandover().setEnabled(true);
		}
	}

	@Override
	public void connectionDisconnected() {
		activityPanel.getActivityHandover().setEnabled(false);
		activityPanel.getActivityHandover().setToolTipText("Die Verbindung zum Server wurde getrennt");
	}

	/**
	 * Queues a task on the frame's worker thread.
	 */
	public void addUIWorkingUnit(Runnable r) {
		workerThread.offer(r);
	}

	/**
	 * Like setCustomer, it ignores the identical instance and re-posts itself to the event
	 * dispatch thread; only tickets and phone activities are filtered by contact.
	 */
	public synchronized void setCustomerUser(final CustomerUser customerUser) {
		if (this.customerUser == customerUser) {
			return;
		}
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					setCustomerUser(customerUser);
				}
			});
			return;
		}
		this.customerUser = customerUser;

		// The field gets a MixedResult built with the current customer, matching what its search
		// adapter produces.
		activityPanel.getCustomerUserField().setValue(customerUser == null ? null : new MixedResult(customer, customerUser));
		ticketsNavigationController.setCustomerUser(customerUser);
		phoneActivitiesNavigationController.setCustomerUser(customerUser);

		// The title shows customer name and contact, skipping a missing first name, e.g. "Company
		// (X)" instead of "Company (null X)".
		if (customerUser != null) {
			if (customerUser.getAddress().getName1() == null) {
				setTitle(customer.getAddress().getName1() + " (" + customerUser.getAddress().getName2() + ")");
			} else {
				setTitle(customer.getAddress().getName1() + " (" + customerUser.getAddress().getName1() + " " + customerUser.getAddress().getName2() + ")");
			}
		} else if (customer != null) {
			setTitle(customer.getAddress().getName1());
		} else {
			setTitle("Telefon-Activity");
		}
		refreshCustomerUIData();
	}

	/**
	 * Copies the current contact and customer into the detail labels, blanking each section whose
	 * object is null.
	 */
	private void refreshCustomerUIData() {

		if (customerUser == null) {
			activityPanel.getCustomerUserEditLabel().setVisible(false);
			activityPanel.getCustomerUserSalutation().setText("");
			activityPanel.getCustomerUserFistName().setText("");
			activityPanel.getCustomerUserLastName().setText("");
			activityPanel.getCustomerUserEmailAddress().setText("");
			activityPanel.getCustomerUserPhoneNumber().setText("");
			activityPanel.getCustomerUserMobileNumber().setText("");
			activityPanel.getCustomerUserWorkingArea().setText("");
			activityPanel.getCustomerUserComments().setText("");
		} else {
			activityPanel.getCustomerUserEditLabel().setVisible(true);
			// Only the two salutations compared here produce a text; neutral or any other id shows
			// an empty salutation.
			if (customerUser.getAddress().getSalutationId() == daoFactory.getSalutationDAO().getHerr().getId()) {
				activityPanel.getCustomerUserSalutation().setText("Herr");
			} else if (customerUser.getAddress().getSalutationId() == daoFactory.getSalutationDAO().getFrau().getId()) {
				activityPanel.getCustomerUserSalutation().setText("Frau");
			} else {
				activityPanel.getCustomerUserSalutation().setText("");
			}
			activityPanel.getCustomerUserFistName().setText(customerUser.getAddress().getName1());
			activityPanel.getCustomerUserLastName().setText(customerUser.getAddress().getName2());
			activityPanel.getCustomerUserEmailAddress().setText(customerUser.getAddress().getEmail());
			// Phone numbers pass through formatPhoneNumber, so valid numbers appear in
			// international form.
			activityPanel.getCustomerUserPhoneNumber().setText(formatPhoneNumber(customerUser.getAddress().getPhoneFixedWork()));
			activityPanel.getCustomerUserMobileNumber().setText(formatPhoneNumber(customerUser.getAddress().getPhoneMobileWork()));

			activityPanel.getCustomerUserWorkingArea()
					.setText(Utils.getWorkingAreasForBitmask(customerUser.getWorkingAreaBitmask(), daoFactory.getWorkingAreaDAO().getActivityFields()));
			activityPanel.getCustomerUserComments().setText(customerUser.getComments());
		}

		if (customer == null) {
			activityPanel.getCustomerNotActiveWarning().setVisible(false);
			activityPanel.getCustomerNumber().setText("");
			activityPanel.getPreBracket().setText("");
			activityPanel.getAfterBracket().setText("");
			activityPanel.getCustomerIDLabel().setText("");
			activityPanel.getCustomerName().setText("");
			activityPanel.getStreet().setText("");
			activityPanel.getZipCode().setText("");
			activityPanel.getCity().setText("");
			activityPanel.getEmailAddress().setText("");
			activityPanel.getPhoneNumber().setText("");
			activityPanel.getEdvLocation().setText("");
			activityPanel.getMarken().setText("");
		} else {
			Address address = customer.getAddress();
			// Characteristic id 2 shows the inactive warning. Any other customer hides it.
			if (customer.getCharacteristicId() == 2) {
				activityPanel.getCustomerNotActiveWarning().setVisible(true);
			} else {
				activityPanel.getCustomerNotActiveWarning().setVisible(false);
			}
			activityPanel.getCustomerNumber().setText("" + customer.getNumber());
			activityPanel.getCustomerIDLabel().setText("" + customer.getId());
			activityPanel.getPreBracket().setText("(");
			activityPanel.getAfterBracket().setText(")");
			activityPanel.getCustomerName().setText(address.getName1());
			activityPanel.getStreet().setText(address.getStreet());
			activityPanel.getZipCode().setText(address.getZip());
			activityPanel.getCity().setText(address.getCity());
			activityPanel.getEmailAddress().setText(address.getEmail());
			activityPanel.getPhoneNumber().setText(formatPhoneNumber(address.getPhoneFixedWork()));

			// A set IT-location customer number means the IT is at another site, shown with that
			// number; otherwise "Im Haus".
			if (customer.getItLocationCustomerNumber() != null) {
				activityPanel.getEdvLocation().setText("Außer Haus" + " (Kdnr " + customer.getItLocationCustomerNumber() + ")");
			} else {
				activityPanel.getEdvLocation().setText("Im Haus");
			}

			List<CustomerManufacturer> marken = customer.getCustomerManufacturerList();
			// Each manufacturer is shown by name with its dealer code in brackets when present,
			// and entries are joined with commas.
			activityPanel.getMarken().setText(Utils.joinArray(", ", new de.renvofen.commons.Utils.JoinToString<CustomerManufacturer>() {
				@Override
				public String toString(CustomerManufacturer x) {
					if (x.getDealerCode() != null) {
						return x.getName() + " (" + x.getDealerCode() + ")";
					}
					return x.getName();
				}
			}, marken.toArray(new CustomerManufacturer[0])));
		}
	}

	/**
	 * Fills the license tab and the contract summary from dmsContract; without a contract the
	 * license tab is disabled and the summary shows placeholders.
	 */
	private void refreshContractData() {
		if (dmsContract != null) {
			// The tab is looked up by component rather than by fixed index, since the bill-board
			// tab may have been removed.
			activityPanel.getCustomerTabbedPane().setEnabledAt(activityPanel.getCustomerTabbedPane().indexOfComponent(activityPanel.getLinzenzinfoPanel()), true);

			if (dmsContract.getContractDate() != null) {
				activityPanel.getContractDate().setText(dmsContract.getContractDate().format(DateTimeFormatter.ISO_LOCAL_DATE));
			} else {
				activityPanel.getContractDate().setText("Unbekannt");
			}
			switch (dmsContract.getDmsContractTypeId()) {
				case 1:
					activityPanel.getContractType().setText("Miete");
					break;
				case 2:
					activityPanel.getContractType().setText("Pflege");
					break;
				case 3:
					activityPanel.getContractType().setText("Interner Kunde");
					break;
				default:
					activityPanel.getContractType().setText("Unbekannter Vertragstyp: " + dmsContract.getDmsContractTypeId());
					break;
			}
			if (dmsContract.isFlagViewOnly()) {
				activityPanel.getContractFlags().setText("\"Nur Guck-Lizenz\"");
			} else {
				activityPanel.getContractFlags().setText("Keine");
			}
			switch (dmsContract.getDmsType()) {
				case 1:
					activityPanel.getDmsType().setText("KFZ3000 V7");
					break;
				case 2:
					activityPanel.getDmsType().setText("KFZ3000 Classic");
					break;
				case 3:
					activityPanel.getDmsType().setText("KFZ3000 Premium");
					break;
				case 4:
					activityPanel.getDmsType().setText("KFZ3000 .NET");
					break;
				default:
					activityPanel.getDmsType().setText("Unbekannte DMS-Variante: " + dmsContract.getDmsType());
					break;
			}
			activityPanel.getWorkplaceCount().setText("" + dmsContract.getWorkplaceCount());
			activityPanel.getMonthlyFee().setText(new DecimalFormat("00.00 'EUR'").format(dmsContract.getMonthlyFee()));

			// A missing escalation record and a record without level both fall back to NORMAL.
			DMSEscalationCustomer.EscalationLevel escalationValue = escalationLevel != null ? escalationLevel.getEscalationLevel()
					: DMSEscalationCustomer.EscalationLevel.NORMAL;
			if (escalationValue == null) {
				escalationValue = DMSEscalationCustomer.EscalationLevel.NORMAL;
			}
			activityPanel.getEscalationLevel().setText(escalationValue.getDisplayName());

			// Id 0 stands for no software assigned and shows "Unbekannt"; other ids are resolved
			// by name and flagged "(extern)" when accounting is done externally.
			if (dmsContract.getFinancialAccountingSoftwareId() != 0) {
				String name = ((FinancialAccountingSoftware) daoFactory.getFinancialAccountingSoftwareDAO().get(dmsContract.getFinancialAccountingSoftwareId())).getName();
				if (dmsContract.isFinancialAccountingExternal()) {
					name += " (extern)";
				}
				activityPanel.getFinancialAccountingSoftware().setText(name);
			} else {
				activityPanel.getFinancialAccountingSoftware().setText("Unbekannt");
			}

			if (dmsContract.getCancelationDate() != null) {
				activityPanel.getCancelationLabel().setVisible(true);
				activityPanel.getCancelationDate().setVisible(true);
				activityPanel.getCancelationDate().setText(dmsContract.getCancelationDate().format(DateTimeFormatter.ISO_LOCAL_DATE));
			} else {
				activityPanel.getCancelationLabel().setVisible(false);
				activityPanel.getCancelationDate().setVisible(false);
			}

			JLabel dmsContractStatus = activityPanel.getDmsContractStatus();
			JLabel dmsContractType = activityPanel.getDmsContractType();
			JLabel dmsContractWorkplacecount = activityPanel.getDmsContractWorkplaceCount();
			JLabel dmsContractFinancialAccountingSoftware = activityPanel.getDmsContractFinancialAccountingSoftware();

			// A cancellation date in the past shows "Ausgelaufen", on or before that date the
			// contract shows as cancelled on it; both states are red, view-only contracts orange,
			// others green.
			if (dmsContract.getCancelationDate() != null) {
				if (LocalDate.now().isAfter(dmsContract.getCancelationDate())) {
					dmsContractStatus.setText("Ausgelaufen");
				} else {
					dmsContractStatus.setText("Gekündigt zum " + dmsContract.getCancelationDate().format(DateUtils.dateTimeFormatter_dd_MM_yyyy));
				}
				dmsContractStatus.setForeground(Color.RED);
			} else if (dmsContract.isFlagViewOnly()) {
				dmsContractStatus.setText("Aktiv (Nur-Guck-Kunde)");
				dmsContractStatus.setForeground(Color.ORANGE);
			} else {
				dmsContractStatus.setText("Aktiv");
				dmsContractStatus.setForeground(new Color(170, 211, 62));
			}
			switch (dmsContract.getDmsContractTypeId()) {
				case 1:
					dmsContractType.setText("Miete");
					break;
				case 2:
					dmsContractType.setText("Pflege");
					break;
				case 3:
					dmsContractType.setText("Interner Kunde");
					break;
				default:
					dmsContractType.setText("Unbekannter Vertragstyp: " + dmsContract.getDmsContractTypeId());
					break;
			}
			dmsContractWorkplacecount.setText("" + dmsContract.getWorkplaceCount());
			if (dmsContract.getFinancialAccountingSoftwareId() != 0) {
				String name = ((FinancialAccountingSoftware) daoFactory.getFinancialAccountingSoftwareDAO().get(dmsContract.getFinancialAccountingSoftwareId())).getName();
				if (dmsContract.isFinancialAccountingExternal()) {
					name += " (extern)";
				}
				dmsContractFinancialAccountingSoftware.setText(name);
			} else {
				dmsContractFinancialAccountingSoftware.setText("Unbekannt");
			}
			activityPanel.getOpenDashboardButton().setEnabled(true);
		} else {
			activityPanel.getCustomerTabbedPane().setEnabledAt(activityPanel.getCustomerTabbedPane().indexOfComponent(activityPanel.getLinzenzinfoPanel()), false);
			// If the now disabled tab was selected, selection moves back to the first tab.
			if (activityPanel.getCustomerTabbedPane().getSelectedIndex() == 1) {
				activityPanel.getCustomerTabbedPane().setSelectedIndex(0);
			}
			activityPanel.getOpenDashboardButton().setEnabled(false);
			JLabel dmsContractStatus = activityPanel.getDmsContractStatus();
			dmsContractStatus.setText("Kein Vertrag");
			dmsContractStatus.setForeground(Color.BLACK);
			activityPanel.getDmsContractType().setText("-");
			activityPanel.getDmsContractWorkplaceCount().setText("-");
			activityPanel.getDmsContractFinancialAccountingSoftware().setText("-");
		}
	}

	@Override
	public synchronized void actionPerformed(ActionEvent e) {
		if (e.getSource() == activityPanel.getPlayPauseButton()) {
			toggleRecord();
		} else if (e.getSource() == activityPanel.getSaveAndCloseButton()) {
			saveToDatabaseAndClose();
		} else if (e.getSource() == activityPanel.getCancelButton()) {
			requestClose();
		} else if (e.getSource() == activityPanel.getCustomerRevertButton()) {
			setCustomer(null);
		} else if (e.getSource() == activityPanel.getCallbackButton()) {
			createCallbackTicket();
		} else if (e.getSource() == activityPanel.getOpenCustomerFolderButton()) {
			Utils.openCustomerFolder(this, this.customer.getNumber());
		} else if (e.getSource() == activityPanel.getOpenDashboardButton()) {
			CustomerDashboardPane.showDashboard(customer);
		} else if (e.getSource() == activityPanel.getActivityHandover()) {
			handoverButtonCklicked();
		}
	}

	@Override
	public void updateProgress(int step, int maxSteps) {
		if (step == maxSteps) {
			progressTimerActivity.cancel();
			progressTimerActivity = null;
			SwingUtilities.invokeLater(() -> activityPanel.getStateProgressBar().setVisible(false));
		} else {
			if (progressTimerActivity == null) {
				progressTimerActivity = new TimerTask() {

					@Override
					public void run() {
						// Progress Bar sicher im Swing Thread aufrufen
						SwingUtilities.invokeLater(() -> activityPanel.getStateProgressBar().setVisible(true));
					}
				};
				Utils.getTimer().schedule(progressTimerActivity, 800l);
			}
			SwingUtilities.invokeLater(() -> {
				// With maxSteps 1 there is no meaningful fraction, so the bar runs indeterminate;
				// otherwise it shows step of maxSteps, e.g. 3 of 8.
				if (maxSteps == 1) {
					activityPanel.getStateProgressBar().setIndeterminate(true);
				} else {
					activityPanel.getStateProgressBar().setIndeterminate(false);
					activityPanel.getStateProgressBar().setValue(step);
					activityPanel.getStateProgressBar().setMaximum(maxSteps);
				}
			});
		}
	}

	/**
	 * Shows a popup listing the other connected colleagues; clicking one opens a submenu for a
	 * complete or partial handover.
	 */
	private void handoverButtonCklicked() {
		try {
			List<HelpdeskMessages.ConnectedHelpdeskUser> connectedUsers = helpdesk.getServerConnection().getConnectedUsers();
			// The list includes this client itself, so fewer than two entries means nobody else is
			// available.
			if (connectedUsers.size() < 2) {
				UIUtils.showMessageDialog(this, "Es ist kein weiterer Kollege verfügbar", "Niemand verfügbar", 2);
				return;
			}

			JWindow mainMenu = new JWindow(this);

			TalkBackObjekt talkBackObjekt = new TalkBackObjekt();

			// Losing focus closes the popup unless the flag says focus only moved to a submenu;
			// the flag is consumed by that one focus loss.
			mainMenu.addWindowFocusListener(new WindowFocusListener() {

				@Override
				public void windowLostFocus(WindowEvent e) {
					if (!talkBackObjekt.keepMainMenuOpen) {
						mainMenu.dispose();
					} else {
						talkBackObjekt.keepMainMenuOpen = false;
					}
				}

				@Override
				public void windowGainedFocus(WindowEvent e) {
				}
			});

			// Entering a colleague's panel closes any open submenu and sets the flag so the
			// resulting focus change does not also close the main popup.
			MouseListener closeSubWindow = new MouseAdapter() {

				@Override
				public void mouseEntered(MouseEvent e) {
					if (talkBackObjekt.subMenu != null) {
						talkBackObjekt.keepMainMenuOpen = true;
						talkBackObjekt.subMenu.dispose();
						talkBackObjekt.subMenu = null;
					}
				}
			};

			ConnectedUserListPanel listPanel = new ConnectedUserListPanel();

			MouseListener clickListener = new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					ConnectedUserPanel panel = (ConnectedUserPanel) e.getSource();

					HelpdeskMessages.ConnectedHelpdeskUser user = panel.getConnectedUser();

					JWindow subMenu = new JWindow(mainMenu);
					// Flag set before the submenu takes focus, so the main popup survives that
					// focus transfer.
					talkBackObjekt.keepMainMenuOpen = true;
					talkBackObjekt.subMenu = subMenu;

					subMenu.addWindowFocusListener(new WindowFocusListener() {

						// Closing the submenu by focus loss also closes the main popup unless the
						// flag was set by moving back into it.
						@Override
						public void windowLostFocus(WindowEvent e) {
							subMenu.dispose();
							if (!talkBackObjekt.keepMainMenuOpen) {
								mainMenu.dispose();
							} else {
								talkBackObjekt.keepMainMenuOpen = false;
							}
						}

						@Override
						public void windowGainedFocus(WindowEvent e) {
						}
					});

					ConnectedUserHandoverPanel handover = new ConnectedUserHandoverPanel();

					MouseListener choosenOptionListener = new MouseAdapter() {

						@Override
						public void mouseClicked(MouseEvent e) {
							// Both popups close before the handover call, so an error dialog is
							// not hidden behind them.
							subMenu.dispose();
							mainMenu.dispose();

							try {
								// A complete handover sends text and elapsed time and closes this
								// frame; a partial one sends no text and zero time and keeps the
								// frame open.
								if (e.getSource() == handover.getCompleteHandoverPanel()) {
									String handoverText = activityPanel.getTextArea().getText().trim();
									@SuppressWarnings("unchecked")
									ComboboxItem<OTRSQueue> currentQueueItem = (ComboboxItem<OTRSQueue>) activityPanel.getQueueComboBox().getSelectedItem();
									helpdesk.getServerConnection().handoverActivity(
											user.getConnectionId(),
											1,
											getTimeElapsedInMs(),
											handoverText,
											currentQueueItem != null ? currentQueueItem.getValue() : null,
											customer.getNumber(),
											(customerUser != null) ? Integer.valueOf(customerUser.getId()) : null);
									PhoneActivityFrame.this.dispose();
								} else {
									@SuppressWarnings("unchecked")
									ComboboxItem<OTRSQueue> currentQueueItem = (ComboboxItem<OTRSQueue>) activityPanel.getQueueComboBox().getSelectedItem();
									helpdesk.getServerConnection()
											.handoverActivity(user.getConnectionId(), 1, 0l, null, currentQueueItem != null ? currentQueueItem.getValue() : null, customer.getNumber(),
													(customerUser != null) ? Integer.valueOf(customerUser.getId()) : null);
								}
							} catch (RemoteException e1) {
								ExceptionHandler.showUnexpectedErrordialog(PhoneActivityFrame.this, e1);
							}
						}
					};

					handover.getCompleteHandoverPanel().addMouseListener(choosenOptionListener);
					handover.getPartialHandoverPanel().addMouseListener(choosenOptionListener);

					subMenu.setPreferredSize(new Dimension(400, 400));

					subMenu.add(handover);
					subMenu.setFocusable(true);
					subMenu.setFocusableWindowState(true);
					subMenu.pack();

					// The submenu opens just to the right of the clicked colleague's panel.
					subMenu.setLocation(panel.getLocationOnScreen().x + panel.getWidth(), panel.getLocationOnScreen().y);
					subMenu.setVisible(true);
				}
			};

			for (HelpdeskMessages.ConnectedHelpdeskUser connectedUser : connectedUsers) {
				// This client's own connection is skipped.
				if (connectedUser.getConnectionId() == helpdesk.getServerConnection().getOwnConnectionId()) {
					continue;
				}
				ConnectedUserPanel panel = new ConnectedUserPanel();
				panel.addMouseListener(closeSubWindow);
				panel.setConnectedUser(connectedUser);
				panel.addMouseListener(clickListener);
				listPanel.getListOfUsersPanel().add(panel);
			}

			mainMenu.add(listPanel);
			mainMenu.pack();
			mainMenu.setFocusable(true);
			mainMenu.setFocusableWindowState(true);

			// The popup is placed directly below the handover button.
			mainMenu.setLocation(activityPanel.getActivityHandover().getLocationOnScreen().x,
					(activityPanel.getActivityHandover().getLocationOnScreen().y + activityPanel.getActivityHandover().getHeight()));
			mainMenu.setVisible(true);
		} catch (RemoteException e1) {
			ExceptionHandler.showUnexpectedErrordialog(this, e1);
		}
	}

	/**
	 * Opens the browser with a prefilled new phone ticket requesting a callback; without a
	 * contact, or for a contact without vault id, the customer's collective account
	 * "number.sammelkonto" is used as ticket customer.
	 */
	private void createCallbackTicket() {
		try {
			String customerUserId = null;
			String customerUserName = "";

			String dest = null;

			URLCodec encoder = new URLCodec();

			if (customerUser != null) {
				if (customerUser.getOtrsId() != null) {
					customerUserId = customerUser.getOtrsLogin();
				} else {
					customerUserId = customer.getNumber() + ".sammelkonto";
				}
				// The contact's name appears in the ticket body only when a first name exists and
				// is not the collective-account marker.
				if (customerUser.getAddress().getName1() != null && !customerUser.getAddress().getName1().equalsIgnoreCase("Sammelkonto")) {
					customerUserName = customerUser.getAddress().getName1() + " " + customerUser.getAddress().getName2();
				}
			} else {
				customerUserId = customer.getNumber() + ".sammelkonto";
			}

			if (activityPanel.getQueueComboBox().getSelectedIndex() != -1) {
				@SuppressWarnings("unchecked")
				OTRSQueue queue = ((ComboboxItem<OTRSQueue>) activityPanel.getQueueComboBox().getSelectedItem()).getValue();
				// The selected queue is encoded as "id||name"; without a selection the destination
				// falls back to the encoded text "Rückruf".
				dest = encoder.encode(queue.getId() + "||" + queue.getName());
			}

			String text = "<strong>Name</strong>: " + customerUserName + "<br />" + "<strong>Thema</strong>: <br />" + "<strong>Erreichbar ab</strong>: <br />"
					+ "<strong>Erreichbar bis</strong>: <br /><br />Zusätzliche Infos:<br />";

			String currentText = activityPanel.getTextArea().getText();
			if (currentText.length() > 0) {
				// Notes typed with inverted letter case are swapped, and line breaks become HTML
				// breaks, so the body stays readable in the ticket form; empty notes yield "-".
				if (!Utils.isLetterCaseCorrect(currentText)) {
					currentText = StringUtils.swapCase(currentText);
				}
				text += currentText.replaceAll("\\n", "<br />");
			} else {
				text += "-";
			}
			text += "&nbsp;";

			StringBuilder urlBuilder = new StringBuilder();
			urlBuilder.append("http://otrs.helpdesk.example/otrs").append("/index.pl").append("?Action=AgentTicketPhone").append("&Subaction=StoreNew").append("&ExpandCustomerName=2")
					.append("&CustomerUser=").append(customerUserId).append("&")

					.append("&Subject=").append(encoder.encode("")).append("&Body=").append(encoder.encode(text));

			if (dest != null) {
				urlBuilder.append("&Dest=" + dest);
			} else {
				urlBuilder.append("&Dest=").append(encoder.encode("Rückruf"));
			}

			UIUtils.browse(new URI(urlBuilder.toString()));
			// Set only after the browser call returned without exception.
			phoneRecallCreated = true;
		} catch (IOException e) {
		} catch (URISyntaxException e1) {
			ExceptionHandler.showUnexpectedErrordialog(activityPanel, e1);
		} catch (EncoderException e1) {
			ExceptionHandler.showUnexpectedErrordialog(activityPanel, e1);
		}
	}

	/**
	 * Saves the call and closes; when a callback was already created an answer of 2 closes without
	 * saving.
	 */
	private void saveToDatabaseAndClose() {
		if (phoneRecallCreated) {
			int answer = UIUtils.showConfirmDialog(activityPanel,
					"Zu diesen Vorgang wurde bereits ein Rückruf eingestellt.\nWenn außer dieser Rückrufbitte keine weiteren Informationen enthalten sind, sollte dieser Vorgang nicht zusätzlich gespeichert werden\n\nSoll der Vorgang dennoch fortgesetzt werden?\nHinweis: Bei Nein wird dieses Fenster ohne zu speichern geschlossen!",
					"Frage", "Rückruf bereits im System", 3, 4);
			if (answer == 2) {
				dispose();
				return;
			}
		}

		// Customer, queue and text are required; a missing one shows the list of required fields
		// and keeps the frame open.
		if (customer == null || (activityPanel.getQueueComboBox().getSelectedIndex() == -1) || (activityPanel.getTextArea().getText().length() == 0)) {
			UIUtils.showMessageDialog(this,
					"Speichern fehlgeschlagen.<br>Es müssen mindestens die folgenden Felder angegeben werden:<ul><li>Kunde</li><li>OTRSQueue</li><li>Inhalt</li></ul>", "Fehlende Angaben",
					1);
			return;
		}

		// A missing contact is allowed, but an answer of 2 cancels saving so the agent can still
		// pick one.
		if (customerUser == null) {
			int answer = UIUtils.showConfirmDialog(this, "Es wurde noch kein Kundenbenutzer angegeben.<br>Soll ohne die Angabe eines Kundenbenutzers gespeichert werden?",
					"Kein Kundenbenutzer angegeben", "Ohne Kundenbenutzer fortfahren?", 3, 4);
			if (answer == 2) {
				return;
			}
		}

		Connection c = null;
		PreparedStatement ps = null;
		String sql = "";

		try {
			String text = activityPanel.getTextArea().getText();
			// Inverted letter case in the notes is corrected before storing.
			if (!Utils.isLetterCaseCorrect(text)) {
				logger.warn("Verdrehte Groß-/Kleinschreibung wird korrigiert");
				text = WordUtils.swapCase(text);
			}

			c = helpdesk.getDatabase().getConnection();
			sql = "INSERT " + "    INTO " + "        "  + DatabaseConnection.getDatabaseName(DBName.renvofen) + ".activity_phone( "

					+ "            start, " + "            direction, " + "            duration, " + "            queue_id, "
					+ "            user_id, " + "            customer_number, " + "            customer_user_id, " + "            TEXT "
					+ "        )" + "    VALUES( " + "        ?, " + "        ?, " + "        ?, " + "        ?, " + "        ?, "
					+ "        ?, " + "        ?, " + "        ? " + "    ); ";

			ps = c.prepareStatement(sql);
			int col = 1;
			// Bound in column order; duration is stored in whole seconds, e.g. 65432 ms becomes
			// 65, and direction is "i" for incoming or "o" for outgoing.
			ps.setTimestamp(col++, new Timestamp(startTime.getTime()));
			ps.setString(col++, activityPanel.getDirectionIncoming().isSelected() ? "i" : "o");
			ps.setInt(col++, (int) (getTimeElapsedInMs() / 1000));
			ps.setInt(col++, ((OTRSQueue) ((ComboboxItem<?>) activityPanel.getQueueComboBox().getSelectedItem()).getValue()).getId());
			ps.setInt(col++, helpdesk.getUser().getId());
			ps.setString(col++, customer.getNumber());
			if (customerUser != null) {
				ps.setInt(col++, customerUser.getId());
			} else {
				// Without contact the contact column is written as SQL NULL.
				ps.setNull(col++, java.sql.Types.NULL);
			}
			ps.setString(col++, text);
			ps.executeUpdate();
			// The insert is committed explicitly on this connection before the follow-up dialog.
			c.commit();

			// After saving, a contact with neutral salutation is asked to be completed; the dialog
			// repeats while result 4 is chosen with an empty last name.
			if (customerUser != null && customerUser.getAddress().getSalutationId() == daoFactory.getSalutationDAO().getNeutral().getId()) {
				// Neutral -> Anrede nachträglich hinzufügen lassen
				boolean wrongInput = false;
				do {
					wrongInput = false;
					CustomerUserGatheringPanel panel = new CustomerUserGatheringPanel();
					DefaultComboBoxModel<Salutation> customerUserSalutationModel = new DefaultComboBoxModel<>();
					customerUserSalutationModel.addElement(daoFactory.getSalutationDAO().getNeutral());
					customerUserSalutationModel.addElement(daoFactory.getSalutationDAO().getHerr());
					customerUserSalutationModel.addElement(daoFactory.getSalutationDAO().getFrau());
					panel.getCustomerUserSalutation().setModel(customerUserSalutationModel);
					panel.getCustomerUserFirstName().setText(customerUser.getAddress().getName1());
					panel.getCustomerUserLastName().setText(customerUser.getAddress().getName2());

					int result = UIUtils.showInputDialog(this, panel, "Kundenbenutzerdaten vervollständigen", "Datenvervollständigung", "Übernehmen",
							IconUtils.loadIcon("/icons/48x48/status/dialog-information.png"));
					if (result == 4) {
						if (panel.getCustomerUserLastName().getText().equals("")) {
							UIUtils.showMessageDialog(panel, "Der Nachname muss angegeben werden!", "Nachname fehlt", 1);
							wrongInput = true;
						} else {
							customerUser.getAddress().setName1(panel.getCustomerUserFirstName().getText());
							customerUser.getAddress().setName2(panel.getCustomerUserLastName().getText());
							int salutationId = ((Salutation) panel.getCustomerUserSalutation().getSelectedItem()).getId();
							// The letter salutation follows the chosen salutation: Herr and Frau
							// map to their letter forms, anything else to the neutral letter form.
							int salutationLetterId = 0;
							if (salutationId == Helpdesk.getInstance().getDAOFactory().getSalutationDAO().getHerr().getId()) {
								salutationLetterId = Helpdesk.getInstance().getDAOFactory().getSalutationLetterDAO().getSehrGeehrterHerr().getId();
							} else if (salutationId == Helpdesk.getInstance().getDAOFactory().getSalutationDAO().getFrau().getId()) {
								salutationLetterId = Helpdesk.getInstance().getDAOFactory().getSalutationLetterDAO().getSehrGeehrteFrau().getId();
							} else {
								salutationLetterId = Helpdesk.getInstance().getDAOFactory().getSalutationLetterDAO().getNeutral().getId();
							}
							customerUser.getAddress().setSalutationId(salutationId);
							customerUser.getAddress().setSalutationLetterId(salutationLetterId);
							daoFactory.getCustomerUserDAO().save(customerUser);
							daoFactory.getHelpdeskLogDAO().log(customerUser, "geändert: anrede, vorname, nachname");
						}
					}
				} while (wrongInput);
			}
			// Reached only when the insert succeeded; an SQL error shows a dialog and leaves the
			// frame open.
			dispose();
		} catch (SQLException e1) {
			ExceptionHandler.showUnexpectedErrordialog(activityPanel, e1);
		} finally {
			helpdesk.getDatabase().closeResources(c, ps);
		}
	}

	/**
	 * Closes without asking after a callback was created or when the elapsed-time minute value is
	 * at most 1 with no customer and no text; otherwise only an answer of 1 closes.
	 */
	private void requestClose() {
		if (phoneRecallCreated) {
			dispose();
		} else if (getTimeElapsed().getMinute() <= 1 && customer == null && activityPanel.getTextArea().getText().length() == 0) {
			dispose();
		} else {
			int answer = UIUtils.showConfirmDialog(this, "Alle Eingaben gehen verloren wenn der Vorgang abgebrochen wird\n\nWirklich beenden?", "Bitte bestätigen",
					"Eingaben gehen verloren", 3, 3);
			if (answer == 1) {
				dispose();
			}
		}
	}

	@Override
	public void dispose() {
		Config config = helpdesk.getConfig();
		Utils.setPointIfPositive(getLocation(), config, LAST_LOCATION_ON_SCREEN);
		Utils.setDimensionIfPositive(getSize(), config, LAST_SIZE_OF_FRAME);
		config.setInteger(PASSWORDS_GROUP_DIVIDER_LOCATION, passwordPane.getGroupsSplitPane().getDividerLocation());
		config.setInteger(PASSWORDS_ENTRIES_DIVIDER_LOCATION, passwordPane.getEntriesSplitPane().getDividerLocation());
		config.setBoolean(PASSWORDS_USERNAMES_VISIBLE, passwordPane.isShowUsernames());
		config.setBoolean(PASSWORDS_PASSWORDS_VISIBLE, passwordPane.isShowPasswords());

		helpdesk.getServerConnection().removeConnectionListener(this);
		helpdesk.getBillBoardModel().removeBillBoardListener(billBoardListener);
		passwordPane.cleanup();

		workerThread.shutdown();

		super.dispose();
	}

	@Override
	public void focusGained(FocusEvent e) {
		// Entering the contact field with a customer but no contact lists all contacts of that
		// customer at once.
		if (e.getSource() == activityPanel.getCustomerUserField()) {
			if (customer != null && customerUser == null) {
				activityPanel.getCustomerUserField().doSearchAll();
			}
		}
	}

	@Override
	public void focusLost(FocusEvent e) {
	}

	/**
	 * Casts the selected list entry according to the last search type; a mixed hit sets customer
	 * before contact because setCustomer clears the contact.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		if (currentSearchType == SearchType.Customer) {
			setCustomer((Customer) ((JList) e.getSource()).getSelectedValue());
		} else if (currentSearchType == SearchType.CustomerUser) {
			setCustomerUser((CustomerUser) ((JList) e.getSource()).getSelectedValue());
		} else if (currentSearchType == SearchType.Both) {
			MixedResult restuls = (MixedResult) ((JList) e.getSource()).getSelectedValue();
			setCustomer(restuls.getCustomer());
			setCustomerUser(restuls.getCustomerUser());
		}
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
		requestClose();
	}

	@Override
	public void windowClosed(WindowEvent e) {
		// The second timer stops only once the window is really closed, so the label keeps running
		// while a close confirmation is open.
		secondsTimer.cancel();
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	public Time getTimeElapsed() {
		return Time.parseDuration(getTimeElapsedInMs());
	}

	/**
	 * Adds the current run to the accumulated total while running, e.g. 60000 ms accumulated plus
	 * a run started 5000 ms ago gives 65000; paused, only the total is returned.
	 */
	public long getTimeElapsedInMs() {
		long timeElapsed = 0;
		if (this.lastRunTime != 0) {
			// Timer läuft noch
			timeElapsed = System.currentTimeMillis() - this.lastRunTime + this.lastTimeElapsed;
		} else {
			// Timer ist bereits gestoppt, benutze gespeicherten Wert
			timeElapsed = this.lastTimeElapsed;
		}
		return timeElapsed;
	}

	/**
	 * Called from the timer thread; the label update is passed to the event dispatch thread.
	 */
	private synchronized void refreshTimer() {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				Duration duration = Duration.ofMillis(getTimeElapsedInMs());

				activityPanel.getTimeLabel().setText("(" + Utils.formatDurationShort(duration) + ")");
			}
		});
	}
}
