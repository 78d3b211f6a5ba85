/*
 * Checks suppliers and their contacts through the DAOs directly and through the supplier frame.
 * The frame is driven on the Swing event thread, and the results are then read back from the
 * database. Each test saves its own supplier under a distinct "Lieferanttest …" name, so a
 * partial-name search finds it alone. The frame tests check that editing one field leaves
 * untouched the stored values the frame does not change: a contact's language and website, and an
 * address's title and notes.
 */
package de.renvofen.helpdesk.client.database;

import static de.renvofen.helpdesk.client.database.DaoTestSupport.dao;
import static de.renvofen.helpdesk.client.database.DaoTestSupport.userId;
import static de.renvofen.helpdesk.client.TestHelpdesk.execute;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.renvofen.helpdesk.client.ScreenDriver;
import de.renvofen.helpdesk.client.TestHelpdesk;
import de.renvofen.helpdesk.client.provider.ProviderFrame;
import de.renvofen.helpdesk.client.provider.ui.ProviderPanel;
import de.renvofen.helpdesk.shared.entity.Provider;
import de.renvofen.helpdesk.shared.entity.ProviderContact;

/** Suppliers and their contacts as ProviderFrame creates and edits them. */
class ProviderDAOTest {

	/**
	 * Saves a valid supplier with the neutral salutations. save assigns the supplier and address
	 * ids, which the tests read afterwards.
	 */
	private static Provider saveProvider(String name, String city) throws Exception {
		Provider provider = new Provider();
		provider.getAddress().setSalutationId(dao().getSalutationDAO().getNeutral().getId());
		provider.getAddress().setSalutationLetterId(dao().getSalutationLetterDAO().getNeutral().getId());
		provider.getAddress().setName1(name);
		provider.getAddress().setCity(city);
		provider.setValidId(1);
		provider.setCreateBy(userId());
		provider.setCreateTime(new Date());
		provider.setChangeBy(userId());
		provider.setChangeTime(new Date());
		dao().getProviderDAO().save(provider);
		return provider;
	}

	/**
	 * Builds a contact but does not save it, so a test can set more fields before the first save.
	 * The last name goes into name2, which the frame test later uses as a key.
	 */
	private static ProviderContact newContact(Provider provider, String lastName, String language) throws Exception {
		ProviderContact contact = new ProviderContact();
		contact.getAddress().setSalutationId(dao().getSalutationDAO().getFrau().getId());
		contact.getAddress().setSalutationLetterId(dao().getSalutationLetterDAO().getSehrGeehrteFrau().getId());
		contact.getAddress().setName1("Karla");
		contact.getAddress().setName2(lastName);
		contact.setLanguage(language);
		contact.setDepartment("Vertrieb");
		contact.setValidId(1);
		contact.setProviderId(provider.getId());
		contact.setCreateBy(userId());
		contact.setCreateTime(LocalDateTime.now());
		contact.setChangeBy(userId());
		contact.setChangeTime(LocalDateTime.now());
		return contact;
	}

	@Test
	void providerAndContactAreCreatedFoundAndEditedInPlace() throws Exception {
		Provider provider = saveProvider("Lieferanttest Teilehandel GmbH", "Karlsruhe");

		// A partial name finds the supplier. The size of 1 holds only while no other row shares
		// this prefix.
		List<Provider> found = dao().getProviderDAO().searchProviderByName("Lieferanttest Teile");
		assertEquals(1, found.size());
		Provider edit = found.get(0);
		assertEquals(provider.getId(), edit.getId());
		assertEquals("Karlsruhe", edit.getAddress().getCity());
		edit.getAddress().setCity("Pforzheim");
		edit.setComments("Liefert nur dienstags");
		// Saving the searched copy updates the stored supplier. The unchanged address id checked
		// below shows the address row was updated, not replaced.
		dao().getProviderDAO().save(edit);
		Provider read = dao().getProviderDAO().searchProviderByName("Lieferanttest Teile").get(0);
		assertEquals("Pforzheim", read.getAddress().getCity());
		assertEquals("Liefert nur dienstags", read.getComments());
		assertEquals(provider.getAddressId(), read.getAddressId());

		ProviderContact contact = newContact(provider, "Kontaktperson", "Deutsch");
		dao().getProviderContactDAO().save(contact);
		contact.setDepartment("Innendienst");
		contact.getAddress().setName2("Kontaktperson-Neu");
		// The second save of the same object must update. The list below holds one contact,
		// carrying the later department and last name.
		dao().getProviderContactDAO().save(contact);

		List<ProviderContact> contacts = dao().getProviderContactDAO().getProviderContactsForProvider(read);
		assertEquals(1, contacts.size());
		assertEquals("Innendienst", contacts.get(0).getDepartment());
		assertEquals("Kontaktperson-Neu", contacts.get(0).getAddress().getName2());
		assertEquals("Deutsch", contacts.get(0).getLanguage());
	}

	@Test
	void providerFrameKeepsAContactsLanguageAndStoresItsWebsite() throws Exception {
		Provider provider = saveProvider("Lieferanttest Sprachen GmbH", "Mannheim");
		ProviderContact english = newContact(provider, "Englisch", "englisch");
		english.getAddress().setWebsite("www.englisch.example");
		dao().getProviderContactDAO().save(english);

		// Opens the supplier frame through the provider button of the started client's hover
		// panel.
		ProviderFrame frame = ScreenDriver.open("Lieferanten", TestHelpdesk.start().getHoverPanel().getProvider()::doClick, w -> w instanceof ProviderFrame);
		ProviderPanel panel = ScreenDriver.find(frame, ProviderPanel.class);
		JTable table = panel.getProviderContactTable();
		// All UI steps run in one event-thread task, so each click is handled before the next
		// field is set.
		SwingUtilities.invokeAndWait(() -> {
			frame.setProvider(provider);
			// the stored contact opened with a double click, only its department changed
			Rectangle row = table.getCellRect(0, 0, true);
			// A MOUSE_CLICKED event with click count 2, placed a few pixels inside the first row's
			// first cell, opens that contact for editing.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, row.x + 5, row.y + 5, 2, false,
					MouseEvent.BUTTON1));
			panel.getProviderContactDepartment().setText("Einkauf");
			panel.getProviderContactApplyEdit().doClick();
			// New entry starts a second contact, and the second apply stores it.
			panel.getProviderContactNewEntry().doClick();
			panel.getProviderContactLastName().setText("Neukontakt");
			panel.getProviderContactWebsite().setText("www.neu.example");
			panel.getProviderContactApplyEdit().doClick();
		});
		ScreenDriver.checkErrors("Kontakte", null);
		ScreenDriver.close(frame);

		// Keyed by last name. toMap throws on a duplicate key, so an apply that stored a contact
		// twice fails here.
		Map<String, ProviderContact> stored = dao().getProviderContactDAO().getProviderContactsForProvider(provider).stream()
				.collect(Collectors.toMap(c -> c.getAddress().getName2(), c -> c));
		assertEquals("Einkauf", stored.get("Englisch").getDepartment());
		// The language comes back exactly as stored, in lower case, although only the department
		// was edited.
		assertEquals("englisch", stored.get("Englisch").getLanguage());
		assertEquals("www.englisch.example", stored.get("Englisch").getAddress().getWebsite());
		assertEquals("www.neu.example", stored.get("Neukontakt").getAddress().getWebsite());
	}

	@Test
	void providerFrameKeepsTheTitleAndNotesOfAnEditedProvider() throws Exception {
		Provider stored = saveProvider("Lieferanttest Anschrift GmbH", "Ulm");
		// title and notes have no field in the frame
		execute("UPDATE renvofen.address SET title = 'Dr.', notes = 'Anlieferung über den Hof' WHERE id = ?", stored.getAddressId());
		// Reloaded after the SQL update so the object handed to the frame carries the title and
		// notes.
		Provider provider = dao().getProviderDAO().searchProviderByName("Lieferanttest Anschrift").get(0);

		ProviderFrame frame = ScreenDriver.open("Lieferanten", TestHelpdesk.start().getHoverPanel().getProvider()::doClick, w -> w instanceof ProviderFrame);
		ProviderPanel panel = ScreenDriver.find(frame, ProviderPanel.class);
		SwingUtilities.invokeAndWait(() -> {
			frame.setProvider(provider);
			panel.getCity().setText("Neu-Ulm");
			panel.getSaveButton().doClick();
		});
		ScreenDriver.checkErrors("Speichern", null);
		ScreenDriver.close(frame);

		Provider read = dao().getProviderDAO().searchProviderByName("Lieferanttest Anschrift").get(0);
		assertEquals("Neu-Ulm", read.getAddress().getCity());
		// Title and notes survive a save that changed only the city.
		assertEquals("Dr.", read.getAddress().getTitle());
		assertEquals("Anlieferung über den Hof", read.getAddress().getNotes());
	}
}
