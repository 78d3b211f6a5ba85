// Stand-in for the outside RPC engine de.dmsserver.api.comm (not served by any registry): the
// server side, written for the stand-in helpdesk server (de.renvofen.helpdesk.server).
package de.dmsserver.api.comm.endpoint.server;

import de.dmsserver.api.comm.endpoint.CommEngine;
import de.dmsserver.api.comm.endpoint.ConnectionSession;
import de.dmsserver.api.comm.endpoint.ConnectionState;
import de.dmsserver.api.comm.endpoint.ConnectionStateListener;
import de.dmsserver.api.comm.endpoint.EngineThreads;
import de.dmsserver.api.comm.endpoint.ProtocolServer;
import de.dmsserver.api.comm.endpoint.RemoteException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Accepts client connections on a TCP port. Each connection is a ConnectionSession; listeners
 * hear ESTABLISHED when a client connects and DISCONNECTED when its connection ends, on the
 * engine's event thread. Calls to a client go through the session (callRemoteMethod /
 * callRemoteMethodAsync).
 */
public class ServerCommEngine implements CommEngine {
	private static final Logger logger = LogManager.getLogger(ServerCommEngine.class);

	private final String name;
	private final int port;
	private final ProtocolServer protocolServer = new ProtocolServer(this);
	private final List<ConnectionStateListener> listeners = new CopyOnWriteArrayList<>();
	private final Map<Integer, ConnectionSession> sessions = new ConcurrentHashMap<>();
	private final AtomicInteger nextSessionId = new AtomicInteger();

	private ServerSocket serverSocket;
	private volatile boolean running;
	private ExecutorService workers;
	private ExecutorService events;

	public ServerCommEngine(String name, int port) {
		this.name = name;
		this.port = port;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public ProtocolServer getProtocolServer() {
		return protocolServer;
	}

	@Override
	public void addConnectionStateListener(ConnectionStateListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeConnectionSessionListener(ConnectionStateListener listener) {
		listeners.remove(listener);
	}

	/** The port actually listened on (differs from the configured one when that was 0). */
	public synchronized int getLocalPort() {
		return serverSocket != null ? serverSocket.getLocalPort() : port;
	}

	/** The open connections. */
	public Collection<ConnectionSession> getSessions() {
		return new ArrayList<>(sessions.values());
	}

	/** The open connection with this id, or null. */
	public ConnectionSession getSession(int id) {
		return sessions.get(id);
	}

	@Override
	public synchronized void startEngine() throws RemoteException {
		if (running) {
			return;
		}
		try {
			serverSocket = new ServerSocket();
			serverSocket.setReuseAddress(true);
			serverSocket.bind(new InetSocketAddress(port));
		} catch (IOException e) {
			throw new RemoteException("Port " + port + " konnte nicht geöffnet werden", e);
		}
		workers = EngineThreads.newWorkerPool(name);
		events = EngineThreads.newEventExecutor(name);
		running = true;
		ServerSocket listening = serverSocket;
		EngineThreads.newThread(name + "-accept", () -> acceptLoop(listening)).start();
	}

	@Override
	public void stopEngine() {
		synchronized (this) {
			if (!running) {
				return;
			}
			running = false;
			try {
				serverSocket.close();
			} catch (IOException e) {
				logger.debug("Schließen des Server-Sockets: " + e.getLocalizedMessage());
			}
		}
		for (ConnectionSession session : getSessions()) {
			session.close();
		}
		events.shutdown();
		workers.shutdown();
	}

	private void acceptLoop(ServerSocket listening) {
		while (running) {
			try {
				Socket socket = listening.accept();
				socket.setTcpNoDelay(true);
				socket.setKeepAlive(true);
				ConnectionSession session = new ConnectionSession(nextSessionId.incrementAndGet(), socket, this, workers, this::sessionClosed);
				sessions.put(session.getId(), session);
				fireStateChanged(session, ConnectionState.DISCONNECTED, ConnectionState.ESTABLISHED);
				session.start();
			} catch (IOException e) {
				if (running) {
					logger.error("Fehler beim Annehmen einer Verbindung: " + e.getLocalizedMessage(), e);
				}
			}
		}
	}

	private void sessionClosed(ConnectionSession session) {
		if (sessions.remove(session.getId()) != null) {
			fireStateChanged(session, ConnectionState.ESTABLISHED, ConnectionState.DISCONNECTED);
		}
	}

	private void fireStateChanged(ConnectionSession session, ConnectionState previous, ConnectionState newState) {
		try {
			events.execute(() -> {
				for (ConnectionStateListener listener : listeners) {
					try {
						listener.connectionStateChanged(session, previous, newState);
					} catch (RuntimeException e) {
						logger.error("Fehler in einem ConnectionStateListener: " + e, e);
					}
				}
			});
		} catch (RejectedExecutionException e) {
			logger.debug("Zustandswechsel nach dem Stoppen: " + newState);
		}
	}
}
