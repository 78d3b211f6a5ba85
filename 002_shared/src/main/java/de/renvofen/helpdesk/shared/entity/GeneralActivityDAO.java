/*
 * Declares listing with start and count, counting, single lookup and saving of GeneralActivity
 * records; the listing and count methods both take a customer list.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

public interface GeneralActivityDAO {
    List<GeneralActivity> getCustomerGeneralActivitiesWithLimit(List<Customer> customers, int start, int count);

    int getCustomerGeneralActivitiesCount(List<Customer> customers);

    GeneralActivity getGeneralActivity(int generalActivityId);

    void save(GeneralActivity generalActivity);
}
