package de.renvofen.helpdesk.shared.entity.staticdata;

import de.renvofen.helpdesk.shared.entity.AbstractIdNameEntity;

/**
 * An OTRS queue (table otrs.queue) activities and tickets are filed under.
 */
@SuppressWarnings("serial")
public class OTRSQueue extends AbstractIdNameEntity {
}
