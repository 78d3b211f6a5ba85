INSERT INTO {db:renvofen}.{tbl:it_contract} (customer_id, server_count, workplace_count, contract_date, monthly_fee,
	create_time, create_by, change_time, change_by)
VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
