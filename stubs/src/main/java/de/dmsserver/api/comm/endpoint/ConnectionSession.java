// Stand-in for the outside RPC engine de.dmsserver.api.comm (not served by any registry), written
// from its callers in the helpdesk client (client/connect/*).
//
// Wire format (one TCP connection, both sides may call each other; DataOutputStream, big endian):
// every frame is  byte kind | long callId | UTF service | short method | int errorCode |
// UTF errorMessage | int length | byte[length] payload.  kind 1 = CALL (service, method, payload),
// 2 = REPLY (payload), 3 = ERROR (errorCode, errorMessage). Every CALL is answered with exactly one
// REPLY or ERROR carrying its callId; the async variant only does not wait for it.
package de.dmsserver.api.comm.endpoint;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * One TCP connection between a client and a server engine. A reader thread receives frames;
 * incoming calls run on the engine's worker pool, so a service may itself make blocking calls.
 */
public class ConnectionSession {
	private static final Logger logger = LogManager.getLogger(ConnectionSession.class);

	private static final byte KIND_CALL = 1;
	private static final byte KIND_REPLY = 2;
	private static final byte KIND_ERROR = 3;
	private static final int MAX_PAYLOAD = 64 * 1024 * 1024;
	private static final int MAX_TEXT = 8000;
	private static final byte[] NO_DATA = new byte[0];

	private final int id;
	private final Socket socket;
	private final CommEngine engine;
	private final ExecutorService workers;
	private final Consumer<ConnectionSession> closeHandler;
	private final DataInputStream in;
	private final DataOutputStream out;

	private final AtomicLong nextCallId = new AtomicLong();
	private final Map<Long, CompletableFuture<byte[]>> pendingCalls = new ConcurrentHashMap<>();
	private final AtomicBoolean closing = new AtomicBoolean();
	private final CountDownLatch closed = new CountDownLatch(1);

	/**
	 * closeHandler (may be null) runs once, on the thread that notices the end of the connection.
	 */
	public ConnectionSession(int id, Socket socket, CommEngine engine, ExecutorService workers,
			Consumer<ConnectionSession> closeHandler) throws IOException {
		this.id = id;
		this.socket = socket;
		this.engine = engine;
		this.workers = workers;
		this.closeHandler = closeHandler;
		this.in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	}

	/** Starts the reader thread. */
	public void start() {
		EngineThreads.newThread(engine.getName() + "-reader-" + id, this::readLoop).start();
	}

	/** Unique per engine; the helpdesk server uses it as connection id. */
	public int getId() {
		return id;
	}

	public SocketAddress getRemoteAddress() {
		return socket.getRemoteSocketAddress();
	}

	public CommEngine getCommEngine() {
		return engine;
	}

	public boolean isOpen() {
		return closed.getCount() > 0;
	}

	public void awaitClose() throws InterruptedException {
		closed.await();
	}

	/**
	 * Closes the socket; calls still waiting for an answer fail with a RemoteException.
	 */
	public void close() {
		if (!closing.compareAndSet(false, true)) {
			return;
		}
		try {
			socket.close();
		} catch (IOException e) {
			logger.debug("Schließen der Verbindung " + id + ": " + e.getLocalizedMessage());
		}
		closed.countDown();
		RemoteException lost = new RemoteException("Die Verbindung zum Kommunikationspartner wurde getrennt");
		for (Long callId : pendingCalls.keySet()) {
			CompletableFuture<byte[]> future = pendingCalls.remove(callId);
			if (future != null) {
				future.completeExceptionally(lost);
			}
		}
		if (closeHandler != null) {
			closeHandler.accept(this);
		}
	}

	/**
	 * Calls a method of the peer's service and waits for its answer without a time limit; the
	 * wait ends with a RemoteException when the connection breaks.
	 */
	public byte[] callRemoteMethod(String service, short method, byte[] data) throws InterruptedException, RemoteException, ServiceException {
		CompletableFuture<byte[]> future = sendCall(service, method, data);
		try {
			return future.get();
		} catch (ExecutionException e) {
			if (e.getCause() instanceof RemoteException) {
				throw (RemoteException) e.getCause();
			}
			throw new RemoteException(e.getCause());
		} catch (InterruptedException e) {
			future.cancel(false);
			throw e;
		}
	}

	/**
	 * Sends the call and returns at once. The callback (may be null) gets the answer on a worker
	 * thread; without a callback failures are only logged.
	 */
	public void callRemoteMethodAsync(String service, short method, byte[] data, ResultCallback callback) throws RemoteException {
		CompletableFuture<byte[]> future = sendCall(service, method, data);
		future.whenCompleteAsync((result, error) -> {
			RemoteException remoteError = null;
			if (error instanceof RemoteException) {
				remoteError = (RemoteException) error;
			} else if (error != null) {
				remoteError = new RemoteException(error);
			}
			if (callback == null) {
				if (remoteError != null) {
					logger.warn("Asynchroner Aufruf " + service + "/" + method + " fehlgeschlagen: " + remoteError.getLocalizedMessage());
				}
			} else if (remoteError != null) {
				callback.errorReceived(remoteError);
			} else {
				callback.resultReceived(result);
			}
		}, workers);
	}

	private CompletableFuture<byte[]> sendCall(String service, short method, byte[] data) throws RemoteException {
		if (!isOpen()) {
			throw new RemoteException("Die Verbindung ist nicht aufgebaut");
		}
		long callId = nextCallId.incrementAndGet();
		CompletableFuture<byte[]> future = new CompletableFuture<>();
		pendingCalls.put(callId, future);
		try {
			writeFrame(KIND_CALL, callId, service, method, 0, "", data == null ? NO_DATA : data);
		} catch (IOException e) {
			pendingCalls.remove(callId);
			close();
			throw new RemoteException("Der Aufruf konnte nicht gesendet werden", e);
		}
		// close() may have run between the check above and put(); then nobody fails this call.
		if (!isOpen() && pendingCalls.remove(callId) != null) {
			future.completeExceptionally(new RemoteException("Die Verbindung zum Kommunikationspartner wurde getrennt"));
		}
		return future;
	}

	private void writeFrame(byte kind, long callId, String service, short method, int errorCode, String errorMessage, byte[] data)
			throws IOException {
		if (errorMessage.length() > MAX_TEXT) {
			errorMessage = errorMessage.substring(0, MAX_TEXT);
		}
		synchronized (out) {
			out.writeByte(kind);
			out.writeLong(callId);
			out.writeUTF(service);
			out.writeShort(method);
			out.writeInt(errorCode);
			out.writeUTF(errorMessage);
			out.writeInt(data.length);
			out.write(data);
			out.flush();
		}
	}

	private void readLoop() {
		try {
			while (true) {
				byte kind = in.readByte();
				long callId = in.readLong();
				String service = in.readUTF();
				short method = in.readShort();
				int errorCode = in.readInt();
				String errorMessage = in.readUTF();
				int length = in.readInt();
				if (length < 0 || length > MAX_PAYLOAD) {
					throw new IOException("Ungültige Nachrichtenlänge " + length);
				}
				byte[] data = new byte[length];
				in.readFully(data);
				if (kind == KIND_CALL) {
					workers.execute(() -> processCall(callId, service, method, data));
				} else if (kind == KIND_REPLY || kind == KIND_ERROR) {
					CompletableFuture<byte[]> future = pendingCalls.remove(callId);
					if (future == null) {
						continue;
					}
					if (kind == KIND_REPLY) {
						future.complete(data);
					} else {
						future.completeExceptionally(new ServiceException(errorCode, errorMessage));
					}
				} else {
					throw new IOException("Unbekannter Nachrichtentyp " + kind);
				}
			}
		} catch (IOException | RejectedExecutionException e) {
			if (isOpen()) {
				logger.debug("Verbindung " + id + " beendet: " + e);
			}
		} finally {
			close();
		}
	}

	private void processCall(long callId, String service, short method, byte[] data) {
		try {
			try {
				byte[] result = engine.getProtocolServer().processMessage(this, service, method, data);
				writeFrame(KIND_REPLY, callId, "", (short) 0, 0, "", result);
			} catch (ServiceException e) {
				writeFrame(KIND_ERROR, callId, "", (short) 0, e.getErrorCode(), String.valueOf(e.getMessage()), NO_DATA);
			} catch (RuntimeException | Error e) {
				// the caller would otherwise wait for an answer forever
				logger.error("Fehler bei der Verarbeitung von " + service + "/" + method + ": " + e, e);
				writeFrame(KIND_ERROR, callId, "", (short) 0, -4, "Interner Fehler: " + e, NO_DATA);
			}
		} catch (IOException e) {
			close();
		}
	}
}
