/*
 * A mutable bean for one customer's CDS contract row, which also identifies itself as an Entity
 * through its table name and primary key. It carries audit fields for its creation and last
 * change.
 */
package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.database.DatabaseConstants;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;

/**
 * The CDS contract of a customer (table cds_contract). With hasContract set, the customer either
 * has a contract with us (contract date and monthly fee) or with a foreign provider (its name in
 * foreignProvider, then date and fee stay unset). An id of 0 means not stored yet.
 */
public class CDSContract implements Entity {

    /**
     * Also returned by getEntityPk.
     */
    private int id;
    private int customerId;
    /**
     * Read through isHasContract. The contract date, fee and foreign provider matter only when
     * this is true.
     */
    private boolean hasContract;
    private String foreignProvider;
    /**
     * LocalDate holds a date with no time or zone, unlike the Date audit fields below.
     */
    private LocalDate contractDate;
    /**
     * BigDecimal keeps the fee exact, with no binary rounding of cents.
     */
    private BigDecimal monthlyFee;
    /**
     * Audit fields record when the row was created and last changed, and by whom, as int ids.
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

    public boolean isHasContract() {
        return hasContract;
    }

    public void setHasContract(boolean hasContract) {
        this.hasContract = hasContract;
    }

    public String getForeignProvider() {
        return foreignProvider;
    }

    public void setForeignProvider(String foreignProvider) {
        this.foreignProvider = foreignProvider;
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

    @Override
    public String getEntityName() {
        // Every instance reports the same table name, taken from DatabaseConstants.
        return DatabaseConstants.tableCDSContract;
    }

    @Override
    public int getEntityPk() {
        // The id, so 0 until the contract is stored.
        return id;
    }
}
