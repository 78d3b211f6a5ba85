/*
 * Drives the DMS contract dialog of the customer master data and checks the row it leaves in
 * renvofen.dms_contract, read with CONTRACT_ROW. Each test starts the helpdesk, inserts its own
 * customers with numbers from 730201 to 730203 and opens the customer frame. It reaches the dialog
 * through the frame's "DMS" button, sets fields on the event thread and presses the first button
 * of the dialog's ButtonPanel. The first test fills every field and compares the whole stored row
 * as strings. The second test checks two refusals, a save with a licensepool company, and a
 * deletion that TestDialogs confirms.
 */
package de.renvofen.helpdesk.client.customer;

import static de.renvofen.helpdesk.client.ScreenDriver.button;
import static de.renvofen.helpdesk.client.ScreenDriver.close;
import static de.renvofen.helpdesk.client.ScreenDriver.closedBy;
import static de.renvofen.helpdesk.client.TestHelpdesk.execute;
import static de.renvofen.helpdesk.client.ScreenDriver.find;
import static de.renvofen.helpdesk.client.ScreenDriver.firstRow;
import static de.renvofen.helpdesk.client.ScreenDriver.holding;
import static de.renvofen.helpdesk.client.TestHelpdesk.insertCustomer;
import static de.renvofen.helpdesk.client.ScreenDriver.open;
import static de.renvofen.helpdesk.client.ScreenDriver.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.ScreenDriver;
import de.renvofen.helpdesk.client.TestDialogs;
import de.renvofen.helpdesk.client.TestHelpdesk;
import de.renvofen.helpdesk.client.ui.dialog.ButtonPanel;
import de.renvofen.helpdesk.client.ui.dialog.StandardMessageDialog;
import de.renvofen.helpdesk.shared.entity.Customer;

/**
 * The DMS contract dialog of the customer master data (menu "Verträge" > "DMS"): OK builds the contract from the
 * dialog's fields and the customer frame saves it; missing input keeps the dialog open.
 */
class DMSContractPaneTest {

	/**
	 * The column order is fixed, and the second test reads by position: 3 is contract_date, 6 is
	 * monthly_fee and 11 is licensepool_customer_number.
	 */
	private static final String CONTRACT_ROW = "SELECT dms_contract_type_id, flag_view_only, dms_type, contract_date, cancelation_date, workplace_count,"
			+ " monthly_fee, financial_accounting_software_id, financial_accounting_external, service_tv_device_count, service_tv_monthly_fee,"
			+ " licensepool_customer_number, create_by FROM renvofen.dms_contract WHERE customer_number = ?";

	@Test
	void okBuildsTheContractFromTheFieldsAndTheFrameSavesIt() throws Exception {
		Helpdesk helpdesk = TestHelpdesk.start();
		// The test inserts its own accounting software so that its id is known; MAX(id) picks the
		// newest row with this name if earlier runs left rows with the same name.
		execute("INSERT INTO renvofen.financial_accounting_software (name) VALUES ('DMS-Test-Fibu')");
		int software = Integer.parseInt(firstRow("SELECT MAX(id) FROM renvofen.financial_accounting_software WHERE name = 'DMS-Test-Fibu'").get(0));
		Customer customer = insertCustomer("730201", "DMS Neuvertrag", "Teststadt", null);

		Window frame = open("Stammdaten", () -> CustomerFrame.createCustomerFrame(customer), w -> w instanceof CustomerFrame);
		Window dialog = open("DMS", button(frame, "DMS")::doClick, holding(DMSContractPane.class));
		DMSContractPane pane = find(dialog, DMSContractPane.class);
		// All field changes run in one invokeAndWait, so they are complete before OK is clicked.
		SwingUtilities.invokeAndWait(() -> {
			pane.getDmsContractEnable().setSelected(true);
			// The comboboxes are set by position. In the expected row, index 1 of the contract
			// type stores id 2 and index 2 of the DMS type stores 3.
			pane.getDmsContractType().setSelectedIndex(1);
			pane.getFlagViewOnly().setSelected(true);
			pane.getDmsType().setSelectedIndex(2);
			pane.getDmsContractStartDate().setDate(LocalDate.of(2024, 3, 1));
			pane.getDmsContractCancelled().setSelected(true);
			pane.getDmsContractCancellationDate().setDate(LocalDate.of(2025, 12, 31));
			pane.getDmsContractCountWorkplaces().setValue(5);
			// The decimal comma is accepted: "12,5" is stored as 12.50, and "3" further down as
			// 3.00.
			pane.getDmsContractMonthlyFee().setText("12,5");
			// The software is found by id because its position in the list is not known; if
			// nothing matches, the selection stays as it was and the software column check fails.
			for (int i = 0; i < pane.getDmsContractFinancialAccountingSoftware().getItemCount(); i++) {
				if (pane.getDmsContractFinancialAccountingSoftware().getItemAt(i).getId() == software) {
					pane.getDmsContractFinancialAccountingSoftware().setSelectedIndex(i);
				}
			}
			pane.getDmsContractFinancialAccountingExternal().setSelected(true);
			// The Service TV checkbox is found by its button text rather than through a pane
			// getter.
			button(pane, "Service TV").setSelected(true);
			pane.getServiceTVDeviceCount().setValue(2);
			pane.getServiceTVMonthlyFee().setText("3");
		});
		closedBy("OK", ok(dialog)::doClick, dialog);

		// No licensepool company was chosen, so that column is null; create_by is the logged-in
		// user and the dates come back in ISO form.
		assertEquals(Arrays.asList("2", "1", "3", "2024-03-01", "2025-12-31", "5", "12.50", "" + software, "1", "2", "3.00", null,
				"" + helpdesk.getUser().getId()), firstRow(CONTRACT_ROW, "730201"));
		close(frame);
	}

	@Test
	void missingInputKeepsTheDialogOpenAndUntickingDeletes() throws Exception {
		TestHelpdesk.start();
		Customer main = insertCustomer("730202", "DMS Hauptbetrieb", "Teststadt", null);
		Customer branch = insertCustomer("730203", "DMS Filiale", "Teststadt", null);
		for (String number : new String[] { "730202", "730203" }) {
			// Both customers start with a stored contract that has no contract_date and a fee of
			// 10.
			execute("INSERT INTO renvofen.dms_contract (customer_number, dms_contract_type_id, dms_type, monthly_fee, create_time, create_by,"
					+ " change_time, change_by) VALUES (?, 1, 1, 10, NOW(), 1, NOW(), 1)", number);
		}

		// The branch's frame is edited, and the main company 730202 is the one chosen for sharing.
		Window frame = open("Stammdaten", () -> CustomerFrame.createCustomerFrame(branch), w -> w instanceof CustomerFrame);
		Window dialog = open("DMS", button(frame, "DMS")::doClick, holding(DMSContractPane.class));
		DMSContractPane pane = find(dialog, DMSContractPane.class);
		// "Teilt mit" needs the main company; a fee that is no amount is refused. A contract without a start date
		// is fine (the stored contract has none).
		SwingUtilities.invokeAndWait(() -> pane.getDmsContractLicensepoolComboBox().setSelectedIndex(1));
		// Index 1 ("Teilt mit") is selected but no company is set, so OK must complain about
		// "Hauptbetrieb".
		refused(dialog, "Hauptbetrieb");
		SwingUtilities.invokeAndWait(() -> {
			// The company is now set, but "zehn" is not a number, so the next refusal must name
			// "Monatsbeitrag".
			pane.getDmsContractLicensepoolCompany().setValue(main);
			pane.getDmsContractMonthlyFee().setText("zehn");
		});
		refused(dialog, "Monatsbeitrag");
		// With a numeric fee OK succeeds; the contract date stays empty, as it was stored.
		SwingUtilities.invokeAndWait(() -> pane.getDmsContractMonthlyFee().setText("20"));
		closedBy("OK", ok(dialog)::doClick, dialog);
		List<String> row = firstRow(CONTRACT_ROW, "730203");
		// Worked result: contract_date null, fee "20" stored as 20.00, licensepool set to the main
		// company's number 730202.
		assertEquals(Arrays.asList(null, "20.00", "730202"), Arrays.asList(row.get(3), row.get(6), row.get(11)));

		// Unticking "Aktivieren" deletes the contract after the question.
		Window again = open("DMS", button(frame, "DMS")::doClick, holding(DMSContractPane.class));
		SwingUtilities.invokeAndWait(() -> find(again, DMSContractPane.class).getDmsContractEnable().setSelected(false));
		// invokeLater is used instead of invokeAndWait because the click opens a modal question,
		// and waiting for the click would not return until that question is answered from this
		// thread.
		SwingUtilities.invokeLater(ok(again)::doClick);
		TestDialogs.answer("Vertrag wirklich entfernen?", "Ja");
		ScreenDriver.settle();
		// firstRow returns null when no row is left for the customer.
		assertNull(firstRow(CONTRACT_ROW, "730203"));
		close(frame);
	}

	/**
	 * The dialog's OK is the first button of its ButtonPanel.
	 */
	private static JButton ok(Window dialog) {
		return find(dialog, ButtonPanel.class).getButton1();
	}

	/** OK shows the check's message naming the field, and the dialog stays open. */
	private static void refused(Window dialog, String field) throws Exception {
		// The click must open a StandardMessageDialog; its text is read before the message is
		// closed and the field name is checked.
		Window message = open("OK", ok(dialog)::doClick, w -> w instanceof StandardMessageDialog);
		String text = texts(message);
		close(message);
		assertTrue(text.contains(field), text);
		assertTrue(dialog.isShowing());
	}
}
