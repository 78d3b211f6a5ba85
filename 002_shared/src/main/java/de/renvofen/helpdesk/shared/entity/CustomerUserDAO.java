package de.renvofen.helpdesk.shared.entity;

import java.util.List;

/**
 * Reads, searches and saves the users that belong to customers.
 */
public interface CustomerUserDAO {
    CustomerUser getCustomerUserById(int id);

    List<CustomerUser> getCustomerUsersForCustomer(Customer c);

    /**
     * Search restricted to the users of one customer.
     */
    List<CustomerUser> searchCustomerUsersByCustomerUserNameAndCustomer(String searchString, Customer entity);

    /**
     * Search over all customers; each result carries the user together with its customer.
     */
    List<CustomerUserMixedResult> searchCustomerUsersByCustomerUserName(String searchString);

    void save(CustomerUser entity);
}
