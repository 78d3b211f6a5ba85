/*
 * Renders every cell of the ticket table from a Ticket row value, reusing one top-aligned JLabel
 * for most columns and a word-wrapping JTextArea for column 8, the title. Because the same two
 * components paint every cell, each call first resets font, alignment, icon, text and tooltip,
 * then fills them for the column. Colors follow the Swing default renderer order (drop target,
 * selection, unselected background, focus). Unselected backgrounds are then replaced by a state
 * highlight or a match with the controller's current customer user. The controller is asked for
 * the current customer user and customer on every call.
 */
package de.renvofen.helpdesk.client.activity.ticket;

import de.renvofen.helpdesk.client.HelpdeskDefaults;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.shared.entity.CustomerUser;
import de.renvofen.helpdesk.shared.entity.Ticket;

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
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableCellRenderer;

public class TicketTableCellRenderer implements TableCellRenderer {

	/**
	 * Unselected background of column 4 when the ticket state is 1, 4 or 6.
	 */
	private static final Color ticketStateHighlightColor = new Color(255, 197, 197);
	
    /**
     * Returned when a security manager is installed and the look and feel defines no
     * "Table.cellNoFocusBorder".
     */
    private static final Border SAFE_NO_FOCUS_BORDER = new EmptyBorder(1, 1, 1, 1);
    /**
     * Identity marker: while noFocusBorder still refers to this instance, getNoFocusBorder prefers
     * the look-and-feel border.
     */
    private static final Border DEFAULT_NO_FOCUS_BORDER = new EmptyBorder(1, 1, 1, 1);

    /**
     * Shared by all instances; if set to any other non-null border it replaces the look-and-feel
     * border for unfocused cells.
     */
    protected static Border noFocusBorder = DEFAULT_NO_FOCUS_BORDER;

    /**
     * Only used for column 8, wrapping long titles at word boundaries.
     */
    private JTextArea textArea;

    private JLabel label;
    
    private TicketNavigationController controller;
    
    public TicketTableCellRenderer(TicketNavigationController controller) {
		super();
		this.controller = controller;
		this.textArea = new JTextArea();
		this.textArea.setWrapStyleWord(true);
		this.textArea.setLineWrap(true);
		this.label = new JLabel();
		this.label.setVerticalAlignment(SwingConstants.TOP);
		// A JLabel is transparent by default, so without this the backgrounds set below would not
		// be painted.
		this.label.setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// With no table there are no fonts or colors to copy, so the label is returned as it is.
		if (table == null) {
            return label;
		}
		// The value must be a Ticket or null; any other type fails here with a ClassCastException.
		Ticket ticket = (Ticket)value;
		CustomerUser currentUser = controller.getCustomerUser();
        JComponent comp = null;
        ComponentUI ui = null;
        comp = label;
        ui = label.getUI();
    	// Resetting is required because the label keeps whatever the previous cell set, for
    	// example a state icon that would otherwise reappear in a date column.
    	label.setFont(table.getFont());
    	textArea.setFont(table.getFont());
    	label.setHorizontalAlignment(SwingConstants.LEFT);
    	label.setIcon(null);
    	label.setText("");
    	label.setToolTipText(null);
    	textArea.setText("");
       	
    	boolean highlightColumn = false;
    	// The filter is name1, a space and name2, with missing parts treated as empty; name1 "A"
    	// and name2 null give "A ", which must equal the ticket's customer user name exactly.
    	String filter = "";
    	if (currentUser != null) {
            filter = (currentUser.getAddress().getName1() != null ? currentUser.getAddress().getName1() : "") + " " + (currentUser.getAddress().getName2() != null ? currentUser.getAddress().getName2() : ""); 
    	}
    	// The user highlight applies to every column of a matching row, but column 4 gives the
    	// state highlight precedence.
    	boolean userMatch = (currentUser != null && ticket != null && ticket.getCustomerUserName().equals(filter));	
    	// Spalte 8 wird mehrzeilig in der TextArea dargestellt
    	if (column != 8){
        	if (ticket != null) {
        		switch(column) {
        		case 0 :
        			label.setText(HelpdeskDefaults.formatCellDateTime(ticket.getChange_time()));
        			break;
        		case 1 : 
        			label.setHorizontalAlignment(SwingConstants.CENTER);
        			label.setText(ticket.getTn());
        			break;
        		case 2 :
        			// Column 2 shows no text, only a marker icon when the ticket's customer id
        			// differs from the controller customer's number.
        			if (!ticket.getCustomer_id().equals(controller.getCustomer().getNumber())) {
        				label.setIcon(IconUtils.loadIcon("/icons/16x16/actions/ticket-merged.png"));
        			} else {
        				label.setIcon(null);
        			}
        			break;
        		case 3 :
        			label.setText(ticket.getQueue().getName());
        			break;
        		case 4 :
        			// Icon und Tooltip je nach Ticketstatus
        			switch (ticket.getTicket_state_id()){
        			case 1: 
        				label.setIcon(IconUtils.loadIcon("/icons/16x16/actions/ticket-new.png"));
        				label.setToolTipText("neu");
        				highlightColumn = true;
        				break;
        			case 2: 
        				label.setIcon(IconUtils.loadIcon("/icons/16x16/actions/ticket-closed-successful.png"));
        				label.setToolTipText("erfolgreich geschlossen");
        				break;
        			case 3: 
        				label.setIcon(IconUtils.loadIcon("/icons/16x16/actions/ticket-closed-unsuccessful.png"));
        				label.setToolTipText("erfolglos geschlossen");
        				break;
        			case 4:
        				label.setIcon(IconUtils.loadIcon("/icons/16x16/actions/ticket-open.png"));
        				label.setToolTipText("offen");
        				highlightColumn = true;
        				break;
        			case 5: 
        				label.setIcon(IconUtils.loadIcon("/icons/16x16/actions/ticket-deleted.png"));
        				label.setToolTipText("entfernt");
        				break;
        			case 6: 
        				label.setIcon(IconUtils.loadIcon("/icons/16x16/actions/ticket-pending-reminder.png"));
        				label.setToolTipText("warten zur Erinnerung");
        				highlightColumn = true;
        				break;
        			case 7: 
        				label.setIcon(IconUtils.loadIcon("/icons/16x16/actions/ticket-pending-autoclose-successful.png"));
        				label.setToolTipText("warten auf erfolgreich schlie\u00dfen");
        				break;
        			case 8: 
        				label.setIcon(IconUtils.loadIcon("/icons/16x16/actions/ticket-pending-autoclose-unsuccessful.png"));
        				label.setToolTipText("warten auf erfolglos schlie\u00dfen");
        				break;
        			case 9: 
        				label.setIcon(IconUtils.loadIcon("/icons/16x16/actions/ticket-merged.png"));
        				label.setToolTipText("zusammengefasst");
        				break;
        				default:
        					label.setIcon(IconUtils.loadIcon("/icons/16x16/actions/ticket-unknown-state.png"));
        					label.setToolTipText("unbekannter Status: " + ticket.getTicket_state_id());
        			}
        			break;
        		case 5 :
        			label.setText(HelpdeskDefaults.formatCellDateTime(ticket.getCreate_time()));
        			break;
        		case 6 :
        			label.setText(ticket.getUsersName());
        			break;
        		case 7 :
        			label.setText(ticket.getCustomerUserName());
        			break;
        		case 8 :
        			label.setText(ticket.getTitle());
        			break;
        		}
        	}
        } else {
			// Switching comp and ui here makes the color and border logic below apply to the text
			// area instead of the label; a null ticket gives an empty cell.
			textArea.setText(ticket == null ? "" : ticket.getTitle());
            comp = textArea;
            ui = textArea.getUI();
        }

        Color fg = null;
        Color bg = null;

        // A drop directly onto this cell, not an insert between rows or columns, is painted as
        // selected, using the drop colors when the look and feel defines them and selection colors
        // otherwise.
        JTable.DropLocation dropLocation = table.getDropLocation();
        if (dropLocation != null
                && !dropLocation.isInsertRow()
                && !dropLocation.isInsertColumn()
                && dropLocation.getRow() == row
                && dropLocation.getColumn() == column) {
        
            fg = UIManager.getColor("Table.dropCellForeground");
            bg = UIManager.getColor("Table.dropCellBackground");
        
            isSelected = true;
        }

        if (isSelected) {
            comp.setForeground(fg == null ? table.getSelectionForeground()
                                               : fg);
            comp.setBackground(bg == null ? table.getSelectionBackground()
                                               : bg);
        } else {
            // The look-and-feel alternate row color is used only when the table background was not
            // set by the application, i.e. is null or a UIResource.
            Color background = table.getBackground();
            if (background == null || background instanceof UIResource) {
                Color alternateColor = UIManager.getColor("Table.alternateRowColor");
                if (alternateColor != null && row % 2 != 0) {
                    background = alternateColor;
                }
            }
            comp.setForeground(table.getForeground());
            // Precedence is state highlight, then user match, then, with no current user, the
            // helpdesk alternate color on odd rows; for example row 3 without a current user gives
            // 3 % 2 = 1 and uses TableAlternateBackgroundColor.
            if (highlightColumn) {
            	comp.setBackground(ticketStateHighlightColor);
            } else if (userMatch) {
                comp.setBackground(HelpdeskDefaults.CurrentUserHighlightColor);
            } else if (currentUser == null) {
            	comp.setBackground(row % 2 != 0 ? HelpdeskDefaults.TableAlternateBackgroundColor : background);
            } else{
                comp.setBackground(background);
            }
        }

        // A selected focused cell prefers the selected-focus border and falls back to the plain
        // focus border if the look and feel has none.
        if (hasFocus) {
            Border border = null;
            if (isSelected) {
                border = UIManager.getBorder("Table.focusSelectedCellHighlightBorder");
            }
            if (border == null) {
                border = UIManager.getBorder("Table.focusCellHighlightBorder");
            }
            comp.setBorder(border);

            // Focus colors replace the normal ones only for unselected editable cells.
            if (!isSelected && table.isCellEditable(row, column)) {
                Color col;
                col = UIManager.getColor("Table.focusCellForeground");
                if (col != null) {
                    comp.setForeground(col);
                }
                col = UIManager.getColor("Table.focusCellBackground");
                if (col != null) {
                    comp.setBackground(col);
                }
            }
        } else {
            comp.setBorder(getNoFocusBorder(comp, ui));
        }
        // The border is recomputed on every call before this wrapping, so the padding is added
        // once per paint instead of nesting deeper each time.
        comp.setBorder(BorderFactory.createCompoundBorder(HelpdeskDefaults.COLUMN_EMPTY_BORDER, comp.getBorder()));
        return comp;
	}


    /**
     * With a security manager the look-and-feel border or SAFE_NO_FOCUS_BORDER is used; otherwise
     * the look-and-feel border wins unless noFocusBorder was replaced by a custom border.
     */
    private static Border getNoFocusBorder(JComponent comp, ComponentUI ui) {
        Border border = UIManager.getBorder("Table.cellNoFocusBorder");
        if (System.getSecurityManager() != null) {
            if (border != null) return border;
            return SAFE_NO_FOCUS_BORDER;
        } else if (border != null) {
            if (noFocusBorder == null ||
            		noFocusBorder == DEFAULT_NO_FOCUS_BORDER) {//ensure that it won't be default border
                return border;
            }        
        }
		return noFocusBorder;
    }
}
