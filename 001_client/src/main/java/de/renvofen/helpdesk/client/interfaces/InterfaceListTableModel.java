/*
 * Backs the interface table with a list of Interface rows and returns the whole row object for
 * every column, so the Interface renderer formats each cell. The list can be swapped as a whole, a
 * single row can be replaced by matching id, or a row can be appended. Each of these fires the
 * matching table event so the JTable redraws.
 */
package de.renvofen.helpdesk.client.interfaces;

import de.renvofen.helpdesk.shared.entity.Interface;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("javadoc")
public class InterfaceListTableModel extends AbstractTableModel {
	
	public final static int COLUMN_ID = 0,
							COLUMN_INTERFACE_TYPE = 1,
							COLUMN_NAME = 2,
							COLUMN_MANUFACTURER = 3;
	
	private List<Interface> values;
	
	/**
	 * Starts empty, so the table shows no rows until setValues is called.
	 */
	public InterfaceListTableModel( ) {
		values = new ArrayList<>();
	}
	
	@Override
	public int getColumnCount() {
		return 4;
	}

	@Override
	public int getRowCount() {
		return values.size();
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return Interface.class;
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case COLUMN_ID:
			return "Id";
			
		case COLUMN_INTERFACE_TYPE:
			return "Schnittstellentyp";
			
		case COLUMN_NAME:
			return "Name";
			
		case COLUMN_MANUFACTURER:
			return "Hersteller";
			
		default:
			return "Unbekannt " + column;
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return values.get(rowIndex);
	}
	
	public void setValues(List<Interface> interfaces) {
		// The given list is kept, not copied, so addInterface and replaceByInterfaceId modify the
		// caller's list.
		this.values = interfaces;
		fireTableDataChanged();
	}
	
	public List<Interface> getValues() {
		return values;
	}

	public Interface get(int rowIndex) {
		return values.get(rowIndex);
	}
	
	public void replaceByInterfaceId(Interface entity) {
		// Searches linearly for the first row with the same id; with no match nothing changes and
		// no event fires.
		int index = -1;
		for (int i = 0; i < values.size(); i++) {
			if(values.get(i).getId() == entity.getId()) {
				index = i;
				break;
			}
		}
		
		if(index != -1) {
			values.set(index, entity);
			fireTableRowsUpdated(index, index);
		}
	}
	
	public void addInterface(Interface entity) {
		values.add(entity);
		fireTableRowsInserted(values.size()-1, values.size()-1);
	}
}
