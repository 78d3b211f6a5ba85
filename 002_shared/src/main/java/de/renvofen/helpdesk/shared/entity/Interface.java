/*
 * Holds one interface record as a mutable bean whose plain fields are filled by the DAO and the
 * edit form, plus two sets with their own rules. The manufacturer set is never null because its
 * setter swaps null for an empty set. The attached files are loaded in two steps: the DAO hands
 * over ids through setLazyLoadFileIDs, and the first getFiles call fetches each file from the
 * DatabaseConnection's file server and keeps the result until the ids are set again. equals uses
 * that file set too, so comparing two objects can reach the file server.
 */
package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.database.file.DatabaseFile;
import de.renvofen.helpdesk.shared.database.file.DatabaseFileException;
import de.renvofen.helpdesk.shared.entity.staticdata.InterfaceType;
import de.renvofen.helpdesk.shared.entity.staticdata.Manufacturer;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * An entry of the interface database (table interface): an interface of the DMS to another
 * program, with its COBOL side, prices (one-off and monthly; the price types are indexes, null
 * when no price), the manufacturers it is for, two documentation files (raw and view) and further
 * attached files. The attached files are read from the file server only when first asked for.
 */
public class Interface {

    private int id;
    private InterfaceType interfaceType;
    private String name;
    private String nameOfficial;
    private String keywords;
    private String description;
    private String versionImplemented;
    private String versionExtern;
    private String contact;
    private String cobolProgram;
    /**
     * Nullable wrappers such as this index, the documentation file ids and the price types keep
     * null apart from 0.
     */
    private Integer cobolModuleIndex;
    private boolean cobolSavesDataIntoDatabase;
    private LocalDate implementationLastChange;
    private Integer documentationRawFileId;
    private Integer documentationViewFileId;
    /**
     * priceType and monthlyPriceType pair with their value and info fields; a null type stands for
     * no price, and equals compares each of the three separately.
     */
    private Integer priceType;
    private BigDecimal priceValue;
    private String priceInfo;
    private Integer monthlyPriceType;
    private BigDecimal monthlyPriceValue;
    private String monthlyPriceInfo;
    private LocalDateTime createTime;
    private int createBy;
    private LocalDateTime changeTime;
    private int changeBy;

    /**
     * Starts empty and is returned by reference, so a caller that adds to getManufacturerSet
     * changes this object directly.
     */
    private Set<Manufacturer> manufacturerSet = new HashSet<>();

    /**
     * Ids of the attached files, read by the DAO; the files themselves are loaded by getFiles.
     */
    private Set<Integer> lazyLoadFileIDs = new HashSet<>();
    /**
     * null means not loaded yet; getFiles fills it and setLazyLoadFileIDs clears it.
     */
    private Set<DatabaseFile> files;

    /**
     * Final and set only by the constructor; getFiles needs it for getFileServer, so a null
     * connection fails there with a NullPointerException once an id is to be loaded.
     */
    private final transient DatabaseConnection database;

    /**
     * @param database connection whose file server holds the attached files
     */
    public Interface(DatabaseConnection database) {
        this.database = database;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public InterfaceType getInterfaceType() {
        return interfaceType;
    }

    public void setInterfaceType(InterfaceType interfaceType) {
        this.interfaceType = interfaceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameOfficial() {
        return nameOfficial;
    }

    public void setNameOfficial(String nameOfficial) {
        this.nameOfficial = nameOfficial;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersionImplemented() {
        return versionImplemented;
    }

    public void setVersionImplemented(String versionImplemented) {
        this.versionImplemented = versionImplemented;
    }

    public String getVersionExtern() {
        return versionExtern;
    }

    public void setVersionExtern(String versionExtern) {
        this.versionExtern = versionExtern;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCobolProgram() {
        return cobolProgram;
    }

    public void setCobolProgram(String cobolProgram) {
        this.cobolProgram = cobolProgram;
    }

    public Integer getCobolModuleIndex() {
        return cobolModuleIndex;
    }

    public void setCobolModuleIndex(Integer cobolModuleIndex) {
        this.cobolModuleIndex = cobolModuleIndex;
    }

    public boolean isCobolSavesDataIntoDatabase() {
        return cobolSavesDataIntoDatabase;
    }

    public void setCobolSavesDataIntoDatabase(boolean cobolSavesDataIntoDatabase) {
        this.cobolSavesDataIntoDatabase = cobolSavesDataIntoDatabase;
    }

    public LocalDate getImplementationLastChange() {
        return implementationLastChange;
    }

    public void setImplementationLastChange(LocalDate implementationLastChange) {
        this.implementationLastChange = implementationLastChange;
    }

    public Integer getDocumentationRawFileId() {
        return documentationRawFileId;
    }

    public void setDocumentationRawFileId(Integer documentationRawFileId) {
        this.documentationRawFileId = documentationRawFileId;
    }

    public Integer getDocumentationViewFileId() {
        return documentationViewFileId;
    }

    public void setDocumentationViewFileId(Integer documentationViewFileId) {
        this.documentationViewFileId = documentationViewFileId;
    }

    public Integer getPriceType() {
        return priceType;
    }

    public void setPriceType(Integer priceType) {
        this.priceType = priceType;
    }

    public BigDecimal getPriceValue() {
        return priceValue;
    }

    public void setPriceValue(BigDecimal priceValue) {
        this.priceValue = priceValue;
    }

    public String getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(String priceInfo) {
        this.priceInfo = priceInfo;
    }

    public Integer getMonthlyPriceType() {
        return monthlyPriceType;
    }

    public void setMonthlyPriceType(Integer monthlyPriceType) {
        this.monthlyPriceType = monthlyPriceType;
    }

    public BigDecimal getMonthlyPriceValue() {
        return monthlyPriceValue;
    }

    public void setMonthlyPriceValue(BigDecimal monthlyPriceValue) {
        this.monthlyPriceValue = monthlyPriceValue;
    }

    public String getMonthlyPriceInfo() {
        return monthlyPriceInfo;
    }

    public void setMonthlyPriceInfo(String monthlyPriceInfo) {
        this.monthlyPriceInfo = monthlyPriceInfo;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public LocalDateTime getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(LocalDateTime changeTime) {
        this.changeTime = changeTime;
    }

    public int getChangeBy() {
        return changeBy;
    }

    public void setChangeBy(int changeBy) {
        this.changeBy = changeBy;
    }

    /**
     * Never null.
     */
    public Set<Manufacturer> getManufacturerSet() {
        return manufacturerSet;
    }

    public void setManufacturerSet(Set<Manufacturer> manufacturerSet) {
        // A null argument becomes a fresh empty set, which keeps the getter's never-null promise;
        // a non-null set is kept as given, not copied.
        this.manufacturerSet = manufacturerSet != null ? manufacturerSet : new HashSet<>();
    }

    /**
     * Sets the ids of the attached files; they are loaded on the next getFiles call.
     */
    public void setLazyLoadFileIDs(Set<Integer> lazyLoadFileIDs) {
        this.lazyLoadFileIDs = lazyLoadFileIDs != null ? lazyLoadFileIDs : new HashSet<>();
        // Clearing files makes the next getFiles reload from the new ids, and it discards any set
        // passed to setFiles before, so call setFiles after this if both are used.
        this.files = null;
    }

    /**
     * The attached files, never null. On the first call they are loaded from the file server by
     * the ids the DAO read and then kept. A file that cannot be loaded throws
     * IllegalStateException, so that a save never drops its link silently.
     */
    public Set<DatabaseFile> getFiles() {
        // Loads at most once per id set: with files already set, the cached set is returned as is.
        if (files == null) {
            // Files collect in a local set and are assigned only after the loop, so if the second
            // of two ids fails, the first file is dropped too, files stays null and the next call
            // loads both again.
            Set<DatabaseFile> loaded = new HashSet<>();
            for (Integer fileId : lazyLoadFileIDs) {
                try {
                    loaded.add(database.getFileServer().loadFile(fileId));
                } catch (DatabaseFileException e) {
                    // Wraps the checked DatabaseFileException in an unchecked one, so getFiles and
                    // equals need no throws clause, and keeps it as the cause.
                    throw new IllegalStateException("Die Datei " + fileId + " der Schnittstelle " + id + " konnte nicht geladen werden", e);
                }
            }
            files = loaded;
        }
        return files;
    }

    public void setFiles(Set<DatabaseFile> files) {
        // Replaces the files outright; a null becomes an empty set, which then counts as loaded,
        // so getFiles will not read lazyLoadFileIDs until they are set again.
        this.files = files != null ? files : new HashSet<>();
    }

    /**
     * Compares everything the user can edit, together with id, documentation ids and the create
     * stamp, but not the change stamp, which a copy built from the form always has anew. Prices
     * compare by value, so 10.5 equals 10.50.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The pattern binds o only when obj is an Interface; null and other types give false.
        if (!(obj instanceof Interface o)) {
            return false;
        }
        // Fields are compared in order with short-circuit, so cheap ones run first and getFiles,
        // which may load from the file server and throw IllegalStateException, runs on both
        // objects only when all others match.
        return id == o.id
                && Objects.equals(interfaceType, o.interfaceType)
                && Objects.equals(name, o.name)
                && Objects.equals(nameOfficial, o.nameOfficial)
                && Objects.equals(keywords, o.keywords)
                && Objects.equals(description, o.description)
                && Objects.equals(versionImplemented, o.versionImplemented)
                && Objects.equals(versionExtern, o.versionExtern)
                && Objects.equals(contact, o.contact)
                && Objects.equals(cobolProgram, o.cobolProgram)
                && Objects.equals(cobolModuleIndex, o.cobolModuleIndex)
                && cobolSavesDataIntoDatabase == o.cobolSavesDataIntoDatabase
                && Objects.equals(implementationLastChange, o.implementationLastChange)
                && Objects.equals(documentationRawFileId, o.documentationRawFileId)
                && Objects.equals(documentationViewFileId, o.documentationViewFileId)
                && Objects.equals(priceType, o.priceType)
                && sameValue(priceValue, o.priceValue)
                && Objects.equals(priceInfo, o.priceInfo)
                && Objects.equals(monthlyPriceType, o.monthlyPriceType)
                && sameValue(monthlyPriceValue, o.monthlyPriceValue)
                && Objects.equals(monthlyPriceInfo, o.monthlyPriceInfo)
                && Objects.equals(createTime, o.createTime)
                && createBy == o.createBy
                && Objects.equals(manufacturerSet, o.manufacturerSet)
                && Objects.equals(getFiles(), o.getFiles());
    }

    private static boolean sameValue(BigDecimal a, BigDecimal b) {
        // null equals only null; otherwise compareTo ignores scale, so sameValue(10.5, 10.50) is
        // true while BigDecimal.equals would give false for them.
        return a == null ? b == null : b != null && a.compareTo(b) == 0;
    }

    @Override
    public int hashCode() {
        // Uses only id and name, both part of equals, so equal objects hash alike; objects
        // differing only in price share a hash but are not equal. Changing id or name while the
        // object sits in a HashSet or as a HashMap key loses it there.
        return Objects.hash(id, name);
    }

    @Override
    public String toString() {
        // An unnamed new record prints as an empty string rather than "null".
        return name != null ? name : "";
    }
}
