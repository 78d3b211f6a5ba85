UPDATE {db:otrs}.customer_company AS company, {db:otrs}.customer_user AS collective
SET company.name = ?, company.street = ?, company.zip = ?, company.city = ?, company.country = ?,
	company.url = ?, company.comments = ?, company.valid_id = ?,
	company.create_time = ?, company.create_by = ?, company.change_time = ?, company.change_by = ?,
	collective.email = ?, collective.first_name = ?, collective.last_name = ?,
	collective.phone = ?, collective.fax = ?, collective.mobile = ?,
	collective.create_time = ?, collective.create_by = ?, collective.change_time = ?, collective.change_by = ?
WHERE company.customer_id = ?
	AND collective.login = ?
