DELETE FROM {db:renvofen}.{tbl:cds_contract}
WHERE id = ?
