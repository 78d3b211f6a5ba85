/*
 * Reads and writes backup contracts and the backup devices listed under a customer, each method
 * loading its SQL text from the dao/contract/ scripts. Contracts are looked up by id, or by
 * customer number plus contract type, and CreateFromResultSet builds them from the first matching
 * row. save and delete report database errors as RuntimeException, while the two contract lookups
 * log them and return null. getBackupDevicesForCustomer reads device deletion flags, and
 * updateDevices writes them back in one batch, recording the current Helpdesk user when a device
 * is flagged.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.entity.BackupContract;
import de.renvofen.helpdesk.shared.entity.BackupContractDAO;
import de.renvofen.helpdesk.shared.entity.BackupDevice;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.staticdata.BackupContractType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class BackupContractDAOImpl extends AbstractDAOObject implements BackupContractDAO
{
    private static final String SQL_SCRIPTS_PATH = "dao/contract/";

    public BackupContractDAOImpl(Database database)
    {
        super(database);
    }

    /**
     * Reads ten columns after offset. The contract type column must hold an enum constant name,
     * since valueOf throws IllegalArgumentException for anything else, and the SQLException
     * handlers of the callers do not catch that.
     */
    private static BackupContract CreateFromResultSet(ResultSet rs, int offset) throws SQLException
    {
        BackupContract entity = new BackupContract();
        int col = 1 + offset;
        entity.setId(rs.getInt(col++));
        entity.setCustomerNumber(rs.getString(col++));
        entity.setPartnerId(rs.getInt(col++));
        entity.setContractVolume(rs.getLong(col++));
        entity.setMonthlyFee(rs.getBigDecimal(col++));
        entity.setChangeTime(Utils.asLocalDateTime(rs.getTimestamp(col++)));
        entity.setChangeBy(rs.getInt(col++));
        entity.setContractType(BackupContractType.valueOf(rs.getString(col++)));
        entity.setChangeByFirstName(rs.getString(col++));
        entity.setChangeByLastName(rs.getString(col++));
        return entity;
    }

    /**
     * Returns null both when no contract has the id and when the query fails; only the first row
     * is used.
     */
    public BackupContract getBackupContract(int id)
    {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        BackupContract entity = null;
        try
        {
            con = database.getConnection();
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getBackupContractById"));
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
     * The contract type is matched by its enum name here, while save binds it as toSqlIndex(); c
     * and contractType must both be non-null.
     */
    @Override
    public BackupContract getBackupContractForCustomer(Customer c, BackupContractType contractType)
    {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        BackupContract entity = null;
        try
        {
            con = database.getConnection();
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getBackupContractForCustomer"));
            ps.setString(1, c.getNumber());
            ps.setString(2, contractType.name());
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
    public void save(BackupContract b)
    {
        // changeBy is an int, so 0 stands for unset; the partner id is not required and goes
        // through setValueOrNull.
        if (b.getCustomerNumber() == null
                || b.getChangeBy() == 0
                || b.getChangeTime() == null
                || b.getMonthlyFee() == null
                || b.getContractType() == null)
        {
            throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben: "
                    + "customerNumber, "
                    + "changeTime, "
                    + "changeBy, contractVolume, ContractType, monthlyFee");
        }
        try (AutoCloseConnection c = database.getAutoCloseConnection())
        {
            // The contract's own id is never bound; when the statement yields a generated key it
            // is written back to b, otherwise b keeps its previous id.
            c.ps = c.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "updateBackupContract"), Statement.RETURN_GENERATED_KEYS);
            int col = 1;
            c.ps.setString(col++, b.getCustomerNumber());
            // The type is written as its SQL index, not as the enum name that CreateFromResultSet
            // reads back.
            c.ps.setInt(col++, b.getContractType().toSqlIndex());
            setValueOrNull(col++, b.getPartnerId(), c.ps);
            c.ps.setLong(col++, b.getContractVolume());
            c.ps.setBigDecimal(col++, b.getMonthlyFee());
            c.ps.setTimestamp(col++, Utils.asSQLTimestamp(b.getChangeTime()));
            c.ps.setInt(col++, b.getChangeBy());
            c.ps.executeUpdate();
            c.rs = c.ps.getGeneratedKeys();
            if (c.rs.next())
            {
                b.setId(c.rs.getInt(1));
            }
        }
        catch (SQLException e)
        {
            // Logged and rethrown unchecked, so callers see the failure, unlike the lookups above.
            logger.error(e.getLocalizedMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void delete(BackupContract b)
    {
        try (AutoCloseConnection c = database.getAutoCloseConnection())
        {
            c.ps = c.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "deleteBackupContract"));
            c.ps.setInt(1, b.getId());
            c.ps.executeUpdate();
        }
        catch (SQLException e)
        {
            logger.error(e.getLocalizedMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns an empty list when the customer has no devices, but null when anything fails,
     * including an unknown contract type, because every Exception is caught.
     */
    @Override
    public List<BackupDevice> getBackupDevicesForCustomer(String customerNumber, boolean includeDeletionScheduled)
    {
        try (Connection con = database.getConnection())
        {
            String sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "getBackupDevicesForCustomer");
            if (!includeDeletionScheduled)
            {
                // Appended to the end of the loaded SQL, so the script must end in a condition
                // that can take another AND term, with the device table aliased as bd; with
                // includeDeletionScheduled false, devices already marked for deletion are left
                // out.
                sql += " AND bd.deletion = FALSE";
            }

            try (PreparedStatement ps = con.prepareStatement(sql))
            {
                ps.setString(1, customerNumber);
                try (ResultSet rs = ps.executeQuery())
                {
                    List<BackupDevice> devices = new ArrayList<>();
                    while (rs.next())
                    {
                        // Columns are read by position: column 9 is the device id passed first,
                        // then columns 1 to 7, the deletion flag from column 11, and column 8
                        // last; column 10 is not read. A NULL in column 6 or 7 makes
                        // toLocalDateTime throw, and the whole call then returns null.
                        boolean deletion = rs.getBoolean(11);
                        BackupDevice device = new BackupDevice(rs.getInt(9),
                                rs.getString(1),
                                BackupContractType.valueOf(rs.getString(2)),
                                rs.getString(3),
                                rs.getLong(4),
                                rs.getLong(5),
                                rs.getTimestamp(6).toLocalDateTime(),
                                rs.getTimestamp(7).toLocalDateTime(),
                                deletion,
                                rs.getLong(8));
                        devices.add(device);
                    }
                    return devices;
                }
            }
        }
        catch (Exception e)
        {
            logger.error(e.getLocalizedMessage(), e);
        }
        return null;
    }

    public BackupContract getBackupContractsForCustomer(Customer c)
    {
        throw new UnsupportedOperationException("Unimplemented method 'getBackupContractsForCustomer'");
    }

    /**
     * All devices go out as a single batch and are committed together; errors are only logged, so
     * the caller gets no sign that nothing was stored.
     */
    @Override
    public void updateDevices(List<BackupDevice> devices)
    {
        try (Connection con = database.getConnection();
                PreparedStatement ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "updateBackupDevicesById")))
        {
            for (BackupDevice backupDevice : devices)
            {
                ps.setBoolean(1, backupDevice.deletion());
                // Flagging a device for deletion stores the current user's id with it, and
                // clearing the flag stores NULL instead. Helpdesk must have a logged-in user
                // whenever any device is flagged.
                if (backupDevice.deletion())
                {
                    ps.setInt(2, Helpdesk.getInstance().getUser().getId());
                }
                else
                {
                    ps.setNull(2, Types.INTEGER);
                }
                // The device id is the third parameter and selects the row to update.
                ps.setInt(3, backupDevice.id());
                ps.addBatch();
            }
            ps.executeBatch();
            con.commit();
        }
        catch (Exception e)
        {
            logger.error(e.getLocalizedMessage(), e);
        }
    }
}
