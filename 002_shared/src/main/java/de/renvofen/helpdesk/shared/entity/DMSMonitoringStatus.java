/*
 * A mutable bean holding one monitoring snapshot for a customer. Each field is private and reached
 * only through a plain getter and setter pair, with no validation, defaults or derived values. The
 * two nested static classes, Nachtroutine and DMSStatus, are the element types of its two lists
 * and are built on their own before being set in. No call order is enforced: any field never set
 * keeps its Java default, which is 0 or false for primitives and null for objects.
 */
package de.renvofen.helpdesk.shared.entity;

import de.lanvotix.globals.Version;

import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class DMSMonitoringStatus {

    /**
     * Static nested, so it is created as new DMSMonitoringStatus.Nachtroutine() without an outer
     * instance, then placed in the list given to setNachtroutinen.
     */
    public static class Nachtroutine {
        private int firma;
        /**
         * start and ende are mutable java.util.Date objects. The getters return the stored object
         * itself, so a caller calling setTime on it changes this entry too.
         */
        private Date start;
        private Date ende;
        /**
         * A primitive that starts as false, so an entry whose success was never set reads the same
         * as one set to false.
         */
        private boolean success;

        public int getFirma() {
            return firma;
        }

        public void setFirma(int firma) {
            this.firma = firma;
        }

        public Date getStart() {
            return start;
        }

        public void setStart(Date start) {
            this.start = start;
        }

        public Date getEnde() {
            return ende;
        }

        public void setEnde(Date ende) {
            this.ende = ende;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

    /**
     * Pairs a firma number with a free-form JSONObject. No keys or structure of data are checked
     * here, and getData returns the stored object itself.
     */
    public static class DMSStatus {
        private int firma;
        private JSONObject data;

        public int getFirma() {
            return firma;
        }

        public void setFirma(int firma) {
            this.firma = firma;
        }

        public JSONObject getData() {
            return data;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }

    }

    /**
     * An int that defaults to 0 when never set, so an unfilled status cannot be told apart from
     * one for customer 0.
     */
    private int customerId;
    private int powerState;
    /**
     * documentTime and sendTime carry a zone. createTime, licenseValidUntil and updateLastinstall
     * are Date, and the backup times are LocalDateTime with no zone, so comparing across these
     * groups needs an explicit zone conversion first.
     */
    private ZonedDateTime documentTime;
    private ZonedDateTime sendTime;
    private int collectDuration;
    private int ntpOffset;
    private String dataType;
    private Date createTime;
    /**
     * These fields use the imported Version type, while versionJava is a String and versionACU an
     * int, so those two cannot be compared the same way.
     */
    private Version dmsVersion;
    private Version clientVersion;
    private Date licenseValidUntil;
    private String updateMode;
    private Date updateLastinstall;
    private Version versionCore;
    private Version versionAPI;
    private String databaseName;
    private Version versionDatabase;
    private String versionJava;
    private int versionACU;
    private Version versionStarter;
    private String starterName;

    /**
     * The five JSON fields are kept as raw JSONObject trees with no schema. Callers must check
     * that a key is present before reading it.
     */
    private JSONObject runtimeInfos;
    private JSONObject environment;
    private JSONObject properties;
    private JSONObject plugins;
    private JSONObject sizes;

    /**
     * Both lists stay null until their setters run, so iterating over getNachtroutinen() or
     * getDmsStatus() on a fresh object throws NullPointerException.
     */
    private List<Nachtroutine> nachtroutinen;
    private List<DMSStatus> dmsStatus;
    
    /**
     * The four log counters are ints, so a value never set reads 0, the same as a real zero count.
     */
    private int logErrorCountLastDay;
    private int logWarningCountLastDay;
    private int logErrorCountLast5Days;
    private int logWarningCountLast5Days;

    /**
     * Boxed Long fields let null mean "not set", unlike the int fields above. Writing long v =
     * s.getDms_contract_volume() on an unset object unboxes null and throws NullPointerException.
     */
    private LocalDateTime dms_last_backup;
    private Long dms_contract_volume;
    private Long dms_selected_bytes;

    /**
     * Has the same shape as the dms_ group above: a zone-less LocalDateTime and two nullable Long
     * values.
     */
    private LocalDateTime server_last_backup;
    private Long server_contract_volume;
    private Long server_selected_bytes;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getCollectDuration() {
        return collectDuration;
    }

    public void setCollectDuration(int collectDuration) {
        this.collectDuration = collectDuration;
    }

    public int getNtpOffset() {
        return ntpOffset;
    }

    public void setNtpOffset(int ntpOffset) {
        this.ntpOffset = ntpOffset;
    }

    public ZonedDateTime getDocumentTime() {
        return documentTime;
    }

    public void setDocumentTime(ZonedDateTime documentTime) {
        this.documentTime = documentTime;
    }

    public ZonedDateTime getSendTime() {
        return sendTime;
    }

    public void setSendTime(ZonedDateTime sendTime) {
        this.sendTime = sendTime;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Version getDmsVersion() {
        return dmsVersion;
    }

    public void setDmsVersion(Version dmsVersion) {
        this.dmsVersion = dmsVersion;
    }

    public Version getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(Version clientVersion) {
        this.clientVersion = clientVersion;
    }

    public Date getLicenseValidUntil() {
        return licenseValidUntil;
    }

    public void setLicenseValidUntil(Date licenseValidUntil) {
        this.licenseValidUntil = licenseValidUntil;
    }

    public String getUpdateMode() {
        return updateMode;
    }

    public void setUpdateMode(String updateMode) {
        this.updateMode = updateMode;
    }

    public Date getUpdateLastinstall() {
        return updateLastinstall;
    }

    public void setUpdateLastinstall(Date updateLastinstall) {
        this.updateLastinstall = updateLastinstall;
    }

    public Version getVersionCore() {
        return versionCore;
    }

    public void setVersionCore(Version versionCore) {
        this.versionCore = versionCore;
    }

    public Version getVersionAPI() {
        return versionAPI;
    }

    public void setVersionAPI(Version versionAPI) {
        this.versionAPI = versionAPI;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public Version getVersionDatabase() {
        return versionDatabase;
    }

    public void setVersionDatabase(Version versionDatabase) {
        this.versionDatabase = versionDatabase;
    }

    public String getVersionJava() {
        return versionJava;
    }

    public void setVersionJava(String versionJava) {
        this.versionJava = versionJava;
    }

    public int getVersionACU() {
        return versionACU;
    }

    public void setVersionACU(int versionACU) {
        this.versionACU = versionACU;
    }

    public Version getVersionStarter() {
        return versionStarter;
    }

    public void setVersionStarter(Version versionStarter) {
        this.versionStarter = versionStarter;
    }

    public String getStarterName() {
        return starterName;
    }

    public void setStarterName(String starterName) {
        this.starterName = starterName;
    }

    /**
     * Returns the stored JSONObject itself, so a put on the result changes this status's runtime
     * data directly.
     */
    public JSONObject getRuntimeInfos() {
        return runtimeInfos;
    }

    public void setRuntimeInfos(JSONObject runtimeInfos) {
        this.runtimeInfos = runtimeInfos;
    }

    public JSONObject getEnvironment() {
        return environment;
    }

    public void setEnvironment(JSONObject environment) {
        this.environment = environment;
    }

    public JSONObject getProperties() {
        return properties;
    }

    public void setProperties(JSONObject properties) {
        this.properties = properties;
    }

    public JSONObject getPlugins() {
        return plugins;
    }

    public void setPlugins(JSONObject plugins) {
        this.plugins = plugins;
    }

    public JSONObject getSizes() {
        return sizes;
    }

    public void setSizes(JSONObject sizes) {
        this.sizes = sizes;
    }

    /**
     * The setter accepts any int because it has no range check.
     */
    public int getPowerState() {
        return powerState;
    }

    public void setPowerState(int powerState) {
        this.powerState = powerState;
    }

    /**
     * Returns the list reference as stored, which may be null. setNachtroutinen keeps the caller's
     * list rather than copying it, so later adds by the caller show up here.
     */
    public List<Nachtroutine> getNachtroutinen() {
        return nachtroutinen;
    }

    public void setNachtroutinen(List<Nachtroutine> nachtroutinen) {
        this.nachtroutinen = nachtroutinen;
    }

    public List<DMSStatus> getDmsStatus() {
        return dmsStatus;
    }

    public void setDmsStatus(List<DMSStatus> dmsStatus) {
        this.dmsStatus = dmsStatus;
    }

    public int getLogErrorCountLastDay() {
        return logErrorCountLastDay;
    }

    public void setLogErrorCountLastDay(int logErrorCountLastDay) {
        this.logErrorCountLastDay = logErrorCountLastDay;
    }

    public int getLogWarningCountLastDay() {
        return logWarningCountLastDay;
    }

    public void setLogWarningCountLastDay(int logWarningCountLastDay) {
        this.logWarningCountLastDay = logWarningCountLastDay;
    }

    public int getLogErrorCountLast5Days() {
        return logErrorCountLast5Days;
    }

    public void setLogErrorCountLast5Days(int logErrorCountLast5Days) {
        this.logErrorCountLast5Days = logErrorCountLast5Days;
    }

    public int getLogWarningCountLast5Days() {
        return logWarningCountLast5Days;
    }

    public void setLogWarningCountLast5Days(int logWarningCountLast5Days) {
        this.logWarningCountLast5Days = logWarningCountLast5Days;
    }

    public LocalDateTime getDms_last_backup() {
        return dms_last_backup;
    }

    public void setDms_last_backup(LocalDateTime dms_last_backup) {
        this.dms_last_backup = dms_last_backup;
    }

    /**
     * Can return null, so a null check is needed before doing arithmetic with contract volume or
     * selected bytes.
     */
    public Long getDms_contract_volume() {
        return dms_contract_volume;
    }

    public void setDms_contract_volume(Long dms_contract_volume) {
        this.dms_contract_volume = dms_contract_volume;
    }

    public Long getDms_selected_bytes() {
        return dms_selected_bytes;
    }

    public void setDms_selected_bytes(Long dms_selected_bytes) {
        this.dms_selected_bytes = dms_selected_bytes;
    }

    public LocalDateTime getServer_last_backup() {
        return server_last_backup;
    }

    public void setServer_last_backup(LocalDateTime server_last_backup) {
        this.server_last_backup = server_last_backup;
    }

    public Long getServer_contract_volume() {
        return server_contract_volume;
    }

    public void setServer_contract_volume(Long server_contract_volume) {
        this.server_contract_volume = server_contract_volume;
    }

    public Long getServer_selected_bytes() {
        return server_selected_bytes;
    }

    public void setServer_selected_bytes(Long server_selected_bytes) {
        this.server_selected_bytes = server_selected_bytes;
    }

}
