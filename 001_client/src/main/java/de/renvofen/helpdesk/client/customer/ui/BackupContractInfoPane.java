/*
 * Builds a fixed Swing panel that shows contract details as six caption/value rows in a two-column
 * grid. Each row pairs a bold caption in the left column with its value in the right. The
 * constructor sets every component and its initial text in one pass. The value components are
 * protected so that subclasses or code in the same package can replace their contents, while the
 * captions stay private.
 */
package de.renvofen.helpdesk.client.customer.ui;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

public class BackupContractInfoPane extends javax.swing.JPanel {

	/**
	 * All layout and content is created here. No other setup step is needed before the panel is
	 * added to a container.
	 */
	public BackupContractInfoPane () {
		initComponents ();
	}

	private void initComponents () {
		this.contractTyp = new javax.swing.JLabel ();
		this.contractTypeLabel = new javax.swing.JLabel ();
		this.contractVolume = new javax.swing.JLabel ();
		this.contractVolumeLabel = new javax.swing.JLabel ();
		this.contractPrice = new javax.swing.JLabel ();
		this.contractPriceLabel = new javax.swing.JLabel ();
		this.contractPartnerId = new javax.swing.JLabel ();
		this.contractPartnerIdPane = new javax.swing.JTextPane ();
		this.contractChangedAt = new javax.swing.JLabel ();
		this.contractChangedAtLabel = new javax.swing.JLabel ();
		this.contractChangedBy = new javax.swing.JLabel ();
		this.contractChangedByLabel = new javax.swing.JLabel ();

		// Columns take 0.4 and 0.6 of the panel width. In TableLayout, -2 is PREFERRED, so each of
		// the six rows is as tall as its tallest component. Adding a row means adding another -2
		// here and using the new row index in the constraints below.
		setLayout (new TableLayout (new double [][] { { 0.4, 0.6 }, { -2, -2, -2, -2, -2, -2 } }));
		((TableLayout) getLayout ()).setHGap (4);
		((TableLayout) getLayout ()).setVGap (4);

		this.contractTyp.setText ("Typ");
		// Style 1 is Font.BOLD, which marks this as a caption. Value cells keep the default label
		// font.
		this.contractTyp.setFont (new java.awt.Font ("Segoe UI", 1, 12));
		// The constraints are column 0, row 0 to column 0, row 0, so the label occupies a single
		// cell. FULL stretches it to fill that cell in both directions.
		add (this.contractTyp, new TableLayoutConstraints (0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

		this.contractTypeLabel.setText ("DMS");
		add (this.contractTypeLabel, new TableLayoutConstraints (1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));

		this.contractVolume.setText ("Volumen");
		this.contractVolume.setFont (new java.awt.Font ("Segoe UI", 1, 12));
		add (this.contractVolume, new TableLayoutConstraints (0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

		this.contractVolumeLabel.setText ("10 GB");
		add (this.contractVolumeLabel, new TableLayoutConstraints (1, 1, 1, 1, TableLayout.FULL, TableLayout.FULL));

		this.contractPrice.setText ("Preis / Monat");
		this.contractPrice.setFont (new java.awt.Font ("Segoe UI", 1, 12));
		add (this.contractPrice, new TableLayoutConstraints (0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));

		this.contractPriceLabel.setText ("1 €");
		add (this.contractPriceLabel, new TableLayoutConstraints (1, 2, 1, 2, TableLayout.FULL, TableLayout.FULL));

		this.contractPartnerId.setText ("PartnerId");
		this.contractPartnerId.setFont (new java.awt.Font ("Segoe UI", 1, 12));
		add (this.contractPartnerId, new TableLayoutConstraints (0, 3, 0, 3, TableLayout.FULL, TableLayout.FULL));

		this.contractPartnerIdPane.setText ("73097");
		// Being read-only and borderless makes this pane look like the neighbouring value labels.
		// It still lets the user select and copy the text.
		this.contractPartnerIdPane.setEditable (false);
		this.contractPartnerIdPane.setBorder (null);
		this.contractPartnerIdPane.setContentType ("text/html");
		add (this.contractPartnerIdPane, new TableLayoutConstraints (1, 3, 1, 3, TableLayout.FULL, TableLayout.FULL));

		this.contractChangedAt.setText ("Geändert");
		this.contractChangedAt.setFont (new java.awt.Font ("Segoe UI", 1, 12));
		add (this.contractChangedAt, new TableLayoutConstraints (0, 4, 0, 4, TableLayout.FULL, TableLayout.FULL));

		this.contractChangedAtLabel.setText ("12.06.2006");
		add (this.contractChangedAtLabel, new TableLayoutConstraints (1, 4, 1, 4, TableLayout.FULL, TableLayout.FULL));

		this.contractChangedBy.setText ("Geändert von");
		this.contractChangedBy.setFont (new java.awt.Font ("Segoe UI", 1, 12));
		add (this.contractChangedBy, new TableLayoutConstraints (0, 5, 0, 5, TableLayout.FULL, TableLayout.FULL));

		this.contractChangedByLabel.setText ("Mir");
		add (this.contractChangedByLabel, new TableLayoutConstraints (1, 5, 1, 5, TableLayout.FULL, TableLayout.FULL));
	}

	private javax.swing.JLabel contractTyp;
	/**
	 * Only the value components are protected. The caption labels are fixed once the constructor
	 * has run.
	 */
	protected javax.swing.JLabel contractTypeLabel;
	private javax.swing.JLabel contractVolume;
	protected javax.swing.JLabel contractVolumeLabel;
	private javax.swing.JLabel contractPrice;
	protected javax.swing.JLabel contractPriceLabel;
	private javax.swing.JLabel contractPartnerId;
	protected javax.swing.JTextPane contractPartnerIdPane;
	private javax.swing.JLabel contractChangedAt;
	protected javax.swing.JLabel contractChangedAtLabel;
	private javax.swing.JLabel contractChangedBy;
	protected javax.swing.JLabel contractChangedByLabel;
}
