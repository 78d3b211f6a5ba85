/*
 * Adds behaviour to the escalation form. It loads a customer's escalation record through the DAO,
 * shows it in a document-modal dialog, and on OK either saves the chosen level and reason or
 * deletes the record when the checkbox is cleared. The active checkbox reflects whether a stored
 * record exists, and it also decides which fields can be edited. showDialog parses the customer
 * number, loads the record or creates a new one, fills the form, then builds the button panel and
 * the dialog. The shared fields bp and sd link the button listener to the dialog.
 */
package de.renvofen.helpdesk.client.customer.ui;

import de.renvofen.commons.DateUtils;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.ButtonPanel;
import de.renvofen.helpdesk.client.ui.dialog.StandardDialog;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.DAOFactory;
import de.renvofen.helpdesk.shared.entity.DMSEscalationCustomer;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.sql.SQLException;

import javax.swing.JDialog;

public class DMSEscalationPane extends DMSEscalationDialog {

	public DMSEscalationPane() {
		// Adds every enum constant in declaration order. setEscalationData depends on this,
		// because setSelectedItem only selects an item the combo box already holds.
		for(DMSEscalationCustomer.EscalationLevel level : DMSEscalationCustomer.EscalationLevel.values()) {
			getLevelCB().addItem(level);
		}

		// Fires on every toggle, so level and reason are enabled only while the checkbox is
		// ticked.
		getCbActive().addItemListener(e -> updateFieldStates());
	}

	private void updateFieldStates() {
		boolean active = getCbActive().isSelected();
		getLevelCB().setEnabled(active);
		getReasonTB().setEnabled(active);
	}

	/**
	 * Null values fall back to safe defaults: a null level shows NORMAL, a null reason shows empty
	 * text, a null change time shows "-", and a null previous level shows "noch nichts". The
	 * checkbox is ticked only when existsInDb is true.
	 */
	public void setEscalationData(DMSEscalationCustomer escalation, boolean existsInDb) {
		DMSEscalationCustomer.EscalationLevel previousLevel = escalation.getPreviousEscalationLevel();
		DMSEscalationCustomer.EscalationLevel currentLevel = escalation.getEscalationLevel();

		// Bezeichnung
		String lastValueLabel = (previousLevel == null) ? "noch nichts" : previousLevel.getDisplayName();

		getCbActive().setSelected(existsInDb);
		getLevelCB().setSelectedItem(currentLevel != null ? currentLevel : DMSEscalationCustomer.EscalationLevel.NORMAL);
		getReasonTB().setText(escalation.getReason() != null ? escalation.getReason() : "");
		getLastLevelLabel().setText(lastValueLabel);
		getLastChangeLabel().setText(escalation.getChangeTime() != null ?
						escalation.getChangeTime().toLocalDateTime().format(DateUtils.dateTimeFormatter_DefaultFullDateWithTime) + " Uhr" : "-");
		// Called directly because setSelected fires no item event when the state does not change.
		// Without this call, a new record would leave level and reason enabled while the checkbox
		// is unticked.
		updateFieldStates();
	}

	/**
	 * Assigned in showDialog and read inside the button listener. Clicks arrive only after the
	 * dialog is visible, so sd is set by then.
	 */
	private ButtonPanel bp;

	private StandardDialog sd;

	public void showDialog(Component parent, Customer customer, DAOFactory daoFactory) {
		int kdnr;
		try {
			// The customer number must parse as an int. For example, "10452" gives 10452, while a
			// non-numeric value shows an error and no dialog opens.
			kdnr = Integer.parseInt(customer.getNumber());
		} catch(NumberFormatException ex) {
			ExceptionHandler.showUnexpectedErrordialog(parent, ex);
			return;
		}

		// Escalation-Daten laden oder neues Objekt anlegen
		DMSEscalationCustomer escalation;
		boolean existsInDb;
		try {
			DMSEscalationCustomer loaded = daoFactory.getDMSEscalationCustomerDAO().getByCustomerKdnr(kdnr);
			// A null result means no stored record exists. The fresh object then gets the kdnr and
			// the NORMAL level below, so the form shows NORMAL.
			existsInDb = (loaded != null);
			escalation = existsInDb ? loaded : new DMSEscalationCustomer();
		} catch(SQLException ex) {
			ExceptionHandler.showUnexpectedErrordialog(parent, ex);
			return;
		}

		if(!existsInDb) {
			escalation.setCustomerKdnr(kdnr);
			escalation.setEscalationLevel(DMSEscalationCustomer.EscalationLevel.NORMAL);
		}

		setEscalationData(escalation, existsInDb);

		bp = UIUtils.createButtonPanel(12, e -> {
			// Only button1 saves. Any other button in the panel closes the dialog without changes.
			if(e.getSource() == bp.getButton1()) {
				// OK gedrückt - speichern
				try {
					if(getCbActive().isSelected()) {
						DMSEscalationCustomer.EscalationLevel selectedLevel =
										(DMSEscalationCustomer.EscalationLevel)getLevelCB().getSelectedItem();
						if(selectedLevel == null) {
							selectedLevel = DMSEscalationCustomer.EscalationLevel.NORMAL;
						}
						String reason = getReasonTB().getText().trim();

						// Speichern mit previousEscalationLevel-Tracking
						if(existsInDb) {
							// The old level is copied into the previous level only for a stored
							// record, even if the user kept the same level. A new record keeps a
							// null previous level.
							escalation.setPreviousEscalationLevel(escalation.getEscalationLevel());
						}

						escalation.setEscalationLevel(selectedLevel);
						// The reason is trimmed, so an empty or whitespace-only reason is stored
						// as null.
						escalation.setReason(reason.isEmpty() ? null : reason);

						daoFactory.getDMSEscalationCustomerDAO().save(escalation);
					} else {
						// Nicht mehr aktiv - Eintrag löschen
						if(existsInDb) {
							// The record is deleted by kdnr only if it exists. Unticking the
							// checkbox for a new record closes the dialog without writing
							// anything.
							daoFactory.getDMSEscalationCustomerDAO().delete(escalation.getCustomerKdnr());
						}
					}
					sd.dispose();
				} catch(SQLException saveEx) {
					// When a save or delete fails, the error is shown with the dialog as its
					// parent, then the dialog closes and the edits are lost.
					ExceptionHandler.showUnexpectedErrordialog(sd, saveEx);
					sd.dispose();
				}
			} else {
				sd.dispose();
			}
		});

		sd = createStandardDialog(parent);
		UIUtils.installEscapeCloseOperation(sd);
		sd.setTitle("Eskalations-Level ändern");
		sd.setHeaderTitle("Eskalations-Level für Kunde " + customer.getNumber() + " ändern");
		sd.setMainComponent(this);
		sd.setButtonPanel(bp);
		sd.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		sd.pack();
		sd.setLocationRelativeTo(parent);
		// For a modal dialog, setVisible blocks until the dialog is disposed by OK, another
		// button, Escape or the window close.
		sd.setVisible(true);
	}

	/**
	 * Uses the parent's window as the owner. A Frame owner is passed as a Frame, and any other
	 * window is cast to Dialog. DOCUMENT_MODAL blocks input only to windows in that owner's
	 * hierarchy.
	 */
	private StandardDialog createStandardDialog(Component parent) {
		Window window = UIUtils.getWindowForComponent(parent);
		StandardDialog dialog;

		if(window instanceof Frame) {
			dialog = new StandardDialog((Frame)window);
		} else {
			dialog = new StandardDialog((java.awt.Dialog)window);
		}

		dialog.setModalityType(java.awt.Dialog.ModalityType.DOCUMENT_MODAL);
		return dialog;
	}

}
