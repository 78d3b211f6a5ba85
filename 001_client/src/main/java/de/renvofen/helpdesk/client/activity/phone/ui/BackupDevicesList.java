/*
 * Shows backup devices as a scrollable table with a fixed header and two rows per device: an info
 * row (status icon, name, type, contract and used volume) and a BackupTimeLine bar beneath it.
 * Callers push data through setBackupDevices and setHasBackupContract. Each setter stores its
 * value and rebuilds the whole content panel from both pieces of state. The status from
 * getErrorType colours both rows of a device and decides its icon and tooltip.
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
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Panel mit Tabelle aus Geräte-Info-Zeile + Zeitstrahl-Zeile (Backup-Status).
 */
public class BackupDevicesList extends JPanel {

	/**
	 * Per-device row status. The icon colour tints the warning sign and the background tints both
	 * rows of the device; a NOERROR row uses ROW_BACKGROUND instead of its own colours.
	 */
	public enum ErrorType {
		NOERROR("Kein Fehler", Color.BLACK, Color.WHITE), 
		CONTRACT_OVERVOLUME("Vertragsvolumen überschritten", new Color(220, 100, 0), new Color(255, 230, 200)),
		NOBACKUP_5DAYS("Kein Backup seit 5 Tagen", new Color(200, 0, 0), new Color(255, 210, 210)),
		NOBACKUP_30DAYS("Kein Backup seit 30 Tagen!", new Color(150, 0, 0), new Color(255, 180, 180));

		private final String message;
		private final Color iconColor;
		private final Color backgroundColor;

		private ErrorType(String message, Color iconColor, Color backgroundColor) {
			this.message = message;
			this.iconColor = iconColor;
			this.backgroundColor = backgroundColor;
		}

		public String getMessage() {
			return message;
		}

		public Color getIconColor() {
			return iconColor;
		}

		public Color getBackgroundColor() {
			return backgroundColor;
		}

		/**
		 * The row builders use this to decide on the warning icon, the tinted background and the
		 * tooltip.
		 */
		public boolean isError() {
			return this != NOERROR;
		}
	}

	/**
	 * Starts empty and is replaced by reference in setBackupDevices, and the getter hands back
	 * that same list. A null list is displayed by rebuildRows like an empty one.
	 */
	private List<BackupDevice> backupDevices = new ArrayList<>();
	private JPanel contentPanel;
	private JPanel headerPanel;
	/**
	 * Starts as true, so a new panel shows the header. When false, the device list is ignored and
	 * only a placeholder is shown.
	 */
	private boolean hasBackupContract = true;

	private static final Color HEADER_BACKGROUND = new Color(200, 200, 200);

	private static final Color ROW_BACKGROUND = Color.WHITE;

	private static final Font HEADER_FONT = new Font("SansSerif", Font.BOLD, 12);
	private static final Font CELL_FONT = new Font("SansSerif", Font.PLAIN, 12);

	public BackupDevicesList() {
		super(new BorderLayout());

		initUI();
	}

	private void initUI() {
		headerPanel = createHeader();
		add(headerPanel, BorderLayout.NORTH);

		// Rows are stacked vertically. Each row caps its maximum height so BoxLayout does not
		// stretch it to fill the viewport.
		contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
		contentPanel.setBackground(Color.WHITE);

		JScrollPane scrollPane = new JScrollPane(contentPanel);
		scrollPane.setBorder(null);
		// Sets the scroll step to 16 pixels per unit so wheel and arrow scrolling move at a usable
		// pace.
		scrollPane.getVerticalScrollBar().setUnitIncrement(16);
		add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Header and rows are separate GridBagLayouts, so the columns only line up because the gridx,
	 * weightx, preferred and minimum sizes here match createDeviceRow exactly. Change both methods
	 * together.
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

		// Empty 20-pixel slot above the warning icon column of the rows.
		gbc.gridx = 0;
		gbc.weightx = 0.0;
		JLabel iconPlaceholder = new JLabel(" ");
		iconPlaceholder.setPreferredSize(new Dimension(20, 20));
		headerPanel.add(iconPlaceholder, gbc);

		gbc.gridx = 1;
		gbc.weightx = 0.2;
		JLabel geraetLabel = new JLabel("Gerät", SwingConstants.LEFT);
		geraetLabel.setFont(HEADER_FONT);
		geraetLabel.setPreferredSize(new Dimension(120, 20));
		geraetLabel.setMinimumSize(new Dimension(80, 20));
		headerPanel.add(geraetLabel, gbc);

		gbc.gridx = 2;
		gbc.weightx = 0.15;
		JLabel typLabel = new JLabel("Typ", SwingConstants.LEFT);
		typLabel.setFont(HEADER_FONT);
		typLabel.setPreferredSize(new Dimension(80, 20));
		typLabel.setMinimumSize(new Dimension(60, 20));
		headerPanel.add(typLabel, gbc);

		gbc.gridx = 3;
		gbc.weightx = 0.15;
		JLabel vertragLabel = new JLabel("Vertrag", SwingConstants.LEFT);
		vertragLabel.setFont(HEADER_FONT);
		vertragLabel.setPreferredSize(new Dimension(60, 20));
		vertragLabel.setMinimumSize(new Dimension(50, 20));
		headerPanel.add(vertragLabel, gbc);

		gbc.gridx = 4;
		gbc.weightx = 0.08;
		JLabel genutztLabel = new JLabel("Genutzt", SwingConstants.LEFT);
		genutztLabel.setFont(HEADER_FONT);
		genutztLabel.setPreferredSize(new Dimension(60, 20));
		genutztLabel.setMinimumSize(new Dimension(50, 20));
		headerPanel.add(genutztLabel, gbc);

		// The last column takes the remaining weight (0.2 + 0.15 + 0.15 + 0.08 + 0.42 = 1.0) and
		// has no header text. In rows it stays empty as well.
		gbc.gridx = 5;
		gbc.weightx = 0.42;
		gbc.fill = GridBagConstraints.BOTH;
		JLabel timelineLabel = new JLabel("", SwingConstants.LEFT);
		timelineLabel.setFont(HEADER_FONT);
		headerPanel.add(timelineLabel, gbc);

		return headerPanel;
	}

	/**
	 * Rebuilds every row from scratch on each call, and the contract flag takes precedence.
	 * Without a contract, the header is hidden and a placeholder is shown. With a contract but no
	 * devices, the header stays visible above a different placeholder. Otherwise each device adds
	 * its info row and then its timeline row, in list order.
	 */
	private void rebuildRows() {
		contentPanel.removeAll();

		if (!hasBackupContract) {
			headerPanel.setVisible(false);
			contentPanel.add(createPlaceholderPanel("Kein Backup Vertrag"));
		} else if (backupDevices == null || backupDevices.isEmpty()) {
			headerPanel.setVisible(true);
			contentPanel.add(createPlaceholderPanel("Keine Geräte gesichert"));
		} else {
			headerPanel.setVisible(true);
			for (BackupDevice status : backupDevices) {
				contentPanel.add(createDeviceRow(status));
				contentPanel.add(createTimelineRow(status));
			}
		}

		// The glue absorbs leftover height so rows stay packed at the top. Revalidate and repaint
		// are needed because components were removed and added after the panel may already be on
		// screen.
		contentPanel.add(Box.createVerticalGlue());
		revalidate();
		repaint();
	}

	private JPanel createPlaceholderPanel(String message) {
		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);
		panel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 50));

		JLabel label = new JLabel(message, SwingConstants.CENTER);
		label.setFont(new Font("SansSerif", Font.ITALIC, 14));
		label.setForeground(Color.GRAY);
		panel.add(label);

		return panel;
	}

	/**
	 * Checks run from most to least severe, and the first match wins. A session older than 30 days
	 * returns NOBACKUP_30DAYS before the 5-day test can match. A null last session skips both date
	 * checks. Volume is only checked when neither date check matched, so a stale device that is
	 * also over volume shows only the staleness.
	 */
	private ErrorType getErrorType(BackupDevice device) {
		if (device.lastCompleteSession() != null) {
			if (LocalDateTime.now().minusDays(30).isAfter(device.lastCompleteSession())) {
				return ErrorType.NOBACKUP_30DAYS;
			}
	
			if (LocalDateTime.now().minusDays(5).isAfter(device.lastCompleteSession())) {
				return ErrorType.NOBACKUP_5DAYS;
			}
		}
	
		// Over-volume needs a positive contract and usage above the contract plus 1 GiB
		// (1073741824 bytes) of tolerance. For example, a 10 GiB contract with 10.5 GiB used gives
		// no error, while 11.5 GiB used gives CONTRACT_OVERVOLUME.
		if (device.contractBytes() != null && device.contractBytes() > 0 && device.usedBytes() != null && device.usedBytes() > device.contractBytes() + (1024 * 1024 * 1024)) {
			return ErrorType.CONTRACT_OVERVOLUME;
		}
	
		return ErrorType.NOERROR;
	}

	private String getErrorMessage(ErrorType errorType, BackupDevice device) {
		return errorType.getMessage();
	}

	/**
	 * Builds the info row with the same column constraints as createHeader. In the error case the
	 * row gets a tinted background, a tooltip and a coloured warning sign; otherwise it gets an
	 * equally sized blank label, so the columns stay aligned either way.
	 */
	private JPanel createDeviceRow(BackupDevice status) {
		ErrorType errorType = getErrorType(status);
		Color rowColor = errorType.isError() ? errorType.getBackgroundColor() : ROW_BACKGROUND;

		JPanel infoPanel = new JPanel(new GridBagLayout());
		infoPanel.setBackground(rowColor);
		infoPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 30));

		if (errorType.isError()) {
			infoPanel.setToolTipText(getErrorMessage(errorType, status));
		}

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.gridy = 0;

		gbc.gridx = 0;
		gbc.weightx = 0.0;
		if (errorType.isError()) {
			JLabel errorIcon = new JLabel("⚠");
			errorIcon.setFont(new Font("SansSerif", Font.BOLD, 14));
			errorIcon.setForeground(errorType.getIconColor());
			errorIcon.setPreferredSize(new Dimension(20, 20));
			infoPanel.add(errorIcon, gbc);
		} else {
			JLabel emptyIcon = new JLabel(" ");
			emptyIcon.setPreferredSize(new Dimension(20, 20));
			infoPanel.add(emptyIcon, gbc);
		}

		gbc.gridx = 1;
		gbc.weightx = 0.2;
		JLabel deviceLabel = new JLabel(status.deviceName(), SwingConstants.LEFT);
		deviceLabel.setFont(CELL_FONT);
		deviceLabel.setPreferredSize(new Dimension(120, 20));
		deviceLabel.setMinimumSize(new Dimension(80, 20));
		infoPanel.add(deviceLabel, gbc);

		gbc.gridx = 2;
		gbc.weightx = 0.15;
		// A missing type shows an empty cell instead of calling toString on null.
		JLabel typeLabel = new JLabel(status.type() != null ? status.type().toString() : "", SwingConstants.LEFT);
		typeLabel.setFont(CELL_FONT);
		typeLabel.setPreferredSize(new Dimension(80, 20));
		typeLabel.setMinimumSize(new Dimension(60, 20));
		infoPanel.add(typeLabel, gbc);

		gbc.gridx = 3;
		gbc.weightx = 0.15;
		String contractSize = Utils.humanReadableByteCount(status.contractBytes(), false);
		JLabel contractLabel = new JLabel(contractSize, SwingConstants.LEFT);
		contractLabel.setFont(CELL_FONT);
		contractLabel.setPreferredSize(new Dimension(60, 20));
		contractLabel.setMinimumSize(new Dimension(50, 20));
		infoPanel.add(contractLabel, gbc);

		gbc.gridx = 4;
		gbc.weightx = 0.08;
		String usedSize = Utils.humanReadableByteCount(status.usedBytes(), false);
		JLabel usedLabel = new JLabel(usedSize, SwingConstants.LEFT);
		usedLabel.setFont(CELL_FONT);
		usedLabel.setPreferredSize(new Dimension(60, 20));
		usedLabel.setMinimumSize(new Dimension(50, 20));
		infoPanel.add(usedLabel, gbc);

		gbc.gridx = 5;
		gbc.weightx = 0.42;
		gbc.fill = GridBagConstraints.BOTH;
		infoPanel.add(new JLabel(""), gbc);

		return infoPanel;
	}

	/**
	 * Second row of a device: a BackupTimeLine filled from the device's timeline string and change
	 * time, padded by an empty border and tinted like the info row above it. The wrapper's tooltip
	 * covers the padding, while over the bar itself the timeline supplies its own per-box text.
	 */
	private JPanel createTimelineRow(BackupDevice status) {
		ErrorType errorType = getErrorType(status);
		Color rowColor = errorType.isError() ? errorType.getBackgroundColor() : ROW_BACKGROUND;

		JPanel timelinePanel = new JPanel(new BorderLayout());
		timelinePanel.setBackground(rowColor);
		// Height is capped at 18 so BoxLayout keeps the timeline row thin instead of stretching
		// it.
		timelinePanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 18));

        BackupTimeLine timeline = new BackupTimeLine();
        timeline.setTimeline(status.backupTimeline(), status.changeTime());
        timeline.setPreferredSize(new Dimension(100, 14));

        JPanel wrapper = new JPanel(new BorderLayout());
		wrapper.setBackground(rowColor);
        wrapper.setBorder(BorderFactory.createEmptyBorder(2, 5, 3, 5));
        if (errorType.isError()) {
			wrapper.setToolTipText(getErrorMessage(errorType, status));
		}
        wrapper.add(timeline, BorderLayout.CENTER);
        timelinePanel.add(wrapper, BorderLayout.CENTER);

		return timelinePanel;
	}

	public List<BackupDevice> getBackupDevices() {
		return backupDevices;
	}

	/**
	 * Stores the list by reference and rebuilds immediately. As with any Swing component change,
	 * call it on the event dispatch thread.
	 */
	public void setBackupDevices(List<BackupDevice> deviceBackupStatuses) {
		this.backupDevices = deviceBackupStatuses;
		rebuildRows();
	}

	public boolean isHasBackupContract() {
		return hasBackupContract;
	}

	/**
	 * Also triggers a full rebuild, since the contract flag decides whether the device list is
	 * shown at all.
	 */
	public void setHasBackupContract(boolean hasBackupContract) {
		this.hasBackupContract = hasBackupContract;
		rebuildRows();
	}
}
