SELECT entry.id, entry.group_id, entry.icon, entry.title,
	CONVERT(AES_DECRYPT(entry.username, ?) USING utf8mb4), entry.url,
	CONVERT(AES_DECRYPT(entry.password, ?) USING utf8mb4),
	CONVERT(AES_DECRYPT(entry.comment, ?) USING utf8mb4),
	entry.expire_time, entry.attachment_name, entry.attachment_data, entry.admin,
	entry.create_time, entry.create_by, entry.change_time, entry.change_by
FROM {db:renvofen}.{tbl:password_entry} AS entry
WHERE entry.id = ?
