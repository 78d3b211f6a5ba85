UPDATE {db:renvofen}.{tbl:password_entry}
SET group_id = ?
WHERE id = ?
