/*
 * Maps the three changelog entry kinds to the lowercase strings used as XML attribute values, and
 * back from a string to its constant.
 */
package de.renvofen.helpdesk.client.updatemanagement.xml.changelog;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for entryType.
 *
 */
@XmlType(name = "entryType")
@XmlEnum
public enum EntryType {

    @XmlEnumValue("bugfix")
    BUGFIX("bugfix"),
    @XmlEnumValue("feature")
    FEATURE("feature"),
    @XmlEnumValue("change")
    CHANGE("change");
    private final String value;

    EntryType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Searches the constants in order with a case-sensitive match, so "Bugfix", an unknown word or
     * null each end in IllegalArgumentException.
     */
    public static EntryType fromValue(String v) {
        for (EntryType c: EntryType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
