package de.renvofen.helpdesk.client.activity.phone;

import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerUser;

/**
 * Kleines interne Hilfsklasse um gleichzeitig einen Kunden und einene Kundenbenutzer im JList abzubilden. Wird im
 * CellRenderer verwendet um auszuwerten ob es sich um einen Kunden oder einen Kundenbenutzer handelt
 *
 */
public class MixedResult {

    /**
     * The renderer reads customerUser without a null check, so it must be set.
     */
    private Customer customer = null;
    private CustomerUser customerUser = null;

    /**
     * Either argument may be null; the renderer only checks customer for null.
     */
    public MixedResult(Customer customer, CustomerUser customerUser) {
        this.customer = customer;
        this.customerUser = customerUser;
    }

    public Customer getCustomer() {
        return customer;
    }

    public CustomerUser getCustomerUser() {
        return customerUser;
    }
}
