SELECT contract.id, contract.customer_id, contract.has_contract, contract.foreign_provider, contract.contract_date,
	contract.monthly_fee, contract.create_time, contract.create_by, contract.change_time, contract.change_by
FROM {db:renvofen}.{tbl:cds_contract} AS contract
WHERE contract.customer_id = ?
ORDER BY contract.id
