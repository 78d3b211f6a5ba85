// Stand-in for the outside RPC engine de.dmsserver.api.comm (not served by any registry), written
// from its callers in the helpdesk client (client/connect/*); see the package notes in ConnectionSession.
package de.dmsserver.api.comm.endpoint;

/**
 * A remote call could not be carried out: no connection, the connection broke, or the peer
 * reported an error (then it is the subclass {@link ServiceException}).
 */
public class RemoteException extends Exception {
	private static final long serialVersionUID = 1L;

	public RemoteException(String message) {
		super(message);
	}

	public RemoteException(Throwable cause) {
		super(cause);
	}

	public RemoteException(String message, Throwable cause) {
		super(message, cause);
	}
}
