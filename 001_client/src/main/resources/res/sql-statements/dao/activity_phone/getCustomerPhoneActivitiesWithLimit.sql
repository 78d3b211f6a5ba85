SELECT activity.id
FROM {db:renvofen}.{tbl:activity_phone} AS activity
WHERE activity.customer_number IN ({CUSTOMER_LIST})
ORDER BY activity.start DESC, activity.id DESC
LIMIT ?, ?
