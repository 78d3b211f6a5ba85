SELECT activity.id
FROM {db:renvofen}.{tbl:activity_general} AS activity
WHERE activity.customer_number IN ({CUSTOMER_LIST})
ORDER BY activity.date DESC, activity.id DESC
LIMIT ?, ?
