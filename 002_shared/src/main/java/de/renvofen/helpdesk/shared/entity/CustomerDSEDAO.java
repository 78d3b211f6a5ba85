package de.renvofen.helpdesk.shared.entity;

/**
 * Data protection (DSE) data of a customer; changes are made in the name of the given user.
 */
public interface CustomerDSEDAO {
    CustomerDSE getCustomerDSEForCustomer(int customerId);

    void save(CustomerDSE entity, User user);

    /**
     * Delete also takes the user, so the deletion happens in that user's name as well.
     */
    void delete(CustomerDSE entity, User user);
}
