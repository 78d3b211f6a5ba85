// Stand-in for the outside RPC engine de.dmsserver.api.comm (not served by any registry), written
// from its callers in the helpdesk client (client/connect/*); see the package notes in ConnectionSession.
package de.dmsserver.api.comm.endpoint.service;

/**
 * Describes one method of a service; calls to ids that no ServiceMethod declares are refused.
 */
public class ServiceMethod {
	private final int id;
	private final String name;
	private final String description;

	public ServiceMethod(int id, String name, String description) {
		this.id = id;
		this.name = name;
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
