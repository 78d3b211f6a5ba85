/*
 * Reads and inserts general activity records through SQL scripts loaded by name from the
 * dao/activity_general/ folder. The two customer queries replace a CUSTOMER_LIST marker with one
 * "?" per customer, bind the customer numbers in list order and then bind any paging values after
 * them. The list query returns only ids, and each id is loaded in full by getGeneralActivity with
 * its own query and connection. getGeneralActivity also builds a display name for the customer
 * user and attaches the queue from the DAO factory. save accepts only new records, inserts them
 * and writes the generated key back into the entity.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.GeneralActivity;
import de.renvofen.helpdesk.shared.entity.GeneralActivityDAO;
import de.renvofen.helpdesk.shared.entity.staticdata.OTRSQueue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeneralActivityDAOImpl extends AbstractDAOObject implements GeneralActivityDAO {

	private static final String SQL_SCRIPTS_PATH = "dao/activity_general/";
	
    public GeneralActivityDAOImpl(Database database) {
		super(database);
	}
    
	@Override
    public List<GeneralActivity> getCustomerGeneralActivitiesWithLimit(List<Customer> customers, int offset, int limit) {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        List<GeneralActivity> entities = new ArrayList<GeneralActivity>();

        // A null or empty list returns an empty result without opening a connection, and it also
        // keeps the SQL from getting an empty IN list.
        if (customers == null || customers.isEmpty()) {
        	return entities;
        }

        String customerList = customerPlaceholders(customers.size());
      	
        try {
            con = database.getConnection();

            String sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "getCustomerGeneralActivitiesWithLimit");
            // The marker is replaced in the SQL text before prepareStatement, because the number
            // of "?" must be fixed when the statement is prepared.
            sql = replaceInString(sql, "CUSTOMER_LIST", customerList);
            
            ps = con.prepareStatement(sql);
            // The returned index is the first one after the customers, so with 3 customers offset
            // goes to parameter 4 and limit to 5; the script must put its placeholders in this
            // order.
            int col = bindCustomerNumbers(ps, customers);
            ps.setInt(col++, offset);
            ps.setInt(col++, limit);
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row supplies only the id in column 1, and getGeneralActivity loads the full
                // record, so n rows cost n further queries.
                entities.add(getGeneralActivity(rs.getInt(1)));
            }
        } catch (SQLException e) {
            // On a SQL error the rows collected so far are returned, so callers cannot tell a
            // failure from a short page.
            logger.error(e.getLocalizedMessage(), e);
        } finally  {
            database.closeResources(con, rs);
        }
        return entities;    	
    }
    
	@Override
    public int getCustomerGeneralActivitiesCount(List<Customer> customers) {
		
        // With no customers the count is 0 and the database is not contacted.
        if (customers == null || customers.isEmpty()) {
        	return 0;
        }
        
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        int count = 0;
        
        String customerList = customerPlaceholders(customers.size());
        
        try {
            con = database.getConnection();

            String sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "getCustomerGeneralActivitiesCount");
            sql = replaceInString(sql, "CUSTOMER_LIST", customerList);
            
            ps = con.prepareStatement(sql);
            bindCustomerNumbers(ps, customers);
            
            rs = ps.executeQuery();
            // The count script is expected to return exactly one row; column 1 is read as the
            // total.
            rs.next();
            count = rs.getInt(1);
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
        } finally  {
            database.closeResources(con, rs);
        }
        return count;    	
    }

    /**
     * Builds the list "?, ?, ?" for a count of 3. A count of 0 would give an empty string, which
     * is why both callers return early for empty lists.
     */
    private static String customerPlaceholders(int count) {
        return String.join(", ", Collections.nCopies(count, "?"));
    }

    /**
     * Binds getNumber() of each customer from parameter 1 upward and returns the next free index,
     * which is size + 1.
     */
    private static int bindCustomerNumbers(PreparedStatement ps, List<Customer> customers) throws SQLException {
        int col = 1;
        for (Customer c : customers) {
            ps.setString(col++, c.getNumber());
        }
        return col;
    }
    
    /**
     * Returns null when no row matches the id or when a SQL error is logged. Columns 1 to 14 map
     * to the setters in order, and columns 15 to 17 are read by fixed index for the name.
     */
    public GeneralActivity getGeneralActivity(int id) {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        GeneralActivity entity = null;
        try {
            con = database.getConnection();
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getGeneralActivityById"));
            ps.setInt(1, id);
            rs = ps.executeQuery();

            if (rs.next()) {
                int col = 1;
                entity = new GeneralActivity();
                entity.setId(rs.getInt(col++));
                entity.setCustomerNumber(rs.getString(col++));
                entity.setCustomerUserId(rs.getInt(col++));
                entity.setDate(rs.getDate(col++).toLocalDate());
                entity.setDuration(rs.getInt(col++));
                entity.setQueueId(rs.getInt(col++));
                entity.setTitle(rs.getString(col++));
                entity.setText(rs.getString(col++));
                entity.setUserId(rs.getInt(col++));
                entity.setCreateTime(rs.getTimestamp(col++).toLocalDateTime());
                entity.setCreateBy(rs.getInt(col++));
                entity.setChangeTime(rs.getTimestamp(col++).toLocalDateTime());
                entity.setChangeBy(rs.getInt(col++));
                entity.setAnnehmer(rs.getString(col++));
                // The name stays null unless column 17 is set. A first name in column 16 takes
                // precedence, and a salutation from the id in column 15 is used only when there is
                // no first name and that id differs from the neutral salutation's id. This gives
                // "<first> <name>" or "<salutation> <name>".
                String customerName = null;
                if (rs.getString(17) != null) {
	                String salutation = "";
	                String firstName = "";
	                if (rs.getString(16) != null) {
	                	firstName = rs.getString(16) + " ";
	                }
	                else if (rs.getInt(15) !=  database.getDAOFactory().getSalutationDAO().getNeutral().getId()) { 
	                	salutation = database.getDAOFactory().getSalutationDAO().get(rs.getInt(15)).getName() + " "; 
	                }
	                
	                // Each prefix already ends with a space, so the pattern joins the parts with
	                // no separator of its own.
	                customerName = MessageFormat.format("{0}{1}{2}", salutation, firstName, rs.getString(17));
                }
                entity.setCustomerUser(customerName);                
                
                // The queue is loaded by queueId through the factory's queue DAO and cast to
                // OTRSQueue.
                entity.setQueue((OTRSQueue) database.getDAOFactory().getOTRSQueueDAO().get(entity.getQueueId()));
            }
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
        } finally  {
            database.closeResources(con, rs);
        }
        return entity;
    }
     
    
    @Override
    public void save(GeneralActivity entity) {
        // Zero counts as missing for duration and the id fields. customerUserId and the value read
        // from column 14 are not checked.
        if (entity.getCustomerNumber() == null 
            || entity.getDate() == null 
            || entity.getDuration() == 0 
            || entity.getQueueId() == 0 
            || entity.getText() == null 
            || entity.getTitle() == null 
            || entity.getUserId() == 0 
            || entity.getCreateBy() == 0
            || entity.getCreateTime() == null
            || entity.getChangeBy() == 0
            || entity.getChangeTime() == null) {
            throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben!");
        }
        
        // A record with a non-zero id is rejected before any connection is opened.
        if (entity.getId() != 0) {
            throw new RuntimeException("Ein Update wird noch nicht unterstützt");
        }
        // The AutoCloseConnection holds the connection (c), the statement (ps) and the result set
        // (rs), and try-with-resources closes it on every path.
        try (AutoCloseConnection con = database.getAutoCloseConnection()) {
            if (entity.getId() == 0) {
                con.ps = con.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "insertGeneralActivity"), Statement.RETURN_GENERATED_KEYS);
            }
            else {
            			con.ps = con.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "updateGeneralActivity"));
            }
            // The twelve parameters must follow the order used by the insert script.
            int col = 1;
            con.ps.setString(col++, entity.getCustomerNumber());
            setValueOrNull(col++, entity.getCustomerUserId(), con.ps);
            con.ps.setDate(col++, Utils.asSQLDate(entity.getDate()));
            con.ps.setInt(col++, entity.getDuration());
            con.ps.setInt(col++, entity.getQueueId());
            con.ps.setString(col++, entity.getTitle());
            con.ps.setString(col++, entity.getText());
            con.ps.setInt(col++, entity.getUserId()); 
            con.ps.setTimestamp(col++, Utils.asSQLTimestamp(entity.getCreateTime()));
            con.ps.setInt(col++, entity.getCreateBy()); 
            con.ps.setTimestamp(col++, Utils.asSQLTimestamp(entity.getChangeTime()));
            con.ps.setInt(col++, entity.getChangeBy());
            
            if (entity.getId() == 0) {
                con.ps.executeUpdate();
                con.rs = con.ps.getGeneratedKeys();
                con.rs.next();
                // The generated key is written into the caller's object, so the caller holds the
                // new id after save returns.
                entity.setId(con.rs.getInt(1));
            }
            else {
                con.ps.setInt(col++, entity.getId());
                con.ps.executeUpdate();    
            }
            }
        catch (SQLException e) {
            // Unlike the read methods, write failures are logged and then rethrown unchecked.
            logger.error(e, e);
            throw new RuntimeException(e.getLocalizedMessage(), e);
        }
    }    


}
