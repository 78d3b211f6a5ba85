package de.renvofen.helpdesk.client.connect;

import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerUser;
import de.renvofen.helpdesk.shared.entity.staticdata.OTRSQueue;

/**
 * Hilfsklasse, welche die für einen Activity benötigten Objekte
 * enthält.
 * 
 */
class ActivityObjects {
	/**
	 * Every field keeps its default when the matching optional field is absent from the
	 * transferred activity information, so readers must handle null and zero.
	 */
	Customer customer = null;
	CustomerUser customerUser = null;
	OTRSQueue queue = null;
	long timeEllapsed = 0;
	String text = null;
}
