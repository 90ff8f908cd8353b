package com.galderex.gui.docking;

import java.awt.Point;
import java.util.Iterator;

import javax.swing.JComponent;

/************************************************************************************/

public interface iDockingArea
  {

    /******************************************************************/

    public void RegisterDockable(iDockable Dockable);

    /******************************************************************/

    public void UnregisterDockable(iDockable Dockable);

    /******************************************************************/

    public void SetDockingEffect(iDockingEffect Effect);

    /******************************************************************/

    public void SetUnDockingEffect(iDockingEffect Effect);

    /******************************************************************/

    public void SetLayoutStrategy(cDockAreaLayoutStrategy Strategy);

    /******************************************************************/

    public iDockingEffect GetDockingEffect();

    /******************************************************************/

    public iDockable GetCurrentTrackedObject();

    /******************************************************************/

    public boolean IsHintActive();

    /******************************************************************/

    public JComponent AsJComponent();

    /******************************************************************/

    public void AddComponent(JComponent Component, Point Location, boolean WasDocked);

    /******************************************************************/

    public void RemoveComponent(JComponent Component, Point Location);

    /******************************************************************/

    public Iterator<JComponent> CreateDockedComponentIterator();

    /******************************************************************/

    public int GetNumberOfDockedComponents();

    /******************************************************************/

    public void ReplaceContentToDockable(iDockable Dockable);

    /******************************************************************/

    public void Clear();

    /******************************************************************/

  }

/************************************************************************************/
