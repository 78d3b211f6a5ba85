// Stand-in for the service "HelpdeskServerService" of the helpdesk server (the real server is not
// part of this repository), written from its callers in client/connect (ServerConnection,
// GenericMessageSender, HelpdeskClientServices).
package de.renvofen.helpdesk.server;

import com.google.protobuf.InvalidProtocolBufferException;

import de.dmsserver.api.comm.endpoint.CommEngine;
import de.dmsserver.api.comm.endpoint.ConnectionSession;
import de.dmsserver.api.comm.endpoint.ConnectionState;
import de.dmsserver.api.comm.endpoint.ConnectionStateListener;
import de.dmsserver.api.comm.endpoint.RemoteException;
import de.dmsserver.api.comm.endpoint.ServiceException;
import de.dmsserver.api.comm.endpoint.message.InflowMessage;
import de.dmsserver.api.comm.endpoint.server.ServerCommEngine;
import de.dmsserver.api.comm.endpoint.service.Service;
import de.dmsserver.api.comm.endpoint.service.ServiceMethod;
import de.renvofen.helpdesk.shared.comm.service.HelpdeskMessages;
import de.renvofen.helpdesk.shared.comm.service.HelpdeskMessages.ConnectedHelpdeskUser;
import de.renvofen.helpdesk.shared.comm.service.client.HelpdeskClientStatics;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The methods the client calls: 1 login, 2 connected users, 4 activity handover, 5 generic JSON
 * message. Logins are kept per connection and dropped when the connection ends.
 */
public class HelpdeskServerService implements Service, ConnectionStateListener {
	private static final Logger logger = LogManager.getLogger(HelpdeskServerService.class);

	public static final String SERVICE_NAME = "HelpdeskServerService";

	/** Error codes of this service (the engine uses -1 .. -4). */
	public static final int ERROR_UNKNOWN_USER = 1;
	public static final int ERROR_NOT_LOGGED_IN = 2;
	public static final int ERROR_UNKNOWN_CONNECTION = 3;
	public static final int ERROR_UNKNOWN_TARGET = 4;
	public static final int ERROR_BAD_MESSAGE = 5;
	public static final int ERROR_DATABASE = 6;

	private static final ServiceMethod[] serviceMethods = {
		new ServiceMethod(1, "login", "Anmeldung eines Helpdesk-Benutzers"),
		new ServiceMethod(2, "getConnectedHelpdeskUsers", "Liste der angemeldeten Benutzer"),
		new ServiceMethod(4, "handoverActivity", "\u00dcbergabe eines Activitys an einen anderen Benutzer"),
		new ServiceMethod(5, "sendGenericJSONMessage", "Senden einer generischen Nachricht"),
	};

	private final ServerCommEngine commEngine;
	private final ServerDatabase database;
	private final FordCertificateService fordCertificateService;

	/** Logged-in users by connection id. */
	private final Map<Integer, ConnectedHelpdeskUser> logins = new ConcurrentHashMap<>();

	public HelpdeskServerService(ServerCommEngine commEngine, ServerDatabase database, FordCertificateService fordCertificateService) {
		this.commEngine = commEngine;
		this.database = database;
		this.fordCertificateService = fordCertificateService;
	}

	@Override
	public ServiceMethod[] getServiceMethods() {
		return serviceMethods;
	}

	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}

	@Override
	public byte[] processMessage(CommEngine engine, ConnectionSession session, short targetMethod, InflowMessage message) throws ServiceException {
		try {
			switch (targetMethod) {
			case 1:
				return login(session, HelpdeskMessages.LoginRequest.parseFrom(message.getData())).toByteArray();
			case 2:
				HelpdeskMessages.GetConnectedHelpdeskUsersRequest.parseFrom(message.getData());
				return HelpdeskMessages.GetConnectedHelpdeskUsersResponse.newBuilder().addAllConnectedHelpdeskUser(getConnectedUsers()).build()
						.toByteArray();
			case 4:
				return handoverActivity(session, HelpdeskMessages.HandoverActivityToUserRequest.parseFrom(message.getData())).toByteArray();
			case 5:
				return genericMessage(session, HelpdeskMessages.GenericJSONMessageRequest.parseFrom(message.getData())).toByteArray();
			default:
				throw new ServiceException(-1, "Unbekannte Methode: " + targetMethod);
			}
		} catch (InvalidProtocolBufferException e) {
			throw new ServiceException(-2, "Falscher oder unbekannter Parameter: " + e.getLocalizedMessage());
		}
	}

	/** Drops the login of a connection that has ended. */
	@Override
	public void connectionStateChanged(ConnectionSession session, ConnectionState previousState, ConnectionState newState) {
		if (newState != ConnectionState.ESTABLISHED && session != null && logins.remove(session.getId()) != null) {
			logger.info("Verbindung " + session.getId() + " abgemeldet");
		}
	}

	/**
	 * Sign-in stand-in: accepts every login name of the users table, the password is not checked.
	 */
	private synchronized HelpdeskMessages.LoginResponse login(ConnectionSession session, HelpdeskMessages.LoginRequest request) throws ServiceException {
		HelpdeskMessages.HelpdeskUser user = findUser(request.getUsername());
		if (user == null) {
			throw new ServiceException(ERROR_UNKNOWN_USER, "Unbekannter Benutzer: " + request.getUsername());
		}
		boolean firstLogin = true;
		for (ConnectedHelpdeskUser other : getConnectedUsers()) {
			if (other.getConnectionId() != session.getId() && other.getUser().getId() == user.getId()) {
				firstLogin = false;
			}
		}
		ConnectedHelpdeskUser connectedUser = ConnectedHelpdeskUser.newBuilder().setConnectionId(session.getId()).setUser(user)
				.setConnectedSince(System.currentTimeMillis()).build();
		logins.put(session.getId(), connectedUser);
		logger.info("Verbindung " + session.getId() + " angemeldet als " + request.getUsername() + (firstLogin ? " (Primärlogin)" : ""));
		return HelpdeskMessages.LoginResponse.newBuilder().setConnectedHelpdeskUser(connectedUser).setFirstLogin(firstLogin).build();
	}

	private HelpdeskMessages.HelpdeskUser findUser(String login) throws ServiceException {
		try (Connection c = database.getConnection();
				PreparedStatement ps = c.prepareStatement("SELECT id, first_name, last_name FROM " + database.table("users") + " WHERE login = ?")) {
			ps.setString(1, login);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					return null;
				}
				HelpdeskMessages.HelpdeskUser.Builder user = HelpdeskMessages.HelpdeskUser.newBuilder().setId(rs.getInt(1));
				if (rs.getString(2) != null) {
					user.setVorname(rs.getString(2));
				}
				if (rs.getString(3) != null) {
					user.setNachname(rs.getString(3));
				}
				return user.build();
			}
		} catch (SQLException e) {
			logger.error("Benutzer " + login + " konnte nicht gelesen werden: " + e, e);
			throw new ServiceException(ERROR_DATABASE, "Datenbankfehler bei der Anmeldung: " + e.getLocalizedMessage());
		}
	}

	/** The logged-in users of all open connections, the caller's included, by connection id. */
	public List<ConnectedHelpdeskUser> getConnectedUsers() {
		List<ConnectedHelpdeskUser> users = new ArrayList<>();
		for (ConnectedHelpdeskUser user : logins.values()) {
			ConnectionSession session = commEngine.getSession(user.getConnectionId());
			if (session != null && session.isOpen()) {
				users.add(user);
			}
		}
		users.sort(Comparator.comparingInt(ConnectedHelpdeskUser::getConnectionId));
		return users;
	}

	/**
	 * Hands the activity to the target connection's client (its method 1), naming the sender.
	 */
	private HelpdeskMessages.EmptyResponse handoverActivity(ConnectionSession session, HelpdeskMessages.HandoverActivityToUserRequest request)
			throws ServiceException {
		ConnectedHelpdeskUser sender = logins.get(session.getId());
		if (sender == null) {
			throw new ServiceException(ERROR_NOT_LOGGED_IN, "Die Verbindung ist nicht angemeldet");
		}
		ConnectionSession target = commEngine.getSession(request.getTargetConnectionId());
		if (target == null || !logins.containsKey(target.getId())) {
			throw new ServiceException(ERROR_UNKNOWN_CONNECTION, "Keine angemeldete Verbindung mit der ID " + request.getTargetConnectionId());
		}
		HelpdeskMessages.HandoverActivityFromUserRequest forward = HelpdeskMessages.HandoverActivityFromUserRequest.newBuilder()
				.setConnectedHelpdeskUser(sender).setActivityInformation(request.getActivityInformation()).build();
		try {
			target.callRemoteMethodAsync(HelpdeskClientStatics.ServiceName, HelpdeskClientStatics.MethodHandoverActivity, forward.toByteArray(), null);
		} catch (RemoteException e) {
			throw new ServiceException(ERROR_UNKNOWN_CONNECTION, "Die Verbindung " + target.getId() + " ist nicht erreichbar: " + e.getLocalizedMessage());
		}
		return HelpdeskMessages.EmptyResponse.newBuilder().build();
	}

	/**
	 * Dispatches on "target". The reply message is always a JSON object ("{}" when there is
	 * nothing to answer), so sendMessageWithReturn can parse it.
	 */
	private HelpdeskMessages.GenericJSONMessageResponse genericMessage(ConnectionSession session, HelpdeskMessages.GenericJSONMessageRequest request)
			throws ServiceException {
		JSONObject reply = new JSONObject();
		String target = null;
		try {
			JSONObject message = new JSONObject(request.getMessage());
			target = message.getString("target");
			JSONObject data = message.optJSONObject("data");
			if (data == null) {
				data = new JSONObject();
			}
			switch (target) {
			case "billboard":
				// the sender refreshes its own view only from this echo
				broadcast(request.getMessage(), session, true);
				break;
			case "PasswordEvents":
				// the sender has already applied the change locally
				broadcast(request.getMessage(), session, false);
				break;
			case "clear-otrs-cache":
				logger.info("OTRS-Cache leeren angefordert, Typ " + data.optString("type"));
				break;
			case "set-presence-state":
				logger.info("Anwesenheitsstatus von Benutzer " + data.getInt("userId") + ": " + data.getInt("stateId"));
				break;
			case "ford-private-key-generate":
				fordCertificateService.generatePrivateKey(data.getInt("userId"), data.getInt("customerId"));
				break;
			case "ford-private-key-load":
				fordCertificateService.loadPrivateKey(data.getInt("userId"), data.getInt("customerId"), data.getString("keyB64"),
						data.getString("fileName"), data.optLong("fileDate"), data.optString("password", ""));
				break;
			case "ford-csr-generate":
				reply.put("csr", fordCertificateService.generateCSR(data.getInt("customerId")));
				break;
			case "ford-certificate-generate-pkcs12":
				fordCertificateService.generatePKCS12(data.getInt("customerId"));
				break;
			default:
				throw new ServiceException(ERROR_UNKNOWN_TARGET, "Unbekanntes Nachrichtenziel: " + target);
			}
		} catch (JSONException e) {
			throw new ServiceException(ERROR_BAD_MESSAGE, "Fehlerhafte Nachricht" + (target != null ? " an " + target : "") + ": " + e.getLocalizedMessage());
		}
		return HelpdeskMessages.GenericJSONMessageResponse.newBuilder().setMessage(reply.toString()).build();
	}

	/**
	 * Sends the message unchanged to the clients of all logged-in connections (client method 2),
	 * with or without the sender.
	 */
	private void broadcast(String message, ConnectionSession sender, boolean includeSender) {
		byte[] request = HelpdeskMessages.GenericJSONMessageRequest.newBuilder().setMessage(message).build().toByteArray();
		List<ConnectionSession> receivers = new ArrayList<>();
		for (ConnectedHelpdeskUser user : getConnectedUsers()) {
			ConnectionSession receiver = commEngine.getSession(user.getConnectionId());
			if (receiver != null && (includeSender || receiver != sender)) {
				receivers.add(receiver);
			}
		}
		if (includeSender && !receivers.contains(sender)) {
			receivers.add(sender);
		}
		for (ConnectionSession receiver : receivers) {
			try {
				receiver.callRemoteMethodAsync(HelpdeskClientStatics.ServiceName, HelpdeskClientStatics.MethodSendGenericJSONMessage, request, null);
			} catch (RemoteException e) {
				logger.warn("Nachricht an Verbindung " + receiver.getId() + " nicht zugestellt: " + e.getLocalizedMessage());
			}
		}
	}
}
