/*
 * Carries one certificate record of a customer as plain fields and, by implementing Entity, lets
 * the change log name it: getEntityName gives the table constant and getEntityPk the id, which
 * HelpdeskLogDAO and HelpdeskLogTableModify.createWith take through their Entity argument. The
 * setters only swap references and keep no link between the files, certValidUntil and certSerial.
 */
package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.database.DatabaseConstants;
import de.renvofen.helpdesk.shared.database.file.DatabaseFile;

import java.util.Date;

/**
 * The Ford dealer certificate of a customer (table customer_manufacturer_ford_certificate): the
 * private key (PEM and PKCS8), the certificate (PKCS7, and PKCS12 made by the server), the DCF
 * document, and validity and serial of the certificate. Files not created yet are null.
 */
public class ManufacturerFordCertificate implements Entity {

    /**
     * Returned by getEntityPk as is, so a log written before setId is called records 0.
     */
    private int id;
    private int customerId;
    /**
     * A java.util.Date, mutable and returned by reference, so changing the returned object changes
     * this record.
     */
    private Date certValidUntil;
    private String certSerial;
    /**
     * DatabaseFile is the same type Interface loads from the file server, so these fields hold
     * whole files, not ids.
     */
    private DatabaseFile keyPEMDBFile;
    private DatabaseFile keyPKCS8DBFile;
    private DatabaseFile certPKCS7DBFile;
    private DatabaseFile certPKCS12DBFile;
    private DatabaseFile dcfDBFile;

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

    public Date getCertValidUntil() {
        return certValidUntil;
    }

    public void setCertValidUntil(Date certValidUntil) {
        this.certValidUntil = certValidUntil;
    }

    public void setCertSerial(String certSerial) {
        this.certSerial = certSerial;
    }

    public DatabaseFile getKeyPEMDBFile() {
        return keyPEMDBFile;
    }

    public void setKeyPEMDBFile(DatabaseFile keyPEMDBFile) {
        this.keyPEMDBFile = keyPEMDBFile;
    }

    public DatabaseFile getKeyPKCS8DBFile() {
        return keyPKCS8DBFile;
    }

    public void setKeyPKCS8DBFile(DatabaseFile keyPKCS8DBFile) {
        this.keyPKCS8DBFile = keyPKCS8DBFile;
    }

    public DatabaseFile getCertPKCS7DBFile() {
        return certPKCS7DBFile;
    }

    public void setCertPKCS7DBFile(DatabaseFile certPKCS7DBFile) {
        this.certPKCS7DBFile = certPKCS7DBFile;
    }

    public DatabaseFile getCertPKCS12DBFile() {
        return certPKCS12DBFile;
    }

    public void setCertPKCS12DBFile(DatabaseFile certPKCS12DBFile) {
        this.certPKCS12DBFile = certPKCS12DBFile;
    }

    public DatabaseFile getDcfDBFile() {
        return dcfDBFile;
    }

    public void setDcfDBFile(DatabaseFile dcfDBFile) {
        this.dcfDBFile = dcfDBFile;
    }

    @Override
    public String getEntityName() {
        // The same for every object of this class; only getEntityPk tells records apart.
        return DatabaseConstants.tableCustomerManufacturerFordCertificate;
    }

    @Override
    public int getEntityPk() {
        return id;
    }
}
