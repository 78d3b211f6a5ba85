/*
 * Loads, inserts, updates and deletes IT contract rows one at a time through SQL scripts in
 * dao/contract/. Both read methods map rows through CreateFromResultSet and return null when no
 * row matches or when a SQL error is logged. The write methods use an AutoCloseConnection and
 * rethrow SQL errors as RuntimeException. save chooses insert or update by whether the id is 0. It
 * binds the same nine fields in the same order for both, and for an update it adds the id as
 * parameter 10.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.ITContract;
import de.renvofen.helpdesk.shared.entity.ITContractDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ITContractDAOImpl extends AbstractDAOObject implements ITContractDAO {

    private static final String SQL_SCRIPTS_PATH = "dao/contract/";

    public ITContractDAOImpl(Database database) {
        super(database);
    }  
    
    /**
     * Reads columns 1+offset through 10+offset in this fixed order, matching the column order of
     * both select scripts.
     */
    private static ITContract CreateFromResultSet(ResultSet rs, int offset) throws SQLException {
        ITContract entity = new ITContract();
        int col = 1 + offset;
        entity.setId(rs.getInt(col++));
        entity.setCustomerId(rs.getInt(col++));
        entity.setServerCount(rs.getInt(col++));
        entity.setWorkplaceCount(rs.getInt(col++));
        // The contract date becomes a LocalDate, while the create and change times stay as SQL
        // Timestamps.
        entity.setContractDate(rs.getDate(col++).toLocalDate());
        entity.setMonthlyFee(rs.getBigDecimal(col++));
        entity.setCreateTime(rs.getTimestamp(col++));
        entity.setCreateBy(rs.getInt(col++));
        entity.setChangeTime(rs.getTimestamp(col++));
        entity.setChangeBy(rs.getInt(col++));
        return entity;
    }

    public ITContract getITContract(int id) {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        ITContract entity = null;

        try {
            con = database.getConnection();
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getITContractById"));
            ps.setInt(1, id);
            rs = ps.executeQuery();

            if (rs.next()) {
                entity = CreateFromResultSet(rs, 0);
            }
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
        } finally  {
            database.closeResources(con, rs);
        }
        return entity;
    }
    
    
    
      /**
       * Matches on the customer's id, not its number. If several rows match, only the first is
       * returned.
       */
      @Override
      public ITContract getITContractForCustomer(Customer c) {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        ITContract entity = null;

        try {
            con = database.getConnection();
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getITContractForCustomer"));
            ps.setInt(1, c.getId());
            rs = ps.executeQuery();

            if (rs.next()) {
                entity = CreateFromResultSet(rs, 0);
            }
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
        } finally  {
            database.closeResources(con, rs);
        }
        return entity;
    }    

    @Override
    public void save(ITContract entity) {
        // Evaluated once, before setId can change the id, so both later branches agree on insert
        // versus update.
        boolean isNew =  entity.getId() == 0;

        // serverCount and workplaceCount are not checked, so 0 is accepted for both.
        if (entity.getCustomerId() == 0 
            || entity.getChangeBy() == 0
            || entity.getChangeTime() == null 
            || entity.getCreateBy() == 0
            || entity.getCreateTime() == null
            || entity.getMonthlyFee() == null
            || entity.getContractDate() == null) {
            throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben: customerId, changeTime, changeBy, createTime, createBy, contractDate, monthlyFee");
        }

        try (AutoCloseConnection c = database.getAutoCloseConnection()) {
            if (isNew) {
                c.ps = c.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "insertITContract"), Statement.RETURN_GENERATED_KEYS);
            }
            else {
                c.ps = c.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "updateITContract"));
            }
            // The insert and update scripts must both take these nine values in this order.
            int col = 1;
            c.ps.setInt(col++, entity.getCustomerId());
            c.ps.setInt(col++, entity.getServerCount());
            c.ps.setInt(col++, entity.getWorkplaceCount());
            c.ps.setDate(col++, Utils.asSQLDate(entity.getContractDate()));
            c.ps.setBigDecimal(col++, entity.getMonthlyFee());
            c.ps.setTimestamp(col++, Utils.asSQLTimestamp(entity.getCreateTime()));
            c.ps.setInt(col++, entity.getCreateBy());
            c.ps.setTimestamp(col++, Utils.asSQLTimestamp(entity.getChangeTime()));
            c.ps.setInt(col++, entity.getChangeBy());
            if (isNew) {
                c.ps.executeUpdate();
                c.rs = c.ps.getGeneratedKeys();
                c.rs.next();
                // The generated key is stored in the entity, so a second save of the same object
                // takes the update path.
                entity.setId(c.rs.getInt(1));
            }
            else {
                // After the nine binds col is 10, so the id fills the update script's final
                // parameter.
                c.ps.setInt(col, entity.getId());
                c.ps.executeUpdate();
            }
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
            throw new RuntimeException(e);
        }
    } 
    
    /**
     * Only getId() is used, so every other field of the entity is ignored.
     */
    @Override
    public void delete(ITContract entity) {
        try (AutoCloseConnection c = database.getAutoCloseConnection()) {
            c.ps = c.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "deleteITContract"));
            c.ps.setInt(1, entity.getId());
            c.ps.executeUpdate();
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
            // The SQL error is logged and rethrown unchecked, matching save.
            throw new RuntimeException(e);
        }
    }    

}
