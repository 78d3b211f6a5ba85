/*
 * Collapses a window sitting at the top of the screen to the toolbar panel's minimized content
 * once the pointer leaves, and restores the maximized content when the pointer rests at the
 * window's top edge. Enter and exit events reach eventDispatched, which tracks hasExited and
 * starts or cancels a 350 ms collapse timer. A mouse-motion listener on the window starts a 500 ms
 * restore timer. Timer tasks hand collapse and resize to the Swing event thread, and the two task
 * fields mark pending work. Each action clears its own marker and cancels the other, so a late
 * timer cannot undo the newer state.
 */
package de.renvofen.helpdesk.client;

import de.renvofen.helpdesk.client.ui.panel.HoverToolbarPanel;
import de.renvofen.helpdesk.client.utils.Utils;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

public
class CollapseHandler implements AWTEventListener
{
	private Component parent;
	private Component innerBound;
	private HoverToolbarPanel toolbarPanel;
	private Window window;
	/**
	 * Starts true so that the first MOUSE_ENTERED cancels a collapse armed when the window was
	 * shown, and marks the pointer as inside.
	 */
	private boolean hasExited = true;
	private boolean collapsed = false;
	private TimerTask collapseTimerTask;
	private TimerTask restoreTimerTask;

	public
	CollapseHandler(Window window, HoverToolbarPanel panel)
	{
		this.toolbarPanel = panel;
		this.window = window;
		this.parent = window;
		this.innerBound = panel.getMaximizedPanel();

		window.addComponentListener(new ComponentAdapter()
		{
			@Override
			public
			void componentShown(ComponentEvent e)
			{
				startCollapseTimer();
			}
		});

		window.addMouseMotionListener(new MouseMotionListener()
		{
			@Override
			public
			void mouseMoved(MouseEvent e)
			{
				// Restore arms only while the pointer is inside, the window is collapsed and the
				// pointer is within the top three pixels (y below 3).
				if (!hasExited && collapsed && e.getY() < 3)
					startRestoreTimer();
			}
			@Override public void mouseDragged(MouseEvent e) {}
		});
	}

	@Override
	public
	void eventDispatched(AWTEvent e)
	{
		// Only mouse events whose source is the window itself or one of its descendants are
		// handled.
		if (e instanceof MouseEvent && SwingUtilities.isDescendingFrom((Component)e.getSource(), this.parent))
		{
			MouseEvent m = (MouseEvent)e;
			if (m.getID() == MouseEvent.MOUSE_ENTERED)
			{
				if (this.hasExited)
				{
					this.cancelCollapseTimer();
					this.hasExited = false;
				}
			}
			else if (m.getID() == MouseEvent.MOUSE_EXITED)
			{
				// The exit point is converted into innerBound's coordinates and tested against its
				// bounds, so an exit that still lands inside starts no collapse.
				Point p = SwingUtilities.convertPoint((Component)e.getSource(), m.getPoint(), this.innerBound);
				if (!this.innerBound.getBounds().contains(p))
				{
					this.startCollapseTimer();
					this.cancelRestoreTimer();
					this.hasExited = true;
				}
			}
		}
	}

	private synchronized
	void startCollapseTimer()
	{
		// A pending collapse is kept, so repeated exits do not push the 350 ms delay further out.
		if (this.collapseTimerTask != null)
			return;
		// Away from y 0 nothing is scheduled and the marker stays null, so a later exit can try
		// again.
		if (this.window.getY() == 0)
		{
			this.collapseTimerTask = new TimerTask()
			{
				public void run() { SwingUtilities.invokeLater(CollapseHandler.this::collapse); }
			};
			// The shared timer thread hands the collapse to the Swing event thread.
			Utils.getTimer().schedule(this.collapseTimerTask, 350);
		}
	}

	private synchronized
	void cancelRestoreTimer()
	{
		if (this.restoreTimerTask != null)
		{
			this.restoreTimerTask.cancel();
			this.restoreTimerTask = null;
		}
	}

	private synchronized
	void cancelCollapseTimer()
	{
		if (this.collapseTimerTask != null)
		{
			this.collapseTimerTask.cancel();
			this.collapseTimerTask = null;
		}
	}

	private synchronized
	void startRestoreTimer()
	{
		if (this.restoreTimerTask != null || !this.collapsed)
			return;
		if (this.window.getY() == 0)
		{
			this.restoreTimerTask = new TimerTask()
			{
				public void run() { SwingUtilities.invokeLater(CollapseHandler.this::resize); }
			};
			Utils.getTimer().schedule(this.restoreTimerTask, 500);
		} 
	}

	private synchronized
	void collapse()
	{
		// Verhindere dass ein aufgezogener Resize Timer noch greift
		this.cancelRestoreTimer();
		// Clearing the marker lets the next exit schedule a fresh collapse.
		this.collapseTimerTask = null;

		this.toolbarPanel.remove(this.toolbarPanel.getMaximizedPanel());
		this.toolbarPanel.add(this.toolbarPanel.getMinimizedPanel());
		// Keeps the width and shrinks the height to the panel's preferred height after the swap to
		// the minimized content.
		this.window.setSize(this.window.getWidth(), this.toolbarPanel.getPreferredSize().height);
		this.collapsed = true;
	}

	private synchronized
	void resize()
	{
		// Verhindere dass ein aufgezogener Collapse Timer noch greift
		this.cancelCollapseTimer(); // automatically sets the timer to null
		this.restoreTimerTask = null;

		// The check keeps a second run from swapping the panels again when nothing is collapsed.
		if (this.collapsed)
		{
			this.toolbarPanel.remove(this.toolbarPanel.getMinimizedPanel());
			this.toolbarPanel.add(this.toolbarPanel.getMaximizedPanel());
			// pack sizes the window to the maximized content's preferred size; no height is stored
			// and restored.
			this.window.pack();
			this.collapsed = false;
		}
	}
}
