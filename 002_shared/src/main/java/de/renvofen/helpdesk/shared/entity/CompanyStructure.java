package de.renvofen.helpdesk.shared.entity;

/**
 * One node of a company structure (headquarter with its branches): the customer and the number of
 * the customer that is its IT location, null when it has none.
 */
public class CompanyStructure {

    private final Customer customer;
    private final String itLocationCustomerNumber;

    /**
     * Both fields are final; either argument may be null.
     */
    public CompanyStructure(Customer customer, String itLocationCustomerNumber) {
        this.customer = customer;
        this.itLocationCustomerNumber = itLocationCustomerNumber;
    }

    public Customer getCustomer() {
        return customer;
    }

    public String getItLocationCustomerNumber() {
        return itLocationCustomerNumber;
    }

    @Override
    public String toString() {
        // Nodes show up by customer number; with no customer set, an empty string is shown.
        return customer == null ? "" : customer.getNumber();
    }
}
