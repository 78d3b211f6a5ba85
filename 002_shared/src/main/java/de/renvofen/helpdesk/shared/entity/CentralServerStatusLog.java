/*
 * A plain holder for one central-server log record, with a getter and setter per field and no
 * logic of its own.
 */
package de.renvofen.helpdesk.shared.entity;

import java.time.LocalDateTime;

/**
 * One log line the central server recorded for a customer's connection.
 */
public class CentralServerStatusLog {

    /**
     * LocalDateTime, so the timestamp has no time zone attached.
     */
    private LocalDateTime date;
    private String logger;
    private String thread;
    /**
     * Numeric log level; levelName holds its name (e.g. "INFO", "ERROR").
     */
    private int level;
    /**
     * Set separately from level; nothing here keeps the two in step.
     */
    private String levelName;
    /**
     * The customer the record belongs to, as an int id.
     */
    private int customerId;
    /**
     * Address the customer's server connected from.
     */
    private String remoteAddress;
    /**
     * The logged text; the exception trace, if any, is kept in stackTracke.
     */
    private String message;
    /**
     * Stack trace of the logged exception, or null/empty.
     */
    private String stackTracke;

    public LocalDateTime getDate() {
        return date;
    }

    public void setDate(LocalDateTime date) {
        this.date = date;
    }

    public String getLogger() {
        return logger;
    }

    public void setLogger(String logger) {
        this.logger = logger;
    }

    public String getThread() {
        return thread;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the trace as it was set, which may be null or empty.
     */
    public String getStackTracke() {
        return stackTracke;
    }

    /**
     * No formatting is applied, and the text is stored as given.
     */
    public void setStackTracke(String stackTracke) {
        this.stackTracke = stackTracke;
    }
}
