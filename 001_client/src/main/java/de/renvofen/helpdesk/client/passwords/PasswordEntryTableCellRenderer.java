/*
 * Paints each password table cell on the shared default label. It first resets icon, tooltip,
 * alignment and border, then fetches the row's entry from the model. The title column gets the
 * entry's icon, and expired entries get a tooltip. Unselected cells are coloured red when expired,
 * else blue for admin entries, else the table's foreground.
 */
package de.renvofen.helpdesk.client.passwords;

import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.shared.entity.PasswordEntry;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Zeichnet die Zeilen der Kennworttabelle: der Titel bekommt das Symbol des Eintrags, Einträge
 * nur für Administratoren erscheinen blau (wie Admin-Gruppen im Baum) und abgelaufene Einträge
 * rot.
 */
public class PasswordEntryTableCellRenderer extends DefaultTableCellRenderer {

    private static final Color EXPIRED_COLOR = new Color(200, 0, 0);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The cast holds because DefaultTableCellRenderer is itself a JLabel and returns itself.
        JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // The label instance is shared by all cells, so everything is reset per cell.
        label.setIcon(null);
        label.setToolTipText(null);
        label.setHorizontalAlignment(SwingConstants.LEFT);
        label.setBorder(new EmptyBorder(3, 5, 3, 5));

        PasswordEntry entry = null;
        TableModel model = table.getModel();

        if (model instanceof PasswordEntriesTableModel && row < table.getRowCount()) {
            // The view row is converted because the table may be sorted, and getPasswordEntry
            // expects a model index.
            entry = ((PasswordEntriesTableModel) model).getPasswordEntry(table.convertRowIndexToModel(row));
        }

        if (entry != null) {
            // Converted so the icon stays on the title column even after the user moves columns.
            int modelColumn = table.convertColumnIndexToModel(column);

            if (modelColumn == PasswordEntriesTableModel.COLUMN_TITLE) {
                label.setIcon(IconUtils.loadIcon("/icons/16x16/password/icons/icon_" + entry.getIcon() + ".png"));
            }

            // An entry counts as expired only when its expiry time lies strictly before now; a
            // null expiry never expires.
            boolean expired = entry.getExpireTime() != null && entry.getExpireTime().before(new Date());

            if (expired) {
                label.setToolTipText("Dieser Eintrag ist abgelaufen");
            }

            if (!isSelected) {
                if (expired) {
                    label.setForeground(EXPIRED_COLOR);
                } else if (entry.isAdmin()) {
                    label.setForeground(Color.BLUE);
                } else {
                    // DefaultTableCellRenderer keeps the last setForeground value as its
                    // unselected colour, so without this reset red or blue would carry over to
                    // later cells.
                    label.setForeground(table.getForeground());
                }
            }
        }

        return label;
    }
}
