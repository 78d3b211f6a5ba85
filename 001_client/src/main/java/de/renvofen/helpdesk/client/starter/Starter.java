/*
 * Launches the helpdesk desktop client. main parses the command line into StarterParams, sets the
 * FlatLaf look and feel on Windows and Linux, installs the global exception handler, and refuses
 * to continue while another process holds the installer lock file in TMP. It then builds a
 * Starter, whose constructor resolves and creates the per-user base and app directories, redirects
 * logging into the base directory and copies flags into shared static state. start() may then
 * compare the server build number from a JSON version document with the one stored in
 * app/version.dat, and finally either binds an RMI remote server or hands control to the Helpdesk
 * singleton. Any exception that escapes construction or start() ends the process with
 * EXIT_STARTUP.
 */
package de.renvofen.helpdesk.client.starter;

import com.formdev.flatlaf.FlatLightLaf;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.renvofen.helpdesk.client.AutologinUser;
import de.renvofen.helpdesk.client.Config;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.rmi.RemoteServerImpl;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.client.utils.FileDigest;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;

import java.awt.SplashScreen;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.channels.FileLock;
import java.rmi.AccessException;
import java.rmi.AlreadyBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.swing.Icon;
import javax.swing.JOptionPane;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * One instance is built per launch in main. checkParams, called from the constructor, fills the
 * path and flag fields, and start reads them, so start must only run on a fully constructed
 * instance.
 */
public class Starter {

	private static final Logger logger = LogManager.getLogger(Starter.class);

	// Lockfile des Installers. Solange er gesperrt ist, darf der Client nicht
	// starten
	private static final String InstallerlockFileName = "helpdesk_installer.lock";

	// Name einer Environmentvariable. Wenn sie gesetzt ist, wird das Debuggen
	// des Installers eingeschaltet
	private static final String ENV_DEBUG_INSTALLER_PROCESS = "DEBUG_INSTALLER_PROCESS";

	// --------------------------------------------
	// ExitCodes
	// --------------------------------------------
	public static final int EXIT_STARTUP = 2;
	public static final int EXIT_INIT = 2;
	/**
	 * Same value as the literal 1 that main passes to System.exit when option parsing fails.
	 */
	public static final int EXIT_PARAMS = 1;
	public static final int EXIT_NORMAL = 0;

	// --------------------------------------------
	// Variablen
	// --------------------------------------------
	private StarterParams params;

	/**
	 * Per-user root directory, chosen by checkParams from the client base path option, a
	 * development directory under HOME, APPDATA on Windows, or a hidden directory under HOME. It
	 * holds client.log and the app subdirectory, and start deletes HelpdeskInstaller.jar from it.
	 */
	private File localBasePath;
	/**
	 * The app subdirectory of localBasePath; the local build number is read from version.dat
	 * inside it.
	 */
	private File binPath;

	/**
	 * Overwritten from params in checkParams; when true, start makes no network request at all.
	 */
	private boolean disableUpdateCheck = false;

	/**
	 * Stays null unless the autologin option was given, in which case start passes it to the
	 * Helpdesk singleton.
	 */
	private AutologinUser autologinUser;

	private boolean debugInstaller = false;

	private String[] args;

	/**
	 * Konstruktor
	 * 
	 * @param args   Startargumente
	 * @param params die ausgewerteten Startparameter
	 * @throws StarterException
	 * @throws IOException
	 */
	public Starter(String[] args, StarterParams params) throws StarterException, IOException {
		// params must be assigned before checkParams, which reads every option from it. Because
		// all environment setup runs here, any Starter that exists already has its directories
		// created and logging redirected.
		this.args = args;
		this.params = params;

		checkParams();

		Utils.checkENV();
	}

	/**
	 * Ermittelt die lokal installierte Buildnummer aus der Versionsdatei
	 * 
	 * @param versionFile
	 * @return
	 * @throws IOException
	 */
	private int getBuildFromVersionFile(File versionFile) throws IOException {
		// Reads the first four bytes as a big-endian int via readInt; for example, bytes 00 00 01
		// 2C give 300. A file shorter than four bytes makes readInt throw EOFException, an
		// IOException, so it is handled like a missing file. Errors while closing are ignored.
		if (versionFile != null && versionFile.exists()) {
			DataInputStream dIs = null;
			try {
				dIs = new DataInputStream(new FileInputStream(versionFile));
				return dIs.readInt();
			} finally {
				if (dIs != null) {
					try {
						dIs.close();
					} catch (IOException e) {
					}
				}
			}
		} else {
			throw new IOException("Versionsdatei existiert nicht");
		}

	}

	/**
	 * Startet den Helpdesk-Client
	 * 
	 * @throws StarterException
	 */
	public void start() throws StarterException {

		logger.debug("Beginne Start-Sequenz");

		// The check only informs. The dialog appears whenever the two build numbers differ, and
		// startup continues afterwards either way. An IOException from the check is logged and
		// does not stop the launch.
		if (!disableUpdateCheck) {
			logger.trace("Prüfen ob der Client aktuell ist");
			try {
				UpdateInformation updateInformation = checkUpdateInformation();
				if (updateInformation.getLocalBuildNumber() != updateInformation.getServerBuildNumber()) {
					logger.debug("Client ist nicht aktuell. Meldung anziegen");

					Icon icon = IconUtils.loadIcon("/icons/16x16/actions/unknown.png");
					UIUtils.showMessageDialog(null, "Es ist ein Update verfügbar. \nLokale Version: "
							+ updateInformation.getLocalBuildNumber() + "\n Update Version: "
							+ updateInformation.getServerBuildNumber(), "Update Verfügbar",
							JOptionPane.WARNING_MESSAGE, icon);
				}
			} catch (IOException e) {
				logger.error("Fehler während der Updateprüfung", e);

			}
		}
		// Removed on every start, whether or not the update check ran; the result of delete is not
		// checked.
		File downloadFile = new File(localBasePath, "HelpdeskInstaller.jar");
		if (downloadFile.exists()) {
			downloadFile.delete();
		}

		// Auf Wunsch wird statt des Clients ein RemoteServer-Objekt per RMI
		// gestartet
		if (params.isStartRemoteServer()) {
			// The splash is closed because no client window follows in this branch. The registry
			// is created on port 2080 inside this JVM. If that port is taken, the RemoteException
			// is only printed and start returns normally, so main does not exit with an error.
			logger.info("Starten des RemoteServers...");
			try {
				if (SplashScreen.getSplashScreen() != null) {
					SplashScreen.getSplashScreen().close();
				}

				// Server auf einem bestimmten Port starten
				Registry reg = LocateRegistry.createRegistry(2080);
				// Objekt erstellen
				RemoteServerImpl server = new RemoteServerImpl();
				// Objekt in der Registry unter dem Namen RemoteHelpdeskServer
				// registrieren
				reg.bind("RemoteHelpdeskServer", server);
				System.out.println("RemoteHelpdeskServer wurde gestartet...");

			} catch (AccessException ae) {
				ae.printStackTrace();
			} catch (RemoteException re) {
				re.printStackTrace();
			} catch (AlreadyBoundException aboe) {
				aboe.printStackTrace();
			}
		} else {
			logger.trace("Client ist aktuell. Client starten");
			// The base path must be set on the singleton before helpdesk.start().
			Helpdesk helpdesk = Helpdesk.getInstance();
			helpdesk.setLocalBasePath(localBasePath);
			if (autologinUser != null) {
				helpdesk.setAutologinUser(autologinUser);
			}
			helpdesk.start();
		}
	}

	/**
	 * Ermittelt die Ausgangslage für eine Updatefunktion: Download-URL,
	 * Dateiprüfsumme sowie die Buildversion des Servers und des lokalen Clients
	 * 
	 * @throws IOException
	 */
	private UpdateInformation checkUpdateInformation() throws IOException {

		// Fetches the version document, validates it, and fills an UpdateInformation with the
		// download URL, size and MD5 digest and both build numbers. start reads only the two build
		// numbers.
		UpdateInformation updateInformation = new UpdateInformation();

		try {
			
			URI uri = new URI("https://helpdesk.acmeware.example/versions.json");

			final SSLParameters sslParameters = new SSLParameters();
			// The "HTTPS" endpoint identification makes the TLS handshake check the certificate's
			// host name against the URI host.
			sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
			
			HttpClient client = HttpClient.newBuilder().sslContext(platformTrustContext()).sslParameters(sslParameters).build();
			HttpRequest request = HttpRequest.newBuilder().uri(uri).GET().build();
			// Blocks until the whole body has been read as a string. With the default builder,
			// redirects are not followed, so a 3xx status fails the check below.
			HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
			if (response.statusCode() != 200) {
				throw new IOException("Versionsdatei kann nicht abgerufen werden: HTTP " + response.statusCode());
			}

			Gson gson = new Gson();
			// Gson returns null for an empty body, which is rejected here.
			JsonObject root = gson.fromJson(response.body(), JsonObject.class); 
			if (root == null) {
				throw new IOException("Versionsdatei kann nicht gelesen werden");
			}
			JsonObject helpdeskObj = root.getAsJsonObject("helpdesk");
			if (helpdeskObj == null) {
				throw new IOException("Die Helpdesk-Sektion in der Versionsdatei fehlt");
			}
			// Expected shape:
			// {"helpdesk":{"version":"412","url":"...","size":12345,"hash-md5":"..."}}. Absent
			// keys become null or 0L, so the single test below rejects any missing field. A size
			// of 0 counts as missing.
			String v_version = helpdeskObj.has("version") ? helpdeskObj.get("version").getAsString() : null;
			String v_downloadurl = helpdeskObj.has("url") ? helpdeskObj.get("url").getAsString() : null;
			long v_size = helpdeskObj.has("size") ? helpdeskObj.get("size").getAsLong() : 0L;
			String v_hash_md5 = helpdeskObj.has("hash-md5") ? helpdeskObj.get("hash-md5").getAsString() : null;

			if ( (v_version == null) || (v_downloadurl == null) || (v_size == 0L) || (v_hash_md5 == null) ) {
				throw new IOException("Die Version für die Updateprüfung ist ungültig");
			}

			// The version must be a plain integer: "412" gives 412, while "4.1" throws
			// NumberFormatException, which is wrapped into an IOException below.
			int build = Integer.parseInt(v_version);

			FileDigest digest = new FileDigest();
			digest.setFileSize(v_size);
			digest.setMd5(v_hash_md5);

			updateInformation.setDownloadUrl(v_downloadurl);
			updateInformation.setFileDigest(digest);

			updateInformation.setServerBuildNumber(build);

			// Read last, so a missing or short version.dat fails the check only after the server
			// request has succeeded.
			updateInformation.setLocalBuildNumber(getBuildFromVersionFile(new File(binPath, "version.dat")));

		} catch (URISyntaxException e) {
			throw new IOException(e);
		} catch (MalformedURLException e) {
			throw new IOException(e);
		} catch (NumberFormatException e) {
			throw new IOException(e);
		} catch (JsonParseException e) {
			throw new IOException(e);
		} catch (InterruptedException e) {
			throw new IOException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		} catch (KeyManagementException e) {
			throw new IOException(e);
		} catch (KeyStoreException e) {
			throw new IOException(e);
		}

		return updateInformation;
	}

	/**
	 * Alle übergebenen Parameter prüfen und in Variablen ablegen
	 * 
	 * @throws StarterException
	 */
	private void checkParams() throws StarterException {

		logger.trace("Prüfen der Umgebung und Parameter");

		disableUpdateCheck = params.isDisableUpdateCheck();
		if (params.isDMSServerHost()) {
			// The value goes into a static field, so every later DatabaseConnection use in this
			// JVM sees this host.
			DatabaseConnection.databaseHost = params.getDMSServerHost();
		}

		// If both flags are given, the development environment wins and the test environment is
		// never enabled.
		if (params.isDevEnvironment()) {
			logger.warn("Aktiviere die Entwicklungsumgebung");
			Helpdesk.setDevEnvironment(true);
		} else if (params.isTestEnvironment()) {
			logger.warn("Aktiviere die Testumgebung");
			Helpdesk.setTestEnvironment(true);
		}

		logger.trace("disableUpdateCheck: " + disableUpdateCheck);

		// Precedence: explicit option, then development config, then operating system. For
		// example, on Windows without the option, APPDATA is used as the root, with two directory
		// levels appended.
		if (params.getClientBasePath() != null) {
			localBasePath = new File(params.getClientBasePath());
		} else if (Config.isDevelopment()) {
			localBasePath = new File(System.getenv("HOME") + File.separatorChar + ".Acmeware_dev"
					+ File.separatorChar + "Helpdesk");
		} else if (Utils.getOS() == 2) { // 2 = Windows
			localBasePath = new File(System.getenv("APPDATA") + File.separatorChar + "Acmeware" + File.separatorChar
					+ "Helpdesk");
		} else {
			localBasePath = new File(System.getenv("HOME") + File.separatorChar + ".Acmeware" + File.separatorChar
					+ "Helpdesk");
		}

		logger.trace("localClientBasePath: " + localBasePath);

		// A missing directory is created, including its parents. An existing path that is a file
		// or not writable aborts with StarterException, which main turns into an error dialog and
		// EXIT_STARTUP.
		if (!localBasePath.exists()) {
			logger.trace("\tPfad existiert nicht. Anlegen...");
			if (!localBasePath.mkdirs()) {
				logger.fatal("\tPfad konnte nicht angelegt werden");
				throw new StarterException(
						"Konnte den Basispfad nicht initialisieren: " + localBasePath.getAbsolutePath());
			} else {
				logger.trace("\tPfad angelegt");
			}
		} else if (!localBasePath.isDirectory() || !localBasePath.canWrite()) {
			logger.fatal("\tPfad ist nicht beschreibbar");
			throw new StarterException("Der Basispfad ist entweder kein Verzeichnis, oder ist nicht beschreibbar: "
					+ localBasePath.getAbsolutePath());
		}

		// Logger passend zum ermittelten Basispfad neu konfigurieren

		String logFile = "client.log";

		File newLogFileName = new File(localBasePath, logFile);
		logger.trace("Logger wird neu Konfiguiert nach: '" + newLogFileName.getAbsolutePath() + "' mit Level:"
				+ Level.toLevel(params.getLoglevel()));
		// Logging moves to client.log only after the base path is known to be a writable
		// directory. An unrecognized or null level name falls back to INFO.
		Utils.configureLogger(newLogFileName, Level.toLevel(params.getLoglevel(), Level.INFO));

		binPath = new File(localBasePath, "app");

		logger.trace("localClientBinPath: " + binPath.getAbsolutePath());

		// Same create-or-validate rule as for the base path.
		if (!binPath.exists()) {
			logger.trace("\tPfad existiert nicht. Anlegen...");
			if (!binPath.mkdirs()) {
				logger.fatal("\tPfad konnte nicht angelegt werden");
				throw new StarterException(
						"Konnte den ClientBinPath nicht initialisieren: " + binPath.getAbsolutePath());
			}
			logger.trace("\tPfad wurde angelegt");
		} else if (!binPath.isDirectory() || !binPath.canWrite()) {
			logger.fatal("\tPfad ist nicht beschreibbar oder existierte schon als Datei");
			throw new StarterException(
					"Der ClientBinPath ist entweder kein Verzeichnis, oder ist nicht beschreibbar: "
							+ binPath.getAbsolutePath());
		}

		logger.debug("ClientBasePath: " + localBasePath.getAbsolutePath());
		logger.debug("ClientBinPath: " + binPath.getAbsolutePath());

		if (disableUpdateCheck) {
			logger.warn("Updatefunktion wurde deaktiviert");
		}

		if (System.getenv(ENV_DEBUG_INSTALLER_PROCESS) != null) {
			logger.warn("Das Debuggen des Installers wurde eingeschaltet!");
			debugInstaller = true;
		}

		// Element 0 is used as the login and element 1 as the password.
		String[] autoLoginArgs = params.getAutologin();
		if (autoLoginArgs != null) {
			autologinUser = new AutologinUser();
			autologinUser.setLogin(autoLoginArgs[0]);
			autologinUser.setPassword(autoLoginArgs[1]);
		}

		// Dumps every environment variable, but only when TRACE is enabled for this logger.
		if (logger.isTraceEnabled()) {
			logger.trace("Ausgabe der Umgebungsvariablen:");
			Map<String, String> envs = System.getenv();
			Set<String> keys = envs.keySet();
			for (String key : keys) {
				logger.trace("\t" + key + ": " + envs.get(key));
			}
		}
	}

	/**
	 * Startet der Starter
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		try {
			// A failure here is only printed; startup continues.
			File tmpLog = File.createTempFile("DMSClient", ".log");
			tmpLog.deleteOnExit();
		} catch (IOException e) {
			ExceptionHandler
					.printException("Temporärer Logger konnte nicht konfiguiert werden: {0}", e);
		}

		Options options = StarterParams.createCLIOptions();
		CommandLineParser parser = new PosixParser();
		StarterParams params = null;

		try {
			CommandLine commandLine = parser.parse(options, args);

			// params is built before the help check, and "help" prints usage and exits with 0
			// before any lock or UI work. A parse error prints the message and usage, then exits
			// with 1.
			params = new StarterParams(commandLine);

			if (commandLine.hasOption("help")) {
				HelpFormatter formatter = new HelpFormatter();
				formatter.printHelp("Helpdesk.jar", options, true);
				System.exit(0);
			}
		} catch (ParseException e) {
			logger.fatal(e.getLocalizedMessage());
			System.err.println(e.getLocalizedMessage());
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp("Helpdesk.jar", options, true);
			System.exit(1);
		}
		// The look and feel is set before the first dialog, so every dialog uses it. Ordinary
		// exceptions from setup are ignored and the default look and feel stays in place. On
		// Windows, an ExceptionInInitializerError is logged with hints when its cause's message
		// matches the LCD contrast text, then rethrown, which ends main because nothing above
		// catches it.
		if (Utils.getOS() == 2) { // 2 = Windows
			logger.trace("Erkanntes OS: Windows");
			try {
				FlatLightLaf.setup();
			} catch (Exception e) {
			} catch (ExceptionInInitializerError e) {
				if (e.getCause() instanceof IllegalArgumentException
						&& e.getCause().getLocalizedMessage().endsWith("incompatible with Text-specific LCD contrast key")) {
					logger.fatal("ClearType BUG: " + e.getCause().getLocalizedMessage(), e);
					logger.fatal("Siehe: http://bugs.java.com/bugdatabase/view_bug.do?bug_id=6503988");
					logger.fatal("Falls dies eine Remote-Sitzung über 2x ist, bitte die Option \"Schriftenglättung\" in den Verbindungseinstellungen von 2x deaktivieren!");
					logger.fatal("Andernfalls bitte ClearType deaktivieren und die Option \"Kanten für Bildschirmschriftarten verfeinern\" abschalten!");
				}
				throw e;
				
			}
		} else if (Utils.getOS() == 1) { // 1 = Linux
			logger.trace("Erkanntes OS: Linux");
			try {
				FlatLightLaf.setup();
			} catch (Exception e) {
			}
		}

		ExceptionHandler.install();

		// Lockfile
		File installerLock = new File(System.getenv("TMP"), InstallerlockFileName);
		logger.trace("InstallerLock-File: " + installerLock.getAbsolutePath());
		
		// tryLock returns null while another process holds a lock on the file, which signals a
		// running installation; the user is told and the process exits with EXIT_STARTUP. When the
		// lock is obtained, it is released and the file deleted at once. This makes the check a
		// one-time probe: the client does not hold the lock while it runs.
		try {
			// Randomaccessfile holen, um das Lockfile sperren zu koennen
			RandomAccessFile installerLockFileRandomAccess = new RandomAccessFile(installerLock, "rw");

			// Prüfen ob der Installer das Lockfile schon gesperrt hat
			FileLock installerLockFileLock = installerLockFileRandomAccess.getChannel().tryLock();

			if (installerLockFileLock == null) {
				logger.trace("Lock konnte nicht erhalten werden. Es muss eine Installation am laufen sein");

				JOptionPane
						.showMessageDialog(null,
								"Es läuft bereits eine Installation. Der Client kann erst anschließend gestartet werden",
								"Client kann nicht gestartet werden", JOptionPane.ERROR_MESSAGE);
				installerLockFileRandomAccess.close();
				System.exit(EXIT_STARTUP);
			} else {
				logger.trace("Lock erhalten und wieder gelöst");
				installerLockFileLock.release();
				installerLockFileRandomAccess.close();

				// Datei löschen um keinen Müll auf der Festplatte liegen zu
				// lassen
				if (!installerLock.delete()) {
					logger.trace("InstallerLock-File konnte nicht gelöscht werden!");
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			JOptionPane
					.showMessageDialog(
							null,
							"Unbekannter Fehler beim erhalten der Locks. Der Client kann nicht gestartet werden\n"
									+ e.getLocalizedMessage(),
							"Client kann nicht gestartet werden", JOptionPane.ERROR_MESSAGE);
			System.exit(EXIT_STARTUP);
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane
					.showMessageDialog(
							null,
							"Unbekannter Fehler beim erhalten der Locks. Der Client kann nicht gestartet werden\n"
									+ e.getLocalizedMessage(),
							"Client kann nicht gestartet werden", JOptionPane.ERROR_MESSAGE);
			System.exit(EXIT_STARTUP);
		}


		// Construction and start share one try block, so a failure in either, including Errors
		// caught as Throwable, is logged, shown in a dialog and followed by exit. When start
		// returns normally, main ends, and the JVM keeps running only while non-daemon threads
		// such as Swing or the RMI export remain.
		boolean errorDuringStart = false;
		try {
			Starter starter = new Starter(args, params);
			starter.start();
			logger.trace("Startvorgang erfolgreich abgeschlossen");
		} catch (StarterException e) {
			errorDuringStart = true;
			logger.fatal("Fehler beim Starten: " + e.getLocalizedMessage(), e);
			ExceptionHandler.printException("Fehler beim Starten: {0}", e);
			ExceptionHandler.showUnexpectedErrordialog(null, e, null, "Fehler beim Starten");
		} catch (Throwable e) {
			errorDuringStart = true;
			logger.fatal("Fehler beim Starten: " + e.getLocalizedMessage(), e);
			ExceptionHandler.printException("Fehler beim Starten: {0}", e);
			ExceptionHandler.showUnexpectedErrordialog(null, e, null, "Fehler beim Starten");
		}

		/*
		 * Das Programm nun BEENDEN, falls beim Start eine Exception auftrat.
		 */
		if (errorDuringStart) {
			System.exit(EXIT_STARTUP);
		}
	}

	private static SSLContext platformTrustContext()
			throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
		// Initializing with a null KeyStore makes the factory use the JDK's default CA certificate
		// store. Together with the host name check in checkUpdateInformation, this decides which
		// servers the update request accepts.
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((KeyStore) null);
		SSLContext sc = SSLContext.getInstance("TLS");
		sc.init(null, tmf.getTrustManagers(), null);
		return sc;
	}

	static SSLContext insecureContext() throws NoSuchAlgorithmException, KeyManagementException {
		// Create a trust manager that does not validate certificate chains
        TrustManager[] noopTrustManager = new TrustManager[] {
            new X509TrustManager() {
                public void checkClientTrusted(java.security.cert.X509Certificate[] xcs, String string){}
                public void checkServerTrusted(java.security.cert.X509Certificate[] xcs, String string){}
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }
        };

        SSLContext sc = SSLContext.getInstance("TLS");
        sc.init(null, noopTrustManager, null);
        return sc;
	}

}
