// Stand-in for the outside RPC engine de.dmsserver.api.comm (not served by any registry), written
// from its callers in the helpdesk client (client/connect/*); see the package notes in ConnectionSession.
package de.dmsserver.api.comm.endpoint;

import de.dmsserver.api.comm.endpoint.message.InflowMessage;
import de.dmsserver.api.comm.endpoint.service.Service;
import de.dmsserver.api.comm.endpoint.service.ServiceMethod;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local services of an engine, looked up by name for every incoming call.
 */
public class ProtocolServer {
	private final CommEngine engine;
	private final Map<String, Service> services = new ConcurrentHashMap<>();

	public ProtocolServer(CommEngine engine) {
		this.engine = engine;
	}

	public void addLocalService(Service service) {
		services.put(service.getServiceName(), service);
	}

	/**
	 * Runs the call in the calling thread; a null result is answered as an empty payload.
	 */
	public byte[] processMessage(ConnectionSession session, String serviceName, short method, byte[] data) throws ServiceException {
		Service service = services.get(serviceName);
		if (service == null) {
			throw new ServiceException(-3, "Unbekannter Service: " + serviceName);
		}
		boolean known = false;
		for (ServiceMethod serviceMethod : service.getServiceMethods()) {
			if (serviceMethod.getId() == method) {
				known = true;
			}
		}
		if (!known) {
			throw new ServiceException(-1, "Unbekannte Methode " + method + " im Service " + serviceName);
		}
		byte[] result = service.processMessage(engine, session, method, new InflowMessage(data));
		return result == null ? new byte[0] : result;
	}
}
