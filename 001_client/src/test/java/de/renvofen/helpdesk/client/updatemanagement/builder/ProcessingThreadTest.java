/*
 * Runs ProcessingThread end to end. The test seeds a channel, bug rows and a published predecessor
 * update over JDBC, writes a files directory and a script to temp files, starts the thread with a
 * new processing page and answers its publishing question. The build test then reads the rows
 * written to both schemas, downloads the uploaded package and checks its hashes, zip layout,
 * dmsupdate.xml and changelog against the seeded data. The abort test answers no and checks that
 * neither schema got a row.
 */
package de.renvofen.helpdesk.client.updatemanagement.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.codec.binary.Hex;
import org.bouncycastle.crypto.digests.WhirlpoolDigest;
import org.junit.jupiter.api.Test;

import de.lanvotix.globals.Version;
import de.renvofen.helpdesk.client.Environment;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.TestDialogs;
import de.renvofen.helpdesk.client.TestHelpdesk;
import de.renvofen.helpdesk.client.updatemanagement.bean.UpdatePackageValues;
import de.renvofen.helpdesk.client.updatemanagement.builder.wizard.Wizard_UpdatePackageCreator_Processing;
import de.renvofen.helpdesk.client.updatemanagement.dbentity.DB_DMSUpdateChannel;
import de.renvofen.helpdesk.client.updatemanagement.xml.changelog.ChangelogDef;
import de.renvofen.helpdesk.client.updatemanagement.xml.changelog.ChangelogentryDef;
import de.renvofen.helpdesk.client.updatemanagement.xml.changelog.ChangelogsDef;
import de.renvofen.helpdesk.client.updatemanagement.xml.changelog.ObjectFactory;
import de.renvofen.helpdesk.client.updatemanagement.xml.update.UpdateEntry;
import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;

/**
 * Builds update packages with ProcessingThread against the update-host stand-ins
 * (stubs/update-hosts/start.sh) and the Mantis/cps_support rows of the test database.
 */
class ProcessingThreadTest {

	/**
	 * Builds are random per run. The build test draws 300000–599999 and the abort test
	 * 600000–899999, so the two never share a build, and reruns against the same database rarely
	 * collide.
	 */
	private static final Random RANDOM = new Random();

	@Test
	void buildUploadsVerifiesAndPublishesPackage() throws Exception {
		Helpdesk helpdesk = TestHelpdesk.start();
		int from = 300_000 + RANDOM.nextInt(300_000);
		int to = from + 7;
		Version version = new Version(7, 9, from, null, 0);
		// The predecessor version string reuses the random build, so its changelog rows belong to
		// this run only.
		String previousVersion = "7.8." + from;
		DB_DMSUpdateChannel channel = createChannel("Kanal Build " + from);
		// One bug on the new version and one on the predecessor; each must land in its own
		// changelog block.
		int currentBug = createMantisBug(version.toString(), "Korrektur", "Rundung korrigiert " + from);
		int previousBug = createMantisBug(previousVersion, "Erweiterung", "CSV-Export " + from);
		try (Connection c = TestHelpdesk.connect();
				PreparedStatement ps = c.prepareStatement("INSERT INTO mantis.mantis_project_version_table (project_id, version, released, obsolete) VALUES (12, ?, 1, 0)")) {
			ps.setString(1, previousVersion);
			ps.executeUpdate();
		}
		// A published update whose dmsBuild equals from, the build the new package starts from.
		// The changelog history is later looked up by this build.
		insertPublishedUpdate(channel.getChannelId(), from, previousVersion);

		Path filesDir = Files.createTempDirectory("updatefiles");
		Files.writeString(filesDir.resolve("readme.txt"), "Update " + to);
		Files.createDirectories(filesDir.resolve("lib"));
		Files.write(filesDir.resolve("lib/data.bin"), new byte[] { 1, 2, 3, 4, 5 });
		Path preScript = Files.createTempFile("pre_update", ".sh");
		Files.writeString(preScript, "#!/bin/sh\necho vorher\n");

		UpdatePackageValues values = values(helpdesk, channel, from, to, version, filesDir);
		values.setPreUpdateSkript(preScript.toFile());
		// Answers yes to the publishing question; false means the thread did not report an abort.
		assertFalse(run(helpdesk, values, JOptionPane.YES_OPTION), "Verarbeitung abgebrochen");

		// rows in both schemas: the test schema gets the update enabled for everyone, the live one
		// disabled at the chosen level; each points at its own remoteFile row of the package
		String name = "dmsupdate_" + from + "_" + to + ".zip";
		Map<String, List<String>> rows = new TreeMap<>();
		Map<String, String> hashes = new HashMap<>();
		// Runs the same query against both schemas. Columns 1–13 are compared as strings; columns
		// 14–16 are the three hashes joined with blanks.
		for (String schema : List.of("cps_support", "cps_support_test")) {
			try (Connection c = TestHelpdesk.connect();
					PreparedStatement ps = c.prepareStatement("SELECT u.enabled, u.escalationLevel, u.dmsBuild, u.basedOnDmsBuild, u.dmsVersion, u.channelId,"
							+ " u.hotDeployment, u.deploymentDuration, u.systemUserId, u.description, f.name, f.url, f.size, f.hash_md5, f.hash_sha512, f.hash_whirlpool"
							+ " FROM " + schema + ".dmsupdate u JOIN " + schema + ".remoteFile f ON f.remoteFileId = u.remoteFileId WHERE u.uuid = ?")) {
				ps.setString(1, values.getUuid().toString());
				try (ResultSet rs = ps.executeQuery()) {
					assertTrue(rs.next(), "kein Update in " + schema);
					List<String> row = new ArrayList<>();
					for (int i = 1; i <= 13; i++) {
						row.add(rs.getString(i));
					}
					rows.put(schema, row);
					hashes.put(schema, rs.getString(14) + " " + rs.getString(15) + " " + rs.getString(16));
				}
			}
		}
		String url = Environment.UPDATEBUILDER_DOWNLOAD_URL + name;
		byte[] uploaded;
		// The bytes fetched from the download URL are the package whose size and hashes the rows
		// must state.
		try (InputStream in = new URL(url).openStream()) {
			uploaded = in.readAllBytes();
		}
		// The order follows the SELECT from dmsBuild on: build, base build, version, channel, hot
		// deployment, deployment duration, user, description, file name, URL and size. The pair
		// prepended below is enabled and escalation level.
		List<String> common = List.of("" + to, "" + from, version.toString(), "" + channel.getChannelId(), "1", "10", "" + helpdesk.getUser().getId(),
				"Neue Rundung", name, url, "" + uploaded.length);
		assertEquals(concat(List.of("0", "2"), common), rows.get("cps_support"));
		assertEquals(concat(List.of("1", "0"), common), rows.get("cps_support_test"));
		// Whirlpool produces 512 bits, hence the 64-byte buffer. All three hashes are compared as
		// lower-case hex.
		WhirlpoolDigest whirlpool = new WhirlpoolDigest();
		whirlpool.update(uploaded, 0, uploaded.length);
		byte[] whirlpoolHash = new byte[64];
		whirlpool.doFinal(whirlpoolHash, 0);
		String expectedHashes = hex("MD5", uploaded) + " " + hex("SHA-512", uploaded) + " " + Hex.encodeHexString(whirlpoolHash);
		assertEquals(expectedHashes, hashes.get("cps_support"));
		assertEquals(expectedHashes, hashes.get("cps_support_test"));

		// the package: files.zip (the chosen files plus changelog.dat), dmsupdate.xml and the script
		Map<String, byte[]> outer = unzip(uploaded);
		// unzip returns a TreeMap, so names come sorted rather than in zip order. The script's
		// temp name starts with "pre_update" and therefore sorts after files.zip.
		assertEquals(List.of("dmsupdate.xml", "files.zip", preScript.getFileName().toString()), new ArrayList<>(outer.keySet()));
		Map<String, byte[]> files = unzip(outer.get("files.zip"));
		// Also sorted; lib/data.bin keeps its subdirectory path inside the inner zip.
		assertEquals(List.of("changelog.dat", "lib/data.bin", "readme.txt"), new ArrayList<>(files.keySet()));
		assertEquals("Update " + to, new String(files.get("readme.txt"), StandardCharsets.UTF_8));

		// Unmarshalling yields a JAXBElement wrapper whose value is the UpdateEntry.
		UpdateEntry update = (UpdateEntry) ((JAXBElement<?>) JAXBContext.newInstance(de.renvofen.helpdesk.client.updatemanagement.xml.update.ObjectFactory.class)
				.createUnmarshaller().unmarshal(new ByteArrayInputStream(outer.get("dmsupdate.xml")))).getValue();
		// from and to are boxed Integers here, so the getters must return matching numbers, not
		// strings.
		assertEquals(List.of(values.getUuid().toString(), from, to, version.toString(), helpdesk.getUser().getFullName(), preScript.getFileName().toString()),
				List.of(update.getUuid(), update.getBasedOnBuild(), update.getUpdatesToBuild(), update.getVersion(), update.getAuthor(),
						update.getPreUpdateExecutionScript()));

		// changelog.dat: this build with its Mantis entries first, then the history of released versions
		ChangelogsDef changelogs = (ChangelogsDef) ((JAXBElement<?>) JAXBContext.newInstance(ObjectFactory.class).createUnmarshaller()
				.unmarshal(new ByteArrayInputStream(files.get("changelog.dat")))).getValue();
		ChangelogDef build = changelogs.getChangelog().get(0);
		// Entries are formatted by entries(). The test expects the type Korrektur to appear as
		// BUGFIX and Erweiterung as FEATURE, with the title as log and "Beschreibung <id>" as
		// content.
		assertEquals(List.of(to, version.toString(), "Neue Rundung", List.of(currentBug + " BUGFIX Rundung korrigiert " + from + ": Beschreibung " + currentBug)),
				List.of(build.getBuild(), build.getVersion(), build.getDescription(), entries(build)));
		// orElseThrow fails the test if no changelog block exists for the predecessor build.
		ChangelogDef previous = changelogs.getChangelog().stream().filter(cl -> cl.getBuild() == from).findFirst().orElseThrow();
		assertEquals(List.of(previousVersion, List.of(previousBug + " FEATURE CSV-Export " + from + ": Beschreibung " + previousBug)),
				List.of(previous.getVersion(), entries(previous)));
	}

	@Test
	void declinedPublishingAbortsWithoutRows() throws Exception {
		Helpdesk helpdesk = TestHelpdesk.start();
		int from = 600_000 + RANDOM.nextInt(300_000);
		DB_DMSUpdateChannel channel = createChannel("Kanal Abbruch " + from);
		Path filesDir = Files.createTempDirectory("updatefiles");
		Files.writeString(filesDir.resolve("readme.txt"), "Abbruch");
		UpdatePackageValues values = values(helpdesk, channel, from, from + 1, new Version(7, 9, from, null, 0), filesDir);

		// Answering no must make the thread report an abort.
		assertTrue(run(helpdesk, values, JOptionPane.NO_OPTION), "Abbruch nicht gemeldet");
		try (Connection c = TestHelpdesk.connect();
				PreparedStatement ps = c.prepareStatement("SELECT (SELECT count(*) FROM cps_support.dmsupdate WHERE uuid = ?) + (SELECT count(*) FROM cps_support_test.dmsupdate WHERE uuid = ?)")) {
			ps.setString(1, values.getUuid().toString());
			ps.setString(2, values.getUuid().toString());
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				assertEquals(0, rs.getInt(1));
			}
		}
	}

	/** The values as UpdateBuilder.validatePage1 fills them for a release channel. */
	private static UpdatePackageValues values(Helpdesk helpdesk, DB_DMSUpdateChannel channel, int from, int to, Version version, Path filesDir) {
		UpdatePackageValues values = new UpdatePackageValues();
		values.setTargetChannel(channel);
		// Level 2 is the escalation level the live-schema row is expected to carry.
		values.setEscalationLevel(2);
		values.setUuid(UUID.randomUUID());
		values.setChannelCloseingUpdate(false);
		values.setBasedOnBuild(from);
		values.setUpdatesToBuild(to);
		values.setVersion(version);
		values.setHotDeployment(true);
		values.setDeploymentDuration(2);
		values.setUpdateFilesDirectory(filesDir.toFile());
		values.setDocumentation("Neue Rundung");
		values.setAuthor(helpdesk.getUser());
		return values;
	}

	/**
	 * Runs the thread with a fresh processing page, answers its publishing question and returns
	 * what it reports to its listener (true: aborted).
	 */
	private static boolean run(Helpdesk helpdesk, UpdatePackageValues values, int answer) throws Exception {
		CompletableFuture<Boolean> aborted = new CompletableFuture<>();
		// The one-element array lets the event-thread lambda hand out the page it builds.
		Wizard_UpdatePackageCreator_Processing[] page = new Wizard_UpdatePackageCreator_Processing[1];
		SwingUtilities.invokeAndWait(() -> page[0] = new Wizard_UpdatePackageCreator_Processing());
		// aborted::complete is the listener, so the future completes with the boolean the thread
		// reports.
		new ProcessingThread(helpdesk, page[0], values, aborted::complete).start();
		java.awt.Dialog question = TestDialogs.await("Update freischalten?");
		// Setting the option pane's value on the event thread answers the question.
		SwingUtilities.invokeAndWait(() -> TestDialogs.find(question, JOptionPane.class, p -> true).setValue(answer));
		// Waits at most 60 seconds; a thread that never reports fails the test with a
		// TimeoutException.
		return aborted.get(60, TimeUnit.SECONDS);
	}

	private static DB_DMSUpdateChannel createChannel(String name) throws Exception {
		try (Connection c = TestHelpdesk.connect();
				PreparedStatement ps = c.prepareStatement("INSERT INTO cps_support.dmsupdate_channel (name, active, releaseChannel) VALUES (?, 1, 1)",
						Statement.RETURN_GENERATED_KEYS)) {
			ps.setString(1, name);
			ps.executeUpdate();
			// The inserted row is read back in full, so the channel object carries the database's
			// column defaults. The table alias matches the name passed to fromResultSet.
			try (ResultSet keys = ps.getGeneratedKeys(); PreparedStatement read = c.prepareStatement(
					"SELECT * FROM cps_support.dmsupdate_channel AS dmsupdate_channel WHERE channelId = ?")) {
				keys.next();
				read.setInt(1, keys.getInt(1));
				try (ResultSet rs = read.executeQuery()) {
					rs.next();
					return DB_DMSUpdateChannel.fromResultSet(rs, "dmsupdate_channel");
				}
			}
		}
	}

	/** A resolved bug of project 12 marked for the changelog; the description is "Beschreibung <id>". */
	private static int createMantisBug(String version, String type, String title) throws Exception {
		try (Connection c = TestHelpdesk.connect();
				PreparedStatement ps = c.prepareStatement("INSERT INTO mantis.mantis_bug_table (project_id, status, summary, target_version, fixed_in_version)"
						+ " VALUES (12, 80, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
				PreparedStatement field = c.prepareStatement("INSERT INTO mantis.mantis_custom_field_string_table (field_id, bug_id, value, text) VALUES (?, ?, ?, ?)")) {
			ps.setString(1, title);
			ps.setString(2, version);
			ps.setString(3, version);
			ps.executeUpdate();
			int id;
			try (ResultSet keys = ps.getGeneratedKeys()) {
				keys.next();
				id = keys.getInt(1);
			}
			// Custom field rows for the bug. The last row's text needs the generated id, so these
			// are written after the bug insert. Type and title reappear in the changelog entry.
			String[][] fields = { { "10", "|Aktivieren|", null }, { "11", type, null }, { "12", title, null }, { "13", "", "Beschreibung " + id } };
			for (String[] f : fields) {
				field.setInt(1, Integer.parseInt(f[0]));
				field.setInt(2, id);
				field.setString(3, f[1]);
				field.setString(4, f[2]);
				field.executeUpdate();
			}
			return id;
		}
	}

	/**
	 * Enabled, released a day ago and based on build − 1, so it is a published update for the
	 * given build on this channel.
	 */
	private static void insertPublishedUpdate(int channelId, int build, String version) throws Exception {
		try (Connection c = TestHelpdesk.connect();
				PreparedStatement ps = c.prepareStatement("INSERT INTO cps_support.dmsupdate (uuid, escalationLevel, dmsBuild, dmsVersion, basedOnDmsBuild, channelId,"
						+ " description, enabled, releaseDate) VALUES (?, 0, ?, ?, ?, ?, 'Vorgänger', 1, NOW() - INTERVAL 1 DAY)")) {
			ps.setString(1, UUID.randomUUID().toString());
			ps.setInt(2, build);
			ps.setString(3, version);
			ps.setInt(4, build - 1);
			ps.setInt(5, channelId);
			ps.executeUpdate();
		}
	}

	private static List<String> entries(ChangelogDef changelog) {
		List<String> list = new ArrayList<>();
		for (ChangelogentryDef e : changelog.getEntry()) {
			// Flattens an entry to "id TYPE log: content" so a whole changelog block compares as
			// one list.
			list.add(e.getMantisid() + " " + e.getType() + " " + e.getLog() + ": " + e.getContent());
		}
		return list;
	}

	private static Map<String, byte[]> unzip(byte[] zip) throws Exception {
		// A TreeMap keeps names sorted. readAllBytes reads only the current entry, up to its end.
		Map<String, byte[]> entries = new TreeMap<>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				entries.put(e.getName(), in.readAllBytes());
			}
		}
		return entries;
	}

	private static String hex(String algorithm, byte[] data) throws Exception {
		// Encodes the digest as lower-case hex, the same form as the Whirlpool hash.
		return Hex.encodeHexString(MessageDigest.getInstance(algorithm).digest(data));
	}

	private static List<String> concat(List<String> a, List<String> b) {
		// Builds a new list because the inputs come from List.of and cannot be modified.
		List<String> all = new ArrayList<>(a);
		all.addAll(b);
		return all;
	}
}
