package de.renvofen.helpdesk.shared.database;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a String constant in DatabaseConstants as the target of a placeholder in the SQL
 * statement files: Database.loadSQLStatement replaces {tbl:name} with the value of the constant
 * whose annotation has this name. Read by reflection at run time.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DatabaseReferenceField {
	/**
	 * DatabaseConstants.DATABASE (1) or DatabaseConstants.TABLE (2).
	 */
	int type();

	/**
	 * The reference name used in the placeholder.
	 */
	String name();
}
