SELECT area.id, area.name, area.bitmask
FROM {db:renvofen}.{tbl:master_working_area} AS area
ORDER BY area.bitmask, area.id
