SELECT bd.device_name, bd.contract_type, bd.backup_timeline, bd.contract_bytes, bd.used_bytes,
	bd.last_complete_session, bd.change_time, bd.device_id, bd.id, bd.deletion_by, bd.deletion
FROM {db:renvofen}.{tbl:backup_device} AS bd
WHERE bd.customer_number = ?
