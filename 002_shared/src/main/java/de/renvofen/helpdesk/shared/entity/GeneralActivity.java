package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.entity.staticdata.OTRSQueue;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * A general (non-phone) activity done for a customer (table activity_general). An id of 0 marks
 * an activity that has not been saved yet; 0 in the other int fields means "not set".
 */
public class GeneralActivity {

    private int id;
    private String customerNumber;
    /**
     * 0 when no customer user is given.
     */
    private int customerUserId;
    /**
     * Display name of the customer user, built by the DAO when loading; null without one.
     */
    private String customerUser;
    /**
     * Only the day of the activity, without time; createTime and changeTime hold the exact stamps.
     */
    private LocalDate date;
    /**
     * Working time in minutes.
     */
    private int duration;
    /**
     * queueId and queue are set apart and nothing here keeps them in step, so code that changes
     * one must change the other too.
     */
    private int queueId;
    private OTRSQueue queue;
    private String title;
    private String text;
    /**
     * Id of the user who did the activity; annehmer holds that user's name once the DAO has loaded
     * it.
     */
    private int userId;
    /**
     * Name of the user who did the activity, filled by the DAO when loading.
     */
    private String annehmer;
    private LocalDateTime createTime;
    /**
     * createBy and changeBy are user ids, 0 when not set.
     */
    private int createBy;
    private LocalDateTime changeTime;
    private int changeBy;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public int getCustomerUserId() {
        return customerUserId;
    }

    /**
     * Changing the id leaves customerUser as it was; the display name is only rebuilt when the DAO
     * loads the activity.
     */
    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }

    public String getCustomerUser() {
        return customerUser;
    }

    public void setCustomerUser(String customerUser) {
        this.customerUser = customerUser;
    }

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Whole minutes, e.g. 90 for an hour and a half.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getQueueId() {
        return queueId;
    }

    public void setQueueId(int queueId) {
        this.queueId = queueId;
    }

    public OTRSQueue getQueue() {
        return queue;
    }

    public void setQueue(OTRSQueue queue) {
        this.queue = queue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAnnehmer() {
        return annehmer;
    }

    public void setAnnehmer(String annehmer) {
        this.annehmer = annehmer;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public LocalDateTime getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(LocalDateTime changeTime) {
        this.changeTime = changeTime;
    }

    public int getChangeBy() {
        return changeBy;
    }

    public void setChangeBy(int changeBy) {
        this.changeBy = changeBy;
    }
}
