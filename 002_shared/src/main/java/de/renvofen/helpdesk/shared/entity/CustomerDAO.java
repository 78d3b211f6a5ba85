package de.renvofen.helpdesk.shared.entity;

import java.util.List;

/**
 * Customers are looked up and linked by their number, a String, rather than by id.
 */
public interface CustomerDAO {
    /**
     * Returns null when no customer has this number.
     */
    Customer getCustomerByCustomerNumber(String customerNumber);

    List<Customer> searchCustomersByWorkPhoneNumber(String phoneNumber);

    List<Customer> searchCustomersByCustomerNumber(String customerNumber);

    List<Customer> searchCustomersByName(String name);

    void save(Customer entity);

    /**
     * The manufacturers the customer works with, sorted by name; the loader of
     * Customer.getCustomerManufacturerList.
     */
    List<CustomerManufacturer> getCustomerManufacturersForCustomer(Customer c);

    /**
     * Headquarter, branches and IT locations of the customer as a tree.
     */
    TreeElement<CompanyStructure> getCompanyStructure(Customer c);

    /**
     * Customers whose headquarter is the given customer.
     */
    List<Customer> getBranchesCustomers(Customer customer);

    /**
     * Customers whose IT location is the given customer.
     */
    List<Customer> getITLocationsCustomers(Customer customer);
}
