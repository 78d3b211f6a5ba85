UPDATE {db:renvofen}.{tbl:it_contract}
SET customer_id = ?, server_count = ?, workplace_count = ?, contract_date = ?, monthly_fee = ?,
	create_time = ?, create_by = ?, change_time = ?, change_by = ?
WHERE id = ?
