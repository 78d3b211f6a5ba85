package de.renvofen.helpdesk.shared.entity;

/**
 * One hit of a customer user search across all customers: the user together with the customer it
 * belongs to.
 */
public class CustomerUserMixedResult {

    /**
     * Both fields are set once in the constructor and never change. Either may be null, since
     * nothing checks them.
     */
    private final Customer customer;
    private final CustomerUser customerUser;

    public CustomerUserMixedResult(Customer customer, CustomerUser customerUser) {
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
