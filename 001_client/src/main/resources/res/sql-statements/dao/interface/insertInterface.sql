INSERT INTO {db:renvofen}.interface (
	interface_type_id, name, name_official, keywords, description, version_implemented, version_extern,
	contact, cobol_program, cobol_module_index, cobol_saves_data_in_database, implementation_last_change,
	documentation_raw_file_id, documentation_view_file_id, price_type, price_value, price_info,
	price_monthly_type, price_monthly_value, price_monthly_info, create_time, create_by, change_time, change_by
) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
