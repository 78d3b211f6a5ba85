SELECT ticket.id, ticket.tn, ticket.title, ticket.queue_id, ticket.ticket_lock_id, ticket.type_id, ticket.user_id,
	ticket.responsible_user_id, ticket.ticket_priority_id, ticket.ticket_state_id, ticket.customer_id,
	ticket.customer_user_id, customer_user.id, customer_user.first_name, customer_user.last_name,
	CONCAT_WS(' ', owner.first_name, owner.last_name) AS users_name,
	ticket.create_time, ticket.create_by, ticket.change_time, ticket.change_by
FROM {db:otrs}.ticket AS ticket
	LEFT JOIN {db:otrs}.customer_user AS customer_user ON customer_user.login = ticket.customer_user_id
	LEFT JOIN {db:otrs}.users AS owner ON owner.id = ticket.user_id
WHERE ticket.id IN ({TICKET_IDS})
ORDER BY ticket.create_time DESC, ticket.id DESC
