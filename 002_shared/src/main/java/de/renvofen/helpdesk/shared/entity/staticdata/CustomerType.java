package de.renvofen.helpdesk.shared.entity.staticdata;

import de.renvofen.helpdesk.shared.entity.AbstractIdNameEntity;

/**
 * Kind of customer, e.g. customer or prospect (table renvofen.customer_type).
 */
@SuppressWarnings("serial")
public class CustomerType extends AbstractIdNameEntity {
}
