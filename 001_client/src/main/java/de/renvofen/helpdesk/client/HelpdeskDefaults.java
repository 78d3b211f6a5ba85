/*
 * Holds shared table styling, colors and date formats, plus helpers that format table dates and
 * set up tables. Dates use the dd.MM.yyyy pattern and times use HH:mm; both java.time formatters
 * and SimpleDateFormat instances are kept. formatCellDateTime and formatCellDate compare a value
 * with the current day and the day before, and print "Heute" or "Gestern" instead of the date.
 * applyDefaults gives a JTable the project renderer and spacing.
 */
package de.renvofen.helpdesk.client;

import de.renvofen.helpdesk.client.ui.HelpdeskDefaultTableCellRenderer;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;

/**
 * Zentrale Standardwerte für Darstellung und Formatierung.
 */
public class HelpdeskDefaults {

    // --- Rand um Spalteneinträge ---
    /**
     * Unterer Trennstrich mit Innenabstand
     */
    public static final Border COLUMN_EMPTY_BORDER = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(
            0, 0, 1, 0, new java.awt.Color(192, 192, 192)), BorderFactory.createEmptyBorder(3, 3, 3, 3));

    // --- Farben ---
    /**
     * Hervorhebungsfarbe für den aktuellen Benutzer
     */
    public static final java.awt.Color CurrentUserHighlightColor = new java.awt.Color(255, 255, 208);

    /**
     * A light gray for alternating table rows.
     */
    public static final java.awt.Color TableAlternateBackgroundColor = new java.awt.Color(240, 240, 240);

    // --- Formatter ---
  	public static final DateTimeFormatter DateFormat_Table_TimeOnly = DateTimeFormatter.ofPattern("HH:mm");
    /**
     * Used for any timestamp that is neither today nor yesterday, for example dd.MM.yyyy followed
     * by a time such as 09:05.
     */
    public static final DateTimeFormatter DateFormat_Table_FullDateTime = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
    public static final DateTimeFormatter DateFormat_Table_FullDate = DateTimeFormatter.ofPattern("dd.MM.yyyy");
  	
    public static final SimpleDateFormat DateFormat_FullDate = new SimpleDateFormat("dd.MM.yyyy");
    public static final DateTimeFormatter LocalDateFormat_FullDate = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    public static final SimpleDateFormat DateFormat_FullDateTime = new SimpleDateFormat("dd.MM.yyyy HH:mm");
    
    /**
     * Has the same pattern as DateFormat_FullDateTime but is a separate instance.
     */
    public static final SimpleDateFormat DateFormat_FileFullDateTime = new SimpleDateFormat("dd.MM.yyyy HH:mm");

    // --- Funktionen ------------------------------------------------------------------------------------------------
    /**
     * Formatiert Datum und Uhrzeit für eine Tabellenzelle ("Heute"/"Gestern" mit Uhrzeit, sonst volles Datum).
     * @param dateTime Zeitpunkt
     * @return formatierter Text
     */
    public static String formatCellDateTime(LocalDateTime dateTime)
    {
    	String date = null;
    	
	  	// Today and yesterday come from the system clock in the default time zone at call time, so
	  	// results change across midnight.
	  	LocalDateTime today = LocalDateTime.now();
	  	LocalDateTime yesterday = LocalDateTime.now().minusDays(1);
	  	
	  	// Only the date parts are compared. A value at 23:10 on the previous day gives "Gestern
	  	// 23:10", and one two days back or in the future gets the full format. A null argument
	  	// throws NullPointerException.
	  	if( dateTime.toLocalDate().equals( today.toLocalDate() ) )
	  		date =  "Heute " + dateTime.toLocalTime().format(HelpdeskDefaults.DateFormat_Table_TimeOnly);
	  	else if( dateTime.toLocalDate().equals( yesterday.toLocalDate() ) )
	  		date =  "Gestern " + dateTime.toLocalTime().format(HelpdeskDefaults.DateFormat_Table_TimeOnly);
	  	else
	  		date = dateTime.format( HelpdeskDefaults.DateFormat_Table_FullDateTime );
	  		
    	return date;
    }

    /**
     * Formatiert ein Datum für eine Tabellenzelle ("Heute"/"Gestern", sonst volles Datum).
     * @param dateTime Datum
     * @return formatierter Text
     */
    public static String formatCellDate(LocalDate dateTime)
    {
    	String date = null;
    	
	  	LocalDateTime today = LocalDateTime.now();
	  	LocalDateTime yesterday = LocalDateTime.now().minusDays(1);
	  	
	  	// Compares LocalDate values directly; every other date, including future ones, falls
	  	// through to dd.MM.yyyy.
	  	if( dateTime.equals( today.toLocalDate() ) )
	  		date =  "Heute";
	  	else if( dateTime.equals( yesterday.toLocalDate() ) )
	  		date =  "Gestern";
	  	else
	  		date = dateTime.format( HelpdeskDefaults.DateFormat_Table_FullDate );
	  		
    	return date;
    }
    
    // ---------------------------------------------------------------------------------------------------------------
    public static void applyDefaults(JTable table) {
        // Zero spacing and no grid leave the look of the cells to the renderer set below.
        table.setIntercellSpacing(new java.awt.Dimension(0, 0));
        table.setShowGrid(false);
        table.setDefaultRenderer(Object.class, new HelpdeskDefaultTableCellRenderer());
        // Adds 4 to the current height, so the default 16 becomes 20; calling this twice on one
        // table adds 8.
        table.setRowHeight(table.getRowHeight() + 4);
    }
}
