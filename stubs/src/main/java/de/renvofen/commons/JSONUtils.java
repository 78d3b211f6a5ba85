// Stand-in for the outside library de.renvofen.commons, written from the project's callers.
package de.renvofen.commons;

import org.json.JSONObject;

/**
 * Null-tolerant readers for org.json objects.
 */
public class JSONUtils {

	/** The number stored under key, or null when the key is missing, null or not a number. */
	public static Long getLongOrNull(JSONObject json, String key) {
		Number number = json == null ? null : json.optNumber(key);
		return number == null ? null : number.longValue();
	}

	/** The value of the first key that equals key ignoring case, or defaultValue. */
	public static String getStringOrDefaultIC(JSONObject json, String key, String defaultValue) {
		if (json != null) {
			for (String name : json.keySet()) {
				if (name.equalsIgnoreCase(key)) {
					return json.optString(name, defaultValue);
				}
			}
		}
		return defaultValue;
	}
}
