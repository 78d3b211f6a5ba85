/*
 * Carries one bug row as plain fields with accessors and no logic of its own; setters fill it and
 * getters hand the values back unchanged.
 */
package de.renvofen.helpdesk.shared.entity;

import java.time.LocalDateTime;

/**
 * A Mantis bug (mantis_bug_table) as listed for a customer. The field names follow the Mantis
 * columns.
 */
public class MantisBug {

    private int id;
    private int reporter_id;
    /**
     * priority and status hold the numeric codes as stored; nothing here maps them to labels or
     * checks their range.
     */
    private int priority;
    private int status;
    private String summary;
    /**
     * Both times are LocalDateTime without a zone and stay null until set.
     */
    private LocalDateTime date_submitted;
    private LocalDateTime last_updated;
    /**
     * Customer number the bug is recorded for.
     */
    private String customer_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReporter_id(int reporter_id) {
        this.reporter_id = reporter_id;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public LocalDateTime getDate_submitted() {
        return date_submitted;
    }

    public void setDate_submitted(LocalDateTime date_submitted) {
        this.date_submitted = date_submitted;
    }

    public LocalDateTime getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(LocalDateTime last_updated) {
        this.last_updated = last_updated;
    }

    /**
     * The customer number is kept as text, so "007" and "7" are different values when compared.
     */
    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }
}
