SELECT node.id, node.tresor_id, node.name, node.icon, node.admin
FROM {db:renvofen}.{tbl:password_group} AS node
WHERE node.tresor_id = ?
ORDER BY node.lft
LIMIT 1
