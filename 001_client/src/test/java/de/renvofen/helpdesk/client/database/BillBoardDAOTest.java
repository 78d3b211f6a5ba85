/*
 * Exercises the client's BillBoardModel against the running server. Entries are saved, marked
 * seen, edited and deleted through the model, and the state is checked both in the model's list of
 * valid entries and directly in BillBoardDAO. The model reloads its list when the server echoes a
 * change, so awaitInModel polls until the list shows the expected state. The second test checks
 * that a phone activity frame disposed before a change does not pick up the entry.
 */
package de.renvofen.helpdesk.client.database;

import static de.renvofen.helpdesk.client.database.DaoTestSupport.dao;
import static de.renvofen.helpdesk.client.database.DaoTestSupport.userId;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.renvofen.helpdesk.client.TestHelpdesk;
import de.renvofen.helpdesk.client.activity.phone.PhoneActivityFrame;
import de.renvofen.helpdesk.client.activity.phone.ui.PhoneActivityPanel;
import de.renvofen.helpdesk.client.billboard.BillBoardModel;
import de.renvofen.helpdesk.shared.entity.BillBoardEntry;

/** Posting, reading, marking and removing bulletin board entries through the client's model and DAO. */
class BillBoardDAOTest {

	/**
	 * untilOffsetMs is added to the current time. A negative offset makes an entry that has
	 * already expired, e.g. one hour ago.
	 */
	private static BillBoardEntry newEntry(String text, long untilOffsetMs) throws Exception {
		BillBoardEntry entry = new BillBoardEntry();
		entry.setContentPlain(text);
		// a whole HTML document and the change data, as BillBoardEntryFrame writes them (an open phone activity shows the entry)
		entry.setContentStyled("<html><body><p>" + text + "</p></body></html>");
		entry.setUntilTime(new Date(System.currentTimeMillis() + untilOffsetMs));
		entry.setCreateTime(new Date());
		entry.setCreateBy(userId());
		entry.setChangeTime(new Date());
		entry.setChangeBy(userId());
		return entry;
	}

	/** The entry in the model's list once the server's echo has reloaded it (or empty after the timeout). */
	private static Optional<BillBoardEntry> awaitInModel(BillBoardModel model, int id, boolean present, String text) throws Exception {
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
		while (true) {
			Optional<BillBoardEntry> found = model.getValidBillBoardEntries().stream().filter(e -> e.getId() == id).findFirst();
			// Stops when the entry's presence matches and, if present, its plain text matches too,
			// or when the 10 s have passed. The text is not checked when waiting for absence, so
			// null may be passed.
			if (found.isPresent() == present && (!present || found.get().getContentPlain().equals(text)) || System.nanoTime() > end) {
				return found;
			}
			Thread.sleep(50);
		}
	}

	@Test
	void postedEntryShowsUntilItsEndCanBeMarkedSeenEditedAndDeleted() throws Exception {
		BillBoardModel model = TestHelpdesk.start().getBillBoardModel();
		model.getValidBillBoardEntries();
		BillBoardEntry entry = newEntry("Server-Wartung am Samstag", TimeUnit.DAYS.toMillis(1));
		BillBoardEntry expired = newEntry("Alte Meldung", -TimeUnit.HOURS.toMillis(1));
		// The expired entry is saved as well, to show that the valid list leaves it out.
		model.save(expired);
		model.save(entry);
		assertTrue(entry.getId() > 0);

		BillBoardEntry shown = awaitInModel(model, entry.getId(), true, "Server-Wartung am Samstag").orElseThrow();
		assertNull(shown.getSeenTime());
		assertTrue(model.getValidBillBoardEntries().stream().noneMatch(e -> e.getId() == expired.getId()));

		model.markAsSeen(shown);
		assertNotNull(dao().getBillBoardDAO().getBillBoardEntry(entry.getId()).getSeenTime());

		// BillBoardEntryFrame edits a fresh copy from the database
		BillBoardEntry edit = model.getBillBoardEntry(entry.getId());
		edit.setContentPlain("Server-Wartung am Sonntag");
		edit.setChangeTime(new Date());
		edit.setChangeBy(userId());
		model.save(edit);
		// Saving the copy keeps the entry's id, so the edit updates the entry rather than adding a
		// new one.
		assertEquals(entry.getId(), edit.getId());
		// Only the plain text was edited, so after the reload the styled HTML still holds the old
		// Samstag text.
		assertEquals("<html><body><p>Server-Wartung am Samstag</p></body></html>", awaitInModel(model, entry.getId(), true, "Server-Wartung am Sonntag").orElseThrow().getContentStyled());

		model.delete(entry.getId());
		assertTrue(awaitInModel(model, entry.getId(), false, null).isEmpty());
		// Once deleted, the DAO finds no entry and returns null.
		assertNull(dao().getBillBoardDAO().getBillBoardEntry(entry.getId()));
	}

	@Test
	void closedPhoneActivityNoLongerFollowsTheBoard() throws Exception {
		BillBoardModel model = TestHelpdesk.start().getBillBoardModel();
		PhoneActivityFrame[] frame = new PhoneActivityFrame[1];
		// The frame is created and disposed at once on the event thread, before the entry exists.
		SwingUtilities.invokeAndWait(() -> (frame[0] = PhoneActivityFrame.createActivityFrame()).dispose());
		BillBoardEntry entry = newEntry("Telefonanlage neu gestartet", TimeUnit.DAYS.toMillis(1));
		model.save(entry);
		model.markAsSeen(awaitInModel(model, entry.getId(), true, "Telefonanlage neu gestartet").orElseThrow());
		// The disposed frame's bulletin board text must not contain an entry posted after it
		// closed.
		String shown = ((PhoneActivityPanel) frame[0].getContentPane()).getBillBoard().getText();
		model.delete(entry.getId());
		assertFalse(shown.contains("Telefonanlage neu gestartet"));
	}
}
