/*
 * Checks once per second how long the user has been inactive and reports state changes to each
 * listener. Every listener has its own idle and away thresholds. The daemon thread starts on the
 * first registration and then loops forever; idleTime maps the idle seconds to ONLINE, IDLE or
 * AWAY and notifies a listener only when the new state differs from its stored state.
 * Registration, removal and notification share the object's lock.
 */
package de.renvofen.helpdesk.client.utils;

import java.awt.MouseInfo;
import java.awt.Point;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class IdleDetectorThread extends Thread {

	private int osMode = 0;
	private List<UserIdleListenerContext> listeners = new CopyOnWriteArrayList<>();
	private boolean running = false;

	public IdleDetectorThread() {
		super("IdleDetector");
		this.setDaemon(true);

		// 1: Windows-API, 2: Mauszeiger abfragen
		if (Utils.getOS() == 2) {
			this.osMode = 1;
		} else {
			this.osMode = 2;
		}
	}

	public synchronized void addUserIdleListenerContext(final UserIdleListener l, int idleTimeoutSeconds, int awayTimeoutSeconds) {
		// Tauschen wenn Away Timeout < Idle Timeout
		if (awayTimeoutSeconds < idleTimeoutSeconds) {
			int tmp = idleTimeoutSeconds;
			idleTimeoutSeconds = awayTimeoutSeconds;
			awayTimeoutSeconds = tmp;
		}

		boolean isAlreadyRegistered = false;
		// Listeners are matched by identity; a second registration of the same listener is ignored
		// and its first timeouts stay.
		for (UserIdleListenerContext userIdleListenerContext : this.listeners) {
			if (userIdleListenerContext.getListener() == l) {
				isAlreadyRegistered = true;
				break;
			}
		}

		if (!isAlreadyRegistered) {
			this.listeners.add(new UserIdleListenerContext(l, idleTimeoutSeconds, awayTimeoutSeconds));
		}

		// start runs only once, the first time the list is non-empty.
		if (!this.running && this.listeners.size() > 0) {
			this.running = true;
			this.start();
		}

	}

	public synchronized void removeUserIdleListenerContext(final UserIdleListener l) {

		for (UserIdleListenerContext userIdleListenerContext : this.listeners) {
			if (userIdleListenerContext.getListener() == l) {
				this.listeners.remove(userIdleListenerContext);
			}
		}

	}

	@Override
	public void run() {

		Point lastPoint = new Point(0, 0);
		long lastInputTime = System.currentTimeMillis();

		// Endlosschleife, führt diese Überprüfung jede Sekunde durch
		while (true) {
			long idleMillis = 0;
			if (this.osMode == 1) {
				// Windows Support
				idleMillis = WinIdleDetector.getIdleTimeMillisWin32();
				// Only a reading under one second counts as fresh input, so lastInputTime is moved
				// back to that moment; a longer idle time keeps the earlier value.
				if (idleMillis < 1000) {
					lastInputTime = System.currentTimeMillis() - idleMillis;
				}
			} else {
				Point p = MouseInfo.getPointerInfo().getLocation();
				if (p.equals(lastPoint)) {
					// seit dem der Mauszeiger nicht mehr bewegt wird, zählen wir
					// Inaktivität
					idleMillis = System.currentTimeMillis() - lastInputTime;
				} else {
					lastInputTime = System.currentTimeMillis();
					lastPoint = p;
					idleMillis = 0;
				}
			}

			// idleTime in Sekunden an Callback weiterleiten
			this.idleTime((int) (idleMillis / 1000), lastInputTime);

			// eine Sekunde schlafen
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				// ignore
			}

		}
	}

	// Aktueller IdleState
	private synchronized void idleTime(final int idleSec, final long lastInputTime) {

		for (UserIdleListenerContext userIdleListenerContext : this.listeners) {

			// Statuswechsel ermitteln
			IdleState newState = null;
			// With idle 60 and away 300, 59 s gives ONLINE, 60 to 300 s gives IDLE and 301 s gives
			// AWAY.
			if (idleSec < userIdleListenerContext.getIdleTimeout()) {
				newState = IdleState.ONLINE;
			} else if (idleSec > userIdleListenerContext.getAwayTimeout()) {
				newState = IdleState.AWAY;
			} else {
				newState = IdleState.IDLE;
			}

			if (newState != userIdleListenerContext.getIdleState()) {
				userIdleListenerContext.setIdleState(newState);
				userIdleListenerContext.getListener().idleStateChanged(newState, lastInputTime);
			}

		}
	}
}
