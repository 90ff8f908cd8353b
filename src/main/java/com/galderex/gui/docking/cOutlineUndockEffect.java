/*
 * A panel drawn only as a 2-pixel light grey border on a glass pane, used as an outline that
 * follows a component while it is undocked. The constructor registers it on the glass pane.
 * InitialiseEffect sizes it to the target and records where in the target the drag began. Each
 * DoEffect then moves it to the pointer minus that offset, and CancelEffect hides it. DoEffect
 * does nothing until InitialiseEffect has stored an offset.
 */
package com.galderex.gui.docking;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJGlassPane;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**********************************************************************************************************/

public class cOutlineUndockEffect extends JPanel implements iDockingEffect
  {

    private cJGlassPane mGlassPane;
    /**
     * Point inside the target component where the drag started; subtracting it keeps the outline
     * at the same spot under the pointer.
     */
    private Point   mStartOffset;

    /******************************************************************/

    public cOutlineUndockEffect(cJGlassPane GlassPane)
      {
        mGlassPane = GlassPane;

        // Placed on the glass pane at construction, so the outline can float over other
        // components.
        mGlassPane.AddFree(this);

        setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 2));
      }

    /******************************************************************/

    public void SetGlasspane(cJGlassPane Comp)
      {
        // Moves the outline from the previous glass pane to the new one.
        if (mGlassPane != null)
          mGlassPane.RemoveFree(this);

          mGlassPane = Comp;

          mGlassPane.AddFree(this);
      }

    /******************************************************************/

    protected void paintComponent(Graphics g)
      {
        // No fill; only the border outline is drawn
      }

    /******************************************************************/

    public void InitialiseEffect(JComponent Container, JComponent TargetComponent, Point TargetLocation)
      {
        // A rigid size so the outline keeps exactly the target's dimensions.
        cUtilityMethods.SetRigidSize(this, TargetComponent.getSize());

        mStartOffset = TargetLocation;
      }
    /**
     * Only hides the outline; it stays registered on the glass pane for the next drag.
     */
    public void CancelEffect(JComponent Container, JComponent TargetComponent, Point TargetLocation)
      {
        setVisible(false);
      }

    /******************************************************************/

    public void DoEffect(JComponent Container, JComponent TargetComponent, Point TargetLocation)
      {
        if ((mStartOffset == null) || (TargetLocation == null))
          return;

        // Example: a drag begun at (10, 5) inside the target with the pointer now at (110, 45)
        // gives (100, 40) in target coordinates, then converted into the container's coordinates.
        Point  RenderPoint = new Point(TargetLocation.x - mStartOffset.x, TargetLocation.y - mStartOffset.y);

        Point   P = SwingUtilities.convertPoint(TargetComponent, RenderPoint, Container);

        setLocation(P);

        setVisible(true);

        repaint();
      }

    /******************************************************************/

    public void UnregisterComponent(JComponent Comp)
      {
      }

    /******************************************************************/

  }

/**********************************************************************************************************/
