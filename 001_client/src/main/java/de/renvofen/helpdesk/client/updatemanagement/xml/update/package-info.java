/**
 * Puts all bound types of this package into the update namespace, with qualified elements.
 */
@XmlSchema(namespace = "http://www.release-feed.example/update/release", elementFormDefault = XmlNsForm.QUALIFIED)
package de.renvofen.helpdesk.client.updatemanagement.xml.update;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
