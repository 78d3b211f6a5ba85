package de.renvofen.helpdesk.client.interfaces;

import java.time.LocalDateTime;

/**
 * One row of renvofen.helpdesk_history: a change to a field or attachment of a record, for
 * example of an interface. typeId tells the kind of change (0 field changed, 1 to 3 file added,
 * changed or deleted, 5 foreign key changed); old and new value are stored as text.
 */
public class HistoryLog {

	private int id;
	private String tableName;
	/**
	 * Primary key of the changed row in table tableName.
	 */
	private int tablePk;
	private String fieldName;
	private int typeId;
	/**
	 * Stored as text whatever the type of the field.
	 */
	private String oldValue;
	private String newValue;
	private LocalDateTime logTime;
	private int logBy;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public int getTablePk() {
		return tablePk;
	}

	public void setTablePk(int tablePk) {
		this.tablePk = tablePk;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public LocalDateTime getLogTime() {
		return logTime;
	}

	public void setLogTime(LocalDateTime logTime) {
		this.logTime = logTime;
	}

	/**
	 * Id of the user who made the change.
	 */
	public int getLogBy() {
		return logBy;
	}

	public void setLogBy(int logBy) {
		this.logBy = logBy;
	}
}
