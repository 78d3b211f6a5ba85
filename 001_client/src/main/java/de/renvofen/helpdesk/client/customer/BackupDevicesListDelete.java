/*
 * Lists backup devices of one contract type as fixed-width rows: name, device ID, last complete
 * backup, a BackupTimeLine and a button that toggles the device's deletion flag. setDevices and
 * setFilterType each store their value and call rebuildRows, which discards every row and builds
 * new ones from allDevices filtered by filterType. A toggle changes the BackupDevice object
 * itself, records it in changedDevices and rebuilds the rows. Callers collect the edits through
 * getChangedDevices. The header and row columns use matching widths, so both builders must be
 * changed together.
 */
package de.renvofen.helpdesk.client.customer;

import de.renvofen.helpdesk.client.activity.phone.ui.BackupTimeLine;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.shared.entity.BackupDevice;
import de.renvofen.helpdesk.shared.entity.staticdata.BackupContractType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class BackupDevicesListDelete extends JPanel {
    private static final String deleteText = "Löschen";
    private static final String undoDeleteText = "Nicht Löschen";
    /**
     * Holds the list passed to setDevices by reference. Deletion toggles therefore change the
     * caller's device objects.
     */
    private List<BackupDevice> allDevices = new ArrayList<>();
    /**
     * Keyed by device.id(), not deviceId(). A device toggled twice stays in the map with its
     * latest flag. setDevices does not clear this map.
     */
    private Map<Integer, BackupDevice> changedDevices = new HashMap<>();
    /**
     * Null makes rebuildRows show the "Filter nicht gesetzt" placeholder instead of rows.
     */
    private BackupContractType filterType;

    // UI Komponenten
    private JPanel contentPanel;
    private JPanel headerPanel;

    // Farben
    private static final Color HEADER_BACKGROUND = new Color(200, 200, 200);
    private static final Color ROW_BACKGROUND = Color.WHITE;
    private static final Color ROW_SCHEDULED_DELETION = new Color(255, 230, 230);
    private static final Font HEADER_FONT = new Font(Font.SANS_SERIF, Font.BOLD, 12);
    private static final Font CELL_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

    private static final java.time.format.DateTimeFormatter DATE_FORMATTER =
            java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");

    /**
     * Erzeugt und konfiguriert das UI der darzustellenden Geräteinformation
     */
    public BackupDevicesListDelete() {
        // With BorderLayout the header stays fixed in NORTH while only the rows scroll in CENTER.
        super(new BorderLayout());
        initUI();
    }

    private void initUI() {
        headerPanel = createHeader();
        add(headerPanel, BorderLayout.NORTH);

        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBackground(Color.WHITE);

        JScrollPane scrollPane = new JScrollPane(contentPanel);
        scrollPane.setBorder(null);
        // Scrolls 16 pixels per wheel or arrow step.
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);
        add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * Column widths are 150, 80 and 130 px, then a stretching history column, then 120 px.
     * createDeviceRow uses the same widths so the cells line up under the headings.
     */
    private JPanel createHeader() {
        JPanel headerPanel = new JPanel(new GridBagLayout());
        headerPanel.setBackground(HEADER_BACKGROUND);
        headerPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 30));

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.gridy = 0;

        // Gerätename
        gbc.gridx = 0;
        gbc.weightx = 0;
        JLabel geraetnameLabel = new JLabel("Gerätename", JLabel.LEFT);
        geraetnameLabel.setFont(HEADER_FONT);
        geraetnameLabel.setPreferredSize(new Dimension(150, 20));
        geraetnameLabel.setMinimumSize(new Dimension(150, 20));
        geraetnameLabel.setMaximumSize(new Dimension(150, 20));
        headerPanel.add(geraetnameLabel, gbc);

        // DeviceId
        gbc.gridx = 1;
        gbc.weightx = 0;
        JLabel idLabel = new JLabel("Geräte-ID", JLabel.LEFT);
        idLabel.setFont(HEADER_FONT);
        idLabel.setPreferredSize(new Dimension(80, 20));
        idLabel.setMinimumSize(new Dimension(80, 20));
        idLabel.setMaximumSize(new Dimension(80, 20));
        headerPanel.add(idLabel, gbc);

        // Letzter Lauf
        gbc.gridx = 2;
        gbc.weightx = 0;
        JLabel letztesBackupLabel = new JLabel("Letztes Backup", JLabel.LEFT);
        letztesBackupLabel.setFont(HEADER_FONT);
        letztesBackupLabel.setPreferredSize(new Dimension(130, 20));
        letztesBackupLabel.setMinimumSize(new Dimension(130, 20));
        letztesBackupLabel.setMaximumSize(new Dimension(130, 20));
        headerPanel.add(letztesBackupLabel, gbc);

        // Historie
        gbc.gridx = 3;
        // This is the only column with non-zero weightx, so it takes all extra horizontal space.
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        JPanel historieWrapper = new JPanel(new BorderLayout());
        historieWrapper.setBackground(HEADER_BACKGROUND);
        historieWrapper.setMinimumSize(new Dimension(480, 20));
        JLabel historieLabel = new JLabel("Historie", JLabel.LEFT);
        historieLabel.setFont(HEADER_FONT);
        historieWrapper.add(historieLabel, BorderLayout.WEST);
        headerPanel.add(historieWrapper, gbc);

        // Aktion
        gbc.gridx = 4;
        gbc.weightx = 0;
        // fill NONE keeps the label at its fixed 120 px width. The gbc object is reused across
        // columns, so this must be reset here.
        gbc.fill = GridBagConstraints.NONE;
        JLabel aktionLabel = new JLabel("Aktion", JLabel.CENTER);
        aktionLabel.setFont(HEADER_FONT);
        aktionLabel.setPreferredSize(new Dimension(120, 20));
        aktionLabel.setMinimumSize(new Dimension(120, 20));
        aktionLabel.setMaximumSize(new Dimension(120, 20));
        headerPanel.add(aktionLabel, gbc);

        return headerPanel;
    }

    /**
     * Every call starts from an empty content panel, so repeated calls never duplicate rows. It is
     * the single point that turns allDevices, filterType and the deletion flags into UI.
     */
    private void rebuildRows() {
        contentPanel.removeAll();

        // Wenn kein Filter gesetzt ist, wird ein Info-Text angezeigt
        if (filterType == null) {
            headerPanel.setVisible(true);
            contentPanel.add(createPlaceholderPanel("Filter nicht gesetzt"));
            // The glue takes up the leftover height, so BoxLayout keeps rows packed at the top
            // instead of spreading them.
            contentPanel.add(Box.createVerticalGlue());
            // Children were removed and added, so layout and painting must be refreshed before
            // returning early.
            revalidate();
            repaint();
            return;
        }

        // Filtere Geräte nach dem gesetzten Typ
        List<BackupDevice> filteredDevices = allDevices.stream()
                .filter(device -> device.type() != null && device.type().equals(filterType))
                .collect(Collectors.toList());

        // Wenn nach dem Filtern keine Geräte vorhanden sind, anzeigen keine Geräte
        if (filteredDevices.isEmpty()) {
            headerPanel.setVisible(true);
            contentPanel.add(createPlaceholderPanel("Keine Geräte für " + filterType.name() + " Backup"));
        } else {
            headerPanel.setVisible(true);
            for (BackupDevice device : filteredDevices) {
                contentPanel.add(createDeviceRow(device));
            }
        }

        contentPanel.add(Box.createVerticalGlue());
        revalidate();
        repaint();
    }

    /**
     * The 50 px maximum height stops BoxLayout from stretching the placeholder over the whole
     * viewport.
     */
    private JPanel createPlaceholderPanel(String message) {
        JPanel panel = new JPanel();
        panel.setBackground(Color.WHITE);
        panel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 50));

        JLabel label = new JLabel(message, JLabel.CENTER);
        label.setFont(new Font(Font.SANS_SERIF, Font.ITALIC, 14));
        label.setForeground(Color.GRAY);
        panel.add(label);

        return panel;
    }

    private JPanel createDeviceRow(BackupDevice device) {
        // The flag is read once to choose the row colour and button text. Every toggle rebuilds
        // the row, so these values stay current.
        boolean isMarkedForDeletion = device.deletion();
        Color backgroundColor = isMarkedForDeletion ? ROW_SCHEDULED_DELETION : ROW_BACKGROUND;

        JPanel rowPanel = new JPanel(new GridBagLayout());
        rowPanel.setBackground(backgroundColor);
        // The 40 px maximum height keeps BoxLayout from giving rows extra height.
        rowPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 40));
        rowPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.LIGHT_GRAY));

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.gridy = 0;

        // Gerätename
        gbc.gridx = 0;
        gbc.weightx = 0;
        JLabel deviceLabel = new JLabel(device.deviceName(), JLabel.LEFT);
        deviceLabel.setFont(CELL_FONT);
        deviceLabel.setPreferredSize(new Dimension(150, 20));
        deviceLabel.setMinimumSize(new Dimension(150, 20));
        deviceLabel.setMaximumSize(new Dimension(150, 20));
        rowPanel.add(deviceLabel, gbc);

        // Geräte-ID
        gbc.gridx = 1;
        gbc.weightx = 0;
        // The field is non-editable and borderless but still focusable. It looks like a label, yet
        // the ID can still be selected.
        JTextField idField = new JTextField(String.valueOf(device.deviceId()));
        idField.setFont(CELL_FONT);
        idField.setPreferredSize(new Dimension(80, 20));
        idField.setMinimumSize(new Dimension(80, 20));
        idField.setMaximumSize(new Dimension(80, 20));
        idField.setEditable(false);
        idField.setBorder(null);
        idField.setBackground(backgroundColor);
        idField.setOpaque(true);
        idField.setFocusable(true);
        idField.setHorizontalAlignment(JTextField.LEFT);
        rowPanel.add(idField, gbc);

        // Letzter Lauf
        gbc.gridx = 2;
        gbc.weightx = 0;
        // A device without a completed session shows "N/A".
        String lastBackup = device.lastCompleteSession() != null
                ? device.lastCompleteSession().format(DATE_FORMATTER)
                : "N/A";
        JLabel lastBackupLabel = new JLabel(lastBackup, JLabel.LEFT);
        lastBackupLabel.setFont(CELL_FONT);
        lastBackupLabel.setPreferredSize(new Dimension(130, 20));
        lastBackupLabel.setMinimumSize(new Dimension(130, 20));
        lastBackupLabel.setMaximumSize(new Dimension(130, 20));
        rowPanel.add(lastBackupLabel, gbc);

        // Historie (BackupTimeLine)
        gbc.gridx = 3;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // This column gets a 10 px right inset. The button column resets the insets below because
        // gbc is shared.
        gbc.insets = new Insets(5, 5, 5, 10);
        JPanel timelineWrapper = new JPanel(new BorderLayout());
        timelineWrapper.setBackground(backgroundColor);
        timelineWrapper.setMinimumSize(new Dimension(540, 20));
        BackupTimeLine timeline = new BackupTimeLine();
        timeline.setTimeline(device.backupTimeline(), device.changeTime());
        timelineWrapper.add(timeline, BorderLayout.CENTER);
        rowPanel.add(timelineWrapper, gbc);

        // Aktion Button
        gbc.gridx = 4;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 5, 5, 5);
        JButton actionButton = new JButton(isMarkedForDeletion ? undoDeleteText : deleteText);
        actionButton.setPreferredSize(new Dimension(110, 25));
        actionButton.setFont(CELL_FONT);

        if (isMarkedForDeletion) {
            actionButton.setToolTipText("Löschung rückgängig machen");
        }

        // The listener reads device.deletion() at click time rather than the captured
        // isMarkedForDeletion. The object's current flag decides the direction.
        actionButton.addActionListener(e -> {
            if (device.deletion()) {
                // Unmark for deletion ohne Bestätigung
                device.setDeletion(false);
                actionButton.setText(deleteText);
                // Removing the mark needs no confirmation. The device is recorded and the rows are
                // rebuilt with the normal background.
                changedDevices.put(device.id(), device);
                rebuildRows();
            } else {
                // Mark for deletion mit Bestätigung
                int answer = UIUtils.showConfirmDialog(BackupDevicesListDelete.this,
                        "Soll das Gerät '" + device.deviceName() + "' wirklich zum Löschen markiert werden?",
                        "Gerät löschen",
                        "Gerät zum Löschen markieren?", 3, 4);
                // Only an answer of 1 marks the device. Any other answer leaves the flag,
                // changedDevices and the rows unchanged.
                if (answer == 1) {
                    device.setDeletion(true);
                    changedDevices.put(device.id(), device);
                    rebuildRows();
                }
            }
        });
        rowPanel.add(actionButton, gbc);

        return rowPanel;
    }

    /**
     * Setzt die Liste von Geräten und baut die Anzeige neu auf.
     *
     * @param devices die anzuzeigenden Geräte
     */
    public void setDevices(List<BackupDevice> devices) {
        // Null is replaced by an empty list. With a filter set, an empty list leads to the "Keine
        // Geräte für …" placeholder.
        this.allDevices = devices != null ? devices : new ArrayList<>();
        rebuildRows();
    }

    /**
     * Liefert die Geräte, die während der Bearbeitung geändert wurden.
     *
     * @return Map der Geräte-IDs auf geänderte BackupDevice-Objekte
     */
    public Map<Integer, BackupDevice> getChangedDevices() {
        // Returns the live map, so later toggles keep showing up in it.
        return changedDevices;
    }

    /**
     * Liefert den aktuell gesetzten Filter-Typ.
     *
     * @return der aktuelle Filter-Typ
     */
    public BackupContractType getFilterType() {
        return filterType;
    }

    /**
     * Prüft, ob im aktuellen Filter-Typ Geräte vorhanden sind.
     *
     * @return true, wenn Geräte vorhanden sind, sonst false
     */
    public boolean hasDevices() {
        // With no filter, this counts devices of any type, even though rebuildRows then shows only
        // the placeholder. For example, two devices with filterType null give true.
        if (filterType == null) {
            return !allDevices.isEmpty();
        }

        return allDevices.stream()
                .anyMatch(device -> device.type() != null && device.type().equals(filterType));
    }

    /**
     * Setzt den Filter-Typ und aktualisiert die Geräteliste im UI.
     *
     * @param filterType der neue Filter-Typ (kann null für Placeholder sein)
     */
    public void setFilterType(BackupContractType filterType) {
        this.filterType = filterType;
        rebuildRows();
    }

}
