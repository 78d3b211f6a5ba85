/*
 * Shows a list of provider contacts as five text columns: first name, last name, work phone,
 * comment and validity. Rows stay in insertion order in an internal list. add, addAll and clear
 * change that list and fire the matching table event so an attached JTable redraws.
 * providerContactChanged lets a caller that edited an entity in place redraw just that row.
 */
package de.renvofen.helpdesk.client.provider;

import de.renvofen.helpdesk.shared.entity.ProviderContact;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ProviderContactTableModel extends AbstractTableModel {
    public static final int COLUMN_VORNAME = 0;
    public static final int COLUMN_NACHNAME = 1;
    public static final int COLUMN_TELEFON = 2;
    public static final int COLUMN_KOMMENTAR = 3;
    public static final int COLUMN_GUELTIG = 4;

    /**
     * Maps null to an empty string so unset fields show as blank cells.
     */
    private String toString(Object o) {
        if (o == null)
            return "";
        else
            return o.toString();
    }

    private List<ProviderContact> entities = new ArrayList<ProviderContact>();

    @Override
    public int getRowCount() {
        return entities.size();
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ProviderContact user = entities.get(rowIndex);

        switch(columnIndex) {
            case COLUMN_VORNAME:      return toString(user.getAddress().getName1());
            case COLUMN_NACHNAME:     return toString(user.getAddress().getName2());
            case COLUMN_TELEFON:      return toString(user.getAddress().getPhoneFixedWork());
            case COLUMN_KOMMENTAR:    return toString(user.getComments());
            // Only a validId of exactly 1 counts as valid; any other value, such as 0 or 2, shows
            // ungültig.
            case COLUMN_GUELTIG:      return user.getValidId() == 1? "gültig" : "ungültig";
            // Out-of-range columns return a message text instead of throwing.
            default: return "Spalte unbekannt: "+columnIndex;
        }
    }

    @Override
    public String getColumnName(int column) {
        switch(column) {
            case COLUMN_VORNAME:    return "Vorname";
            case COLUMN_NACHNAME:   return "Nachname";
            case COLUMN_TELEFON:    return "Telefon";
            case COLUMN_KOMMENTAR:  return "Kommentar";
            case COLUMN_GUELTIG:    return "Gültigkeit";
            default:                return "Unknown Column "+column;
        }
    }

    public ProviderContact getProviderContactAt(int rowIndex) {
        return entities.get(rowIndex);
    }

    /**
     * Matches by identity rather than equals, so only the instance held in the list triggers an
     * update. An entity not in the list fires no event.
     */
    public void providerContactChanged(ProviderContact entity) {
        for (int i = 0; i < entities.size(); i++) {
            ProviderContact customerUser = entities.get(i);
            if (customerUser == entity) {
                fireTableRowsUpdated(i, i);
                break;
            }
        }
    }

    public void add(ProviderContact entity) {
        entities.add(entity);
        // The new row is always the last index; for example, a list of size 3 after adding fires
        // an insert for row 2.
        fireTableRowsInserted(entities.size() - 1, entities.size() - 1);
    }

    public void addAll(List<ProviderContact> list) {
        entities.addAll(list);
        // A whole-table change is fired because the batch may add any number of rows at once.
        fireTableDataChanged();
    }

    public void clear() {
        entities.clear();
        fireTableDataChanged();
    }
}
