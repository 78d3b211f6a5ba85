INSERT INTO {db:renvofen}.{tbl:customer_user} (otrs_id, customer_number, comments, working_area_bitmask, newsletter, valid_id,
	create_time, create_by, change_time, change_by, address_id)
VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
