SELECT log.log_time, log.thread_name, log.level, log.logger_name, log.source_host, log.message, log.stack_trace,
	log.mdc, log.origin, log.client_uuid, log.employee_id, log.employee_name, log.employee_login, log.company_code
FROM {db:renvofen}.{tbl:dmsserver_status_log} AS log
WHERE log.customer_id = ?
ORDER BY log.log_time DESC, log.id DESC
LIMIT ?, ?
