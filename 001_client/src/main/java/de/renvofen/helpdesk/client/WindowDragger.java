/*
 * Makes a window draggable from any bound component and saves its screen position in the
 * configuration whenever it moves. A press records where the cursor sits inside the window. Each
 * drag then places the window so that point stays under the cursor, kept within the screen. The
 * resulting move event writes the new location under LOCATION_ON_SCREEN.
 */
package de.renvofen.helpdesk.client;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

/** 
 * Diese Klasse ermöglicht es Fenster, verschiebbar zu machen und deren Positionen zu speichern.
 */
class WindowDragger implements MouseListener, MouseMotionListener, ComponentListener
{

    private Window window;
    /**
     * Cursor offset from the window's top-left corner, set on press; mouseDragged reads it, so a
     * press must come before any drag.
     */
    int xOffst = 0;
    int yOffst = 0;

    /**
     * Erstellt einen neuen Fenster-Dragger, der das Fenster window verschiebbar macht
     * und dessen Position speichert.
     * 
     * @param window Das Fenster.
     */
    public WindowDragger(Window window)
    {
        this.window = window;
        window.addComponentListener(this);
    }

    /**
     * Makes c a drag handle; several components can be bound, and they all share the same offsets.
     */
    public void bindEventComponent(JComponent c)
    {
        c.addMouseListener(this);
        c.addMouseMotionListener(this);
    }

    @Override
    public void componentHidden(ComponentEvent e)
    {
    }

    @Override
    public void componentMoved(ComponentEvent e)
    {
        // getLocationOnScreen throws when the window is not showing, so a hidden window's position
        // is not saved.
        if (window.isVisible())
        {
            int[] point = new int[2];
            point[0] = window.getLocationOnScreen().x;
            point[1] = window.getLocationOnScreen().y;
            Helpdesk.config.setIntArray(Environment.LOCATION_ON_SCREEN, point);
        }
    }

    @Override
    public void componentResized(ComponentEvent e)
    {
    }

    @Override
    public void componentShown(ComponentEvent e)
    {
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
        int[] point = new int[2];
        point[0] = (int) e.getLocationOnScreen().x - xOffst;
        point[1] = (int) e.getLocationOnScreen().y - yOffst;

        Dimension dim = window.getToolkit().getScreenSize();

        if (point[0] < 0)
        {
            point[0] = 0;
        }

        // The right and bottom clamps run after the zero clamps, so a window larger than the
        // screen ends at a negative coordinate. Example: with a screen 1920 wide and a window 400
        // wide, x 1700 becomes 1520.
        if (point[0] > dim.getWidth() - window.getWidth())
        {
            point[0] = (int) (dim.getWidth() - window.getWidth());
        }

        if (point[1] < 0)
        {
            point[1] = 0;
        }

        if (point[1] > dim.getHeight() - window.getHeight())
        {
            point[1] = (int) (dim.getHeight() - window.getHeight());
        }

        window.setLocation(point[0], point[1]);
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
    }

    @Override
    public void mouseMoved(MouseEvent e)
    {
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        // Example: with the window at (100,50), a press at (130,60) gives offsets 30 and 10, and a
        // drag to (500,400) moves the window to (470,390).
        xOffst = (int) e.getLocationOnScreen().x - window.getLocationOnScreen().x;
        yOffst = (int) e.getLocationOnScreen().y - window.getLocationOnScreen().y;
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
    }

}
