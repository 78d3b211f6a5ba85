SELECT COUNT(*)
FROM {db:renvofen}.{tbl:dmsserver_status_log} AS log
WHERE log.customer_id = ?
	AND log.origin = ?
