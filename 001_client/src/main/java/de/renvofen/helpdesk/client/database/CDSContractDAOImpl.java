/*
 * Reads and writes the CDS contract record kept for a customer, keyed by the customer's numeric
 * id. Lookups by contract id or by customer take the first matching row and return null when there
 * is none or the query fails. save validates the entity, then either inserts it when its id is 0
 * and stores the generated key, or updates the row with that id. save and delete both wrap
 * SQLException in RuntimeException.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.entity.CDSContract;
import de.renvofen.helpdesk.shared.entity.CDSContractDAO;
import de.renvofen.helpdesk.shared.entity.Customer;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class CDSContractDAOImpl extends AbstractDAOObject  implements CDSContractDAO
{
    private static final String SQL_SCRIPTS_PATH = "dao/contract/";

    public CDSContractDAOImpl(Database database)
    {
        super(database);
    }

    /**
     * Reads ten columns after offset; a NULL contract date becomes a null LocalDate rather than a
     * conversion error.
     */
    private static CDSContract CreateFromResultSet(ResultSet rs, int offset) throws SQLException
    {
        CDSContract entity = new CDSContract();
        int col = 1 + offset;
        entity.setId(rs.getInt(col++));
        entity.setCustomerId(rs.getInt(col++));
        entity.setHasContract(rs.getBoolean(col++));
        entity.setForeignProvider(rs.getString(col++));
        Date date =rs.getDate(col++);

        // getDate returns null for SQL NULL, and calling toLocalDate on that would throw, hence
        // the check.
        if(date!=null)
        {
            entity.setContractDate(date.toLocalDate());
        }
        else
        {
            entity.setContractDate(null);
        }
        entity.setMonthlyFee(rs.getBigDecimal(col++));
        entity.setCreateTime(rs.getTimestamp(col++));
        entity.setCreateBy(rs.getInt(col++));
        entity.setChangeTime(rs.getTimestamp(col++));
        entity.setChangeBy(rs.getInt(col++));
        return entity;
    }

    public CDSContract getCDSContract(int id)
    {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        CDSContract entity = null;
        try
        {
            con = database.getConnection();
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getCDSContractById"));
            ps.setInt(1, id);
            rs = ps.executeQuery();

            if (rs.next())
            {
                entity = CreateFromResultSet(rs, 0);
            }
        }
        catch (SQLException e)
        {
            logger.error(e.getLocalizedMessage(), e);
        }
        finally
        {
            database.closeResources(con, rs);
        }
        return entity;
    }

    /**
     * Matches on c.getId(), whereas the backup contract lookup uses the customer number; c must
     * not be null.
     */
    @Override
    public CDSContract getCDSContractForCustomer(Customer c)
    {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        CDSContract entity = null;
        try
        {
            con = database.getConnection();
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getCDSContractForCustomer"));
            ps.setInt(1, c.getId());
            rs = ps.executeQuery();

            if (rs.next())
            {
                entity = CreateFromResultSet(rs, 0);
            }
        }
        catch (SQLException e)
        {
            logger.error(e.getLocalizedMessage(), e);
        }
        finally
        {
            database.closeResources(con, rs);
        }
        return entity;

    }

    @Override
    public void save(CDSContract entity)
    {
        // Computed once, before the insert assigns an id, so the choice of script and the final
        // binding step always agree.
        boolean isNew = entity.getId() == 0;
        // Creation and change fields are required on every save. For an existing contract, either
        // a foreign provider or a monthly fee is enough: hasContract true, foreignProvider null
        // and monthlyFee 10 passes, while both null is rejected. The createTime inside the bracket
        // is already covered by the earlier check.
        if ( entity.getCustomerId() == 0
         || entity.getCreateBy() == 0
         || entity.getCreateTime() == null
         || entity.getChangeBy() == 0
         || entity.getChangeTime() == null
         || (entity.isHasContract() 
            && (entity.getForeignProvider() == null 
                && (entity.getMonthlyFee() == null || entity.getCreateTime() == null))))
        {
            throw new RuntimeException(
                    "Nicht alle obligatorischen Werte wurden angegeben");
        }
        try (AutoCloseConnection c = database.getAutoCloseConnection())
        {
            if (isNew)
            {
                // creation
                c.ps = c.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "insertCDSContract"), Statement.RETURN_GENERATED_KEYS);
            }
            else
            {
                // change
                c.ps = c.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "updateCDSContract"));
            }
            int col = 1;
            // Nine shared values in the order both scripts expect; the foreign provider, contract
            // date and fee go through setValueOrNull.
            c.ps.setInt(col++, entity.getCustomerId());
            c.ps.setBoolean(col++, entity.isHasContract());
            setValueOrNull(col++, entity.getForeignProvider(), c.ps);
            setValueOrNull(col++, entity.getContractDate(), c.ps);
            setValueOrNull(col++, entity.getMonthlyFee(), c.ps);
            c.ps.setTimestamp(col++, Utils.asSQLTimestamp(entity.getCreateTime()));
            c.ps.setInt(col++, entity.getCreateBy());
            c.ps.setTimestamp(col++, Utils.asSQLTimestamp(entity.getChangeTime()));
            c.ps.setInt(col++, entity.getChangeBy());

            if (isNew)
            {
                // creation
                c.ps.executeUpdate();
                c.rs = c.ps.getGeneratedKeys();
                // next() is not checked, so a missing key shows up as an SQLException and is
                // rethrown as a RuntimeException.
                c.rs.next();
                entity.setId(c.rs.getInt(1));
            }
            else
            {
                // change
                c.ps.setInt(col++, entity.getId());
                // The id was bound just above as the tenth parameter, after the shared values.
                c.ps.executeUpdate();
            }
        }
        catch (SQLException e)
        {
            logger.error(e.getLocalizedMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Deletes by the entity's id; failures are logged and rethrown unchecked.
     */
    @Override
    public void delete(CDSContract entity)
    {
        try (AutoCloseConnection c = database.getAutoCloseConnection())
        {
            c.ps = c.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "deleteCDSContract"));
            c.ps.setInt(1, entity.getId());
            c.ps.executeUpdate();
        }
        catch (SQLException e)
        {
            logger.error(e.getLocalizedMessage(), e);
            throw new RuntimeException(e);
        }
    }

}
