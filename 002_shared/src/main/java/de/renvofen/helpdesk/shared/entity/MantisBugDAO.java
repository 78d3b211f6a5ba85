/*
 * Declares read-only MantisBug access: a list for the given customers with start and count, a
 * count over those customers, and a lookup by id.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

public interface MantisBugDAO {
    List<MantisBug> getMantisBugsForCustomer(List<Customer> customers, int start, int count);

    int getCustomerMantisBugsCount(List<Customer> customers);

    MantisBug getMantisBug(int mantisBugId);
}
