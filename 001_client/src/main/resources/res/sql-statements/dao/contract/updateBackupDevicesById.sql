UPDATE {db:renvofen}.{tbl:backup_device}
SET deletion = ?, deletion_by = ?
WHERE id = ?
