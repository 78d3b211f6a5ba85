/*
 * Shows a modal dialog in which the SMS contract settings of one customer are edited in nine rows,
 * one per Firma number 1 to 9, each handled by an SMSOptionForFirma. showSMSContractDialog builds
 * the rows, loads the stored options into them, then blocks in showDialog until a button or a
 * window close disposes the dialog. On approval the rows are validated and turned into SMSOption
 * objects, and a text entry is recorded for each row that differs from its stored option. Callers
 * read both lists after the call returns APPROVE_OPTION.
 */
package de.renvofen.helpdesk.client.customer;

import de.renvofen.helpdesk.client.DataParseException;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.customer.ui.SMSContractPanel;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.ButtonPanel;
import de.renvofen.helpdesk.client.ui.dialog.StandardDialog;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.DAOFactory;
import de.renvofen.helpdesk.shared.entity.SMSOption;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.WindowConstants;

public class SMSContractPane extends SMSContractPanel {

	public static final int CANCEL_OPTION = 1;

	public static final int APPROVE_OPTION = 0;

	/**
	 * Starts as CANCEL_OPTION, so any way of closing other than a successful approval reports
	 * cancel.
	 */
	private int returnOption = CANCEL_OPTION;
	
	private StandardDialog dialog;
	
	private ButtonPanel buttonPanel;
	
	private Customer customer;
	
	/**
	 * Index i holds the row for Firma i + 1; init fills the array on each showSMSContractDialog
	 * call.
	 */
	private SMSOptionForFirma[] smsOptionsForFirma = new SMSOptionForFirma[9];
	
	/**
	 * Stays null until the dialog is approved, so getOptions returns null after a cancel.
	 */
	private List<SMSOption> approvedOptions = null;
	
	/**
	 * Filled only in getSmsOptionsFromUI, with one entry per changed row, such as "Firma 3 (neu)".
	 */
	private List<String> changedFields = new ArrayList<>();
	
	public SMSContractPane(Customer customer) {
		super();
		this.customer = customer;
	}
	
	/**
	 * init must build the rows before enable loads each row's stored option for the customer. The
	 * method returns only after the dialog has been disposed, because the dialog is modal.
	 */
	public int showSMSContractDialog(Component parent) {
		init();
		for (SMSOptionForFirma smsOptionForFirma: smsOptionsForFirma) {
			smsOptionForFirma.enable(customer);
		}
		showDialog(parent);
		return returnOption;
	}
	
	public List<SMSOption> getOptions() {		
		return approvedOptions;
	}
	
	public List<String> getChangedFields() {
		return changedFields;
	}
	
	private void init() {
		final DAOFactory daoFactory = Helpdesk.getInstance().getDAOFactory();

		smsOptionsForFirma[0] = new SMSOptionForFirma(daoFactory, 1, smsEnableFirma1, 
				smsSenderFirma1, smsLimitPerMonthFirma1, smsUnlimitedFirma1);
		smsOptionsForFirma[1] = new SMSOptionForFirma(daoFactory, 2, smsEnableFirma2, 
				smsSenderFirma2, smsLimitPerMonthFirma2, smsUnlimitedFirma2);
		smsOptionsForFirma[2] = new SMSOptionForFirma(daoFactory, 3, smsEnableFirma3, 
				smsSenderFirma3, smsLimitPerMonthFirma3, smsUnlimitedFirma3);
		smsOptionsForFirma[3] = new SMSOptionForFirma(daoFactory, 4, smsEnableFirma4, 
				smsSenderFirma4, smsLimitPerMonthFirma4, smsUnlimitedFirma4);
		smsOptionsForFirma[4] = new SMSOptionForFirma(daoFactory, 5, smsEnableFirma5, 
				smsSenderFirma5, smsLimitPerMonthFirma5, smsUnlimitedFirma5);
		smsOptionsForFirma[5] = new SMSOptionForFirma(daoFactory, 6, smsEnableFirma6, 
				smsSenderFirma6, smsLimitPerMonthFirma6, smsUnlimitedFirma6);
		smsOptionsForFirma[6] = new SMSOptionForFirma(daoFactory, 7, smsEnableFirma7, 
				smsSenderFirma7, smsLimitPerMonthFirma7, smsUnlimitedFirma7);
		smsOptionsForFirma[7] = new SMSOptionForFirma(daoFactory, 8, smsEnableFirma8, 
				smsSenderFirma8, smsLimitPerMonthFirma8, smsUnlimitedFirma8);
		smsOptionsForFirma[8] = new SMSOptionForFirma(daoFactory, 9, smsEnableFirma9, 
				smsSenderFirma9, smsLimitPerMonthFirma9, smsUnlimitedFirma9);
		
		// Each sender field gets a pattern check that requires "0049" followed by one or more
		// digits and nothing else.
		UIUtils.installPatternCheck(smsSenderFirma1, "^0049\\d+$", false);
		UIUtils.installPatternCheck(smsSenderFirma2, "^0049\\d+$", false);
		UIUtils.installPatternCheck(smsSenderFirma3, "^0049\\d+$", false);
		UIUtils.installPatternCheck(smsSenderFirma4, "^0049\\d+$", false);
		UIUtils.installPatternCheck(smsSenderFirma5, "^0049\\d+$", false);
		UIUtils.installPatternCheck(smsSenderFirma6, "^0049\\d+$", false);
		UIUtils.installPatternCheck(smsSenderFirma7, "^0049\\d+$", false);
		UIUtils.installPatternCheck(smsSenderFirma8, "^0049\\d+$", false);
		UIUtils.installPatternCheck(smsSenderFirma9, "^0049\\d+$", false);
 	}
 	
	/**
	 * Validates every row first, because getOption throws a RuntimeException for a row whose check
	 * fails; only then are the options built, so the second loop cannot hit that exception.
	 */
	private List<SMSOption> getSmsOptionsFromUI() throws DataParseException {
		for (SMSOptionForFirma smsOptionForFirma: smsOptionsForFirma) {
			if (!smsOptionForFirma.check()) {
				throw new DataParseException("Die Einstellungen für Firma " + smsOptionForFirma.getFirma() + " sind falsch und müssen überprüft werden");
			}
		}
		List<SMSOption> smsOptions = new ArrayList<>();
		for (int i = 0; i < smsOptionsForFirma.length; i++) {
			SMSOptionForFirma smsOptionForFirma = smsOptionsForFirma[i];
			SMSOption smsOption = smsOptionForFirma.getOption();
			if (smsOption != null) {
				smsOptions.add(smsOption);
			}
			// New and edited options get the current time and user id as their change stamp. A
			// removed option yields no SMSOption, only a changedFields entry. Example: if the
			// checkbox of a stored row is cleared, getOption returns null while original is
			// non-null, so "(entfernt)" is recorded.
			if (smsOptionForFirma.hasChanged()) {
				SMSOption original = smsOptionForFirma.getOriginalOption();
				// With no stored option, hasChanged is true only for an enabled row, so smsOption
				// is non-null here.
				if (original == null) {
					smsOption.setChangeTime(new Date());
					smsOption.setChangeBy(Helpdesk.getInstance().getUser().getId());
					changedFields.add("Firma " + smsOptionForFirma.getFirma() + " (neu)");
				} else {
					if (smsOption == null) {
						changedFields.add("Firma " + smsOptionForFirma.getFirma() + " (entfernt)");
					} else {
						smsOption.setChangeTime(new Date());
						smsOption.setChangeBy(Helpdesk.getInstance().getUser().getId());
						changedFields.add("Firma " + smsOptionForFirma.getFirma() + " (geändert)");
					}
				}
			}
		}
		return smsOptions;
	}

	/**
	 * The parent's window becomes the dialog owner; any window that is not a Frame is cast to
	 * Dialog.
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
        // Clicking the window's close button does nothing on its own; it goes through
        // windowClosing below, which sets cancel and disposes.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		return dialog;
	}
		
	private void windowClosing(WindowEvent e) {
		returnOption = CANCEL_OPTION;
		dialog.dispose();
	}

	private void windowClosed(WindowEvent e) {
	}
	
	/**
	 * The first button validates and approves; on a DataParseException the dialog stays open and
	 * shows the message, so the user can correct the row. The second button cancels.
	 */
	private void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonPanel.getButton1()) {
			try {
				approvedOptions = getSmsOptionsFromUI();
				returnOption = APPROVE_OPTION;
				dialog.dispose();
			} catch (DataParseException ex) {
				UIUtils.showMessageDialog(this, "Fehler bei der Überprüfung der Daten:\n" + ex.getLocalizedMessage(), 
						"Datenüberprüfung", 1);
			}			
		} else if (e.getSource() == buttonPanel.getButton2()) {
			returnOption = CANCEL_OPTION;
			dialog.dispose();
		}
	}

	private void showDialog(Component parent) {
		dialog = createDialog(parent);
		UIUtils.installEscapeCloseOperation(dialog);
		dialog.setTitle("SMS Vertrag");
		dialog.setHeaderTitle("Anlegen/Ändern eines SMS-Vertrags");
		dialog.setMainComponent(this);
		ActionListener buttonListener = new ActionListener() { 
            @Override
            public void actionPerformed(ActionEvent e) { 
            	SMSContractPane.this.actionPerformed(e);
            }
        };
        buttonPanel = UIUtils.createButtonPanel(12, buttonListener);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e)
            {
            	SMSContractPane.this.windowClosing(e);
            }
            @Override
            public void windowClosed(WindowEvent e)
            {
            	SMSContractPane.this.windowClosed(e);
            }
        });
        dialog.setButtonPanel(buttonPanel);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        // Blocks here until dispose is called, since the dialog is modal.
        dialog.setVisible(true);		
	}
}
