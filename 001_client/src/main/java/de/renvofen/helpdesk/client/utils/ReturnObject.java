package de.renvofen.helpdesk.client.utils;

/**
 * Holder for a value that an anonymous listener or lambda sets and the enclosing method reads
 * afterwards, e.g. the result of a modal dialog. The value stays null until it is set.
 *
 * @param <T> type of the held value
 */
public class ReturnObject<T> {

	/**
	 * A plain field with no synchronization, so set and read must be ordered by the calling code.
	 */
	private T obj;

	public T getObj() {
		return obj;
	}

	public void setObj(T obj) {
		this.obj = obj;
	}
}
