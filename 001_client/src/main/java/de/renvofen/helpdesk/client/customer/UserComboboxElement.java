/*
 * Pairs an id with a name through AbstractIdNameEntity, adding only a constructor.
 */
package de.renvofen.helpdesk.client.customer;

import de.renvofen.helpdesk.shared.entity.AbstractIdNameEntity;

@SuppressWarnings("serial")
class UserComboboxElement extends AbstractIdNameEntity {

	public UserComboboxElement(int id, String name) {
		super(id, name);
	}

}
