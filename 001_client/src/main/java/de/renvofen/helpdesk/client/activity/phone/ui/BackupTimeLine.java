/*
 * Paints a backup history as a row of boxes, one per character of a status string, each coloured
 * by its status. Tooltips give the status and date of the box under the mouse pointer. setTimeline
 * stores the string and a reference date, then repaints. paintComponent and getToolTipText each
 * derive the box geometry from the current width and string length, so their formulas must match
 * for a tooltip to describe the box that was painted there. Box i is dated i days before the
 * reference date.
 */
package de.renvofen.helpdesk.client.activity.phone.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;

import org.javatuples.Pair;

/**
 * Grafische Zeitstrahl-Komponente für Backups
 */
public class BackupTimeLine extends JPanel {
	
	public final LocalTime backupTime = LocalTime.of(21, 0);

	private final int borderBox = 1;
	
	private final String unknownStatus = "Kein Backup";
	
	private String timeline = "";
	private LocalDateTime refrenceDate;
	
	/**
	 * Maps each status character to a box colour and a tooltip label. Characters missing from the
	 * map are painted in a fixed fallback colour, and their tooltip shows unknownStatus.
	 */
	private static final Map<Character, Pair<Color, String>> colorMap = Map.of(
		Character.valueOf('8'), Pair.with(Color.ORANGE, "Mit Fehlern beendet"),
		Character.valueOf('7'), Pair.with(Color.GRAY, "Nicht gestartet"),
		Character.valueOf('5'), Pair.with(Color.GREEN, "Abgeschlossen"),
		Character.valueOf('2'), Pair.with(Color.RED, "Fehler"),
		Character.valueOf('1'), Pair.with(Color.YELLOW, "In Verarbeitung")
	);	

	public BackupTimeLine() {
		// Registration is needed because tooltips come only from the getToolTipText override, not
		// from setToolTipText.
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		if(this.timeline.isEmpty()) {
			return;
		}

		int width = getWidth();
		int height = getHeight();

		int borderlessWidth = width - 2;

		int boxes = this.timeline.length();
		// Width per box after a one-pixel frame on each side and a one-pixel separator between
		// neighbours. For example, width 102 with 10 boxes gives (100 - 9) / 10 = 9.1.
		double boxWidth = (double)(borderlessWidth - (boxes - 1) * this.borderBox) / boxes;
		int boxHeight = height - 2;

		for (int i = 0; i < boxes; i++) {
			char c = this.timeline.charAt(i);
			
			Pair<Color, String> pair = colorMap.get(c);

			Color color = pair != null ? pair.getValue0() : new Color(0xFB0EC6);

			// Rounding each start and the next start separately spreads the fractional pixels
			// across boxes. With 9.1, box 1 starts at round(1 + 10.1) = 11 and box 2 at 21, so box
			// 1 is 21 - 11 - 1 = 9 pixels wide.
			int x = (int) Math.round(1 + i * (boxWidth + this.borderBox));
			int nextBoxStart = (int) Math.round(1 + (i + 1) * (boxWidth + this.borderBox));
			int actualBoxWidth = nextBoxStart - x - this.borderBox;
			int y = 1;

			g2d.setColor(color);
			g2d.fillRect(x, y, actualBoxWidth, boxHeight);

			if (i < boxes - 1) {
				g2d.setColor(Color.BLACK);
				g2d.fillRect(x + actualBoxWidth, y, this.borderBox, boxHeight);
			}
		}
		
		if (boxes == 0) {
			g2d.setColor(Color.PINK);

			g2d.drawString("Keine Backups", 0, 0);
		} else {
			g2d.setColor(Color.BLACK);
			g2d.setStroke(new BasicStroke(1.0f));

			g2d.drawRect(1, 1, borderlessWidth, height - 2);
		}
	}

	public String getTimeline() {
		return this.timeline;
	}

	public void setTimeline(String timeline, LocalDateTime lastCompleteSession) {
		// A null string becomes empty, which paints only the background and yields no box tooltip.
		this.timeline = (timeline != null) ? timeline : "";
		this.refrenceDate = lastCompleteSession;

		repaint();
	}
	
	@Override
	public String getToolTipText(MouseEvent event) {
		int x = event.getX();
		int width = getWidth();
		
		int borderlessWidth = width - 2;

		int boxes = this.timeline.length();
		// Mirrors the paint geometry. For example, 9.1 + 1 = 10.1 pixels per box, so x = 25 falls
		// in box 2.
		double boxWidthWithBorder = ((double)(borderlessWidth - (boxes - 1) * this.borderBox) / boxes) + 1;
		
		if (x < 1 || x > width -1) {
			return null;
		}
		
		// Without a reference date no box can be dated, so this text appears even over an empty
		// timeline.
		if (this.refrenceDate == null) {
			return "Kein Datum gefunden";
		}
		
		// Leerer Zeitstrahl: keine Box unter dem Mauszeiger
		if (boxes == 0) {
			return null;
		}
		
		// The index is clamped so pixels at the far right, where rounding can push x past the last
		// full box width, still map to the last box.
		int box = Math.min((int) (x / boxWidthWithBorder), boxes - 1);
		LocalDateTime backupCreated = this.refrenceDate.minusDays(box);
		
		char boxStatus = this.timeline.charAt(box);

		String boxStatusText = colorMap.get(boxStatus) != null ? colorMap.get(boxStatus).getValue1() : unknownStatus;
		
		String text = boxStatusText + " (" + backupCreated.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + " - Uhrzeit vom Server abhängig)"; 
		return String.valueOf(text);
	}
}
