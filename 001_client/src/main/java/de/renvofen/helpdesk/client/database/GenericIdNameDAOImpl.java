package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.shared.entity.AbstractIdNameEntity;
import de.renvofen.helpdesk.shared.entity.GenericIdNameDAO;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GenericIdNameDAO
 * 
 * @param <T> Typ der verwalteten Entities
 */
public class GenericIdNameDAOImpl<T extends AbstractIdNameEntity> extends AbstractDAOObject implements GenericIdNameDAO<T> {
    /**
     * Both caches are filled together by loadAll and stay null until the first get or getAll.
     */
    protected List<T>              entities   = null;
    protected Map<Integer, T>      entityMap  = null;

    protected Class<T>             clazz;
    protected String               db;
    protected String               table;
    /**
     * Defaults to false with the four-argument constructor, so rows keep database order.
     */
    private boolean 			   orderByName;

    /**
     * Konstruktor zu GenericDAO Implementierung für abgeleitete DAOs
     * 
     * @param database Datenbankverbindung
     * @param clazz Klasse der durch die DAO verwalteten Entities
     * @param db Name der Datenbank, in der die GenericDAO arbeitet
     * @param table Name der Tabelle, auf welche die GenericDAO zugreifen soll
     */
    public GenericIdNameDAOImpl(Database database, Class<T> clazz, String db, String table) {
        super(database);
        this.clazz = clazz;
        this.db = db;
        this.table = table;
    }

	public GenericIdNameDAOImpl(Database database, Class<T> clazz, String db, String table,boolean orderByName) {
        super(database);
        this.clazz = clazz;
        this.db = db;
        this.table = table;
        this.orderByName = orderByName;
	}

	/**
     * Funktion zum Auslesen eines Datensatzes der Tabelle aus dem ResultSet
     * 
     * @param entity Ersatz-T, welches bei Aufruf der Methode gefüllt werden soll
     * @param rs ResultSet, aus dem der Datensatz ausgelesen werden soll
     * @param offset Offset innerhalb des ResultSets
     * @return Startspalte (1 + offset)
     * @throws SQLException
     */
    int fillFromResultSet(T entity, ResultSet rs, int offset) throws SQLException {
        if (entity == null) {
            throw new NullPointerException("provider darf nicht null sein");
        }
        // Only the returned column number uses the offset; id and name are always read from
        // columns 1 and 2.
        int col = 1 + offset;
        entity.setId(rs.getInt(1));
        entity.setName(rs.getString(2));
        return col;
    }

    /**
     * Funktion zur Erzeugung eines neuen Objektes des erbenden Typs aus dem ResultSet
     * 
     * @param rs ResultSet, aus dem das Objekt erzeugt werden soll
     * @param offset Offset innerhalb des ResultSets, welche zum Auslesen verwendet werden soll
     * @return Erzeugte Entity
     * @throws SQLException
     */
    T createFromResultSet(ResultSet rs, int offset) throws SQLException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
        // T must have an accessible no-argument constructor; reflection failures are caught and
        // logged in loadAll.
        T entity = clazz.getDeclaredConstructor().newInstance();
        fillFromResultSet(entity, rs, offset);
        return entity;
    }

    /**
     * Funktion zum Auslesen aller Datensätze der Tabelle innerhalb der zugeordneten Datenbank
     */
    protected void loadAll() {
        entities = new ArrayList<T>();
        entityMap = new HashMap<Integer, T>();
        Connection con = null;
        ResultSet rs = null;
        try {
            con = this.database.getConnection();
            // Database and table names are concatenated into the SQL, so they must come from code,
            // not user input.
            String sql = "select id, name FROM "+this.db+"."+this.table;
            if(this.orderByName) {
            	sql+=" ORDER BY name";
            }
            rs = con.createStatement().executeQuery(sql);
            while (rs.next()) {
                T entity = createFromResultSet(rs, 0);
                entities.add(entity);
                // A duplicate id keeps the last row in the map while the list holds both.
                entityMap.put(entity.getId(), entity);
            }
        } catch (SQLException e) {
            this.logger.error(e.getLocalizedMessage(), e);
        } catch (InstantiationException e) {
            this.logger.error(e.getLocalizedMessage(), e);
        } catch (IllegalAccessException e) {
            this.logger.error(e.getLocalizedMessage(), e);
        } catch (IllegalArgumentException e) {
            this.logger.error(e.getLocalizedMessage(), e);
        } catch (InvocationTargetException e) {
            this.logger.error(e.getLocalizedMessage(), e);
        } catch (NoSuchMethodException e) {
            this.logger.error(e.getLocalizedMessage(), e);
        } catch (SecurityException e) {
            this.logger.error(e.getLocalizedMessage(), e);
        } finally {
            this.database.closeResources(con, rs);
        }
    }

    @Override
    public T get(int id) {
        // The cache is loaded once and never refreshed; later changes to the table are not seen.
        if (entityMap == null) {
            loadAll();
        }
        return entityMap.get(id);
    }

    @Override
    public List<T> getAll() {
        if (entities == null) {
            loadAll();
        }
        // Returns the cached list itself; changes by callers affect all later reads.
        return entities;
    }
}
