DELETE FROM {db:renvofen}.{tbl:it_contract}
WHERE id = ?
