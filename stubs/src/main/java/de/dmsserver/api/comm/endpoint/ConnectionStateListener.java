// Stand-in for the outside RPC engine de.dmsserver.api.comm (not served by any registry), written
// from its callers in the helpdesk client (client/connect/*); see the package notes in ConnectionSession.
package de.dmsserver.api.comm.endpoint;

/**
 * Called on the engine's own event thread (never on a socket reader), so a listener may make
 * blocking remote calls.
 */
public interface ConnectionStateListener {
	void connectionStateChanged(ConnectionSession session, ConnectionState previousState, ConnectionState newState);
}
