SELECT interface.id, interface.interface_type_id, interface.name, interface.name_official, interface.keywords, interface.description, interface.version_implemented, interface.version_extern,
	interface.contact, interface.cobol_program, interface.cobol_module_index, interface.cobol_saves_data_in_database, interface.implementation_last_change,
	interface.documentation_raw_file_id, interface.documentation_view_file_id, interface.price_type, interface.price_value, interface.price_info,
	interface.price_monthly_type, interface.price_monthly_value, interface.price_monthly_info, interface.create_time, interface.create_by, interface.change_time, interface.change_by,
	(SELECT GROUP_CONCAT(im.manufacturer_id ORDER BY im.manufacturer_id SEPARATOR ',')
		FROM {db:renvofen}.interface_manufacturer AS im WHERE im.interface_id = interface.id) AS manufacturer_ids,
	(SELECT GROUP_CONCAT(ifile.file_header_id ORDER BY ifile.file_header_id SEPARATOR ',')
		FROM {db:renvofen}.interface_file AS ifile WHERE ifile.interface_id = interface.id) AS file_ids
FROM {db:renvofen}.interface AS interface
WHERE interface.id = ?
