package de.renvofen.helpdesk.client.ui;

/**
 * Selection event of a search list; eventType is SELECTION_CHANGED or SELECTION_APPLIED.
 */
public class SearchListEvent {
	
	/**
	 * Ein ausgewähltes Element steht fest, ist aber noch nicht übernommen bzw. bestätigt
	 */
	public static final int SELECTION_CHANGED = 1;
	/**
	 * Das ausgewählte Element wurde selected. Es sollte immer ein {@link #SELECTION_CHANGED}-Event vorher ausgelöst worden sein
	 */
	public static final int SELECTION_APPLIED = 2;
	
	private Object value;
	private Object source;
	private int eventType;
	
	public SearchListEvent(Object source, Object value, int eventType) {
		this.source = source;
		this.value = value;
		this.eventType = eventType;
	}
	
	public Object getValue() {
		return value;
	}
	
	/**
	 * The setters are package-private, so only code in this package can change an event after it
	 * is created.
	 */
	void setValue(Object value) {
		this.value = value;
	}
	
	public Object getSource() {
		return source;
	}
	
	void setSource(Object source) {
		this.source = source;
	}
	
	public int getEventType() {
		return eventType;
	}
	
	void setEventType(int eventType) {
		this.eventType = eventType;
	}
}
