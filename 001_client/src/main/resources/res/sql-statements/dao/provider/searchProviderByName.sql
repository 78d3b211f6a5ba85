SELECT provider.id, provider.address_id, provider.comments, provider.valid_id,
	provider.create_time, provider.create_by, provider.change_time, provider.change_by,
	address.id, address.salutation_id, address.title, address.name1, address.name2, address.name3,
	address.salutation_letter_id, address.salutation_letter_name, address.street, address.zip, address.city, address.country,
	address.phone_fixed_work, address.phone_fixed_private, address.phone_mobile_work, address.phone_mobile_private,
	address.phone_fax_work, address.phone_fax_private, address.email, address.website, address.notes
FROM {db:renvofen}.{tbl:provider} AS provider
	JOIN {db:renvofen}.{tbl:address} AS address ON address.id = provider.address_id
WHERE address.name1 LIKE ?
ORDER BY address.name1, provider.id
