SELECT contract.id, contract.customer_id, contract.server_count, contract.workplace_count, contract.contract_date,
	contract.monthly_fee, contract.create_time, contract.create_by, contract.change_time, contract.change_by
FROM {db:renvofen}.{tbl:it_contract} AS contract
WHERE contract.customer_id = ?
ORDER BY contract.id
