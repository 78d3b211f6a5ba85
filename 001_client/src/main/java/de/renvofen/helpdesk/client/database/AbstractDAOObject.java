/*
 * Base for DAO classes: stores the Database passed in and offers a helper that fills placeholders
 * in SQL text.
 */
package de.renvofen.helpdesk.client.database;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Abstract DAOObject to encapsulate all SQL Statements
 */
public abstract class AbstractDAOObject extends DAOObjectBasics {
	static Logger logger = LogManager.getLogger(AbstractDAOObject.class);
	final static String SQL_SCRIPTS_BASEPATH = "dao";


	protected Database database;

	protected static String replaceInString(String s, String key, String value) {
		// Every {key} occurrence is replaced; e.g. key id and value 5 turn "x={id}" into "x=5".
		return s.replaceAll("\\{" + key+ "\\}", value);
	}

	public AbstractDAOObject(Database database) {
		this.database = database;
	}


}
