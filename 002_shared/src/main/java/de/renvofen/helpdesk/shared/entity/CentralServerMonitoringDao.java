/*
 * Read-only contract for a customer's CentralServerStatusLog entries: all of them, a page by
 * offset and limit, or a page within a time window, with matching counts for paging.
 */
package de.renvofen.helpdesk.shared.entity;

import java.time.LocalDateTime;
import java.util.List;

public interface CentralServerMonitoringDao {

    List<CentralServerStatusLog> getLogsForCustomer(int customerId);

    List<CentralServerStatusLog> getLogsForCustomer(int customerId, int offset, int limit);

    List<CentralServerStatusLog> getLogsForCustomer(int customerId, int offset, int limit, LocalDateTime deltaStart, LocalDateTime deltaEnd);

    Integer countLogsForCustomer(int customerId);

    Integer countLogsForCustomer(int customerId, LocalDateTime deltaStart, LocalDateTime deltaEnd);
}
