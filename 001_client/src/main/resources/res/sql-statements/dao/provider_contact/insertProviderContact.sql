INSERT INTO {db:renvofen}.{tbl:provider_contact} (provider_id, language, department, comments, valid_id,
	create_time, create_by, change_time, change_by, address_id)
VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
