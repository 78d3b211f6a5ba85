SELECT customer_user.id, customer_user.address_id, customer_user.otrs_id, customer_user.customer_number,
	customer_user.comments, customer_user.working_area_bitmask, customer_user.newsletter, customer_user.valid_id,
	customer_user.create_time, customer_user.create_by, customer_user.change_time, customer_user.change_by,
	address.id, address.salutation_id, address.title, address.name1, address.name2, address.name3,
	address.salutation_letter_id, address.salutation_letter_name, address.street, address.zip, address.city, address.country,
	address.phone_fixed_work, address.phone_fixed_private, address.phone_mobile_work, address.phone_mobile_private,
	address.phone_fax_work, address.phone_fax_private, address.email, address.website, address.notes,
	otrs_user.login
FROM {db:renvofen}.{tbl:customer_user} AS customer_user
	JOIN {db:renvofen}.{tbl:address} AS address ON address.id = customer_user.address_id
	LEFT JOIN {db:otrs}.customer_user AS otrs_user ON otrs_user.id = customer_user.otrs_id
WHERE customer_user.id = ?
