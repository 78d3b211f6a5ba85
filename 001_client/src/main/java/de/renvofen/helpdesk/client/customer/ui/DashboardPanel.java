/*
 * Builds a three-tab Swing view for one customer: an overview tab of labelled status, version,
 * licence, module and backup read-outs, and two log tabs. Each log tab pairs a read-only text pane
 * with paging, page-size, date-range and filter controls. The constructor calls initComponents,
 * which creates and lays out every component once, so all fields are non-null as soon as
 * construction returns. The panel attaches no listeners of its own. The value labels, lists,
 * buttons and fields are exposed through public getters, and to subclasses and same-package code
 * through protected fields, so other code can fill them and react to input. Both log tabs are
 * built from the same steps, with the central-prefixed fields matching the first tab's fields one
 * for one.
 */
package de.renvofen.helpdesk.client.customer.ui;

import com.github.lgooddatepicker.components.DateTimePicker;

import de.renvofen.helpdesk.client.activity.phone.ui.BackupDeviceTable;
import de.renvofen.helpdesk.client.customer.BackupContractPanel;
import de.renvofen.helpdesk.client.customer.DateRangeOption;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Dashboard Panel.
 * 
 * Basis für das Dashboard eines Debitors. Klasse enthält alle Komponenten, 
 * die danach mit richtigen Daten gefüllt werden.
 * 
 */
public class DashboardPanel extends JPanel {

	/**
	 * The three tabs are added in a fixed order: index 0 is the overview, 1 the first log, and 2
	 * the central log. Any code that selects or looks up tabs by index depends on that order.
	 */
	protected JTabbedPane tabs;
	private JPanel uebersichtPanel;
	/**
	 * The numbered private labels are fixed captions. The protected labels paired with them hold
	 * the values and are also returned by getters, so their text can be changed from outside.
	 */
	private JPanel panel1;
	private JLabel label1;
	protected JLabel currentStateLabel;
	private JLabel label2;
	protected JLabel lastUpdateLabel;
	private JLabel label42;
	protected JLabel statusNachtroutineLabel;
	private JLabel label20;
	protected JLabel mailqueueSizeLabel;
	private JLabel label3;
	protected JLabel runningSinceLabel;
	private JLabel label4;
	protected JLabel licenseValidUntilLabel;
	private JLabel label5;
	protected JLabel timeDifferenceLabel;
	private JSeparator separator3;
	private JLabel label21;
	private JLabel label15;
	protected JLabel sizeDMS;
	private JLabel label16;
	protected JLabel sizeNightlyBackup;
	private JLabel label17;
	protected JLabel sizeRepository;
	private JLabel label18;
	protected JLabel sizeBackup;
	private JLabel label9;
	private JLabel label28;
	private JPanel panel2;
	private JLabel label10;
	protected JLabel versionDMSLabel;
	private JLabel label11;
	protected JLabel versionDMSClientLabel;
	private JLabel label12;
	protected JLabel versionDMSServerLabel;
	private JLabel label13;
	protected JLabel versionDatabaseLabel;
	private JLabel label14;
	protected JLabel versionDMSServerStarterLabel;
	private JLabel label44;
	protected JLabel versionUpdateModeLabel;
	private JLabel label22;
	protected JLabel versionLastUpdateLabel;
	private JSeparator separator4;
	private JLabel label19;
	private JLabel label29;
	protected JLabel serverHostName;
	private JLabel label30;
	protected JLabel serverOSName;
	private JLabel label38;
	protected JLabel serverOSVersion;
	private JPanel panel11;
	private JPanel panel5;
	private JLabel label45;
	protected JLabel dmsContractDateLabel;
	private JLabel label46;
	protected JLabel dmsContractTypeLabel;
	private JLabel label47;
	protected JLabel dmsContractWorkplaceCountLabel;
	private JLabel label48;
	protected JLabel dmsContractMonthlyFeeLabel;
	private JLabel label49;
	protected JLabel financialAccountingSoftwareLabel;
	private JPanel panel6;
	private JScrollPane scrollPane1;
	/**
	 * No cell renderer is set, so the default list renderer shows each Module element through its
	 * toString.
	 */
	protected JList<de.renvofen.helpdesk.shared.entity.staticdata.Module> modulesList;
	private JPanel panel7;
	private JScrollPane scrollPane2;
	protected JList<String> pluginsList;
	private JPanel backupContracsPanel;
	/**
	 * The two contract panels sit side by side, each taking half of the backup contracts box. They
	 * have no getters and are reachable only through these protected fields.
	 */
	protected BackupContractPanel backupContractPanel2;
	protected BackupContractPanel backupContractPanel3;
	private JPanel panel20;
	private JPanel panel3;
	private JLabel label23;
	/**
	 * The SMS value labels are private, unlike the other value labels, so even subclasses reach
	 * them only through their getters.
	 */
	private JLabel moduleSMSActiveLabel;
	private JLabel label24;
	private JLabel moduleSMSCompaniesLabel;
	private JLabel label25;
	private JLabel moduleSMSSumCurrentMonthLabel;
	private JLabel label26;
	private JLabel moduleSMSSumLastMonthLabel;
	private JLabel label27;
	private JLabel moduleSMSSumCurrentYearLabel;
	private JPanel panel4;
	private JPanel panel19;
	protected BackupDeviceTable backupDeviceTable;
	protected JPanel logPanel;
	protected JScrollPane logScrollPane;
	private JPanel panel10;
	protected JTextPane logTextPane;
	private JToolBar toolBar1;
	private JLabel label7;
	protected JButton goFirstButton;
	protected JButton goPreviousButton;
	/**
	 * The page field is free text starting at "0". Nothing here restricts what is typed, so any
	 * reader must parse it and handle non-numeric input.
	 */
	protected JTextField currentPageTextField;
	protected JLabel pageLabel;
	protected JButton goNextButton;
	protected JButton goLastButton;
	private JLabel label6;
	protected JComboBox<String> logsPerPageComboBox;
	private JPanel panel13;
	/**
	 * No model is set on either range selector, so both are empty when constructed. Like the date
	 * pickers, they have no getters and are reachable only through the protected fields.
	 */
	protected JComboBox<DateRangeOption> rangeSelectorCB;
	private JLabel label40;
	protected DateTimePicker dateTimePickerVon;
	private JLabel label39;
	protected DateTimePicker dateTimePickerBis;
	private JPanel panel8;
	private JPanel panel12;
	private JLabel label31;
	protected JTextField logFilter;
	protected JButton resetFilterButton;
	private JPanel panel9;
	private JLabel label8;
	protected JLabel logZeitraumLabel;
	/**
	 * The fields from here on make up the second log tab and mirror the first tab's fields, with
	 * the same roles and the same layout.
	 */
	protected JPanel centralServerLog;
	protected JScrollPane logScrollPane2;
	private JPanel panel14;
	protected JTextPane centralLogTextPane;
	private JToolBar toolBar2;
	private JLabel label32;
	protected JButton centralGoFirstButton;
	protected JButton centralGoPreviousButton;
	protected JTextField centralCurrentPageTextField;
	protected JLabel pageLabel2;
	protected JButton centralNextButton;
	protected JButton centralGoLastButton;
	private JLabel label41;
	protected JComboBox<String> centralLogsPerPageComboBox;
	private JPanel panel15;
	protected JComboBox<DateRangeOption> centralRangeSelectorCB;
	private JLabel label43;
	protected DateTimePicker centralDateTimePickerVon;
	private JLabel label50;
	protected DateTimePicker centralDateTimePickerBis;
	private JPanel panel16;
	private JPanel panel17;
	private JLabel label51;
	protected JTextField centralLogFilter;
	protected JButton centralResetFilterButton;
	private JPanel panel18;
	private JLabel label52;
	protected JLabel centralLogZeitraumLabel;

	/**
	 * All component creation happens in this call, so no getter result is usable before it
	 * returns. As with any Swing component, construction and later use belong on the event
	 * dispatch thread.
	 */
	public DashboardPanel() {
		initComponents();
	}

	/**
	 * Each getter returns the live component that initComponents created, not a copy. Callers
	 * change what is shown by calling setText, setModel and similar on the result, and none of
	 * them returns null after construction.
	 */
	public JLabel getVersionDMSLabel() {
		return versionDMSLabel;
	}

	public JLabel getVersionDMSClientLabel() {
		return versionDMSClientLabel;
	}

	public JLabel getVersionDMSServerLabel() {
		return versionDMSServerLabel;
	}

	public JLabel getVersionDatabaseLabel() {
		return versionDatabaseLabel;
	}

	public JLabel getVersionDMSServerStarterLabel() {
		return versionDMSServerStarterLabel;
	}

	public JLabel getVersionLastUpdateLabel() {
		return versionLastUpdateLabel;
	}

	public JLabel getModuleSMSActiveLabel() {
		return moduleSMSActiveLabel;
	}

	public JLabel getModuleSMSCompaniesLabel() {
		return moduleSMSCompaniesLabel;
	}

	public JLabel getModuleSMSSumCurrentMonthLabel() {
		return moduleSMSSumCurrentMonthLabel;
	}

	public JLabel getModuleSMSSumLastMonthLabel() {
		return moduleSMSSumLastMonthLabel;
	}

	public JLabel getModuleSMSSumCurrentYearLabel() {
		return moduleSMSSumCurrentYearLabel;
	}

	public JLabel getVersionUpdateModeLabel() {
		return versionUpdateModeLabel;
	}

	public JLabel getDmsContractDateLabel() {
		return dmsContractDateLabel;
	}

	public JLabel getDmsContractTypeLabel() {
		return dmsContractTypeLabel;
	}

	public JLabel getDmsContractWorkplaceCountLabel() {
		return dmsContractWorkplaceCountLabel;
	}

	public JLabel getDmsContractMonthlyFeeLabel() {
		return dmsContractMonthlyFeeLabel;
	}

	public JLabel getFinancialAccountingSoftwareLabel() {
		return financialAccountingSoftwareLabel;
	}

	/**
	 * The pane is set non-editable, which blocks typing by the user, but setText and changes to
	 * its document still work from code.
	 */
	public JTextPane getLogTextPane() {
		return logTextPane;
	}

	public JLabel getCurrentStateLabel() {
		return currentStateLabel;
	}

	public JLabel getLastUpdateLabel() {
		return lastUpdateLabel;
	}

	public JLabel getStatusNachtroutineLabel() {
		return statusNachtroutineLabel;
	}

	public JLabel getMailqueueSizeLabel() {
		return mailqueueSizeLabel;
	}

	public JLabel getRunningSinceLabel() {
		return runningSinceLabel;
	}

	public JLabel getLicenseValidUntilLabel() {
		return licenseValidUntilLabel;
	}

	public JLabel getTimeDifferenceLabel() {
		return timeDifferenceLabel;
	}

	/**
	 * A JList built with the no-argument constructor has an empty, unmodifiable model. Callers
	 * show plugins by calling setModel or setListData, not by adding to the current model.
	 */
	public JList<String> getPluginsList() {
		return pluginsList;
	}

	public JList<de.renvofen.helpdesk.shared.entity.staticdata.Module> getModulesList() {
		return modulesList;
	}

	/**
	 * The viewport view is panel10, not the text pane. Code that scrolls to a position should call
	 * scrollRectToVisible on the pane or move the viewport, rather than expect
	 * getViewport().getView() to be the pane.
	 */
	public JScrollPane getLogScrollPane() {
		return logScrollPane;
	}

	public JButton getGoFirstButton() {
		return goFirstButton;
	}

	public JButton getGoPreviousButton() {
		return goPreviousButton;
	}

	/**
	 * The label is sized by its text, including its leading and trailing spaces, which keep it
	 * apart from the page field and next button in the toolbar.
	 */
	public JLabel getPageLabel() {
		return pageLabel;
	}

	public JButton getGoNextButton() {
		return goNextButton;
	}

	public JButton getGoLastButton() {
		return goLastButton;
	}

	/**
	 * The items are strings, so a caller reading the page size must parse them, for example "2500"
	 * becomes 2500. The selection starts empty, so getSelectedItem returns null until a choice is
	 * made.
	 */
	public JComboBox<String> getLogsPerPageComboBox() {
		return logsPerPageComboBox;
	}

	public JTextField getCurrentPageTextField() {
		return currentPageTextField;
	}

	public JLabel getSizeDMS() {
		return sizeDMS;
	}

	public JLabel getSizeNightlyBackup() {
		return sizeNightlyBackup;
	}

	public JLabel getSizeRepository() {
		return sizeRepository;
	}

	public JLabel getSizeBackup() {
		return sizeBackup;
	}

	public JLabel getServerHostName() {
		return serverHostName;
	}

	public JLabel getServerOSName() {
		return serverOSName;
	}

	public JLabel getServerOSVersion() {
		return serverOSVersion;
	}

	public JPanel getLogPanel() {
		return logPanel;
	}

	public JTextField getLogFilter() {
		return logFilter;
	}

	public JButton getResetFilterButton() {
		return resetFilterButton;
	}

	public JLabel getLogZeitraumLabel() {
		return logZeitraumLabel;
	}

	/**
	 * The central-log getters below return the second tab's components, each matching the first
	 * tab's getter of the same role.
	 */
	public JPanel getCentralServerLog() {
		return centralServerLog;
	}

	/**
	 * As with the first log, the viewport holds panel14, which wraps the text pane, not the pane
	 * itself.
	 */
	public JScrollPane getLogScrollPane2() {
		return logScrollPane2;
	}

	public JTextPane getCentralLogTextPane() {
		return centralLogTextPane;
	}

	public JButton getCentralGoFirstButton() {
		return centralGoFirstButton;
	}

	public JButton getCentralGoPreviousButton() {
		return centralGoPreviousButton;
	}

	public JTextField getCentralCurrentPageTextField() {
		return centralCurrentPageTextField;
	}

	public JLabel getPageLabel2() {
		return pageLabel2;
	}

	public JButton getCentralNextButton() {
		return centralNextButton;
	}

	public JButton getCentralGoLastButton() {
		return centralGoLastButton;
	}

	public JComboBox<String> getCentralLogsPerPageComboBox() {
		return centralLogsPerPageComboBox;
	}

	public JTextField getCentralLogFilter() {
		return centralLogFilter;
	}

	public JButton getCentralResetFilterButton() {
		return centralResetFilterButton;
	}

	public JLabel getCentralLogZeitraumLabel() {
		return centralLogZeitraumLabel;
	}

	/**
	 * Erzeugt alle Komponenten und ordnet sie in den Tabs an.
	 */
	private void initComponents() {
		// Every component is constructed before any is configured or nested, so each block below
		// can refer to any field, whatever its position in the method.
		tabs = new JTabbedPane();
		uebersichtPanel = new JPanel();
		panel1 = new JPanel();
		label1 = new JLabel();
		currentStateLabel = new JLabel();
		label2 = new JLabel();
		lastUpdateLabel = new JLabel();
		label42 = new JLabel();
		statusNachtroutineLabel = new JLabel();
		label20 = new JLabel();
		mailqueueSizeLabel = new JLabel();
		label3 = new JLabel();
		runningSinceLabel = new JLabel();
		label4 = new JLabel();
		licenseValidUntilLabel = new JLabel();
		label5 = new JLabel();
		timeDifferenceLabel = new JLabel();
		separator3 = new JSeparator();
		label21 = new JLabel();
		label15 = new JLabel();
		sizeDMS = new JLabel();
		label16 = new JLabel();
		sizeNightlyBackup = new JLabel();
		label17 = new JLabel();
		sizeRepository = new JLabel();
		label18 = new JLabel();
		sizeBackup = new JLabel();
		label9 = new JLabel();
		label28 = new JLabel();
		panel2 = new JPanel();
		label10 = new JLabel();
		versionDMSLabel = new JLabel();
		label11 = new JLabel();
		versionDMSClientLabel = new JLabel();
		label12 = new JLabel();
		versionDMSServerLabel = new JLabel();
		label13 = new JLabel();
		versionDatabaseLabel = new JLabel();
		label14 = new JLabel();
		versionDMSServerStarterLabel = new JLabel();
		label44 = new JLabel();
		versionUpdateModeLabel = new JLabel();
		label22 = new JLabel();
		versionLastUpdateLabel = new JLabel();
		separator4 = new JSeparator();
		label19 = new JLabel();
		label29 = new JLabel();
		serverHostName = new JLabel();
		label30 = new JLabel();
		serverOSName = new JLabel();
		label38 = new JLabel();
		serverOSVersion = new JLabel();
		panel11 = new JPanel();
		panel5 = new JPanel();
		label45 = new JLabel();
		dmsContractDateLabel = new JLabel();
		label46 = new JLabel();
		dmsContractTypeLabel = new JLabel();
		label47 = new JLabel();
		dmsContractWorkplaceCountLabel = new JLabel();
		label48 = new JLabel();
		dmsContractMonthlyFeeLabel = new JLabel();
		label49 = new JLabel();
		financialAccountingSoftwareLabel = new JLabel();
		panel6 = new JPanel();
		scrollPane1 = new JScrollPane();
		modulesList = new JList<>();
		panel7 = new JPanel();
		scrollPane2 = new JScrollPane();
		pluginsList = new JList<>();
		backupContracsPanel = new JPanel();
		backupContractPanel2 = new BackupContractPanel();
		backupContractPanel3 = new BackupContractPanel();
		panel20 = new JPanel();
		panel3 = new JPanel();
		label23 = new JLabel();
		moduleSMSActiveLabel = new JLabel();
		label24 = new JLabel();
		moduleSMSCompaniesLabel = new JLabel();
		label25 = new JLabel();
		moduleSMSSumCurrentMonthLabel = new JLabel();
		label26 = new JLabel();
		moduleSMSSumLastMonthLabel = new JLabel();
		label27 = new JLabel();
		moduleSMSSumCurrentYearLabel = new JLabel();
		panel4 = new JPanel();
		panel19 = new JPanel();
		backupDeviceTable = new BackupDeviceTable();
		logPanel = new JPanel();
		logScrollPane = new JScrollPane();
		panel10 = new JPanel();
		logTextPane = new JTextPane();
		toolBar1 = new JToolBar();
		label7 = new JLabel();
		goFirstButton = new JButton();
		goPreviousButton = new JButton();
		currentPageTextField = new JTextField();
		pageLabel = new JLabel();
		goNextButton = new JButton();
		goLastButton = new JButton();
		label6 = new JLabel();
		logsPerPageComboBox = new JComboBox<>();
		panel13 = new JPanel();
		rangeSelectorCB = new JComboBox<>();
		label40 = new JLabel();
		dateTimePickerVon = new DateTimePicker();
		label39 = new JLabel();
		dateTimePickerBis = new DateTimePicker();
		panel8 = new JPanel();
		panel12 = new JPanel();
		label31 = new JLabel();
		logFilter = new JTextField();
		resetFilterButton = new JButton();
		panel9 = new JPanel();
		label8 = new JLabel();
		logZeitraumLabel = new JLabel();
		centralServerLog = new JPanel();
		logScrollPane2 = new JScrollPane();
		panel14 = new JPanel();
		centralLogTextPane = new JTextPane();
		toolBar2 = new JToolBar();
		label32 = new JLabel();
		centralGoFirstButton = new JButton();
		centralGoPreviousButton = new JButton();
		centralCurrentPageTextField = new JTextField();
		pageLabel2 = new JLabel();
		centralNextButton = new JButton();
		centralGoLastButton = new JButton();
		label41 = new JLabel();
		centralLogsPerPageComboBox = new JComboBox<>();
		panel15 = new JPanel();
		centralRangeSelectorCB = new JComboBox<>();
		label43 = new JLabel();
		centralDateTimePickerVon = new DateTimePicker();
		label50 = new JLabel();
		centralDateTimePickerBis = new DateTimePicker();
		panel16 = new JPanel();
		panel17 = new JPanel();
		label51 = new JLabel();
		centralLogFilter = new JTextField();
		centralResetFilterButton = new JButton();
		panel18 = new JPanel();
		label52 = new JLabel();
		centralLogZeitraumLabel = new JLabel();

		//======== this ========
		setLayout(new BorderLayout());

		//======== uebersichtPanel ========
		{
			// Two FILL columns share the width equally, and the four PREFERRED rows take the
			// height their contents ask for. Row 0 holds panel1 and panel2 side by side, while
			// rows 1 and 3 hold strips that span both columns.
			uebersichtPanel.setLayout(new TableLayout(new double[][] {
				{TableLayout.FILL, TableLayout.FILL},
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));

			//======== panel1 ========
			{
				// The outer empty border keeps 6 px between neighbouring boxes, the titled border
				// draws the frame, and the inner empty border pads the contents. Because the
				// borders already give the padding, the MigLayout below uses insets 0.
				panel1.setBorder(new CompoundBorder(
					new EmptyBorder(6, 6, 6, 6),
					new CompoundBorder(
						new TitledBorder("Dingens"),
						new EmptyBorder(6, 6, 6, 6))));
				// Column 0 is a fixed 120 px for captions and column 1 grows. Rows 0–6 hold status
				// lines, row 7 is a 4 px centred row for the separator, rows 8–12 hold sizes, and
				// rows 13–14 hold the two notes, joined by 0 px gaps so they read as one block.
				// Inserting a row means shifting every later cell index.
				panel1.setLayout(new MigLayout(
					"insets 0",
					// columns
					"[120,fill][grow,fill]",
					// rows
					"[fill]" +
					"[fill]" +
					"[fill]" +
					"[fill]" +
					"[fill]" +
					"[fill]" +
					"[fill]" +
					"[4,center]" +
					"[fill]" +
					"[fill]" +
					"[fill]" +
					"[fill]" +
					"[fill]" +
					"0" +
					"[]" +
					"0" +
					"[]" +
					"0"));

				//---- label1 ----
				label1.setText("Status");
				// deriveFont ORs BOLD into the current style and keeps the size, so an italic
				// default would become bold italic. The derived Font is not a UIResource, so a
				// later look-and-feel change leaves this font in place; the same holds for every
				// caption below.
				label1.setFont(label1.getFont().deriveFont(label1.getFont().getStyle() | Font.BOLD));
				// "cell 0 0" means column 0, row 0; value labels go in column 1 of the same row.
				panel1.add(label1, "cell 0 0");

				//---- currentStateLabel ----
				currentStateLabel.setText("Online");
				panel1.add(currentStateLabel, "cell 1 0");

				//---- label2 ----
				label2.setText("Aktualisierung");
				label2.setFont(label2.getFont().deriveFont(label2.getFont().getStyle() | Font.BOLD));
				panel1.add(label2, "cell 0 1");

				//---- lastUpdateLabel ----
				lastUpdateLabel.setText("vor 37 Minuten");
				lastUpdateLabel.setToolTipText("Letzte eingegangene Statusmeldung des DMSServers");
				panel1.add(lastUpdateLabel, "cell 1 1");

				//---- label42 ----
				label42.setText("Nachtroutine");
				label42.setFont(label42.getFont().deriveFont(label42.getFont().getStyle() | Font.BOLD));
				panel1.add(label42, "cell 0 2");

				//---- statusNachtroutineLabel ----
				statusNachtroutineLabel.setText("Alles in Ordnung");
				panel1.add(statusNachtroutineLabel, "cell 1 2");

				//---- label20 ----
				label20.setText("Mailqueue");
				label20.setFont(label20.getFont().deriveFont(label20.getFont().getStyle() | Font.BOLD));
				panel1.add(label20, "cell 0 3");

				//---- mailqueueSizeLabel ----
				mailqueueSizeLabel.setText("0");
				mailqueueSizeLabel.setToolTipText("Anzahl der Mails die sich im Ausgang des Mailservers befinden. Sollte sehr wenig bis 0 sein");
				panel1.add(mailqueueSizeLabel, "cell 1 3");

				//---- label3 ----
				label3.setText("Laufzeit");
				label3.setFont(label3.getFont().deriveFont(label3.getFont().getStyle() | Font.BOLD));
				panel1.add(label3, "cell 0 4");

				//---- runningSinceLabel ----
				runningSinceLabel.setText("5 Tage");
				runningSinceLabel.setToolTipText("Verstrichene Zeit seit dem letzten Start des DMSServers");
				panel1.add(runningSinceLabel, "cell 1 4");

				//---- label4 ----
				label4.setText("Lizenz bis");
				label4.setFont(label4.getFont().deriveFont(label4.getFont().getStyle() | Font.BOLD));
				panel1.add(label4, "cell 0 5");

				//---- licenseValidUntilLabel ----
				licenseValidUntilLabel.setText("31.07.2017");
				licenseValidUntilLabel.setToolTipText("G\u00fcltigkeit der Lizenz beim Kunden");
				panel1.add(licenseValidUntilLabel, "cell 1 5");

				//---- label5 ----
				label5.setText("Zeitabweichung");
				label5.setFont(label5.getFont().deriveFont(label5.getFont().getStyle() | Font.BOLD));
				panel1.add(label5, "cell 0 6");

				//---- timeDifferenceLabel ----
				timeDifferenceLabel.setText("17 Sekunden");
				timeDifferenceLabel.setToolTipText("Abweichung der lokalen Systemzeit zur g\u00fcltigen Atomzeit");
				panel1.add(timeDifferenceLabel, "cell 1 6");
				// "cell 0 7 2 1" places the separator at column 0, row 7, spanning two columns and
				// one row, inside the 4 px row.
				panel1.add(separator3, "cell 0 7 2 1");

				//---- label21 ----
				label21.setText("Aktuelles Datenvolumen");
				label21.setFont(label21.getFont().deriveFont(label21.getFont().getStyle() | Font.BOLD));
				// This heading spans both columns, so it is not squeezed into the 120 px caption
				// column.
				panel1.add(label21, "cell 0 8 2 1");

				//---- label15 ----
				label15.setText("DMS");
				label15.setFont(label15.getFont().deriveFont(label15.getFont().getStyle() | Font.BOLD));
				panel1.add(label15, "cell 0 9");

				//---- sizeDMS ----
				sizeDMS.setText("25,70 GB (DB-Cluster: 8,75 GB)");
				panel1.add(sizeDMS, "cell 1 9");

				//---- label16 ----
				label16.setText("Nachtsicherung");
				label16.setFont(label16.getFont().deriveFont(label16.getFont().getStyle() | Font.BOLD));
				panel1.add(label16, "cell 0 10");

				//---- sizeNightlyBackup ----
				sizeNightlyBackup.setText("3,98 GB");
				panel1.add(sizeNightlyBackup, "cell 1 10");

				//---- label17 ----
				label17.setText("DMSServer");
				label17.setFont(label17.getFont().deriveFont(label17.getFont().getStyle() | Font.BOLD));
				panel1.add(label17, "cell 0 11");

				//---- sizeRepository ----
				sizeRepository.setText("850 MB");
				panel1.add(sizeRepository, "cell 1 11");

				//---- label18 ----
				label18.setText("Datensicherung");
				label18.setFont(label18.getFont().deriveFont(label18.getFont().getStyle() | Font.BOLD));
				panel1.add(label18, "cell 0 12");

				//---- sizeBackup ----
				sizeBackup.setText("15,8 GB");
				panel1.add(sizeBackup, "cell 1 12");

				//---- label9 ----
				label9.setText("Relevantes Datenvolument bei Buchung einer Datensicherung");
				// ITALIC is ORed into the style and the size drops by one point, so a 12 pt font
				// becomes 11 pt. This sets the two notes apart from the data rows.
				label9.setFont(label9.getFont().deriveFont(label9.getFont().getStyle() | Font.ITALIC, label9.getFont().getSize() - 1f));
				panel1.add(label9, "cell 0 13 2 1");

				//---- label28 ----
				label28.setText("Berechnungsregel: \"DMS\" - \"Nachtsicherung\" + \"DMSServer\"");
				label28.setFont(label28.getFont().deriveFont(label28.getFont().getStyle() | Font.ITALIC, label28.getFont().getSize() - 1f));
				// The formula is display text only; nothing on this panel computes a value from
				// the size labels.
				panel1.add(label28, "cell 0 14 2 1");
			}
			// TableLayoutConstraints takes the first column, first row, last column, last row,
			// then horizontal and vertical alignment. Here the panel covers only cell (0,0), and
			// FULL stretches it across that cell.
			uebersichtPanel.add(panel1, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

			//======== panel2 ========
			{
				panel2.setBorder(new CompoundBorder(
					new EmptyBorder(6, 6, 6, 6),
					new CompoundBorder(
						new TitledBorder("Versionen"),
						new EmptyBorder(7, 7, 7, 7))));
				// Rows 0–6 are the version lines and row 7 is the separator. Rows 8–11 use default
				// sizing for the operating system heading and values, so the cell indices below
				// run up to 11.
				panel2.setLayout(new MigLayout(
					"insets 0",
					// columns
					"[120,fill][grow,fill]",
					// rows
					"[fill]" +
					"[fill]" +
					"[fill]" +
					"[fill]" +
					"[fill]" +
					"[fill]" +
					"[fill]" +
					"[]" +
					"[]" +
					"[]" +
					"[]" +
					"[]"));

				//---- label10 ----
				label10.setText("DMS");
				label10.setFont(label10.getFont().deriveFont(label10.getFont().getStyle() | Font.BOLD));
				panel2.add(label10, "cell 0 0");

				//---- versionDMSLabel ----
				versionDMSLabel.setText("7.6.24.7178");
				versionDMSLabel.setToolTipText("Version des DMS");
				panel2.add(versionDMSLabel, "cell 1 0");

				//---- label11 ----
				label11.setText("Client");
				label11.setFont(label11.getFont().deriveFont(label11.getFont().getStyle() | Font.BOLD));
				panel2.add(label11, "cell 0 1");

				//---- versionDMSClientLabel ----
				versionDMSClientLabel.setText("1.1.0.1027");
				versionDMSClientLabel.setToolTipText("Version des DMSClients");
				panel2.add(versionDMSClientLabel, "cell 1 1");

				//---- label12 ----
				label12.setText("Server");
				label12.setFont(label12.getFont().deriveFont(label12.getFont().getStyle() | Font.BOLD));
				panel2.add(label12, "cell 0 2");

				//---- versionDMSServerLabel ----
				versionDMSServerLabel.setText("1.3.0.1229");
				versionDMSServerLabel.setToolTipText("Version des DMSServers");
				panel2.add(versionDMSServerLabel, "cell 1 2");

				//---- label13 ----
				label13.setText("Datenbank");
				label13.setFont(label13.getFont().deriveFont(label13.getFont().getStyle() | Font.BOLD));
				panel2.add(label13, "cell 0 3");

				//---- versionDatabaseLabel ----
				versionDatabaseLabel.setText("PostgreSQL 9.6.1");
				versionDatabaseLabel.setToolTipText("Art und Version der lokalen Datenbank");
				panel2.add(versionDatabaseLabel, "cell 1 3");

				//---- label14 ----
				label14.setText("ServerStarter");
				label14.setFont(label14.getFont().deriveFont(label14.getFont().getStyle() | Font.BOLD));
				panel2.add(label14, "cell 0 4");

				//---- versionDMSServerStarterLabel ----
				versionDMSServerStarterLabel.setText("1.0.4.0");
				versionDMSServerStarterLabel.setToolTipText("Version des DMSStarters (Windows Dienst)");
				panel2.add(versionDMSServerStarterLabel, "cell 1 4");

				//---- label44 ----
				label44.setText("Updatemodus");
				label44.setFont(label44.getFont().deriveFont(label44.getFont().getStyle() | Font.BOLD));
				panel2.add(label44, "cell 0 5");

				//---- versionUpdateModeLabel ----
				versionUpdateModeLabel.setText("Automatik");
				panel2.add(versionUpdateModeLabel, "cell 1 5");

				//---- label22 ----
				label22.setText("Letztes Update");
				label22.setFont(label22.getFont().deriveFont(label22.getFont().getStyle() | Font.BOLD));
				panel2.add(label22, "cell 0 6");

				//---- versionLastUpdateLabel ----
				versionLastUpdateLabel.setText("31.03.2017 05:13:00 Uhr");
				versionLastUpdateLabel.setToolTipText("Datum des letzten durchgef\u00fchrten Updates");
				panel2.add(versionLastUpdateLabel, "cell 1 6");
				// Unlike panel1, row 7 here has no fixed height, so the separator row takes the
				// separator's preferred height.
				panel2.add(separator4, "cell 0 7 2 1");

				//---- label19 ----
				label19.setText("Server-Betriebssystem");
				label19.setFont(label19.getFont().deriveFont(label19.getFont().getStyle() | Font.BOLD));
				panel2.add(label19, "cell 0 8 2 1");

				//---- label29 ----
				label29.setText("Hostname");
				label29.setFont(label29.getFont().deriveFont(label29.getFont().getStyle() | Font.BOLD));
				panel2.add(label29, "cell 0 9");

				//---- serverHostName ----
				serverHostName.setText("server");
				panel2.add(serverHostName, "cell 1 9");

				//---- label30 ----
				label30.setText("Betriebssystem");
				label30.setFont(label30.getFont().deriveFont(label30.getFont().getStyle() | Font.BOLD));
				panel2.add(label30, "cell 0 10");

				//---- serverOSName ----
				serverOSName.setText("Windows Server 2008");
				panel2.add(serverOSName, "cell 1 10");

				//---- label38 ----
				label38.setText("OS-Version");
				label38.setFont(label38.getFont().deriveFont(label38.getFont().getStyle() | Font.BOLD));
				panel2.add(label38, "cell 0 11");

				//---- serverOSVersion ----
				serverOSVersion.setText("5.0");
				panel2.add(serverOSVersion, "cell 1 11");
			}
			// This places panel2 in column 1 of row 0, to the right of panel1.
			uebersichtPanel.add(panel2, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

			//======== panel11 ========
			{
				// Four columns of 0.25 each give every box a quarter of the width. The placements
				// below order them left to right as licence info, backup contracts, modules and
				// plugins, which is not the order in which they are built.
				panel11.setLayout(new TableLayout(new double[][] {
					{0.25, 0.25, 0.25, 0.25},
					{TableLayout.PREFERRED, TableLayout.PREFERRED}}));

				//======== panel5 ========
				{
					panel5.setBorder(new CompoundBorder(
						new EmptyBorder(6, 6, 6, 6),
						new CompoundBorder(
							new TitledBorder("Lizenzinfos"),
							new EmptyBorder(6, 6, 6, 6))));
					// The bare 0 between the first two row specs removes the gap below row 0,
					// while the later rows keep the default gap.
					panel5.setLayout(new MigLayout(
						"insets 0",
						// columns
						"[120,fill][grow,fill]",
						// rows
						"[fill]" +
						"0" +
						"[fill]" +
						"[fill]" +
						"[fill]" +
						"[fill]"));

					//---- label45 ----
					label45.setText("Vertragsdatum");
					label45.setFont(label45.getFont().deriveFont(label45.getFont().getStyle() | Font.BOLD));
					panel5.add(label45, "cell 0 0");

					//---- dmsContractDateLabel ----
					dmsContractDateLabel.setText("25.08.2008");
					panel5.add(dmsContractDateLabel, "cell 1 0");

					//---- label46 ----
					label46.setText("Vertragstyp");
					label46.setFont(label46.getFont().deriveFont(label46.getFont().getStyle() | Font.BOLD));
					panel5.add(label46, "cell 0 1");

					//---- dmsContractTypeLabel ----
					dmsContractTypeLabel.setText("Miete");
					panel5.add(dmsContractTypeLabel, "cell 1 1");

					//---- label47 ----
					label47.setText("Arbeitspl\u00e4tze");
					label47.setFont(label47.getFont().deriveFont(label47.getFont().getStyle() | Font.BOLD));
					panel5.add(label47, "cell 0 2");

					//---- dmsContractWorkplaceCountLabel ----
					dmsContractWorkplaceCountLabel.setText("13");
					panel5.add(dmsContractWorkplaceCountLabel, "cell 1 2");

					//---- label48 ----
					label48.setText("Monatsbeitrag");
					label48.setFont(label48.getFont().deriveFont(label48.getFont().getStyle() | Font.BOLD));
					panel5.add(label48, "cell 0 3");

					//---- dmsContractMonthlyFeeLabel ----
					dmsContractMonthlyFeeLabel.setText("369,45 EUR");
					panel5.add(dmsContractMonthlyFeeLabel, "cell 1 3");

					//---- label49 ----
					label49.setText("Fibu");
					label49.setFont(label49.getFont().deriveFont(label49.getFont().getStyle() | Font.BOLD));
					panel5.add(label49, "cell 0 4");

					//---- financialAccountingSoftwareLabel ----
					financialAccountingSoftwareLabel.setText("DATEV (extern)");
					panel5.add(financialAccountingSoftwareLabel, "cell 1 4");
				}
				panel11.add(panel5, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				//======== panel6 ========
				{
					panel6.setBorder(new CompoundBorder(
						new EmptyBorder(6, 6, 6, 6),
						new CompoundBorder(
							new TitledBorder("Module"),
							new EmptyBorder(6, 6, 6, 6))));
					panel6.setLayout(new BorderLayout());

					//---- modulesList ----
					modulesList.setVisibleRowCount(-1);
					// The list is put into a scroll pane, so a long module list scrolls inside the
					// box instead of growing the overview row.
					scrollPane1.setViewportView(modulesList);
					panel6.add(scrollPane1, BorderLayout.CENTER);
				}
				// Column 2 is the third quarter; column 1 is filled by the backup contracts box
				// further down.
				panel11.add(panel6, new TableLayoutConstraints(2, 0, 2, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				//======== panel7 ========
				{
					panel7.setBorder(new CompoundBorder(
						new EmptyBorder(6, 6, 6, 6),
						new CompoundBorder(
							new TitledBorder("Plugins"),
							new EmptyBorder(6, 6, 6, 6))));
					panel7.setLayout(new BorderLayout());

					//---- pluginsList ----
					pluginsList.setVisibleRowCount(-1);
					scrollPane2.setViewportView(pluginsList);
					panel7.add(scrollPane2, BorderLayout.CENTER);
				}
				panel11.add(panel7, new TableLayoutConstraints(3, 0, 3, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				//======== backupContracsPanel ========
				{
					backupContracsPanel.setBorder(new CompoundBorder(
						new EmptyBorder(6, 6, 6, 6),
						new CompoundBorder(
							new TitledBorder("Backup-Vertr\u00e4ge"),
							new EmptyBorder(6, 6, 6, 6))));
					// Two 0.5 columns split the box evenly between the two contract panels, and
					// the single FILL row gives both the full height.
					backupContracsPanel.setLayout(new TableLayout(new double[][] {
						{0.5, 0.5},
						{TableLayout.FILL}}));
					backupContracsPanel.add(backupContractPanel2, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
					backupContracsPanel.add(backupContractPanel3, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
				}
				// Placing this box in column 1 puts it between the licence info and the modules.
				panel11.add(backupContracsPanel, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
			}
			// The constraints (0, 1, 1, 1) span columns 0 through 1 in row 1, so the strip of four
			// boxes takes the full width.
			uebersichtPanel.add(panel11, new TableLayoutConstraints(0, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

			//======== panel20 ========
			{
				// BorderLayout gives panel3 at LINE_START its preferred width (the left side in
				// left-to-right orientation) and hands all remaining width to panel4 in the
				// centre.
				panel20.setLayout(new BorderLayout());

				//======== panel3 ========
				{
					panel3.setBorder(new CompoundBorder(
						new EmptyBorder(6, 6, 6, 6),
						new CompoundBorder(
							new TitledBorder("Modul SMS"),
							new EmptyBorder(6, 6, 6, 6))));
					// The empty first argument keeps MigLayout's default insets. This box
					// therefore has extra inner padding on top of its borders, unlike the boxes
					// that use insets 0.
					panel3.setLayout(new MigLayout(
						"",
						// columns
						"[120,fill][grow,fill]",
						// rows
						"[fill]" +
						"[fill]" +
						"[fill]" +
						"[fill]" +
						"[fill]"));

					//---- label23 ----
					label23.setText("Aktiviert");
					label23.setFont(label23.getFont().deriveFont(label23.getFont().getStyle() | Font.BOLD));
					panel3.add(label23, "cell 0 0");

					//---- moduleSMSActiveLabel ----
					moduleSMSActiveLabel.setText("Ja");
					panel3.add(moduleSMSActiveLabel, "cell 1 0");

					//---- label24 ----
					label24.setText("Firmen");
					label24.setFont(label24.getFont().deriveFont(label24.getFont().getStyle() | Font.BOLD));
					panel3.add(label24, "cell 0 1");

					//---- moduleSMSCompaniesLabel ----
					moduleSMSCompaniesLabel.setText("1, 2");
					moduleSMSCompaniesLabel.setToolTipText("Liste der Firmen f\u00fcr welche dieses Module eingestellt wurde");
					panel3.add(moduleSMSCompaniesLabel, "cell 1 1");

					//---- label25 ----
					label25.setText("Aktueller Monat");
					label25.setFont(label25.getFont().deriveFont(label25.getFont().getStyle() | Font.BOLD));
					panel3.add(label25, "cell 0 2");

					//---- moduleSMSSumCurrentMonthLabel ----
					moduleSMSSumCurrentMonthLabel.setText("257");
					moduleSMSSumCurrentMonthLabel.setToolTipText("Anzahl der SMS im aktuellen Monat");
					panel3.add(moduleSMSSumCurrentMonthLabel, "cell 1 2");

					//---- label26 ----
					label26.setText("Vormonat");
					label26.setFont(label26.getFont().deriveFont(label26.getFont().getStyle() | Font.BOLD));
					panel3.add(label26, "cell 0 3");

					//---- moduleSMSSumLastMonthLabel ----
					moduleSMSSumLastMonthLabel.setText("390");
					moduleSMSSumLastMonthLabel.setToolTipText("Anzahl der SMS vom Vormonat");
					panel3.add(moduleSMSSumLastMonthLabel, "cell 1 3");

					//---- label27 ----
					label27.setText("Aktuelles Jahr");
					label27.setFont(label27.getFont().deriveFont(label27.getFont().getStyle() | Font.BOLD));
					panel3.add(label27, "cell 0 4");

					//---- moduleSMSSumCurrentYearLabel ----
					moduleSMSSumCurrentYearLabel.setText("851");
					moduleSMSSumCurrentYearLabel.setToolTipText("Anzahl der SMS im aktuellen Jahr");
					panel3.add(moduleSMSSumCurrentYearLabel, "cell 1 4");
				}
				// LINE_START follows the component orientation, so in a right-to-left locale the
				// SMS box would move to the right edge.
				panel20.add(panel3, BorderLayout.LINE_START);

				//======== panel4 ========
				{
					panel4.setBorder(new CompoundBorder(
						new EmptyBorder(6, 6, 6, 6),
						new CompoundBorder(
							new TitledBorder("Modul Backup"),
							new EmptyBorder(6, 6, 6, 6))));
					panel4.setLayout(new BorderLayout());

					//======== panel19 ========
					{
						panel19.setLayout(new BorderLayout());
						panel19.add(backupDeviceTable, BorderLayout.CENTER);
					}
					panel4.add(panel19, BorderLayout.CENTER);
				}
				panel20.add(panel4, BorderLayout.CENTER);
			}
			// The constraints (0, 3, 1, 3) span both columns in row 3, so the backup device table
			// gets the full width.
			uebersichtPanel.add(panel20, new TableLayoutConstraints(0, 3, 1, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
		}
		tabs.addTab("\u00dcbersicht", uebersichtPanel);

		//======== logPanel ========
		{
			// The 5 px horizontal and vertical gaps separate the toolbar (north), the log area
			// (centre) and the filter bar (south).
			logPanel.setLayout(new BorderLayout(5, 5));

			//======== logScrollPane ========
			{
				// Both scrollbars are always shown, so the viewport keeps the same size whether
				// the current page of log text is short or long.
				logScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				logScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

				//======== panel10 ========
				{
					// Wrapping the text pane in a plain panel means the viewport does not see a
					// Scrollable view. The pane then takes its preferred width and does not wrap
					// lines, so long log lines scroll horizontally.
					panel10.setLayout(new BorderLayout());

					//---- logTextPane ----
					logTextPane.setText("TBAhhf");
					// A monospaced font is requested by name so that log columns line up. If that
					// font is not installed, Java substitutes a default logical font.
					logTextPane.setFont(new Font("Courier New", Font.PLAIN, 13));
					logTextPane.setEditable(false);
					logTextPane.setBackground(Color.white);
					panel10.add(logTextPane, BorderLayout.CENTER);
				}
				logScrollPane.setViewportView(panel10);
			}
			logPanel.add(logScrollPane, BorderLayout.CENTER);

			//======== toolBar1 ========
			{
				toolBar1.setMargin(new Insets(4, 0, 0, 0));

				//---- label7 ----
				label7.setText("Navigation ");
				toolBar1.add(label7);

				//---- goFirstButton ----
				goFirstButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/go-first-view.png")));
				// The icon above is loaded by an absolute classpath path. If getResource finds
				// nothing it returns null and the ImageIcon constructor throws, so a missing icon
				// stops the whole panel from being built; the same holds for every icon below.
				toolBar1.add(goFirstButton);

				//---- goPreviousButton ----
				goPreviousButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/go-previous-view.png")));
				toolBar1.add(goPreviousButton);

				//---- currentPageTextField ----
				currentPageTextField.setColumns(5);
				// The page field starts at "0" and there is no page count yet; the label next to
				// it shows the total.
				currentPageTextField.setText("0");
				// The toolbar lays items out with a BoxLayout, which stretches a text field
				// towards its maximum size. Capping the width at 30 px keeps the field small,
				// while Integer.MAX_VALUE leaves its height unbounded.
				currentPageTextField.setMaximumSize(new Dimension(30, 2147483647));
				toolBar1.add(currentPageTextField);

				//---- pageLabel ----
				pageLabel.setText(" von y ");
				toolBar1.add(pageLabel);

				//---- goNextButton ----
				goNextButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/go-next.png")));
				toolBar1.add(goNextButton);

				//---- goLastButton ----
				goLastButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/go-last-view.png")));
				toolBar1.add(goLastButton);
				toolBar1.addSeparator();

				//---- label6 ----
				label6.setText("Logs pro Seite ");
				toolBar1.add(label6);

				//---- logsPerPageComboBox ----
				logsPerPageComboBox.setModel(new DefaultComboBoxModel<>(new String[] {
					"100",
					"250",
					"500",
					"1000",
					"2500",
					"5000",
					"10000"
				}));
				// Index -1 clears the selection, so the box starts blank and getSelectedItem
				// returns null.
				logsPerPageComboBox.setSelectedIndex(-1);
				// The 80 px width cap stops the toolbar's BoxLayout from stretching the combo box
				// across the free space.
				logsPerPageComboBox.setMaximumSize(new Dimension(80, 32767));
				toolBar1.add(logsPerPageComboBox);
				toolBar1.addSeparator();

				//======== panel13 ========
				{
					// Right alignment with a 5 px horizontal gap and no vertical gap keeps the
					// range controls flush right, and only as tall as the tallest picker.
					panel13.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
					panel13.add(rangeSelectorCB);

					//---- label40 ----
					label40.setText("von:");
					panel13.add(label40);
					panel13.add(dateTimePickerVon);

					//---- label39 ----
					label39.setText("bis:");
					panel13.add(label39);
					panel13.add(dateTimePickerBis);
				}
				// The range selector and both pickers go into the toolbar as one panel, so they
				// stay together rather than being spaced out as separate toolbar items.
				toolBar1.add(panel13);
			}
			logPanel.add(toolBar1, BorderLayout.NORTH);

			//======== panel8 ========
			{
				// BorderLayout puts the filter controls at WEST and the viewed-range display at
				// EAST, leaving the centre empty.
				panel8.setLayout(new BorderLayout());

				//======== panel12 ========
				{
					// The default FlowLayout centres its items with 5 px gaps; the panel itself
					// takes only its preferred width at WEST.
					panel12.setLayout(new FlowLayout());

					//---- label31 ----
					label31.setText("Filter:");
					panel12.add(label31);

					//---- logFilter ----
					logFilter.setColumns(20);
					panel12.add(logFilter);

					//---- resetFilterButton ----
					resetFilterButton.setIcon(new ImageIcon(getClass().getResource("/icons/Basic/16x16/delete.png")));
					panel12.add(resetFilterButton);
				}
				panel8.add(panel12, BorderLayout.WEST);

				//======== panel9 ========
				{
					// A BorderLayout EAST region takes its component's preferred width, so this
					// area is always 400 px wide. Inside it, the value label at LINE_END gets its
					// width first and the caption in CENTER gets what is left.
					panel9.setPreferredSize(new Dimension(400, 22));
					panel9.setLayout(new BorderLayout());

					//---- label8 ----
					label8.setText("Betrachteter Zeitraum: ");
					label8.setHorizontalAlignment(SwingConstants.RIGHT);
					panel9.add(label8, BorderLayout.CENTER);

					//---- logZeitraumLabel ----
					logZeitraumLabel.setText("Heute 05:34 Uhr - 10:34 Uhr");
					logZeitraumLabel.setFont(logZeitraumLabel.getFont().deriveFont(logZeitraumLabel.getFont().getStyle() | Font.BOLD));
					logZeitraumLabel.setHorizontalAlignment(SwingConstants.RIGHT);
					// Clearing the preferred and minimum sizes makes the label compute both from
					// its current text at each layout, so a longer range text widens it, at the
					// expense of the caption beside it.
					logZeitraumLabel.setPreferredSize(null);
					logZeitraumLabel.setMinimumSize(null);
					panel9.add(logZeitraumLabel, BorderLayout.LINE_END);
				}
				panel8.add(panel9, BorderLayout.EAST);
			}
			logPanel.add(panel8, BorderLayout.SOUTH);
		}
		// The first log tab is added at index 1, after the overview.
		tabs.addTab("DMSServer Log", logPanel);

		//======== centralServerLog ========
		{
			// The central log tab is built with the same steps and sizes as the first log tab, so
			// a layout change to one usually has to be repeated in the other to keep them alike.
			centralServerLog.setLayout(new BorderLayout(5, 5));

			//======== logScrollPane2 ========
			{
				logScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				logScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

				//======== panel14 ========
				{
					panel14.setLayout(new BorderLayout());

					//---- centralLogTextPane ----
					centralLogTextPane.setText("TBAhhf");
					centralLogTextPane.setFont(new Font("Courier New", Font.PLAIN, 13));
					centralLogTextPane.setEditable(false);
					centralLogTextPane.setBackground(Color.white);
					panel14.add(centralLogTextPane, BorderLayout.CENTER);
				}
				// As in the first log tab, the text pane sits inside panel14, so long lines scroll
				// horizontally instead of wrapping.
				logScrollPane2.setViewportView(panel14);
			}
			centralServerLog.add(logScrollPane2, BorderLayout.CENTER);

			//======== toolBar2 ========
			{
				toolBar2.setMargin(new Insets(4, 0, 0, 0));

				//---- label32 ----
				label32.setText("Navigation ");
				toolBar2.add(label32);

				//---- centralGoFirstButton ----
				centralGoFirstButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/go-first-view.png")));
				toolBar2.add(centralGoFirstButton);

				//---- centralGoPreviousButton ----
				centralGoPreviousButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/go-previous-view.png")));
				toolBar2.add(centralGoPreviousButton);

				//---- centralCurrentPageTextField ----
				centralCurrentPageTextField.setColumns(5);
				centralCurrentPageTextField.setText("0");
				// As above, the toolbar's BoxLayout would otherwise stretch this field; its width
				// is capped at 30 px.
				centralCurrentPageTextField.setMaximumSize(new Dimension(30, 2147483647));
				toolBar2.add(centralCurrentPageTextField);

				//---- pageLabel2 ----
				pageLabel2.setText(" von y ");
				toolBar2.add(pageLabel2);

				//---- centralNextButton ----
				centralNextButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/go-next.png")));
				toolBar2.add(centralNextButton);

				//---- centralGoLastButton ----
				centralGoLastButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/go-last-view.png")));
				toolBar2.add(centralGoLastButton);
				toolBar2.addSeparator();

				//---- label41 ----
				label41.setText("Logs pro Seite ");
				toolBar2.add(label41);

				//---- centralLogsPerPageComboBox ----
				centralLogsPerPageComboBox.setModel(new DefaultComboBoxModel<>(new String[] {
					"100",
					"250",
					"500",
					"1000",
					"2500",
					"5000",
					"10000"
				}));
				// The central page-size box also starts with no selection, so reading it before a
				// choice gives null.
				centralLogsPerPageComboBox.setSelectedIndex(-1);
				centralLogsPerPageComboBox.setMaximumSize(new Dimension(80, 32767));
				toolBar2.add(centralLogsPerPageComboBox);
				toolBar2.addSeparator();

				//======== panel15 ========
				{
					// The same right-aligned flow with no vertical gap keeps the central range
					// controls on one compact line.
					panel15.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
					panel15.add(centralRangeSelectorCB);

					//---- label43 ----
					label43.setText("von:");
					panel15.add(label43);
					panel15.add(centralDateTimePickerVon);

					//---- label50 ----
					label50.setText("bis:");
					panel15.add(label50);
					panel15.add(centralDateTimePickerBis);
				}
				toolBar2.add(panel15);
			}
			centralServerLog.add(toolBar2, BorderLayout.NORTH);

			//======== panel16 ========
			{
				panel16.setLayout(new BorderLayout());

				//======== panel17 ========
				{
					panel17.setLayout(new FlowLayout());

					//---- label51 ----
					label51.setText("Filter:");
					panel17.add(label51);

					//---- centralLogFilter ----
					centralLogFilter.setColumns(20);
					panel17.add(centralLogFilter);

					//---- centralResetFilterButton ----
					centralResetFilterButton.setIcon(new ImageIcon(getClass().getResource("/icons/Basic/16x16/delete.png")));
					panel17.add(centralResetFilterButton);
				}
				panel16.add(panel17, BorderLayout.WEST);

				//======== panel18 ========
				{
					// Fixed 400 px preferred width, as in the first log tab, so the viewed-range
					// area keeps its width in the EAST region.
					panel18.setPreferredSize(new Dimension(400, 22));
					panel18.setLayout(new BorderLayout());

					//---- label52 ----
					label52.setText("Betrachteter Zeitraum: ");
					label52.setHorizontalAlignment(SwingConstants.RIGHT);
					panel18.add(label52, BorderLayout.CENTER);

					//---- centralLogZeitraumLabel ----
					centralLogZeitraumLabel.setText("Heute 05:34 Uhr - 10:34 Uhr");
					centralLogZeitraumLabel.setFont(centralLogZeitraumLabel.getFont().deriveFont(centralLogZeitraumLabel.getFont().getStyle() | Font.BOLD));
					centralLogZeitraumLabel.setHorizontalAlignment(SwingConstants.RIGHT);
					// Null sizes let the label re-measure its text on each layout.
					centralLogZeitraumLabel.setPreferredSize(null);
					centralLogZeitraumLabel.setMinimumSize(null);
					panel18.add(centralLogZeitraumLabel, BorderLayout.LINE_END);
				}
				panel16.add(panel18, BorderLayout.EAST);
			}
			centralServerLog.add(panel16, BorderLayout.SOUTH);
		}
		// The central log tab is added last, at index 2.
		tabs.addTab("Central Server Log", centralServerLog);

		// The tabbed pane fills the centre of this panel's BorderLayout, which was set at the
		// start of the method, so the tabs take all of the panel's space.
		add(tabs, BorderLayout.CENTER);
	}
}
