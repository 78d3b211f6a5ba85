package de.renvofen.helpdesk.client.connect;

import org.json.JSONObject;

/**
 * Receives generic JSON messages from the server; a null return from messageReceived leaves the
 * reply message empty.
 */
public interface GenericMessageReceiver {

	/**
	 * Methode, welche aufgerufen wird, wenn eine entsprechende Anfrage vom
	 * Server an den Client geschickt wird.
	 * 
	 * @param message Nachricht
	 * @return Antwort an den Server oder null
	 */
	public JSONObject messageReceived(JSONObject message);
	
}
