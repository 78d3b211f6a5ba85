/*
 * Shows a customer's backup devices as a Swing panel with a fixed header row above a scrollable
 * column of device rows. Each public setter stores its value and calls rebuildRows, which discards
 * every row and builds the view again from the current contract flag and device list. The header
 * and each row are separate GridBagLayouts, so their columns line up only because createHeader and
 * createDeviceRow use the same column indexes, widths and weights. getErrorType sorts each device
 * into one error type, which sets that row's warning icon, tooltip and message text.
 */
package de.renvofen.helpdesk.client.activity.phone.ui;

import de.renvofen.commons.Utils;
import de.renvofen.helpdesk.shared.entity.BackupDevice;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Panel with a header in the north and a scroll pane in the center; its contents change only
 * through setBackupDevices and setHasBackupContract.
 */
public class BackupDeviceTable extends JPanel {

    /**
     * Starts as an empty list, but the setter may store null, and rebuildRows treats null the same
     * as an empty list.
     */
    private List<BackupDevice> backupDevices = new ArrayList<>();
    private JPanel contentPanel;
    private JPanel headerPanel;
    /**
     * Defaults to true; when false, it takes priority over the device list in rebuildRows.
     */
    private boolean hasBackupContract = true;

    private static final Color HEADER_BACKGROUND = new Color(200, 200, 200);
    private static final Color ROW_BACKGROUND = Color.WHITE;

    private static final Font HEADER_FONT = new Font("SansSerif", Font.BOLD, 12);
    private static final Font CELL_FONT = new Font("SansSerif", Font.PLAIN, 12);

    /**
     * Shared by the "Letztes Backup" and "Letzte Abfrage" cells: day.month.year, then hours and
     * minutes on a 24-hour clock.
     */
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");

    public BackupDeviceTable() {
        super(new BorderLayout());
        // Creates headerPanel and contentPanel, which rebuildRows needs to exist. No rows or
        // placeholder appear until one of the setters is called.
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

    private JPanel createHeader() {
        JPanel headerPanel = new JPanel(new GridBagLayout());
        headerPanel.setBackground(HEADER_BACKGROUND);
        // Caps the height at 30 pixels so the header does not stretch vertically.
        headerPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 30));

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 5, 5, 5);
        // Every cell sits in grid row 0 and reuses the same constraints object, so each column
        // resets weightx and fill before its add call.
        gbc.gridy = 0;

// Icon Header
        gbc.gridx = 0;
        // Column widths in this header (icon 25, name 110, type 80, used 80, two dates 130 each,
        // history 350/300, error 250/200) must match createDeviceRow, or the headings drift away
        // from their cells.
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        JLabel iconPlaceholder = new JLabel(" ");
        iconPlaceholder.setPreferredSize(new Dimension(25, 20));
        iconPlaceholder.setMinimumSize(new Dimension(25, 20));
        iconPlaceholder.setMaximumSize(new Dimension(25, 20));
        headerPanel.add(iconPlaceholder, gbc);

// Gerätename Header
        gbc.gridx = 1;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        JLabel geraetnameLabel = new JLabel("Gerätename", SwingConstants.LEFT);
        geraetnameLabel.setFont(HEADER_FONT);
        geraetnameLabel.setPreferredSize(new Dimension(110, 20));
        geraetnameLabel.setMinimumSize(new Dimension(110, 20));
        geraetnameLabel.setMaximumSize(new Dimension(110, 20));
        headerPanel.add(geraetnameLabel, gbc);

// Vertrags-Typ Header
        gbc.gridx = 2;
        gbc.weightx = 0;
        JLabel backupTypeLabel = new JLabel("Vertrags-Typ", SwingConstants.LEFT);
        backupTypeLabel.setFont(HEADER_FONT);
        backupTypeLabel.setPreferredSize(new Dimension(80, 20));
        backupTypeLabel.setMinimumSize(new Dimension(80, 20));
        backupTypeLabel.setMaximumSize(new Dimension(80, 20));
        headerPanel.add(backupTypeLabel, gbc);

// Genutzt Header
        gbc.gridx = 3;
        gbc.weightx = 0;
        JLabel usedLabelHeader = new JLabel("Genutzt", SwingConstants.LEFT);
        usedLabelHeader.setFont(HEADER_FONT);
        usedLabelHeader.setPreferredSize(new Dimension(80, 20));
        usedLabelHeader.setMinimumSize(new Dimension(80, 20));
        usedLabelHeader.setMaximumSize(new Dimension(80, 20));
        headerPanel.add(usedLabelHeader, gbc);

// Letztes Backup Header
        gbc.gridx = 4;
        gbc.weightx = 0;
        JLabel letztesBackupLabel = new JLabel("Letztes Backup", SwingConstants.LEFT);
        letztesBackupLabel.setFont(HEADER_FONT);
        letztesBackupLabel.setPreferredSize(new Dimension(130, 20));
        letztesBackupLabel.setMinimumSize(new Dimension(130, 20));
        letztesBackupLabel.setMaximumSize(new Dimension(130, 20));
        headerPanel.add(letztesBackupLabel, gbc);

// Letzte Abfrage Header
        gbc.gridx = 5;
        gbc.weightx = 0;
        JLabel letzteAbfrageLabel = new JLabel("Letzte Abfrage", SwingConstants.LEFT);
        letzteAbfrageLabel.setFont(HEADER_FONT);
        letzteAbfrageLabel.setPreferredSize(new Dimension(130, 20));
        letzteAbfrageLabel.setMinimumSize(new Dimension(130, 20));
        letzteAbfrageLabel.setMaximumSize(new Dimension(130, 20));
        headerPanel.add(letzteAbfrageLabel, gbc);

// Historie Header
        gbc.gridx = 6;
        // The history and error columns are the only ones with weight, so leftover width is split
        // between them 0.6 to 0.4; for example, 100 spare pixels give about 60 to history and 40
        // to errors.
        gbc.weightx = 0.6;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // The wrapper stretches with the column while the label inside stays pinned to the left
        // edge.
        JPanel historieWrapper = new JPanel(new BorderLayout());
        historieWrapper.setBackground(HEADER_BACKGROUND);
        historieWrapper.setPreferredSize(new Dimension(350, 20));
        historieWrapper.setMinimumSize(new Dimension(300, 20));

        JLabel historieLabel = new JLabel("Historie", SwingConstants.LEFT);
        historieLabel.setFont(HEADER_FONT);
        historieWrapper.add(historieLabel, BorderLayout.WEST);
        headerPanel.add(historieWrapper, gbc);

// Fehler Header
        gbc.gridx = 7;
        gbc.weightx = 0.4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        JPanel fehlerWrapper = new JPanel(new BorderLayout());
        fehlerWrapper.setBackground(HEADER_BACKGROUND);
        fehlerWrapper.setPreferredSize(new Dimension(250, 20));
        fehlerWrapper.setMinimumSize(new Dimension(200, 20));

        JLabel fehlerLabel = new JLabel("Fehler", SwingConstants.LEFT);
        fehlerLabel.setFont(HEADER_FONT);
        fehlerWrapper.add(fehlerLabel, BorderLayout.WEST);
        headerPanel.add(fehlerWrapper, gbc);

        return headerPanel;
    }

    private void rebuildRows() {
        // Clears all previous rows, placeholders and glue before one of three layouts is chosen.
        contentPanel.removeAll();

        if (!hasBackupContract) {
            // Without a contract the column headings are hidden and only a message is shown, even
            // if devices are set.
            headerPanel.setVisible(false);
            contentPanel.add(createPlaceholderPanel("Kein Backup Vertrag"));
        } else if (backupDevices == null || backupDevices.isEmpty()) {
            headerPanel.setVisible(true);
            contentPanel.add(createPlaceholderPanel("Keine Geräte gesichert"));
        } else {
            headerPanel.setVisible(true);
            for (BackupDevice device : backupDevices) {
                contentPanel.add(createDeviceRow(device));
            }
        }

        // Glue at the end takes up the remaining height, so the rows, which have capped heights,
        // stay stacked at the top.
        contentPanel.add(Box.createVerticalGlue());
        // Needed after changing the children so the layout is recalculated and the new rows are
        // drawn.
        revalidate();
        repaint();
    }

    private JPanel createPlaceholderPanel(String message) {
        JPanel panel = new JPanel();
        panel.setBackground(Color.WHITE);
        // Caps the height at 50 pixels so BoxLayout does not stretch the message panel to fill the
        // view.
        panel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 50));

        JLabel label = new JLabel(message, SwingConstants.CENTER);
        label.setFont(new Font("SansSerif", Font.ITALIC, 14));
        label.setForeground(Color.GRAY);

        panel.add(label);
        return panel;
    }

    /**
     * Checks run in a fixed order and the first match wins. An over-volume device whose last
     * backup is over 5 days old reports only the age error, and a device with no recorded session
     * skips the age checks.
     */
    private BackupDevicesList.ErrorType getErrorType(BackupDevice device) {

        // 30 Tage kein Backup
        if (device.lastCompleteSession() != null) {
            // Matches only if the last complete session is more than 30 days old. Testing this
            // before the 5-day rule makes very old backups show the stronger error, not the 5-day
            // one.
            if (LocalDateTime.now().minusDays(30).isAfter(device.lastCompleteSession())) {
                return BackupDevicesList.ErrorType.NOBACKUP_30DAYS;
            }

            // 5 Tage kein Backup
            if (LocalDateTime.now().minusDays(5).isAfter(device.lastCompleteSession())) {
                // Reached for sessions more than 5 but at most 30 days old; for example, a session
                // 10 days ago fails the 30-day test and passes this one.
                return BackupDevicesList.ErrorType.NOBACKUP_5DAYS;
            }
        }

        // Vertragsvolumen überschritten
        if (device.contractBytes() != null && device.contractBytes() > 0
                && device.usedBytes() != null
                && device.usedBytes() > device.contractBytes() + (1024L * 1024L * 1024L)) {
            // Flags usage above the contract plus a 1 GiB (1073741824 byte) margin: with a 100 GiB
            // contract, 100.5 GiB passes but 101.5 GiB is flagged. A null or zero contract size
            // skips this check.
            return BackupDevicesList.ErrorType.CONTRACT_OVERVOLUME;
        }

        return BackupDevicesList.ErrorType.NOERROR;
    }

    private String getErrorMessage(BackupDevicesList.ErrorType errorType, BackupDevice device) {
        return errorType.getMessage();
    }

    private JPanel createDeviceRow(BackupDevice device) {
        // Classified once per row; the result drives the tooltip, the icon, and the error text and
        // colour.
        BackupDevicesList.ErrorType errorType = getErrorType(device);
        Color rowColor = ROW_BACKGROUND;

        JPanel infoPanel = new JPanel(new GridBagLayout());
        infoPanel.setBackground(rowColor);
        // Caps each row at 40 pixels high inside the vertical BoxLayout.
        infoPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 40));

        if (errorType.isError()) {
            // Only rows with an error get a tooltip.
            infoPanel.setToolTipText(getErrorMessage(errorType, device));
        }

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.gridy = 0;

// Icon
        gbc.gridx = 0;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;

        // Both branches use a 25 by 20 label so the name column starts at the same x in every row
        // and in the header.
        if (errorType.isError()) {
            JLabel errorIcon = new JLabel("⚠");
            errorIcon.setFont(new Font("SansSerif", Font.BOLD, 14));
            errorIcon.setForeground(errorType.getIconColor());
            errorIcon.setPreferredSize(new Dimension(25, 20));
            errorIcon.setMinimumSize(new Dimension(25, 20));
            errorIcon.setMaximumSize(new Dimension(25, 20));
            infoPanel.add(errorIcon, gbc);
        } else {
            JLabel emptyIcon = new JLabel(" ");
            emptyIcon.setPreferredSize(new Dimension(25, 20));
            emptyIcon.setMinimumSize(new Dimension(25, 20));
            emptyIcon.setMaximumSize(new Dimension(25, 20));
            infoPanel.add(emptyIcon, gbc);
        }

// Gerätename
        gbc.gridx = 1;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        JLabel deviceLabel = new JLabel(device.deviceName(), SwingConstants.LEFT);
        deviceLabel.setFont(CELL_FONT);
        deviceLabel.setPreferredSize(new Dimension(110, 20));
        deviceLabel.setMinimumSize(new Dimension(110, 20));
        deviceLabel.setMaximumSize(new Dimension(110, 20));
        infoPanel.add(deviceLabel, gbc);

// BackupType
        gbc.gridx = 2;
        gbc.weightx = 0;
        // Shows "Kein Typ" when the type or its name is missing.
        String backupType = device.type() != null && device.type().name() != null ? device.type().name() : "Kein Typ";
        JLabel backupTypeLabel = new JLabel(backupType, SwingConstants.LEFT);
        backupTypeLabel.setFont(CELL_FONT);
        backupTypeLabel.setPreferredSize(new Dimension(80, 20));
        backupTypeLabel.setMinimumSize(new Dimension(80, 20));
        backupTypeLabel.setMaximumSize(new Dimension(80, 20));
        infoPanel.add(backupTypeLabel, gbc);

// Genutzte Größe
        gbc.gridx = 3;
        gbc.weightx = 0;
        String usedSize = Utils.humanReadableByteCount(device.usedBytes(), false);
        JLabel usedSizeLabel = new JLabel(usedSize, SwingConstants.LEFT);
        usedSizeLabel.setFont(CELL_FONT);
        usedSizeLabel.setPreferredSize(new Dimension(80, 20));
        usedSizeLabel.setMinimumSize(new Dimension(80, 20));
        usedSizeLabel.setMaximumSize(new Dimension(80, 20));
        infoPanel.add(usedSizeLabel, gbc);

// Letztes Backup
        gbc.gridx = 4;
        gbc.weightx = 0;
        // Shows "N/A" when no complete session is recorded.
        String lastBackup = device.lastCompleteSession() != null
                ? device.lastCompleteSession().format(DATE_FORMATTER)
                : "N/A";
        JLabel lastBackupLabel = new JLabel(lastBackup, SwingConstants.LEFT);
        lastBackupLabel.setFont(CELL_FONT);
        lastBackupLabel.setPreferredSize(new Dimension(130, 20));
        lastBackupLabel.setMinimumSize(new Dimension(130, 20));
        lastBackupLabel.setMaximumSize(new Dimension(130, 20));
        infoPanel.add(lastBackupLabel, gbc);

// Letzte Abfrage
        gbc.gridx = 5;
        gbc.weightx = 0;
        // changeTime fills this column and is also passed to the timeline below.
        String lastQuery = device.changeTime() != null
                ? device.changeTime().format(DATE_FORMATTER)
                : "N/A";
        JLabel lastQueryLabel = new JLabel(lastQuery, SwingConstants.LEFT);
        lastQueryLabel.setFont(CELL_FONT);
        lastQueryLabel.setPreferredSize(new Dimension(130, 20));
        lastQueryLabel.setMinimumSize(new Dimension(130, 20));
        lastQueryLabel.setMaximumSize(new Dimension(130, 20));
        infoPanel.add(lastQueryLabel, gbc);

// Backup History
        gbc.gridx = 6;
        gbc.weightx = 0.6;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Only the history cell gets a 10-pixel right inset; the error cell sets the insets back
        // to 5, because the constraints object is shared.
        gbc.insets = new Insets(5, 5, 5, 10);
        JPanel timelineWrapper = new JPanel(new BorderLayout());
        timelineWrapper.setBackground(rowColor);
        timelineWrapper.setPreferredSize(new Dimension(350, 20));
        timelineWrapper.setMinimumSize(new Dimension(300, 20));
        // Each row gets its own timeline, built from the device's history and its changeTime.
        BackupTimeLine timeline = new BackupTimeLine();
        timeline.setTimeline(device.backupTimeline(), device.changeTime());
        timelineWrapper.add(timeline, BorderLayout.CENTER);
        infoPanel.add(timelineWrapper, gbc);

// Fehlermeldung
        gbc.gridx = 7;
        gbc.weightx = 0.4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5, 5, 5, 5);
        JPanel errorWrapper = new JPanel(new BorderLayout());
        errorWrapper.setBackground(rowColor);
        errorWrapper.setPreferredSize(new Dimension(250, 30));
        errorWrapper.setMinimumSize(new Dimension(200, 30));
        // Rows without an error get an empty label, so the column stays in place.
        String errorMessage = errorType.isError() ? errorType.getMessage() : "";
        JLabel errorLabel = new JLabel(errorMessage, SwingConstants.LEFT);
        errorLabel.setFont(CELL_FONT);

        if (errorType.isError()) {
            errorLabel.setForeground(errorType.getIconColor());
        }

        errorWrapper.add(errorLabel, BorderLayout.WEST);
        infoPanel.add(errorWrapper, gbc);

        return infoPanel;
    }

    public List<BackupDevice> getBackupDevices() {
        // Returns the stored reference itself, which may be null if null was set.
        return backupDevices;
    }

    public void setBackupDevices(List<BackupDevice> backupDevices) {
        // Rebuilds the rows at once; as with any Swing component change, this should run on the
        // event dispatch thread.
        this.backupDevices = backupDevices;
        rebuildRows();
    }

    public boolean isHasBackupContract() {
        return hasBackupContract;
    }

    public void setHasBackupContract(boolean hasBackupContract) {
        // The device list is kept while this is false, so setting it back to true shows those
        // devices again.
        this.hasBackupContract = hasBackupContract;
        rebuildRows();
    }

}
