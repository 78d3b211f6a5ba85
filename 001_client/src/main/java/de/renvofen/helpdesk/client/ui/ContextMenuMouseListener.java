package de.renvofen.helpdesk.client.ui;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/**
 * Right-click menu for text fields with the usual edit actions (Ausschneiden, Kopieren,
 * Einfügen, Löschen, Alles markieren). Each item is only enabled when it can do something, e.g.
 * Ausschneiden needs an editable field with a selection. Components that are not text components
 * get no menu.
 */
class ContextMenuMouseListener extends MouseAdapter {

	private final JPopupMenu popup = new JPopupMenu();
	private final JMenuItem cutItem = new JMenuItem("Ausschneiden");
	private final JMenuItem copyItem = new JMenuItem("Kopieren");
	private final JMenuItem pasteItem = new JMenuItem("Einf\u00fcgen");
	private final JMenuItem deleteItem = new JMenuItem("L\u00f6schen");
	private final JMenuItem selectAllItem = new JMenuItem("Alles markieren");

	private JTextComponent textComponent;

	ContextMenuMouseListener() {
		// The actions read the field when clicked, so they work on the component the popup was
		// last shown for. maybeShowPopup sets it before showing.
		cutItem.addActionListener(e -> textComponent.cut());
		copyItem.addActionListener(e -> textComponent.copy());
		pasteItem.addActionListener(e -> textComponent.paste());
		deleteItem.addActionListener(e -> textComponent.replaceSelection(""));
		selectAllItem.addActionListener(e -> {
			// Focus is requested first because a text field shows its selection only while
			// focused.
			textComponent.requestFocusInWindow();
			textComponent.selectAll();
		});

		popup.add(cutItem);
		popup.add(copyItem);
		popup.add(pasteItem);
		popup.add(deleteItem);
		popup.addSeparator();
		popup.add(selectAllItem);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		maybeShowPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// The popup trigger comes with the press on some systems and with the release on others.
		maybeShowPopup(e);
	}

	private void maybeShowPopup(MouseEvent e) {
		if (!e.isPopupTrigger() || !(e.getSource() instanceof JTextComponent)) {
			return;
		}
		// The field is set before the enabled check, so it may name a disabled component for which
		// no menu was shown.
		textComponent = (JTextComponent) e.getSource();
		if (!textComponent.isEnabled()) {
			return;
		}

		boolean editable = textComponent.isEditable();
		boolean hasText = textComponent.getDocument().getLength() > 0;
		// Equal start and end means only a caret, with nothing selected.
		boolean hasSelection = textComponent.getSelectionStart() != textComponent.getSelectionEnd();
		boolean clipboardHasText = false;
		try {
			clipboardHasText = Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.stringFlavor);
		} catch (IllegalStateException ex) {
			// Clipboard currently unavailable; pasting stays disabled.
		}

		// Cutting and deleting change the text and need an editable field. Copying also works in
		// read-only fields.
		cutItem.setEnabled(editable && hasSelection);
		copyItem.setEnabled(hasSelection);
		pasteItem.setEnabled(editable && clipboardHasText);
		deleteItem.setEnabled(editable && hasSelection);
		// Select all is offered even when everything is already selected.
		selectAllItem.setEnabled(hasText);

		popup.show(textComponent, e.getX(), e.getY());
	}
}
