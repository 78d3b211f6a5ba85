/*
 * Parses one tab-separated changelog line into a type, a title and an optional description, and
 * holds them as a mutable value object.
 */
package de.renvofen.helpdesk.client.updatemanagement.bean;

import de.renvofen.helpdesk.client.FormatException;

public class Changelog {
    private ChangelogType changelogType;
    private String title;
    private String description;

    public static Changelog parseFrom(String sqnString) {
        // The limit of 4 keeps any further tabs inside the description and also keeps trailing
        // empty fields. So |Aktivieren|<tab>Korrektur<tab>T<tab> yields four values, the last of
        // them empty.
        String values[] = sqnString.split("\t", 4);

        if (values.length != 4) {
            throw new FormatException("Es müssen genau 4 Daten angegeben werden. "
                    + "Hier befinden sie jedoch nur " + values.length + ": '" + sqnString + "'");
        }

        // The first field must match exactly, pipe characters included.
        if (!"|Aktivieren|".equals(values[0])) {
            throw new FormatException(String.format(
                    "Im ersten Feld steht nicht der gültige Wert '%s': %s", "|Aktivieren|", values[0]));
        }

        ChangelogType type = null;
        // Only these three labels are accepted, matched case-sensitively; anything else aborts
        // parsing with a FormatException.
        switch (values[1]) {
        case "Anpassung":
            type = ChangelogType.CHANGE;
            break;
        case "Korrektur":
            type = ChangelogType.FIX;
            break;
        case "Erweiterung":
            type = ChangelogType.FEATURE;
            break;
        default:
            throw new FormatException(String.format("Im zweiten Feld steht kein gültiger Wert: %s", values[1]));
        }

        String title = values[2];
        String descritpion = values[3];

        if (title == null || "".equals(title)) {
            throw new FormatException(String.format("Das dritte Feld darf nicht leer sein: %s", sqnString));
        }

        // An empty fourth field is stored as null, so getDescription returns null rather than an
        // empty string.
        if ("".equals(descritpion)) {
            descritpion = null;
        }

        return new Changelog(type, title, descritpion);
    }

    /**
     * Stores the values without checks; only parseFrom validates its input.
     */
    public Changelog(ChangelogType changelogType, String title, String description) {
        this.changelogType = changelogType;
        this.title = title;
        this.description = description;
    }

    public ChangelogType getChangelogType() {
        return changelogType;
    }

    public void setChangelogType(ChangelogType changelogType) {
        this.changelogType = changelogType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
