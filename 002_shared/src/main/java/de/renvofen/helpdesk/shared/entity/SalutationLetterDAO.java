package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.entity.staticdata.SalutationLetter;

/**
 * Letter salutations (Briefanrede) with direct access to the three fixed ones.
 */
public interface SalutationLetterDAO extends GenericIdNameDAO<SalutationLetter> {
    /**
     * The fixed letter salutations, for code that needs a particular one.
     */
    SalutationLetter getSehrGeehrterHerr();

    SalutationLetter getSehrGeehrteFrau();

    SalutationLetter getNeutral();
}
