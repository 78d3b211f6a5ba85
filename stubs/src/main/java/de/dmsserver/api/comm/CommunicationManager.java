// Stand-in for the outside RPC engine de.dmsserver.api.comm (not served by any registry), written
// from its callers in the helpdesk client (client/connect/*); see the package notes in ConnectionSession.
package de.dmsserver.api.comm;

import de.dmsserver.api.comm.endpoint.client.ClientCommEngine;
import de.dmsserver.api.comm.endpoint.server.ServerCommEngine;

/**
 * Factory for the engines.
 */
public final class CommunicationManager {
	private CommunicationManager() {
	}

	public static ClientCommEngine createClientCommEngine(String name) {
		return new ClientCommEngine(name);
	}

	/** Port 0 takes any free port (see ServerCommEngine.getLocalPort). */
	public static ServerCommEngine createServerCommEngine(String name, int port) {
		return new ServerCommEngine(name, port);
	}
}
