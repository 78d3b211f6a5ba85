/*
 * Mutable record of one provider contact that callers fill through setters; the Entity methods
 * report the table constant as name and the id as primary key, so generic entity code can address
 * the row without knowing this class.
 */
package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.database.DatabaseConstants;

import java.time.LocalDateTime;

/**
 * A contact person at a provider (table provider_contact), with department and the language to
 * speak with them. validId 1 is active (a new one starts so), 0 deactivated. An id of 0 means not stored yet.
 */
public class ProviderContact implements Entity {

    private int id;
    private int providerId;
    private String language;
    /**
     * Kept apart from the address object: setAddress and setAddressId never update each other, so
     * code that swaps the address must set this id itself.
     */
    private int addressId;
    private String department;
    private String comments;
    /**
     * Set at construction, so only an explicit setValidId(0) deactivates the contact; the setter
     * accepts any int without checking.
     */
    private int validId = 1;
    /**
     * Audit fields for creation and last change, with the ids of who made them; they are only set
     * through the setters, and nothing in this class stamps them.
     */
    private LocalDateTime createTime;
    private int createBy;
    private LocalDateTime changeTime;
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

    public int getProviderId() {
        return providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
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

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    @Override
    public String getEntityName() {
        // The same constant for every instance, naming the table that generic entity code works
        // on.
        return DatabaseConstants.tableProviderContact;
    }

    @Override
    public int getEntityPk() {
        // Reads the same field as getId, so setId changes this key as well.
        return id;
    }
}
