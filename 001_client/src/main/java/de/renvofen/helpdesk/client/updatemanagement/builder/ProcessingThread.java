/*
 * Builds an update package in a fixed sequence of steps on a background thread and reports
 * progress to a wizard page. The sequence is: prepare the XML marshallers and a working directory,
 * write a changelog and zip the update files, write dmsupdate.xml and zip everything into the
 * package, hash the package, upload it by FTP and download it again for comparison, then record it
 * in two databases after the user confirms. The steps share state through fields: the archive
 * files, the package file and its digests are set by one step and read by later ones. All Swing
 * updates go through the event dispatch thread, and a listener is told at the end whether the run
 * was aborted.
 */
package de.renvofen.helpdesk.client.updatemanagement.builder;

import de.renvofen.commons.DateUtils;
import de.renvofen.commons.FileUtils;
import de.renvofen.helpdesk.client.Environment;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.updatemanagement.bean.Changelog;
import de.renvofen.helpdesk.client.updatemanagement.bean.UpdatePackageValues;
import de.renvofen.helpdesk.client.updatemanagement.builder.wizard.Wizard_UpdatePackageCreator_Processing;
import de.renvofen.helpdesk.client.updatemanagement.xml.changelog.ChangelogDef;
import de.renvofen.helpdesk.client.updatemanagement.xml.changelog.ChangelogentryDef;
import de.renvofen.helpdesk.client.updatemanagement.xml.changelog.ChangelogsDef;
import de.renvofen.helpdesk.client.updatemanagement.xml.changelog.EntryType;
import de.renvofen.helpdesk.client.updatemanagement.xml.update.ObjectFactory;
import de.renvofen.helpdesk.client.updatemanagement.xml.update.UpdateEntry;
import de.renvofen.helpdesk.client.utils.FileDigest;
import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.client.utils.Whirlpool;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;

import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Runs the whole build once in run(). shutdown() only sets a flag that run() checks between steps,
 * so a running step always finishes or fails before the thread stops.
 */
public class ProcessingThread extends Thread {
   /**
    * Read and write buffer size for hashing and uploading, 131072 bytes. It also sets the
    * granularity of the per-step progress bar in steps 3 and 4.
    */
   private static final int BUF_SIZE = 128 * 1024;

   /**
    * Name of the changelog XML written into the update files directory, so it ends up inside
    * files.zip.
    */
   private final static String changelogFilename = "changelog.dat";
   private Wizard_UpdatePackageCreator_Processing page;
   private UpdatePackageValues values;
   private StringBuilder log = new StringBuilder();
   private File files;
   private File updatePackage;
   private FileDigest updatePackageDigest = null;
   /**
    * Set by shutdown() and read through isStopping(). Both are synchronized, so the flag set on
    * the caller's thread is seen by the processing thread.
    */
   private boolean stopping = false;
   /**
    * True from construction until the finally block of run() clears it, whether the run ended
    * normally, failed or was stopped.
    */
   private boolean processing = true;
   private Marshaller updateMarshaller;
   private Marshaller changelogMarshaller;
   private ObjectFactory updateObjectFactory;
   private de.renvofen.helpdesk.client.updatemanagement.xml.changelog.ObjectFactory changelogObjectFactory;
   private File updatePackageDir;
   private File dmsupdateXML;
   private ProcessingThreadListener processingThreadListener;
   private Helpdesk helpdesk;
   /**
    * Taken once at construction. The changelog entry for the build being created and dmsupdate.xml
    * therefore carry the same release timestamp.
    */
   private Date releaseDate = null;

   /**
    * Only stores its collaborators. The work starts when the thread is started, and the listener
    * is called exactly once at the end of run().
    */
   public ProcessingThread(Helpdesk helpdesk, Wizard_UpdatePackageCreator_Processing processingPage, UpdatePackageValues values, ProcessingThreadListener processingThreadListener) {
      super("Processing Thread");
      this.helpdesk = helpdesk;
      this.page = processingPage;
      this.values = values;
      this.processingThreadListener = processingThreadListener;
      this.releaseDate = new Date();
   }

   /**
    * Requests a stop. It takes effect only at the next check in run(), and that run is then
    * reported to the listener as aborted.
    */
   public synchronized void shutdown() {
      stopping = true;
   }

   private synchronized boolean isStopping() {
      return stopping;
   }


   /**
    * Runs the steps in order, because each one needs the fields set by the one before: step 2 zips
    * files.zip from step 1, step 3 hashes the package from step 2, step 4 uploads it and checks it
    * against the step 3 digests, and step 5 stores those digests.
    */
   @Override
   public void run() {
      boolean exceptionOccoured = false;
      try {
         doPrepare();
         if (isStopping())
            return;

         doStep1();
         if (isStopping())
            return;

         doStep2();
         if (isStopping())
            return;

         doStep3();
         if (isStopping())
            return;

         doStep4();
         if (isStopping())
            return;

         // No stop check follows step 5. A shutdown() during the confirmation dialog or the
         // inserts is only seen in the finally block, which then reports the run as aborted.
         doStep5();
         doCleanup();
      } catch (ProcessingException | RuntimeException e) {
         // Only ProcessingException and RuntimeException are caught here. For any other throwable
         // the finally block still cleans up and notifies the listener, but the throwable leaves
         // run().
         exceptionOccoured = true;
         // The stack trace is rendered into a string so that it can appear in the page's log area
         // as well as in the log buffer.
         StringWriter trace = new StringWriter();
         PrintWriter out = new PrintWriter(trace);
         e.printStackTrace(out);
         updateLog("Fehler: " + e.getLocalizedMessage());
         updateLog("Trace:\n" + trace.toString());
      } finally {
         // Runs on every exit path, including an early return after a stop, so the temporary files
         // are removed in each case.
         doCleanup();
         processing = false;
         // The listener receives true for aborted when a stop was requested or an exception was
         // caught, and false only when all five steps completed.
         if (isStopping() || exceptionOccoured) {
            updateLog("Verarbeitung wurde abgebrochen");
            processingThreadListener.processingFinished(true);
         } else {
            processingThreadListener.processingFinished(false);
         }
      }
   }

   /**
    * Not synchronized. It reports false only once the finally block of run() has reached the
    * assignment.
    */
   public boolean isProcessing() {
      return processing;
   }

   /**
    * Must run before step 1. It creates both marshallers and the working directory that the later
    * steps write into, and a JAXB failure aborts the run before any step starts.
    */
   private void doPrepare() throws ProcessingException {
      // The overall bar counts the five steps. Each doStepN increments it once on success, so a
      // full run ends at 5/5.
      _setProgressbarMaximum(page.getOverallProgressBar(), 5);
      try {
         updateObjectFactory = new ObjectFactory();
         JAXBContext jc = JAXBContext.newInstance(new Class[] { updateObjectFactory.getClass() });
         updateMarshaller = jc.createMarshaller();
         // Formatted output makes the marshalled dmsupdate.xml and changelog readable with line
         // breaks and indentation.
         updateMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

         changelogObjectFactory = new de.renvofen.helpdesk.client.updatemanagement.xml.changelog.ObjectFactory();
         jc = JAXBContext.newInstance(new Class[] { changelogObjectFactory.getClass() });
         changelogMarshaller = jc.createMarshaller();
         changelogMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

         // updatePackageDir receives dmsupdate.xml, files.zip and any scripts. Its entire content
         // is later zipped into the package in step 2.
         updatePackageDir = Utils.createTemporaryDirectory("dmsupdate");
         // The directory has a fixed name: leftovers of an earlier run (e.g. copied scripts)
         // must not get into this package
         for (File leftover : updatePackageDir.listFiles())
            leftover.delete();
      } catch (JAXBException e) {
         // JAXB setup errors are wrapped so that run() handles them like any other step failure.
         throw new ProcessingException(e);
      }
   }

   /**
    * Builds the changelog from two queries and marshals it to the given file. The first query
    * fills the entry for the build being created, and the second adds entries for already released
    * versions, newest first.
    */
   private void createChangelog(File changelog) throws SQLException, JAXBException, DatatypeConfigurationException {
      // Root object. Each ChangelogDef added to it holds the entries of one build.
      ChangelogsDef changelogs = changelogObjectFactory.createChangelogsDef();
      // For each bug fixed in the version being built, the inner UNION collects custom field
      // values, and GROUP_CONCAT joins them per bug in field_id order with a tab between them.
      // HAVING keeps only bugs whose joined text starts with the literal '|Aktivieren|'.
      try (Connection c = helpdesk.getDatabase().getConnection(); PreparedStatement ps =
               c.prepareStatement("SELECT " +
                                    "	GROUP_CONCAT(changelog ORDER BY field_id SEPARATOR '\\t')  as 'changelog', " +
                                    "	id " +
                                    "FROM ( " +
                                    "	SELECT " +
                                    "	    changelogs.field_id, " +
                                    "		changelogs.value as 'changelog', " +
                                    "		bugs.id " +
                                    "	FROM mantis.mantis_bug_table AS bugs " +
                                    "	LEFT JOIN mantis.mantis_custom_field_string_table AS changelogs ON changelogs.bug_id = bugs.id AND changelogs.field_id IN (10,11,12) " +
                                    "	WHERE bugs.fixed_in_version = ? " +
                                    "	AND project_id = ? " +
                                    "	AND status >= 80 " +
                                    "	UNION " +
                                    "	SELECT " +
                                    "	    changelogs.field_id, " +
                                    "		changelogs.`text` as 'changelog', " +
                                    "		bugs.id " +
                                    "	FROM mantis.mantis_bug_table AS bugs " +
                                    "	LEFT JOIN mantis.mantis_custom_field_string_table AS changelogs ON changelogs.bug_id = bugs.id AND changelogs.field_id = 13 " +
                                    "	WHERE bugs.fixed_in_version = ? " +
                                    "	AND project_id = ? " +
                                    "	AND status >= 80 ) AS sub GROUP BY id HAVING GROUP_CONCAT(changelog ORDER BY field_id SEPARATOR '\\t') LIKE '|Aktivieren|%'")) {
         // The two UNION halves each take a version and a project id, so the same pair of values
         // is bound twice, in parameter order.
         int col = 1;
         ps.setString(col++, values.getVersion().toString());
         ps.setInt(col++, 12);
         ps.setString(col++, values.getVersion().toString());
         ps.setInt(col++, 12);

         ResultSet rs = ps.executeQuery();
         // Created lazily on the first row. If no bug qualifies, the current build gets no
         // ChangelogDef at all instead of an empty one.
         ChangelogDef buildChangelogs = null;
         while (rs.next()) {
            if (buildChangelogs == null) {
               // The current build's header comes from the wizard values: build number
               // updatesToBuild, the documentation text as description, and the releaseDate taken
               // at construction.
               buildChangelogs = _createChangelogDefFromValues(values.getUpdatesToBuild(), values.getDocumentation(), values.getVersion().toString(), releaseDate);
               changelogs.getChangelog().add(buildChangelogs);
            }
            // Column 1 is the tab-joined field text. Changelog.parseFrom turns it into a type, a
            // title and a description.
            Changelog cl = Changelog.parseFrom(rs.getString(1));
            int mantisId = rs.getInt(2);
            ChangelogentryDef changelogEntry = changelogObjectFactory.createChangelogentryDef();
            // Maps the parsed type onto the XML entry type. FIX becomes BUGFIX, FEATURE stays
            // FEATURE, and CHANGE or any other value becomes CHANGE.
            switch (cl.getChangelogType()) {
               case FIX:
                  changelogEntry.setType(EntryType.BUGFIX);
                  break;
               case CHANGE:
                  changelogEntry.setType(EntryType.CHANGE);
                  break;
               case FEATURE:
                  changelogEntry.setType(EntryType.FEATURE);
                  break;
               default:
                  changelogEntry.setType(EntryType.CHANGE);
                  break;
            }
            changelogEntry.setLog(cl.getTitle());
            changelogEntry.setContent(cl.getDescription());
            changelogEntry.setMantisid(mantisId);

            buildChangelogs.getEntry().add(changelogEntry);
         }
      }

      // Same per-bug grouping as above, but across all versions of the project that are released,
      // not obsolete, match the digits-dot-digits-dot-digits pattern and have a joined dmsupdate
      // row. Each row also carries that update's build, description and release date.
      try (Connection c = helpdesk.getDatabase().getConnection(); PreparedStatement ps =
               c.prepareStatement("SELECT " +
                                    "	GROUP_CONCAT(changelog ORDER BY field_id SEPARATOR '\\t') AS 'Changelog', " +
                                    "	id, " +
                                    "	version, " +
                                    "	dmsBuild, " +
                                    "	description, " +
                                    "	releaseDate" +
                                    " FROM ( " +
                                    "	SELECT " +
                                    "	    changelogs.field_id, " +
                                    "		changelogs.value as 'changelog', " +
                                    "		bugs.id, " +
                                    "		projects.version, " +
                                    "		dmsupdate.dmsBuild, " +
                                    "		dmsupdate.description, " +
                                    "		dmsupdate.releaseDate " +
                                    "	FROM mantis.mantis_project_version_table AS projects " +
                                    "	JOIN cps_support.dmsupdate AS dmsupdate ON projects.version = dmsupdate.dmsVersion " +
                                    "	JOIN mantis.mantis_bug_table AS bugs ON bugs.fixed_in_version = projects.version " +
                                    "	LEFT JOIN mantis.mantis_custom_field_string_table AS changelogs ON changelogs.bug_id = bugs.id AND changelogs.field_id IN (10,11,12) " +
                                    "	WHERE projects.project_id = ? " +
                                    "		AND projects.obsolete = 0 " +
                                    "	 	AND projects.released = 1 " +
                                    "	    AND status >= 80 " +
                                    "		AND projects.version REGEXP '[[:digit:]]+.[[:digit:]]+.[[:digit:]]+' " +
                                    "	UNION " +
                                    "	SELECT " +
                                    "	    changelogs.field_id, " +
                                    "		changelogs.text as 'changelog', " +
                                    "		bugs.id, " +
                                    "		projects.version, " +
                                    "		dmsupdate.dmsBuild, " +
                                    "		dmsupdate.description, " +
                                    "		dmsupdate.releaseDate " +
                                    "	FROM mantis.mantis_project_version_table AS projects " +
                                    "	JOIN cps_support.dmsupdate AS dmsupdate ON projects.version = dmsupdate.dmsVersion " +
                                    "	JOIN mantis.mantis_bug_table AS bugs ON bugs.fixed_in_version = projects.version " +
                                    "	LEFT JOIN mantis.mantis_custom_field_string_table AS changelogs ON changelogs.bug_id = bugs.id AND changelogs.field_id = 13 " +
                                    "	WHERE projects.project_id = ? " +
                                    "		AND projects.obsolete = 0 " +
                                    "	 	AND projects.released = 1 " +
                                    "	    AND status >= 80 " +
                                    "		AND projects.version REGEXP '[[:digit:]]+.[[:digit:]]+.[[:digit:]]+' ) AS sub" +
                                    " GROUP BY id HAVING GROUP_CONCAT(changelog ORDER BY field_id SEPARATOR '\t') LIKE '|Aktivieren|%'" +
                                    " ORDER BY releaseDate desc")) {
         // Only the two project id parameters are bound here, one per UNION half.
         int col = 1;
         ps.setInt(col++, 12);
         ps.setInt(col++, 12);

         ResultSet rs = ps.executeQuery();
         // Holds the ChangelogDef of the build currently being filled. It is replaced whenever the
         // build number of the row differs from the previous row.
         ChangelogDef buildChangelogs = null;
         col = 1;
         while (rs.next()) {
            // Reset per row because each row is read column by column with a running index:
            // changelog text, bug id, version, build, description and release date.
            col = 1;
            String updateChangelog = rs.getString(col++);
            int updateMantisId = rs.getInt(col++);
            String updateVersion = rs.getString(col++);
            int updateBuild = rs.getInt(col++);
            String updateDescription = rs.getString(col++);
            LocalDateTime updateReleaseDate = DateUtils.asLocalDateTime(rs.getTimestamp(col++));

            // Starts a new ChangelogDef only on a change of build between consecutive rows, so one
            // ChangelogDef per build depends on the releaseDate ordering keeping a build's rows
            // together. For example, builds 105, 105, 104 give two ChangelogDefs, the first with
            // two entries.
            if (buildChangelogs == null || buildChangelogs.getBuild().intValue() != updateBuild) {
               // The timestamp is converted to LocalDateTime and back to Date, because the helper
               // expects a Date.
               buildChangelogs = _createChangelogDefFromValues(updateBuild, updateDescription, updateVersion, DateUtils.asDate(updateReleaseDate));
               changelogs.getChangelog().add(buildChangelogs);
            }
            Changelog cl = Changelog.parseFrom(updateChangelog);
            ChangelogentryDef changelogEntry = changelogObjectFactory.createChangelogentryDef();
            switch (cl.getChangelogType()) {
               case FIX:
                  changelogEntry.setType(EntryType.BUGFIX);
                  break;
               case CHANGE:
                  changelogEntry.setType(EntryType.CHANGE);
                  break;
               case FEATURE:
                  changelogEntry.setType(EntryType.FEATURE);
                  break;
               default:
                  changelogEntry.setType(EntryType.CHANGE);
                  break;
            }

            changelogEntry.setLog(cl.getTitle());
            changelogEntry.setContent(cl.getDescription());
            changelogEntry.setMantisid(updateMantisId);

            buildChangelogs.getEntry().add(changelogEntry);
         }
      }
      // Written only after both queries succeed. An SQL or JAXB error leaves the file unwritten
      // and propagates to doStep1.
      changelogMarshaller.marshal(changelogObjectFactory.createChangelogs(changelogs), changelog);
   }

   /**
    * Creates the header of one build's changelog. The Date is converted through a
    * GregorianCalendar in the default time zone into the XMLGregorianCalendar that JAXB needs.
    */
   private ChangelogDef _createChangelogDefFromValues(int build, String description, String version, Date releaseDate) throws SQLException, DatatypeConfigurationException {
      ChangelogDef buildChangelogs = changelogObjectFactory.createChangelogDef();
      buildChangelogs.setBuild(build);
      buildChangelogs.setDescription(description);
      buildChangelogs.setVersion(version);

      // getInstance() returns the default-locale calendar, and the cast assumes that it is a
      // GregorianCalendar.
      GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
      cal.setTime(releaseDate);
      XMLGregorianCalendar xmlCal = DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
      buildChangelogs.setReleaseDate(xmlCal);
      return buildChangelogs;
   }

   /**
    * Deletes the working files that exist so far. The null checks let it run after a failure in
    * any step, since each field is set only once its step has reached it.
    */
   private void doCleanup() {
      if (files != null) {
         files.delete();
      }
      if (updatePackage != null) {
         updatePackage.delete();
      }
      if (dmsupdateXML != null) {
         dmsupdateXML.delete();
      }
      if (updatePackageDir != null) {
         updatePackageDir.delete();
      }
   }

   /**
    * Step 1 writes the changelog into the update files directory and then zips that whole
    * directory into files.zip inside the working directory.
    */
   private void doStep1() throws ProcessingException {
      final JLabel label = page.getStep1Label();
      final JLabel icon = page.getStep1Icon();
      showStartStep(label, icon);
      updateLog("Schritt 1: Packen der Dateien in die files.zip");

      try {
         // The changelog is written next to the update files before they are counted and zipped,
         // so it is included in both the count and the archive.
         File changelog = new File(values.getUpdateFilesDirectory(), changelogFilename);
         // The changelog file is deleted only when the JVM exits, not by doCleanup.
         changelog.deleteOnExit();
         createChangelog(changelog);

         updateLog("Zähle Dateien durch");
         // The count sets the maximum of the per-step bar. MyArchiveListener then advances the bar
         // by one per compressed file, so the two must count the same files.
         int countFiles = Utils.countFilesRecursive(values.getUpdateFilesDirectory(), false, true);
         updateLog(countFiles + " wurden gefunden");
         _setProgressbarMaximum(page.getCurrentStepProgressBar(), countFiles);

         files = new File(updatePackageDir, "files.zip");
         // Archiving reports each compressed file through MyArchiveListener, which both logs it
         // and advances the current-step bar.
         Utils.createArchiveFromPath(values.getUpdateFilesDirectory(), files, true, new MyArchiveListener());
      } catch (IOException | SQLException | JAXBException | DatatypeConfigurationException e1) {
         // Marks the step's icon as aborted before the exception is rethrown. run() then logs the
         // error and reports the failure.
         showAboardStep(label, icon);
         throw new ProcessingException(e1);
      }

      // Completion is shown only after the try block, so a failed step never advances the overall
      // bar.
      _incrementProgressbarValue(page.getOverallProgressBar());
      _resetProgressbarValue(page.getCurrentStepProgressBar());
      showFinishedStep(label, icon);
   }

   /**
    * Step 2 writes dmsupdate.xml describing the update, copies the optional scripts, and zips the
    * working directory, which now holds files.zip, the XML and the scripts, into the package file.
    */
   private void doStep2() throws ProcessingException {
      final JLabel label = page.getStep2Label();
      final JLabel icon = page.getStep2Icon();
      showStartStep(label, icon);
      // A maximum of 3, of which this step adds one tick itself after the XML. The archive
      // listener adds one tick per file zipped.
      _setProgressbarMaximum(page.getCurrentStepProgressBar(), 3);

      updateLog("Schritt 2: Erzeuge das Updatepaket");
      try {
         updateLog("Erzeuge dmsupdate.xml");
         UpdateEntry update = updateObjectFactory.createUpdateEntry();
         // The update format version is fixed at 1 for every package built here.
         update.setUpdateSystemVersion(1);
         update.setUuid(values.getUuid().toString());
         update.setBasedOnBuild(values.getBasedOnBuild());
         update.setUpdatesToBuild(values.getUpdatesToBuild());
         update.setHotDeployment(values.isHotDeployment());

         // Uses the same releaseDate as the changelog, so both documents state the same release
         // time.
         GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
         cal.setTime(releaseDate);

         XMLGregorianCalendar xmlCal = DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
         update.setReleaseDate(xmlCal);
         update.setVersion(values.getVersion().toString());
         update.setDocumentation(values.getDocumentation());
         update.setAuthor(values.getAuthor().getFullName());

         // Each script is copied into the working directory so that it travels inside the package.
         // The XML stores only its file name, relative to the package root.
         if (values.getPreUpdateSkript() != null) {
            FileUtils.copy(values.getPreUpdateSkript(), updatePackageDir);
            update.setPreUpdateExecutionScript(values.getPreUpdateSkript().getName());
         }

         if (values.getPostUpdateSkript() != null) {
            FileUtils.copy(values.getPostUpdateSkript(), updatePackageDir);
            update.setPostUpdateExecutionScript(values.getPostUpdateSkript().getName());
         }

         // The raw JAXBElement wraps the UpdateEntry in its root element so that the marshaller
         // can write it.
         @SuppressWarnings("rawtypes") JAXBElement t = updateObjectFactory.createUpdate(update);
         dmsupdateXML = new File(updatePackageDir, "dmsupdate.xml");
         updateMarshaller.marshal(t, dmsupdateXML);
         _incrementProgressbarValue(page.getCurrentStepProgressBar());

         updateLog("Erstelle Updatepaket");
         // The name encodes the source and target builds. For example, basedOnBuild 100 and
         // updatesToBuild 101 give dmsupdate_100_101.zip, and that name is used later as the FTP
         // file name and in the download URL.
         updatePackage = Utils.createTemporaryFile("dmsupdate_" + values.getBasedOnBuild() + "_" + values.getUpdatesToBuild() + ".zip");
         // Zips the whole working directory, so anything in it when this runs becomes part of the
         // package.
         Utils.createArchiveFromPath(updatePackageDir, updatePackage, true, new MyArchiveListener());

      } catch (DatatypeConfigurationException e1) {
         showAboardStep(label, icon);
         throw new ProcessingException(e1);
      } catch (JAXBException e1) {
         showAboardStep(label, icon);
         throw new ProcessingException(e1);
      } catch (IOException e1) {
         showAboardStep(label, icon);
         throw new ProcessingException(e1);
      }

      _incrementProgressbarValue(page.getOverallProgressBar());
      _resetProgressbarValue(page.getCurrentStepProgressBar());
      showFinishedStep(label, icon);
   }

   /**
    * Step 3 reads the package once and feeds every buffer to MD5, SHA-512 and Whirlpool at the
    * same time. The hex digests and the file size are kept in updatePackageDigest for steps 4 and
    * 5.
    */
   private void doStep3() throws ProcessingException {
      final JLabel label = page.getStep3Label();
      final JLabel icon = page.getStep3Icon();
      showStartStep(label, icon);
      // Created fresh for each run. Steps 4 and 5 read it, so it must be filled before they run.
      updatePackageDigest = new FileDigest();
      long fileSize = updatePackage.length();
      updatePackageDigest.setFileSize(fileSize);
      // One progress tick per full buffer. For example, a 1,048,576-byte package gives a maximum
      // of 8, and the integer division drops any partial buffer.
      _setProgressbarMaximum(page.getCurrentStepProgressBar(), (int) (fileSize / BUF_SIZE));
      updateLog("Schritt 3: Berechnung der Hashwerte");
      updateLog("Dateigröße: " + fileSize + " Bytes");

      MessageDigest md5Digest = null;
      MessageDigest sha512Digest = null;
      // Whirlpool follows an init, add, finalize sequence. NESSIEinit must come before the first
      // NESSIEadd, and NESSIEfinalize comes after the last one.
      Whirlpool whirlpool = new Whirlpool();

      try {
         md5Digest = MessageDigest.getInstance("MD5");
         sha512Digest = MessageDigest.getInstance("SHA-512");
         whirlpool.NESSIEinit();
         _incrementProgressbarValue(page.getCurrentStepProgressBar());

         byte[] buffer = new byte[BUF_SIZE];
         // Closed explicitly after the loop. An IOException during reading leaves the method
         // through the catch without that close.
         BufferedInputStream in = new BufferedInputStream(new FileInputStream(updatePackage));
         int readCount = 0;
         int stepCount = 0;
         // The loop ends when read returns 0 or -1. Each pass covers up to BUF_SIZE bytes, and
         // only readCount bytes are passed on, so a short last buffer is hashed correctly.
         while ((readCount = in.read(buffer)) > 0) {
            stepCount++;
            md5Digest.update(buffer, 0, readCount);
            sha512Digest.update(buffer, 0, readCount);
            // Whirlpool expects the length in bits
            whirlpool.NESSIEadd(buffer, readCount * 8);
            // For example, with a 131072-byte buffer, Whirlpool receives 1,048,576 bits for each
            // full read.
            _setProgressbarValue(page.getCurrentStepProgressBar(), stepCount, "Berechnung Hashwerte");
         }
         in.close();
      } catch (NoSuchAlgorithmException e1) {
         showAboardStep(label, icon);
         throw new ProcessingException(e1);
      } catch (IOException e1) {
         showAboardStep(label, icon);
         throw new ProcessingException(e1);
      }
      // The Whirlpool digest is 512 bits, which is 64 bytes, and NESSIEfinalize writes it into
      // this array.
      byte[] whirlpoolDigest = new byte[64];
      whirlpool.NESSIEfinalize(whirlpoolDigest);
      updateLog("Berechnung abgeschlossen:");
      // Hex.encodeHex gives lowercase hex, for example 32 characters for MD5 and 128 for SHA-512
      // and for Whirlpool.
      updatePackageDigest.setMd5(new String(Hex.encodeHex(md5Digest.digest())));
      updatePackageDigest.setSha512(new String(Hex.encodeHex(sha512Digest.digest())));
      updatePackageDigest.setWhirlpool(new String(Hex.encodeHex(whirlpoolDigest)));
      updateLog("MD5: " + updatePackageDigest.getMd5());
      updateLog("SHA512: " + updatePackageDigest.getSha512());
      updateLog("WHIRLPOOL: " + updatePackageDigest.getWhirlpool());

      _incrementProgressbarValue(page.getOverallProgressBar());
      _resetProgressbarValue(page.getCurrentStepProgressBar());
      showFinishedStep(label, icon);
   }

   /**
    * Step 4 uploads the package by FTP into the download directory. It then downloads the file
    * again over HTTP through the download URL and passes the step 3 digests to the download helper
    * for the comparison.
    */
   private void doStep4() throws ProcessingException {
      final JLabel label = page.getStep4Label();
      final JLabel icon = page.getStep4Icon();
      showStartStep(label, icon);
      updateLog("Schritt 4: Upload der Daten auf den Zielserver");
      long fileSize = updatePackage.length();
      // Same tick size as in step 3: one tick per BUF_SIZE bytes uploaded.
      int progressbarSteps = (int) (fileSize / BUF_SIZE);
      _setProgressbarMaximum(page.getCurrentStepProgressBar(), progressbarSteps);
      FTPClient client = null;
      BufferedOutputStream out = null;
      BufferedInputStream in = null;
      try {
         client = new FTPClient();
         client.connect(Environment.UPDATEBUILDER_FTP_HOST, Environment.UPDATEBUILDER_FTP_PORT);
         updateLog("Verbunden mit " + Environment.UPDATEBUILDER_FTP_HOST);
         // Passive mode makes the client open the data connections itself, which is the mode set
         // for the transfer below.
         client.enterLocalPassiveMode();
         // A failed login throws, and the finally block still logs out and disconnects the client.
         if (!client.login("FTP_USER", "FTP_PASSWORD")) {
            showAboardStep(label, icon);
            throw new ProcessingException("Login auf den Zielserver fehlgeschlagen");
         }
         updateLog("Login erfolgreich");

         int response = 0;
         response = client.cwd("/htdocs/dmsserver/download");
         // 250 is the FTP reply for a completed file action. Any other reply code stops the upload
         // before any data is sent.
         if (response != FTPReply.CODE_250) {
            throw new ProcessingException("Fehler beim wechseln in das Zielverzeichnis auf dem FTP-Server. Response: " + response);
         }
         updateLog("Wechsel in das Zielverzeichnis erfolgreich");
         updateLog("Starte den Upload auf den Zielserver");
         // Binary mode keeps the zip bytes unchanged during transfer.
         client.setFileType(FTP.BINARY_FILE_TYPE);

         // storeFileStream opens the data connection for the named file. The stream must be closed
         // and completePendingCommand called before the server's reply to the transfer can be
         // read.
         out = new BufferedOutputStream(client.storeFileStream(updatePackage.getName()));
         in = new BufferedInputStream(new FileInputStream(updatePackage));
         byte[] buf = new byte[BUF_SIZE];
         int len = 0;
         int stepCount = 0;
         while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
            stepCount++;
            // The text shows bytes sent so far, computed as ticks times BUF_SIZE. For example,
            // after 3 ticks it shows about 384 KiB against the total size.
            _setProgressbarValue(page.getCurrentStepProgressBar(), stepCount, Utils.humanReadableByteCount((stepCount * BUF_SIZE), false) + "/" + Utils.humanReadableByteCount(fileSize, false));
         }
         // in and out are set to null after a normal close, so the finally block does not close
         // them a second time.
         in.close();
         out.flush();
         out.close();
         in = null;
         out = null;

         // Reads the server's final reply to the store command. false means the transfer was not
         // confirmed and the step fails.
         if (!client.completePendingCommand()) {
            showAboardStep(label, icon);
            throw new ProcessingException("Fehler beim Beenden des Uploads. Der Upload konnte nicht erfolgreich durchgeführt werden");
         }
         updateLog("Upload erfolgreich abgeschlossen");
         _resetProgressbarValue(page.getCurrentStepProgressBar());
         // For the verification download the bar switches to indeterminate, since no tick updates
         // are sent while downloading.
         SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
               page.getCurrentStepProgressBar().setIndeterminate(true);
            }
         });

         updateLog("Download der Datei und Vergleich der Hashwerte zum prüfen");

         // The download URL is the configured prefix plus the package file name, the same value
         // that step 5 stores in remoteFile.url.
         URL url = new URL(Environment.UPDATEBUILDER_DOWNLOAD_URL + updatePackage.getName());
         URLConnection con = url.openConnection();
         File tmpFile = File.createTempFile("testdownload", ".zip");
         tmpFile.deleteOnExit();
         // The step logs success only when this call returns without throwing. The temporary copy
         // is deleted when the JVM exits.
         Utils.downloadFileWithDigest(updatePackageDigest, con, tmpFile);
         updateLog("Vergleich erfolgreich abgeschlossen");
      } catch (SocketException e) {
         showAboardStep(label, icon);
         throw new ProcessingException(e);
      } catch (IOException e) {
         showAboardStep(label, icon);
         throw new ProcessingException(e);
      } finally {
         // Cleanup errors are ignored so that they cannot replace the exception that caused the
         // failure.
         if (out != null) {
            try {
               out.close();
            } catch (IOException e) {
            }
         }
         if (in != null) {
            try {
               in.close();
            } catch (IOException e) {
            }
         }
         // Logs out and disconnects on every path once a client exists, including after a failed
         // login or directory change.
         if (client != null) {
            try {
               client.logout();
               client.disconnect();
            } catch (IOException e) {
            }

         }
      }
      // Only reached when the upload and the verification download both succeeded.
      _incrementProgressbarValue(page.getOverallProgressBar());
      _resetProgressbarValue(page.getCurrentStepProgressBar());
      showFinishedStep(label, icon);
   }

   /**
    * Step 5 asks the user for confirmation, then inserts the file and update records into a test
    * database and into the live database.
    */
   private void doStep5() throws ProcessingException {
      final JLabel label = page.getStep5Label();
      final JLabel icon = page.getStep5Icon();
      showStartStep(label, icon);
      // This step has one unit of work, and it is counted only after both inserts succeed.
      _setProgressbarMaximum(page.getCurrentStepProgressBar(), 1);

      updateLog("Daten Bereit zum publizieren in der Datenbank");

      String msg = "<html>";
      msg += "Das Update kann nun freigeschaltet werden.<br>möchten Sie mit dieser Aktion fortfahren?</html>";
      // The dialog is opened from this thread and blocks it until the user answers. Any answer
      // other than yes aborts the run.
      int answer = JOptionPane.showConfirmDialog(page, msg, "Update freischalten?", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      if (answer != JOptionPane.YES_OPTION) {
         showAboardStep(label, icon);
         throw new ProcessingException("Vorgang durch den Benutzer abgebrochen");
      }

      // One connection serves both inserts. The connection is closed by try-with-resources even
      // when the second insert fails.
      try (Connection connection = helpdesk.getDatabase().getConnection()) {
         // The test database row is enabled and has escalation level 0. It is committed inside
         // insertDataIntoDB before the live insert starts.
         insertDataIntoDB(connection, "cps_support_test", true, 0);
         // The live database row is written disabled and carries the escalation level chosen in
         // the wizard.
         insertDataIntoDB(connection, "cps_support", false, values.getEscalationLevel());
      } catch (SQLException e) {
         showAboardStep(label, icon);
         throw new ProcessingException(e);
      }

      _incrementProgressbarValue(page.getCurrentStepProgressBar());
      updateLog("Daten erfolgreich in die Datenbank eingefügt");

      _incrementProgressbarValue(page.getOverallProgressBar());
      showFinishedStep(label, icon);
   }

   /**
    * Inserts the remoteFile row first and then the dmsupdate row that refers to it through the
    * generated key, and commits both at the end. databaseName is concatenated into the SQL and
    * only selects the schema.
    */
   private void insertDataIntoDB(Connection connection, String databaseName, boolean enabled, int escalationLevel) throws SQLException {
      int remoteFileId = 0;

      // The file name, its URL, the size and the three digests come from steps 2 and 3. The date
      // is the insert time.
      String sql = "insert into " + databaseName + ".remoteFile (name,url,size,date,hash_md5,hash_sha512,hash_whirlpool) VALUES(?,?,?,?,?,?,?)";
      try (PreparedStatement ps = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);) {
         int col = 1;
         ps.setString(col++, updatePackage.getName());
         ps.setString(col++, Environment.UPDATEBUILDER_DOWNLOAD_URL + updatePackage.getName());
         ps.setLong(col++, updatePackageDigest.getFileSize());
         ps.setTimestamp(col++, new Timestamp(System.currentTimeMillis()));
         ps.setString(col++, updatePackageDigest.getMd5());
         ps.setString(col++, updatePackageDigest.getSha512());
         ps.setString(col++, updatePackageDigest.getWhirlpool());
         ps.executeUpdate();

         ResultSet rs = ps.getGeneratedKeys();
         rs.next();
         remoteFileId = rs.getInt(1);
         rs.close();

         ps.close();
      }

      // Sixteen columns, bound below in the same order as listed.
      sql = "insert into " + databaseName + ".dmsupdate (escalationLevel,escalationDate,uuid,dmsBuild,dmsVersion,basedOnDmsBuild,hotDeployment,deploymentDuration,channelId,channelCloseUpdate,description,enabled,systemUserId,releaseDate,installationDate,remoteFileId) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      try (PreparedStatement ps = connection.prepareStatement(sql);) {
         int col = 1;
         // The escalationDate and releaseDate columns are both set to the insert time, not to the
         // releaseDate field.
         ps.setInt(col++, escalationLevel);
         ps.setTimestamp(col++, new Timestamp(System.currentTimeMillis()));
         ps.setString(col++, values.getUuid().toString());
         ps.setInt(col++, values.getUpdatesToBuild());
         // A missing version is stored as an empty string instead of NULL.
         ps.setString(col++, values.getVersion() != null ? values.getVersion().toString() : "");
         ps.setInt(col++, values.getBasedOnBuild());
         ps.setBoolean(col++, values.isHotDeployment());
         // the selected duration level is stored as a power of ten
         if (values.getDeploymentDuration() == 0) {
            // Level 0 is stored as 0, not as 10 to the power of -1.
            ps.setInt(col++, 0);
         } else {
            // For example, level 1 is stored as 1, level 2 as 10 and level 3 as 100.
            ps.setInt(col++, (int) Math.pow(10, (values.getDeploymentDuration() - 1)));
         }
         ps.setInt(col++, values.getTargetChannel().getChannelId());
         ps.setBoolean(col++, values.isChannelCloseingUpdate());
         ps.setString(col++, values.getDocumentation());
         ps.setBoolean(col++, enabled);
         ps.setInt(col++, values.getAuthor().getId());
         ps.setTimestamp(col++, new Timestamp(System.currentTimeMillis()));
         // installationDate is left NULL for a new update.
         ps.setNull(col++, Types.NULL);
         ps.setInt(col++, remoteFileId);

         ps.executeUpdate();
         ps.close();
      }
      // Commits both inserts of this database together.
      connection.commit();
   }

   /**
    * Shows the step's label in bold and sets the animated processing icon. This runs on the event
    * dispatch thread because this thread must not touch Swing components.
    */
   private void showStartStep(final JLabel label, final JLabel icon) {
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            label.setVisible(true);
            label.setFont(label.getFont().deriveFont(Font.BOLD));
            URL url = Utils.getResourceAsURL("/pics/processing.gif");
            ImageIcon animatedGif = new ImageIcon(url);
            icon.setIcon(animatedGif);
            // The image observer lets the label repaint as the animated GIF advances frames.
            animatedGif.setImageObserver(icon);
         }
      });
   }

   /**
    * Sets the step's label back to plain and shows the finished icon. A failure to load the image
    * is printed and leaves the old icon in place.
    */
   private void showFinishedStep(final JLabel label, final JLabel icon) {
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            label.setFont(label.getFont().deriveFont(Font.PLAIN));
            try {
               icon.setIcon(new ImageIcon(ImageIO.read(Utils.getResourceAsStream("/pics/processing_finished.png"))));
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      });
   }

   /**
    * Only swaps the icon. The label keeps the bold font that showStartStep gave it.
    */
   private void showAboardStep(final JLabel label, final JLabel icon) {
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            try {
               icon.setIcon(new ImageIcon(ImageIO.read(Utils.getResourceAsStream("/pics/processing_aboard.png"))));
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      });
   }

   /**
    * Like the other progress helpers, it queues the change on the event dispatch thread. Calls
    * from this thread are applied in the order they were made.
    */
   private void _setProgressbarMaximum(final JProgressBar progressBar, final int maximum) {
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            progressBar.setMaximum(maximum);
         }
      });
   }

   /**
    * Reads the current value on the event dispatch thread, so increments queued in a row add up
    * correctly.
    */
   private void _incrementProgressbarValue(final JProgressBar progressBar) {
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            progressBar.setValue(progressBar.getValue() + 1);
         }
      });
   }

   /**
    * Sets an absolute value and the text shown on the bar.
    */
   private void _setProgressbarValue(final JProgressBar progressBar, final int value, final String text) {
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            progressBar.setValue(value);
            progressBar.setString(text);
         }
      });
   }

   /**
    * Restores the bar after a step. It turns off indeterminate mode, which step 4 may have turned
    * on, and sets a blank text so that the bar shows no text.
    */
   private void _resetProgressbarValue(final JProgressBar progressBar) {
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            // Must come before setValue so that the bar shows a determinate 0 again.
            progressBar.setIndeterminate(false);
            progressBar.setValue(0);
            progressBar.setString(" ");
         }
      });
   }

   /**
    * Appends the line both to the in-memory log and, via the event dispatch thread, to the page's
    * log area.
    */
   private void updateLog(final String appendText) {
      // The StringBuilder is appended on this thread only.
      log.append(appendText).append("\n");
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            page.getLogTextArea().append(appendText + "\n");
         }
      });
   }

   /**
    * Used for both archive steps. Each file that has finished compressing produces a log line and
    * one tick on the current-step bar.
    */
   class MyArchiveListener implements ArchiveListener {
      @Override
      public void updateArchiveFile(ArchiveAction action, File file, String relativePath) {
         // Only FinishedCompressing counts, so a file produces one tick even if other actions are
         // reported for it.
         if (action == ArchiveAction.FinishedCompressing) {
            updateLog("   Datei " + (relativePath != null ? relativePath : "") + file.getName() + " hinzugefügt");
            _incrementProgressbarValue(page.getCurrentStepProgressBar());
         }
      }
   };
}
