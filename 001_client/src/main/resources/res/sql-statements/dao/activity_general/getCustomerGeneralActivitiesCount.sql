SELECT COUNT(*)
FROM {db:renvofen}.{tbl:activity_general} AS activity
WHERE activity.customer_number IN ({CUSTOMER_LIST})
