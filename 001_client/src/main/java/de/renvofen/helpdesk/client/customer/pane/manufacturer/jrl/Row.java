/*
 * Pairs one company's checkbox, key field and date label with the values last loaded for them, so
 * the pane can tell whether the user edited that company. hasChanges compares the current text and
 * tick state with those originals, and setOriginalValues replaces them after each load.
 */
package de.renvofen.helpdesk.client.customer.pane.manufacturer.jrl;

import de.renvofen.commons.ui.JEnhancedTextField;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

class Row {
    private final JCheckBox checkBox;
    private final JEnhancedTextField textField;
    private final JLabel date;
    private String originalApiKey = "";
    private boolean originalEnabled = false;

    public Row(boolean changed, JCheckBox checkBox, JEnhancedTextField textField, JLabel date) {
        this.checkBox = checkBox;
        this.textField = textField;
        this.date = date;
    }

    /**
     * Text is trimmed before comparing, so added spaces alone do not count as a change.
     */
    public boolean hasChanges() {
        String currentApiKey = textField.getText().trim();
        boolean currentEnabled = checkBox.isSelected();

        return !currentApiKey.equals(originalApiKey) || (currentEnabled != originalEnabled);
    }

    public void setOriginalValues(String apiKey, boolean enabled) {
        // A null value from the database is stored as an empty string, so it compares equal to an
        // empty field.
        this.originalApiKey = apiKey != null ? apiKey.trim() : "";
        this.originalEnabled = enabled;
    }

    public void resetToOriginal() {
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
