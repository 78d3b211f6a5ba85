package de.renvofen.helpdesk.shared.entity;

/**
 * A stored record that the helpdesk log can refer to: the log keeps the table name and the primary
 * key of the row it is about (see HelpdeskLog.createWith).
 */
public interface Entity {

    /**
     * Name of the table the record is stored in, e.g. "customer".
     */
    String getEntityName();

    /**
     * Primary key of the record in that table.
     */
    int getEntityPk();
}
