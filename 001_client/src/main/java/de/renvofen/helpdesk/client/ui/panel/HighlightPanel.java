/*
 * Switches a panel's background to a highlight colour while the mouse is over it and back to its
 * normal colour when the mouse leaves, optionally fading back with a Trident timeline. The
 * overridden setBackground and setBorder record what callers set as the normal colour and border,
 * while the mouse listener and setFadeBackground call the superclass setter so that stored colour
 * survives. On a fading exit, the timeline drives AnimationHighlight's setR, setG and setB, each
 * rebuilding the colour from one new channel and the panel's current other two.
 */
package de.renvofen.helpdesk.client.ui.panel;

import com.jformdesigner.annotations.BeanInfo;

import java.awt.Color;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.border.Border;

import org.pushingpixels.trident.Timeline;

@BeanInfo(isContainer = true)
public class HighlightPanel extends JPanel {

  private Border normalBorder;
  private Border highlightBorder;
  private Color highlightBackgound;
  private Color normalBackground;
  private boolean highlightAnimation = false;

  public HighlightPanel() {

    init();
  }

  public HighlightPanel(boolean isDoubleBuffered) {
    super(isDoubleBuffered);
    init();
  }

  public HighlightPanel(LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
    init();
  }

  public HighlightPanel(LayoutManager layout) {
    super(layout);
    init();
  }

  /**
   * Every constructor ends here, so the normal colour and border start as whatever the superclass
   * constructor set, and each instance gets one mouse listener.
   */
  private void init() {
    normalBackground = getBackground();
    normalBorder = getBorder();

    addMouseListener(new HighlightMouseListener());
  }

  /**
   * @return the highlightBackgound
   */
  public Color getHighlightBackgound() {
    return highlightBackgound;
  }

  /**
   * @param highlightBackgound the highlightBackgound to set
   */
  public void setHighlightBackgound(Color highlightBackgound) {
    this.highlightBackgound = highlightBackgound;
  }

  /**
   * @return the highlightAnimation
   */
  public boolean isHighlightAnimation() {
    return highlightAnimation;
  }

  /**
   * @param animateHighlight the highlightAnimation to set
   */
  public void setHighlightAnimation(boolean animateHighlight) {
    this.highlightAnimation = animateHighlight;
  }

  @Override
  public void setBackground(Color bg) {
    super.setBackground(bg);

    // Wird beim Verlassen des Highlights wiederhergestellt
    normalBackground = bg;
  }

  /**
   * Paints one fade step; unlike setBackground it keeps the stored normal colour.
   */
  void setFadeBackground(Color bg) {
    super.setBackground(bg);
  }

  @Override
  public void setBorder(Border border) {
    super.setBorder(border);

    normalBorder = border;
  }

  class HighlightMouseListener extends MouseAdapter {

    @Override
    public void mouseEntered(MouseEvent e) {
      if (highlightAnimation) {
        // Calling the superclass setter directly skips the override, so normalBackground is not
        // replaced by the highlight colour.
        HighlightPanel.super.setBackground(highlightBackgound);
      } else {
        HighlightPanel.super.setBackground(highlightBackgound);
      }
    }

    @Override
    public void mouseExited(MouseEvent e) {
      if (highlightAnimation) {
        // AnimationHighlight's setR/setG/setB paint each step through setFadeBackground, so
        // normalBackground stays the colour to fade back to.
        AnimationHighlight highlightAnimation = new AnimationHighlight(HighlightPanel.this);

        // Trident finds setters by property name, so "r", "g" and "b" below call setR, setG and
        // setB on the AnimationHighlight target.
        Timeline highlight = new Timeline(highlightAnimation);
        highlight.setDuration(200);

        Color from = highlightBackgound;
        Color to = normalBackground;

        // Each channel is interpolated as an int over the 200 ms: fading red from 200 to 255,
        // halfway through setR receives about 227.
        highlight.addPropertyToInterpolate(
                "r",
                from.getRed(),
                to.getRed()
        );

        highlight.addPropertyToInterpolate(
                "g",
                from.getGreen(),
                to.getGreen()
        );

        highlight.addPropertyToInterpolate(
                "b",
                from.getBlue(),
                to.getBlue()
        );

        highlight.play();

      } else {
        HighlightPanel.super.setBackground(normalBackground);
      }
    }
  }
}
