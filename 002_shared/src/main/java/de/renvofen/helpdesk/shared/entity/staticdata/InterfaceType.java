package de.renvofen.helpdesk.shared.entity.staticdata;

import de.renvofen.helpdesk.shared.entity.AbstractIdNameEntity;

/**
 * Kind of interface (table renvofen.interface_type).
 */
@SuppressWarnings("serial")
public class InterfaceType extends AbstractIdNameEntity {
}
