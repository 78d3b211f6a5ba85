UPDATE {db:renvofen}.{tbl:dms_contract}
SET dms_contract_type_id = ?, flag_view_only = ?, dms_type = ?, licensepool_customer_number = ?, workplace_count = ?,
	monthly_fee = ?, financial_accounting_software_id = ?, financial_accounting_external = ?,
	service_tv_device_count = ?, service_tv_monthly_fee = ?, contract_date = ?, cancelation_date = ?,
	create_time = ?, create_by = ?, change_time = ?, change_by = ?
WHERE customer_number = ?
