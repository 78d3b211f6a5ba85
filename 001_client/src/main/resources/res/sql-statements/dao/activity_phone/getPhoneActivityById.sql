SELECT activity.id, activity.start, activity.direction, activity.duration, activity.queue_id, activity.user_id,
	CONCAT_WS(' ', users.first_name, users.last_name) AS annehmer,
	activity.customer_number,
	address.salutation_id, address.name1, address.name2,
	activity.customer_user_id, activity.text
FROM {db:renvofen}.{tbl:activity_phone} AS activity
	LEFT JOIN {db:renvofen}.{tbl:users} AS users ON users.id = activity.user_id
	LEFT JOIN {db:renvofen}.{tbl:customer_user} AS customer_user ON customer_user.id = activity.customer_user_id
	LEFT JOIN {db:renvofen}.{tbl:address} AS address ON address.id = customer_user.address_id
WHERE activity.id = ?
