/*
 * Builds a two-tab form for online backup contracts, with a "DMS" tab and a "Server" tab laid out
 * the same way. Each tab has an enable checkbox, a partner ID, a volume in GB with a "Keine
 * Beschränkung" checkbox, and a monthly fee, with a device list filling the space below. The
 * constructor builds everything in one pass. The getters return the checkboxes and text fields of
 * both tabs, while the two device lists are reachable only through protected fields. Partner ID,
 * volume and fee start disabled, and nothing in this class changes their enabled state, so the
 * code using the panel must toggle them.
 */
package de.renvofen.helpdesk.client.customer.ui;

import de.renvofen.commons.ui.JEnhancedTextField;
import de.renvofen.helpdesk.client.customer.BackupDevicesListDelete;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

public class OnlineBackupContractPanel extends JTabbedPane {

	/**
	 * All components exist once the constructor returns, so the getters never return null.
	 */
	public OnlineBackupContractPanel() {
		initComponents();
	}

	////////////////////////////////////////////////////////////////////////////

	public JCheckBox getDmsBackupEnable() {
		// Starts enabled and unticked, with no listener attached in this class.
		return dmsBackupEnable;
	}

	public JEnhancedTextField getDmsBackupPartnerID() {
		return dmsBackupPartnerID;
	}

	/**
	 * Starts disabled. This class does not parse or validate the text as a number of GB.
	 */
	public JEnhancedTextField getDmsBackupVolume() {
		return dmsBackupVolume;
	}

	/**
	 * Shares the volume row with the volume field, in the same cell. Ticking it changes nothing
	 * here.
	 */
	public JCheckBox getDmsBackupUnlimitedVolume() {
		return dmsBackupUnlimitedVolume;
	}

	public JEnhancedTextField getDmsBackupFee() {
		return dmsBackupFee;
	}

	/**
	 * The server getters mirror the DMS ones field for field and return the widgets on the second
	 * tab.
	 */
	public JCheckBox getServerBackupEnable() {
		return serverBackupEnable;
	}

	public JEnhancedTextField getServerBackupPartnerID() {
		return serverBackupPartnerID;
	}

	public JEnhancedTextField getServerBackupVolume() {
		return serverBackupVolume;
	}

	public JCheckBox getServerBackupUnlimitedVolume() {
		return serverBackupUnlimitedVolume;
	}

	public JEnhancedTextField getServerBackupFee() {
		return serverBackupFee;
	}

	////////////////////////////////////////////////////////////////////////////

	private void initComponents() {

		// All components are created first, then configured and nested. Every add call gives an
		// explicit cell or border position, so the order of the adds does not decide placement.
		dmsBackup = new JPanel();
		dmsBackupPanel = new JPanel();
		dmsBackupEnable = new JCheckBox();
		label43 = new JLabel();
		dmsBackupPartnerID = new JEnhancedTextField();
		label44 = new JLabel();
		panel22 = new JPanel();
		dmsBackupVolume = new JEnhancedTextField();
		dmsBackupUnlimitedVolume = new JCheckBox();
		label1 = new JLabel();
		dmsBackupFee = new JEnhancedTextField();
		panel2 = new JPanel();
		dmsDevicesList = new BackupDevicesListDelete();
		serverBackup = new JPanel();
		serverBackupPanel = new JPanel();
		serverBackupEnable = new JCheckBox();
		label45 = new JLabel();
		serverBackupPartnerID = new JEnhancedTextField();
		label46 = new JLabel();
		panel23 = new JPanel();
		serverBackupVolume = new JEnhancedTextField();
		serverBackupUnlimitedVolume = new JCheckBox();
		label2 = new JLabel();
		serverBackupFee = new JEnhancedTextField();
		panel3 = new JPanel();
		serverDevicesList = new BackupDevicesListDelete();

		////////////////////////////////////////////////////////////////////////

		setPreferredSize(new Dimension(800, 500));

		// ======== dmsBackup ========
		{
			// BorderLayout puts the form at the top (NORTH) at its preferred height. The device
			// list in CENTER gets all remaining height of the 800x500 preferred size.
			dmsBackup.setLayout(new BorderLayout());

			// ======== dmsBackupPanel ========
			{
				// A 10 px empty border on every side keeps the form off the tab edges.
				dmsBackupPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
				// Column 0 is a fixed 150 px for the labels, and column 1 takes the preferred
				// width of its widest content. Five preferred-height rows are declared, but only
				// rows 0 to 3 receive components.
				dmsBackupPanel.setLayout(new TableLayout(new double[][]{
					{150, TableLayout.PREFERRED},
					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,}
				}));
				((TableLayout)dmsBackupPanel.getLayout()).setHGap(10);
				((TableLayout)dmsBackupPanel.getLayout()).setVGap(10);

				// ---- dmsBackupEnable ----
				dmsBackupEnable.setText("Aktivieren");
				// Placed in column 1 with column 0 left empty, so the checkbox lines up with the
				// fields below it.
				dmsBackupPanel.add(dmsBackupEnable, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				// ---- label43 ----
				label43.setText("Partner ID");
				dmsBackupPanel.add(label43, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				// ---- dmsBackupPartnerID ----
				dmsBackupPartnerID.setColumns(8);
				// The tooltip allows this ID to stay empty and be filled in later, so code reading
				// it must accept blank text.
				dmsBackupPartnerID.setToolTipText("Die Partner ID kommt vom Dienstleister und kann sp\u00e4ter nachgetragen werden");
				dmsBackupPartnerID.setEnabled(false);
				dmsBackupPanel.add(dmsBackupPartnerID, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				// ---- label44 ----
				label44.setText("Volumen (in GB)");
				dmsBackupPanel.add(label44, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				// ======== panel22 ========
				{
					// A nested one-row, two-column grid lets the volume field and its checkbox
					// share the single cell at column 1, row 2.
					panel22.setLayout(new TableLayout(new double[][]{
						{TableLayout.PREFERRED, TableLayout.PREFERRED},
						{TableLayout.PREFERRED}
					}));
					((TableLayout)panel22.getLayout()).setHGap(5);
					((TableLayout)panel22.getLayout()).setVGap(5);

					// ---- dmsBackupVolume ----
					dmsBackupVolume.setColumns(5);
					dmsBackupVolume.setEnabled(false);
					// LEFT alignment keeps the field at its preferred width of 5 columns inside
					// the cell.
					panel22.add(dmsBackupVolume, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.FULL));

					// ---- dmsBackupUnlimitedVolume ----
					dmsBackupUnlimitedVolume.setText("Keine Beschr\u00e4nkung");
					panel22.add(dmsBackupUnlimitedVolume, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
				}
				// The nested panel fills the volume row's value cell.
				dmsBackupPanel.add(panel22, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				// ---- label1 ----
				label1.setText("Monatsbeitrag");
				dmsBackupPanel.add(label1, new TableLayoutConstraints(0, 3, 0, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				// ---- dmsBackupFee ----
				dmsBackupFee.setColumns(8);
				dmsBackupFee.setEnabled(false);
				// Sits in row 3. Row 4 holds no component.
				dmsBackupPanel.add(dmsBackupFee, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
			}
			dmsBackup.add(dmsBackupPanel, BorderLayout.NORTH);

			// ======== panel2 ========
			{
				panel2.setLayout(new BorderLayout());
				// The device list fills panel2, and panel2 sits in the CENTER of the tab, so the
				// list stretches with the window.
				panel2.add(dmsDevicesList, BorderLayout.CENTER);
			}
			dmsBackup.add(panel2, BorderLayout.CENTER);
		}
		// The DMS tab is added first, so it has index 0.
		addTab("DMS", dmsBackup);


		////////////////////////////////////////////////////////////////////////

		// ======== serverBackup ========
		{
			// The Server tab repeats the DMS tab cell for cell, using label45/46, panel23 and
			// panel3 in place of label43/44, panel22 and panel2. A layout change in one tab is not
			// carried over to the other.
			serverBackup.setLayout(new BorderLayout());

			// ======== serverBackupPanel ========
			{
				serverBackupPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
				serverBackupPanel.setLayout(new TableLayout(new double[][]{
					{150, TableLayout.PREFERRED},
					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,}
				}));
				((TableLayout)serverBackupPanel.getLayout()).setHGap(10);
				((TableLayout)serverBackupPanel.getLayout()).setVGap(10);

				// ---- serverBackupEnable ----
				serverBackupEnable.setText("Aktivieren");
				serverBackupPanel.add(serverBackupEnable, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				// ---- label45 ----
				label45.setText("Partner ID");
				serverBackupPanel.add(label45, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				// ---- serverBackupPartnerID ----
				serverBackupPartnerID.setColumns(8);
				serverBackupPartnerID.setToolTipText("Die Partner ID kommt vom Dienstleister und kann sp\u00e4ter nachgetragen werden");
				// Starts disabled like its DMS counterpart. The enable checkbox does not switch it
				// here.
				serverBackupPartnerID.setEnabled(false);
				serverBackupPanel.add(serverBackupPartnerID, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				// ---- label46 ----
				label46.setText("Volumen (in GB)");
				serverBackupPanel.add(label46, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				// ======== panel23 ========
				{
					// The same 2x1 preferred-size grid as panel22, holding the server volume field
					// and its checkbox.
					panel23.setLayout(new TableLayout(new double[][]{
						{TableLayout.PREFERRED, TableLayout.PREFERRED}
							, {TableLayout.PREFERRED}
					}));
					((TableLayout)panel23.getLayout()).setHGap(5);
					((TableLayout)panel23.getLayout()).setVGap(5);

					// ---- serverBackupVolume ----
					serverBackupVolume.setColumns(5);
					serverBackupVolume.setEnabled(false);
					panel23.add(serverBackupVolume, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.FULL));

					// ---- serverBackupUnlimitedVolume ----
					serverBackupUnlimitedVolume.setText("Keine Beschr\u00e4nkung");
					panel23.add(serverBackupUnlimitedVolume, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
				}
				serverBackupPanel.add(panel23, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				// ---- label2 ----
				label2.setText("Monatsbeitrag");
				serverBackupPanel.add(label2, new TableLayoutConstraints(0, 3, 0, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

				// ---- serverBackupFee ----
				serverBackupFee.setColumns(8);
				serverBackupFee.setEnabled(false);
				serverBackupPanel.add(serverBackupFee, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
			}
			serverBackup.add(serverBackupPanel, BorderLayout.NORTH);

			// ======== panel3 ========
			{
				panel3.setLayout(new BorderLayout());
				panel3.add(serverDevicesList, BorderLayout.CENTER);
			}
			// The server device list takes the tab's remaining height, as on the DMS tab.
			serverBackup.add(panel3, BorderLayout.CENTER);
		}
		// The Server tab is added second, so it has index 1.
		addTab("Server", serverBackup);
	}

	////////////////////////////////////////////////////////////////////////////
	// Komponenten

	private JPanel dmsBackup;

	private JPanel dmsBackupPanel;

	/**
	 * The widgets are protected as well as exposed through public getters, so subclasses may use
	 * either path.
	 */
	protected JCheckBox dmsBackupEnable;

	private JLabel label43;

	protected JEnhancedTextField dmsBackupPartnerID;

	private JLabel label44;

	private JPanel panel22;

	protected JEnhancedTextField dmsBackupVolume;

	protected JCheckBox dmsBackupUnlimitedVolume;

	private JLabel label1;

	protected JEnhancedTextField dmsBackupFee;

	private JPanel panel2;

	/**
	 * There is no getter for this list, so only this class, subclasses and same-package code can
	 * reach it.
	 */
	protected BackupDevicesListDelete dmsDevicesList;

	private JPanel serverBackup;

	private JPanel serverBackupPanel;

	protected JCheckBox serverBackupEnable;

	private JLabel label45;

	protected JEnhancedTextField serverBackupPartnerID;

	private JLabel label46;

	private JPanel panel23;

	protected JEnhancedTextField serverBackupVolume;

	protected JCheckBox serverBackupUnlimitedVolume;

	private JLabel label2;

	protected JEnhancedTextField serverBackupFee;

	private JPanel panel3;

	/**
	 * Like the DMS list, the server device list is reachable only through this protected field.
	 */
	protected BackupDevicesListDelete serverDevicesList;

	////////////////////////////////////////////////////////////////////////////

}
