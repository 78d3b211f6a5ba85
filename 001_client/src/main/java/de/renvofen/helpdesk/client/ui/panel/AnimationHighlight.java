package de.renvofen.helpdesk.client.ui.panel;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * Animation class for highlight panels.
 */
public class AnimationHighlight {

  private JPanel p;

  public AnimationHighlight(JPanel p) {
    this.p = p;
  }

  /**
   * @return the p
   */
  public JPanel getP() {
    return p;
  }

  /**
   * @param p the p to set
   */
  public void setP(JPanel p) {
    this.p = p;
  }

  /**
   * A highlight panel keeps its stored normal colour while a step is shown.
   */
  private void show(Color c) {
    if (p instanceof HighlightPanel) {
      ((HighlightPanel) p).setFadeBackground(c);
    } else {
      p.setBackground(c);
    }
  }

  /**
   * Target of the Trident timeline property "r"; green and blue are read from the current
   * background so only red changes. Color throws IllegalArgumentException outside 0..255.
   */
  public void setR(int r) {
    Color c = null;
    // Each step builds a new Color because Color is immutable; any alpha of the old background is
    // dropped here.
    c = new Color(r, p.getBackground().getGreen(), p.getBackground().getBlue());

    show(c);
  }

  /**
   * Timeline target for property "g"; keeps the current red and blue.
   */
  public void setG(int g) {
    Color c = null;
    c = new Color(p.getBackground().getRed(), g, p.getBackground().getBlue());

    show(c);
  }

  /**
   * Timeline target for property "b"; keeps the current red and green.
   */
  public void setB(int b) {
    Color c = null;
    c = new Color(p.getBackground().getRed(), p.getBackground().getGreen(), b);

    show(c);
  }
}
