DELETE FROM {db:renvofen}.{tbl:customer_dse}
WHERE id = ?
