UPDATE {db:renvofen}.{tbl:customer} AS customer
	JOIN {db:renvofen}.{tbl:address} AS address ON address.id = customer.address_id
SET customer.headquarter_customer_number = ?, customer.it_location_customer_number = ?,
	customer.customer_type_id = ?, customer.characteristic_id = ?,
	customer.iban = ?, customer.bic = ?, customer.bank = ?, customer.newsletter = ?, customer.newsletter_email = ?,
	customer.invoice_email = ?, customer.comments = ?, customer.valid_id = ?,
	customer.create_time = ?, customer.create_by = ?, customer.change_time = ?, customer.change_by = ?,
	address.salutation_id = ?, address.title = ?, address.name1 = ?, address.name2 = ?, address.name3 = ?,
	address.salutation_letter_id = ?, address.salutation_letter_name = ?, address.street = ?, address.zip = ?, address.city = ?, address.country = ?,
	address.phone_fixed_work = ?, address.phone_fixed_private = ?, address.phone_mobile_work = ?, address.phone_mobile_private = ?,
	address.phone_fax_work = ?, address.phone_fax_private = ?, address.email = ?, address.website = ?, address.notes = ?
WHERE customer.number = ?
