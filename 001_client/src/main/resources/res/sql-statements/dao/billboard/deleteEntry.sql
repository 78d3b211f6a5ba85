DELETE FROM {db:renvofen}.{tbl:bill_board}
WHERE id = ?
