INSERT INTO {db:renvofen}.{tbl:sms_options} (customer_number, company_number, sender, max_sms_per_month, change_time, change_by)
VALUES (?, ?, ?, ?, ?, ?)
