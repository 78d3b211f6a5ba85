package de.renvofen.helpdesk.client.updatemanagement.dbentity;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Ein veröffentlichtes DMS-Update (Tabelle dmsupdate), wie es der UpdateManager anzeigt.
 */
public class DB_DMSUpdate {
	/**
	 * A NULL column reads as 0 for the ints and false for the booleans, so a missing
	 * basedOnDmsBuild looks the same as build 0.
	 */
	private String uuid;
	private int dmsBuild;
	private int basedOnDmsBuild;
	private String dmsVersion;
	private int escalationLevel;
	private boolean enabled;
	private boolean hotDeployment;
	/**
	 * As stored by ProcessingThread: 0, 1, 10 or 100 for none, short, medium and long.
	 */
	private int deploymentDuration;
	private int systemUserId;
	private Date releaseDate;
	private String description;

	public String getUuid() {
		return uuid;
	}

	public int getDmsBuild() {
		return dmsBuild;
	}

	public int getBasedOnDmsBuild() {
		return basedOnDmsBuild;
	}

	public String getDmsVersion() {
		return dmsVersion;
	}

	public int getEscalationLevel() {
		return escalationLevel;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isHotDeployment() {
		return hotDeployment;
	}

	public int getDeploymentDuration() {
		return deploymentDuration;
	}

	public int getSystemUserId() {
		return systemUserId;
	}

	public Date getReleaseDate() {
		return releaseDate;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Reads the current row, each column as "<tableName>.<column>" like DB_RemoteFile, so the
	 * query must name the table (or alias) tableName. The release date keeps its time of day.
	 */
	public static DB_DMSUpdate fromResultSet(ResultSet rs, String tableName) throws SQLException {
		// Strings and releaseDate come back null for SQL NULL. The other fields never do.
		DB_DMSUpdate update = new DB_DMSUpdate();
		update.uuid = rs.getString(tableName + ".uuid");
		update.dmsBuild = rs.getInt(tableName + ".dmsBuild");
		update.basedOnDmsBuild = rs.getInt(tableName + ".basedOnDmsBuild");
		update.dmsVersion = rs.getString(tableName + ".dmsVersion");
		update.escalationLevel = rs.getInt(tableName + ".escalationLevel");
		update.enabled = rs.getBoolean(tableName + ".enabled");
		update.hotDeployment = rs.getBoolean(tableName + ".hotDeployment");
		update.deploymentDuration = rs.getInt(tableName + ".deploymentDuration");
		update.systemUserId = rs.getInt(tableName + ".systemUserId");
		// The object held is a java.sql.Timestamp, which is a subclass of Date.
		update.releaseDate = rs.getTimestamp(tableName + ".releaseDate");
		update.description = rs.getString(tableName + ".description");
		return update;
	}
}
