package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.entity.staticdata.OTRSQueue;

import java.time.LocalDateTime;

/**
 * A recorded phone call (table activity_phone) as shown in the phone activity list.
 */
public class PhoneActivity {

    private int id;
    private LocalDateTime date;
    /**
     * First character of the stored direction, e.g. the incoming or outgoing marker.
     */
    private char direction;
    /**
     * Length of the call as stored in the row.
     */
    private int duration;
    private int queueId;
    /**
     * The OTRSQueue for display next to its key queueId; setting one does not change the other.
     */
    private OTRSQueue queue;
    /**
     * userId and annehmer are set separately; nothing here keeps the name in step with the id.
     */
    private int userId;
    /**
     * Name of the user who took the call.
     */
    private String annehmer;
    /**
     * Display name of the customer user ("Herr Meier", "Anna Meier"), or null when the call has
     * no customer user.
     */
    private String customerUser;
    /**
     * Holds 0 when never set.
     */
    private int customerUserId;
    /**
     * An int here, while Ticket and SMSOption keep customer numbers as Strings; convert before
     * comparing.
     */
    private int customerNumber;
    private String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public LocalDateTime getDate() {
        return date;
    }

    public void setDate(LocalDateTime date) {
        this.date = date;
    }

    public char getDirection() {
        return direction;
    }

    public void setDirection(char direction) {
        this.direction = direction;
    }

    public int getDuration() {
        return duration;
    }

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

    public String getCustomerUser() {
        return customerUser;
    }

    public void setCustomerUser(String customerUser) {
        this.customerUser = customerUser;
    }

    public int getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }

    public int getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(int customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
