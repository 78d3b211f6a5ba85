/**
 * Puts all bound types of this package into the changelog namespace, with qualified elements.
 */
@XmlSchema(namespace = "http://www.product-changelog.example/changelog", elementFormDefault = XmlNsForm.QUALIFIED)
package de.renvofen.helpdesk.client.updatemanagement.xml.changelog;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
