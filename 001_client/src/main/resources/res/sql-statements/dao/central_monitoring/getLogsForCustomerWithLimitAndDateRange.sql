SELECT log.log_time, log.logger, log.thread, log.level, log.level_name, log.customer_id, log.remote_address, log.message, log.stack_trace
FROM {db:renvofen}.{tbl:central_server_log} AS log
WHERE log.customer_id = ?
	AND log.log_time BETWEEN ? AND ?
ORDER BY log.log_time DESC, log.id DESC
LIMIT ?, ?
