package de.renvofen.helpdesk.shared.entity.staticdata;

import de.renvofen.helpdesk.shared.entity.AbstractIdNameEntity;

/**
 * Letter salutation (Briefanrede) such as "Sehr geehrter Herr" (table renvofen.salutation_letter).
 */
@SuppressWarnings("serial")
public class SalutationLetter extends AbstractIdNameEntity {
}
