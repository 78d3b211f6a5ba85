SELECT tresor.id, tresor.name
FROM {db:renvofen}.{tbl:password_tresor} AS tresor
ORDER BY tresor.name, tresor.id
