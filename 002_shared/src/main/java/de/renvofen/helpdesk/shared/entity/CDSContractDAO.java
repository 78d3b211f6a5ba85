package de.renvofen.helpdesk.shared.entity;

/**
 * Looks a contract up by customer and returns at most one per customer.
 */
public interface CDSContractDAO {
    /**
     * Returns null when the customer has no CDS contract.
     */
    CDSContract getCDSContractForCustomer(Customer c);

    void save(CDSContract entity);

    void delete(CDSContract entity);
}
