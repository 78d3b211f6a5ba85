SELECT node.id, node.tresor_id, node.name, node.icon, node.admin, COUNT(parent.id) - 1 AS level
FROM {db:renvofen}.{tbl:password_group} AS node
	JOIN {db:renvofen}.{tbl:password_group} AS parent ON parent.tresor_id = node.tresor_id AND node.lft BETWEEN parent.lft AND parent.rgt
WHERE node.tresor_id = ?
GROUP BY node.id, node.tresor_id, node.name, node.icon, node.admin, node.lft
ORDER BY node.lft
