package de.renvofen.helpdesk.shared.entity.staticdata;

import de.renvofen.helpdesk.shared.entity.AbstractIdNameEntity;

/**
 * A licensable DMS module (table renvofen.module).
 */
@SuppressWarnings("serial")
public class Module extends AbstractIdNameEntity {
}
