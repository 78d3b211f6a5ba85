/*
 * Exposes a private list of CustomerManufacturer rows as a three-column Swing table, with the name
 * read-only and the dealer code and status editable. The status column turns the Boolean dealer
 * flag into "Händler", "Service" or "<unbekannt>" in getValueAt, and setValueAt turns those labels
 * back into the flag. setEntities replaces the rows and fires a full refresh. getEntities returns
 * a new list holding the same row objects, so cell edits change those objects directly.
 */
package de.renvofen.helpdesk.client.customer;

import de.renvofen.helpdesk.shared.entity.CustomerManufacturer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * TableModel für die Hersteller-Tabelle.
 */
class ManufacturerTableModel extends AbstractTableModel {
    
    /** Konstante für Herstellername */
    protected final int COLUMN_NAME = 0;
    
    /** Konstante für Händlernummer */
    protected final int COLUMN_DEALER_CODE = 1;
    
    /** Konstante für Status (Händler/Service) */
    protected final int COLUMN_DEALER = 2;
    
    //------------------------------------------------------
    // Objektattribute
    private List<CustomerManufacturer> entities;

    public ManufacturerTableModel() {
        super();
        this.entities = new ArrayList<>();
    }
    
    @Override
    public int getRowCount() {
        return entities.size();
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the name column is locked; any other column index, including out-of-range ones,
        // falls through to false.
        switch (columnIndex) {
            case COLUMN_NAME : return false;
            case COLUMN_DEALER_CODE : return true;
            case COLUMN_DEALER : return true;
        }
        return false;
    }
    
    @Override
     public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            // Every column reports String, so the table uses its default text renderer and editor
            // for all three.
            case COLUMN_NAME : return String.class;
            case COLUMN_DEALER_CODE : return String.class;
            case COLUMN_DEALER : return String.class;
        }
        return String.class;
     }

    public List<CustomerManufacturer> getEntities() {
        return new ArrayList<>(entities);
    }

    public void setEntities(List<CustomerManufacturer> entities) {
        // The same list object is cleared and refilled; a null argument simply leaves the table
        // empty.
        this.entities.clear();
        if(entities != null) {
            this.entities.addAll(entities);
        }
        fireTableDataChanged();
    }
    
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        CustomerManufacturer manufacturer = entities.get(rowIndex);
        switch (columnIndex) {
            case COLUMN_DEALER_CODE : {
                // The editor's value is stored in its string form on the shared row object, so
                // callers that fetched it through getEntities see the change.
                manufacturer.setDealerCode(aValue.toString());
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            }
            
            case COLUMN_DEALER : {
                // Matching is exact against the labels from getValueAt: "Service" stores false,
                // "Händler" stores true, and "<unbekannt>" or any other text resets the flag to
                // null.
                if("Service".equals(aValue)) {
                    manufacturer.setDealer(false);
                } else if("Händler".equals(aValue)) {
                    manufacturer.setDealer(true);
                } else {
                    manufacturer.setDealer(null);
                }
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            }
            
            default :
                // Column 0 also lands here, since isCellEditable never lets the name be edited.
                throw new RuntimeException("Spalte " + columnIndex + " nicht editierbar");
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case COLUMN_NAME : return "Hersteller";
            case COLUMN_DEALER_CODE : return "Händlernummer";
            case COLUMN_DEALER : return "Status";
            default: return "Unbekannte Spalte " + column;
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        CustomerManufacturer manufacturer = entities.get(rowIndex);
        switch (columnIndex) {
            case COLUMN_NAME : return manufacturer.getName();
            case COLUMN_DEALER_CODE : return manufacturer.getDealerCode();
            case COLUMN_DEALER : {
                // The Boolean is checked for null before it is unboxed in the inner test, which
                // would otherwise throw for an unknown status.
                if(manufacturer.isDealer() == null) {
                    return "<unbekannt>";
                } else {
                    if(manufacturer.isDealer()) {
                        return "Händler";
                    } else {
                        return "Service";
                    }
                }
            }
            default: return "Unbekannte Spalte " + columnIndex;
        }
    }
}
