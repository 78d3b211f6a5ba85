package de.renvofen.helpdesk.client.customer;

import de.renvofen.helpdesk.shared.entity.Address;
import de.renvofen.helpdesk.shared.entity.Customer;

import java.text.MessageFormat;

/**
 * Entry of the combo boxes that list related customers (branches, IT locations, license pool
 * members). It shows the customer as "number name [city]", the same form the search fields of the
 * customer frame use for a chosen customer.
 */
public class CustomerComboboxItem {

	private final Customer customer;

	public CustomerComboboxItem(Customer customer) {
		this.customer = customer;
	}

	@Override
	public String toString() {
		// A null customer gives an empty entry.
		if (customer == null) {
			return "";
		}
		Address address = customer.getAddress();
		if (address == null) {
			// With no address, only the number is shown, with no name or brackets.
			return "" + customer.getNumber();
		}
		// The number is passed as text so that MessageFormat adds no grouping separators. A
		// missing name and city give "12345  []".
		return MessageFormat.format("{0} {1} [{2}]", "" + customer.getNumber(),
				address.getName1() != null ? address.getName1() : "", address.getCity() != null ? address.getCity() : "");
	}
}
