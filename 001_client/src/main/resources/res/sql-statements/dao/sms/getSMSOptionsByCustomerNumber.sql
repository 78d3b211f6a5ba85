SELECT options.customer_number, options.company_number, options.sender, options.max_sms_per_month,
	options.change_time, options.change_by
FROM {db:renvofen}.{tbl:sms_options} AS options
WHERE options.customer_number = ?
ORDER BY options.company_number
