package de.renvofen.helpdesk.shared.entity;

import java.util.Date;

/**
 * One entry of the helpdesk log (table helpdesk_log): a text about one record, named by its table
 * and primary key, with the time and the user who caused it.
 */
public class HelpdeskLog {

    /**
     * tableName and tablePk together name the record the text is about, as the Entity gives them.
     */
    private String tableName;
    private int tablePk;
    private String log;
    private Date logTime;
    private int logBy;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getTablePk() {
        return tablePk;
    }

    public void setTablePk(int tablePk) {
        this.tablePk = tablePk;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public Date getLogTime() {
        return logTime;
    }

    public void setLogTime(Date logTime) {
        this.logTime = logTime;
    }

    public int getLogBy() {
        return logBy;
    }

    public void setLogBy(int logBy) {
        this.logBy = logBy;
    }

    /**
     * A log entry about entity with the given text, stamped with the current time.
     */
    public static HelpdeskLog createWith(Entity entity, String log, int logBy) {
        HelpdeskLog helpdeskLog = new HelpdeskLog();
        // fill is protected, so a subclass such as HelpdeskLogTableModify can reuse it with its
        // own text.
        helpdeskLog.fill(entity, log, logBy);
        return helpdeskLog;
    }

    /**
     * Sets table name and key from entity, the text and user, and the current time.
     */
    protected void fill(Entity entity, String log, int logBy) {
        // entity must not be null; its getters are called without a check.
        this.tableName = entity.getEntityName();
        this.tablePk = entity.getEntityPk();
        this.log = log;
        // The time is taken when fill runs. A caller that wants another time must call setLogTime
        // afterwards.
        this.logTime = new Date();
        this.logBy = logBy;
    }
}
