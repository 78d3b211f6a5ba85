package de.renvofen.helpdesk.client.connect;

import com.google.protobuf.InvalidProtocolBufferException;

import de.dmsserver.api.comm.endpoint.RemoteException;
import de.dmsserver.api.comm.endpoint.ServiceException;
import de.dmsserver.api.comm.endpoint.client.ClientCommEngine;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.shared.comm.service.HelpdeskMessages;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

/**
 * Klasse, welche Nachrichten zum Helpdesk-Server/HelpdeskDataServer senden kann
 * 
 */
public class GenericMessageSender {
	
	/**
	 * Shared by all instances; only the fire-and-forget helpers log send failures, the other
	 * methods pass them to the caller.
	 */
	private static Logger logger = LogManager.getLogger(GenericMessageSender.class);

	/**
	 * Interne Helfermethode um eine 
	 * Nachricht zum versenden vorzubereiten
	 */
	public static JSONObject createDefaultMessage(String target, JSONObject data) {
		// Every message has a "target"; "data" is always present, as an empty object when null is
		// passed, so the receiver never has to check for it.
		JSONObject message = new JSONObject();
		message.put("target", target);
		if (data == null) {
			message.put("data", new JSONObject());
		} else {
			message.put("data", data);
		}
		return message;
	}
	
	private ServerConnection serverConnection;
	
	/**
	 * Mirrors the connection state reported by the listener; it is written under the instance
	 * lock, but the send methods read it without that lock.
	 */
	private boolean connected = false;
	
	private ClientCommEngine commEngine;
	
	/**
	 * Konstruktor
	 * @param serverConnection {@link ServerConnection}
	 */
	public GenericMessageSender(ServerConnection serverConnection) {
		this.serverConnection = serverConnection;
		// The comm engine is taken once here, so a later engine on the ServerConnection would not
		// be picked up by this sender.
		this.commEngine = serverConnection.getCommEngine();
		// Takes the current state first, because the listener only reports later changes.
		this.connected = serverConnection.isConnectionEstablished();
		serverConnection.addConnectionListener(new ConnectionListener() {
			
			@Override
			public void connectionEstablished() {
				setConnected(true);
			}
			
			@Override
			public void connectionDisconnected() {
				setConnected(false);
			}
		});
		
	}
	
	private synchronized void setConnected(boolean connected) {
		this.connected = connected;
	}
	
	/**
	 * Sendet eine Nachricht asynchron zum Server - wenn gerade keine Verbindung besteht, wird die Nachricht verworfen
	 * 
	 * @param message Nachricht (target mu&szlig; vorhanden sein - optional "data")
	 * @throws RemoteException
	 */
	public void sendMessageWithoutReturnIgnoresOfflineState(final JSONObject message) throws RemoteException {
		// Offline messages are dropped silently with no error, unlike sendMessage and
		// sendMessageWithReturn.
		if (!connected) {
			return;
		}
		HelpdeskMessages.GenericJSONMessageRequest request = HelpdeskMessages.GenericJSONMessageRequest.newBuilder()
				.setMessage(message.toString()).build();
		// Service name and method 5 must match the server's generic JSON message method; the null
		// argument means no result callback is registered.
		commEngine.callRemoteMethodAsync("HelpdeskServerService", (short) 5, request.toByteArray(), null);
	}	

	/**
	 * Sendet eine Nachricht zum Server - wenn gerde keine Verbindung besteht, wird ein Fefler geworfen
	 * 
	 * @param message Nachricht (target mu&szlig; vorhanden sein - optional "data")
	 * @throws RemoteException
	 */
	public void sendMessage(JSONObject message) throws RemoteException, ServiceException {
		if (!connected) {
			throw new RemoteException("Server derzeit nicht verbunden");
		}
		HelpdeskMessages.GenericJSONMessageRequest request = HelpdeskMessages.GenericJSONMessageRequest.newBuilder()
				.setMessage(message.toString()).build();
		try {
			// Blocks until the server answers; any response body is discarded.
			commEngine.callRemoteMethod("HelpdeskServerService", (short) 5, request.toByteArray());
		} catch (InterruptedException e) {
			// Interruption is rethrown as RemoteException so callers only deal with the declared
			// exception types.
			throw new RemoteException("Unterbrechung w\u00e4hrend des Aufrufs", e);
		}
	}

	/**
	 * Sendet eine Nachricht zum Server - wenn gerde keine Verbindung besteht, wird ein Fefler geworfen
	 * 
	 * @param message Nachricht (target mu&szlig; vorhanden sein - optional "data")
	 * @return Antwort des Servers
	 * @throws RemoteException
	 */
	public JSONObject sendMessageWithReturn(JSONObject message) throws RemoteException, ServiceException {
		if (!connected) {
			throw new RemoteException("Server derzeit nicht verbunden");
		}
		HelpdeskMessages.GenericJSONMessageRequest request = HelpdeskMessages.GenericJSONMessageRequest.newBuilder()
				.setMessage(message.toString()).build();
		try {
			HelpdeskMessages.GenericJSONMessageResponse response =
			HelpdeskMessages.GenericJSONMessageResponse.parseFrom(commEngine.callRemoteMethod("HelpdeskServerService", (short) 5, request.toByteArray()));
			// An empty message string would not parse as a JSON object, so the server has to
			// return one.
			return new JSONObject(response.getMessage());
		} catch (InterruptedException e) {
			throw new RemoteException("Unterbrechung w\u00e4hrend des Aufrufs", e);
		} catch (InvalidProtocolBufferException e) {
			throw new RemoteException("Der Server antwortete im falschen Format", e);
		}
	}

	/**
	 * Senden einer "Aktualisier Schwarzes-Brett"-Mitteilung
	 */
	public synchronized void billBaordEntryUpdate() {
		JSONObject data = new JSONObject();
		data.put("type", "update");
		try {
			// Fire-and-forget: the update is lost while offline, and failures are only logged.
			sendMessageWithoutReturnIgnoresOfflineState(createDefaultMessage("billboard", data));
		} catch (RemoteException e) {
			logger.error("Konnte die Nachricht nicht versenden: " + e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Sendet einen Befehl an den Server, dass der clientseitge OTRS-Kundenbenutzercache gelöscht werden soll
	 */
	public synchronized void otrsClearCustomerUserCache() {
		JSONObject data = new JSONObject();
		data.put("type", "CustomerUser");
		try {
			// Uses the same target as otrsClearCustomerCache; only the "type" value selects which
			// cache is cleared.
			sendMessageWithoutReturnIgnoresOfflineState(createDefaultMessage("clear-otrs-cache", data));
		} catch (RemoteException e) {
			logger.error("Konnte die Nachricht nicht versenden: " + e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Sendet einen Befehl an den Server, dass der clientseitge OTRS-Kundencache gelöscht werden soll
	 */
	public synchronized void otrsClearCustomerCache() {
		JSONObject data = new JSONObject();
		data.put("type", "Customer");
		try {
			sendMessageWithoutReturnIgnoresOfflineState(createDefaultMessage("clear-otrs-cache", data));
		} catch (RemoteException e) {
			logger.error("Konnte die Nachricht nicht versenden: " + e.getLocalizedMessage(), e);
		}
	}
	
	/**
	 * Versendet einen Anwesenheitsstatus
	 * @param presenceStateId ID des Anwesenheitsstatus 
	 */
	public void sendUserPresenceState(int presenceStateId) {
		// Without a logged-in user there is no userId to send, so nothing goes out.
		if (Helpdesk.getInstance().getUser() == null) { return; }
		JSONObject data = new JSONObject();
		data.put("userId", Helpdesk.getInstance().getUser().getId());
		data.put("stateId", presenceStateId);
		try {
			sendMessageWithoutReturnIgnoresOfflineState(createDefaultMessage("set-presence-state", data));
		} catch (RemoteException e) {
			logger.error("Konnte die Nachricht nicht versenden: " + e.getLocalizedMessage(), e);
		}
	}
	
	/**
	 * Lässt auf dem Server einen privaten Schlüssel für den Kunden generieren
	 * 
	 * @param customerId ID des Kunden
	 * @throws ServiceException 
	 * @throws RemoteException 
	 */
	public synchronized void fordPrivateKeyGenerate(int customerId) throws RemoteException, ServiceException {
		JSONObject data = new JSONObject();
		// Unlike sendUserPresenceState, there is no null check here, so a logged-in user is
		// required.
		data.put("userId", Helpdesk.getInstance().getUser().getId());
		data.put("customerId", customerId);
		// Blocking and fails while offline, so the caller learns whether the request reached the
		// server.
		sendMessage(createDefaultMessage("ford-private-key-generate", data));
	}
	
	/**
	 * Lässt auf dem Server eine PKCS#10 (CSR) generieren
	 * 
	 * @param customerId ID des Kunden
	 * @return Der zurückgelieferten PKCS#10
	 * @throws ServiceException 
	 * @throws RemoteException 
	 */
	public synchronized String fordCSRGenerate(int customerId) throws RemoteException, ServiceException {
		JSONObject data = new JSONObject();
		data.put("customerId", customerId);
		JSONObject result = sendMessageWithReturn(createDefaultMessage("ford-csr-generate", data));
		// The reply must contain a "csr" string, otherwise getString throws.
		return result.getString("csr");
	}

	/**
	 * Lädt ein bereits erstelltes Schlüsse per Base64 als String hoch
	 * 
	 * @param customerId ID des Kunden
	 * @param keyBase64 base64-String
	 * @param fileName Dateiname
	 * @param fileDate Datum der Datei
	 * @param password Passwort, welches beim Erstellen verwendet wurde
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public synchronized void fordLoadPrivateKey(int customerId, String keyBase64, String fileName, long fileDate, String password) throws RemoteException, ServiceException {
		JSONObject data = new JSONObject();
		data.put("userId", Helpdesk.getInstance().getUser().getId());
		data.put("customerId", customerId);
		data.put("keyB64", keyBase64);
		data.put("fileName", fileName);
		data.put("fileDate", fileDate);
		// The password goes into the JSON message along with the key.
		data.put("password", password);
		sendMessage(createDefaultMessage("ford-private-key-load", data));
	}

	/**
	 * Erstellt ein PKCS#12-Zertifikat
	 * 
	 * @param customerId ID des Kunden
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public synchronized void fordCertificateGeneratePKCS12(int customerId) throws RemoteException, ServiceException {
		JSONObject data = new JSONObject();
		data.put("customerId", customerId);
		sendMessage(createDefaultMessage("ford-certificate-generate-pkcs12", data));
	}
	
}
