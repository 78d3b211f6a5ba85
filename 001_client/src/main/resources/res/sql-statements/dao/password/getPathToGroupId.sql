SELECT parent.id, parent.tresor_id, parent.name, parent.icon, parent.admin
FROM {db:renvofen}.{tbl:password_group} AS node
	JOIN {db:renvofen}.{tbl:password_group} AS parent ON parent.tresor_id = node.tresor_id AND node.lft BETWEEN parent.lft AND parent.rgt
WHERE node.id = ?
ORDER BY parent.lft
