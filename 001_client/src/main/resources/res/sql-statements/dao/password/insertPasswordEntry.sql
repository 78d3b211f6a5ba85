INSERT INTO {db:renvofen}.{tbl:password_entry} (group_id, icon, title, username, url, password, comment,
	expire_time, attachment_name, attachment_data, admin, create_time, create_by, change_time, change_by)
VALUES (?, ?, ?, AES_ENCRYPT(?, ?), ?, AES_ENCRYPT(?, ?), AES_ENCRYPT(?, ?),
	?, ?, ?, ?, ?, ?, ?, ?)
