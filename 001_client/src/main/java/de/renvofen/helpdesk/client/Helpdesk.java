/*
 * Starts and runs the desktop client and holds its shared state. start() runs the steps in a fixed
 * order: it takes a single-instance lock, loads the config, opens the database, logs in over the
 * server connection, loads the user's rights from the users table and builds the toolbar on the
 * Swing event thread. The toolbar's buttons and labels open the other windows, and those windows
 * reach the database, DAO factory, server connection, models and config through the getters of the
 * one instance. shutdown() releases what start() built, and each step is guarded so it also works
 * after a start that stopped part way.
 */
package de.renvofen.helpdesk.client;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import de.dmsserver.api.comm.endpoint.RemoteException;
import de.lanvotix.globals.Version;
import de.renvofen.helpdesk.client.activity.general.GeneralActivityFrame;
import de.renvofen.helpdesk.client.activity.phone.PhoneActivityFrame;
import de.renvofen.helpdesk.client.billboard.BillBoardEntryFrame;
import de.renvofen.helpdesk.client.billboard.BillBoardModel;
import de.renvofen.helpdesk.client.connect.GenericMessageSender;
import de.renvofen.helpdesk.client.connect.ServerConnection;
import de.renvofen.helpdesk.client.customer.CustomerFrame;
import de.renvofen.helpdesk.client.dashboard.DashboardPane;
import de.renvofen.helpdesk.client.database.AutoCloseConnection;
import de.renvofen.helpdesk.client.database.Database;
import de.renvofen.helpdesk.client.interfaces.InterfacePane;
import de.renvofen.helpdesk.client.passwords.PasswordModel;
import de.renvofen.helpdesk.client.passwords.PasswordPane;
import de.renvofen.helpdesk.client.provider.ProviderFrame;
import de.renvofen.helpdesk.client.starter.StarterException;
import de.renvofen.helpdesk.client.tool.bcm.BCMConfigEditorPane;
import de.renvofen.helpdesk.client.tool.mailingsexporter.MailingExporterPane;
import de.renvofen.helpdesk.client.tool.timings.TimingsExportPane;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.StandardFrame;
import de.renvofen.helpdesk.client.ui.panel.HoverToolbarPanel;
import de.renvofen.helpdesk.client.updatemanagement.builder.UpdateBuilder;
import de.renvofen.helpdesk.client.updatemanagement.manager.UpdateManager;
import de.renvofen.helpdesk.client.updatemanagement.ui.MenuPanel;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.entity.DAOFactory;
import de.renvofen.helpdesk.shared.entity.PasswordTresor;
import de.renvofen.helpdesk.shared.entity.User;
import de.renvofen.helpdesk.shared.entity.UserRights;

/**
 * Der Helpdesk-Client: meldet den Benutzer am Helpdesk-Server an und zeigt die Hover-Toolbar, von der aus
 * alle Fenster geöffnet werden.
 */
public class Helpdesk {
	/**
	 * Used by the listener thread to log requests from other starts that failed.
	 */
	private static final Logger logger = LogManager.getLogger(Helpdesk.class);

	/**
	 * Wartezeit in Millisekunden auf die Verbindung zum Helpdesk-Server.
	 */
	private static final int CONNECT_TIMEOUT = 10000;

	/**
	 * Tresor mit den Kundenpasswörtern; die Telefon-Activity öffnet ihn, die Toolbar einen anderen.
	 */
	private static final int CUSTOMER_TRESOR_ID = 1;

	/**
	 * Created lazily by getInstance(); the synchronized getter makes sure concurrent first calls
	 * all get the same object.
	 */
	private static Helpdesk instance;

	/**
	 * Static and public, so other code reads it directly; it stays null until start() has taken
	 * the lock, and shutdown() saves it only when it is set.
	 */
	public static Config config;

	/**
	 * Host des RMI-RemoteServers für die Anwahl per Netphone, oder null.
	 */
	public static String NetphoneRemoteServer;

	/**
	 * Must be set through setLocalBasePath() before start(), which uses it for both the lock and
	 * config.xml.
	 */
	private File localBasePath;
	/**
	 * Set through setAutologinUser() before start(); when null, login() shows the credentials
	 * dialog from the first attempt on.
	 */
	private AutologinUser autologinUser;
	private SingleInstance singleInstance;
	private Database database;
	private ServerConnection serverConnection;
	private GenericMessageSender genericMessageSender;
	private User user;
	private UserRights userRights;
	private BillBoardModel billBoardModel;
	private PasswordModel passwordModel;
	/**
	 * Null until showToolbar() has run; it also serves as parent for dialogs opened from the
	 * toolbar.
	 */
	private JFrame toolbarFrame;
	private HoverToolbarPanel hoverPanel;
	/**
	 * Created in showToolbar(), so it is still null if login was cancelled, which shutdown()
	 * checks for.
	 */
	private ZeiterfassungContext zeiterfassungContext;

	public static synchronized Helpdesk getInstance() {
		if (instance == null) {
			instance = new Helpdesk();
		}
		return instance;
	}

	public static void setTestEnvironment(boolean testEnvironment) {
		DatabaseConnection.testEnvironment = testEnvironment;
	}

	public static void setDevEnvironment(boolean devEnvironment) {
		DatabaseConnection.devEnvironment = devEnvironment;
	}

	public void setLocalBasePath(File localBasePath) {
		this.localBasePath = localBasePath;
	}

	public void setAutologinUser(AutologinUser autologinUser) {
		this.autologinUser = autologinUser;
	}

	/**
	 * Lädt die Konfiguration, verbindet Datenbank und Server, meldet den Benutzer an und zeigt die Toolbar.
	 */
	public void start() throws StarterException {
		try {
			// The lock comes first, so a second start stops before it touches config.xml or the
			// database.
			singleInstance = new SingleInstance(localBasePath);
			if (singleInstance.isOtherInstanceRunning()) {
				throw new StarterException("Der Helpdesk-Client läuft bereits (" + localBasePath.getAbsolutePath() + ")");
			}
			// The listener runs for as long as the lock socket stays open, so later starts can
			// detect this instance.
			answerOtherInstances(singleInstance.createLock());
		} catch (IOException e) {
			throw new StarterException("Die Einzelinstanz-Sperre konnte nicht angelegt werden", e);
		}

		config = new Config(new File(localBasePath, "config.xml"), "Helpdesk-Client");
		NetphoneRemoteServer = config.getString(Environment.NETPHONE_REMOTE_SERVER);

		try {
			database = new Database(this);
		} catch (Exception e) {
			throw new StarterException("Die Datenbank konnte nicht initialisiert werden", e);
		}

		serverConnection = new ServerConnection();
		user = login();
		// A null user means the user cancelled or gave up after a failed login; in that case
		// start() releases what it has built so far and returns normally, without showing a
		// toolbar.
		if (user == null) {
			shutdown();
			return;
		}
		try {
			userRights = loadUserRights(user.getId());
		} catch (SQLException e) {
			throw new StarterException("Die Benutzerrechte konnten nicht geladen werden", e);
		}

		genericMessageSender = new GenericMessageSender(serverConnection);
		billBoardModel = new BillBoardModel();
		passwordModel = new PasswordModel(this);

		try {
			// invokeAndWait builds the Swing components on the event thread and blocks until that
			// is done; an exception thrown inside is unwrapped from InvocationTargetException, so
			// StarterException carries the real cause.
			SwingUtilities.invokeAndWait(this::showToolbar);
		} catch (InvocationTargetException e) {
			throw new StarterException("Die Toolbar konnte nicht angezeigt werden", e.getCause());
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller can still see the interrupt after start()
			// returns.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Beantwortet die Anfragen eines zweiten Starts, damit dieser die laufende Instanz erkennt.
	 */
	private void answerOtherInstances(ServerSocket lockSocket) {
		// Each connection gets "+OK" right away; only when the client then sends the line "PING"
		// does it get a second line carrying the version. Any I/O error on a single connection is
		// logged and the loop waits for the next one.
		Thread thread = new Thread(() -> {
			// When the lock socket is closed, accept() throws, the error is logged, and this check
			// ends the loop.
			while (!lockSocket.isClosed()) {
				try (Socket socket = lockSocket.accept();
						PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
						BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()))) {
					out.println("+OK");
					if ("PING".equals(in.readLine())) {
						out.println("+OK DMSClient v" + Environment.VERSION);
					}
				} catch (IOException e) {
					logger.debug("Anfrage einer anderen Instanz fehlgeschlagen", e);
				}
			}
		}, "SingleInstance");
		// As a daemon thread it does not keep the JVM alive after exit().
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Verbindet mit dem Server und meldet mit dem Autologin-Benutzer oder den im Dialog eingegebenen Daten an.
	 * Schlägt das fehl, kann der Anwender es erneut versuchen oder beenden (Rückgabe null).
	 */
	private User login() {
		// The autologin data is tried only on the first attempt; once a failure sets credentials
		// to null, every later attempt asks through the dialog.
		AutologinUser credentials = autologinUser;
		while (true) {
			try {
				if (credentials == null) {
					credentials = askForCredentials();
					if (credentials == null) {
						return null;
					}
				}
				// The connection is started only when needed, so a retry after a failed login does
				// not open a second connection.
				if (!serverConnection.isConnectionEstablished()) {
					serverConnection.start(CONNECT_TIMEOUT);
				}
				return serverConnection.login(credentials.getLogin(), credentials.getPassword());
			} catch (RemoteException e) {
				logger.warn("Anmeldung fehlgeschlagen", e);
				// Only a RemoteException leads to this retry dialog; any answer other than "Erneut
				// versuchen" ends login() with null.
				int answer = UIUtils.showConfirmDialog(null, "Die Anmeldung ist fehlgeschlagen:\n" + e.getLocalizedMessage(),
						"Anmeldung", "Anmeldung fehlgeschlagen", UIUtils.YES_NO_OPTION, UIUtils.ERROR_MESSAGE,
						"Erneut versuchen", "Beenden", null);
				if (answer != UIUtils.YES_OPTION) {
					return null;
				}
				credentials = null;
			}
		}
	}

	/**
	 * Returns null when the dialog is not confirmed with OK. The login name is trimmed; the
	 * password is taken exactly as typed.
	 */
	private AutologinUser askForCredentials() {
		JTextField loginField = new JTextField(20);
		JPasswordField passwordField = new JPasswordField(20);
		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(new JLabel("Benutzer:"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		panel.add(loginField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		panel.add(new JLabel("Kennwort:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		panel.add(passwordField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		if (UIUtils.showInputDialog(null, panel, "Anmeldung", "Anmeldung am Helpdesk", "Anmelden", null) != UIUtils.OK_OPTION) {
			return null;
		}
		AutologinUser credentials = new AutologinUser();
		credentials.setLogin(loginField.getText().trim());
		credentials.setPassword(new String(passwordField.getPassword()));
		return credentials;
	}

	/**
	 * If no row exists for the id, the newly constructed UserRights is returned without any setter
	 * having been called.
	 */
	private UserRights loadUserRights(int userId) throws SQLException {
		UserRights rights = new UserRights();
		try (AutoCloseConnection c = database.getAutoCloseConnection()) {
			c.ps = c.prepareStatement(String.format("SELECT admin, kundentresor_lesezugriff, kundentresor_schreibzugriff,"
					+ " interface_data_add, interface_data_change, interface_documentation_change, zugriff_dms_vertraege,"
					+ " zugriff_cds_vertraege, zugriff_online_backup_vertraege, zugriff_it_vertraege, zugriff_sms_vertraege,"
					+ " zugriff_datenschutzeinstellung FROM %s.users WHERE id = ?", DatabaseConnection.getDatabaseName(DBName.renvofen)));
			c.ps.setInt(1, userId);
			c.rs = c.ps.executeQuery();
			if (c.rs.next()) {
				// The column counter walks the SELECT list in order, so the setters must stay in
				// the same order as the selected columns.
				int col = 1;
				rights.setAdmin(c.rs.getBoolean(col++));
				rights.setKundentresor_Lesezugriff(c.rs.getBoolean(col++));
				rights.setKundentresor_Schreibzugriff(c.rs.getBoolean(col++));
				rights.setInterfaceDataAdd(c.rs.getBoolean(col++));
				rights.setInterfaceDataChange(c.rs.getBoolean(col++));
				rights.setInterfaceDocumentationChange(c.rs.getBoolean(col++));
				rights.setZugriff_auf_DMS_Verträge(c.rs.getBoolean(col++));
				rights.setZugriff_auf_CDS_Verträge(c.rs.getBoolean(col++));
				rights.setZugriff_auf_Online_Backup_Verträge(c.rs.getBoolean(col++));
				rights.setZugriff_auf_IT_Verträge(c.rs.getBoolean(col++));
				rights.setZugriff_auf_SMS_Verträge(c.rs.getBoolean(col++));
				rights.setZugriff_auf_Datenschutzeinstellung(c.rs.getBoolean(col++));
			}
		}
		return rights;
	}

	private void showToolbar() {
		hoverPanel = new HoverToolbarPanel();
		toolbarFrame = new JFrame("Helpdesk");
		toolbarFrame.setUndecorated(true);
		toolbarFrame.setAlwaysOnTop(true);
		toolbarFrame.setIconImage(IconUtils.loadImage("/icons/helpdesk.png"));
		// Closing the window goes through the listener to exit(), so shutdown() runs before the
		// JVM ends.
		toolbarFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		toolbarFrame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
		toolbarFrame.setContentPane(hoverPanel);

		new WindowDragger(toolbarFrame).bindEventComponent(hoverPanel.getMoveIcon());
		// A global AWT listener receives mouse events from every window, not just this frame; it
		// is registered once per toolbar.
		Toolkit.getDefaultToolkit().addAWTEventListener(new CollapseHandler(toolbarFrame, hoverPanel), AWTEvent.MOUSE_EVENT_MASK);
		zeiterfassungContext = new ZeiterfassungContext(this);

		// Fills the code labels; clicking the administrator label or its icon copies a key to the
		// clipboard, and holding Shift selects a different key.
		hoverPanel.getCodeEingetrageneBenutzer().setText(Utils.getEingetrageneBenutzerLoeschenKey());
		hoverPanel.getCodeAbbruchmerker().setText(Utils.getAbbruchmerkerLoeschenKey());
		hoverPanel.getCodeAdministrator().setText(Utils.getSuperAdminKey(false));
		MouseAdapter copyAdminKey = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				Utils.copyToClipboard(e.isShiftDown() ? Utils.getAdminKey() : Utils.getSuperAdminKey(true));
			}
		};
		hoverPanel.getCodeAdministrator().addMouseListener(copyAdminKey);
		hoverPanel.getCodeAdministratorIcon().addMouseListener(copyAdminKey);
		// Whether the code panel is visible is kept in the config, so the last state comes back on
		// the next start; a toggle packs the frame again to fit the new size.
		hoverPanel.getSubPanel().setVisible(config.getBoolean(Environment.CODES_VISIBLE, false));
		onClick(hoverPanel.getOpenSubPanelIcon(), () -> {
			boolean visible = !hoverPanel.getSubPanel().isVisible();
			hoverPanel.getSubPanel().setVisible(visible);
			config.setBoolean(Environment.CODES_VISIBLE, visible);
			toolbarFrame.pack();
		});
		onClick(hoverPanel.getCloseIcon(), this::exit);

		hoverPanel.getCustomerMasterData().addActionListener(e -> CustomerFrame.createCustomerFrame());
		hoverPanel.getProvider().addActionListener(e -> ProviderFrame.createProviderFrame());
		hoverPanel.getInterfaceDatabase().addActionListener(e -> InterfacePane.showPane(this));
		hoverPanel.getPasswordTresor().addActionListener(e -> openCompanyTresor());
		hoverPanel.getBillboard().addActionListener(e -> BillBoardEntryFrame.showEntryFrame(null));
		hoverPanel.getActivityGeneral().addActionListener(e -> GeneralActivityFrame.createActivityFrame());
		hoverPanel.getDashboard().addActionListener(e -> DashboardPane.showDashboard());
		hoverPanel.getUpdateManagement().addActionListener(e -> showUpdateManagement());
		hoverPanel.getTools().addActionListener(e -> showToolsMenu());
		hoverPanel.getActivityPhone().addActionListener(e -> PhoneActivityFrame.createActivityFrame());

		// The frame is packed first, because the centred default position needs its real width.
		toolbarFrame.pack();
		int[] location = config.getIntArray(Environment.LOCATION_ON_SCREEN);
		// A saved location is used only if it has exactly two values; otherwise the frame is
		// centred at the top edge, e.g. with a screen 1920 wide and a frame 400 wide, x = (1920 -
		// 400) / 2 = 760.
		if (location != null && location.length == 2) {
			toolbarFrame.setLocation(location[0], location[1]);
		} else {
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			toolbarFrame.setLocation((screen.width - toolbarFrame.getWidth()) / 2, 0);
		}
		toolbarFrame.setVisible(true);
	}

	private static void onClick(JLabel label, Runnable action) {
		label.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				action.run();
			}
		});
	}

	/**
	 * Öffnet den Firmen-Passworttresor, das ist der erste Tresor außer dem der Kunden.
	 */
	private void openCompanyTresor() {
		// Every error, including a failed DAO query, ends in the unexpected-error dialog instead
		// of reaching the Swing event thread.
		try {
			// Takes the first tresor, in the order the DAO returns them, whose id differs from
			// CUSTOMER_TRESOR_ID.
			PasswordTresor tresor = getDAOFactory().getPasswordDAO().getTresors().stream()
					.filter(t -> t.getId() != CUSTOMER_TRESOR_ID).findFirst().orElse(null);
			if (tresor == null) {
				UIUtils.showMessageDialog(toolbarFrame, "Es ist kein Firmen-Passworttresor angelegt", "Passworttresor", UIUtils.WARNING_MESSAGE);
				return;
			}
			// After openTresor() the state is checked again; if the tresor is still closed, no
			// window is opened.
			if (!passwordModel.isTresorOpen(tresor.getId())) {
				passwordModel.openTresor(tresor.getId());
				if (!passwordModel.isTresorOpen(tresor.getId())) {
					return;
				}
			}
			// The pane is read-only unless the user has write access to the customer tresor.
			PasswordPane pane = new PasswordPane(!userRights.isKundentresor_Schreibzugriff());
			pane.setRootGroup(passwordModel.getTreeForTresor(tresor.getId()));
			JFrame frame = new JFrame(tresor.getName());
			frame.setIconImage(IconUtils.loadImage("/icons/16x16/apps/password-tresor.png"));
			frame.setContentPane(pane);
			frame.setSize(900, 600);
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		} catch (Exception e) {
			ExceptionHandler.showUnexpectedErrordialog(toolbarFrame, e);
		}
	}

	/**
	 * Each click opens a new window; its two buttons start the update wizard or open the update
	 * manager.
	 */
	private void showUpdateManagement() {
		StandardFrame frame = new StandardFrame();
		MenuPanel menuPanel = new MenuPanel();
		frame.setTitle("Updates bereitstellen");
		frame.setHeaderTitle("DMS-Updates");
		frame.getMainPanel().add(menuPanel);
		menuPanel.getButtonUpdateDeployment().addActionListener(e -> {
			JTextField versionField = new JTextField(15);
			// The version text is parsed inside the try, so an unparsable version ends in the
			// error dialog instead of starting the wizard.
			if (UIUtils.showInputDialog(frame, versionField, "Neues Update", "Version des Updatepakets", "Weiter", null) == UIUtils.OK_OPTION) {
				try {
					new UpdateBuilder(this, Version.parseString(versionField.getText())).startWizard();
				} catch (Exception ex) {
					ExceptionHandler.showUnexpectedErrordialog(frame, ex);
				}
			}
		});
		menuPanel.getButtonUpdateManagement().addActionListener(e -> new UpdateManager(this).setVisible(true));
		frame.pack();
		frame.setLocationRelativeTo(toolbarFrame);
		frame.setVisible(true);
	}

	/**
	 * Builds a new popup on every click and shows it directly below the Tools button.
	 */
	private void showToolsMenu() {
		JPopupMenu menu = new JPopupMenu();
		JMenuItem bcm = new JMenuItem("BCM Konfiguration");
		bcm.addActionListener(e -> BCMConfigEditorPane.showBCMConfigEditor());
		menu.add(bcm);
		JMenuItem mailing = new JMenuItem("Mailing-Export");
		mailing.addActionListener(e -> MailingExporterPane.showExporterPanel(this));
		menu.add(mailing);
		JMenuItem timings = new JMenuItem("Zeiterfassung-Export");
		timings.addActionListener(e -> TimingsExportPane.showExporterPanel(this));
		menu.add(timings);
		menu.show(hoverPanel.getTools(), 0, hoverPanel.getTools().getHeight());
	}

	/**
	 * Beendet den Client: Zeiterfassungsanzeige, Serververbindung und Sperre werden beendet, die
	 * Konfiguration gespeichert.
	 */
	public void shutdown() {
		// Resources are released in reverse order of how start() created them, and each one only
		// if it exists, so shutdown() is also safe after a start() that ended early.
		if (zeiterfassungContext != null) {
			zeiterfassungContext.shutdown();
		}
		if (serverConnection != null) {
			serverConnection.shutdown();
		}
		if (config != null) {
			config.save();
		}
		if (singleInstance != null) {
			singleInstance.shutdown();
		}
		if (toolbarFrame != null) {
			toolbarFrame.dispose();
		}
	}

	/**
	 * Used by the close icon and by closing the window; both end the process with status 0 once
	 * shutdown() has run.
	 */
	private void exit() {
		shutdown();
		System.exit(0);
	}

	public User getUser() {
		return user;
	}

	public UserRights getUserRights() {
		return userRights;
	}

	public Database getDatabase() {
		return database;
	}

	/**
	 * Depends on start() having created the database; called earlier, it would fail because the
	 * database field is still null.
	 */
	public DAOFactory getDAOFactory() {
		return database.getDAOFactory();
	}

	public Config getConfig() {
		return config;
	}

	public ServerConnection getServerConnection() {
		return serverConnection;
	}

	public GenericMessageSender getGenericMessageSender() {
		return genericMessageSender;
	}

	public BillBoardModel getBillBoardModel() {
		return billBoardModel;
	}

	public PasswordModel getPasswordModel() {
		return passwordModel;
	}

	public HoverToolbarPanel getHoverPanel() {
		return hoverPanel;
	}
}
