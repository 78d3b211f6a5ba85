SELECT n0.start, n0.end, n0.success,
	n1.start, n1.end, n1.success,
	n2.start, n2.end, n2.success,
	n3.start, n3.end, n3.success,
	n4.start, n4.end, n4.success,
	n5.start, n5.end, n5.success,
	n6.start, n6.end, n6.success,
	n7.start, n7.end, n7.success,
	n8.start, n8.end, n8.success,
	n9.start, n9.end, n9.success
FROM {db:renvofen}.{tbl:dmsserver_status_core} AS status
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n0 ON n0.customer_id = status.customer_id AND n0.company = 0
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n1 ON n1.customer_id = status.customer_id AND n1.company = 1
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n2 ON n2.customer_id = status.customer_id AND n2.company = 2
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n3 ON n3.customer_id = status.customer_id AND n3.company = 3
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n4 ON n4.customer_id = status.customer_id AND n4.company = 4
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n5 ON n5.customer_id = status.customer_id AND n5.company = 5
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n6 ON n6.customer_id = status.customer_id AND n6.company = 6
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n7 ON n7.customer_id = status.customer_id AND n7.company = 7
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n8 ON n8.customer_id = status.customer_id AND n8.company = 8
	LEFT JOIN {db:renvofen}.{tbl:dmsserver_status_nachtroutine} AS n9 ON n9.customer_id = status.customer_id AND n9.company = 9
WHERE status.customer_id = ?
