/*
 * Modal Swing dialog on top of a panel, used to create or edit a user of one given customer.
 * Callers use showNewCustomerUserDialog or showEditCustomerUserDialog; each fills the fields, runs
 * init, blocks in showDialog until the dialog is disposed, and returns returnOption. After an
 * approval, getCustomerUser builds the resulting entity from the field contents, together with the
 * names of the changed properties. The OK button checks the required fields and the country code,
 * and for new users it searches the database for exact and phonetically similar names before
 * approving. Working areas are picked in a popup of checkboxes whose bits are ORed into one
 * bitmask.
 */
package de.renvofen.helpdesk.client.customer;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.customer.ui.EditCustomerUserPanel;
import de.renvofen.helpdesk.client.database.Database;
import de.renvofen.helpdesk.client.ui.StayOpenCheckBoxMenuItemUI;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.ButtonPanel;
import de.renvofen.helpdesk.client.ui.dialog.StandardDialog;
import de.renvofen.helpdesk.client.utils.Country;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.entity.Address;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerUser;
import de.renvofen.helpdesk.shared.entity.WorkingArea;
import de.renvofen.helpdesk.shared.entity.staticdata.Salutation;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.WindowConstants;

import org.javatuples.Pair;

public class EditCustomerUserDialog extends EditCustomerUserPanel {
	public static final int CANCEL_OPTION = 1;
	public static final int APPROVE_OPTION = 0;
	
	/**
	 * Starts as cancel, so closing the window or any exit without approval reports cancel.
	 */
	private int returnOption = CANCEL_OPTION;
	private StandardDialog dialog;
	private ButtonPanel buttonPanel;
	/**
	 * Created in init; setWorkingAreas and getWorkingAreaBitmask need init to have run first.
	 */
	private List<WorkingAreaCheckBox> workingAreaCheckBoxes = null;
	private JPopupMenu workingAreaPopupMenu = null;
	private Customer customer = null;
	/**
	 * Null in create mode. A non-null value selects edit mode in getCustomerUser and skips the
	 * duplicate checks in actionPerformed.
	 */
	private CustomerUser editedCustomerUser = null;

	public EditCustomerUserDialog() {
	}
	
	/**
	 * name must not be null. It is split at the last space into first and last name; e.g. "Fr.
	 * Müller" gives first name "Fr.", which becomes "Frau", then the Frau salutation with no first
	 * name and last name "Müller". "Anna Maria Schulz" gives first name "Anna Maria" and last name
	 * "Schulz".
	 */
	public int showNewCustomerUserDialog(Component parent, Customer customer, String name) {
		if(customer==null)
			throw new IllegalArgumentException("Der Kunde wurde nicht angegeben");
		
		this.customer = customer;
		
		// Must run before the salutation search below, because init installs the combo box model
		// that the search reads.
		init();
		
		getCustomerNumberTextField().setText(customer.getNumber());
		getCustomerNumberTextField().setEnabled(false);
		
		getFirstNameTextField().requestFocusInWindow();
		
		if(name.lastIndexOf(" ")!=-1) {
			String lastName = name.substring(name.lastIndexOf(" ") + 1);
			String firstName = name.substring(0, name.lastIndexOf(" "));
			
			if("fr.".equalsIgnoreCase(firstName) || "fr".equalsIgnoreCase(firstName)) {
				firstName = "Frau";
			}
			else if("hr.".equalsIgnoreCase(firstName) || "hr".equalsIgnoreCase(firstName)) {
				firstName = "Herr";
			}
			
			// Primär "neutrale" Anrede einstellen
			int salutationId = Helpdesk.getInstance().getDAOFactory().getSalutationDAO().getNeutral().getId();
			
			if("herr".equalsIgnoreCase(firstName)) {
				salutationId = Helpdesk.getInstance().getDAOFactory().getSalutationDAO().getHerr().getId();
				// The word was a salutation rather than a first name, so the first name field is
				// cleared.
				firstName = null;
			}
			else if("frau".equalsIgnoreCase(firstName)) {
				salutationId = Helpdesk.getInstance().getDAOFactory().getSalutationDAO().getFrau().getId();
				firstName = null;
			}
			
			// Selects the combo entry with the chosen id; if none matches, the selection stays on
			// the model's first entry.
			for(int i=0; i<getCustomerUserSalutation().getItemCount(); i++) {
				if(((Salutation)getCustomerUserSalutation().getModel().getElementAt(i)).getId()==salutationId) {
					getCustomerUserSalutation().setSelectedIndex(i);
					break;
				}
			}
			getFirstNameTextField().setText(firstName);
			getLastNameTextField().setText(lastName);
		}
		else {
			// Without a space the whole input becomes the last name, and the salutation stays on
			// the first combo entry, which init fills with the neutral one.
			getLastNameTextField().setText(name);
		}
		
		// Blocks until the dialog is disposed, because createDialog makes it modal; returnOption
		// is final by then.
		showDialog(parent);
		
		return returnOption;
	}

	/**
	 * The user's customer number must equal the given customer's number, otherwise an
	 * IllegalArgumentException is thrown.
	 */
	public int showEditCustomerUserDialog(Component parent, Customer customer, CustomerUser customerUser) {
		if(customer==null || !customer.getNumber().equals(customerUser.getCustomerNumber()))
			throw new IllegalArgumentException("Der Kunde wurde nicht angegeben oder passte nicht zum übergebenen Kundebenutzer");
		
		this.customer = customer;
		this.editedCustomerUser = customerUser;
		
		init();
		
		getCustomerNumberTextField().setText(customer.getNumber());
		getCustomerNumberTextField().setEnabled(false);
		
		Address address = customerUser.getAddress();
		
		getTitleTextField().setText(address.getTitle());
		getEmailTextField().setText(address.getEmail());
		getFirstNameTextField().setText(address.getName1());
		getLastNameTextField().setText(address.getName2());
		getName3TextField().setText(address.getName3());
		getPhoneTextField().setText(address.getPhoneFixedWork());
		getFaxTextField().setText(address.getPhoneFaxWork());
		getMobileTextField().setText(address.getPhoneMobileWork());
		getStreetTextField().setText(address.getStreet());
		getZipTextField().setText(address.getZip());
		getCityTextField().setText(address.getCity());
		getCountryTextField().setText(address.getCountry());
		
		getCommentsTextField().setText(customerUser.getComments());
		
		// The text field shows a summary of the stored mask, and setWorkingAreas ticks the
		// matching checkboxes so that reopening the popup starts from the same mask.
		getWorkingArea().setText(Utils.getWorkingAreasForBitmask(customerUser.getWorkingAreaBitmask(), Helpdesk.getInstance().getDAOFactory().getWorkingAreaDAO().getActivityFields()));

		setWorkingAreas(customerUser.getWorkingAreaBitmask());
		
		int salutationId = customerUser.getAddress().getSalutationId();
		
		for(int i=0; i<getCustomerUserSalutation().getItemCount(); i++) {
			if(((Salutation)getCustomerUserSalutation().getModel().getElementAt(i)).getId()==salutationId) {
				getCustomerUserSalutation().setSelectedIndex(i);
				break;
			}
		}
		
		getFirstNameTextField().requestFocusInWindow();
		
		showDialog(parent);
		
		return returnOption;
	}
	
	/**
	 * Returns null unless the dialog was approved. The starting values come from new
	 * CustomerUser(editedCustomerUser) in edit mode or from a blank CustomerUser otherwise. The
	 * comparisons must run before the setters below, because once the fields are written back
	 * every comparison would match and the list would be empty.
	 */
	public Pair<CustomerUser, List<String>> getCustomerUser() {
		if(returnOption==APPROVE_OPTION) {
			CustomerUser user = null;
			Address address = null;
			
			if(editedCustomerUser!=null) {
				user = new CustomerUser(editedCustomerUser);
				address = user.getAddress();
			}
			else {
				user = new CustomerUser();
				address = user.getAddress();
			}
			
			int salutationId = ((Salutation)getCustomerUserSalutation().getSelectedItem()).getId();
			// The letter salutation is derived from the chosen salutation: Herr maps to
			// SehrGeehrterHerr, Frau to SehrGeehrteFrau, and anything else to the neutral letter
			// salutation.
			int salutationLetterId = 0;
			
			
			if(salutationId == Helpdesk.getInstance().getDAOFactory().getSalutationDAO().getHerr().getId()) {
				salutationLetterId = Helpdesk.getInstance().getDAOFactory().getSalutationLetterDAO().getSehrGeehrterHerr().getId();
			}
			else if(salutationId == Helpdesk.getInstance().getDAOFactory().getSalutationDAO().getFrau().getId()) {
				salutationLetterId = Helpdesk.getInstance().getDAOFactory().getSalutationLetterDAO().getSehrGeehrteFrau().getId();
			}
			else {
				salutationLetterId = Helpdesk.getInstance().getDAOFactory().getSalutationLetterDAO().getNeutral().getId();
			}
			
			// Holds entity property names such as "name1" rather than labels, one for each
			// property whose new value differs from its starting value.
			List<String> changedFields = new ArrayList<String>();
			
			// Vergleichsliste aufbauen
			if(!Utils.equals(address.getTitle(), getTitleTextField().getText())) {
				changedFields.add("title");
			}

			if(!Utils.equals(address.getEmail(), getEmailTextField().getText())) {
				changedFields.add("email");
			}

		    if(!Utils.equals(address.getName1(), getFirstNameTextField().getText())) {
				changedFields.add("name1");
			}

		    if(!Utils.equals(address.getName2(), getLastNameTextField().getText())) {
				changedFields.add("name2");
			}

			if(!Utils.equals(address.getName3(), getName3TextField().getText())) {
				changedFields.add("name3");
			}

			if(!Utils.equals(address.getPhoneFixedWork(), getPhoneTextField().getText())) {
				changedFields.add("phoneFixedWork");
			}

		    if(!Utils.equals(address.getPhoneFaxWork(), getFaxTextField().getText())) {
				changedFields.add("phoneFaxWork");
			}

			if(!Utils.equals(address.getPhoneMobileWork(), getMobileTextField().getText())) {
				changedFields.add("phoneMobileWork");
			}

		    if(!Utils.equals(address.getStreet(), getStreetTextField().getText())) {
				changedFields.add("street");
			}

			if(!Utils.equals(address.getZip(), getZipTextField().getText())) {
				changedFields.add("zip");
			}

			if(!Utils.equals(address.getCity(), getCityTextField().getText())) {
				changedFields.add("city");
			}
			
			if(!Utils.equals(address.getCountry(), getCountryTextField().getText())) {
				changedFields.add("country");
			}
			
			if(!Utils.equals(user.getComments(), getCommentsTextField().getText())) {
				changedFields.add("comments");
			}
			
			if(!Utils.equals(user.getWorkingAreaBitmask(), getWorkingAreaBitmask())) {
				changedFields.add("workingAreaBitmask");
			}
			
			if(!Utils.equals(address.getSalutationId(), salutationId)) {
				changedFields.add("salutationId");
			}
			
			if(!Utils.equals(address.getSalutationLetterId(), salutationLetterId)) {
				changedFields.add("salutationLetterId");
			}
			
			// Daten eintragen
			address.setTitle(getTitleTextField().getText());
			address.setEmail(getEmailTextField().getText());
			// The customer number is written but not compared, so it never appears in the changed
			// list.
			user.setCustomerNumber(getCustomerNumberTextField().getText());
			address.setName1(getFirstNameTextField().getText());
			address.setName2(getLastNameTextField().getText());
			address.setName3(getName3TextField().getText());
			address.setPhoneFixedWork(getPhoneTextField().getText());
			address.setPhoneFaxWork(getFaxTextField().getText());
			address.setPhoneMobileWork(getMobileTextField().getText());
			address.setStreet(getStreetTextField().getText());
			address.setZip(getZipTextField().getText());
			address.setCity(getCityTextField().getText());
			address.setCountry(getCountryTextField().getText());
			user.setComments(getCommentsTextField().getText());

			user.setWorkingAreaBitmask(getWorkingAreaBitmask());
			address.setSalutationId(salutationId);
			address.setSalutationLetterId(salutationLetterId);
			
			
			return Pair.with(user, changedFields);
		}
		return null;
	}
	
	/**
	 * A new StandardDialog is created on every call. Its buttons and window events are forwarded
	 * to the private handlers of this instance.
	 */
	private void showDialog(Component parent) {
		dialog = createDialog(parent);
		
		dialog.setTitle("Kundenbenutzer");
		dialog.setHeaderTitle("Anlegen/Ändern eines Kundenbenutzers");
		dialog.setMainComponent(this);
		
		ActionListener l = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				EditCustomerUserDialog.this.actionPerformed(e);
			}
		};
		
		buttonPanel = UIUtils.createButtonPanel(12, l);
		
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				EditCustomerUserDialog.this.windowClosing(e);
			}

			@Override
			public void windowClosed(WindowEvent e) {
				EditCustomerUserDialog.this.windowClosed(e);
			}
		});
		
		dialog.setButtonPanel(buttonPanel);
		// Packing first gives the dialog its size, so it can be placed relative to the parent.
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
	}
	
	/**
	 * Called once for each show method. It adds input checks to the phone, fax, mobile and email
	 * fields, builds one checkbox for each working area, and fills the salutation combo with
	 * neutral, Herr and Frau in that order.
	 */
	private void init() {
		UIUtils.installPhoneStyleCheck(getPhoneTextField(), true);
		UIUtils.installPhoneStyleCheck(getFaxTextField(), true);
		UIUtils.installPhoneStyleCheck(getMobileTextField(), true);
		UIUtils.installEmailCheck(getEmailTextField(), true);
		
		workingAreaCheckBoxes = new ArrayList<WorkingAreaCheckBox>();
		workingAreaPopupMenu = new JPopupMenu();
		
		List<WorkingArea> workingAreas = Helpdesk.getInstance().getDAOFactory().getWorkingAreaDAO().getActivityFields();
		
		for(WorkingArea workingArea : workingAreas) {
			WorkingAreaCheckBox box = new WorkingAreaCheckBox(workingArea);
			
			box.setUI(new StayOpenCheckBoxMenuItemUI());
			
			workingAreaPopupMenu.add(box);
			workingAreaCheckBoxes.add(box);
		}
		
		// A new value of false means the popup has been hidden; only then is the summary text
		// rebuilt from the ticked boxes.
		workingAreaPopupMenu.addPropertyChangeListener("visible", (e) -> {
				if(!(Boolean)e.getNewValue()) {
					int bitmask = getWorkingAreaBitmask();
					
					getWorkingArea().setText(Utils.getWorkingAreasForBitmask(bitmask, Helpdesk.getInstance().getDAOFactory().getWorkingAreaDAO().getActivityFields()));
				}
		});
		
		DefaultComboBoxModel<Salutation> customerUserSalutationModel = new DefaultComboBoxModel<Salutation>();
		customerUserSalutationModel.addElement(Helpdesk.getInstance().getDAOFactory().getSalutationDAO().getNeutral());
		customerUserSalutationModel.addElement(Helpdesk.getInstance().getDAOFactory().getSalutationDAO().getHerr());
		customerUserSalutationModel.addElement(Helpdesk.getInstance().getDAOFactory().getSalutationDAO().getFrau());
		getCustomerUserSalutation().setModel(customerUserSalutationModel);
		
		getWorkingAreaEditButton().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The popup opens at the click point, given in the button's coordinates.
				workingAreaPopupMenu.show(getWorkingAreaEditButton(), e.getX(), e.getY());
			}
		});
	}
	
	private void setWorkingAreas(int bitmask) {
		for(WorkingAreaCheckBox workingArea : workingAreaCheckBoxes) {
			// A box is ticked only when all of its bits are set in the mask. For an area mask of
			// 6: a bitmask of 2 gives 2 & 6 = 2, which is not 6, so the box is unticked; a bitmask
			// of 7 gives 6, so it is ticked.
			workingArea.setSelected((workingArea.getWorkingArea().getBitmask() & bitmask) == workingArea.getWorkingArea().getBitmask());
		}
	}
	
	/**
	 * ORs the masks of the ticked boxes; areas 1 and 4 ticked give 5, and none ticked gives 0.
	 */
	private int getWorkingAreaBitmask() {
		int bitmask = 0;
		
		for(WorkingAreaCheckBox workingArea : workingAreaCheckBoxes) {
			if(workingArea.isSelected()) {
				bitmask |= workingArea.getWorkingArea().getBitmask();
			}
		}
		
		return bitmask;
	}
	
	/**
	 * Because the dialog uses DO_NOTHING_ON_CLOSE, closing the window does nothing by itself; this
	 * handler records cancel and disposes the dialog.
	 */
	private void windowClosing(WindowEvent e) {
		returnOption = CANCEL_OPTION;
		dialog.dispose();
	}
	
	private void windowClosed(WindowEvent e) {
	}
	
	private void actionPerformed(ActionEvent e) {
		// Button 1 is the confirm path; a failed check returns early and leaves the dialog open
		// for correction.
		if(e.getSource()==buttonPanel.getButton1()) {
			if(getLastNameTextField().getText().length()==0 || getCustomerNumberTextField().getText().length() == 0) {
				UIUtils.showMessageDialog(this, "Es wurden nicht alle nötigen Felder ausgefüllt", "Fehlende Angaben", JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			String countryCode = getCountryTextField().getText();
			
			// The country is only checked when any address part is filled. An empty code defaults
			// to DE, and the ISO alpha-2 code is written back so getCustomerUser reads the
			// normalised value.
			if(countryCode.length()!=0 || getZipTextField().getText().length()!=0 || getCityTextField().getText().length()!=0 || getStreetTextField().getText().length()!=0) {
				Country c = null;
				
				if(countryCode.length()==0)
					c = Country.DE;
				else {
					c = Country.findCountry(countryCode);
					if(c==null) {
						UIUtils.showMessageDialog(this, "Der Ländercode ist nicht ISO-Konform", "Ländercode ungültig", JOptionPane.INFORMATION_MESSAGE);
						return;
					}
				}
				
				getCountryTextField().setText(c.getAlpha2());
			}
			
			// Duplicate checks run only when a new user is being created.
			if(editedCustomerUser==null) {
				String sql = null;
				ResultSet rs = null;
				PreparedStatement ps = null;
				Connection c = null;
				Database db = Helpdesk.getInstance().getDatabase();
				
				try {
					c = db.getConnection();

					// With both names given, only an exact first-and-last-name match for this
					// customer blocks creation. With the last name alone, any existing user with
					// that last name blocks it.
					if(getFirstNameTextField().getText().length()>0 && getLastNameTextField().getText().length()>0) {
						sql = 
								"SELECT 1 " +
								"FROM renvofen.customer_user as customer_user " +
								" JOIN renvofen.address as address ON customer_user.address_id = address.id " +
								" WHERE customer_user.customer_number = ? " +
								" AND address.name1 = ? " +
								" AND address.name2 = ? ";
						ps = c.prepareStatement(sql);

						ps.setString(1, customer.getNumber());
						ps.setString(2, getFirstNameTextField().getText());
						ps.setString(3, getLastNameTextField().getText());

						rs = ps.executeQuery();
						if (rs.next()) {
							UIUtils.showMessageDialog(this, "Dieser Datensatz existiert bereits. Die Anlage wird verweigert!", "Benutzer bereits vorhanden!", JOptionPane.INFORMATION_MESSAGE);
							return;
						}
					}
					else {
						sql = 
								"SELECT 1 " +
								"FROM renvofen.customer_user as customer_user " +
								" JOIN renvofen.address as address ON customer_user.address_id = address.id " +
								" WHERE customer_user.customer_number = ? " +
								" AND address.name2 = ? ";
						ps = c.prepareStatement(sql);

						ps.setString(1, customer.getNumber());
						ps.setString(2, getLastNameTextField().getText());

						rs = ps.executeQuery();
						if (rs.next()) {
							UIUtils.showMessageDialog(this, "Es gibt bereits mindestens einen Treffer mit diesem Nachnamen beim Kunden. Ohne Angabe des Vornamens kann nicht fortgefahren werden, da der Nachname allein nicht mehr eindeutig ist.", "Nachname nicht mehr eindeutig", JOptionPane.INFORMATION_MESSAGE);
							return;
						}
					}
					
					// The first query's result set and statement are closed before the variables
					// are reused for the similarity query.
					db.closeResources(rs, ps);
					
					// SOUNDEX compares the pronunciation of the last names, so near spellings of
					// the entered name are also found.
					sql = 
							"SELECT salutation.id, salutation.name, address.name1, address.name2 " +
							"FROM renvofen.customer_user as customer_user " +
							" JOIN renvofen.address as address ON customer_user.address_id = address.id " +
							" JOIN renvofen.salutation as salutation ON address.salutation_id = salutation.id " +
							" WHERE customer_user.customer_number = ? " +
							" AND SOUNDEX(address.name2) = SOUNDEX(?) ";
					ps = c.prepareStatement(sql);
					
					ps.setString(1, customer.getNumber());
					ps.setString(2, getLastNameTextField().getText());
					
					rs = ps.executeQuery();
					
					List<String> namen = new ArrayList<String>();
					
					while(rs.next()) {
						int salutationId = rs.getInt(1);
						String salutation = rs.getString(2);
						String vorname = rs.getString(3);
						String nachname = rs.getString(4);
						String name = "";
						
						// Each hit is shown as salutation, first name and last name; e.g. the row
						// (Frau, Anna, Schulz) becomes "Frau Anna Schulz" when its salutation id
						// is not 1.
						if(salutationId!=1)
							name = salutation + " ";
						
						if(vorname!=null) {
							name += vorname + " ";
						}
						
						name += nachname;
						
						namen.add(name);
					}
					
					if(namen.size()>0) {
						// The names are joined with "<li>", and together with the leading
						// "<ul><li>" each name becomes one HTML list item.
						String namenListe = Utils.joinArray("<li>", namen);
						int answer = UIUtils.showConfirmDialog(this, "Es gibt einen oder mehrere ähnlich lautende Namen bei diesem Kunden. Bitte prüfe genau, ob es sich nicht um einen der folgenden Kundenbenutzer handeln könnte:<ul><li>" + namenListe + "</ul><br>Soll dieser Benutzer dennoch angelegt werden?", "Ähnliche Kundenbenutzer gefunden", "Soll dieser Kunde trotz ähnlich lautender Treffer angelegt werden?", 3, 4);
						
						// This answer cancels the whole dialog instead of returning to editing.
						if(answer == 2) {
							returnOption = CANCEL_OPTION;
							dialog.dispose();
							return;
						}
					}

					db.closeResources(rs, ps);
				}
				catch(SQLException sqlex) {
					ExceptionHandler.showUnexpectedErrordialog(dialog, sqlex);
				}
				finally {
					// Runs on every exit from the try block, including the early returns, and also
					// closes the connection.
					db.closeResources(rs, ps, c);
				}
			}
			
			// Dialog erlaubt schließen
			returnOption = APPROVE_OPTION;
			dialog.dispose();
		}
		else if(e.getSource()==buttonPanel.getButton2()) {
			returnOption = CANCEL_OPTION;
			dialog.dispose();
		}
	}
	
	/**
	 * The owner window is found from parent; a non-Frame owner is cast to Dialog. DOCUMENT_MODAL
	 * is what makes setVisible block in showDialog, and DO_NOTHING_ON_CLOSE routes window closing
	 * through windowClosing.
	 */
	protected StandardDialog createDialog(Component parent) {
		StandardDialog dialog = null;
		
		Window window = UIUtils.getWindowForComponent(parent);
		if (window instanceof Frame) {
			dialog = new StandardDialog((Frame)window);
		}
		else {
			dialog = new StandardDialog((Dialog)window);
		}
		dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		return dialog;
	}
	
}
