package de.renvofen.helpdesk.shared.entity.staticdata;

import de.renvofen.helpdesk.shared.entity.AbstractIdNameEntity;

/**
 * Sales status of a prospect (table renvofen.staticdata_prospect_status).
 */
@SuppressWarnings("serial")
public class ProspectStatus extends AbstractIdNameEntity {
}
