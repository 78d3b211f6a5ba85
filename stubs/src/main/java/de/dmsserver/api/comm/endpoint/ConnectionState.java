// Stand-in for the outside RPC engine de.dmsserver.api.comm (not served by any registry), written
// from its callers in the helpdesk client (client/connect/*); see the package notes in ConnectionSession.
package de.dmsserver.api.comm.endpoint;

public enum ConnectionState {
	/** No connection; a client engine will try again. */
	DISCONNECTED,
	/** A client engine is trying to reach its server. */
	CONNECTING,
	ESTABLISHED,
	/** The engine was stopped. */
	CLOSED
}
