/*
 * A mutable bean for one contract row: each field has a plain getter and setter with no checks, so
 * any int, including negative counts, and null dates or fee are accepted. ITContractDAO returns
 * one per customer, or null, and takes it back for save and delete, which is where the id and the
 * stamps matter.
 */
package de.renvofen.helpdesk.shared.entity;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;

/**
 * The IT service contract of a customer (table it_contract): number of servers and workplaces,
 * start date and monthly fee. An id of 0 means not stored yet.
 */
public class ITContract {

    private int id;
    /**
     * Id of the owning customer; getITContractForCustomer finds the contract through this link.
     */
    private int customerId;
    private int serverCount;
    private int workplaceCount;
    private LocalDate contractDate;
    /**
     * An exact decimal; BigDecimal.equals treats 10.5 and 10.50 as different, so compare fees with
     * compareTo.
     */
    private BigDecimal monthlyFee;
    /**
     * The stamps use java.util.Date, while contractDate is a LocalDate with no time of day.
     */
    private Date createTime;
    private int createBy;
    private Date changeTime;
    private int changeBy;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getServerCount() {
        return serverCount;
    }

    public void setServerCount(int serverCount) {
        this.serverCount = serverCount;
    }

    public int getWorkplaceCount() {
        return workplaceCount;
    }

    public void setWorkplaceCount(int workplaceCount) {
        this.workplaceCount = workplaceCount;
    }

    public LocalDate getContractDate() {
        return contractDate;
    }

    public void setContractDate(LocalDate contractDate) {
        this.contractDate = contractDate;
    }

    public BigDecimal getMonthlyFee() {
        return monthlyFee;
    }

    public void setMonthlyFee(BigDecimal monthlyFee) {
        this.monthlyFee = monthlyFee;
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
}
