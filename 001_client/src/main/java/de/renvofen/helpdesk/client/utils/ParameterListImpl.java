/*
 * Keeps parameters grouped by name, where each name maps to an array that grows by one for each
 * parameter added under it. Lookups by name return the first entry, the whole array or a
 * count-based flag.
 */
package de.renvofen.helpdesk.client.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class ParameterListImpl implements ParameterList {
	
	private Map<String, Parameter[]> parameters;
	
	public ParameterListImpl() {
		super();
		parameters = new HashMap<String, Parameter[]>();
	}

	/**
	 * Copies the old array into one a slot longer and puts the new parameter last, so insertion
	 * order holds; e.g. adding two "id" parameters gives an array of length 2 with the first still
	 * at index 0.
	 */
	protected void addParameter(Parameter parameter) {
		Parameter[] newArr = null;
		if( parameters.containsKey( parameter.getName() ) ) {
			Parameter[] oldArr = parameters.get(parameter.getName());
			newArr = Arrays.copyOf(oldArr, oldArr.length + 1);
		} else {
			newArr = new Parameter[1];
		}
		newArr[newArr.length-1] = parameter;
		parameters.put(parameter.getName(), newArr);
	}
	
	@Override
	public Parameter getParameter(String name) {
		Parameter[] arr = parameters.get(name);
		// An unknown name gives null, otherwise the earliest added parameter.
		if( arr == null ) return null;
		else return arr[0];
	}

	@Override
	public Parameter[] getParameters(String name) {
		return parameters.get(name);
	}

	@Override
	public boolean hasArrayOfParameters(String name) {
		Parameter[] arr = parameters.get(name);
		// False both for an unknown name and for a name added only once.
		if( arr == null || arr.length == 1 ) return false;
		else return true;
	}

	@Override
	public boolean containsParameter(String name) {
		return parameters.get(name) != null;
	}
	
}
