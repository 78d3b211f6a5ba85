/*
 * Caches all users from the dao/user/getUsers query in a list on the first request, and builds an
 * id-to-user map from that list on the first getUser call. Neither cache is refreshed afterwards,
 * so this instance does not see later changes in the table.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.shared.entity.User;
import de.renvofen.helpdesk.shared.entity.UserDAO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UserDAOImpl extends AbstractDAOObject implements UserDAO {
    private static final String SQL_SCRIPTS_PATH = "dao/user/";

    private static Logger logger = LogManager.getLogger(UserDAOImpl.class);

    /**
     * Reads seven columns from offset+1: id, login, title, first name, last name, OTRS id and
     * admin flag.
     */
    private static User CreateFromResultSet(ResultSet rs, int offset) throws SQLException{
        User entity = new User();
        int col = 1 + offset;
        entity.setId(rs.getInt(col++));
        entity.setLogin(rs.getString(col++));
        entity.setTitle(rs.getString(col++));
        entity.setFirstName(rs.getString(col++));
        entity.setLastName(rs.getString(col++));
        entity.setOtrsId(rs.getInt(col++));
        entity.setAdmin(rs.getBoolean(col++));
        return entity;
    }

    private List<User> entities = null;
    private Map<Integer, User> entitiesMap = null;

    public UserDAOImpl(Database database) {
        super(database);
    }

    @Override
    public List<User> getUsers() {
        if(entities == null) {
            // The list is assigned before loading, so after an SQL error the partial or empty list
            // stays cached and is returned without a retry.
            entities = new ArrayList<>();
            try(AutoCloseConnection c = database.getAutoCloseConnection()) {
                c.rs = c.c.createStatement().executeQuery(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getUsers"));
                while(c.rs.next()) entities.add(CreateFromResultSet(c.rs, 0));
            }catch(SQLException e){
                logger.error(e.getLocalizedMessage(), e);
            }
        }

        return entities;
    }

    @Override
    public User getUser(int id) {
        if(entitiesMap == null) {
            // Built from getUsers, so it loads the list first if needed. Unknown ids return null,
            // and with duplicate ids the later user wins.
            entitiesMap = new HashMap<>();
            List<User> users = getUsers();
            for(User user : users) {
                entitiesMap.put(user.getId(), user);
            }
        }

        return entitiesMap.get(id);
    }
}
