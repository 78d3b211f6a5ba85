package de.renvofen.helpdesk.client.customer;

import de.renvofen.helpdesk.client.DataParseException;
import de.renvofen.helpdesk.client.customer.ui.ITContractPanel;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.ButtonPanel;
import de.renvofen.helpdesk.client.ui.dialog.StandardDialog;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.ITContract;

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
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Pane zum Anlegen bzw. Ändern eines IT-Vertrags. Klasse arbeitet ähnlich wie
 * eine JDialog mit angepassten Button, entsprechendem JSeparator usw. Erzeugt
 * einen modalen Dialog, dessen rückgabe über eine int-Konstante erfolgt:
 * Vertrag gespeichert ( {@link #APPROVE_OPTION}) oder Aktion abgebrochen (
 * {@link #CANCEL_OPTION}). Den geänderten Vertrag bekommt man im Fall der
 * Bestätigung über die Methode {@link #getContract()}.
 */
public class ITContractPane extends ITContractPanel {
	/** Rückgabewert in Abbrechen-Fall */
	public static final int CANCEL_OPTION = 1;

	/** Rückgabewert in OK-Fall */
	public static final int APPROVE_OPTION = 0;

	/**
	 * Stays CANCEL_OPTION unless the OK button produced a contract, so closing the window any
	 * other way reports a cancel.
	 */
	private int returnOption = CANCEL_OPTION;
	private StandardDialog dialog;
	private ButtonPanel buttonPanel;
	private ITContract contract;
	/**
	 * Only set on OK; null here means either cancelled or the contract switch was turned off.
	 */
	private ITContract approvedContract;

	/** Verantwortlicher Kunde */
	private Customer customer;

	public ITContractPane(Customer customer) {
		this.customer = customer;
	}

	/**
	 * Zeigt den Vertragsdialog an.
	 * 
	 * @param parent
	 * @param contract
	 *            Vertrag, kann <code>null</code> sein
	 * @return {@link #APPROVE_OPTION} oder {@link #CANCEL_OPTION}
	 * @see #getContract()
	 */
	public int showContractDialog(Component parent, ITContract contract) {
		this.contract = contract;
		// The currency check must be installed before the fields are filled so the prefilled fee
		// is checked too.
		init();
		if (contract != null) {
			contractEnable.setSelected(true);
			// Converts via the system default zone at start of day, so the calendar date shown
			// equals the stored contract date.
			contractStartDate.setDate(contract.getContractDate().atStartOfDay(ZoneId.systemDefault()).toLocalDate());
			contractCountServer.setValue(contract.getServerCount());
			contractCountWorkplaces.setValue(contract.getWorkplaceCount());
			// Pattern "00.00" pads to at least two integer digits and rounds to two decimals, e.g.
			// 5.5 shows as "05,50"; the German separators match the parsing in getContractFromUI.
			contractMonthlyFee.setText(new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.GERMAN)).format(contract.getMonthlyFee()));
		} else {
			contractEnable.setSelected(false);
		}
		// Blocks until the dialog is disposed, because the dialog is modal; returnOption is final
		// by the time it is read.
		showDialog(parent);
		return returnOption;
	}

	/**
	 * Liefert den geänderten Vertrag. Kann <code>null</code> liefern, wenn
	 * <li>der Dialog mit {@link #CANCEL_OPTION} beendet wurde
	 * <li>Der Vertrag gelöscht wurde
	 */
	public ITContract getContract() {
		return approvedContract;
	}

	private void init() {
		UIUtils.installCurrencyCheck(contractMonthlyFee, false);
	}

	/**
	 * Returns null when the contract is switched off, which callers treat as deleting the
	 * contract; throws with a user-facing message when a field fails validation.
	 */
	private ITContract getContractFromUI(ITContract base) throws DataParseException {
		if (!contractEnable.isSelected()) {
			return null;
		}
		if (contractStartDate.getDate() == null) {
			throw new DataParseException("Bitte ein Startdatum für den Vertrag angeben");
		}
		if (!contractMonthlyFee.checkSyntax()) {
			throw new DataParseException("Bitte den Monatsbeitrag kontrollieren");
		}

		ITContract contract = new ITContract();
		contract.setContractDate(contractStartDate.getDate());
		contract.setServerCount((Integer) contractCountServer.getValue());
		contract.setWorkplaceCount((Integer) contractCountWorkplaces.getValue());
		if (contractMonthlyFee.getText().length() > 0) {
			try {
				// Parses with German separators, e.g. "49,90" becomes 49.90 as a BigDecimal
				// without binary rounding.
				DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.GERMAN);
				df.setParseBigDecimal(true);
				BigDecimal bd = (BigDecimal) df.parseObject(contractMonthlyFee.getText());
				contract.setMonthlyFee(bd);
			} catch (ParseException e) {
				throw new DataParseException(e);
			}
		} else {
			// An empty fee field is stored as zero rather than null.
			contract.setMonthlyFee(new BigDecimal(0));
		}
		contract.setCustomerId(customer.getId());
		// Copies identity and audit fields from the edited contract so the save updates it instead
		// of creating a new one.
		if (base != null) {
			// Änderungsinfo fuehren
			contract.setId(base.getId());
			contract.setCreateBy(base.getCreateBy());
			contract.setCreateTime(base.getCreateTime());
			contract.setChangeBy(base.getChangeBy());
			contract.setChangeTime(base.getChangeTime());
		}
		return contract;
	}

	protected StandardDialog createDialog(Component parent) {
		StandardDialog dialog = null;
		Window window = UIUtils.getWindowForComponent(parent);
		// Any window that is not a Frame is cast to Dialog; a parent without either would fail
		// here.
		if (window instanceof Frame) {
			dialog = new StandardDialog((Frame) window);
		} else {
			dialog = new StandardDialog((Dialog) window);
		}
		// Document-modal blocks only the owning window hierarchy, not unrelated top-level windows.
		dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		// Closing is routed through windowClosing so the result is set to cancel before disposal.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		return dialog;
	}

	/*
	 * -------------------------------------------------------------------------
	 * Listener
	 * -------------------------------------------------------------------------
	 */
	private void windowClosing(WindowEvent e) {
		returnOption = CANCEL_OPTION;
		dialog.dispose();
	}

	@SuppressWarnings("unused")
	private void windowClosed(WindowEvent e) {
	}

	/**
	 * Buttonaktion
	 * 
	 * @param e
	 */
	private void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonPanel.getButton1()) {
			try {
				// The result is stored before disposing, because getContract is read after
				// showContractDialog returns.
				approvedContract = getContractFromUI(contract);
				returnOption = APPROVE_OPTION;
				dialog.dispose();
			} catch (DataParseException e1) {
				UIUtils.showMessageDialog(this, "Fehler bei der Überprüfung der Daten:\n" + e1.getLocalizedMessage(), "Datenüberprüfung", JOptionPane.INFORMATION_MESSAGE);
			}
		} else if (e.getSource() == buttonPanel.getButton2()) {
			returnOption = CANCEL_OPTION;
			dialog.dispose();
		}
	}

	/**
	 * Anzeigen des Dialogs im modalen Modus
	 * 
	 * @param parent
	 */
	private void showDialog(Component parent) {
		dialog = createDialog(parent);
		UIUtils.installEscapeCloseOperation(dialog);
		dialog.setTitle("EDV-Vertrag");
		dialog.setHeaderTitle("Anlegen/Ändern eines EDV-Vertrags");
		dialog.setMainComponent(this);
		ActionListener l = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ITContractPane.this.actionPerformed(e);
			}
		};
		buttonPanel = UIUtils.createButtonPanel(12, l);
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				ITContractPane.this.windowClosing(e);
			}

			@Override
			public void windowClosed(WindowEvent e) {
				ITContractPane.this.windowClosed(e);
			}
		});
		dialog.setButtonPanel(buttonPanel);
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
	}
}
