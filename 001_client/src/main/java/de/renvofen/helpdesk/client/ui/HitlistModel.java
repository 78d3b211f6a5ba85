/*
 * Keeps hit-list entries in its own list, which setElements replaces wholesale before firing
 * events sized to the old and new lengths.
 */
package de.renvofen.helpdesk.client.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * Ein Listenmodel für die Trefferlisten
 *
 */
class HitlistModel<E> extends AbstractListModel<E> {
	private List<E> elements = new ArrayList<E>();

	@Override
	public int getSize() {
		return elements.size();
	}

	@Override
	public E getElementAt(int index) {
		return elements.get(index);
	}

	public void setElements(List<E> elements) {
		int oldSize = getSize();

		this.elements.clear();

		if (elements != null) {
			this.elements.addAll(elements);
		}

		// For example, shrinking from 5 entries to 2 fires a removal of indices 2 to 4, then a
		// contents change over 0 to 1.
		if (oldSize > this.elements.size()) {
			fireIntervalRemoved(this, this.elements.size(), oldSize - 1);
		} else if (oldSize < this.elements.size()) {
			fireIntervalAdded(this, oldSize, this.elements.size() - 1);
		}

		fireContentsChanged(this, 0, this.elements.size() - 1);
	}
}
