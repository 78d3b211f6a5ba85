package de.renvofen.helpdesk.client.passwords;

import de.renvofen.helpdesk.shared.entity.PasswordEntry;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Tabellenmodell der Kennworteinträge einer Gruppe. Benutzernamen und Kennwörter werden nur im
 * Klartext geliefert, wenn die {@link PasswordPane} sie gerade anzeigen soll, sonst maskiert.
 * Zeilen werden über die Eintrags-ID gefunden.
 */
public class PasswordEntriesTableModel extends AbstractTableModel {

    /**
     * Model column indices. The view order may differ, so callers convert view indices first.
     */
    public static final int COLUMN_TITLE    = 0,
                            COLUMN_USERNAME = 1,
                            COLUMN_PASSWORD = 2,
                            COLUMN_URL      = 3,
                            COLUMN_COMMENT  = 4;

    private static final String MASK = "****";

    private final PasswordPane passwordPane;

    private List<PasswordEntry> entries = new ArrayList<>();

    public PasswordEntriesTableModel(PasswordPane passwordPane) {
        this.passwordPane = passwordPane;
    }

    @Override
    public int getRowCount() {
        return entries.size();
    }

    @Override
    public int getColumnCount() {
        // Must match the number of COLUMN_ constants.
        return 5;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
        case COLUMN_TITLE:
            return "Titel";
        case COLUMN_USERNAME:
            return "Benutzername";
        case COLUMN_PASSWORD:
            return "Passwort";
        case COLUMN_URL:
            return "URL";
        case COLUMN_COMMENT:
            return "Kommentar";
        default:
            return "Unbekannt " + column;
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every column is text, including masked cells.
        return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // rowIndex is a model index.
        PasswordEntry entry = entries.get(rowIndex);

        switch (columnIndex) {
        case COLUMN_TITLE:
            return entry.getTitle();
        case COLUMN_USERNAME:
            // The pane's flag is read on each call and nothing is cached. After toggling it, a
            // table change must be fired for the view to repaint.
            return mask(entry.getUsername(), passwordPane.isShowUsernames());
        case COLUMN_PASSWORD:
            return mask(entry.getPassword(), passwordPane.isShowPasswords());
        case COLUMN_URL:
            return entry.getUrl();
        case COLUMN_COMMENT:
            // Only the first line of a multi-line comment fits into a table row.
            String comment = entry.getComment();
            if (comment != null) {
                int lineEnd = comment.indexOf('\n');
                if (lineEnd != -1) {
                    comment = comment.substring(0, lineEnd).replace("\r", "") + " ...";
                }
            }
            return comment;
        default:
            return null;
        }
    }

    /**
     * Empty values stay empty, so a masked cell still shows whether a value exists.
     */
    private static String mask(String value, boolean visible) {
        // Null and "" are returned unmasked.
        if (visible || value == null || value.isEmpty()) {
            return value;
        }
        return MASK;
    }

    /**
     * Ersetzt alle Zeilen. <code>null</code> leert die Tabelle. Die Liste wird kopiert, weil das
     * Modell sie später ändert.
     */
    public void setEntries(List<PasswordEntry> entries) {
        if (entries == null) {
            this.entries = new ArrayList<>();
        } else {
            // A copy, so later add or remove calls do not change the caller's list.
            this.entries = new ArrayList<>(entries);
        }
        fireTableDataChanged();
    }

    /**
     * @param rowIndex Zeilenindex im Modell (nicht in der sortierten Ansicht)
     */
    public PasswordEntry getPasswordEntry(int rowIndex) {
        return entries.get(rowIndex);
    }

    private int indexOf(int id) {
        // Linear search. With duplicate ids, the first row wins.
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Ersetzt die Zeile mit der ID des Eintrags. Ist der Eintrag nicht enthalten, bleibt die Tabelle
     * unverändert.
     */
    public void replacePasswordEntry(PasswordEntry entry) {
        // entry must not be null.
        int index = indexOf(entry.getId());

        if (index != -1) {
            entries.set(index, entry);
            fireTableRowsUpdated(index, index);
        }
    }

    /**
     * Hängt einen Eintrag an. Ist die ID schon enthalten, wird die Zeile stattdessen ersetzt.
     */
    public void addPasswordEntry(PasswordEntry entry) {
        int index = indexOf(entry.getId());

        if (index != -1) {
            entries.set(index, entry);
            fireTableRowsUpdated(index, index);
        } else {
            entries.add(entry);
            // After add, the new row is the last one, at index size - 1.
            fireTableRowsInserted(entries.size() - 1, entries.size() - 1);
        }
    }

    public void removePasswordEntry(int id) {
        int index = indexOf(id);

        if (index != -1) {
            // Removes only the first matching row. addPasswordEntry never adds a second row with
            // an id that is already present.
            entries.remove(index);
            fireTableRowsDeleted(index, index);
        }
    }
}
