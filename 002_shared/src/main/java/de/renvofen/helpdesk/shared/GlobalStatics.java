/*
 * Shared host names; the helpdesk host comes from a system property if set.
 */
package de.renvofen.helpdesk.shared;

public interface GlobalStatics {
	String HelpdeskServerHost = System.getProperty("helpdesk.server.host", "helpdesk.intranet.example");
	String DatabaseHost = "mariadb.intranet.example";

}
