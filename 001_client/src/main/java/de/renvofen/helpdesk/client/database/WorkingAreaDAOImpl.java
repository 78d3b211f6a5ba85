/*
 * Loads working areas from the database with one named SQL script and keeps them in memory for the
 * life of this object. The list and the id-keyed map are both filled lazily on first use:
 * getActivityField builds its map from getActivityFields, so the first call to either method runs
 * the query, and later calls reuse the same cached objects without querying again.
 */
package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.shared.entity.WorkingArea;
import de.renvofen.helpdesk.shared.entity.WorkingAreaDAO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WorkingAreaDAOImpl extends AbstractDAOObject implements WorkingAreaDAO {

	private static final String SQL_SCRIPTS_PATH = "dao/workingarea/";
	private static Logger logger = LogManager.getLogger(WorkingAreaDAOImpl.class);


	/**
	 * Reads id, name and bitmask from three consecutive columns after the offset, so offset 0
	 * reads columns 1 to 3 and offset 2 reads columns 3 to 5.
	 */
	private static WorkingArea CreateFromResultSet(ResultSet rs, int offset) throws SQLException {
		WorkingArea entity = new WorkingArea();

		// alle Werte aus dem ResultSet holen
		int col = 1 + offset;
		entity.setId(rs.getInt(col++));
		entity.setName(rs.getString(col++));
		entity.setBitmask(rs.getInt(col++));

		return entity;
	}

	
	private List<WorkingArea> entities = null;
	private Map<Integer, WorkingArea> entitiesMap = null;
	
	public WorkingAreaDAOImpl(Database database) {
		super(database);
	}

	@Override
	public List<WorkingArea> getActivityFields() {
		if(entities == null){
			
			// The list is cached before the query runs, so if the query fails, the empty or partly
			// filled list stays cached and later calls do not retry.
			entities = new ArrayList<WorkingArea>();

			try{
				// Autoclose-Connection
				try (AutoCloseConnection c = database.getAutoCloseConnection()){
					c.rs = c.c.createStatement().executeQuery(database.loadSQLStatement(SQL_SCRIPTS_PATH + "getWorkingAreas"));
					
					// Alle Werte aus der DB holen und in die Liste packen
					while(c.rs.next()){
						entities.add(CreateFromResultSet(c.rs, 0));
					}
				}
			} catch (SQLException e) {
				// The SQL error is only logged, and the caller gets whatever rows were read before
				// it.
				logger.error(e.getLocalizedMessage(), e);
			}
		}
		
		return entities;
	}
	
	
	public WorkingArea getActivityField(int id) {
		if(entitiesMap == null){
			entitiesMap = new HashMap<>();
			List<WorkingArea> activities = getActivityFields();
			for(WorkingArea activity : activities){
				// If two rows share an id, the later one replaces the earlier one in the map.
				entitiesMap.put(activity.getId(), activity);
			}
		}
		
		// Returns null for an id that has no row.
		return entitiesMap.get(id);
	}

}
