/*
 * Builds and shows a modal Swing dialog that reports an unexpected error. The dialog shows a
 * header line, an optional error number, an error text and, when details are given, a link that
 * expands a text area holding them. showDialog is the entry point: it picks an owner window,
 * builds the dialog, fills in the texts with German defaults for null arguments, packs and centres
 * the dialog, then shows it. LinkMouseListener then grows or shrinks the dialog when the link is
 * clicked, remembering the size from before expansion so it can restore it.
 */
package de.renvofen.helpdesk.client.ui.dialog;

import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.client.utils.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class UnexpectedErrorDialog extends JDialog {
	private JPanel panel1;
	private JPanel headPanel;
	private JLabel picRight;
	private JLabel headerTitle;
	private JPanel mainPanel;
	private JLabel label1;
	private JPanel panel3;
	private JLabel fehlernummerLabel;
	private JLabel fehlernummer;
	private JLabel label3;
	private JLabel fehlertext;
	private JPanel detailsPanel;
	private JEditorPane detailsHyperlink;
	private JScrollPane detailsScrollPane;
	private JTextArea textAreaDetailedMessage;
	private JPanel buttonPanel;
	private JSeparator separator1;
	private JPanel buttonBar;
	private JPanel hSpacer2;
	private JLabel label4;
	private JButton closeButton;

	/**
	 * Each constructor builds the whole component tree through initComponents, so the getters
	 * return live components as soon as construction returns.
	 */
	public UnexpectedErrorDialog(final Frame owner) {
		super(owner);
		initComponents();
	}

	/**
	 * showDialog passes a null Dialog here to get an ownerless dialog; the cast is what selects
	 * this overload over the Frame one.
	 */
	public UnexpectedErrorDialog(final Dialog owner) {
		super(owner);
		initComponents();
	}



	public JLabel getHeaderTitle() {
		return this.headerTitle;
	}



	public JPanel getMainPanel() {
		return this.mainPanel;
	}



	public JLabel getFehlernummer() {
		return this.fehlernummer;
	}



	public JLabel getFehlertext() {
		return this.fehlertext;
	}



	public JTextArea getTextAreaDetailedMessage() {
		return this.textAreaDetailedMessage;
	}



	public JPanel getButtonPanel() {
		return this.buttonPanel;
	}



	/**
	 * Disposing ends the modal loop, so the setVisible(true) call in showDialog returns after
	 * this.
	 */
	private void closeButtonActionPerformed(final ActionEvent e) {
		dispose();
	}



	public JLabel getFehlernummerLabel() {
		return this.fehlernummerLabel;
	}



	/**
	 * Creates every component first and then nests them with BorderLayouts: header in NORTH,
	 * messages in CENTER, button bar in SOUTH. showDialog later overwrites the header,
	 * fehlernummer and fehlertext texts and repacks.
	 */
	private void initComponents() {
		panel1 = new JPanel();
		headPanel = new JPanel();
		picRight = new JLabel();
		headerTitle = new JLabel();
		mainPanel = new JPanel();
		label1 = new JLabel();
		panel3 = new JPanel();
		fehlernummerLabel = new JLabel();
		fehlernummer = new JLabel();
		label3 = new JLabel();
		fehlertext = new JLabel();
		detailsPanel = new JPanel();
		detailsHyperlink = new JEditorPane();
		detailsScrollPane = new JScrollPane();
		textAreaDetailedMessage = new JTextArea();
		buttonPanel = new JPanel();
		separator1 = new JSeparator();
		buttonBar = new JPanel();
		hSpacer2 = new JPanel(null);
		label4 = new JLabel();
		closeButton = new JButton();
		// Modal, so setVisible(true) blocks the caller until the dialog is closed.
		setModal(true);
		final Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		// ======== panel1 ========
		{
			panel1.setLayout(new BorderLayout());

			// ======== headPanel ========
			{
				// A one-pixel light-gray line under the header separates it from the body, and 10
				// pixels of padding keep the title and image off the edges.
				headPanel.setBorder(new CompoundBorder(new MatteBorder(0, 0, 1, 0, Color.lightGray), new EmptyBorder(0,
						10, 0, 10)));
				headPanel.setBackground(Color.white);
				headPanel.setLayout(new BorderLayout());

				// ---- picRight ----
				picRight.setIcon(new ImageIcon(getClass().getResource("/pics/wizard_right.png")));
				headPanel.add(picRight, BorderLayout.EAST);

				// ---- headerTitle ----
				headerTitle.setFont(headerTitle.getFont().deriveFont(headerTitle.getFont().getStyle() | Font.BOLD));
				headPanel.add(headerTitle, BorderLayout.CENTER);
			}
			panel1.add(headPanel, BorderLayout.NORTH);

			// ======== mainPanel ========
			{
				mainPanel.setBorder(new EmptyBorder(10, 20, 10, 20));
				mainPanel.setLayout(new BorderLayout());

				// ---- label1 ----
				label1.setText("<html><span style=\"font-size:larger\">Leider ist ein unvorhergesehener Fehler aufgetreten.</span></html>");
				mainPanel.add(label1, BorderLayout.NORTH);

				// ======== panel3 ========
				{
					panel3.setBorder(new EmptyBorder(15, 0, 15, 0));
					// Columns 0 and 1 hold the captions and values; the nearly zero weight on the
					// unused third column takes up spare width, so both columns stay at their
					// preferred widths on the left.
					panel3.setLayout(new GridBagLayout());
					((GridBagLayout) panel3.getLayout()).columnWidths = new int[] { 0, 0, 0 };
					((GridBagLayout) panel3.getLayout()).rowHeights = new int[] { 0, 0, 0 };
					((GridBagLayout) panel3.getLayout()).columnWeights = new double[] { 0.0, 0.0, 1.0E-4 };
					((GridBagLayout) panel3.getLayout()).rowWeights = new double[] { 0.0, 0.0, 1.0E-4 };

					// ---- fehlernummerLabel ----
					fehlernummerLabel.setText("Fehlernummer:");
					fehlernummerLabel.setFont(fehlernummerLabel.getFont().deriveFont(
							fehlernummerLabel.getFont().getStyle() | Font.BOLD));
					// Grid cell (0,0); the 5-pixel right inset spaces the caption from the value,
					// and the bottom inset spaces it from the second row.
					panel3.add(fehlernummerLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

					// ---- fehlernummer ----
					fehlernummer.setText("-");
					panel3.add(fehlernummer, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

					// ---- label3 ----
					label3.setText("Fehlertext:");
					label3.setFont(label3.getFont().deriveFont(label3.getFont().getStyle() | Font.BOLD));
					panel3.add(label3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));

					// ---- fehlertext ----
					fehlertext.setText("Fehler beim Schreiben auf das Laufwerk");
					panel3.add(fehlertext, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				}
				mainPanel.add(panel3, BorderLayout.CENTER);

				// ======== detailsPanel ========
				{
					detailsPanel.setLayout(new BorderLayout());

					// ---- detailsHyperlink ----
					detailsHyperlink
							.setText("<html><body><a href=\"link\">Für detaillierte Informationen hier klicken</a></body></html>");
					detailsHyperlink.setContentType("text/html");
					detailsHyperlink.setAutoscrolls(false);
					detailsHyperlink.setOpaque(false);
					detailsHyperlink.setEditable(false);
					// In BorderLayout.NORTH only the preferred height is used and the width is
					// stretched to the panel, so the effective value here is the 20-pixel line
					// height.
					detailsHyperlink.setPreferredSize(new Dimension(6, 20));
					detailsPanel.add(detailsHyperlink, BorderLayout.NORTH);

					// ======== detailsScrollPane ========
					{
						// Hidden until LinkMouseListener reveals it, so the packed dialog starts
						// without the details area.
						detailsScrollPane.setVisible(false);
						// Fifteen rows set the preferred height that LinkMouseListener adds to the
						// dialog height on expansion.
						textAreaDetailedMessage.setRows(15);
						detailsScrollPane.setViewportView(textAreaDetailedMessage);
					}
					detailsPanel.add(detailsScrollPane, BorderLayout.CENTER);
				}
				mainPanel.add(detailsPanel, BorderLayout.SOUTH);
			}
			panel1.add(mainPanel, BorderLayout.CENTER);

			// ======== buttonPanel ========
			{
				buttonPanel.setLayout(new BorderLayout());
				buttonPanel.add(separator1, BorderLayout.NORTH);

				// ======== buttonBar ========
				{
					buttonBar.setBorder(new EmptyBorder(5, 5, 5, 5));
					buttonBar.setLayout(new GridBagLayout());
					((GridBagLayout) buttonBar.getLayout()).columnWidths = new int[] { 0, 0, 0, 0, 0 };
					((GridBagLayout) buttonBar.getLayout()).rowHeights = new int[] { 0, 0 };
					((GridBagLayout) buttonBar.getLayout()).columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 1.0E-4 };
					((GridBagLayout) buttonBar.getLayout()).rowWeights = new double[] { 0.0, 1.0E-4 };

					// ---- hSpacer2 ----
					buttonBar.add(hSpacer2, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));

					// ---- label4 ----
					label4.setIcon(new ImageIcon(getClass().getResource("/pics/wizard_bottom.png")));
					buttonBar.add(label4, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));

					// ---- closeButton ----
					closeButton.setText("Schließen");
					closeButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/dialog-close.png")));
					// Clicking the close button only disposes the dialog; no value is reported
					// back to the caller.
					closeButton.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(final ActionEvent e) {
							closeButtonActionPerformed(e);
						}
					});
					buttonBar.add(closeButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				}
				buttonPanel.add(buttonBar, BorderLayout.CENTER);
			}
			panel1.add(buttonPanel, BorderLayout.SOUTH);
		}
		contentPane.add(panel1, BorderLayout.CENTER);
		// Sizes the dialog to the default texts; showDialog packs again once the real texts are
		// set.
		pack();
		setLocationRelativeTo(getOwner());
	}



	/**
	 * Resolves the owner in this order: a Frame or Dialog is used directly, and any other
	 * component is replaced by its enclosing window. When the parent is null, or the enclosing
	 * window is neither a Dialog nor a Frame, the dialog is ownerless. fehlerNummer and
	 * fehlerDetails may be null to leave those parts out; a null title, headLine or fehlerText
	 * falls back to a fixed German text.
	 */
	public static void showDialog(final Component parentComponent,
			final String fehlerNummer,
			final String fehlerText,
			final String fehlerDetails,
			final String headLine,
			final String title) {
		UnexpectedErrorDialog newDialog = null;

		if (parentComponent != null) {
			if (parentComponent instanceof Frame) {
				newDialog = new UnexpectedErrorDialog((Frame) parentComponent);
			} else if (parentComponent instanceof Dialog) {
				newDialog = new UnexpectedErrorDialog((Dialog) parentComponent);
			} else {
				// windowForComponent returns null for a component that is not inside a window,
				// which leads to the ownerless branch below.
				final Window window = SwingUtilities.windowForComponent(parentComponent);
				if (window != null) {
					if (window instanceof Dialog) {
						newDialog = new UnexpectedErrorDialog((Dialog) window);
					} else if (window instanceof Frame) {
						newDialog = new UnexpectedErrorDialog((Frame) window);
					}
				} else {
					newDialog = new UnexpectedErrorDialog((Dialog) null);
				}
			}
		}

		// Covers a null parent and an enclosing window of another Window subtype, both of which
		// leave newDialog unset.
		if (newDialog == null) {
			newDialog = new UnexpectedErrorDialog((Dialog) null);
		}

		final UnexpectedErrorDialog dialog = newDialog;

		// A failure to read the window icon is only reported; the dialog is still shown with the
		// default icon.
		try {
			dialog.setIconImage(ImageIO.read(Utils.getResourceAsStream("/icons/helpdesk.png")));
		} catch (final IOException e) {
			ExceptionHandler.printException(e);
		}
		// With no number, both the caption and the value are hidden, so no empty "Fehlernummer:"
		// row appears.
		if (fehlerNummer == null) {
			dialog.getFehlernummer().setVisible(false);
			dialog.getFehlernummerLabel().setVisible(false);
		} else {
			dialog.getFehlernummer().setText(fehlerNummer);
		}

		String _title = title;
		String _headLine = headLine;
		String _fehlertext = fehlerText;

		if (_title == null) {
			_title = "Fehler";
		}
		if (_headLine == null) {
			_headLine = "Ein Fehler ist aufgetreten";
		}
		if (_fehlertext == null) {
			_fehlertext = "Ein Fehler ist aufgetreten";
		}

		dialog.setTitle(_title);
		dialog.getHeaderTitle().setText(_headLine);
		dialog.getFehlertext().setText(_fehlertext);

		// A fresh JLabel supplies the look-and-feel's default label font. That font's family and
		// size are written into the link's inline style so the HTML link matches the surrounding
		// labels.
		final JLabel copyFrom = new JLabel();
		final String linkFontFamilyName = copyFrom.getFont().getFamily();
		final int linkFontSize = copyFrom.getFont().getSize();
		// Without details, the link keeps its initial text and gets no listener, so clicking it
		// does nothing and the text area stays hidden.
		if (fehlerDetails != null) {
			dialog.getTextAreaDetailedMessage().setText(fehlerDetails);

			dialog.detailsHyperlink.setText("<html><body><a href=\"details\" " +
					"style=\"font-family:'" + linkFontFamilyName + "'; " +
					"font-size:" + linkFontSize + "pt\">Für detailierte Informationen bitte hier klicken</a></body></html");
			// Each call to showDialog creates a new dialog, so each dialog gets exactly one
			// listener.
			dialog.detailsHyperlink.addMouseListener(new LinkMouseListener(dialog));
		}
		dialog.pack();
		// With a null parent the dialog is centred on the screen.
		dialog.setLocationRelativeTo(parentComponent);
		// Blocks here until the dialog is disposed, because the dialog is modal.
		dialog.setVisible(true);
	}

	/**
	 * Toggles the details area on every click anywhere in the link pane. originalSize holds the
	 * dialog size from before expansion and is null while collapsed.
	 */
	static class LinkMouseListener extends MouseAdapter {
		private UnexpectedErrorDialog dialog;
		private Dimension originalSize = null;

		public LinkMouseListener(final UnexpectedErrorDialog dialog) {
			this.dialog = dialog;
		}

		/**
		 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseClicked(final MouseEvent e) {
			// These starting values are overwritten in both branches below.
			double h = dialog.getSize().getHeight();
			double w = dialog.getSize().getWidth();
			if (dialog.detailsScrollPane.isVisible()) {
				// Collapsing restores the exact size saved when the area was expanded, including
				// any width the user had before.
				h = originalSize.getHeight();
				w = originalSize.getWidth();
				originalSize = null;
				dialog.detailsScrollPane.setVisible(false);
				// Re-lays out the panel so the hidden scroll pane stops taking space before the
				// dialog is resized.
				dialog.detailsPanel.validate();
			} else {
				// Expanding adds the scroll pane's preferred height and fixes the width at 800.
				// For example, a 450x230 dialog and a scroll pane 250 pixels high give 800x480;
				// the next click restores 450x230.
				originalSize = dialog.getSize();
				h = originalSize.getHeight() + dialog.detailsScrollPane.getPreferredSize().height;
				w = 800;
				dialog.detailsScrollPane.setVisible(true);
				dialog.detailsPanel.validate();
			}
			// The size is applied after the visibility change, and the doubles are truncated to
			// whole pixels.
			dialog.setSize((int) w, (int) h);
		}
	}
}
