/*
 * Maps customer rows from JDBC result sets onto Customer entities and writes a customer back
 * together with its address, manufacturer links, prospect data and a matching company row in the
 * otrs schema. The read methods open a connection from database, load a named SQL script under
 * SQL_SCRIPTS_PATH, turn each row into a Customer through CreateFromResultSet and close resources
 * in finally. On SQLException they log and return null or whatever list was built so far. save
 * runs all its writes on one connection and commits only when every step finished, otherwise it
 * rolls back. The company-structure methods query the customer table directly and load each hit
 * with getCustomerByCustomerNumber, which opens its own connection.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.entity.Address;
import de.renvofen.helpdesk.shared.entity.CompanyStructure;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerDAO;
import de.renvofen.helpdesk.shared.entity.CustomerManufacturer;
import de.renvofen.helpdesk.shared.entity.CustomerProspectData;
import de.renvofen.helpdesk.shared.entity.TreeElement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CustomerDAOImpl extends AbstractDAOObject implements CustomerDAO {

    /**
     * Prefix for script names handed to loadSQLStatement, e.g. "dao/customer/" +
     * "getCustomerByCustomerNumber".
     */
    private static final String SQL_SCRIPTS_PATH = "dao/customer/";

    /**
     * Reads customer columns in a fixed order starting at column offset+1, then the address
     * columns, then the prospect columns, and returns the column index the prospect filler hands
     * back. The order must match the SELECT list of every script using it. With offset 0, id is
     * column 1 and changeBy column 19, so col is 20 after the customer fields.
     */
    static int FillFromResultSet(Customer entity, ResultSet rs, int offset) throws SQLException {
        // Rejected before any column is read, so a null entity never leaves the result set half
        // consumed.
        if(entity == null) throw new NullPointerException("customer darf nicht null sein");

        int col = 1+offset;

        entity.setId(rs.getInt(col++));

        entity.setNumber(rs.getString(col++));
        entity.setHeadquarterCustomerNumber(rs.getString(col++));
        entity.setItLocationCustomerNumber(rs.getString(col++));

        entity.setCustomerTypeId(rs.getInt(col++));
        entity.setAddressId(rs.getInt(col++));
        entity.setCharacteristicId(rs.getInt(col++));

        entity.setIban(rs.getString(col++));
        entity.setBic(rs.getString(col++));
        entity.setBank(rs.getString(col++));
        entity.setNewsletter(rs.getBoolean(col++));
        entity.setNewsletterEmail(rs.getString(col++));
        entity.setInvoiceEmail(rs.getString(col++));
        entity.setComments(rs.getString(col++));

        entity.setValidId(rs.getInt(col++));

        entity.setCreateTime(rs.getTimestamp(col++));
        entity.setCreateBy(rs.getInt(col++));
        entity.setChangeTime(rs.getTimestamp(col++));
        entity.setChangeBy(rs.getInt(col++));

        Address address = new Address();
        // Passes col-1 as the offset, 19 in the offset-0 case, and continues from the index the
        // address filler returns.
        col = AddressDAOImpl.FillFromResultSet(address,rs,col-1);
        entity.setAddress(address);

        CustomerProspectData customerProspectData = new CustomerProspectData();
        // Together with the col-1 below, the offset handed to CustomerProspectDAOImpl equals the
        // index AddressDAOImpl returned.
        col++;//customerProspectData ID überspringen wird im callee geparsed
        col = CustomerProspectDAOImpl.FillFromResultSet(customerProspectData,rs, col-1);
        // JDBC getInt yields 0 for SQL NULL, so a customer without prospect data reads id 0 and
        // keeps its existing prospect data untouched.
        if(customerProspectData.getId() != 0) {
            entity.setCustomerProspectData(customerProspectData);
        }

        return col;
    }
    /**
     * Gets a fresh Customer from the entity factory of the global Helpdesk database and fills it;
     * the returned column index is dropped.
     */
    static Customer CreateFromResultSet(ResultSet rs, int offset) throws SQLException {
        Customer entity = Helpdesk.getInstance().getDatabase().getEntityFactory().createCustomer();
        FillFromResultSet(entity, rs, offset);
        return entity;

    }


    public CustomerDAOImpl(Database database) {
        super(database);
    }

    @Override
    public Customer getCustomerByCustomerNumber(String customerNumber) {
        // Only the first matching row is used; returns null when no row matches or a SQLException
        // occurs.
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        Customer entity = null;
        try {
            con = database.getConnection();
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH+"getCustomerByCustomerNumber"));
            ps.setString(1,customerNumber);
            rs = ps.executeQuery();
            if(rs.next()) {
                entity = CreateFromResultSet(rs,0);
            }
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
        } finally {
            database.closeResources(con, rs);
        }
        return entity;
    }

    public List<Customer> getActiveDMSCustomers() {
        Connection con = null;
        ResultSet rs = null;
        List<Customer> entities = new ArrayList<>();
        try {
            con = database.getConnection();
            // A plain Statement suffices because this script takes no parameters.
            rs = con.createStatement().executeQuery(database.loadSQLStatement(SQL_SCRIPTS_PATH+"getActiveDMSCustomers"));
            while(rs.next()) {
                entities.add(CreateFromResultSet(rs,0));
            }
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
        } finally {
            database.closeResources(con, rs);
        }
        return entities;
    }

    @Override
    public List<Customer> searchCustomersByWorkPhoneNumber(String phoneNumber) {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        List<Customer> entities = new ArrayList<>();
        try {
            con = database.getConnection();
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH+"searchCustomerByPhoneNumber"));
            // Appends a SQL wildcard so the parameter becomes a prefix pattern, e.g. "0301"
            // becomes "0301%"; a null argument becomes the text "null%".
            ps.setString(1,phoneNumber+"%");
            rs = ps.executeQuery();
            while(rs.next()) {
                // Column 1 is read and discarded; the customer columns start at column 2, hence
                // the offset 1 below.
                rs.getString(1);
                entities.add(CreateFromResultSet(rs,1));
            }

        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
        } finally {
            database.closeResources(con, rs);
        }
        return entities;
    }

    @Override
    public List<Customer> searchCustomersByCustomerNumber(String customerNumber) {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        List<Customer> entities = new ArrayList<>();
        try {
            con = database.getConnection();
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH+"searchCustomerByCustomerNumber"));
            // Same prefix pattern as the phone search: "100" becomes "100%".
            ps.setString(1,customerNumber+"%");
            rs = ps.executeQuery();
            while(rs.next()) {
                entities.add(CreateFromResultSet(rs,0));
            }

        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
        } finally {
            database.closeResources(con, rs);
        }
        return entities;
    }

    @Override
    public List<Customer> searchCustomersByName(String name) {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        List<Customer> entities = new ArrayList<>();
        try {
            con = database.getConnection();
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH+"searchCustomerByName"));
            // Wildcards on both sides match the name anywhere, e.g. "Meier" becomes "%Meier%".
            ps.setString(1,"%"+name+"%");
            rs = ps.executeQuery();
            while(rs.next()) {
                entities.add(CreateFromResultSet(rs,0));
            }

        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
        } finally {
            database.closeResources(con, rs);
        }
        return entities;
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void save(Customer entity) {
        // Writes the customer in several steps on one connection: customer and address update,
        // replacement of manufacturer links, prospect data, then the otrs company row. Any
        // SQLException is logged, rethrown as RuntimeException and leads to a rollback.
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        // Mandatory values are checked before a connection is taken, so an incomplete entity fails
        // with a RuntimeException and nothing is written.
        if(entity.getNumber() == null || "".equals(entity.getNumber()) || entity.getAddress() == null
                || entity.getAddress().getSalutationId() == 0 || entity.getAddress().getSalutationLetterId() == 0
                || entity.getCustomerTypeId() == 0 || entity.getCharacteristicId() == 0 || entity.getValidId() == 0
                || entity.getCreateTime() == null || entity.getChangeTime() == null) {
            throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben");
        }
        // Set only after the last step; finally commits when true and rolls back otherwise.
        boolean compleatedInSuccess = false;
        try{
            con = database.getConnection();
            // Parameters are bound in the script's order: 16 customer values, then 20 address
            // values, with the customer number last as parameter 37.
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH+"updateCustomer"));
            Address address = entity.getAddress();
            int col =1;

            setValueOrNull(col++,entity.getHeadquarterCustomerNumber(),ps);
            setValueOrNull(col++,entity.getItLocationCustomerNumber(),ps);
            ps.setInt(col++, entity.getCustomerTypeId());
            ps.setInt(col++, entity.getCharacteristicId());

            setValueOrNull(col++,entity.getIban(),ps);
            setValueOrNull(col++,entity.getBic(),ps);
            setValueOrNull(col++,entity.getBank(),ps);
            ps.setBoolean(col++, entity.isNewsletter());
            setValueOrNull(col++,entity.getNewsletterEmail(),ps);
            setValueOrNull(col++,entity.getInvoiceEmail(),ps);
            setValueOrNull(col++,entity.getComments(),ps);
            ps.setInt(col++, entity.getValidId());
            ps.setTimestamp(col++, Utils.asSQLTimestamp(entity.getCreateTime()));
            ps.setInt(col++, entity.getCreateBy());
            ps.setTimestamp(col++, Utils.asSQLTimestamp(entity.getChangeTime()));
            ps.setInt(col++, entity.getChangeBy());
            ps.setInt(col++, address.getSalutationId());
            setValueOrNull(col++,address.getTitle(),ps);
            setValueOrNull(col++,address.getName1(),ps);
            setValueOrNull(col++,address.getName2(),ps);
            setValueOrNull(col++,address.getName3(),ps);
            ps.setInt(col++, address.getSalutationLetterId());
            setValueOrNull(col++,address.getSalutationLetterName(),ps);
            setValueOrNull(col++,address.getStreet(),ps);
            setValueOrNull(col++,address.getZip(),ps);
            setValueOrNull(col++,address.getCity(),ps);
            setValueOrNull(col++,address.getCountry(),ps);
            setValueOrNull(col++,address.getPhoneFixedWork(),ps);
            setValueOrNull(col++,address.getPhoneFixedPrivate(),ps);
            setValueOrNull(col++,address.getPhoneMobileWork(),ps);
            setValueOrNull(col++,address.getPhoneMobilePrivate(),ps);
            setValueOrNull(col++,address.getPhoneFaxWork(),ps);
            setValueOrNull(col++,address.getPhoneFaxPrivate(),ps);
            setValueOrNull(col++,address.getEmail(),ps);
            setValueOrNull(col++,address.getWebsite(),ps);
            setValueOrNull(col++,address.getNotes(),ps);
            ps.setString(col++, entity.getNumber());

            ps.executeUpdate();
            // The statement is closed before ps is reused for the next step.
            database.closeResources(ps,rs);

            //CustomerManufacurer
            ps = con.prepareStatement("DELETE FROM "+DatabaseConnection.getDatabaseName(DBName.renvofen)+".customer_manufacturer WHERE customer_number = ?");
            // Every existing manufacturer link of this customer is deleted first, so the list
            // below replaces the stored links completely.
            ps.setString(1,entity.getNumber());
            ps.executeUpdate();
            database.closeResources(ps);

            List<CustomerManufacturer> manufacturers = entity.getCustomerManufacturerList();
            // An empty list inserts nothing, leaving the customer with no manufacturer links after
            // the delete.
            if(manufacturers.size() > 0){
                ps = con.prepareStatement("INSERT INTO "+DatabaseConnection.getDatabaseName(DBName.renvofen)+".customer_manufacturer (customer_number, manufacturer_id, dealer_number, dealer) VALUES(?,?,?,?)");
                for(CustomerManufacturer manufacturer : manufacturers){
                    ps.setString(1,entity.getNumber());
                    ps.setInt(2,manufacturer.getId());
                    ps.setString(3,manufacturer.getDealerCode());
                    // The dealer flag is bound through setValueOrNull, so a missing flag is passed
                    // on rather than forced to true or false.
                    setValueOrNull(4,manufacturer.isDealer(),ps);
                    ps.addBatch();
                }
                // All links go to the database in one batch.
                ps.executeBatch();
            }
            database.closeResources(ps);


            // Prospect data with id 0 is treated as new and inserted, any other id is updated;
            // both calls are handed this connection.
            if(entity.getCustomerProspectData() != null) {
                if(entity.getCustomerProspectData().getId() == 0) {
                    CustomerProspectDAOImpl.Insert(entity.getCustomerProspectData(),con,database);
                } else {
                    CustomerProspectDAOImpl.Update(entity.getCustomerProspectData(), con, database);
                }
            }

            //OTRS
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH+"updateCustomerOTRS"));
            // The otrs company name starts as name1 and may be extended below so it stays distinct
            // from other customers' names.
            String company_name = entity.getAddress().getName1();
            boolean hqVersion = false;
            //Sollte der Datensatz als HQ gespeichert werden, oder
            //HeadquarterCustomerNumber eingetragen ist wird der Name um den Niederlassung.city erweitert
            if(entity.getHeadquarterCustomerNumber() != null) {
                // A branch, or a headquarters with branches, gets its city appended, e.g. "Alpha
                // GmbH" in Berlin becomes "Alpha GmbH (Berlin)"; a null city gives "(null)".
                company_name += " ("+entity.getAddress().getCity()+")";
                hqVersion = true;
            } else if(database.getDAOFactory().getCustomerDAO().getBranchesCustomers(entity).size() > 0) {
                // The branch lookup goes through the DAO factory and runs its own queries on a
                // separate connection.
                company_name += " ("+entity.getAddress().getCity()+")";
                hqVersion = true;
            }


            // Finds whether another otrs company, with a different customer_id, already uses the
            // candidate name; this query names the otrs schema directly.
            String sql = "select 1 from otrs.customer_company WHERE name = ? and customer_id != ?";
            PreparedStatement ps2 = con.prepareStatement(sql);
            ps2.setString(1,company_name);
            ps2.setString(2,entity.getNumber());
            ResultSet rs2 = ps2.executeQuery();

            //Kundenname bereits vorhanden
            if(rs2.next()) {
                //Kundenkennung anhängen (Debitorennummer)
                if(hqVersion) {
                    // A headquarters name that still collides gets the customer number appended,
                    // e.g. "Alpha GmbH (Berlin) [10042]".
                    company_name+=" ["+entity.getNumber()+"]";
                } else {
                    //Sonst wird die Stadt des Niederlassungskunden angehängt
                    database.closeResources(rs2);
                    // A plain customer first tries name plus city, e.g. "Alpha GmbH (Berlin)",
                    // reusing ps2 with the new name.
                    company_name += " (" + entity.getAddress().getCity() + ")";
                    ps2.setString(1,company_name);
                    ps2.setString(2,entity.getNumber());
                    rs2 = ps2.executeQuery();
                    // If name plus city is also taken, the name falls back to name1 plus number,
                    // e.g. "Alpha GmbH [10042]", without the city.
                    if(rs2.next()) {
                        //falls ein 2. Datensatz mit der selben Stadt gefunden wird
                        company_name = entity.getAddress().getName1()+" ["+entity.getNumber()+"]";
                    }
                }
            }
            database.closeResources(ps2,rs2);
            // Parameter numbering restarts for the otrs statement prepared earlier.
            col =1;
            ps.setString(col++,company_name);
            setValueOrNull(col++, entity.getAddress().getStreet(),ps);
            setValueOrNull(col++,entity.getAddress().getZip(),ps);
            setValueOrNull(col++,entity.getAddress().getCity(),ps);
            setValueOrNull(col++,entity.getAddress().getCountry(),ps);
            setValueOrNull(col++,entity.getAddress().getWebsite(),ps);
            setValueOrNull(col++,entity.getComments(),ps);
            // Characteristic 1 is passed as 1, every other id as 2.
            ps.setInt(col++, entity.getCharacteristicId()==1?1:2);
            ps.setTimestamp(col++, Utils.asSQLTimestamp(entity.getCreateTime()));
            // Creator and changer ids are mapped to their otrs ids through the user DAO; the same
            // two lookups are repeated for the second set of timestamps below.
            ps.setInt(col++, database.getDAOFactory().getUserDAO().getUser(entity.getCreateBy()).getOtrsId());
            ps.setTimestamp(col++, Utils.asSQLTimestamp(entity.getChangeTime()));
            ps.setInt(col++, database.getDAOFactory().getUserDAO().getUser(entity.getChangeBy()).getOtrsId());
            ps.setString(col++, entity.getNumber()+"@noreply.lan");
            ps.setString(col++, "Sammelkonto");
            ps.setString(col++, company_name);
            setValueOrNull(col++, entity.getAddress().getPhoneFixedWork(),ps);
            setValueOrNull(col++, entity.getAddress().getPhoneFaxWork(),ps);
            setValueOrNull(col++, entity.getAddress().getPhoneMobileWork(),ps);
            // Creation and change values are bound a second time because the script takes them
            // again in a later part.
            ps.setTimestamp(col++, Utils.asSQLTimestamp(entity.getCreateTime()));
            ps.setInt(col++, database.getDAOFactory().getUserDAO().getUser(entity.getCreateBy()).getOtrsId());
            ps.setTimestamp(col++, Utils.asSQLTimestamp(entity.getChangeTime()));
            ps.setInt(col++, database.getDAOFactory().getUserDAO().getUser(entity.getChangeBy()).getOtrsId());
            ps.setString(col++, entity.getNumber());
            // The number is bound plain and with a suffix, e.g. "10042" and "10042.sammelkonto".
            ps.setString(col++, entity.getNumber()+".sammelkonto");
            ps.executeUpdate();

            //OTRS Cache löschen lassen
            Helpdesk.getInstance().getGenericMessageSender().otrsClearCustomerCache();

            // The otrs cache clear request above is sent before the commit in finally runs.
            compleatedInSuccess = true;
        } catch(SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
            // Rethrowing after logging lets the caller see the failure; finally then rolls back
            // because the flag is still false.
            throw new RuntimeException(e.getLocalizedMessage(), e);
        } finally {
            try {
                if(compleatedInSuccess) con.commit();
                else con.rollback();
            } catch (SQLException e) {
                // A failing commit or rollback is only logged, so save returns normally in that
                // case.
                logger.error("Fehler beim commit/rollback: "+e.getLocalizedMessage(),e);
            }
            database.closeResources(ps,rs,con);
        }
    }

    /**
     * Loads the manufacturers linked to the customer's number, joined with the manufacturer table
     * and sorted by name. Id and name come from the manufacturer DAO's fillFromResultSet at offset
     * 0; dealer code and flag are read from columns 3 and 4.
     */
    public List<CustomerManufacturer> getCustomerManufacturersForCustomer(Customer c) {
       Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        List<CustomerManufacturer> entities = new ArrayList<CustomerManufacturer>();
        try {
            con = database.getConnection();
            ps = con.prepareStatement("select manufacturer.id, manufacturer.name, customer_manufacturer.dealer_number, customer_manufacturer.dealer from "+
                    DatabaseConnection.getDatabaseName(DBName.renvofen)+".customer_manufacturer as customer_manufacturer JOIN "+
                    DatabaseConnection.getDatabaseName(DBName.renvofen)+".manufacturer as manufacturer ON customer_manufacturer.manufacturer_id=manufacturer.id "+
                    "WHERE customer_manufacturer.customer_number = ? order by name asc");
            ps.setString(1,c.getNumber());
            rs = ps.executeQuery();
            while(rs.next()) {
                CustomerManufacturer entity = new CustomerManufacturer();
                ((GenericIdNameDAOImpl)database.getDAOFactory().getManufacturerDAO()).fillFromResultSet(entity,rs,0);
                entity.setDealerCode(rs.getString(3));
                entity.setDealer(rs.getBoolean(4));
                // getBoolean returns false for SQL NULL, so wasNull restores null and keeps three
                // states: true, false and unknown.
                if(rs.wasNull()) entity.setDealer(null);
                entities.add(entity);
            }
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
        } finally {
            database.closeResources(con, rs,ps);
        }
        return entities;
    }

    /**
     * Builds a two-level tree: the root holds the headquarters, or c itself when c has no
     * headquarters number, and the children hold its direct branches. Each node pairs a customer
     * with its it_location number. On SQLException the error is logged and root is null if it was
     * not yet built.
     */
    @Override
    public TreeElement<CompanyStructure> getCompanyStructure(Customer c) {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        TreeElementImpl<CompanyStructure> root = null;
        try {
            con = database.getConnection();
            ps = con.prepareStatement("SELECT headquarter_customer_number FROM "+ DatabaseConnection.getDatabaseName(DBName.renvofen)+".customer WHERE number = ?");
            ps.setString(1,c.getNumber());
            rs = ps.executeQuery();
            rs.next();
            Customer mainCompany = null;
            // A null headquarters number makes c the main company; otherwise the headquarters is
            // loaded on its own connection.
            if(rs.getString(1) == null) mainCompany = c;
            else mainCompany = getCustomerByCustomerNumber(rs.getString(1));

            database.closeResources(rs, ps);

            // The it_location number of the main company is read again from the table rather than
            // taken from the entity.
            ps = con.prepareStatement("SELECT it_location_customer_number FROM "+ DatabaseConnection.getDatabaseName(DBName.renvofen)+".customer WHERE number = ?");
            ps.setString(1,mainCompany.getNumber());
            rs = ps.executeQuery();
            rs.next();
            CompanyStructure structure = new CompanyStructure(mainCompany,rs.getString(1));
            root = new TreeElementImpl<CompanyStructure>(structure,0);

            database.closeResources(rs,ps);

            // Only customers whose headquarters is the main company are added, so the tree never
            // goes deeper than one level below the root.
            ps = con.prepareStatement("SELECT number, it_location_customer_number FROM "+ DatabaseConnection.getDatabaseName(DBName.renvofen)+".customer WHERE headquarter_customer_number = ?");
            ps.setString(1,mainCompany.getNumber());
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each branch costs one more full customer query.
                structure = new CompanyStructure(getCustomerByCustomerNumber(rs.getString(1)),rs.getString(2));
                root.add(new TreeElementImpl<CompanyStructure>(structure,0));
            }

        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
        } finally {
            database.closeResources(con, rs,ps);
        }
        return root;
    }

    /**
     * Returns every customer whose headquarter_customer_number equals this customer's number, each
     * loaded with a separate getCustomerByCustomerNumber call; an entry is null when that lookup
     * finds no row or fails.
     */
    @Override
    public List<Customer> getBranchesCustomers(Customer customer) {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        List<Customer> entities = new ArrayList<Customer>();
        try {
            con = database.getConnection();
            ps = con.prepareStatement("SELECT number FROM "+ DatabaseConnection.getDatabaseName(DBName.renvofen)+".customer WHERE headquarter_customer_number = ?");
            ps.setString(1,customer.getNumber());
            rs = ps.executeQuery();
            while(rs.next()) entities.add(database.getDAOFactory().getCustomerDAO().getCustomerByCustomerNumber(rs.getString(1)));
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
        } finally {
            database.closeResources(con, rs);
        }
        return entities;
    }

    /**
     * Same lookup as getBranchesCustomers, but matching it_location_customer_number, so it finds
     * the customers that name this customer as their IT location.
     */
    @Override
    public List<Customer> getITLocationsCustomers(Customer customer) {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        List<Customer> entities = new ArrayList<Customer>();
        try {
            con = database.getConnection();
            ps = con.prepareStatement("SELECT number FROM "+ DatabaseConnection.getDatabaseName(DBName.renvofen)+".customer WHERE it_location_customer_number = ?");
            ps.setString(1,customer.getNumber());
            rs = ps.executeQuery();
            while(rs.next()) entities.add(database.getDAOFactory().getCustomerDAO().getCustomerByCustomerNumber(rs.getString(1)));
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
        } finally {
            database.closeResources(con, rs);
        }
        return entities;
    }
}
