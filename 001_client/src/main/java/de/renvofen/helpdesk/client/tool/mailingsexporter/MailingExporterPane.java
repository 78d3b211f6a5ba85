/*
 * Builds a modal dialog where the user picks filters, then writes a semicolon-separated CSV of
 * customer and customer-user rows from the database for a mailing. Construction loads working
 * areas, manufacturers and accounting software from the database into checkboxes and combo boxes,
 * then restores the earlier choices from the Config. The export button stores the current choices
 * back under the same Config keys, fills the placeholders of a loaded SQL text with filter
 * fragments, and applies the manufacturer filter row by row in Java. Two fixed distribution rows
 * follow the query rows, and the dialog closes once the file is written.
 */
package de.renvofen.helpdesk.client.tool.mailingsexporter;

import de.renvofen.commons.Utils;
import de.renvofen.helpdesk.client.Config;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.tool.mailingsexporter.ui.MailingExporterPanel;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.StandardDialog;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;

import java.awt.Dialog;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

/**
 * Uses the components inherited from MailingExporterPanel directly (radio groups, combo boxes,
 * buttons, exportPath). The constructor is private, so callers go through showExporterPanel.
 */
public class MailingExporterPane extends MailingExporterPanel {

  /**
   * Each key is read once in initUI and written by the export button. The class-name prefix keeps
   * these keys apart from other entries in the same Config.
   */
  private static final String PARAM_LAST_EXPORT_PATH = "MailingExporterPane#last-export-path";
  private static final String PARAM_LAST_DMS_TYPE = "MailingExporterPane#last-dms-type";
  private static final String PARAM_LAST_FILTER = "MailingExporterPane#last-filter";
  private static final String PARAM_LAST_ACCOUNTING_CHOOSE = "MailingExporterPane#last-accounting-choose";
  /**
   * Stores the combo position, not the software id, so a restore selects whatever entry now sits
   * at that position.
   */
  private static final String PARAM_LAST_ACCOUNTING_INDEX = "MailingExporterPane#last-accounting-index";
  private static final String PARAM_LAST_MANUFACTURER_CHOOSE = "MailingExporterPane#last-manufacturer-choose";
  private static final String PARAM_LAST_MANUFACTURER_INDEX = "MailingExporterPane#last-manufacturer-index";
  private static final String PARAM_LAST_CUSTOMER_USERS_CHOOSE = "MailingExporterPane#last-customer-users-choose";
  /**
   * Stored as an int array holding the bitmask of each working-area checkbox that was checked at
   * the last export.
   */
  private static final String PARAM_LAST_WORKING_AREA_BITMASKS = "MailingExporterPane#last-working-area-bitmasks";
  
	/**
	 * Öffnet den Exportdialog. 
	 */
  public static void showExporterPanel(Helpdesk helpdesk) {
  	// The constructor already queries the database and restores the saved choices. doExport then
  	// shows the modal dialog and blocks until the dialog is disposed.
  	MailingExporterPane pane = new MailingExporterPane(helpdesk);
  	pane.doExport();
  }
  
  private Helpdesk helpdesk;
  
  /**
   * Holds one checkbox per master_working_area row. Each checkbox keeps its bitmask as decimal
   * text in its action command, which is used both to restore the selection and to build the SQL
   * filter.
   */
  private List<JCheckBox> workingAreaCheckBoxes = new ArrayList<>();
  
  private MailingExporterPane(Helpdesk helpdesk) {
  	super();
  	this.helpdesk = helpdesk;
  	// Runs after super(), so the inherited components that initUI fills and wires already exist.
  	initUI();
  }
  
  /**
   * Initialisiert die notwendigen UI-Komponenten.
   */
  private void initUI() {
  	// Adressat: die Bereiche dynamisch erzeugen
  	try (Connection c = this.helpdesk.getDatabase().getConnection()) {
  		try (Statement stmt = c.createStatement()) {
  			ResultSet rs = stmt.executeQuery("SELECT name, bitmask FROM renvofen.master_working_area");
  			while (rs.next()) {
  				String name = rs.getString(1);
  				int bitmask = rs.getInt(2);
  				JCheckBox box = new JCheckBox(name);
  				// The bitmask travels in the action command because JCheckBox has no other value
  				// slot here. The boxes start disabled; only the change listener below enables
  				// them.
  				box.setActionCommand("" + bitmask);
  				box.setEnabled(false);
  				this.workingAreaCheckBoxes.add(box);
  				this.workingAreaPanel.add(box);
  			}
  		}
  		// Hersteller laden
  		DefaultComboBoxModel<IDNameValue> model = new DefaultComboBoxModel<>();
  		try (Statement stmt = c.createStatement()) {
  			ResultSet rs = stmt.executeQuery("SELECT id, name FROM renvofen.manufacturer order by name");
  			while (rs.next()) {
  				int id = rs.getInt(1);
  				String name = rs.getString(2);
  				model.addElement(new IDNameValue(id, name));
  			}
  		}
  		// The combo shows each entry through IDNameValue.toString, which returns the name. The id
  		// is read back later for filtering.
  		this.hersteller.setModel(model);
  		// Finanzbuchungssoftware laden
  		model = new DefaultComboBoxModel<>();
  		try (Statement stmt = c.createStatement()) {
  			ResultSet rs = stmt.executeQuery("SELECT id, name FROM renvofen.financial_accounting_software order by name");
  			while (rs.next()) {
  				int id = rs.getInt(1);
  				String name = rs.getString(2);
  				model.addElement(new IDNameValue(id, name));
  			}
  		}
  		this.fibus.setModel(model);
  	} catch (SQLException e) {
  		// On a database error only a dialog is shown. Listeners and restoring still run, so the
  		// pane opens with whatever was loaded before the failure, possibly with empty combos or no
  		// checkboxes.
  		ExceptionHandler.showUnexpectedErrordialog(this, e);
  	}
  	
  	// The listener is attached to all three addressee radio buttons, so switching to any of them
  	// re-evaluates the state. The working-area boxes are enabled only while selectedCustomerUser
  	// is chosen.
  	ChangeListener l = e -> {
  		boolean selected = this.selectedCustomerUser.isSelected();
  		for (JCheckBox box: this.workingAreaCheckBoxes) {
  			box.setEnabled(selected);
  		}
  	};
  	this.allCustomerUser.addChangeListener(l);
  	this.noCustomerUser.addChangeListener(l);
  	this.selectedCustomerUser.addChangeListener(l);
  	
  	// Each combo is usable only while its "Auswahl" radio button is selected. With "Alle" chosen,
  	// the combo's value is ignored by the export.
  	this.fibuAuswahl.addChangeListener(e -> this.fibus.setEnabled(this.fibuAuswahl.isSelected()));
  	this.herstellerAuswahl.addChangeListener(e -> this.hersteller.setEnabled(this.herstellerAuswahl.isSelected()));
  	
  	// Bisherige Daten laden
  	Config config = this.helpdesk.getConfig();
  	// The string values are compared below via buttonCommand.equals(value). A key that was never
  	// saved therefore matches no button and leaves the panel's default selection in place.
  	String lastExportPath = config.getString(PARAM_LAST_EXPORT_PATH);
  	String lastDMSType = config.getString(PARAM_LAST_DMS_TYPE);
  	String lastFilter = config.getString(PARAM_LAST_FILTER);
  	// The default of 0 selects the first combo entry when no index was saved yet.
  	int lastManufacturerIndex = config.getInteger(PARAM_LAST_MANUFACTURER_INDEX, 0);
  	String lastCustomerUsersChoose = config.getString(PARAM_LAST_CUSTOMER_USERS_CHOOSE);
  	String lastAccountingChoose = config.getString(PARAM_LAST_ACCOUNTING_CHOOSE);
  	int lastAccountingIndex = config.getInteger(PARAM_LAST_ACCOUNTING_INDEX, 0);
  	String lastManufacturerChoose = config.getString(PARAM_LAST_MANUFACTURER_CHOOSE);
  	int[] lastWorkingAreaBitmasks = config.getIntArray(PARAM_LAST_WORKING_AREA_BITMASKS);
  	
  	this.exportPath.setText(lastExportPath);
  	
  	// The stored strings are the action commands of the group selections saved by the export
  	// button, so each radio button is matched by comparing its own action command.
  	if (this.v7Only.getActionCommand().equals(lastDMSType)) {
  		this.v7Only.setSelected(true);
  	} else if (this.r6Only.getActionCommand().equals(lastDMSType)) {
  		this.r6Only.setSelected(true);
  	} else if (this.r6AndV7.getActionCommand().equals(lastDMSType)) {
  		this.r6AndV7.setSelected(true);
  	}
  	
  	if (this.inklNurGuckKunden.getActionCommand().equals(lastFilter)) {
  		this.inklNurGuckKunden.setSelected(true);
  	} else if (this.exclNurGuckKunden.getActionCommand().equals(lastFilter)) {
  		this.exclNurGuckKunden.setSelected(true);
  	}
  	
  	// The combo boxes are restored by position, not by ID. If the table rows change, the same
  	// index can point to a different entry, and an index outside the list is not restored.
  	if (lastManufacturerIndex < this.hersteller.getItemCount()) {
  		this.hersteller.setSelectedIndex(lastManufacturerIndex);
  	}
  	if (lastAccountingIndex < this.fibus.getItemCount()) {
  		this.fibus.setSelectedIndex(lastAccountingIndex);
  	}
  	
  	if (this.fibuAlle.getActionCommand().equals(lastAccountingChoose)) {
  		this.fibuAlle.setSelected(true);
  	} else if (this.fibuAuswahl.getActionCommand().equals(lastAccountingChoose)) {
  		this.fibuAuswahl.setSelected(true);
  	}
  	
  	if (this.herstellerAlle.getActionCommand().equals(lastManufacturerChoose)) {
  		this.herstellerAlle.setSelected(true);
  	} else if (this.herstellerAuswahl.getActionCommand().equals(lastManufacturerChoose)) {
  		this.herstellerAuswahl.setSelected(true);
  	}
  	
  	if (this.allCustomerUser.getActionCommand().equals(lastCustomerUsersChoose)) {
  		this.allCustomerUser.setSelected(true);
  	} else if (this.noCustomerUser.getActionCommand().equals(lastCustomerUsersChoose)) {
  		this.noCustomerUser.setSelected(true);
  	} else if (this.selectedCustomerUser.getActionCommand().equals(lastCustomerUsersChoose)) {
  		// setSelected fires a change event, so restoring selectedCustomerUser here enables the
  		// working-area boxes through the listener added above. If the restore ran before the
  		// listeners were added, the boxes would stay disabled.
  		this.selectedCustomerUser.setSelected(true);
  	}
  	
  	if (lastWorkingAreaBitmasks != null) {
  		for (JCheckBox box: this.workingAreaCheckBoxes) {
  			for (int i=0;i<lastWorkingAreaBitmasks.length;i++) {
  				// A box is checked when its bitmask text equals any stored value. For example,
  				// stored [2, 8] checks the boxes whose commands are "2" and "8"; stored values
  				// with no matching box are ignored.
  				if (box.getActionCommand().equals("" + lastWorkingAreaBitmasks[i])) {
  					box.setSelected(true);
  				}
  			}
  		}
  	}
  	
  	
  	//////////// Aktionen
  	
  	this.selectFileButton.addActionListener(e -> {
  		// A new chooser is built on each click. The filter only limits which files are listed; the
  		// chosen path is taken as is, with no ".csv" appended.
  		JFileChooser chooser = new JFileChooser();
  		chooser.setDialogTitle("CSV-Datei exportieren");
  		chooser.setFileFilter(new FileFilter() {
  			
				@Override
				public String getDescription() {
					return "CSV-Datei (*.csv)";
				}
				
				@Override
				public boolean accept(File f) {
					String name = f.getName().toLowerCase();
					return name.endsWith(".csv");
				}
			});
  		
  		// Uses the path loaded at construction time, captured by the lambda, not the current text
  		// of exportPath.
  		if (lastExportPath != null) {
				chooser.setCurrentDirectory(new File(lastExportPath));
			}
  		
  		int result = chooser.showSaveDialog(this);
			if (result == JFileChooser.APPROVE_OPTION) {
				this.exportPath.setText(chooser.getSelectedFile().getAbsolutePath());  
			}
  	});
  	
  	this.cancelButton.addActionListener(e -> {
  		// Closes without exporting; nothing is written to the Config on this path.
  		UIUtils.getWindowForComponent(this).dispose();
  	});
  	
  	this.exportButton.addActionListener(e -> {
  		// Only completely empty text is rejected here; any other text is passed on to Paths.get.
  		if (this.exportPath.getText().length() == 0) {
  			UIUtils.showMessageDialog(this, 
  					"Der Export-Pfad ist leer oder ungültig.\nBitte einen Export-Pfad angeben",
  					"Export-Pfad nicht angegeben", 
  					JOptionPane.INFORMATION_MESSAGE);
  			return;
  		}
  		
  		// Konfiguration speichern
  		config.setString(PARAM_LAST_EXPORT_PATH, this.exportPath.getText());
  		config.setString(PARAM_LAST_DMS_TYPE, this.dmsVariantGroup.getSelection().getActionCommand());
  		config.setString(PARAM_LAST_FILTER, this.filterGroup.getSelection().getActionCommand());
  		config.setString(PARAM_LAST_ACCOUNTING_CHOOSE, this.fibuGroup.getSelection().getActionCommand());
  		config.setInteger(PARAM_LAST_ACCOUNTING_INDEX, this.fibus.getSelectedIndex());
  		config.setString(PARAM_LAST_MANUFACTURER_CHOOSE, this.herstellerGroup.getSelection().getActionCommand());
  		config.setInteger(PARAM_LAST_MANUFACTURER_INDEX, this.hersteller.getSelectedIndex());
  		config.setString(PARAM_LAST_CUSTOMER_USERS_CHOOSE, this.customerUserGroup.getSelection().getActionCommand());
  		
  		// Collected from every checked box, enabled or not. The same list feeds the Config and the
  		// "at least one" check for the selected-addressee case.
  		List<Integer> selectedWorkingAreas = new ArrayList<>();
  		
  		for (JCheckBox box: this.workingAreaCheckBoxes) {
  			if (box.isSelected()) {
  				selectedWorkingAreas.add(Integer.parseInt(box.getActionCommand()));
  			}
  		}
  		
  		int[] arr = new int[selectedWorkingAreas.size()];
  		for (int i = 0; i < arr.length; i++) {
  			arr[i] = selectedWorkingAreas.get(i);
  		}
  		
  		config.setIntArray(PARAM_LAST_WORKING_AREA_BITMASKS, arr);
  		
  		// Prüfen, ob die Datei bereits existiert
  		Path exportFile = Paths.get(this.exportPath.getText());
  		
  		if (Files.exists(exportFile)) {
  			int answer = UIUtils.showConfirmDialog(this, 
  					"Eine Datei mit dem angegebenen Namen existiert bereits.\n\nSoll die Datei überschrieben werden?",
  					"Datei überschreiben?",
  					"Datei existiert!",
  					UIUtils.YES_NO_OPTION);
  			// Only a confirming answer goes on to overwrite the file; any other answer, including
  			// closing the dialog, stops the export.
  			if (answer != UIUtils.YES_OPTION) {
  				// Nicht überschreiben
  				return;
  			}
  		}
  		
  		// Export durchführen
  		try {
  			// CREATE with TRUNCATE_EXISTING creates a new file or empties an existing one before
  			// writing. The header is therefore written before the query runs.
  			try (BufferedWriter out = Files.newBufferedWriter(exportFile, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
  				// CSV-Header schreiben
  				out.write("kdnr;kunde-name1;kunde-name2;kunde-email;dms_variante;Satzart;anwender-name1;anwender-name2;email;fibu;hersteller;cds-support;server-os-version;server-os-name");
  				// Lines end with CRLF, both for the header and for every row.
  				out.write("\r\n");
  				// Inhalt
  				try (Connection exportConnection = this.helpdesk.getDatabase().getConnection()) {
  					// Exportstatement erstellen
  					String sql = this.helpdesk.getDatabase().loadSQLStatement("diverse/mailingexport.sql");
  					
  					
  					// Every placeholder gets a fragment starting with AND. "AND 1" adds an
  					// always-true condition and "AND 0" an always-false one, so the loaded SQL can
  					// stay the same whatever is chosen. With r6AndV7 selected, the default
  					// fragment is kept.
  					String dmsType = "AND 1";
  					// DMS-Variante
  					if (this.r6Only.isSelected()) {
  						dmsType = "AND customer.dms_type > 1";
  					} else if (this.v7Only.isSelected()) {
  						dmsType = "AND customer.dms_type = 1";
  					}
  					
  					// Ist die Ansicht nur Guckkasten wichtig
  					String filterGuckKunden = "AND 1";
  					// With inklNurGuckKunden selected, the always-true default is kept.
  					if (this.exclNurGuckKunden.isSelected()) {
  						// Die Guckkastenkunden ausfiltern
  						filterGuckKunden = "AND customer.flag_view_only = 0";
  					}
  					
  					// Fibus-Filter
  					String filterFibus = "AND 1";
  					// The id is an int taken from the selected IDNameValue, so it is concatenated
  					// into the SQL as a plain number.
  					if (this.fibuAuswahl.isSelected()) {
  						// Bei einer Auswahl den Fibu-Typ mit einbeziehen
  						filterFibus = "AND fibu.id = " + ((IDNameValue) this.fibus.getSelectedItem()).getId();
  					}
  					
  					// "All addressees" keeps the always-true fragment, while "no addressee" uses
  					// the always-false one.
  					String workingAreaORs = "AND 1"; // Alle Adressaten
  					if (this.noCustomerUser.isSelected()) {
  						workingAreaORs = "AND 0"; // Kein Adressat
  					} else if (this.selectedCustomerUser.isSelected()) {
  						// Nur ausgewählte
  						if (selectedWorkingAreas.size() > 0) {
  							List<String> ors = new ArrayList<>();
  							for (JCheckBox box: this.workingAreaCheckBoxes) {
  								if (box.isSelected()) {
  									// With boxes "2" and "8" checked, this gives "AND
  									// (customer_user.working_area_bitmask & 2 = 2 OR
  									// customer_user.working_area_bitmask & 8 = 8)". That keeps
  									// users having at least one of the chosen bits.
  									ors.add("customer_user.working_area_bitmask & " + box.getActionCommand() + " = " + box.getActionCommand());
  								}
  							}
  							workingAreaORs = "AND (" + String.join(" OR ", ors) + ")";
  						} else {
  							// Reached when selected addressees are requested but no box is
  							// checked. At this point the Config is already saved and the file
  							// already holds the header; the dialog stays open.
  							UIUtils.showMessageDialog(this, "Es muss mindestens ein Adressat ausgewählt werden", "Bitte ein Adressat auswählen", JOptionPane.INFORMATION_MESSAGE);
  							return;
  						}
  					}
  					
  					// Filter einsetzen
  					sql = sql.replace("%DMS_TYPE%", dmsType);
  					sql = sql.replace("%FILTER_GUCK_KUNDEN%", filterGuckKunden);
  					sql = sql.replace("%FILTER_FIBU%", filterFibus);
  					sql = sql.replace("%WORKING_AREA_ORS%", workingAreaORs);
  					
  					try (Statement exportStatement = exportConnection.createStatement()) {
  						// Columns are read by position 1 to 16. The SELECT in the loaded SQL file
  						// must return them in exactly this order.
  						ResultSet exportResultSet = exportStatement.executeQuery(sql);
  						// Daten schreiben
  						
  						String kdnr = null;
							String kundeName1 = null;
							String kundeName2 = null;
							String kundeEmail = null;
							String dmsVariante = null;
							String satzart = null;
							String anwenderName1 = null;
							String anwenderName2 = null;
							String anwenderEmail = null;
							String fibuId = null;
							String fibuName = null;
							String herstellerIDs = null;
							String hersteller = null;
							String cdsSupport = null;
							String serverOsVersion = null;
							String serverOsName = null;
							
  						int col = 1;
  						while (exportResultSet.next()) {
  							// col is reset for each row so that every row is read from column 1.
  							col = 1;
  							kdnr = exportResultSet.getString(col++);
  							kundeName1 = exportResultSet.getString(col++);
  							kundeName2 = exportResultSet.getString(col++);
  							kundeEmail = exportResultSet.getString(col++);
  							dmsVariante = exportResultSet.getString(col++);
  							satzart = exportResultSet.getString(col++);
  							anwenderName1 = exportResultSet.getString(col++);
  							anwenderName2 = exportResultSet.getString(col++);
  							anwenderEmail = exportResultSet.getString(col++);
  							fibuId = exportResultSet.getString(col++);
  							fibuName = exportResultSet.getString(col++);
  							herstellerIDs = exportResultSet.getString(col++);
  							hersteller = exportResultSet.getString(col++);
  							cdsSupport = exportResultSet.getString(col++);
  							serverOsVersion = exportResultSet.getString(col++);
  							serverOsName = exportResultSet.getString(col++);
  							
  							// nulls ersetzen
  							if (kundeName1 == null) kundeName1 = "";
  							if (kundeName2 == null) kundeName2 = "";
  							if (kundeEmail == null) kundeEmail = "";
  							if (anwenderName1 == null) anwenderName1 = "";
  							if (anwenderName2 == null) anwenderName2 = "";
  							if (fibuId == null) fibuId = "";
  							if (fibuName == null) fibuName = "";
  							if (herstellerIDs == null) herstellerIDs = "";
  							if (hersteller == null) hersteller = "";
  							if (serverOsVersion == null) serverOsVersion = "";
  							if (serverOsName == null) serverOsName = "";
  							
  							// Prüfen, ob die Herstellerauswahl stimmt
  							if (this.herstellerAuswahl.isSelected()) {
  								int herstellerId = ((IDNameValue) this.hersteller.getSelectedItem()).getId();
  								String[] ids = herstellerIDs.split(",");
  								boolean found = false;
  								for (String id: ids) {
  									if (id.equals("" + herstellerId)) {
  										found = true;
  										break;
  									}
  								}
  								if (!found) {
  									// Überspringen
  									continue;
  								}
  							}
  							
  							// Daten schreiben
  							out.write(kdnr); out.write(";");
  							// Only the four name columns pass through Utils.escapeCSVColumn with
  							// ';' as separator and '"' as quote; all other values are written
  							// unchanged.
  							out.write(Utils.escapeCSVColumn(kundeName1, ';', '"')); out.write(";");
  							out.write(Utils.escapeCSVColumn(kundeName2, ';', '"')); out.write(";");
  							out.write(kundeEmail); out.write(";");
  							out.write(dmsVariante); out.write(";");
  							out.write(satzart); out.write(";");
  							out.write(Utils.escapeCSVColumn(anwenderName1, ';', '"')); out.write(";");
  							out.write(Utils.escapeCSVColumn(anwenderName2, ';', '"')); out.write(";");
  							out.write(anwenderEmail); out.write(";");
  							out.write(fibuName); out.write(";");
  							out.write(hersteller); out.write(";");
  							out.write(cdsSupport); out.write(";");
  							out.write(serverOsVersion); out.write(";");
  							out.write(serverOsName);
  							out.write("\r\n");
  						}
  						
  						// Verteilerkunde: Mitarbeiter
  						kdnr = "99999";
  						kundeName1 = "Verteiler Mitarbeiter";
  						kundeName2 = "";
  						kundeEmail = "verteiler-mitarbeiter@company.example";
  						dmsVariante = "Unbekannt";
  						satzart = "Kunde";
  						anwenderName1 = "Verteiler Mitarbeiter";
  						anwenderName2 = "";
  						anwenderEmail = "verteiler-mitarbeiter@company.example";
  						fibuId = "@";
  						fibuName = "@";
  						herstellerIDs = "@";
  						hersteller = "@";
  						cdsSupport = "@";
  						serverOsVersion = "@";
  						serverOsName = "@";
  						
  						// Daten schreiben
						out.write(kdnr); out.write(";");
						out.write(Utils.escapeCSVColumn(kundeName1, ';', '"')); out.write(";");
						out.write(Utils.escapeCSVColumn(kundeName2, ';', '"')); out.write(";");
						out.write(kundeEmail); out.write(";");
						out.write(dmsVariante); out.write(";");
						out.write(satzart); out.write(";");
						out.write(Utils.escapeCSVColumn(anwenderName1, ';', '"')); out.write(";");
						out.write(Utils.escapeCSVColumn(anwenderName2, ';', '"')); out.write(";");
						out.write(anwenderEmail); out.write(";");
						out.write(fibuName); out.write(";");
						out.write(hersteller); out.write(";");
						out.write(cdsSupport); out.write(";");
						out.write(serverOsVersion); out.write(";");
						out.write(serverOsName);
						out.write("\r\n");
						
  						// Verteilerkunde: Newsletter
						kdnr = "99998";
  						kundeName1 = "Newsletter";
  						kundeName2 = "";
  						kundeEmail = "newsletter@company.example";
  						dmsVariante = "Unbekannt";
  						satzart = "Kunde";
  						anwenderName1 = "Newsletter";
  						anwenderName2 = "";
  						anwenderEmail = "newsletter@company.example";
  						fibuId = "@";
  						fibuName = "@";
  						herstellerIDs = "@";
  						hersteller = "@";
  						cdsSupport = "@";
  						serverOsVersion = "@";
  						serverOsName = "@";
  						
						// Daten schreiben
						out.write(kdnr); out.write(";");
						out.write(Utils.escapeCSVColumn(kundeName1, ';', '"')); out.write(";");
						out.write(Utils.escapeCSVColumn(kundeName2, ';', '"')); out.write(";");
						out.write(kundeEmail); out.write(";");
						out.write(dmsVariante); out.write(";");
						out.write(satzart); out.write(";");
						out.write(Utils.escapeCSVColumn(anwenderName1, ';', '"')); out.write(";");
						out.write(Utils.escapeCSVColumn(anwenderName2, ';', '"')); out.write(";");
						out.write(anwenderEmail); out.write(";");
						out.write(fibuName); out.write(";");
						out.write(hersteller); out.write(";");
						out.write(cdsSupport); out.write(";");
						out.write(serverOsVersion); out.write(";");
						out.write(serverOsName);
						out.write("\r\n");
  					}
  				}
  				// fertig --> Dialog schließen
  				UIUtils.getWindowForComponent(this).dispose();
  			}
  		} catch (IOException ioe) {
  			// On either error a dialog is shown and the export dialog stays open. The file keeps
  			// whatever had already been written.
  			ExceptionHandler.showUnexpectedErrordialog(this, ioe);
  		} catch (SQLException sqle) {
  			ExceptionHandler.showUnexpectedErrordialog(this, sqle);
  		}
  	});
  }
  
  /**
   * Zeigt den Export-Dialog an.
   */
  public void doExport() {
  	// Because the dialog is APPLICATION_MODAL, setVisible blocks until the cancel or export
  	// handler, Escape, or the close button disposes it. Passing null to setLocationRelativeTo
  	// centres the dialog on the screen.
  	StandardDialog dialog = new StandardDialog();
  	UIUtils.installEscapeCloseOperation(dialog);
  	dialog.setTitle("Mailing-Export");
  	dialog.setHeaderTitle("Export von Kundendaten für ein Mailing");
  	dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
  	dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
  	dialog.setMainComponent(this);
  	dialog.pack();
  	dialog.setLocationRelativeTo(null);
  	dialog.setVisible(true);
  }
  
  /**
   * Pairs a database row id with its display name for the combo models. The id feeds the
   * accounting SQL filter and the per-row manufacturer check.
   */
  class IDNameValue {
  	private int id;
  	private String name;
  	
  	public IDNameValue(int id, String name) {
  		this.id = id;
  		this.name = name;
  	}
  	
  	public int getId() {
			return id;
		}
  	
  	public void setId(int id) {
			this.id = id;
		}
  	
  	public String getName() {
			return name;
		}
  	
  	public void setName(String name) {
			this.name = name;
		}
  	
  	@Override
  	public String toString() {
  		// JComboBox renders entries through toString, so the combo shows the name while the id
  		// stays hidden.
  		return this.name;
  	}
  }
}
