/*
 * Data access contract: list one provider's contacts, save a contact.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

public interface ProviderContactDAO {
    List<ProviderContact> getProviderContactsForProvider(Provider c);

    void save(ProviderContact entity);
}
