package de.renvofen.helpdesk.shared.entity.staticdata;

import de.renvofen.helpdesk.shared.entity.AbstractIdNameEntity;

/**
 * A DMS from another vendor that a prospect currently uses (table renvofen.staticdata_foreign_dms).
 */
@SuppressWarnings("serial")
public class ForeignDMS extends AbstractIdNameEntity {
}
