/*
 * Loads OTRS tickets for a set of customers, filtered by a ticket-state bitmask and paged by
 * offset and limit, and also gives a matching count and a single-ticket lookup. The state mask is
 * turned into a comma list of state ids and spliced into the loaded SQL together with the customer
 * placeholders. The paged query returns only ticket ids, which getTicketsByIds then loads in full,
 * resolving each ticket's queue through the OTRS queue DAO. SQL errors are logged and produce
 * empty results or zero.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.commons.Utils;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.Ticket;
import de.renvofen.helpdesk.shared.entity.TicketDAO;
import de.renvofen.helpdesk.shared.entity.staticdata.OTRSQueue;
import de.renvofen.helpdesk.shared.entity.staticdata.TicketState;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class TicketDAOImpl extends AbstractDAOObject implements TicketDAO {
    private static final String SQL_SCRIPTS_PATH = "dao/ticket/";

    /**
     * Keeps a state only when all bits of its own mask are set in mask; e.g. mask 0b101 keeps
     * states with masks 0b001 or 0b100, but not 0b010 or 0b110. The kept ids are joined with
     * commas for the INLIST placeholder.
     */
    private String convertBitmaskToStringList(int mask){
        List<TicketState> states = database.getDAOFactory().getTicketStateDAO().getAll();
        List<Integer> list = new ArrayList<>();
        for(TicketState ticketState : states){
            if((mask & TicketState.getMaskForState(ticketState)) == TicketState.getMaskForState(ticketState)){
                list.add(ticketState.getId());
            }
        }

        return Utils.joinArray(",", list);
    }


    public TicketDAOImpl(Database database) {
        super(database);
    }

    @Override
    public List<Ticket> getCustomerTicketsWithLimit(List<Customer> customer, int stateMask, int offset, int limit) {
        // Zero means no filter: Integer.MAX_VALUE has every bit except the sign bit set, so each
        // state whose mask lies within those bits passes.
        if(stateMask == 0) stateMask = Integer.MAX_VALUE;

        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        List<Ticket> entities = new ArrayList<>();

        String inList = convertBitmaskToStringList(stateMask);

        if (customer == null || customer.isEmpty()) return entities;
        // One '?' per customer, e.g. three customers give '?, ?, ?' for CUSTOMER_LIST.
        String customerList = customer.stream().map(c -> "?").collect(Collectors.joining(", "));

        try{
            con = database.getConnection();
            String sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "getCustomerTicketsWithLimit");
            sql = replaceInString(sql, "INLIST", inList);
            sql = replaceInString(sql, "CUSTOMER_LIST", customerList);
            ps = con.prepareStatement(sql);
            int col = 1;
            // The binding order must match the SQL: customer numbers take parameters 1 to n, then
            // offset is n+1 and limit is n+2. With three customers, offset is parameter 4 and
            // limit is 5.
            for(Customer c : customer) ps.setString(col++, c.getNumber());
            ps.setInt(col++, offset);
            ps.setInt(col++, limit);
            rs = ps.executeQuery();

            // The paged query returns only ids; the full rows are loaded by a second query, which
            // is skipped when the page is empty.
            List<Integer> ticketIds = new ArrayList<>();
            while(rs.next()) ticketIds.add(rs.getInt(1));

            if (!ticketIds.isEmpty()) entities = getTicketsByIds(ticketIds);
        }catch(SQLException e){
            logger.error(e.getLocalizedMessage(), e);
        }finally{
            database.closeResources(con, rs);
        }
        return entities;
    }

    @Override
    public int getCustomerTicketsCount(List<Customer> customer, int stateMask) {
        // Here the empty-customer check comes before the state lookup.
        if (customer == null || customer.isEmpty()) return 0;
        if(stateMask == 0) stateMask = Integer.MAX_VALUE;

        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        String inList = convertBitmaskToStringList(stateMask);

        String customerList = customer.stream().map(c -> "?").collect(Collectors.joining(", "));
        int count = 0;

        try{
            con = database.getConnection();
            String sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "getCustomerTicketsCount");
            sql = replaceInString(sql, "INLIST", inList);
            sql = replaceInString(sql, "CUSTOMER_LIST", customerList);
            ps = con.prepareStatement(sql);
            int col = 1;
            for(Customer c : customer) ps.setString(col++, c.getNumber());
            rs = ps.executeQuery();
            // The count query is expected to return one row, and the count is read from its column
            // 1.
            rs.next();
            count = rs.getInt(1);
        }catch(SQLException e){
            logger.error(e.getLocalizedMessage(), e);
        }finally{
            database.closeResources(con, rs);
        }
        return count;
    }

    public Ticket getTicket(int id) {
        List<Ticket> tickets = getTicketsByIds(List.of(id));
        // Null when no ticket with that id is found or loading fails.
        return tickets.isEmpty() ? null : tickets.get(0);
    }

    private List<Ticket> getTicketsByIds(List<Integer> ids){
        if (ids == null || ids.isEmpty()) return new ArrayList<>();
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        List<Ticket> entities = new ArrayList<>();

        try{
            con = database.getConnection();
            String sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "getTicketById");
            // The ids are integers, so they are written straight into the SQL text, e.g. [5, 9]
            // becomes '5,9'.
            String idList = ids.stream().map(String::valueOf).collect(Collectors.joining(","));
            sql = replaceInString(sql, "TICKET_IDS", idList);
            ps = con.prepareStatement(sql);
            rs = ps.executeQuery();

            while(rs.next()) {
                String customerName = "";
                // Column 14 holds either the marker 'Sammelkonto' or the first name; column 15
                // holds the last name.
                if("Sammelkonto".equals(rs.getString(14))){
                    customerName = "Sammelkonto";
                }else{
                    String firstName = rs.getString(14);
                    String lastName = rs.getString(15);
                    // Null parts become empty and the result is trimmed, e.g. null and 'Muster'
                    // give 'Muster'; if both parts are missing, the name is 'Kein Kundenbenutzer'.
                    customerName = String.format("%s %s", Objects.toString(firstName, ""), Objects.toString(lastName, "")).trim();
                    customerName = customerName.isBlank() ? "Kein Kundenbenutzer" : customerName;
                }
                Ticket entity = new Ticket();
                int col = 1;
                entity.setId(rs.getInt(col++));
                entity.setTn(rs.getString(col++));
                entity.setTitle(rs.getString(col++));
                entity.setQueue_id(rs.getInt(col++));
                entity.setTicket_lock_id(rs.getInt(col++));
                entity.setType_id(rs.getInt(col++));
                entity.setUser_id(rs.getInt(col++));
                entity.setResponsible_user_id(rs.getInt(col++));
                entity.setTicket_priority_id(rs.getInt(col++));
                entity.setTicket_state_id(rs.getInt(col++));
                entity.setCustomer_id(rs.getString(col++));
                entity.setCustomer_user_id(rs.getString(col++));
                entity.setCustomer_user_real_id(rs.getInt(col++));
                entity.setCustomerUserName(customerName);
                // Skips columns 14 and 15, which were already used for the name; the remaining
                // fields are read from columns 16 to 20.
                col += 2;
                entity.setUsersName(rs.getString(col++));
                // The create and change time columns must not be null, because toLocalDateTime is
                // called on them directly.
                entity.setCreate_time(rs.getTimestamp(col++).toLocalDateTime());
                entity.setCreate_by(rs.getInt(col++));
                entity.setChange_time(rs.getTimestamp(col++).toLocalDateTime());
                entity.setChange_by(rs.getInt(col++));
                // One queue lookup per ticket row; the DAO result is cast to OTRSQueue.
                entity.setQueue((OTRSQueue) database.getDAOFactory().getOTRSQueueDAO().get(entity.getQueue_id()));

                entities.add(entity);
            }
        }catch(SQLException e){
            logger.error(e.getLocalizedMessage(), e);
        }finally{
            database.closeResources(con, rs);
        }
        return entities;
    }
}
