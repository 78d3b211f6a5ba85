package de.renvofen.helpdesk.client.utils;

/**
 * Enum: Custom Statusflags
 */
public enum IdleState {
	/**
	 * UNKNOWN is never produced by the detector itself.
	 */
	UNKNOWN,
	ONLINE,
	IDLE,
	AWAY
}
