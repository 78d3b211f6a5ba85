/*
 * Edits up to nine per-company secret keys of one customer, kept as customer_property rows under a
 * fixed interface id, property key and property type. The constructor wires the buttons and loads
 * through refreshData, which clears every row and then fills the row at index company_code minus
 * one, recording its original values and its code in knownIds. saveData first unchecks rows with
 * blank text, then for each changed row updates a known code or inserts a new non-blank one,
 * commits and reloads. The OK and cancel actions close the enclosing window; cancel first asks
 * when any row differs from its originals.
 */
package de.renvofen.helpdesk.client.customer.pane.manufacturer.StellantisServiceBox;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.customer.pane.manufacturer.StellantisServiceBox.ui.StellantisServiceBox_Panel;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.entity.Customer;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

public class StellantisServiceBoxPane extends StellantisServiceBox_Panel {

    private static final Integer interfaceId = 97;
    private static final String propertyKey = "cors_secret_key";
    private static final String propertyType = "String";

    /**
     * Field initializers run after the superclass constructor, so the panel's widgets already
     * exist here; index i maps to company code i + 1, giving codes 1 to 9.
     */
    private Row[] rows = {new Row(false, enabledFirma1, apiKeyFirma1, lastEdited1), new Row(false, enabledFirma2, apiKeyFirma2, lastEdited2), new Row(false, enabledFirma3, apiKeyFirma3, lastEdited3), new Row(false, enabledFirma4, apiKeyFirma4, lastEdited4), new Row(false, enabledFirma5, apiKeyFirma5, lastEdited5), new Row(false, enabledFirma6, apiKeyFirma6, lastEdited6), new Row(false, enabledFirma7, apiKeyFirma7, lastEdited7), new Row(false, enabledFirma8, apiKeyFirma8, lastEdited8), new Row(false, enabledFirma9, apiKeyFirma9, lastEdited9),};

    /**
     * Company codes that already have a database row; saveData uses it to choose between update
     * and insert.
     */
    private Set<Integer> knownIds = new HashSet<>();
    private Customer customer;

    public StellantisServiceBoxPane(Customer customer) {
        this.customer = customer;

        refreshBtb.addActionListener(this::refreshBtnAction);
        okBtn.addActionListener(this::okBtnAction);
        cancelBtn.addActionListener(this::cancelBtnAction);
        // Loading happens before the loop below, so the enabled state set there reflects the
        // loaded checkboxes.
        refreshData();

        for (Row row : rows) {
            // Keeps the key field editable only while its checkbox is selected.
            row.checkBox().addChangeListener(e -> row.textField().setEnabled(row.checkBox().isSelected()));
            row.textField().setEnabled(row.checkBox().isSelected());
            row.textField().setMaxLength(50);
        }

    }

    /**
     * Results are matched by customer, interface id, property key and type, so rows of other
     * interfaces or keys are ignored.
     */
    private void refreshData() {
        try (Connection con = Helpdesk.getInstance().getDatabase().getConnection(); PreparedStatement ps = con.prepareStatement(""" 
                SELECT id, company_code, property_value, valid_id, lastChange
                FROM %s.customer_property
                WHERE customer_id = ? AND interface_id = ? AND property_key = ? AND property_type = ?
                """.formatted(DatabaseConnection.getDatabaseName(DBName.renvofen)))) {

            ps.setInt(1, customer.getId());
            ps.setInt(2, interfaceId);
            ps.setString(3, propertyKey);
            ps.setString(4, propertyType);

            try (ResultSet res = ps.executeQuery()) {
                // Clearing happens only after the query has run, so a failing query leaves the
                // current widgets as they were.
                clearData(rows);
                knownIds.clear(); // Bekannte IDs zurücksetzen

                while (res.next()) {
                    // A company_code of 3 fills rows[2] and records 3 in knownIds.
                    Integer companyCode = res.getInt(2) - 1;
                    knownIds.add(companyCode + 1); // Bekannte ID merken

                    String apiKey = res.getString(3);
                    // valid_id is read as the enabled flag; saving writes it back as 1 or 0.
                    boolean enabled = res.getBoolean(4);

                    rows[companyCode].checkBox().setSelected(enabled);
                    rows[companyCode].textField().setText(apiKey);
                    rows[companyCode].date().setText(new SimpleDateFormat("dd.MM.yyyy HH:mm").format(res.getTimestamp(5)));

                    // Original-Werte setzen für Änderungserkennung
                    rows[companyCode].setOriginalValues(apiKey, enabled);
                }
            }
        } catch (Exception e) {
            // Rows filled before the exception keep their new values.
            UIUtils.showMessageDialog(this, e.getMessage(), "SQL-Fehlerl", 2);
            e.printStackTrace();
        }
    }

    /**
     * Resetting the originals too means a row with no database entry ends up with hasChanges false
     * after a reload.
     */
    private void clearData(Row[] rows) {
        for (Row row : rows) {
            row.checkBox().setSelected(false);
            row.date().setText("");
            row.textField().setText("");
            // Original-Werte zurücksetzen
            row.setOriginalValues("", false);
        }
    }

    /**
     * Runs before the change check, so a row that was checked but left blank compares as unchecked
     * and, if it was empty and unchecked originally, is not inserted.
     */
    private void cleanData(Row[] rows) {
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

                // Nur verarbeiten wenn sich etwas geändert hat
                if (row.hasChanges()) {
                    // A known code is updated even when its text is now blank, storing an empty
                    // value with valid_id 0; an unknown code is inserted only with non-blank text.
                    if (knownIds.contains(companyId)) {
                        updateRow(row, con, companyId);
                    } else if (!row.textField().getText().trim().isBlank()) {
                        createRow(row, con, companyId);
                    }
                }
            }
            // Commits once after all rows; an exception from any statement skips both the commit
            // and the reload.
            con.commit();
            // Reloading refreshes the dates and resets the original values, so hasChanges is false
            // again for saved rows.
            refreshData(); // Daten neu laden um UI zu aktualisieren
        } catch (Exception e) {
            UIUtils.showMessageDialog(this, e.getMessage(), "SQL-Fehlerl", 2);
            e.printStackTrace();
        }
    }

    /**
     * Writes the untrimmed field text, 1 or 0 for the checkbox and the current local time, matched
     * on customer, interface, key, type and company code.
     */
    private void updateRow(Row row, Connection con, Integer companyId) throws Exception {
        try (PreparedStatement ps = con.prepareStatement("""
                UPDATE %s.customer_property
                SET property_value = ?, valid_id = ?, lastchange = ?
                WHERE customer_id = ? AND interface_id = ? AND property_key = ? AND property_type = ? AND company_code = ?
                """.formatted(DatabaseConnection.getDatabaseName(DBName.renvofen)))) {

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
     * Inserts a new property row for this customer and company code with the same value, flag and
     * timestamp rules as updateRow.
     */
    private void createRow(Row row, Connection con, Integer companyId) throws Exception {
        try (PreparedStatement ps = con.prepareStatement("""
                INSERT INTO %s.customer_property (customer_id, interface_id, company_code, property_key, property_value, property_type, valid_id, lastchange)
                VALUES (?, ?, ?, ?, ?, ?, ?, ?)
                """.formatted(DatabaseConnection.getDatabaseName(DBName.renvofen)))) {

            ps.setInt(1, customer.getId());
            ps.setInt(2, interfaceId);
            ps.setInt(3, companyId);
            ps.setString(4, propertyKey);
            ps.setString(5, row.textField().getText());
            ps.setString(6, propertyType);
            ps.setInt(7, row.checkBox().isSelected() ? 1 : 0);
            ps.setTimestamp(8, Timestamp.valueOf(LocalDateTime.now()));

            ps.executeUpdate();
            // Recording the code means a further save before any reload updates this row instead
            // of inserting it again.
            knownIds.add(companyId); // Neue ID zu bekannten IDs hinzufügen
        }
    }

    private void refreshBtnAction(ActionEvent e) {
        refreshData();
    }

    /**
     * Saves and then closes the window whether or not the save raised an error dialog.
     */
    private void okBtnAction(ActionEvent e) {
        saveData(rows);
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.dispose();
        }
    }

    /**
     * Scans the rows for any difference from their originals before deciding whether to ask.
     */
    private void cancelBtnAction(ActionEvent e) {
        // Prüfen ob es ungespeicherte Änderungen gibt
        boolean hasUnsavedChanges = false;
        for (Row row : rows) {
            if (row.hasChanges()) {
                hasUnsavedChanges = true;
                break;
            }
        }

        // Wenn Änderungen vorliegen, User fragen
        if (hasUnsavedChanges) {
            Integer result = UIUtils.showConfirmDialog(this, "Es gibt ungespeicherte Änderungen. Änderungen speichern?", "Änderungen speichern?", "Änderungen speichern?", 11);
            // Result 8 returns and keeps the window open, result 1 saves before closing, and any
            // other result closes without saving.
            if (result == 8) {
                return;
            } else if (result == 1) {
                saveData(rows);
            }
        }

        // Fenster schließen
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.dispose();
        }
    }
}
