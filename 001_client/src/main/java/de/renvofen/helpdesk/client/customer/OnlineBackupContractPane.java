/*
 * A Swing form, shown in a modal dialog, edits a customer's DMS and server online backup contracts
 * and the backup devices assigned to each. showOnlineBackupContractDialog stores the given
 * contracts, installs field checks and listeners, splits the devices into two lists by type,
 * copies contract values into the fields, and then waits in showDialog until a handler disposes
 * the dialog. On the first button, the fields are validated and turned into new contract objects,
 * and changed devices are collected. The caller then reads the returned option, getDmsContracts
 * and getChangedDevices. Volumes are stored in bytes, with -1 meaning unlimited, but edited in
 * gigabytes.
 */
package de.renvofen.helpdesk.client.customer;

import de.renvofen.commons.ui.JEnhancedTextField;
import de.renvofen.helpdesk.client.DataParseException;
import de.renvofen.helpdesk.client.customer.ui.OnlineBackupContractPanel;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.ButtonPanel;
import de.renvofen.helpdesk.client.ui.dialog.StandardDialog;
import de.renvofen.helpdesk.shared.entity.BackupContract;
import de.renvofen.helpdesk.shared.entity.BackupDevice;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.staticdata.BackupContractType;
import de.renvofen.helpdesk.shared.utils.Utils;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JDialog;

public class OnlineBackupContractPane extends OnlineBackupContractPanel {



    public final static int CANCEL_OPTION = 1;
    public final static int APPROVE_OPTION = 0;



    /**
     * Starts as CANCEL_OPTION, so any close that never reaches the approve branch of
     * actionPerformed reports a cancel.
     */
    private int returnOption = CANCEL_OPTION;
    /**
     * Created anew by each showDialog call; the button and window handlers dispose it, which ends
     * the modal wait.
     */
    private StandardDialog dialog;

    /**
     * The contracts passed in; they serve only as the base that supplies id and change data for
     * the contracts built on approval.
     */
    private BackupContract dmsContract;
    private BackupContract serverContract;
    /**
     * Set only when the first button is pressed; null if that contract is unchecked or not yet
     * approved.
     */
    private BackupContract approvedDmsContract;
    private BackupContract approvedServerContract;

    /**
     * Stays null until the dialog is approved.
     */
    private List<BackupDevice> changedDevices = null;

    /**
     * Supplies the customer number written into every contract built from the fields.
     */
    private Customer customer;

    /**
     *
     * @param customer Kunde, für den der Dialog geöffnet wird.
     */
    public OnlineBackupContractPane(Customer customer) {
        super();
        this.customer = customer;
    }


    /**
     * Shows the dialog.
     *
     * @return {@link #APPROVE_OPTION} or {@link #CANCEL_OPTION}
     */
    public int showOnlineBackupContractDialog(Component parent, BackupContract dmsContract, BackupContract serverContract, List<BackupDevice> devices) {
        // init runs before the checkboxes are set below, so the item listeners it installs can
        // react to those setSelected calls and update which fields are enabled.
        this.dmsContract = dmsContract;
        this.serverContract = serverContract;
        init();
        setupDeviceLists(devices);


        if (dmsContract != null) {
            dmsBackupEnable.setSelected(true);

            if (dmsContract.getPartnerId() != null)
                dmsBackupPartnerID.setText(""+dmsContract.getPartnerId());
            // -1 is the unlimited marker; ticking the checkbox also clears and disables the volume
            // field through its listener.
            if(dmsContract.getContractVolume() == -1) {
                dmsBackupVolume.setText("");
                dmsBackupUnlimitedVolume.setSelected(true);
            }
            else {
                // Bytes become gigabytes by three integer divisions by 1024, which truncate, e.g.
                // 5368709120 gives 5, while 1.5 GiB shows as 1.
                long gb = dmsContract.getContractVolume();
                gb/=1024;gb/=1024;gb/=1024;
                dmsBackupVolume.setText(""+gb);
            }

            // The pattern gives at least two integer digits, exactly two decimals and a German
            // comma, e.g. 9.5 becomes "09,50" and 123.456 becomes "123,46".
            dmsBackupFee.setText(new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.GERMAN)).format(dmsContract.getMonthlyFee()));
        }
        else  {
            dmsBackupEnable.setSelected(false);
        }

        // Mirrors the DMS block for the server contract, with the same -1 and gigabyte handling.
        if (serverContract != null){
            serverBackupEnable.setSelected(true);

            if (serverContract.getPartnerId() != null)
                serverBackupPartnerID.setText(""+serverContract.getPartnerId());
            if (serverContract.getContractVolume() == -1) {
                serverBackupVolume.setText("");
                serverBackupUnlimitedVolume.setSelected(true);
            }
            else {
                long gb = serverContract.getContractVolume();
                gb/=1024;gb/=1024;gb/=1024;
                serverBackupVolume.setText(""+gb);
            }

            serverBackupFee.setText(new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.GERMAN)).format(serverContract.getMonthlyFee()));
        }
        else{
            serverBackupEnable.setSelected(false);
        }


        // Returns only after the modal dialog is disposed, by which time a handler has set
        // returnOption.
        showDialog(parent);

        return returnOption;
    }

    /**
     * Returns the approved DMS and server backup contracts (null if disabled).
     *
     *
     * @return
     */
    public List<BackupContract> getDmsContracts() {
        // Always holds two entries in fixed order, DMS at index 0 and server at index 1; either
        // may be null.
        List<BackupContract> contracts = new ArrayList<>();
        contracts.add(approvedDmsContract);
        contracts.add(approvedServerContract);

        return contracts;
    }

    /**
     * Liste mit allen geänderten Devices.
     *
     * @return
     */
    public List<BackupDevice> getChangedDevices() {
        // Null if the dialog was never approved.
        return changedDevices;
    }


// --------------------------------------------------

    private void init() {
        // Partner ID and volume must be one or more digits, so an empty field fails checkSyntax.
        UIUtils.installPatternCheck(dmsBackupPartnerID, "^\\d+$", false);
        UIUtils.installPatternCheck(dmsBackupVolume, "^\\d+$", false);
        UIUtils.installCurrencyCheck(dmsBackupFee, false);

        UIUtils.installPatternCheck(serverBackupPartnerID, "^\\d+$", false);
        UIUtils.installPatternCheck(serverBackupVolume, "^\\d+$", false);
        UIUtils.installCurrencyCheck(serverBackupFee, false);



        // Unchecking is vetoed while the DMS device list still has devices: the message is shown
        // and the box is checked again before the fields are touched, which fires this listener
        // once more with enabled true.
        dmsBackupEnable.addItemListener((itemListener) -> {
            Boolean enabled = dmsBackupEnable.isSelected();


            if (!enabled && dmsDevicesList.hasDevices()) {
                UIUtils.showMessageDialog(this,"Der DMS Backup-Vertrag kann nicht deaktiviert werden, solange noch Geräte zugeordnet sind.\nBitte entfernen Sie zuerst alle Geräte.", "Vertrag deaktivieren", 3);
                dmsBackupEnable.setSelected(true);
                return;
            }

            dmsBackupFee.setEnabled(enabled);
            dmsBackupPartnerID.setEnabled(enabled);
            dmsBackupUnlimitedVolume.setEnabled(enabled);
            // The volume is editable only when the contract is enabled and the volume is not
            // marked unlimited.
            dmsBackupVolume.setEnabled(enabled && !dmsBackupUnlimitedVolume.isSelected());
        });

        dmsBackupUnlimitedVolume.addItemListener((itemEvent) -> {
            dmsBackupVolume.setEnabled(!dmsBackupUnlimitedVolume.isSelected());

            // Clearing the number keeps a stale value from showing; buildContractFromFields
            // ignores the field while unlimited is ticked anyway.
            if (dmsBackupUnlimitedVolume.isSelected())
                dmsBackupVolume.setText("");
        });





        // Same veto and enablement rules as the DMS listener, checked against the server device
        // list.
        serverBackupEnable.addItemListener((itemListener) -> {
            Boolean enabled = serverBackupEnable.isSelected();

            if (!enabled && serverDevicesList.hasDevices()) {
                UIUtils.showMessageDialog(this,"Der Server Backup-Vertrag kann nicht deaktiviert werden, solange noch Geräte zugeordnet sind.\nBitte entfernen Sie zuerst alle Geräte.", "Vertrag deaktivieren", 3);
                serverBackupEnable.setSelected(true);
                return;
            }

            serverBackupFee.setEnabled(enabled);
            serverBackupPartnerID.setEnabled(enabled);
            serverBackupUnlimitedVolume.setEnabled(enabled);
            serverBackupVolume.setEnabled(enabled && !serverBackupUnlimitedVolume.isSelected());

        });

        serverBackupUnlimitedVolume.addItemListener((itemEvent) -> {
            serverBackupVolume.setEnabled(!serverBackupUnlimitedVolume.isSelected());

            if (serverBackupUnlimitedVolume.isSelected())
                serverBackupVolume.setText("");
        });


        // Each device list is told the contract type it serves.
        dmsDevicesList.setFilterType(BackupContractType.DMS);
        serverDevicesList.setFilterType(BackupContractType.SERVER);
    }

    /**
     * Unchecked means no DMS contract, so null is returned. Otherwise the checks run in order
     * (partner ID present, partner ID digits, volume digits unless unlimited, fee format), and the
     * first failure throws with a message that actionPerformed shows to the user.
     */
    private BackupContract getDmsContractFromUI(BackupContract base) throws DataParseException {
        if (!dmsBackupEnable.isSelected())
            return null;

        if (dmsBackupPartnerID.getText().trim().isEmpty())
            throw new DataParseException("Bitte eine Partner-ID für den DMS Backup-Vertrag eingeben");
        if (!dmsBackupPartnerID.checkSyntax())
            throw new DataParseException("Bitte die Partner-ID für den DMS Backup-Vertrag prüfen");

        if(!dmsBackupUnlimitedVolume.isSelected() && !dmsBackupVolume.checkSyntax())
            throw new DataParseException("Bitte das Vertragsvolumen für den DMS Backup-Vertrag prüfen");

        if (!dmsBackupFee.checkSyntax())
            throw new DataParseException("Bitte den Monatsbeitrag für DMS kontrollieren");


        return buildContractFromFields(base, dmsBackupPartnerID, dmsBackupVolume, dmsBackupUnlimitedVolume, dmsBackupFee, BackupContractType.DMS);
    }


    /**
     * Same rules as getDmsContractFromUI, applied to the server fields.
     */
    private BackupContract getServerContractFromUI(BackupContract base) throws DataParseException {
        if (!serverBackupEnable.isSelected())
            return null;

        if (serverBackupPartnerID.getText().trim().isEmpty())
            throw new DataParseException("Bitte eine Partner-ID für den Server Backup-Vertrag eingeben");
        if (!serverBackupPartnerID.checkSyntax())
            throw new DataParseException("Bitte die Partner-ID für den Server Backup-Vertrag prüfen");

        if(!serverBackupUnlimitedVolume.isSelected() && !serverBackupVolume.checkSyntax())
            throw new DataParseException("Bitte das Vertragsvolumen für den Server Backup-Vertrag prüfen");

        if (!serverBackupFee.checkSyntax())
            throw new DataParseException("Bitte den Monatsbeitrag für Server kontrollieren");

        return buildContractFromFields(base, serverBackupPartnerID, serverBackupVolume, serverBackupUnlimitedVolume, serverBackupFee, BackupContractType.SERVER);

    }


    /**
     * Always builds a fresh contract from the fields; base, if given, only supplies the id, change
     * author and possibly the change time.
     */
    private BackupContract buildContractFromFields(BackupContract base, JEnhancedTextField partnerIdField, JEnhancedTextField volumeField, JCheckBox unlimitedVolumeCheckbox, JEnhancedTextField monthlyFeeField, BackupContractType contractType) throws DataParseException {

            BackupContract backupContract =new BackupContract();

            long volume = 0;

            if (unlimitedVolumeCheckbox.isSelected()) {
                volume = -1; // unlimited
            }
            else {
                // Gigabytes entered are converted back to bytes, e.g. 5 becomes 5368709120; text
                // that does not fit a long makes parseLong throw, which reaches the general catch
                // in actionPerformed.
                volume = Long.parseLong(volumeField.getText());
                volume = volume * 1024 * 1024 * 1024;
            }
            backupContract.setContractVolume(volume);

            // Integer.parseInt throws on digit strings beyond the int range; that too surfaces as
            // a save error.
            if (!"".equals(partnerIdField.getText()))
                backupContract.setPartnerId(Integer.parseInt(partnerIdField.getText()));



            // German parsing treats the comma as the decimal separator and the dot as grouping, so
            // "12,50" gives 12.50 and "1.234,5" gives 1234.5; an empty field gives a fee of zero.
            if (monthlyFeeField.getText().length() > 0) {
                try {
                    DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.GERMAN);
                    df.setParseBigDecimal(true);
                    BigDecimal bd = (BigDecimal) df.parseObject(monthlyFeeField.getText());
                    backupContract.setMonthlyFee(bd);

                } catch (ParseException e) {
                    throw new DataParseException(e);
                }
            }
            else {
                backupContract.setMonthlyFee(new BigDecimal(0));
            }

            backupContract.setCustomerNumber(customer.getNumber());
            backupContract.setContractType(contractType);

            // With no base, the id and change data stay unset on the new contract.
            if (base != null) {
                backupContract.setId(base.getId());
                // The change information has to be initialized as well, to preserve them.
                backupContract.setChangeBy(base.getChangeBy());
                // The comparison covers volume, customer number, fee, partner ID and type, not the
                // id or change fields.
                if (contractsAreEqual(base, backupContract))
                    // Should only be preserved, if there where no changes.
                    backupContract.setChangeTime(base.getChangeTime());
            }


            return backupContract;

    }

    /**
     * Two nulls count as equal, and one null against a contract counts as unequal.
     */
    private boolean contractsAreEqual(BackupContract c1, BackupContract c2) {
        if (c1 == null || c2 == null)
            return c1 == c2;

        return c1.getContractVolume() == c2.getContractVolume() &&
                Utils.equals(c1.getCustomerNumber(), c2.getCustomerNumber()) &&
                Utils.equals(c1.getMonthlyFee(), c2.getMonthlyFee()) &&
                Utils.equals(c1.getPartnerId(), c2.getPartnerId()) &&
                c1.getContractType() == c2.getContractType();
    }

    private void setupDeviceLists(List<BackupDevice> devices) {
        // A null list leaves both device lists as they are; devices of any other type go to
        // neither list.
        if (devices != null) {

            dmsDevicesList.setDevices(devices.stream().filter(dev -> dev.type() == BackupContractType.DMS).toList());
            serverDevicesList.setDevices(devices.stream().filter(dev -> dev.type() == BackupContractType.SERVER).toList());

        }
    }

    // --------------------------------------------------

    protected StandardDialog createDialog(Component parent) {
        StandardDialog dialog = null;

        Window window = UIUtils.getWindowForComponent(parent);
        // The dialog is owned by the parent's window, taken as a Frame or otherwise cast to a
        // Dialog.
        if (window instanceof Frame) {
            dialog = new StandardDialog((Frame) window);
        }
        else {
            dialog = new StandardDialog((Dialog) window);
        }

        // Document modality blocks the owner's windows, and setVisible waits until the dialog is
        // disposed.
        dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        // Closing from the title bar does nothing by itself; the window listener's windowClosing
        // decides the result and disposes.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);


        return dialog;
    }

    private void windowClosing(WindowEvent e) {
        // A title-bar close counts as a cancel.
        returnOption = CANCEL_OPTION;
        dialog.dispose();
    }

    private void windowClosed(WindowEvent e) {

    }

    private void actionPerformed(ActionEvent e) {
        // The first button approves. The DMS contract is built before the server one, so if the
        // server fields fail, approvedDmsContract is already set while returnOption stays
        // unchanged and the dialog stays open.
        if (e.getSource() == buttonPanel.getButton1()) {

            try {
                approvedDmsContract = getDmsContractFromUI(dmsContract);
                approvedServerContract = getServerContractFromUI(serverContract);

                // also collect all changed devices for later ...
                changedDevices = new ArrayList<>();
                // Only the values of each list's change map are kept.
                changedDevices.addAll(dmsDevicesList.getChangedDevices().values());
                changedDevices.addAll(serverDevicesList.getChangedDevices().values());

                returnOption = APPROVE_OPTION;

                dialog.dispose();

            } catch (DataParseException e1) {
                // Validation failures keep the dialog open for correction; any other exception,
                // such as a number too large to parse, is shown as a save failure instead.
                UIUtils.showMessageDialog(this, "Fehler bei der Überprüfung der Daten:\n"+e1.getLocalizedMessage(),"Datenüberprüfung", 1);
            } catch (Exception e1) {
                UIUtils.showMessageDialog(this, "Das Speichern des Vertrags ist fehlgeschlagen:\n"+e1.getLocalizedMessage(),"Fehler beim Speichern", 1);
            }
        }

        else if (e.getSource() == buttonPanel.getButton2()) {
            // The second button cancels and ends the modal wait.
            returnOption = CANCEL_OPTION;
            dialog.dispose();
        }
    }

    private void showDialog(Component parent) {

        dialog = createDialog(parent);
        UIUtils.installEscapeCloseOperation(dialog);
        dialog.setTitle("Backup Vertrag");
        dialog.setHeaderTitle("Anlegen/Ändern eines Backup-Vertrags");
        dialog.setMainComponent(this);
        ActionListener l =  new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                OnlineBackupContractPane.this.actionPerformed(e);
            }
        };

        // Replaces buttonPanel for this showing, so actionPerformed compares event sources against
        // the buttons of this panel.
        buttonPanel = UIUtils.createButtonPanel(12, l);

        // Routes window events to the private handlers above.
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                OnlineBackupContractPane.this.windowClosing(e);
            }

            @Override
            public void windowClosed(WindowEvent e) {
                OnlineBackupContractPane.this.windowClosed(e);
            }
        });

        dialog.setButtonPanel(buttonPanel);


        // Packs to the form's size and centers on the parent before setVisible blocks until
        // disposal.
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }


    /**
     * Assigned in showDialog and read by actionPerformed to tell the two buttons apart.
     */
    private ButtonPanel buttonPanel;

}
