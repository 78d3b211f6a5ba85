/*
 * Maps CustomerProspectData objects to and from the SQL scripts under dao/customer/. The static
 * helpers take a Connection and a Database from the caller and never close the connection;
 * Database supplies the statement text and closes statements and result sets. Insert writes the
 * generated id back into the object, and Update only accepts objects that already have an id.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.shared.entity.CustomerProspectData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class CustomerProspectDAOImpl extends AbstractDAOObject {

	public CustomerProspectDAOImpl(Database database) {
		super(database);
	}

	private static final String SQL_SCRIPTS_PATH = "dao/customer/";

	/**
	 * Reads six columns starting after offset and returns the last column index read, which is
	 * offset + 6. For example, offset 0 reads columns 1 to 6 and returns 6, which a caller can
	 * pass on as the next offset.
	 */
	static int FillFromResultSet(CustomerProspectData n, ResultSet rs, int offset) throws SQLException {
		int col = 1 + offset;
		n.setId(rs.getInt(col++));
		n.setCustomerId(rs.getInt(col++));
		n.setProspectStatusId(rs.getInt(col++));
		n.setForeignDMSId(rs.getInt(col++));
		n.setWorkplaceCount(rs.getInt(col++));
		n.setSalesUserId(rs.getInt(col++));
		return col - 1;
	}

	static CustomerProspectData CreateFromResultSet(ResultSet rs, int offset) throws SQLException {
		CustomerProspectData n = new CustomerProspectData();
		FillFromResultSet(n, rs, offset);
		return n;
	}

	static int Insert(CustomerProspectData n, Connection c, Database database) throws SQLException {
		// An id of zero marks an object that has not been saved yet.
		if (n.getId() != 0) {
			throw new RuntimeException("Das CustomerProspectData hat bereits eine Id. INSERT abgelehnt");
		}
		if (n.getProspectStatusId() == 0 || n.getCustomerId() == 0) {
			throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben!");
		}
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "insertCustomerProspectData"), Statement.RETURN_GENERATED_KEYS);
			int col = 1;
			// The bind order must match the parameter order of the loaded insert script.
			ps.setInt(col++, n.getCustomerId());
			ps.setInt(col++, n.getProspectStatusId());
			setValueOrNull(col++, n.getForeignDMSId(), ps);
			ps.setInt(col++, n.getWorkplaceCount());
			setValueOrNull(col++, n.getSalesUserId(), ps);
			ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			// Copies the generated key into n, so the returned id is also stored on the object.
			rs.next();
			n.setId(rs.getInt(1));
		} finally {
			database.closeResources(rs, ps);
		}
		return n.getId();
	}

	static void Update(CustomerProspectData n, Connection c, Database database) throws SQLException {
		if (n.getId() == 0) {
			throw new RuntimeException("Die Adresse hat noch keine Id. UPDATE abgelehnt");
		}
		if (n.getProspectStatusId() == 0 || n.getCustomerId() == 0) {
			throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben!");
		}
		PreparedStatement ps = null;
		try {
			ps = c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "updateCustomerProspectData"));
			int col = 1;
			ps.setInt(col++, n.getCustomerId());
			ps.setInt(col++, n.getProspectStatusId());
			setValueOrNull(col++, n.getForeignDMSId(), ps);
			ps.setInt(col++, n.getWorkplaceCount());
			setValueOrNull(col++, n.getSalesUserId(), ps);
			// The id is bound sixth, after the same five values the insert binds.
			ps.setInt(col++, n.getId());
			ps.executeUpdate();
		} finally {
			database.closeResources(ps);
		}
	}

}
