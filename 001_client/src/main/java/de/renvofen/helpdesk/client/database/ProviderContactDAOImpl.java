/*
 * Loads and saves provider contacts, each carrying its own Address, through SQL statements loaded
 * by name under the provider_contact prefix. Reads map rows with FillFromResultSet and log SQL
 * errors instead of throwing them. save validates the entity, writes the address and the contact,
 * and commits. Column and parameter positions are threaded through AddressDAOImpl, so address
 * values always follow the contact values.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.shared.entity.Address;
import de.renvofen.helpdesk.shared.entity.Provider;
import de.renvofen.helpdesk.shared.entity.ProviderContact;
import de.renvofen.helpdesk.shared.entity.ProviderContactDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class ProviderContactDAOImpl extends AbstractDAOObject implements ProviderContactDAO {

	private static final String SQL_SCRIPTS_PATH = "dao/provider_contact/";

	public ProviderContactDAOImpl(Database database) {
		super(database);
	}

	/**
	 * Reads eleven contact columns starting at offset + 1, then reads the address from the next
	 * column on: with offset 0 the contact uses columns 1 to 11 and the address starts at column
	 * 12. Returns one less than the position AddressDAOImpl hands back.
	 */
	private int FillFromResultSet(final ProviderContact entity, ResultSet rs, int offset) throws SQLException {
		if (entity == null)
			throw new NullPointerException("entity darf nicht null sein");
		int col = 1 + offset;
		entity.setId(rs.getInt(col++));
		entity.setProviderId(rs.getInt(col++));
		entity.setLanguage(rs.getString(col++));
		entity.setAddressId(rs.getInt(col++));
		entity.setDepartment(rs.getString(col++));
		entity.setComments(rs.getString(col++));
		entity.setValidId(rs.getInt(col++));
		// A NULL create time or change time makes toLocalDateTime throw NullPointerException.
		entity.setCreateTime(rs.getTimestamp(col++).toLocalDateTime());
		entity.setCreateBy(rs.getInt(col++));
		entity.setChangeTime(rs.getTimestamp(col++).toLocalDateTime());
		entity.setChangeBy(rs.getInt(col++));
		final Address address = new Address();
		col = AddressDAOImpl.FillFromResultSet(address, rs, col - 1);
		entity.setAddress(address);
		return (col - 1);
	}

	/**
	 * Returns null when no row matches or when an SQLException was logged; only the first row is
	 * mapped.
	 */
	public ProviderContact getProviderContactById(int id) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		ProviderContact providerContact = null;
		try {
			con = database.getConnection();
			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getProviderContactById"));
			ps.setInt(1, id);
			rs = ps.executeQuery();
			if (rs.next()) {
				providerContact = new ProviderContact();
				FillFromResultSet(providerContact, rs, 0);
			}
		} catch (final SQLException e) {
			logger.error(e, e);
		} finally {
			database.closeResources( new Object[] { ps, rs, con });
		}
		return providerContact;
	}

	/**
	 * Never returns null: no rows give an empty list, and a logged SQLException leaves the rows
	 * read so far.
	 */
	@Override
	public List<ProviderContact> getProviderContactsForProvider(Provider c) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		List<ProviderContact> entities = new ArrayList<ProviderContact>();
		try {
			con = database.getConnection();
			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getProviderContactsForProvider"));
			ps.setInt(1, c.getId());
			rs = ps.executeQuery();
			while (rs.next()) {
				ProviderContact providerContact = new ProviderContact();
				FillFromResultSet(providerContact, rs, 0);
				entities.add(providerContact);
			}
		} catch (final SQLException e) {
			logger.error(e, e);
		} finally {
			database.closeResources( new Object[] { ps, rs, con });
		}
		return entities;
	}

	@Override
	public void save(final ProviderContact entity) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		// Required: an address with nonzero salutation and salutation letter ids and a non-empty
		// name2, a language, create and change times, and a nonzero changeBy; otherwise it throws
		// before any connection is opened.
		if ((entity.getAddress() == null) || (entity.getAddress().getSalutationId() == 0) || (entity.getAddress().getSalutationLetterId() == 0) || (entity.getAddress().getName2() == null)
				|| "".equals(entity.getAddress().getName2()) || (entity.getLanguage() == null) || (entity.getCreateTime() == null) || (entity.getChangeBy() == 0) || (entity.getChangeTime() == null)
				|| (entity.getChangeBy() == 0)) // changeBy
		{
			throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben: lastName, "
					+ "language, createTime, createBy, changeTime, changeBy, validId");
		}
		// A stored contact (id not 0) needs a nonzero addressId and a nonzero address id, and any
		// nonzero addressId must equal the address id. For example, id 5, addressId 7 and address
		// id 7 passes, while address id 0 fails.
		if (((entity.getId() != 0) && (entity.getAddressId() == 0)) || ((entity.getId() != 0) && (entity.getAddress().getId() == 0))
				|| ((entity.getAddressId() != 0) && (entity.getAddressId() != entity.getAddress().getId()))) {
			throw new RuntimeException("Irgendwas mit der Adress-ID stimmt nicht!");
		}

		try {
			con = database.getConnection();
			// Entscheide ob das entity hier geupdated oder neu inserted werden soll
			boolean insert = false;
			if (entity.getId() == 0) {
				insert = true;
				ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "insertProviderContact"), Statement.RETURN_GENERATED_KEYS);
			}
			else
				ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "updateProviderContact"));

			// Parameters 1 to 9 hold the contact fields in this order for both statements, which
			// leaves col at 10.
			int col = 1;
			ps.setInt(col++, entity.getProviderId());
			ps.setString(col++, entity.getLanguage());
			setValueOrNull(col++, entity.getDepartment(), ps);
			setValueOrNull(col++, entity.getComments(), ps);
			ps.setInt(col++, entity.getValidId());
			ps.setTimestamp(col++, Timestamp.valueOf(entity.getCreateTime()));
			ps.setInt(col++, entity.getCreateBy());
			ps.setTimestamp(col++, Timestamp.valueOf(entity.getChangeTime()));
			ps.setInt(col++, entity.getChangeBy());
			
			// Address
			final Address address = entity.getAddress();
			// The address is inserted first so its id can be bound as parameter 10. If the driver
			// returns no generated key, the contact keeps id 0.
			if (insert) {
				// Zuerst address einfügen
				final int addressId = AddressDAOImpl.Insert(address, database);
				entity.setAddressId(addressId);
				ps.setInt(col++, addressId);
				ps.executeUpdate();
				rs = ps.getGeneratedKeys();
				if (rs.next())
					entity.setId(rs.getInt(1));
			}
			else {
				// The address fields continue from parameter 10 in the same statement, and the id
				// goes one past Update's result: if Update returns 15, the id is parameter 16.
				col = AddressDAOImpl.Update(address, ps, col - 1);
				col++;
				ps.setInt(col++, entity.getId());
				ps.executeUpdate();
			}

			// Both the address write and the contact write are committed together; on an
			// SQLException nothing is committed and the error is logged and passed on to the
			// caller.
			con.commit();
		} catch (final SQLException e) {
			logger.error(e, e);
			throw new RuntimeException(e);
		} finally {
			database.closeResources( new Object[] { ps, rs, con });
		}
	}
}
