/*
 * Holds one company's checkbox, key field and date label, and remembers the key and enabled flag
 * last loaded so that hasChanges can compare the widgets against them and resetToOriginal can put
 * them back.
 */
package de.renvofen.helpdesk.client.customer.pane.manufacturer.StellantisServiceBox;

import de.renvofen.commons.ui.JEnhancedTextField;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

class Row {

    private final JCheckBox checkBox;
    private final JEnhancedTextField textField;
    private final JLabel date;

    // Für Änderungserkennung
    private String originalApiKey = "";
    /**
     * Defaults of empty key and unchecked match a row with no stored entry, so an untouched empty
     * row reports no changes.
     */
    private boolean originalEnabled = false;

    public Row(boolean changed, JCheckBox checkBox, JEnhancedTextField textField, JLabel date) {
        this.checkBox = checkBox;
        this.textField = textField;
        this.date = date;
    }

    /**
     * Prüft ob sich CheckBox oder TextField geändert haben
     */
    public boolean hasChanges() {
        // The text is trimmed before comparing, so with an original of "abc" a field holding " abc
        // " still counts as unchanged.
        String currentApiKey = textField.getText().trim();
        boolean currentEnabled = checkBox.isSelected();

        return !currentApiKey.equals(originalApiKey) || currentEnabled != originalEnabled;
    }

    /**
     * Setzt die ursprünglichen Werte für Änderungserkennung
     */
    public void setOriginalValues(String apiKey, boolean enabled) {
        // Null is stored as an empty string, so hasChanges never compares against null.
        this.originalApiKey = apiKey != null ? apiKey.trim() : "";
        this.originalEnabled = enabled;
    }

    /**
     * Stellt die ursprünglichen Werte wieder her
     */
    public void resetToOriginal() {
        // Restores the trimmed key, not any surrounding spaces the loaded value had.
        textField.setText(originalApiKey);
        checkBox.setSelected(originalEnabled);
    }

    public JCheckBox checkBox() {
        return checkBox;
    }

    public JEnhancedTextField textField() {
        return textField;
    }

    public JLabel date() {
        return date;
    }
}
