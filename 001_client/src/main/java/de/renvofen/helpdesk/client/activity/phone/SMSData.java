/*
 * Mutable holder for SMS service figures: an active flag, a company list text, and message counts
 * for the current month, the previous month and the current year.
 */
package de.renvofen.helpdesk.client.activity.phone;

class SMSData {

    private boolean active;
    /**
     * Null until set.
     */
    private String companyList;
    /**
     * The counts are plain ints with no check between them, and each stays 0 until it is set.
     */
    private int countCurrentMonth;
    private int countLastMonth;
    private int countCurrentYear;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getCompanyList() {
        return companyList;
    }

    public void setCompanyList(String companyList) {
        this.companyList = companyList;
    }

    public int getCountCurrentMonth() {
        return countCurrentMonth;
    }

    public void setCountCurrentMonth(int countCurrentMonth) {
        this.countCurrentMonth = countCurrentMonth;
    }

    public int getCountLastMonth() {
        return countLastMonth;
    }

    public void setCountLastMonth(int countLastMonth) {
        this.countLastMonth = countLastMonth;
    }

    public int getCountCurrentYear() {
        return countCurrentYear;
    }

    public void setCountCurrentYear(int countCurrentYear) {
        this.countCurrentYear = countCurrentYear;
    }

}
