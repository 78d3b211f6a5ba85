/*
 * Runs a two-page Swing wizard that gathers the settings for an update package and then passes
 * them to a background processing thread. Construction builds both pages, loads the active update
 * channels and the changelog text from the database, and shows page 1. Choosing a channel or
 * toggling the last-build binding reloads that channel's settings through refreshSettings. The
 * forward button turns page 1 into an UpdatePackageValues, and switching to page 2 starts a
 * ProcessingThread with those values. The cancel button either asks a running thread to stop or
 * closes the window, and the thread's finish callback relabels that button.
 */
package de.renvofen.helpdesk.client.updatemanagement.builder;

import de.renvofen.helpdesk.client.Config;
import de.renvofen.helpdesk.client.Environment;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.database.Database;
import de.renvofen.helpdesk.client.updatemanagement.bean.Changelog;
import de.renvofen.helpdesk.client.updatemanagement.bean.ChangelogType;
import de.renvofen.helpdesk.client.updatemanagement.bean.UpdatePackageValues;
import de.renvofen.helpdesk.client.updatemanagement.builder.wizard.Wizard_UpdatePackageCreator;
import de.renvofen.helpdesk.client.updatemanagement.builder.wizard.Wizard_UpdatePackageCreator_Creator;
import de.renvofen.helpdesk.client.updatemanagement.builder.wizard.Wizard_UpdatePackageCreator_Processing;
import de.renvofen.helpdesk.client.updatemanagement.dbentity.DB_DMSUpdateChannel;
import de.renvofen.helpdesk.client.updatemanagement.ui.SVNHistoryChooseDialog;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.shared.database.DBName;
import de.lanvotix.globals.Version;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.tmatesoft.svn.core.SVNLogEntry;

/**
 * Klasse zur Erstellung und Versendung von Update-Paketen
 */
public class UpdateBuilder extends Wizard_UpdatePackageCreator {

	public static final String ftpHost = "ftp.updates.example";
	public static final String ftpUsername = "FTP_USERNAME";
	public static final String ftpPassword = "FTP_PASSWORD";
	public static final String ftpRemoteDirectory = "/htdocs/updates/download";
	public static final String remoteUrl = "http://download.updates.example";

	/**
	 * Seite 1: Informationen zum Update
	 */
	private Wizard_UpdatePackageCreator_Creator page1;
	/**
	 * Seite 2: Verarbeitung
	 */
	private Wizard_UpdatePackageCreator_Processing page2;

	/**
	 * Die aktuell sichtbare Seite (Als Pointer zu einer der beiden Instanzen)
	 */
	private JPanel currentPage = null;

	/**
	 * Der aktuell ausgewählte Updatekanal
	 */
	private DB_DMSUpdateChannel currentUpdateChannel = null;

	/**
	 * Von Seite 1 validierte Werte
	 */
	private UpdatePackageValues validatedValues;

	/**
	 * Der Verarbeitungs-Thread, welcher die Verarbeitung übernimmt. Wird bei
	 * Verlassen von Seite 1 übergeben
	 */
	private ProcessingThread processingThread;

	/**
	 * Verzeichnis mit den Zu übertragenden Dateien
	 */
	private File filesDirectory;

	/**
	 * Optionale Skriptdatei die vor dem Updatevorgang auf dem Zielsystem
	 * ausgeführt wird
	 */
	private File preUpdateSkript;

	/**
	 * Optionale Skriptdatei die nach dem Updatevorgang auf dem Zielsystem
	 * ausgeführt wird
	 */
	private File postUpdateSkript;

	/**
	 * Die höchste im derzeitigen Update-Kanal vergebene Eskalationsstufe. Vorbelegt
	 * auf Max_Value, um die Prüfung nicht zu behindern
	 */
	private int highestEscalationLevel = Integer.MAX_VALUE;

	/**
	 * Generated once per wizard in init and copied into every validated value set, so repeated
	 * forward attempts carry the same id.
	 */
	private UUID uuid;

	/**
	 * Die Config
	 */
	private Config config;

	/**
	 * Die BuildNummer des Updates, auf ders sich bezogen wird
	 */
	private long basedOnBuild;

	/**
	 * Zugriff auf die Datenbank
	 */
	private Database database;

	private Helpdesk helpdesk;

	private Version version;

	/**
	 * Konstruktor
	 * 
	 * @param version Die Version des zu erstellenden Updatepakets
	 * @throws UpdateBuilderException
	 */
	public UpdateBuilder(Helpdesk helpdesk, Version version)
			throws UpdateBuilderException {
		// The database and config are taken before init runs, because loadData and refreshSettings
		// use both during construction.
		this.helpdesk = helpdesk;
		this.version = version;
		this.database = helpdesk.getDatabase();
		this.config = helpdesk.getConfig();
		this.init();
	}

	/**
	 * Initialisiere den Wizard
	 */
	private void init() throws UpdateBuilderException {
		// The pages must exist before loadData runs, since loadData fills the documentation area
		// and channel combo box of page 1.
		this.uuid = UUID.randomUUID();

		this.initPage1();
		this.initPage2();

		try {
			this.loadData();
		} catch (SQLException e) {
			// SQL failures while loading are wrapped, so the constructor reports every setup error
			// as an UpdateBuilderException.
			throw new UpdateBuilderException(e);
		}

		// Forward only acts while page 1 is shown: nextPage validates and switches, and
		// switchWizardPage then disables this button.
		this.getForwardButton().addActionListener(e -> UpdateBuilder.this.nextPage());

		// Cancel initial visible und enabled
		this.getCancelButton().setEnabled(true);
		// Cancel stays wired to shutdown for the whole lifetime, so the same button first stops
		// processing and later closes the window.
		this.getCancelButton().addActionListener(
				e -> UpdateBuilder.this.shutdown()
			);

		// Back Button nicht sichtbar
		this.getBackButton().setVisible(false);

		// Kanal, Eskalationsstufe und "Letztes Build" sind wählbar (z.B. für das erste Update eines Kanals)
		this.page1.getChannelSelectorComboBox().setEnabled(true);
		this.page1.getEscalationLevelComboBox().setEnabled(true);
		this.page1.getBindToLastBuildCheckbox().setEnabled(true);

		// loadData has already run refreshSettings with the checkbox's earlier state. If this call
		// changes the state, the checkbox listener runs refreshSettings again and fills the build
		// field from the channel.
		this.page1.getBindToLastBuildCheckbox().setSelected(true);

		// Die erste Seite darstellen
		this.switchWizardPage(this.page1);

		// Sizing happens after the first page is added, so the window fits page 1. Centering
		// follows, because it needs the final size.
		this.pack();
		// Position nach pack()
		this.setLocationRelativeTo(null);
	}

	/**
	 * Initialisiere die 1. Seite
	 */
	private void initPage1() {
		// Guard against building the page twice, which would register every listener a second
		// time.
		if (this.page1 != null)
			return;

		this.page1 = new Wizard_UpdatePackageCreator_Creator();

		// Listener anhängen
		this.page1
				.getChannelSelectorComboBox()
				.addItemListener(new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent e) {
						// Swing fires this for the deselected item and then for the selected one.
						// On deselect the item's channel equals currentUpdateChannel, so only the
						// selection event triggers a reload.
						MyChannelSelectorListItem selectedItem = (MyChannelSelectorListItem) e
								.getItem();
						DB_DMSUpdateChannel selectedUpdateChannel = selectedItem
								.getUpdateChannel();
						// Prüfen, ob sich der Kanal verändert hat
						if (selectedUpdateChannel != UpdateBuilder.this.currentUpdateChannel) {
							// Den aktuellen Kanal speichern
							UpdateBuilder.this.currentUpdateChannel = selectedUpdateChannel;
							// Daten neu einladen
							UpdateBuilder.this.refreshSettings();
							// Re-reads the build field that refreshSettings may just have
							// rewritten, updating basedOnBuild and the SVN history button.
							UpdateBuilder.this.validateValues();
						}
					}
				});

		// Switching the binding on fills the build field from the channel's highest build and
		// locks it; switching it off clears the field and unlocks it.
		this.page1.getBindToLastBuildCheckbox().addItemListener(
				new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent e) {
						UpdateBuilder.this.refreshSettings();
						UpdateBuilder.this.validateValues();
					}
				});

		// Focus Listener anhängen
		this.page1.getBasedOnBuildTextField().addFocusListener(
				new FocusAdapter() {
					@Override
					public void focusLost(FocusEvent e) {
						// Validation runs on focus loss rather than per keystroke, so a half-typed
						// value is only parsed once the user leaves the field.
						UpdateBuilder.this.validateValues();
					}
				});

		this.page1.getChooseFilesButton().addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						JFileChooser fileChooser = new JFileChooser();

						// The chooser starts in this directory only if it exists; otherwise it
						// opens in JFileChooser's default directory.
						File verwaltungHome = new File("k:\\");
						if (verwaltungHome.exists())
							fileChooser.setCurrentDirectory(verwaltungHome);

						fileChooser
								.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
						// A cancelled dialog leaves the current directory and its stored config
						// path unchanged.
						int result = fileChooser.showOpenDialog(null);

						if (result == JFileChooser.APPROVE_OPTION) {
							// setFileDirectory also stores the path in the config under a
							// channel-dependent key.
							UpdateBuilder.this.setFileDirectory(fileChooser.getSelectedFile());
						}
					}
				});

		this.page1.getPreUpdateSkriptFileChooser().addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						JFileChooser fileChooser = new JFileChooser();

						File verwaltungHome = new File("k:\\");
						if (verwaltungHome.exists())
							fileChooser.setCurrentDirectory(verwaltungHome);

						fileChooser
								.setFileSelectionMode(JFileChooser.FILES_ONLY);
						// Unlike the update-files chooser, the scripts are single files, not
						// directories.
						int result = fileChooser.showOpenDialog(null);

						if (result == JFileChooser.APPROVE_OPTION) {
							UpdateBuilder.this.setPreUpdateSkript(fileChooser.getSelectedFile());
						}
					}
				});

		this.page1.getPostUpdateSkriptFileChooser().addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						JFileChooser fileChooser = new JFileChooser();

						File verwaltungHome = new File("k:\\");
						if (verwaltungHome.exists())
							fileChooser.setCurrentDirectory(verwaltungHome);

						fileChooser
								.setFileSelectionMode(JFileChooser.FILES_ONLY);
						// As with the pre-update script, only an approved selection replaces the
						// stored file, so the script cannot be cleared here once it is set.
						int result = fileChooser.showOpenDialog(null);

						if (result == JFileChooser.APPROVE_OPTION) {
							UpdateBuilder.this.setPostUpdateSkript(fileChooser.getSelectedFile());
						}
					}
				});

		this.page1.getSvnHistoryButton().addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {

						try {
							// The SVN dialog is opened with the logged-in helpdesk user's login
							// and password.
							SVNHistoryChooseDialog dialog = new SVNHistoryChooseDialog(
									UpdateBuilder.this,
									UpdateBuilder.this.helpdesk.getUser().getLogin(),
									UpdateBuilder.this.helpdesk.getUser().getPasswort(),
									Environment.UPDATEBUILDER_SVN_ROOT_PATH
								);
							// The history starts at the build last parsed by validateValues; the
							// button is only enabled while that value is above 0.
							dialog.setRevision(UpdateBuilder.this.basedOnBuild);
							SVNLogEntry entry = dialog.showSVNLogEntries();
							if (entry != null) {
								// The chosen revision becomes the target build, which
								// validatePage1 later checks against the base build.
								UpdateBuilder.this.page1.getUpdatesToBuildTextField()
										.setText("" + entry.getRevision());
							}
						} catch (Exception e1) {
							// Any failure of the SVN query is shown as a dialog over the current
							// page instead of leaving the listener.
							ExceptionHandler.showUnexpectedErrordialog(
									UpdateBuilder.this.currentPage,
									e1,
									null,
									"Fehler bei der Abfrage der SVN-Historie"
								);
						}

					}
				});

		// Version
		this.page1.getVersionTextField().setText(this.version.toString());
	}

	/**
	 * Initialisiere die 2. Seite
	 */
	private void initPage2() {
		if (this.page2 != null)
			return;

		this.page2 = new Wizard_UpdatePackageCreator_Processing();
		// The five step labels start hidden on the processing page.
		this.page2.getStep1Label().setVisible(false);
		this.page2.getStep2Label().setVisible(false);
		this.page2.getStep3Label().setVisible(false);
		this.page2.getStep4Label().setVisible(false);
		this.page2.getStep5Label().setVisible(false);
	}

	/**
	 * Wechseln der Seite. Beim Wechsel auf die Verarbeitungsseite wird die
	 * Verarbeitung gestartet.
	 * 
	 * @param newPage
	 */
	private void switchWizardPage(JPanel newPage) {
		// Alte Seite entfernen und neue Seite setzen
		this.getMainPanel().removeAll();
		// validate is needed after swapping children, otherwise the main panel would keep its
		// layout for the removed page.
		this.getMainPanel().add(newPage);
		this.getMainPanel().validate();

		// Aktuelle Seite tracken
		this.currentPage = newPage;
		if (this.currentPage == this.page1) {
			// Forward is only usable on page 1; any other page counts as the processing page and
			// starts the work right away.
			this.getForwardButton().setEnabled(true);
		} else {
			this.getForwardButton().setEnabled(false);
			// Processing Thread starten
			this.startProcessing();
		}
	}

	/**
	 * Erstelle und Starte den ProcessingThread
	 */
	private void startProcessing() {
		// A second call, for example a repeated switch to page 2, is refused with a message, so at
		// most one thread is ever created per wizard.
		if (this.processingThread != null) {
			JOptionPane.showMessageDialog(null,
					"Die Verarbeitung läuft bereits", "Fehler",
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Listener anlegen
		ProcessingThreadListener listener = new ProcessingThreadListener() {
			@Override
			public void processingFinished(final boolean aboarded) {
				// The button changes are posted to the event dispatch thread, so they are safe
				// whichever thread calls processingFinished.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Either outcome re-enables cancel, which shutdown had disabled; only the
						// label shows whether processing was aborted or finished.
						if (aboarded) {
							// Abgebrochen
							UpdateBuilder.this.getCancelButton().setText("Beenden");
							UpdateBuilder.this.getCancelButton().setEnabled(true);
						} else {
							// Fertiggestellt
							UpdateBuilder.this.getCancelButton().setText("Fertigstellen");
							UpdateBuilder.this.getCancelButton().setEnabled(true);
						}
					}
				});
			}
		};

		// Thread erzeugen
		this.processingThread = new ProcessingThread(this.helpdesk, this.page2,
				this.validatedValues, listener);
		// Und starten
		this.processingThread.start();
	}

	/**
	 * Herunterfahren der Anwendung. Überprüfen, ob der Thread noch läuft.
	 */
	private void shutdown() {
		// While processing runs, cancel is disabled and a stop is requested; the finish callback
		// re-enables it. Without a running thread the window is simply disposed.
		if (this.processingThread != null && this.processingThread.isProcessing()) {
			this.getCancelButton().setEnabled(false);
			// Anfrage absenden
			this.processingThread.shutdown();
		} else {
			// Ordentlich herunterfahren
			this.dispose();
		}
	}

	/**
	 * Keeps basedOnBuild in step with the build field. Unparsable input, including an empty field,
	 * clears the field and sets 0: "abc" becomes "", basedOnBuild 0 and a disabled history button.
	 */
	private void validateValues() {
		try {
			this.basedOnBuild = Long.parseLong(this.page1.getBasedOnBuildTextField()
					.getText());
			// Build 0 (a channel without updates) is no SVN revision the history can start from
			this.page1.getSvnHistoryButton().setEnabled(this.basedOnBuild > 0);
		} catch (NumberFormatException e1) {
			this.basedOnBuild = 0;
			this.page1.getBasedOnBuildTextField().setText("");
			this.page1.getSvnHistoryButton().setEnabled(false);
		}
	}

	/**
	 * Validiere die in der 1. Seite angegebenen Werte
	 * 
	 * @return die validierten Werte
	 * @throws UpdateBuilderException bei ungültigen Eingaben
	 */
	private UpdatePackageValues validatePage1() throws UpdateBuilderException {
		// Checks run in a fixed order (escalation level, open Mantis bugs, build numbers, file
		// directory), and the first failing one aborts with its message.
		UpdatePackageValues values = new UpdatePackageValues();
		values.setTargetChannel(this.currentUpdateChannel);

		// The chosen level must be at least the channel's highest level. For example, if the
		// highest stored level is 1, index 0 throws while indices 1 and 2 pass. For a channel
		// without updates MAX returns NULL, which getInt reads as 0, so any index passes.
		if (this.page1.getEscalationLevelComboBox().getSelectedIndex() < this.highestEscalationLevel) {
			throw new UpdateBuilderException(
					"Es existiert mindestens ein Update mit einer höheren Eskallationsstufe. Das Nachfolgeupdate muss dem Level '"
							+ this.highestEscalationLevel + "' oder höher entsprechen");
		}

		// Eskalationsstufe
		values.setEscalationLevel(this.page1.getEscalationLevelComboBox()
				.getSelectedIndex());

		// Counts Mantis bugs targeted at this version whose status is below 80; any such bug
		// blocks the package, and the message uses the singular form when the count is 1.
		try (Connection c = this.helpdesk.getDatabase().getConnection();
				PreparedStatement ps = c
						.prepareStatement("SELECT count(*) FROM mantis.mantis_bug_table WHERE target_version = ? AND status < 80");) {
			ps.setString(1, this.version.toString());
			ResultSet rs = ps.executeQuery();
			rs.next();
			int count = rs.getInt(1);
			if (count > 0) {
				if (count == 1)
					throw new UpdateBuilderException(
							String.format("Es gibt noch 1 Mantis-Vorgang, der noch nicht auf 'erledigt' oder 'geschlossen' gesetzt wurde"));
				throw new UpdateBuilderException(
						String.format("Es gibt noch %d Mantis-Vorgänge, die noch nicht auf 'erledigt' oder 'geschlossen' gesetzt wurden", count));
			}
		} catch (SQLException e) {
			throw new UpdateBuilderException("Fehler bei der Datebankabfrage", e);
		}

		// UUID
		values.setUuid(this.uuid);

		// Kanal abschließen
		values.setChannelCloseingUpdate(this.page1.getChannelCloseUpdateCheckbox()
				.isSelected());

		int basedOnBuild = 0;
		int updatesToBuild = 0;
		// Parsen
		try {
			// Both numbers are parsed as int here, while validateValues uses long. A value such as
			// 3000000000 passes validateValues but fails here with the build-number message.
			basedOnBuild = Integer.parseInt(this.page1.getBasedOnBuildTextField()
					.getText());
			updatesToBuild = Integer.parseInt(this.page1.getUpdatesToBuildTextField()
				.getText());
		} catch (NumberFormatException e) {
			throw new UpdateBuilderException(
					"Die angegebene BuildNummer ist keine gültige Zahl"
				);
		}

		// Equal build numbers are allowed: base 120 with target 120 passes, while base 120 with
		// target 118 throws.
		if (updatesToBuild < basedOnBuild) {
			throw new UpdateBuilderException(
					"Das Update muss auf eine neuere oder gleiche Build-Nummer aktualisieren"
			);
		}

		values.setBasedOnBuild(basedOnBuild);
		values.setUpdatesToBuild(updatesToBuild);

		// Version
		values.setVersion(this.version);

		// Hotdeployment
		values.setHotDeployment(this.page1.getHotDeploymentCheckBox().isSelected());
		// Deployment duration
		values.setDeploymentDuration(this.page1.getDeploymentDurationComboBox()
				.getSelectedIndex());

		/**
		 * Verzeichnis mit den Updatedateien
		 */
		if (this.filesDirectory == null) {
			// The directory is required, while the pre- and post-update scripts stay null unless
			// the user chose a file.
			throw new UpdateBuilderException(
					"Es wurde noch kein Verzeichnis für die Update-Dateien festgelegt"
				);
		} else {
			// Nur speichern, wenn ein Verzeichnis angegeben wurde
			values.setUpdateFilesDirectory(this.filesDirectory);

			// Skripte
			values.setPreUpdateSkript(this.preUpdateSkript);
			values.setPostUpdateSkript(this.postUpdateSkript);
		}

		/**
		 * Update-Dokumentation
		 */
		if (!"".equals(this.page1.getDocumentationTextArea().getText())) {
			// Text is stored only if non-empty. The placeholder written by loadData when no
			// changelogs exist is non-empty and is therefore stored.
			values.setDocumentation(this.page1.getDocumentationTextArea().getText());
		}

		// Ersteller
		values.setAuthor(this.helpdesk.getUser());

		return values;
	}

	/**
	 * Lade die Konfiguration, wie z.B. des zuletzt ausgewählten Verzeichnisses
	 * und des 'Basiert auf Build' aus der jeweiligen Datenbanktabelle des
	 * Update-Kanals
	 */
	private void refreshSettings() {
		// Requires currentUpdateChannel to be set; it is dereferenced for the channel id and
		// release flag throughout.
		try (Connection connection = this.database.getConnection();) {
			// Höchsten Eskalationsstand
			try (Statement stmt = connection.createStatement();) {
				// MAX over no rows still yields one row holding NULL, read as 0, so a channel
				// without updates lowers the limit to 0.
				ResultSet rs = stmt.executeQuery(String.format(
						"select MAX(escalationLevel) from %s.%s where channelId = %d",
						Database.getDatabaseName(DBName.cpssupport),
						"dmsupdate",
						this.currentUpdateChannel.getChannelId()
					));
				if (rs.next()) {
					this.highestEscalationLevel = rs.getInt(1);
				}
			}

			// Non-release channels may be closed by an update and default to escalation index 0.
			// Release channels cannot be closed, and the checkbox is also unticked so a previous
			// choice does not carry over; they default to index 2.
			if (!this.currentUpdateChannel.isReleaseChannel()) {
				this.page1.getChannelCloseUpdateCheckbox().setEnabled(true);
				this.page1.getEscalationLevelComboBox().setSelectedIndex(0);
			} else {
				this.page1.getChannelCloseUpdateCheckbox().setEnabled(false);
				this.page1.getChannelCloseUpdateCheckbox().setSelected(false);
				this.page1.getEscalationLevelComboBox().setSelectedIndex(2);
			}

			// Bind to last build
			if (this.page1.getBindToLastBuildCheckbox().isSelected()) {
				try (Statement stmt = connection.createStatement();) {
					ResultSet rs = stmt.executeQuery(String.format(
							"select max(dmsBuild) from %s.%s where channelId = %d",
							Database.getDatabaseName(DBName.cpssupport),
							"dmsupdate",
							this.currentUpdateChannel.getChannelId()
						));
					// As with the escalation query, a channel without builds yields 0, so the
					// locked field shows "0" and validateValues then disables the SVN history
					// button.
					if (rs.next()) {
						this.page1.getBasedOnBuildTextField().setEditable(false);
						this.page1.getBasedOnBuildTextField().setText("" + rs.getInt(1));
					}
				}
			} else {
				this.page1.getBasedOnBuildTextField().setText("");
				this.page1.getBasedOnBuildTextField().setEditable(true);
			}

			/**
			 * Zuletzt gewähltes Verzeichnis
			 */
			String pathFromConfig = null;
			// Release channels share one stored path, while every other channel keeps its own path
			// under a key suffixed with its channel id.
			if (this.currentUpdateChannel.isReleaseChannel()) {
				// Release Channel
				pathFromConfig = this.config.getString("builder.filedirectory.last-path");
			} else {
				// Custom Channel
				pathFromConfig = this.config
						.getString("builder.filedirectory.last-path."
								+ this.currentUpdateChannel.getChannelId());
			}
			// A missing config entry clears the selection, so a directory chosen for another
			// channel is not carried over.
			this.setFileDirectory((pathFromConfig != null ? new File(pathFromConfig) : null));
		} catch (SQLException e) {
			// A database error is only shown as a message; the fields keep whatever state was
			// reached before the failure.
			JOptionPane
					.showMessageDialog(
							null,
							"Fehler beim Einladen der letzten Build-Nummer aus dem ausgewählten Update-Kanel: "
									+ e.getLocalizedMessage(),
							"Fehler",
							JOptionPane.ERROR_MESSAGE
						);
		}
	}

	/**
	 * Setze das aktuelle Dateiverzeichnis
	 * 
	 * @param dir
	 */
	private void setFileDirectory(File dir) {
		// Passing null only clears the field and leaves the config untouched. A non-null directory
		// is written back under the current channel's key, which is why currentUpdateChannel must
		// be set first.
		this.filesDirectory = dir;
		if (dir == null) {
			this.page1.getFileDirectoryTextField().setText("");
		} else {
			this.page1.getFileDirectoryTextField().setText(dir.getAbsolutePath());
			// In Config speichern
			if (this.currentUpdateChannel.isReleaseChannel()) {
				// Release Channel
				this.config.setString("builder.filedirectory.last-path",
						dir.getAbsolutePath());
			} else {
				// Custom Channel
				this.config.setString("builder.filedirectory.last-path."
						+ this.currentUpdateChannel.getChannelId(),
						dir.getAbsolutePath());
			}
		}
	}

	private void setPreUpdateSkript(File file) {
		this.preUpdateSkript = file;
		// file must be non-null; the only caller passes the chooser's approved selection.
		this.page1.getPreUpdateSkriptFile().setText(file.getAbsolutePath());
	}

	private void setPostUpdateSkript(File file) {
		this.postUpdateSkript = file;
		this.page1.getPostUpdateSkriptFile().setText(file.getAbsolutePath());
	}

	/**
	 * Wechselt auf die nächste Seite
	 */
	private void nextPage() {
		try {
			if (this.currentPage == this.page1) {
				// If validation throws, the wizard stays on page 1 and shows the message;
				// validatedValues is set before the switch because startProcessing reads it.
				this.validatedValues = this.validatePage1();

				this.switchWizardPage(this.page2);
			}
		} catch (UpdateBuilderException e) {
			JOptionPane.showMessageDialog(null,
					"Fehler beim wechseln der Seite:\n"
							+ e.getLocalizedMessage(), "Fehler",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Lade die Daten aus der Datenbank.
	 * Lade Channel, Bugdaten und Lade den Changelogtext
	 * 
	 * @throws SQLException
	 */
	private void loadData() throws SQLException {
		// Channel
		DefaultComboBoxModel<MyChannelSelectorListItem> channelModel = new DefaultComboBoxModel<MyChannelSelectorListItem>();

		try (Connection connection = this.database.getConnection();) {
			try (Statement stmt = connection.createStatement();) {
				// Only active channels are offered; each row becomes a list item wrapping its
				// DB_DMSUpdateChannel.
				ResultSet rs = stmt.executeQuery(String
						.format("SELECT * FROM %s.%s where active = 1",
								Database.getDatabaseName(DBName.cpssupport),
								"dmsupdate_channel"));

				// Datensätze hinzufügen
				while (rs.next()) {
					DB_DMSUpdateChannel updateChannel = DB_DMSUpdateChannel
						.fromResultSet(rs, "dmsupdate_channel");

					// Listitem erstellen
					MyChannelSelectorListItem listItem = new MyChannelSelectorListItem(
							updateChannel
					);

					// Dem Model hinzufügen
					channelModel.addElement(listItem);
				}
			}

			// Bugs
			List<Changelog> changelogs = new ArrayList<Changelog>();

			// Per bug fixed in this version, the query joins custom fields 10 to 13 in field
			// order, tab-separated, and appends the field text. Only bugs whose joined values
			// start with the literal '|Aktivieren|' are kept, and the project id and status bound
			// are fixed values.
			try (PreparedStatement ps = connection
					.prepareStatement(
							"SELECT CONCAT(GROUP_CONCAT(changelogs.value ORDER BY changelogs.field_id SEPARATOR '\\t'), IF(changelogs.`text` IS NULL, '', changelogs.`text`))  as 'changelog' FROM mantis.mantis_bug_table AS bugs LEFT JOIN mantis.mantis_custom_field_string_table AS changelogs ON changelogs.bug_id = bugs.id AND changelogs.field_id IN (10,11,12,13) WHERE bugs.fixed_in_version = ? AND project_id = ? AND status >= 80 GROUP BY bugs.id HAVING GROUP_CONCAT(changelogs.value ORDER BY changelogs.field_id SEPARATOR '\\t') LIKE '|Aktivieren|%';"
						);) {
				ps.setString(1, this.version.toString());
				// Mantis-Projekt-ID
				ps.setInt(2, 12);

				// SELECT-Abfrage ausführen
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					changelogs.add(
							Changelog.parseFrom(rs.getString(1))
					);
				}
			}

			// Changelogs sortieren
			Collections.sort(changelogs, (o1, o2) -> Integer.compare(o1.getChangelogType().getId(), o2.getChangelogType().getId()));
		
			// Changelogs formatieren und anzeigen
			StringBuilder buf = new StringBuilder();
			// Sorted entries are grouped under one heading per type, with a blank line between
			// groups. Two entries of type A and one of type B give "A", " + t1", " + t2", "", "B",
			// " + t3", each ending in CRLF.
			if (changelogs.size() > 0) {
				ChangelogType lastType = null;
				for (Changelog cl : changelogs) {
					if (cl.getChangelogType() != lastType) {
						if (lastType != null)
							buf.append("\r\n");
						buf.append(cl.getChangelogType().getName());
						buf.append("\r\n");
						lastType = cl.getChangelogType();
					}
					buf.append(" + ");
					buf.append(cl.getTitle());
					buf.append("\r\n");
				}
			} else {
				buf.append("Es wurden keine Informationen angegeben");
			}
			this.page1.getDocumentationTextArea().setText(buf.toString());
		}

		// Channel model übergeben
		this.page1.getChannelSelectorComboBox().setModel(channelModel);
		// Ausgewählten Channel speichern
		this.currentUpdateChannel = ((MyChannelSelectorListItem) this.page1
				.getChannelSelectorComboBox().getSelectedItem())
				.getUpdateChannel();
		// Daten neu einladen
		this.refreshSettings();
	}

	public void startWizard() {
		// The constructor has already packed and positioned the window, so showing it is all that
		// remains.
		this.setVisible(true);
	}

}
