package de.renvofen.helpdesk.shared.entity;

import java.util.List;

/**
 * SMS options of a customer, one per company (Firma) number.
 */
public interface SMSOptionDAO {
    /**
     * companyNumber runs from 1 to 9, as in SMSOption.
     */
    SMSOption getSMSOptionForCustomer(Customer c, int companyNumber);

    void saveSMSOptionsForCustomer(Customer c, List<SMSOption> options);
}
