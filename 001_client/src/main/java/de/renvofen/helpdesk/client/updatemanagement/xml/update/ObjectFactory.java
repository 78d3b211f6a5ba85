package de.renvofen.helpdesk.client.updatemanagement.xml.update;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the de.renvofen.helpdesk.client.updatemanagement.xml.update
 * package.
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
     * Has to match the namespace declared for this package.
     */
    private final static QName _Update_QNAME = new QName("http://www.release-feed.example/update/release", "update");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: de.renvofen.helpdesk.client.updatemanagement.xml.update
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link UpdateEntry }
     * 
     */
    public UpdateEntry createUpdateEntry() {
        return new UpdateEntry();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateEntry }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.release-feed.example/update/release", name = "update")
    public JAXBElement<UpdateEntry> createUpdate(UpdateEntry value) {
        // UpdateEntry carries no XmlRootElement, so marshalling it as a document goes through this
        // wrapper.
        return new JAXBElement<UpdateEntry>(_Update_QNAME, UpdateEntry.class, null, value);
    }

}
