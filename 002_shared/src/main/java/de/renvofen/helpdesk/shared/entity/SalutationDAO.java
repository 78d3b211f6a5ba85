package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.entity.staticdata.Salutation;

/**
 * Salutations (Anrede) with direct access to the three fixed ones.
 */
public interface SalutationDAO extends GenericIdNameDAO<Salutation> {
    /**
     * The fixed entries, for code that needs a particular salutation.
     */
    Salutation getHerr();

    Salutation getFrau();

    Salutation getNeutral();
}
