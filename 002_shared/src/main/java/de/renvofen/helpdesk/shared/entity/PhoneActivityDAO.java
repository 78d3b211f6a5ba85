/*
 * Declares read-only PhoneActivity access: a list for the given customers with start and count, a
 * count over those customers, and a lookup by id.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

public interface PhoneActivityDAO {
    List<PhoneActivity> getCustomerPhoneActivitiesWithLimit(List<Customer> customers, int start, int count);

    int getCustomerPhoneActivitiesCount(List<Customer> customers);

    PhoneActivity getPhoneActivity(int phoneActivityId);
}
