package de.renvofen.helpdesk.client.updatemanagement.xml.changelog;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the de.renvofen.helpdesk.client.updatemanagement.xml.changelog package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Must equal the namespace in the package-level XmlSchema, or the root element will not be
     * recognised.
     */
    private static final QName _Changelogs_QNAME = new QName("http://www.product-changelog.example/changelog", "changelogs");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: de.renvofen.helpdesk.client.updatemanagement.xml.changelog
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ChangelogsDef }
     * 
     */
    public ChangelogsDef createChangelogsDef() {
        // Instances created here start with null fields and lists that are built lazily.
        return new ChangelogsDef();
    }

    /**
     * Create an instance of {@link ChangelogDef }
     * 
     */
    public ChangelogDef createChangelogDef() {
        return new ChangelogDef();
    }

    /**
     * Create an instance of {@link ChangelogentryDef }
     * 
     */
    public ChangelogentryDef createChangelogentryDef() {
        return new ChangelogentryDef();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ChangelogsDef }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.product-changelog.example/changelog", name = "changelogs")
    public JAXBElement<ChangelogsDef> createChangelogs(ChangelogsDef value) {
        // Wraps a value as the changelogs root element so it can be marshalled without an
        // XmlRootElement on the class.
        return new JAXBElement<ChangelogsDef>(_Changelogs_QNAME, ChangelogsDef.class, null, value);
    }

}
