package de.renvofen.helpdesk.shared.entity;

import org.json.JSONObject;

/**
 * A log entry that records a change of a whole record: its text is a JSON object
 * {"type": "INSERT"|"UPDATE"|"DELETE", "oldValue": {...}, "newValue": {...}}, where oldValue is
 * null for an insert and newValue is null for a delete.
 */
public class HelpdeskLogTableModify extends HelpdeskLog {

    public enum ModificationType {
        INSERT, UPDATE, DELETE
    }

    private ModificationType modificationType;
    private JSONObject oldValue;
    private JSONObject newValue;

    public JSONObject getOldValue() {
        return oldValue;
    }

    public JSONObject getNewValue() {
        return newValue;
    }

    /**
     * A log entry about entity by user logBy, stamped with the current time; the values are the
     * record before and after the change, either may be null.
     */
    public static HelpdeskLogTableModify createWith(Entity entity, int logBy, ModificationType modificationType,
            JSONObject oldValue, JSONObject newValue) {
        // Checked first, because the type must be in the JSON text and name() is called on it
        // below.
        if (modificationType == null) {
            throw new NullPointerException("modificationType darf nicht null sein");
        }
        HelpdeskLogTableModify helpdeskLog = new HelpdeskLogTableModify();
        helpdeskLog.modificationType = modificationType;
        helpdeskLog.oldValue = oldValue;
        helpdeskLog.newValue = newValue;

        JSONObject log = new JSONObject();
        log.put("type", modificationType.name());
        // JSONObject.NULL is put instead of null, since org.json removes a key on put with null.
        // This way both keys are always in the text, e.g. "newValue":null for a DELETE.
        log.put("oldValue", oldValue == null ? JSONObject.NULL : oldValue);
        log.put("newValue", newValue == null ? JSONObject.NULL : newValue);
        // fill runs last because it needs the finished JSON text; it also sets the table, key and
        // time from entity.
        helpdeskLog.fill(entity, log.toString(), logBy);
        return helpdeskLog;
    }
}
