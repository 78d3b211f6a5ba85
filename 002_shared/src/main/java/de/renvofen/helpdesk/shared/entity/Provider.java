package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.database.DatabaseConstants;

import java.util.Date;

/**
 * A provider (table provider), e.g. a telephone or internet company the helpdesk deals with on
 * behalf of customers; its name is name1 of the address. validId 1 is active. An id of 0 means not
 * stored yet.
 */
public class Provider implements Entity {

    private int id;
    /**
     * setAddress leaves this untouched; keep it matching the held address by hand.
     */
    private int addressId;
    private String comments;
    /**
     * No initializer, so a new Provider starts at 0, not active, unlike ProviderContact, which
     * starts at 1.
     */
    private int validId;
    private Date createTime;
    private int createBy;
    private Date changeTime;
    private int changeBy;

    /**
     * Never null: a new record starts with an empty address that the caller fills in.
     */
    private Address address = new Address();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getValidId() {
        return validId;
    }

    public void setValidId(int validId) {
        this.validId = validId;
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

    public Address getAddress() {
        return address;
    }

    /**
     * Callers must not pass null; the field is meant never to be null.
     */
    public void setAddress(Address address) {
        this.address = address;
    }

    @Override
    public String getEntityName() {
        // Table name and id together identify the record as an Entity.
        return DatabaseConstants.tableProvider;
    }

    @Override
    public int getEntityPk() {
        return id;
    }
}
