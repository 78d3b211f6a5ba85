UPDATE {db:renvofen}.{tbl:dms_contract}
SET api_password_pending = ?
WHERE customer_number = ?
