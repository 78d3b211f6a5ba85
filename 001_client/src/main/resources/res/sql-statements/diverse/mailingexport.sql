WITH customer AS (
	SELECT c.id, c.number, a.name1, a.name2,
		COALESCE(NULLIF(c.newsletter_email, ''), a.email, '') AS email,
		contract.dms_type, contract.flag_view_only, contract.financial_accounting_software_id,
		(SELECT GROUP_CONCAT(cm.manufacturer_id ORDER BY cm.manufacturer_id SEPARATOR ',')
			FROM {db:renvofen}.{tbl:customer_manufacturer} AS cm
			WHERE cm.customer_number = c.number) AS manufacturer_ids,
		(SELECT GROUP_CONCAT(m.name ORDER BY m.name SEPARATOR ', ')
			FROM {db:renvofen}.{tbl:customer_manufacturer} AS cm
				JOIN {db:renvofen}.{tbl:manufacturer} AS m ON m.id = cm.manufacturer_id
			WHERE cm.customer_number = c.number) AS manufacturer_names,
		IF(cds.has_contract, 'ja', 'nein') AS cds_support,
		JSON_VALUE(status.properties, '$."os.version"') AS os_version,
		JSON_VALUE(status.properties, '$."os.name"') AS os_name
	FROM {db:renvofen}.{tbl:customer} AS c
		JOIN {db:renvofen}.{tbl:address} AS a ON a.id = c.address_id
		JOIN {db:renvofen}.{tbl:dms_contract} AS contract ON contract.customer_number = c.number
		LEFT JOIN {db:renvofen}.{tbl:cds_contract} AS cds ON cds.customer_id = c.id
		LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_core} AS status ON status.customer_id = c.id
	WHERE c.valid_id = 1
		AND (contract.cancelation_date IS NULL OR contract.cancelation_date >= CURDATE())
)
SELECT customer.number, customer.name1, customer.name2, customer.email,
	IF(customer.dms_type = 1, 'V7', 'R6'), 'Kunde',
	customer.name1, customer.name2, customer.email,
	fibu.id, fibu.name, customer.manufacturer_ids, customer.manufacturer_names,
	customer.cds_support, customer.os_version, customer.os_name
FROM customer
	LEFT JOIN {db:renvofen}.{tbl:financial_accounting_software} AS fibu ON fibu.id = customer.financial_accounting_software_id
WHERE 1
	%DMS_TYPE%
	%FILTER_GUCK_KUNDEN%
	%FILTER_FIBU%
UNION ALL
SELECT customer.number, customer.name1, customer.name2, customer.email,
	IF(customer.dms_type = 1, 'V7', 'R6'), 'Anwender',
	user_address.name1, user_address.name2, user_address.email,
	fibu.id, fibu.name, customer.manufacturer_ids, customer.manufacturer_names,
	customer.cds_support, customer.os_version, customer.os_name
FROM customer
	LEFT JOIN {db:renvofen}.{tbl:financial_accounting_software} AS fibu ON fibu.id = customer.financial_accounting_software_id
	JOIN {db:renvofen}.{tbl:customer_user} AS customer_user ON customer_user.customer_number = customer.number
	JOIN {db:renvofen}.{tbl:address} AS user_address ON user_address.id = customer_user.address_id
WHERE customer_user.valid_id = 1
	AND user_address.email IS NOT NULL
	AND user_address.email <> ''
	%DMS_TYPE%
	%FILTER_GUCK_KUNDEN%
	%FILTER_FIBU%
	%WORKING_AREA_ORS%
ORDER BY 1, 6 DESC, 8, 7
