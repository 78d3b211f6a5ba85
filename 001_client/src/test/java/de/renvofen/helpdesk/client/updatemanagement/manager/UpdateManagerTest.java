/*
 * Drives the update manager window against a real database. Before each test it starts the
 * helpdesk, inserts a new release channel and two chained updates into both support schemas via
 * JDBC, opens the manager on the Swing event thread and selects that channel. Each test then acts
 * like a user through click, answers the dialogs with TestDialogs, waits for the list reload with
 * awaitRefresh and reads the rows back with states or rowsWithFiles. The uuids in predecessor and
 * update link the setup rows to these queries.
 */
package de.renvofen.helpdesk.client.updatemanagement.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.TestDialogs;
import de.renvofen.helpdesk.client.TestHelpdesk;
import de.renvofen.helpdesk.client.updatemanagement.dbentity.DB_DMSUpdateChannel;
import de.renvofen.helpdesk.client.updatemanagement.manager.ui.UpdateManagementPanel;
import de.renvofen.helpdesk.client.updatemanagement.ui.ComboboxItemWrapper;

/**
 * Releases and deletes updates of an own channel through the UpdateManager window, as a user
 * clicks them: the rows are made with JDBC in cps_support and cps_support_test as ProcessingThread
 * writes them (predecessor build b, update b+1 based on it).
 */
class UpdateManagerTest {

	/**
	 * Shared by all tests and used only to pick a build number.
	 */
	private static final Random RANDOM = new Random();

	private UpdateManager manager;
	private UpdateManagementPanel panel;
	/**
	 * Build of the predecessor; the update has build + 1 and is based on build.
	 */
	private int build;
	/**
	 * uuid of the older update, which is also the name of its remoteFile rows.
	 */
	private String predecessor;
	private String update;

	@BeforeEach
	void openManagerOnOwnChannel() throws Exception {
		Helpdesk helpdesk = TestHelpdesk.start();
		// Always even, from 1,000,000 to 2,999,998. If nextInt returns 42, build is 1,000,084, the
		// predecessor is based on 1,000,083, and the update is 1,000,085 based on 1,000,084.
		build = 1_000_000 + RANDOM.nextInt(1_000_000) * 2;
		int channelId;
		// The channel name carries the build, and the generated key is what the selector items are
		// matched against below.
		try (Connection c = TestHelpdesk.connect();
				PreparedStatement ps = c.prepareStatement("INSERT INTO cps_support.dmsupdate_channel (name, active, releaseChannel) VALUES (?, 1, 1)",
						Statement.RETURN_GENERATED_KEYS)) {
			ps.setString(1, "Kanal Manager " + build);
			ps.executeUpdate();
			try (ResultSet keys = ps.getGeneratedKeys()) {
				keys.next();
				channelId = keys.getInt(1);
			}
		}
		predecessor = insertUpdate(channelId, build, build - 1);
		// The update's basedOn is the predecessor's build, and the ordering rules in the tests act
		// on that link.
		update = insertUpdate(channelId, build + 1, build);

		// invokeAndWait blocks until the window is visible and the channel is selected, so panel
		// is set before any test method runs.
		SwingUtilities.invokeAndWait(() -> {
			manager = new UpdateManager(helpdesk);
			manager.setVisible(true);
			panel = TestDialogs.find(manager.getContentPane(), UpdateManagementPanel.class, p -> true);
			JComboBox<ComboboxItemWrapper<DB_DMSUpdateChannel>> selector = panel.getReleaseChannelSelector();
			// If no item has this channelId, the selector keeps its current choice.
			for (int i = 0; i < selector.getItemCount(); i++) {
				if (selector.getItemAt(i).getItem().getChannelId() == channelId) {
					selector.setSelectedIndex(i);
				}
			}
		});
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> manager.dispose());
	}

	@Test
	void releaseFollowsBuildOrder() throws Exception {
		// the update cannot be enabled before its predecessor, nor escalated past it
		click(0, panel.getEnableButton(), "Freigabe bestätigen");
		// After a refused action only the error dialog is answered, and the test does not wait for
		// a reload.
		TestDialogs.answer("Freigabe fehlgeschlagen", "Ok");
		click(1, panel.getEnableButton(), "Freigabe bestätigen");
		awaitRefresh();
		click(0, panel.getEnableButton(), "Freigabe bestätigen");
		awaitRefresh();
		// states lists the update first (dmsBuild DESC), so "1 2" twice means both are enabled and
		// still at escalation level 2.
		assertEquals(List.of("1 2", "1 2"), states("cps_support"));

		click(0, panel.getEscalationButton(), "Freigabenerweiterung bestätigen");
		TestDialogs.answer("Freigabenerweiterung fehlgeschlagen", "Ok");
		click(1, panel.getEscalationButton(), "Freigabenerweiterung bestätigen");
		awaitRefresh();
		click(0, panel.getEscalationButton(), "Freigabenerweiterung bestätigen");
		awaitRefresh();
		// Escalation lowered both from level 2 to 1 and kept them enabled.
		assertEquals(List.of("1 1", "1 1"), states("cps_support"));
		// the test schema keeps its own state
		assertEquals(List.of("1 0", "1 0"), states("cps_support_test"));
	}

	@Test
	void deleteRemovesUpdateAndFileFromBothSchemas() throws Exception {
		// Written straight into cps_support, so only the update is enabled and the predecessor
		// stays disabled.
		setEnabled(update);
		// nothing may be based on a deleted update
		click(1, panel.getDeleteButton(), "Löschvorgang bestätigen");
		TestDialogs.answer("Löschen fehlgeschlagen", "Ok");
		// an enabled update asks a second time; declining keeps it
		click(0, panel.getDeleteButton(), "Löschvorgang bestätigen");
		TestDialogs.answer("Update bereits freigegeben", "Nein");
		// The update is "1 2" (enabled) and the predecessor "0 2" (disabled), so both rows survive
		// the refused delete and the declined one.
		assertEquals(List.of("1 2", "0 2"), states("cps_support"));

		click(0, panel.getDeleteButton(), "Löschvorgang bestätigen");
		TestDialogs.answer("Update bereits freigegeben", "Ja");
		awaitRefresh();
		for (String schema : List.of("cps_support", "cps_support_test")) {
			// rowsWithFiles starts from remoteFile, so a file left behind by a deleted update
			// would show as "null <uuid>". Only "<predecessor> <predecessor>" proves the update
			// row and its file are both gone.
			assertEquals(List.of(predecessor + " " + predecessor), rowsWithFiles(schema), schema);
		}
		// Only the predecessor is left in the reloaded table.
		assertEquals(1, panel.getUpdateTable().getRowCount());
	}

	/** Selects table row (0 = the update, 1 = its predecessor), clicks the button and confirms. */
	private void click(int row, JButton button, String confirmTitle) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JTable table = panel.getUpdateTable();
			table.setRowSelectionInterval(row, row);
			// The selection is set first, then a single left click at (5, 5) is dispatched on the
			// table the way a user's click would arrive.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		});
		// This uses invokeLater, not invokeAndWait, because doClick opens a modal confirmation and
		// does not return until it closes, so this thread must stay free to answer it.
		SwingUtilities.invokeLater(button::doClick);
		TestDialogs.answer(confirmTitle, "Ja");
	}

	/** Each action ends by reloading the list, which clears the selection. */
	private void awaitRefresh() throws Exception {
		// Up to 200 polls 50 ms apart, about 10 seconds; the build field is read on the event
		// thread, and its becoming empty marks the reload as done.
		for (int i = 0; i < 200; i++) {
			// A one-element array, because the lambda cannot assign a local variable.
			String[] text = new String[1];
			SwingUtilities.invokeAndWait(() -> text[0] = panel.getBuild().getText());
			if (text[0].isEmpty()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("Liste nicht neu geladen");
	}

	/** "enabled escalationLevel" of the update and its predecessor. */
	private List<String> states(String schema) throws Exception {
		List<String> states = new ArrayList<>();
		try (Connection c = TestHelpdesk.connect();
				PreparedStatement ps = c.prepareStatement("SELECT enabled, escalationLevel FROM " + schema + ".dmsupdate WHERE uuid IN (?, ?) ORDER BY dmsBuild DESC")) {
			ps.setString(1, update);
			ps.setString(2, predecessor);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					states.add(rs.getInt(1) + " " + rs.getInt(2));
				}
			}
		}
		return states;
	}

	/** uuid of each remaining update and the name of its remoteFile row. */
	private List<String> rowsWithFiles(String schema) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection c = TestHelpdesk.connect();
				PreparedStatement ps = c.prepareStatement("SELECT u.uuid, f.name FROM " + schema + ".remoteFile f LEFT JOIN " + schema
						+ ".dmsupdate u ON u.remoteFileId = f.remoteFileId WHERE f.name IN (?, ?) ORDER BY f.name")) {
			ps.setString(1, predecessor);
			ps.setString(2, update);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					rows.add(rs.getString(1) + " " + rs.getString(2));
				}
			}
		}
		return rows;
	}

	private void setEnabled(String uuid) throws Exception {
		// Only cps_support is changed, so cps_support_test keeps its own enabled flag.
		try (Connection c = TestHelpdesk.connect(); PreparedStatement ps = c.prepareStatement("UPDATE cps_support.dmsupdate SET enabled = 1 WHERE uuid = ?")) {
			ps.setString(1, uuid);
			ps.executeUpdate();
		}
	}

	/**
	 * An update as ProcessingThread publishes it: disabled at level 2 in cps_support, enabled for
	 * everyone in cps_support_test, each with a remoteFile row (named by the uuid here).
	 */
	private static String insertUpdate(int channelId, int dmsBuild, int basedOn) throws Exception {
		String uuid = UUID.randomUUID().toString();
		try (Connection c = TestHelpdesk.connect()) {
			for (String schema : List.of("cps_support", "cps_support_test")) {
				boolean test = schema.endsWith("_test");
				int fileId;
				// The file row comes first because the dmsupdate row stores its generated id.
				try (PreparedStatement ps = c.prepareStatement("INSERT INTO " + schema + ".remoteFile (name, url, size, date) VALUES (?, ?, 1, NOW())",
						Statement.RETURN_GENERATED_KEYS)) {
					ps.setString(1, uuid);
					// The same uuid names the file and ends its url in both schemas.
					ps.setString(2, "http://127.0.0.1/" + uuid);
					ps.executeUpdate();
					try (ResultSet keys = ps.getGeneratedKeys()) {
						keys.next();
						fileId = keys.getInt(1);
					}
				}
				try (PreparedStatement ps = c.prepareStatement("INSERT INTO " + schema + ".dmsupdate (uuid, escalationLevel, dmsBuild, dmsVersion, basedOnDmsBuild,"
						+ " channelId, description, enabled, releaseDate, remoteFileId) VALUES (?, ?, ?, '7.9.1', ?, ?, 'Test', ?, NOW(), ?)")) {
					ps.setString(1, uuid);
					ps.setInt(2, test ? 0 : 2);
					ps.setInt(3, dmsBuild);
					ps.setInt(4, basedOn);
					ps.setInt(5, channelId);
					ps.setBoolean(6, test);
					ps.setInt(7, fileId);
					ps.executeUpdate();
				}
			}
		}
		return uuid;
	}
}
