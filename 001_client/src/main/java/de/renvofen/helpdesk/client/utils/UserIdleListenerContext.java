/*
 * Mutable holder pairing one listener with its idle and away timeouts and the last idle state
 * recorded for it. It stores values only and does no timing or notifying itself.
 */
package de.renvofen.helpdesk.client.utils;

class UserIdleListenerContext {
	
	private UserIdleListener listener;
	/**
	 * Starts as ONLINE, so a newly registered listener counts as active until a caller sets
	 * another state.
	 */
	private IdleState idleState = IdleState.ONLINE;
	private int idleTimeout;
	private int awayTimeout;
	
	public UserIdleListenerContext(UserIdleListener listener, int idleTimeout, int awayTimeout) {
		super();
		this.listener = listener;
		this.idleTimeout = idleTimeout;
		this.awayTimeout = awayTimeout;
	}
	
	public UserIdleListener getListener() {
		return listener;
	}
	
	public void setListener(UserIdleListener listener) {
		this.listener = listener;
	}
	
	public IdleState getIdleState() {
		return idleState;
	}
	
	public void setIdleState(IdleState idleState) {
		this.idleState = idleState;
	}
	
	public int getIdleTimeout() {
		return idleTimeout;
	}
	
	public void setIdleTimeout(int idleTimout) {
		this.idleTimeout = idleTimout;
	}
	
	public int getAwayTimeout() {
		return awayTimeout;
	}
	
	public void setAwayTimeout(int awayTimout) {
		this.awayTimeout = awayTimout;
	}
	
}
