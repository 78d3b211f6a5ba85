SELECT COUNT(*)
FROM {db:renvofen}.{tbl:activity_phone} AS activity
WHERE activity.customer_number IN ({CUSTOMER_LIST})
