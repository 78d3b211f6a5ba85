package de.renvofen.helpdesk.client.ui.panel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;

/**
 * Wird für die Hitlisten genutzt
 */
public class HitlistWindow extends JWindow {

  /**
   * Owned window so it follows the owner's stacking and is positioned relative to it.
   */
  public HitlistWindow(Window owner) {
    super(owner);
    initComponents();
  }

  public JScrollPane getScrollPane() {
    return scrollPane;
  }

  public JList getList() {
    return list;
  }

  private void initComponents() {
    // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
    scrollPane = new JScrollPane();
    list = new JList<>();

    //======== this ========
    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());

    //======== scrollPane ========
    {
      scrollPane.setBorder(null);

      //---- list ----
      list.setFixedCellHeight(20);
      list.setVisibleRowCount(13);
      // Only one hit can be selected at a time.
      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      scrollPane.setViewportView(list);
    }
    contentPane.add(scrollPane, BorderLayout.CENTER);
    // pack() must come after adding the content so the window takes the list's preferred size; it
    // is then centred on the owner.
    pack();
    setLocationRelativeTo(getOwner());
    // JFormDesigner - End of component initialization  //GEN-END:initComponents
  }

  // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
  private JScrollPane scrollPane;
  private JList list;
  // JFormDesigner - End of variables declaration  //GEN-END:variables
}
