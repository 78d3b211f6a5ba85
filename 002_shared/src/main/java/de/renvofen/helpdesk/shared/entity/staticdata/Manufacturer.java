package de.renvofen.helpdesk.shared.entity.staticdata;

import de.renvofen.helpdesk.shared.entity.AbstractIdNameEntity;

/**
 * A vehicle manufacturer (brand) a customer or an interface can be assigned to (table
 * renvofen.manufacturer).
 */
@SuppressWarnings("serial")
public class Manufacturer extends AbstractIdNameEntity {
}
