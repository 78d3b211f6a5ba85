SELECT hit.phone, customer.id, customer.number, customer.headquarter_customer_number, customer.it_location_customer_number,
	customer.customer_type_id, customer.address_id, customer.characteristic_id,
	customer.iban, customer.bic, customer.bank, customer.newsletter, customer.newsletter_email, customer.invoice_email,
	customer.comments, customer.valid_id, customer.create_time, customer.create_by, customer.change_time, customer.change_by,
	address.id, address.salutation_id, address.title, address.name1, address.name2, address.name3,
	address.salutation_letter_id, address.salutation_letter_name, address.street, address.zip, address.city, address.country,
	address.phone_fixed_work, address.phone_fixed_private, address.phone_mobile_work, address.phone_mobile_private,
	address.phone_fax_work, address.phone_fax_private, address.email, address.website, address.notes,
	prospect.id, prospect.customer_id, prospect.prospect_status_id, prospect.foreign_dms_id,
	prospect.workplace_count, prospect.sales_user_id
FROM (
	SELECT phones.customer_number, MIN(phones.phone) AS phone
	FROM (
		SELECT c.number AS customer_number, a.phone_fixed_work AS phone
		FROM {db:renvofen}.{tbl:customer} AS c
			JOIN {db:renvofen}.{tbl:address} AS a ON a.id = c.address_id
		UNION ALL
		SELECT c.number, a.phone_mobile_work
		FROM {db:renvofen}.{tbl:customer} AS c
			JOIN {db:renvofen}.{tbl:address} AS a ON a.id = c.address_id
		UNION ALL
		SELECT u.customer_number, a.phone_fixed_work
		FROM {db:renvofen}.{tbl:customer_user} AS u
			JOIN {db:renvofen}.{tbl:address} AS a ON a.id = u.address_id
		UNION ALL
		SELECT u.customer_number, a.phone_mobile_work
		FROM {db:renvofen}.{tbl:customer_user} AS u
			JOIN {db:renvofen}.{tbl:address} AS a ON a.id = u.address_id
	) AS phones
	WHERE phones.phone IS NOT NULL
		AND REGEXP_REPLACE(REGEXP_REPLACE(phones.phone, '^[^0-9+]*([+]|00)49', '0'), '[^0-9]', '')
			LIKE REGEXP_REPLACE(REGEXP_REPLACE(?, '^[^0-9+]*([+]|00)49', '0'), '[^0-9%]', '')
	GROUP BY phones.customer_number
) AS hit
	JOIN {db:renvofen}.{tbl:customer} AS customer ON customer.number = hit.customer_number
	JOIN {db:renvofen}.{tbl:address} AS address ON address.id = customer.address_id
	LEFT JOIN {db:renvofen}.{tbl:customer_prospect_data} AS prospect ON prospect.customer_id = customer.id
ORDER BY customer.number
