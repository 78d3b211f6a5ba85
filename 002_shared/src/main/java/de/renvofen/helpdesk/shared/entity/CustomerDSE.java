/*
 * Plain holder for one customer's data protection consent record, with no checks or logic of its
 * own. It implements Entity so that HelpdeskLog.createWith can name a record by its table name and
 * id. CustomerDSEDAO loads a record by customer id and saves or deletes it in the name of a given
 * user. Every flag is its own boolean and defaults to false, so a fresh object grants nothing
 * until its setters are called.
 */
package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.database.DatabaseConstants;

import java.time.LocalDate;
import java.util.Date;

/**
 * The data protection agreement ("Datenschutzerklärung") of a customer (table customer_dse): what
 * the customer allowed (remote maintenance by TeamViewer or RDP, temporary or permanent, online
 * backup, sending SMS) and the date of the agreement. An id of 0 means not stored yet.
 */
public class CustomerDSE implements Entity {

    private int id;
    /**
     * Key that CustomerDSEDAO.getCustomerDSEForCustomer looks the record up by; 0 until a caller
     * sets it.
     */
    private int customerId;
    private boolean fernwartungTeamviewer;
    private boolean fernwartungRdp;
    private boolean fernwartungTemporaer;
    private boolean fernwartungPermanent;
    private boolean onlineDatensicherung;
    private boolean smsVersand;
    /**
     * Holds only a calendar day, unlike the create and change times, which are java.util.Date
     * instants; null until set.
     */
    private LocalDate dseDate;
    private Date createTime;
    /**
     * Plain ints with no default beyond 0, so an object that was never loaded or stamped reports 0
     * for both creator and changer.
     */
    private int createBy;
    private Date changeTime;
    private int changeBy;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public boolean isFernwartungTeamviewer() {
        return fernwartungTeamviewer;
    }

    public void setFernwartungTeamviewer(boolean fernwartungTeamviewer) {
        this.fernwartungTeamviewer = fernwartungTeamviewer;
    }

    public boolean isFernwartungRdp() {
        return fernwartungRdp;
    }

    public void setFernwartungRdp(boolean fernwartungRdp) {
        this.fernwartungRdp = fernwartungRdp;
    }

    public boolean isFernwartungTemporaer() {
        return fernwartungTemporaer;
    }

    public void setFernwartungTemporaer(boolean fernwartungTemporaer) {
        this.fernwartungTemporaer = fernwartungTemporaer;
    }

    public boolean isFernwartungPermanent() {
        return fernwartungPermanent;
    }

    public void setFernwartungPermanent(boolean fernwartungPermanent) {
        this.fernwartungPermanent = fernwartungPermanent;
    }

    public boolean isOnlineDatensicherung() {
        return onlineDatensicherung;
    }

    public void setOnlineDatensicherung(boolean onlineDatensicherung) {
        this.onlineDatensicherung = onlineDatensicherung;
    }

    public boolean isSmsVersand() {
        return smsVersand;
    }

    public void setSmsVersand(boolean smsVersand) {
        this.smsVersand = smsVersand;
    }

    public LocalDate getDseDate() {
        return dseDate;
    }

    public void setDseDate(LocalDate dseDate) {
        this.dseDate = dseDate;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public Date getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(Date changeTime) {
        this.changeTime = changeTime;
    }

    public int getChangeBy() {
        return changeBy;
    }

    public void setChangeBy(int changeBy) {
        this.changeBy = changeBy;
    }

    @Override
    public String getEntityName() {
        // HelpdeskLog.fill copies this constant into the log's table name, so log entries for this
        // record refer to that table.
        return DatabaseConstants.tableCustomerDSE;
    }

    @Override
    public int getEntityPk() {
        // Returns the id unchanged, so a log entry made before the first save carries key 0.
        return id;
    }
}
