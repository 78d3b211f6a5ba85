/*
 * Holds manufacturers for a Swing list and fires the interval events a JList needs when entries
 * are appended, cleared or replaced. replace first fires the removal of all old entries, then one
 * addition covering the new ones. Both events are skipped for empty ranges, so no interval ends at
 * -1. getEntities returns the live list, and changes made directly to it fire no events.
 */
package de.renvofen.helpdesk.client.interfaces;

import de.renvofen.helpdesk.shared.entity.staticdata.Manufacturer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractListModel;

public class ManufacturerListModel extends AbstractListModel<Manufacturer> {

	private List<Manufacturer> entities;

	public ManufacturerListModel() {
		this.entities = new ArrayList<>();
	}
	
	@Override
	public Manufacturer getElementAt(int index) {
		return entities.get(index);
	}

	@Override
	public int getSize() {
		return entities.size();
	}
	
	public void addElement(Manufacturer entity) {
		entities.add(entity);
		fireIntervalAdded(this, entities.size()-1, entities.size()-1);
	}
	
	public void removeAll() {
		int oldSize = entities.size();
		entities.clear();
		if(oldSize > 0) {
			fireIntervalRemoved(this, 0, oldSize-1);
		}
	}
	
	public void replace(Collection<Manufacturer> newList) {
		removeAll();
		entities.addAll(newList);
		if(!entities.isEmpty()) {
			fireIntervalAdded(this, 0, entities.size()-1);
		}
	}
	
	public Collection<Manufacturer> getEntities() {
		return entities;
	}

}
