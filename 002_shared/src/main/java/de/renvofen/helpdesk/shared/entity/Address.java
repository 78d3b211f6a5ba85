/*
 * A mutable bean for one address row, with a getter and setter per column and a copy constructor
 * so an address can be edited as a detached copy. No setter validates or normalises its value, and
 * null is accepted for every String.
 */
package de.renvofen.helpdesk.shared.entity;

/**
 * Postal and contact data shared by customers, customer users, providers and provider contacts
 * (table address). An id of 0 means the row has not been inserted yet. For persons name1 is the
 * first name and name2 the last name; for companies name1 holds the company name.
 */
public class Address {

    /**
     * Holds the row key once inserted and is left at 0 by the no-argument constructor.
     */
    private int id;
    /**
     * salutationId and salutationLetterId are plain int ids and are 0 on a new Address.
     */
    private int salutationId;
    private String title;
    private String name1;
    private String name2;
    private String name3;
    /**
     * Kept next to salutationLetterName, and the copy constructor copies both, so the pair stays
     * together in a copy.
     */
    private int salutationLetterId;
    private String salutationLetterName;
    private String street;
    private String zip;
    private String city;
    private String country;
    /**
     * Six phone numbers: fixed, mobile and fax, each for work and for private use. All are free
     * text with no format check.
     */
    private String phoneFixedWork;
    private String phoneFixedPrivate;
    private String phoneMobileWork;
    private String phoneMobilePrivate;
    private String phoneFaxWork;
    private String phoneFaxPrivate;
    private String email;
    private String website;
    private String notes;

    /**
     * Every int field starts at 0 and every String at null.
     */
    public Address() {
    }

    /**
     * Copies every field of other, so the copy can be edited without changing other.
     */
    public Address(Address other) {
        // Every field is an int or a String, so this field-by-field copy shares nothing mutable
        // with other. A new field must be added here as well, or copies will silently lose it. A
        // null other throws NullPointerException at this first access.
        this.id = other.id;
        this.salutationId = other.salutationId;
        this.title = other.title;
        this.name1 = other.name1;
        this.name2 = other.name2;
        this.name3 = other.name3;
        this.salutationLetterId = other.salutationLetterId;
        this.salutationLetterName = other.salutationLetterName;
        this.street = other.street;
        this.zip = other.zip;
        this.city = other.city;
        this.country = other.country;
        this.phoneFixedWork = other.phoneFixedWork;
        this.phoneFixedPrivate = other.phoneFixedPrivate;
        this.phoneMobileWork = other.phoneMobileWork;
        this.phoneMobilePrivate = other.phoneMobilePrivate;
        this.phoneFaxWork = other.phoneFaxWork;
        this.phoneFaxPrivate = other.phoneFaxPrivate;
        this.email = other.email;
        this.website = other.website;
        // Because id is copied too, a copy of a stored address keeps its non-zero id and so, by
        // the class rule, still counts as inserted.
        this.notes = other.notes;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        // Setting 0 makes the address count as not inserted again.
        this.id = id;
    }

    public int getSalutationId() {
        return salutationId;
    }

    public void setSalutationId(int salutationId) {
        this.salutationId = salutationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getName3() {
        return name3;
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public int getSalutationLetterId() {
        return salutationLetterId;
    }

    public void setSalutationLetterId(int salutationLetterId) {
        this.salutationLetterId = salutationLetterId;
    }

    public String getSalutationLetterName() {
        return salutationLetterName;
    }

    public void setSalutationLetterName(String salutationLetterName) {
        this.salutationLetterName = salutationLetterName;
    }

    public String getStreet() {
        return street;
    }

    /**
     * Street, zip, city and country are free strings; zip being a String keeps leading zeros.
     */
    public void setStreet(String street) {
        this.street = street;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhoneFixedWork() {
        return phoneFixedWork;
    }

    public void setPhoneFixedWork(String phoneFixedWork) {
        this.phoneFixedWork = phoneFixedWork;
    }

    public String getPhoneFixedPrivate() {
        return phoneFixedPrivate;
    }

    public void setPhoneFixedPrivate(String phoneFixedPrivate) {
        this.phoneFixedPrivate = phoneFixedPrivate;
    }

    public String getPhoneMobileWork() {
        return phoneMobileWork;
    }

    public void setPhoneMobileWork(String phoneMobileWork) {
        this.phoneMobileWork = phoneMobileWork;
    }

    public String getPhoneMobilePrivate() {
        return phoneMobilePrivate;
    }

    public void setPhoneMobilePrivate(String phoneMobilePrivate) {
        this.phoneMobilePrivate = phoneMobilePrivate;
    }

    public String getPhoneFaxWork() {
        return phoneFaxWork;
    }

    public void setPhoneFaxWork(String phoneFaxWork) {
        this.phoneFaxWork = phoneFaxWork;
    }

    public String getPhoneFaxPrivate() {
        return phoneFaxPrivate;
    }

    public void setPhoneFaxPrivate(String phoneFaxPrivate) {
        this.phoneFaxPrivate = phoneFaxPrivate;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Stored as given, with no check of the address format.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getNotes() {
        return notes;
    }

    /**
     * Like every setter here, this accepts null.
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }
}
