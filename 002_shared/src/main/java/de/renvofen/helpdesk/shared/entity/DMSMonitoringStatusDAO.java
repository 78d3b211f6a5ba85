/*
 * Declares read access to monitoring data: the current status for a customer, that customer's
 * status logs through five overloads, log counts, and every status paired with its customer.
 */
package de.renvofen.helpdesk.shared.entity;

import java.time.LocalDateTime;
import java.util.List;

import org.javatuples.Pair;

public interface DMSMonitoringStatusDAO {

    /**
     * These constants are short, so they match the short origin overloads. Calling
     * getLogsForCustomer(id, 1) with an int literal matches no overload, whereas
     * getLogsForCustomer(id, ORIGIN_ANY, 0, 10) selects the (int, short, int, int) form.
     */
    public static final short ORIGIN_ANY = 0;
    public static final short ORIGIN_SERVER = 1;
    public static final short ORIGIN_CLIENT = 2;

    DMSMonitoringStatus getDMSDmsMonitoringStatusForCustomer(int customerId);

    List<DMSServerStatusLog> getLogsForCustomer(int customerId);

    List<DMSServerStatusLog> getLogsForCustomer(int customerId, short origin);

    List<DMSServerStatusLog> getLogsForCustomer(int customerId, int start, int count);

    List<DMSServerStatusLog> getLogsForCustomer(int customerId, short origin, int start, int count);

    List<DMSServerStatusLog> getLogsForCustomer(int customerId, short origin, int start, int count, LocalDateTime from, LocalDateTime to);

    int countLogsForCustomer(int customerId, short origin);

    int countLogsForCustomer(int customerId, short origin, LocalDateTime from, LocalDateTime to);

    /**
     * Each javatuples Pair holds the Customer as getValue0() and its status as getValue1().
     */
    List<Pair<Customer, DMSMonitoringStatus>> getAllMonitoringStatus();
}
