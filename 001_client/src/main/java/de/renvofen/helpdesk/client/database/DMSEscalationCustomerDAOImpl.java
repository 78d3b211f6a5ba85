/*
 * Reads, deletes and upserts each customer's escalation row in dmsupdate_escalation_customer of
 * the cpssupport schema. Every method opens its own connection and statement with
 * try-with-resources. delete and save commit explicitly and rethrow after logging, while
 * getByCustomerKdnr lets exceptions pass unlogged. Escalation levels are stored as their string
 * value and mapped back through EscalationLevel.fromValue.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.entity.DMSEscalationCustomer;
import de.renvofen.helpdesk.shared.entity.DMSEscalationCustomerDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Implementierung des DMSEscalationCustomerDAO-Interfaces.
 */
public class DMSEscalationCustomerDAOImpl extends AbstractDAOObject implements DMSEscalationCustomerDAO {

	/**
	 * Konstruktor.
	 *
	 * @param database Datenbankverbindung
	 */
	public DMSEscalationCustomerDAOImpl(Database database) {
		super(database);
	}

	/* ÖFFENTLICHE METHODEN */

	/**
	 * Liefert den Eskalationseintrag für einen bestimmten Kunden.
	 * Wenn kein Eintrag vorhanden ist, wird null zurückgegeben.
	 *
	 * @param customerKdnr Kundennummer
	 * @return DMSEscalationCustomer oder null, falls kein Eintrag vorhanden
	 * @throws SQLException
	 */
	@Override
	public DMSEscalationCustomer getByCustomerKdnr(int customerKdnr) throws SQLException {
		// Stays null when no row exists for the customer number.
		DMSEscalationCustomer entity = null;
		
		try (Connection con = database.getConnection();
			 PreparedStatement ps = con.prepareStatement(
				"SELECT customerKdnr, escalationLevel, previous_escalation_level, reason, change_time FROM " + 
				DatabaseConnection.getDatabaseName(DBName.cpssupport) + 
				".dmsupdate_escalation_customer WHERE customerKdnr = ?")) {
			
			ps.setInt(1, customerKdnr);
			
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					entity = new DMSEscalationCustomer();
					entity.setCustomerKdnr(rs.getInt("customerKdnr"));
					// Both the current and the previous level are converted from their stored
					// strings with the same fromValue mapping.
					entity.setEscalationLevel(DMSEscalationCustomer.EscalationLevel.fromValue(rs.getString("escalationLevel")));
					entity.setPreviousEscalationLevel(DMSEscalationCustomer.EscalationLevel.fromValue(rs.getString("previous_escalation_level")));
					entity.setReason(rs.getString("reason"));
					entity.setChangeTime(rs.getTimestamp("change_time"));
				}
			}
		}
		
		return entity;
	}

	/**
	 * Löscht den Eskalationseintrag für einen bestimmten Kunden.
	 *
	 * @param customerKdnr Kundennummer
	 * @throws SQLException
	 */
	@Override
	public void delete(int customerKdnr) throws SQLException {
		try (Connection c = database.getConnection();
			 PreparedStatement ps = c.prepareStatement(
				"DELETE FROM " + DatabaseConnection.getDatabaseName(DBName.cpssupport) + 
				".dmsupdate_escalation_customer WHERE customerKdnr = ?")) {
			
			ps.setInt(1, customerKdnr);
			ps.executeUpdate();
			// The delete is committed explicitly on this connection; a customer without a row
			// simply affects zero rows.
			c.commit();
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
			throw e;
		}
	}

	/**
	 * Speichert oder aktualisiert einen Eskalationseintrag.
	 *
	 * @param entity DMSEscalationCustomer zum Speichern
	 * @throws SQLException
	 */
	@Override
	public void save(DMSEscalationCustomer entity) throws SQLException {
		// Versuche INSERT, bei Duplicate Key UPDATE
		try (Connection c = database.getConnection();
			 PreparedStatement ps = c.prepareStatement(
				"INSERT INTO " + DatabaseConnection.getDatabaseName(DBName.cpssupport) + 
				".dmsupdate_escalation_customer (customerKdnr, escalationLevel, previous_escalation_level, reason) " +
				"VALUES (?, ?, ?, ?) " +
				"ON DUPLICATE KEY UPDATE " +
				"  escalationLevel = VALUES(escalationLevel), " +
				"  previous_escalation_level = VALUES(previous_escalation_level), " +
				"  reason = VALUES(reason)")) {
			
			// With MySQL's ON DUPLICATE KEY UPDATE, an existing row for the key has only its
			// level, previous level and reason overwritten. change_time is not written by this
			// statement.
			ps.setInt(1, entity.getCustomerKdnr());
			// The current level is passed to setString directly, even when null, while the
			// previous level and the reason go through setValueOrNull.
			ps.setString(2, entity.getEscalationLevel() != null ? entity.getEscalationLevel().getValue() : null);
			setValueOrNull(3, entity.getPreviousEscalationLevel() != null ? entity.getPreviousEscalationLevel().getValue() : null, ps);
			setValueOrNull(4, entity.getReason(), ps);
			
			ps.executeUpdate();
			c.commit();
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
			throw e;
		}
	}
}
