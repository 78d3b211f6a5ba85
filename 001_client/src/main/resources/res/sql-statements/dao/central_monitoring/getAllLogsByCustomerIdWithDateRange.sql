SELECT COUNT(*)
FROM {db:renvofen}.{tbl:central_server_log} AS log
WHERE log.customer_id = ?
	AND log.log_time BETWEEN ? AND ?
