/*
 * Reads interface rows into Interface entities and writes them back. FillFromResultSet maps a
 * fixed column sequence starting after a given offset. It resolves the interface type and
 * manufacturer ids through DAOs from the database's factory and returns the last column index it
 * read. listAll and getInterfaceById run loaded SQL scripts and build entities through
 * CreateFromResultSet. save inserts or updates one row on a single connection: it logs each
 * changed field against the stored entity, rebuilds the manufacturer and file link rows, records
 * manufacturer set differences as history and then commits.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.commons.DateUtils;
import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.file.DatabaseFile;
import de.renvofen.helpdesk.shared.entity.GenericIdNameDAO;
import de.renvofen.helpdesk.shared.entity.Interface;
import de.renvofen.helpdesk.shared.entity.InterfaceDAO;
import de.renvofen.helpdesk.shared.entity.staticdata.InterfaceType;
import de.renvofen.helpdesk.shared.entity.staticdata.Manufacturer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InterfaceDAOImpl extends AbstractDAOObject implements InterfaceDAO {

	/**
	 * Script names such as "insertInterface" are appended to this prefix and passed to
	 * database.loadSQLStatement.
	 */
	private static final String SQL_SCRIPTS_PATH = "dao/interface/";

	/**
	 * Reads 27 columns in a fixed order, which must match the SELECT of the listAll and
	 * getInterfaceById scripts. It returns the index of the last column read. With offset 0 it
	 * reads columns 1 to 27 and returns 27; with offset 5 it reads columns 6 to 32 and returns 32,
	 * so a caller can keep reading the same row from there.
	 */
	static int FillFromResultSet(Database database, Interface entity, ResultSet rs, int offset) throws SQLException {
		if (entity == null)
			throw new NullPointerException("Interface darf nicht null sein");

		GenericIdNameDAO<Manufacturer> manufacturerDAO = database.getDAOFactory().getManufacturerDAO();
		GenericIdNameDAO<InterfaceType> interfaceTypeDAO = database.getDAOFactory().getInterfaceTypeDAO();

		// JDBC columns are 1-based, and the offset skips any columns that come before the
		// interface columns in the row.
		int col = 1 + offset;

		entity.setId(rs.getInt(col++));
		entity.setInterfaceType(interfaceTypeDAO.get(rs.getInt(col++)));
		entity.setName(rs.getString(col++));
		entity.setNameOfficial(rs.getString(col++));
		entity.setKeywords(rs.getString(col++));
		entity.setDescription(rs.getString(col++));
		entity.setVersionImplemented(rs.getString(col++));
		entity.setVersionExtern(rs.getString(col++));
		entity.setContact(rs.getString(col++));
		entity.setCobolProgram(rs.getString(col++));

		// getInt returns 0 for SQL NULL, so wasNull is checked right after the read to store null
		// instead of 0. The same pattern follows for the documentation file ids and both price
		// types.
		entity.setCobolModuleIndex(rs.getInt(col++));
		if (rs.wasNull())
			entity.setCobolModuleIndex(null);

		entity.setCobolSavesDataIntoDatabase(rs.getBoolean(col++));
		entity.setImplementationLastChange(DateUtils.asLocalDate(rs.getDate(col++)));

		entity.setDocumentationRawFileId(rs.getInt(col++));
		if (rs.wasNull())
			entity.setDocumentationRawFileId(null);

		entity.setDocumentationViewFileId(rs.getInt(col++));
		if (rs.wasNull())
			entity.setDocumentationViewFileId(null);

		entity.setPriceType(rs.getInt(col++));
		if (rs.wasNull())
			entity.setPriceType(null);
		entity.setPriceValue(rs.getBigDecimal(col++));
		entity.setPriceInfo(rs.getString(col++));

		entity.setMonthlyPriceType(rs.getInt(col++));
		if (rs.wasNull())
			entity.setMonthlyPriceType(null);
		entity.setMonthlyPriceValue(rs.getBigDecimal(col++));
		entity.setMonthlyPriceInfo(rs.getString(col++));

		entity.setCreateTime(DateUtils.asLocalDateTime(rs.getTimestamp(col++)));
		// createBy and changeBy have no wasNull check, so a SQL NULL there becomes 0.
		entity.setCreateBy(rs.getInt(col++));

		entity.setChangeTime(DateUtils.asLocalDateTime(rs.getTimestamp(col++)));
		entity.setChangeBy(rs.getInt(col++));

		// Hersteller
		String manufacturerIds = rs.getString(col++);
		// The column holds comma-separated ids. For example, "3,7" becomes manufacturerDAO.get(3)
		// and get(7) in a HashSet, where duplicates collapse. A null column leaves the entity's
		// set untouched. Integer.parseInt throws NumberFormatException on any piece that is not a
		// bare integer, such as " 7".
		if (manufacturerIds != null) {
			String ids[] = manufacturerIds.split(",");
			Set<Manufacturer> newList = new HashSet<>();
			for (String id : ids) {
				newList.add(manufacturerDAO.get(Integer.parseInt(id)));
			}
			entity.setManufacturerSet(newList);
		}

		// Dateien
		String dbFileIds = rs.getString(col++);
		// Only the file ids are stored, as a lazy-load set; the files themselves are not fetched
		// here.
		if (dbFileIds != null) {
			String ids[] = dbFileIds.split(",");
			Set<Integer> newSet = new HashSet<>();
			for (String id : ids) {
				newSet.add(Integer.parseInt(id));
			}
			entity.setLazyLoadFileIDs(newSet);
		}

		return col - 1;
	}

	/**
	 * The entity is constructed with the database before filling; the column index returned by
	 * FillFromResultSet is discarded.
	 */
	static Interface CreateFromResultSet(Database database, ResultSet rs, int offset) throws SQLException {
		Interface entity = new Interface(database);
		FillFromResultSet(database, entity, rs, offset);
		return entity;
	}

	public InterfaceDAOImpl(Database database) {
		super(database);
	}

	@Override
	public void save(Interface entity) throws SQLException {
		// Requires name, interfaceType, createTime and changeTime to be non-null and changeBy to
		// be non-zero. Otherwise it throws a RuntimeException before any database access.
		if (entity.getName() != null && entity.getInterfaceType() != null && entity.getCreateTime() != null && entity.getChangeBy() != 0
				&& entity.getChangeTime() != null && entity.getChangeBy() != 0) {
			// The commit at the end runs only if every statement before it succeeded, because any
			// SQLException leaves the block first. The connection is closed by try-with-resources
			// either way.
			try (Connection c = database.getConnection()) {

				Interface oldEntity = null;
				boolean insert = false;
				String sql = null;
				// An id of 0 marks a new entity, which uses the insert script with generated keys.
				// Any other id uses the update script, and the stored entity is loaded first
				// through getInterfaceById so old and new values can be compared in the change
				// log.
				if (entity.getId() == 0) {
					insert = true;
					sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "insertInterface");
				} else {
					sql = database.loadSQLStatement(SQL_SCRIPTS_PATH + "updateInterface");
					oldEntity = getInterfaceById(entity.getId());
				}

				// One main statement plus two reusable link-row inserts, all prepared on the same
				// connection and closed together.
				try (PreparedStatement ps = c.prepareStatement(sql, insert ? Statement.RETURN_GENERATED_KEYS : Statement.NO_GENERATED_KEYS);
						PreparedStatement psManufacturer = c
								.prepareStatement("INSERT INTO " + Database.getDatabaseName(DBName.renvofen) + ".interface_manufacturer (interface_id, manufacturer_id) VALUES(?,?)");
						PreparedStatement psFiles = c.prepareStatement("INSERT INTO " + Database.getDatabaseName(DBName.renvofen) + ".interface_file (interface_id, file_header_id) VALUES(?,?)")) {

					// Parameter order must match the placeholders of the insert and update
					// scripts. The 24 values run from the interface type at index 1 to changeBy at
					// index 24, and the update adds the id at index 25.
					int col = 1;
					ps.setInt(col++, entity.getInterfaceType().getId());
					if (!insert) {
						// On update, every field is passed to logFieldChange with its column name,
						// old value, new value and changeBy, on the same connection and before the
						// update executes. Inserts log nothing.
						database.logFieldChange(c, "interface", entity.getId(), "interface_type_id", oldEntity.getInterfaceType().getId(), entity.getInterfaceType().getId(), entity.getChangeBy());
					}

					ps.setString(col++, entity.getName());
					if (!insert) {
						database.logFieldChange(c, "interface", entity.getId(), "name", oldEntity.getName(), entity.getName(), entity.getChangeBy());
					}

					ps.setString(col++, entity.getNameOfficial());
					if (!insert) {
						database.logFieldChange(c, "interface", entity.getId(), "name_official", oldEntity.getNameOfficial(), entity.getNameOfficial(), entity.getChangeBy());
					}

					ps.setString(col++, entity.getKeywords());
					if (!insert) {
						database.logFieldChange(c, "interface", entity.getId(), "keywords", oldEntity.getKeywords(), entity.getKeywords(), entity.getChangeBy());
					}

					ps.setString(col++, entity.getDescription());
					if (!insert) {
						database.logFieldChange(c, "interface", entity.getId(), "description", oldEntity.getDescription(), entity.getDescription(), entity.getChangeBy());
					}

					ps.setString(col++, entity.getVersionImplemented());
					if (!insert) {
						database.logFieldChange(c, "interface", entity.getId(), "version_implemented", oldEntity.getVersionImplemented(), entity.getVersionImplemented(), entity.getChangeBy());
					}

					ps.setString(col++, entity.getVersionExtern());
					if (!insert) {
						database.logFieldChange(c, "interface", entity.getId(), "version_extern", oldEntity.getVersionExtern(), entity.getVersionExtern(), entity.getChangeBy());
					}

					ps.setString(col++, entity.getContact());
					if (!insert) {
						database.logFieldChange(c, "interface", entity.getId(), "contact", oldEntity.getContact(), entity.getContact(), entity.getChangeBy());
					}

					ps.setString(col++, entity.getCobolProgram());
					if (!insert) {
						database.logFieldChange(c, "interface", entity.getId(), "cobol_program", oldEntity.getCobolProgram(), entity.getCobolProgram(), entity.getChangeBy());
					}

					setValueOrNull(col++, entity.getCobolModuleIndex(), ps);
					if (!insert) {
						database.logFieldChange(c, "interface", entity.getId(), "cobol_module_index", oldEntity.getCobolModuleIndex(), entity.getCobolModuleIndex(), entity.getChangeBy());
					}

					ps.setBoolean(col++, entity.isCobolSavesDataIntoDatabase());
					if (!insert) {
						database.logFieldChange(c, "interface", entity.getId(), "cobol_saves_data_in_database", oldEntity.isCobolSavesDataIntoDatabase(), entity.isCobolSavesDataIntoDatabase(),
								entity.getChangeBy());
					}

					setValueOrNull(col++, entity.getImplementationLastChange(), ps);
					if (!insert) {
						database.logFieldChange(c, "interface", entity.getId(), "implementation_last_change", oldEntity.getImplementationLastChange(), entity.getImplementationLastChange(),
								entity.getChangeBy());
					}

					setValueOrNull(col++, entity.getDocumentationRawFileId(), ps);
					if (!insert) {
						// Both documentation file ids go through logFileChange instead of
						// logFieldChange.
						database.logFileChange(c, "interface", entity.getId(), "documentation_raw_file_id", oldEntity.getDocumentationRawFileId(), entity.getDocumentationRawFileId(),
								entity.getChangeBy());
					}

					setValueOrNull(col++, entity.getDocumentationViewFileId(), ps);
					if (!insert) {
						database.logFileChange(c, "interface", entity.getId(), "documentation_view_file_id", oldEntity.getDocumentationViewFileId(), entity.getDocumentationViewFileId(),
								entity.getChangeBy());
					}

					setValueOrNull(col++, entity.getPriceType(), ps);
					if (!insert) {
						database.logFieldChange(c, "interface", entity.getId(), "price_type", oldEntity.getPriceType(), entity.getPriceType(), entity.getChangeBy());
					}

					setValueOrNull(col++, entity.getPriceValue(), ps);
					if (!insert) {
						database.logFieldChange(c, "interface", entity.getId(), "price_value", oldEntity.getPriceValue(), entity.getPriceValue(), entity.getChangeBy());
					}

					setValueOrNull(col++, entity.getPriceInfo(), ps);
					if (!insert) {
						database.logFieldChange(c, "interface", entity.getId(), "price_info", oldEntity.getPriceInfo(), entity.getPriceInfo(), entity.getChangeBy());
					}

					setValueOrNull(col++, entity.getMonthlyPriceType(), ps);
					if (!insert) {
						database.logFieldChange(c, "interface", entity.getId(), "price_monthly_type", oldEntity.getMonthlyPriceType(), entity.getMonthlyPriceType(), entity.getChangeBy());
					}

					setValueOrNull(col++, entity.getMonthlyPriceValue(), ps);
					if (!insert) {
						database.logFieldChange(c, "interface", entity.getId(), "price_monthly_value", oldEntity.getMonthlyPriceValue(), entity.getMonthlyPriceValue(), entity.getChangeBy());
					}

					setValueOrNull(col++, entity.getMonthlyPriceInfo(), ps);
					if (!insert) {
						database.logFieldChange(c, "interface", entity.getId(), "price_monthly_info", oldEntity.getMonthlyPriceInfo(), entity.getMonthlyPriceInfo(), entity.getChangeBy());
					}

					// create/change Werte

					ps.setTimestamp(col++, DateUtils.asSQLTimestamp(entity.getCreateTime()));
					ps.setInt(col++, entity.getCreateBy());

					ps.setTimestamp(col++, DateUtils.asSQLTimestamp(entity.getChangeTime()));
					ps.setInt(col++, entity.getChangeBy());

					// The id becomes parameter 25 for the update's WHERE clause. All existing
					// manufacturer and file link rows are deleted first, so after the re-inserts
					// below the links equal the entity's current sets.
					if (!insert) {
						ps.setInt(col++, entity.getId());

						// alle existierenden Many-to-Many Verknüpfung löschen
						try (Statement stmt = c.createStatement()) {
							stmt.executeUpdate("DELETE FROM " + Database.getDatabaseName(DBName.renvofen) + ".interface_manufacturer WHERE interface_id = " + entity.getId());
						}
						try (Statement stmt = c.createStatement()) {
							stmt.executeUpdate("DELETE FROM " + Database.getDatabaseName(DBName.renvofen) + ".interface_file WHERE interface_id = " + entity.getId());
						}
					}

					ps.executeUpdate();

					// neue ID ermitteln
					if (insert) {
						// The first column of the generated keys row becomes the entity id. This
						// must happen before the link rows are inserted, because they use it. For
						// example, an entity with id 0 whose insert yields key 42 gets id 42, and
						// its link rows reference 42.
						ResultSet generatedKey = ps.getGeneratedKeys();
						generatedKey.next();
						entity.setId(generatedKey.getInt(1));
					}

					// neue Sets speichern
					if (entity.getManufacturerSet().size() > 0) {
						for (Manufacturer manufacturer : entity.getManufacturerSet()) {
							psManufacturer.setInt(1, entity.getId());
							psManufacturer.setInt(2, manufacturer.getId());
							psManufacturer.executeUpdate();
						}
					}

					// Veränderungen des abstrakte Sets ermitteln
					if (!insert) {
						// Compares the new and old sets using Manufacturer's equals and hashCode.
						// With old {A,B} and new {B,C}, added is {C} and deleted is {A}. Each
						// difference is written to history with the manufacturer id as a string,
						// null on the other side.
						Set<Manufacturer> addedManufacturers = new HashSet<>(entity.getManufacturerSet());
						Set<Manufacturer> deletedManufactures = new HashSet<>(oldEntity.getManufacturerSet());

						addedManufacturers.removeAll(oldEntity.getManufacturerSet());
						deletedManufactures.removeAll(entity.getManufacturerSet());

						for (Manufacturer manufacturer : addedManufacturers) {
							database.insertHistory(c, "interface", entity.getId(), "manufacturer", 5, null, "" + manufacturer.getId(), entity.getChangeBy());
						}
						for (Manufacturer manufacturer : deletedManufactures) {
							database.insertHistory(c, "interface", entity.getId(), "manufacturer", 5, "" + manufacturer.getId(), null, entity.getChangeBy());
						}
					}

					// Dateien speichern
					if (entity.getFiles().size() > 0) {
						// File links come from the DatabaseFile objects of getFiles(), one
						// interface_file row per file, using the id set above.
						for (DatabaseFile dbFile : entity.getFiles()) {
							psFiles.setInt(1, entity.getId());
							psFiles.setInt(2, dbFile.getId());
							psFiles.executeUpdate();
						}
					}
				}

				// Commit
				c.commit();

			}
		} else
			throw new RuntimeException("Nicht alle obligatorischen Werte wurden angegeben: name, interfaceType, createTime, createBy, changeTime, changeBy");
	}

	/**
	 * A SQLException is logged, and whatever entities were read before it are returned; no rows
	 * gives an empty list.
	 */
	@Override
	public List<Interface> listAll() {
		List<Interface> entities = new ArrayList<>();

		try (Connection c = database.getConnection(); Statement stmt = c.createStatement();) {
			ResultSet rs = stmt.executeQuery(database.loadSQLStatement(SQL_SCRIPTS_PATH + "listAll"));
			while (rs.next()) {
				entities.add(CreateFromResultSet(database, rs, 0));
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		}

		return entities;
	}

	/**
	 * Returns the entity from the first row, or null when no row matches or a SQLException was
	 * logged. save relies on this for the old entity during updates.
	 */
	public Interface getInterfaceById(int id) {
		try (Connection c = database.getConnection()) {
			try (PreparedStatement ps = c.prepareStatement(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getInterfaceById"))) {
				ps.setInt(1, id);

				ResultSet rs = ps.executeQuery();
				if (rs.next())
					return CreateFromResultSet(database, rs, 0);
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
		}

		return null;
	}
}
