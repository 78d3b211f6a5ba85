INSERT INTO {db:renvofen}.{tbl:activity_general} (
	customer_number, customer_user_id, date, duration, queue_id, title, text, user_id,
	create_time, create_by, change_time, change_by
) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
