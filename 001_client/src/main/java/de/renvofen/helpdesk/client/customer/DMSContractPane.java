package de.renvofen.helpdesk.client.customer;

import de.renvofen.commons.DateUtils;
import de.renvofen.helpdesk.client.DataParseException;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.customer.ui.DMSContractPanel;
import de.renvofen.helpdesk.client.customer.ui.DMSEscalationPane;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.ButtonPanel;
import de.renvofen.helpdesk.client.ui.dialog.StandardDialog;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerDAO;
import de.renvofen.helpdesk.shared.entity.DAOFactory;
import de.renvofen.helpdesk.shared.entity.DMSContract;
import de.renvofen.helpdesk.shared.entity.staticdata.FinancialAccountingSoftware;
import de.renvofen.helpdesk.shared.entity.staticdata.Module;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Modal editor for a customer's DMS contract, built on DMSContractPanel. showDMSContractDialog
 * returns APPROVE_OPTION (the value of JOptionPane.OK_OPTION) or CANCEL_OPTION. After approval,
 * getContract yields the edited contract, or null when "Aktivieren" was unticked; the caller saves,
 * deletes and logs it.
 * <p>
 * The "Sonstiges" menu acts at once on the database and not on OK: escalation level, server
 * relocation and unlocking the host ID. "Kurzlizenz" has no function yet.
 */
public class DMSContractPane extends DMSContractPanel {

	private static Logger logger = LogManager.getLogger(DMSContractPane.class);

	public static final int CANCEL_OPTION = 1;
	public static final int APPROVE_OPTION = 0;
	/**
	 * Only the OK path in actionPerformed sets APPROVE_OPTION; every other way out reports cancel.
	 */
	private int returnOption = CANCEL_OPTION;

	private StandardDialog dialog;
	private ButtonPanel buttonPanel;

	private DMSContract contract;
	private DMSContract approvedContract;
	private Customer customer;
	private DAOFactory daoFactory;

	/**
	 * The modules of the contract as currently edited; the list widget shows this list.
	 */
	private List<Module> modules = new ArrayList<>();
	private DefaultListModel<Module> modulesModel = new DefaultListModel<>();
	private DefaultComboBoxModel<CustomerComboboxItem> licensepoolCompaniesModel = new DefaultComboBoxModel<>();

	public DMSContractPane(Customer customer) {
		this.customer = customer;
		this.daoFactory = Helpdesk.getInstance().getDAOFactory();

		dmsContractModulesList.setModel(modulesModel);
		dmsContractLicensepoolCompanies.setModel(licensepoolCompaniesModel);

		// Hauptbetrieb des Lizenzpools: same search rules as the customer number field of the
		// customer frame.
		dmsContractLicensepoolCompany.setSearchAdapter(searchText -> searchCustomers(searchText));
		dmsContractLicensepoolCompany.setDefaultListCellRenderer(new MyHistlistCellRenderer());
		// The number is turned into a string first, because MessageFormat would format a number
		// with grouping, giving "12.345" for 12345 under a German default locale. Example result:
		// 12345 Name1 [City].
		dmsContractLicensepoolCompany.setValueStringConverter(value -> MessageFormat.format("{0} {1} [{2}]", "" + value.getNumber(),
				value.getAddress().getName1(), value.getAddress().getCity()));

		dmsContractEditModules.addActionListener(e -> editModules());
		escalationLevelMenuItem.addActionListener(e -> new DMSEscalationPane().showDialog(this, this.customer, this.daoFactory));
		menuItemDmsContractRelocation.addActionListener(e -> showRelocationDialog());
		menuItemUnlockHost.addActionListener(e -> unlockHost());
	}

	/**
	 * Index mapping: the contract type id and the DMS type are stored 1-based, so id 1 ("Miete",
	 * "V7") is combo index 0. The license pool combo has index 0 for an own main contract and 1 for
	 * a contract that shares the pool of another customer.
	 */
	public int showDMSContractDialog(Component parent, DMSContract contract) {
		this.contract = contract;
		init();

		if (contract != null) {
			// An id outside 1..itemCount selects nothing (-1), and OK then stops with "Bitte den
			// Vertragstyp angeben" until a type is chosen.
			dmsContractType.setSelectedIndex(indexForId(contract.getDmsContractTypeId(), dmsContractType.getItemCount()));
			flagViewOnly.setSelected(contract.isFlagViewOnly());
			dmsType.setSelectedIndex(indexForId(contract.getDmsType(), dmsType.getItemCount()));
			dmsContractStartDate.setDate(contract.getContractDate());
			// The checkbox comes first: unticking it clears the date picker.
			dmsContractCancelled.setSelected(contract.getCancelationDate() != null);
			dmsContractCancellationDate.setDate(contract.getCancelationDate());
			dmsContractCountWorkplaces.setValue(contract.getWorkplaceCount());
			if (contract.getMonthlyFee() != null) {
				// The pattern "00.00" gives at least two integer digits, exactly two decimals and
				// no grouping: 5 becomes "05,00" and 1234.5 becomes "1234,50". parseFee reads this
				// form back.
				dmsContractMonthlyFee.setText(new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.GERMAN)).format(contract.getMonthlyFee()));
			}

			if (contract.getModulesList() != null) {
				// Copied because refreshModulesList sorts the list in place; sorting the
				// contract's own list would change it even if the dialog is cancelled.
				modules = new ArrayList<>(contract.getModulesList());
			}

			if (contract.getLicensepoolCustomerNumber() != null) {
				dmsContractLicensepoolComboBox.setSelectedIndex(1);
				dmsContractLicensepoolCompany.setValue(daoFactory.getCustomerDAO().getCustomerByCustomerNumber(contract.getLicensepoolCustomerNumber()));
			} else {
				dmsContractLicensepoolComboBox.setSelectedIndex(0);
				// Branches that share this contract's pool.
				for (Customer c : daoFactory.getDMSContractDAO().getLicensepoolCustomers(contract)) {
					if (c != null) {
						licensepoolCompaniesModel.addElement(new CustomerComboboxItem(c));
					}
				}
			}

			selectFinancialAccountingSoftware(contract.getFinancialAccountingSoftwareId());
			dmsContractFinancialAccountingExternal.setSelected(contract.isFinancialAccountingExternal());

			BigDecimal serviceTVFee = contract.getServiceTVMonthlyFee();
			// signum ignores the scale, so a stored 0.00 counts as no fee; equals against a zero
			// of another scale would not.
			serviceTVEnable.setSelected(contract.getServiceTVDeviceCount() > 0 || (serviceTVFee != null && serviceTVFee.signum() != 0));
			serviceTVDeviceCount.setValue(contract.getServiceTVDeviceCount());
			if (serviceTVFee != null) {
				serviceTVMonthlyFee.setText(new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.GERMAN)).format(serviceTVFee));
			}
		} else {
			// A new contract defaults to its own license pool and to the unknown accounting
			// software.
			dmsContractLicensepoolComboBox.setSelectedIndex(0);
			selectFinancialAccountingSoftware(0);
		}
		refreshModulesList();
		refreshHostInfo();

		// Ticking "Aktivieren" last lets the panel's listener enable the controls according to the
		// values set above.
		dmsContractEnable.setSelected(contract != null);
		if (contract == null) {
			disableControlsWithoutContract();
		}

		showDialog(parent);
		return returnOption;
	}

	public DMSContract getContract() {
		return approvedContract;
	}

	private void init() {
		UIUtils.installCurrencyCheck(dmsContractMonthlyFee, false);
		UIUtils.installCurrencyCheck(serviceTVMonthlyFee, true);

		// Entry 0 stands for "no software known", stored as id 0.
		DefaultComboBoxModel<FinancialAccountingSoftware> model = new DefaultComboBoxModel<>();
		FinancialAccountingSoftware unknown = new FinancialAccountingSoftware();
		unknown.setId(0);
		unknown.setName("<unbekannt>");
		model.addElement(unknown);
		// init runs on each showDMSContractDialog call, so the software list is read anew every
		// time the dialog opens.
		for (FinancialAccountingSoftware software : daoFactory.getFinancialAccountingSoftwareDAO().getAll()) {
			model.addElement(software);
		}
		dmsContractFinancialAccountingSoftware.setModel(model);
	}

	/**
	 * The panel only disables the controls when "Aktivieren" changes. Without a contract the box
	 * stays unticked, so the controls that the designer left enabled are switched off here.
	 */
	private void disableControlsWithoutContract() {
		dmsContractLicensepoolComboBox.setEnabled(false);
		dmsContractLicensepoolCompany.setEnabled(false);
		dmsContractLicensepoolCompanies.setEnabled(false);
		serviceTVEnable.setEnabled(false);
		serviceTVDeviceCount.setEnabled(false);
		serviceTVMonthlyFee.setEnabled(false);
	}

	private static int indexForId(int id, int itemCount) {
		// Example with four items: id 1 gives 0, id 4 gives 3, and ids 0 and 5 give -1, which
		// means no selection.
		return id >= 1 && id <= itemCount ? id - 1 : -1;
	}

	private void selectFinancialAccountingSoftware(int id) {
		for (int i = 0; i < dmsContractFinancialAccountingSoftware.getItemCount(); i++) {
			// Id 0 matches the "<unbekannt>" entry that init adds first.
			if (dmsContractFinancialAccountingSoftware.getItemAt(i).getId() == id) {
				dmsContractFinancialAccountingSoftware.setSelectedIndex(i);
				return;
			}
		}
		// An id that is no longer in the table shows as unknown.
		dmsContractFinancialAccountingSoftware.setSelectedIndex(0);
	}

	private void refreshModulesList() {
		// Sorted in place by Module's natural order, so the display order does not depend on the
		// order the edit dialog returns.
		Collections.sort(modules);
		modulesModel.removeAllElements();
		for (Module module : modules) {
			modulesModel.addElement(module);
		}
	}

	/**
	 * Host ID, lock state and time of the last host change are read-only and come from the stored
	 * contract. "Entsperrt" means the DMS may register a new host ID.
	 */
	private void refreshHostInfo() {
		if (contract != null && contract.getHostId() != null) {
			dmsContractHostId.setText(contract.getHostId());
			// With a host ID the lock state is always shown. Without one, the indicator appears
			// only while the host is unlocked.
			dmsContractHostLockIndicator.setVisible(true);
		} else {
			dmsContractHostId.setText("Keine Host-ID");
			dmsContractHostLockIndicator.setVisible(contract != null && contract.isAllowNewHostId());
		}
		if (contract != null && contract.isAllowNewHostId()) {
			dmsContractHostLockIndicator.setText("Entsperrt");
			dmsContractHostLockIndicator.setForeground(new Color(0xff9900));
		} else {
			dmsContractHostLockIndicator.setText("Gesperrt");
			dmsContractHostLockIndicator.setForeground(new Color(0x009900));
		}
		if (contract != null && contract.getLastHostIdChange() != null) {
			dmsContractHostIdLastChange.setText(contract.getLastHostIdChange().format(DateUtils.dateTimeFormatter_DefaultFullDateWithTime) + " Uhr");
		} else {
			dmsContractHostIdLastChange.setText("-");
		}
		// Unlocking needs a stored contract and makes sense only while it is locked.
		menuItemUnlockHost.setEnabled(contract != null && !contract.isAllowNewHostId());
	}

	private List<Customer> searchCustomers(String searchText) {
		if (searchText == null || searchText.trim().length() == 0) {
			return new ArrayList<>();
		}
		searchText = searchText.trim();
		CustomerDAO customerDAO = daoFactory.getCustomerDAO();
		char first = searchText.charAt(0);
		// The first character picks the search. 0 searches work phone numbers ("0891234"), 1 to 9
		// customer numbers ("10234"), anything else names. Blank text returns an empty list
		// without a query.
		if ('0' == first) {
			return customerDAO.searchCustomersByWorkPhoneNumber(searchText);
		} else if (first <= '9' && first >= '1') {
			return customerDAO.searchCustomersByCustomerNumber(searchText);
		} else {
			return customerDAO.searchCustomersByName(searchText);
		}
	}

	private void editModules() {
		Frame frame = JOptionPane.getFrameForComponent(this);
		List<Module> newList = UIUtils.startEditAbstractIdNameList(frame, Module.class, daoFactory.getModuleDAO().getAll(), modules);
		// null means the list dialog was closed without "Übernehmen".
		if (newList != null) {
			modules = new ArrayList<>(newList);
			refreshModulesList();
		}
	}

	/**
	 * Opens the relocation pane in its own dialog. The pane takes over the closing of that dialog
	 * (it asks before a token that was not copied is lost).
	 */
	private void showRelocationDialog() {
		Window window = SwingUtilities.getWindowAncestor(this);
		// DOCUMENT_MODAL blocks the contract dialog beneath until the relocation dialog is closed.
		JDialog relocationDialog = new JDialog(window, "Serverumzug", Dialog.ModalityType.DOCUMENT_MODAL);
		UIUtils.installEscapeCloseOperation(relocationDialog);
		relocationDialog.setContentPane(new CustomerRelocatePane(customer));
		relocationDialog.pack();
		relocationDialog.setLocationRelativeTo(window);
		relocationDialog.setVisible(true);
	}

	/**
	 * Allows the DMS to register a new host ID, e.g. after a hardware change. Written to the
	 * database at once, independent of OK or Cancel of this dialog.
	 */
	private void unlockHost() {
		// Without a stored contract there is nothing to unlock; refreshHostInfo also disables the
		// menu item in that case.
		if (contract == null) {
			return;
		}
		int answer = UIUtils.showConfirmDialog(this, "Soll der Host für den DMS-Vertrag entsperrt werden?\nDer DMS-Server kann sich danach mit einer neuen Host-ID anmelden.",
				"Host entsperren", "Host entsperren?", UIUtils.YES_NO_OPTION);
		if (answer != UIUtils.YES_OPTION) {
			return;
		}
		daoFactory.getDMSContractDAO().setAllowNewHostId(contract.getCustomerNumber(), true);
		// The caller's contract object is kept in step with the database.
		contract.setAllowNewHostId(true);
		// The log shows "-" when no host ID is stored.
		daoFactory.getHelpdeskLogDAO().log(customer, "DMS-Vertrag: Host entsperrt (Host-ID {0})", new Object[]
		{ contract.getHostId() != null ? contract.getHostId() : "-" });
		logger.info("Host für den DMS-Vertrag von KDNR {} entsperrt", contract.getCustomerNumber());
		// Redraws the indicator as "Entsperrt" and disables the unlock menu item.
		refreshHostInfo();
	}

	/**
	 * Builds a new contract from the widgets. Returns null when "Aktivieren" is unticked. The
	 * license, host and API password data and the audit fields are not editable here and are taken
	 * over from base.
	 */
	private DMSContract getContractFromUI(DMSContract base) throws DataParseException {
		if (!dmsContractEnable.isSelected()) {
			return null;
		}

		if (dmsContractType.getSelectedIndex() == -1) {
			throw new DataParseException("Bitte den Vertragstyp angeben");
		}
		if (dmsType.getSelectedIndex() == -1) {
			throw new DataParseException("Bitte die DMS-Variante angeben");
		}
		if (!dmsContractMonthlyFee.checkSyntax()) {
			throw new DataParseException("Bitte den Monatsbeitrag kontrollieren");
		}
		if (serviceTVEnable.isSelected() && !serviceTVMonthlyFee.checkSyntax()) {
			throw new DataParseException("Bitte den Monatsbeitrag für Service TV kontrollieren");
		}

		DMSContract contract = new DMSContract();
		contract.setCustomerNumber(customer.getNumber());
		contract.setDmsContractTypeId(dmsContractType.getSelectedIndex() + 1);
		contract.setFlagViewOnly(flagViewOnly.isSelected());
		contract.setDmsType(dmsType.getSelectedIndex() + 1);
		contract.setContractDate(dmsContractStartDate.getDate());
		// A cancellation date is stored only while the cancelled box is ticked.
		contract.setCancelationDate(dmsContractCancelled.isSelected() ? dmsContractCancellationDate.getDate() : null);
		contract.setWorkplaceCount((Integer) dmsContractCountWorkplaces.getValue());
		BigDecimal monthlyFee = parseFee(dmsContractMonthlyFee.getText());
		// An empty fee field is stored as zero rather than rejected.
		contract.setMonthlyFee(monthlyFee != null ? monthlyFee : new BigDecimal(0));
		contract.setModulesList(new ArrayList<>(modules));

		// Index 1 shares the pool of another customer, which must then be chosen. Index 0 stores
		// no pool customer number.
		if (dmsContractLicensepoolComboBox.getSelectedIndex() == 1) {
			Customer master = dmsContractLicensepoolCompany.getValue();
			if (master == null) {
				throw new DataParseException("Bitte den Hauptbetrieb angeben, mit dem der Lizenzpool geteilt wird");
			}
			contract.setLicensepoolCustomerNumber(master.getNumber());
		} else {
			contract.setLicensepoolCustomerNumber(null);
		}

		FinancialAccountingSoftware software = (FinancialAccountingSoftware) dmsContractFinancialAccountingSoftware.getSelectedItem();
		// No selection stores 0, the same id as the "<unbekannt>" entry.
		contract.setFinancialAccountingSoftwareId(software != null ? software.getId() : 0);
		contract.setFinancialAccountingExternal(dmsContractFinancialAccountingExternal.isSelected());

		if (serviceTVEnable.isSelected()) {
			contract.setServiceTVDeviceCount((Integer) serviceTVDeviceCount.getValue());
			// Unlike the contract fee, an empty Service TV fee is stored as null, not as zero.
			contract.setServiceTVMonthlyFee(parseFee(serviceTVMonthlyFee.getText()));
		} else {
			contract.setServiceTVDeviceCount(0);
			contract.setServiceTVMonthlyFee(null);
		}

		// For a new contract base is null, and these fields keep the defaults of a fresh
		// DMSContract.
		if (base != null) {
			contract.setLicenseKey(base.getLicenseKey());
			contract.setLicenseVersion(base.getLicenseVersion());
			contract.setLastLicenseDownload(base.getLastLicenseDownload());
			contract.setHostId(base.getHostId());
			contract.setAllowNewHostId(base.isAllowNewHostId());
			contract.setLastHostIdChange(base.getLastHostIdChange());
			contract.setApiPassword(base.getApiPassword());
			contract.setPendingAPIPassword(base.getPendingAPIPassword());
			contract.setLastApiPasswordChange(base.getLastApiPasswordChange());
			contract.setCreateBy(base.getCreateBy());
			contract.setCreateTime(base.getCreateTime());
			contract.setChangeBy(base.getChangeBy());
			contract.setChangeTime(base.getChangeTime());
		}

		return contract;
	}

	/**
	 * Parses a fee with German symbols to a BigDecimal with two decimal places, e.g. "12,5" becomes
	 * 12.50, the scale the database returns. Empty text gives null.
	 */
	private static BigDecimal parseFee(String text) throws DataParseException {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		try {
			// The German instance reads a comma as the decimal separator and a dot as grouping, so
			// "1.234,5" parses to 1234.5 before scaling.
			DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.GERMAN);
			df.setParseBigDecimal(true);
			BigDecimal bd = (BigDecimal) df.parseObject(text.trim());
			// HALF_UP to two places: "12,345" gives 12.35, "12,344" gives 12.34, and "7" gives
			// 7.00.
			return bd.setScale(2, RoundingMode.HALF_UP);
		} catch (ParseException e) {
			throw new DataParseException(e);
		}
	}

	protected StandardDialog createDialog(Component parent) {
		StandardDialog dialog = null;

		Window window = UIUtils.getWindowForComponent(parent);
		if (window instanceof Frame) {
			dialog = new StandardDialog((Frame) window);
		} else {
			dialog = new StandardDialog((Dialog) window);
		}

		// DOCUMENT_MODAL blocks only the windows of the parent's tree; other top-level windows
		// stay usable.
		dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		// Closing through the window frame is routed to windowClosing, so it always yields
		// CANCEL_OPTION.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		return dialog;
	}

	private void windowClosing(WindowEvent e) {
		returnOption = CANCEL_OPTION;
		// dispose ends the modal setVisible in showDialog, so showDMSContractDialog returns.
		dialog.dispose();
	}

	private void windowClosed(WindowEvent e) {
	}

	private void actionPerformed(ActionEvent e) {
		// Button 1 approves after validation and button 2 cancels; events from other sources are
		// ignored.
		if (e.getSource() == buttonPanel.getButton1()) {
			try {
				// The dialog stays open when validation fails, so the user can correct the input.
				approvedContract = getContractFromUI(contract);
				returnOption = APPROVE_OPTION;
				dialog.dispose();
			} catch (DataParseException e1) {
				// The message carries the German text of the DataParseException, e.g. "Bitte die
				// DMS-Variante angeben".
				UIUtils.showMessageDialog(this, "Fehler bei der Überprüfung der Daten:\n" + e1.getLocalizedMessage(), "Datenüberprüfung", JOptionPane.INFORMATION_MESSAGE);
			}
		} else if (e.getSource() == buttonPanel.getButton2()) {
			returnOption = CANCEL_OPTION;
			dialog.dispose();
		}
	}

	private void showDialog(Component parent) {
		dialog = createDialog(parent);

		UIUtils.installEscapeCloseOperation(dialog);

		dialog.setTitle("DMS-Vertrag");
		dialog.setHeaderTitle("Anlegen/Ändern eines DMS-Vertrags");
		dialog.setMainComponent(this);

		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				DMSContractPane.this.actionPerformed(e);
			}
		};
		buttonPanel = UIUtils.createButtonPanel(12, l);

		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				DMSContractPane.this.windowClosing(e);
			}

			public void windowClosed(WindowEvent e) {
				DMSContractPane.this.windowClosed(e);
			}
		});

		dialog.setButtonPanel(buttonPanel);

		// Packed after the button panel is set, so the panel's height counts in the size.
		dialog.pack();

		dialog.setLocationRelativeTo(parent);
		// Modal: blocks until dispose(), so returnOption is final when showDMSContractDialog
		// returns it.
		dialog.setVisible(true);
	}
}
