/*
 * Stores and reads change-log entries keyed by a table name and a primary key. save checks the
 * required fields, inserts the entry and commits it. For entries about the dms_contract table,
 * save then parses the log text as JSON and, outside the test and dev environments, mails a
 * summary of which customer's licence was created, changed or deleted and by whom. Both log
 * overloads take the current user's id from database.getHelpdesk(), build an entry and pass it to
 * save.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.entity.Entity;
import de.renvofen.helpdesk.shared.entity.HelpdeskLog;
import de.renvofen.helpdesk.shared.entity.HelpdeskLogDAO;
import de.renvofen.helpdesk.shared.entity.HelpdeskLogTableModify;
import de.renvofen.helpdesk.shared.entity.User;
import de.renvofen.helpdesk.shared.utils.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HelpdeskLogDAOImpl extends AbstractDAOObject implements HelpdeskLogDAO {

    private static final String SQL_SCRIPTS_PATH = "dao/helpdesklog/";

    public HelpdeskLogDAOImpl(Database database) {
        super(database);
    }  
    
    /**
     * Maps five consecutive columns starting after offset, so offset 0 reads columns 1 to 5.
     */
    private HelpdeskLog CreateFromResultSet(ResultSet rs, int offset) throws SQLException {
        HelpdeskLog entity = new HelpdeskLog();
        int col = 1 + offset;
        entity.setTableName(rs.getString(col++));
        entity.setTablePk(rs.getInt(col++));
        entity.setLog(rs.getString(col++));
        entity.setLogTime(rs.getTimestamp(col++));
        entity.setLogBy(rs.getInt(col++));
        return entity;
    }

    /**
     * Returns every entry for the table and key, or an empty list when a SQL error is logged.
     */
    public List<HelpdeskLog> getHelpdeskLogs(String tableName, int tablePk) {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        List<HelpdeskLog> entities = new ArrayList<HelpdeskLog>();

        try {
            con = database.getConnection();
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getHelpdeskLogs"));
            ps.setString(1, tableName);
            ps.setInt(2, tablePk);
            rs = ps.executeQuery();
            while (rs.next()) {
                entities.add(CreateFromResultSet(rs, 0));
            }
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
        } finally  {
            database.closeResources(ps, rs, con);
        }
        return entities;
    }

    public void save(HelpdeskLog entity) {
        // Empty strings count as missing, as does a value of 0 for tablePk or logBy.
        if (entity.getTableName() == null 
            || "".equals(entity.getTableName()) 
            || entity.getLog() == null 
            || "".equals(entity.getLog()) 
            || entity.getTablePk() == 0
            || entity.getLogBy() == 0
            || entity.getLogTime() == null) {
            throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben: tableName, tablePk, log, logBy, logTime");
        }

        // The connection and statement are closed by try-with-resources. The commit runs before
        // the mail step, so a later mail failure cannot undo the insert.
        try (Connection con = database.getConnection();
                PreparedStatement ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "insertHelpdeskLog"))) {
            int col = 1;
            ps.setString(col++, entity.getTableName());
            ps.setInt(col++, entity.getTablePk());
            ps.setString(col++, entity.getLog());
            ps.setTimestamp(col++, new Timestamp(entity.getLogTime().getTime()));
            ps.setInt(col++, entity.getLogBy());
            ps.executeUpdate();
            con.commit();
        } catch (SQLException e) {
            // A failed insert is only logged, and execution continues to the mail step.
            logger.error(e.getLocalizedMessage(), e);
        }
        
        
        // The whole mail step sits in a try whose catch ignores every exception, so non-JSON log
        // text, a missing key or a mail error simply skips the mail.
        if ("dms_contract".equals(entity.getTableName())) try {
            // Mail anhängen...
            JSONObject o = new JSONObject(entity.getLog());
            String type = o.getString("type");
            String typeTitle = "";
            
            String customerNumber = "";
            // INSERT and UPDATE take customerNumber from newValue. Any other type, for example
            // DELETE, takes it from oldValue.
            switch (type) {
                case "INSERT":
                case "UPDATE":    
                    customerNumber = o.getJSONObject("newValue").getString("customerNumber");
                    break;

                default:
                    customerNumber = o.getJSONObject("oldValue").getString("customerNumber");
                    break;
                
            }
            
            // A type other than these three leaves typeTitle empty, so the subject ends after the
            // user's name and a space.
            switch (type) {
                case "INSERT":
                    typeTitle = "neu angelegt";
                    break;
                case "UPDATE":
                    typeTitle = "geändert";
                    break;
                case "DELETE":
                    typeTitle = "gelöscht";
                    break;
            }
            
            User user = Helpdesk.getInstance().getUser();
            
            // A mail is sent only when neither environment flag is set. The body is the JSON
            // object pretty-printed with an indent of 2.
            if (!DatabaseConnection.testEnvironment && !DatabaseConnection.devEnvironment) {
                Utils.sendMail("helpdesk@company.example" ,
                "gf@company.example", 
                null, 
                null, 
                "KFZ3000 Lizenz für '" + customerNumber + "' wurde durch '" + user.getFullName() + "' " + typeTitle, 
                o.toString(2), 
                null);
            }
            
        }
        catch (Exception ex) {
        }
        
        
        
    }  
    
    @Override
    public void log(Entity entity, String log, Object... arguments) {
        // The text is formatted by MessageFormat, so "Set {0} to {1}" with "x" and 5 is stored as
        // "Set x to 5".
        save(HelpdeskLog.createWith(entity, MessageFormat.format(log, arguments), database.getHelpdesk().getUser().getId()));
    }  
    
    @Override
    public void log(Entity entity, HelpdeskLogTableModify.ModificationType modificationType, JSONObject oldValue, JSONObject newValue) {
        // This overload stores old and new values as a structured modification. save mails only
        // when the stored log text parses as JSON with the keys it reads.
        save(HelpdeskLogTableModify.createWith(entity, database.getHelpdesk().getUser().getId(), modificationType, oldValue, newValue));
    }    

}
