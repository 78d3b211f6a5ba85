/*
 * Maps a search string to a result list, or throws SearchException.
 */
package de.renvofen.helpdesk.client.ui;

import java.util.List;

public interface SearchAdapter<E> {
	List<E> search(String str) throws SearchException;
}
