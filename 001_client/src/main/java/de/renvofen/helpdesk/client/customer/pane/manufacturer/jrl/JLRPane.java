/*
 * Lets staff edit one customer's webhook API keys for nine company codes, each stored as a
 * customer_property row. refreshData fills the checkbox, key field and date label of each Row from
 * the database, records their loaded values as originals and notes which company codes already
 * exist in knownIds. saveData compares each Row with its originals, updates existing codes and
 * inserts new non-blank ones on one connection, commits, then reloads. The OK button saves and
 * closes the window, while cancel asks once if any row has changed.
 */
package de.renvofen.helpdesk.client.customer.pane.manufacturer.jrl;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.customer.pane.manufacturer.jrl.ui.JRL_Panel;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.entity.Customer;

import java.awt.Window;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.Set;

public class JLRPane extends JRL_Panel {

    /**
     * Together with propertyKey and propertyType, this value narrows every select, update and
     * insert to this kind of property for one customer, and company_code then picks the row.
     */
    private static final Integer interfaceId = 450;
    private static final String propertyKey = "webhook.api-key";
    private static final String propertyType = "String";
    /**
     * Index i holds the widgets for company_code i + 1, so a stored code of 3 lands in rows[2].
     */
    private Row[] rows = new Row[]{
            new Row(false, enabledFirma1, apiKeyFirma1, lastEdited1),
            new Row(false, enabledFirma2, apiKeyFirma2, lastEdited2),
            new Row(false, enabledFirma3, apiKeyFirma3, lastEdited3),
            new Row(false, enabledFirma4, apiKeyFirma4, lastEdited4),
            new Row(false, enabledFirma5, apiKeyFirma5, lastEdited5),
            new Row(false, enabledFirma6, apiKeyFirma6, lastEdited6),
            new Row(false, enabledFirma7, apiKeyFirma7, lastEdited7),
            new Row(false, enabledFirma8, apiKeyFirma8, lastEdited8),
            new Row(false, enabledFirma9, apiKeyFirma9, lastEdited9)
    };
    /**
     * Company codes that already have a stored row; saveData uses it to choose between update and
     * insert, and every load rebuilds it.
     */
    private Set<Integer> knownIds = new HashSet<>();
    private Customer customer;

    public JLRPane(Customer customer) {
        this.customer = customer;

        refreshBtb.addActionListener(this::refreshBtnAction);
        okBtn.addActionListener(this::okBtnAction);
        cancelBtn.addActionListener(this::cancelBtnAction);

        // Data is loaded before the loop so that each key field starts enabled or disabled to
        // match the checkbox value read from the database.
        refreshData();
        for (Row row : rows) {
            // Keeps the key field editable only while its checkbox is ticked.
            row.checkBox().addChangeListener(e -> row.textField().setEnabled(row.checkBox().isSelected()));
            row.textField().setEnabled(row.checkBox().isSelected());
            row.textField().setMaxLength(50);
        }
    }

    private void refreshData() {
        String query = """
                SELECT id, company_code, property_value, valid_id, lastChange
                FROM %s.customer_property
                WHERE customer_id = ? AND interface_id = ? AND property_key = ? AND property_type = ?
                """.formatted(DatabaseConnection.getDatabaseName(DBName.renvofen));

        try (Connection con = Helpdesk.getInstance().getDatabase().getConnection(); PreparedStatement ps = con.prepareStatement(query)) {
            ps.setInt(1, customer.getId());
            ps.setInt(2, interfaceId);
            ps.setString(3, propertyKey);
            ps.setString(4, propertyType);

            try (ResultSet res = ps.executeQuery()) {
                // Widgets and knownIds are reset only after the query has run, and rows with no
                // stored entry stay empty and unticked.
                clearData(rows);
                knownIds.clear();

                while (res.next()) {
                    // The stored code starts at 1 and the array at 0, so code 1 maps to rows[0]; a
                    // code outside 1..9 raises an index exception that the catch below shows in
                    // the dialog.
                    Integer companyCode = res.getInt(2) -1;
                    knownIds.add(companyCode + 1);

                    String apiKey = res.getString(3);
                    boolean enabled = res.getBoolean(4);

                    rows[companyCode].checkBox().setSelected(enabled);
                    rows[companyCode].textField().setText(apiKey);
                    rows[companyCode].date().setText(new SimpleDateFormat("dd.MM.yyyy HH:mm").format(res.getTimestamp(5)));

                    // Speichere Original-Werte für Änderungserkennung
                    rows[companyCode].setOriginalValues(apiKey, enabled);
                }
            }
        } catch (Exception e) {
            UIUtils.showMessageDialog(this, e.getMessage(), "SQL-Fehlerl", 2);
            e.printStackTrace();
        }
    }

    private void clearData(Row[] rows) {
        for (Row row : rows) {
            row.checkBox().setSelected(false);
            row.date().setText("");
            row.textField().setText("");
            
            // Setting the originals to empty and unticked makes a row with no database entry count
            // as changed as soon as text is typed.
            row.setOriginalValues("", false);
        }
    }

    /**
     * Runs before saving: a ticked row with blank text is unticked and locked, so an empty key is
     * never written as enabled.
     */
    private void cleanData(Row[] rows){
        for (Row row : rows) {
            if (row.textField().getText().isBlank()) {
                row.checkBox().setSelected(false);
                row.textField().setEnabled(false);
            }
        }
    }

    private void saveData(Row[] rows) {
        cleanData(rows);

        try (Connection con = Helpdesk.getInstance().getDatabase().getConnection()) {
            for (Integer companyIndex = 0; companyIndex <= rows.length - 1; companyIndex++) {
                Row row = rows[companyIndex];
                Integer companyId = companyIndex + 1;

                // Unchanged rows send no statement. A changed row that already has an entry is
                // updated even if its text is now blank, but a new row is inserted only if it has
                // text.
                if (row.hasChanges()) {
                    if (knownIds.contains(companyId))
                        updateRow(row, con, companyId);
                    else if (!row.textField().getText().trim().isBlank())
                        createRow(row, con, companyId);
                }
            }
            // All updates and inserts use this one connection and are committed together. The
            // reload then renews dates, knownIds and the originals, so hasChanges is false again.
            con.commit();
            refreshData();
        } catch (Exception e) {
            UIUtils.showMessageDialog(this, e.getMessage(), "SQL-Fehlerl", 2);
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the key, the enabled flag (1 or 0) and the change time of one company code's
     * entry, matched by the same constants the select uses.
     */
    private void updateRow(Row row, Connection con, Integer companyId) throws Exception {
        String updateQuery = """
            UPDATE %s.customer_property
            SET property_value = ?, valid_id = ?, lastchange = ?
            WHERE customer_id = ? AND interface_id = ? AND property_key = ? AND property_type = ? AND company_code = ?
            """.formatted(DatabaseConnection.getDatabaseName(DBName.renvofen));

        try (PreparedStatement ps = con.prepareStatement(updateQuery)) {
            ps.setString(1, row.textField().getText());
            ps.setInt(2, row.checkBox().isSelected() ? 1 : 0);
            ps.setTimestamp(3, Timestamp.valueOf(LocalDateTime.now()));
            ps.setInt(4, customer.getId());
            ps.setInt(5, interfaceId);
            ps.setString(6, propertyKey);
            ps.setString(7, propertyType);
            ps.setInt(8, companyId);
            ps.executeUpdate();
        }
    }

    /**
     * Adds the code to knownIds after inserting, so a second save in the same session updates this
     * entry instead of inserting it again.
     */
    private void createRow(Row row, Connection con, Integer companyId) throws Exception {
        String insertQuery = """
            INSERT INTO %s.customer_property (customer_id, interface_id, company_code, property_key, property_value, property_type, valid_id, lastchange)
            VALUES (?, ?, ?, ?, ?, ?, ?, ?)
            """.formatted(DatabaseConnection.getDatabaseName(DBName.renvofen));

        try (PreparedStatement ps = con.prepareStatement(insertQuery)) {
            ps.setInt(1, customer.getId());
            ps.setInt(2, interfaceId);
            ps.setInt(3, companyId);
            ps.setString(4, propertyKey);
            ps.setString(5, row.textField().getText());
            ps.setString(6, propertyType);
            ps.setInt(7, row.checkBox().isSelected() ? 1 : 0);
            ps.setTimestamp(8, Timestamp.valueOf(LocalDateTime.now()));
            ps.executeUpdate();
            
            knownIds.add(companyId);
        }
    }

    private void refreshBtnAction(java.awt.event.ActionEvent e) {
        refreshData();
    }

    /**
     * saveData shows its own error dialog, and the window is closed after it returns in every
     * case; getWindowAncestor gives null when the pane has no window.
     */
    private void okBtnAction(java.awt.event.ActionEvent e) {
        // Speichere alle Änderungen
        saveData(rows);

        Window window = javax.swing.SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.dispose();
        }
    }

    /**
     * The first changed row brings up a single prompt and the loop stops there. A result of 8
     * returns and leaves the window open, 1 saves all rows before closing, and any other result
     * closes without saving.
     */
    private void cancelBtnAction(java.awt.event.ActionEvent e) {
        for (Row row : rows) {
            if (row.hasChanges()) {
                Integer result = UIUtils.showConfirmDialog(this,
                    "Es gibt ungespeicherte Änderungen. Änderungen speichern?",
                    "Änderungen speichern?",
                    "Änderungen speichern?",
                    11);

                if (result == 8)
                    return;

                if (result == 1)
                    saveData(rows);

                break;
            }
        }

        Window window = javax.swing.SwingUtilities.getWindowAncestor(this);
        if (window != null)
            window.dispose();
    }
}
