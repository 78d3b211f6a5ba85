SELECT customer.id, customer.number, customer.headquarter_customer_number, customer.it_location_customer_number,
	customer.customer_type_id, customer.address_id, customer.characteristic_id,
	customer.iban, customer.bic, customer.bank, customer.newsletter, customer.newsletter_email, customer.invoice_email,
	customer.comments, customer.valid_id, customer.create_time, customer.create_by, customer.change_time, customer.change_by,
	address.id, address.salutation_id, address.title, address.name1, address.name2, address.name3,
	address.salutation_letter_id, address.salutation_letter_name, address.street, address.zip, address.city, address.country,
	address.phone_fixed_work, address.phone_fixed_private, address.phone_mobile_work, address.phone_mobile_private,
	address.phone_fax_work, address.phone_fax_private, address.email, address.website, address.notes,
	prospect.id, prospect.customer_id, prospect.prospect_status_id, prospect.foreign_dms_id,
	prospect.workplace_count, prospect.sales_user_id,
	status.customer_id, status.document_time, status.send_time, status.timezone, status.collect_duration,
	status.ntp_offset, status.data_type, status.create_time, status.dms_version, status.client_version,
	status.license_valid_until, status.update_mode, status.update_lastinstall,
	(SELECT dms.data FROM {db:renvofen}.{tbl:dmsserver_status_dms} AS dms
		WHERE dms.customer_id = status.customer_id AND dms.company = 1),
	(SELECT dms.data FROM {db:renvofen}.{tbl:dmsserver_status_dms} AS dms
		WHERE dms.customer_id = status.customer_id AND dms.company = 2),
	(SELECT dms.data FROM {db:renvofen}.{tbl:dmsserver_status_dms} AS dms
		WHERE dms.customer_id = status.customer_id AND dms.company = 3),
	(SELECT dms.data FROM {db:renvofen}.{tbl:dmsserver_status_dms} AS dms
		WHERE dms.customer_id = status.customer_id AND dms.company = 4),
	(SELECT dms.data FROM {db:renvofen}.{tbl:dmsserver_status_dms} AS dms
		WHERE dms.customer_id = status.customer_id AND dms.company = 5),
	(SELECT dms.data FROM {db:renvofen}.{tbl:dmsserver_status_dms} AS dms
		WHERE dms.customer_id = status.customer_id AND dms.company = 6),
	(SELECT dms.data FROM {db:renvofen}.{tbl:dmsserver_status_dms} AS dms
		WHERE dms.customer_id = status.customer_id AND dms.company = 7),
	(SELECT dms.data FROM {db:renvofen}.{tbl:dmsserver_status_dms} AS dms
		WHERE dms.customer_id = status.customer_id AND dms.company = 8),
	(SELECT dms.data FROM {db:renvofen}.{tbl:dmsserver_status_dms} AS dms
		WHERE dms.customer_id = status.customer_id AND dms.company = 9),
	status.power_state, status.version_core, status.build_core, status.version_api, status.build_api,
	status.database_name, status.database_version, status.java_version, status.acu_version,
	status.starter_version, status.starter_name,
	status.runtime_infos, status.environment, status.properties, status.plugins, status.sizes,
	n0.start, n0.end, n0.success,
	n1.start, n1.end, n1.success,
	n2.start, n2.end, n2.success,
	n3.start, n3.end, n3.success,
	n4.start, n4.end, n4.success,
	n5.start, n5.end, n5.success,
	n6.start, n6.end, n6.success,
	n7.start, n7.end, n7.success,
	n8.start, n8.end, n8.success,
	n9.start, n9.end, n9.success,
	(SELECT MAX(device.last_complete_session) FROM {db:renvofen}.{tbl:backup_device} AS device
		WHERE device.customer_number = customer.number AND device.contract_type = 'DMS' AND device.deletion = FALSE) AS dms_last_backup,
	(SELECT MAX(contract.contract_volume) FROM {db:renvofen}.{tbl:backup_contract} AS contract
		WHERE contract.customer_number = customer.number AND contract.contract_type = 'DMS') AS dms_contract_volume,
	(SELECT SUM(device.used_bytes) FROM {db:renvofen}.{tbl:backup_device} AS device
		WHERE device.customer_number = customer.number AND device.contract_type = 'DMS' AND device.deletion = FALSE) AS dms_selected_bytes,
	(SELECT MAX(device.last_complete_session) FROM {db:renvofen}.{tbl:backup_device} AS device
		WHERE device.customer_number = customer.number AND device.contract_type = 'SERVER' AND device.deletion = FALSE) AS server_last_backup,
	(SELECT MAX(contract.contract_volume) FROM {db:renvofen}.{tbl:backup_contract} AS contract
		WHERE contract.customer_number = customer.number AND contract.contract_type = 'SERVER') AS server_contract_volume,
	(SELECT SUM(device.used_bytes) FROM {db:renvofen}.{tbl:backup_device} AS device
		WHERE device.customer_number = customer.number AND device.contract_type = 'SERVER' AND device.deletion = FALSE) AS server_selected_bytes,
	(SELECT COUNT(*) FROM {db:renvofen}.{tbl:dmsserver_status_log} AS log
		WHERE log.customer_id = customer.id AND LOWER(log.level) = 'error' AND log.log_time >= NOW() - INTERVAL 1 DAY) AS log_error_count_last_day,
	(SELECT COUNT(*) FROM {db:renvofen}.{tbl:dmsserver_status_log} AS log
		WHERE log.customer_id = customer.id AND LOWER(log.level) = 'warn' AND log.log_time >= NOW() - INTERVAL 1 DAY) AS log_warning_count_last_day,
	(SELECT COUNT(*) FROM {db:renvofen}.{tbl:dmsserver_status_log} AS log
		WHERE log.customer_id = customer.id AND LOWER(log.level) = 'error' AND log.log_time >= NOW() - INTERVAL 5 DAY) AS log_error_count_last_5_days,
	(SELECT COUNT(*) FROM {db:renvofen}.{tbl:dmsserver_status_log} AS log
		WHERE log.customer_id = customer.id AND LOWER(log.level) = 'warn' AND log.log_time >= NOW() - INTERVAL 5 DAY) AS log_warning_count_last_5_days
FROM {db:renvofen}.{tbl:customer} AS customer
	JOIN {db:renvofen}.{tbl:address} AS address ON address.id = customer.address_id
	LEFT JOIN {db:renvofen}.{tbl:customer_prospect_data} AS prospect ON prospect.customer_id = customer.id
	JOIN {db:renvofen}.{tbl:dms_contract} AS dms_contract ON dms_contract.customer_number = customer.number
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_core} AS status ON status.customer_id = customer.id
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n0 ON n0.customer_id = status.customer_id AND n0.company = 0
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n1 ON n1.customer_id = status.customer_id AND n1.company = 1
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n2 ON n2.customer_id = status.customer_id AND n2.company = 2
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n3 ON n3.customer_id = status.customer_id AND n3.company = 3
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n4 ON n4.customer_id = status.customer_id AND n4.company = 4
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n5 ON n5.customer_id = status.customer_id AND n5.company = 5
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n6 ON n6.customer_id = status.customer_id AND n6.company = 6
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n7 ON n7.customer_id = status.customer_id AND n7.company = 7
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n8 ON n8.customer_id = status.customer_id AND n8.company = 8
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n9 ON n9.customer_id = status.customer_id AND n9.company = 9
WHERE (dms_contract.cancelation_date IS NULL OR dms_contract.cancelation_date >= CURDATE())
ORDER BY customer.number
