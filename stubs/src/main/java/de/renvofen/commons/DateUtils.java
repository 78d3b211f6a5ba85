// Stand-in for the outside library de.renvofen.commons, written from the project's callers.
package de.renvofen.commons;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * Conversions between java.util/java.sql dates and java.time, in the system time zone. A null
 * argument gives null.
 */
public class DateUtils {

	public static final DateTimeFormatter dateTimeFormatter_DefaultFullDateWithTime = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
	public static final DateTimeFormatter dateTimeFormatter_dd_MM_yyyy = DateTimeFormatter.ofPattern("dd.MM.yyyy");

	public static LocalDateTime asLocalDateTime(Date date) {
		if (date == null) {
			return null;
		}
		if (date instanceof java.sql.Timestamp) {
			return ((java.sql.Timestamp)date).toLocalDateTime();
		}
		if (date instanceof java.sql.Date) {
			// java.sql.Date does not support toInstant()
			return ((java.sql.Date)date).toLocalDate().atStartOfDay();
		}
		return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
	}

	public static LocalDate asLocalDate(Date date) {
		if (date instanceof java.sql.Date) {
			return ((java.sql.Date)date).toLocalDate();
		}
		LocalDateTime dateTime = asLocalDateTime(date);
		return dateTime == null ? null : dateTime.toLocalDate();
	}

	public static Date asDate(LocalDate localDate) {
		return localDate == null ? null : Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	public static Date asDate(LocalDateTime dateTime) {
		return dateTime == null ? null : Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
	}

	public static java.sql.Timestamp asSQLTimestamp(LocalDateTime dateTime) {
		return dateTime == null ? null : java.sql.Timestamp.valueOf(dateTime);
	}

	public static java.sql.Timestamp asSQLTimestamp(Instant instant) {
		return instant == null ? null : java.sql.Timestamp.from(instant);
	}

	public static java.sql.Date asSQLDate(LocalDate date) {
		return date == null ? null : java.sql.Date.valueOf(date);
	}
}
