/*
 * Draws each dashboard cell from the row's customer/status pair, choosing by column index between
 * text and a traffic-light icon with a German tooltip. Columns 1 and 2 come from the customer, and
 * columns 3 to 17 come from the monitoring status, mostly staying blank when the status is null.
 * Status checks compare counts, offsets and timestamps against fixed thresholds and the current
 * clock, so a cell can change colour over time with no new data. Backup state is worked out
 * separately in getBackupPair, which merges the DMS and server contract checks into one icon and
 * tooltip.
 */
package de.renvofen.helpdesk.client.dashboard;

import de.renvofen.commons.JSONUtils;
import de.renvofen.helpdesk.client.ui.HelpdeskDefaultTableCellRenderer;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.DMSMonitoringStatus;

import java.awt.Color;
import java.awt.Component;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.javatuples.Pair;

public class MonitoringCellRenderer extends HelpdeskDefaultTableCellRenderer {

	private static final Icon ICON_GREEN = IconUtils.loadIcon("/icons/other/status_green.png");
	private static final Icon ICON_ORANGE = IconUtils.loadIcon("/icons/other/status_orange.png");
	private static final Icon ICON_RED = IconUtils.loadIcon("/icons/other/status_red.png");
	private static final Icon ICON_GRAY = IconUtils.loadIcon("/icons/other/status_gray.png");

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The superclass returns one label that is reused for every cell, so text, colour,
		// tooltip, icon and alignment are reset below before each column sets its own.
		final JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		Pair<Customer, DMSMonitoringStatus> tupel = (Pair<Customer, DMSMonitoringStatus>) value;
		final Customer c = tupel.getValue0();
		final DMSMonitoringStatus status = tupel.getValue1();
		//Reset
		label.setText("");
		label.setForeground(Color.BLACK);
		label.setToolTipText(null);
		label.setIcon(null);
		label.setHorizontalAlignment(SwingConstants.LEFT);
		// Case numbers equal DashboardTableModel's column constants, from COL_CUSTOMER_NUMBER (1)
		// to COL_LAST_REBOOT (17); column 0 falls to default and stays blank.
		switch (column) {
		case 1:
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setText(c.getNumber());
			break;
		case 2:
			label.setText(c.getAddress().getName1());
			break;
		case 3:
			if (status != null) {
				label.setText(JSONUtils.getStringOrDefaultIC(status.getEnvironment(), "computername", "<UNBEKANNT>"));
			}
			break;
		case 4:
			if (status != null) {
				label.setText(status.getProperties().getString("os.name"));
			}
			break;
		case 5:
			if (status != null) {
				label.setText(status.getVersionCore().toString());
			}
			break;
		case 6:
			if (status != null) {
				label.setText(status.getDmsVersion().toString());
			}
			break;
		case 7:
			if (status != null) {
				label.setText(status.getVersionStarter().toString());
			}
			break;
		case 8:
			label.setHorizontalAlignment(SwingConstants.CENTER);
			if (status != null) {
				List<DMSMonitoringStatus.Nachtroutine> nachts = status.getNachtroutinen();
				if (nachts == null || nachts.isEmpty()) {
					label.setIcon(ICON_GRAY);
				} else {
					// Red if any entry failed; otherwise the first entry's start time decides
					// between green and orange.
					boolean allOk = true;
					for (DMSMonitoringStatus.Nachtroutine nachtroutine : nachts) {
						if (!nachtroutine.isSuccess()) {
							allOk = false;
							break;
						}
					}
					if (allOk) {
						// Only the first list entry's start is checked; 1000*60*60*24 is
						// 86,400,000 ms, so a start 30 hours ago gives orange.
						if (System.currentTimeMillis() - nachts.get(0).getStart().getTime() > 1000 * 60 * 60 * 24) {
							//Spätestens nach 24h muss die Nachtroutine mal ein Positiv rückmeldung geschickt haben...
							label.setToolTipText("Letzte Nachtroutine vor über 24 Stunden");
							label.setIcon(ICON_ORANGE);
						} else {
							label.setIcon(ICON_GREEN);
						}
					} else {
						// When something failed, a missing end on the first entry is reported as
						// still running rather than as an error; the icon is red either way.
						if (nachts.get(0).getEnde() == null) {
							label.setToolTipText("Nachtroutine läuft noch!");
						} else {
							label.setToolTipText("Nachtroutine ergab Fehler!");
						}
						label.setIcon(ICON_RED);
					}
				}
			}
			break;
		case 9:
			label.setHorizontalAlignment(SwingConstants.CENTER);
			if (status != null) {
				List<DMSMonitoringStatus.DMSStatus> dmsStatus = status.getDmsStatus();
				if (dmsStatus == null || dmsStatus.isEmpty()) {
					label.setIcon(ICON_GRAY);
				} else {
					DMSMonitoringStatus.DMSStatus failedStatus = null;
					for (DMSMonitoringStatus.DMSStatus status2 : dmsStatus) {
						//Wenn in einer beliebigen DMS-Instanz der Monat nicht übereinstimmt --> Fehler
						int monat = status2.getData().getInt("monat");
						// Calendar.MONTH is zero-based, so March yields 2 and is compared as 3; a
						// monat of 0 is never flagged.
						if (monat != 0 && monat != Calendar.getInstance().get(Calendar.MONTH) + 1) {
							failedStatus = status2;
							break;
						}
					}
					if (failedStatus == null) {
						label.setIcon(ICON_GREEN);
					} else {
						label.setToolTipText("Monat von Firma " + failedStatus.getFirma() + " ist nicht korekt");
						label.setIcon(ICON_ORANGE);
					}
				}
			}
			break;
		case 10:
			label.setHorizontalAlignment(SwingConstants.CENTER);
			if (status != null) {
				int mq = status.getRuntimeInfos().getInt("mailserver.queue.size");
				// A size of 0 is green, 1 to 9 orange and 10 or more red; a negative size would
				// also land in the orange branch.
				if (mq == 0) {
					label.setIcon(ICON_GREEN);
				} else if (mq < 10) {
					label.setIcon(ICON_ORANGE);
					label.setToolTipText("Postausgang bis zu 10 Elemente");
				} else {
					label.setIcon(ICON_RED);
					label.setToolTipText("Postausgang mehr als 10 Elemente!");

				}
			}
			break;
		case 11:
			label.setHorizontalAlignment(SwingConstants.CENTER);
			if (status != null) {
				int offset = status.getNtpOffset();
				// The sign is dropped so drift in either direction counts: -200 becomes 200, which
				// is at least 180 but under 300, giving orange.
				if (offset < 0) {
					offset *= -1;
				}
				if (offset < 180) {
					label.setIcon(ICON_GREEN);
				} else if (offset < 300) {
					label.setIcon(ICON_ORANGE);
					label.setToolTipText("Abweichtung bis zu 3 Minuten");
				} else {
					label.setIcon(ICON_RED);
					label.setToolTipText("Abweichtung mehr als 5 Minuten");
				}
			}
			break;
		case 12:
			label.setHorizontalAlignment(SwingConstants.CENTER);
			if (status != null) {
				// Checked in order of severity: errors in the last day win over warnings, and
				// errors within five days only count when the last day is clean.
				if (status.getLogErrorCountLastDay() > 0) {
					label.setIcon(ICON_RED);
					label.setToolTipText("Fehler im Log (24h)");
				} else if (status.getLogWarningCountLastDay() > 0) {
					label.setIcon(ICON_ORANGE);
					label.setToolTipText("Warnungen im Log (24h)");
				} else if (status.getLogErrorCountLast5Days() > 0) {
					label.setIcon(ICON_ORANGE);
					label.setToolTipText("Fehler im Log (5 Tage)");
				} else {
					label.setIcon(ICON_GREEN);
				}
			}
			break;
		case 13:
			label.setHorizontalAlignment(SwingConstants.CENTER);
			if (status != null) {
				// Always green whenever a status exists; no version data is compared.
				label.setIcon(ICON_GREEN);
			}
			break;
		case 14:
			label.setHorizontalAlignment(SwingConstants.CENTER);
			if (status != null) {
				final long until = status.getLicenseValidUntil().getTime();
				// The 1000L keeps this in long arithmetic, because 30 days is 2,592,000,000 ms,
				// above the int maximum of 2,147,483,647. An already expired licence gives a
				// negative difference and so also shows red.
				if (until - System.currentTimeMillis() < 1000L * 60 * 60 * 24 * 30) {
					label.setIcon(ICON_RED);
					label.setToolTipText("Lizenz weniger als 30 Tage gültig!");
				} else if (until - System.currentTimeMillis() < 1000L * 60 * 60 * 24 * 60) {
					label.setIcon(ICON_ORANGE);
					label.setToolTipText("Lizenz weniger als 60 Tage gültig!");
				} else {
					label.setIcon(ICON_GREEN);
				}
			}
			break;
		case 15: {
			label.setHorizontalAlignment(SwingConstants.CENTER);
			// Gray is set first so a missing status still shows an icon in this column.
			label.setIcon(ICON_GRAY);
			if (status != null) {
				final Pair<String, Icon> pair = getBackupPair(status);
				label.setIcon(pair.getValue1());
				label.setToolTipText(pair.getValue0());
			}
			break;
		}
		case 16:
			if (status != null) {
				int powerState = status.getPowerState();
				if (powerState == 0) {
					label.setBackground(Color.BLACK);
					label.setForeground(Color.WHITE);
					label.setText("abgeschaltet");
				} else if (powerState == 1) {
					//Verfügbar
					if (System.currentTimeMillis() - status.getCreateTime().getTime() > 1000 * 60 * 70 * 1) {
						label.setToolTipText("Letzte Meldung länger her");
						label.setBackground(Color.ORANGE);
						label.setForeground(Color.BLACK);
					}
					label.setText(DashboardHelper.getReadableDate(status.getCreateTime()) + " her");
				} else if (powerState == 2) {
					//Neu-Start
					if (System.currentTimeMillis() - status.getCreateTime().getTime() > 1000 * 60 * 70 * 1) {
						label.setToolTipText("LETZTE MELDUNG ZU LANGE HER!");
						label.setBackground(Color.RED);
						label.setForeground(Color.WHITE);
					}
					label.setText("neustart...");
				} else {
					label.setText("unbekannter PowerState:" + powerState);
				}
			}
			break;
		case 17:
			if (status != null) {
				// server.starttime is read as epoch milliseconds and formatted through
				// DashboardHelper.getReadableDate, as in column 16.
				final Date runningSince = new Date(status.getRuntimeInfos().getLong("server.starttime"));
				label.setText(DashboardHelper.getReadableDate(runningSince));
			}
			break;
		default:
			break;
		}
		return label;
	}

	/**
	 * Liefert den passenden Backup-Status mit Icon und Tooltip-Text zurück
	 */
	private Pair<String, Icon> getBackupPair(DMSMonitoringStatus status) {
		// A null status yields gray with a no-data tooltip; the renderer only calls this with a
		// non-null status.
		if (status == null) {
			return Pair.with("Keine Statusdaten verfügbar", ICON_GRAY);
		}

		final boolean hasDmsContract = status.getDms_contract_volume() != null;
		final boolean hasServerContract = status.getServer_contract_volume() != null;

		// A contract counts as present when its volume is non-null; with neither contract the cell
		// is gray.
		if (!hasDmsContract && !hasServerContract) {
			return Pair.with("Kein Backup-Vertrag", ICON_GRAY);
		}

		StringBuilder tooltipBuilder = new StringBuilder();
		// Starts green and only moves toward orange or red: a stale backup forces red, and an
		// exceeded volume gives orange unless red is already set, so a red DMS result survives an
		// orange server result.
		Icon resultIcon = ICON_GREEN;

		// DMS Backup-Status prüfen
		if (hasDmsContract) {
			final LocalDateTime dmsLastBackup = status.getDms_last_backup();
			final Long dmsSelectedBytes = status.getDms_selected_bytes();

			// A contract that has never had a backup adds a message but leaves the icon green.
			if (dmsLastBackup == null) {
				// Noch nie ein DMS Backup durchgeführt
				tooltipBuilder.append("DMS: Noch kein Backup durchgeführt");
			} else if (dmsLastBackup.isBefore(LocalDateTime.now().minusDays(5))) {
				// Kein DMS Backup seit mehr als 5 Tagen
				long daysSinceBackup = ChronoUnit.DAYS.between(dmsLastBackup, LocalDateTime.now());
				// The count is whole days between the last backup and now, so a backup 7 days and
				// 3 hours old reads as 7.
				tooltipBuilder.append("DMS: Kein Backup seit ").append(daysSinceBackup).append(" Tagen");
				resultIcon = ICON_RED;
			} else if (dmsSelectedBytes != null && dmsSelectedBytes > status.getDms_contract_volume() + (1024L * 1024L * 1024L)) {
				// DMS Volumen überschritten (mehr als Vertragsvolumen + 1 GiB)
				tooltipBuilder.append("DMS: Volumen überschritten");
				// The limit is the contract volume plus 1 GiB (1,073,741,824 bytes): with a 10 GiB
				// contract, 10.5 GiB selected stays OK and 11.5 GiB turns orange.
				if (resultIcon != ICON_RED) {
					resultIcon = ICON_ORANGE;
				}
			} else {
				tooltipBuilder.append("DMS: OK");
			}
		}

		// Server Backup-Status prüfen
		if (hasServerContract) {
			// Separates the server message from the DMS message when both contracts exist.
			if (tooltipBuilder.length() > 0) {
				tooltipBuilder.append(" | ");
			}

			final LocalDateTime serverLastBackup = status.getServer_last_backup();
			final Long serverSelectedBytes = status.getServer_selected_bytes();

			if (serverLastBackup == null) {
				// Noch nie ein Server Backup durchgeführt
				tooltipBuilder.append("Server: Noch kein Backup durchgeführt");
			} else if (serverLastBackup.isBefore(LocalDateTime.now().minusDays(5))) {
				// Kein Server Backup seit mehr als 5 Tagen
				long daysSinceBackup = ChronoUnit.DAYS.between(serverLastBackup, LocalDateTime.now());
				tooltipBuilder.append("Server: Kein Backup seit ").append(daysSinceBackup).append(" Tagen");
				resultIcon = ICON_RED;
			} else if (serverSelectedBytes != null && serverSelectedBytes > status.getServer_contract_volume() + (1024L * 1024L * 1024L)) {
				// Server Volumen überschritten (mehr als Vertragsvolumen + 1 GiB)
				tooltipBuilder.append("Server: Volumen überschritten");
				if (resultIcon != ICON_RED) {
					resultIcon = ICON_ORANGE;
				}
			} else {
				tooltipBuilder.append("Server: OK");
			}
		}

		String tooltip = tooltipBuilder.toString();

		// Wenn alles OK ist, kürzere Meldung
		if (resultIcon == ICON_GREEN && !tooltip.contains("Noch kein Backup")) {
			// The short summary replaces the detailed text only when the icon stayed green and no
			// contract is missing a first backup, so that message is not hidden behind an OK text.
			if (hasDmsContract && hasServerContract) {
				tooltip = "DMS & Server Backup OK";
			} else if (hasDmsContract) {
				tooltip = "DMS Backup OK";
			} else {
				tooltip = "Server Backup OK";
			}
		}

		return Pair.with(tooltip, resultIcon);
	}

}
