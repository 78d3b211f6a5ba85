// Stand-in for the outside RPC engine de.dmsserver.api.comm (not served by any registry), written
// from its callers in the helpdesk client (client/connect/*); see the package notes in ConnectionSession.
package de.dmsserver.api.comm.endpoint;

/**
 * Thrown by a service while processing a call; the error code and message travel back to the
 * caller, where callRemoteMethod throws it again. Codes used by the engine: -1 unknown method,
 * -2 unreadable payload, -3 unknown service, -4 unexpected error in the service.
 */
public class ServiceException extends RemoteException {
	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public ServiceException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
