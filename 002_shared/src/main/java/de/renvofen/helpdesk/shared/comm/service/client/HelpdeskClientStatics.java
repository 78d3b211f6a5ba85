package de.renvofen.helpdesk.shared.comm.service.client;

/**
 * Names and method ids of the service that every helpdesk client offers to the server.
 */
public interface HelpdeskClientStatics {
	String ServiceName = "HelpdeskClientService";

	/**
	 * Client and server must agree on these ids; renumbering breaks calls between them.
	 */
	short MethodHandoverActivity = 1;
	short MethodSendGenericJSONMessage = 2;
}
