UPDATE {db:renvofen}.{tbl:dms_contract}
SET allow_new_host_id = ?
WHERE customer_number = ?
