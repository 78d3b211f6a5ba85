// Stand-in for the outside library de.renvofen.commons, written from the project's callers.
package de.renvofen.commons.config.impl;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Typed access to a configuration that keeps every value as a string under a string key. The
 * subclass stores the strings (getProperty/setProperty, a null value removes the key). Numbers
 * are stored in decimal, points as "x,y", dimensions as "width,height" and int arrays as
 * comma-separated lists. A missing or unreadable value gives the default, or null.
 */
public abstract class AbstractCombinedStringBasedConfig {

	/** The stored value, or null. */
	protected abstract String getProperty(String key);

	/** Stores value (null removes the key) and returns the previous value. */
	protected abstract String setProperty(String key, String value);

	public String getString(String key) {
		return getProperty(key);
	}

	public void setString(String key, String value) {
		setProperty(key, value);
	}

	public Integer getInteger(String key, Integer defaultValue) {
		String value = getProperty(key);
		try {
			return value == null ? defaultValue : Integer.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public void setInteger(String key, int value) {
		setProperty(key, String.valueOf(value));
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		String value = getProperty(key);
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}

	public void setBoolean(String key, boolean value) {
		setProperty(key, String.valueOf(value));
	}

	public Point getPoint(String key) {
		int[] values = getIntArray(key);
		return values != null && values.length == 2 ? new Point(values[0], values[1]) : null;
	}

	public void setPoint(String key, Point point) {
		setIntArray(key, point == null ? null : new int[] { point.x, point.y });
	}

	public Dimension getDimension(String key) {
		int[] values = getIntArray(key);
		return values != null && values.length == 2 ? new Dimension(values[0], values[1]) : null;
	}

	public void setDimension(String key, Dimension dimension) {
		setIntArray(key, dimension == null ? null : new int[] { dimension.width, dimension.height });
	}

	public int[] getIntArray(String key) {
		String value = getProperty(key);
		if (value == null) {
			return null;
		}
		if (value.trim().isEmpty()) {
			return new int[0];
		}
		String[] parts = value.split(",");
		int[] values = new int[parts.length];
		try {
			for (int i = 0; i < parts.length; i++) {
				values[i] = Integer.parseInt(parts[i].trim());
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return values;
	}

	public void setIntArray(String key, int[] values) {
		setProperty(key, values == null ? null : Arrays.stream(values).mapToObj(String::valueOf).collect(Collectors.joining(",")));
	}
}
