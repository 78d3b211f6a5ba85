INSERT INTO {db:renvofen}.{tbl:backup_contract} (customer_number, contract_type, partner_id, contract_volume, monthly_fee, change_time, change_by)
VALUES (?, ?, ?, ?, ?, ?, ?)
ON DUPLICATE KEY UPDATE
	id = LAST_INSERT_ID(id),
	partner_id = VALUES(partner_id),
	contract_volume = VALUES(contract_volume),
	monthly_fee = VALUES(monthly_fee),
	change_time = VALUES(change_time),
	change_by = VALUES(change_by)
