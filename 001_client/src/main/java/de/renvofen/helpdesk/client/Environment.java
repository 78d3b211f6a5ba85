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
	int UPDATEBUILDER_PROJECT_ID_V7 = 12;

	/**
	 * Hosts the update builder talks to. Each is read once from the system property named in it
	 * (e.g. -Dupdatebuilder.ftp.port=2121) and otherwise keeps its default. The SVN root must be
	 * the repository root (holding /trunk and /branches), the download URL ends with a slash.
	 */
	String UPDATEBUILDER_SVN_ROOT_PATH = System.getProperty("updatebuilder.svn.root", "http://svn.updates.example/repository");
	String UPDATEBUILDER_FTP_HOST = System.getProperty("updatebuilder.ftp.host", "updates.example");
	int UPDATEBUILDER_FTP_PORT = Integer.getInteger("updatebuilder.ftp.port", 21);
	String UPDATEBUILDER_DOWNLOAD_URL = System.getProperty("updatebuilder.download.url", "http://download.updates.example/");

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
