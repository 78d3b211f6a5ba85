/*
 * Holds a customer's backup status in plain fields with getters and setters: an active flag, a
 * multiple-devices flag, the time of the last successful backup, a contract volume, a current
 * volume and a history text. No method checks the values or links them to each other.
 */
package de.renvofen.helpdesk.client.customer;

import java.util.Date;

class BackupData {

	private boolean active;
	private boolean multipleDevices;
	private Date lastSuccessBackup;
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
	/**
	 * The parameter is named for hosts, but its value is stored in the multipleDevices field.
	 */
	public void setMultipleDevices(boolean multipleHosts) {
		this.multipleDevices = multipleHosts;
	}
	
}
