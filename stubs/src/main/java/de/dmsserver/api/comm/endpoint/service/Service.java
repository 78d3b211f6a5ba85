// Stand-in for the outside RPC engine de.dmsserver.api.comm (not served by any registry), written
// from its callers in the helpdesk client (client/connect/*); see the package notes in ConnectionSession.
package de.dmsserver.api.comm.endpoint.service;

import de.dmsserver.api.comm.endpoint.CommEngine;
import de.dmsserver.api.comm.endpoint.ConnectionSession;
import de.dmsserver.api.comm.endpoint.ServiceException;
import de.dmsserver.api.comm.endpoint.message.InflowMessage;

/**
 * A named service with numbered methods, offered to the peers of an engine. processMessage runs
 * on a worker thread of the engine and returns the reply payload.
 */
public interface Service {
	ServiceMethod[] getServiceMethods();

	String getServiceName();

	byte[] processMessage(CommEngine commEngine, ConnectionSession session, short targetMethod, InflowMessage message) throws ServiceException;
}
