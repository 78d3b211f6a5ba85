package de.renvofen.helpdesk.client;

import de.lanvotix.globals.Version;

/**
 * Umgebungskonstanten des Helpdesk-Clients.
 */
public interface Environment extends de.lanvotix.environment.Environment
{
	Version VERSION = new Version(1, 8, 1, null, 0);


	/**
	 * Configuration keys, not values; the stored value lives in the client configuration.
	 */
	String UPDATEBUILDER_FILEDIRECTORY_LASTPATH = "builder.filedirectory.last-path";
	String UPDATEBUILDER_SVN_ROOT_PATH = "http://svn.example/kfz3000plus_7";
	int UPDATEBUILDER_PROJECT_ID_V7 = 12;

	/**
	 * Parsed from the environment variable; unset or any value other than "true" (ignoring case)
	 * gives false.
	 */
	boolean DEVELOPMENT = Boolean.parseBoolean(System.getenv("DEVELOPMENT"));

	String LOCATION_ON_SCREEN = "location-on-screen";
	String CODES_VISIBLE = "codes-visible";
	String NETPHONE_REMOTE_SERVER = "netphone-remoteserver";
	String CHANGELOGS_LAST_SEEN = "changelogs-last-seen";

	String OTRS_URL = "http://otrs.example/otrs";
	String MANTIS_URL = "http://mantis.example";

	/**
	 * Percentage value, not a factor: 19.0 means 19 percent.
	 */
	double MWST = 19.0;
}
