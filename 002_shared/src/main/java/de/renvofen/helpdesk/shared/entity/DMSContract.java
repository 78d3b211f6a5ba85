/*
 * Holds one customer's DMS contract as a mutable bean: contract type, workplace count, fees,
 * accounting software, license and host-id data, API password state, booked modules and
 * create/change audit fields. As an Entity it names itself "dms_contract" and derives its primary
 * key from the customer number. hasChanged and equals compare different field sets. hasChanged
 * looks at the business terms, including dmsType and flagViewOnly, and ignores the audit and
 * license fields. equals adds the audit fields, license key and last download but leaves out
 * dmsType and flagViewOnly. Neither of them looks at the host id, the API passwords or the license
 * version.
 */
package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.utils.Utils;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

public class DMSContract implements Entity {

    /**
     * Kept as a String but must hold a number that fits an int, since getEntityPk parses it.
     */
    private String customerNumber;
    /**
     * Both dmsContractTypeId and dmsType are ints; hasChanged checks both, while equals checks
     * only the type id.
     */
    private int dmsContractTypeId;
    /**
     * Compared in hasChanged only, so toggling it alone still leaves two copies equal.
     */
    private boolean flagViewOnly;
    private int dmsType;
    private int workplaceCount;
    /**
     * Both fees are BigDecimal, may be null, and are compared through Utils.equals in hasChanged
     * and equals.
     */
    private BigDecimal monthlyFee;
    private int financialAccountingSoftwareId;
    private boolean financialAccountingExternal;
    private int serviceTVDeviceCount;
    private BigDecimal serviceTVMonthlyFee;
    /**
     * The contract's own dates use LocalDate, the audit times below use java.util.Date, and the
     * host-id, password and download stamps use LocalDateTime, so values moved between them need
     * converting.
     */
    private java.time.LocalDate contractDate;
    /**
     * A separate String from customerNumber; it is not used for the primary key.
     */
    private String licensepoolCustomerNumber;
    private String licenseKey;
    private String hostId;
    /**
     * The host-id fields are compared by neither hasChanged nor equals, so editing only them
     * reports no change.
     */
    private boolean allowNewHostId;
    private LocalDateTime lastHostIdChange;
    /**
     * Both password fields and lastApiPasswordChange are also left out of hasChanged and equals.
     */
    private String apiPassword;
    private String pendingAPIPassword;
    private LocalDateTime lastApiPasswordChange;
    /**
     * licenseVersion is compared in neither method.
     */
    private int licenseVersion;
    private java.time.LocalDate cancelationDate;
    /**
     * lastLicenseDownload and licenseKey count for equals but not for hasChanged.
     */
    private LocalDateTime lastLicenseDownload;
    /**
     * Audit fields count for equals but not for hasChanged, so two copies that differ only in
     * changeTime are unequal, yet hasChanged returns false.
     */
    private java.util.Date createTime;
    private int createBy;
    private java.util.Date changeTime;
    private int changeBy;
    /**
     * Starts as null; hasChanged and equals treat a null list as equal only to another null list.
     */
    private List<de.renvofen.helpdesk.shared.entity.staticdata.Module> modulesList = null;

    public String getCustomerNumber() {
        return this.customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public int getDmsContractTypeId() {
        return this.dmsContractTypeId;
    }

    public void setDmsContractTypeId(int value) {
        this.dmsContractTypeId = value;
    }

    public int getWorkplaceCount() {
        return this.workplaceCount;
    }

    public void setWorkplaceCount(int worplaceCount) {
        this.workplaceCount = worplaceCount;
    }

    public BigDecimal getMonthlyFee() {
        return this.monthlyFee;
    }

    public void setMonthlyFee(BigDecimal monthlyFee) {
        this.monthlyFee = monthlyFee;
    }

    public java.time.LocalDate getContractDate() {
        return this.contractDate;
    }

    public void setContractDate(java.time.LocalDate contractDate) {
        this.contractDate = contractDate;
    }

    public String getLicenseKey() {
        return this.licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public java.time.LocalDate getCancelationDate() {
        return this.cancelationDate;
    }

    public void setCancelationDate(java.time.LocalDate cancelationDate) {
        this.cancelationDate = cancelationDate;
    }

    public LocalDateTime getLastLicenseDownload() {
        return this.lastLicenseDownload;
    }

    public void setLastLicenseDownload(LocalDateTime lastLicenseDownload) {
        this.lastLicenseDownload = lastLicenseDownload;
    }

    public java.util.Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(java.util.Date createTime) {
        this.createTime = createTime;
    }

    public int getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public java.util.Date getChangeTime() {
        return this.changeTime;
    }

    public void setChangeTime(java.util.Date changeTime) {
        this.changeTime = changeTime;
    }

    public int getChangeBy() {
        return this.changeBy;
    }

    public void setChangeBy(int changeBy) {
        this.changeBy = changeBy;
    }

    public int getFinancialAccountingSoftwareId() {
        return financialAccountingSoftwareId;
    }

    public void setFinancialAccountingSoftwareId(int financialAccountingSoftware) {
        this.financialAccountingSoftwareId = financialAccountingSoftware;
    }

    public boolean isFinancialAccountingExternal() {
        return financialAccountingExternal;
    }

    public void setFinancialAccountingExternal(boolean financialAccountingExternal) {
        this.financialAccountingExternal = financialAccountingExternal;
    }

    public List<de.renvofen.helpdesk.shared.entity.staticdata.Module> getModulesList() {
        return modulesList;
    }

    public void setModulesList(List<de.renvofen.helpdesk.shared.entity.staticdata.Module> modulesList) {
        this.modulesList = modulesList;
    }

    public String getLicensepoolCustomerNumber() {
        return licensepoolCustomerNumber;
    }

    public void setLicensepoolCustomerNumber(String licensepoolCustomerNumber) {
        this.licensepoolCustomerNumber = licensepoolCustomerNumber;
    }

    public int getServiceTVDeviceCount() {
        return serviceTVDeviceCount;
    }

    public void setServiceTVDeviceCount(int serviceTVDeviceCount) {
        this.serviceTVDeviceCount = serviceTVDeviceCount;
    }

    public BigDecimal getServiceTVMonthlyFee() {
        return serviceTVMonthlyFee;
    }

    public void setServiceTVMonthlyFee(BigDecimal serviceTVMonthlyFee) {
        this.serviceTVMonthlyFee = serviceTVMonthlyFee;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public boolean isAllowNewHostId() {
        return allowNewHostId;
    }

    public void setAllowNewHostId(boolean allowNewHostId) {
        this.allowNewHostId = allowNewHostId;
    }

    public LocalDateTime getLastHostIdChange() {
        return lastHostIdChange;
    }

    public void setLastHostIdChange(LocalDateTime lastHostIdChange) {
        this.lastHostIdChange = lastHostIdChange;
    }

    public String getApiPassword() {
        return apiPassword;
    }

    public void setApiPassword(String apiPassword) {
        this.apiPassword = apiPassword;
    }

    public String getPendingAPIPassword() {
        return pendingAPIPassword;
    }

    public void setPendingAPIPassword(String pendingAPIPassword) {
        this.pendingAPIPassword = pendingAPIPassword;
    }

    public int getLicenseVersion() {
        return licenseVersion;
    }

    public void setLicenseVersion(int licenseVersion) {
        this.licenseVersion = licenseVersion;
    }

    public LocalDateTime getLastApiPasswordChange() {
        return lastApiPasswordChange;
    }

    public void setLastApiPasswordChange(LocalDateTime lastApiPasswordChangedOn) {
        this.lastApiPasswordChange = lastApiPasswordChangedOn;
    }

    public int getDmsType() {
        return dmsType;
    }

    public void setDmsType(int dmsType) {
        this.dmsType = dmsType;
    }

    public boolean isFlagViewOnly() {
        return flagViewOnly;
    }

    public void setFlagViewOnly(boolean flagViewOnly) {
        this.flagViewOnly = flagViewOnly;
    }

    @Override
    public String getEntityName() {
        // A fixed string, the same for every instance.
        return "dms_contract";
    }

    @Override
    public int getEntityPk() {
        // Integer.parseInt throws NumberFormatException for a null, empty, non-numeric or
        // out-of-int-range customer number; leading zeros are lost, so "0815" and "815" both give
        // the key 815.
        return Integer.parseInt(customerNumber);
    }

    /**
     * Compares this contract with another copy c and reports whether any business field differs.
     */
    public boolean hasChanged(DMSContract c) {
        // With no copy to compare against, the contract counts as changed.
        if (c == null) {
            return true;
        } else {
            // Stops at the first differing field; the order of the checks does not change the
            // result.
            return !Utils.equals(cancelationDate, c.cancelationDate)
                    || !Utils.equals(contractDate, c.contractDate)
                    || dmsContractTypeId != c.dmsContractTypeId
                    || dmsType != c.dmsType
                    || !Utils.equals(customerNumber, c.customerNumber)
                    || !Utils.equals(monthlyFee, c.monthlyFee)
                    || !Utils.equals((Integer) financialAccountingSoftwareId, c.financialAccountingSoftwareId)
                    || !Utils.equals((Boolean) financialAccountingExternal, c.financialAccountingExternal)
                    || !Utils.equals((Integer) serviceTVDeviceCount, c.serviceTVDeviceCount)
                    || !Utils.equals(serviceTVMonthlyFee, c.serviceTVMonthlyFee)
                    || !Utils.equals(licensepoolCustomerNumber, c.licensepoolCustomerNumber)
                    || workplaceCount != c.workplaceCount
                    || !Utils.equals(modulesList, c.modulesList)
                    || flagViewOnly != c.flagViewOnly;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Rejects null first, then returns true at once for the same instance before any field is
        // compared.
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // The pattern both checks the type and binds the cast value, so subclass instances can
        // compare equal too.
        if (obj instanceof DMSContract c) {
            // Every reference field goes through Utils.equals and every int through ==, with three
            // primitives boxed as in hasChanged.
            return Utils.equals(this.cancelationDate, c.cancelationDate)
                    && Utils.equals(this.contractDate, c.contractDate)
                    && this.dmsContractTypeId == c.dmsContractTypeId
                    && Utils.equals(this.customerNumber, c.customerNumber)
                    && Utils.equals(this.changeTime, c.changeTime)
                    && this.changeBy == c.changeBy
                    && Utils.equals(this.createTime, c.createTime)
                    && this.createBy == c.createBy
                    && Utils.equals(lastLicenseDownload, c.lastLicenseDownload)
                    && Utils.equals(this.licenseKey, c.licenseKey)
                    && Utils.equals(monthlyFee, c.monthlyFee)
                    && Utils.equals((Integer) financialAccountingSoftwareId, c.financialAccountingSoftwareId)
                    && Utils.equals((Boolean) financialAccountingExternal, c.financialAccountingExternal)
                    && Utils.equals((Integer) serviceTVDeviceCount, c.serviceTVDeviceCount)
                    && Utils.equals(serviceTVMonthlyFee, c.serviceTVMonthlyFee)
                    && Utils.equals(licensepoolCustomerNumber, c.licensepoolCustomerNumber)
                    && workplaceCount == c.workplaceCount
                    && Utils.equals(modulesList, c.modulesList);
        }
        return false;
    }
}
