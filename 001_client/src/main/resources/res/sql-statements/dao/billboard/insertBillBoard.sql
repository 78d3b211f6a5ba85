INSERT INTO {db:renvofen}.{tbl:bill_board} (content_plain, content_styled, until_time, create_time, create_by, change_time, change_by)
VALUES (?, ?, ?, ?, ?, ?, ?)
