/*
 * Data access contract: search providers by name, save a provider.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

/**
 * Suppliers (Lieferanten).
 */
public interface ProviderDAO {
    List<Provider> searchProviderByName(String name);

    void save(Provider entity);
}
