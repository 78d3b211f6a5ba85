// Stand-in for the outside RPC engine de.dmsserver.api.comm (not served by any registry), written
// from its callers in the helpdesk client (client/connect/*); see the package notes in ConnectionSession.
package de.dmsserver.api.comm.endpoint.message;

/**
 * The payload of an incoming call.
 */
public class InflowMessage {
	private final byte[] data;

	public InflowMessage(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
}
