/*
 * Contract for reading, saving and deleting DMSEscalationCustomer records keyed by an int
 * customerKdnr, where every operation may throw SQLException.
 */
package de.renvofen.helpdesk.shared.entity;

import java.sql.SQLException;

public interface DMSEscalationCustomerDAO {
    DMSEscalationCustomer getByCustomerKdnr(int customerKdnr) throws SQLException;
    void save(DMSEscalationCustomer escalationCustomer) throws SQLException;
    void delete(int customerKdnr) throws SQLException;
}
