package de.renvofen.helpdesk.client.ui;

import de.renvofen.helpdesk.client.HelpdeskDefaults;
import de.renvofen.helpdesk.shared.entity.Customer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.UIResource;

/**
 * Base for the renderers of the activity tables (phone calls, general activities, Mantis bugs),
 * drawn like the ticket table: every cell holds the whole entity, one shared JLabel shows the
 * short columns and one shared wrapping JTextArea the text column, so row heights can follow the
 * text (see UIUtils.recalculateOptimalTableRowHeights). Backgrounds: a highlighted cell first, then
 * rows of the current customer user, then, with no current user, alternate odd rows.
 *
 * @param <T> entity shown in each row
 */
public abstract class AbstractActivityTableCellRenderer<T> implements javax.swing.table.TableCellRenderer {

	/**
	 * Background of a cell whose state needs attention, the same as in the ticket table.
	 */
	protected static final Color STATE_HIGHLIGHT_COLOR = new Color(255, 197, 197);

	/**
	 * Used when the look and feel defines no cell border.
	 */
	private static final Border NO_FOCUS_BORDER = new EmptyBorder(1, 1, 1, 1);

	private final Class<T> entityClass;
	private final int textColumn;
	private final JLabel label;
	private final JTextArea textArea;

	/**
	 * @param entityClass type of the cell values
	 * @param textColumn  view index of the column drawn as wrapping text
	 */
	protected AbstractActivityTableCellRenderer(Class<T> entityClass, int textColumn) {
		this.entityClass = entityClass;
		this.textColumn = textColumn;
		this.textArea = new JTextArea();
		this.textArea.setWrapStyleWord(true);
		this.textArea.setLineWrap(true);
		this.label = new JLabel();
		// Top-aligned, so short columns line up with the first line of a row made taller by
		// wrapped text. Opaque, since a JLabel paints no background otherwise and the row colours
		// would not show.
		this.label.setVerticalAlignment(SwingConstants.TOP);
		this.label.setOpaque(true);
	}

	/**
	 * Text of the wrapping column; null shows as empty.
	 */
	protected abstract String getText(T entity);

	/**
	 * Sets text, icon, tooltip or alignment of the label for one of the other columns. The label
	 * has been reset before (left aligned, no text, icon or tooltip).
	 */
	protected abstract void fillLabel(JLabel label, T entity, int column);

	/**
	 * Whether the cell gets the state highlight colour.
	 */
	protected boolean isHighlighted(T entity, int column) {
		return false;
	}

	/**
	 * Whether a current customer user is set; rows then are only marked when they belong to
	 * that user, without alternate row colours.
	 */
	protected abstract boolean hasCurrentUser();

	/**
	 * Whether the entity belongs to the current customer user.
	 */
	protected abstract boolean isCurrentUser(T entity);

	/**
	 * Whether an entity with the given customer number belongs to another customer than the one
	 * shown, i.e. to a branch. Numbers are compared as numbers when both are numeric, so "0815"
	 * and 815 are the same customer.
	 */
	protected static boolean isOtherCustomer(String customerNumber, Customer customer) {
		// Missing data never counts as another customer.
		if (customer == null || customerNumber == null || customer.getNumber() == null) {
			return false;
		}
		// Both numbers are trimmed first. When both are all digits, leading zeros are stripped but
		// one digit is kept: "0815" matches "815", and "000" becomes "0". Comparing strings avoids
		// overflow for long numbers.
		String a = customerNumber.trim();
		String b = customer.getNumber().trim();
		if (a.matches("\\d+") && b.matches("\\d+")) {
			return !a.replaceFirst("^0+(?=\\d)", "").equals(b.replaceFirst("^0+(?=\\d)", ""));
		}
		// Otherwise the comparison is exact and case-sensitive.
		return !a.equals(b);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (table == null) {
			return label;
		}
		// Values of another type give a null entity; the cell stays empty but still gets colours
		// and a border.
		T entity = entityClass.isInstance(value) ? entityClass.cast(value) : null;

		// The shared components keep the previous cell's settings unless they are reset here.
		label.setFont(table.getFont());
		textArea.setFont(table.getFont());
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setIcon(null);
		label.setText("");
		label.setToolTipText(null);
		textArea.setText("");

		JComponent comp;
		// column is the view index JTable passes in, the same kind of index as textColumn.
		if (column == textColumn) {
			String text = entity == null ? null : getText(entity);
			textArea.setText(text == null ? "" : text);
			comp = textArea;
		} else {
			if (entity != null) {
				fillLabel(label, entity, column);
			}
			comp = label;
		}

		boolean highlight = entity != null && isHighlighted(entity, column);
		boolean currentUser = hasCurrentUser();
		boolean userMatch = entity != null && currentUser && isCurrentUser(entity);

		Color fg = null;
		Color bg = null;
		// A drop onto this cell, not between rows or columns, is drawn as a selection, in the look
		// and feel's drop colours when it defines them.
		JTable.DropLocation dropLocation = table.getDropLocation();
		if (dropLocation != null && !dropLocation.isInsertRow() && !dropLocation.isInsertColumn()
				&& dropLocation.getRow() == row && dropLocation.getColumn() == column) {
			fg = UIManager.getColor("Table.dropCellForeground");
			bg = UIManager.getColor("Table.dropCellBackground");
			isSelected = true;
		}

		// Selection overrides the highlight and current-user colours.
		if (isSelected) {
			comp.setForeground(fg == null ? table.getSelectionForeground() : fg);
			comp.setBackground(bg == null ? table.getSelectionBackground() : bg);
		} else {
			Color background = table.getBackground();
			// The look-and-feel stripe applies only while the table background is the
			// look-and-feel default, not one set by code.
			if (background == null || background instanceof UIResource) {
				Color alternateColor = UIManager.getColor("Table.alternateRowColor");
				if (alternateColor != null && row % 2 != 0) {
					background = alternateColor;
				}
			}
			comp.setForeground(table.getForeground());
			// Order: state highlight, then the current user's rows, then, with no current user,
			// the own stripe on odd view rows, which replaces the look-and-feel stripe. View-row
			// parity keeps the stripes regular after sorting.
			if (highlight) {
				comp.setBackground(STATE_HIGHLIGHT_COLOR);
			} else if (userMatch) {
				comp.setBackground(HelpdeskDefaults.CurrentUserHighlightColor);
			} else if (!currentUser) {
				comp.setBackground(row % 2 != 0 ? HelpdeskDefaults.TableAlternateBackgroundColor : background);
			} else {
				comp.setBackground(background);
			}
		}

		Border border = null;
		if (hasFocus) {
			if (isSelected) {
				// The selected-cell focus border comes first; the plain focus border is used when
				// the look and feel has none for selected cells.
				border = UIManager.getBorder("Table.focusSelectedCellHighlightBorder");
			}
			if (border == null) {
				border = UIManager.getBorder("Table.focusCellHighlightBorder");
			}
		} else {
			border = UIManager.getBorder("Table.cellNoFocusBorder");
		}
		if (border == null) {
			border = NO_FOCUS_BORDER;
		}
		// COLUMN_EMPTY_BORDER sits outside the focus or no-focus border, so every cell gets the
		// same outer spacing.
		comp.setBorder(BorderFactory.createCompoundBorder(HelpdeskDefaults.COLUMN_EMPTY_BORDER, border));
		return comp;
	}
}
