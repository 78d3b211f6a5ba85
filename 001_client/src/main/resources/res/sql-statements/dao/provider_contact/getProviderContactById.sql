SELECT contact.id, contact.provider_id, contact.language, contact.address_id, contact.department,
	contact.comments, contact.valid_id, contact.create_time, contact.create_by, contact.change_time, contact.change_by,
	address.id, address.salutation_id, address.title, address.name1, address.name2, address.name3,
	address.salutation_letter_id, address.salutation_letter_name, address.street, address.zip, address.city, address.country,
	address.phone_fixed_work, address.phone_fixed_private, address.phone_mobile_work, address.phone_mobile_private,
	address.phone_fax_work, address.phone_fax_private, address.email, address.website, address.notes
FROM {db:renvofen}.{tbl:provider_contact} AS contact
	JOIN {db:renvofen}.{tbl:address} AS address ON address.id = contact.address_id
WHERE contact.id = ?
