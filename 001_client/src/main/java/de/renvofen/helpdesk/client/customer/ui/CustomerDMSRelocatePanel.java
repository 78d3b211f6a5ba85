package de.renvofen.helpdesk.client.customer.ui;

import de.renvofen.helpdesk.shared.entity.Customer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Main panel for the DMS relocation functionality. Contains buttons and fields
 * for starting a relocation, cancelling, viewing status, and copying the
 * relocation token.
 */
public class CustomerDMSRelocatePanel extends JPanel {
	/** Label displaying the name of the customer associated with this relocation */
	protected final JLabel customerNameValue;
	/** Button used to start a new DMS relocation */
	protected final JButton startRelocationButton;

	/** Button used to cancel an ongoing DMS relocation */
	protected final JButton cancelRelocationButton;

	/** Button used to refresh/update the status of the ongoing relocation */
	protected final JButton refreshRelocationButton;

	/** Label for the token field */
	protected final JLabel relocationTokenLabel;

	/** Text field to display the relocation token */
	protected final JTextField relocationTokenField;

	/** Button to copy the token to clipboard */
	protected final JButton copyTokenButton;

	/** Label displaying the current status of the relocation */
	protected final JLabel relocationStatusValue;

	/** Label displaying the date/time of the last update */
	protected final JLabel relocationLastUpdateValue;

	/**
	 * Never null: setRelocationToken stores a trimmed token or "", so an empty string means no
	 * token is shown.
	 */
	private String currentToken = "";
	private final JPanel tokenPanel;
	private final JPanel tokenSectionContainer;
	private final JLabel tokenSectionLabel;
	/**
	 * False only while a non-empty token is shown and has not been copied; starts true so a panel
	 * without a token may close.
	 */
	private boolean tokenCopied = true;

	/**
	 * Constructor for CustomerDMSRelocatePanel. Initializes UI components and
	 * registers listeners.
	 */
	public CustomerDMSRelocatePanel (Customer customer) {
		// Shown as "number - name1", or "-" when both are missing or the customer is null.
		this.customerNameValue = new JLabel (resolveCustomerName (customer));
		this.customerNameValue.setFont (this.customerNameValue.getFont ()
				.deriveFont (java.awt.Font.BOLD, this.customerNameValue.getFont ().getSize2D () + 2));
		this.customerNameValue.setAlignmentX (Component.LEFT_ALIGNMENT);

		startRelocationButton = new JButton ("Umzug starten");
		startRelocationButton.setToolTipText ("Startet einen neuen Serverumzug fuer den Kunden");

		cancelRelocationButton = new JButton ("Umzug abbrechen");
		cancelRelocationButton.setToolTipText ("Bricht den laufenden Serverumzug ab");
		cancelRelocationButton.setEnabled (false);

		refreshRelocationButton = new JButton ("Aktualisieren");
		refreshRelocationButton.setToolTipText ("Aktualisiert den Status des Serverumzugs");

		relocationTokenLabel = new JLabel ("Token");
		relocationTokenLabel.setAlignmentY (Component.CENTER_ALIGNMENT);
		relocationTokenField = new JTextField (24);
		relocationTokenField.setEditable (false);
		relocationTokenField.setFocusable (false);
		relocationTokenField.setAlignmentY (Component.CENTER_ALIGNMENT);

		copyTokenButton = new JButton ("Token kopieren");
		copyTokenButton.setToolTipText ("Kopiert den Umzugs-Token in die Zwischenablage");
		copyTokenButton.setEnabled (false);
		copyTokenButton.setAlignmentY (Component.CENTER_ALIGNMENT);
		// Copying marks the token as handled, which is what canClose reports.
		copyTokenButton.addActionListener (this::CopyButtonListener);

		relocationStatusValue = new JLabel ();
		relocationLastUpdateValue = new JLabel ();

		setLayout (new BorderLayout ());
		JPanel contentPanel = new JPanel ();
		contentPanel.setLayout (new BoxLayout (contentPanel, BoxLayout.Y_AXIS));
		add (contentPanel, BorderLayout.CENTER);

		JPanel headerPanel = new JPanel ();
		headerPanel.setLayout (new BoxLayout (headerPanel, BoxLayout.Y_AXIS));
		headerPanel.setAlignmentX (Component.LEFT_ALIGNMENT);
		JLabel customerLabel = new JLabel ("Kunde");
		customerLabel
				.setFont (customerLabel.getFont ().deriveFont (java.awt.Font.PLAIN, customerLabel.getFont ().getSize2D () - 1));
		customerLabel.setAlignmentX (Component.LEFT_ALIGNMENT);
		headerPanel.add (customerLabel);
		headerPanel.add (this.customerNameValue);
		contentPanel.add (headerPanel);

		contentPanel.add (Box.createVerticalStrut (12));
		JSeparator headerDivider = new JSeparator (SwingConstants.HORIZONTAL);
		headerDivider.setAlignmentX (Component.LEFT_ALIGNMENT);
		contentPanel.add (headerDivider);
		contentPanel.add (Box.createVerticalStrut (12));

		JLabel actionsLabel = new JLabel ("Aktionen");
		actionsLabel.setFont (actionsLabel.getFont ().deriveFont (java.awt.Font.BOLD));
		actionsLabel.setAlignmentX (Component.LEFT_ALIGNMENT);
		contentPanel.add (actionsLabel);
		contentPanel.add (Box.createVerticalStrut (8));

		JPanel buttonRow = new JPanel ();
		buttonRow.setLayout (new BoxLayout (buttonRow, BoxLayout.X_AXIS));
		buttonRow.setAlignmentX (Component.LEFT_ALIGNMENT);
		buttonRow.add (startRelocationButton);
		buttonRow.add (Box.createHorizontalStrut (12));
		buttonRow.add (cancelRelocationButton);
		buttonRow.add (Box.createHorizontalStrut (12));
		buttonRow.add (refreshRelocationButton);
		buttonRow.add (Box.createHorizontalGlue ());
		contentPanel.add (buttonRow);
		contentPanel.add (Box.createVerticalStrut (16));

		tokenPanel = new JPanel ();
		tokenPanel.setLayout (new BoxLayout (tokenPanel, BoxLayout.X_AXIS));
		tokenPanel.setAlignmentX (Component.LEFT_ALIGNMENT);
		// Lets the field stretch across the row but keeps BoxLayout from making it taller than one
		// text line.
		relocationTokenField.setMaximumSize (
				new java.awt.Dimension (Integer.MAX_VALUE, relocationTokenField.getPreferredSize ().height));
		tokenPanel.add (relocationTokenLabel);
		tokenPanel.add (Box.createHorizontalStrut (12));
		tokenPanel.add (relocationTokenField);
		tokenPanel.add (Box.createHorizontalStrut (12));
		tokenPanel.add (copyTokenButton);
		tokenPanel.add (Box.createHorizontalGlue ());

		// The heading says the token cannot be viewed again, which is why closing is tied to the
		// copy button.
		tokenSectionLabel = new JLabel ("Zugangstoken (Nicht nochmal einsehbar)");
		tokenSectionLabel.setFont (tokenSectionLabel.getFont ().deriveFont (java.awt.Font.BOLD));
		tokenSectionLabel.setAlignmentX (Component.LEFT_ALIGNMENT);

		tokenSectionContainer = new JPanel ();
		tokenSectionContainer.setLayout (new BoxLayout (tokenSectionContainer, BoxLayout.Y_AXIS));
		tokenSectionContainer.setAlignmentX (Component.LEFT_ALIGNMENT);
		tokenSectionContainer.add (tokenSectionLabel);
		tokenSectionContainer.add (Box.createVerticalStrut (8));
		tokenSectionContainer.add (tokenPanel);

		contentPanel.add (tokenSectionContainer);
		contentPanel.add (Box.createVerticalStrut (16));

		JSeparator statusDivider = new JSeparator (SwingConstants.HORIZONTAL);
		statusDivider.setAlignmentX (Component.LEFT_ALIGNMENT);
		contentPanel.add (statusDivider);
		contentPanel.add (Box.createVerticalStrut (12));

		JLabel statusSectionLabel = new JLabel ("Status");
		statusSectionLabel.setFont (statusSectionLabel.getFont ().deriveFont (java.awt.Font.BOLD));
		statusSectionLabel.setAlignmentX (Component.LEFT_ALIGNMENT);
		contentPanel.add (statusSectionLabel);
		contentPanel.add (Box.createVerticalStrut (8));

		JPanel statusPanel = new JPanel (new GridBagLayout ());
		statusPanel.setAlignmentX (Component.LEFT_ALIGNMENT);
		GridBagConstraints gbc = new GridBagConstraints ();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new java.awt.Insets (0, 0, 8, 16);

		JLabel statusLabel = new JLabel ("Fortschritt");
		statusLabel
				.setFont (statusLabel.getFont ().deriveFont (java.awt.Font.PLAIN, statusLabel.getFont ().getSize2D () - 1));
		gbc.gridx = 0;
		gbc.gridy = 0;
		statusPanel.add (statusLabel, gbc);

		gbc = new GridBagConstraints ();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new java.awt.Insets (0, 0, 8, 0);
		this.relocationStatusValue.setFont (this.relocationStatusValue.getFont ().deriveFont (java.awt.Font.BOLD));
		statusPanel.add (this.relocationStatusValue, gbc);

		JLabel relocationUpdateLabel = new JLabel ("Gestartet am");
		relocationUpdateLabel.setFont (relocationUpdateLabel.getFont ().deriveFont (java.awt.Font.PLAIN,
				relocationUpdateLabel.getFont ().getSize2D () - 1));
		gbc = new GridBagConstraints ();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = new java.awt.Insets (0, 0, 0, 16);
		statusPanel.add (relocationUpdateLabel, gbc);

		gbc = new GridBagConstraints ();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		this.relocationLastUpdateValue
				.setFont (this.relocationLastUpdateValue.getFont ().deriveFont (java.awt.Font.PLAIN));
		statusPanel.add (this.relocationLastUpdateValue, gbc);
		contentPanel.add (statusPanel);
		contentPanel.add (Box.createVerticalGlue ());

		// Runs the setters once so the initial state matches a panel with no relocation: token
		// section hidden, default status, "-" timestamp, only start enabled.
		setRelocationToken (null);
		setRelocationStatus (null);
		setRelocationLastUpdate (null);
		setRelocationActive (false);
	}

	/**
	 * Enables or disables the relocation control buttons based on whether a
	 * relocation is active.
	 * 
	 * @param relocationActive true if relocation is in progress, false otherwise
	 */
	protected void setRelocationActive (boolean relocationActive) {
		// Start and cancel are always in opposite states.
		startRelocationButton.setEnabled (!relocationActive);
		cancelRelocationButton.setEnabled (relocationActive);
	}

	/**
	 * Sets the visibility of the token-related UI components depending on whether a
	 * token is available.
	 * 
	 * @param relocationToken the token string, or null if no relocation is active
	 */
	protected void setRelocationToken (String relocationToken) {
		currentToken = relocationToken != null ? relocationToken.trim () : "";
		boolean hasToken = !currentToken.isEmpty ();
		tokenCopied = !hasToken;
		relocationTokenField.setText (currentToken);
		relocationTokenLabel.setVisible (hasToken);
		relocationTokenField.setVisible (hasToken);
		copyTokenButton.setVisible (hasToken);
		copyTokenButton.setEnabled (hasToken);
		tokenPanel.setVisible (hasToken);
		tokenSectionLabel.setVisible (hasToken);
		tokenSectionContainer.setVisible (hasToken);
		copyTokenButton.setText ("Token kopieren");
		// Showing or hiding the section changes this panel's preferred height, so layout is redone
		// here and in the parent to move the status block.
		invalidate ();
		revalidate ();
		repaint ();
		if (getParent () != null) {
			getParent ().revalidate ();
			getParent ().repaint ();
		}
	}

	/**
	 * Sets the current status text of the relocation.
	 * 
	 * @param relocationStatus the status string to display; if null or blank, a
	 *                         default message is shown
	 */
	private void setRelocationStatus (String relocationStatus) {
		// Surrounding whitespace is trimmed; a blank status falls back to the default text.
		String text = relocationStatus != null && relocationStatus.trim ().length () > 0 ? relocationStatus.trim ()
				: "Kein laufender Serverumzug";
		this.relocationStatusValue.setText (text);
	}

	/**
	 * Sets the timestamp of the last update and formats it for display.
	 * 
	 * @param relocationLastUpdate the last update timestamp
	 */
	private void setRelocationLastUpdate (LocalDateTime relocationLastUpdate) {
		if (relocationLastUpdate == null) {
			this.relocationLastUpdateValue.setText ("-");
		} else {
			this.relocationLastUpdateValue.setText (formatDate (relocationLastUpdate));
		}
	}

	/**
	 * Updates all relocation-related information and UI states at once.
	 *
	 * @param relocationActive true if relocation is active
	 * @param relocationToken  the token string
	 * @param relocationStatus the status text
	 * @param relocationLastUpdate timestamp of last update
	 */
	protected void updateRelocationInfo (boolean relocationActive, String relocationToken, String relocationStatus,
			LocalDateTime relocationLastUpdate) {
		setRelocationToken (relocationToken);
		setRelocationActive (relocationActive);
		setRelocationStatus (relocationStatus);
		setRelocationLastUpdate (relocationLastUpdate);
		refreshRelocationButton.setEnabled (relocationActive);
	}

	/**
	 * Updates relocation-related UI state when no token/status information is yet
	 * available.
	 *
	 * @param relocationActive true if relocation is active
	 */
	protected void updateRelocationInfo (boolean relocationActive) {
		setRelocationActive (relocationActive);
		setRelocationToken ("");
		setRelocationStatus ("Kein Umzug");
		setRelocationLastUpdate (null);
	}

	/**
	 * Copies the current token to the system clipboard.
	 */
	private void copyTokenToClipboard () {
		// An empty token leaves the clipboard unchanged.
		if (currentToken == null || currentToken.isEmpty ()) {
			return;
		}
		// The null owner means no callback when another application replaces the clipboard
		// content.
		Toolkit.getDefaultToolkit ().getSystemClipboard ()
				.setContents (new StringSelection (currentToken), null);
	}

	/**
	 * Blank parts are skipped and the " - " separator is added only when both are present, e.g.
	 * "4711" and "Meyer" give "4711 - Meyer", a name alone gives just "Meyer".
	 */
	private String resolveCustomerName (Customer customer) {
		if (customer == null) {
			return "-";
		}
		StringBuilder builder = new StringBuilder ();
		if (customer.getNumber () != null && !customer.getNumber ().trim ().isEmpty ()) {
			builder.append (customer.getNumber ().trim ());
		}
		if (customer.getAddress () != null && customer.getAddress ().getName1 () != null
				&& !customer.getAddress ().getName1 ().trim ().isEmpty ()) {
			if (builder.length () > 0) {
				builder.append (" - ");
			}
			builder.append (customer.getAddress ().getName1 ().trim ());
		}
		return builder.length () > 0 ? builder.toString () : "-";
	}

	/**
	 * Formats a LocalDateTime into a human-readable string.
	 * 
	 * @param date the date to format
	 * @return formatted date string (dd.MM.yyyy HH:mm)
	 */
	private String formatDate (LocalDateTime date) {
		// Example: 3 March 2024 at 09:05 is shown as "03.03.2024 09:05".
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern ("dd.MM.yyyy HH:mm");
		return formatter.format (date);
	}

	private void CopyButtonListener (ActionEvent e) {
		// The flag is set before copying, so it is true even if the clipboard call fails.
		tokenCopied = true;
		copyTokenToClipboard ();
		copyTokenButton.setText ("Token kopiert");
	}

	/**
	 * Checks whether the relocation token has been copied by the user.
	 * 
	 * @return true if token was copied, false otherwise
	 */
	public boolean canClose () {
		return tokenCopied;
	}
}
