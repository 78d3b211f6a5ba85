/*
 * Edits a customer's CustomerDSE record in a document-modal dialog that works like the CDS
 * contract dialog. showDSEDialog fills the form from a record, blocks until a button or the close
 * box disposes the dialog, and returns APPROVE_OPTION or CANCEL_OPTION. getDse then gives the
 * record rebuilt from the form, or null. The edited record, the result, the dialog and the button
 * panel are fields shared with the button and window handlers.
 */
package de.renvofen.helpdesk.client.customer;

import de.renvofen.helpdesk.client.DataParseException;
import de.renvofen.helpdesk.client.customer.ui.CustomerDSEPanel;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.ButtonPanel;
import de.renvofen.helpdesk.client.ui.dialog.StandardDialog;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerDSE;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import javax.swing.WindowConstants;

public class CustomerDSEPane extends CustomerDSEPanel {

	public static final int CANCEL_OPTION = 1;
	public static final int APPROVE_OPTION = 0;
	/**
	 * Only a validated OK click changes this to APPROVE_OPTION.
	 */
	private int returnOption = CANCEL_OPTION;
	
	private StandardDialog dialog;
	private ButtonPanel buttonPanel;
	
	private CustomerDSE dse;
	private CustomerDSE approvedDse;
	
	private Customer customer;

	public CustomerDSEPane(Customer customer) {
		this.customer = customer;
	}
	
	/**
	 * A non-null record ticks the enable box and copies its date and all six permission flags.
	 * Null only unticks the enable box and leaves the other widgets as they are.
	 */
	public int showDSEDialog(Component parent, CustomerDSE contract) {
		this.dse = contract;
		init();
		
		if (contract != null) {
			dseEnable.setSelected(true);
			
			// Expects a non-null date; the round trip through the system zone keeps the same
			// calendar date.
			ZonedDateTime date = contract.getDseDate().atStartOfDay(ZoneId.systemDefault());
			dseDate.setDate(date.toLocalDate());

			dseFernwartungDauerhaft.setSelected(contract.isFernwartungPermanent());
			dseFernwartungTemporaer.setSelected(contract.isFernwartungTemporaer());
			dseOnlineDatensicherung.setSelected(contract.isOnlineDatensicherung());
			dseRDP.setSelected(contract.isFernwartungRdp());
			dseSMSVersand.setSelected(contract.isSmsVersand());
			dseTeamviewer.setSelected(contract.isFernwartungTeamviewer());
			
		} else {
			dseEnable.setSelected(false);
		}
		showDialog(parent);
		return returnOption;
	}
	
	public CustomerDSE getDse() {
		return approvedDse;
	}
	
	private void init() {
	}
	
	/**
	 * An unticked enable box gives null, so approving then clears the result. Otherwise a date is
	 * required, and each checkbox maps to one flag. For example, ticking only RDP gives
	 * fernwartungRdp true and the other five flags false.
	 */
	private CustomerDSE getContractFromUI(CustomerDSE base) throws DataParseException {
		if(!dseEnable.isSelected()) {
			return null;
		}
		
		if(dseDate.getDate() == null) {
			throw new DataParseException("Bitte ein Datum für die Datenschutzerklärung angeben");
		}
		
		CustomerDSE contract = new CustomerDSE();
		contract.setDseDate(dseDate.getDate());

		contract.setFernwartungPermanent(dseFernwartungDauerhaft.isSelected());
		contract.setFernwartungTemporaer(dseFernwartungTemporaer.isSelected());
		contract.setFernwartungRdp(dseRDP.isSelected());
		contract.setFernwartungTeamviewer(dseTeamviewer.isSelected());
		contract.setOnlineDatensicherung(dseOnlineDatensicherung.isSelected());
		contract.setSmsVersand(dseSMSVersand.isSelected());
		
		// Requires the constructor's customer to be non-null.
		contract.setCustomerId(customer.getId());
		
		// The id and audit fields come from the record being edited, if there is one.
		if(base != null) {
			contract.setId(base.getId());
			contract.setCreateBy(base.getCreateBy());
			contract.setCreateTime(base.getCreateTime());
			contract.setChangeBy(base.getChangeBy());
			contract.setChangeTime(base.getChangeTime());
		}
		
		return contract;
	}
	
	/**
	 * A parent window that is not a Frame must be a Dialog for the cast to work. Because the close
	 * box does nothing by default, windowClosing is the only path that reacts to it.
	 */
	protected StandardDialog createDialog(Component parent) {
		StandardDialog dialog = null;
		
		Window window = UIUtils.getWindowForComponent(parent);
		if (window instanceof Frame) {
			dialog = new StandardDialog((Frame) window);
		} else {
			dialog = new StandardDialog((Dialog) window);
		}
		
		dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		return dialog;
	}
	
	private void windowClosing(WindowEvent e) {
		returnOption = CANCEL_OPTION;
		dialog.dispose();
	}

	private void windowClosed(WindowEvent e) {				
	}

	private void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonPanel.getButton1()) {
			try {
				approvedDse = getContractFromUI(dse);
				returnOption = APPROVE_OPTION;
				dialog.dispose();
			} catch (DataParseException e1) {
				// On a validation error the dialog stays open and returnOption keeps its earlier
				// value.
				UIUtils.showMessageDialog(this, "Fehler bei der Überprüfung der Daten:\n" + e1.getLocalizedMessage(), "Datenüberprüfung", 1);				
			}
		} else if (e.getSource() == buttonPanel.getButton2()) {
			returnOption = CANCEL_OPTION;
			dialog.dispose();
		} 
	}
	
	/**
	 * Handlers and the button panel are attached before pack. setVisible comes last because, on
	 * this modal dialog, it returns only after dispose.
	 */
	private void showDialog(Component parent) {
		dialog = createDialog(parent);
		
		UIUtils.installEscapeCloseOperation(dialog);
		
		dialog.setTitle("Datenschutzvereinbarung");
		dialog.setHeaderTitle("Anlegen/Ändern der Datenschutzvereinbarung");
		dialog.setMainComponent(this);

		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CustomerDSEPane.this.actionPerformed(e);
			}
		};
		buttonPanel = UIUtils.createButtonPanel(12, l);
				
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				CustomerDSEPane.this.windowClosing(e);				
			}

			public void windowClosed(WindowEvent e) {
				CustomerDSEPane.this.windowClosed(e);				
			}
		});
		
		dialog.setButtonPanel(buttonPanel);
		
		dialog.pack();

		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
	}
}
