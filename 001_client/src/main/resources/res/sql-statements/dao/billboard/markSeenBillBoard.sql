INSERT INTO {db:renvofen}.{tbl:bill_board_seenflag} (bill_board_id, user_id, seen_time)
VALUES (?, ?, NOW())
ON DUPLICATE KEY UPDATE seen_time = NOW()
