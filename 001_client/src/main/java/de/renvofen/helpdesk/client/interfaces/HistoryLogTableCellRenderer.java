/*
 * Renders every cell of the history log table from the whole HistoryLog row object. The text
 * depends on the column and, for the field and change columns, on the log's type id. Manufacturer
 * ids are resolved to names through the DAO factory of the Helpdesk passed in. Unknown type ids
 * and columns are shown as readable error text instead of raising an error. Once the text is
 * chosen, the label is reset to plain font, left alignment, no icon and a padded border.
 */
package de.renvofen.helpdesk.client.interfaces;

import de.renvofen.commons.DateUtils;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.shared.entity.User;
import de.renvofen.helpdesk.shared.entity.staticdata.Manufacturer;

import java.awt.Component;
import java.awt.Font;
import java.util.Objects;
import java.util.Optional;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("javadoc")
public class HistoryLogTableCellRenderer extends DefaultTableCellRenderer {

	private Helpdesk helpdesk;
	
	public HistoryLogTableCellRenderer(Helpdesk helpdesk) {
		this.helpdesk = helpdesk;
	}
	
	@Override
	public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column
	) {
		String displayValue = "";
		Icon displayIcon = null;
		HistoryLog log = null;
		
		// A null value leaves the cell blank; otherwise the table model supplies the HistoryLog
		// itself for every column.
		if(value != null) {
			log = (HistoryLog)value;
			
			switch (column) {
			case HistoryLogTableModel.COLUMN_DATUM:
				displayValue = log.getLogTime().format(DateUtils.dateTimeFormatter_DefaultFullDateWithTime);
				break;
				
			case HistoryLogTableModel.COLUMN_USER:
				{
					// Looks the author up by id on every repaint; an unknown author shows as empty.
					User user = helpdesk.getDAOFactory().getUserDAO().getUser(log.getLogBy());
					displayValue = user != null ? user.getFullName() : "";
				}
				break;
				
			case HistoryLogTableModel.COLUMN_FIELD:
				// For types 1 to 3, a null field name marks a file entry: this column names the
				// file action with the file name, taken from the new value when the file was added
				// or changed and from the old value when it was deleted, and the change column
				// stays empty. When there is a field name, the two columns swap roles.
				switch (log.getTypeId()) {
				case 0:
					displayValue = log.getFieldName();
					break;
				case 1:
					if (log.getFieldName() == null) {
						displayValue = "Datei hinzugefügt: " + log.getNewValue();
					} else {
						displayValue = log.getFieldName();
					}
					break;
				case 2:
					if (log.getFieldName() == null) {
						displayValue = "Datei geändert: " + log.getNewValue();
					} else {
						displayValue = log.getFieldName();
					}
					break;
				case 3:
					if (log.getFieldName() == null) {
						displayValue = "Datei gelöscht: " + log.getOldValue();
					} else {
						displayValue = log.getFieldName();
					}
					break;
				case 5:
					// foreign key: the values are ids in the linked table
					if ("manufacturer".equals(log.getFieldName())) {
						Manufacturer previousManufacturer = null;
						Manufacturer newManufacturer = null;
						
						// Only all-digit values are looked up; any other value counts as no
						// manufacturer. Example: old "7" and new null give "Hersteller <name of 7>
						// entfernt", while two equal ids or two unresolvable values give the
						// no-change text.
						if(log.getOldValue() != null && log.getOldValue().matches("^\\d+$")) {
							previousManufacturer = helpdesk.getDAOFactory().getManufacturerDAO().get(Integer.parseInt(log.getOldValue().toString()));
						}
						if(log.getNewValue() != null && log.getNewValue().matches("^\\d+$")) {
							newManufacturer = helpdesk.getDAOFactory().getManufacturerDAO().get(Integer.parseInt(log.getNewValue().toString()));
						}
						
						if(Objects.equals(previousManufacturer, newManufacturer)) {
							displayValue = "Es haben sich keine Änderungen ergeben";
						} else if(previousManufacturer == null) {
							displayValue = String.format("Hersteller %s hinzugefügt", newManufacturer.getName());
						} else if(newManufacturer == null) {
							displayValue = String.format("Hersteller %s entfernt", previousManufacturer.getName());
						} else {
							displayValue = String.format("Hersteller %s => %s", previousManufacturer.getName(), newManufacturer.getName());
						}
					} else {
						displayValue = "Fremdschlüsselbeziehung: Unbekannte Tabelle " + log.getFieldName();
					}
					break;
				default:
					displayValue = "Unbekannter Log-Type: " + log.getTypeId();
					break;
				}
				break;
				
			case HistoryLogTableModel.COLUMN_LOG:
				switch (log.getTypeId()) {
				// Null old or new values print as empty strings, so a field first set to "A" shows
				// " => A".
				case 0:
					displayValue = String.format(
							"%s => %s", 
							Optional.ofNullable(log.getOldValue()).orElse(""),
							Optional.ofNullable(log.getNewValue()).orElse("")
					);
					break;
				case 1:
					if (log.getFieldName() == null) {
						displayValue = "";
					} else {
						displayValue = "Datei hinzugefügt";
					}
					break;
				case 2:
					if (log.getFieldName() == null) {
						displayValue = "";
					} else {
						displayValue = "Datei geändert";
					}
					break;
				case 3:
					if (log.getFieldName() == null) {
						displayValue = "";
					} else {
						displayValue = "Datei gelöscht";
					}
					break;
				case 5:
					displayValue = "";
					break;
				default:
					displayValue = "Unbekannter Log-Type: " + log.getTypeId();
					break;
				}
				break;
				
			default:
				displayValue = "Unbekannte Spalte: " + column;
				break;
			}
			
		}			
		
		// DefaultTableCellRenderer hands back one shared label for all cells, so the icon, font,
		// alignment and border are set on every call to clear whatever the previous cell left.
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, displayValue, isSelected, hasFocus, row, column);
		if(displayIcon != null) {
			label.setIcon(displayIcon);
		} else {
			label.setIcon(null);
		}
		label.setFont(label.getFont().deriveFont(Font.PLAIN));
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setBorder(new EmptyBorder(3, 5, 3, 5));
		
		return label;
	}	
}
