SELECT ticket.id
FROM {db:otrs}.ticket AS ticket
WHERE ticket.customer_id IN ({CUSTOMER_LIST})
	AND ticket.ticket_state_id IN ({INLIST})
ORDER BY ticket.create_time DESC, ticket.id DESC
LIMIT ?, ?
