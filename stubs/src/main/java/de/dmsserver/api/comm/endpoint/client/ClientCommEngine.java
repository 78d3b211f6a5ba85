// Stand-in for the outside RPC engine de.dmsserver.api.comm (not served by any registry), written
// from its callers in the helpdesk client (client/connect/ServerConnection, GenericMessageSender).
package de.dmsserver.api.comm.endpoint.client;

import de.dmsserver.api.comm.endpoint.CommEngine;
import de.dmsserver.api.comm.endpoint.ConnectionSession;
import de.dmsserver.api.comm.endpoint.ConnectionState;
import de.dmsserver.api.comm.endpoint.ConnectionStateListener;
import de.dmsserver.api.comm.endpoint.EngineThreads;
import de.dmsserver.api.comm.endpoint.ProtocolServer;
import de.dmsserver.api.comm.endpoint.RemoteException;
import de.dmsserver.api.comm.endpoint.ResultCallback;
import de.dmsserver.api.comm.endpoint.ServiceException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps one connection to the target address. After startEngine a connect thread connects and,
 * whenever the connection is lost, connects again after a short pause until stopEngine. State
 * changes (CONNECTING, ESTABLISHED, DISCONNECTED, finally CLOSED) go to the listeners on the
 * engine's event thread.
 */
public class ClientCommEngine implements CommEngine {
	private static final Logger logger = LogManager.getLogger(ClientCommEngine.class);

	private static final int CONNECT_TIMEOUT_MS = 5000;
	private static final long RECONNECT_DELAY_MS = 2000;

	private final String name;
	private final ProtocolServer protocolServer = new ProtocolServer(this);
	private final List<ConnectionStateListener> listeners = new CopyOnWriteArrayList<>();
	private final AtomicInteger nextSessionId = new AtomicInteger();

	private volatile String host;
	private volatile int port;
	private volatile ConnectionState state = ConnectionState.DISCONNECTED;
	private volatile ConnectionSession session;
	private volatile Thread connectThread;
	private ExecutorService workers;
	private ExecutorService events;

	public ClientCommEngine(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setTargetAddress(String host, int port) {
		this.host = host;
		this.port = port;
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

	public ConnectionState getConnectionState() {
		return state;
	}

	@Override
	public synchronized void startEngine() throws RemoteException {
		if (host == null) {
			throw new RemoteException("Es wurde keine Zieladresse gesetzt");
		}
		if (connectThread != null) {
			return;
		}
		workers = EngineThreads.newWorkerPool(name);
		events = EngineThreads.newEventExecutor(name);
		state = ConnectionState.DISCONNECTED;
		connectThread = EngineThreads.newThread(name + "-connect", this::connectLoop);
		connectThread.start();
	}

	@Override
	public void stopEngine() {
		Thread thread;
		ConnectionSession current;
		synchronized (this) {
			thread = connectThread;
			if (thread == null) {
				return;
			}
			connectThread = null;
			current = session;
			session = null;
		}
		thread.interrupt();
		if (current != null) {
			current.close();
		}
		changeState(ConnectionState.CLOSED, current);
		events.shutdown();
		workers.shutdown();
	}

	public byte[] callRemoteMethod(String service, short method, byte[] data) throws InterruptedException, RemoteException, ServiceException {
		return currentSession().callRemoteMethod(service, method, data);
	}

	public void callRemoteMethodAsync(String service, short method, byte[] data, ResultCallback callback) throws RemoteException {
		currentSession().callRemoteMethodAsync(service, method, data, callback);
	}

	private ConnectionSession currentSession() throws RemoteException {
		ConnectionSession current = session;
		if (current == null || !current.isOpen()) {
			throw new RemoteException("Keine Verbindung zum Server");
		}
		return current;
	}

	private boolean isRunning() {
		return connectThread == Thread.currentThread();
	}

	private void connectLoop() {
		while (isRunning()) {
			changeState(ConnectionState.CONNECTING, null);
			ConnectionSession current = null;
			try {
				Socket socket = new Socket();
				try {
					socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
					socket.setTcpNoDelay(true);
					socket.setKeepAlive(true);
					current = new ConnectionSession(nextSessionId.incrementAndGet(), socket, this, workers, null);
				} catch (IOException e) {
					socket.close();
					throw e;
				}
				synchronized (this) {
					if (!isRunning()) {
						current.close();
						return;
					}
					session = current;
				}
				current.start();
				changeState(ConnectionState.ESTABLISHED, current);
				current.awaitClose();
				synchronized (this) {
					if (session == current) {
						session = null;
					}
				}
				changeState(ConnectionState.DISCONNECTED, current);
			} catch (IOException e) {
				logger.debug("Verbindungsaufbau zu " + host + ":" + port + " fehlgeschlagen: " + e.getLocalizedMessage());
			} catch (InterruptedException e) {
				return;
			}
			try {
				Thread.sleep(RECONNECT_DELAY_MS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Sets the state and queues the event; repeated states are not reported again, and nothing is
	 * reported after CLOSED.
	 */
	private void changeState(ConnectionState newState, ConnectionSession eventSession) {
		ConnectionState previous;
		synchronized (this) {
			previous = state;
			if (previous == newState || (newState != ConnectionState.CLOSED && !isRunning())) {
				return;
			}
			state = newState;
		}
		try {
			events.execute(() -> {
				for (ConnectionStateListener listener : listeners) {
					try {
						listener.connectionStateChanged(eventSession, previous, newState);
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
