/*
 * Holds one remote file's record (id, name, URL, size, date and three hash strings) and builds it
 * from a JDBC row. fromResultSet walks the class's declared fields by reflection and reads each
 * one from a column named after the field, so field names must match the column names.
 */
package de.renvofen.helpdesk.client.updatemanagement.dbentity;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class DB_RemoteFile {
	private int remoteFileId;
	private String name;
	private String url;
	private int size;
	private Date date;
	private String hash_md5;
	private String hash_sha512;
	private String hash_whirlpool;

	public int getRemoteFileId() {
		return remoteFileId;
	}
	public void setRemoteFileId(int remoteFileId) {
		this.remoteFileId = remoteFileId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public String getHash_sha512() {
		return hash_sha512;
	}
	public void setHash_sha512(String hash_sha512) {
		this.hash_sha512 = hash_sha512;
	}
	public String getHash_whirlpool() {
		return hash_whirlpool;
	}
	public void setHash_whirlpool(String hash_whirlpool) {
		this.hash_whirlpool = hash_whirlpool;
	}
	public String getHash_md5() {
		return hash_md5;
	}
	public void setHash_md5(String hash_md5) {
		this.hash_md5 = hash_md5;
	}
	
	
	
	/**
	 * Each column label is tableName + "." + field name, so table "rf" and field url read column
	 * "rf.url". Only int/Integer, boolean/Boolean, String and Date fields are filled, and fields
	 * of other types keep their defaults. A missing column throws SQLException out of the method,
	 * while reflection errors are printed and the loop goes on to the next field.
	 */
	public static DB_RemoteFile fromResultSet(ResultSet rs, String tableName) throws SQLException {
		DB_RemoteFile rf = new DB_RemoteFile();
		Field[] fields = DB_RemoteFile.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				if (field.getType() == Integer.TYPE || field.getType() == Integer.class) {
						// getInt returns 0 for SQL NULL, so a null id or size becomes 0.
						field.set(rf, rs.getInt(tableName + "." + field.getName()));
				} else if (field.getType() == Boolean.TYPE || field.getType() == Boolean.class) {
					field.set(rf, rs.getBoolean(tableName + "." + field.getName()));
				} else if (field.getType() == String.class) {
					field.set(rf, rs.getString(tableName + "." + field.getName()));
				} else if (field.getType() == Date.class) {
					field.set(rf, rs.getDate(tableName + "." + field.getName()));
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return rf;
	}
}
