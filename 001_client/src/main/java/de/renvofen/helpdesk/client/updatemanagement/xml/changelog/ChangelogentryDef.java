package de.renvofen.helpdesk.client.updatemanagement.xml.changelog;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

/**
 * The element text goes into content and every other field is an attribute, which is why content
 * is the only name in propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "changelogentry_def", propOrder = {
    "content"
})
public class ChangelogentryDef {

    // Text content of the entry element; an element with no text gives an empty or null string.
    @XmlValue
    protected String content;
    // Required; a value outside the EntryType constants cannot be bound to this field.
    @XmlAttribute(name = "type", required = true)
    protected EntryType type;
    @XmlAttribute(name = "log", required = true)
    protected String log;
    // Optional numeric attributes stay null when absent.
    @XmlAttribute(name = "svnrev")
    protected Integer svnrev;
    @XmlAttribute(name = "mantisid")
    protected Integer mantisid;

    /**
     * Gets the value of the content property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContent(String value) {
        this.content = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return
     *     possible object is
     *     {@link EntryType }
     *     
     */
    public EntryType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value
     *     allowed object is
     *     {@link EntryType }
     *     
     */
    public void setType(EntryType value) {
        this.type = value;
    }

    /**
     * Gets the value of the log property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLog() {
        return log;
    }

    /**
     * Sets the value of the log property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLog(String value) {
        this.log = value;
    }

    /**
     * Gets the value of the svnrev property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getSvnrev() {
        return svnrev;
    }

    /**
     * Sets the value of the svnrev property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setSvnrev(Integer value) {
        this.svnrev = value;
    }

    /**
     * Gets the value of the mantisid property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getMantisid() {
        return mantisid;
    }

    /**
     * Sets the value of the mantisid property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMantisid(Integer value) {
        this.mantisid = value;
    }

}
