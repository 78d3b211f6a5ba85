package de.renvofen.helpdesk.client.utils;

public interface Parameter {

	String getName();

	/**
	 * Prüft ob es noch weitere Werte in der {@link #getValues()}.
	 * 
	 * @return
	 */
	boolean hasArrayOfValues();

	/**
	 * True when no value array exists; an empty array is not null.
	 */
	boolean isNull();

	/**
	 * Liefert den ersten String aus der Liste.
	 * 
	 * @return
	 */
	String getValue();

	/**
	 * Liefert die Liste der Strings.
	 * 
	 * @return
	 */
	String[] getValues();

}
