/*
 * Abstract base for rules that place components inside a docking area. It keeps the area handed to
 * SetDockArea so that subclasses' add and remove implementations can act on it.
 */
package com.galderex.gui.docking;

import java.awt.Point;

import javax.swing.JComponent;

/************************************************************************************/

public abstract class cDockAreaLayoutStrategy
  {

    /**
     * Null until SetDockArea is called; subclasses rely on it being set first.
     */
    protected iDockingArea  mDockingArea;

    /******************************************************************/

    public cDockAreaLayoutStrategy()
      {
      }

    /******************************************************************/

    public void SetDockArea(iDockingArea DockArea)
      {
        mDockingArea = DockArea;
      }

    /******************************************************************/

    public abstract void AddComponent(JComponent Component, Point Location, boolean Active);
    public abstract void RemoveComponent(JComponent Component, Point Location);

  }

/************************************************************************************/
