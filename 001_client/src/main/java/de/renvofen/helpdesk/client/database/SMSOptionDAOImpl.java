/*
 * Reads and replaces SMS option rows for a customer, using SQL loaded by name from the dao/sms/
 * scripts and mapping each row through CreateFromResultSet. The two readers log SQL errors and
 * return what they have, either a partial list or null. saveSMSOptionsForCustomer validates every
 * option first. It then deletes all existing module_sms_options rows for the customer and
 * batch-inserts the given ones in one transaction, rolling back and rethrowing on failure.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.SMSOption;
import de.renvofen.helpdesk.shared.entity.SMSOptionDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SMSOptionDAOImpl extends AbstractDAOObject implements SMSOptionDAO {
    private static final String SQL_SCRIPTS_PATH = "dao/sms/";

    /**
     * Maps six consecutive columns starting at offset+1: customer number, company number, sender,
     * monthly maximum, change time and change by. The loaded SQL must select them in this order.
     */
    private static SMSOption CreateFromResultSet(ResultSet rs, int offset) throws SQLException{
        SMSOption entity = new SMSOption();
        int col = 1 + offset;
        entity.setCustomerNumber(rs.getString(col++));
        entity.setCompanyNumber(rs.getInt(col++));
        entity.setSender(rs.getString(col++));
        entity.setMaxSMSPerMonth(rs.getInt(col++));
        entity.setChangeTime(rs.getTimestamp(col++));
        entity.setChangeBy(rs.getInt(col++));

        return entity;
    }

    public SMSOptionDAOImpl(Database database) {
        super(database);
    }

    /**
     * Returns one option per company row; SQL errors are logged, and whatever was read up to that
     * point is returned.
     */
    public List<SMSOption> getSMSOptionForCustomer(Customer c) {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        List<SMSOption> entities = new ArrayList<>();
        try{
            con = database.getConnection();
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getSMSOptionsByCustomerNumber"));
            ps.setString(1, c.getNumber());
            rs = ps.executeQuery();
            while(rs.next()) entities.add(CreateFromResultSet(rs, 0));
        }catch(SQLException e){
            logger.error(e.getLocalizedMessage(), e);
        }finally{
            database.closeResources(con, rs);
        }
        return entities;
    }

    /**
     * Returns null when no row matches or the query fails; only the first row is mapped.
     */
    @Override
    public SMSOption getSMSOptionForCustomer(Customer c, int companyNumber) {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        SMSOption entity = null;

        try{
            con = database.getConnection();
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getSMSOptionForCustomerAndCompany"));
            ps.setString(1, c.getNumber());
            ps.setInt(2, companyNumber);
            rs = ps.executeQuery();
            if(rs.next()) entity = CreateFromResultSet(rs, 0);
        }catch(SQLException e){
            logger.error(e.getLocalizedMessage(), e);
        }finally{
            database.closeResources(ps, rs, con);
        }
        return entity;
    }

    @Override
    public void saveSMSOptionsForCustomer(Customer c, List<SMSOption> options) {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        // Checks all options before the database is touched, so one invalid entry throws without
        // deleting anything.
        for(SMSOption smsOption : options){
            // Rejects a company number of 0, a missing customer number or change time, and a null
            // or empty sender.
            if(smsOption.getCompanyNumber() == 0 || smsOption.getCustomerNumber() == null || smsOption.getChangeTime() == null || smsOption.getSender() == null || "".equals(smsOption.getSender())){
                throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben: customerNumber, companyNumber, sender");
            }
        }

        try{
            con = database.getConnection();
            // Existing options for the customer are removed first, so the list replaces them
            // completely; an empty list leaves the customer with none.
            try(PreparedStatement deletePs = con.prepareStatement("DELETE FROM " + DatabaseConnection.getDatabaseName(DBName.renvofen) + ".module_sms_options WHERE customer_number = ?")){
                deletePs.setString(1, c.getNumber());
                deletePs.executeUpdate();
            }
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "insertSMSOption"));
            for(SMSOption smsOption : options){
                int col = 1;
                // The customer number comes from c, not from each option, so every inserted row
                // belongs to that customer.
                ps.setString(col++, c.getNumber());
                ps.setInt(col++, smsOption.getCompanyNumber());
                ps.setString(col++, smsOption.getSender());
                ps.setInt(col++, smsOption.getMaxSMSPerMonth());
                ps.setTimestamp(col++, Utils.asSQLTimestamp(smsOption.getChangeTime()));
                ps.setInt(col++, smsOption.getChangeBy());
                ps.addBatch();
            }
            // All inserts run as one batch and are committed together with the delete.
            ps.executeBatch();
            con.commit();
        }catch(SQLException e){
            logger.error(e.getLocalizedMessage(), e);
            if(con != null){
                try{
                    // Rolls back the delete and any executed inserts of this transaction.
                    con.rollback();
                }catch(SQLException re){
                    logger.error(re.getLocalizedMessage(), re);
                }
            }
            // Unlike the readers, a failed save reaches the caller as an unchecked exception.
            throw new RuntimeException(e);
        }finally{
            database.closeResources(ps, rs, con);
        }
    }
}
