/*
 * Manages a customer's relocation process in a panel. The constructor loads the newest relocation
 * row and wires the start, cancel and refresh buttons. refreshData reads the latest
 * customer_relocation_process row by create_ts, keeps its relocation_id for cancelling and passes
 * its state, the in-memory token and its timestamp to the inherited display. The token exists only
 * in this object after a successful start. When the panel sits in a JDialog, addNotify takes over
 * closing so the user must confirm when canClose() is false.
 */
package de.renvofen.helpdesk.client.customer;

import de.renvofen.commons.DateUtils;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.customer.ui.CustomerDMSRelocatePanel;
import de.renvofen.helpdesk.client.database.RelocationDBHelper;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.entity.Customer;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class CustomerRelocatePane extends CustomerDMSRelocatePanel {

    private String relocationToken;
    private Customer customer;
    private String relocationId;

    /**
     * The customer field is assigned before refreshData because the query binds customer.getId().
     * The inherited components come from super(customer) and must exist before refreshData fills
     * them.
     */
    public CustomerRelocatePane(Customer customer) {
        super(customer);
        this.customer = customer;
        refreshData();
        startRelocationButton.addActionListener(this::startRelocationAction);
        cancelRelocationButton.addActionListener(this::cancelRelocationAction);
        refreshRelocationButton.addActionListener(this::refreshPanelAction);
    }

    @Override
    public void addNotify() {
        // addNotify runs once the panel joins a displayable hierarchy, so the window ancestor can
        // be looked up here.
        super.addNotify();

        Window parent = SwingUtilities.getWindowAncestor(this);
        if (parent instanceof JDialog dialog) {
            // DO_NOTHING_ON_CLOSE leaves the close decision to the listener below. It disposes the
            // dialog itself once closing is confirmed.
            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            dialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    if (!canClose()) {
                        // Dialog zum Schließen bestätigen lassen
                        Integer result = UIUtils.showConfirmDialog(CustomerRelocatePane.this,
                                "Du hast den Token noch nicht kopiert, wirklich schließen?",
                                "", "Wirklich schließen?", 2);
                        // Beenden abbrechen
                        if (result != 1) {
                            return;
                        }
                    }
                    // Beenden Fortsetzen
                    dialog.dispose();
                }
            });
        }
    }

    private void refreshData() {
        // The schema name is spliced into the SQL text, while the customer ID is bound as a
        // parameter.
        try (Connection con = Helpdesk.getInstance().getDatabase().getConnection();
             PreparedStatement ps = con.prepareStatement("""
                     SELECT relocation_id, state, create_ts
                     FROM %s.customer_relocation_process
                     WHERE customer_id = ?
                     ORDER BY create_ts DESC
                     LIMIT 1
                     """.formatted(DatabaseConnection.getDatabaseName(DBName.renvofen)))) {
            ps.setInt(1, customer.getId());
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    relocationStatusValue.setText(rs.getString(2));
                    relocationId = rs.getString(1);
                    // The process counts as active unless the state is exactly CANCELED or
                    // COMPLETED, because matches needs a whole-string match. "COMPLETED" gives
                    // false and "OPEN" gives true. The token is null unless a start happened in
                    // this panel.
                    updateRelocationInfo(!rs.getString(2).matches("CANCELED|COMPLETED"), relocationToken, rs.getString(2), DateUtils.asLocalDateTime(rs.getTimestamp(3)));
                } else {
                    // If the customer has no relocation row, the display is switched to its
                    // inactive form. relocationId keeps its previous value.
                    updateRelocationInfo(false);
                }
            }
        } catch (SQLException e) {
            // SQL errors are only printed, and the panel keeps its previous values.
            e.printStackTrace();
        }
    }

    private void startRelocationAction(ActionEvent e) {
        try {
            // The relocation is created by customer number, not by ID. The refresh that follows
            // loads the new row, including the relocationId that cancel needs.
            this.relocationToken = RelocationDBHelper.createRelocation(customer.getNumber());
            setRelocationToken(relocationToken);
            refreshData();
        } catch (Exception ex) {
            // Any exception is shown in a dialog. The token field changes only if createRelocation
            // returned.
            UIUtils.showMessageDialog(this, ex.getMessage(), "SQL Fehler", 1);
        }
    }

    private void cancelRelocationAction(ActionEvent e) {
        try {
            // Cancels the relocation whose ID the last refreshData loaded. The token is cleared
            // only after the cancel succeeds.
            RelocationDBHelper.cancelRelocation(relocationId);
            this.relocationToken = null;
            refreshData();
        } catch (SQLException ex) {
            UIUtils.showMessageDialog(this, ex.getMessage(), "SQL Fehler", 1);
        }
    }

    private void refreshPanelAction(ActionEvent e) {
        refreshData();
    }

}
