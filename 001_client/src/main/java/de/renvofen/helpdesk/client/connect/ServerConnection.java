/*
 * Manages the client's connection to the helpdesk server through one comm engine aimed at a fixed
 * host and port, with a HelpdeskClientServices bound to this object registered as a local service.
 * start must succeed before login and handoverActivity, which throw while connectionEstablished is
 * false. login makes a blocking remote call and keeps the credentials, connection id and user from
 * the response. After the first successful connection, a state listener repeats login on every
 * reconnect and tells the ConnectionListeners about connects and disconnects. Generic JSON
 * messages are routed by target name to registered receivers.
 */
package de.renvofen.helpdesk.client.connect;

import com.google.protobuf.InvalidProtocolBufferException;

import de.dmsserver.api.comm.CommunicationManager;
import de.dmsserver.api.comm.endpoint.ConnectionSession;
import de.dmsserver.api.comm.endpoint.ConnectionState;
import de.dmsserver.api.comm.endpoint.ConnectionStateListener;
import de.dmsserver.api.comm.endpoint.RemoteException;
import de.dmsserver.api.comm.endpoint.ServiceException;
import de.dmsserver.api.comm.endpoint.client.ClientCommEngine;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.shared.GlobalStatics;
import de.renvofen.helpdesk.shared.comm.service.HelpdeskMessages.ActivityInformation;
import de.renvofen.helpdesk.shared.comm.service.HelpdeskMessages.ConnectedHelpdeskUser;
import de.renvofen.helpdesk.shared.comm.service.HelpdeskMessages.GetConnectedHelpdeskUsersRequest;
import de.renvofen.helpdesk.shared.comm.service.HelpdeskMessages.GetConnectedHelpdeskUsersResponse;
import de.renvofen.helpdesk.shared.comm.service.HelpdeskMessages.HandoverActivityToUserRequest;
import de.renvofen.helpdesk.shared.comm.service.HelpdeskMessages.HelpdeskUser;
import de.renvofen.helpdesk.shared.comm.service.HelpdeskMessages.LoginRequest;
import de.renvofen.helpdesk.shared.comm.service.HelpdeskMessages.LoginResponse;
import de.renvofen.helpdesk.shared.entity.User;
import de.renvofen.helpdesk.shared.entity.staticdata.OTRSQueue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class ServerConnection {

	private ClientCommEngine commEngine;
	
	/**
	 * Copy-on-write lets the fire methods iterate while listeners are added or removed on other
	 * threads without a ConcurrentModificationException.
	 */
	private List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();

	/**
	 * Monitor that start waits on until the first-connect listener signals an established
	 * connection.
	 */
	private Object connectionWaiter = new Object();

	/**
	 * Set by start and by the reconnect listener; guards the remote calls and the own-user
	 * getters.
	 */
	private boolean connectionEstablished = false;

	/**
	 * Credentials of the last successful login, replayed by MyConnectionStateListener after a
	 * reconnect.
	 */
	private String autoReloginUsername;
	private String autoReloginPassword;
	
	private int ownConnectionId;
	private boolean firstLogin = false;
	private HelpdeskUser ownHelpdeskUser;
	
	/**
	 * Read and written only while holding this object's lock.
	 */
	private Map<String, GenericMessageReceiver> genericReceivers = new HashMap<String, GenericMessageReceiver>();
	
	public ServerConnection() {
		commEngine = CommunicationManager
				.createClientCommEngine("HelpdeskClient");
		commEngine.setTargetAddress(GlobalStatics.HelpdeskServerHost,
				7400);
		commEngine.getProtocolServer().addLocalService(
				new HelpdeskClientServices(this));
	}

	private void ensureConnectionEstablished() throws RemoteException {
		if (!connectionEstablished) {
			throw new RemoteException("Keine Verbindung zum Server");
		}
	}

	/**
	 * The listener is registered and the monitor held before the engine starts, so a notify cannot
	 * be lost: the listener blocks until wait releases the monitor. The timeout is in
	 * milliseconds, and 0 waits without limit as Object.wait defines. The state is checked after
	 * waking, so a timeout or a spurious wakeup is caught by the same test.
	 */
	public void start(int timeout) throws RemoteException {
		ConnectionStateListener firstConnectListener = new ConnectionStateListener() {
			
			@Override
			public void connectionStateChanged(ConnectionSession session,
					ConnectionState previousState, ConnectionState newState) {
				if (newState == ConnectionState.ESTABLISHED) {
					synchronized(connectionWaiter) {
						connectionWaiter.notify();
					}
				}
			}
		};
		commEngine.addConnectionStateListener(firstConnectListener);
		synchronized (connectionWaiter) {
			commEngine.startEngine();
			try {
				connectionWaiter.wait(timeout);
				if (commEngine.getConnectionState() != ConnectionState.ESTABLISHED) {
					throw new RemoteException("Timeout beim Verbindungsaufbau");
				} else {
					connectionEstablished = true;
					fireConnectionEstablished();
					// The reconnect listener is added only after the first success, so relogin
					// never runs for the initial connection.
					commEngine.addConnectionStateListener(new MyConnectionStateListener());
				}
			} catch (InterruptedException e) {
			} finally {
				commEngine.removeConnectionSessionListener(firstConnectListener);
			}
		}
	}

	/**
	 * A null receiver removes the mapping for the target.
	 */
	public synchronized void setGenericMessageReceiver(String target, GenericMessageReceiver receiver) {
		if (receiver == null) {
			genericReceivers.remove(target);
		} else {
			genericReceivers.put(target, receiver);
		}
	}
	
	/**
	 * The receiver is looked up under the lock but called outside it, so a slow receiver does not
	 * block registration; with no receiver the result is null.
	 */
	protected JSONObject genericMessageReceived(String target, JSONObject message) {
		GenericMessageReceiver receiver = null;
		synchronized (this) {
			receiver = genericReceivers.get(target);
		}
		if (receiver != null) {
			return receiver.messageReceived(message);
		}
		return null;
	}
	
	/**
	 * Duplicates are detected by identity, not equals, and are ignored.
	 */
	public void addConnectionListener(ConnectionListener listener) {
		boolean isAlreadyRegistered = false;
		for (ConnectionListener l : connectionListeners) {
			if (l == listener) {
				isAlreadyRegistered = true;
				break;
			}
		}
		if (!isAlreadyRegistered) {
			connectionListeners.add(listener);
		}
	}

	public void removeConnectionListener(ConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	public void shutdown() {
		if (commEngine != null) {
			commEngine.stopEngine();
		}
	}

	/**
	 * Blocking call of remote method 1; parse errors and interruptions are rethrown as
	 * RemoteException. Credentials and identity are stored only after a parsable response, and the
	 * returned User is loaded by id through the DAO with the given password set on it.
	 */
	public User login(String username, String password) throws ServiceException, RemoteException {
		ensureConnectionEstablished();
		LoginRequest request = LoginRequest.newBuilder().setUsername(username).setPassword(password).build();
		try {
			LoginResponse response = LoginResponse.parseFrom(commEngine.callRemoteMethod("HelpdeskServerService", (short)1, request.toByteArray()));
			autoReloginUsername = username;
			autoReloginPassword = password;
			ownConnectionId = response.getConnectedHelpdeskUser().getConnectionId();
			ownHelpdeskUser = response.getConnectedHelpdeskUser().getUser();
			firstLogin = response.getFirstLogin();
			User user = Helpdesk.getInstance().getDAOFactory().getUserDAO().getUser(response.getConnectedHelpdeskUser().getUser().getId());
			user.setPasswort(password);
			return user;
		} catch (InvalidProtocolBufferException e) {
			throw new RemoteException(e);
		} catch (InterruptedException e) {
			throw new RemoteException(e);
		}
	}
	
	public boolean isFirstLogin() {
		return firstLogin;
	}
	
	/**
	 * Returns -1 while disconnected, even if a login succeeded earlier.
	 */
	public int getOwnConnectionId() {
		if (connectionEstablished) {
			return ownConnectionId;
		} else {
			return -1;
		}
	}
	
	public HelpdeskUser getOwnHelpdeskUser() {
		if (connectionEstablished) {
			return ownHelpdeskUser;
		} else {
			return null;
		}
	}
	
	public ClientCommEngine getCommEngine() {
		return commEngine;
	}
	
	/**
	 * The elapsed time is cast to int, so values above Integer.MAX_VALUE wrap. Text, customer user
	 * and queue are set only when present, and remote method 4 is called asynchronously with no
	 * callback, so this returns without waiting for the server.
	 */
	public void handoverActivity(int connectionId, int activityType, long timeElapsed, String text, 
			OTRSQueue queue, String customerNumber, Integer customerUserId) throws ServiceException, RemoteException {
		ensureConnectionEstablished();
		ActivityInformation.Builder activityInformation = ActivityInformation.newBuilder()
				.setActivityType(activityType)
				.setTimedElapsed((int)timeElapsed)
				.setCustomerNumber(customerNumber);
		if (text != null && text.length() > 0) {
			activityInformation.setText(text);
		}
		if (customerUserId != null) {
			activityInformation.setCustomerUserId(customerUserId.intValue());
		}
		if (queue != null) {
			activityInformation.setQueueId(queue.getId());
		}
		HandoverActivityToUserRequest request = HandoverActivityToUserRequest.newBuilder().setActivityInformation(activityInformation.build()).setTargetConnectionId(connectionId).build();
		commEngine.callRemoteMethodAsync("HelpdeskServerService", (short)4, request.toByteArray(), null);
	}
	
	/**
	 * Blocking call of remote method 2, returning the server's list of connected users.
	 */
	public List<ConnectedHelpdeskUser> getConnectedUsers() throws ServiceException, RemoteException {
		GetConnectedHelpdeskUsersRequest request = GetConnectedHelpdeskUsersRequest.newBuilder().build();
		try {
			GetConnectedHelpdeskUsersResponse response = GetConnectedHelpdeskUsersResponse.parseFrom(commEngine.callRemoteMethod("HelpdeskServerService", (short)2, request.toByteArray()));
			return response.getConnectedHelpdeskUserList();
		} catch (InvalidProtocolBufferException e) {
			throw new RemoteException(e);
		} catch (InterruptedException e) {
			throw new RemoteException(e);
		}
	}
	
	public boolean isConnectionEstablished() {
		return connectionEstablished;
	}

	private void fireConnectionEstablished() {
		for (ConnectionListener connectionListener : connectionListeners) {
			connectionListener.connectionEstablished();
		}
	}

	private void fireConnectionDisconnected() {
		for (ConnectionListener connectionListener : connectionListeners) {
			connectionListener.connectionDisconnected();
		}
	}

	/**
	 * On ESTABLISHED the flag must be set before login, since login checks it. Listeners are told
	 * about the connection even if relogin fails, after the error dialog. Any other state fires a
	 * disconnect only on the transition from connected, so repeated non-established states notify
	 * once.
	 */
	class MyConnectionStateListener implements ConnectionStateListener {

		@Override
		public void connectionStateChanged(ConnectionSession session,
				ConnectionState previousState, ConnectionState newState) {
			if (newState == ConnectionState.ESTABLISHED) {
				connectionEstablished = true;
				try {
					login(autoReloginUsername, autoReloginPassword);
				} catch (RemoteException e) {
					ExceptionHandler
							.showUnexpectedErrordialog(
									null,
									e,
									"",
									"Bei einem automatischen Relogin nach einem vorhergehenden Verbindungsverlust kam es zu einem Fehler. "
											+ "Dies sollte nie passieren - bitte bescheid geben!\n"
											+ "Fehlermeldung: "
											+ e.getLocalizedMessage());
				}
				fireConnectionEstablished();
			} else {
				if (connectionEstablished) {
					connectionEstablished = false;
					fireConnectionDisconnected();
				}
			}
		}
	}
	
}
