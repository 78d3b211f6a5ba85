/*
 * Drives the time-recording buttons and labels of the hover toolbar and keeps them in step with
 * rows of the time_recording table. The constructor wires the three buttons to actionPerformed and
 * shows the stopped state. If isFirstLogin is true, it restores today's open row (type 1 active,
 * type 2 pause); otherwise it disables all buttons. Each click goes through setStatus, which
 * closes the open row by currentTimeRecordingId, inserts a new row for START or PAUSE, commits and
 * then calls setUIStatus. While active or paused, a RefreshTimer on the shared Utils timer adds
 * the elapsed time since letzterStatus to the labels each minute, and shutdown cancels it.
 */
package de.renvofen.helpdesk.client;

import de.renvofen.commons.DateUtils;
import de.renvofen.helpdesk.client.ui.panel.HoverToolbarPanel;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.TimerTask;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Implementiert die Zeiterfassungsanzeige in der Toolbar
 *
 */
public class ZeiterfassungContext implements ActionListener
{

	/**
	 * Only START and PAUSE map to stored types (1 and 2); STOP has no open row.
	 */
	enum Status {START, STOP, PAUSE};

	/**
	 * Renders a time such as 14:05 as "14:05 Uhr" for the status labels.
	 */
	private static DateTimeFormatter minimizedStatusFormat = DateTimeFormatter.ofPattern("HH':'mm' Uhr'");
	/**
	 * Delay and period of the refresh task in milliseconds: the first update comes one minute
	 * after a state change, then one every 60000 ms.
	 */
	private static int REFRESH_TIMER_INTERVALL = 1000 * 60; // 1 Minute

	private Helpdesk helpdesk;

	private HoverToolbarPanel hoverToolbarPanel;

	private Status status;

	private JButton startButton;
	private JButton stopButton;
	private JButton pauseButton;

	private JLabel zeitMinimizedStatus;

	private JLabel zeitStatus;

	/**
	 * Start of the current phase, taken from the restored row or from the commit time in
	 * setStatus, and the base for the elapsed time shown by RefreshTimer.
	 */
	private LocalDateTime letzterStatus = LocalDateTime.now();

	private TimerTask refreshTask = null;

	/**
	 * Id of the open time_recording row; stopLastTimeRecording closes exactly this row, so it must
	 * be set before a phase is ended.
	 */
	private int currentTimeRecordingId;

	public ZeiterfassungContext(Helpdesk helpdesk)
	{
		 this.helpdesk = helpdesk;

		hoverToolbarPanel = helpdesk.getHoverPanel();
		startButton = hoverToolbarPanel.getZeitButtonStart();
		pauseButton = hoverToolbarPanel.getZeitButtonPause();
		stopButton = hoverToolbarPanel.getZeitButtonEnde();
		zeitStatus = hoverToolbarPanel.getZeitStatus();
		zeitMinimizedStatus = hoverToolbarPanel.getZeitMinimizedStatus();

		startButton.addActionListener(this);
		pauseButton.addActionListener(this);
		stopButton.addActionListener(this);

		// Sets status to STOP before any click can arrive, because setStatus switches on the
		// current value.
		setUIStatus(Status.STOP);

		// Zeitstatus holen
		if(helpdesk.getServerConnection().isFirstLogin())
		{
			try(Connection c = helpdesk.getDatabase().getConnection();
				PreparedStatement ps = c.prepareStatement(String.format("SELECT id, time_recording_type_id, start FROM %s.time_recording WHERE user_id = ? AND DATE(start) = DATE(NOW()) AND end IS NULL", DatabaseConnection.getDatabaseName(DBName.renvofen))))
			{
				int col = 1;
				ps.setInt(col++, this.helpdesk.getUser().getId());
				ResultSet rs = ps.executeQuery();
				// Only the first matching row is read; if there is none, the stopped state set
				// above stays.
				if(rs.next())
				{
					col = 1;
					currentTimeRecordingId = rs.getInt(col++);
					int type = rs.getInt(col++);
					// Must be set before setUIStatus, which prints this time in the labels.
					letzterStatus = DateUtils.asLocalDateTime(rs.getTimestamp(col++));
					if(type == 1)
					{
						// Start
						setUIStatus(Status.START);
					}
					else if(type == 2)
					{
						// Pause
						setUIStatus(Status.PAUSE);
					}
					else
					{
						// This leaves the constructor, since only SQLException is caught.
						throw new IllegalArgumentException("Der Stempelgrund (time_recording_type_id) ist unbekannt: " + type);
					}
				}
			}
			catch (SQLException e)
			{
				ExceptionHandler.showUnexpectedErrordialog(hoverToolbarPanel, e);
			}
		}
		else
		{
			startButton.setEnabled(false);
			pauseButton.setEnabled(false);
			stopButton.setEnabled(false);
			zeitStatus.setText("Zeiterfassung nur unter dem Primärlogin möglich");
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Any source other than start or pause, in practice the end button, means STOP.
		if (e.getSource() == startButton)
		{
			setStatus(Status.START);
		}
		else if (e.getSource() == pauseButton)
		{
			setStatus(Status.PAUSE);
		}
		else
		{
			setStatus(Status.STOP);
		}
	}

	synchronized Status getStatus()
	{
		return status;
	}
	
	/**
	 * Schaltet den Zeiterfassungsstatus um und führt nötige Aktualisierungen in Datenbank und Oberfläche durch
	 * @param status Neuer Status
	 */
	private synchronized void setStatus(Status status)
	{
		// One timestamp is used as the end of the old row and the start of the new one, so
		// consecutive phases meet without a gap.
		LocalDateTime now = LocalDateTime.now();

		// Datenbank aktualisieren
		try(Connection c = helpdesk.getDatabase().getConnection())
		{
			// Alte Phase beenden
			switch(status)
			{
				case START:
				{
					// Example: pressing Fortsetzen while paused closes the pause row at now and
					// inserts a type-1 row starting at now. A transition the buttons leave
					// disabled, such as START while active, throws an IllegalStateException that
					// the SQLException handler does not catch.
					switch(this.status)
					{
						case STOP:
							// Keine Aktualisierung notwendig
							break;
						case PAUSE:
							// Pause beenden
							stopLastTimeRecording(c, now);
							break;
						default:
							throw new IllegalStateException("Ungültiger Ausgangszustand: " + this.status);
					}

					currentTimeRecordingId = startNewTimeRecording(c, now, 1);
					break;
					
				}
				case STOP:
				{
					switch(this.status)
					{
						case START:
						case PAUSE:
							// Laufende Phase beenden
							stopLastTimeRecording(c, now);
							break;
						default:
							throw new IllegalStateException("Ungültiger Ausgangszustand: " + this.status);
					}
					break;
				}
				case PAUSE:
				{
					switch(this.status)
					{
						case START:
							// Startphase beenden
							stopLastTimeRecording(c, now);
							break;
						case STOP:
							// Keine Aktualisierung notwendig
							break;
						default:
							throw new IllegalStateException("Ungültiger Ausgangszustand: " + this.status);
					}
					currentTimeRecordingId = startNewTimeRecording(c, now, 2);
					break;
				}
			}
			// Memory and UI change only after the commit. If a statement or the commit fails, the
			// error dialog is shown and status and letzterStatus keep their old values.
			c.commit();
			letzterStatus = now;
			setUIStatus(status);
		}
		catch (SQLException e)
		{
			ExceptionHandler.showUnexpectedErrordialog(hoverToolbarPanel, e);
		}
	}

	/**
	 * Stellt eine Statusmeldung in der UI dar
	 * Startet den Aktualisierungsthread
	 * 
	 * @param status Darzustellender Status
	 */
	private synchronized void setUIStatus(Status status)
	{
		switch(status)
		{
			case START:
				startButton.setEnabled(false);
				startButton.setText("Aktiv");
				pauseButton.setEnabled(true);
				pauseButton.setText("Pause");
				stopButton.setEnabled(true);
				stopButton.setText("Ende");

				pauseButton.setBackground(null);

				// Both labels show the phase start; RefreshTimer adds the elapsed hours later.
				zeitStatus.setText(String.format("Aktiv seit %s", minimizedStatusFormat.format(letzterStatus)));
				zeitMinimizedStatus.setText(String.format("Status Zeiterfassung: Aktiv seit %s", minimizedStatusFormat.format(letzterStatus)));
				zeitMinimizedStatus.setBackground(new Color(43, 141, 39));

				// Aktualisierungsthread starten
				if(refreshTask != null)
				{
					// Cancelling first keeps at most one task writing to the labels.
					refreshTask.cancel();
				}
				refreshTask = new RefreshTimer();
				Utils.getTimer().schedule(refreshTask, REFRESH_TIMER_INTERVALL, REFRESH_TIMER_INTERVALL);
				break;
			case STOP:
				startButton.setEnabled(true);
				startButton.setText("Beginn");
				pauseButton.setEnabled(true);
				pauseButton.setText("Pause");
				stopButton.setEnabled(false);
				stopButton.setText("Inaktiv");

				zeitStatus.setText("Inaktiv");
				zeitMinimizedStatus.setText("Status Zeiterfassung: Inaktiv");
				zeitMinimizedStatus.setBackground(new Color(204, 51, 0));

				// Aktualisierungsthread stoppen
				if(refreshTask != null)
				{
					// The task is cancelled but stays in the field; cancelling it again later in
					// shutdown has no further effect.
					refreshTask.cancel();
				}
				break;
			case PAUSE:
				startButton.setEnabled(true);
				startButton.setText("Fortsetzen");
				pauseButton.setEnabled(false);
				pauseButton.setText("Pause");
				stopButton.setEnabled(true);
				stopButton.setText("Ende");

				zeitStatus.setText(String.format("Pause seit %s", minimizedStatusFormat.format(letzterStatus)));
				zeitMinimizedStatus.setText(String.format("Status Zeiterfassung: Pause seit %s", minimizedStatusFormat.format(letzterStatus)));
				zeitMinimizedStatus.setBackground(new Color(243, 147, 20));


				// Aktualisierungsthread starten
				if(refreshTask != null)
				{
					refreshTask.cancel();
				}
				refreshTask = new RefreshTimer();
				Utils.getTimer().schedule(refreshTask, REFRESH_TIMER_INTERVALL, REFRESH_TIMER_INTERVALL);
				break;
		}
		// Assigned only after the switch; setStatus reads the previous value before calling this
		// method to decide which row to close.
		this.status = status;
	}

	/**
	 * Startet einen neuen Zeiterfassungsvorgang
	 * 
	 * @param c Datenbankverbindung
	 * @param timestamp Startzeitpunkt
	 * @param recordingType Startgrund (Startphase / Pause)
	 * @return ID des neuen Zeiterfassungsvorgangs
	 * @throws SQLException bei Datenbankfehlern
	 */
	int startNewTimeRecording(Connection c, LocalDateTime timestamp, int recordingType) throws SQLException
	{
		// RETURN_GENERATED_KEYS lets the id of the inserted row be read back and returned as the
		// new currentTimeRecordingId.
		try(PreparedStatement ps = c.prepareStatement(String.format("INSERT INTO %s.time_recording (time_recording_type_id, start, user_id) VALUES(?, ?, ?)", DatabaseConnection.getDatabaseName(DBName.renvofen)),
				Statement.RETURN_GENERATED_KEYS))
		{
			int col = 1;
			ps.setInt(col++, recordingType);
			ps.setTimestamp(col++, DateUtils.asSQLTimestamp(timestamp));
			ps.setInt(col++, this.helpdesk.getUser().getId());

			ps.executeUpdate();
			ResultSet rs = ps.getGeneratedKeys();
			// The first key column of the single generated row is taken as the id.
			rs.next();
			int newId = rs.getInt(1);
			rs.close();
			return newId;
		}
	}

	/**
	 * Beendet den laufenden Zeiterfassungsvorgang
	 * 
	 * @param c Datenbankverbindung
	 * @param now Endzeitpunkt
	 * @throws SQLException bei Datenbankfehlern
	 */
	void stopLastTimeRecording(Connection c, LocalDateTime now) throws SQLException
	{
		// Only end is set, and the row is found by currentTimeRecordingId, not by user.
		try(PreparedStatement ps = c.prepareStatement(String.format("UPDATE %s.time_recording SET end = ? WHERE id = ?", DatabaseConnection.getDatabaseName(DBName.renvofen))))
		{
			int col = 1;
			ps.setTimestamp(col++, DateUtils.asSQLTimestamp(now));
			ps.setInt(col++, currentTimeRecordingId);
			ps.executeUpdate();
		}
	}

	void shutdown()
	{
		// Cancels the pending refresh task so the shared timer no longer updates the labels.
		if(refreshTask != null)
		{
			refreshTask.cancel();
		}
	}

	/**
	 * Thread zur Aktualisierung der Zeitanzeige in der Zeiterfassung
	 */
	class RefreshTimer extends TimerTask
	{

		@Override
		public void run()
		{
			// Takes the same lock as setStatus and setUIStatus, so the duration is not computed in
			// the middle of a state change.
			synchronized (ZeiterfassungContext.this)
			{
				Duration since = Duration.between(letzterStatus, LocalDateTime.now());
				// Labels are changed on the Swing event thread, and the lambda reads status and
				// letzterStatus when it runs there. Example: with the phase started at 08:00 and a
				// run at 10:15, since is 8,100,000 ms and is formatted with the pattern H:mm.
				SwingUtilities.invokeLater(() -> {
					switch(status)
					{
						case START:
							zeitStatus.setText(String.format("Aktiv seit %s (%s h)", minimizedStatusFormat.format(letzterStatus), 
									Utils.humanReadableTime(since.toMillis(), "H:mm")));
							zeitMinimizedStatus.setText(String.format(
									"Status Zeiterfassung: Aktiv seit %s (%s h)", minimizedStatusFormat.format(letzterStatus),
									Utils.humanReadableTime(since.toMillis(), "H:mm")));
							break;
						// The stopped state needs no update; its task has normally already been
						// cancelled.
						case STOP:
							break;
						case PAUSE:
							zeitStatus.setText(String.format("Pause seit %s (%s h)", minimizedStatusFormat.format(letzterStatus), 
									Utils.humanReadableTime(since.toMillis(), "H:mm")));
							zeitMinimizedStatus.setText(String.format(
									"Status Zeiterfassung: Pause seit %s (%s h)", minimizedStatusFormat.format(letzterStatus),
									Utils.humanReadableTime(since.toMillis(), "H:mm")));
							break;
					}
				});
			}
		}
	}
}
