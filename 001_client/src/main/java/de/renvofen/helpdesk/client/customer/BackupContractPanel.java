/*
 * Shows one backup contract in the inherited info pane's labels, or blanks them and shows a "no
 * contract" note for the given type when the contract is null. setBackupContract stores the
 * contract and then calls updateContractInfo, which reads that field and uses the type only in the
 * null branch.
 */
package de.renvofen.helpdesk.client.customer;

import de.renvofen.commons.Utils;
import de.renvofen.helpdesk.client.customer.ui.BackupContractInfoPane;
import de.renvofen.helpdesk.shared.entity.BackupContract;
import de.renvofen.helpdesk.shared.entity.staticdata.BackupContractType;

import java.time.format.DateTimeFormatter;
import java.util.Objects;

public class BackupContractPanel extends BackupContractInfoPane {

    private BackupContract contract;

    public void setBackupContract(BackupContract contract, BackupContractType type) {
        this.contract = contract;

        updateContractInfo(type);
    }

    /**
     * The type argument is read only when contract is null, so callers must then pass a non-null
     * type.
     */
    private void updateContractInfo(BackupContractType type) {
        if (contract != null) {
            contractTypeLabel.setText(contract.getContractType().name());
            // A negative volume shows "Unbegrenzt". Any other value is formatted by
            // Utils.humanReadableByteCount.
            contractVolumeLabel.setText(contract.getContractVolume() < 0 ? "Unbegrenzt" : Utils.humanReadableByteCount(contract.getContractVolume(), false));
            // Prints the monthly fee with two decimals, for example 9.5 becomes "9.50 €". The
            // decimal separator follows the default locale.
            contractPriceLabel.setText("%.2f €".formatted(contract.getMonthlyFee()));
            contractPartnerIdPane.setText("<html>" + contract.getPartnerId().toString() + "</html>");
            contractPartnerIdPane.setBackground(null);
            contractChangedAtLabel.setText(contract.getChangeTime().format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")));
            // Null name parts become empty strings, so the label never shows "null". If both parts
            // are null, the label shows a single space.
            String firstName = Objects.toString(contract.getChangeByFirstName(), "");
            String lastName = Objects.toString(contract.getChangeByLastName(), "");
            contractChangedByLabel.setText(firstName + " " + lastName);
        } else {
            String text = "Kein " + type.name() + "-Vertrag";
            // The nobr tag keeps the note on one line, and the tooltip repeats the plain text.
            contractTypeLabel.setText("<html><nobr>" + text + "</nobr></html>");
            contractTypeLabel.setToolTipText(text);
            contractVolumeLabel.setText("");
            contractPriceLabel.setText("");
            contractPartnerIdPane.setText("");
            contractChangedAtLabel.setText("");
            contractChangedByLabel.setText("");
        }
    }
}
