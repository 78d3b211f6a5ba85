/*
 * Contract to load, save and delete a customer's escalation entry by customer number; writes may
 * throw SQLException.
 */
package de.renvofen.helpdesk.shared.entity;

import java.sql.SQLException;

public interface DMSEscalationCustomerDAO {
    DMSEscalationCustomer getByCustomerKdnr(int customerKdnr);

    void save(DMSEscalationCustomer escalationCustomer) throws SQLException;

    void delete(int customerKdnr) throws SQLException;

    public String getLatestDMSVersionWithEscalation(int level);
}
