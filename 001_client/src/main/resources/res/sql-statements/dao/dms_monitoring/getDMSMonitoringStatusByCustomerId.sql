SELECT status.customer_id, status.document_time, status.send_time, status.timezone, status.collect_duration,
	status.ntp_offset, status.data_type, status.create_time, status.dms_version, status.client_version,
	status.license_valid_until, status.update_mode, status.update_lastinstall,
	(SELECT dms.data FROM {db:renvofen}.{tbl:dmsserver_status_dms} AS dms
		WHERE dms.customer_id = status.customer_id AND dms.company = 1),
	(SELECT dms.data FROM {db:renvofen}.{tbl:dmsserver_status_dms} AS dms
		WHERE dms.customer_id = status.customer_id AND dms.company = 2),
	(SELECT dms.data FROM {db:renvofen}.{tbl:dmsserver_status_dms} AS dms
		WHERE dms.customer_id = status.customer_id AND dms.company = 3),
	(SELECT dms.data FROM {db:renvofen}.{tbl:dmsserver_status_dms} AS dms
		WHERE dms.customer_id = status.customer_id AND dms.company = 4),
	(SELECT dms.data FROM {db:renvofen}.{tbl:dmsserver_status_dms} AS dms
		WHERE dms.customer_id = status.customer_id AND dms.company = 5),
	(SELECT dms.data FROM {db:renvofen}.{tbl:dmsserver_status_dms} AS dms
		WHERE dms.customer_id = status.customer_id AND dms.company = 6),
	(SELECT dms.data FROM {db:renvofen}.{tbl:dmsserver_status_dms} AS dms
		WHERE dms.customer_id = status.customer_id AND dms.company = 7),
	(SELECT dms.data FROM {db:renvofen}.{tbl:dmsserver_status_dms} AS dms
		WHERE dms.customer_id = status.customer_id AND dms.company = 8),
	(SELECT dms.data FROM {db:renvofen}.{tbl:dmsserver_status_dms} AS dms
		WHERE dms.customer_id = status.customer_id AND dms.company = 9),
	status.power_state, status.version_core, status.build_core, status.version_api, status.build_api,
	status.database_name, status.database_version, status.java_version, status.acu_version,
	status.starter_version, status.starter_name,
	status.runtime_infos, status.environment, status.properties, status.plugins, status.sizes
FROM {db:renvofen}.{tbl:dmsserver_status_core} AS status
WHERE status.customer_id = ?
