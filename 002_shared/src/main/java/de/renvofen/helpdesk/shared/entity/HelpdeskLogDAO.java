package de.renvofen.helpdesk.shared.entity;

import org.json.JSONObject;

/**
 * Writes the change log (helpdesk_log) of an entity in the name of the current user.
 */
public interface HelpdeskLogDAO {
    /**
     * log is a java.text.MessageFormat pattern that is filled with arguments.
     */
    void log(Entity entity, String log, Object... arguments);

    /**
     * Logs an insert, update or delete with the old and the new state as JSON; either may be null.
     */
    void log(Entity entity, HelpdeskLogTableModify.ModificationType modificationType, JSONObject oldValue, JSONObject newValue);
}
