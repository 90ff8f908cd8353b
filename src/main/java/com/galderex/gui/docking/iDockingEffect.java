/*
 * Callbacks a docking area uses to show feedback while a component is dragged, each receiving the
 * container, the dragged component and a point.
 */
package com.galderex.gui.docking;

import java.awt.Point;

import javax.swing.JComponent;

/************************************************************************************/

public interface iDockingEffect
  {
    public void DoEffect(JComponent Container, JComponent TargetComponent, Point TargetLocation);
    public void CancelEffect(JComponent Container, JComponent TargetComponent, Point TargetLocation);
    /**
     * cOutlineUndockEffect needs this call before DoEffect, because it records the start offset
     * here.
     */
    public void InitialiseEffect(JComponent Container, JComponent TargetComponent, Point TargetLocation);
    public void UnregisterComponent(JComponent Comp);
  }

/************************************************************************************/
