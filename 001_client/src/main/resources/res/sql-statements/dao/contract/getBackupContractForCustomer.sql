SELECT contract.id, contract.customer_number, contract.partner_id, contract.contract_volume, contract.monthly_fee,
	contract.change_time, contract.change_by, contract.contract_type, users.first_name, users.last_name
FROM {db:renvofen}.{tbl:backup_contract} AS contract
	LEFT JOIN {db:renvofen}.{tbl:users} AS users ON users.id = contract.change_by
WHERE contract.customer_number = ?
	AND contract.contract_type = ?
ORDER BY contract.id
