SELECT log.table_name, log.table_pk, log.log, log.log_time, log.log_by
FROM {db:renvofen}.{tbl:helpdesk_log} AS log
WHERE log.table_name = ?
	AND log.table_pk = ?
ORDER BY log.log_time DESC, log.id DESC
