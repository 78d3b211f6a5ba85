package de.renvofen.helpdesk.client.updatemanagement.xml.changelog;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper type whose only child is a sequence of changelog elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "changelogs_def", propOrder = {
    "changelog"
})
public class ChangelogsDef {

    // Null until first read through getChangelog, which creates it on demand.
    protected List<ChangelogDef> changelog;

    /**
     * Gets the value of the changelog property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the changelog property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getChangelog().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ChangelogDef }
     *
     *
     */
    public List<ChangelogDef> getChangelog() {
        // Lazy creation keeps the returned list non-null, so an empty wrapper still yields a list
        // to iterate.
        if (changelog == null) {
            changelog = new ArrayList<ChangelogDef>();
        }
        return this.changelog;
    }

}
