package de.renvofen.helpdesk.client.database;

import static de.renvofen.helpdesk.client.database.DaoTestSupport.dao;
import static de.renvofen.helpdesk.client.database.DaoTestSupport.userId;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.renvofen.helpdesk.shared.entity.Provider;
import de.renvofen.helpdesk.shared.entity.ProviderContact;

/** J21: suppliers and their contacts as ProviderFrame creates and edits them. */
class ProviderDAOTest {

	@Test
	void providerAndContactAreCreatedFoundAndEditedInPlace() throws Exception {
		Provider provider = new Provider();
		provider.getAddress().setSalutationId(dao().getSalutationDAO().getNeutral().getId());
		provider.getAddress().setSalutationLetterId(dao().getSalutationLetterDAO().getNeutral().getId());
		provider.getAddress().setName1("Lieferanttest Teilehandel GmbH");
		provider.getAddress().setCity("Karlsruhe");
		provider.setValidId(1);
		provider.setCreateBy(userId());
		provider.setCreateTime(new Date());
		provider.setChangeBy(userId());
		provider.setChangeTime(new Date());
		dao().getProviderDAO().save(provider);

		List<Provider> found = dao().getProviderDAO().searchProviderByName("Lieferanttest Teile");
		assertEquals(1, found.size());
		Provider edit = found.get(0);
		assertEquals(provider.getId(), edit.getId());
		assertEquals("Karlsruhe", edit.getAddress().getCity());
		edit.getAddress().setCity("Pforzheim");
		edit.setComments("Liefert nur dienstags");
		dao().getProviderDAO().save(edit);
		Provider read = dao().getProviderDAO().searchProviderByName("Lieferanttest Teile").get(0);
		assertEquals("Pforzheim", read.getAddress().getCity());
		assertEquals("Liefert nur dienstags", read.getComments());
		assertEquals(provider.getAddressId(), read.getAddressId());

		ProviderContact contact = new ProviderContact();
		contact.getAddress().setSalutationId(dao().getSalutationDAO().getFrau().getId());
		contact.getAddress().setSalutationLetterId(dao().getSalutationLetterDAO().getSehrGeehrteFrau().getId());
		contact.getAddress().setName1("Karla");
		contact.getAddress().setName2("Kontaktperson");
		contact.setLanguage("Deutsch");
		contact.setDepartment("Vertrieb");
		contact.setValidId(1);
		contact.setProviderId(provider.getId());
		contact.setCreateBy(userId());
		contact.setCreateTime(LocalDateTime.now());
		contact.setChangeBy(userId());
		contact.setChangeTime(LocalDateTime.now());
		dao().getProviderContactDAO().save(contact);
		contact.setDepartment("Innendienst");
		contact.getAddress().setName2("Kontaktperson-Neu");
		dao().getProviderContactDAO().save(contact);

		List<ProviderContact> contacts = dao().getProviderContactDAO().getProviderContactsForProvider(read);
		assertEquals(1, contacts.size());
		assertEquals("Innendienst", contacts.get(0).getDepartment());
		assertEquals("Kontaktperson-Neu", contacts.get(0).getAddress().getName2());
		assertEquals("Deutsch", contacts.get(0).getLanguage());
	}
}
