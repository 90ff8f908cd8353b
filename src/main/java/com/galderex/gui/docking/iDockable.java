/*
 * Contract for a movable item that a docking area can track and dock. It exposes its content (get,
 * remove, replace), position and size, mouse and motion listener hooks that let another object
 * follow drags on it, and two flags: whether docking is possible and whether it is docked.
 */
package com.galderex.gui.docking;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

/************************************************************************************/

public interface iDockable
  {

    /******************************************************************/

    public JComponent GetDockableContent();
    public JComponent RemoveDockableContent();
    public void ReplaceDockableContent(Component Parent);
    public Point GetLocation();
    public void SetLocation(Point NewLoc);
    public Dimension GetSize();
    /**
     * The listener pairs let a caller attach drag tracking and detach it again.
     */
    public void AddMouseListener(MouseListener Listener);
    public void RemoveMouseListener(MouseListener Listener);
    public void AddMouseMotionListener(MouseMotionListener Listener);
    public void RemoveMouseMotionListener(MouseMotionListener Listener);
    public void SetDockingPossible(boolean Possible);
    public boolean IsDockingPossible();
    public void SetDocked(boolean Possible);
    public boolean IsDocked();

    /******************************************************************/

  }

/************************************************************************************/
