package de.renvofen.helpdesk.client.connect;

/**
 * Interface für einen Listener, welche über Serververbindungszustens informiert wird.
 * 
 */
public interface ConnectionListener {

	/**
	 * Methode, welche aufgerufen wird, wenn die Verbindung zum Helpdesk server/HelpdeskDataServer
	 * aufgebaut wurde
	 */
	public void connectionEstablished();

	/**
	 * Methode, welche aufgerufen wird, wenn die Verbindung zum Helpdesk server/HelpdeskDataServer
	 * getrennt wurde
	 */
	public void connectionDisconnected();

	
}
