/*
 * Reads phone activity tickets for a list of customers, either as a page or as a total count.
 * Customer numbers replace CUSTOMER_LIST in the loaded script as comma-separated text. The page
 * query yields ids, and getPhoneActivity loads each one separately. getPhoneActivity also builds a
 * display name for the customer user and resolves the queue through the OTRS queue DAO. A SQL
 * error is logged, and the method returns an empty list, 0 or null.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.PhoneActivity;
import de.renvofen.helpdesk.shared.entity.PhoneActivityDAO;
import de.renvofen.helpdesk.shared.entity.staticdata.OTRSQueue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PhoneActivityDAOImpl extends AbstractDAOObject implements PhoneActivityDAO {
	
	/** Pfad zum SQL Skript */
	private static final String SQL_SCRIPTS_PATH = "dao/activity_phone/";
	
	public PhoneActivityDAOImpl(Database database) {
		super(database);
	}	
	
	/**
	 * Ermittelt alle PhoneActivities von den angegebenen Kunden. Zwischen limit und offset wird das Ergebnisset eingeschränkt.
	 * 
	 * @param customers
	 * @param limit
	 * @param offset
	 * @return entities
	 */
	@Override
	public List<PhoneActivity> getCustomerPhoneActivitiesWithLimit(List<Customer> customers, int offset, int limit) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		List<PhoneActivity> entities = new ArrayList<>();
		
		if (customers == null || customers.isEmpty())
			return entities;
		
		// Customerliste
		String customerList = customers.stream().map(c -> c.getNumber()).collect(Collectors.joining(", "));
		
		try {
			con = database.getConnection();
			String sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "getCustomerPhoneActivitiesWithLimit");
			sql = replaceInString(sql, "CUSTOMER_LIST", customerList);
			ps = con.prepareStatement(sql);
			ps.setInt(1, offset);
			ps.setInt(2, limit);
			
			rs = ps.executeQuery();
			
			while(rs.next()) {
				// Each id from column 1 triggers a separate getPhoneActivity query with its own
				// connection.
				entities.add(getPhoneActivity(rs.getInt(1)));
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		} finally {
			database.closeResources(con, rs);
		}
		
		return entities;
	}
	
	/**
	 * Ermittelt die Anzahl an telefon-relevanten Tickets der angegebenen Kunden.
	 * 
	 * @param customers
	 * @return count
	 */
	@Override
	public int getCustomerPhoneActivitiesCount(List<Customer> customers) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		int count = 0;		
		
		// A null or empty list returns 0 without database access.
		if (customers == null || customers.isEmpty())
			return count;
		
		// Customerliste
		String customerList = customers.stream().map(c -> c.getNumber()).collect(Collectors.joining(", "));
		
		try {
			con = database.getConnection();
			String sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "getCustomerPhoneActivitiesCount");
			sql = replaceInString(sql, "CUSTOMER_LIST", customerList);
			ps = con.prepareStatement(sql);
			
			rs = ps.executeQuery();
			// The count script is expected to return exactly one row holding the count in column
			// 1.
			rs.next();
			count = rs.getInt(1);			
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		} finally {
			database.closeResources(con, rs);
		}
		
		return count;
	}


	/**
	 * Ermittelt ein bestimmtes Ticket aus der Phone_Activity Datenbank.
	 * 
	 * @return <code>entity</code> the Phone-Activity
	 */
	public PhoneActivity getPhoneActivity(int id) {
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		PhoneActivity entity = null;
		
		try {
			con = database.getConnection();
			ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getPhoneActivityById"));
			
			ps.setInt(1, id);
			
			rs = ps.executeQuery();
			
			if(rs.next()) {
				
				String customerName = null;
				// Columns 9, 10 and 11 are the salutation id, first name and last name, and a name
				// is built only when the last name is present. First name F and last name L give
				// "F L". Without a first name, a salutation named S gives "S L", unless its id
				// equals the neutral salutation's id, which gives just "L". A NULL salutation id
				// reads as 0 in this comparison.
				if(rs.getString(11) != null) {
					String salutation = "";
					String firstName = "";
					if(rs.getString(10) != null) {
						firstName = rs.getString(10) + " ";
					} else if (rs.getInt(9) != database.getDAOFactory().getSalutationDAO().getNeutral().getId()) {
						salutation = database.getDAOFactory().getSalutationDAO().get(rs.getInt(9)).getName() + " ";
					}					
				    customerName = MessageFormat.format("{0}{1}{2}", salutation, firstName, rs.getString(11));
				}
								
				// Columns 1 to 8 are read in order. col is then 9 and jumps to 12 for the customer
				// user id, and the text is read from column 13.
				int col = 1;
				entity = new PhoneActivity();
				entity.setId(rs.getInt(col++));
				entity.setDate(rs.getTimestamp(col++).toLocalDateTime());
				// Only the first character of the direction is kept; an empty string would throw
				// StringIndexOutOfBoundsException.
				entity.setDirection(rs.getString(col++).charAt(0));
				entity.setDuration(rs.getInt(col++));
				entity.setQueueId(rs.getInt(col++));
				
				entity.setUserId(rs.getInt(col++));
				entity.setAnnehmer(rs.getString(col++));
				entity.setCustomerUser(customerName);
				entity.setCustomerNumber(rs.getInt(col++));
				col += 3; // Customer_Vorname,Nachname und Salutation_ID überspringen
				
				entity.setCustomerUserId(rs.getInt(col++));
				entity.setText(rs.getString(col));
				// The queue is looked up by the queue id set above and cast to OTRSQueue.
				entity.setQueue((OTRSQueue) database.getDAOFactory().getOTRSQueueDAO().get(entity.getQueueId()));
			}
			
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		} finally {
			database.closeResources(con, rs);
		}
		
		return entity;
	}
}
