/*
 * Edits a customer's CDS contract in a document-modal dialog built around the inherited form.
 * showContractDialog loads a contract into the form, then blocks until a button or the close box
 * disposes the dialog, and returns APPROVE_OPTION or CANCEL_OPTION. After approval, getContract
 * gives the contract rebuilt from the form. The dialog, its button panel, the edited contract and
 * the result live in fields that the event handlers share.
 */
package de.renvofen.helpdesk.client.customer;

import de.renvofen.helpdesk.client.DataParseException;
import de.renvofen.helpdesk.client.customer.ui.CDSContractPanel;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.ButtonPanel;
import de.renvofen.helpdesk.client.ui.dialog.StandardDialog;
import de.renvofen.helpdesk.shared.entity.CDSContract;
import de.renvofen.helpdesk.shared.entity.Customer;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Locale;

import javax.swing.WindowConstants;

public class CDSContractPane extends CDSContractPanel {

	public static final int CANCEL_OPTION = 1;
	public static final int APPROVE_OPTION = 0;
	/**
	 * Only an OK click that passes validation sets APPROVE_OPTION; the close box and the second
	 * button set CANCEL_OPTION.
	 */
	private int returnOption = CANCEL_OPTION;
	
	private StandardDialog dialog;
	private ButtonPanel buttonPanel;
	
	private CDSContract contract;
	/**
	 * Null until an approval succeeds, and also null after approving with the state box on entry
	 * 0.
	 */
	private CDSContract approvedContract;
	private Customer customer;

	public CDSContractPane(Customer customer) {
		this.customer = customer;
	}
	
	/**
	 * Loads the form from the contract. Null selects state 0, a contract without hasContract
	 * selects state 1, and one with it selects state 2, then type 0 when it has no foreign
	 * provider, otherwise type 1. Example: hasContract true, provider null and fee 12.5 give state
	 * 2, type 0 and "12,50".
	 */
	public int showContractDialog(Component parent, CDSContract contract) {
		this.contract = contract;
		init();
		
		if (contract != null) {
			if (contract.isHasContract()) {
				contractState.setSelectedIndex(2);
				if (contract.getForeignProvider() == null) {
					contractType.setSelectedIndex(0);
					// Going through the start of the day in the system zone and back gives the
					// same calendar date.
					ZonedDateTime date = contract.getContractDate().atStartOfDay(ZoneId.systemDefault());					
					contractStartDate.setDate(date.toLocalDate());
					// The pattern "00.00" pads to at least two integer digits, e.g. 5 becomes
					// "05,00". The separator is German, matching the parsing below.
					contractMonthlyFee.setText(new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.GERMAN)).format(contract.getMonthlyFee()));
				} else {
					contractType.setSelectedIndex(1);
					contractForeignProvider.setText(contract.getForeignProvider());
				}
			} else {
				contractState.setSelectedIndex(1);
			}
		} else {
			contractState.setSelectedIndex(0);
		}

		// On a modal dialog, setVisible returns only after dispose, so returnOption is settled by
		// this point.
		showDialog(parent);		
		return returnOption;
	}
	
	public CDSContract getContract() {
		return approvedContract;
	}
	
	private void init() {
		UIUtils.installCurrencyCheck(contractMonthlyFee, false);
	}
	
	/**
	 * Builds a fresh contract and never changes base. Type 0 needs a start date and a fee that
	 * passes the syntax check, and type 1 needs a provider name. Each failed check throws a German
	 * message, which actionPerformed shows to the user.
	 */
	private CDSContract getContractFromUI(CDSContract base) throws DataParseException {
		if(contractState.getSelectedIndex() == 0) {
			return null;
		}
		
		CDSContract contract = new CDSContract();
		if(contractState.getSelectedIndex() == 1) {
			contract.setHasContract(false);
		} else {
			contract.setHasContract(true);

			if(contractType.getSelectedIndex() == 0) {
				if(contractStartDate.getDate() == null) {
					throw new DataParseException("Bitte ein Startdatum für den Vertrag angeben");
				}
				if(!contractMonthlyFee.checkSyntax()) {
					throw new DataParseException("Bitte den Monatsbeitrag kontrollieren");
				}
				
				contract.setContractDate(contractStartDate.getDate());

				// An empty fee becomes 0. Otherwise the German format, set to return BigDecimal so
				// the cast holds, parses "1.234,50" to 1234.50 because the dot is the grouping
				// separator.
				if(contractMonthlyFee.getText().length() > 0) {
					try {
						DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.GERMAN);
						df.setParseBigDecimal(true);
						BigDecimal bd = (BigDecimal) df.parseObject(contractMonthlyFee.getText());
						contract.setMonthlyFee(bd);
					} catch (ParseException e) {
						throw new DataParseException(e);
					}					
				} else {
					contract.setMonthlyFee(new BigDecimal(0));
				}
			} else {
				contract.setForeignProvider(contractForeignProvider.getText());
				if(contractForeignProvider.getText().length() == 0) {
					throw new DataParseException("Bitte den Fremdanbieter angeben");
				}
			}
		}

		contract.setCustomerId(customer.getId());
		
		// Copies the id and audit fields from the contract being edited; a new contract (base
		// null) leaves them unset.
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
	 * A parent window that is not a Frame is cast to Dialog. DO_NOTHING_ON_CLOSE hands the close
	 * box to windowClosing.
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
				approvedContract = getContractFromUI(contract);
				returnOption = APPROVE_OPTION;
				dialog.dispose();
			} catch (DataParseException e1) {
				// The dialog stays open, so the user can correct the input and try again.
				UIUtils.showMessageDialog(this, "Fehler bei der Überprüfung der Daten:\n" + e1.getLocalizedMessage(), "Datenüberprüfung", 1);				
			}
		} else if (e.getSource() == buttonPanel.getButton2()) {
			returnOption = CANCEL_OPTION;
			dialog.dispose();
		} 
	}
	
	/**
	 * Builds a new dialog on every call. Listeners and buttons are attached before pack, which
	 * sizes the dialog, and the location is set after pack; setVisible comes last because it
	 * blocks.
	 */
	private void showDialog(Component parent) {
		dialog = createDialog(parent);
		
		UIUtils.installEscapeCloseOperation(dialog);
		
		dialog.setTitle("CDS-Vertrag");
		dialog.setHeaderTitle("Anlegen/Ändern eines CDS-Vertrags");
		dialog.setMainComponent(this);

		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CDSContractPane.this.actionPerformed(e);
			}
		};
		buttonPanel = UIUtils.createButtonPanel(12, l);
				
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				CDSContractPane.this.windowClosing(e);				
			}

			public void windowClosed(WindowEvent e) {
				CDSContractPane.this.windowClosed(e);				
			}
		});
		
		dialog.setButtonPanel(buttonPanel);
		
		dialog.pack();

		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
	}
}
