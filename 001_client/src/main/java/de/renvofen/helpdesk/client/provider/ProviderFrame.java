/*
 * Swing window for searching providers, creating and editing their address data, and maintaining
 * each provider's list of contacts. Choosing a provider in the name search or pressing New calls
 * setProvider, which clears the form and loads that provider's fields and contacts into a sorted
 * table. A double-click on a row, or the contact New button, loads one contact into the editor
 * through setProviderContact. Document, item and change listeners set two dirty flags that drive
 * the Save and Apply buttons and the starred title. Save rebuilds a Provider from the form and
 * stores it only if a field differs, while Apply writes the editor back into the open contact and
 * stores it. The window's position and size are saved to the config on dispose and restored on the
 * next open.
 */
package de.renvofen.helpdesk.client.provider;

import de.renvofen.helpdesk.client.Config;
import de.renvofen.helpdesk.client.DataParseException;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.HelpdeskDefaults;
import de.renvofen.helpdesk.client.database.Database;
import de.renvofen.helpdesk.client.provider.ui.ProviderPanel;
import de.renvofen.helpdesk.client.ui.SearchListEvent;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.entity.Address;
import de.renvofen.helpdesk.shared.entity.DAOFactory;
import de.renvofen.helpdesk.shared.entity.HelpdeskLogDAO;
import de.renvofen.helpdesk.shared.entity.Provider;
import de.renvofen.helpdesk.shared.entity.ProviderContact;
import de.renvofen.helpdesk.shared.entity.staticdata.Salutation;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableRowSorter;
import javax.swing.text.JTextComponent;

/**
 * Implements WindowListener itself so that a title-bar close, which initUI turns into a no-op
 * close operation, still reaches requestClose.
 */
public class ProviderFrame extends JFrame implements WindowListener {

	/**
	 * Config keys under which dispose stores the window's screen position and size; initUI reads
	 * both back and uses them only when both are present.
	 */
	public final static String LAST_LOCATION_ON_SCREEN = "ProviderFrame.location-on-screen"; 
	public final static String LAST_SIZE_OF_FRAME = "ProviderFrame.size-of-frame"; 
	
	/**
	 * Mode of the contact editor: 0 when no contact is open, 1 when a contact with a non-zero id
	 * is open, 2 when one with id 0 is open. setProviderContact picks the mode and the Apply
	 * handler branches on it.
	 */
	private static final int EDIT_STATE_NOTHING = 0;
	private static final int EDIT_STATE_EDITING = 1;
	private static final int EDIT_STATE_CREATENEW = 2;
	
	private static final String FRAME_TITLE = "Lieferanten / Kontakte";
	
	/**
	 * Services taken from the Helpdesk singleton in the constructor; daoFactory serves loads and
	 * saves, and helpdeskLogDao records contact changes.
	 */
	private Helpdesk helpdesk;
	private ProviderPanel panel;
	private DAOFactory daoFactory;
	private HelpdeskLogDAO helpdeskLogDao;
	/**
	 * Provider currently shown; null means search mode, where only the name search and New are
	 * usable, and id 0 marks one that is not yet saved.
	 */
	private Provider provider;
	/**
	 * Backs the contact table; setProvider fills it, the Apply handler adds or refreshes rows, and
	 * clear empties it.
	 */
	private ProviderContactTableModel providerContactTableModel;
	private Database database;
	
	/**
	 * Both factories return a frame that the constructor has already made visible, so the caller
	 * need not call setVisible.
	 */
	public static ProviderFrame createProviderFrame() {
		return createProviderFrame(null);
	}
	
	public static ProviderFrame createProviderFrame(Provider provider) {
		ProviderFrame frame = new ProviderFrame(provider);
		return frame;
	}
	
	/**
	 * Empties each given field and disables it; used to reset both the provider form and the
	 * contact editor.
	 */
	private static void clearAndDisableComponents(JTextComponent...cs) {
		for (JTextComponent c : cs)
			clearComponent(c, true);
	}
	
	private static void clearComponent(JTextComponent c, boolean disable) {
		c.setText("");
		c.setEnabled(! disable);
	}
	
	/**
	 * Sets the text and, with disable false, enables the field; this is how setProvider and
	 * setProviderContact re-enable fields that clear left disabled.
	 */
	private static void setValue(JTextComponent c, String text, boolean disable) {
		c.setText(text);
		c.setEnabled(! disable);
	}
	
	private static void setValue(JTextComponent c, String text) {
		setValue(c, text, false);
	}
	
	/**
	 * Maps empty text to null so an empty field is stored as null, e.g. "" gives null and "Bonn"
	 * gives "Bonn"; text made only of blanks is kept as it is.
	 */
	private static String getStringOrNull(String str) {
		if ((str != null) && ! "".equals(str))
			return str;
		else
			return null;
	}
	
	/**
	 * Dirty flag for the provider form; while it is true the title carries a star, Save is
	 * enabled, and setProvider asks before discarding edits.
	 */
	private boolean anyValueChanged = false;
	/**
	 * Dirty flag for the contact editor; it only toggles the Apply button.
	 */
	private boolean providerContactAnyValueChanged = false;
	private int providerContactEditState = EDIT_STATE_NOTHING;
	/**
	 * Contact that the editor writes into on Apply; null while no contact is open.
	 */
	private ProviderContact currentEditedProviderContact = null;
	
	/**
	 * initUI must run first because setProvider works on the panel and table model it creates.
	 * setProvider runs before setVisible so that the overridden setVisible focuses the field that
	 * fits the loaded state.
	 */
	private ProviderFrame(Provider provider) {
		super(FRAME_TITLE);
		helpdesk = Helpdesk.getInstance();
		daoFactory = helpdesk.getDAOFactory();
		database = helpdesk.getDatabase();
		helpdeskLogDao = daoFactory.getHelpdeskLogDAO();
		initUI();
		setProvider(provider);
		setVisible(true);
	}
	
	private void initUI() {
		// A title-bar close does nothing by itself; windowClosing then calls requestClose, which
		// goes through dispose and stores the geometry.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setIconImage(IconUtils.loadImage("/icons/16x16/apps/provider.png"));
		addWindowListener(this);
		panel = new ProviderPanel();
		setContentPane(panel);
	
		providerContactTableModel = new ProviderContactTableModel();
		JTable contactTable = panel.getProviderContactTable();
		HelpdeskDefaults.applyDefaults(contactTable);
		contactTable.setModel(providerContactTableModel);
		contactTable.setDefaultRenderer(Object.class, new ProviderContactTableCellRenderer());
		
		// Rows are sorted by model column 4, then column 1, both ascending. Because of this
		// sorter, view row indexes differ from model indexes (see the double-click handler).
		TableRowSorter<ProviderContactTableModel> sorter = new TableRowSorter<ProviderContactTableModel>(providerContactTableModel);
		contactTable.setRowSorter(sorter);
		List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>(25);
		sortKeys.add(new RowSorter.SortKey(4, SortOrder.ASCENDING));
		sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
		sorter.setSortKeys(sortKeys);
		
		// Attaches input checks to the provider fields and contact fields; Name1 and the contact
		// last name get a not-empty check, and the phone, e-mail and website fields get format
		// checks.
		UIUtils.installNotEmptyCheck(panel.getName1());
		UIUtils.installPhoneStyleCheck(panel.getPhoneFixedWork(), true);
		UIUtils.installPhoneStyleCheck(panel.getPhoneMobileWork(), true);
		UIUtils.installPhoneStyleCheck(panel.getPhoneFaxWork(), true);
		UIUtils.installEmailCheck(panel.getEmail(), true);
		UIUtils.installURLCheck(panel.getWebsite(), true);
		UIUtils.installNotEmptyCheck(panel.getProviderContactLastName());
		UIUtils.installPhoneStyleCheck(panel.getProviderContactPhone(), true);
		UIUtils.installPhoneStyleCheck(panel.getProviderContactMobile(), true);
		UIUtils.installPhoneStyleCheck(panel.getProviderContactFax(), true);
		UIUtils.installEmailCheck(panel.getProviderContactEmailAddress(), true);
		
		UIUtils.installStandardRightClickMenu(panel.getName1());
		UIUtils.installStandardRightClickMenu(panel.getName2());
		UIUtils.installStandardRightClickMenu(panel.getStreet());
		UIUtils.installStandardRightClickMenu(panel.getCountryCode());
		UIUtils.installStandardRightClickMenu(panel.getZipCode());
		UIUtils.installStandardRightClickMenu(panel.getCity());
		UIUtils.installStandardRightClickMenu(panel.getPhoneFixedWork());
		UIUtils.installStandardRightClickMenu(panel.getPhoneMobileWork());
		UIUtils.installStandardRightClickMenu(panel.getPhoneFaxWork());
		UIUtils.installStandardRightClickMenu(panel.getEmail());
		UIUtils.installStandardRightClickMenu(panel.getWebsite());
		
		UIUtils.installEscapeOperation(this, panel.getCloseButton());
		 
		//
		// Vorbelegung der Kombo-Boxen
		//
		DefaultComboBoxModel<Salutation> providerContactsSalutationModel = new DefaultComboBoxModel<Salutation>();
		// Order matters here: index 0 is the neutral salutation, which setProviderContact selects
		// when it clears the editor.
		providerContactsSalutationModel.addElement(daoFactory.getSalutationDAO().getNeutral());
		providerContactsSalutationModel.addElement(daoFactory.getSalutationDAO().getHerr());
		providerContactsSalutationModel.addElement(daoFactory.getSalutationDAO().getFrau());
		panel.getProviderContactSalutation().setModel(providerContactsSalutationModel);
		 
		MyHistlistCellRenderer renderer = new MyHistlistCellRenderer();
		// The name search queries providers by the typed text. The converter shows a provider with
		// id 0 as the "<Neuanlage>" placeholder and any other provider by its Name1.
		panel.getProviderName().setSearchAdapter((String text) -> database.getDAOFactory().getProviderDAO().searchProviderByName(text));
		panel.getProviderName().setDefaultListCellRenderer(renderer);
		panel.getProviderName().setValueStringConverter((Provider c) -> {
			if (c.getId() == 0)
				return "<Neuanlage>";
			else
				return c.getAddress().getName1();
		});
		// Only events of type 2 load the chosen provider, and setProvider may still refuse if the
		// user declines to drop unsaved edits.
		panel.getProviderName().addSearchListValueListener((SearchListEvent event) -> {
			if (event.getEventType() == 2)
				setProvider((Provider) event.getValue());
		});
	
		ItemListener changeItemListener = (ItemEvent e) -> {
			setProviderAnyValueChanged(true);
		};
		
		// Any insert, removal or attribute change in a provider field marks the provider form
		// dirty; the contact listener below does the same for the editor.
		DocumentListener providerChangeDocumentListener = new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				setProviderAnyValueChanged(true);
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				setProviderAnyValueChanged(true);
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				setProviderAnyValueChanged(true);
			}
		};
		
		DocumentListener providerContactChangeDocumentListener = new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				setProviderContactAnyValueChanged(true);
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				setProviderContactAnyValueChanged(true);
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				setProviderContactAnyValueChanged(true);
			}
		};
		
		ChangeListener providerChangeListener = (ChangeEvent event) -> setProviderAnyValueChanged(true);
		ChangeListener providerContactChangeListener = (ChangeEvent event) -> setProviderContactAnyValueChanged(true);
		
		// These listeners also fire when setProvider and setProviderContact fill the fields in
		// code, which is why setProvider resets both flags as its last step.
		panel.getName1().getDocument().addDocumentListener(providerChangeDocumentListener);
		panel.getName2().getDocument().addDocumentListener(providerChangeDocumentListener);
		panel.getStreet().getDocument().addDocumentListener(providerChangeDocumentListener);
		panel.getCountryCode().getDocument().addDocumentListener(providerChangeDocumentListener);
		panel.getZipCode().getDocument().addDocumentListener(providerChangeDocumentListener);
		panel.getCity().getDocument().addDocumentListener(providerChangeDocumentListener);
		panel.getPhoneFixedWork().getDocument().addDocumentListener(providerChangeDocumentListener);
		panel.getPhoneMobileWork().getDocument().addDocumentListener(providerChangeDocumentListener);
		panel.getPhoneFaxWork().getDocument().addDocumentListener(providerChangeDocumentListener);
		panel.getEmail().getDocument().addDocumentListener(providerChangeDocumentListener);
		panel.getWebsite().getDocument().addDocumentListener(providerChangeDocumentListener);
		panel.getComments().getDocument().addDocumentListener(providerChangeDocumentListener);
		// The contact deactivation box is registered with the contact listener below. The provider's
		// own box marks nothing: saving keeps the stored valid id (see getProviderDataFromUI).
		panel.getProviderContactTitle().getDocument().addDocumentListener(providerContactChangeDocumentListener);
		panel.getProviderContactFirstName().getDocument().addDocumentListener(providerContactChangeDocumentListener);
		panel.getProviderContactLastName().getDocument().addDocumentListener(providerContactChangeDocumentListener);
		panel.getProviderContactName3().getDocument().addDocumentListener(providerContactChangeDocumentListener);
		panel.getProviderContactStreet().getDocument().addDocumentListener(providerContactChangeDocumentListener);
		panel.getProviderContactCountryCode().getDocument().addDocumentListener(providerContactChangeDocumentListener);
		panel.getProviderContactZipCode().getDocument().addDocumentListener(providerContactChangeDocumentListener);
		panel.getProviderContactCity().getDocument().addDocumentListener(providerContactChangeDocumentListener);
		panel.getProviderContactPhone().getDocument().addDocumentListener(providerContactChangeDocumentListener);
		panel.getProviderContactMobile().getDocument().addDocumentListener(providerContactChangeDocumentListener);
		panel.getProviderContactFax().getDocument().addDocumentListener(providerContactChangeDocumentListener);
		panel.getProviderContactEmailAddress().getDocument().addDocumentListener(providerContactChangeDocumentListener);
		panel.getProviderContactWebsite().getDocument().addDocumentListener(providerContactChangeDocumentListener);
		panel.getProviderContactComments().getDocument().addDocumentListener(providerContactChangeDocumentListener);
		// The salutation box uses changeItemListener and so sets the provider form's flag, not the
		// contact editor's.
		panel.getProviderContactSalutation().addItemListener(changeItemListener);
		panel.getProviderContactDepartment().getDocument().addDocumentListener(providerContactChangeDocumentListener);
		panel.getProviderContactDeactivation().addChangeListener(providerContactChangeListener);
		// One listener serves all three contact buttons; providerContactButtonClicked tells them
		// apart by the event source.
		ActionListener providerContactButtonListener = (ActionEvent l) -> providerContactButtonClicked(l);
		panel.getProviderContactApplyEdit().addActionListener(providerContactButtonListener);
		panel.getProviderContactCancelEdit().addActionListener(providerContactButtonListener);
		panel.getProviderContactNewEntry().addActionListener(providerContactButtonListener);
		panel.getNewButton().addActionListener((ActionEvent e) -> newButtonClicked(e));
		panel.getSaveButton().addActionListener((ActionEvent e) -> saveButtonClicked(e));
		panel.getCloseButton().addActionListener((ActionEvent e) -> closeButtonClicked(e));

		MouseListener providerUserTableListener = new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				// A left double-click opens the clicked contact. rowAtPoint gives -1 below the
				// last row, and the view row is mapped to a model row because the sorter reorders
				// rows.
				if ((e.getClickCount() == 2) && (e.getButton() == MouseEvent.BUTTON1)) {
					int row = panel.getProviderContactTable().rowAtPoint(e.getPoint());
					if (row != -1) {
						row = panel.getProviderContactTable().convertRowIndexToModel(row);
						setProviderContact(providerContactTableModel.getProviderContactAt(row));
				 	}
				}
			}
			
		};
		panel.getProviderContactTable().addMouseListener(providerUserTableListener);
	 
		// Restores the last geometry only when both position and size were stored; otherwise the
		// frame opens at 1100 by 660 pixels, centered on the screen.
		Point p = helpdesk.getConfig().getPoint(LAST_LOCATION_ON_SCREEN);
		Dimension d = helpdesk.getConfig().getDimension(LAST_SIZE_OF_FRAME);
		if ((p != null) && (d != null)) {
			setLocation(p);
			setSize(d);
		} else {
			setSize(1100, 660);
			setLocationRelativeTo(null);
		}
	}
	
	/**
	 * Focus goes to the name search when no provider is loaded and to Name1 otherwise, so the
	 * constructor must set the provider before showing the frame.
	 */
	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		if (provider == null)
			panel.getProviderName().requestFocusInWindow();
		else
			panel.getName1().requestFocusInWindow();
	}
	
	/**
	 * With a provider loaded, the button acts as cancel and returns to search mode through
	 * setProvider(null), which asks first if edits are unsaved; with none loaded, it closes the
	 * window.
	 */
	private void closeButtonClicked(ActionEvent e) {
		if (provider != null)
			setProvider(null);
		else
			requestClose();
	}
	
	/**
	 * A fresh Provider is shown as a new entry, and contact creation stays disabled while its id
	 * is 0.
	 */
	private void newButtonClicked(ActionEvent e) {
		setProvider(new Provider());
	}
	
	/**
	 * Dispatches the contact New, Cancel and Apply buttons; any other event source throws.
	 */
	private void providerContactButtonClicked(ActionEvent e) {
		if (e.getSource() == panel.getProviderContactNewEntry()) {
			
			// setProviderContact opens this contact in create mode when its id is 0.
			ProviderContact newUser = new ProviderContact();
			setProviderContact(newUser);
			
		} else if (e.getSource() == panel.getProviderContactCancelEdit()) {
			
			setProviderContact(null);
			
		} else if (e.getSource() == panel.getProviderContactApplyEdit()) {
			
			// The && chain stops at the first failing field, so later fields are not checked on
			// that click; Name3, website, comments and department are not checked here at all.
			if (
					panel.getProviderContactTitle().checkSyntax() &&
					panel.getProviderContactFirstName().checkSyntax() &&
					panel.getProviderContactLastName().checkSyntax() &&
					panel.getProviderContactStreet().checkSyntax() &&
					panel.getProviderContactCountryCode().checkSyntax() &&
					panel.getProviderContactZipCode().checkSyntax() &&
					panel.getProviderContactCity().checkSyntax() &&
					panel.getProviderContactPhone().checkSyntax() &&
					panel.getProviderContactMobile().checkSyntax() &&
					panel.getProviderContactFax().checkSyntax() &&
					panel.getProviderContactEmailAddress().checkSyntax() )
			{
				// Copies every editor field into the open contact whether or not it changed; the
				// first name goes to name1 and the last name to name2.
				currentEditedProviderContact.getAddress().setTitle(panel.getProviderContactTitle().getText());
				currentEditedProviderContact.getAddress().setName1(panel.getProviderContactFirstName().getText());
				currentEditedProviderContact.getAddress().setName2(panel.getProviderContactLastName().getText());
				currentEditedProviderContact.getAddress().setName3(panel.getProviderContactName3().getText());
				currentEditedProviderContact.getAddress().setStreet(panel.getProviderContactStreet().getText());
				currentEditedProviderContact.getAddress().setCountry(panel.getProviderContactCountryCode().getText());
				currentEditedProviderContact.getAddress().setZip(panel.getProviderContactZipCode().getText());
				currentEditedProviderContact.getAddress().setCity(panel.getProviderContactCity().getText());
				currentEditedProviderContact.getAddress().setPhoneFixedWork(panel.getProviderContactPhone().getText());
				currentEditedProviderContact.getAddress().setPhoneMobileWork(panel.getProviderContactMobile().getText());
				currentEditedProviderContact.getAddress().setPhoneFaxWork(panel.getProviderContactFax().getText());
				currentEditedProviderContact.getAddress().setEmail(panel.getProviderContactEmailAddress().getText());
				currentEditedProviderContact.getAddress().setWebsite(panel.getProviderContactWebsite().getText());
				currentEditedProviderContact.setLanguage(panel.getProviderContactLanguage().getSelectedItem().toString());
				currentEditedProviderContact.setComments(panel.getProviderContactComments().getText());
				// A ticked deactivation box stores valid id 0, otherwise 1; setProviderContact
				// reads it back the same way.
				currentEditedProviderContact.setValidId(panel.getProviderContactDeactivation().isSelected() ? 0 : 1);
				currentEditedProviderContact.setDepartment(panel.getProviderContactDepartment().getText());

				// The letter salutation follows the chosen salutation. The Herr entry maps to the
				// SehrGeehrterHerr letter, the Frau entry maps to SehrGeehrteFrau, and anything
				// else, including the neutral entry, gets the neutral letter.
				int salutationId = ((Salutation) panel.getProviderContactSalutation().getSelectedItem()).getId();
				int salutationLetterId = 0;
				if (salutationId == daoFactory.getSalutationDAO().getHerr().getId())
					salutationLetterId = daoFactory.getSalutationLetterDAO().getSehrGeehrterHerr().getId();
				else if (salutationId == daoFactory.getSalutationDAO().getFrau().getId())
					salutationLetterId = daoFactory.getSalutationLetterDAO().getSehrGeehrteFrau().getId();
				else
					salutationLetterId = daoFactory.getSalutationLetterDAO().getNeutral().getId();
				currentEditedProviderContact.getAddress().setSalutationId(salutationId);
				currentEditedProviderContact.getAddress().setSalutationLetterId(salutationLetterId);
				
				currentEditedProviderContact.setChangeTime(LocalDateTime.now());
				currentEditedProviderContact.setChangeBy(helpdesk.getUser().getId());
				
				// Create mode links the contact to the shown provider's id, which is why the
				// contact New button stays disabled while that provider has id 0.
				if (providerContactEditState == EDIT_STATE_CREATENEW) { 
					/** Kontakt anlegen */
					currentEditedProviderContact.setProviderId(provider.getId());
					currentEditedProviderContact.setCreateTime(LocalDateTime.now());
					currentEditedProviderContact.setCreateBy(helpdesk.getUser().getId());
					
				 	daoFactory.getProviderContactDAO().save(currentEditedProviderContact);
				 	// The row is added to the table only after save returns. The log entry names
				 	// the new contact by its first and last name, and then the editor is closed.
				 	providerContactTableModel.add(currentEditedProviderContact);
					helpdeskLogDao.log(provider, "Neuer Kundenbenutzer ''{0} {1}'' angelegt", currentEditedProviderContact.getAddress().getName1(), currentEditedProviderContact.getAddress().getName2());
					setProviderContact(null);
					
				} else if (providerContactEditState == EDIT_STATE_EDITING) {
					/** Kontakt bearbeiten */
				 	daoFactory.getProviderContactDAO().save(currentEditedProviderContact);
				 	
				 	// Collects the names of the text fields whose hasTextChanged is true, for the
				 	// log entry; the save above has already written all fields regardless.
				 	List<String> cols = new ArrayList<String>();
				 	if (panel.getProviderContactTitle().hasTextChanged()) cols.add("title");
				 	if (panel.getProviderContactFirstName().hasTextChanged()) cols.add("firstName");
				 	if (panel.getProviderContactLastName().hasTextChanged()) cols.add("lastName");
				 	if (panel.getProviderContactName3().hasTextChanged()) cols.add("name3");
				 	if (panel.getProviderContactStreet().hasTextChanged()) cols.add("street");
				 	if (panel.getProviderContactCountryCode().hasTextChanged()) cols.add("countryCode");
				 	if (panel.getProviderContactZipCode().hasTextChanged()) cols.add("zipCode");
				 	if (panel.getProviderContactCity().hasTextChanged()) cols.add("city");
				 	if (panel.getProviderContactPhone().hasTextChanged()) cols.add("phone");
				 	if (panel.getProviderContactMobile().hasTextChanged()) cols.add("mobile");
				 	if (panel.getProviderContactFax().hasTextChanged()) cols.add("fax");
				 	if (panel.getProviderContactEmailAddress().hasTextChanged()) cols.add("emailAddress");

				 	// Lets the table model refresh the contact's row before the editor closes.
				 	providerContactTableModel.providerContactChanged(currentEditedProviderContact);
					helpdeskLogDao.log(currentEditedProviderContact, "änderungen: " + Utils.joinArray(", ", cols));
					setProviderContact(null);
				}

			}
			
		} else {
			throw new RuntimeException("Unbekanntes Event. Herkunft unbekannt: " + e);
		}
	}
	
	/**
	 * Builds a provider from the form, compares it field by field with the loaded one, and saves
	 * only if something differs. Invalid input shows a dialog and leaves the form as it is.
	 */
	private void saveButtonClicked(ActionEvent e) {
		 
		try {
			
			Provider c = getProviderDataFromUI();
			
			// This list only decides whether to save; its names are not logged here.
			List<String> changedFields = new ArrayList<String>();
			Address providerAddress = provider.getAddress();
			Address a = c.getAddress();
			
			if (! Utils.equals(provider.getComments(), c.getComments()))
				changedFields.add("comments");
			// For an existing provider, c copies the valid id, title and notes from the loaded
			// provider, so those three comparisons never differ for one.
			if (! (provider.getValidId() == c.getValidId()))
				changedFields.add("valid");
			if (! Utils.equals(providerAddress.getTitle(), a.getTitle()))
				changedFields.add("title");
			if (! Utils.equals(providerAddress.getName1(), a.getName1()))
				changedFields.add("name1");
			if (! Utils.equals(providerAddress.getName2(), a.getName2()))
				changedFields.add("name2");
			if (! Utils.equals(providerAddress.getName3(), a.getName3()))
				changedFields.add("name3");
			if (! Utils.equals(providerAddress.getStreet(), a.getStreet()))
				changedFields.add("street");
			if (! Utils.equals(providerAddress.getZip(), a.getZip()))
				changedFields.add("zip");
			if (! Utils.equals(providerAddress.getCity(), a.getCity()))
				changedFields.add("city");
			if (! Utils.equals(providerAddress.getCountry(), a.getCountry()))
				changedFields.add("country");
			if (! Utils.equals(providerAddress.getPhoneFixedWork(), a.getPhoneFixedWork()))
				changedFields.add("phoneFixedWork");
			if (! Utils.equals(providerAddress.getPhoneMobileWork(), a.getPhoneMobileWork()))
				changedFields.add("phoneMobileWork");
			if (! Utils.equals(providerAddress.getPhoneFaxWork(), a.getPhoneFaxWork()))
				changedFields.add("phoneFaxWork");
			if (! Utils.equals(providerAddress.getEmail(), a.getEmail()))
				changedFields.add("email");
			if (! Utils.equals(providerAddress.getWebsite(), a.getWebsite()))
				changedFields.add("website");
			if (! Utils.equals(providerAddress.getNotes(), a.getNotes()))
				changedFields.add("notes");
	
			// If something changed, the change stamp is set and the provider is saved; if nothing
			// changed, the loaded provider object is kept and nothing is written.
			if (changedFields.size() > 0) {
				/* declare changes */
				c.setChangeBy(helpdesk.getUser().getId());
				c.setChangeTime(new java.util.Date());
				 
				daoFactory.getProviderDAO().save(c);
			} else
				c = provider;
			
			// The flag is cleared before setProvider; otherwise setProvider would treat the edits
			// as unsaved and ask the user to discard them.
			setProviderAnyValueChanged(false);
			setProvider(c);
			 
		} catch (DataParseException ex) {
			UIUtils.showMessageDialog(this, ex.getLocalizedMessage(), "Fehlerhafte Eingaben", 1);
		}
	}
	
	/**
	 * Loads a contact into the editor and enables it, or with null clears and disables the editor;
	 * the edit mode is derived from the contact's id.
	 */
	public void setProviderContact(ProviderContact providerContact) {
		this.currentEditedProviderContact = providerContact;
		
		JTabbedPane providerUserTabs = panel.getProviderContactTabbedPane();
		if (providerContact != null) {
			
			providerUserTabs.setSelectedIndex(0);
			for (int i = 0; i < providerUserTabs.getTabCount(); i++)
				providerUserTabs.setEnabledAt(i, true);
			
			setValue(panel.getProviderContactTitle(), providerContact.getAddress().getTitle());
			setValue(panel.getProviderContactFirstName(), providerContact.getAddress().getName1());
			setValue(panel.getProviderContactLastName(), providerContact.getAddress().getName2());
			setValue(panel.getProviderContactName3(), providerContact.getAddress().getName3());
			setValue(panel.getProviderContactStreet(), providerContact.getAddress().getStreet());
			setValue(panel.getProviderContactCountryCode(), providerContact.getAddress().getCountry());
			setValue(panel.getProviderContactZipCode(), providerContact.getAddress().getZip());
			setValue(panel.getProviderContactCity(), providerContact.getAddress().getCity());
			setValue(panel.getProviderContactPhone(), providerContact.getAddress().getPhoneFixedWork());
			setValue(panel.getProviderContactMobile(), providerContact.getAddress().getPhoneMobileWork());
			setValue(panel.getProviderContactFax(), providerContact.getAddress().getPhoneFaxWork());
			setValue(panel.getProviderContactEmailAddress(), providerContact.getAddress().getEmail());
			setValue(panel.getProviderContactWebsite(), providerContact.getAddress().getWebsite());
			setValue(panel.getProviderContactComments(), providerContact.getComments());
			setValue(panel.getProviderContactDepartment(), providerContact.getDepartment());
			panel.getProviderContactSalutation().setEnabled(true);
			panel.getProviderContactLanguage().setEnabled(true);
			// A new contact has no language yet and starts as German, index 0.
			if (providerContact.getLanguage() != null)
				panel.getProviderContactLanguage().setSelectedItem(providerContact.getLanguage());
			else
				panel.getProviderContactLanguage().setSelectedIndex(0);
			
			// Selects the box entry whose id matches the contact's salutation id; if none matches,
			// the current selection stays.
			int salutationId = providerContact.getAddress().getSalutationId();
			for (int i = 0; i < panel.getProviderContactSalutation().getItemCount(); i++) {
				if (panel.getProviderContactSalutation().getModel().getElementAt(i).getId() == salutationId) {
					panel.getProviderContactSalutation().setSelectedIndex(i);
					break;
				}
			}
			
			// Apply is enabled right away, and New is disabled so that a second contact cannot be
			// opened over this one.
			panel.getProviderContactApplyEdit().setEnabled(true);
			panel.getProviderContactCancelEdit().setEnabled(true);
			panel.getProviderContactNewEntry().setEnabled(false);
			panel.getProviderContactDeactivation().setSelected(providerContact.getValidId() == 0);
			panel.getProviderContactDeactivation().setEnabled(true);
			
			// Example: a contact from the table with id 17 opens in mode 1, and a fresh one with
			// id 0 opens in mode 2.
			providerContactEditState = (providerContact.getId() == 0) ? EDIT_STATE_CREATENEW : EDIT_STATE_EDITING;

		} else {

			clearAndDisableComponents(
					panel.getProviderContactTitle(),
					panel.getProviderContactFirstName(),
					panel.getProviderContactLastName(),
					panel.getProviderContactName3(),
					panel.getProviderContactStreet(),
					panel.getProviderContactCountryCode(),
					panel.getProviderContactZipCode(),
					panel.getProviderContactCity(),
					panel.getProviderContactPhone(),
					panel.getProviderContactMobile(),
					panel.getProviderContactFax(),
					panel.getProviderContactEmailAddress(),
					panel.getProviderContactWebsite(),
					panel.getProviderContactComments(),
					panel.getProviderContactDepartment()
			);
			// Index 0 is the neutral salutation, added first in initUI.
			panel.getProviderContactSalutation().setEnabled(false);
			panel.getProviderContactLanguage().setEnabled(false);
			panel.getProviderContactSalutation().setSelectedIndex(0);

			panel.getProviderContactApplyEdit().setEnabled(false);
			panel.getProviderContactCancelEdit().setEnabled(false);
			// New is available only while a provider is shown; setProvider narrows this further
			// for a provider with id 0.
			panel.getProviderContactNewEntry().setEnabled((this.provider != null));
			panel.getProviderContactDeactivation().setSelected(false);
			panel.getProviderContactDeactivation().setEnabled(false);
			providerUserTabs.setSelectedIndex(0);
			for (int i = 0; i < providerUserTabs.getTabCount(); i++)
				providerUserTabs.setEnabledAt(i, false);
			
			providerContactEditState = EDIT_STATE_NOTHING;

		}
	}
	
	/**
	 * Switches the frame to another provider, or with null to search mode. Unsaved provider edits
	 * are dropped only if the confirm dialog returns 1; any other answer leaves everything
	 * unchanged.
	 */
	public void setProvider(Provider provider) {
		if (anyValueChanged) {
			int answer = UIUtils.showConfirmDialog(this, "Bei diesem Vorgang gehen die lokalen Änderungen verloren. Fortfahren?", "Achtung, Änderungen gehen verloren!", "Änderungen gehen verloren!", 3, 3);
			if (answer != 1)
				return;
		}

		// The field is set before clear because clear calls setProviderContact(null), which reads
		// it to enable New.
		this.provider = provider;
		
		clear();
		
		JTabbedPane tabs = panel.getTabbedPane();
		if (provider != null) {
			panel.getNewButton().setEnabled(false);
			Address address = provider.getAddress();
			// Loads the provider's contacts from the database into the table that clear has just
			// emptied.
			providerContactTableModel.addAll(daoFactory.getProviderContactDAO().getProviderContactsForProvider(provider));
			setProviderContact(null);
			tabs.setSelectedIndex(0);
			for (int i = 0; i < tabs.getTabCount(); i++)
				tabs.setEnabledAt(i, true);
			
			panel.getProviderName().setValue(provider);
			setValue(panel.getName1(), address.getName1());
			setValue(panel.getName2(), address.getName2());
			setValue(panel.getName3(), address.getName3());
			setValue(panel.getStreet(), address.getStreet());
			setValue(panel.getZipCode(), address.getZip());
			setValue(panel.getCity(), address.getCity());
			setValue(panel.getCountryCode(), address.getCountry());
			setValue(panel.getPhoneFixedWork(), address.getPhoneFixedWork());
			setValue(panel.getPhoneMobileWork(), address.getPhoneMobileWork());
			setValue(panel.getPhoneFaxWork(), address.getPhoneFaxWork());
			setValue(panel.getEmail(), address.getEmail());
			setValue(panel.getWebsite(), address.getWebsite());
			setValue(panel.getComments(), provider.getComments());
			
			panel.getCloseButton().setText("Abbrechen");
			panel.getCloseButton().setIcon(IconUtils.loadIcon("/icons/16x16/actions/dialog-cancel.png"));
			
			// A provider with id 0 cannot get contacts, since a new contact takes the provider's
			// id.
			if (provider.getId() == 0)
				panel.getProviderContactNewEntry().setEnabled(false);
			else
				panel.getProviderContactNewEntry().setEnabled(true);
			
			panel.getName1().requestFocusInWindow();
		} else {
			panel.getCloseButton().setText("Beenden");
			panel.getCloseButton().setIcon(IconUtils.loadIcon("/icons/16x16/actions/dialog-close.png"));
			panel.getNewButton().setEnabled(true);
			panel.getProviderName().requestFocusInWindow();
		}
		
		// Filling the fields above fired the document listeners, so resetting both flags here
		// starts the loaded state clean.
		setProviderAnyValueChanged(false);
		setProviderContactAnyValueChanged(false);
	}
	
	/**
	 * Resets the form to its empty state: empties the contact table and editor, disables every tab
	 * of both tab panes, and empties and disables the provider fields. setProvider re-enables
	 * whatever it fills.
	 */
	private void clear() {

		JTabbedPane providerTabs = panel.getTabbedPane();
		JTabbedPane providerContactTabs = panel.getProviderContactTabbedPane();
		
		providerContactTableModel.clear();
		setProviderContact(null);
		
		providerTabs.setSelectedIndex(0);
		for (int i = 0; i < providerTabs.getTabCount(); i++)
			providerTabs.setEnabledAt(i, false);
		providerContactTabs.setSelectedIndex(0);
		for (int i = 0; i < providerContactTabs.getTabCount(); i++)
			providerContactTabs.setEnabledAt(i, false);

		panel.getProviderName().setValue(null);
		panel.getProviderName().setEnabled(true);
		
		clearAndDisableComponents(
				panel.getName1(),
				panel.getName2(),
				panel.getName3(),
				panel.getStreet(),
				panel.getZipCode(),
				panel.getCity(),
				panel.getCountryCode(),
				panel.getPhoneFixedWork(),
				panel.getPhoneMobileWork(),
				panel.getPhoneFaxWork(),
				panel.getEmail(),
				panel.getWebsite(),
				panel.getComments()
		);
	}
	
	/**
	 * Acts only when the flag actually changes: true stars the title, e.g. "*Lieferanten /
	 * Kontakte", and enables Save, while false restores both.
	 */
	private void setProviderAnyValueChanged(boolean b) {
		if (anyValueChanged != b) {
			anyValueChanged = b;
			if (b) {
				setTitle("*" + FRAME_TITLE);
				panel.getSaveButton().setEnabled(true);
			} else {
				setTitle(FRAME_TITLE);
				panel.getSaveButton().setEnabled(false);
			}
		}
	}
	
	/**
	 * Only Apply follows this flag; setProviderContact sets the other contact buttons.
	 */
	private void setProviderContactAnyValueChanged(boolean b) {
		if (providerContactAnyValueChanged != b) {
			providerContactAnyValueChanged = b;
			if (b)
				panel.getProviderContactApplyEdit().setEnabled(true);
			else
				panel.getProviderContactApplyEdit().setEnabled(false);
		}
	}
	
	/**
	 * Validates the fields, then builds a new Provider from them. An existing provider (non-zero
	 * id) contributes its ids, stamps and the fields the form does not show; a new one gets the
	 * current user, the current time and neutral salutations.
	 */
	private Provider getProviderDataFromUI() throws DataParseException {
		Provider c = new Provider();
		Address a = c.getAddress();
		
		// &= runs every check instead of stopping at the first failure, so all fields are checked
		// in a single pass.
		boolean check = true;
		check &= panel.getName1().checkSyntax();
		check &= panel.getName2().checkSyntax();
		check &= panel.getName3().checkSyntax();
		check &= panel.getStreet().checkSyntax();
		check &= panel.getCountryCode().checkSyntax();
		check &= panel.getZipCode().checkSyntax();
		check &= panel.getCity().checkSyntax();
		check &= panel.getPhoneFixedWork().checkSyntax();
		check &= panel.getPhoneMobileWork().checkSyntax();
		check &= panel.getPhoneFaxWork().checkSyntax();
		check &= panel.getEmail().checkSyntax();
		check &= panel.getWebsite().checkSyntax();

		if (! check)
			throw new DataParseException("Bitte die Kundendaten prüfen");
		
		// Empty fields become null, so a field the user cleared compares as null against the
		// stored value in saveButtonClicked.
		c.setComments(getStringOrNull(panel.getComments().getText()));
		a.setName1(getStringOrNull(panel.getName1().getText()));
		a.setName2(getStringOrNull(panel.getName2().getText()));
		a.setName3(getStringOrNull(panel.getName3().getText()));
		a.setStreet(getStringOrNull(panel.getStreet().getText()));
		a.setCountry(getStringOrNull(panel.getCountryCode().getText()));
		a.setZip(getStringOrNull(panel.getZipCode().getText()));
		a.setCity(getStringOrNull(panel.getCity().getText()));
		a.setPhoneFixedWork(getStringOrNull(panel.getPhoneFixedWork().getText()));
		a.setPhoneMobileWork(getStringOrNull(panel.getPhoneMobileWork().getText()));
		a.setPhoneFaxWork(getStringOrNull(panel.getPhoneFaxWork().getText()));
		a.setEmail(getStringOrNull(panel.getEmail().getText()));
		a.setWebsite(getStringOrNull(panel.getWebsite().getText()));
		
		c.setValidId(panel.getDeactivation().isSelected() ? 0 : 1);
		
		if ((provider != null) && (provider.getId() != 0)) {
			/* existiert bereits, kommt aus DB */
			c.setId(provider.getId());
			c.setAddressId(provider.getAddressId());
			c.setValidId(provider.getValidId());
			c.setCreateTime(provider.getCreateTime());
			c.setCreateBy(provider.getCreateBy());
			
			// The old change stamp is carried over; saveButtonClicked replaces it only when a
			// field has changed.
			c.setChangeTime(provider.getChangeTime());
			c.setChangeBy(provider.getChangeBy());
			
			a.setId(provider.getAddress().getId());
			a.setTitle(provider.getAddress().getTitle());
			a.setNotes(provider.getAddress().getNotes());
			a.setSalutationId(provider.getAddress().getSalutationId());
			a.setSalutationLetterId(provider.getAddress().getSalutationLetterId());
		} else {
			// A new provider is stamped with the current user and time and given the neutral
			// salutation and neutral letter salutation.
			c.setCreateBy(helpdesk.getUser().getId());
			c.setCreateTime(new java.util.Date());
			a.setSalutationId(helpdesk.getDAOFactory().getSalutationDAO().getNeutral().getId());
			a.setSalutationLetterId(helpdesk.getDAOFactory().getSalutationLetterDAO().getNeutral().getId());
		}
		
		return c;
	}
	
	/**
	 * Both closing paths shown here end in dispose.
	 */
	private void requestClose() {
		dispose();
	}
	
	/**
	 * Stores the on-screen position and size before releasing the window, so the next frame opens
	 * where this one was.
	 */
	@Override
	public void dispose() {
		Config config = helpdesk.getConfig();
		config.setPoint(LAST_LOCATION_ON_SCREEN, getLocationOnScreen());
		config.setDimension(LAST_SIZE_OF_FRAME, getSize());
		super.dispose();
	}
	
	@Override
	public void windowOpened(WindowEvent e) {
	}
	
	/**
	 * A title-bar close calls requestClose directly, without the provider check that the close
	 * button makes.
	 */
	@Override
	public void windowClosing(WindowEvent e) {
		requestClose();
	}
	
	@Override
	public void windowClosed(WindowEvent e) {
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

}
