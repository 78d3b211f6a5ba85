/*
 * Callback told of each new idle state with its idleSince value.
 */
package de.renvofen.helpdesk.client.utils;

public interface UserIdleListener {

	public void idleStateChanged( IdleState state, long idleSince );
	
}
