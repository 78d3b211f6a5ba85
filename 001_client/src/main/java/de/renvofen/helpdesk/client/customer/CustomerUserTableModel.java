/*
 * Swing table model that shows a list of customer users in five text columns: first name, last
 * name, work phone, comment and validity. Rows live in an internal list, and every method that
 * changes that list fires the matching table event so an attached JTable repaints. Null values are
 * shown as empty cells. customerUserChanged finds a row by object identity, so callers must pass
 * the same instance that was added.
 */
package de.renvofen.helpdesk.client.customer;

import de.renvofen.helpdesk.shared.entity.CustomerUser;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class CustomerUserTableModel extends AbstractTableModel {
	public static final int COLUMN_VORNAME = 0;
	public static final int COLUMN_NACHNAME = 1;
	public static final int COLUMN_TELEFON = 2;
	public static final int COLUMN_KOMMENTAR = 3;
	public static final int COLUMN_GUELTIG = 4;
	
	/**
	 * Turns null into an empty string so a missing value shows as a blank cell rather than the
	 * text "null".
	 */
	private String toString(Object o) {
		if(o==null)
			return "";
		return o.toString();
	}
	
	/**
	 * Row index in the table equals the index in this list, so getValueAt and getCustomerUserAt
	 * index it directly; an out-of-range row throws from the list.
	 */
	private List<CustomerUser> customerUsers = new ArrayList<CustomerUser>();

	@Override
	public int getRowCount() {
		return customerUsers.size();
	}

	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		CustomerUser user = this.customerUsers.get(rowIndex);

		switch(columnIndex) {
		case COLUMN_VORNAME: return toString(user.getAddress().getName1());
		case COLUMN_NACHNAME: return toString(user.getAddress().getName2());
		case COLUMN_TELEFON: return toString(user.getAddress().getPhoneFixedWork());
		case COLUMN_KOMMENTAR: return toString(user.getComments());
		// Only a validId of exactly 1 is shown as valid; every other value is shown as invalid.
		case COLUMN_GUELTIG: return user.getValidId()==1 ? "gültig" : "ungültig";
		default: return "Spalte unbekannt: " + columnIndex;
		}
	}
	
	@Override
	public String getColumnName(int column) {
		switch(column) {
		case COLUMN_VORNAME: return "Vorname";
		case COLUMN_NACHNAME: return "Nachname";
		case COLUMN_TELEFON: return "Telefon";
		case COLUMN_KOMMENTAR: return "Kommentar";
		case COLUMN_GUELTIG: return "Gültigkeit";
		default: return "Unknown Column " + column;
		}
	}
	
	public CustomerUser getCustomerUserAt(int rowIndex) {
		return customerUsers.get(rowIndex);
	}
	
	/**
	 * Compares with == and not equals, so an equal copy of the entity matches no row and no event
	 * fires; only the first matching row is refreshed.
	 */
	public void customerUserChanged(CustomerUser entity) {
		for(int i=0; i<this.customerUsers.size(); i++) {
			CustomerUser customerUser = this.customerUsers.get(i);
			
			if(customerUser==entity) {
				fireTableRowsUpdated(i, i);
				return;
			}
		}
	}
	
	public void add(CustomerUser entity) {
		customerUsers.add(entity);
		// After the add, the new row is the last index, e.g. size 3 gives row 2 for both bounds.
		fireTableRowsInserted(customerUsers.size()-1, customerUsers.size()-1);
	}
	
	public void addAll(List<CustomerUser> list) {
		customerUsers.addAll(list);
		// A bulk add fires a whole-table change instead of a row range.
		fireTableDataChanged();
	}
	
	public void clear() {
		customerUsers.clear();
		fireTableDataChanged();
	}
}
