DELETE FROM {db:renvofen}.{tbl:dms_contract}
WHERE customer_number = ?
