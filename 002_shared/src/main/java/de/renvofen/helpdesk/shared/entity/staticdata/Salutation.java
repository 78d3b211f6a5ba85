package de.renvofen.helpdesk.shared.entity.staticdata;

import de.renvofen.helpdesk.shared.entity.AbstractIdNameEntity;

/**
 * Salutation (Anrede) such as "Herr", "Frau" or "ohne" (table renvofen.salutation).
 */
@SuppressWarnings("serial")
public class Salutation extends AbstractIdNameEntity {
}
