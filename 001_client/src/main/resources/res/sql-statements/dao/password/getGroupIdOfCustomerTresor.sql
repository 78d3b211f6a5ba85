SELECT node.id
FROM {db:renvofen}.{tbl:password_group} AS node
	JOIN {db:renvofen}.{tbl:password_group} AS parent ON parent.tresor_id = node.tresor_id AND node.lft BETWEEN parent.lft AND parent.rgt
WHERE node.tresor_id = ?
	AND node.name = ?
GROUP BY node.id, node.lft
HAVING COUNT(parent.id) = 2
ORDER BY node.lft
LIMIT 1
