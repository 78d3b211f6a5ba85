/*
 * Starts the client through TestHelpdesk and checks what a user has after login: the logged-in
 * user and their rights, the server connection, the shown hover toolbar with its administrator
 * code, and that HTTPS hostname checks are still in force. A second ServerConnection is opened
 * only after start(), so the server is already up, and it is shut down in finally even when the
 * assertion fails. The time-recording test clicks the toolbar's three time buttons in order and
 * then reads the rows those clicks wrote from the database.
 */
package de.renvofen.helpdesk.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.dmsserver.api.comm.endpoint.RemoteException;
import de.renvofen.helpdesk.client.connect.ServerConnection;
import de.renvofen.helpdesk.client.utils.Utils;

class HelpdeskStartTest {

	@Test
	void startLogsInWithLoginOptionAndShowsToolbar() throws Exception {
		Helpdesk helpdesk = TestHelpdesk.start();
		assertEquals(TestHelpdesk.LOGIN, helpdesk.getUser().getLogin());
		assertTrue(helpdesk.getUserRights().isKundentresor_Schreibzugriff());
		assertTrue(helpdesk.getServerConnection().isConnectionEstablished());
		assertTrue(helpdesk.getHoverPanel().isShowing());
		assertEquals(Utils.getSuperAdminKey(false), helpdesk.getHoverPanel().getCodeAdministrator().getText());
		// The default verifier is asked about an unrelated host with no session. It must answer
		// false, so starting the client has not switched off hostname checks.
		assertFalse(HttpsURLConnection.getDefaultHostnameVerifier().verify("helpdesk.acmeware.example", null), "HTTPS prüft weiter den Hostnamen");
	}

	@Test
	void unknownLoginIsRefused() throws Exception {
		TestHelpdesk.start();
		ServerConnection connection = new ServerConnection();
		try {
			connection.start(5000);
			// The connection itself works after start(5000); only the login call with an unknown
			// name must throw.
			assertThrows(RemoteException.class, () -> connection.login("nobody", "secret"));
		} finally {
			connection.shutdown();
		}
	}

	@Test
	void timeRecordingButtonsWriteWorkAndPauseRows() throws Exception {
		Helpdesk helpdesk = TestHelpdesk.start();
		click(helpdesk.getHoverPanel().getZeitButtonStart());
		click(helpdesk.getHoverPanel().getZeitButtonPause());
		click(helpdesk.getHoverPanel().getZeitButtonEnde());

		List<String> rows = new ArrayList<>();
		try (Connection c = TestHelpdesk.connect();
				PreparedStatement ps = c.prepareStatement("SELECT time_recording_type_id, end IS NULL FROM renvofen.time_recording WHERE user_id = ? ORDER BY id")) {
			ps.setInt(1, helpdesk.getUser().getId());
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					// Each row becomes its type id plus "offen" while end is NULL, or plus
					// "beendet" once end is set.
					rows.add(rs.getInt(1) + (rs.getBoolean(2) ? " offen" : " beendet"));
				}
			}
		}
		// Start, pause and end must leave exactly two rows, type 1 then type 2 by id, both ended,
		// with no row still open.
		assertEquals(List.of("1 beendet", "2 beendet"), rows);
		// After the end click the start button shows "Beginn" again, ready for the next start.
		assertEquals("Beginn", helpdesk.getHoverPanel().getZeitButtonStart().getText());
	}

	private static void click(JButton button) throws Exception {
		// invokeAndWait runs the click on the event thread and returns only after its listeners
		// are done, so each click's effect is in place before the next click or the query.
		SwingUtilities.invokeAndWait(button::doClick);
	}
}
