INSERT INTO {db:renvofen}.{tbl:provider} (comments, valid_id, create_time, create_by, change_time, change_by, address_id)
VALUES (?, ?, ?, ?, ?, ?, ?)
