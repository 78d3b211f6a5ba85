INSERT INTO {db:renvofen}.{tbl:customer_dse} (customer_id, fernwartung_teamviewer, fernwartung_rdp, fernwartung_temporaer,
	fernwartung_permanent, online_datensicherung, sms_versand, dse_date, create_time, create_by, change_time, change_by)
VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
