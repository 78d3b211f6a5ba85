// Stand-in for the outside RPC engine de.dmsserver.api.comm (not served by any registry), written
// from its callers in the helpdesk client (client/connect/*); see the package notes in ConnectionSession.
package de.dmsserver.api.comm.endpoint;

/**
 * Common part of the client and the server engine.
 */
public interface CommEngine {
	String getName();

	/** Holds the services this side offers to its peers. */
	ProtocolServer getProtocolServer();

	void addConnectionStateListener(ConnectionStateListener listener);

	void removeConnectionSessionListener(ConnectionStateListener listener);

	/** Returns at once; connecting (client) or accepting (server) happens on the engine's threads. */
	void startEngine() throws RemoteException;

	void stopEngine();
}
