package de.renvofen.helpdesk.shared.entity;

import java.sql.SQLException;
import java.util.List;

/**
 * Entries of the interface database (Schnittstellendatenbank).
 */
public interface InterfaceDAO {
    /**
     * Inserts an entity with id 0 and writes the new id back, otherwise updates it.
     */
    void save(Interface entity) throws SQLException;

    /**
     * All entries of the interface database, each as its own Interface object.
     */
    List<Interface> listAll();
}
