/*
 * Reads, writes and deletes one customer DSE record per call over JDBC, using SQL text that the
 * shared Database loads by name from the dao/contract/ script folder. CreateFromResultSet and save
 * share one fixed column order, so the reader and the parameter binding must change together. save
 * picks the insert or update script from whether the id is zero. Every SQLException is logged; the
 * getter then returns null, while save and delete rethrow it unchecked.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.entity.CustomerDSE;
import de.renvofen.helpdesk.shared.entity.CustomerDSEDAO;
import de.renvofen.helpdesk.shared.entity.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class CustomerDSEDAOImpl extends AbstractDAOObject implements CustomerDSEDAO {

    private static final String SQL_SCRIPTS_PATH = "dao/contract/";


    public CustomerDSEDAOImpl(Database database) {
        super(database);
    }

    /**
     * Reads thirteen consecutive columns starting at offset + 1, so a caller can pass a non-zero
     * offset to skip leading columns of a joined row; with offset 0 the id is column 1 and
     * changeBy is column 13. The DSE date column must not be SQL NULL, because toLocalDate is
     * called on the value directly.
     */
    private static CustomerDSE CreateFromResultSet(ResultSet rs, int offset) throws SQLException {
        CustomerDSE entity = new CustomerDSE();
        int col = 1 + offset;

        entity.setId(rs.getInt(col++));
        entity.setCustomerId(rs.getInt(col++));
        entity.setFernwartungTeamviewer(rs.getBoolean(col++));
        entity.setFernwartungRdp(rs.getBoolean(col++));
        entity.setFernwartungTemporaer(rs.getBoolean(col++));
        entity.setFernwartungPermanent(rs.getBoolean(col++));
        entity.setOnlineDatensicherung(rs.getBoolean(col++));
        entity.setSmsVersand(rs.getBoolean(col++));
        entity.setDseDate(rs.getDate(col++).toLocalDate());
        entity.setCreateTime(rs.getTimestamp(col++));
        entity.setCreateBy(rs.getInt(col++));
        entity.setChangeTime(rs.getTimestamp(col++));
        entity.setChangeBy(rs.getInt(col++));

        return entity;
    }

    /**
     * Takes only the first matching row, so any further rows for the customer are ignored; returns
     * null when nothing matches or when an SQLException was logged.
     */
    @Override
    public CustomerDSE getCustomerDSEForCustomer(int customerId) {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        CustomerDSE entity = null;

        try {
            con = database.getConnection();
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getCustomerDSEForCustomer"));
            ps.setInt(1, customerId);

            rs = ps.executeQuery();

            if (rs.next()) {
                entity = CreateFromResultSet(rs, 0);
            }

        } catch (SQLException e) {
            //TODO: Error handling
            logger.error(e.getLocalizedMessage(), e);
            return entity;
        } finally {
            database.closeResources(con, rs);
        }

        return entity;
    }

    @Override
    public void save(CustomerDSE entity, User user) {
        // An id of 0 marks an entity not yet stored, and this flag chooses both the insert script
        // and the generated-key path below.
        boolean isNew = entity.getId() == 0;

        // The check runs before a connection is opened, so an incomplete entity fails without
        // touching the database.
        if (entity.getCustomerId() == 0 || entity.getCreateBy() == 0 || entity.getCreateTime() == null ||
                entity.getChangeBy() == 0 || entity.getChangeTime() == null || entity.getDseDate() == null)
            throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben");


        try (AutoCloseConnection c = database.getAutoCloseConnection()) {
            if (isNew)
                c.ps = c.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "insertCustomerDSE"),
                        Statement.RETURN_GENERATED_KEYS);
            else
                c.ps = c.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "updateCustomerDSE"));


            // Parameters 1 to 12 follow the read order without the id, and the update script
            // additionally takes the id as parameter 13.
            int col = 1;
            c.ps.setInt(col++, entity.getCustomerId());
            c.ps.setBoolean(col++, entity.isFernwartungTeamviewer());
            c.ps.setBoolean(col++, entity.isFernwartungRdp());
            c.ps.setBoolean(col++, entity.isFernwartungTemporaer());
            c.ps.setBoolean(col++, entity.isFernwartungPermanent());
            c.ps.setBoolean(col++, entity.isOnlineDatensicherung());
            c.ps.setBoolean(col++, entity.isSmsVersand());
            c.ps.setDate(col++, Utils.asSQLDate(entity.getDseDate()));
            c.ps.setTimestamp(col++, Utils.asSQLTimestamp(entity.getCreateTime()));
            c.ps.setInt(col++, entity.getCreateBy());
            c.ps.setTimestamp(col++, Utils.asSQLTimestamp(entity.getChangeTime()));
            c.ps.setInt(col++, entity.getChangeBy());

            if (isNew) {
                c.ps.executeUpdate();
                // Writing the generated key back means a second save of the same object takes the
                // update path; for example, a first save that is assigned id 42 is followed by an
                // update that binds 42 as parameter 13.
                c.rs = c.ps.getGeneratedKeys();
                c.rs.next();
                entity.setId(c.rs.getInt(1));
            } else {
                c.ps.setInt(col++, entity.getId());
                c.ps.executeUpdate();
            }

        } catch (SQLException e) {
            //TODO: Error handling
            logger.error(e.getLocalizedMessage(), e);
            // Try-with-resources has already closed the connection wrapper when this unchecked
            // exception leaves the method, so callers need no checked handling.
            throw new RuntimeException(e);
        }
    }

    /**
     * Only the entity's id is bound, so an entity whose id is still 0 matches whatever row the
     * delete script finds for 0.
     */
    @Override
    public void delete(CustomerDSE entity, User user) {
        try (AutoCloseConnection c = database.getAutoCloseConnection()) {
            c.ps = c.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "deleteCustomerDSE"));
            c.ps.setInt(1, entity.getId());
            c.ps.executeUpdate();
        } catch (SQLException e) {
            //TODO: Error handling
            logger.error(e.getLocalizedMessage(), e);
            throw new RuntimeException(e);
        }
    }
}
