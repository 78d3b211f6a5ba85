/*
 * Runs a Swing window for recording a general activity against a customer and, optionally, one of
 * the customer's users, and saves it as a GeneralActivity. Picking a customer or user in the two
 * search fields raises property-change events. These go through setCustomer and setCustomerUser,
 * which update the shared selection fields and then redraw the detail labels through
 * refreshCustomerUIData. Saving first checks the form on screen, then builds the entity from the
 * panel and the current selection, stores it and disposes the frame. The dispose override writes
 * the frame's location and size to the config, and initUI reads them back on the next open.
 */
package de.renvofen.helpdesk.client.activity.general;

import de.renvofen.commons.FormatException;
import de.renvofen.commons.ui.FormatVerifierResult;
import de.renvofen.helpdesk.client.Config;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.activity.general.ui.GeneralActivityPanel;
import de.renvofen.helpdesk.client.activity.phone.MixedResult;
import de.renvofen.helpdesk.client.activity.phone.MyHistlistCellRenderer;
import de.renvofen.helpdesk.client.customer.EditCustomerUserDialog;
import de.renvofen.helpdesk.client.database.Database;
import de.renvofen.helpdesk.client.ui.ComboboxItem;
import de.renvofen.helpdesk.client.ui.SearchAdapter;
import de.renvofen.helpdesk.client.ui.SearchException;
import de.renvofen.helpdesk.client.ui.SearchTextField;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.client.utils.Time;
import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.entity.Address;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerManufacturer;
import de.renvofen.helpdesk.shared.entity.CustomerUser;
import de.renvofen.helpdesk.shared.entity.CustomerUserMixedResult;
import de.renvofen.helpdesk.shared.entity.DAOFactory;
import de.renvofen.helpdesk.shared.entity.GeneralActivity;
import de.renvofen.helpdesk.shared.entity.staticdata.Manufacturer;
import de.renvofen.helpdesk.shared.entity.staticdata.OTRSQueue;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.javatuples.Pair;

public class GeneralActivityFrame
		extends JFrame
		implements ActionListener, WindowListener, FocusListener, ListSelectionListener {
	/**
	 * Config key for the frame's last screen position; dispose writes it and initUI reads it.
	 */
	public static final String LAST_LOCATION_ON_SCREEN = "GeneralActivityFrame.location-on-screen";

	/**
	 * Config key for the frame's last size; it is only applied together with the stored position.
	 */
	public static final String LAST_SIZE_OF_FRAME = "GeneralActivityFrame.size-of-frame";

	/**
	 * Which kind of list a search produced, so valueChanged knows how to read the selected entry.
	 */
	private enum SearchType {
		Customer, CustomerUser, Both
	}

	private Helpdesk helpdesk = Helpdesk.getInstance();

	private GeneralActivityPanel activityPanel;
	/**
	 * Currently chosen customer; null until one is picked, and required for saving.
	 */
	private Customer customer;
	/**
	 * Currently chosen customer user; optional, and reset to null whenever the customer changes.
	 */
	private CustomerUser customerUser;
	/**
	 * Set by searchMixed on each search and never reset, so it reflects the most recent search.
	 */
	private SearchType currentSearchType;

	private DAOFactory daoFactory;
	private Database database;

	public static GeneralActivityFrame createActivityFrame() {
		return createActivityFrame(null, null, null, null);
	}

	/**
	 * Each non-null argument is applied to the freshly built frame; null arguments leave that part
	 * of the form empty.
	 */
	public static GeneralActivityFrame createActivityFrame(Customer customer, CustomerUser customerUser, OTRSQueue queue,
			String text) {
		final GeneralActivityFrame activity = new GeneralActivityFrame();

		if (customer != null) {
			activity.setCustomer(customer);
			// The user is applied only after setCustomer, because setCustomer clears the user;
			// doing it the other way round would lose the user.
			if (customerUser != null) {
				activity.setCustomerUser(customerUser);
			}
		}
		if (queue != null) {
			// Finds the queue by id, not by reference. If no entry matches, the index stays -1 and
			// setSelectedIndex(-1) leaves no queue selected.
			int index = -1;
			for (int i = 0; i < activity.activityPanel.getQueueComboBox().getModel().getSize(); i++) {
				final OTRSQueue value = (OTRSQueue) activity.activityPanel
						.getQueueComboBox().getModel().getElementAt(i);
				if (value.getId() == queue.getId()) {
					index = i;
					break;
				}
			}
			activity.activityPanel.getQueueComboBox().setSelectedIndex(index);
		}

		if (text != null) {
			activity.activityPanel.getTextArea().setText(text);
		}
		return activity;
	}

	private GeneralActivityFrame() {
		this(null, null);
	}

	/**
	 * The frame is shown as soon as it is built, so callers get back a visible window.
	 */
	private GeneralActivityFrame(Customer customer, CustomerUser customerUser) {
		super("Allgemeine Tätigkeit");
		this.customer = customer;
		this.customerUser = customerUser;

		daoFactory = helpdesk.getDAOFactory();
		database = helpdesk.getDatabase();

		// initUI must run first, because refreshCustomerUIData and the focus request both use
		// activityPanel, which initUI creates.
		initUI();
		refreshCustomerUIData();

		setVisible(true);
		// Focus is requested after setVisible, since requestFocusInWindow only has an effect on a
		// showing window.
		activityPanel.getCustomerField().requestFocusInWindow();
	}

	private void initUI() {
		// The window is not closed directly; windowClosing routes a close click through
		// requestClose, which asks for confirmation first.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setIconImage(IconUtils.loadImage("/icons/16x16/apps/activity-phone.png"));
		addWindowListener(this);

		activityPanel = new GeneralActivityPanel();
		setContentPane(activityPanel);

		activityPanel.getSaveAndCloseButton().addActionListener(this);
		activityPanel.getCancelButton().addActionListener(this);
		activityPanel.getOpenCustomerFolderButton().addActionListener(this);

		activityPanel.getCustomerField().addFocusListener(this);
		activityPanel.getCustomerUserField().addFocusListener(this);

		// setup queue combobox without the queues 1 and 3
		final List<OTRSQueue> queues = daoFactory.getOTRSQueueDAO().getAll();
		final DefaultComboBoxModel<OTRSQueue> queueModel = new DefaultComboBoxModel<>();
		for (final OTRSQueue queue : queues) {
			// Queues with id 1 or 3 are left out, so they can never be selected or saved.
			if (queue.getId() != 1 && queue.getId() != 3) {
				queueModel.addElement(queue);
			}
		}
		activityPanel.getQueueComboBox().setModel(queueModel);
		// Starts with no queue selected, which the save checks treat as missing input.
		activityPanel.getQueueComboBox().setSelectedIndex(-1);

		activityPanel.getDate().setDateToToday();

		activityPanel.getCustomerField().setSearchAdapter(new SearchAdapter<Customer>() {
			@Override
			public List<Customer> search(String searchText) throws SearchException {
				return searchCustomer(searchText);
			}
		});
		activityPanel.getCustomerField().setValueStringConverter(new SearchTextField.ValueStringConverter<Customer>() {
			@Override
			public String toStringValue(Customer value) {
				// The customer field shows the customer's Name1 once a value is set.
				return value.getAddress().getName1();
			}
		});
		activityPanel.getCustomerField().addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				GeneralActivityFrame.this.propertyChange(evt);
			}
		});
		activityPanel.getCustomerField().setDefaultListCellRenderer(new MyHistlistCellRenderer());

		activityPanel.getCustomerUserField().setSearchAdapter(new SearchAdapter<MixedResult>() {
			@Override
			public List<MixedResult> search(String searchText) throws SearchException {
				return searchMixed(searchText);
			}
		});
		activityPanel.getCustomerUserField().setValueStringConverter(new SearchTextField.ValueStringConverter<MixedResult>() {
			@Override
			public String toStringValue(MixedResult value) {
				// Builds the display text as optional salutation, optional Name1, then Name2. For
				// example, with the neutral salutation and a null Name1 only Name2 is shown. With
				// a non-neutral salutation S and Name1 A, the text is "S A Name2".
				final CustomerUser user = value.getCustomerUser();
				String salutation = "";
				String firstName = "";

				if (user.getAddress().getSalutationId() != Helpdesk.getInstance().getDAOFactory().getSalutationDAO()
						.getNeutral().getId()) {
					salutation = Helpdesk.getInstance().getDAOFactory().getSalutationDAO()
							.get(user.getAddress().getSalutationId()).getName() + " ";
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
				GeneralActivityFrame.this.propertyChange(evt);
			}
		});
		activityPanel.getCustomerUserField().setDefaultListCellRenderer(new MyHistlistCellRenderer());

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
				// Clicks do nothing while no customer user is selected. The edit label is also
				// hidden in that state by refreshCustomerUIData.
				if (customerUser != null) {
					final EditCustomerUserDialog customerUserDialog = new EditCustomerUserDialog();
					final int result = customerUserDialog.showEditCustomerUserDialog(activityPanel, customer,
							customerUser);
					if (result == JOptionPane.OK_OPTION) {
						final Pair<CustomerUser, List<String>> editResult = customerUserDialog.getCustomerUser();
						final CustomerUser editedUser = editResult.getValue0();
						final List<String> changedFields = editResult.getValue1();
						// Nothing is saved or logged when the dialog returns OK without any
						// changed fields.
						if (changedFields.size() > 0) {
							editedUser.setChangeBy(helpdesk.getUser().getId());
							editedUser.setChangeTime(LocalDateTime.now());
							// The frame's selection and labels are updated before the save, and
							// the log entry lists the changed field names joined with ", ".
							setCustomerUser(editedUser);
							daoFactory.getCustomerUserDAO().save(editedUser);
							daoFactory.getHelpdeskLogDAO().log(editedUser, "Benutzerdaten geändert: {0}",
									new Object[] { Utils.joinArray(", ", changedFields) });
						}
					}
				}
			}
		});

		// Accepts a whole number as minutes, a number with a decimal comma as hours, or anything
		// Time.parseTime accepts. On success the text is replaced by the toMinuteTimeFormat form.
		// Parse and format errors become failure results carrying the exception message.
		activityPanel.getDuration().setFormatVerifier(c -> {
			try {
				final String duration = activityPanel.getDuration().getText();
				Time t = null;
				if (duration.matches("^\\d+(,\\d+)?$")) {
					// NumberFormat.getInstance uses the default locale. Under a locale that uses a
					// comma as the decimal separator, "1,5" parses as 1.5.
					final Number number = NumberFormat.getInstance().parse(duration);
					long ms = 0;
					if (duration.matches("^\\d+$")) {
						// Whole numbers are minutes: "90" gives 90 * 60000 = 5,400,000 ms.
						ms = number.intValue() * 60000;
					} else if (duration.matches("^\\d+,\\d+$")) {
						// Comma values are hours: "1,5" gives 1.5 * 3,600,000 = 5,400,000 ms, the
						// same 90 minutes as "90".
						ms = (long) (number.doubleValue() * 3600000);
					}
					t = Time.parseDuration(ms);
					return FormatVerifierResult.SuccessResult(t.toMinuteTimeFormat());
				}
				t = Time.parseTime(duration);
				return FormatVerifierResult.SuccessResult(t.toMinuteTimeFormat());
			} catch (final ParseException e) {
				return FormatVerifierResult.FailurResult(e.getMessage());
			} catch (final FormatException e) {
				return FormatVerifierResult.FailurResult(e.getMessage());
			}
		});

		// Ctrl+left-click copy is added to the read-only detail labels for both the user and the
		// customer. The phone labels below also get a left-click call action.
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getCustomerUserFistName());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getCustomerUserLastName());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getCustomerUserEmailAddress());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getCustomerUserComments());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getCustomerUserPhoneNumber());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getCustomerUserMobileNumber());

		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getCustomerNumber());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getCustomerName());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getStreet());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getZipCode());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getCity());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getPhoneNumber());
		UIUtils.installCTRLLeftClickCopyListener(activityPanel.getEmailAddress());

		UIUtils.installLeftClickCalltoListener(activityPanel.getCustomerUserPhoneNumber());
		UIUtils.installLeftClickCalltoListener(activityPanel.getCustomerUserMobileNumber());
		UIUtils.installLeftClickCalltoListener(activityPanel.getPhoneNumber());

		UIUtils.installStandardRightClickMenu(activityPanel.getTextArea());
		UIUtils.installEscapeOperation(this, activityPanel.getCancelButton());

		final Point p = helpdesk.getConfig().getPoint(LAST_LOCATION_ON_SCREEN);
		final Dimension d = helpdesk.getConfig().getDimension(LAST_SIZE_OF_FRAME);
		// The stored geometry is used only when both the position and the size exist. Otherwise
		// the frame gets a fixed 1200x700 size, centered.
		if (p != null && d != null) {
			setLocation(p);
			setSize(d);
		} else {
			setSize(1200, 700);
			setLocationRelativeTo(null);
		}
	}

	public Customer getCustomer() {
		return customer;
	}

	/**
	 * Comparing by reference returns early for the same object, so repeating a call with the
	 * current customer neither clears the user nor redraws. Calls from other threads are re-posted
	 * to the event thread and return at once, so the change is only visible after that queued run.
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

		// Mirrors the selection into the search field, so it stays in step when the customer is
		// set in code.
		activityPanel.getCustomerField().setValue(customer);

		if (customer != null) {
			// The customer-folder button needs a customer number, so it is enabled only while a
			// customer is set.
			activityPanel.getOpenCustomerFolderButton().setEnabled(true);
			setTitle(customer.getAddress().getName1());
		} else {
			activityPanel.getOpenCustomerFolderButton().setEnabled(false);
			setTitle("Telefon-Activity");
		}

		// nur wenn der Kunde geändert wird muss der Benutzer gelöscht werden
		setCustomerUser(null);

		refreshCustomerUIData();
	}

	public CustomerUser getCustomerUser() {
		return customerUser;
	}

	/**
	 * Uses the same reference check and event-thread hand-off as setCustomer. The title uses
	 * customer.getAddress(), so a non-null user is expected to come with a customer already set.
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

		// The field value is wrapped in a MixedResult together with the current customer, matching
		// what the field's search adapter returns.
		activityPanel.getCustomerUserField().setValue(customerUser == null ? null : new MixedResult(customer, customerUser));

		if (customerUser != null) {
			setTitle(customer.getAddress().getName1() + " (" + customerUser.getAddress().getName1() + " "
					+ customerUser.getAddress().getName2() + ")");
		} else if (customer != null) {
			setTitle(customer.getAddress().getName1());
		} else {
			setTitle("Telefon-Activity");
		}

		refreshCustomerUIData();
	}

	/**
	 * Turns value changes in either search field into selection changes; other property names are
	 * ignored.
	 */
	private void propertyChange(PropertyChangeEvent evt) {
		if (evt.getSource() == activityPanel.getCustomerField()) {
			if ("SearchTextField#value".equals(evt.getPropertyName())) {
				setCustomer((Customer) activityPanel.getCustomerField().getValue());
			}
		} else if (evt.getSource() == activityPanel.getCustomerUserField()) {
			if ("SearchTextField#value".equals(evt.getPropertyName())) {
				final MixedResult mixed = (MixedResult) activityPanel.getCustomerUserField().getValue();
				if (mixed == null) {
					setCustomerUser(null);
				} else {
					// Results from a search limited to the chosen customer carry a null customer,
					// so only the user is set. setCustomer must run before setCustomerUser here,
					// because setCustomer clears the user.
					if (mixed.getCustomer() != null) {
						setCustomer(mixed.getCustomer());
					}
					setCustomerUser(mixed.getCustomerUser());
				}
			} else if ("SearchTextField#searchtext-cleared".equals(evt.getPropertyName())) {
				if (customer != null) {
				}
			}
		}
	}

	/**
	 * Chooses the search by the first character: "0..." searches work phone numbers, "1" to "9"
	 * search customer numbers, and anything else, such as a letter, searches names. The text must
	 * not be empty, since charAt(0) is read first.
	 */
	private List<Customer> searchCustomer(String searchText) throws SearchException {
		final char first = searchText.charAt(0);
		List<Customer> hits = null;
		if ('0' == first) {
			hits = database.getDAOFactory().getCustomerDAO().searchCustomersByWorkPhoneNumber(searchText);
		} else if (first <= '9' && first >= '1') {
			hits = database.getDAOFactory().getCustomerDAO().searchCustomersByCustomerNumber(searchText);
		} else {
			hits = database.getDAOFactory().getCustomerDAO().searchCustomersByName(searchText);
		}
		return hits;
	}

	/**
	 * With a customer chosen, only that customer's users are searched and each hit has a null
	 * customer. Without one, users of all customers are searched and each hit carries its
	 * customer, so picking it also sets the customer.
	 */
	private List<MixedResult> searchMixed(String searchText) throws SearchException {
		final List<MixedResult> hits = new ArrayList<>();
		if (customer != null) {
			currentSearchType = SearchType.CustomerUser;
			final List<CustomerUser> customerUsers = daoFactory.getCustomerUserDAO()
					.searchCustomerUsersByCustomerUserNameAndCustomer(searchText, customer);
			for (CustomerUser customerUser : customerUsers) {
				hits.add(new MixedResult(null, customerUser));
			}
		} else {
			currentSearchType = SearchType.Both;
			final List<CustomerUserMixedResult> mixedResults = daoFactory.getCustomerUserDAO()
					.searchCustomerUsersByCustomerUserName(searchText);
			for (CustomerUserMixedResult customerUserMixedResult : mixedResults) {
				hits.add(
						new MixedResult(customerUserMixedResult.getCustomer(), customerUserMixedResult.getCustomerUser()));
			}
		}
		return hits;
	}

	/**
	 * Redraws the user section and then the customer section from the two selection fields,
	 * clearing every label whose entity is null. The edit label is shown only while a user is set.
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
			// Only the Herr and Frau salutation ids get text; any other id, including the neutral
			// one, shows an empty salutation.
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
			activityPanel.getCustomerUserPhoneNumber().setText(customerUser.getAddress().getPhoneFixedWork());
			activityPanel.getCustomerUserMobileNumber().setText(customerUser.getAddress().getPhoneMobileWork());
			activityPanel.getCustomerUserWorkingArea()
					.setText(Utils.getWorkingAreasForBitmask(customerUser.getWorkingAreaBitmask(),
							daoFactory.getWorkingAreaDAO().getActivityFields()));
			activityPanel.getCustomerUserComments().setText(customerUser.getComments());
		}

		if (customer == null) {
			activityPanel.getCustomerNotActiveWarning().setVisible(false);
			activityPanel.getCustomerNumber().setText("");
			activityPanel.getCustomerName().setText("");
			activityPanel.getStreet().setText("");
			activityPanel.getZipCode().setText("");
			activityPanel.getCity().setText("");
			activityPanel.getEmailAddress().setText("");
			activityPanel.getPhoneNumber().setText("");
			activityPanel.getEdvLocation().setText("");
			activityPanel.getMarken().setText("");
		} else {
			final Address address = customer.getAddress();
			// The not-active warning is shown only when the customer's characteristic id is 2.
			if (customer.getCharacteristicId() == 2) {
				activityPanel.getCustomerNotActiveWarning().setVisible(true);
			} else {
				activityPanel.getCustomerNotActiveWarning().setVisible(false);
			}
			activityPanel.getCustomerNumber().setText("" + customer.getNumber());
			activityPanel.getCustomerName().setText(address.getName1());
			activityPanel.getStreet().setText(address.getStreet());
			activityPanel.getZipCode().setText(address.getZip());
			activityPanel.getCity().setText(address.getCity());
			activityPanel.getEmailAddress().setText(address.getEmail());
			activityPanel.getPhoneNumber().setText(address.getPhoneFixedWork());

			// The customer's manufacturers are shown as their names joined with ", ".
			final List<CustomerManufacturer> marken = customer.getCustomerManufacturerList();
			activityPanel.getMarken().setText(Utils.joinArray(", ",
					new de.renvofen.commons.Utils.JoinToString<Manufacturer>() {
						@Override
						public String toString(Manufacturer x) {
							return x.getName();
						}
					}, marken.toArray(new Manufacturer[0])));
		}
	}

	@Override
	public synchronized void actionPerformed(final ActionEvent e) {
		if (e.getSource() == activityPanel.getSaveAndCloseButton()) {
			saveToDatabaseAndClose();
		} else if (e.getSource() == activityPanel.getCancelButton()) {
			requestClose();
		} else if (e.getSource() == activityPanel.getOpenCustomerFolderButton()) {
			Utils.openCustomerFolder(this, customer.getNumber());
		}
	}

	private void saveToDatabaseAndClose() {
		// Checks the required fields here so a missing input produces a plain dialog rather than
		// an exception. getGeneralActivityFromUI repeats the same check.
		if (customer == null
				|| activityPanel.getQueueComboBox().getSelectedIndex() == -1
				|| activityPanel.getTitle().getText().length() == 0
				|| activityPanel.getDuration().getText().length() == 0
				|| activityPanel.getTextArea().getText().length() == 0
				|| activityPanel.getDate().getDate() == null) {
			UIUtils.showMessageDialog(this, "Speichern fehlgeschlagen.<br>Es müssen alle Angaben ausgefüllt sein", "Fehlende Angaben",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		// A missing customer user is allowed, but only after the user confirms; answering no
		// leaves the frame open.
		if (customerUser == null) {
			final int answer = UIUtils.showConfirmDialog(this,
					"Es wurde noch kein Kundenbenutzer angegeben.<br>Soll ohne die Angabe eines Kundenbenutzers gespeichert werden?",
					"Kein Kundenbenutzer angegeben", "Ohne Kundenbenutzer fortfahren?", 3, 4);
			if (answer == UIUtils.NO_OPTION) {
				return;
			}
		}

		try {
			final GeneralActivity activity = getGeneralActivityFromUI();

			final Duration duration = Duration.ofMinutes(activity.getDuration());
			// toHours truncates, so 400 minutes gives 6 and saves without asking, while 420
			// minutes gives 7 and asks. The message then reads ">= 7 Stunden". Only answer 1
			// continues.
			if (duration.toHours() > 6) {
				final int answer = UIUtils.showConfirmDialog(activityPanel, "Die Zeitangabe ist mit >= " + duration.toHours()
						+ " Stunden sehr hoch. Sollen die Angaben dennoch so gespeichert werden?", "Frage",
						"Zeitangabe sehr hoch", 3);
				if (answer != 1) {
					return;
				}
			}

			// The frame is disposed only after the save call returns, so a failing save keeps the
			// input on screen.
			daoFactory.getGeneralActivityDAO().save(activity);
			dispose();

		} catch (FormatException e) {
			UIUtils.showMessageDialog(this, "Speichern fehlgeschlagen.<br>" + e.getLocalizedMessage(), "Speichern fehlgeschlagen",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}

	}

	/**
	 * Throws FormatException for missing fields or a duration that fails checkSyntax; otherwise
	 * returns an unsaved entity built from the panel and the current selection.
	 */
	private GeneralActivity getGeneralActivityFromUI() throws FormatException {
		if (customer == null
				|| activityPanel.getQueueComboBox().getSelectedIndex() == -1
				|| activityPanel.getTitle().getText().length() == 0
				|| activityPanel.getDuration().getText().length() == 0
				|| activityPanel.getTextArea().getText().length() == 0
				|| activityPanel.getDate().getDate() == null) {
			throw new FormatException("Nicht alle Daten wurden angegeben");
		}

		if (!activityPanel.getDuration().checkSyntax()) {
			throw new FormatException("Die Angabe der Arbeitszeit ist nicht korrekt");
		}

		// The duration text is parsed with Time.parseTime only after checkSyntax has passed, and
		// it is stored as minutes.
		final Time t = Time.parseTime(activityPanel.getDuration().getText());

		GeneralActivity activity = new GeneralActivity();
		// The logged-in user is recorded as owner, creator and last changer. The create and change
		// times come from two separate now() calls.
		activity.setUserId(helpdesk.getUser().getId());
		activity.setCreateBy(helpdesk.getUser().getId());
		activity.setChangeBy(helpdesk.getUser().getId());
		activity.setCreateTime(LocalDateTime.now());
		activity.setChangeTime(LocalDateTime.now());
		activity.setDate(activityPanel.getDate().getDate());
		activity.setDuration(t.toMinutesDuration());
		activity.setCustomerNumber(customer.getNumber());
		// The customer user id is left unset when no user was chosen, matching the save path that
		// allows this.
		if (customerUser != null) {
			activity.setCustomerUserId(customerUser.getId());
		}
		activity.setTitle(activityPanel.getTitle().getText());
		activity.setText(activityPanel.getTextArea().getText());
		activity.setQueueId(((OTRSQueue) activityPanel.getQueueComboBox().getSelectedItem()).getId());
		return activity;
	}

	/**
	 * Shared by the cancel button, the escape key and the window close button. The frame is
	 * disposed only when the answer is 1.
	 */
	private void requestClose() {
		int answer = UIUtils.showConfirmDialog(this,
				"Alle Eingaben gehen verloren wenn der Vorgang abgebrochen wird\n\nWirklich beenden?", "Bitte bestätigen",
				"Eingaben gehen verloren", 3, 3);
		if (answer == 1) {
			dispose();
		}
	}

	@Override
	public void dispose() {
		final Config config = helpdesk.getConfig();
		// The geometry is stored before super.dispose, so every close path, save or cancel, saves
		// it for the next frame.
		Utils.setPointIfPositive(getLocation(), config, LAST_LOCATION_ON_SCREEN);
		Utils.setDimensionIfPositive(getSize(), config, LAST_SIZE_OF_FRAME);

		super.dispose();
	}

	@Override
	public void focusGained(FocusEvent e) {
		// Entering the user field while a customer is chosen but no user is set calls doSearchAll
		// on the field.
		if (e.getSource() == activityPanel.getCustomerUserField()) {
			if (customer != null && customerUser == null) {
				activityPanel.getCustomerUserField().doSearchAll();
			}
		}
	}

	@Override
	public void focusLost(FocusEvent e) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Reads the selected entry according to the last search type. In the mixed case the
		// customer is set before the user, because setCustomer clears the user.
		if (currentSearchType == SearchType.Customer) {
			setCustomer(((JList<Customer>) e.getSource()).getSelectedValue());
		} else if (currentSearchType == SearchType.CustomerUser) {
			setCustomerUser(((JList<CustomerUser>) e.getSource()).getSelectedValue());
		} else if (currentSearchType == SearchType.Both) {
			final MixedResult restuls = ((JList<MixedResult>) e.getSource()).getSelectedValue();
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
