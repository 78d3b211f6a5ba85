/*
 * Renders an attachment through the default list label, then replaces its text with an
 * HTML-escaped, HTML-wrapped version and sets colour and tooltip from the first matching state.
 * States are checked as delete, then new, then update, so only one marker shows per row. Plain
 * entries get their tooltip cleared and keep the default look.
 */
package de.renvofen.helpdesk.client.interfaces;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.border.EmptyBorder;

/**
 * Shows an attachment as name and size and marks changes that are not saved yet: new files in
 * green, replaced files in blue with "(geändert)", files to delete struck through in red.
 */
class AttachmentListRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 4770124590736017315L;

	private static final Color NEW_COLOR = new Color(0, 128, 0);
	private static final Color UPDATE_COLOR = new Color(0, 0, 192);
	private static final Color DELETE_COLOR = new Color(192, 0, 0);

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Runs first so the selection colours and default text it sets can be overridden below.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		setBorder(new EmptyBorder(2, 4, 2, 4));
		if (!(value instanceof Attachment)) {
			return this;
		}
		Attachment attachment = (Attachment) value;
		// The text ends up inside HTML, so a name such as "a<b.txt" would otherwise be read as a
		// tag.
		String text = escape(attachment.toString());
		Color color = null;
		if (attachment.isDeleteFile()) {
			text = "<html><strike>" + text + "</strike></html>";
			color = DELETE_COLOR;
			setToolTipText("Wird beim Speichern gel\u00f6scht");
		} else if (attachment.isNewFile()) {
			text = "<html>" + text + " (neu)</html>";
			color = NEW_COLOR;
			setToolTipText("Wird beim Speichern hinzugef\u00fcgt");
		} else if (attachment.isUpdateFile()) {
			text = "<html>" + text + " (ge\u00e4ndert)</html>";
			color = UPDATE_COLOR;
			setToolTipText("Wird beim Speichern durch " + attachment.getUpdateFile().getName() + " ersetzt");
		} else {
			// The same renderer instance paints every row, so a tooltip from an earlier row must
			// be cleared here.
			setToolTipText(null);
		}
		setText(text);
		// Selected rows keep the selection foreground set by the super call, so the marker colour
		// does not clash with the selection background.
		if (color != null && !isSelected) {
			setForeground(color);
		}
		return this;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
