/*
 * Reads DMS and central-server monitoring data through their DAOs after seeding rows with
 * TestHelpdesk helpers and raw SQL. The first test sets up one customer with a DMS contract, a
 * status report and backup rows, and one with a contract but no report. It then checks the parsed
 * status of one customer and the all-customers overview, where the customer without a report
 * appears with a null status. The second test writes three lines per log table one minute apart
 * and checks counts, newest-first pages and time-window filters.
 */
package de.renvofen.helpdesk.client.database;

import static de.renvofen.helpdesk.client.database.DaoTestSupport.dao;
import static de.renvofen.helpdesk.client.TestHelpdesk.execute;
import static de.renvofen.helpdesk.client.TestHelpdesk.insertCustomer;
import static de.renvofen.helpdesk.client.TestHelpdesk.insertDmsContract;
import static de.renvofen.helpdesk.client.TestHelpdesk.insertStatus;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import org.javatuples.Pair;
import org.junit.jupiter.api.Test;

import de.renvofen.helpdesk.shared.entity.CentralServerMonitoringDao;
import de.renvofen.helpdesk.shared.entity.CentralServerStatusLog;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.DMSMonitoringStatus;
import de.renvofen.helpdesk.shared.entity.DMSMonitoringStatusDAO;
import de.renvofen.helpdesk.shared.entity.DMSServerStatusLog;

/** The dashboards read what the customers' DMS servers and the central server report. */
class MonitoringDAOTest {

	@Test
	void statusOfACustomerAndOverviewOfAllContractCustomers() throws Exception {
		Customer reporting = insertCustomer("775001", "Autohaus Monitoringtest", "Konstanz", "07531 1");
		insertDmsContract("775001");
		// insertStatus supplies the report whose parsed versions, zone, runtime info, per-company
		// data and night routines the assertions below expect.
		insertStatus(reporting.getId());
		// The backup contract volume of 5000 shows up in the overview only, as the DMS contract
		// volume.
		execute("INSERT INTO renvofen.module_backup_contract (customer_number, contract_type, contract_volume, monthly_fee, change_time, change_by)"
				+ " VALUES ('775001', 'DMS', 5000, 10, NOW(), 1)");
		// Used bytes 1200 become the selected bytes, and the last complete session becomes the
		// overview's last DMS backup time.
		execute("INSERT INTO renvofen.module_backup_device (customer_number, device_name, contract_type, used_bytes, last_complete_session, change_time)"
				+ " VALUES ('775001', 'DMS-Server', 'DMS', 1200, '2026-03-01 03:00:00', NOW())");
		Customer silent = insertCustomer("775002", "Autohaus Monitoringtest ohne Bericht", "Singen", "07731 1");
		// This customer has a contract but no status, so the single read gives null and the
		// overview pairs it with null.
		insertDmsContract("775002");

		DMSMonitoringStatus status = dao().getDMSMonitoringStatusDAO().getDMSDmsMonitoringStatusForCustomer(reporting.getId());
		// Versions are compared by their string form.
		assertEquals("7.4.2", status.getDmsVersion().toString());
		assertEquals(512, status.getVersionAPI().getBuild());
		assertEquals("10.11.0", status.getVersionDatabase().toString());
		assertEquals(9, status.getVersionACU());
		assertEquals(ZoneId.of("Europe/Berlin"), status.getDocumentTime().getZone());
		// The expected instant comes from Timestamp.valueOf, which reads the text in the JVM's
		// default zone, while the document time itself is in Europe/Berlin.
		assertEquals(Timestamp.valueOf("2026-03-01 10:00:00").toInstant(), status.getDocumentTime().toInstant());
		assertEquals(5, status.getRuntimeInfos().getInt("uptime"));
		// The test expects no sizes for this report.
		assertNull(status.getSizes());
		assertEquals(1, status.getDmsStatus().size());
		assertEquals(2, status.getDmsStatus().get(0).getFirma());
		assertEquals("Filiale", status.getDmsStatus().get(0).getData().getString("mandant"));
		// Night routines for company 0 and company 3, in that order; only the first succeeded.
		assertEquals(List.of(0, 3), status.getNachtroutinen().stream().map(DMSMonitoringStatus.Nachtroutine::getFirma).toList());
		assertEquals(List.of(true, false), status.getNachtroutinen().stream().map(DMSMonitoringStatus.Nachtroutine::isSuccess).toList());
		assertNull(dao().getDMSMonitoringStatusDAO().getDMSDmsMonitoringStatusForCustomer(silent.getId()));

		List<Pair<Customer, DMSMonitoringStatus>> all = dao().getDMSMonitoringStatusDAO().getAllMonitoringStatus();
		// Picks the seeded customer out of all contract customers, since the overview can hold
		// rows from other tests.
		DMSMonitoringStatus listed = all.stream().filter(p -> p.getValue0().getNumber().equals("775001")).findFirst().orElseThrow().getValue1();
		assertEquals("7.4.1", listed.getClientVersion().toString());
		assertEquals(List.of(0, 3), listed.getNachtroutinen().stream().map(DMSMonitoringStatus.Nachtroutine::getFirma).toList());
		assertEquals(LocalDateTime.of(2026, 3, 1, 3, 0), listed.getDms_last_backup());
		assertEquals(5000L, listed.getDms_contract_volume());
		assertEquals(1200L, listed.getDms_selected_bytes());
		// No server backup contract was seeded, so its volume stays null rather than zero.
		assertNull(listed.getServer_contract_volume());
		Pair<Customer, DMSMonitoringStatus> withoutReport = all.stream().filter(p -> p.getValue0().getNumber().equals("775002")).findFirst().orElseThrow();
		// The customer without a report still comes with its address.
		assertEquals("Singen", withoutReport.getValue0().getAddress().getCity());
		assertNull(withoutReport.getValue1());
	}

	@Test
	void logPagesOfDmsServerAndCentralServerNewestFirst() throws Exception {
		Customer customer = insertCustomer("775011", "Autohaus Protokolltest", "Lindau", "08382 1");
		int id = customer.getId();
		// Minutes 1 to 3 give ascending log times, so newest first means 3, 2, 1 in both tables.
		for (int minute = 1; minute <= 3; minute++) {
			// Origin 1 marks the server's own lines. mdc holds JSON with the job name, and
			// employee 17 and company 2 are read back as typed values.
			execute("INSERT INTO renvofen.dmsserver_status_log (customer_id, log_time, level, message, mdc, origin, employee_id, company_code)"
					+ " VALUES (?, ?, 'WARN', ?, '{\"job\": \"Import\"}', 1, 17, 2)", id, "2026-03-01 08:0" + minute + ":00.250", "Meldung " + minute);
			execute("INSERT INTO renvofen.central_server_log (customer_id, log_time, level, level_name, message) VALUES (?, ?, 30000, 'WARN', ?)",
					id, "2026-03-01 09:0" + minute + ":00", "Zentral " + minute);
		}
		// a line of another origin (a client) does not count for the server log
		execute("INSERT INTO renvofen.dmsserver_status_log (customer_id, log_time, level, message, origin) VALUES (?, '2026-03-01 08:05:00', 'ERROR', 'Client', 2)", id);

		DMSMonitoringStatusDAO dms = dao().getDMSMonitoringStatusDAO();
		// The count for origin 1 is 3, because the ERROR line of origin 2 is excluded.
		assertEquals(3, dms.countLogsForCustomer(id, (short) 1));
		// Offset 1 and limit 2 over the order 3, 2, 1 skip Meldung 3 and return Meldung 2 and
		// Meldung 1.
		List<DMSServerStatusLog> page = dms.getLogsForCustomer(id, (short) 1, 1, 2);
		assertEquals(List.of("Meldung 2", "Meldung 1"), page.stream().map(DMSServerStatusLog::getMessage).toList());
		assertEquals("Import", page.get(0).getMdc().getString("job"));
		assertEquals(Integer.valueOf(17), page.get(0).getEmployeeId());
		assertEquals(Short.valueOf((short) 2), page.get(0).getCompanyCode());
		LocalDateTime from = LocalDateTime.of(2026, 3, 1, 8, 1, 30);
		// The window from 08:01:30 to 08:02:30 holds only the line logged at 08:02:00.250.
		LocalDateTime to = LocalDateTime.of(2026, 3, 1, 8, 2, 30);
		assertEquals(1, dms.countLogsForCustomer(id, (short) 1, from, to));
		assertEquals(List.of("Meldung 2"), dms.getLogsForCustomer(id, (short) 1, 0, 10, from, to).stream().map(DMSServerStatusLog::getMessage).toList());

		CentralServerMonitoringDao central = dao().getCentralServerMonitoringDao();
		assertEquals(3, central.countLogsForCustomer(id));
		// Offset 0 and limit 2 return the two newest central lines, Zentral 3 and Zentral 2.
		List<CentralServerStatusLog> centralPage = central.getLogsForCustomer(id, 0, 2);
		assertEquals(List.of("Zentral 3", "Zentral 2"), centralPage.stream().map(CentralServerStatusLog::getMessage).toList());
		assertEquals(LocalDateTime.of(2026, 3, 1, 9, 3), centralPage.get(0).getDate());
		// From 09:01:30 to 09:04 covers the lines at 09:02 and 09:03, so two count.
		assertEquals(2, central.countLogsForCustomer(id, LocalDateTime.of(2026, 3, 1, 9, 1, 30), LocalDateTime.of(2026, 3, 1, 9, 4)));
		// Within the same window, offset 1 skips Zentral 3 and limit 5 leaves only Zentral 2.
		assertEquals(List.of("Zentral 2"), central.getLogsForCustomer(id, 1, 5, LocalDateTime.of(2026, 3, 1, 9, 1, 30), LocalDateTime.of(2026, 3, 1, 9, 4))
				.stream().map(CentralServerStatusLog::getMessage).toList());
	}
}
