package de.renvofen.helpdesk.client.database;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;

/**
 * Helpers shared by all DAO implementations for binding optional values: each setValueOrNull binds
 * SQL NULL when the value is missing and the value otherwise.
 */
public abstract class DAOObjectBasics {

	protected static void setValueOrNull(int index, String value, PreparedStatement ps) throws SQLException {
		if (value == null) {
			ps.setNull(index, Types.VARCHAR);
		} else {
			ps.setString(index, value);
		}
	}

	/**
	 * 0 stands for "not set" on int ids and counts and is bound as NULL; reading the column back
	 * with getInt gives 0 again.
	 */
	protected static void setValueOrNull(int index, int value, PreparedStatement ps) throws SQLException {
		// A real 0 can therefore never be stored through this overload; the Integer overload
		// stores 0 as 0.
		if (value == 0) {
			ps.setNull(index, Types.INTEGER);
		} else {
			ps.setInt(index, value);
		}
	}

	/**
	 * Unlike the int overload, only null becomes NULL here.
	 */
	protected static void setValueOrNull(int index, Integer value, PreparedStatement ps) throws SQLException {
		if (value == null) {
			ps.setNull(index, Types.INTEGER);
		} else {
			ps.setInt(index, value);
		}
	}

	protected static void setValueOrNull(int index, Boolean value, PreparedStatement ps) throws SQLException {
		if (value == null) {
			ps.setNull(index, Types.BOOLEAN);
		} else {
			ps.setBoolean(index, value);
		}
	}

	protected static void setValueOrNull(int index, BigDecimal value, PreparedStatement ps) throws SQLException {
		if (value == null) {
			ps.setNull(index, Types.DECIMAL);
		} else {
			ps.setBigDecimal(index, value);
		}
	}

	/**
	 * A java.sql.Date is bound as a date, any other Date (also java.sql.Timestamp) as a timestamp.
	 */
	protected static void setValueOrNull(int index, Date value, PreparedStatement ps) throws SQLException {
		if (value == null) {
			// Null is bound with the TIMESTAMP type even for a java.sql.Date column.
			ps.setNull(index, Types.TIMESTAMP);
		} else if (value instanceof java.sql.Date) {
			ps.setDate(index, (java.sql.Date) value);
		} else {
			// Rebuilt from getTime(), so a Timestamp argument loses any nanoseconds below one
			// millisecond.
			ps.setTimestamp(index, new Timestamp(value.getTime()));
		}
	}

	protected static void setValueOrNull(int index, LocalDate value, PreparedStatement ps) throws SQLException {
		if (value == null) {
			ps.setNull(index, Types.DATE);
		} else {
			// The date is taken at midnight in the JVM's default time zone.
			ps.setDate(index, java.sql.Date.valueOf(value));
		}
	}

	protected static void setValueOrNull(int index, LocalDateTime value, PreparedStatement ps) throws SQLException {
		if (value == null) {
			ps.setNull(index, Types.TIMESTAMP);
		} else {
			// The wall-clock fields are kept as they are and read in the JVM's default time zone.
			ps.setTimestamp(index, Timestamp.valueOf(value));
		}
	}
}
