package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.database.DatabaseConstants;

import java.time.LocalDateTime;

/**
 * A contact person of a customer (table customer_user), mirrored into OTRS. otrsId is null while
 * no OTRS row is linked; the OTRS login is read along with the user. The working areas are a
 * bitmask of WorkingArea.getBitmask values. validId 1 is active (a new one starts so), 0 deactivated.
 */
public class CustomerUser implements Entity {

    private int id;
    /**
     * Independent of the address object; setAddress does not update addressId.
     */
    private int addressId;
    private Integer otrsId;
    private String otrsLogin;
    /**
     * Links to the customer by customer number, not by Customer id.
     */
    private String customerNumber;
    private String comments;
    /**
     * Bits are ORed together, e.g. areas with bitmasks 1 and 4 give 5; test an area with (mask &
     * bitmask) != 0.
     */
    private int workingAreaBitmask;
    private boolean newsletter;
    private int validId = 1;
    /**
     * LocalDateTime here, where Customer uses java.util.Date for its audit times.
     */
    private LocalDateTime createTime;
    private int createBy;
    private LocalDateTime changeTime;
    private int changeBy;

    /**
     * Never null: a new user starts with an empty address that the caller fills in.
     */
    private Address address = new Address();

    public CustomerUser() {
    }

    /**
     * Copies every field of other; the address is copied too, so the copy can be edited without
     * changing other.
     */
    public CustomerUser(CustomerUser other) {
        // The id is copied too, so the copy still stands for the same row.
        this.id = other.id;
        this.addressId = other.addressId;
        this.otrsId = other.otrsId;
        this.otrsLogin = other.otrsLogin;
        this.customerNumber = other.customerNumber;
        this.comments = other.comments;
        this.workingAreaBitmask = other.workingAreaBitmask;
        this.newsletter = other.newsletter;
        this.validId = other.validId;
        this.createTime = other.createTime;
        this.createBy = other.createBy;
        this.changeTime = other.changeTime;
        this.changeBy = other.changeBy;
        // Every other field is a primitive or an immutable String, Integer or LocalDateTime, so
        // only the address needs a copy of its own. A null address stays null.
        this.address = other.address != null ? new Address(other.address) : null;
    }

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

    public Integer getOtrsId() {
        return otrsId;
    }

    public void setOtrsId(Integer otrsId) {
        this.otrsId = otrsId;
    }

    public String getOtrsLogin() {
        return otrsLogin;
    }

    public void setOtrsLogin(String otrsLogin) {
        this.otrsLogin = otrsLogin;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getWorkingAreaBitmask() {
        return workingAreaBitmask;
    }

    public void setWorkingAreaBitmask(int workingAreaBitmask) {
        this.workingAreaBitmask = workingAreaBitmask;
    }

    public boolean isNewsletter() {
        return newsletter;
    }

    public void setNewsletter(boolean newsletter) {
        this.newsletter = newsletter;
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
        // The entity name is the customer user table constant from DatabaseConstants.
        return DatabaseConstants.tableCustomerUser;
    }

    @Override
    public int getEntityPk() {
        return id;
    }
}
