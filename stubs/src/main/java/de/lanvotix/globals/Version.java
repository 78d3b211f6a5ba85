// Stand-in for the outside library class de.lanvotix.globals.Version (not served by any registry),
// written from the project's callers: a version major.minor.patch with an optional qualifier and build.
package de.lanvotix.globals;

public class Version {
	private int major;
	private int minor;
	private int patch;
	private String qualifier;
	private int build;

	public Version(int major, int minor, int patch, String qualifier, int build) {
		this.major = major;
		this.minor = minor;
		this.patch = patch;
		this.qualifier = qualifier;
		this.build = build;
	}

	/**
	 * Reads "major[.minor[.patch[.build]]]" with an optional "-qualifier" after the numbers; null or
	 * an empty text gives null, a text that is no version throws NumberFormatException.
	 */
	public static Version parseString(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		String numbers = text.trim();
		String qualifier = null;
		int dash = numbers.indexOf('-');
		if (dash >= 0) {
			qualifier = numbers.substring(dash + 1);
			numbers = numbers.substring(0, dash);
		}
		String[] parts = numbers.split("\\.");
		int[] values = new int[4];
		if (parts.length > values.length) {
			throw new NumberFormatException("Keine gültige Version: " + text);
		}
		for (int i = 0; i < parts.length; i++) {
			values[i] = Integer.parseInt(parts[i]);
		}
		return new Version(values[0], values[1], values[2], qualifier, values[3]);
	}

	public int getBuild() {
		return build;
	}

	public void setBuild(int build) {
		this.build = build;
	}

	@Override
	public String toString() {
		return major + "." + minor + "." + patch + (qualifier != null ? "-" + qualifier : "") + (build > 0 ? "." + build : "");
	}
}
