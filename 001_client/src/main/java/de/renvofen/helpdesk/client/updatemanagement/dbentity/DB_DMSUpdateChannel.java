package de.renvofen.helpdesk.client.updatemanagement.dbentity;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Ein Update-Kanal (Tabelle dmsupdate_channel). Release-Kanäle erhalten die regulären Updates,
 * alle anderen sind Sonderkanäle, die ein Update abschließen kann.
 */
public class DB_DMSUpdateChannel {
	private int channelId;
	private String name;
	private boolean releaseChannel;

	public int getChannelId() {
		return channelId;
	}

	public String getName() {
		return name;
	}

	public boolean isReleaseChannel() {
		return releaseChannel;
	}

	/**
	 * Reads the current row, each column as "<tableName>.<column>" like DB_RemoteFile, so the
	 * query must name the table (or alias) tableName.
	 */
	public static DB_DMSUpdateChannel fromResultSet(ResultSet rs, String tableName) throws SQLException {
		DB_DMSUpdateChannel channel = new DB_DMSUpdateChannel();
		// A NULL channelId reads as 0 and a NULL releaseChannel as false, so such a row counts as
		// a special channel.
		channel.channelId = rs.getInt(tableName + ".channelId");
		channel.name = rs.getString(tableName + ".name");
		channel.releaseChannel = rs.getBoolean(tableName + ".releaseChannel");
		return channel;
	}
}
