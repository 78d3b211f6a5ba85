INSERT INTO {db:renvofen}.{tbl:customer_prospect_data} (customer_id, prospect_status_id, foreign_dms_id, workplace_count, sales_user_id)
VALUES (?, ?, ?, ?, ?)
