package de.renvofen.helpdesk.client.updatemanagement.xml.update;

import de.renvofen.helpdesk.client.updatemanagement.xml.changelog.ChangelogsDef;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * propOrder is the order the elements must appear in on unmarshal and the order they are written
 * on marshal; reordering it changes the expected document layout.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateEntry", propOrder = {
    "updateSystemVersion",
    "uuid",
    "basedOnBuild",
    "updatesToBuild",
    "version",
    "hotDeployment",
    "releaseDate",
    "documentation",
    "author",
    "preUpdateExecutionScript",
    "postUpdateExecutionScript",
    "changelogs"
})
public class UpdateEntry {

    // Primitive ints and boolean cannot tell a missing element from an explicit zero or false;
    // both read as 0 or false.
    protected int updateSystemVersion;
    // Required by the schema; JAXB does not check this on unmarshal, so the field can still be
    // null.
    @XmlElement(required = true)
    protected String uuid;
    // Build the update starts from and the build it leads to, both plain ints that default to 0.
    protected int basedOnBuild;
    protected int updatesToBuild;
    @XmlElement(required = true)
    protected String version;
    protected boolean hotDeployment;
    // An xs:date, so the time part is not kept.
    @XmlElement(required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar releaseDate;
    protected String documentation;
    @XmlElement(required = true)
    protected String author;
    // Optional; null when the element is absent.
    protected String preUpdateExecutionScript;
    protected String postUpdateExecutionScript;
    // Nested element from the changelog package; its children use that package's namespace.
    protected ChangelogsDef changelogs;

    /**
     * Gets the value of the updateSystemVersion property.
     *
     */
    public int getUpdateSystemVersion() {
        return updateSystemVersion;
    }

    /**
     * Sets the value of the updateSystemVersion property.
     *
     */
    public void setUpdateSystemVersion(int value) {
        this.updateSystemVersion = value;
    }

    /**
     * Gets the value of the uuid property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Sets the value of the uuid property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUuid(String value) {
        this.uuid = value;
    }

    /**
     * Gets the value of the basedOnBuild property.
     *
     */
    public int getBasedOnBuild() {
        return basedOnBuild;
    }

    /**
     * Sets the value of the basedOnBuild property.
     *
     */
    public void setBasedOnBuild(int value) {
        this.basedOnBuild = value;
    }

    /**
     * Gets the value of the updatesToBuild property.
     *
     */
    public int getUpdatesToBuild() {
        return updatesToBuild;
    }

    /**
     * Sets the value of the updatesToBuild property.
     *
     */
    public void setUpdatesToBuild(int value) {
        this.updatesToBuild = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the hotDeployment property.
     *
     */
    public boolean isHotDeployment() {
        return hotDeployment;
    }

    /**
     * Sets the value of the hotDeployment property.
     *
     */
    public void setHotDeployment(boolean value) {
        this.hotDeployment = value;
    }

    /**
     * Gets the value of the releaseDate property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getReleaseDate() {
        return releaseDate;
    }

    /**
     * Sets the value of the releaseDate property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setReleaseDate(XMLGregorianCalendar value) {
        this.releaseDate = value;
    }

    /**
     * Gets the value of the documentation property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDocumentation() {
        return documentation;
    }

    /**
     * Sets the value of the documentation property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDocumentation(String value) {
        this.documentation = value;
    }

    /**
     * Gets the value of the author property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAuthor() {
        return author;
    }

    /**
     * Sets the value of the author property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAuthor(String value) {
        this.author = value;
    }

    /**
     * Gets the value of the preUpdateExecutionScript property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPreUpdateExecutionScript() {
        return preUpdateExecutionScript;
    }

    /**
     * Sets the value of the preUpdateExecutionScript property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPreUpdateExecutionScript(String value) {
        this.preUpdateExecutionScript = value;
    }

    /**
     * Gets the value of the postUpdateExecutionScript property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPostUpdateExecutionScript() {
        return postUpdateExecutionScript;
    }

    /**
     * Sets the value of the postUpdateExecutionScript property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPostUpdateExecutionScript(String value) {
        this.postUpdateExecutionScript = value;
    }

    /**
     * Gets the value of the changelogs property.
     *
     * @return
     *     possible object is
     *     {@link ChangelogsDef }
     *     
     */
    public ChangelogsDef getChangelogs() {
        return changelogs;
    }

    /**
     * Sets the value of the changelogs property.
     *
     * @param value
     *     allowed object is
     *     {@link ChangelogsDef }
     *     
     */
    public void setChangelogs(ChangelogsDef value) {
        this.changelogs = value;
    }

}
