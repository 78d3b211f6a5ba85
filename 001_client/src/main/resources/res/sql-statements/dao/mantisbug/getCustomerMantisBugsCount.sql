SELECT COUNT(DISTINCT bug.id)
FROM {db:mantis}.mantis_bug_table AS bug
	JOIN {db:mantis}.mantis_custom_field_string_table AS customer ON customer.bug_id = bug.id AND customer.field_id = 1
WHERE customer.value IN ({CUSTOMER_LIST})
