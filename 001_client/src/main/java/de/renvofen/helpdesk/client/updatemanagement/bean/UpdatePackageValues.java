/*
 * Mutable holder for the settings of one update package: target channel, build range, version,
 * deployment options, update files and scripts, documentation and author. Setters store values
 * unchanged and getters return the same references, so File, Version and User objects are shared
 * with callers rather than copied. Nothing here validates a value or the relation between values.
 */
package de.renvofen.helpdesk.client.updatemanagement.bean;

import de.renvofen.helpdesk.client.updatemanagement.dbentity.DB_DMSUpdateChannel;
import de.renvofen.helpdesk.shared.entity.User;
import de.lanvotix.globals.Version;

import java.io.File;
import java.util.UUID;

public class UpdatePackageValues {
	
	/**
	 * Reference fields stay null until their setter is called.
	 */
	private DB_DMSUpdateChannel targetChannel;
	private int escalationLevel;
	/**
	 * Both boolean flags start false.
	 */
	private boolean channelCloseingUpdate = false;
	private UUID uuid;
	/**
	 * Explicitly 0, the same default that updatesToBuild, escalationLevel and deploymentDuration
	 * get implicitly.
	 */
	private int basedOnBuild = 0;
	private int updatesToBuild;
	private Version version;
	private boolean hotDeployment = false;
	private int deploymentDuration;
	/**
	 * Nothing here checks that these files exist or that the directory is a directory.
	 */
	private File updateFilesDirectory;
	private File preUpdateSkript;
	private File postUpdateSkript;
	private String documentation;
	private User author;

	public DB_DMSUpdateChannel getTargetChannel() {
		return targetChannel;
	}

	public void setTargetChannel(DB_DMSUpdateChannel targetChannel) {
		this.targetChannel = targetChannel;
	}

	public boolean isChannelCloseingUpdate() {
		return channelCloseingUpdate;
	}

	public void setChannelCloseingUpdate(boolean channelCloseingUpdate) {
		this.channelCloseingUpdate = channelCloseingUpdate;
	}

	public UUID getUuid() {
		return uuid;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	public int getBasedOnBuild() {
		return basedOnBuild;
	}

	/**
	 * Accepts any int, including negative values or a value above updatesToBuild.
	 */
	public void setBasedOnBuild(int basedOnBuild) {
		this.basedOnBuild = basedOnBuild;
	}

	public int getUpdatesToBuild() {
		return updatesToBuild;
	}

	public void setUpdatesToBuild(int updatesToBuild) {
		this.updatesToBuild = updatesToBuild;
	}

	public Version getVersion() {
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

	public boolean isHotDeployment() {
		return hotDeployment;
	}

	public void setHotDeployment(boolean hotDeployment) {
		this.hotDeployment = hotDeployment;
	}

	public File getUpdateFilesDirectory() {
		return updateFilesDirectory;
	}

	public void setUpdateFilesDirectory(File updateFilesDirectory) {
		this.updateFilesDirectory = updateFilesDirectory;
	}

	public String getDocumentation() {
		return documentation;
	}

	/**
	 * No default is set, so documentation stays null until this is called and may also be set to
	 * an empty string.
	 */
	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}

	public User getAuthor() {
		return author;
	}

	public void setAuthor(User author) {
		this.author = author;
	}

	public int getEscalationLevel() {
		return escalationLevel;
	}

	public void setEscalationLevel(int escalationLevel) {
		this.escalationLevel = escalationLevel;
	}

	public int getDeploymentDuration() {
		return deploymentDuration;
	}

	public void setDeploymentDuration(int deploymentDuration) {
		this.deploymentDuration = deploymentDuration;
	}

	public File getPreUpdateSkript() {
		return preUpdateSkript;
	}

	public void setPreUpdateSkript(File preUpdateSkript) {
		this.preUpdateSkript = preUpdateSkript;
	}

	public File getPostUpdateSkript() {
		return postUpdateSkript;
	}

	public void setPostUpdateSkript(File postUpdateSkript) {
		this.postUpdateSkript = postUpdateSkript;
	}
}
