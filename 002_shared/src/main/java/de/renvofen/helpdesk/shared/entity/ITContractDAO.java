package de.renvofen.helpdesk.shared.entity;

/**
 * The lookup by customer yields a single contract or null.
 */
public interface ITContractDAO {
    /**
     * Returns null when the customer has no IT contract.
     */
    ITContract getITContractForCustomer(Customer c);

    void save(ITContract entity);

    void delete(ITContract entity);
}
