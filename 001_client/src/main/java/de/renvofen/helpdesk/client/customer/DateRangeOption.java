package de.renvofen.helpdesk.client.customer;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.TemporalAdjusters;

import org.javatuples.Pair;

/**
 * Preset time ranges of the log views in the customer dashboard. The combo box shows the German
 * name (toString); getDateRange gives the start (midnight of the first day) and the end (end of the
 * last day) of the range, computed at the moment of the call. ALL stands for no limit and has no
 * range (both values null).
 */
public enum DateRangeOption {
	ALL("Alle"),
	TODAY("Heute"),
	YESTERDAY("Gestern"),
	LAST_7_DAYS("Letzte 7 Tage"),
	LAST_30_DAYS("Letzte 30 Tage"),
	CURRENT_WEEK("Aktuelle Woche"),
	LAST_WEEK("Letzte Woche"),
	CURRENT_MONTH("Aktueller Monat"),
	LAST_MONTH("Letzter Monat");

	private final String displayName;

	DateRangeOption(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Start and end of the range relative to today. The end is the last moment of the last day
	 * (LocalTime.MAX), the same end-of-day the dashboard uses when it closes a range itself.
	 */
	public Pair<LocalDateTime, LocalDateTime> getDateRange() {
		// Read from the system clock at each call, so a result that is kept does not move on past
		// midnight.
		LocalDate today = LocalDate.now();
		LocalDate from;
		LocalDate to;
		switch (this) {
			case TODAY -> {
				from = today;
				to = today;
			}
			case YESTERDAY -> {
				from = today.minusDays(1);
				to = from;
			}
			case LAST_7_DAYS -> {
				// Today counts as one of the seven days.
				from = today.minusDays(6);
				to = today;
			}
			case LAST_30_DAYS -> {
				// Thirty days including today: today minus 29.
				from = today.minusDays(29);
				to = today;
			}
			case CURRENT_WEEK -> {
				// Weeks start on Monday, so on a Monday this range is today alone.
				from = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
				to = today;
			}
			case LAST_WEEK -> {
				// On a Wednesday, from is the Monday nine days back and to is the Sunday three
				// days back.
				from = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(1);
				to = from.plusDays(6);
			}
			case CURRENT_MONTH -> {
				from = today.withDayOfMonth(1);
				to = today;
			}
			case LAST_MONTH -> {
				// On 31 March, from is 1 February and to is the last day of February (28 or 29).
				from = today.minusMonths(1).withDayOfMonth(1);
				to = from.with(TemporalAdjusters.lastDayOfMonth());
			}
			default -> {
				return Pair.with(null, null);
			}
		}
		// LocalTime.MAX is 23:59:59.999999999, so an inclusive end check covers the whole last
		// day.
		return Pair.with(from.atStartOfDay(), to.atTime(LocalTime.MAX));
	}

	@Override
	public String toString() {
		return displayName;
	}
}
