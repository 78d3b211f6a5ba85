/*
 * Builds a Swing panel with a caption and version label in a row at the top, an HTML text pane in
 * a scrollable centre and a checkbox at the bottom. The constructor lays everything out once
 * through initComponents, and the getters hand the label, text pane, checkbox and scroll pane to
 * callers, who fill in the real version and changelog text and read the checkbox state.
 */
package de.renvofen.helpdesk.client.ui.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Panel für das Anzeigen der Changelogs
 */
public class ChangelogsPanel extends JPanel {

  public ChangelogsPanel() {
    initComponents();
  }

  public JLabel getVersion() {
    return version;
  }

  public JTextPane getChangelogs() {
    return changelogs;
  }

  public JCheckBox getMarkAsRead() {
    return markAsRead;
  }

  public JScrollPane getScrollPane() {
    return scrollPane;
  }

  private void initComponents() {
    // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
    panel1 = new JPanel();
    label2 = new JLabel();
    hSpacer1 = new JPanel(null);
    version = new JLabel();
    scrollPane = new JScrollPane();
    changelogs = new JTextPane();
    markAsRead = new JCheckBox();

    //======== this ========
    setLayout(new BorderLayout(5, 5));

    //======== panel1 ========
    {
      // X_AXIS places the caption, spacer and version label side by side from left to right.
      panel1.setLayout(new BoxLayout(panel1, BoxLayout.X_AXIS));

      //---- label2 ----
      label2.setText("Aktuelle Version:");
      panel1.add(label2);

      //---- hSpacer1 ----
      hSpacer1.setMaximumSize(new Dimension(5, 32767));
      // The spacer is capped at 5 pixels wide, so it gives a fixed gap between caption and
      // version.
      panel1.add(hSpacer1);

      //---- version ----
      version.setText("1.0.0");
      // OR-ing in BOLD keeps any style the font already has: plain 0 | 1 gives 1 (bold), italic 2
      // | 1 gives 3 (bold italic).
      version.setFont(version.getFont().deriveFont(version.getFont().getStyle() | Font.BOLD));
      panel1.add(version);
    }
    add(panel1, BorderLayout.NORTH);

    //---- changelogs ----
    changelogs.setText("<html><body>Version 1.0.0</body></html>");
    changelogs.setContentType("text/html");
    scrollPane.setViewportView(changelogs);
    // In BorderLayout the centre takes all space left by north and south, so the scroll pane grows
    // with the panel.
    add(scrollPane, BorderLayout.CENTER);

    //---- markAsRead ----
    markAsRead.setText("Für diese Version nicht mehr anzeigen");
    add(markAsRead, BorderLayout.SOUTH);
    // JFormDesigner - End of component initialization  //GEN-END:initComponents
  }

  // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
  private JPanel panel1;
  private JLabel label2;
  private JPanel hSpacer1;
  private JLabel version;
  private JScrollPane scrollPane;
  private JTextPane changelogs;
  private JCheckBox markAsRead;
  // JFormDesigner - End of variables declaration  //GEN-END:variables
}
