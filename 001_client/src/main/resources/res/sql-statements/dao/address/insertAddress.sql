INSERT INTO {db:renvofen}.{tbl:address} (
	salutation_id, title, name1, name2, name3, salutation_letter_id, salutation_letter_name,
	street, zip, city, country, phone_fixed_work, phone_fixed_private, phone_mobile_work, phone_mobile_private,
	phone_fax_work, phone_fax_private, email, website, notes
) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
