package de.renvofen.helpdesk.shared.entity;

import java.util.List;

/**
 * Read access to a simple lookup table of id/name rows.
 *
 * @param <T> type of the entities in the table
 */
public interface GenericIdNameDAO<T extends AbstractIdNameEntity> {
    /**
     * Returns null when no row has this id.
     */
    T get(int id);

    /**
     * Every row of the table, each as an entity of type T.
     */
    List<T> getAll();
}
