/*
 * Builds a Swing form for one customer's DMS contract and its Service TV add-on, and keeps the
 * form's enabled and visible state consistent. The form holds no data of its own: every value
 * lives in its widgets. Outside code fills and reads those widgets through the getters or the
 * protected fields. `initComponents` creates and lays out all widgets, then attaches four
 * listeners. These listeners cascade from the "Aktivieren" checkbox down to each dependent
 * control. Each handler reads the current state of the other widgets, so the result depends only
 * on what is selected now, not on the order of earlier clicks.
 */
package de.renvofen.helpdesk.client.customer.ui;

import com.github.lgooddatepicker.components.DatePicker;

import de.renvofen.commons.ui.JEnhancedTextField;
import de.renvofen.helpdesk.client.customer.CustomerComboboxItem;
import de.renvofen.helpdesk.client.ui.SearchTextField;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.staticdata.FinancialAccountingSoftware;
import de.renvofen.helpdesk.shared.entity.staticdata.Module;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

/**
 * Panel whose getters return the live components themselves. A caller that changes a widget's
 * enabled state can have that change overwritten the next time one of the handlers below runs.
 */
public class DMSContractPanel extends JPanel {
	public DMSContractPanel() {
		// Every field is null until this returns, and all listeners are registered inside it, so
		// no handler can run before construction is complete.
		initComponents();
	}

	/**
	 * Reacts to the master checkbox by recomputing every contract control from scratch. Controls
	 * with their own gate get the master flag AND that gate, not the plain flag. Example: master
	 * ticked while Service TV is unticked leaves the device count and fee disabled. Master
	 * unticked disables everything listed here whatever the other checkboxes say.
	 */
	private void dmsContractEnableItemStateChanged(ItemEvent e) {
		boolean b = dmsContractEnable.isSelected();
				
		dmsContractType.setEnabled(b);
		flagViewOnly.setEnabled(b);
		dmsType.setEnabled(b);
		dmsContractLicensepoolComboBox.setEnabled(b);
		dmsContractLicensepoolCompany.setEnabled(b);
		dmsContractStartDate.setEnabled(b);
		dmsContractCancelled.setEnabled(b);
		dmsContractCountWorkplaces.setEnabled(b);
		dmsContractMonthlyFee.setEnabled(b);
		dmsContractEditModules.setEnabled(b);
		dmsContractFinancialAccountingSoftware.setEnabled(b);
		dmsContractLicensepoolComboBox.setEnabled(b);
		dmsContractFinancialAccountingExternal.setEnabled(b);
		dmsContractFinancialAccountingSoftware.setEnabled(b);
		// The Service TV checkbox follows the master directly, but its two fields below also need
		// its own selection. Otherwise ticking the master would enable them even with Service TV
		// off.
		serviceTVEnable.setEnabled(b);
		mainMenu.setEnabled(b);
		
		serviceTVMonthlyFee.setEnabled(b && serviceTVEnable.isSelected());
		serviceTVDeviceCount.setEnabled(b && serviceTVEnable.isSelected());
		
		// The branch-companies combo is enabled only when the master is on and the pool combo is
		// at index 0 ("Hauptvertrag"). Any other index, including -1 (nothing selected, as after
		// construction), disables it. Only this handler sets that combo's enabled state.
		if(b && dmsContractLicensepoolComboBox.getSelectedIndex() == 0) {
			dmsContractLicensepoolCompanies.setEnabled(b);
		} else {
			dmsContractLicensepoolCompanies.setEnabled(false);
		}
		
		// The cancellation date needs both the master and the "cancelled" tick. This path only
		// disables the picker; unlike the cancelled handler, it does not clear a date already
		// entered.
		if(b && dmsContractCancelled.isSelected()) {
			dmsContractCancellationDate.setEnabled(b);
		} else {
			dmsContractCancellationDate.setEnabled(false);
		}
	}

	/**
	 * Follows only the Service TV checkbox and does not consult the master. The combined rule is
	 * re-applied by the master handler whenever the master toggles.
	 */
	private void serviceTVEnableItemStateChanged(ItemEvent e) {
		boolean b = serviceTVEnable.isSelected();
		
		serviceTVMonthlyFee.setEnabled(b);
		serviceTVDeviceCount.setEnabled(b);
	}

	/**
	 * Registered as a ChangeListener, so it runs on every button-model change (press, rollover,
	 * enable), not just on selection. It gives the same result each time for a given selection. It
	 * enables the picker without checking the master flag.
	 */
	private void dmsContractCancelledStateChanged(ChangeEvent e) {
		if(dmsContractCancelled.isSelected()) {
			dmsContractCancellationDate.setEnabled(true);
		} else {
			// The date is cleared before disabling, so any caller reading the picker after an
			// untick gets null rather than the old date.
			dmsContractCancellationDate.setDate(null);
			dmsContractCancellationDate.setEnabled(false);
		}
	}

	/**
	 * Index 0 hides the main-company search field and its label. Any other index shows them. The
	 * event itself is ignored and the current index is read instead. An ItemListener fires once
	 * for the deselected item and once for the selected one, so both calls reach the same result.
	 */
	private void dmsContractLicensePoolComboBoxItemStateChanged(ItemEvent e) {
		if(dmsContractLicensepoolComboBox.getSelectedIndex() == 0) {
			dmsContractLicensepoolCompany.setVisible(false);
			licensepoolLabel.setVisible(false);
		} else {
			dmsContractLicensepoolCompany.setVisible(true);
			licensepoolLabel.setVisible(true);
		}
	}
	
	/**
	 * Each getter hands out the component itself, not a copy of its value. Callers set and read
	 * contract data through these.
	 */
	public JCheckBox getDmsContractEnable() {
		return dmsContractEnable;
	}

	public JComboBox<String> getDmsContractType() {
		return dmsContractType;
	}

	public DatePicker getDmsContractStartDate() {
		return dmsContractStartDate;
	}

	public JCheckBox getDmsContractCancelled() {
		return dmsContractCancelled;
	}

	public DatePicker getDmsContractCancellationDate() {
		return dmsContractCancellationDate;
	}

	public JSpinner getDmsContractCountWorkplaces() {
		return dmsContractCountWorkplaces;
	}

	public JEnhancedTextField getDmsContractMonthlyFee() {
		return dmsContractMonthlyFee;
	}

	public JButton getDmsContractEditModules() {
		return dmsContractEditModules;
	}

	/**
	 * `initComponents` installs no model here, so the list shows only what callers put in via a
	 * model of their own.
	 */
	public JList<Module> getDmsContractModulesList() {
		return dmsContractModulesList;
	}

	public JComboBox<String> getDmsContractLicensepoolComboBox() {
		return dmsContractLicensepoolComboBox;
	}

	public SearchTextField<Customer> getDmsContractLicensepoolCompany() {
		return dmsContractLicensepoolCompany;
	}

	/**
	 * No model or items are set on this combo in `initComponents`; its contents come entirely from
	 * callers.
	 */
	public JComboBox<CustomerComboboxItem> getDmsContractLicensepoolCompanies() {
		return dmsContractLicensepoolCompanies;
	}

	/**
	 * Like the branch combo, this one receives no model here, so callers supply the software
	 * entries.
	 */
	public JComboBox<FinancialAccountingSoftware> getDmsContractFinancialAccountingSoftware() {
		return dmsContractFinancialAccountingSoftware;
	}

	public JCheckBox getDmsContractFinancialAccountingExternal() {
		return dmsContractFinancialAccountingExternal;
	}

	public JSpinner getServiceTVDeviceCount() {
		return serviceTVDeviceCount;
	}

	public JEnhancedTextField getServiceTVMonthlyFee() {
		return serviceTVMonthlyFee;
	}

	public JComboBox<String> getDmsType() {
		return dmsType;
	}

	public JCheckBox getFlagViewOnly() {
		return flagViewOnly;
	}
	
	/**
	 * The three host labels start with the fixed text set in `initComponents`. Nothing in this
	 * class updates them afterwards, so the values shown come from callers.
	 */
	public JLabel getDmsContractHostId() {
		return dmsContractHostId;
	}

	public JLabel getDmsContractHostLockIndicator() {
		return dmsContractHostLockIndicator;
	}

	public JLabel getDmsContractHostIdLastChange() {
		return dmsContractHostIdLastChange;
	}

	/**
	 * Creates every component first and only then configures and nests them, so any handler that
	 * fires reads fields that already exist. Each listener is attached after its component's
	 * initial settings. Because of this, none of the handlers runs during construction.
	 */
	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		outerPanel = new JPanel();
		mainContent = new JPanel();
		panel1 = new JPanel();
		dmsContractEnable = new JCheckBox();
		label5 = new JLabel();
		panel2 = new JPanel();
		dmsContractHostId = new JLabel();
		dmsContractHostLockIndicator = new JLabel();
		panel4 = new JPanel();
		label6 = new JLabel();
		dmsContractHostIdLastChange = new JLabel();
		label10 = new JLabel();
		dmsContractType = new JComboBox<>();
		label4 = new JLabel();
		flagViewOnly = new JCheckBox();
		label3 = new JLabel();
		dmsType = new JComboBox<>();
		label13 = new JLabel();
		panel9 = new JPanel();
		dmsContractStartDate = new DatePicker();
		dmsContractCancelled = new JCheckBox();
		dmsContractCancellationDate = new DatePicker();
		label14 = new JLabel();
		dmsContractCountWorkplaces = new JSpinner();
		label15 = new JLabel();
		dmsContractMonthlyFee = new JEnhancedTextField();
		label50 = new JLabel();
		panel5 = new JPanel();
		panel27 = new JPanel();
		dmsContractEditModules = new JButton();
		scrollPane6 = new JScrollPane();
		dmsContractModulesList = new JList<>();
		label16 = new JLabel();
		panel40 = new JPanel();
		dmsContractLicensepoolComboBox = new JComboBox<>();
		licensepoolLabel = new JLabel();
		dmsContractLicensepoolCompany = new SearchTextField<Customer>();
		label17 = new JLabel();
		dmsContractLicensepoolCompanies = new JComboBox<>();
		label47 = new JLabel();
		panel28 = new JPanel();
		dmsContractFinancialAccountingSoftware = new JComboBox<>();
		dmsContractFinancialAccountingExternal = new JCheckBox();
		separator1 = new JSeparator();
		serviceTVEnable = new JCheckBox();
		label1 = new JLabel();
		serviceTVDeviceCount = new JSpinner();
		label2 = new JLabel();
		serviceTVMonthlyFee = new JEnhancedTextField();
		menuBar = new JMenuBar();
		menuBar2 = new JMenuBar();
		mainMenu = new JMenu();
		escalationLevelMenuItem = new JMenuItem();
		menuItemDmsContractRelocation = new JMenuItem();
		menuItemUnlockHost = new JMenuItem();
		menuItemDownloadTempLicense = new JMenuItem();

		//======== this ========
		setLayout(new BorderLayout());

		//======== outerPanel ========
		{
			outerPanel.setBorder(null);
			outerPanel.setLayout(new BorderLayout());

			//======== mainContent ========
			{
				mainContent.setBorder(new EmptyBorder(10, 10, 10, 10));
				// Column 0 is a 150-pixel label column and column 1 holds the editors. The row
				// spec yields 17 rows, 0 through 16, matching the cell numbers used below. The "0"
				// after the second row removes the gap between row 1 (host ID) and row 2 (last
				// change), so the timestamp sits directly under the ID. Row 13 is centred for the
				// separator. With hidemode 3, invisible components take no space.
				mainContent.setLayout(new MigLayout(
					"insets 0,hidemode 3,gap 10 10",
					"[150,fill][fill]",
					"[fill][fill]0" +
					"[fill][fill][fill][fill][fill][fill][fill][fill][fill][fill][fill]" +
					"[center]" +
					"[fill][fill][fill]"));

				//======== panel1 ========
				{
					// Two columns, but only column 0 receives a component, so the checkbox fills
					// the width and the preferred column stays empty.
					panel1.setLayout(new TableLayout(new double[][] {
						{TableLayout.FILL, TableLayout.PREFERRED},
						{TableLayout.FILL}}));
					((TableLayout)panel1.getLayout()).setHGap(5);

					//---- dmsContractEnable ----
					dmsContractEnable.setText("Aktivieren");
					dmsContractEnable.addItemListener(e -> dmsContractEnableItemStateChanged(e));
					panel1.add(dmsContractEnable, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));
				}
				mainContent.add(panel1, "cell 1 0");

				//---- label5 ----
				label5.setText("Host-ID");
				mainContent.add(label5, "cell 0 1");

				//======== panel2 ========
				{
					panel2.setLayout(new TableLayout(new double[][] {
						{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL},
						{TableLayout.PREFERRED}}));
					((TableLayout)panel2.getLayout()).setHGap(10);
					((TableLayout)panel2.getLayout()).setVGap(10);

					//---- dmsContractHostId ----
					dmsContractHostId.setText("XXJZV-4VOUU-LMZMQ");
					panel2.add(dmsContractHostId, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

					//---- dmsContractHostLockIndicator ----
					dmsContractHostLockIndicator.setText("Entpserrt");
					// OR-ing `Font.BOLD` into the existing style adds bold while keeping any
					// italic already present.
					dmsContractHostLockIndicator.setFont(dmsContractHostLockIndicator.getFont().deriveFont(dmsContractHostLockIndicator.getFont().getStyle() | Font.BOLD));
					dmsContractHostLockIndicator.setForeground(new Color(0xff9900));
					panel2.add(dmsContractHostLockIndicator, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));
				}
				mainContent.add(panel2, "cell 1 1");

				//======== panel4 ========
				{
					panel4.setLayout(new BorderLayout(5, 5));

					//---- label6 ----
					label6.setText("Letzte \u00c4nderung:");
					// Derives a font one point smaller than the label's current size; the same is
					// done for the timestamp label.
					label6.setFont(label6.getFont().deriveFont(label6.getFont().getSize() - 1f));
					panel4.add(label6, BorderLayout.WEST);

					//---- dmsContractHostIdLastChange ----
					dmsContractHostIdLastChange.setText("14.01.2022 12:54 Uhr");
					dmsContractHostIdLastChange.setFont(dmsContractHostIdLastChange.getFont().deriveFont(dmsContractHostIdLastChange.getFont().getSize() - 1f));
					panel4.add(dmsContractHostIdLastChange, BorderLayout.CENTER);
				}
				mainContent.add(panel4, "cell 1 2");

				//---- label10 ----
				label10.setText("Vertragstyp");
				mainContent.add(label10, "cell 0 3");

				//---- dmsContractType ----
				dmsContractType.setModel(new DefaultComboBoxModel<>(new String[] {
					"Miete",
					"Pflege",
					"Intern"
				}));
				// Starts disabled like every contract field. Only the master handler turns it on.
				dmsContractType.setEnabled(false);
				mainContent.add(dmsContractType, "cell 1 3");

				//---- label4 ----
				label4.setText("Kennzeichen");
				mainContent.add(label4, "cell 0 4");

				//---- flagViewOnly ----
				flagViewOnly.setText("Nur noch \"Guck-Lizenz\"");
				flagViewOnly.setToolTipText("Ht bisher keine technische Funktion. Dient nur zum kennziechnen");
				flagViewOnly.setEnabled(false);
				mainContent.add(flagViewOnly, "cell 1 4");

				//---- label3 ----
				label3.setText("DMS-Variante");
				mainContent.add(label3, "cell 0 5");

				//---- dmsType ----
				dmsType.setModel(new DefaultComboBoxModel<>(new String[] {
					"V7",
					"classic",
					"premium",
					".NET"
				}));
				dmsType.setEnabled(false);
				mainContent.add(dmsType, "cell 1 5");

				//---- label13 ----
				label13.setText("Vertragsdatum");
				mainContent.add(label13, "cell 0 6");

				//======== panel9 ========
				{
					panel9.setLayout(new TableLayout(new double[][] {
						{TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED},
						{TableLayout.PREFERRED}}));
					((TableLayout)panel9.getLayout()).setHGap(10);
					((TableLayout)panel9.getLayout()).setVGap(10);

					//---- dmsContractStartDate ----
					dmsContractStartDate.setEnabled(false);
					panel9.add(dmsContractStartDate, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.LEFT, TableLayout.CENTER));

					//---- dmsContractCancelled ----
					dmsContractCancelled.setText("Hat gek\u00fcndigt zum");
					dmsContractCancelled.setEnabled(false);
					dmsContractCancelled.addChangeListener(e -> dmsContractCancelledStateChanged(e));
					panel9.add(dmsContractCancelled, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.RIGHT, TableLayout.CENTER));

					//---- dmsContractCancellationDate ----
					dmsContractCancellationDate.setEnabled(false);
					panel9.add(dmsContractCancellationDate, new TableLayoutConstraints(2, 0, 2, 0, TableLayout.FULL, TableLayout.CENTER));
				}
				mainContent.add(panel9, "cell 1 6");

				//---- label14 ----
				label14.setText("Arbeitspl\u00e4tze");
				mainContent.add(label14, "cell 0 7");

				//---- dmsContractCountWorkplaces ----
				dmsContractCountWorkplaces.setModel(new SpinnerNumberModel(0, 0, 99, 1));
				dmsContractCountWorkplaces.setEnabled(false);
				mainContent.add(dmsContractCountWorkplaces, "cell 1 7");

				//---- label15 ----
				label15.setText("Monatsbeitrag");
				mainContent.add(label15, "cell 0 8");

				//---- dmsContractMonthlyFee ----
				dmsContractMonthlyFee.setColumns(8);
				dmsContractMonthlyFee.setEnabled(false);
				mainContent.add(dmsContractMonthlyFee, "cell 1 8");

				//---- label50 ----
				label50.setText("Zusatzmodule");
				mainContent.add(label50, "cell 0 9");

				//======== panel5 ========
				{
					panel5.setLayout(new BorderLayout(5, 0));

					//======== panel27 ========
					{
						panel27.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

						//---- dmsContractEditModules ----
						dmsContractEditModules.setText("Anpassen");
						// `getResource` returns null for a missing file, and `ImageIcon` then
						// throws a NullPointerException. A missing icon therefore makes the
						// constructor fail; the same holds for the menu icons below.
						dmsContractEditModules.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/document-edit.png")));
						dmsContractEditModules.setEnabled(false);
						panel27.add(dmsContractEditModules);
					}
					panel5.add(panel27, BorderLayout.EAST);

					//======== scrollPane6 ========
					{

						//---- dmsContractModulesList ----
						dmsContractModulesList.setVisibleRowCount(5);
						// Five visible rows set the scroll pane's preferred height; longer module
						// lists scroll.
						scrollPane6.setViewportView(dmsContractModulesList);
					}
					panel5.add(scrollPane6, BorderLayout.CENTER);
				}
				mainContent.add(panel5, "cell 1 9");

				//---- label16 ----
				label16.setText("Lizenzpool");
				mainContent.add(label16, "cell 0 10");

				//======== panel40 ========
				{
					// The pool combo takes its preferred width, the label gets a fixed 85 pixels,
					// and the company search field fills what remains.
					panel40.setLayout(new TableLayout(new double[][] {
						{TableLayout.PREFERRED, 85D, TableLayout.FILL},
						{TableLayout.PREFERRED}}));
					((TableLayout)panel40.getLayout()).setHGap(5);

					//---- dmsContractLicensepoolComboBox ----
					dmsContractLicensepoolComboBox.setModel(new DefaultComboBoxModel<>(new String[] {
						"Hauptvertrag",
						"Teilt mit"
					}));
					// Deselecting happens before the listener at the next line is attached, so the
					// visibility handler does not run here. Both the label and the search field
					// therefore start visible until the user picks an entry.
					dmsContractLicensepoolComboBox.setSelectedIndex(-1);
					dmsContractLicensepoolComboBox.addItemListener(e -> dmsContractLicensePoolComboBoxItemStateChanged(e));
					panel40.add(dmsContractLicensepoolComboBox, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

					//---- licensepoolLabel ----
					licensepoolLabel.setText("Hauptbetrieb");
					panel40.add(licensepoolLabel, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.RIGHT, TableLayout.FULL));
					panel40.add(dmsContractLicensepoolCompany, new TableLayoutConstraints(2, 0, 2, 0, TableLayout.FULL, TableLayout.FULL));
				}
				mainContent.add(panel40, "cell 1 10");

				//---- label17 ----
				label17.setText("Lizenz-Filialen");
				mainContent.add(label17, "cell 0 11");

				//---- dmsContractLicensepoolCompanies ----
				mainContent.add(dmsContractLicensepoolCompanies, "cell 1 11");

				//---- label47 ----
				label47.setText("Finanzbuchhaltung");
				mainContent.add(label47, "cell 0 12");

				//======== panel28 ========
				{
					panel28.setLayout(new TableLayout(new double[][] {
						{TableLayout.FILL, TableLayout.PREFERRED},
						{TableLayout.FILL}}));
					((TableLayout)panel28.getLayout()).setHGap(5);

					//---- dmsContractFinancialAccountingSoftware ----
					dmsContractFinancialAccountingSoftware.setEnabled(false);
					panel28.add(dmsContractFinancialAccountingSoftware, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.CENTER));

					//---- dmsContractFinancialAccountingExternal ----
					dmsContractFinancialAccountingExternal.setText("Buchhaltung Extern (Steuerberater)");
					dmsContractFinancialAccountingExternal.setEnabled(false);
					panel28.add(dmsContractFinancialAccountingExternal, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.CENTER));
				}
				mainContent.add(panel28, "cell 1 12");
				// Spans both columns of row 13, the centred row, so the line separates the
				// contract section from Service TV.
				mainContent.add(separator1, "cell 0 13 2 1");

				//---- serviceTVEnable ----
				serviceTVEnable.setText("Service TV");
				serviceTVEnable.addItemListener(e -> serviceTVEnableItemStateChanged(e));
				// Unlike the contract fields, this checkbox is left enabled at construction. Its
				// device count and fee stay disabled until it is ticked.
				mainContent.add(serviceTVEnable, "cell 1 14");

				//---- label1 ----
				label1.setText("Anzahl Ger\u00e4te");
				mainContent.add(label1, "cell 0 15");

				//---- serviceTVDeviceCount ----
				serviceTVDeviceCount.setModel(new SpinnerNumberModel(0, 0, 99, 1));
				serviceTVDeviceCount.setEnabled(false);
				mainContent.add(serviceTVDeviceCount, "cell 1 15");

				//---- label2 ----
				label2.setText("Monatsbeitrag");
				mainContent.add(label2, "cell 0 16");

				//---- serviceTVMonthlyFee ----
				serviceTVMonthlyFee.setColumns(8);
				serviceTVMonthlyFee.setEnabled(false);
				mainContent.add(serviceTVMonthlyFee, "cell 1 16");
			}
			outerPanel.add(mainContent, BorderLayout.CENTER);

			//---- mainMenu ----
			mainMenu.setText("Sonstiges");
			// A disabled `JMenu` cannot be opened, so all four menu items stay unreachable until
			// the master handler enables the menu.
			mainMenu.setEnabled(false);

			//---- escalationLevelMenuItem ----
			escalationLevelMenuItem.setText("Eskalations-Level \u00e4ndern");
			// These items get no action listeners here; whatever they trigger must be attached
			// from outside.
			escalationLevelMenuItem.setIcon(new ImageIcon(getClass().getResource("/icons/other/status_green.png")));
			mainMenu.add(escalationLevelMenuItem);

			//---- menuItemDmsContractRelocation ----
			menuItemDmsContractRelocation.setText("Serverumzug");
			menuItemDmsContractRelocation.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/transform-move.png")));
			mainMenu.add(menuItemDmsContractRelocation);

			//---- menuItemUnlockHost ----
			menuItemUnlockHost.setText("Host entsperren");
			menuItemUnlockHost.setIcon(new ImageIcon(getClass().getResource("/com/alee/utils/icons/extensions/16/file_extension_computer.png")));
			mainMenu.add(menuItemUnlockHost);

			//---- menuItemDownloadTempLicense ----
			menuItemDownloadTempLicense.setText("Kurzlizenz");
			menuItemDownloadTempLicense.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/status/status_license.png")));
			mainMenu.add(menuItemDownloadTempLicense);

			//======== menuBar2 ========
			{
				menuBar2.add(mainMenu);
			}
			// The menu bar carrying the menu is itself nested in a second menu bar at the top of
			// the outer panel.
			menuBar.add(menuBar2);
			outerPanel.add(menuBar, BorderLayout.NORTH);
		}
		// Placed in the NORTH region, so the form keeps its preferred height instead of stretching
		// with the panel.
		add(outerPanel, BorderLayout.NORTH);
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private JPanel outerPanel;
	private JPanel mainContent;
	private JPanel panel1;
	/**
	 * Protected fields are reachable from subclasses and same-package code in addition to the
	 * getters.
	 */
	protected JCheckBox dmsContractEnable;
	private JLabel label5;
	private JPanel panel2;
	protected JLabel dmsContractHostId;
	protected JLabel dmsContractHostLockIndicator;
	private JPanel panel4;
	private JLabel label6;
	protected JLabel dmsContractHostIdLastChange;
	private JLabel label10;
	protected JComboBox<String> dmsContractType;
	private JLabel label4;
	protected JCheckBox flagViewOnly;
	private JLabel label3;
	protected JComboBox<String> dmsType;
	private JLabel label13;
	private JPanel panel9;
	protected DatePicker dmsContractStartDate;
	protected JCheckBox dmsContractCancelled;
	protected DatePicker dmsContractCancellationDate;
	private JLabel label14;
	protected JSpinner dmsContractCountWorkplaces;
	private JLabel label15;
	protected JEnhancedTextField dmsContractMonthlyFee;
	private JLabel label50;
	private JPanel panel5;
	private JPanel panel27;
	protected JButton dmsContractEditModules;
	private JScrollPane scrollPane6;
	protected JList<Module> dmsContractModulesList;
	private JLabel label16;
	private JPanel panel40;
	protected JComboBox<String> dmsContractLicensepoolComboBox;
	private JLabel licensepoolLabel;
	protected SearchTextField<Customer> dmsContractLicensepoolCompany;
	private JLabel label17;
	protected JComboBox<CustomerComboboxItem> dmsContractLicensepoolCompanies;
	private JLabel label47;
	private JPanel panel28;
	protected JComboBox<FinancialAccountingSoftware> dmsContractFinancialAccountingSoftware;
	protected JCheckBox dmsContractFinancialAccountingExternal;
	private JSeparator separator1;
	protected JCheckBox serviceTVEnable;
	private JLabel label1;
	protected JSpinner serviceTVDeviceCount;
	private JLabel label2;
	protected JEnhancedTextField serviceTVMonthlyFee;
	private JMenuBar menuBar;
	private JMenuBar menuBar2;
	protected JMenu mainMenu;
	/**
	 * The four menu items have no getters, so only subclasses or same-package code can attach
	 * actions to them through these fields.
	 */
	protected JMenuItem escalationLevelMenuItem;
	protected JMenuItem menuItemDmsContractRelocation;
	protected JMenuItem menuItemUnlockHost;
	protected JMenuItem menuItemDownloadTempLicense;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
