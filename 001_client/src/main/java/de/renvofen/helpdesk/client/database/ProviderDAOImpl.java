/*
 * Loads and saves providers with an embedded Address, using SQL statements loaded by name under
 * the provider prefix. Reads build entities through CreateFromResultSet, a static helper that
 * takes a column offset, and they log SQL errors. save validates the entity, writes the address
 * and the provider, and commits, rethrowing any SQL error.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.commons.Utils;
import de.renvofen.helpdesk.shared.entity.Address;
import de.renvofen.helpdesk.shared.entity.Provider;
import de.renvofen.helpdesk.shared.entity.ProviderDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ProviderDAOImpl extends AbstractDAOObject implements ProviderDAO
{

	private static final String SQL_SCRIPTS_PATH = "dao/provider/";

	/**
	 * Reads eight provider columns starting at offset + 1, then reads the address from the next
	 * column: with offset 0 the address starts at column 9. Returns the position AddressDAOImpl
	 * hands back as is, whereas the contact version subtracts one.
	 */
	static int FillFromResultSet(final Provider entity, ResultSet rs, int offset) throws SQLException
	{
		if (entity == null)
			throw new NullPointerException("provider darf nicht null sein");
		int col = 1 + offset;
		entity.setId(rs.getInt(col++));
		entity.setAddressId(rs.getInt(col++));
		entity.setComments(rs.getString(col++));
		entity.setValidId(rs.getInt(col++));
		entity.setCreateTime(rs.getTimestamp(col++));
		entity.setCreateBy(rs.getInt(col++));
		entity.setChangeTime(rs.getTimestamp(col++));
		entity.setChangeBy(rs.getInt(col++));
		final Address address = new Address();
		col = AddressDAOImpl.FillFromResultSet(address, rs, col - 1);
		entity.setAddress(address);
		return col;
	}

	/**
	 * Wraps FillFromResultSet for callers that need a new Provider; the position that
	 * FillFromResultSet returns is dropped.
	 */
	static Provider CreateFromResultSet(ResultSet rs, int offset) throws SQLException
	{
		final Provider entity = new Provider();
		FillFromResultSet(entity, rs, offset);
		return entity;
	}

	public ProviderDAOImpl(Database database)
	{
		super(database);
	}

	/**
	 * Returns null when no row matches or when an SQLException was logged; only the first row is
	 * used.
	 */
	public Provider getProvider(int id)
	{
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		Provider entity = null;
		try
		{
			con = database.getConnection();
			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getProviderById"));
			ps.setInt(1, id);
			rs = ps.executeQuery();
			if (rs.next())
				entity = CreateFromResultSet(rs, 0);
		}
		catch (final SQLException e)
		{
			logger.error(e.getLocalizedMessage(), e);
		}
		finally
		{
			database.closeResources( new Object[] {con, rs});
		}
		return entity;
	}

	/**
	 * The text is bound wrapped in % wildcards, so "med" becomes "%med%" and a null name becomes
	 * "%null%". A logged error leaves the rows read so far.
	 */
	@Override
	public List<Provider> searchProviderByName(String name)
	{
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		List<Provider> entities = new ArrayList<Provider>();
		try
		{
			con = database.getConnection();
			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "searchProviderByName"));
			ps.setString(1, "%" + name + "%");
			rs = ps.executeQuery();
			while (rs.next())
			{
				entities.add(CreateFromResultSet(rs, 0));
			}
		}
		catch (final SQLException e)
		{
			logger.error(e.getLocalizedMessage(), e);
		}
		finally
		{
			database.closeResources(new Object[] {con, rs});
		}
		return entities;
	}

	@Override
	public void save(final Provider entity)
	{
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		// Required: an address with nonzero salutation and salutation letter ids and a non-empty
		// name1, a nonzero validId, and create and change times; otherwise it throws before any
		// connection is opened.
		if ((entity.getAddress() == null) || (entity.getAddress().getSalutationId() == 0) || (entity.getAddress().getSalutationLetterId() == 0) || (entity.getAddress().getName1() == null)
				|| "".equals(entity.getAddress().getName1()) || (entity.getValidId() == 0) || (entity.getCreateTime() == null) || (entity.getChangeTime() == null))
		{
			throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben");
		}
		// The address id rule is the same as for contacts: a stored provider needs a nonzero
		// addressId and a nonzero address id, and any nonzero addressId must equal the address id.
		if (((entity.getId() != 0) && (entity.getAddressId() == 0)) || ((entity.getId() != 0) && (entity.getAddress().getId() == 0))
				|| ((entity.getAddressId() != 0) && (entity.getAddressId() != entity.getAddress().getId())))
		{
			throw new RuntimeException("Irgendwas mit der Adress-ID stimmt nicht!");
		}

		try
		{
			con = database.getConnection();
			// Entscheide ob das entity hier geupdated oder neu inserted werden soll
			boolean insert = false;
			if (entity.getId() == 0)
			{
				insert = true;
				ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "insertProvider"), Statement.RETURN_GENERATED_KEYS);
			}
			else
				ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "updateProvider"));

			// The six provider fields take parameters 1 to 6, so col is 7 afterwards; the
			// timestamps are converted with Utils.asSQLTimestamp.
			int col = 1;
			setValueOrNull(col++, entity.getComments(), ps);
			ps.setInt(col++, entity.getValidId());
			ps.setTimestamp(col++, Utils.asSQLTimestamp(entity.getCreateTime()));
			ps.setInt(col++, entity.getCreateBy());
			ps.setTimestamp(col++, Utils.asSQLTimestamp(entity.getChangeTime()));
			ps.setInt(col++, entity.getChangeBy());

			// Address
			final Address address = entity.getAddress();
			// Insert writes the address first and binds its id as parameter 7. The generated
			// provider id is kept only if the driver returns one.
			if (insert)
			{
				// Zuerst address einfügen
				final int addressId = AddressDAOImpl.Insert(address, database);
				entity.setAddressId(addressId);
				ps.setInt(col++, addressId);
				ps.executeUpdate();
				rs = ps.getGeneratedKeys();
				if (rs.next())
					entity.setId(rs.getInt(1));
			}
			else
			{
				// Update binds the address fields from parameter 7 in the same statement, then
				// binds the provider id one past Update's result.
				col = AddressDAOImpl.Update(address, ps, col - 1);
				col++;
				ps.setInt(col++, entity.getId());
				ps.executeUpdate();
			}

			// Errors are logged and rethrown, so a failed save is reported to the caller.
			con.commit();
		}
		catch (final SQLException e)
		{
			logger.error(e.getLocalizedMessage(), e);
			throw new RuntimeException(e.getLocalizedMessage(), e);
		}
		finally
		{
			database.closeResources(new Object[] {ps, rs, con});
		}
	}
}
