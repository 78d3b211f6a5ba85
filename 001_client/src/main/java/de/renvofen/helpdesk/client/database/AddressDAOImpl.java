/*
 * Maps the address table to Address objects in both directions through static helpers that other
 * DAOs can call. FillFromResultSet reads 21 consecutive columns starting after a caller-given
 * offset and returns the last column index it used, so a caller reading a joined row can carry on
 * from there. CreateFromResultSet wraps it to build a fresh object. Insert runs its own connection
 * and transaction. Update only binds values into a statement that the caller prepares and runs.
 * Both write the same 20 values in the same order, without the id.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.shared.entity.Address;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AddressDAOImpl extends AbstractDAOObject
{
    /**
     * Shared by the static methods; in this class it only logs a failed rollback in Insert.
     */
    private static Logger logger = LogManager.getLogger(AddressDAOImpl.class);
    /**
     * Folder prefix joined with a script name and handed to database.loadSQLStatement, for example
     * dao/address/insertAddress.
     */
    private static final String SQL_SCRIPTS_PATH = "dao/address/";

    /**
     * The column order must match the select that feeds it: id, salutation id, title, three name
     * lines, letter salutation id and name, postal fields, six phone numbers, email, website,
     * notes. With offset 0 it reads columns 1 to 21 and returns 21; with offset 5 it reads 6 to 26
     * and returns 26.
     */
    static int FillFromResultSet(Address entity, ResultSet rs, int offset) throws SQLException
    {
        int col = 1 + offset;
        entity.setId(rs.getInt(col++));
        entity.setSalutationId(rs.getInt(col++));
        entity.setTitle(rs.getString(col++));
        entity.setName1(rs.getString(col++));
        entity.setName2(rs.getString(col++));
        entity.setName3(rs.getString(col++));
        entity.setSalutationLetterId(rs.getInt(col++));
        entity.setSalutationLetterName(rs.getString(col++));
        entity.setStreet(rs.getString(col++));
        entity.setZip(rs.getString(col++));
        entity.setCity(rs.getString(col++));
        entity.setCountry(rs.getString(col++));
        entity.setPhoneFixedWork(rs.getString(col++));
        entity.setPhoneFixedPrivate(rs.getString(col++));
        entity.setPhoneMobileWork(rs.getString(col++));
        entity.setPhoneMobilePrivate(rs.getString(col++));
        entity.setPhoneFaxWork(rs.getString(col++));
        entity.setPhoneFaxPrivate(rs.getString(col++));
        entity.setEmail(rs.getString(col++));
        entity.setWebsite(rs.getString(col++));
        entity.setNotes(rs.getString(col++));
        return col - 1;
    }    
    
    static Address CreateFromResultSet(ResultSet rs, int offset) throws SQLException
    {
        Address entity = new Address();
        FillFromResultSet(entity, rs, offset);
        return entity;
    }

    /**
     * Returns the database-generated id, which is also stored on entity; it commits on success and
     * rolls back before rethrowing on SQLException.
     */
    static int Insert(Address entity, Database database) throws SQLException
    {
        // An id other than 0 marks an address that already exists, so inserting it again is
        // refused.
        if(entity.getId()!=0)
        {
            throw new RuntimeException("Die Adresse hat bereits eine Id. INSERT abgelehnt");
        }

        // Both salutation ids are bound with setInt, which takes a primitive and cannot carry
        // NULL, so 0 is treated as missing.
        if((entity.getSalutationId()==0)||(entity.getSalutationLetterId()==0))
        {
            throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben!");
        }
        try (Connection c = database.getConnection())
        {
            try (PreparedStatement ps = c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH+"insertAddress"),Statement.RETURN_GENERATED_KEYS))
            {
                int col = 1;
                
                // The parameter order must match the placeholders of the insertAddress script; the
                // id is left out because the database generates it.
                ps.setInt(col++, entity.getSalutationId());
                setValueOrNull(col++, entity.getTitle(), ps);
                setValueOrNull(col++, entity.getName1(), ps);
                setValueOrNull(col++, entity.getName2(), ps);
                setValueOrNull(col++, entity.getName3(), ps);
                ps.setInt(col++, entity.getSalutationLetterId());
                setValueOrNull(col++, entity.getSalutationLetterName(), ps);
                setValueOrNull(col++, entity.getStreet(), ps);
                setValueOrNull(col++, entity.getZip(), ps);
                setValueOrNull(col++, entity.getCity(), ps);
                setValueOrNull(col++, entity.getCountry(), ps);
                setValueOrNull(col++, entity.getPhoneFixedWork(), ps);
                setValueOrNull(col++, entity.getPhoneFixedPrivate(), ps);
                setValueOrNull(col++, entity.getPhoneMobileWork(), ps);
                setValueOrNull(col++, entity.getPhoneMobilePrivate(), ps);
                setValueOrNull(col++, entity.getPhoneFaxWork(), ps);
                setValueOrNull(col++, entity.getPhoneFaxPrivate(), ps);
                setValueOrNull(col++, entity.getEmail(), ps);
                setValueOrNull(col++, entity.getWebsite(), ps);
                setValueOrNull(col++, entity.getNotes(), ps);

                ps.executeUpdate();

                try (ResultSet rs = ps.getGeneratedKeys())
                {
                    // The result of next() is not checked; without a generated key, getInt throws
                    // an SQLException, which leads to the rollback below.
                    rs.next();
                    entity.setId(rs.getInt(1));
                }
            }
            catch (SQLException e)
            {
                try
                {
                    // A failed rollback is only logged, so the original exception e still reaches
                    // the caller.
                    c.rollback();
                }
                catch (SQLException e1)
                {
                    logger.error(e1);
                }
                throw e;
            }
            // Reached only when the statement block finished without an exception, so a failed
            // insert is never committed.
            c.commit();
        }
        return entity.getId();
    }

    @SuppressWarnings("unused")
    static int Update(Address entity, PreparedStatement ps, int offset) throws SQLException
    {
        // Unlike Insert, the address must already have an id here.
        if(entity.getId()==0)
        {
            throw new RuntimeException("Die Adresse hat noch keine Id. UPDATE abgelehnt");
        }

        if((entity.getSalutationId()==0)||(entity.getSalutationLetterId()==0))
        {
            throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben!");
        }
        int col = 1 + offset;

        ps.setInt(col++, entity.getSalutationId());
        setValueOrNull(col++, entity.getTitle(), ps);
        setValueOrNull(col++, entity.getName1(), ps);
        setValueOrNull(col++, entity.getName2(), ps);
        setValueOrNull(col++, entity.getName3(), ps);
        ps.setInt(col++, entity.getSalutationLetterId());
        setValueOrNull(col++, entity.getSalutationLetterName(), ps);
        setValueOrNull(col++, entity.getStreet(), ps);
        setValueOrNull(col++, entity.getZip(), ps);
        setValueOrNull(col++, entity.getCity(), ps);
        setValueOrNull(col++, entity.getCountry(), ps);
        setValueOrNull(col++, entity.getPhoneFixedWork(), ps);
        setValueOrNull(col++, entity.getPhoneFixedPrivate(), ps);
        setValueOrNull(col++, entity.getPhoneMobileWork(), ps);
        setValueOrNull(col++, entity.getPhoneMobilePrivate(), ps);
        setValueOrNull(col++, entity.getPhoneFaxWork(), ps);
        setValueOrNull(col++, entity.getPhoneFaxPrivate(), ps);
        setValueOrNull(col++, entity.getEmail(), ps);
        setValueOrNull(col++, entity.getWebsite(), ps);
        setValueOrNull(col++, entity.getNotes(), ps);

        return col - 1;
    }

    public AddressDAOImpl(Database database)
    {
        super(database);
    }

}
