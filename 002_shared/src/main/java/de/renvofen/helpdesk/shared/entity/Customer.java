package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.database.DatabaseConstants;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * A customer (table customer) with its address, its prospect data (only for prospects, otherwise
 * null) and the manufacturers it works with. Instances are normally made by the client's
 * EntityFactory, which hands in the loader for the manufacturer list; a customer without a loader
 * starts with an empty list.
 */
public class Customer implements Entity {

    private int id;
    private String number;
    /**
     * Headquarter and IT location refer to other customers by customer number, not by id.
     */
    private String headquarterCustomerNumber;
    private String itLocationCustomerNumber;
    private int customerTypeId;
    /**
     * Kept apart from the address object; setAddress does not change addressId, and setAddressId
     * does not change the address.
     */
    private int addressId;
    private int characteristicId;
    private String iban;
    private String bic;
    private String bank;
    private boolean newsletter;
    /**
     * The flag and the address are independent; an email may be set while newsletter is false.
     */
    private String newsletterEmail;
    private String invoiceEmail;
    private String comments;
    private int validId;
    private Date createTime;
    private int createBy;
    private Date changeTime;
    private int changeBy;

    /**
     * Never null: a new customer starts with an empty address that the caller fills in.
     */
    private Address address = new Address();
    private CustomerProspectData customerProspectData;

    /**
     * Loaded on first access through customerManufacturerLoader, unless set before.
     */
    private List<CustomerManufacturer> customerManufacturerList;
    private transient Function<Customer, List<CustomerManufacturer>> customerManufacturerLoader;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getHeadquarterCustomerNumber() {
        return headquarterCustomerNumber;
    }

    public void setHeadquarterCustomerNumber(String headquarterCustomerNumber) {
        this.headquarterCustomerNumber = headquarterCustomerNumber;
    }

    public String getItLocationCustomerNumber() {
        return itLocationCustomerNumber;
    }

    public void setItLocationCustomerNumber(String itLocationCustomerNumber) {
        this.itLocationCustomerNumber = itLocationCustomerNumber;
    }

    public int getCustomerTypeId() {
        return customerTypeId;
    }

    public void setCustomerTypeId(int customerTypeId) {
        this.customerTypeId = customerTypeId;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getCharacteristicId() {
        return characteristicId;
    }

    public void setCharacteristicId(int characteristicId) {
        this.characteristicId = characteristicId;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getBic() {
        return bic;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public boolean isNewsletter() {
        return newsletter;
    }

    public void setNewsletter(boolean newsletter) {
        this.newsletter = newsletter;
    }

    public String getNewsletterEmail() {
        return newsletterEmail;
    }

    public void setNewsletterEmail(String newsletterEmail) {
        this.newsletterEmail = newsletterEmail;
    }

    public String getInvoiceEmail() {
        return invoiceEmail;
    }

    public void setInvoiceEmail(String invoiceEmail) {
        this.invoiceEmail = invoiceEmail;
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

    public void setAddress(Address address) {
        this.address = address;
    }

    public CustomerProspectData getCustomerProspectData() {
        return customerProspectData;
    }

    public void setCustomerProspectData(CustomerProspectData customerProspectData) {
        this.customerProspectData = customerProspectData;
    }

    /**
     * Sets how the manufacturer list is read when it is first asked for, e.g. the client's
     * CustomerDAOImpl::getCustomerManufacturersForCustomer. The loader gets this customer.
     */
    public void setCustomerManufacturerLoader(Function<Customer, List<CustomerManufacturer>> customerManufacturerLoader) {
        // Has an effect only while the list is still unloaded; after the first get, set the list
        // to null to load it again.
        this.customerManufacturerLoader = customerManufacturerLoader;
    }

    /**
     * Never null. The list is loaded once, on the first call, and then kept; a customer without
     * loader (or without number yet) gets an empty list.
     */
    public List<CustomerManufacturer> getCustomerManufacturerList() {
        if (customerManufacturerList == null) {
            List<CustomerManufacturer> loaded = null;
            // A customer without number is never passed to the loader.
            if (customerManufacturerLoader != null && number != null) {
                loaded = customerManufacturerLoader.apply(this);
            }
            // A null from the loader counts as an empty list. The result is kept even when it is
            // empty, so setting the number later does not load the list again.
            customerManufacturerList = loaded != null ? loaded : new ArrayList<>();
        }
        // Returns the kept list itself, so changes the caller makes to it change this customer's
        // list.
        return customerManufacturerList;
    }

    /**
     * Passing null makes the next getCustomerManufacturerList load the list again.
     */
    public void setCustomerManufacturerList(List<CustomerManufacturer> customerManufacturerList) {
        this.customerManufacturerList = customerManufacturerList;
    }

    /**
     * Number, name and city, e.g. "10042 Autohaus Muster [Ulm]", as the customer search fields
     * show a customer.
     */
    @Override
    public String toString() {
        // The address field can be set to null through setAddress, so it is checked here.
        String name1 = address != null ? address.getName1() : null;
        String city = address != null ? address.getCity() : null;
        // Each null part becomes an empty string, e.g. number null, name "Autohaus Muster", city
        // null gives " Autohaus Muster []".
        return MessageFormat.format("{0} {1} [{2}]", Objects.toString(number, ""), Objects.toString(name1, ""),
                Objects.toString(city, ""));
    }

    @Override
    public String getEntityName() {
        return DatabaseConstants.tableCustomer;
    }

    @Override
    public int getEntityPk() {
        return id;
    }
}
