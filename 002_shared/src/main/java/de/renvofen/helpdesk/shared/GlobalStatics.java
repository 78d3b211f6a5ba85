package de.renvofen.helpdesk.shared;

public interface GlobalStatics {
	String HelpdeskServerHost = "helpdesk.intranet.example";
	String DatabaseHost = "mariadb.intranet.example";

}
