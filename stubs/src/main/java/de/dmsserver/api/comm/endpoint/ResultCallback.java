// Stand-in for the outside RPC engine de.dmsserver.api.comm (not served by any registry), written
// from its callers in the helpdesk client (client/connect/*); see the package notes in ConnectionSession.
package de.dmsserver.api.comm.endpoint;

/**
 * Receives the outcome of callRemoteMethodAsync, on a worker thread of the engine.
 */
public interface ResultCallback {
	void resultReceived(byte[] data);

	void errorReceived(RemoteException e);
}
