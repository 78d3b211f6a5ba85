UPDATE {db:renvofen}.{tbl:bill_board}
SET content_plain = ?, content_styled = ?, until_time = ?, create_time = ?, create_by = ?, change_time = ?, change_by = ?
WHERE id = ?
