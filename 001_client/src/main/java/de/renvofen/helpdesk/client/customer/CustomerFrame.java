/*
 * Swing window for viewing and editing one customer's master data, contact persons, manufacturer
 * assignments, prospect details and the contract dialogs reached from the menu bar. initUI builds
 * the models and wires the listeners once. setCustomer then loads a customer, or empties the form
 * for null, fills every field and resets the change flags. The save button turns the form back
 * into a Customer through getCustomerDataFromUI, writes it only when a field differs, and reloads
 * it. Every edit goes through setAnyValueChanged or setCustomerUserAnyValueChanged, which drive
 * the title asterisk, the enabled buttons and the discard prompt shown before loading another
 * customer or closing.
 */
package de.renvofen.helpdesk.client.customer;

import de.renvofen.helpdesk.client.Config;
import de.renvofen.helpdesk.client.DataParseException;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.HelpdeskDefaults;
import de.renvofen.helpdesk.client.customer.pane.manufacturer.StellantisServiceBox.StellantisServiceBoxPane;
import de.renvofen.helpdesk.client.customer.pane.manufacturer.ford.CertificatePane;
import de.renvofen.helpdesk.client.customer.pane.manufacturer.jrl.JLRPane;
import de.renvofen.helpdesk.client.customer.ui.CustomerPanel;
import de.renvofen.helpdesk.client.customer.ui.EditAbstractIdNameListDialog;
import de.renvofen.helpdesk.client.database.Database;
import de.renvofen.helpdesk.client.ui.SearchAdapter;
import de.renvofen.helpdesk.client.ui.SearchException;
import de.renvofen.helpdesk.client.ui.SearchListListener;
import de.renvofen.helpdesk.client.ui.StayOpenCheckBoxMenuItemUI;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.StandardDialog;
import de.renvofen.helpdesk.client.utils.Country;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.client.utils.ReturnObject;
import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.entity.AbstractIdNameEntity;
import de.renvofen.helpdesk.shared.entity.Address;
import de.renvofen.helpdesk.shared.entity.BackupContract;
import de.renvofen.helpdesk.shared.entity.BackupDevice;
import de.renvofen.helpdesk.shared.entity.CDSContract;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerDSE;
import de.renvofen.helpdesk.shared.entity.CustomerManufacturer;
import de.renvofen.helpdesk.shared.entity.CustomerProspectData;
import de.renvofen.helpdesk.shared.entity.CustomerUser;
import de.renvofen.helpdesk.shared.entity.DAOFactory;
import de.renvofen.helpdesk.shared.entity.DMSContract;
import de.renvofen.helpdesk.shared.entity.HelpdeskLogDAO;
import de.renvofen.helpdesk.shared.entity.HelpdeskLogTableModify;
import de.renvofen.helpdesk.shared.entity.ITContract;
import de.renvofen.helpdesk.shared.entity.SMSOption;
import de.renvofen.helpdesk.shared.entity.User;
import de.renvofen.helpdesk.shared.entity.UserRights;
import de.renvofen.helpdesk.shared.entity.WorkingArea;
import de.renvofen.helpdesk.shared.entity.staticdata.BackupContractType;
import de.renvofen.helpdesk.shared.entity.staticdata.CustomerType;
import de.renvofen.helpdesk.shared.entity.staticdata.ForeignDMS;
import de.renvofen.helpdesk.shared.entity.staticdata.ProspectStatus;
import de.renvofen.helpdesk.shared.entity.staticdata.Salutation;
import de.renvofen.helpdesk.shared.entity.staticdata.SalutationLetter;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;
import javax.swing.text.JTextComponent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

/**
 * The frame is its own window listener, so closing goes through requestClose. It is also the
 * search adapter for the three customer lookup fields, all of which are answered by search.
 */
public class CustomerFrame extends JFrame implements WindowListener, SearchAdapter<Customer>
{

	private static Logger logger = LogManager.getLogger(CustomerFrame.class);

	/**
	 * Config keys under which dispose stores the frame's last screen position and size. initUI
	 * restores them only when both keys yield a value.
	 */
	public static final String LAST_LOCATION_ON_SCREEN = "CustomerFrame.location-on-screen";
	public static final String LAST_SIZE_OF_FRAME = "CustomerFrame.size-of-frame";

	/**
	 * States of the contact person editor. setCustomerUser picks EDITING for a user with a
	 * non-zero id and CREATENEW for id 0. The apply handler uses the state to choose between
	 * adding a table row and refreshing an existing one.
	 */
	private static final int EDIT_STATE_NOTHING = 0;
	private static final int EDIT_STATE_EDITING = 1;
	private static final int EDIT_STATE_CREATENEW = 2;

	/**
	 * Kinds of change collected in changedTypes. The save handler reads only MANUFACTURER_DATA, to
	 * decide whether the manufacturer table goes into the saved customer and into the change log.
	 */
	private enum ChangeType
	{
		CUSTOMER, MODULES_DATA, MANUFACTURER_DATA, PROSPECT_DATA
	};

	/**
	 * Matches only a German IBAN stored compactly: DE, two check digits, four groups of four
	 * digits and two more digits, 22 characters in all. setCustomer uses the groups for display,
	 * so DE00111122223333444455 is shown as DE00 1111 2222 3333 4444 55. Any other IBAN is shown
	 * exactly as stored.
	 */
	private static final Pattern IBAN_GERMANY = Pattern.compile("(DE\\d{2})(\\d{4})(\\d{4})(\\d{4})(\\d{4})(\\d{2})");

	/**
	 * Opens an empty form. The constructor already makes the frame visible, so callers need not
	 * show it.
	 */
	public static CustomerFrame createCustomerFrame()
	{
		return createCustomerFrame(null);
	}

	/**
	 * A null customer gives the same empty form as the no-argument variant.
	 */
	public static CustomerFrame createCustomerFrame(Customer customer)
	{
		return new CustomerFrame(customer);
	}

	/**
	 * Empties and disables each given field. Used for the customer fields in clear and for the
	 * contact fields when no contact person is loaded.
	 */
	private static void clearAndDisableComponents(JTextComponent... components)
	{
		for (JTextComponent component : components)
		{
			clearComponent(component, true);
		}
	}

	private static void clearComponent(JTextComponent component, boolean disable)
	{
		component.setText("");
		component.setEnabled(!disable);
	}

	/**
	 * Setting the text fires the field's document listeners. Callers that fill a whole form must
	 * therefore reset the change flag afterwards, as setCustomer and setCustomerUser do at their
	 * end.
	 */
	private static void setValue(JTextComponent component, String value, boolean disable)
	{
		component.setText(value);
		component.setEnabled(!disable);
	}

	private static void setValue(JTextComponent component, String value)
	{
		setValue(component, value, false);
	}

	/**
	 * Maps both null and the empty string to null. Blank form fields are thus stored as null, and
	 * a blank field gives the same input as a stored null to the comparisons in the save handler.
	 */
	private static String getStringOrNull(String str)
	{
		if (str != null && !"".equals(str)) return str;
		return null;
	}

	private Helpdesk helpdesk;
	private UserRights userRights;
	private CustomerPanel panel;

	private DAOFactory daoFactory;
	private HelpdeskLogDAO helpdeskLogDao;

	/**
	 * The customer shown in the form, or null when the form is empty. Every save and contract
	 * action works on this object.
	 */
	private Customer customer;
	/**
	 * Contracts and devices loaded for the current customer by setCustomer. The contract menu
	 * handlers pass them to their dialogs as the stored state and replace them with the dialog's
	 * result on OK.
	 */
	private DMSContract dmsContract;
	private BackupContract dmsBackupContract;
	private BackupContract serverBackupContract;
	private List<BackupDevice> backupDevices;
	private ITContract itContract;
	private CDSContract cdsContract;
	private CustomerDSE customerDSE;
	private ManufacturerTableModel manufacturerTableModel;
	private CustomerUserTableModel customerUserTableModel;

	private Database database;

	// Variablen für allgemeine Adressdaten
	private boolean anyValueChanged;
	/**
	 * Change kinds recorded by setAnyValueChanged. The set is added to only when the frame
	 * switches from unchanged to changed, and it is cleared on every reset.
	 */
	private Set<ChangeType> changedTypes;

	// Variablen für Kundenbenutzer
	private boolean customerUserAnyValueChanged;
	/**
	 * Holds one of the EDIT_STATE constants. It is EDIT_STATE_NOTHING while the contact editor is
	 * empty.
	 */
	private int customerUserEditState;
	/**
	 * The contact person being edited. The apply handler writes the form into this object before
	 * saving it.
	 */
	private CustomerUser currentEditedCustomerUser;

	/**
	 * One check box per working area in the popup. The bits of the selected boxes together form a
	 * contact person's working area bitmask.
	 */
	private List<WorkingAreaCheckBox> workingAreaCheckBoxes;
	private JPopupMenu workingAreaPopupMenu;

	// Variablen für Menüs
	private JMenuBar menu;
	private JMenu contractsMenu;
	private JMenu manufacturerMenu;
	private JMenuItem dmsContractMenuItem;
	private JMenuItem smsContractMenuItem;
	private JMenuItem backupContractMenuItem;
	private JMenuItem itContractMenuItem;
	private JMenuItem customerDSEMenuItem;
	private JMenuItem cdsContractMenuItem;
	private JMenuItem fordManufaturerMenuItem;
	private JMenuItem jlrManufacturerMenuItem;
	private JMenuItem stellantisManufacturerMenuItem;

	/**
	 * Customers that name the current customer as headquarter or as IT location. setCustomer
	 * refills these lists and clear empties them.
	 */
	private DefaultComboBoxModel<CustomerComboboxItem> branchCompaniesModel;
	private DefaultComboBoxModel<CustomerComboboxItem> itLocationCompaniesModel;

	/**
	 * initUI must run before setCustomer, because setCustomer fills components and menus that
	 * initUI creates. The frame becomes visible only after the first customer, or the empty form,
	 * is loaded.
	 */
	private CustomerFrame(Customer customer)
	{
		super("Stammdaten");
		anyValueChanged = false;
		changedTypes = new HashSet<>();
		customerUserAnyValueChanged = false;
		customerUserEditState = EDIT_STATE_NOTHING;
		currentEditedCustomerUser = null;
		manufacturerTableModel = new ManufacturerTableModel();
		branchCompaniesModel = new DefaultComboBoxModel<>();
		itLocationCompaniesModel = new DefaultComboBoxModel<>();
		userRights = Helpdesk.getInstance().getUserRights();
		helpdesk = Helpdesk.getInstance();
		daoFactory = helpdesk.getDAOFactory();
		database = helpdesk.getDatabase();
		helpdeskLogDao = daoFactory.getHelpdeskLogDAO();
		initUI();
		setCustomer(customer);
		setVisible(true);
	}

	/**
	 * Builds all models and listeners once per frame. The lookup lists (salutations, customer
	 * types, prospect statuses, users, foreign DMS, working areas) are read from the DAOs here and
	 * are not refreshed while the frame stays open.
	 */
	private void initUI()
	{
		// The window does not close by itself. windowClosing calls requestClose, so the
		// unsaved-changes prompt can keep the window open.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setIconImage(IconUtils.loadImage("/icons/16x16/apps/user-master-data.png"));
		addWindowListener(this);
		panel = new CustomerPanel();
		setContentPane(panel);
		customerUserTableModel = new CustomerUserTableModel();
		JTable table = panel.getCustomerUserTable();
		HelpdeskDefaults.applyDefaults(table);
		table.setModel(customerUserTableModel);
		table.setDefaultRenderer(Object.class, new CustomerUserTableCellRenderer());
		// Menu für Verträge aufbauen
		ActionListener contractMenuItemListener = e -> {
			contractMenuItemClicked(e);
		};
		ActionListener manufacturerMenuItemListener = e -> {
			manufacturerMenuItemClicked(e);
		};
		dmsContractMenuItem = new JMenuItem("DMS");
		smsContractMenuItem = new JMenuItem("SMS");
		backupContractMenuItem = new JMenuItem("Online-Backup");
		itContractMenuItem = new JMenuItem("EDV-Vertrag");
		customerDSEMenuItem = new JMenuItem("Datenschutzvereinbarung");
		cdsContractMenuItem = new JMenuItem("CDS-Vertrag");
		dmsContractMenuItem.addActionListener(contractMenuItemListener);
		smsContractMenuItem.addActionListener(contractMenuItemListener);
		backupContractMenuItem.addActionListener(contractMenuItemListener);
		itContractMenuItem.addActionListener(contractMenuItemListener);
		customerDSEMenuItem.addActionListener(contractMenuItemListener);
		cdsContractMenuItem.addActionListener(contractMenuItemListener);
		// Menüeintrag für Herstellerspezifische Daten
		fordManufaturerMenuItem = new JMenuItem("Ford");
		fordManufaturerMenuItem.addActionListener(manufacturerMenuItemListener);
		jlrManufacturerMenuItem = new JMenuItem("JLR");
		// The JLR and Stellantis items have their own handlers. manufacturerMenuItemClicked only
		// serves the Ford item.
		jlrManufacturerMenuItem.addActionListener(this::jlrManufacturerMenuItemClicked);
		stellantisManufacturerMenuItem = new JMenuItem("Stellantis CORS-Keys");
		stellantisManufacturerMenuItem.addActionListener(this::stellantisManufacturerMenuItemClicked);

		// Menüs definieren
		contractsMenu = new JMenu("Verträge");
		contractsMenu.add(dmsContractMenuItem);
		contractsMenu.add(cdsContractMenuItem);
		contractsMenu.add(smsContractMenuItem);
		contractsMenu.add(backupContractMenuItem);
		contractsMenu.add(itContractMenuItem);
		contractsMenu.add(customerDSEMenuItem);
		manufacturerMenu = new JMenu("Hersteller");
		manufacturerMenu.add(fordManufaturerMenuItem);
		manufacturerMenu.add(jlrManufacturerMenuItem);
		manufacturerMenu.add(stellantisManufacturerMenuItem);
		// Menüleiste definieren
		menu = new JMenuBar();
		menu.add(contractsMenu);
		menu.add(manufacturerMenu);
		setJMenuBar(menu);

		// Einen TableRowSorter erstellen
		TableRowSorter<CustomerUserTableModel> sorter = new TableRowSorter<>(customerUserTableModel);
		table.setRowSorter(sorter);

		// Sortierreihenfolge festlegen
		List<RowSorter.SortKey> sortKeys = new ArrayList<>(25);
		// Sorting works on view rows. For that reason the double-click handler converts a clicked
		// row back to a model index before reading the contact.
		sortKeys.add(new RowSorter.SortKey(4, SortOrder.ASCENDING));
		sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
		sorter.setSortKeys(sortKeys);

		table = panel.getManufacturerTable();
		HelpdeskDefaults.applyDefaults(table);
		table.setModel(manufacturerTableModel);
		// The third manufacturer column is edited through a combo box with three fixed values, and
		// its cells are rendered centred.
		TableColumn dealerColumn = table.getColumnModel().getColumn(2);
		JComboBox<String> comboBox = new JComboBox<>();
		comboBox.addItem("<unbekannt>");
		comboBox.addItem("Service");
		comboBox.addItem("Händler");
		dealerColumn.setCellEditor(new DefaultCellEditor(comboBox));
		DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
		centerRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		table.getColumnModel().getColumn(2).setCellRenderer(centerRenderer);

		panel.getItLocationCompanies().setModel(itLocationCompaniesModel);
		panel.getBranchCompanies().setModel(branchCompaniesModel);

		// Syntax Checks installieren
		UIUtils.installNotEmptyCheck(panel.getName1());
		// checkSyntax on these fields runs the checks installed here. The not-empty checks make
		// name1 and the contact last name required in getCustomerDataFromUI and in the apply
		// handler.
		UIUtils.installPhoneStyleCheck(panel.getPhoneFixedWork(), true);
		UIUtils.installPhoneStyleCheck(panel.getPhoneFixedPrivate(), true);
		UIUtils.installPhoneStyleCheck(panel.getPhoneMobileWork(), true);
		UIUtils.installPhoneStyleCheck(panel.getPhoneMobilePrivate(), true);
		UIUtils.installPhoneStyleCheck(panel.getPhoneFaxWork(), true);
		UIUtils.installPhoneStyleCheck(panel.getPhoneFaxPrivate(), true);
		UIUtils.installEmailCheck(panel.getEmail(), true);
		UIUtils.installEmailCheck(panel.getNewsletterEmail(), true);
		UIUtils.installEmailCheck(panel.getInvoiceEmail(), true);
		UIUtils.installURLCheck(panel.getWebsite(), true);
		// Kundenbenutzer
		UIUtils.installNotEmptyCheck(panel.getCustomerUserLastName());
		UIUtils.installPhoneStyleCheck(panel.getCustomerUserPhone(), true);
		UIUtils.installPhoneStyleCheck(panel.getCustomerUserMobile(), true);
		UIUtils.installPhoneStyleCheck(panel.getCustomerUserFax(), true);
		UIUtils.installEmailCheck(panel.getCustomerUserEmailAddress(), true);

		// Bearbeiten-Operationen installieren
		UIUtils.installStandardRightClickMenu(panel.getName1());
		UIUtils.installStandardRightClickMenu(panel.getName2());
		UIUtils.installStandardRightClickMenu(panel.getStreet());
		UIUtils.installStandardRightClickMenu(panel.getCountryCode());
		UIUtils.installStandardRightClickMenu(panel.getZipCode());
		UIUtils.installStandardRightClickMenu(panel.getCity());
		UIUtils.installStandardRightClickMenu(panel.getPhoneFixedWork());
		UIUtils.installStandardRightClickMenu(panel.getPhoneFixedPrivate());
		UIUtils.installStandardRightClickMenu(panel.getPhoneMobileWork());
		UIUtils.installStandardRightClickMenu(panel.getPhoneMobilePrivate());
		UIUtils.installStandardRightClickMenu(panel.getPhoneFaxWork());
		UIUtils.installStandardRightClickMenu(panel.getPhoneFaxPrivate());
		UIUtils.installStandardRightClickMenu(panel.getEmail());
		UIUtils.installStandardRightClickMenu(panel.getWebsite());

		// Escape für closeButton definieren
		UIUtils.installEscapeOperation(this, panel.getCloseButton());

		// Anreden auf aktuelle Daten setzen
		List<Salutation> customerSalutations = daoFactory.getSalutationDAO().getAll();
		// The customer salutation list holds every salutation from the DAO. setCustomer selects an
		// entry by matching the stored salutation id.
		DefaultComboBoxModel<Salutation> customerSalutationModel = new DefaultComboBoxModel<>();
		for (Salutation salutation : customerSalutations)
		{
			customerSalutationModel.addElement(salutation);
		}
		panel.getSalutation().setModel(customerSalutationModel);
		// Briefanreden
		List<SalutationLetter> salutationsLetter = daoFactory.getSalutationLetterDAO().getAll();
		DefaultComboBoxModel<SalutationLetter> salutationLetterModel = new DefaultComboBoxModel<>();
		for (SalutationLetter salutation : salutationsLetter)
		{
			salutationLetterModel.addElement(salutation);
		}
		panel.getSalutationLetter().setModel(salutationLetterModel);

		// Anreden auf aktuelle Daten setzen (Kontaktperson)
		DefaultComboBoxModel<Salutation> customerUserSalutationModel = new DefaultComboBoxModel<>();
		// The contact salutation list holds only the neutral, Herr and Frau entries. The apply
		// handler derives the letter salutation from which of these three is chosen.
		customerUserSalutationModel.addElement(daoFactory.getSalutationDAO().getNeutral());
		customerUserSalutationModel.addElement(daoFactory.getSalutationDAO().getHerr());
		customerUserSalutationModel.addElement(daoFactory.getSalutationDAO().getFrau());
		panel.getCustomerUserSalutation().setModel(customerUserSalutationModel);

		// Der Model für die Kundentypen setzen
		List<CustomerType> customerTypes = daoFactory.getCustomerTypeDAO().getAll();
		DefaultComboBoxModel<CustomerType> customerTypeModel = new DefaultComboBoxModel<>(customerTypes.toArray(new CustomerType[0]));
		panel.getCustomerType().setModel(customerTypeModel);

		// Der Model für die Interessentenstatis und die DMS Daten
		List<ProspectStatus> prospectStatusTypes = daoFactory.getProspectStatusDAO().getAll();
		DefaultComboBoxModel<ProspectStatus> prospectStatusModel = new DefaultComboBoxModel<>(prospectStatusTypes.toArray(new ProspectStatus[0]));
		panel.getProspectStatus().setModel(prospectStatusModel);
		// Users are sorted by last name and offered as sales users. The entry with id 0 is
		// labelled as having no assignment, and user 1 is left out of the list. Prospect data with
		// sales user 0 therefore selects the first entry.
		List<User> users = daoFactory.getUserDAO().getUsers();
		users.sort((o1, o2) -> o1.getLastName().compareTo(o2.getLastName()));
		DefaultComboBoxModel<AbstractIdNameEntity> prospectSalesUserModel = new DefaultComboBoxModel<>();
		@SuppressWarnings("unused")
		User ohneZuordnung = new User();
		ohneZuordnung.setFirstName("<Ohne");
		ohneZuordnung.setLastName("Zuordnung>");
		ohneZuordnung.setId(0);
		prospectSalesUserModel.addElement(new UserComboboxElement(0, "<Ohne Zuordnung>"));
		for (User user : users)
		{
			// Benutzer 1 wird nicht angeboten
			if (user.getId() == 1) continue;
			prospectSalesUserModel.addElement(new UserComboboxElement(user.getId(), user.getLastName() + ", " + user.getFirstName()));
		}
		panel.getProspectSalesUser().setModel(prospectSalesUserModel);
		// A placeholder with id 0 is inserted at index 0. Prospect data whose foreign DMS id is 0
		// then finds a match and shows this entry.
		ForeignDMS unbekannt = new ForeignDMS();
		unbekannt.setId(0);
		unbekannt.setName("<unbekannt>");
		List<ForeignDMS> foreignDMSTypes = daoFactory.getForeignDMSDAO().getAll();
		DefaultComboBoxModel<ForeignDMS> foreignDMSModel = new DefaultComboBoxModel<>(foreignDMSTypes.toArray(new ForeignDMS[0]));
		foreignDMSModel.insertElementAt(unbekannt, 0);
		panel.getProspectCurrentDMS().setModel(foreignDMSModel);

		// Suchfelder konfigurieren
		MyHistlistCellRenderer renderer = new MyHistlistCellRenderer();
		// All three lookup fields call back into search on this frame. The converters below decide
		// the text shown for a chosen customer: the number alone in the customer number field, and
		// number, name and city in the two company fields.
		panel.getHeadquarterCompany().setSearchAdapter(this);
		panel.getItLocationCompany().setSearchAdapter(this);
		panel.getCustomerNumber().setSearchAdapter(this);
		panel.getHeadquarterCompany().setDefaultListCellRenderer(renderer);
		panel.getItLocationCompany().setDefaultListCellRenderer(renderer);
		panel.getCustomerNumber().setDefaultListCellRenderer(renderer);
		panel.getCustomerNumber().setValueStringConverter(value -> "" + value.getNumber());
		// Only event type 2 from the customer number field loads the chosen customer. setCustomer
		// may still refuse the switch when there are unsaved changes.
		panel.getCustomerNumber().addSearchListValueListener(e -> {
			if (e.getEventType() == 2) setCustomer((Customer) e.getValue());
		});
		// The number is concatenated into a String before it is passed on. MessageFormat therefore
		// prints it as plain text, without the grouping separators it would add to a number
		// argument; 12345 stays 12345.
		panel.getHeadquarterCompany()
				.setValueStringConverter(value -> MessageFormat.format("{0} {1} [{2}]", "" + value.getNumber(),
						value.getAddress().getName1(), value.getAddress().getCity()));
		panel.getItLocationCompany()
				.setValueStringConverter(value -> MessageFormat.format("{0} {1} [{2}]", "" + value.getNumber(),
						value.getAddress().getName1(), value.getAddress().getCity()));

		// Hersteller bearbeiten
		panel.getEditManufacturers().addActionListener(l -> {
			// Opens the selection dialog with all manufacturers and the current table rows. A null
			// result means the dialog was closed without Apply, and the table stays as it is.
			List<CustomerManufacturer> newList = startEditAbstractIdNameList(CustomerManufacturer.class, daoFactory.getManufacturerDAO().getAll(), manufacturerTableModel.getEntities());
			if (newList != null)
			{
				manufacturerTableModel.setEntities(newList);
			}
		});
		// CloseButton
		panel.getCloseButton().addActionListener(e -> {
			// With a customer loaded, the close button only empties the form. A second press on
			// the empty form closes the window. Both paths ask before discarding unsaved changes.
			if (this.customer != null) setCustomer(null);
			else requestClose();
		});

		// The popup is rebuilt from the DAO's working areas once per frame. Its boxes are kept in
		// workingAreaCheckBoxes so the bitmask can be read and written later.
		workingAreaCheckBoxes = new ArrayList<>();
		workingAreaPopupMenu = new JPopupMenu();
		List<WorkingArea> workingAreas = daoFactory.getWorkingAreaDAO().getActivityFields();
		for (WorkingArea workingArea : workingAreas)
		{
			WorkingAreaCheckBox box = new WorkingAreaCheckBox(workingArea);
			box.setUI(new StayOpenCheckBoxMenuItemUI());
			workingAreaPopupMenu.add(box);
			workingAreaCheckBoxes.add(box);
		}
		// When the popup hides, the text field is rebuilt from the selected boxes. That text
		// change fires the contact document listener and marks the contact as changed.
		workingAreaPopupMenu.addPropertyChangeListener("visible", e -> {
			if (!(Boolean) e.getNewValue())
			{
				int bitmask = getWorkingAreaBitmask();
				panel.getCustomerUserWorkingArea().setText(
						Utils.getWorkingAreasForBitmask(bitmask, daoFactory.getWorkingAreaDAO().getActivityFields()));
			}
		});
		panel.getCustomerUserWorkingAreaEditButton().addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e)
			{
				// The popup opens at the click point only while the edit button is enabled.
				// setCustomerUser enables the button only while a contact is loaded.
				if (panel.getCustomerUserWorkingAreaEditButton().isEnabled()) workingAreaPopupMenu.show(panel.getCustomerUserWorkingAreaEditButton(), e.getX(),
						e.getY());
			}
		});
		// Uses the current customer's number. The button is enabled only while a customer is
		// loaded, so the customer is not null here.
		panel.getOpenCustomerFolderButton().addActionListener(e -> Utils.openCustomerFolder(this, customer.getNumber()));

		// Changing the company type or the IT-location box re-evaluates whether the branch and
		// IT-location lists can be used.
		panel.getCompanyTypeComboBox().addItemListener(l -> checkBranchCompaniesActivationState());
		panel.getItLocationCheckBox().addChangeListener(l -> checkItLocationCompaniesActivationState());
		// The customer type box has two item listeners. This one toggles the prospect tab, and the
		// second one, added later, marks the customer as changed.
		ItemListener customerTypeListener = e -> {
			toggleCustomerUserType();
		};
		// Each listener below marks the frame as changed with the kind of data it belongs to. A
		// kind is recorded only if it causes the first change since the last reset.
		ItemListener customerItemListener = e -> {
			setAnyValueChanged(true, ChangeType.CUSTOMER);
		};
		ChangeListener customerChangeListener = e -> {
			setAnyValueChanged(true, ChangeType.CUSTOMER);
		};
		ItemListener prospectItemListener = e -> {
			setAnyValueChanged(true, ChangeType.PROSPECT_DATA);
		};
		ChangeListener prospectChangeListener = e -> {
			setAnyValueChanged(true, ChangeType.PROSPECT_DATA);
		};
		// Typing, deleting or attribute changes in any customer text field mark the customer data
		// as changed.
		DocumentListener customerDocumentListener = new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent e)
			{
				setAnyValueChanged(true, ChangeType.CUSTOMER);
			}

			@Override
			public void insertUpdate(DocumentEvent e)
			{
				setAnyValueChanged(true, ChangeType.CUSTOMER);
			}

			@Override
			public void changedUpdate(DocumentEvent e)
			{
				setAnyValueChanged(true, ChangeType.CUSTOMER);
			}

		};
		// Listener für Kundenbenutzer
		ItemListener customerUserItemListener = e -> {
			setCustomerUserAnyValueChanged(true);
		};
		// customerChangeDocumentListener für Kundenbenutzer
		DocumentListener customerUserChangeDocumentListener = new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent e)
			{
				setCustomerUserAnyValueChanged(true);
			}

			@Override
			public void insertUpdate(DocumentEvent e)
			{
				setCustomerUserAnyValueChanged(true);
			}

			@Override
			public void changedUpdate(DocumentEvent e)
			{
				setCustomerUserAnyValueChanged(true);
			}

		};
		// Customer Listener für Kundenbenutzer
		ChangeListener customerUserChangeListener = e -> {
			setCustomerUserAnyValueChanged(true);
		};
		// Für die TextEingabefelder, die auch Lookup bei SearchList möglich machen
		SearchListListener customerSearchListListener = e -> {
			// Only event type 1 from the headquarter and IT-location lookups counts as an edit.
			if (e.getEventType() == 1) setAnyValueChanged(true, ChangeType.CUSTOMER);
		};
		// Änderungen von Kundendaten prüfen
		panel.getName1().getDocument().addDocumentListener(customerDocumentListener);
		panel.getName2().getDocument().addDocumentListener(customerDocumentListener);
		panel.getStreet().getDocument().addDocumentListener(customerDocumentListener);
		panel.getCountryCode().getDocument().addDocumentListener(customerDocumentListener);
		panel.getZipCode().getDocument().addDocumentListener(customerDocumentListener);
		panel.getCity().getDocument().addDocumentListener(customerDocumentListener);
		panel.getPhoneFixedWork().getDocument().addDocumentListener(customerDocumentListener);
		panel.getPhoneFixedPrivate().getDocument().addDocumentListener(customerDocumentListener);
		panel.getPhoneMobileWork().getDocument().addDocumentListener(customerDocumentListener);
		panel.getPhoneMobilePrivate().getDocument().addDocumentListener(customerDocumentListener);
		panel.getPhoneFaxWork().getDocument().addDocumentListener(customerDocumentListener);
		panel.getPhoneFaxPrivate().getDocument().addDocumentListener(customerDocumentListener);
		panel.getEmail().getDocument().addDocumentListener(customerDocumentListener);
		panel.getWebsite().getDocument().addDocumentListener(customerDocumentListener);
		panel.getIban().getDocument().addDocumentListener(customerDocumentListener);
		panel.getBic().getDocument().addDocumentListener(customerDocumentListener);
		panel.getBank().getDocument().addDocumentListener(customerDocumentListener);
		panel.getNewsletterEmail().getDocument().addDocumentListener(customerDocumentListener);
		panel.getInvoiceEmail().getDocument().addDocumentListener(customerDocumentListener);
		panel.getText().getDocument().addDocumentListener(customerDocumentListener);
		panel.getSalutation().addItemListener(customerItemListener);
		panel.getSalutationLetter().addItemListener(customerItemListener);
		panel.getSalutationLetterName().getDocument().addDocumentListener(customerDocumentListener);
		panel.getCustomerType().addItemListener(customerTypeListener);
		panel.getCustomerType().addItemListener(customerItemListener);
		panel.getCharacteristic().addItemListener(customerItemListener);
		panel.getCompanyTypeComboBox().addItemListener(customerItemListener);
		panel.getHeadquarterCompany().addSearchListValueListener(customerSearchListListener);
		panel.getItLocationCheckBox().addChangeListener(customerChangeListener);
		panel.getItLocationCompany().addSearchListValueListener(customerSearchListListener);
		// Änderungen von Benutzerdaten prüfen

		panel.getCustomerUserTitle().getDocument().addDocumentListener(customerUserChangeDocumentListener);
		panel.getCustomerUserFirstName().getDocument().addDocumentListener(customerUserChangeDocumentListener);
		panel.getCustomerUserLastName().getDocument().addDocumentListener(customerUserChangeDocumentListener);
		panel.getCustomerUserName3().getDocument().addDocumentListener(customerUserChangeDocumentListener);
		panel.getCustomerUserStreet().getDocument().addDocumentListener(customerUserChangeDocumentListener);
		panel.getCustomerUserCountryCode().getDocument().addDocumentListener(customerUserChangeDocumentListener);
		panel.getCustomerUserZipCode().getDocument().addDocumentListener(customerUserChangeDocumentListener);
		panel.getCustomerUserCity().getDocument().addDocumentListener(customerUserChangeDocumentListener);
		panel.getCustomerUserPhone().getDocument().addDocumentListener(customerUserChangeDocumentListener);
		panel.getCustomerUserMobile().getDocument().addDocumentListener(customerUserChangeDocumentListener);
		panel.getCustomerUserFax().getDocument().addDocumentListener(customerUserChangeDocumentListener);
		panel.getCustomerUserEmailAddress().getDocument().addDocumentListener(customerUserChangeDocumentListener);
		panel.getCustomerUserNewsletter().addChangeListener(customerUserChangeListener);
		panel.getCustomerUserWebsite().getDocument().addDocumentListener(customerUserChangeDocumentListener);
		panel.getCustomerUserComment().getDocument().addDocumentListener(customerUserChangeDocumentListener);
		panel.getCustomerUserSalutation().addItemListener(customerUserItemListener);
		panel.getCustomerUserWorkingArea().getDocument().addDocumentListener(customerUserChangeDocumentListener);
		panel.getCustomerUserDeactivation().addChangeListener(customerUserChangeListener);
		// Prospect fields record PROSPECT_DATA. The save handler compares the prospect values
		// itself and does not read this kind.
		panel.getProspectCountWorkplaces().addChangeListener(prospectChangeListener);
		panel.getProspectCurrentDMS().addItemListener(prospectItemListener);
		panel.getProspectSalesUser().addItemListener(prospectItemListener);
		panel.getProspectStatus().addItemListener(prospectItemListener);
		// Änderungen an den Herstellern verfolgen
		manufacturerTableModel.addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent e)
			{
				// Every table event marks the manufacturer data as changed.
				setAnyValueChanged(true, ChangeType.MANUFACTURER_DATA);
			}
		});

		// ************ Response zu den Kundenbenutzerbuttons ************
		ActionListener customerUserButtonListener = l -> actionPerformed_customerButtons(l);
		// All four contact buttons share one handler, which tells them apart by the event source.
		panel.getCustomerUserApplyEdit().addActionListener(customerUserButtonListener);
		panel.getCustomerUserCancelEdit().addActionListener(customerUserButtonListener);
		panel.getCustomerUserNewEntry().addActionListener(customerUserButtonListener);
		panel.getCustomerUserMove().addActionListener(customerUserButtonListener);
		// ***************** Reponse zu Kundenbuttons *******************
		ActionListener saveButtonListener = l -> actionPerformed_saveButton(l);
		panel.getSaveButton().addActionListener(saveButtonListener);

		// ****************** Response zur Tabelle mit Kundenbenutzern ********************
		MouseListener customerUserTableListener = new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e)
			{
				// A left double-click on a row loads that contact into the editor. The view row is
				// converted to a model row because sorting can reorder the rows.
				if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1)
				{
					int row = panel.getCustomerUserTable().rowAtPoint(e.getPoint());
					if (row != -1)
					{
						row = panel.getCustomerUserTable().convertRowIndexToModel(row);
						CustomerFrame.this.setCustomerUser(customerUserTableModel.getCustomerUserAt(row));
					}
				}
			}

		};

		panel.getCustomerUserTable().addMouseListener(customerUserTableListener);
		// Letzte Fensterposition und -größe wiederherstellen
		Point p = helpdesk.getConfig().getPoint(LAST_LOCATION_ON_SCREEN);
		Dimension d = helpdesk.getConfig().getDimension(LAST_SIZE_OF_FRAME);
		// The saved bounds are used only when both position and size are present. Otherwise the
		// frame gets a default size of 1100 by 660, centred on the screen.
		if (p != null && d != null)
		{
			this.setLocation(p);
			this.setSize(d);
		}
		else
		{
			setSize(1100, 660);
			setLocationRelativeTo(null);
		}
	}

	/**
	 * Handles the four contact buttons. Apply validates the fields, works out which columns
	 * changed for the log, and copies the form into currentEditedCustomerUser. It then stamps the
	 * change data, saves the contact as new or edited according to customerUserEditState, and
	 * empties the editor. An event from any other source throws a RuntimeException.
	 */
	private void actionPerformed_customerButtons(ActionEvent e)
	{
		if (e.getSource() == panel.getCustomerUserNewEntry())
		{
			// Neue Entität
			CustomerUser newUser = new CustomerUser();
			// Seite anzeigen
			setCustomerUser(newUser);
		}
		else if (e.getSource() == panel.getCustomerUserCancelEdit()) setCustomerUser(null);
		else if (e.getSource() == panel.getCustomerUserApplyEdit())
		{ // Änderungen prüfen
			// The && chain stops at the first failing field. When any check fails, the handler
			// does nothing further and the editor stays open with the entered values.
			if (panel.getCustomerUserTitle().checkSyntax() && panel.getCustomerUserFirstName().checkSyntax() && panel.getCustomerUserLastName().checkSyntax()
					&& panel.getCustomerUserStreet().checkSyntax() && panel.getCustomerUserCountryCode().checkSyntax() && panel.getCustomerUserZipCode().checkSyntax()
					&& panel.getCustomerUserCity().checkSyntax() && panel.getCustomerUserPhone().checkSyntax() && panel.getCustomerUserMobile().checkSyntax()
					&& panel.getCustomerUserFax().checkSyntax() && panel.getCustomerUserEmailAddress().checkSyntax())
			{
				String countryCode = panel.getCustomerUserCountryCode().getText();
				Country c = null;
				// Es wurden Adressdaten eingegeben
				if (countryCode.length() != 0 || panel.getCustomerUserZipCode().getText().length() != 0 || panel.getCustomerUserCity().getText().length() != 0
						|| panel.getCustomerUserStreet().getText().length() != 0)
				{
					// The country is resolved only when some address part is filled. An empty code
					// then defaults to Country.DE, so street and city without a code store the
					// German code, and an unknown code aborts with a message. With no address part
					// at all, the country is stored as an empty string.
					if (countryCode.length() == 0) c = Country.DE;
					else
					{
						c = Country.findCountry(countryCode);
						if (c == null)
						{
							UIUtils.showMessageDialog(this, "Der Ländercode ist nicht ISO-Konform", "Ländercode ungültig", JOptionPane.INFORMATION_MESSAGE);
							return;
						}
					}
				}
				// cols only feeds the change log. It lists the fields for which hasTextChanged
				// reports a change, plus comments and newsletter, which are compared directly with
				// the entity.
				List<String> cols = new ArrayList<>();
				if (panel.getCustomerUserTitle().hasTextChanged()) cols.add("title");
				if (panel.getCustomerUserFirstName().hasTextChanged()) cols.add("firstName");
				if (panel.getCustomerUserLastName().hasTextChanged()) cols.add("lastName");
				if (panel.getCustomerUserName3().hasTextChanged()) cols.add("name3");
				if (panel.getCustomerUserStreet().hasTextChanged()) cols.add("street");
				if (panel.getCustomerUserCountryCode().hasTextChanged()) cols.add("countryCode");
				if (panel.getCustomerUserZipCode().hasTextChanged()) cols.add("zipCode");
				if (panel.getCustomerUserCity().hasTextChanged()) cols.add("city");
				if (panel.getCustomerUserPhone().hasTextChanged()) cols.add("phone");
				if (panel.getCustomerUserMobile().hasTextChanged()) cols.add("mobile");
				if (panel.getCustomerUserFax().hasTextChanged()) cols.add("fax");
				if (panel.getCustomerUserEmailAddress().hasTextChanged()) cols.add("emailAddress");
				if (!Utils.equals(panel.getCustomerUserComment().getText(), currentEditedCustomerUser.getComments())) cols.add("comments");
				if (panel.getCustomerUserNewsletter().isSelected() != currentEditedCustomerUser.isNewsletter()) cols.add("newsletter");
				// Daten in die Entität überführen
				currentEditedCustomerUser.getAddress().setTitle(panel.getCustomerUserTitle().getText());
				// First and last name are stored as name1 and name2 of the contact's address. The
				// phone, mobile and fax fields go to the work variants.
				currentEditedCustomerUser.getAddress().setName1(panel.getCustomerUserFirstName().getText());
				currentEditedCustomerUser.getAddress().setName2(panel.getCustomerUserLastName().getText());
				currentEditedCustomerUser.getAddress().setName3(panel.getCustomerUserName3().getText());
				currentEditedCustomerUser.getAddress().setStreet(panel.getCustomerUserStreet().getText());
				currentEditedCustomerUser.getAddress().setCountry(c != null ? c.getAlpha2() : "");
				currentEditedCustomerUser.getAddress().setZip(panel.getCustomerUserZipCode().getText());
				currentEditedCustomerUser.getAddress().setCity(panel.getCustomerUserCity().getText());
				currentEditedCustomerUser.getAddress().setPhoneFixedWork(panel.getCustomerUserPhone().getText());
				currentEditedCustomerUser.getAddress().setPhoneMobileWork(panel.getCustomerUserMobile().getText());
				currentEditedCustomerUser.getAddress().setPhoneFaxWork(panel.getCustomerUserFax().getText());
				currentEditedCustomerUser.getAddress().setEmail(panel.getCustomerUserEmailAddress().getText());
				currentEditedCustomerUser.setComments(panel.getCustomerUserComment().getText());
				// A checked deactivation box stores valid id 0, otherwise 1. setCustomerUser shows
				// the box checked exactly when the valid id is 0.
				currentEditedCustomerUser.setValidId(panel.getCustomerUserDeactivation().isSelected() ? 0 : 1);
				currentEditedCustomerUser.setNewsletter(panel.getCustomerUserNewsletter().isSelected());
				// The bitmask is taken from the popup boxes, not parsed from the working area text
				// field.
				currentEditedCustomerUser.setWorkingAreaBitmask(getWorkingAreaBitmask());
				// The user does not choose the letter salutation; the code derives it. Herr gives
				// the matching letter salutation for men, Frau the one for women, and any other
				// choice the neutral one.
				int salutationId = ((Salutation) panel.getCustomerUserSalutation().getSelectedItem()).getId();
				int salutationLetterId = 0;
				if (salutationId == daoFactory.getSalutationDAO().getHerr().getId()) salutationLetterId = daoFactory.getSalutationLetterDAO().getSehrGeehrterHerr()
						.getId();
				else if (salutationId == daoFactory.getSalutationDAO().getFrau().getId()) salutationLetterId = daoFactory.getSalutationLetterDAO().getSehrGeehrteFrau()
						.getId();
				else salutationLetterId = daoFactory.getSalutationLetterDAO().getNeutral().getId();
				currentEditedCustomerUser.getAddress().setSalutationId(salutationId);
				currentEditedCustomerUser.getAddress().setSalutationLetterId(salutationLetterId);

				// Change time and user are set on every apply. Creation data is added below only
				// for a new contact.
				currentEditedCustomerUser.setChangeTime(LocalDateTime.now());
				currentEditedCustomerUser.setChangeBy(helpdesk.getUser().getId());

				// A new contact gets the customer number, creation data and a new table row. An
				// edited contact only refreshes its existing row, and its log entry lists the
				// changed columns from cols.
				if (customerUserEditState == EDIT_STATE_CREATENEW)
				{
					currentEditedCustomerUser.setCustomerNumber(customer.getNumber());
					currentEditedCustomerUser.setCreateTime(LocalDateTime.now());
					currentEditedCustomerUser.setCreateBy(helpdesk.getUser().getId());
					daoFactory.getCustomerUserDAO().save(currentEditedCustomerUser);
					customerUserTableModel.add(currentEditedCustomerUser);
					helpdeskLogDao.log(this.customer, "Neuer Kundenbenutzer ''{0} {1}'' angelegt",
							new Object[]
							{ currentEditedCustomerUser.getAddress().getName1(), currentEditedCustomerUser.getAddress().getName2() });
					// Emptying the editor also resets the edit state and the contact change flag.
					setCustomerUser(null);
				}
				else if (customerUserEditState == EDIT_STATE_EDITING)
				{
					this.daoFactory.getCustomerUserDAO().save(currentEditedCustomerUser);
					customerUserTableModel.customerUserChanged(currentEditedCustomerUser);
					helpdeskLogDao.log(this.customer, "Kundenbenutzer ''{0} {1}'' geändert: {2}",
							new Object[]
							{ currentEditedCustomerUser.getAddress().getName1(), currentEditedCustomerUser.getAddress().getName2(), Utils.joinArray(", ", cols) });
					setCustomerUser(null);
				}
			}
		}
		else if (e.getSource() == panel.getCustomerUserMove())
		{ // TODO impl: Benutzer in einen anderen Kunden verschieben.
			UIUtils.showMessageDialog(this, "Noch nicht implementiert", "Nicht implrmentiert", JOptionPane.WARNING_MESSAGE);
		}
		else throw new RuntimeException("Unbekanntes Event. Herkunft unbekannt: " + e);
	}

	/**
	 * Rebuilds the customer from the form and compares it field by field with the loaded customer
	 * to collect names for the log. It saves only when at least one field differs. In both cases
	 * the change flag is reset and the form is reloaded from the saved or the unchanged customer.
	 * A validation error shows its message and leaves the form as it is.
	 */
	private void actionPerformed_saveButton(ActionEvent e)
	{
		try
		{
			Customer c = getCustomerDataFromUI(customer);
			List<String> changedFields = new ArrayList<>();
			Address customerAddress = customer.getAddress();
			Address a = c.getAddress();
			// Primitive ids are compared with != and nullable values with Utils.equals. Each
			// difference adds a field name, which is used only in the log text and to decide
			// whether to save.
			if (customer.getCharacteristicId() != c.getCharacteristicId()) changedFields.add("kennung");
			if (!Utils.equals(customer.getIban(), c.getIban())) changedFields.add("iban");
			if (!Utils.equals(customer.getBic(), c.getBic())) changedFields.add("bic");
			if (!Utils.equals(customer.getBank(), c.getBank())) changedFields.add("bank");
			if (!Utils.equals(customer.getNewsletterEmail(), c.getNewsletterEmail())) changedFields.add("newsletterEmail");
			if (!Utils.equals(customer.getInvoiceEmail(), c.getInvoiceEmail())) changedFields.add("invoiceEmail");
			if (!Utils.equals(customer.getComments(), c.getComments())) changedFields.add("comments");
			if (customer.getCustomerTypeId() != c.getCustomerTypeId()) changedFields.add("customerType");
			if (!Utils.equals(customer.getNumber(), c.getNumber())) changedFields.add("customerNumber");
			if (customer.getValidId() != c.getValidId()) changedFields.add("valid");
			if (!Utils.equals(customer.getHeadquarterCustomerNumber(), c.getHeadquarterCustomerNumber())) changedFields.add("headquarterCustomerNumber");
			if (!Utils.equals(customer.getItLocationCustomerNumber(), c.getItLocationCustomerNumber())) changedFields.add("itLocationCustomerNumber");

			if (!Utils.equals(customerAddress.getTitle(), a.getTitle())) changedFields.add("title");
			if (!Utils.equals(customerAddress.getName1(), a.getName1())) changedFields.add("name1");
			if (!Utils.equals(customerAddress.getName2(), a.getName2())) changedFields.add("name2");
			if (!Utils.equals(customerAddress.getName3(), a.getName3())) changedFields.add("name3");
			if (!Utils.equals(customerAddress.getSalutationLetterId(), a.getSalutationLetterId())) changedFields.add("salutationLetterId");
			if (!Utils.equals(customerAddress.getSalutationLetterName(), a.getSalutationLetterName())) changedFields.add("salutationLetterName");
			if (!Utils.equals(customerAddress.getStreet(), a.getStreet())) changedFields.add("street");
			if (!Utils.equals(customerAddress.getZip(), a.getZip())) changedFields.add("zip");
			if (!Utils.equals(customerAddress.getCity(), a.getCity())) changedFields.add("city");
			if (!Utils.equals(customerAddress.getCountry(), a.getCountry())) changedFields.add("country");
			if (!Utils.equals(customerAddress.getPhoneFixedWork(), a.getPhoneFixedWork())) changedFields.add("phoneFixedWork");
			if (!Utils.equals(customerAddress.getPhoneFixedPrivate(), a.getPhoneFixedPrivate())) changedFields.add("phoneFixedPrivate");
			if (!Utils.equals(customerAddress.getPhoneMobileWork(), a.getPhoneMobileWork())) changedFields.add("phoneMobileWork");
			if (!Utils.equals(customerAddress.getPhoneMobilePrivate(), a.getPhoneMobilePrivate())) changedFields.add("phoneMobilePrivate");
			if (!Utils.equals(customerAddress.getPhoneFaxWork(), a.getPhoneFaxWork())) changedFields.add("phoneFaxWork");
			if (!Utils.equals(customerAddress.getPhoneFaxPrivate(), a.getPhoneFaxPrivate())) changedFields.add("phoneFaxPrivate");
			if (!Utils.equals(customerAddress.getEmail(), a.getEmail())) changedFields.add("email");
			if (!Utils.equals(customerAddress.getWebsite(), a.getWebsite())) changedFields.add("website");
			if (!Utils.equals(customerAddress.getNotes(), a.getNotes())) changedFields.add("notes");
			// Manufacturers count as changed only when MANUFACTURER_DATA was recorded, that is,
			// when a manufacturer edit made the frame dirty first.
			if (changedTypes.contains(ChangeType.MANUFACTURER_DATA))
			{
				changedFields.add("manufacturer");
				c.setCustomerManufacturerList(manufacturerTableModel.getEntities());
			}
			// Prospect data exists only when the customer type index is 1. If the stored customer
			// has no prospect data, every non-zero value counts as a change: status 2 and 5
			// workplaces add prospectStatusId and workplaceCount. Otherwise each value is compared
			// with the stored one.
			if (c.getCustomerProspectData() != null)
			{
				CustomerProspectData p = c.getCustomerProspectData();
				if (customer.getCustomerProspectData() == null)
				{
					if (p.getForeignDMSId() != 0) changedFields.add("foreignDMS");
					if (p.getProspectStatusId() != 0) changedFields.add("prospectStatusId");
					if (p.getSalesUserId() != 0) changedFields.add("salesUserId");
					if (p.getWorkplaceCount() > 0) changedFields.add("workplaceCount");
				}
				else
				{
					CustomerProspectData cp = customer.getCustomerProspectData();
					if (!Utils.equals(p.getForeignDMSId(), cp.getForeignDMSId())) changedFields.add("foreignDMS");
					if (!Utils.equals(p.getProspectStatusId(), cp.getProspectStatusId())) changedFields.add("prospectStatusId");
					if (!Utils.equals(p.getSalesUserId(), cp.getSalesUserId())) changedFields.add("salesUserId");
					if (!Utils.equals(p.getWorkplaceCount(), cp.getWorkplaceCount())) changedFields.add("workplaceCount");
				}
			}

			// Only a non-empty list leads to a save. The change user and time are then stamped on
			// the new object before it is written.
			if (changedFields.size() > 0)
			{
				c.setChangeBy(this.helpdesk.getUser().getId());
				c.setChangeTime(new Date());
				daoFactory.getCustomerDAO().save(c);
				helpdeskLogDao.log(this.customer, "Kundendaten geändert: {0}", new Object[]
				{ Utils.joinArray(", ", changedFields) });
			}
			else
			{
				// There is nothing to save, so the unchanged customer is reloaded and the form
				// returns to the stored values.
				c = customer;
			}
			// Resetting the flag before setCustomer keeps it from showing the discard prompt for
			// the changes just handled.
			setAnyValueChanged(false, null);
			setCustomer(c);
		}
		catch (DataParseException e2)
		{
			UIUtils.showMessageDialog(this, e2.getLocalizedMessage(), "Fehlerhafte Eingaben", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Loads a contact person into the editor, or empties and disables the editor for null. A user
	 * with id 0 is treated as new. Filling the fields fires the contact listeners, so the change
	 * flag is reset at the end.
	 */
	public void setCustomerUser(CustomerUser customerUser)
	{
		currentEditedCustomerUser = customerUser;
		JTabbedPane customerUserTabs = panel.getCustomerUserTabbedPane();
		if (customerUser != null)
		{
			customerUserTabs.setSelectedIndex(0);
			for (int i = 0; i < customerUserTabs.getTabCount(); i++)
			{
				customerUserTabs.setEnabledAt(i, true);
			}
			setValue(panel.getCustomerUserTitle(), customerUser.getAddress().getTitle());
			setValue(panel.getCustomerUserFirstName(), customerUser.getAddress().getName1());
			setValue(panel.getCustomerUserLastName(), customerUser.getAddress().getName2());
			setValue(panel.getCustomerUserName3(), customerUser.getAddress().getName3());
			setValue(panel.getCustomerUserStreet(), customerUser.getAddress().getStreet());
			setValue(panel.getCustomerUserCountryCode(), customerUser.getAddress().getCountry());
			setValue(panel.getCustomerUserZipCode(), customerUser.getAddress().getZip());
			setValue(panel.getCustomerUserCity(), customerUser.getAddress().getCity());
			setValue(panel.getCustomerUserPhone(), customerUser.getAddress().getPhoneFixedWork());
			setValue(panel.getCustomerUserMobile(), customerUser.getAddress().getPhoneMobileWork());
			setValue(panel.getCustomerUserFax(), customerUser.getAddress().getPhoneFaxWork());
			setValue(panel.getCustomerUserEmailAddress(), customerUser.getAddress().getEmail());
			setValue(panel.getCustomerUserComment(), customerUser.getComments());
			panel.getCustomerUserSalutation().setEnabled(true);
			// Selects the salutation whose id matches the contact's. Without a match, the current
			// selection stays.
			int salutationId = customerUser.getAddress().getSalutationId();
			for (int i = 0; i < panel.getCustomerUserSalutation().getItemCount(); i++)
			{
				if (((Salutation) panel.getCustomerUserSalutation().getModel().getElementAt(i)).getId() == salutationId)
				{
					panel.getCustomerUserSalutation().setSelectedIndex(i);
					break;
				}
			}
			setWorkingAreas(customerUser.getWorkingAreaBitmask());
			panel.getCustomerUserWorkingArea().setText(
					Utils.getWorkingAreasForBitmask(customerUser.getWorkingAreaBitmask(), daoFactory.getWorkingAreaDAO().getActivityFields()));
			panel.getCustomerUserWorkingArea().setEnabled(true);
			panel.getCustomerUserApplyEdit().setEnabled(true);
			panel.getCustomerUserCancelEdit().setEnabled(true);
			// New is disabled while a contact is open, so only one contact is edited at a time.
			panel.getCustomerUserNewEntry().setEnabled(false);
			panel.getCustomerUserMove().setEnabled(true);
			panel.getCustomerUserNewsletter().setSelected(customerUser.isNewsletter());
			panel.getCustomerUserNewsletter().setEnabled(true);
			panel.getCustomerUserDeactivation().setSelected(customerUser.getValidId() == 0);
			panel.getCustomerUserDeactivation().setEnabled(true);
			panel.getCustomerUserWorkingAreaEditButton().setEnabled(true);
			// Id 0 marks a contact that has not been saved yet, such as the object created by the
			// New button.
			customerUserEditState = (customerUser.getId() != 0 ? EDIT_STATE_EDITING : EDIT_STATE_CREATENEW);
		}
		else
		{
			clearAndDisableComponents(panel.getCustomerUserTitle(), panel.getCustomerUserFirstName(), panel.getCustomerUserLastName(), panel.getCustomerUserName3(),
					panel.getCustomerUserStreet(), panel.getCustomerUserCountryCode(), panel.getCustomerUserZipCode(), panel.getCustomerUserCity(),
					panel.getCustomerUserPhone(), panel.getCustomerUserMobile(), panel.getCustomerUserFax(), panel.getCustomerUserEmailAddress(),
					panel.getCustomerUserComment(), panel.getCustomerUserWorkingArea());
			panel.getCustomerUserSalutation().setEnabled(false);
			panel.getCustomerUserSalutation().setSelectedIndex(0);
			setWorkingAreas(0);
			panel.getCustomerUserApplyEdit().setEnabled(false);
			panel.getCustomerUserCancelEdit().setEnabled(false);
			// New is offered only while a customer is loaded, because a new contact takes that
			// customer's number.
			panel.getCustomerUserNewEntry().setEnabled(customer != null);
			panel.getCustomerUserMove().setEnabled(false);
			panel.getCustomerUserNewsletter().setSelected(false);
			panel.getCustomerUserNewsletter().setEnabled(false);
			panel.getCustomerUserDeactivation().setSelected(false);
			panel.getCustomerUserDeactivation().setEnabled(false);
			panel.getCustomerUserWorkingAreaEditButton().setEnabled(false);
			customerUserTabs.setSelectedIndex(0);
			for (int i = 0; i < customerUserTabs.getTabCount(); i++)
			{
				customerUserTabs.setEnabledAt(i, false);
			}
			customerUserEditState = EDIT_STATE_NOTHING;

		}
		// Runs on both paths and undoes the change flag set by the listeners while the fields were
		// being filled or emptied.
		setCustomerUserAnyValueChanged(false);
	}

	/**
	 * Setzt den Kunden und zeigt ihn an. Ist er null, wird die Anzeige geleert.
	 */
	public void setCustomer(Customer customer)
	{
		// Unsaved changes are discarded only when the dialog returns 1. Any other answer leaves
		// the current customer and the form untouched.
		if (anyValueChanged)
		{
			int answer = UIUtils.showConfirmDialog(this, "Bei diesem Vorgang gehen die lokalen Änderungen verloren. Fortfahren?", "Achtung, Änderungen gehen verloren!",
					"Änderungen gehen verloren!", 3, 3);
			if (answer != 1) return;
		}
		// The field is set before clear, so the checks run by clear and by setCustomerUser already
		// see the new customer. For example, New in the contact editor becomes enabled for a
		// loaded customer.
		this.customer = customer;
		if (customer == null)
		{
			this.setTitle("Stammdaten");
		}
		else
		{
			this.setTitle(String.format("%s - %s", customer.getNumber(), customer.getAddress().getName1()));
		}
		// clear first empties and disables everything. The block below then enables and fills only
		// what a loaded customer needs.
		clear();
		if (customer != null)
		{
			contractsMenu.setEnabled(true);
			manufacturerMenu.setEnabled(true);
			Address address = customer.getAddress();
			// All contracts and devices are fetched fresh for this customer, so the contract menu
			// dialogs start from the stored state.
			this.dmsContract = daoFactory.getDMSContractDAO().getDMSContractForCustomer(customer.getNumber());
			this.dmsBackupContract = daoFactory.getBackupContractDAO().getBackupContractForCustomer(customer, BackupContractType.DMS);
			this.serverBackupContract = daoFactory.getBackupContractDAO().getBackupContractForCustomer(customer, BackupContractType.SERVER);
			this.backupDevices = daoFactory.getBackupContractDAO().getBackupDevicesForCustomer(customer.getNumber(), true);
			this.itContract = daoFactory.getITContractDAO().getITContractForCustomer(customer);
			this.customerDSE = daoFactory.getCustomerDSEDAO().getCustomerDSEForCustomer(customer.getId());
			this.cdsContract = daoFactory.getCDSContractDAO().getCDSContractForCustomer(customer);

			customerUserTableModel.addAll(daoFactory.getCustomerUserDAO().getCustomerUsersForCustomer(customer));
			setCustomerUser(null);
			panel.getTabbedPane().setSelectedIndex(0);
			for (int i = 0; i < panel.getTabbedPane().getTabCount(); i++)
			{
				panel.getTabbedPane().setEnabledAt(i, true);
			}
			panel.getOpenCustomerFolderButton().setEnabled(true);
			panel.getCustomerNumber().setValue(customer);
			panel.getSalutation().setEnabled(true);
			panel.getSalutationLetter().setEnabled(true);
			panel.getCustomerType().setEnabled(true);
			panel.getCharacteristic().setSelectedIndex(-1);
			panel.getCharacteristic().setEnabled(true);
			// Each combo box is set by searching its model for the stored id. If nothing matches,
			// the box keeps the empty selection that clear set.
			int salutationId = address.getSalutationId();
			for (int i = 0; i < panel.getSalutation().getItemCount(); i++)
			{
				if (((Salutation) panel.getSalutation().getModel().getElementAt(i)).getId() == salutationId)
				{
					panel.getSalutation().setSelectedIndex(i);
					break;
				}
			}
			int salutationLetterId = address.getSalutationLetterId();
			for (int i = 0; i < panel.getSalutationLetter().getItemCount(); i++)
			{
				if (((SalutationLetter) panel.getSalutationLetter().getModel().getElementAt(i)).getId() == salutationLetterId)
				{
					panel.getSalutationLetter().setSelectedIndex(i);
					break;
				}
			}

			int customerTypeId = customer.getCustomerTypeId();
			for (int i = 0; i < panel.getCustomerType().getItemCount(); i++)
			{
				if (((CustomerType) panel.getCustomerType().getModel().getElementAt(i)).getId() == customerTypeId)
				{
					panel.getCustomerType().setSelectedIndex(i);
					break;
				}
			}
			// Characteristic ids map to list indices shifted by one. Id 3 selects index 2, and id
			// 0 selects -1, which means no selection. getCustomerDataFromUI reverses this by
			// adding one to the index.
			panel.getCharacteristic().setSelectedIndex(customer.getCharacteristicId() - 1);

			// The spaces are for display only. getCustomerDataFromUI strips everything except
			// letters and digits again before saving.
			String iban = customer.getIban();
			if (iban != null)
			{
				Matcher m = IBAN_GERMANY.matcher(iban);
				if (m.matches())
				{
					iban = m.group(1) + ' ' + m.group(2) + ' ' + m.group(3) + ' ' + m.group(4) + ' ' + m.group(5) + ' ' + m.group(6);
				}
			}
			setValue(panel.getName1(), address.getName1());
			setValue(panel.getName2(), address.getName2());
			setValue(panel.getName3(), address.getName3());
			setValue(panel.getSalutationLetterName(), address.getSalutationLetterName());
			setValue(panel.getStreet(), address.getStreet());
			setValue(panel.getZipCode(), address.getZip());
			setValue(panel.getCity(), address.getCity());
			setValue(panel.getCountryCode(), address.getCountry());
			setValue(panel.getPhoneFixedWork(), address.getPhoneFixedWork());
			setValue(panel.getPhoneFixedPrivate(), address.getPhoneFixedPrivate());
			setValue(panel.getPhoneMobileWork(), address.getPhoneMobileWork());
			setValue(panel.getPhoneMobilePrivate(), address.getPhoneMobilePrivate());
			setValue(panel.getPhoneFaxWork(), address.getPhoneFaxWork());
			setValue(panel.getPhoneFaxPrivate(), address.getPhoneFaxPrivate());
			setValue(panel.getEmail(), address.getEmail());
			setValue(panel.getWebsite(), address.getWebsite());
			setValue(panel.getIban(), iban);
			setValue(panel.getBic(), customer.getBic());
			setValue(panel.getBank(), customer.getBank());
			setValue(panel.getNewsletterEmail(), customer.getNewsletterEmail());
			setValue(panel.getInvoiceEmail(), customer.getInvoiceEmail());
			setValue(panel.getText(), customer.getComments());
			panel.getCompanyTypeComboBox().setEnabled(true);
			panel.getItLocationCheckBox().setEnabled(true);
			// Without a headquarter number the customer is itself a main company: company type
			// index 0, and its branches fill the branch list. Otherwise it is a branch: index 1,
			// and the headquarter customer is looked up by its number.
			if (customer.getHeadquarterCustomerNumber() == null)
			{
				panel.getCompanyTypeComboBox().setSelectedIndex(0);
				panel.getHeadquarterCompany().setValue(null);
				List<Customer> branches = daoFactory.getCustomerDAO().getBranchesCustomers(customer);
				for (Customer c : branches)
				{
					branchCompaniesModel.addElement(new CustomerComboboxItem(c));
				}
			}
			else
			{
				panel.getCompanyTypeComboBox().setSelectedIndex(1);
				panel.getHeadquarterCompany().setValue(daoFactory.getCustomerDAO().getCustomerByCustomerNumber(customer.getHeadquarterCustomerNumber()));
				branchCompaniesModel.removeAllElements();
			}
			// The IT location works the same way. Without one, the customers that use this
			// customer as their IT location fill the list; with one, the check box is set and that
			// customer is shown.
			if (customer.getItLocationCustomerNumber() == null)
			{
				panel.getItLocationCheckBox().setSelected(false);
				panel.getItLocationCompany().setValue(null);
				List<Customer> its = daoFactory.getCustomerDAO().getITLocationsCustomers(customer);
				for (Customer c : its)
				{
					itLocationCompaniesModel.addElement(new CustomerComboboxItem(c));
				}
			}
			else
			{
				panel.getItLocationCheckBox().setSelected(true);
				panel.getItLocationCompany().setValue(daoFactory.getCustomerDAO().getCustomerByCustomerNumber(customer.getItLocationCustomerNumber()));
			}
			List<CustomerManufacturer> customerManufacturerList = customer.getCustomerManufacturerList();
			manufacturerTableModel.setEntities(customerManufacturerList);
			// Herstellerspezifische Menüeinträge anhand der Hersteller-IDs freischalten
			for (CustomerManufacturer customerManufacturer : customerManufacturerList)
			{
				// clear leaves the manufacturer items disabled. Here each listed manufacturer id
				// enables its item: ids 6, 33 and 34 enable Stellantis, 12 enables Ford, and 17
				// and 22 enable JLR. Any other id enables nothing.
				switch (customerManufacturer.getId())
				{
					case 6:
					case 33:
					case 34:
						stellantisManufacturerMenuItem.setEnabled(true);
						break;
					case 12:
						fordManufaturerMenuItem.setEnabled(true);
						break;
					case 17:
					case 22:
						jlrManufacturerMenuItem.setEnabled(true);
						break;
				}
			}
			// Without prospect data, the prospect boxes keep the empty selection from clear.
			if (customer.getCustomerProspectData() != null)
			{
				CustomerProspectData p = customer.getCustomerProspectData();
				for (int i = 0; i < panel.getProspectStatus().getModel().getSize(); i++)
				{
					if (((ProspectStatus) panel.getProspectStatus().getModel().getElementAt(i)).getId() == p.getProspectStatusId())
					{
						panel.getProspectStatus().setSelectedIndex(i);
						break;
					}
				}
				for (int i = 0; i < panel.getProspectCurrentDMS().getModel().getSize(); i++)
				{
					if (((ForeignDMS) panel.getProspectCurrentDMS().getModel().getElementAt(i)).getId() == p.getForeignDMSId())
					{
						panel.getProspectCurrentDMS().setSelectedIndex(i);
						break;
					}
				}
				for (int i = 0; i < panel.getProspectSalesUser().getModel().getSize(); i++)
				{
					if (((AbstractIdNameEntity) panel.getProspectSalesUser().getModel().getElementAt(i)).getId() == p.getSalesUserId())
					{
						panel.getProspectSalesUser().setSelectedIndex(i);
						break;
					}
				}
				panel.getProspectCountWorkplaces().setValue(p.getWorkplaceCount());
			}

			// These run after the lists are filled, because they enable a list only when it has
			// entries.
			checkItLocationCompaniesActivationState();
			checkBranchCompaniesActivationState();
			// Each contract item follows the user's right for that contract kind. The contracts
			// menu itself was enabled above.
			dmsContractMenuItem.setEnabled(userRights.isZugriff_auf_DMS_Verträge());
			cdsContractMenuItem.setEnabled(userRights.isZugriff_auf_CDS_Verträge());
			backupContractMenuItem.setEnabled(userRights.isZugriff_auf_Online_Backup_Verträge());
			itContractMenuItem.setEnabled(userRights.isZugriff_auf_IT_Verträge());
			customerDSEMenuItem.setEnabled(userRights.isZugriff_auf_Datenschutzeinstellung());
			smsContractMenuItem.setEnabled(userRights.isZugriff_auf_SMS_Verträge());

		}
		else
		{
			// Puts the focus on the customer number lookup, so the next customer can be chosen
			// right away.
			panel.getCustomerNumber().requestFocusInWindow();
		}
		// Filling the form fired the change listeners. Both flags are reset so the freshly loaded
		// customer counts as unchanged.
		setAnyValueChanged(false, null);
		setCustomerUserAnyValueChanged(false);
	}

	/**
	 * The IT-location list can be used only when a customer is loaded, the IT-location box is
	 * unchecked and the list has at least one entry.
	 */
	private void checkItLocationCompaniesActivationState()
	{

		if (customer != null && !panel.getItLocationCheckBox().isSelected()) panel.getItLocationCompanies().setEnabled(itLocationCompaniesModel.getSize() > 0);
		else panel.getItLocationCompanies().setEnabled(false);
	}

	/**
	 * The branch list can be used only when a customer is loaded, the customer type index is not 1
	 * and the list has at least one entry.
	 */
	private void checkBranchCompaniesActivationState()
	{
		if (customer != null && panel.getCustomerType().getSelectedIndex() != 1) panel.getBranchCompanies().setEnabled(branchCompaniesModel.getSize() > 0);
		else panel.getBranchCompanies().setEnabled(false);
	}

	/**
	 * Resets the whole form to the empty state. Menus and tabs are disabled, the contact table and
	 * editor are emptied, selections are set to none, and text fields are emptied and disabled.
	 * Only the customer number lookup stays enabled, so that a customer can be chosen.
	 */
	private void clear()
	{
		contractsMenu.setEnabled(false);
		manufacturerMenu.setEnabled(false);
		fordManufaturerMenuItem.setEnabled(false);
		jlrManufacturerMenuItem.setEnabled(false);
		stellantisManufacturerMenuItem.setEnabled(false);
		JTabbedPane customerTabs = panel.getTabbedPane();
		JTabbedPane customerUserTabs = panel.getCustomerUserTabbedPane();
		dmsContract = null;
		dmsBackupContract = null;
		serverBackupContract = null;
		backupDevices = null;
		customerUserTableModel.clear();
		setCustomerUser(null);
		customerTabs.setSelectedIndex(0);
		for (int i = 0; i < customerTabs.getTabCount(); i++)
		{
			customerTabs.setEnabledAt(i, false);
		}
		customerUserTabs.setSelectedIndex(0);
		for (int i = 0; i < customerUserTabs.getTabCount(); i++)
		{
			customerUserTabs.setEnabledAt(i, false);
		}

		panel.getOpenCustomerFolderButton().setEnabled(false);
		panel.getCustomerNumber().setValue(null);
		panel.getCustomerNumber().setEnabled(true);
		panel.getCharacteristic().setSelectedIndex(-1);
		panel.getCharacteristic().setEnabled(false);
		panel.getSalutation().setSelectedIndex(-1);
		panel.getSalutation().setEnabled(false);
		panel.getSalutationLetter().setSelectedIndex(-1);
		panel.getSalutationLetter().setEnabled(false);
		panel.getCustomerType().setSelectedIndex(-1);
		panel.getCustomerType().setEnabled(false);
		panel.getHeadquarterCompany().setValue(null);
		panel.getItLocationCompany().setValue(null);
		panel.getCompanyTypeComboBox().setSelectedIndex(0);
		panel.getCompanyTypeComboBox().setEnabled(false);
		panel.getItLocationCheckBox().setSelected(false);
		panel.getItLocationCheckBox().setEnabled(false);

		branchCompaniesModel.removeAllElements();
		itLocationCompaniesModel.removeAllElements();
		// These run after the models are emptied, so both lists end up disabled.
		checkItLocationCompaniesActivationState();
		checkBranchCompaniesActivationState();

		clearAndDisableComponents(panel.getName1(), panel.getName2(), panel.getName3(), panel.getSalutationLetterName(), panel.getStreet(), panel.getZipCode(),
				panel.getCity(), panel.getCountryCode(), panel.getPhoneFixedWork(), panel.getPhoneFixedPrivate(), panel.getPhoneMobileWork(),
				panel.getPhoneMobilePrivate(), panel.getPhoneFaxWork(), panel.getPhoneFaxPrivate(), panel.getEmail(), panel.getWebsite(), panel.getIban(),
				panel.getBic(), panel.getBank(), panel.getNewsletterEmail(), panel.getInvoiceEmail(), panel.getText());
		panel.getProspectStatus().setSelectedIndex(-1);
		panel.getProspectCurrentDMS().setSelectedIndex(-1);
		panel.getProspectSalesUser().setSelectedIndex(-1);
		panel.getProspectCountWorkplaces().setValue(0);
	}

	/**
	 * Shows the dialog for the chosen contract kind with the stored contract and applies the
	 * result only on OK. A returned contract is saved and logged as new or changed. A null result
	 * for an existing contract means it was switched off in the dialog and leads to deletion after
	 * confirmation. The stored field is then replaced with the dialog's result.
	 */
	private void contractMenuItemClicked(ActionEvent e)
	{
		if (e.getSource() == dmsContractMenuItem)
		{
			// Lese Vertrag ein.
			try
			{
				// On OK, getContract returns the edited contract, or null when the contract was
				// switched off in the pane.
				DMSContractPane pane = new DMSContractPane(this.customer);
				int result = pane.showDMSContractDialog(this, this.dmsContract);
				if (result == JOptionPane.OK_OPTION)
				{
					// Schreibe Vertrag zurück
					DMSContract dmsContract = pane.getContract();
					if (dmsContract != null)
					{
						// Neuer Vertrag, wenn Vertrag noch null
						boolean isNew = false;
						// A contract with no stored predecessor is new and gets creation data. An
						// existing contract is saved only when hasChanged reports a difference;
						// otherwise the method returns and the field keeps the old contract.
						if (this.dmsContract == null)
						{
							isNew = true;
							dmsContract.setCreateTime(new Date());
							dmsContract.setCreateBy(Helpdesk.getInstance().getUser().getId());
						}
						else
						{
							// Schauen, ob sich eine Änderung ergeben hat, wenn nicht einfach zurück
							if (!this.dmsContract.hasChanged(dmsContract))
							{
								logger.trace("Es gab keine Änderungen im Vertrag. Es muss nichts gespeichert werden");
								return;
							}
						}
						dmsContract.setChangeTime(new Date());
						dmsContract.setChangeBy(Helpdesk.getInstance().getUser().getId());
						this.daoFactory.getDMSContractDAO().save(dmsContract, helpdesk.getUser());
						// Each save writes two log entries: a text entry on the customer and a
						// JSON entry on the contract.
						this.helpdeskLogDao.log(this.customer, "DMS-Vertrag " + (isNew ? "neu angelegt" : "geändert"), new Object[0]);
						// Vertragsdaten ohne Lizenz- und Zugangsdaten protokollieren
						JSONObject newContractJSON = Utils.toJSON(dmsContract);
						// The same fields are removed from the old snapshot below, so the insert
						// and update entries carry neither version of them.
						newContractJSON.remove("allowNewHostId");
						newContractJSON.remove("licenseVersion");
						newContractJSON.remove("apiPassword");
						newContractJSON.remove("pendingNewApiPassword");
						newContractJSON.remove("licenseKey");
						newContractJSON.remove("hostId");
						newContractJSON.remove("lastHostIdChange");
						newContractJSON.remove("lastLicenseDownload");
						// A new contract logs only the new snapshot. An update logs the stripped
						// old snapshot next to the new one.
						if (isNew) this.helpdeskLogDao.log(dmsContract, HelpdeskLogTableModify.ModificationType.INSERT, null, newContractJSON);
						else
						{
							JSONObject previousContractJSON = Utils.toJSON(this.dmsContract);
							previousContractJSON.remove("allowNewHostId");
							previousContractJSON.remove("licenseVersion");
							previousContractJSON.remove("apiPassword");
							previousContractJSON.remove("pendingNewApiPassword");
							previousContractJSON.remove("licenseKey");
							previousContractJSON.remove("hostId");
							previousContractJSON.remove("lastHostIdChange");
							previousContractJSON.remove("lastLicenseDownload");
							this.helpdeskLogDao.log(dmsContract, HelpdeskLogTableModify.ModificationType.UPDATE, previousContractJSON, newContractJSON);
						}
					}
					else if (this.dmsContract != null)
					{
						int answer = UIUtils.showConfirmDialog(this, "Der DMS-Vertrag wurde deaktiviert. Soll der Vertrag wirklich gelöscht werden?",
								"Vertrag wirklich entfernen?", "DMS-Vertrag entfernen", 11);
						// The contract is deleted only when the confirm dialog returns 1.
						if (answer == 1)
						{
							this.daoFactory.getDMSContractDAO().delete(this.dmsContract, helpdesk.getUser());
							this.helpdeskLogDao.log(this.customer, "DMS-Vertrag gelöscht", new Object[0]);
							this.helpdeskLogDao.log(this.dmsContract, HelpdeskLogTableModify.ModificationType.DELETE, Utils.toJSON(this.dmsContract), null);
						}
					}
					// From here on, the menu and later dialogs work with the pane's result.
					this.dmsContract = dmsContract;
				}
			}
			catch (SQLException e1)
			{
				// Any SQLException raised in this block ends in the generic error dialog, and the
				// stored contract field stays as it was.
				ExceptionHandler.showUnexpectedErrordialog(this, e1);
			}

		}
		else if (e.getSource() == smsContractMenuItem)
		{
			// SMS options need a DMS contract. A contract that names a licence pool customer is a
			// sub-contract, and its options must be edited at that customer.
			if (this.dmsContract == null)
			{
				UIUtils.showMessageDialog(this, "Der Kunde hat keinen DMS-Vertrag mit uns", "Kein DMS-Vertrag", JOptionPane.WARNING_MESSAGE);
			}
			else
			{
				if (this.dmsContract.getLicensepoolCustomerNumber() == null)
				{

					SMSContractPane pane = new SMSContractPane(this.customer);
					int result = pane.showSMSContractDialog(this);
					if (result == JOptionPane.OK_OPTION)
					{
						List<SMSOption> smsOptions = pane.getOptions();
						List<String> changedFields = pane.getChangedFields();

						// The options are written and logged only when the pane reports changed
						// fields.
						if (changedFields.size() > 0)
						{
							this.daoFactory.getSmsOptionDAO().saveSMSOptionsForCustomer(this.customer, smsOptions);
							this.helpdeskLogDao.log(this.customer, "SMS-Optionen geändert: {0}", new Object[]
							{ Utils.joinArray(", ", changedFields) });
						}
					}
				}
				else
				{
					UIUtils.showMessageDialog(this, String.format("Der DMS-Vertrag wird mit dem Hauptvertrag von KDNR %s geteilt. Bitte die Einstellungen von dort administrieren", this.dmsContract.getLicensepoolCustomerNumber()),
							"Sub-Vertrag", JOptionPane.WARNING_MESSAGE);
				}
			}

		}
		else if (e.getSource() == backupContractMenuItem)
		{
			// One pane handles both the DMS and the server backup contract. Index 0 of its result
			// is the DMS contract and index 1 the server contract; each is null when it was
			// switched off.
			OnlineBackupContractPane pane = new OnlineBackupContractPane(customer);
			int result = pane.showOnlineBackupContractDialog(this, dmsBackupContract, serverBackupContract, backupDevices);
			if (result == JOptionPane.OK_OPTION)
			{
				List<BackupContract> contracts = pane.getDmsContracts();
				BackupContract newDmsContract = contracts.get(0);
				BackupContract newServerContract = contracts.get(1);
				List<BackupDevice> devices = pane.getChangedDevices();
				if (newDmsContract != null)
				{
					boolean isNew = false;
					if (dmsBackupContract == null) isNew = true;
					// Change data is stamped only when the pane has not set it already.
					if (newDmsContract.getChangeTime() == null)
					{
						newDmsContract.setChangeTime(LocalDateTime.now());
						newDmsContract.setChangeBy(Helpdesk.getInstance().getUser().getId());
					}
					daoFactory.getBackupContractDAO().save(newDmsContract);
					helpdeskLogDao.log(customer, "DMS Backup-Vertrag " + (isNew ? "neu angelegt" : "geändert"),
							new Object[]
							{});
				}
				else
				{
					// An existing contract that was switched off is deleted after confirmation. If
					// the user declines, the old contract stays the current one.
					if (dmsBackupContract != null)
					{
						int answer = UIUtils.showConfirmDialog(this, "Der DMS Backup-Vertrag wurde deaktiviert. Soll der Vertrag wirklich gelöscht werden?",
								"Vertrag wirklich entfernen?", "DMS Backup-Vertrag entfernen", 11);
						if (answer == 1)
						{
							daoFactory.getBackupContractDAO().delete(dmsBackupContract);
							helpdeskLogDao.log(customer, "DMS Backup-Vertrag gelöscht",
									new Object[]
									{});
						}
						else
						{
							newDmsContract = dmsBackupContract;
						}
					}
				}
				if (newServerContract != null)
				{
					boolean isNew = false;
					if (serverBackupContract == null) isNew = true;
					if (newServerContract.getChangeTime() == null)
					{
						newServerContract.setChangeTime(LocalDateTime.now());
						newServerContract.setChangeBy(Helpdesk.getInstance().getUser().getId());
					}
					daoFactory.getBackupContractDAO().save(newServerContract);
					helpdeskLogDao.log(customer, "Server Backup-Vertrag " + (isNew ? "neu angelegt" : "geändert"),
							new Object[]
							{});
				}
				else
				{
					if (serverBackupContract != null)
					{
						int answer = UIUtils.showConfirmDialog(this, "Der Server Backup-Vertrag wurde deaktiviert. Soll der Vertrag wirklich gelöscht werden?",
								"Vertrag wirklich entfernen?", "Server Backup-Vertrag entfernen", 11);
						if (answer == 1)
						{
							daoFactory.getBackupContractDAO().delete(serverBackupContract);
							helpdeskLogDao.log(customer, "Server Backup-Vertrag gelöscht",
									new Object[]
									{});
						}
						else
						{
							newServerContract = serverBackupContract;
						}
					}
				}
				// Device changes are written on every OK, whatever happened to the two contracts.
				daoFactory.getBackupContractDAO().updateDevices(devices);
				this.dmsBackupContract = newDmsContract;
				this.serverBackupContract = newServerContract;
			}
		}
		else if (e.getSource() == itContractMenuItem)
		{
			// Same flow as the DMS contract, but without the unchanged check and without JSON
			// logging: every OK with a contract saves it.
			ITContractPane pane = new ITContractPane(customer);
			int result = pane.showContractDialog(this, itContract);
			if (result == JOptionPane.OK_OPTION)
			{
				ITContract contract = pane.getContract();
				if (contract != null)
				{
					boolean isNew = false;
					if (this.itContract == null)
					{
						isNew = true;
						contract.setCreateTime(new Date());
						contract.setCreateBy(Helpdesk.getInstance().getUser().getId());
					}
					contract.setChangeTime(new Date());
					contract.setChangeBy(Helpdesk.getInstance().getUser().getId());
					daoFactory.getITContractDAO().save(contract);
					helpdeskLogDao.log(customer, "IT-Vertrag " + (isNew ? "neu angelegt" : "geändert"), new Object[0]);
				}
				else if (this.itContract != null)
				{
					int answer = UIUtils.showConfirmDialog(this, "Der IT-Vertrag wurde deaktiviert. Soll der Vertrag wirklich gelöscht werden?",
							"Vertrag wirklich entfernen?", "IT-Vertrag entfernen", 11);
					if (answer == 1)
					{
						daoFactory.getITContractDAO().delete(this.itContract);
						this.helpdeskLogDao.log(this.customer, "IT-Vertrag gelöscht", new Object[0]);
					}
				}
				this.itContract = contract;
			}
		}
		else if (e.getSource() == cdsContractMenuItem)
		{
			// Same as the IT contract, plus a JSON log entry holding the old and the new contract.
			CDSContractPane pane = new CDSContractPane(customer);
			int result = pane.showContractDialog(this, cdsContract);
			if (result == JOptionPane.OK_OPTION)
			{
				CDSContract contract = pane.getContract();
				if (contract != null)
				{
					boolean isNew = false;
					if (this.cdsContract == null)
					{
						isNew = true;
						contract.setCreateTime(new Date());
						contract.setCreateBy(Helpdesk.getInstance().getUser().getId());
					}
					contract.setChangeTime(new Date());
					contract.setChangeBy(Helpdesk.getInstance().getUser().getId());
					daoFactory.getCDSContractDAO().save(contract);
					helpdeskLogDao.log(customer, "CDS-Vertrag " + (isNew ? "neu angelegt" : "geändert"), new Object[0]);
					if (isNew) helpdeskLogDao.log(contract, HelpdeskLogTableModify.ModificationType.INSERT, null, Utils.toJSON(contract));
					else helpdeskLogDao.log(contract, HelpdeskLogTableModify.ModificationType.UPDATE, Utils.toJSON(this.cdsContract), Utils.toJSON(contract));
				}
				else if (this.cdsContract != null)
				{
					int answer = UIUtils.showConfirmDialog(this, "Der CDs-Vertrag wurde deaktiviert. Soll der Vertrag wirklich gelöscht werden?",
							"Vertrag wirklich entfernen?", "CDS-Vertrag entfernen", 11);
					if (answer == 1)
					{
						daoFactory.getCDSContractDAO().delete(this.cdsContract);
						this.helpdeskLogDao.log(this.customer, "CDS-Vertrag gelöscht", new Object[0]);
						this.helpdeskLogDao.log(this.cdsContract, HelpdeskLogTableModify.ModificationType.DELETE, Utils.toJSON(this.cdsContract), null);
					}
				}
				this.cdsContract = contract;
			}
		}
		else if (e.getSource() == customerDSEMenuItem)
		{
			// The data protection agreement follows the CDS flow. Its save and delete calls also
			// receive the current user.
			CustomerDSEPane pane = new CustomerDSEPane(this.customer);
			int result = pane.showDSEDialog(this, customerDSE);
			if (result == JOptionPane.OK_OPTION)
			{
				CustomerDSE dse = pane.getDse();
				if (dse != null)
				{
					// Neuer Vertrag
					boolean isNew = false;
					if (this.customerDSE == null)
					{
						isNew = true;
						dse.setCreateTime(new Date());
						dse.setCreateBy(Helpdesk.getInstance().getUser().getId());
					}
					dse.setChangeTime(new Date());
					dse.setChangeBy(Helpdesk.getInstance().getUser().getId());
					daoFactory.getCustomerDSEDAO().save(dse, helpdesk.getUser());
					helpdeskLogDao.log(this.customer, "Datenschutz " + (isNew ? "neu angelegt" : "geändert"), new Object[0]);
					if (isNew) this.helpdeskLogDao.log(dse, HelpdeskLogTableModify.ModificationType.INSERT, null, Utils.toJSON(dse));
					else this.helpdeskLogDao.log(dse, HelpdeskLogTableModify.ModificationType.UPDATE, Utils.toJSON(this.customerDSE), Utils.toJSON(dse));
				}
				else if (this.customerDSE != null)
				{
					int answer = UIUtils.showConfirmDialog(this, "Die Datenschutzvereinbarung wurde deaktiviert. Soll die DSE wirklich gelöscht werden?",
							"Datenschutzvereinbarung wirklich entfernen?", "Datenschutzvereinbarung entfernen", 11);
					if (answer == 1)
					{
						daoFactory.getCustomerDSEDAO().delete(this.customerDSE, helpdesk.getUser());
						helpdeskLogDao.log(this.customer, "Datenschutz gelöscht", new Object[0]);
						helpdeskLogDao.log(this.customerDSE, HelpdeskLogTableModify.ModificationType.DELETE, Utils.toJSON(this.customerDSE), null);
					}
				}
				this.customerDSE = dse;
			}
		}
		else
		{
			// Any other source is only logged as a warning; nothing else happens.
			logger.warn("Unbekannter Menüpunkt angewählt: " + e);
		}
	}

	/**
	 * Only the Ford item is wired to this handler; other sources fall through with no action.
	 */
	private void manufacturerMenuItemClicked(ActionEvent e)
	{
		if (e.getSource() == fordManufaturerMenuItem)
		{
			CertificatePane pane = new CertificatePane(customer);
			pane.showDialog(this);
		}
	}

	/**
	 * Shows the JLR key pane for the current customer in a standard dialog sized to its preferred
	 * size. This method saves nothing itself.
	 */
	private void jlrManufacturerMenuItemClicked(ActionEvent e)
	{
		JLRPane pane = new JLRPane(customer);
		StandardDialog dialog = new StandardDialog(this);
		dialog.setHeaderTitle("JLR VTAB API-Keys");
		dialog.setTitle("JLR VTAB API-Keys");
		dialog.setMainComponent(pane);
		dialog.setSize(dialog.getPreferredSize());
		dialog.setVisible(true);
	}

	/**
	 * Same pattern as the JLR dialog, using the Stellantis key pane.
	 */
	private void stellantisManufacturerMenuItemClicked(ActionEvent e)
	{
		StellantisServiceBoxPane pane = new StellantisServiceBoxPane(customer);
		StandardDialog dialog = new StandardDialog(this);
		dialog.setHeaderTitle("Stellantis CORS-Keys");
		dialog.setTitle("Stellantis CORS-Keys");
		dialog.setMainComponent(pane);
		dialog.setSize(dialog.getPreferredSize());
		dialog.setVisible(true);
	}

	/**
	 * Führt eine Suche aus: Telefonnummer bei führender 0, Kundennummer bei führender Ziffer, sonst Name.
	 */
	@Override
	public List<Customer> search(String searchText) throws SearchException
	{
		// Needs non-empty text, because charAt(0) throws on an empty string. For example, 0711
		// searches work phone numbers, 4711 searches customer numbers, and any text starting with
		// a letter searches names.
		char first = searchText.charAt(0);
		List<Customer> hits = null;
		if ('0' == first)
		{
			hits = database.getDAOFactory().getCustomerDAO().searchCustomersByWorkPhoneNumber(searchText);
		}
		else if (first <= '9' && first >= '1')
		{
			hits = database.getDAOFactory().getCustomerDAO().searchCustomersByCustomerNumber(searchText);
		}
		else
		{
			hits = database.getDAOFactory().getCustomerDAO().searchCustomersByName(searchText);
		}
		return hits;
	}

	// Allgemein für alle AbstractIdNameList-Abgeleiteten Klassen
	private <T extends AbstractIdNameEntity> List<T> startEditAbstractIdNameList(Class<T> clazz, List<? extends AbstractIdNameEntity> allEntities, List<T> currentEntities)
	{
		// Opens a dialog with an available list and an adopted list, blocks until it closes, and
		// returns the adopted entries as instances of clazz. Only Apply fills the result holder;
		// the caller treats a null result as no change.
		ReturnObject<List<T>> returnObject = new ReturnObject<>();
		// Den Dialog erzeugen
		EditAbstractIdNameListDialog dialog = new EditAbstractIdNameListDialog(this);
		UIUtils.installEscapeCloseOperation(dialog);
		// Document modality makes setVisible below block until the dialog is disposed, so the
		// result can be read right after it.
		dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		// Models für die Einträge definieren
		DefaultListModel<AbstractIdNameEntity> availableEntitiesModel = new DefaultListModel<>();
		DefaultListModel<AbstractIdNameEntity> adoptedEntitiesModel = new DefaultListModel<>();
		// Alle Einträge auf verfügbare und übernommene aufteilen
		for (AbstractIdNameEntity entity : allEntities)
		{
			// Entities are split by id. An entry of allEntities goes to the adopted list when a
			// current entity has the same id, and to the available list otherwise. Current
			// entities that have no match in allEntities are not shown.
			boolean found = false;
			for (AbstractIdNameEntity currentEntity : currentEntities)
			{
				if (entity.getId() == currentEntity.getId())
				{
					adoptedEntitiesModel.addElement(entity);
					found = true;
					break;
				}
			}
			if (!found)
			{
				availableEntitiesModel.addElement(entity);
			}
		}
		// ListModels übernehmen
		dialog.getAvailableEntitiesList().setModel(availableEntitiesModel);
		dialog.getAdoptedEntitiesList().setModel(adoptedEntitiesModel);
		// Hinzufügen
		dialog.getAdoptButton().addActionListener(l -> {
			// Adopt moves the selected entries across and re-sorts the adopted list by the
			// entities' natural order. Remove below does the same in the other direction.
			List<AbstractIdNameEntity> selectedValues = dialog.getAvailableEntitiesList().getSelectedValuesList();
			List<AbstractIdNameEntity> newAdoptedList = new ArrayList<>(selectedValues);
			for (int i = 0; i < adoptedEntitiesModel.getSize(); i++)
			{
				newAdoptedList.add(adoptedEntitiesModel.get(i));
			}
			Collections.sort(newAdoptedList);
			for (AbstractIdNameEntity selectedValue : selectedValues)
			{
				availableEntitiesModel.removeElement(selectedValue);
			}
			adoptedEntitiesModel.removeAllElements();
			for (AbstractIdNameEntity adoptedManufacturerItem : newAdoptedList)
			{
				adoptedEntitiesModel.addElement(adoptedManufacturerItem);
			}
		});
		// Entfernen
		dialog.getRemoveButton().addActionListener(l -> {
			List<AbstractIdNameEntity> selectedValues = dialog.getAdoptedEntitiesList().getSelectedValuesList();
			List<AbstractIdNameEntity> newAvailableList = new ArrayList<>(selectedValues);
			for (int i = 0; i < availableEntitiesModel.getSize(); i++)
			{
				newAvailableList.add(availableEntitiesModel.get(i));
			}
			Collections.sort(newAvailableList);
			for (AbstractIdNameEntity selectedValue : selectedValues)
			{
				adoptedEntitiesModel.removeElement(selectedValue);
			}
			availableEntitiesModel.removeAllElements();
			for (AbstractIdNameEntity availableManufacturerItem : newAvailableList)
			{
				availableEntitiesModel.addElement(availableManufacturerItem);
			}
		});
		// Apply-Button
		dialog.getApplyButton().addActionListener(l -> {
			// Apply keeps the existing entity objects by id, so any data already attached to them
			// survives. New ids get a fresh instance that carries only the id and the name.
			Map<Integer, T> currentEntitiesMap = new HashMap<>();
			for (T currentEntity : currentEntities)
			{
				currentEntitiesMap.put(currentEntity.getId(), currentEntity);
			}
			List<T> newEntities = new ArrayList<>();
			try
			{
				for (int i = 0; i < adoptedEntitiesModel.getSize(); i++)
				{
					AbstractIdNameEntity selectedEntity = adoptedEntitiesModel.get(i);
					T currentEntity = currentEntitiesMap.get(selectedEntity.getId());
					if (currentEntity == null)
					{
						// clazz needs an accessible no-argument constructor. Any reflection
						// failure shows an error dialog, and the entities collected up to that
						// point are still returned.
						currentEntity = clazz.getDeclaredConstructor().newInstance();
						currentEntity.setId(adoptedEntitiesModel.get(i).getId());
						currentEntity.setName(adoptedEntitiesModel.get(i).getName());
					}
					newEntities.add(currentEntity);
				}
			}
			catch (InstantiationException e)
			{
				ExceptionHandler.showUnexpectedErrordialog(dialog, e, null, "Bei der Instantiierung von " + clazz.getName() + " trat ein Fehler auf!");
			}
			catch (IllegalAccessException e)
			{
				ExceptionHandler.showUnexpectedErrordialog(dialog, e, null, "Bei der Instantiierung von " + clazz.getName() + " trat ein Fehler auf!");
			}
			catch (IllegalArgumentException e)
			{
				ExceptionHandler.showUnexpectedErrordialog(dialog, e, null, "Bei der Instantiierung von " + clazz.getName() + " trat ein Fehler auf!");
			}
			catch (InvocationTargetException e)
			{
				ExceptionHandler.showUnexpectedErrordialog(dialog, e, null, "Bei der Instantiierung von " + clazz.getName() + " trat ein Fehler auf!");
			}
			catch (NoSuchMethodException e)
			{
				ExceptionHandler.showUnexpectedErrordialog(dialog, e, null, "Bei der Instantiierung von " + clazz.getName() + " trat ein Fehler auf!");
			}
			catch (SecurityException e)
			{
				ExceptionHandler.showUnexpectedErrordialog(dialog, e, null, "Bei der Instantiierung von " + clazz.getName() + " trat ein Fehler auf!");
			}
			// Setting the result and disposing the dialog ends the blocking setVisible call in the
			// enclosing method.
			returnObject.setObj(newEntities);
			dialog.dispose();
		});
		// Dialog anzeigen und Ergebnis zurückgeben
		dialog.setSize(470, 370);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		return returnObject.getObj();
	}

	/**
	 * The prospect tab is enabled only while a customer is loaded and the customer type index is
	 * 1. The tab is found by its component, not by a fixed index.
	 */
	private void toggleCustomerUserType()
	{
		if (customer != null)
		{
			if (panel.getCustomerType().getSelectedIndex() == 1)
			{
				int tabIndex = panel.getTabbedPane().indexOfComponent(panel.getProspectPanel());
				panel.getTabbedPane().setEnabledAt(tabIndex, true);
			}
			else
			{
				int tabIndex = panel.getTabbedPane().indexOfComponent(panel.getProspectPanel());
				panel.getTabbedPane().setEnabledAt(tabIndex, false);
			}

		}
		else
		{
			int tabIndex = panel.getTabbedPane().indexOfComponent(panel.getProspectPanel());
			panel.getTabbedPane().setEnabledAt(tabIndex, false);
		}
	}

	/**
	 * Setzt, ob die Daten geändert wurden
	 */
	private void setAnyValueChanged(boolean b, ChangeType changeType)
	{
		// Acts only when the flag actually changes, so repeated edits add the asterisk once. On
		// true, the title gets a leading asterisk, Save is enabled and the given kind is recorded.
		// On false, the asterisk is removed, Save is disabled and all kinds are cleared. For
		// example, '1234 - Name' becomes '*1234 - Name' on the first keystroke.
		if (anyValueChanged != b)
		{
			anyValueChanged = b;
			if (b)
			{
				setTitle("*" + getTitle());
				panel.getSaveButton().setEnabled(true);
				changedTypes.add(changeType);
			}
			else
			{
				if (getTitle().startsWith("*")) setTitle(getTitle().substring(1));
				panel.getSaveButton().setEnabled(false);
				changedTypes.clear();
			}
		}
	}

	/**
	 * Same transition rule for the contact editor. A change enables Apply and disables Move; a
	 * reset disables Apply and leaves Move as it is.
	 */
	private void setCustomerUserAnyValueChanged(boolean b)
	{
		if (customerUserAnyValueChanged != b)
		{
			customerUserAnyValueChanged = b;
			if (b)
			{
				panel.getCustomerUserApplyEdit().setEnabled(true);
				panel.getCustomerUserMove().setEnabled(false);
			}
			else
			{
				panel.getCustomerUserApplyEdit().setEnabled(false);
			}
		}
	}

	/**
	 * A box is checked only when all of its bits are set in the mask. With mask 5, areas with bits
	 * 1 and 4 are checked and an area with bit 2 is not, since 2 & 5 is 0.
	 */
	private void setWorkingAreas(int bitmask)
	{
		for (WorkingAreaCheckBox workingArea : workingAreaCheckBoxes)
		{
			workingArea.setSelected((workingArea.getWorkingArea().getBitmask() & bitmask) == workingArea.getWorkingArea().getBitmask());
		}
	}

	/**
	 * ORs the bits of the checked boxes together. Boxes for bits 1 and 4 give 5; no checked box
	 * gives 0.
	 */
	private int getWorkingAreaBitmask()
	{
		int bitmask = 0;
		for (WorkingAreaCheckBox workingArea : workingAreaCheckBoxes)
		{
			if (workingArea.isSelected()) bitmask |= workingArea.getWorkingArea().getBitmask();
		}
		return bitmask;
	}

	/**
	 * Builds a new Customer from the form and throws DataParseException with a message for the
	 * user at the first invalid input; base is only read, not modified. Values from base (ids,
	 * number, validity, newsletter flag, creation and change data) are copied at the end, so the
	 * result can take the loaded customer's place when saved.
	 */
	private Customer getCustomerDataFromUI(Customer base) throws DataParseException
	{
		// Create a new Customer
		Customer c = database.getEntityFactory().createCustomer();
		// Get Address
		Address a = c.getAddress();
		CustomerProspectData p = null;
		// Read out Values
		// Anreden
		if (panel.getSalutation().getSelectedIndex() < 0)
		{
			throw new DataParseException("Bitte eine gültige Anrede auswählen");
		}
		// Kundentyp
		if (panel.getCustomerType().getSelectedIndex() < 0)
		{
			throw new DataParseException("Bitte eine gültige Kundenart auswählen");
		}
		// IBAN und BIC
		String iban = panel.getIban().getText().replaceAll("[^0-9A-Za-z]", "").toUpperCase();
		// All characters except letters and digits are dropped and letters are upper-cased before
		// the length check, so 'de00 1111 2222' becomes 'DE0011112222'. An IBAN over 34 characters
		// or a BIC over 11 is rejected.
		if (iban.length() > 34) throw new DataParseException("Bitte die IBAN prüfen");
		String bic = panel.getBic().getText().toUpperCase();
		if (bic.length() > 11) throw new DataParseException("Bitte die BIC prüfen");

		// Alle Felder prüfen, damit jedes Feld seinen Fehler anzeigt
		boolean check = panel.getName1().checkSyntax() & panel.getName2().checkSyntax() & panel.getName3().checkSyntax() & panel.getStreet().checkSyntax()
				& panel.getCountryCode().checkSyntax() & panel.getZipCode().checkSyntax() & panel.getCity().checkSyntax() & panel.getPhoneFixedWork().checkSyntax()
				& panel.getPhoneFixedPrivate().checkSyntax() & panel.getPhoneMobileWork().checkSyntax() & panel.getPhoneMobilePrivate().checkSyntax()
				& panel.getPhoneFaxWork().checkSyntax() & panel.getPhoneFaxPrivate().checkSyntax() & panel.getEmail().checkSyntax() & panel.getWebsite().checkSyntax()
				& panel.getNewsletterEmail().checkSyntax() & panel.getInvoiceEmail().checkSyntax() & panel.getSalutationLetterName().checkSyntax();

		if (!check)
		{
			throw new DataParseException("Bitte die Kundendaten prüfen");
		}
		// Check Country
		Country country = null;
		// A valid country code is required only when zip, city or street is filled. Otherwise the
		// country is stored as null.
		if (panel.getZipCode().getText().length() != 0 || panel.getCity().getText().length() != 0 || panel.getStreet().getText().length() != 0)
		{
			String countryCode = panel.getCountryCode().getText();
			country = Country.findCountry(countryCode);
			if (country == null)
			{
				throw new DataParseException("Der Ländercode ist nicht ISO-Konform");
			}
		}
		// Prüfung auf die Daten eines Interessenten
		if (panel.getCustomerType().getSelectedIndex() == 1)
		{
			// Current DMS
			if (panel.getProspectCurrentDMS().getSelectedIndex() == -1)
			{
				throw new DataParseException("Bitte einen gültigen Wert für das eingesetzte DMS setzen");
			}
			// Interessenten-Status
			if (panel.getProspectStatus().getSelectedIndex() == -1)
			{
				throw new DataParseException("Bitte einen gültigen Wert für den Interessentenstatus setzen");
			}
			// Zuständiger Mitarbeiter
			if (panel.getProspectSalesUser().getSelectedIndex() == -1)
			{
				throw new DataParseException("Bitte einen gültigen Wert für den zuständigen Vertriebsmitarbeiter setzen");
			}
		}
		// HQ und IT-Standort
		if (panel.getCompanyTypeComboBox().getSelectedIndex() == 0)
		{ // Hauptfirma
			// Company type index 0 means a main company without a headquarter. Any other index
			// requires a chosen headquarter customer, whose number is stored.
			c.setHeadquarterCustomerNumber(null);
		}
		else
		{
			// Hauptfirma
			if (panel.getHeadquarterCompany().getValue() == null)
			{
				throw new DataParseException("Bitte den Hauptbetrieb auswählen");
			}
			c.setHeadquarterCustomerNumber(((Customer) panel.getHeadquarterCompany().getValue()).getNumber());
		}
		if (panel.getItLocationCheckBox().isSelected())
		{
			// IT-Standort
			if (panel.getItLocationCompany().getValue() == null)
			{
				throw new DataParseException("Bitte den EDV-Standort auswählen");
			}
			c.setItLocationCustomerNumber(((Customer) panel.getItLocationCompany().getValue()).getNumber());
		}
		else
		{
			c.setItLocationCustomerNumber(null);
		}
		int salutationId = ((Salutation) panel.getSalutation().getSelectedItem()).getId();
		int salutationLetterId = ((SalutationLetter) panel.getSalutationLetter().getSelectedItem()).getId();
		int customerTypeId = ((CustomerType) panel.getCustomerType().getSelectedItem()).getId();
		c.setCustomerTypeId(customerTypeId);
		// Characteristic index 0 gives id 1, and no selection (-1) gives id 0.
		c.setCharacteristicId(panel.getCharacteristic().getSelectedIndex() + 1);
		a.setSalutationId(salutationId);
		a.setSalutationLetterId(salutationLetterId);
		// Blank fields are stored as null through getStringOrNull.
		c.setIban(getStringOrNull(iban));
		c.setBic(getStringOrNull(bic));
		c.setBank(getStringOrNull(panel.getBank().getText()));
		c.setNewsletterEmail(getStringOrNull(panel.getNewsletterEmail().getText()));
		c.setInvoiceEmail(getStringOrNull(panel.getInvoiceEmail().getText()));
		c.setComments(getStringOrNull(panel.getText().getText()));
		c.setComments(getStringOrNull(panel.getText().getText()));
		a.setName1(getStringOrNull(panel.getName1().getText()));
		a.setName2(getStringOrNull(panel.getName2().getText()));
		a.setName3(getStringOrNull(panel.getName3().getText()));
		a.setSalutationLetterName(getStringOrNull(panel.getSalutationLetterName().getText()));
		a.setStreet(getStringOrNull(panel.getStreet().getText()));
		a.setCountry(getStringOrNull(country != null ? country.getAlpha2() : ""));
		a.setZip(getStringOrNull(panel.getZipCode().getText()));
		a.setCity(getStringOrNull(panel.getCity().getText()));
		a.setPhoneFixedWork(getStringOrNull(panel.getPhoneFixedWork().getText()));
		a.setPhoneFixedPrivate(getStringOrNull(panel.getPhoneFixedPrivate().getText()));
		a.setPhoneMobileWork(getStringOrNull(panel.getPhoneMobileWork().getText()));
		a.setPhoneMobilePrivate(getStringOrNull(panel.getPhoneMobilePrivate().getText()));
		a.setPhoneFaxWork(getStringOrNull(panel.getPhoneFaxWork().getText()));
		a.setPhoneFaxPrivate(getStringOrNull(panel.getPhoneFaxPrivate().getText()));
		a.setEmail(getStringOrNull(panel.getEmail().getText()));
		a.setWebsite(getStringOrNull(panel.getWebsite().getText()));
		// The table's entries are always attached here. The save handler sets them again only when
		// manufacturer changes were recorded.
		c.setCustomerManufacturerList(manufacturerTableModel.getEntities());
		// Am Ende der Interessent
		if (panel.getCustomerType().getSelectedIndex() == 1)
		{
			// Prospect data is built only for customer type index 1. The checks above ensure that
			// all three prospect boxes have a selection at this point.
			p = new CustomerProspectData();
			p.setProspectStatusId(((ProspectStatus) panel.getProspectStatus().getSelectedItem()).getId());
			p.setForeignDMSId(((ForeignDMS) panel.getProspectCurrentDMS().getSelectedItem()).getId());
			p.setSalesUserId(((UserComboboxElement) panel.getProspectSalesUser().getSelectedItem()).getId());
			p.setWorkplaceCount((Integer) panel.getProspectCountWorkplaces().getValue());
			// c has no id yet at this point. When base is given, the customer id is overwritten
			// below with base's id.
			p.setCustomerId(c.getId());
			c.setCustomerProspectData(p);
		}
		// IDs und Verwaltungsdaten vom bestehenden Kunden übernehmen
		if (base != null)
		{
			// Change data is copied unchanged. The save handler stamps a new change time and user
			// only when something differs.
			c.setId(base.getId());
			c.setNumber(base.getNumber());
			c.setAddressId(base.getAddressId());
			c.setNewsletter(base.isNewsletter());
			c.setValidId(base.getValidId());
			c.setCreateTime(base.getCreateTime());
			c.setCreateBy(base.getCreateBy());
			c.setChangeTime(base.getChangeTime());
			c.setChangeBy(base.getChangeBy());
			a.setId(base.getAddress().getId());
			if (p != null)
			{
				p.setCustomerId(base.getId());
				if (base.getCustomerProspectData() != null)
				{
					// The prospect data keeps the stored id, so the saved data refers to the
					// existing prospect entry.
					if (p != null) p.setId(base.getCustomerProspectData().getId());
				}
			}
		}
		return c;
	}

	/**
	 * Asks before discarding unsaved customer changes and closes only on a dialog answer of 1.
	 * Unsaved contact edits alone do not trigger the prompt.
	 */
	private void requestClose()
	{
		if (anyValueChanged)
		{
			int answer = UIUtils.showConfirmDialog(this, "Bei diesem Vorgang gehen die lokalen Änderungen verloren. Fortfahren?", "Achtung, Änderungen gehen verloren!",
					"Änderungen gehen verloren!", 3, 3);
			if (answer != 1) return;
		}
		dispose();
	}

	/**
	 * Stores the current position and size through Utils.setPointIfPositive and
	 * setDimensionIfPositive before releasing the window, so the next frame can open with the same
	 * bounds.
	 */
	@Override
	public void dispose()
	{
		// Fensterposition und -größe speichern
		Config config = helpdesk.getConfig();
		Utils.setPointIfPositive(getLocationOnScreen(), config, LAST_LOCATION_ON_SCREEN);
		Utils.setDimensionIfPositive(getSize(), config, LAST_SIZE_OF_FRAME);
		super.dispose();
	}

	/**
	 * The remaining window events need no action; only windowClosing is handled.
	 */
	@Override
	public void windowOpened(WindowEvent e)
	{}

	@Override
	public void windowClosing(WindowEvent e)
	{
		requestClose();
	}

	@Override
	public void windowClosed(WindowEvent e)
	{}

	@Override
	public void windowIconified(WindowEvent e)
	{}

	@Override
	public void windowDeiconified(WindowEvent e)
	{}

	@Override
	public void windowActivated(WindowEvent e)
	{}

	@Override
	public void windowDeactivated(WindowEvent e)
	{}

}
