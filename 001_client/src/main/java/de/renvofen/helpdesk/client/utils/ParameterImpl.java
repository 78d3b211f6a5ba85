/*
 * Holds a named parameter with zero or more string values, kept in an array that addValue grows by
 * one slot at a time. A parameter built without values counts as null, returns an empty array and
 * has no value. Two or more values make hasArrayOfValues true.
 */
package de.renvofen.helpdesk.client.utils;

import java.util.Arrays;

class ParameterImpl implements Parameter {

	private String[] values;
	private String name;

	public ParameterImpl(final String name) {
		this.name = name;
	}

	public ParameterImpl(final String name, final String... values) {
		this.name = name;
		this.values = values;
	}

	/**
	 * Copies the values into an array one slot longer, e.g. ["a"] plus "b" gives ["a","b"].
	 */
	protected void addValue(final String value) {

		String[] newValues = null;
		if (this.values == null) {
			newValues = new String[1];
		} else {
			newValues = Arrays.copyOf(this.values, this.values.length + 1);
		}
		newValues[newValues.length - 1] = value;
		this.values = newValues;

	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public boolean hasArrayOfValues() {
		if (this.values == null) {
			return false;
		}

		if (this.values.length > 1) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public boolean isNull() {
		return this.values == null;
	}

	@Override
	public String getValue() {

		if ((this.values == null) || (this.values.length == 0)) {
			return null;
		}

		return this.values[0];
	}

	@Override
	public String[] getValues() {

		if (this.values == null) {
			return new String[0];
		}
		// Returns the stored array itself, not a copy.
		return this.values;
	}

	@Override
	public String toString() {

		if (this.hasArrayOfValues()) {
			return Arrays.toString(this.getValues());
		} else {
			return this.getValue();
		}

	}

}
