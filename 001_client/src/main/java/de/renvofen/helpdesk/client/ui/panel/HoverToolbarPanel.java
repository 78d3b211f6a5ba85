/*
 * Builds a floating toolbar that has two alternative views and wires no behavior of its own. The
 * expanded view, maximizedPanel, holds a row of shortcut buttons, a close handle and an expand
 * handle, and below them a subPanel with three code labels and time-tracking controls. The
 * collapsed view, minimizedPanel, is a thin strip with a title and a time-tracking status. The
 * constructor builds the whole tree once, but only maximizedPanel is added to this panel. Callers
 * use the getters to attach listeners, change texts and colors, and swap views.
 */
package de.renvofen.helpdesk.client.ui.panel;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Transparent container whose BorderLayout center holds whichever view is shown; the getters are
 * the only access to the child components.
 */
public class HoverToolbarPanel extends JPanel {
	/**
	 * All components exist once the constructor returns, so the getters never return null
	 * afterwards. Construction fails if any icon resource is missing from the classpath (see
	 * initComponents).
	 */
	public HoverToolbarPanel() {
		initComponents();
	}

	/**
	 * Plain label with a drag icon and tooltip; dragging the window must be implemented by a
	 * caller through mouse listeners.
	 */
	public JLabel getMoveIcon() {
		return moveIcon;
	}

	/**
	 * A JLabel fires no ActionEvent, so closing must be handled through a MouseListener added by
	 * the caller; the same holds for openSubPanelIcon.
	 */
	public JLabel getCloseIcon() {
		return closeIcon;
	}

	/**
	 * Monospaced bold label whose initial text is set in initComponents and stays until a caller
	 * replaces it.
	 */
	public JLabel getCodeEingetrageneBenutzer() {
		return codeEingetrageneBenutzer;
	}

	public JLabel getCodeAdministrator() {
		return codeAdministrator;
	}

	/**
	 * Small arrow at the bottom right of the button row. Nothing here hides or shows subPanel, so
	 * the toggle is the caller's job.
	 */
	public JLabel getOpenSubPanelIcon() {
		return openSubPanelIcon;
	}

	public JButton getActivityPhone() {
		return activityPhone;
	}

	public JLabel getCodeAbbruchmerker() {
		return codeAbbruchmerker;
	}

	/**
	 * Shares its HTML tooltip with codeAdministrator, so a caller usually needs to attach the same
	 * click handling to both labels.
	 */
	public JLabel getCodeAdministratorIcon() {
		return codeAdministratorIcon;
	}

	public JButton getCustomerMasterData() {
		return customerMasterData;
	}

	public JButton getBillboard() {
		return billboard;
	}

	public JButton getPasswordTresor() {
		return passwordTresor;
	}

	/**
	 * Expanded view; it is the component initially placed in this panel's center.
	 */
	public JPanel getMaximizedPanel() {
		return maximizedPanel;
	}

	public JButton getProvider() {
		return provider;
	}

	public JButton getActivityGeneral() {
		return activityGeneral;
	}

	public JButton getDashboard() {
		return dashboard;
	}

	public JButton getTools() {
		return tools;
	}

	public JButton getUpdateManagement() {
		return updateManagement;
	}

	public JButton getInterfaceDatabase() {
		return interfaceDatabase;
	}

	/**
	 * Start, pause and end buttons sit side by side with equal widths; their fields are protected,
	 * so subclasses can also reach them directly.
	 */
	public JButton getZeitButtonStart() {
		return zeitButtonStart;
	}

	public JButton getZeitButtonPause() {
		return zeitButtonPause;
	}

	public JButton getZeitButtonEnde() {
		return zeitButtonEnde;
	}

	/**
	 * Status text in the expanded view, initially "Inaktiv"; it is separate from
	 * zeitMinimizedStatus, so both must be updated to stay consistent.
	 */
	public JLabel getZeitStatus() {
		return zeitStatus;
	}

	/**
	 * Lower part of the expanded view, visible from the start; hiding it changes the height of
	 * maximizedPanel.
	 */
	public JPanel getSubPanel() {
		return subPanel;
	}

	/**
	 * Collapsed view; it is built but not added to any container, so a caller must place it (for
	 * example in place of maximizedPanel) before it can appear.
	 */
	public JPanel getMinimizedPanel() {
		return minimizedPanel;
	}

	/**
	 * Opaque label, initially red with white text; callers can change its background to signal the
	 * tracking state.
	 */
	public JLabel getZeitMinimizedStatus() {
		return zeitMinimizedStatus;
	}

	/**
	 * Creates every component first, then configures each container from the inside out, adding
	 * children before the container itself is added to its parent. Each icon uses new
	 * ImageIcon(getClass().getResource(...)); a missing resource yields a null URL, and the
	 * ImageIcon constructor then throws a NullPointerException.
	 */
	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents  @formatter:off
		maximizedPanel = new JPanel();
		panel2 = new JPanel();
		moveIcon = new JLabel();
		customerMasterData = new JButton();
		provider = new JButton();
		interfaceDatabase = new JButton();
		passwordTresor = new JButton();
		billboard = new JButton();
		activityGeneral = new JButton();
		dashboard = new JButton();
		updateManagement = new JButton();
		tools = new JButton();
		activityPhone = new JButton();
		panel1 = new JPanel();
		closeIcon = new JLabel();
		openSubPanelIcon = new JLabel();
		subPanel = new JPanel();
		freigabeCodesPanel = new JPanel();
		label2 = new JLabel();
		codeEingetrageneBenutzer = new JLabel();
		label4 = new JLabel();
		label1 = new JLabel();
		codeAbbruchmerker = new JLabel();
		label6 = new JLabel();
		codeAdministratorIcon = new JLabel();
		codeAdministrator = new JLabel();
		separator2 = new JSeparator();
		panel3 = new JPanel();
		label5 = new JLabel();
		panel4 = new JPanel();
		zeitButtonStart = new JButton();
		zeitButtonPause = new JButton();
		zeitButtonEnde = new JButton();
		label7 = new JLabel();
		zeitStatus = new JLabel();
		minimizedPanel = new JPanel();
		label3 = new JLabel();
		zeitMinimizedStatus = new JLabel();

		//======== this ========
		setOpaque(false);
		// The outer panel is non-opaque, so only the bordered, white maximizedPanel paints a
		// visible box.
		setLayout(new BorderLayout());

		//======== maximizedPanel ========
		{
			maximizedPanel.setBackground(Color.white);
			// Dark one-pixel outline with one pixel of inner padding, so the children do not touch
			// the line.
			maximizedPanel.setBorder(new CompoundBorder(
				new LineBorder(Color.darkGray),
				new EmptyBorder(1, 1, 1, 1)));
			maximizedPanel.setLayout(new BorderLayout());

			//======== panel2 ========
			{
				panel2.setBorder(null);
				panel2.setBackground(Color.white);
				// Twelve columns: eleven PREFERRED columns (indices 0 to 10) for the move icon and
				// ten buttons, and a FILL column (11) that takes all remaining width for panel1.
				// The 3-pixel horizontal gap applies between every pair of columns.
				panel2.setLayout(new TableLayout(new double[][]{
					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED, TableLayout.FILL},
					{TableLayout.PREFERRED}}));
				((TableLayout) panel2.getLayout()).setHGap(3);

				//---- moveIcon ----
				moveIcon.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/move-window.png")));
				moveIcon.setToolTipText("Klicken und ziehen");
				// Constraints read column, row, column, row, horizontal alignment, vertical
				// alignment. The move icon sits at the top of the cell, while the buttons below
				// are vertically centered.
				panel2.add(moveIcon, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.TOP));

				//---- customerMasterData ----
				customerMasterData.setToolTipText("\u00d6ffnet die Kundenstammdaten");
				customerMasterData.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/apps/user-master-data.png")));
				// Each button gets its own column, so the left-to-right order is set by these
				// column indices. Inserting a button means shifting the following indices and
				// adding a PREFERRED column before the FILL one.
				panel2.add(customerMasterData, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.CENTER));

				//---- provider ----
				provider.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/apps/provider.png")));
				provider.setToolTipText("Lieferanten / Kontakte");
				panel2.add(provider, new TableLayoutConstraints(2, 0, 2, 0, TableLayout.FULL, TableLayout.CENTER));

				//---- interfaceDatabase ----
				interfaceDatabase.setIcon(new ImageIcon(getClass().getResource("/icons/Database/16x16/datasheet-query.png")));
				interfaceDatabase.setToolTipText("Schnittstellendatenbank");
				panel2.add(interfaceDatabase, new TableLayoutConstraints(3, 0, 3, 0, TableLayout.FULL, TableLayout.CENTER));

				//---- passwordTresor ----
				passwordTresor.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/apps/password-tresor.png")));
				passwordTresor.setToolTipText("Beispielfirma Passworttresor");
				panel2.add(passwordTresor, new TableLayoutConstraints(4, 0, 4, 0, TableLayout.FULL, TableLayout.CENTER));

				//---- billboard ----
				billboard.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/apps/billboard.png")));
				billboard.setToolTipText("Neuen Eintrag an das schwarze Brett heften");
				panel2.add(billboard, new TableLayoutConstraints(5, 0, 5, 0, TableLayout.FULL, TableLayout.CENTER));

				//---- activityGeneral ----
				activityGeneral.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/apps/activity-general.png")));
				activityGeneral.setToolTipText("Allgemeine Kundenleistung protokollieren");
				panel2.add(activityGeneral, new TableLayoutConstraints(6, 0, 6, 0, TableLayout.FULL, TableLayout.CENTER));

				//---- dashboard ----
				dashboard.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/apps/dashboard.png")));
				dashboard.setToolTipText("Dashboard");
				panel2.add(dashboard, new TableLayoutConstraints(7, 0, 7, 0, TableLayout.FULL, TableLayout.CENTER));

				//---- updateManagement ----
				updateManagement.setIcon(new ImageIcon(getClass().getResource("/icons/Development/16x16/deploy.png")));
				updateManagement.setToolTipText("Updates bereitstellen");
				panel2.add(updateManagement, new TableLayoutConstraints(8, 0, 8, 0, TableLayout.FULL, TableLayout.CENTER));

				//---- tools ----
				tools.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/apps/tools.png")));
				tools.setToolTipText("Tools");
				panel2.add(tools, new TableLayoutConstraints(9, 0, 9, 0, TableLayout.FULL, TableLayout.CENTER));

				//---- activityPhone ----
				activityPhone.setToolTipText("Schnellstart bei Anruf");
				activityPhone.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/apps/activity-phone.png")));
				panel2.add(activityPhone, new TableLayoutConstraints(10, 0, 10, 0, TableLayout.FULL, TableLayout.CENTER));

				//======== panel1 ========
				{
					panel1.setOpaque(false);
					panel1.setLayout(new BorderLayout());

					//---- closeIcon ----
					closeIcon.setIcon(new ImageIcon(getClass().getResource("/icons/8x8/close-window.png")));
					closeIcon.setToolTipText("Schlie\u00dfen");
					// NORTH and SOUTH in panel1 put the close icon at the top and the expand arrow
					// at the bottom of the row height.
					panel1.add(closeIcon, BorderLayout.NORTH);

					//---- openSubPanelIcon ----
					openSubPanelIcon.setIcon(new ImageIcon(getClass().getResource("/icons/8x8/arrow-down.png")));
					openSubPanelIcon.setToolTipText("Codes einblenden");
					openSubPanelIcon.setHorizontalAlignment(SwingConstants.CENTER);
					panel1.add(openSubPanelIcon, BorderLayout.SOUTH);
				}
				// RIGHT alignment pins panel1 to the right edge of the FILL column, and FULL
				// vertical alignment stretches it over the row height so the two icons reach the
				// top and bottom.
				panel2.add(panel1, new TableLayoutConstraints(11, 0, 11, 0, TableLayout.RIGHT, TableLayout.FULL));
			}
			maximizedPanel.add(panel2, BorderLayout.NORTH);

			//======== subPanel ========
			{
				// One FILL column and three rows: the codes row, a fixed 1-pixel row for the
				// separator, and the time-tracking row.
				subPanel.setLayout(new TableLayout(new double[][]{
					{TableLayout.FILL},
					{TableLayout.PREFERRED, 1, TableLayout.PREFERRED}}));

				//======== freigabeCodesPanel ========
				{
					freigabeCodesPanel.setBackground(Color.white);
					freigabeCodesPanel.setBorder(new EmptyBorder(2, 0, 2, 0));
					// Eleven columns. Columns 0 and 1 and column 10 hold no component, and the
					// FILL columns 1 and 10 split spare width equally, which centers the three
					// icon-plus-code groups. The fixed 7-pixel columns 4 and 7 hold the slash
					// labels between the groups.
					freigabeCodesPanel.setLayout(new TableLayout(new double[][]{
						{TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, 7, TableLayout.PREFERRED, TableLayout.PREFERRED, 7, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL},
						{TableLayout.PREFERRED}}));
					((TableLayout) freigabeCodesPanel.getLayout()).setHGap(3);

					//---- label2 ----
					label2.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/special/code-benutzer.png")));
					label2.setToolTipText("Eingetragene Benutzer l\u00f6schen");
					freigabeCodesPanel.add(label2, new TableLayoutConstraints(2, 0, 2, 0, TableLayout.CENTER, TableLayout.FULL));

					//---- codeEingetrageneBenutzer ----
					codeEingetrageneBenutzer.setText("ABC");
					codeEingetrageneBenutzer.setToolTipText("Eingetragene Benutzer l\u00f6schen");
					// Keeps the label's existing style, adds bold, and sets the size three points
					// above the default; for example, a 12-point default becomes 15. The same
					// recipe is used for the other two code labels.
					codeEingetrageneBenutzer.setFont(new Font("Courier New", codeEingetrageneBenutzer.getFont().getStyle() | Font.BOLD, codeEingetrageneBenutzer.getFont().getSize() + 3));
					freigabeCodesPanel.add(codeEingetrageneBenutzer, new TableLayoutConstraints(3, 0, 3, 0, TableLayout.CENTER, TableLayout.FULL));

					//---- label4 ----
					label4.setText("/");
					freigabeCodesPanel.add(label4, new TableLayoutConstraints(4, 0, 4, 0, TableLayout.CENTER, TableLayout.FULL));

					//---- label1 ----
					label1.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/special/code-abbruch.png")));
					label1.setToolTipText("Abbruchmerker l\u00f6schen");
					freigabeCodesPanel.add(label1, new TableLayoutConstraints(5, 0, 5, 0, TableLayout.FULL, TableLayout.FULL));

					//---- codeAbbruchmerker ----
					codeAbbruchmerker.setText("DEF");
					codeAbbruchmerker.setToolTipText("Abbruchmerker l\u00f6schen");
					codeAbbruchmerker.setFont(new Font("Courier New", codeAbbruchmerker.getFont().getStyle() | Font.BOLD, codeAbbruchmerker.getFont().getSize() + 3));
					freigabeCodesPanel.add(codeAbbruchmerker, new TableLayoutConstraints(6, 0, 6, 0, TableLayout.FULL, TableLayout.FULL));

					//---- label6 ----
					label6.setText("/");
					freigabeCodesPanel.add(label6, new TableLayoutConstraints(7, 0, 7, 0, TableLayout.CENTER, TableLayout.FULL));

					//---- codeAdministratorIcon ----
					codeAdministratorIcon.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/special/code-admin.png")));
					// HTML tooltip with a bold part; the same string is repeated on
					// codeAdministrator, so edits must be made in both places.
					codeAdministratorIcon.setToolTipText("<html><body>Superadmin <b>(klicken zum kopieren. Shift+Klicken f\u00fcr $wF Passwort)</b></body></html>");
					freigabeCodesPanel.add(codeAdministratorIcon, new TableLayoutConstraints(8, 0, 8, 0, TableLayout.CENTER, TableLayout.FULL));

					//---- codeAdministrator ----
					codeAdministrator.setText("GHI");
					codeAdministrator.setToolTipText("<html><body>Superadmin <b>(klicken zum kopieren. Shift+Klicken f\u00fcr $wF Passwort)</b></body></html>");
					codeAdministrator.setFont(new Font("Courier New", codeAdministrator.getFont().getStyle() | Font.BOLD, codeAdministrator.getFont().getSize() + 3));
					freigabeCodesPanel.add(codeAdministrator, new TableLayoutConstraints(9, 0, 9, 0, TableLayout.CENTER, TableLayout.FULL));
				}
				// The codes row takes column 0, row 0 of subPanel, and the separator and the
				// time-tracking panel follow in rows 1 and 2.
				subPanel.add(freigabeCodesPanel, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

				//---- separator2 ----
				separator2.setBackground(Color.black);
				separator2.setForeground(Color.black);
				// The black separator fills the 1-pixel row, which forms a thin line across the
				// full width.
				subPanel.add(separator2, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

				//======== panel3 ========
				{
					// 10 pixels of padding at the top and bottom and 5 pixels at the sides.
					// Inside, a 2x2 grid puts the bold captions in column 0 and the controls in
					// the FILL column 1, with a 10-pixel column gap and a 5-pixel row gap.
					panel3.setBorder(new EmptyBorder(10, 5, 10, 5));
					panel3.setLayout(new TableLayout(new double[][]{
						{TableLayout.PREFERRED, TableLayout.FILL},
						{TableLayout.PREFERRED, TableLayout.PREFERRED}}));
					((TableLayout) panel3.getLayout()).setHGap(10);
					((TableLayout) panel3.getLayout()).setVGap(5);

					//---- label5 ----
					label5.setText("Zeiterfassung");
					// deriveFont(int) changes only the style, so the caption keeps the default
					// size and becomes bold.
					label5.setFont(label5.getFont().deriveFont(label5.getFont().getStyle() | Font.BOLD));
					panel3.add(label5, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

					//======== panel4 ========
					{
						// One row with zero meaning any number of columns, so the three buttons
						// get equal widths with 8-pixel gaps; the 5-pixel vertical gap has no
						// effect with a single row.
						panel4.setLayout(new GridLayout(1, 0, 8, 5));

						//---- zeitButtonStart ----
						zeitButtonStart.setText("Beginn");
						zeitButtonStart.setToolTipText("Stempelt Arbeitsbeginn");
						panel4.add(zeitButtonStart);

						//---- zeitButtonPause ----
						zeitButtonPause.setText("Pause");
						zeitButtonPause.setToolTipText("Stempelt Pausenbeginn");
						panel4.add(zeitButtonPause);

						//---- zeitButtonEnde ----
						zeitButtonEnde.setText("Ende");
						zeitButtonEnde.setToolTipText("Beendet die aktive Stempelung");
						panel4.add(zeitButtonEnde);
					}
					panel3.add(panel4, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));

					//---- label7 ----
					label7.setText("Status");
					label7.setFont(label7.getFont().deriveFont(label7.getFont().getStyle() | Font.BOLD));
					panel3.add(label7, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

					//---- zeitStatus ----
					zeitStatus.setText("Inaktiv");
					panel3.add(zeitStatus, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.FULL, TableLayout.FULL));
				}
				subPanel.add(panel3, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));
			}
			maximizedPanel.add(subPanel, BorderLayout.CENTER);
		}
		add(maximizedPanel, BorderLayout.CENTER);

		//======== minimizedPanel ========
		{
			// With hasalpha set to true, the top byte of the int is alpha, and it is zero here, so
			// the panel background is fully transparent.
			minimizedPanel.setBackground(new Color(0xf2f2f2, true));
			// Column widths are fractions of the panel width: a 300-pixel strip gives 90 pixels to
			// the title and 210 to the status.
			minimizedPanel.setLayout(new TableLayout(new double[][]{
				{0.3, 0.7},
				{TableLayout.FILL}}));

			//---- label3 ----
			label3.setText("Helpdesk");
			label3.setForeground(Color.white);
			label3.setBorder(new EmptyBorder(1, 5, 1, 0));
			// deriveFont(float) changes only the size, making the title one point smaller than the
			// default.
			label3.setFont(label3.getFont().deriveFont(label3.getFont().getSize() - 1f));
			label3.setBackground(new Color(0x234173));
			// A JLabel paints its background only when opaque, so without this the dark background
			// color would not show; zeitMinimizedStatus below relies on the same setting for its
			// red.
			label3.setOpaque(true);
			minimizedPanel.add(label3, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

			//---- zeitMinimizedStatus ----
			zeitMinimizedStatus.setOpaque(true);
			zeitMinimizedStatus.setBackground(Color.red);
			zeitMinimizedStatus.setBorder(new EmptyBorder(1, 5, 1, 0));
			zeitMinimizedStatus.setForeground(Color.white);
			zeitMinimizedStatus.setText("Status Zeiterfassung inaktiv");
			zeitMinimizedStatus.setFont(zeitMinimizedStatus.getFont().deriveFont(zeitMinimizedStatus.getFont().getSize() - 1f));
			minimizedPanel.add(zeitMinimizedStatus, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));
		}
	}// JFormDesigner - End of component initialization  //GEN-END:initComponents  @formatter:on

	private JPanel maximizedPanel;
	private JPanel panel2;
	private JLabel moveIcon;
	private JButton customerMasterData;
	private JButton provider;
	private JButton interfaceDatabase;
	private JButton passwordTresor;
	private JButton billboard;
	private JButton activityGeneral;
	private JButton dashboard;
	private JButton updateManagement;
	private JButton tools;
	private JButton activityPhone;
	private JPanel panel1;
	private JLabel closeIcon;
	private JLabel openSubPanelIcon;
	private JPanel subPanel;
	private JPanel freigabeCodesPanel;
	private JLabel label2;
	private JLabel codeEingetrageneBenutzer;
	private JLabel label4;
	private JLabel label1;
	private JLabel codeAbbruchmerker;
	private JLabel label6;
	private JLabel codeAdministratorIcon;
	private JLabel codeAdministrator;
	private JSeparator separator2;
	private JPanel panel3;
	private JLabel label5;
	private JPanel panel4;
	/**
	 * Protected, unlike most fields, so subclasses can use the time-tracking controls without the
	 * getters.
	 */
	protected JButton zeitButtonStart;
	protected JButton zeitButtonPause;
	protected JButton zeitButtonEnde;
	private JLabel label7;
	protected JLabel zeitStatus;
	private JPanel minimizedPanel;
	private JLabel label3;
	private JLabel zeitMinimizedStatus;
	// JFormDesigner - End of variables declaration  //GEN-END:variables @formatter:on
}
