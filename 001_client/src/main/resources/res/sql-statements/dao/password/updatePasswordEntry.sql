UPDATE {db:renvofen}.{tbl:password_entry}
SET group_id = ?, icon = ?, title = ?, username = AES_ENCRYPT(?, ?), url = ?, password = AES_ENCRYPT(?, ?),
	comment = AES_ENCRYPT(?, ?), expire_time = ?, attachment_name = ?, attachment_data = ?, admin = ?,
	create_time = ?, create_by = ?, change_time = ?, change_by = ?
WHERE id = ?
