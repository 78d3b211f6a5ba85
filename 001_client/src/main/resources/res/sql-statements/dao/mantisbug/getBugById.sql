SELECT bug.id, bug.reporter_id, bug.priority, bug.status, bug.summary,
	FROM_UNIXTIME(bug.date_submitted), FROM_UNIXTIME(bug.last_updated), customer.value
FROM {db:mantis}.mantis_bug_table AS bug
	LEFT JOIN {db:mantis}.mantis_custom_field_string_table AS customer ON customer.bug_id = bug.id AND customer.field_id = 1
WHERE bug.id = ?
