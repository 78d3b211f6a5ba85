/*
 * Holds one backup contract row as a mutable bean: the customer and optional partner it belongs
 * to, its volume, monthly fee and type, and who last changed it and when. Callers fill it through
 * setters, and no field is checked or defaulted beyond Java's zero and null. equals compares id,
 * customer number, partner id, volume, fee, change time and changer id, so the contract type and
 * the changer's names do not affect equality.
 */
package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.entity.staticdata.BackupContractType;
import de.renvofen.helpdesk.shared.utils.Utils;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Objects;

public class BackupContract {

    private int id;
    private String customerNumber;
    /**
     * Boxed so a contract can have no partner; unboxing a null value into an int would throw
     * NullPointerException.
     */
    private Integer partnerId;
    private long contractVolume;
    private BigDecimal monthlyFee;
    /**
     * Not compared in equals, so two contracts that differ only in type are equal.
     */
    private BackupContractType contractType;

    private LocalDateTime changeTime;
    private int changeBy;
    /**
     * The changer's names are display values only; equals compares just the numeric changeBy.
     */
    private String changeByFirstName;
    private String changeByLastName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public Integer getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(Integer partner_id) {
        this.partnerId = partner_id;
    }

    public long getContractVolume() {
        return contractVolume;
    }

    public void setContractVolume(long contract_volume) {
        this.contractVolume = contract_volume;
    }

    public LocalDateTime getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(LocalDateTime change_time) {
        this.changeTime = change_time;
    }

    public int getChangeBy() {
        return changeBy;
    }

    public void setChangeBy(int change_by) {
        this.changeBy = change_by;
    }

    public BigDecimal getMonthlyFee() {
        return monthlyFee;
    }

    public void setMonthlyFee(BigDecimal monthlyFee) {
        this.monthlyFee = monthlyFee;
    }

    public BackupContractType getContractType() {
        return contractType;
    }

    public void setContractType(BackupContractType contractType) {
        this.contractType = contractType;
    }

    public String getChangeByFirstName() {
        return changeByFirstName;
    }

    public void setChangeByFirstName(String changeByFirstName) {
        this.changeByFirstName = changeByFirstName;
    }

    public String getChangeByLastName() {
        return changeByLastName;
    }

    public void setChangeByLastName(String changeByLastName) {
        this.changeByLastName = changeByLastName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // The pattern match also accepts subclass instances and binds the cast value to c in one
        // step.
        if (obj instanceof BackupContract c) {
            // Primitive fields are compared with ==, and reference fields go through Utils.equals.
            return changeBy == c.changeBy
                    && Utils.equals(changeTime, c.changeTime)
                    && contractVolume == c.contractVolume
                    && Utils.equals(customerNumber, c.customerNumber)
                    && Utils.equals(monthlyFee, c.monthlyFee)
                    && id == c.id
                    && Utils.equals(partnerId, c.partnerId);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals compares with ==, so equal objects always hash alike.
        return Objects.hash(id, contractVolume, changeBy);
    }
}
