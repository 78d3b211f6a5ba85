package de.renvofen.helpdesk.client.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lochbridge.oath.otp.TOTP;

import de.renvofen.commons.FileUtils;
import de.renvofen.helpdesk.client.Config;
import de.renvofen.helpdesk.client.Environment;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.passwords.PasswordGeneratorPane;
import de.renvofen.helpdesk.client.rmi.RemoteServer;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.updatemanagement.builder.ArchiveListener;
import de.renvofen.helpdesk.shared.entity.WorkingArea;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.rmi.AccessException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

import org.apache.commons.codec.binary.Base32;
import org.apache.commons.codec.binary.Hex;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.FileAppender;
import org.apache.logging.log4j.core.config.AppenderRef;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.json.JSONObject;

public class Utils extends de.renvofen.helpdesk.shared.utils.Utils {

    private static Logger logger = LogManager.getLogger(Utils.class);
    private static final char[] StringCode1 = { ' ', 'U', 'V', 'W', 'A', 'B', 'C', 'X', 'Y', 'Z', 'D', 'E', 'F', 'R',
	    'S', 'T', 'G', 'H', 'I', 'O', 'P', 'Q', 'J', 'K', 'L', 'M', 'N' };
    private static final char[] StringCode2 = { ' ', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'R', 'Q', 'P', 'O', 'N', 'M',
	    'L', 'K', 'J', 'I', 'H', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

    private static TimerTask resetClipboardTimer = null;

    private static IdleDetectorThread idleDetectorThread = new IdleDetectorThread();

    private static Gson gson;

    // Zufallsquelle für die Passwortgenerierung
    private static final SecureRandom secureRandom = new SecureRandom();

    /**
     * Liefert die GSON-Instanz
     *
     * @return
     */
    private static Gson getGson() {
	// Built lazily on first use, with the date adapters registered. Every toJSON/fromJSON call
	// shares this instance.
	if (gson == null) {
	    GsonBuilder gsonBuilder = new GsonBuilder();
	    gsonBuilder.registerTypeAdapter(java.util.Date.class, new DateSerializer());
	    gsonBuilder.registerTypeAdapter(java.util.Date.class, new DateDeserializer());
	    gsonBuilder.registerTypeAdapter(java.time.LocalDate.class, new LocalDateSerializer());
	    gsonBuilder.registerTypeAdapter(java.time.LocalDate.class, new LocalDateDeserializer());
	    gsonBuilder.registerTypeAdapter(java.time.LocalDateTime.class, new LocalDateTimeSerializer());
	    gsonBuilder.registerTypeAdapter(java.time.LocalDateTime.class, new LocalDateTimeDeserializer());
	    gson = gsonBuilder.create();
	}
	return gson;
    }

    /**
     * Helper Methode für {@link #createArchiveFromPath(File, File, boolean, ArchiveListener)}
     *
     * @param sourcePath Wo sind die Datein vorhanden
     * @param relativePath Relativer Pfad auf Files
     * @param zipFile Zip File
     * @param ignoreSystemFiles Dateiem welche System Dateien ignorieren (thumbs.db usw)
     * @param listener Listener für Informationen über den Stand der Archivierung
     * @throws java.io.IOException Kann nicht auf die Archivierungsdatei zugegriffen werden
     */
    private static void addFilesToArchiveRecursive(final File sourcePath, final String relativePath,
	    final ZipOutputStream zipFile, final boolean ignoreSystemFiles, final ArchiveListener listener)
	    throws IOException {

	// relativePath is null only at the top level. Deeper levels build it with '/', the separator
	// zip entry names use.
	File sourceSubPath = (relativePath != null ? new File(sourcePath, relativePath) : sourcePath);

	File[] backupFiles = sourceSubPath.listFiles();

	for (File backupFile : backupFiles) {
	    if (backupFile.isDirectory()) {
		addFilesToArchiveRecursive(sourcePath, relativePath == null ? backupFile.getName() : relativePath + "/"
			+ backupFile.getName(), zipFile, ignoreSystemFiles, listener);
	    } else {
		if (ignoreSystemFiles) {
		    // Only a file named thumbs.db, in any letter case, is skipped. Directories are always
		    // descended.
		    if (!"thumbs.db".equalsIgnoreCase(backupFile.getName())) {
			_addFileToZip(zipFile, backupFile, relativePath, listener);
		    }
		} else {
		    _addFileToZip(zipFile, backupFile, relativePath, listener);
		}
	    }
	}
    }

    /**
     * Fügt die Datei zum Archiv hinzu
     *
     * @param zipFile Archivdatei
     * @param file Datei, welche archiviert werden soll
     * @param relativePath Relativer Pfad in der Archivdatei
     * @param listener Update Listener für den Status der archivierung
     * @throws IOException Prolem beim Lesen der Datei oder schreiben in die Archivdatei
     */
    private static void _addFileToZip(final ZipOutputStream zipFile, final File file, final String relativePath,
	    final ArchiveListener listener) throws IOException {

	if (listener != null) {
	    listener.updateArchiveFile(ArchiveListener.ArchiveAction.StartCompressing, file, relativePath);
	}

	ZipEntry zipEntry = null;
	if (relativePath != null) {
	    zipEntry = new ZipEntry(relativePath + "/" + file.getName());
	} else {
	    zipEntry = new ZipEntry(file.getName());
	}
	// Keeps the file's modification time in the archive instead of the time of archiving.
	zipEntry.setTime(file.lastModified());
	zipFile.putNextEntry(zipEntry);

	BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
	byte[] buffer = new byte[1024]; // 1K
	int count;

	// read() returns -1 at end of stream. The loop also ends on 0, which a blocking stream doesn't
	// return for a non-empty buffer.
	while ((count = in.read(buffer)) > 0) {
	    zipFile.write(buffer, 0, count);
	}

	in.close();

	if (listener != null) {
	    listener.updateArchiveFile(ArchiveListener.ArchiveAction.FinishedCompressing, file, relativePath);
	}
    }

    /**
     * Logger mit dem Ziel File anpassen
     *
     * @param logFile Ziel Datei
     * @param logLevel Level für Logger
     */
    public static void configureLogger(final File logFile, final Level logLevel) {
	configureLogger(logFile, logLevel, true);
    }

    /**
     * Logger mit dem Ziel File anpassen
     *
     * @param logFile Ziel Datei
     * @param logLevel Level für Logger
     * @param append In das Log append schreiben oder File neu anlegen?
     */
    public static void configureLogger(final File logFile, final Level logLevel, final boolean append) {
	// Erzeugt die appender
	LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
	Configuration config = ctx.getConfiguration();
	// Prints the log file path to stderr, which still works before the file appender exists.
	System.err.println(logFile.getAbsolutePath());
	PatternLayout layout = PatternLayout.newBuilder()
		.withPattern("%d{HH:mm:ss.SSS} [%t] %-5level %logger{36} - %msg%n").build();
	final Appender appender = FileAppender.newBuilder().withFileName(logFile.getAbsolutePath()).withName("hans")
		.withLayout(layout).withAppend(append).build();
	// The appender is started before being added so it accepts events as soon as loggers use it.
	appender.start();
	config.addAppender(appender);
	AppenderRef ref = AppenderRef.createAppenderRef("File", null, null);
	AppenderRef[] refs = new AppenderRef[] { ref };

	// Additivity is true, so events also go on to the parent loggers' appenders.
	LoggerConfig loggerConfig = LoggerConfig.createLogger(true, logLevel, "de.renvofen.helpdesk", "true", refs,
		null, config, null);
	loggerConfig.addAppender(appender, null, null);
	// Replaces any existing logger configuration for this package name.
	config.addLogger("de.renvofen.helpdesk", loggerConfig);
	// Without this the loggers keep the old configuration and the new appender receives nothing.
	ctx.updateLoggers();
    }

    public static InputStream getResourceAsStream(final String name) {
	// In development the resource is opened through its URL path as a plain file. The path is not
	// URL-decoded, and a resource inside a jar has no such file, so either case gives null.
	if (Environment.DEVELOPMENT) {
	    try {
		URL url = Utils.class.getResource(name);
		if (url == null) {
		    return null;
		}
		return new FileInputStream(url.getPath());
	    } catch (FileNotFoundException e) {
		return null;
	    }
	} else {
	    return Utils.class.getResourceAsStream(name);
	}
    }

    /**
     *
     * <b>Wichtig:</b><br />
     * Um eine Datei von im JAR zu erhalten, muss diese <b>ohne</b> führenden Pfad wie "/" oder \ auskommen
     *
     * @param name Pfad und Datei
     * @return
     */
    public static URL getResourceAsURL(String name) {
	// ClassLoader.getResource takes names without a leading slash, unlike Class.getResource. All
	// leading slashes and backslashes are stripped, and "/" becomes "".
	while ((name.startsWith("/") || name.startsWith("\\")) && name.length() != 0) {
	    name = name.substring(1);
	}
	return Utils.class.getClassLoader().getResource(name);
    }

    public static String getTOPTCode(final String secret) {
	Base32 base32 = new Base32();
	// The secret is Base32-decoded. Codes use 30-second steps and HMAC-SHA1, so the value changes
	// every 30 s and depends on the system clock.
	TOTP totp = TOTP.key(base32.decode(secret)).timeStep(TimeUnit.SECONDS.toMillis(30)).hmacSha1().build();
	return totp.value();
    }

    /**
     * Liefert den Codeaus der TAGES, MONATS und JAHRES Nummerierung.
     *
     * @return
     */
    public static String getAbbruchmerkerLoeschenKey() {

	// Local date from the default time zone, so the key changes at local midnight. Calendar.MONTH
	// is zero-based, hence the +1.
	Calendar c = Calendar.getInstance();
	int year = c.get(Calendar.YEAR);
	int month = c.get(Calendar.MONTH) + 1;
	int day = c.get(Calendar.DAY_OF_MONTH);

	int x = year + (month + day) + 2;
	int y = (month + day) + 3;
	int z = year / 40 + (day) + 5;

	// Repeated division brings x and z below 27, within the 27-entry table, and y below 16. For
	// example, x = 2031 becomes 406, then 81, then 16.
	while (x >= 27) {
	    x /= 5;
	}
	while (y >= 16) {
	    y /= 3;
	}
	while (z >= 27) {
	    z /= 2;
	}

	StringBuffer codeStr = new StringBuffer();
	// Index 0 of the table is a space, so a zero value is written as an umlaut instead.
	codeStr.append(x == 0 ? "Ä" : StringCode1[x]);
	codeStr.append(y == 0 ? "Ö" : StringCode1[y]);
	codeStr.append(z == 0 ? "Ü" : StringCode1[z]);

	return codeStr.toString();
    }

    /**
     * Liefert den Codeaus der TAGES, MONATS und JAHRES Nummerierung.
     *
     * @return
     */
    public static String getEingetrageneBenutzerLoeschenKey() {

	Calendar c = Calendar.getInstance();
	int year = c.get(Calendar.YEAR);
	int month = c.get(Calendar.MONTH) + 1;
	int day = c.get(Calendar.DAY_OF_MONTH);

	int x = (year / 3) + (month * 12) + (day * 33) + 6;
	int y = (month * 24) + (day * 3) + 7;
	int z = (day * 47) + 4;

	// Same bounding as above, here dividing x and y by 3 and z by 2.
	while (x >= 27) {
	    x /= 3;
	}
	while (y >= 27) {
	    y /= 3;
	}
	while (z >= 27) {
	    z /= 2;
	}

	StringBuffer codeStr = new StringBuffer();
	codeStr.append(x == 0 ? "Ä" : StringCode1[x]);
	codeStr.append(y == 0 ? "Ö" : StringCode1[y]);
	codeStr.append(z == 0 ? "Ü" : StringCode1[z]);

	return codeStr.toString();
    }

    /**
     * Liefert den Code
     *
     * @return
     */
    public static String getAdminKey() {

	Calendar c = Calendar.getInstance();
	int year = c.get(Calendar.YEAR);
	int month = c.get(Calendar.MONTH) + 1;
	int day = c.get(Calendar.DAY_OF_MONTH);

	// Day and month are zero-padded to two digits, the year to four, without grouping. This gives
	// the same string as getInternalAdminKey: "$W" followed by ddMMyyyy.
	return MessageFormat.format("$W{0,number,00}{1,number,00}{2,number,0000}", day, month, year);
    }

    /**
     * Liefert den Admin Key
     *
     * @param fullAdminKey Soll der Admin Key die zusammengesetzte Form mit <b>&</b> und Datum anhängen bekommen?
     * @return Der generierte Key
     */
    public static String getSuperAdminKey(final boolean fullAdminKey) {

	Calendar c = Calendar.getInstance();
	int year = c.get(Calendar.YEAR);
	int month = c.get(Calendar.MONTH) + 1;
	int day = c.get(Calendar.DAY_OF_MONTH);

	// Uses the same Calendar instance throughout, so the code letters and the appended yyMMdd date
	// always come from the same instant, even around midnight.
	int x = Math.round(year / 23f) + (month * 19) + (day * 17);
	int y = (month * 43) + (day * 29);
	int z = (day * 29);

	while (x >= 27) {
	    x /= 2;
	}
	// y is first brought to 999 or below by subtracting 1000, then halved until it is below 16.
	while (y > 999) {
	    y -= 1000;
	}
	while (y >= 16) {
	    y /= 2;
	}
	while (z >= 27) {
	    z /= 2;
	}

	StringBuffer codeStr = new StringBuffer();
	// This key indexes the second table, not the one used by the other keys.
	codeStr.append(x == 0 ? "Ä" : StringCode2[x]);
	codeStr.append(y == 0 ? "Ö" : StringCode2[y]);
	codeStr.append(z == 0 ? "Ü" : StringCode2[z]);

	if (fullAdminKey) {
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");

	    // Full form: "&", three code characters, then yyMMdd, e.g. "&" + code + six digits.
	    return "&" + codeStr.toString() + dateFormat.format(c.getTime());
	}

	return codeStr.toString();
    }

    /**
     * Liefert den intenren auf den TagMonatJahr der Uhrzeit basierenden Admin Wachtwort.
     * Dieser verwendet nicht die Welt Uhr sondern die lokale Uhrzeit
     *
     * @return Admin Passwort
     */
    public static String getInternalAdminKey() {
	Calendar c = Calendar.getInstance();
	SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
	return "$W" + dateFormat.format(c.getTime());
    }

    public static boolean checkInternalSuperAdminKey(final String superAdminKey) {
	// Compares against the full form, so a bare three-character code never matches. The key is
	// recomputed per call, so a key from the previous local day fails after midnight.
	String _superAdminKey = getSuperAdminKey(true);
	// A null argument yields false, since equals(null) is false.
	return _superAdminKey.equals(superAdminKey);
    }

    /**
     * Prüft den Key
     *
     * @param adminKey Key für den Admin
     * @return
     */
    public static boolean checkInternalAdminKey(final String adminKey) {
	String _adminKey = getInternalAdminKey();
	// Recomputed per call. The key is only valid on the local calendar day it was made for.
	return _adminKey.equals(adminKey);
    }

    /**
     * Liefert die Build-Nummer aus der Versionsdatei
     *
     * @param versionFile
     * @return Die Version
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static int getBuildFromVersionFile(final File versionFile) throws IOException {
	int version;
	DataInputStream in = new DataInputStream(new FileInputStream(versionFile));
	// Reads the first four bytes as a big-endian int. A shorter file throws EOFException.
	version = in.readInt();
	in.close();

	return version;
    }

    /**
     * Prüft ob Umgebungsvariable APPDATA vorhanden und sinnvoll gesetzte ist
     */
    public static void check_APPDATA_ENV() throws IOException {
	// Nur relevand wenn wir uns auf Windows befinden
	if (getOS() != 2) {
	    // 2 is the value this class treats as Windows elsewhere. Other systems skip the APPDATA
	    // check entirely.
	    return;
	}

	// APPDATA prüfen
	String appdata = System.getenv("APPDATA");
	if (appdata == null || "".equals(appdata)) {
	    throw new IOException(
		    "Umgebungsvariable APPDATA nicht gesetzt!");
	}
	File appdataFile = new File(appdata);
	if (!appdataFile.exists()) {
	    throw new IOException(
		    "Der APPDATA-Pfad (" + appdataFile.getAbsolutePath() + ") existiert nicht");
	}
    }

    /**
     * Prüft ob Umgebungsvariable TMP vorhanden und sinnvoll gesetzte ist.<br />
     * Falls der Pfad nicht beschreibar ist, wird eine {@link IOException} geworfen.
     */
    public static void check_TMP_ENV() throws IOException {
	String tmp = null;

	if (getOS() == 2) { // Windows
	    // TMP prüfen
	    tmp = System.getenv("TMP");
	} else {
	    // On non-Windows systems HOME is checked instead of TMP. The error messages still say TMP.
	    tmp = System.getenv("HOME");
	}

	if (tmp == null || "".equals(tmp)) {
	    throw new IOException(
		    "Umgebungsvariable TMP nicht gesetzt!");
	}
	File tmpFile = new File(tmp);
	// A missing directory is created. An existing one must be writable. A newly created one is not
	// checked for writability.
	if (!tmpFile.exists()) {
	    logger.warn("Der mit %TMP% angegebene Pfad existiert nicht. Versuch diesen anzulegen: " + tmp);
	    if (!tmpFile.mkdirs()) {
		throw new IOException(
			"Der TMP-Pfad (" + tmp + ") existierte nicht und konnte nicht erstellt werden!");
	    }
	} else if (!tmpFile.canWrite()) {
	    throw new IOException(
		    "Der TMP-Pfad (" + tmp + ") ist nicht beschreibbar!");
	}
    }

    /**
     * Prüft die TMP und die APPDATA Umgebungsvariabeln.<br />
     * Falls es dabei zu Problemen kommt, wird eine {@link IOException} geworfen.
     */
    public static void checkENV() throws IOException {
	// TMP is checked first, so a TMP problem is reported before an APPDATA problem.
	check_TMP_ENV();
	check_APPDATA_ENV();
    }

    /**
     * Prüft einen String darauf, ob die Buchstaben Groß/Kleinschreibung richtig eingehalten wird.<br />
     * <b>Achtung:</b><br />
     * Dabei müssen gewisse Regeln beachtet werden: ;)
     * <ul>
     * <li>Bindestriche wie in "{@code Taro-Zock}" werden ignoriert</li>
     * <li>Flash-Mop ebenso</li>
     * </ul>
     *
     * @param text
     * @return
     */
    public static boolean isLetterCaseCorrect(final String text) {

	// Splits on runs of spaces. A leading space produces an empty first word, which is counted as
	// ignored.
	String[] words = text.split(" +");
	int maybeWrong = 0;
	int definitelyWrong = 0;
	int ignored = 0;
	for (String word : words) {
	    // Words with digits, hyphens or punctuation are ignored. Capitalised words like "Hallo"
	    // match none of the inner patterns and count as neither right nor wrong.
	    if (word.matches("[a-zA-ZäöüÄÖÜ]+")) {
		if (word.matches("[A-ZÄÖÜ]+")) {
		    maybeWrong++;
		} else if (word.matches("[a-zäöü]+")) {
		    continue;
		} else if (word.matches("[a-zöäü][A-ZÖÄÜ]+")) {
		    definitelyWrong++;
		}
	    } else {
		ignored++;
	    }
	}

	// Needs at least two words. For example, "HALLO WELT" gives 2 of 2 suspicious words, ratio
	// 1.0, so false. If no word is counted the ratio is 0.0/0.0 = NaN, the comparison is false,
	// and the result falls through to the branches below.
	if (words.length > 1 && ((double) (definitelyWrong + maybeWrong) / (double) (words.length - ignored)) >= 0.75d) {
	    return false;
	} else if (definitelyWrong == 1) {
	    return false;
	} else {
	    return true;
	}
    }

    /**
     * Liest ein Resource String mit dem Standard-Encoding der Plattform.
     *
     * @param path
     * @return
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static String getResourceStringContent(final String path) throws FileNotFoundException, IOException {
	// The platform default charset means the result can differ between machines.
	return getResourceStringContent(path, Charset.defaultCharset());
    }

    /**
     * Liest ein Resource String mit dem gegebenen Encoding.<br />
     * Dieses muss als {@link Charset} übergeben werden.
     *
     * @param path
     * @param cs
     * @return
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static String getResourceStringContent(final String path, final Charset cs)
	    throws FileNotFoundException, IOException {
	final InputStream is = getResourceAsStream(path);
	// getResourceAsStream signals a missing resource with null, which is turned into an exception
	// here.
	if (is == null) {
	    throw new FileNotFoundException("Resource not found");
	}

	return toString(is, cs);
    }

    /**
     * Liest ein Resource String mit dem gegebenen Encoding.<br />
     * Dieses muss als String übergeben werden.
     *
     * @param path
     * @param charsetName
     * @return
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static String getResourceStringContent(final String path, final String charsetName)
	    throws FileNotFoundException, IOException {
	return getResourceStringContent(path, Charset.forName(charsetName));
    }

    /**
     *
     * @param source
     * @param outputFile
     * @return
     * @throws java.net.SocketTimeoutException
     * @throws java.io.IOException
     */
    public static FileDigest downloadFile(final URLConnection source, final File outputFile)
	    throws SocketTimeoutException, IOException {
	return downloadFile(source, outputFile, null);
    }

    /**
     *
     * @param source Externe URLConnection Instanz
     * @param outputFile Lokales Output File
     * @param monitor Monitor für den Downloadfortschritt, darf null sein
     * @return
     * @throws java.net.SocketTimeoutException
     * @throws java.io.IOException
     */
    public static FileDigest downloadFile(final URLConnection source, final File outputFile,
	    final DownloadMonitor monitor) throws SocketTimeoutException, IOException {

	// Erstellt eine lokale Kopie der Datei
	final File tempDownload = File.createTempFile("download", ".part");
	// The data goes to a temporary file first. outputFile is only replaced after the whole stream
	// has been read and hashed.
	logger.debug("Starte Download in die temporäre Datei: " + tempDownload.getAbsolutePath());

	FileDigest fileDigest = new FileDigest();

	// Berechnet die Hashes
	MessageDigest md5Digest = null;
	MessageDigest sha512Digest = null;
	final Whirlpool whirlpool = new Whirlpool();

	// Typ der Hashfunktion festlegen
	try {
	    md5Digest = MessageDigest.getInstance("MD5");
	    // sha512 Hash
	    sha512Digest = MessageDigest.getInstance("SHA-512");
	    // whirlpool hash
	    whirlpool.NESSIEinit();
	} catch (NoSuchAlgorithmException e) {
	    logger.error(e.getMessage(), e);
	    // Returns null instead of throwing when a digest algorithm is unavailable. Nothing has
	    // been downloaded at that point, and the temp file stays empty.
	    return null;
	}

	// Web File IO
	source.setReadTimeout(10 * 60 * 1000);

	byte buffer[] = new byte[8192];
	BufferedInputStream in = new BufferedInputStream((source.getInputStream()));
	BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(tempDownload));

	// Download Speed etc
	int bytesRead = 0;
	long count = 0;
	// getContentLength() yields -1 when the length is unknown or exceeds int range. eta then stays
	// -1.
	long fileSize = source.getContentLength();
	int averageDownloadSpeed = -1; // Byte pro Sekunde
	int eta = -1; // In Sekunden
	long startTime = System.currentTimeMillis();
	int lastStep = 0;
	int thisStep = 0;
	// With no monitor, or an interval of 0, every chunk read produces a report.
	long updateIntervall = ((monitor != null) ? monitor.getUpdateSpeedIntervall() : 0); // In Milisekunden
	long timeElapsed = 0;

	try {
	    // Write file on disk
	    while ((bytesRead = in.read(buffer)) > 0) {
		count += bytesRead;

		monitorUpdate: if (monitor != null) {
		    // Zeitberechnung mit intelligentem Zeitintervall
		    timeElapsed = System.currentTimeMillis() - startTime;

		    // Hat das Zeitintervall der Downloadgeschwindigkeit einen Feiler wie Division durch null?
		    if (updateIntervall != 0L) {
			// Zeitberechnung mit intelligentem Zeitintervall
			thisStep = (int) (timeElapsed / updateIntervall);
			// The label sits on the if block. This break skips only the progress report, while
			// hashing and writing of the chunk below still run. thisStep counts whole intervals
			// elapsed. With an interval of 500 ms, elapsed 1200 ms gives step 2, and the next
			// report comes once elapsed reaches 1500 ms.
			if (thisStep <= lastStep) {
			    // Intervall noch nicht erreicht, nur die Meldung überspringen
			    break monitorUpdate;
			} else {
			    lastStep = thisStep;
			}
		    }

		    // Geschwindigkeit berechnen
		    if (timeElapsed > 1000) {
			// Speed is only computed after more than one second, so very small elapsed times
			// aren't divided into. Until then speed and eta stay -1. For example, 3,000,000 bytes
			// after 1500 ms gives 2,000,000 B/s. With a size of 10,000,000 that makes an eta of 3
			// s.
			averageDownloadSpeed = (int) (count / ((double) (System.currentTimeMillis() - startTime) / 1000));
			if (fileSize != -1) {
			    eta = (int) ((fileSize - count) / averageDownloadSpeed);
			}
		    }
		    // Änderungen melden
		    monitor.updateProgress(fileSize, count, averageDownloadSpeed, eta);
		}

		// MD5 berechnen
		md5Digest.update(buffer, 0, bytesRead);
		// SHA512
		sha512Digest.update(buffer, 0, bytesRead);
		// Whirlpool
		whirlpool.NESSIEadd(buffer, bytesRead * 8);

		// Each chunk is fed to all three digests before it is written, so the digests cover
		// exactly the bytes in the temporary file.
		out.write(buffer, 0, bytesRead);
	    }
	} finally {
	    // Ensure streams are closed
	    in.close();
	    out.close();
	}

	// Die Hashes setzen, um sie zu vergleichen
	fileDigest.setFileSize(count);
	// Hex.encodeHex yields lower-case hex. Known digests are compared with equals, so they must be
	// lower-case too.
	fileDigest.setMd5(new String(Hex.encodeHex(md5Digest.digest()))); // MD5
	fileDigest.setSha512(new String(Hex.encodeHex(sha512Digest.digest()))); // SHA512
	// Whirlpool digests are 512 bits, hence 64 bytes.
	byte[] whirlpoolDigest = new byte[64]; // Whirlpool
	whirlpool.NESSIEfinalize(whirlpoolDigest);
	fileDigest.setWhirlpool(new String(Hex.encodeHex(whirlpoolDigest)));

	// An existing target is deleted first so the move can replace it. If deletion fails, the
	// downloaded temporary file is left in place.
	if (outputFile.exists()) {
	    if (!outputFile.delete()) {
		throw new IOException("Die Zieldatei " + outputFile + " existiert bereits und konnte nicht gelöscht werden. Das Verschieben von "
			+ tempDownload + " konnte nicht durchgeführt werden!");
	    }
	}
	FileUtils.move(tempDownload, outputFile);

	return fileDigest;
    }

    /**
     *
     * @param knownFileDigest Bekannter Datei Digest
     * @param source URLConnection auf die Zielquelle
     * @param outputFile Output File
     * @throws SocketTimeoutException
     * @throws IOException
     * @see #downloadFileWithDigest(FileDigest, URLConnection, File, DownloadMonitor)
     */
    public static void downloadFileWithDigest(final FileDigest knownFileDigest, final URLConnection source, final File outputFile) throws SocketTimeoutException, IOException {
	downloadFileWithDigest(knownFileDigest, source, outputFile, null);
    }

    /**
     * Lädt die Datei herunter und erzeugt MD5, SHA512 und Whirlpool Hashes für die heruntergeladene Datei.<br />
     * Die erzeugten Hashes werden mit dem übergebenen {@link FileDigest} verglichen.<br />
     * Sollte ein Hash abweichen, so wird eine {@link IOException} geworfen.<br />
     *
     * @param knownFileDigest Bekannter Datei Digest
     * @param source URLConnection auf die Zielquelle
     * @param outputFile Output File
     * @param monitor Monitor für den Downloadfortschritt, darf null sein
     * @throws SocketTimeoutException
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static void downloadFileWithDigest(final FileDigest knownFileDigest, final URLConnection source,
	    final File outputFile, final DownloadMonitor monitor) throws SocketTimeoutException, IOException {

	FileDigest fileDigest = downloadFile(source, outputFile, monitor);

	// Erzeugten MD5 Hash mit dem Bekannten Vergleichen
	if (knownFileDigest.getMd5() != null && !knownFileDigest.getMd5().equals(fileDigest.getMd5())) {
	    throw new IOException(MessageFormat.format(
		    "Wrong MD5 hash! Downloaded file hash is ''{0}''. The file is known to have hash ''{1}''",
		    fileDigest.getMd5(), knownFileDigest.getMd5()));
	}

	if (knownFileDigest.getSha512() != null && !knownFileDigest.getSha512().equals(fileDigest.getSha512())) {
	    throw new IOException(MessageFormat.format(
		    "Wrong SHA512 hash! Downloaded file hash is ''{0}''. The file is known to have hash ''{1}''",
		    fileDigest.getSha512(), knownFileDigest.getSha512()));
	}

	if (knownFileDigest.getWhirlpool() != null
		&& !knownFileDigest.getWhirlpool().equals(fileDigest.getWhirlpool())) {
	    throw new IOException(MessageFormat.format(
		    "Wrong WHIRLPOOL hash! Downloaded file hash is ''{0}''. The file is known to have hash ''{1}''",
		    fileDigest.getWhirlpool(), knownFileDigest.getWhirlpool()));
	}
    }

    /**
     * Formatiert den String für eine CSV Datei.<br />
     *
     * @param data Zu escappende Daten
     * @return Die Escapte Daten als {@link String}
     */
    public static String csvEscape(final Object data) {
	if (data == null) {
	    return "";
	}

	String s = data.toString();
	boolean escape = false;

	// Fields are quoted only when they contain the separator ';' or a quote. For example, a"b
	// becomes "a""b".
	if (s.contains(";")) {
	    escape = true;
	}
	if (s.contains("\"")) {
	    escape = true;
	    s = s.replace("\"", "\"\"");
	}

	if (escape) {
	    return "\"" + s + "\"";
	} else {
	    return s;
	}
    }

    /**
     * Baut eine Telefonverbindung zu der übergebenen Nummer auf.
     *
     * @param number Telefonnummer, welche angerufen werden soll.
     */
    public static void callto(String number) {
	// Alles außer Ziffern und + entfernen (Leerzeichen, Bindestriche usw.)
	number = number.replaceAll("[^0-9\\+]+", "");

	try {
	    if (Helpdesk.NetphoneRemoteServer != null) {
		logger.info("Setze den callto-Befehl remote ab. Remote-Server: " + Helpdesk.NetphoneRemoteServer);
		// With a remote server set, the call is delegated over RMI on port 2080. Otherwise it is
		// handed to the local Windows shell as a callto: URI.
		Registry registry = LocateRegistry.getRegistry(Helpdesk.NetphoneRemoteServer,
			2080);
		RemoteServer remoteServer = (RemoteServer) registry.lookup("RemoteHelpdeskServer");
		remoteServer.callto(number);
	    } else {
		ProcessBuilder pb = new ProcessBuilder("cmd", "/c", "start", "callto:" + number);
		pb.start();
	    }
	} catch (AccessException e) {
	    logger.error("Fehler beim Absetzen des callto-Befehls", e);
	} catch (RemoteException e) {
	    logger.error("Fehler beim Absetzen des callto-Befehls", e);
	} catch (NotBoundException e) {
	    logger.error("Fehler beim Absetzen des callto-Befehls", e);
	} catch (IOException e) {
	    logger.error("Fehler beim Absetzen des callto-Befehls", e);
	}
    }

    public static java.sql.Date asSQLDate(LocalDate localDate) {
	return java.sql.Date.valueOf(localDate);
    }

    public static java.sql.Timestamp asSQLTimestamp(LocalDateTime localDateTime) {
	return java.sql.Timestamp.valueOf(localDateTime);
    }

    public static Date asDate(LocalDate localDate) {
	// Midnight in the system default zone. On a day whose midnight falls in a DST gap, java.time
	// shifts it forward.
	return Date.from(localDate.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant());
    }

    public static Date asDate(LocalDateTime localDateTime) {
	// A local time in a DST gap is shifted forward. In an overlap the earlier offset is used.
	return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    public static LocalDate asLocalDate(Date date) {
	return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static LocalDateTime asLocalDateTime(Date date) {
	return asLocalDateTime(date.getTime());
    }

    public static LocalDateTime asLocalDateTime(long epochMilli) {
	return Instant.ofEpochMilli(epochMilli).atZone(ZoneId.systemDefault()).toLocalDateTime();
    }

    /**
     * Kopiert string in die Zwischenablage.
     *
     * @param string String, welcher in die Zwischenabalge kopiert werden soll.
     */
    public static void copyToClipboard(final String string) {
	copyToClipboard(string, 0);
    }

    /**
     * Kopiert string in die Zwischenablage.
     * Kann mit timeout ein Zeitlimit gesetzt werden, nach welcher wieder die Zwischenablage geleert wird.
     *
     * @param string String, welcher in die Zwischenabalge kopiert werden soll.
     * @param timeout Zeitlimit, nach welcher wieder die ZWschenablage geleert wird.
     */
    public static void copyToClipboard(final String string, final long timeout) {
	// Any pending clear from an earlier call is cancelled, even when this call sets no timeout, so
	// new content isn't wiped by an old timer.
	if (resetClipboardTimer != null) {
	    resetClipboardTimer.cancel();
	}

	Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	Transferable contents = new StringSelection(string);
	clipboard.setContents(contents, null);

	// timeout is in milliseconds as passed to Timer.schedule. A value of 0 or less copies without
	// ever clearing.
	if (timeout > 0) {
	    resetClipboardTimer = new ResetClipboardTask(string);

	    getTimer().schedule(resetClipboardTimer, timeout);
	}
    }

    /**
     *
     * Setzt eine Dimension in der Config, wenn height und widht größer 0 sind.
     *
     * @param dimension
     * @param config
     * @param key
     */
    public static void setDimensionIfPositive(final Dimension dimension, final Config config, final String key) {
	if (dimension == null) {
	    return;
	}

	// Zero or negative sizes are not stored. setPointIfPositive, by contrast, accepts 0.
	if (dimension.height > 0 && dimension.width > 0) {
	    config.setDimension(key, dimension);
	}
    }

    /**
     *
     * Setzt einen Punkt in der Config, wenn x und y größer gleich 0 sind.
     *
     * @param point
     * @param config
     * @param key
     */
    public static void setPointIfPositive(final Point point, final Config config, final String key) {
	if (point == null) {
	    return;
	}

	if (point.x >= 0 && point.y >= 0) {
	    config.setPoint(key, point);
	}
    }

    /**
     *
     * Liefert die Bereichsbezeichnungen für den übergebenen Bitmask.
     *
     * @param bitmask
     * @param list
     * @return
     */
    public static String getWorkingAreasForBitmask(final int bitmask, List<WorkingArea> list) {
	List<String> workingAreas = new ArrayList<String>();
	for (WorkingArea workingArea : list) {
	    // An area is listed only when all of its bits are set in the mask. For example, area
	    // 0b0110 is listed for mask 0b0111 but not for 0b0101. An area with bitmask 0 is always
	    // listed.
	    if ((workingArea.getBitmask() & bitmask) == workingArea.getBitmask()) {
		workingAreas.add(workingArea.getName());
	    }
	}
	return joinArray(", ", workingAreas);

    }

    /**
     * Zum setzen eines Listeners, welcher ausgelöst wird,
     * wenn sich die Idle Zeit des aktiven Fensters verändert.
     *
     * @param listener Der hinzuzufügende Listener.
     * @param idleTimeout Timeout in Sekunden, nach wievielen Sekunden wird der energiesparmodus aktiviert.
     * @param awayTimeout Timeout in Sekunden, nach wievielen Sekunden wird der abwesend Status aktiviert.
     */
    public static void addUserIdleListener(final UserIdleListener listener, final int idleTimeout,
	    final int awayTimeout) {
	idleDetectorThread.addUserIdleListenerContext(listener, idleTimeout, awayTimeout);
    }

    /**
     * Entfernt einen Listener, welcher ausgelöst wird,
     * wenn sich die Idle Zeit des aktiven Fensters verändert.
     *
     * @param listener Der zu entfernende Listener.
     */
    public static void removeUserIdleListener(final UserIdleListener listener) {
	idleDetectorThread.removeUserIdleListenerContext(listener);
    }

    /**
     * Erzeugt ein neues JSONObject mit dem angegebenen Objekt.
     *
     * Es sollten Annotationen eines Objekt mit @SerializedName korrekt gesetzt sein.
     *
     * @param o Das zu erzeugende JSONObject-Objekt.
     * @return Erzeugtes JSONObject.
     */
    public static JSONObject toJSON(Object o) {
	// Goes through a JSON string, so only what Gson serialises, with the registered date adapters,
	// ends up in the object.
	return new JSONObject(getGson().toJson(o));
    }

    /**
     * Wandelt ein JSONObject in das angegebene Objekt um.
     *
     * @param <E> Parameter für den Templatetyp
     * @param json JSONObject.
     * @param clazz Klassenangabe, in welches Objekt gewandelt werden soll.
     * @return Erzeugtes Objekt.
     */
    public static <E> E fromJSON(JSONObject json, Class<E> clazz) {
	return getGson().fromJson(json.toString(), clazz);
    }

    /**
     * Öffnet den Kundenordner für die angegebene Kundennummer.
     * Wenn noch kein Ordner vorhanden ist, wird dieser angelegt.
     *
     * @param parentComponent
     * @param customerNumber
     */
    public static void openCustomerFolder(final Component parentComponent, final String customerNumber) {
	// createMissing is true, so the exists() check below catches a directory that could not be
	// created.
	File documentPath = Utils.getCustomerDocumentsRootPath(customerNumber, true);

	if (!documentPath.exists()) {
	    UIUtils.showMessageDialog(parentComponent,
		    "Der Kundenordner existiert nicht und konnte auch nicht angelegt werden",
		    "Ordner existiert nicht", JOptionPane.WARNING_MESSAGE);
	} else {
	    try {
		UIUtils.open(documentPath);
	    } catch (IOException e1) {
		ExceptionHandler.showUnexpectedErrordialog(parentComponent, e1, null,
			"Beim öffnen des Kundenordners kam es zu einem unerwarteten Fehler");
	    }
	}
    }

    /**
     * Erzeuge ein temorares Verzeichnis auf Platform Ebene mit dem angegebenen Namen
     *
     * @param name Name für das temporäre Verzeichnis
     * @return Name des neuen Verzeichnis als {@link File} Objekt
     */
    public static File createTemporaryDirectory(final String name) {

	String tmpPath = null;

	if (getOS() == 2) { // Windows
	    tmpPath = System.getenv("TMP");
	} else {
	    tmpPath = "/tmp";
	}
	// On Windows with TMP unset, tmpPath is null and the directory is resolved relative to the
	// working directory. An existing directory is reused.
	File tmpPathFile = new File(tmpPath, name);
	tmpPathFile.mkdirs();

	return tmpPathFile;
    }

    /**
     * Gibt ein {@link File} Object zurück welches auf einer tempörären Datei liegt.
     *
     * @param name Temporär Name
     * @return Datei
     */
    public static File createTemporaryFile(final String name) {
	String tmpPath = null;

	if (getOS() == 2) { // Windows
	    tmpPath = System.getenv("TMP");
	} else {
	    tmpPath = "/tmp";
	}
	// Only builds the path. The file is not created, and an existing file of that name is not
	// touched.
	File tmpFile = new File(tmpPath, name);

	return tmpFile;
    }

    /**
     * Zählt die Dateien innerhalb eines Ordners
     *
     * @param dir
     * @param countDirectories Verzeichnisse mit zählen?
     * @param ignoreSystemFiles Ignoriere thumbs.db etc
     * @return
     */
    public static int countFilesRecursive(final File dir, final boolean countDirectories, final boolean ignoreSystemFiles) {
	if (!dir.exists()) {
	    return 0;
	} else if (!dir.isDirectory()) {
	    // A path that is a file counts as 1 even if it is thumbs.db. The system-file filter only
	    // applies inside directories.
	    return 1;
	} else {
	    // With countDirectories the given directory and every subdirectory count as one each.
	    // Without it the result matches the number of entries createArchiveFromPath writes for the
	    // same flag.
	    int count = (countDirectories ? 1 : 0);
	    for (File file : dir.listFiles()) {
		if (!file.isDirectory()) {
		    if (ignoreSystemFiles) {
			if (!"thumbs.db".equalsIgnoreCase(file.getName())) {
			    count++;
			}
		    } else {
			count++;
		    }
		} else {
		    count += countFilesRecursive(file, countDirectories, ignoreSystemFiles);
		}
	    }
	    return count;
	}
    }

    /**
     * Erzeugt eine ZIP Datei des Verzeichnisses mit allen Unterverzeichnissen.
     *
     * @param sourcePath Quelle
     * @param archiveFile Archiv Datei
     * @param ignoreSystemFiles Ignoriere thumbs.db etc
     * @param listener Listener für Informationen über den Stand der Archivierung
     * @throws IOException
     */
    public static void createArchiveFromPath(final File sourcePath, final File archiveFile,
	    final boolean ignoreSystemFiles, final ArchiveListener listener) throws IOException {

	// Fehler abfangen
	if (!sourcePath.isDirectory()) {
	    throw new IOException(sourcePath.getAbsolutePath() + " ist kein Verzeichnis");
	}
	if (!sourcePath.canRead()) {
	    throw new IOException(sourcePath.getAbsolutePath() + " ist nicht lesbar");
	}
	if (archiveFile.isDirectory()) {
	    throw new IOException("Ausgabedatei " + archiveFile.getAbsolutePath() + " ist ein Verzeichnis");
	}
	// An existing archive is removed before writing. A directory at that path is rejected above
	// rather than deleted.
	if (archiveFile.exists()) {
	    if (!archiveFile.delete()) {
		throw new IOException("Ausgabedatei " + archiveFile.getAbsolutePath() + " konnte nicht entfernt werden");
	    }
	}

	ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archiveFile));

	// Only files become entries. Empty directories don't appear in the archive.
	addFilesToArchiveRecursive(sourcePath, null, out, ignoreSystemFiles, listener);

	out.close();
    }

    /**
     * Liefert das Basisverzeichnis in dem die Kunden Dokumente abgelegt werden.
     *
     * @return
     */
    public static File getCustomersDokumentsRootPath() {
	File documentsBasepath;
	if (getOS() == 2) { // Windows
	    documentsBasepath = new File("\\\\fileserver.example\\verwaltung\\faktura7\\dokument");
	} else {
	    documentsBasepath = new File("/mnt/daten/verwaltung/faktura7/dokument");
	}
	return documentsBasepath;
    }

    /**
     * Liefert das Wurzelverzeichnis für den Kunden
     *
     * @param customerNumber Die Kundennummer des Kunden
     * @param createMissing Fehlende Verzeichnisse werden angelegt
     * @return
     */
    public static File getCustomerDocumentsRootPath(final String customerNumber, final boolean createMissing) {

	File documentsRootPath = Utils.getCustomersDokumentsRootPath();
	File customerDocumentsRootPath = null;
	// The customer number is used as the directory name unchanged.
	customerDocumentsRootPath = new File(documentsRootPath, customerNumber);
	if (!customerDocumentsRootPath.exists() && createMissing) {
	    customerDocumentsRootPath.mkdirs();
	}

	return customerDocumentsRootPath;
    }

    /**
     * Erstellt ein neues Passwort mit den übergebenen Optionen
     *
     * @param targetLength Zielpasswort-Länge
     * @param ensureCharacterFromEachGroup Sicherstellen, dass von jeden ausgewählten Zeichensatzt ein Zeichen vertreten sein soll?
     * @param upperCaseChars Groß Buchstaben einbinden?
     * @param lowerCaseChars Klein Buchstaben einbinden?
     * @param numbers Zahlen einbinden?
     * @param blanks Leerzeichen im Passwort zulassen?
     * @param specialCharacters Sonderzeichen zulassen?
     * @return Den erstellten String
     */
    public static String createPassword( //
	    final int targetLength, //
	    final boolean ensureCharacterFromEachGroup, //
	    final boolean upperCaseChars, //
	    final boolean lowerCaseChars, //
	    final boolean numbers, //
	    final boolean blanks, //
	    final boolean specialCharacters) {

	// Ein Charset erstellen
	char[] characterSet = new char[0];

	// Random Passwort
	List<Character> password = new ArrayList<>();

	if (upperCaseChars) {
	    char[] chars = PasswordGeneratorPane.upperCaseCharacters;
	    char[] resizeArr = new char[characterSet.length + chars.length];
	    System.arraycopy(characterSet, 0, resizeArr, 0, characterSet.length);
	    System.arraycopy(chars, 0, resizeArr, characterSet.length, chars.length);
	    characterSet = resizeArr;

	    if (ensureCharacterFromEachGroup) {
		password.add(getRandom(PasswordGeneratorPane.upperCaseCharacters));
	    }
	}

	if (lowerCaseChars) {
	    char[] chars = PasswordGeneratorPane.lowerCaseCharacters;
	    char[] resizeArr = new char[characterSet.length + chars.length];
	    System.arraycopy(characterSet, 0, resizeArr, 0, characterSet.length);
	    System.arraycopy(chars, 0, resizeArr, characterSet.length, chars.length);
	    characterSet = resizeArr;
	    if (ensureCharacterFromEachGroup) {
		password.add(getRandom(PasswordGeneratorPane.lowerCaseCharacters));
	    }
	}

	if (numbers) {
	    // The digit group uses the reduced digit set, both for the pool and for the ensured
	    // character.
	    char[] chars = PasswordGeneratorPane.numberCharactersReduced;
	    char[] resizeArr = new char[characterSet.length + chars.length];
	    System.arraycopy(characterSet, 0, resizeArr, 0, characterSet.length);
	    System.arraycopy(chars, 0, resizeArr, characterSet.length, chars.length);
	    characterSet = resizeArr;

	    if (ensureCharacterFromEachGroup) {
		password.add(getRandom(PasswordGeneratorPane.numberCharactersReduced));
	    }
	}

	if (blanks) {
	    char[] chars = { ' ' };
	    char[] resizeArr = new char[characterSet.length + chars.length];
	    System.arraycopy(characterSet, 0, resizeArr, 0, characterSet.length);
	    System.arraycopy(chars, 0, resizeArr, characterSet.length, chars.length);
	    characterSet = resizeArr;

	    if (ensureCharacterFromEachGroup) {
		// The blank group has only one member, so the ensured character is always a space.
		password.add(' ');
	    }
	}

	if (specialCharacters) {
	    char[] chars = PasswordGeneratorPane.specialCharacters;
	    char[] resizeArr = new char[characterSet.length + chars.length];
	    System.arraycopy(characterSet, 0, resizeArr, 0, characterSet.length);
	    System.arraycopy(chars, 0, resizeArr, characterSet.length, chars.length);
	    characterSet = resizeArr;

	    if (ensureCharacterFromEachGroup) {
		password.add(getRandom(PasswordGeneratorPane.specialCharacters));
	    }
	}

	// The loop starts at the number of characters already ensured, so those count toward
	// targetLength. If more groups are ensured than targetLength allows, the password is longer
	// than targetLength. With no group selected and targetLength > 0, getRandom throws
	// IllegalArgumentException on the empty set.
	for (int i = password.size(); i < targetLength; i++) {
	    password.add(getRandom(characterSet));
	}

	// Shuffles so the ensured characters don't sit at the front in fixed group order (upper,
	// lower, digit, blank, special).
	Collections.shuffle(password, secureRandom);

	char[] generatedPassword = new char[password.size()];
	for (int i = 0; i < generatedPassword.length; i++) {
	    generatedPassword[i] = password.get(i);
	}

	return new String(generatedPassword);
    }

    private static char getRandom(final char[] arr) {

	// An empty array would give index 0 and an out-of-bounds access, so it is rejected here.
	if (arr.length == 0) {
	    throw new IllegalArgumentException("Das Array kann nicht leer sein");
	}

	// nextDouble() is in [0, 1), so the index is normally at most length - 1. The check clamps it
	// to the last element should the product ever reach arr.length.
	int index = (int) (secureRandom.nextDouble() * arr.length);
	if (index > arr.length - 1) {
	    index -= 1;
	}
	return arr[index];
    }

    /**
     * Interface zur globalen Implmementierung des Download Monitors
     *
     */
    public static interface DownloadMonitor {

	/**
	 * Download speedDownIntervalle Interval in Milisekunden
	 *
	 * The Download speed is automatically calculated with the {@link Utils#downloadFile(java.net.URLConnection, java.io.File, de.renvofen.helpdesk.client.utils.Utils.DownloadMonitor) downloadFile}
	 * function. See:
	 * {@link #updateProgress(long, long, int, int) updateProgress}
	 *
	 * @return
	 */
	public long getUpdateSpeedIntervall();

	/**
	 * Wird ausgelöst für Update der downloadspeed
	 *
	 * @param fileSize Dateigröße
	 * @param progress Bisher heruntergeladene Datei Teile
	 * @param downloadspeed Berechnete Downloadgeschwindigkeit in Byte/s
	 * @param ETAinSeconds Timeframe in Sekunden bis zur Downloadfinalisierung
	 */
	public void updateProgress(final long fileSize, final long progress, final int downloadspeed, final int ETAinSeconds);
    }
}
