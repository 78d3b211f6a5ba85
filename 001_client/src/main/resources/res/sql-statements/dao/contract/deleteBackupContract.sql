DELETE FROM {db:renvofen}.{tbl:backup_contract}
WHERE id = ?
