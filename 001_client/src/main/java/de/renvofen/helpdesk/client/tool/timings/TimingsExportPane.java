/*
 * Exports one month of time recordings from the database into an Excel workbook, with one sheet
 * per user, and offers a modal dialog to pick the month and the target file. In the dialog path,
 * showExporterPanel builds the pane and doExport shows it. The button listener set in initUI then
 * computes the month bounds, asks for a file and calls export. export reads recordings sorted by
 * user and start and writes them row by row, finding user and day changes by comparing each row
 * with the previous one. Cell styles are built lazily and cached in fields, so one pane reuses
 * them across all sheets of the workbook it writes.
 */
package de.renvofen.helpdesk.client.tool.timings;

import de.renvofen.commons.DateUtils;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.tool.timings.ui.TimingsExportPanel;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.StandardDialog;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;

import java.awt.Dialog;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.lang.time.DurationFormatUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCol;

public class TimingsExportPane extends TimingsExportPanel {

	private static Logger logger = LogManager.getLogger(TimingsExportPane.class);

	private Helpdesk helpdesk;
	/**
	 * Holds the last twelve months as display text; a month's position in this list is the number
	 * of months back from today.
	 */
	private DefaultComboBoxModel<String> monate;
	/**
	 * Set by doExport and disposed by the export button listener once the save dialog closes,
	 * whatever the result.
	 */
	private StandardDialog dialog;

	/**
	 * Each style is created on first use in the workbook of the cell passed to its getter, then
	 * reused for every later cell on every sheet.
	 */
	private CellStyle defaultStyle;
	private CellStyle alignRightStyle;
	private CellStyle headerStyle;
	private CellStyle boldStyle;
	private CellStyle boldStyleAlignRight;
	private CellStyle sumStyle;
	private CellStyle timeFormatStyle;
	
	/**
	 * Runs an export for one fixed month into a fixed file without any dialog, using a new
	 * database connection, then opens the file; helpdesk stays null because export never reads it.
	 */
	public static void main(String args[]) throws PropertyVetoException, IOException, SQLException {
		TimingsExportPane p = new TimingsExportPane(null);
		LocalDate exportStart = LocalDate.of(2023, 9, 1);
		LocalDate exportEnd = exportStart.plusMonths(1).minusDays(1);
		Path exportFile = Paths.get("/home/jdoe/Downloads/zeiterfassung.xlsx");
		p.export(new DatabaseConnection(), exportStart, exportEnd, exportFile);
		UIUtils.open(exportFile.toFile());
	}

	
	/**
	 * doExport shows the dialog application-modal, so this call returns only after the dialog is
	 * closed.
	 */
	public static void showExporterPanel(Helpdesk helpdesk) {
		TimingsExportPane pane = new TimingsExportPane(helpdesk);
		pane.doExport();
	}
	
	private TimingsExportPane(Helpdesk helpdesk) {
		this.helpdesk = helpdesk;
		initUI();
	}
	
	private void initUI() {
		monate = new DefaultComboBoxModel<>();
		timingsExportMonth.setModel(monate);
		LocalDate today = LocalDate.now();
		DateTimeFormatter f = DateTimeFormatter.ofPattern("MMMM yyyy");
		// Index 0 is the current month and index 11 is eleven months back; the button listener
		// turns the selected index back into a month using this order.
		for(int i=0;i<12;i++) {
			monate.addElement(today.minusMonths(i).format(f));
		}
		timingsExportButton.addActionListener(e -> {
			// The index is the number of months back, so index 2 gives day 1 of the month two
			// months ago; exportEnd is the day before the following month's first day, which is
			// that month's last day.
			LocalDate exportStart = LocalDate.now().minusMonths(timingsExportMonth.getSelectedIndex()).withDayOfMonth(1);
			LocalDate exportEnd = exportStart.plusMonths(1).minusDays(1);
			JFileChooser chooser = new JFileChooser();
			chooser.setDialogTitle("Speichern der Datei...");
			// The filter only controls which files are listed; a name typed without .xlsx is used
			// as typed.
			chooser.setAcceptAllFileFilterUsed(false);
			chooser.setFileFilter(new FileFilter() {
				@Override 
				public String getDescription() {
					return "Excel Datei (*.xlsx)";
				}
				@Override
				public boolean accept(File f) {
					return f.getName().toLowerCase().endsWith(".xlsx");
				}
			});
			// %02d pads the month to two digits, so month 3 gives Zeiterfassung_03_ followed by
			// the four-digit year.
			chooser.setSelectedFile(new File(String.format("Zeiterfassung_%02d_%04d.xlsx", exportStart.getMonthValue(), exportStart.getYear())));
			int result = chooser.showSaveDialog(this);
			if (result == JFileChooser.APPROVE_OPTION) {
				File outFile = chooser.getSelectedFile();
				// Failures are logged, not shown in the UI, and the dialog is still disposed
				// below.
				try {
					export(helpdesk.getDatabase(), exportStart, exportEnd, outFile.toPath());
					UIUtils.open(outFile);
				} catch (IOException | SQLException exception) {
					logger.error("Fehler beim Export der Excel-Daten", exception);
				}
			}
			// Runs on approve and on cancel alike, so the pane closes after one attempt.
			dialog.dispose();
		});
	}
	
	/**
	 * Writes one sheet per user with recordings started between exportStart and exportEnd, one
	 * block per day: a date row, a column header row, one row per recording, and a sum row at
	 * the end of the day. The file is written only after all rows have been read.
	 */
	private void export(DatabaseConnection database, LocalDate exportStart, LocalDate exportEnd, Path exportFile) throws IOException, SQLException {
		// try-with-resources closes the workbook when this block ends, after it has been written
		// to the file.
		try(XSSFWorkbook workbook = new XSSFWorkbook()) {
			// The loop below opens a new sheet on each change of user and a new day block on each
			// change of date, so it needs rows sorted by user and then start; otherwise one user
			// would be spread over several sheets.
			String sql = "SELECT users.id, users.first_name, users.last_name, recording.`start`, recording.`end`, recordtype.name \n" + 
					"	FROM renvofen.time_recording AS recording\n" + 
					"	JOIN renvofen.users ON recording.user_id = users.id\n" + 
					"	JOIN renvofen.time_recording_type AS recordtype ON recording.time_recording_type_id = recordtype.id\n" + 
					"	WHERE recording.`start` \n" + 
					"		BETWEEN ? AND ?\n" + 
					"	ORDER BY users.id, recording.`start`";
			int col = 1;
			DateTimeFormatter dayFormat = DateTimeFormatter.ofPattern("EEEE, 'der' dd.MM.yy");
			try(Connection c = database.getConnection()) {
				try(PreparedStatement ps = c.prepareStatement(sql)) {
					col = 1;
					ps.setDate(col++, DateUtils.asSQLDate(exportStart));
					// Both bounds are whole days; using the day after exportEnd as the upper bound
					// keeps recordings at any time of exportEnd inside the range.
					ps.setDate(col++, DateUtils.asSQLDate(exportEnd.plusDays(1))); // BETWEEN ist inklusiv!
					ResultSet rs = ps.executeQuery();
					// These variables carry state from row to row: currentUser and currentSheet
					// mark the open sheet, currentDate the open day block, dayNonPauseDuration
					// that day's running sum, and nextRow the next free row index.
					int userId = 0;
					String firstName = null;
					String lastName = null;
					LocalDateTime start = null;
					LocalDateTime end = null;
					String reason = null;
					LocalDate date = null;
					Duration duration = null;
					Duration dayNonPauseDuration = Duration.ZERO;
					int currentUser = 0;
					Sheet currentSheet = null;
					LocalDate currentDate = null;
					int nextRow = 0;
					int nextCol = 0;
					Row row = null;
					Cell cell = null;
					while(rs.next()) {
						nextCol = 0;
						duration = null;
						col = 1;
						userId = rs.getInt(col++);
						firstName = rs.getString(col++);
						lastName = rs.getString(col++);
						start = DateUtils.asLocalDateTime(rs.getTimestamp(col++));
						end = DateUtils.asLocalDateTime(rs.getTimestamp(col++));
						reason = rs.getString(col++);
						// A recording's day comes from its start, so one running past midnight
						// counts for the day it began.
						date = start.toLocalDate();
						// A recording without an end stays open: it gets no duration and adds
						// nothing to the day sum.
						if(end != null) {
							duration = Duration.between(start, end);
						}
						if(currentUser != userId) {
							// Closes the previous user's sheet by writing the sum of its last open
							// day, then setting the widths of the five used columns; widths are in
							// 1/256 of a character, so 256 * 11 is 11 characters.
							if(currentSheet != null) {
								nextRow = writeSumRow(currentSheet, nextRow, dayNonPauseDuration);
								currentSheet.setColumnWidth(0, 256 * 11);
								currentSheet.setColumnWidth(1, 256 * 11);
								currentSheet.setColumnWidth(2, 256 * 11);
								currentSheet.setColumnWidth(3, 256 * 11);
								currentSheet.setColumnWidth(4, 256 * 11);
							}
							currentUser = userId;
							// neues Blatt beginnt ohne offenen Tag
							currentDate = null;
							String mitarbeiterName = String.format("%s %s", firstName, lastName);
							currentSheet = createNewSheet(workbook, mitarbeiterName);
							// The month and year in the header come from this user's first
							// recording in the range.
							nextRow = writeHeader(currentSheet, mitarbeiterName, date);
							// writeHeader returns 5 and this makes it 6; the day block below skips
							// one more row, so rows 5 and 6 stay empty and the first date row is
							// index 7.
							nextRow++;
						}
						// A day's sum row is written when the next day starts; the sum of the last
						// day of each user is written when that user's sheet is finished.
						if(!date.equals(currentDate)) {
							// currentDate is null on a sheet's first day, and that sheet has no
							// earlier day whose sum is still open.
							if(currentDate != null) {
								nextRow = writeSumRow(currentSheet, nextRow, dayNonPauseDuration);
							}
							dayNonPauseDuration = Duration.ZERO;
							nextRow++;
							currentDate = date;
							nextCol = 0;
							// The merged region uses nextRow-1, which is the row just created, and
							// spans the five columns 0 to 4.
							row = currentSheet.createRow(nextRow++);
							cell = createCell(row, nextCol++);
							cell.setCellValue(currentDate.format(dayFormat));
							cell.setCellStyle(getBoldStyle(cell));
							currentSheet.addMergedRegion(new CellRangeAddress(nextRow-1, nextRow-1, 0, 4));

							nextCol = 0;
							row = currentSheet.createRow(nextRow++);
							cell = createCell(row, nextCol++);
							cell.setCellValue("Art");
							cell.setCellStyle(getBoldStyle(cell));
							cell = createCell(row, nextCol++);
							cell.setCellValue("Start");
							cell.setCellStyle(getBoldStyleRightAligned(cell));
							cell = createCell(row, nextCol++);
							cell.setCellValue("Ende");
							cell.setCellStyle(getBoldStyleRightAligned(cell));
							cell = createCell(row, nextCol++);
							cell.setCellValue("Dauer");
							cell.setCellStyle(getBoldStyleRightAligned(cell));
							cell = createCell(row, nextCol++);
							cell.setCellValue("Dauer (m)");
							cell.setCellStyle(getBoldStyleRightAligned(cell));
						}
						// Pauses are listed but left out of the sum; the match on pause ignores
						// case.
						if(duration != null && !"pause".equalsIgnoreCase(reason)) {
							dayNonPauseDuration = dayNonPauseDuration.plus(duration);
						}
						nextCol = 0;
						row = currentSheet.createRow(nextRow++);
						cell = createCell(row, nextCol++);
						cell.setCellValue(reason);
						cell = createCell(row, nextCol++);
						// Start and end are stored as date-time values rather than text, and the
						// time format style shows them as times.
						cell.setCellValue(start);
						cell.setCellStyle(getTimeFormatStyle(cell));
						cell = createCell(row, nextCol++);
						if(end != null) {
							cell.setCellValue(end);
							cell.setCellStyle(getTimeFormatStyle(cell));
						} else {
							cell.setCellValue("");
						}
						cell = createCell(row, nextCol++);
						// The duration is written twice: as hours and minutes text, so 90 minutes
						// gives 01:30, and as the whole number of minutes, 90, which the sheet can
						// calculate with.
						if(duration != null) {
							cell.setCellStyle(getRightAlignedStyle(cell));
							cell.setCellValue(DurationFormatUtils.formatDuration(duration.toMillis(), "HH:mm"));
							cell = createCell(row, nextCol++);
							cell.setCellStyle(getRightAlignedStyle(cell));
							cell.setCellValue(duration.toMinutes());
						} else {
							// An open recording leaves both duration cells empty; the minutes cell
							// is still created so that it carries the default style.
							cell.setCellValue("");
							cell = createCell(row, nextCol++);
						}
					}
					// No change of user closes the last user's sheet, so it is closed here; when
					// no row matched, no sheet exists and a workbook without sheets is written.
					if(currentSheet != null) {
						nextRow = writeSumRow(currentSheet, nextRow, dayNonPauseDuration);
						currentSheet.setColumnWidth(0, 256 * 11);
						currentSheet.setColumnWidth(1, 256 * 11);
						currentSheet.setColumnWidth(2, 256 * 11);
						currentSheet.setColumnWidth(3, 256 * 11);
						currentSheet.setColumnWidth(4, 256 * 11);
					}
				}
				// A query error throws before this point, so an existing file at exportFile is
				// left untouched in that case.
				try(OutputStream os = Files.newOutputStream(exportFile)) {
					workbook.write(os);
				}
			}
		}
	}
	
	private Sheet createNewSheet(Workbook workbook, String mitarbeiterName) {
		// Sheet names come from first and last name. Characters Excel forbids in sheet names are
		// replaced, and a repeated name gets a running number appended.
		String baseName = WorkbookUtil.createSafeSheetName(mitarbeiterName);
		String sheetName = baseName;
		// Tries " (2)", " (3)" and so on until the name is unused; the base is cut so that name
		// and suffix fit the 31-character limit, so a 31-character name keeps 27 characters before
		// " (2)".
		for(int i = 2; workbook.getSheet(sheetName) != null; i++) {
			String suffix = " (" + i + ")";
			sheetName = baseName.substring(0, Math.min(baseName.length(), Workbook.MAX_SENSITIVE_SHEET_NAME_LEN - suffix.length())) + suffix;
		}
		Sheet sheet = workbook.createSheet(sheetName);
		// Adds a column definition covering columns 1 to 16384, which is every column of an xlsx
		// sheet, so cells without a style of their own use the default style.
		CTCol cTCol = ((XSSFSheet) sheet).getCTWorksheet().getColsArray(0).addNewCol();
		cTCol.setMin(1);
		cTCol.setMax(16384);
		cTCol.setStyle(getDefaultStyle(workbook).getIndex());
		return sheet;
	}

	public void doExport() {
		dialog = new StandardDialog();
		UIUtils.installEscapeCloseOperation(dialog);
		dialog.setTitle("Zeiterfassung-Export");
		dialog.setHeaderTitle("Export von Zeiterfassungsdaten");
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setMainComponent(this);
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}
	
	/**
	 * Writes the title and the Mitarbeiter, Monat and Jahr rows at indexes 0, 2, 3 and 4, leaves
	 * row 1 blank, and returns 5 as the next free index.
	 */
	private int writeHeader(Sheet sheet, String mitarbeiter, LocalDate date) {
		int nextRow = 0;
		int nextCol = 0;
		Row row = sheet.createRow(nextRow++);
		Cell cell = createCell(row, nextCol++);
		cell.setCellValue("Stempelzeiten");
		CellStyle headerStyle = getHeaderStyle(cell);
		cell.setCellStyle(headerStyle);
		// Makes the row one point taller than the title font, so 18 + 1 gives 19 points.
		row.setHeightInPoints(((XSSFCellStyle) headerStyle).getFont().getFontHeightInPoints() + 1);
		sheet.addMergedRegion(new CellRangeAddress(nextRow-1, nextRow-1, 0, 4));
		nextRow++;

		nextCol = 0;
		row = sheet.createRow(nextRow++);
		cell = createCell(row, nextCol++);
		cell.setCellValue("Mitarbeiter");
		cell.setCellStyle(getBoldStyle(cell));
		cell = createCell(row, nextCol++);
		cell.setCellValue(mitarbeiter);
		
		nextCol = 0;
		row = sheet.createRow(nextRow++);
		cell = createCell(row, nextCol++);
		cell.setCellValue("Monat");
		cell.setCellStyle(getBoldStyle(cell));
		cell = createCell(row, nextCol++);
		// The month name follows the JVM's default locale, not the German labels around it.
		cell.setCellValue(date.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()));

		nextCol = 0;
		row = sheet.createRow(nextRow++);
		cell = createCell(row, nextCol++);
		cell.setCellValue("Jahr");
		cell.setCellStyle(getBoldStyle(cell));
		cell = createCell(row, nextCol++);
		// Concatenating with an empty string stores the year as text, not as a number.
		cell.setCellValue(""+date.getYear());
		
		return nextRow;
	}

	/**
	 * Every cell starts with the default style, and callers replace it where a cell needs another
	 * one.
	 */
	private Cell createCell(Row row, int col) {
		Cell cell = row.createCell(col);
		cell.setCellStyle(getDefaultStyle(row.getSheet().getWorkbook()));
		return cell;
	}

	/**
	 * Writes the row with the working time of a day, pauses left out, and returns the index of the
	 * next free row.
	 */
	private int writeSumRow(Sheet sheet, int nextRow, Duration dayNonPauseDuration) {
		Row row = sheet.createRow(nextRow++);
		int col = 0;
		Cell cell = createCell(row, col++);
		cell.setCellValue("Summe Arbeitszeit");
		cell.setCellStyle(getSumStyle(cell));
		// The label is merged over columns 0 to 2; col is 1 after the label and becomes 3 here, so
		// the sum lands under Dauer.
		sheet.addMergedRegion(new CellRangeAddress(nextRow-1, nextRow-1, 0, 2));
		col+=2;
		cell = createCell(row, col++);
		cell.setCellStyle(getSumStyle(cell));
		// Without a day token DurationFormatUtils counts total hours, so 25.5 hours gives 25:30
		// rather than wrapping at 24.
		cell.setCellValue(DurationFormatUtils.formatDuration(dayNonPauseDuration.toMillis(), "HH:mm"));
		cell = createCell(row, col++);
		cell.setCellStyle(getSumStyle(cell));
		// The cell stays empty but gets the sum style, so the top border also runs under the Dauer
		// (m) column.
		cell.setCellValue("");
		return nextRow;
	}
	
	/**
	 * A style belongs to the workbook it was created in; this one is built from the workbook
	 * passed on the first call.
	 */
	private CellStyle getDefaultStyle(Workbook workbook) {
		if(defaultStyle == null) {
			Font font = workbook.createFont();
			defaultStyle = workbook.createCellStyle();
			defaultStyle.setFont(font);
		}
		return defaultStyle;
	}

	private CellStyle getRightAlignedStyle(Cell cell) {
		if(alignRightStyle == null) {
			Workbook workbook = cell.getSheet().getWorkbook();
			Font font = workbook.createFont();
			alignRightStyle = workbook.createCellStyle();
			alignRightStyle.setFont(font);
			alignRightStyle.setAlignment(HorizontalAlignment.RIGHT);
		}
		return alignRightStyle;
	}
	
	private CellStyle getHeaderStyle(Cell cell) {
		if(headerStyle == null) {
			Workbook workbook = cell.getSheet().getWorkbook();
			Font font = workbook.createFont();
			headerStyle = workbook.createCellStyle();
			font.setFontHeightInPoints((short) 18);
			headerStyle.setFont(font);
			headerStyle.setAlignment(HorizontalAlignment.LEFT);
			headerStyle.setVerticalAlignment(VerticalAlignment.DISTRIBUTED);
		}
		return headerStyle;
	}
	
	private CellStyle getBoldStyle(Cell cell) {
		if(boldStyle == null) {
			Workbook workbook = cell.getSheet().getWorkbook();
			Font font = workbook.createFont();
			boldStyle = workbook.createCellStyle();
			font.setBold(true);
			boldStyle.setFont(font);
		}
		return boldStyle;
	}

	private CellStyle getBoldStyleRightAligned(Cell cell) {
		if(boldStyleAlignRight == null) {
			Workbook workbook = cell.getSheet().getWorkbook();
			Font font = workbook.createFont();
			boldStyleAlignRight = workbook.createCellStyle();
			font.setBold(true);
			boldStyleAlignRight.setFont(font);
			boldStyleAlignRight.setAlignment(HorizontalAlignment.RIGHT);
		}
		return boldStyleAlignRight;
	}

	private CellStyle getSumStyle(Cell cell) {
		if(sumStyle == null) {
			Workbook workbook = cell.getSheet().getWorkbook();
			Font font = workbook.createFont();
			sumStyle = workbook.createCellStyle();
			font.setBold(true);
			sumStyle.setFont(font);
			sumStyle.setAlignment(HorizontalAlignment.RIGHT);
			// The hair-thin top border sets the sum row apart from the day's recordings above it.
			sumStyle.setBorderTop(BorderStyle.HAIR);
		}
		return sumStyle;
	}

	private CellStyle getTimeFormatStyle(Cell cell) {
		if(timeFormatStyle == null) {
			Workbook workbook = cell.getSheet().getWorkbook();
			Font font = workbook.createFont();
			timeFormatStyle = workbook.createCellStyle();
			timeFormatStyle.setFont(font);
			CreationHelper createHelper = workbook.getCreationHelper();
			// The format string is registered in the workbook once, and the style stores only the
			// returned format index.
			short format = createHelper.createDataFormat().getFormat( "HH:MM:SS" );
			timeFormatStyle.setDataFormat(format);
		}
		return timeFormatStyle;
	}

}
