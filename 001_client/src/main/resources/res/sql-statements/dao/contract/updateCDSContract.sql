UPDATE {db:renvofen}.{tbl:cds_contract}
SET customer_id = ?, has_contract = ?, foreign_provider = ?, contract_date = ?, monthly_fee = ?,
	create_time = ?, create_by = ?, change_time = ?, change_by = ?
WHERE id = ?
