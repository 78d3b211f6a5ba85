package de.renvofen.helpdesk.shared.entity;

/**
 * Sales data kept for a customer that is still a prospect (table customer_prospect_data). The ids
 * point to ProspectStatus, ForeignDMS (the DMS the prospect uses now) and the sales user; 0 means
 * not set. An id of 0 means the row has not been inserted yet.
 */
public class CustomerProspectData {

    private int id;
    /**
     * Points back to the customer; nothing here keeps it in step with the Customer that holds this
     * object.
     */
    private int customerId;
    private int prospectStatusId;
    private int foreignDMSId;
    /**
     * A count of 0 cannot be told apart from a count that was never entered.
     */
    private int workplaceCount;
    private int salesUserId;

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

    public int getProspectStatusId() {
        return prospectStatusId;
    }

    public void setProspectStatusId(int prospectStatusId) {
        this.prospectStatusId = prospectStatusId;
    }

    public int getForeignDMSId() {
        return foreignDMSId;
    }

    public void setForeignDMSId(int foreignDMSId) {
        this.foreignDMSId = foreignDMSId;
    }

    public int getWorkplaceCount() {
        return workplaceCount;
    }

    public void setWorkplaceCount(int workplaceCount) {
        this.workplaceCount = workplaceCount;
    }

    public int getSalesUserId() {
        return salesUserId;
    }

    public void setSalesUserId(int salesUserId) {
        this.salesUserId = salesUserId;
    }
}
