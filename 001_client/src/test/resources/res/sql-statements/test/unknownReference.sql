SELECT id FROM {db:renvofen}.{tbl:no_such_table}
