package de.renvofen.helpdesk.shared.entity;

import java.util.Date;

import org.json.JSONObject;

/**
 * One log line sent by a customer's DMS server or client (see DMSMonitoringStatusDAO.ORIGIN_*).
 */
public class DMSServerStatusLog {

    /**
     * A java.util.Date, taken as the log event sent it.
     */
    private Date timestamp;
    private String threadName;
    /**
     * Level name, e.g. "INFO", "WARN", "ERROR".
     */
    private String level;
    private String loggerName;
    private String sourceHost;
    /**
     * The message text, kept apart from stackTrace.
     */
    private String message;
    /**
     * Stack trace of the logged exception, or null.
     */
    private String stackTrace;
    /**
     * Mapped diagnostic context of the log event; null when the row has none.
     */
    private JSONObject mdc;
    /**
     * DMSMonitoringStatusDAO.ORIGIN_SERVER or ORIGIN_CLIENT.
     */
    private short origin;
    private String clientUUID;
    /**
     * employeeId and companyCode are null when the row has no value.
     */
    private Integer employeeId;
    private String employeeName;
    private String employeeLogin;
    /**
     * Boxed Short rather than short, so a missing value stays null instead of becoming 0.
     */
    private Short companyCode;

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLoggerName() {
        return loggerName;
    }

    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    public void setSourceHost(String sourceHost) {
        this.sourceHost = sourceHost;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public JSONObject getMdc() {
        return mdc;
    }

    /**
     * The object is kept as given, not copied, so later changes by the caller show through getMdc.
     */
    public void setMdc(JSONObject mdc) {
        this.mdc = mdc;
    }

    /**
     * Any short is stored as it stands; only the ORIGIN_* values carry meaning.
     */
    public void setOrigin(short origin) {
        this.origin = origin;
    }

    /**
     * Stored as a plain String, with no format check.
     */
    public void setClientUUID(String clientUUID) {
        this.clientUUID = clientUUID;
    }

    public Integer getEmployeeId() {
        return employeeId;
    }

    /**
     * null stands for no value, while 0 stays a real id.
     */
    public void setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setEmployeeLogin(String employeeLogin) {
        this.employeeLogin = employeeLogin;
    }

    public Short getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(Short companyCode) {
        this.companyCode = companyCode;
    }
}
