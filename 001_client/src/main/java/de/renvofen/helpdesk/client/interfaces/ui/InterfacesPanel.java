/*
 * Builds a Swing form for viewing and editing one interface record: a toolbar at the top and a
 * labelled grid of fields in the center, plus a menu bar that is built here but handed out through
 * getMenuBar instead of being placed in the panel. The constructor calls initComponents, which
 * first creates every component and then configures, nests and positions them. No listeners or
 * data loading happen here. Other code reaches the components through the getters or, from
 * subclasses, through the protected fields, and fills, reads, enables and reacts to them.
 */
package de.renvofen.helpdesk.client.interfaces.ui;

import com.github.lgooddatepicker.components.DateTimePicker;

import de.renvofen.commons.ui.JEnhancedTextField;
import de.renvofen.helpdesk.client.interfaces.Attachment;
import de.renvofen.helpdesk.shared.entity.staticdata.InterfaceType;
import de.renvofen.helpdesk.shared.entity.staticdata.Manufacturer;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;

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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Protected fields hold components that other code needs to fill, read or wire up. Private fields
 * hold only labels, scroll panes and sub-panels that exist for layout. Each getter returns the
 * same instance the layout uses, so changes made through it show up directly in the form.
 */
public class InterfacesPanel extends JPanel {
	/**
	 * Exists only to group the five toolbar buttons. It is added to the panel's NORTH region.
	 */
	private JToolBar		toolBar1;
	protected JButton	toolbarNewButton;
	protected JButton	toolbarSearchButton;
	protected JButton	toolbarEditButton;
	protected JButton	toolbarCancelButton;
	protected JButton	toolbarSaveButton;
	private JPanel		panel3;
	private JLabel		label1;
	protected JLabel	idLabel;
	private JLabel		label7;
	/**
	 * No model is set on this combo box here, so it starts empty until other code supplies
	 * InterfaceType entries.
	 */
	protected JComboBox<InterfaceType> interfaceType;
	private JLabel		label2;
	private JPanel		panel7;
	protected JTextField	nameTextField;
	private JLabel		label9;
	protected JTextField	nameOfficialTextField;
	private JLabel		label13;
	protected JTextField	keywords;
	private JLabel		label3;
	private JScrollPane	scrollPane2;
	protected JTextArea	description;
	private JLabel		label14;
	protected JLabel documentationLink;
	private JLabel		label8;
	private JScrollPane	scrollPane5;
	protected JTextArea	contact;
	private JLabel		label10;
	private JPanel		panel5;
	private JScrollPane	scrollPane3;
	/**
	 * Uses the fully qualified name of the same Manufacturer type that is imported above. The
	 * getter returns it as JList<Manufacturer>.
	 */
	protected JList<de.renvofen.helpdesk.shared.entity.staticdata.Manufacturer> manufacturerList;
	protected JButton			manufacturerListEdit;
	private JLabel				label5;
	private JPanel				panel6;
	protected JTextField	versionExtern;
	private JLabel				label4;
	protected JTextField	versionImplemented;
	private JLabel				label6;
	/**
	 * An LGoodDatePicker component that edits a date and a time together. It is placed in row 9 of
	 * the main grid.
	 */
	protected DateTimePicker lastImplementationChange;
	private JLabel				label11;
	private JPanel				panel4;
	protected JTextField	cobolProgrammName;
	private JLabel				label12;
	protected JTextField	cobolModuleIndex;
	protected JCheckBox cobolSaveDateIntoDB;
	private JLabel						label15;
	private JPanel							panel8;
	private JLabel							label16;
	protected JComboBox<String> priceType;
	protected JEnhancedTextField priceValue;
	private JScrollPane						scrollPane4;
	protected JTextArea				priceInfo;
	private JLabel							label17;
	protected JComboBox<String> priceMonthlyType;
	protected JEnhancedTextField priceMonthlyValue;
	private JScrollPane						scrollPane6;
	protected JTextArea				priceMonthlyInfo;
	private JPanel						panel1;
	private JScrollPane				scrollPane1;
	/**
	 * Lists Attachment objects in the bordered attachments section at the bottom of the grid.
	 */
	protected JList<de.renvofen.helpdesk.client.interfaces.Attachment> attachmentsList;
	private JPanel						panel2;
	protected JLabel				dropTargetLabel;
	protected JButton			attachmentsAdd;
	protected JButton			attachmentsSave;
	/**
	 * Filled with the File and Extras menus at the end of initComponents, but never added to this
	 * panel. It appears only where getMenuBar's caller installs it.
	 */
	protected JMenuBar		menuBar;
	protected JMenu				menuFile;
	protected JMenuItem		menuItemFileClose;
	protected JMenu				menuExtras;
	protected JMenuItem		menuItemExtrasDocumentationView;
	protected JMenu				menuExtrasDocumentationChange;
	protected JMenuItem		menuItemExtrasDocumentationRawDownload;
	protected JMenuItem		menuItemExtrasDocumentationRawUpload;
	protected JMenuItem menuItemExtrasDocumentationViewUpload;
	protected JMenuItem menuItemExtrasHistoryView;

	/**
	 * Every field is non-null once the constructor returns, because initComponents creates all of
	 * them before doing any layout work.
	 */
	public InterfacesPanel() {
		initComponents();
	}

	public JLabel getIdLabel() {
		return this.idLabel;
	}

	public JList<Attachment> getAttachmentsList() {
		return this.attachmentsList;
	}

	public JButton getAttachmentsSave() {
		return this.attachmentsSave;
	}

	public JTextField getNameTextField() {
		return this.nameTextField;
	}

	public JTextArea getDescription() {
		return this.description;
	}

	public JList<Manufacturer> getManufacturerList() {
		return this.manufacturerList;
	}

	public JTextField getVersionExtern() {
		return this.versionExtern;
	}

	public JTextField getVersionImplemented() {
		return this.versionImplemented;
	}

	public JButton getManufacturerListEdit() {
		return this.manufacturerListEdit;
	}

	public JButton getToolbarNewButton() {
		return this.toolbarNewButton;
	}

	public JButton getToolbarEditButton() {
		return this.toolbarEditButton;
	}

	public JButton getToolbarCancelButton() {
		return this.toolbarCancelButton;
	}

	public JButton getToolbarSaveButton() {
		return this.toolbarSaveButton;
	}

	public DateTimePicker getLastImplementationChange() {
		return this.lastImplementationChange;
	}

	public JComboBox<InterfaceType> getInterfaceType() {
		return this.interfaceType;
	}

	public JTextField getNameOfficialTextField() {
		return this.nameOfficialTextField;
	}

	public JTextArea getContact() {
		return this.contact;
	}

	public JTextField getCobolProgrammName() {
		return this.cobolProgrammName;
	}

	public JButton getAttachmentsAdd() {
		return this.attachmentsAdd;
	}

	public JButton getToolbarSearchButton() {
		return this.toolbarSearchButton;
	}

	public JLabel getDropTargetLabel() {
		return this.dropTargetLabel;
	}

	public JTextField getCobolModuleIndex() {
		return this.cobolModuleIndex;
	}

	public JTextField getKeywords() {
		return this.keywords;
	}

	public JLabel getDocumentationLink() {
		return this.documentationLink;
	}

	public JCheckBox getCobolSaveDateIntoDB() {
		return this.cobolSaveDateIntoDB;
	}

	/**
	 * Returns a menu bar whose items have labels but no actions. The caller must attach listeners
	 * and place the bar, for example on a frame.
	 */
	public JMenuBar getMenuBar() {
		return this.menuBar;
	}

	public JMenu getMenuFile() {
		return this.menuFile;
	}

	public JMenuItem getMenuItemFileClose() {
		return this.menuItemFileClose;
	}

	public JMenu getMenuExtras() {
		return this.menuExtras;
	}

	public JMenuItem getMenuItemExtrasDocumentationView() {
		return this.menuItemExtrasDocumentationView;
	}

	public JMenu getMenuExtrasDocumentationChange() {
		return this.menuExtrasDocumentationChange;
	}

	public JMenuItem getMenuItemExtrasDocumentationRawDownload() {
		return this.menuItemExtrasDocumentationRawDownload;
	}

	public JMenuItem getMenuItemExtrasDocumentationRawUpload() {
		return this.menuItemExtrasDocumentationRawUpload;
	}

	public JMenuItem getMenuItemExtrasDocumentationViewUpload() {
		return this.menuItemExtrasDocumentationViewUpload;
	}

	public JMenuItem getMenuItemExtrasHistoryView() {
		return this.menuItemExtrasHistoryView;
	}

	public JEnhancedTextField getPriceValue() {
		return this.priceValue;
	}

	public JComboBox<String> getPriceType() {
		return this.priceType;
	}

	public JEnhancedTextField getPriceMonthlyValue() {
		return this.priceMonthlyValue;
	}

	public JComboBox<String> getPriceMonthlyType() {
		return this.priceMonthlyType;
	}

	public JTextArea getPriceInfo() {
		return this.priceInfo;
	}

	public JTextArea getPriceMonthlyInfo() {
		return this.priceMonthlyInfo;
	}

	/**
	 * Runs in two phases. First it instantiates every component, so any later block can refer to
	 * any field. Then, in nested blocks, it sets texts, icons and sizes, adds children to their
	 * sub-panels, and adds each sub-panel to its parent. Table and Mig positions are explicit
	 * cells, so the order of add calls does not decide placement. It only has to keep each child's
	 * configuration before the parent add, as written.
	 */
	private void initComponents() {
		this.toolBar1 = new JToolBar();
		this.toolbarNewButton = new JButton();
		this.toolbarSearchButton = new JButton();
		this.toolbarEditButton = new JButton();
		this.toolbarCancelButton = new JButton();
		this.toolbarSaveButton = new JButton();
		this.panel3 = new JPanel();
		this.label1 = new JLabel();
		this.idLabel = new JLabel();
		this.label7 = new JLabel();
		this.interfaceType = new JComboBox<>();
		this.label2 = new JLabel();
		this.panel7 = new JPanel();
		this.nameTextField = new JTextField();
		this.label9 = new JLabel();
		this.nameOfficialTextField = new JTextField();
		this.label13 = new JLabel();
		this.keywords = new JTextField();
		this.label3 = new JLabel();
		this.scrollPane2 = new JScrollPane();
		this.description = new JTextArea();
		this.label14 = new JLabel();
		this.documentationLink = new JLabel();
		this.label8 = new JLabel();
		this.scrollPane5 = new JScrollPane();
		this.contact = new JTextArea();
		this.label10 = new JLabel();
		this.panel5 = new JPanel();
		this.scrollPane3 = new JScrollPane();
		this.manufacturerList = new JList<>();
		this.manufacturerListEdit = new JButton();
		this.label5 = new JLabel();
		this.panel6 = new JPanel();
		this.versionExtern = new JTextField();
		this.label4 = new JLabel();
		this.versionImplemented = new JTextField();
		this.label6 = new JLabel();
		this.lastImplementationChange = new DateTimePicker();
		this.label11 = new JLabel();
		this.panel4 = new JPanel();
		this.cobolProgrammName = new JTextField();
		this.label12 = new JLabel();
		this.cobolModuleIndex = new JTextField();
		this.cobolSaveDateIntoDB = new JCheckBox();
		this.label15 = new JLabel();
		this.panel8 = new JPanel();
		this.label16 = new JLabel();
		this.priceType = new JComboBox<>();
		this.priceValue = new JEnhancedTextField();
		this.scrollPane4 = new JScrollPane();
		this.priceInfo = new JTextArea();
		this.label17 = new JLabel();
		this.priceMonthlyType = new JComboBox<>();
		this.priceMonthlyValue = new JEnhancedTextField();
		this.scrollPane6 = new JScrollPane();
		this.priceMonthlyInfo = new JTextArea();
		this.panel1 = new JPanel();
		this.scrollPane1 = new JScrollPane();
		this.attachmentsList = new JList<>();
		this.panel2 = new JPanel();
		this.dropTargetLabel = new JLabel();
		this.attachmentsAdd = new JButton();
		this.attachmentsSave = new JButton();
		this.menuBar = new JMenuBar();
		this.menuFile = new JMenu();
		this.menuItemFileClose = new JMenuItem();
		this.menuExtras = new JMenu();
		this.menuItemExtrasDocumentationView = new JMenuItem();
		this.menuExtrasDocumentationChange = new JMenu();
		this.menuItemExtrasDocumentationRawDownload = new JMenuItem();
		this.menuItemExtrasDocumentationRawUpload = new JMenuItem();
		this.menuItemExtrasDocumentationViewUpload = new JMenuItem();
		this.menuItemExtrasHistoryView = new JMenuItem();

		// ======== this ========
		this.setLayout(new BorderLayout());

		// ======== toolBar1 ========
		{
			// Keeps the toolbar docked so the user cannot drag it out of the form.
			this.toolBar1.setFloatable(false);

			// ---- toolbarNewButton ----
			this.toolbarNewButton.setText("Neu");
			// The leading slash resolves the icon from the classpath root. If the resource is
			// missing, getResource returns null and the ImageIcon URL constructor throws a
			// NullPointerException, so building the panel fails. The same applies to every icon
			// loaded in this method.
			this.toolbarNewButton.setIcon(new ImageIcon(this.getClass().getResource(
					"/icons/Basic/16x16/document-new.png")));
			this.toolBar1.add(this.toolbarNewButton);

			// ---- toolbarSearchButton ----
			this.toolbarSearchButton.setText("Suchen");
			this.toolbarSearchButton.setIcon(new ImageIcon(this.getClass().getResource(
					"/icons/Basic/16x16/list-search.png")));
			this.toolBar1.add(this.toolbarSearchButton);

			// ---- toolbarEditButton ----
			this.toolbarEditButton.setText("Bearbeiten");
			this.toolbarEditButton.setIcon(new ImageIcon(this.getClass().getResource(
					"/icons/Basic/16x16/document-edit.png")));
			this.toolBar1.add(this.toolbarEditButton);

			// ---- toolbarCancelButton ----
			this.toolbarCancelButton.setText("Abbrechen");
			this.toolbarCancelButton.setIcon(new ImageIcon(this.getClass().getResource(
					"/icons/Basic/16x16/cancel.png")));
			this.toolBar1.add(this.toolbarCancelButton);

			// ---- toolbarSaveButton ----
			this.toolbarSaveButton.setText("Speichern");
			this.toolbarSaveButton.setIcon(new ImageIcon(this.getClass().getResource(
					"/icons/Basic/16x16/save.png")));
			this.toolBar1.add(this.toolbarSaveButton);
		}
		// Uses BorderLayout.NORTH, so the toolbar sits above the field grid that goes into CENTER.
		this.add(this.toolBar1, BorderLayout.NORTH);

		// ======== panel3 ========
		{
			// Adds a 5-pixel margin on every side of the grid.
			this.panel3.setBorder(new EmptyBorder(5, 5, 5, 5));
			// Column 0 is a fixed 175 pixels for the captions, and column 1 takes the remaining
			// width. There are 13 rows, indices 0 to 12. TableLayout sizes rows in stages. Fixed
			// and preferred rows are sized first. The 0.5 row (attachments) then gets half of what
			// is left. The three FILL rows (4 description, 6 contact, 7 manufacturers) share the
			// rest equally. Example: with 420 spare pixels, row 12 gets 210 and rows 4, 6 and 7
			// get 70 each.
			this.panel3.setLayout(new TableLayout(new double[][] {
					// columns
					{ 175, TableLayout.FILL },
					// rows
					{ TableLayout.PREFERRED, TableLayout.PREFERRED,
							TableLayout.PREFERRED, TableLayout.PREFERRED,
							TableLayout.FILL, TableLayout.PREFERRED,
							TableLayout.FILL, TableLayout.FILL, TableLayout.PREFERRED,
							TableLayout.PREFERRED, TableLayout.PREFERRED,
							TableLayout.PREFERRED, 0.5 } }));
			((TableLayout) this.panel3.getLayout()).setHGap(5);
			((TableLayout) this.panel3.getLayout()).setVGap(5);

			// ---- label1 ----
			this.label1.setText("ID");
			// TableLayoutConstraints takes the start column, start row, end column, end row,
			// horizontal alignment and vertical alignment. This caption occupies the single cell
			// at column 0, row 0.
			this.panel3.add(this.label1, new TableLayoutConstraints(0, 0, 0, 0,
					TableLayout.FULL, TableLayout.FULL));

			// ---- idLabel ----
			this.idLabel.setText("7");
			// LEFT keeps the id label at its preferred width instead of stretching it across
			// column 1. The text set here is only its initial content.
			this.panel3.add(this.idLabel, new TableLayoutConstraints(1, 0, 1, 0,
					TableLayout.LEFT, TableLayout.FULL));

			// ---- label7 ----
			this.label7.setText("Typ");
			this.panel3.add(this.label7, new TableLayoutConstraints(0, 1, 0, 1,
					TableLayout.FULL, TableLayout.FULL));
			// LEFT keeps the combo box at its preferred width, which is determined by its items.
			this.panel3.add(this.interfaceType, new TableLayoutConstraints(1, 1, 1, 1,
					TableLayout.LEFT, TableLayout.FULL));

			// ---- label2 ----
			this.label2.setText("Name");
			this.panel3.add(this.label2, new TableLayoutConstraints(0, 2, 0, 2,
					TableLayout.FULL, TableLayout.FULL));

			// ======== panel7 ========
			{
				// Puts the name field, the official-name caption and the official-name field side
				// by side in one row. There are three PREFERRED columns with a 10-pixel gap.
				// Because panel7 is placed LEFT in the main grid, the group keeps its natural
				// width and does not stretch.
				this.panel7
						.setLayout(new TableLayout(new double[][] {
								// columns
								{ TableLayout.PREFERRED, TableLayout.PREFERRED,
										TableLayout.PREFERRED },
								// rows
								{ TableLayout.PREFERRED } }));
				((TableLayout) this.panel7.getLayout()).setHGap(10);
				((TableLayout) this.panel7.getLayout()).setVGap(5);

				// ---- nameTextField ----
				this.nameTextField.setText("Schnittstelle XY");
				// Twenty-five columns give the field its preferred width. That width is what the
				// PREFERRED column in panel7 uses.
				this.nameTextField.setColumns(25);
				this.panel7.add(this.nameTextField, new TableLayoutConstraints(0, 0, 0, 0,
						TableLayout.FULL, TableLayout.FULL));

				// ---- label9 ----
				this.label9.setText("Offizieller Name");
				this.panel7.add(this.label9, new TableLayoutConstraints(1, 0, 1, 0,
						TableLayout.RIGHT, TableLayout.FULL));

				// ---- nameOfficialTextField ----
				this.nameOfficialTextField.setColumns(25);
				this.panel7.add(this.nameOfficialTextField, new TableLayoutConstraints(2,
						0, 2, 0, TableLayout.FULL, TableLayout.FULL));
			}
			this.panel3.add(this.panel7, new TableLayoutConstraints(1, 2, 1, 2,
					TableLayout.LEFT, TableLayout.FULL));

			// ---- label13 ----
			this.label13.setText("<html>Schlüsselworte<br><small>Durch Leer oder Komma getrennt</small></html>");
			// The HTML markup lets the caption span two lines, with the smaller second line
			// explaining that keywords are separated by spaces or commas.
			this.panel3.add(this.label13, new TableLayoutConstraints(0, 3, 0, 3,
					TableLayout.FULL, TableLayout.FULL));

			// ---- keywords ----
			this.panel3.add(this.keywords, new TableLayoutConstraints(1, 3, 1, 3,
					TableLayout.FULL, TableLayout.CENTER));

			// ---- label3 ----
			this.label3.setText("Beschreibung");
			// TOP anchors the caption to the top of the FILL row. Without it, the caption would be
			// stretched across the full height of the growing description area.
			this.panel3.add(this.label3, new TableLayoutConstraints(0, 4, 0, 4,
					TableLayout.FULL, TableLayout.TOP));

			// ======== scrollPane2 ========
			{

				// ---- description ----
				this.description.setEditable(false);
				// Wrapping at word boundaries keeps long text inside the viewport width, so only a
				// vertical scroll bar is needed.
				this.description.setLineWrap(true);
				this.description.setWrapStyleWord(true);
				this.scrollPane2.setViewportView(this.description);
			}
			// FULL in both directions lets the scroll pane follow the width of column 1 and the
			// height of FILL row 4.
			this.panel3.add(this.scrollPane2, new TableLayoutConstraints(1, 4, 1, 4,
					TableLayout.FULL, TableLayout.FULL));

			// ---- label14 ----
			this.label14.setText("Dokumentation");
			this.panel3.add(this.label14, new TableLayoutConstraints(0, 5, 0, 5,
					TableLayout.FULL, TableLayout.FULL));

			// ---- documentationLink ----
			this.documentationLink
					.setText("<html><body><a href='download'>Herunterladen und betrachten</a></body></html>");
			// A JLabel draws this HTML anchor styled as a link, but it does nothing on a click by
			// itself. The href value 'download' is plain text that only a mouse listener elsewhere
			// could react to.
			this.panel3.add(this.documentationLink, new TableLayoutConstraints(1, 5, 1,
					5, TableLayout.LEFT, TableLayout.FULL));

			// ---- label8 ----
			this.label8.setText("Kontakt");
			this.panel3.add(this.label8, new TableLayoutConstraints(0, 6, 0, 6,
					TableLayout.FULL, TableLayout.TOP));

			// ======== scrollPane5 ========
			{

				// ---- contact ----
				this.contact.setLineWrap(true);
				this.contact.setWrapStyleWord(true);
				// Fifty columns and four rows set the preferred size. Because the scroll pane is
				// placed LEFT, its width stays at that preferred value while its height still
				// follows FILL row 6.
				this.contact.setColumns(50);
				this.contact.setRows(4);
				this.scrollPane5.setViewportView(this.contact);
			}
			this.panel3.add(this.scrollPane5, new TableLayoutConstraints(1, 6, 1, 6,
					TableLayout.LEFT, TableLayout.FULL));

			// ---- label10 ----
			this.label10.setText("Herstellerzugehörigkeit");
			this.panel3.add(this.label10, new TableLayoutConstraints(0, 7, 0, 7,
					TableLayout.FULL, TableLayout.TOP));

			// ======== panel5 ========
			{
				// The list column fills the width, and the edit button's column keeps the button's
				// preferred width. There is a single FILL row, so the list grows with row 7.
				this.panel5.setLayout(new TableLayout(new double[][] {
						// columns
						{ TableLayout.FILL, TableLayout.PREFERRED },
						// rows
						{ TableLayout.FILL } }));
				((TableLayout) this.panel5.getLayout()).setHGap(5);
				((TableLayout) this.panel5.getLayout()).setVGap(5);

				// ======== scrollPane3 ========
				{

					// ---- manufacturerList ----
					this.manufacturerList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					this.scrollPane3.setViewportView(this.manufacturerList);
				}
				this.panel5.add(this.scrollPane3, new TableLayoutConstraints(0, 0, 0, 0,
						TableLayout.FULL, TableLayout.FULL));

				// ---- manufacturerListEdit ----
				this.manufacturerListEdit.setText("Bearbeiten");
				this.manufacturerListEdit.setIcon(new ImageIcon(this.getClass().getResource(
						"/icons/Basic/16x16/list-edit.png")));
				// CENTER and TOP keep the button at its natural size at the upper end of the tall
				// list.
				this.panel5.add(this.manufacturerListEdit, new TableLayoutConstraints(1, 0,
						1, 0, TableLayout.CENTER, TableLayout.TOP));
			}
			this.panel3.add(this.panel5, new TableLayoutConstraints(1, 7, 1, 7,
					TableLayout.FULL, TableLayout.FULL));

			// ---- label5 ----
			this.label5.setText("Version (extern)");
			this.panel3.add(this.label5, new TableLayoutConstraints(0, 8, 0, 8,
					TableLayout.FULL, TableLayout.FULL));

			// ======== panel6 ========
			{
				// Puts the external version field, the implemented-version caption and that field
				// in one row, using the same three-column pattern as panel7.
				this.panel6
						.setLayout(new TableLayout(new double[][] {
								// columns
								{ TableLayout.PREFERRED, TableLayout.PREFERRED,
										TableLayout.PREFERRED },
								// rows
								{ TableLayout.PREFERRED } }));
				((TableLayout) this.panel6.getLayout()).setHGap(10);
				((TableLayout) this.panel6.getLayout()).setVGap(5);

				// ---- versionExtern ----
				this.versionExtern.setColumns(15);
				// Both version fields start read-only, the same way as the description.
				this.versionExtern.setEditable(false);
				this.panel6.add(this.versionExtern, new TableLayoutConstraints(0, 0, 0, 0,
						TableLayout.LEFT, TableLayout.FULL));

				// ---- label4 ----
				this.label4.setText("Version (implementiert)");
				this.panel6.add(this.label4, new TableLayoutConstraints(1, 0, 1, 0,
						TableLayout.RIGHT, TableLayout.FULL));

				// ---- versionImplemented ----
				this.versionImplemented.setColumns(15);
				this.versionImplemented.setEditable(false);
				this.panel6.add(this.versionImplemented, new TableLayoutConstraints(2, 0,
						2, 0, TableLayout.FULL, TableLayout.FULL));
			}
			this.panel3.add(this.panel6, new TableLayoutConstraints(1, 8, 1, 8,
					TableLayout.LEFT, TableLayout.FULL));

			// ---- label6 ----
			this.label6.setText("<html>Letzte Änderung<br><small>(der Implementierung)</small></html>");
			this.panel3.add(this.label6, new TableLayoutConstraints(0, 9, 0, 9,
					TableLayout.FULL, TableLayout.FULL));
			// LEFT keeps the date-time picker at its preferred width.
			this.panel3.add(this.lastImplementationChange, new TableLayoutConstraints(1,
					9, 1, 9, TableLayout.LEFT, TableLayout.FULL));

			// ---- label11 ----
			this.label11.setText("Cobol-Programm");
			this.panel3.add(this.label11, new TableLayoutConstraints(0, 10, 0, 10,
					TableLayout.FULL, TableLayout.FULL));

			// ======== panel4 ========
			{
				// insets 0 removes the Mig margin, so the row lines up with the other grid cells.
				// hidemode 3 makes hidden components take no space. The column string defines four
				// cells: a growing left-aligned program-name column, an unrelated-size gap, the
				// module-index caption and field, another unrelated gap, and then the checkbox.
				this.panel4.setLayout(new MigLayout("insets 0,hidemode 3,gap 5 5",
						// columns
						"[grow,left]"
								+ "unrel"
								+ "[fill]"
								+ "[fill]"
								+ "unrel"
								+ "[fill]",
						// rows
						"[fill]"));

				// ---- cobolProgrammName ----
				this.cobolProgrammName.setColumns(15);
				// Mig cell coordinates are column then row. This is the first column of the only
				// row.
				this.panel4.add(this.cobolProgrammName, "cell 0 0");

				// ---- label12 ----
				this.label12.setText("Modul-Index");
				// Clearing the border means the caption's size comes only from its text.
				this.label12.setBorder(null);
				this.panel4.add(this.label12, "cell 1 0");

				// ---- cobolModuleIndex ----
				this.cobolModuleIndex.setColumns(5);
				// The tooltip explains that the value is the index of this interface in the module
				// release file.
				this.cobolModuleIndex
						.setToolTipText("Der Index in der Modulefreigabe-Datei für diese Schnittstelle");
				this.panel4.add(this.cobolModuleIndex, "cell 2 0");

				// ---- cobolSaveDateIntoDB ----
				this.cobolSaveDateIntoDB
						.setText("Datenablage auf Datenbank umgestellt");
				// Sits in the last Mig column, after the second unrelated gap.
				this.panel4.add(this.cobolSaveDateIntoDB, "cell 3 0");
			}
			this.panel3.add(this.panel4, new TableLayoutConstraints(1, 10, 1, 10,
					TableLayout.LEFT, TableLayout.FULL));

			// ---- label15 ----
			this.label15.setText("Preise");
			this.panel3.add(this.label15, new TableLayoutConstraints(0, 11, 0, 11,
					TableLayout.FULL, TableLayout.TOP));

			// ======== panel8 ========
			{
				// There are four PREFERRED columns (caption, type, value, info) and four rows.
				// Rows 0 and 2 hold the one-off and the monthly price. Rows 1 and 3 are fixed at
				// 30 pixels, only to give the info areas extra height. Example: an info area
				// spanning rows 0 to 1 gets the preferred height of row 0, plus the 5-pixel gap,
				// plus 30.
				this.panel8
						.setLayout(new TableLayout(new double[][] {
								// columns
								{ TableLayout.PREFERRED, TableLayout.PREFERRED,
										TableLayout.PREFERRED, TableLayout.PREFERRED },
								// rows
								{ TableLayout.PREFERRED, 30.0, TableLayout.PREFERRED,
										30.0 } }));
				((TableLayout) this.panel8.getLayout()).setHGap(5);
				((TableLayout) this.panel8.getLayout()).setVGap(5);

				// ---- label16 ----
				this.label16.setText("Einmalige Kosten");
				this.panel8.add(this.label16, new TableLayoutConstraints(0, 0, 0, 0,
						TableLayout.FULL, TableLayout.FULL));

				// ---- priceType ----
				this.priceType.setModel(new DefaultComboBoxModel<>(new String[] {
						"[unbekannt]", "[keine]", "Einmalig",
						"Pro Arbeitsplatz", "Pro Standort",
						"Pro Mandant", "Pro Hersteller" }));
				this.panel8.add(this.priceType, new TableLayoutConstraints(1, 0, 1, 0,
						TableLayout.FULL, TableLayout.FULL));

				// ---- priceValue ----
				this.priceValue.setColumns(10);
				// LEFT keeps the value field at the ten-column preferred width.
				this.panel8.add(this.priceValue, new TableLayoutConstraints(2, 0, 2, 0,
						TableLayout.LEFT, TableLayout.FULL));

				// ======== scrollPane4 ========
				{

					// ---- priceInfo ----
					this.priceInfo.setColumns(40);
					this.scrollPane4.setViewportView(this.priceInfo);
				}
				// Spans column 3 from row 0 to row 1, so the one-off info area is taller than the
				// single-line controls beside it.
				this.panel8.add(this.scrollPane4, new TableLayoutConstraints(3, 0, 3, 1,
						TableLayout.FULL, TableLayout.FULL));

				// ---- label17 ----
				this.label17.setText("Monatliche Kosten");
				this.panel8.add(this.label17, new TableLayoutConstraints(0, 2, 0, 2,
						TableLayout.FULL, TableLayout.FULL));

				// ---- priceMonthlyType ----
				this.priceMonthlyType.setModel(new DefaultComboBoxModel<>(new String[] {
						"[unbekannt]", "[keine]", "Insgesamt",
						"Pro Arbeitsplatz", "Pro Standort",
						"Pro Mandant", "Pro Hersteller" }));
				this.panel8.add(this.priceMonthlyType, new TableLayoutConstraints(1, 2, 1,
						2, TableLayout.FULL, TableLayout.FULL));

				// ---- priceMonthlyValue ----
				this.priceMonthlyValue.setColumns(8);
				this.panel8.add(this.priceMonthlyValue, new TableLayoutConstraints(2, 2, 2,
						2, TableLayout.LEFT, TableLayout.FULL));

				// ======== scrollPane6 ========
				{
					this.scrollPane6.setViewportView(this.priceMonthlyInfo);
				}
				// Spans column 3 from row 2 to row 3, matching the one-off info area above.
				this.panel8.add(this.scrollPane6, new TableLayoutConstraints(3, 2, 3, 3,
						TableLayout.FULL, TableLayout.FULL));
			}
			this.panel3.add(this.panel8, new TableLayoutConstraints(1, 11, 1, 11,
					TableLayout.LEFT, TableLayout.FULL));

			// ======== panel1 ========
			{
				// The titled border frames the section, and the inner EmptyBorder adds 5 pixels
				// between the frame and its content.
				this.panel1.setBorder(new CompoundBorder(new TitledBorder("Dateianhänge"),
						new EmptyBorder(5, 5, 5, 5)));
				this.panel1.setLayout(new BorderLayout(5, 5));

				// ======== scrollPane1 ========
				{

					// ---- attachmentsList ----
					this.attachmentsList.setVisibleRowCount(5);
					this.scrollPane1.setViewportView(this.attachmentsList);
				}
				this.panel1.add(this.scrollPane1, BorderLayout.CENTER);

				// ======== panel2 ========
				{
					// The first row is a fixed 80 pixels for the drop zone. The second row holds
					// the buttons. The middle FILL column is an empty spacer that pushes the add
					// button to the left edge and the save button to the right edge.
					this.panel2.setLayout(new TableLayout(new double[][] {
							// columns
							{ TableLayout.PREFERRED, TableLayout.FILL,
									TableLayout.PREFERRED },
							// rows
							{ 80, TableLayout.PREFERRED } }));
					((TableLayout) this.panel2.getLayout()).setHGap(5);
					((TableLayout) this.panel2.getLayout()).setVGap(5);

					// ---- dropTargetLabel ----
					this.dropTargetLabel.setText("Dateien hier zum Hochladen ablegen, oder klicken");
					this.dropTargetLabel.setHorizontalAlignment(SwingConstants.CENTER);
					// Derives a font 10 points larger than the label's current one, keeping the
					// family and style.
					this.dropTargetLabel.setFont(this.dropTargetLabel.getFont().deriveFont(
							this.dropTargetLabel.getFont().getSize() + 10f));
					this.dropTargetLabel.setForeground(new Color(127, 119, 119));
					this.dropTargetLabel.setBackground(new Color(247, 247, 247));
					// A JLabel is transparent by default, so without setOpaque(true) the light
					// background color would not be painted.
					this.dropTargetLabel.setOpaque(true);
					this.dropTargetLabel.setIcon(new ImageIcon(this.getClass().getResource(
							"/icons/Basic/32x32/cloud-upload.png")));
					// Together with the centered horizontal text position and a zero icon gap,
					// this puts the text directly under the icon.
					this.dropTargetLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
					this.dropTargetLabel.setHorizontalTextPosition(SwingConstants.CENTER);
					this.dropTargetLabel.setIconTextGap(0);
					// Swing shows this icon instead of the normal one while the label is disabled,
					// so disabling the drop zone also changes its look.
					this.dropTargetLabel.setDisabledIcon(new ImageIcon(this.getClass()
							.getResource(
									"/icons/Basic/32x32/Disabled/cloud-upload.png")));
					// Spans columns 0 to 2 of row 0, so the drop zone covers the full width above
					// both buttons.
					this.panel2.add(this.dropTargetLabel, new TableLayoutConstraints(0, 0,
							2, 0, TableLayout.FULL, TableLayout.FULL));

					// ---- attachmentsAdd ----
					this.attachmentsAdd.setText("Hinzufügen");
					this.attachmentsAdd.setIcon(new ImageIcon(this.getClass().getResource(
							"/icons/WebEmail/16x16/attach-add.png")));
					this.panel2.add(this.attachmentsAdd, new TableLayoutConstraints(0, 1, 0,
							1, TableLayout.FULL, TableLayout.FULL));

					// ---- attachmentsSave ----
					this.attachmentsSave.setText("Alle Speichern....");
					this.attachmentsSave.setIcon(new ImageIcon(this.getClass().getResource(
							"/icons/WebEmail/16x16/attach-save.png")));
					// The save-all button starts disabled. Other code has to enable it, for
					// example once the list has entries.
					this.attachmentsSave.setEnabled(false);
					this.panel2.add(this.attachmentsSave, new TableLayoutConstraints(2, 1, 2,
							1, TableLayout.FULL, TableLayout.FULL));
				}
				this.panel1.add(this.panel2, BorderLayout.SOUTH);
			}
			// Spans both grid columns in row 12, so the attachments section uses the full width,
			// including the caption column.
			this.panel3.add(this.panel1, new TableLayoutConstraints(0, 12, 1, 12,
					TableLayout.FULL, TableLayout.FULL));
		}
		// Uses CENTER, so the grid takes all space below the toolbar when the panel is resized.
		this.add(this.panel3, BorderLayout.CENTER);

		// ======== menuFile ========
		{
			this.menuFile.setText("Datei");

			// ---- menuItemFileClose ----
			this.menuItemFileClose.setText("Schließen");
			this.menuFile.add(this.menuItemFileClose);
		}
		// Only the menu bar receives the File menu here. The bar is not added to this panel.
		this.menuBar.add(this.menuFile);

		// ======== menuExtras ========
		{
			this.menuExtras.setText("Extras");

			// ---- menuItemExtrasDocumentationView ----
			this.menuItemExtrasDocumentationView.setText("Dokumentation betrachten");
			this.menuExtras.add(this.menuItemExtrasDocumentationView);

			// ======== menuExtrasDocumentationChange ========
			{
				this.menuExtrasDocumentationChange.setText("Dokumentationen bearbeiten");

				// ---- menuItemExtrasDocumentationRawDownload ----
				this.menuItemExtrasDocumentationRawDownload.setText("Dokumentation (DOCX) herunterladen");
				// Adding the submenu's items before the submenu itself is attached to Extras keeps
				// the Extras menu complete in one pass.
				this.menuExtrasDocumentationChange
						.add(this.menuItemExtrasDocumentationRawDownload);

				// ---- menuItemExtrasDocumentationRawUpload ----
				this.menuItemExtrasDocumentationRawUpload.setText("Dokumentation (DOCX) hoch laden");
				this.menuExtrasDocumentationChange
						.add(this.menuItemExtrasDocumentationRawUpload);

				// ---- menuItemExtrasDocumentationViewUpload ----
				this.menuItemExtrasDocumentationViewUpload.setText("Dokumentation (PDF) hoch laden");
				this.menuExtrasDocumentationChange.add(this.menuItemExtrasDocumentationViewUpload);
			}
			this.menuExtras.add(this.menuExtrasDocumentationChange);

			// ---- menuItemExtrasHistoryView ----
			this.menuItemExtrasHistoryView.setText("Historie anzeigen");
			this.menuExtras.add(this.menuItemExtrasHistoryView);
		}
		// Completes the menu bar. Its items still carry no listeners.
		this.menuBar.add(this.menuExtras);
	}
}
