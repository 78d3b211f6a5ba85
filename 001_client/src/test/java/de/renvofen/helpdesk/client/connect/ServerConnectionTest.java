/*
 * Tests the client's server link with two clients running at once: the program's own connection,
 * taken from the Helpdesk that TestHelpdesk starts, and a second ServerConnection that logs in
 * once for the whole class. All tests share the static second client, so its login, its connection
 * id and any receivers registered on it carry over from one test to the next. The window test
 * records the frames that already exist, triggers a handover and polls for a new showing frame. It
 * then searches that frame's component tree for labels, buttons and fields, and disposes every
 * frame it opened. The last test checks the errors raised by a connection that was never started
 * and by one that was shut down after login.
 */
package de.renvofen.helpdesk.client.connect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import de.dmsserver.api.comm.endpoint.RemoteException;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.TestHelpdesk;
import de.renvofen.helpdesk.client.activity.phone.PhoneActivityFrame;
import de.renvofen.helpdesk.client.ui.ComboboxItem;
import de.renvofen.helpdesk.client.ui.dialog.FadeoutAttentionFrame;
import de.renvofen.helpdesk.shared.comm.service.HelpdeskMessages.ConnectedHelpdeskUser;
import de.renvofen.helpdesk.shared.entity.User;
import de.renvofen.helpdesk.shared.entity.staticdata.OTRSQueue;

/**
 * The server link with two clients: the program's own connection (user "tester") and a second
 * ServerConnection logged in as another user, both against the stand-in helpdesk server.
 */
class ServerConnectionTest {
	/**
	 * Helpdesk of the program's own client; its connection sends the handover and the billboard
	 * message.
	 */
	private static Helpdesk helpdesk;
	/**
	 * Second client, opened and logged in once in startSecondClient and closed only in
	 * stopSecondClient, so every test sees it logged in.
	 */
	private static ServerConnection second;
	private static User secondUser;

	@BeforeAll
	static void startSecondClient() throws Exception {
		// The helpdesk is started before the second connection is created, then the second client
		// is started and logs in with its own login.
		helpdesk = TestHelpdesk.start();
		second = new ServerConnection();
		second.start(5000);
		secondUser = second.login(TestHelpdesk.SECOND_LOGIN, "geheim");
	}

	@AfterAll
	static void stopSecondClient() {
		// Only the second client is shut down here; the helpdesk's own connection is not touched.
		second.shutdown();
	}

	@Test
	void loginAndConnectedUsersOfTwoClients() throws Exception {
		assertEquals(TestHelpdesk.SECOND_LOGIN, secondUser.getLogin());
		assertEquals("geheim", secondUser.getPasswort());
		assertTrue(second.isFirstLogin());
		assertEquals(secondUser.getId(), second.getOwnHelpdeskUser().getId());
		assertEquals(TestHelpdesk.SECOND_LOGIN, second.getOwnHelpdeskUser().getVorname());

		ServerConnection own = helpdesk.getServerConnection();
		// The two connections need different ids, because userOf picks each client's entry out of
		// the same list by that id.
		assertTrue(own.getOwnConnectionId() != second.getOwnConnectionId());
		List<ConnectedHelpdeskUser> users = own.getConnectedUsers();
		// The list comes from the own connection but holds both clients: the own entry carries the
		// helpdesk user and the other entry carries secondUser.
		assertEquals(helpdesk.getUser().getId(), userOf(users, own.getOwnConnectionId()).getUser().getId());
		ConnectedHelpdeskUser other = userOf(users, second.getOwnConnectionId());
		assertEquals(secondUser.getId(), other.getUser().getId());
		// A positive connectedSince shows that a connect time was recorded for the second client.
		assertTrue(other.getConnectedSince() > 0);
	}

	@Test
	void handoverOpensAttentionFrameAndActivityOnOk() throws Exception {
		// Frames that exist before the handover are ignored by awaitFrame, so windows left open
		// elsewhere cannot be mistaken for the new ones.
		Set<Frame> before = Set.of(Frame.getFrames());
		// Queue 4 is read through the DAO; the message must name it "Misc" and the opened activity
		// must preselect its id.
		OTRSQueue queue = (OTRSQueue) helpdesk.getDAOFactory().getOTRSQueueDAO().get(4);
		// The handover goes from the own connection to the second client's connection id, and the
		// resulting frames appear in this JVM's Frame.getFrames(). The 90 000 ms becomes the
		// activity's minimum elapsed time, and "Drucker streikt" appears between its Start and
		// Ende markers.
		helpdesk.getServerConnection().handoverActivity(second.getOwnConnectionId(), 1, 90_000L, "Drucker streikt", queue, "KD-CONNECT-1", null);

		// Frames are collected as they appear, so the finally block disposes them even when a
		// later assertion fails.
		List<Frame> opened = new ArrayList<>();
		try {
			FadeoutAttentionFrame attention = (FadeoutAttentionFrame) awaitFrame(before, f -> f instanceof FadeoutAttentionFrame);
			opened.add(attention);
			assertEquals("Activity-\u00dcbergabe", attention.getTitle());
			// The label texts are joined in component-tree order, so the contains checks pass
			// whichever label holds each part.
			String message = find(attention, JLabel.class).stream().map(JLabel::getText).collect(Collectors.joining());
			// the sender's name comes from its login on the server
			assertTrue(message.contains("tester Test m\u00f6chte Dir einen Activity \u00fcbergeben"), message);
			assertTrue(message.contains("Queue: <b>Misc</b>"), message);
			assertTrue(message.contains("Kunde: <b>-</b> (Kdnr: -)"), message);

			AbstractButton ok = find(attention, AbstractButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().orElseThrow();
			// invokeAndWait runs the click on the event thread and returns only after its handlers
			// have finished, so isDisplayable is checked after OK has taken effect.
			SwingUtilities.invokeAndWait(ok::doClick);
			assertFalse(attention.isDisplayable());

			// The same snapshot is used again; the type test makes sure the attention frame is not
			// returned a second time.
			PhoneActivityFrame activity = (PhoneActivityFrame) awaitFrame(before, f -> f instanceof PhoneActivityFrame);
			opened.add(activity);
			// The check uses >= because the elapsed time starts at the handed-over 90 000 ms and
			// may already have advanced.
			assertTrue(activity.getTimeElapsedInMs() >= 90_000L);
			assertTrue(find(activity, JTextComponent.class).stream()
					.anyMatch(t -> t.getText().startsWith("-- Start (tester Test)\nDrucker streikt\n-- Ende (")));
			// At least one combobox must have a ComboboxItem selected whose value is the queue
			// with id 4.
			assertTrue(find(activity, JComboBox.class).stream().anyMatch(c -> c.getSelectedItem() instanceof ComboboxItem
					&& ((OTRSQueue) ((ComboboxItem<?>) c.getSelectedItem()).getValue()).getId() == 4));
		} finally {
			// Disposing runs on the event thread and waits until each frame is gone.
			for (Frame frame : opened) {
				SwingUtilities.invokeAndWait(frame::dispose);
			}
		}
	}

	@Test
	void billboardMessageReachesRegisteredReceiver() throws Exception {
		// The queue passes the message from the thread that calls the receiver to the test thread,
		// which waits at most 5 s in poll.
		BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
		// The receiver is registered under the "billboard" target and returns null.
		second.setGenericMessageReceiver("billboard", message -> {
			received.add(message);
			return null;
		});
		try {
			// The own client sends the update, and the second client's receiver must get it with
			// target "billboard" and data type "update".
			helpdesk.getGenericMessageSender().billBaordEntryUpdate();
			JSONObject message = received.poll(5, TimeUnit.SECONDS);
			assertNotNull(message);
			assertEquals("billboard", message.getString("target"));
			assertEquals("update", message.getJSONObject("data").getString("type"));
		} finally {
			// The receiver is cleared because the second client outlives this test.
			second.setGenericMessageReceiver("billboard", null);
		}
	}

	@Test
	void callsWhileDisconnectedFail() throws Exception {
		// This connection is never started.
		ServerConnection notStarted = new ServerConnection();
		RemoteException e = assertThrows(RemoteException.class, () -> notStarted.login(TestHelpdesk.SECOND_LOGIN, "geheim"));
		assertEquals("Keine Verbindung zum Server", e.getMessage());
		// A sender wrapping the unstarted connection fails with its own text, which differs from
		// the connection's "Keine Verbindung zum Server".
		GenericMessageSender sender = new GenericMessageSender(notStarted);
		e = assertThrows(RemoteException.class, () -> sender.sendMessage(GenericMessageSender.createDefaultMessage("billboard", null)));
		assertEquals("Server derzeit nicht verbunden", e.getMessage());
		// the fire-and-forget variant drops the message without an error
		sender.sendMessageWithoutReturnIgnoresOfflineState(GenericMessageSender.createDefaultMessage("billboard", null));

		// This connection logs in successfully and is then shut down.
		ServerConnection closed = new ServerConnection();
		closed.start(5000);
		closed.login(TestHelpdesk.SECOND_LOGIN, "geheim");
		closed.shutdown();
		// The loop waits up to 50 × 100 ms = 5 s and stops as soon as isConnectionEstablished
		// turns false.
		for (int i = 0; i < 50 && closed.isConnectionEstablished(); i++) {
			Thread.sleep(100);
		}
		// After the disconnect the connection id is -1.
		assertEquals(-1, closed.getOwnConnectionId());
		// A handover on the closed connection fails with the same text as a login on a connection
		// that was never started.
		e = assertThrows(RemoteException.class, () -> closed.handoverActivity(second.getOwnConnectionId(), 1, 0L, null, null, "KD-CONNECT-1", null));
		assertEquals("Keine Verbindung zum Server", e.getMessage());
	}

	/**
	 * Returns the entry whose connection id matches, or fails with the id and the whole list in
	 * the message.
	 */
	private static ConnectedHelpdeskUser userOf(List<ConnectedHelpdeskUser> users, int connectionId) {
		return users.stream().filter(u -> u.getConnectionId() == connectionId).findFirst()
				.orElseThrow(() -> new AssertionError("Verbindung " + connectionId + " fehlt in " + users));
	}

	/** Waits up to 5 s for a showing frame that was not there before. */
	private static Frame awaitFrame(Set<Frame> before, java.util.function.Predicate<Frame> kind) throws InterruptedException {
		// 50 rounds of 100 ms give about 5 s; the first frame that matches ends the wait.
		for (int i = 0; i < 50; i++) {
			for (Frame frame : Frame.getFrames()) {
				// isShowing skips frames that are not visible yet or have already been hidden.
				if (!before.contains(frame) && frame.isShowing() && kind.test(frame)) {
					return frame;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("Kein neues Fenster erschienen");
	}

	/**
	 * Recursive depth-first search over the container's descendants, not the container itself; a
	 * parent is listed before its children.
	 */
	private static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			if (component instanceof Container) {
				found.addAll(find((Container) component, type));
			}
		}
		return found;
	}
}
