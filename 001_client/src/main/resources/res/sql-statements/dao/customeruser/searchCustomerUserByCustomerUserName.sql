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
	customer_user.id, customer_user.address_id, customer_user.otrs_id, customer_user.customer_number,
	customer_user.comments, customer_user.working_area_bitmask, customer_user.newsletter, customer_user.valid_id,
	customer_user.create_time, customer_user.create_by, customer_user.change_time, customer_user.change_by,
	user_address.id, user_address.salutation_id, user_address.title, user_address.name1, user_address.name2, user_address.name3,
	user_address.salutation_letter_id, user_address.salutation_letter_name, user_address.street, user_address.zip, user_address.city, user_address.country,
	user_address.phone_fixed_work, user_address.phone_fixed_private, user_address.phone_mobile_work, user_address.phone_mobile_private,
	user_address.phone_fax_work, user_address.phone_fax_private, user_address.email, user_address.website, user_address.notes,
	otrs_user.login
FROM {db:renvofen}.{tbl:customer_user} AS customer_user
	JOIN {db:renvofen}.{tbl:address} AS user_address ON user_address.id = customer_user.address_id
	LEFT JOIN {db:otrs}.customer_user AS otrs_user ON otrs_user.id = customer_user.otrs_id
	JOIN {db:renvofen}.{tbl:customer} AS customer ON customer.number = customer_user.customer_number
	JOIN {db:renvofen}.{tbl:address} AS address ON address.id = customer.address_id
	LEFT JOIN {db:renvofen}.{tbl:customer_prospect_data} AS prospect ON prospect.customer_id = customer.id
WHERE customer_user.valid_id = 1
	AND user_address.name2 LIKE ?
ORDER BY user_address.name2, user_address.name1, customer.number, customer_user.id
