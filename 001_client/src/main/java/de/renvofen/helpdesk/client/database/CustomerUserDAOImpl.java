/*
 * Loads, searches and saves customer users, whose data is spread over a customer_user row, an
 * address row and a row in the otrs.customer_user table. Every read path goes through
 * FillFromResultSet, which maps the user columns, hands the rest of the row to the address mapper
 * and returns the last column consumed. This lets a caller read the login column that follows, or
 * place a customer mapper in front. save writes the user and address data first and then derives
 * login, mail, title and names for the otrs row on the same connection. It commits or rolls back
 * every statement on that connection in its finally block.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.shared.entity.Address;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerUser;
import de.renvofen.helpdesk.shared.entity.CustomerUserDAO;
import de.renvofen.helpdesk.shared.entity.CustomerUserMixedResult;
import de.renvofen.helpdesk.shared.entity.staticdata.Salutation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class CustomerUserDAOImpl extends AbstractDAOObject implements CustomerUserDAO {

    private static final String SQL_SCRIPTS_PATH = "dao/customeruser/";

    public CustomerUserDAOImpl(Database database) {
        super(database);
    }

    /**
     * Reads twelve user columns starting at offset + 1, then maps the address from the columns
     * right after them. Callers treat the returned index as the last column consumed and read the
     * login at ++columnIndex.
     */
    protected static int FillFromResultSet(CustomerUser entity, ResultSet rs, int offset) throws SQLException {
        if(entity == null){
            throw new NullPointerException("customerUser darf nicht null sein");
        }

        int col = 1 + offset;
        entity.setId(rs.getInt(col++));
        entity.setAddressId(rs.getInt(col++));

        // getInt yields 0 for SQL NULL, and that 0 is stored as null; save then treats a null otrs
        // id as not yet linked and inserts a new otrs row.
        int otrsId = rs.getInt(col++);
        entity.setOtrsId(otrsId == 0 ? null : otrsId);

        entity.setCustomerNumber(rs.getString(col++));
        entity.setComments(rs.getString(col++));
        entity.setWorkingAreaBitmask(rs.getInt(col++));
        entity.setNewsletter(rs.getBoolean(col++));
        entity.setValidId(rs.getInt(col++));
        // Both timestamp columns must be non-null, because toLocalDateTime is called on them
        // directly.
        entity.setCreateTime(rs.getTimestamp(col++).toLocalDateTime());
        entity.setCreateBy(rs.getInt(col++));
        entity.setChangeTime(rs.getTimestamp(col++).toLocalDateTime());
        entity.setChangeBy(rs.getInt(col++));

        Address address = new Address();
        // col already points one past the last user column, so col - 1 is passed to keep the
        // convention that the first column read is offset + 1.
        col = AddressDAOImpl.FillFromResultSet(address, rs, col - 1);
        entity.setAddress(address);

        return col;
    }

    @Override
    public CustomerUser getCustomerUserById(int id) {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        CustomerUser customerUser = null;

        try {
            con = database.getConnection();
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getCustomerUserById"));
            ps.setInt(1, id);

            rs = ps.executeQuery();

            if (rs.next()) {
                customerUser = new CustomerUser();

                int columnIndex = FillFromResultSet(customerUser, rs, 0);
                customerUser.setOtrsLogin(rs.getString(++columnIndex));
            }
        } catch (SQLException e) {
            //TODO: Error handling
            logger.error(e, e);
        } finally {
            database.closeResources(ps, rs, con);
        }

        return customerUser;
    }

    @Override
    public List<CustomerUser> getCustomerUsersForCustomer(Customer c) {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        List<CustomerUser> entities = new ArrayList<>();

        try {
            con = database.getConnection();
            ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getCustomerUsersForCustomer"));
            ps.setString(1, c.getNumber());

            rs = ps.executeQuery();

            while (rs.next()) {
                CustomerUser customerUser = new CustomerUser();

                int columnIndex = FillFromResultSet(customerUser, rs, 0);
                customerUser.setOtrsLogin(rs.getString(++columnIndex));

                entities.add(customerUser);
            }

        } catch (SQLException e) {
            //TODO: Error handling
            logger.error(e, e);
        } finally {
            database.closeResources(ps, rs, con);
        }

        return entities;
    }

    @Override
    public List<CustomerUser> searchCustomerUsersByCustomerUserNameAndCustomer(String searchString, Customer entity) {

        List<CustomerUser> entities = new ArrayList<>();

        if (entity == null)
            throw new RuntimeException("Keine Übergabe. Abfrage kann nicht durchgeführt werden");

        // The percent signs make a substring LIKE pattern; the same pattern is bound as parameters
        // 2 and 3, after the customer number.
        searchString = "%" + searchString + "%";

        try (AutoCloseConnection c = database.getAutoCloseConnection()) {

            c.ps = c.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "searchCustomerUserByCustomerUserNameAndCustomer"));

            int col = 1;
            c.ps.setString(col++, entity.getNumber());
            c.ps.setString(col++, searchString);
            c.ps.setString(col++, searchString);

            c.rs = c.ps.executeQuery();

            while (c.rs.next()) {
                CustomerUser customerUser = new CustomerUser();

                int columnIndex = FillFromResultSet(customerUser, c.rs, 0);
                customerUser.setOtrsLogin(c.rs.getString(++columnIndex));

                entities.add(customerUser);
            }

        } catch (SQLException e) {
            //TODO: Error handling
            logger.error(e, e);
        }

        return entities;
    }

    @Override
    public List<CustomerUserMixedResult> searchCustomerUsersByCustomerUserName(String searchString) {

        // This search rejects a null or empty term, whereas the customer-scoped search only
        // rejects a null customer and so accepts an empty term that matches every name.
        if (searchString == null || "".equals(searchString))
            throw new RuntimeException("Keine Übergabe. Abfrage kann nicht durchgeführt werden");

        searchString = "%" + searchString + "%";

        List<CustomerUserMixedResult> entities = new ArrayList<>();

        try (AutoCloseConnection c = database.getAutoCloseConnection()) {

            c.ps = c.c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "searchCustomerUserByCustomerUserName"));

            int col = 1;
            c.ps.setString(col++, searchString);

            c.rs = c.ps.executeQuery();

            while (c.rs.next()) {
                Customer customer = database.getEntityFactory().createCustomer();
                CustomerUser customerUser = new CustomerUser();

                // Each row holds the customer columns first; the index returned for them becomes
                // the offset for the customer user columns, and the login comes last.
                int columnIndex = CustomerDAOImpl.FillFromResultSet(customer, c.rs, 0);

                columnIndex = FillFromResultSet(customerUser, c.rs, columnIndex);

                customerUser.setOtrsLogin(c.rs.getString(++columnIndex));

                entities.add(new CustomerUserMixedResult(customer, customerUser));
            }

        } catch (SQLException e) {
            //TODO: Error handling
            logger.error(e, e);
        }

        return entities;
    }

    /**
     * Persists the customer user, its address and the linked otrs row within one commit or
     * rollback on a single connection. On failure it restores the ids and login on the entity and
     * throws an unchecked exception.
     */
    @Override
    public void save(CustomerUser entity) {
        Connection con = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        int col;

        // name2 is the value checked as the last name, and it later becomes the otrs last name.
        if (entity.getAddress() == null || entity.getAddress().getSalutationId() == 0 ||
                entity.getAddress().getSalutationLetterId() == 0 || entity.getAddress().getName2() == null ||
                "".equals(entity.getAddress().getName2()) || entity.getCreateTime() == null ||
                entity.getChangeBy() == 0 || entity.getChangeTime() == null || entity.getChangeBy() == 0 ||
                entity.getCustomerNumber() == null)
            throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben: " +
            "lastName, createTime, createBy, changeTime, changeBy, validId, customerNumber");

        // For an existing user, both the user's address id and the attached address's id must be
        // set, and any address id on the user must equal that of the attached address; for
        // example, 7 against 9 is rejected.
        if ((entity.getId() != 0 && entity.getAddressId() == 0) ||
                (entity.getId() != 0 && entity.getAddress().getId() == 0) ||
                (entity.getAddressId() != 0 && entity.getAddressId() != entity.getAddress().getId()))
            throw new RuntimeException("Irgendwas mit der Adress-ID stimmt nicht!");


        // These values are captured so that the catch block can undo ids and a login that the
        // insert steps have already set on the entity.
        boolean compleatedInSuccess = false;
        int origId = entity.getId();
        int origAddressId = entity.getAddressId();
        Integer origOtrsId = entity.getOtrsId();
        String origOtrsLogin = entity.getOtrsLogin();

        try {
            con = database.getConnection();

            /*
             * CustomerUser
             */

            boolean insert = false;
            if (entity.getId() == 0) {
                insert = true;
                ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "insertCustomerUser"), Statement.RETURN_GENERATED_KEYS);

            } else
                ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "updateCustomerUser"));


            col = 1;

            // Parameters 1 to 10 are the same for insert and update; from parameter 11 on, the two
            // scripts differ.
            setValueOrNull(col++, entity.getOtrsId(), ps);
            ps.setString(col++, entity.getCustomerNumber());
            setValueOrNull(col++, entity.getComments(), ps);
            ps.setInt(col++, entity.getWorkingAreaBitmask());
            ps.setBoolean(col++, entity.isNewsletter());
            ps.setInt(col++, entity.getValidId());
            ps.setTimestamp(col++, Timestamp.valueOf(entity.getCreateTime()));
            ps.setInt(col++, entity.getCreateBy());
            ps.setTimestamp(col++, Timestamp.valueOf(entity.getChangeTime()));
            ps.setInt(col++, entity.getChangeBy());


            /*
             * Address
             */

            Address address = entity.getAddress();

            if (insert) {
                // On insert the address row is created first, and its key is bound as parameter 11
                // so that the new user row refers to it.
                int addressId = AddressDAOImpl.Insert(address, database);

                entity.setAddressId(addressId);
                ps.setInt(col++, addressId);

                ps.executeUpdate();

                rs = ps.getGeneratedKeys();

                // The id is set only if a key comes back, and that id is used below to build the
                // login and the generated mail.
                if (rs.next())
                    entity.setId(rs.getInt(1));

            } else {
                // On update the address values go into the same statement as parameters 11 to 30,
                // with the user id as parameter 31.
                ps.setInt(col++, address.getSalutationId());
                setValueOrNull(col++, address.getTitle(), ps);
                setValueOrNull(col++, address.getName1(), ps);
                setValueOrNull(col++, address.getName2(), ps);
                setValueOrNull(col++, address.getName3(), ps);
                ps.setInt(col++, address.getSalutationLetterId());
                setValueOrNull(col++, address.getSalutationLetterName(), ps);
                setValueOrNull(col++, address.getStreet(), ps);
                setValueOrNull(col++, address.getZip(), ps);
                setValueOrNull(col++, address.getCity(), ps);
                setValueOrNull(col++, address.getCountry(), ps);
                setValueOrNull(col++, address.getPhoneFixedWork(), ps);
                setValueOrNull(col++, address.getPhoneFixedPrivate(), ps);
                setValueOrNull(col++, address.getPhoneMobileWork(), ps);
                setValueOrNull(col++, address.getPhoneMobilePrivate(), ps);
                setValueOrNull(col++, address.getPhoneFaxWork(), ps);
                setValueOrNull(col++, address.getPhoneFaxPrivate(), ps);
                setValueOrNull(col++, address.getEmail(), ps);
                setValueOrNull(col++, address.getWebsite(), ps);
                setValueOrNull(col++, address.getNotes(), ps);

                ps.setInt(col++, entity.getId());

                ps.executeUpdate();
            }

            /*
             * Jetzt OTRS-Teil
             */
            database.closeResources(ps, rs);
            // The flag is reused to mean the otrs row has to be inserted, which is decided
            // independently of the user row.
            insert = false;
            String otrsLogin = null;

            if (entity.getOtrsId() == null) {
                // The login is the customer number, a dot and the user id; for example, number
                // K100 with id 42 gives K100.42.
                otrsLogin = entity.getCustomerNumber() + "." + entity.getId();
                entity.setOtrsLogin(otrsLogin);
                insert = true;
                ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "insertCustomerUserOTRS"), Statement.RETURN_GENERATED_KEYS);

            } else {
                otrsLogin = entity.getOtrsLogin();
                if (otrsLogin == null || "".equals(otrsLogin))
                    throw new SQLException("otrsLogin ist null, was ein Update in OTRS unmöglich macht");
                ps = con.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "updateCustomerUserOTRS"));
            }


            /*
             * E-Mail, wenn vorhanden, auf Kollision überprüfen
             */
            String mail = "";

            // Only active rows, with valid_id 1, count, and only the first match is checked. On
            // insert any match is a collision; on update only a match with a different otrs id is.
            if (address.getEmail() != null && !"".equals(address.getEmail())) {
                String sql = "SELECT customer_user.id "
                        + "FROM otrs.customer_user " + "WHERE valid_id = 1 AND email = ?";

                PreparedStatement ps2 = con.prepareStatement(sql);
                ps2.setString(1, address.getEmail());
                ResultSet rs2 = ps2.executeQuery();

                boolean collision = false;

                if (rs2.next()) {
                    if (insert)
                        collision = true;
                    else if (entity.getOtrsId() != rs2.getInt(1))
                        collision = true;

                }

                database.closeResources(ps2, rs2);

                // On a collision or without an email, the mail is built from the customer number,
                // a dot, the id and a fixed suffix, so it is unique per user; for example, K100.42
                // followed by that suffix.
                if (collision)
                    mail = entity.getCustomerNumber() + "." + entity.getId() + "@noreply.lan";
                else
                    mail = address.getEmail();

            } else
                mail = entity.getCustomerNumber() + "." + entity.getId() + "@noreply.lan";


            /*
             * Titel zusammenbauen
             */

            String title = null;

            // The title is the salutation name (skipped for salutation id 1), followed by a space
            // and the address title if one exists; for example, salutation Herr with title Dr.
            // gives Herr Dr.
            if (address.getSalutationId() != 1) {
                Salutation salutation = database.getDAOFactory().getSalutationDAO().get(address.getSalutationId());
                title = salutation.getName();
            }

            if (address.getTitle() != null && !"".equals(address.getTitle())) {
                if (title == null)
                    title = address.getTitle();
                else
                    title = title + " " + address.getTitle();
            }

            /*
             * Vorname und Nachname
             */

            String vorname = address.getName1();
            String nachname = address.getName2();

            // Without a first name, the salutation name is used as the first name, again except
            // for salutation id 1.
            if (vorname == null && address.getSalutationId() != 1) {
                Salutation salutation = database.getDAOFactory().getSalutationDAO().get(address.getSalutationId());
                vorname = salutation.getName();
            }

            /*
             * Eigentliches Set Up
             */

            col = 1;

            // The parameter order here must match both otrs scripts; the update script
            // additionally takes the otrs id after the change user.
            ps.setString(col++, otrsLogin);
            ps.setString(col++, mail);
            ps.setString(col++, entity.getCustomerNumber());
            setValueOrNull(col++, title, ps);
            ps.setString(col++, vorname);
            ps.setString(col++, nachname);
            setValueOrNull(col++, address.getPhoneFixedWork(), ps);
            setValueOrNull(col++, address.getPhoneFaxWork(), ps);
            setValueOrNull(col++, address.getPhoneMobileWork(), ps);
            setValueOrNull(col++, address.getStreet(), ps);
            setValueOrNull(col++, address.getZip(), ps);
            setValueOrNull(col++, address.getCity(), ps);
            setValueOrNull(col++, address.getCountry(), ps);
            setValueOrNull(col++, entity.getComments(), ps);

            /*
             * ValidId: 0 wird in OTRS zu 2=nicht aktiv, sonst 1=aktiv
             */
            if (entity.getValidId() == 0)
                ps.setInt(col++, 2);
            else
                ps.setInt(col++, 1);

            ps.setTimestamp(col++, Timestamp.valueOf(entity.getCreateTime()));
            // Creator and changer are translated to their otrs user ids, so both user ids must
            // resolve to a user through getUser.
            ps.setInt(col++, database.getDAOFactory().getUserDAO().getUser(entity.getCreateBy()).getOtrsId());
            ps.setTimestamp(col++, Timestamp.valueOf(entity.getChangeTime()));
            ps.setInt(col++, database.getDAOFactory().getUserDAO().getUser(entity.getChangeBy()).getOtrsId());

            if (insert) {
                ps.executeUpdate();

                rs = ps.getGeneratedKeys();
                rs.next();

                // The new otrs key is stored on the entity and written to the user row on the same
                // connection, so the link is committed or rolled back together with the rest.
                entity.setOtrsId(rs.getInt(1));

                // otrsId in customer_user eintragen
                String sql = "UPDATE renvofen.customer_user SET otrs_id = ? where id = ?";

                PreparedStatement ps2 = con.prepareStatement(sql);
                ps2.setInt(1, entity.getOtrsId());
                ps2.setInt(2, entity.getId());

                ps2.executeUpdate();
                database.closeResources(ps2);

            } else {
                ps.setInt(col++, entity.getOtrsId());
                ps.executeUpdate();

            }

            // The cache is cleared and the success flag is set only after every statement has run,
            // so any earlier exception leads to a rollback.
            Helpdesk.getInstance().getGenericMessageSender().otrsClearCustomerUserCache();
            compleatedInSuccess = true;

        } catch (SQLException e) {
            //TODO: Error handling
            logger.error(e, e);
            // The entity gets back the ids and login it had before the call, so a retry starts
            // again from the insert path where that applies.
            entity.setId(origId);
            entity.setAddressId(origAddressId);
            entity.setOtrsId(origOtrsId);
            entity.setOtrsLogin(origOtrsLogin);
            throw new RuntimeException("Fehler beim Speichern des Kunden-Benutzers", e);
        } finally {
            // A single commit or rollback covers every statement run on con in this method; an
            // error during it is only logged.
            try {
                if (compleatedInSuccess)
                    con.commit();
                else
                    con.rollback();
            } catch (SQLException e) {
                //TODO Error handling
                logger.error("Fehler beim commit/rollback: " + e.getLocalizedMessage(), e);
            }
            // Closes whatever ps and rs point to last, together with the connection, on both
            // success and failure.
            database.closeResources(ps, rs, con);
        }
    }

}
