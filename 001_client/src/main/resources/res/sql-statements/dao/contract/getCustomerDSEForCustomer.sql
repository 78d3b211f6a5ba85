SELECT dse.id, dse.customer_id, dse.fernwartung_teamviewer, dse.fernwartung_rdp, dse.fernwartung_temporaer,
	dse.fernwartung_permanent, dse.online_datensicherung, dse.sms_versand, dse.dse_date,
	dse.create_time, dse.create_by, dse.change_time, dse.change_by
FROM {db:renvofen}.{tbl:customer_dse} AS dse
WHERE dse.customer_id = ?
ORDER BY dse.id
