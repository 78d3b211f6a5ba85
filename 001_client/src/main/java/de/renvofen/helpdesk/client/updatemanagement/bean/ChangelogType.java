package de.renvofen.helpdesk.client.updatemanagement.bean;

/**
 * Art eines Changelog-Eintrags, aus dem Mantis-Feld "Typ" (Erweiterung, Anpassung, Korrektur).
 * Die id legt die Reihenfolge der Gruppen in der Dokumentation fest, der Name ist deren
 * Überschrift.
 */
public enum ChangelogType {
	FEATURE(1, "Erweiterungen"),
	CHANGE(2, "Anpassungen"),
	FIX(3, "Korrekturen");

	/**
	 * FEATURE, CHANGE and FIX come out in this order, by id.
	 */
	private final int id;
	/**
	 * getName returns this heading, not the constant name that name() returns.
	 */
	private final String name;

	private ChangelogType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
