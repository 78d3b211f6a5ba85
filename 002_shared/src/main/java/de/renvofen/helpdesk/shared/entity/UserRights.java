/*
 * Holds one boolean per permission for the logged-in user, each read and written on its own; no
 * getter combines flags, so admin does not imply any other right, and callers check whichever flag
 * guards the action.
 */
package de.renvofen.helpdesk.shared.entity;

/**
 * What the logged-in user may do: open and edit the customer password safe, add and change
 * interface data and documentation, and open the contract dialogs of a customer. Every right
 * starts as false (denied).
 */
public class UserRights {

    /**
     * Only isAdmin reads this; the other getters ignore it, so giving an admin every right means
     * setting each flag.
     */
    private boolean admin;
    /**
     * Read and write access to the customer password safe are separate: setting write access
     * leaves read access false unless that is set too.
     */
    private boolean kundentresor_Lesezugriff;
    private boolean kundentresor_Schreibzugriff;
    /**
     * The three interface rights split adding data, changing data and changing the documentation;
     * holding one grants none of the others.
     */
    private boolean interfaceDataAdd;
    private boolean interfaceDataChange;
    private boolean interfaceDocumentationChange;
    /**
     * One flag per contract kind, so access to DMS contracts says nothing about CDS, online
     * backup, IT or SMS contracts.
     */
    private boolean zugriff_auf_DMS_Verträge;
    private boolean zugriff_auf_CDS_Verträge;
    private boolean zugriff_auf_Online_Backup_Verträge;
    private boolean zugriff_auf_IT_Verträge;
    private boolean zugriff_auf_SMS_Verträge;
    /**
     * Access to the data protection setting, independent of the contract flags above.
     */
    private boolean zugriff_auf_Datenschutzeinstellung;

    public boolean isAdmin() {
        return admin;
    }

    /**
     * Setters store the value as given, without any check against the other flags.
     */
    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isKundentresor_Lesezugriff() {
        return kundentresor_Lesezugriff;
    }

    public void setKundentresor_Lesezugriff(boolean kundentresor_Lesezugriff) {
        this.kundentresor_Lesezugriff = kundentresor_Lesezugriff;
    }

    public boolean isKundentresor_Schreibzugriff() {
        return kundentresor_Schreibzugriff;
    }

    public void setKundentresor_Schreibzugriff(boolean kundentresor_Schreibzugriff) {
        this.kundentresor_Schreibzugriff = kundentresor_Schreibzugriff;
    }

    public boolean isInterfaceDataAdd() {
        return interfaceDataAdd;
    }

    public void setInterfaceDataAdd(boolean interfaceDataAdd) {
        this.interfaceDataAdd = interfaceDataAdd;
    }

    public boolean isInterfaceDataChange() {
        return interfaceDataChange;
    }

    public void setInterfaceDataChange(boolean interfaceDataChange) {
        this.interfaceDataChange = interfaceDataChange;
    }

    public boolean isInterfaceDocumentationChange() {
        return interfaceDocumentationChange;
    }

    public void setInterfaceDocumentationChange(boolean interfaceDocumentationChange) {
        this.interfaceDocumentationChange = interfaceDocumentationChange;
    }

    public boolean isZugriff_auf_DMS_Verträge() {
        return zugriff_auf_DMS_Verträge;
    }

    public void setZugriff_auf_DMS_Verträge(boolean zugriff_auf_DMS_Verträge) {
        this.zugriff_auf_DMS_Verträge = zugriff_auf_DMS_Verträge;
    }

    public boolean isZugriff_auf_CDS_Verträge() {
        return zugriff_auf_CDS_Verträge;
    }

    public void setZugriff_auf_CDS_Verträge(boolean zugriff_auf_CDS_Verträge) {
        this.zugriff_auf_CDS_Verträge = zugriff_auf_CDS_Verträge;
    }

    public boolean isZugriff_auf_Online_Backup_Verträge() {
        return zugriff_auf_Online_Backup_Verträge;
    }

    public void setZugriff_auf_Online_Backup_Verträge(boolean zugriff_auf_Online_Backup_Verträge) {
        this.zugriff_auf_Online_Backup_Verträge = zugriff_auf_Online_Backup_Verträge;
    }

    public boolean isZugriff_auf_IT_Verträge() {
        return zugriff_auf_IT_Verträge;
    }

    public void setZugriff_auf_IT_Verträge(boolean zugriff_auf_IT_Verträge) {
        this.zugriff_auf_IT_Verträge = zugriff_auf_IT_Verträge;
    }

    public boolean isZugriff_auf_SMS_Verträge() {
        return zugriff_auf_SMS_Verträge;
    }

    public void setZugriff_auf_SMS_Verträge(boolean zugriff_auf_SMS_Verträge) {
        this.zugriff_auf_SMS_Verträge = zugriff_auf_SMS_Verträge;
    }

    public boolean isZugriff_auf_Datenschutzeinstellung() {
        return zugriff_auf_Datenschutzeinstellung;
    }

    public void setZugriff_auf_Datenschutzeinstellung(boolean zugriff_auf_Datenschutzeinstellung) {
        this.zugriff_auf_Datenschutzeinstellung = zugriff_auf_Datenschutzeinstellung;
    }
}
