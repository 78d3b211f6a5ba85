/*
 * Writes a phone call and general activities through their frames or DAO and reads them back with
 * the paging and count methods that the history tabs use. Customers come from
 * TestHelpdesk.insertCustomer, and customer users from insertCustomerUser, which writes an address
 * row first and then reloads the user through its DAO. The frame tests build their windows on the
 * event thread and check either that saving closes the frame or that a field is kept through a
 * focus change. One test checks only the fade of a handover choice panel, without any database
 * access.
 */
package de.renvofen.helpdesk.client.database;

import static de.renvofen.helpdesk.client.database.DaoTestSupport.QUEUE_MISC;
import static de.renvofen.helpdesk.client.database.DaoTestSupport.dao;
import static de.renvofen.helpdesk.client.TestHelpdesk.execute;
import static de.renvofen.helpdesk.client.TestHelpdesk.insertCustomer;
import static de.renvofen.helpdesk.client.database.DaoTestSupport.userId;
import static de.renvofen.helpdesk.client.TestHelpdesk.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.renvofen.commons.ui.JEnhancedTextField;
import de.renvofen.helpdesk.client.ScreenDriver;
import de.renvofen.helpdesk.client.activity.general.GeneralActivityFrame;
import de.renvofen.helpdesk.client.activity.general.ui.GeneralActivityPanel;
import de.renvofen.helpdesk.client.activity.phone.PhoneActivityFrame;
import de.renvofen.helpdesk.client.activity.phone.ui.ConnectedUserHandoverPanel;
import de.renvofen.helpdesk.client.ui.panel.HighlightPanel;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerUser;
import de.renvofen.helpdesk.shared.entity.GeneralActivity;
import de.renvofen.helpdesk.shared.entity.GeneralActivityDAO;
import de.renvofen.helpdesk.shared.entity.PhoneActivity;
import de.renvofen.helpdesk.shared.entity.staticdata.OTRSQueue;

/** A logged phone call and general activities, read back by their DAOs as the activity frames and their history tabs do. */
class ActivityDAOTest {

	/**
	 * The generated id returned by execute links the customer user to its address. Reading the
	 * user back through the DAO gives the tests the entity in the same form the client loads it.
	 */
	private static CustomerUser insertCustomerUser(String customerNumber, String firstName, String lastName) throws Exception {
		int addressId = execute("INSERT INTO renvofen.address (salutation_id, name1, name2, salutation_letter_id) VALUES (2, ?, ?, 2)", firstName, lastName);
		int id = execute("INSERT INTO renvofen.customer_user (address_id, customer_number, create_time, create_by, change_time, change_by)"
				+ " VALUES (?, ?, NOW(), 1, NOW(), 1)", addressId, customerNumber);
		return dao().getCustomerUserDAO().getCustomerUserById(id);
	}

	/**
	 * Searches the component tree depth first and returns the first button with exactly this text,
	 * or null. A button is itself a Container, so the text is checked before descending into it.
	 */
	private static AbstractButton findButton(Container container, String text) {
		for (Component component : container.getComponents()) {
			if (component instanceof AbstractButton button && text.equals(button.getText())) {
				return button;
			}
			if (component instanceof Container child) {
				AbstractButton button = findButton(child, text);
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}

	@Test
	void phoneActivityFrameSavesCallThatTheHistoryReadsBack() throws Exception {
		Customer customer = insertCustomer("773001", "Autohaus Anruftest", "Heilbronn", "07131 1");
		CustomerUser caller = insertCustomerUser("773001", "Hans", "Anrufer");
		OTRSQueue queue = dao().getOTRSQueueDAO().get(QUEUE_MISC);

		PhoneActivityFrame[] frame = new PhoneActivityFrame[1];
		// 65_000 is passed with the call's text, and the assertions below expect a stored duration
		// from 65 up to less than 75. That allows for the time the frame is open before saving.
		SwingUtilities.invokeAndWait(() -> frame[0] = PhoneActivityFrame.createActivityFrame(customer, caller, queue, 65_000, "Kunde fragt nach der Rechnung"));
		try {
			SwingUtilities.invokeAndWait(() -> findButton(frame[0].getContentPane(), "Speichern & Schlie\u00dfen").doClick());
			assertFalse(frame[0].isDisplayable(), "Das Fenster schließt nach dem Speichern");
		} finally {
			// Disposes the frame only if it is still displayable, i.e. when saving did not close
			// it, so a failed save leaves no window behind for later tests.
			SwingUtilities.invokeAndWait(() -> {
				if (frame[0].isDisplayable()) {
					frame[0].dispose();
				}
			});
		}

		assertEquals(1, dao().getPhoneActivityDAO().getCustomerPhoneActivitiesCount(List.of(customer)));
		// Offset 0 and limit 10 return the single call, since the count above is 1.
		PhoneActivity call = dao().getPhoneActivityDAO().getCustomerPhoneActivitiesWithLimit(List.of(customer), 0, 10).get(0);
		assertEquals("Kunde fragt nach der Rechnung", call.getText());
		assertEquals('i', call.getDirection());
		assertTrue(call.getDuration() >= 65 && call.getDuration() < 75, "Dauer " + call.getDuration());
		assertEquals("Misc", call.getQueue().getName());
		// The caller is stored as first and last name of the customer user: "Hans Anrufer".
		assertEquals("Hans Anrufer", call.getCustomerUser());
		assertEquals(userId(), call.getUserId());
	}

	@Test
	void handoverChoiceFadesBackToWhiteWhenTheMouseReturnsDuringTheFade() throws Exception {
		HighlightPanel choice = new ConnectedUserHandoverPanel().getCompleteHandoverPanel();
		Runnable passOver = () -> {
			for (int id : new int[] { MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_EXITED }) {
				// Each pass dispatches a mouse enter followed by a mouse exit, which starts a
				// fade.
				choice.dispatchEvent(new MouseEvent(choice, id, System.currentTimeMillis(), 0, 5, 5, 0, false));
			}
		};
		SwingUtilities.invokeAndWait(passOver);
		// back over the panel while its 200 ms fade still runs
		Thread.sleep(80);
		SwingUtilities.invokeAndWait(passOver);
		// 600 ms is well past the 200 ms fade, so the colour checked afterwards is the final one.
		Thread.sleep(600);
		assertEquals(Color.white, choice.getBackground());
	}

	@Test
	void generalActivityFrameSavesTheDurationTypedFirst() throws Exception {
		Customer customer = insertCustomer("773021", "Autohaus Dauertest", "Ulm", "0731 21");
		CustomerUser user = insertCustomerUser("773021", "Eva", "Dauer");
		Window frame = ScreenDriver.open("Allgemeine Kundenleistung", () -> GeneralActivityFrame.createActivityFrame(customer, user, null, "Schulung"),
				w -> w instanceof GeneralActivityFrame);
		GeneralActivityPanel panel = ScreenDriver.find(frame, GeneralActivityPanel.class);
		SwingUtilities.invokeAndWait(() -> {
			// the duration first, checked (and shown as "00:45") when the focus leaves it, then the other fields
			JEnhancedTextField duration = panel.getDuration();
			duration.setText("45");
			// The focus listeners are called directly instead of moving real focus, so the check
			// runs without the window having focus.
			for (FocusListener listener : duration.getFocusListeners()) {
				listener.focusLost(new FocusEvent(duration, FocusEvent.FOCUS_LOST));
			}
			panel.getTitle().setText("Dauer zuerst");
			panel.getQueueComboBox().setSelectedIndex(0);
		});
		ScreenDriver.closedBy("Speichern & Schließen", panel.getSaveAndCloseButton()::doClick, frame);

		// The typed 45 must be stored as duration 45, even though the title and queue were set
		// after the check.
		assertEquals(45, value("SELECT duration FROM renvofen.activity_general WHERE customer_number = '773021' AND title = 'Dauer zuerst'"));
	}

	@Test
	void generalActivitiesAreInsertedOnlyAndPagedNewestFirst() throws Exception {
		Customer customer = insertCustomer("773011", "Autohaus Tätigkeitstest", "Aalen", "07361 1");
		CustomerUser user = insertCustomerUser("773011", null, "Ohnevorname");
		GeneralActivityDAO activities = dao().getGeneralActivityDAO();
		// Two activities one week apart with the same fields apart from their date and title.
		for (LocalDate date : List.of(LocalDate.of(2026, 3, 2), LocalDate.of(2026, 3, 9))) {
			// as GeneralActivityFrame.getGeneralActivityFromUI fills it
			GeneralActivity activity = new GeneralActivity();
			activity.setCustomerNumber("773011");
			activity.setCustomerUserId(user.getId());
			activity.setDate(date);
			activity.setDuration(90);
			activity.setQueueId(QUEUE_MISC);
			activity.setTitle("Schulung " + date);
			activity.setText("Schulung der Werkstatt");
			activity.setUserId(userId());
			activity.setCreateBy(userId());
			activity.setCreateTime(LocalDateTime.now());
			activity.setChangeBy(userId());
			activity.setChangeTime(LocalDateTime.now());
			activities.save(activity);
			// The first save fills in the generated id; a second save of the same object must
			// throw, because activities are only inserted, never updated.
			assertTrue(activity.getId() > 0);
			assertThrows(RuntimeException.class, () -> activities.save(activity));
		}

		assertEquals(2, activities.getCustomerGeneralActivitiesCount(List.of(customer)));
		// Offset 0 and limit 1 return only the newest activity: the one dated 2026-03-09, with its
		// title built from LocalDate's ISO text.
		List<GeneralActivity> page = activities.getCustomerGeneralActivitiesWithLimit(List.of(customer), 0, 1);
		assertEquals(1, page.size());
		assertEquals("Schulung 2026-03-09", page.get(0).getTitle());
		assertEquals(90, page.get(0).getDuration());
		// With no first name the customer user appears as "Herr Ohnevorname".
		assertEquals("Herr Ohnevorname", page.get(0).getCustomerUser());
		assertEquals("Misc", page.get(0).getQueue().getName());
	}
}
