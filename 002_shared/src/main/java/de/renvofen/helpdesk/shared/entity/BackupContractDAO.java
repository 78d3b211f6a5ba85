/*
 * Contract for reading and writing backup contracts by id, or by customer and type, and for
 * loading and bulk-updating a customer's backup devices.
 */
package de.renvofen.helpdesk.shared.entity;

import de.renvofen.helpdesk.shared.entity.staticdata.BackupContractType;

import java.util.List;

public interface BackupContractDAO {

    BackupContract getBackupContract(int id);

    BackupContract getBackupContractForCustomer(Customer customer, BackupContractType contractType);

    /**
     * Returns a single contract, not a list.
     */
    BackupContract getBackupContractsForCustomer(Customer customer);

    void save(BackupContract backupContract);

    void delete(BackupContract backupContract);

    List<BackupDevice> getBackupDevicesForCustomer(String customerId, boolean isDevice);

    void updateDevices(List<BackupDevice> devices);
}
