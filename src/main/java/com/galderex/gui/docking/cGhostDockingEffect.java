/*
 * A docking effect that previews a drop by inserting a ghost copy of the dragged component into
 * the docking area at the target point. Ghosts are created lazily, one per target component, and
 * kept in a map so that repeated DoEffect calls reuse them. CancelEffect removes the ghost from
 * the area but keeps it cached, and UnregisterComponent discards the cached ghost. The container
 * passed in must implement iDockingArea, because both calls cast it.
 */
package com.galderex.gui.docking;

import com.galderex.gui.cGhostComponent;

import java.awt.Point;
import java.util.HashMap;

import javax.swing.JComponent;

/************************************************************************************/

public class cGhostDockingEffect implements iDockingEffect
  {

    /**
     * One ghost per target component, reused across DoEffect and CancelEffect calls until
     * UnregisterComponent removes it.
     */
    HashMap<JComponent, cGhostComponent> mGhostMap = new HashMap<JComponent, cGhostComponent>();

    public cGhostDockingEffect()
      {
      }

    /******************************************************************/

    @Override
    public void InitialiseEffect(JComponent Container, JComponent TargetComponent, Point TargetLocation)
      {
      }

    /******************************************************************/

    @Override
    public void UnregisterComponent(JComponent Comp)
    {
      mGhostMap.remove(Comp);
    }

    /******************************************************************/

    @Override
    public void CancelEffect(JComponent Container, JComponent TargetComponent, Point TargetLocation)
      {
        cGhostComponent GhostImage = mGhostMap.get(TargetComponent);

        // A cancel without an earlier DoEffect for this target finds no ghost and does nothing.
        if (GhostImage != null)
        {
          iDockingArea DockArea = (iDockingArea) Container;

          DockArea.RemoveComponent(GhostImage, TargetLocation);
          // Re-layout after the removal, then repaint, so the gap closes on screen.
          Container.validate();
          Container.repaint();
        }
      }

    /******************************************************************/

    @Override
    public void DoEffect(JComponent Container, JComponent TargetComponent, Point TargetLocation)
      {
        cGhostComponent GhostImage = mGhostMap.get(TargetComponent);

        if (GhostImage == null)
        {
          GhostImage = new cGhostComponent(TargetComponent);
          mGhostMap.put(TargetComponent, GhostImage);
        }

        iDockingArea DockArea = (iDockingArea) Container;

        // The ghost is added at the drop point, with true passed as the area's third flag.
        DockArea.AddComponent(GhostImage, TargetLocation, true);
        Container.validate();
        Container.repaint();
      }

  }

/************************************************************************************/
