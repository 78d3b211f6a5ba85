/*
 * Stores bill-board notices that carry plain and styled text, a valid-until time, creation and
 * change stamps and a seen time. Both reads bind the current Helpdesk user's id as their first
 * parameter, and markAsSeen binds it next to the entry id. save chooses insert or update by
 * whether the entry's id is still 0, and both scripts share the first seven parameters. Only save
 * turns SQLException into a RuntimeException; the other methods log it, so reads fall back to an
 * empty list or null and writes report no error to the caller.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.entity.BillBoardDAO;
import de.renvofen.helpdesk.shared.entity.BillBoardEntry;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class BillBoardDAOImpl extends AbstractDAOObject  implements BillBoardDAO
{
    private static final String SQL_SCRIPTS_PATH = "dao/billboard/";
    
    public BillBoardDAOImpl(Database database)
    {
        super(database);
    }

    /**
     * Reads nine columns after offset, with the seen time last; with offset 0 these are columns 1
     * to 9.
     */
    private static BillBoardEntry CreateFromResultSet(ResultSet rs, int offset) throws SQLException
    {
        BillBoardEntry entity = new BillBoardEntry();
        int col = 1 + offset;
        entity.setId(rs.getInt(col++));
        entity.setContentPlain(rs.getString(col++));
        entity.setContentStyled(rs.getString(col++));
        entity.setUntilTime(rs.getTimestamp(col++));
        entity.setCreateTime(rs.getTimestamp(col++));
        entity.setCreateBy(rs.getInt(col++));
        entity.setChangeTime(rs.getTimestamp(col++));
        entity.setChangeBy(rs.getInt(col++));
        entity.setSeenTime(rs.getTimestamp(col++));
        return entity;
    }

    @Override
    public List<BillBoardEntry> getValidBillBoardEntries()
    {
        // Created before the try, so the method returns an empty list rather than null when the
        // query fails.
        List<BillBoardEntry> entities = new ArrayList<>();
        try (AutoCloseConnection c = database.getAutoCloseConnection())
        {
            c.ps = c.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getValidBillBaords"));
            c.ps.setInt(1, Helpdesk.getInstance().getUser().getId());
            c.rs = c.ps.executeQuery();

            while (c.rs.next())
            {
                BillBoardEntry entity = CreateFromResultSet(c.rs, 0);
                entities.add(entity);
            }
        }
        catch (SQLException e)
        {
            logger.error(e, e);
        }
        return entities;
    }
    
    @Override
    public BillBoardEntry getBillBoardEntry(int id)
    {
        BillBoardEntry entity = null;
        try (AutoCloseConnection c = database.getAutoCloseConnection())
        {
            c.ps = c.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getBillBaordEntry"));
            c.ps.setInt(1, Helpdesk.getInstance().getUser().getId());
            c.ps.setInt(2, id);
            c.rs = c.ps.executeQuery();

            // Every row overwrites entity, so if several rows came back the last would win; with
            // no rows, null is returned.
            while (c.rs.next())
            {
                entity = CreateFromResultSet(c.rs, 0);
            }
        }
        catch (SQLException e)
        {
            logger.error(e, e);
        }
        return entity;
    }

    @Override
    public void save(BillBoardEntry object)
    {
        // Blank content counts as missing, as does a createBy of 0; changeTime and changeBy are
        // not checked.
        if (object.getContentPlain() == null
                || "".equals(object.getContentPlain())
                || object.getContentStyled() == null
                || "".equals(object.getContentStyled())
                || object.getCreateBy() == 0
                || object.getCreateTime() == null
                || object.getUntilTime() == null)
        {
            throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben!");
        }
        try (AutoCloseConnection con = database.getAutoCloseConnection())
        {
            // An id of 0 marks a new entry, and only the insert asks for generated keys.
            if (object.getId() == 0)
            {
                // new entry
                con.ps = con.c.prepareStatement(
                        database.loadSQLStatement(SQL_SCRIPTS_PATH + "insertBillBoard"), Statement.RETURN_GENERATED_KEYS);
            }
            else
            {
                con.ps = con.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "updateBillBoard"));
            }
            // These seven values are shared by both scripts and must appear in the same order in
            // insertBillBoard and updateBillBoard.
            int col = 1;
            con.ps.setString(col++, object.getContentPlain());
            con.ps.setString(col++, object.getContentStyled());
            con.ps.setTimestamp(col++, Utils.asSQLTimestamp(object.getUntilTime()));
            con.ps.setTimestamp(col++, Utils.asSQLTimestamp(object.getCreateTime()));
            con.ps.setInt(col++, object.getCreateBy());
            con.ps.setTimestamp(col++, Utils.asSQLTimestamp(object.getChangeTime()));
            con.ps.setInt(col++, object.getChangeBy());
            if (object.getId() == 0)
            {
                con.ps.executeUpdate();
                con.rs = con.ps.getGeneratedKeys();
                // The result of next() is not checked, so a missing key shows up as an
                // SQLException, which is logged and rethrown.
                con.rs.next();
                object.setId(con.rs.getInt(1));
            }
            else
            {
                // For an update the id is bound last, as the eighth parameter, after the shared
                // values.
                con.ps.setInt(col++, object.getId());
                con.ps.executeUpdate();
            }
        }
        catch (SQLException e)
        {
            logger.error(e, e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Binds the entry id first and the current user's id second; a failure is only logged.
     */
    @Override
    public void markAsSeen(BillBoardEntry object)
    {
        try (AutoCloseConnection con = database.getAutoCloseConnection())
        {
            con.ps = con.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "markSeenBillBoard"));
            con.ps.setInt(1, object.getId());
            con.ps.setInt(2, Helpdesk.getInstance().getUser().getId());
            con.ps.executeUpdate();
        }
        catch (SQLException e)
        {
            logger.error(e, e);
        }
    }

    /**
     * Deletes by id alone; errors are logged and not reported to the caller.
     */
    @Override
    public void delete(int id)
    {
        try (AutoCloseConnection con = database.getAutoCloseConnection())
        {
            con.ps = con.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "deleteEntry"));
            con.ps.setInt(1, id);
            con.ps.executeUpdate();
        }
        catch (SQLException e)
        {
            logger.error(e, e);
        }
    }

}
