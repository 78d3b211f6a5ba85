package de.renvofen.helpdesk.shared.entity;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.List;

/**
 * DMS contracts are keyed by customer number. A contract may share the license pool of a master
 * contract (licensepoolCustomerNumber).
 */
public interface DMSContractDAO {
    /**
     * Customers whose contracts share the license pool of the given contract.
     */
    List<Customer> getLicensepoolCustomers(DMSContract contract);

    List<DMSContract> getLicensepoolContracts(String customerNumber);

    /**
     * Contracts are looked up by customer number, not by a customer id.
     */
    DMSContract getDMSContractForCustomer(String customerNumber);

    /**
     * Unlike delete, this declares SQLException, so a caller must handle a failed write of a
     * contract here.
     */
    void save(DMSContract entity, User user) throws SQLException;

    void delete(DMSContract entity, User user);

    void setAllowNewHostId(String customerNumber, boolean allow);

    /**
     * Generates and stores a new pending API password and returns it.
     */
    String generateNewPendingAPIPAssword(String customerNumber) throws NoSuchAlgorithmException, IOException;
}
