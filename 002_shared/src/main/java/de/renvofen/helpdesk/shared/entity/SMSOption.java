package de.renvofen.helpdesk.shared.entity;

import java.util.Date;

/**
 * SMS settings of one company ("Firma", 1 to 9) of a customer's DMS (table module_sms_options):
 * the sender name shown on the SMS and the monthly limit, 0 meaning no limit.
 */
public class SMSOption {

    /**
     * A String, while PhoneActivity holds customer numbers as an int.
     */
    private String customerNumber;
    /**
     * With customerNumber this forms the key of a row; there is no separate id field.
     */
    private int companyNumber;
    private String sender;
    /**
     * 0 means no limit, so test for 0 before comparing a sent count against it.
     */
    private int maxSMSPerMonth;
    private Date changeTime;
    private int changeBy;

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public int getCompanyNumber() {
        return companyNumber;
    }

    public void setCompanyNumber(int companyNumber) {
        this.companyNumber = companyNumber;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public int getMaxSMSPerMonth() {
        return maxSMSPerMonth;
    }

    public void setMaxSMSPerMonth(int maxSMSPerMonth) {
        this.maxSMSPerMonth = maxSMSPerMonth;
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
}
