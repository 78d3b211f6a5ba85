/*
 * Mutable holder for the backup figures shown in the phone activity: an on/off flag, a
 * multiple-devices flag, the time of the last successful backup, contract and current volume, and
 * a free-text history. It has no logic of its own, and each value stays at its Java default until
 * its setter is called.
 */
package de.renvofen.helpdesk.client.activity.phone;

import java.util.Date;

class BackupData {

    private boolean active;
    private boolean multipleDevices;
    /**
     * Null until set; the same Date instance is stored and handed back, so a caller changing that
     * object also changes what this holder reports.
     */
    private Date lastSuccessBackup;
    /**
     * Both volumes are plain longs with no unit, bound or relation between them enforced here.
     */
    private long contractVolume;
    private long currentVolume;
    private String history;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Date getLastSuccessBackup() {
        return lastSuccessBackup;
    }

    public void setLastSuccessBackup(Date lastSuccessBackup) {
        this.lastSuccessBackup = lastSuccessBackup;
    }

    public long getContractVolume() {
        return contractVolume;
    }

    public void setContractVolume(long contractVolume) {
        this.contractVolume = contractVolume;
    }

    public long getCurrentVolume() {
        return currentVolume;
    }

    public void setCurrentVolume(long currentVolume) {
        this.currentVolume = currentVolume;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public boolean isMultipleDevices() {
        return multipleDevices;
    }

    public void setMultipleDevices(boolean multipleHosts) {
        this.multipleDevices = multipleHosts;
    }

}
