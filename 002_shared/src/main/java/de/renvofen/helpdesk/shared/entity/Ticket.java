/*
 * Plain holder for one ticket row plus two display names kept next to it; it does no lookups or
 * validation itself. Several columns (lock, type, owner, responsible, priority, customer user ids,
 * creator, changer) can be set here but have no getter.
 */
package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.entity.staticdata.OTRSQueue;

import java.time.LocalDateTime;

/**
 * An OTRS ticket (otrs.ticket) as listed for a customer. The field names follow the OTRS columns.
 */
public class Ticket {

    private int id;
    /**
     * Ticket number as shown to users.
     */
    private String tn;
    private String title;
    /**
     * The numeric queue id and the queue object are separate fields; setting one leaves the other
     * as it was, so a caller that fills both must keep them matching.
     */
    private int queue_id;
    private OTRSQueue queue;
    private int ticket_lock_id;
    private int type_id;
    private int user_id;
    private int responsible_user_id;
    /**
     * Priority id from the row; like the lock, type and user ids above, it is stored only through
     * a setter.
     */
    private int ticket_priority_id;
    /**
     * OTRS ticket state id (1 new, 2 closed successful, 3 closed unsuccessful, 4 open, 5 removed,
     * 6 pending reminder, 7/8 pending auto close, 9 merged).
     */
    private int ticket_state_id;
    /**
     * Customer number the ticket belongs to.
     */
    private String customer_id;
    /**
     * Customer user as text, while the next field holds a numeric id; neither is derived from the
     * other.
     */
    private String customer_user_id;
    private int customer_user_real_id;
    /**
     * Display name of the customer user ("Vorname Nachname", "Sammelkonto" or "Kein
     * Kundenbenutzer").
     */
    private String customerUserName;
    /**
     * Display name of the ticket's owner.
     */
    private String usersName;
    /**
     * Times are LocalDateTime without a zone and are kept exactly as the setter receives them.
     */
    private LocalDateTime create_time;
    private int create_by;
    private LocalDateTime change_time;
    private int change_by;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getQueue_id() {
        return queue_id;
    }

    public void setQueue_id(int queue_id) {
        this.queue_id = queue_id;
    }

    public OTRSQueue getQueue() {
        return queue;
    }

    public void setQueue(OTRSQueue queue) {
        this.queue = queue;
    }

    public void setTicket_lock_id(int ticket_lock_id) {
        this.ticket_lock_id = ticket_lock_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setResponsible_user_id(int responsible_user_id) {
        this.responsible_user_id = responsible_user_id;
    }

    public void setTicket_priority_id(int ticket_priority_id) {
        this.ticket_priority_id = ticket_priority_id;
    }

    /**
     * To match this state against a TicketState filter mask, its bit is 1 << (id - 1): state 4
     * (open) gives 8, and state 9 gives 256.
     */
    public int getTicket_state_id() {
        return ticket_state_id;
    }

    public void setTicket_state_id(int ticket_state_id) {
        this.ticket_state_id = ticket_state_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setCustomer_user_id(String customer_user_id) {
        this.customer_user_id = customer_user_id;
    }

    public void setCustomer_user_real_id(int customer_user_real_id) {
        this.customer_user_real_id = customer_user_real_id;
    }

    /**
     * Display text only; setting customer_user_id does not change it.
     */
    public String getCustomerUserName() {
        return customerUserName;
    }

    public void setCustomerUserName(String customerUserName) {
        this.customerUserName = customerUserName;
    }

    /**
     * Owner display name, independent of the stored user_id.
     */
    public String getUsersName() {
        return usersName;
    }

    public void setUsersName(String usersName) {
        this.usersName = usersName;
    }

    public LocalDateTime getCreate_time() {
        return create_time;
    }

    public void setCreate_time(LocalDateTime create_time) {
        this.create_time = create_time;
    }

    public void setCreate_by(int create_by) {
        this.create_by = create_by;
    }

    public LocalDateTime getChange_time() {
        return change_time;
    }

    public void setChange_time(LocalDateTime change_time) {
        this.change_time = change_time;
    }

    public void setChange_by(int change_by) {
        this.change_by = change_by;
    }
}
