INSERT INTO {db:otrs}.customer_user (
	login, email, customer_id, title, first_name, last_name, phone, fax, mobile,
	street, zip, city, country, comments, valid_id, create_time, create_by, change_time, change_by
) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
