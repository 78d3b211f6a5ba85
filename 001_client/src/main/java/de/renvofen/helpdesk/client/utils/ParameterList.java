/*
 * Declares lookups of Parameter objects by name, either one or as an array.
 */
package de.renvofen.helpdesk.client.utils;

public interface ParameterList {

	Parameter getParameter(String name);

	Parameter[] getParameters(String name);

	boolean hasArrayOfParameters(String name);

	boolean containsParameter(String name);

}
