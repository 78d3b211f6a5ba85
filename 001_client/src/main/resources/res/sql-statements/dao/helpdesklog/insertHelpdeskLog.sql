INSERT INTO {db:renvofen}.{tbl:helpdesk_log} (table_name, table_pk, log, log_time, log_by)
VALUES (?, ?, ?, ?, ?)
