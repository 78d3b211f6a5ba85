SELECT users.id, users.login, users.title, users.first_name, users.last_name, users.otrs_id, users.admin
FROM {db:renvofen}.{tbl:users} AS users
ORDER BY users.last_name, users.first_name, users.id
