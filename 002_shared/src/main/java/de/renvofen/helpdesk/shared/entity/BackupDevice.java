/*
 * Mutable holder for one backup device: its name, contract type, timeline text, contracted and
 * used bytes, last complete session, change time, a deletion flag and a device id. Readers use
 * record-style names without a get prefix, while writers use set names. An instance can be built
 * empty and filled by setters, or built whole through the ten-argument constructor.
 */
package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.entity.staticdata.BackupContractType;

import java.time.LocalDateTime;

public class BackupDevice {

    private int id;
    private String deviceName;
    private BackupContractType type;
    private String backupTimeline;
    /**
     * The byte counts and deviceId are boxed Long, so they may be null; callers that unbox them
     * into primitives must check first.
     */
    private Long contractBytes;
    private Long usedBytes;
    private LocalDateTime lastCompleteSession;
    private LocalDateTime changeTime;
    /**
     * A plain boolean, so a device built with the empty constructor starts with deletion false.
     */
    private boolean deletion;
    private Long deviceId;

    /**
     * Leaves id at 0 and every object field null until setters run.
     */
    public BackupDevice() {
    }

    public BackupDevice(int id, String deviceName, BackupContractType type, String backupTimeline, Long contractBytes, Long usedBytes, LocalDateTime lastCompleteSession, LocalDateTime changeTime, boolean deletion, Long deviceId) {
        this.id = id;
        this.deviceName = deviceName;
        this.type = type;
        this.backupTimeline = backupTimeline;
        this.contractBytes = contractBytes;
        this.usedBytes = usedBytes;
        this.lastCompleteSession = lastCompleteSession;
        this.changeTime = changeTime;
        this.deletion = deletion;
        this.deviceId = deviceId;
    }

    public String deviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public BackupContractType type() {
        return type;
    }

    public void setType(BackupContractType type) {
        this.type = type;
    }

    public String backupTimeline() {
        return backupTimeline;
    }

    public void setBackupTimeline(String backupTimeline) {
        this.backupTimeline = backupTimeline;
    }

    public Long contractBytes() {
        return contractBytes;
    }

    public void setContractBytes(Long contractBytes) {
        this.contractBytes = contractBytes;
    }

    public Long usedBytes() {
        return usedBytes;
    }

    public void setUsedBytes(Long usedBytes) {
        this.usedBytes = usedBytes;
    }

    public LocalDateTime lastCompleteSession() {
        return lastCompleteSession;
    }

    public void setLastCompleteSession(LocalDateTime lastCompleteSession) {
        this.lastCompleteSession = lastCompleteSession;
    }

    public LocalDateTime changeTime() {
        return changeTime;
    }

    public void setChangeTime(LocalDateTime changeTime) {
        this.changeTime = changeTime;
    }

    public boolean deletion() {
        return deletion;
    }

    public void setDeletion(boolean deletion) {
        this.deletion = deletion;
    }

    public Long deviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * id has no setter, so only the full constructor sets it; the int is boxed on return and is
     * never null.
     */
    public Integer id() {
        return id;
    }
}
