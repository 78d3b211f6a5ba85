SELECT contract.customer_number, contract.dms_contract_type_id, contract.flag_view_only, contract.dms_type,
	contract.licensepool_customer_number, contract.workplace_count, contract.monthly_fee,
	contract.financial_accounting_software_id, contract.financial_accounting_external,
	contract.service_tv_device_count, contract.service_tv_monthly_fee, contract.contract_date, contract.cancelation_date,
	contract.host_id, contract.allow_new_host_id, contract.last_host_id_change,
	contract.api_password, contract.api_password_pending, contract.last_api_password_change,
	contract.license_version, contract.license_key, contract.last_license_download,
	contract.create_time, contract.create_by, contract.change_time, contract.change_by
FROM {db:renvofen}.{tbl:dms_contract} AS contract
WHERE contract.customer_number = ?
