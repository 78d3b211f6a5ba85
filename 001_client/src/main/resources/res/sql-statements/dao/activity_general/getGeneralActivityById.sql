SELECT activity.id, activity.customer_number, activity.customer_user_id, activity.date, activity.duration,
	activity.queue_id, activity.title, activity.text, activity.user_id,
	activity.create_time, activity.create_by, activity.change_time, activity.change_by,
	CONCAT_WS(' ', users.first_name, users.last_name) AS annehmer,
	address.salutation_id, address.name1, address.name2
FROM {db:renvofen}.{tbl:activity_general} AS activity
	LEFT JOIN {db:renvofen}.{tbl:users} AS users ON users.id = activity.user_id
	LEFT JOIN {db:renvofen}.{tbl:customer_user} AS customer_user ON customer_user.id = activity.customer_user_id
	LEFT JOIN {db:renvofen}.{tbl:address} AS address ON address.id = customer_user.address_id
WHERE activity.id = ?
