SELECT entry.id, entry.content_plain, entry.content_styled, entry.until_time,
	entry.create_time, entry.create_by, entry.change_time, entry.change_by, seen.seen_time
FROM {db:renvofen}.{tbl:bill_board} AS entry
	LEFT JOIN {db:renvofen}.{tbl:bill_board_seenflag} AS seen ON seen.bill_board_id = entry.id AND seen.user_id = ?
WHERE entry.id = ?
