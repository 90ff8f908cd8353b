/*
 * Draws and drives a small overview widget: it paints the widget's image with its composite and
 * outlines the widget's view rectangle in yellow. A mouse handler lets the user press inside that
 * rectangle and drag it, or click anywhere to move it there. Both cases report a point to
 * MousePosSet on the widget. installUI must run before paint and the mouse handler, since it sets
 * the widget reference and registers the listeners that uninstallUI removes.
 */
package com.galderex.ilivesystemmanager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.ComponentUI;

public class cBasicScrollWidgetUI extends cScrollWidgetUI
{  
  protected cScrollWidget mScrollWidget;
  private cMouseHandler mMouseHandler;
  
 /*****************************************************************
   * Purpose : Constructor Method
   * Params  : Scroll Widget
   * Returns : N/A
   * Notes   : 
   ******************************************************************************/

  public cBasicScrollWidgetUI (cScrollWidget Widget)
  {
    super();
    
    mScrollWidget = Widget;
  }
  
 /*****************************************************************
   * Purpose : Create UI
   * Params  : Component
   * Returns : UI
   * Notes   : 
   ******************************************************************************/
  
  public static ComponentUI createUI (JComponent c)
  {     
    // The cast throws ClassCastException if the component is not a cScrollWidget.
    return new cBasicScrollWidgetUI ((cScrollWidget)c);  
  } 
  
 /*****************************************************************
   * Purpose : Install UI
   * Params  : Component
   * Returns : N/A
   * Notes   : 
   ******************************************************************************/
  
  @Override
  public void installUI(JComponent c)
  {
    // Replaces the widget from the constructor with the component actually being installed on.
    mScrollWidget = (cScrollWidget)c;
    SetLocalValues();
    AddListeners();
  }
  
 /*****************************************************************
   * Purpose : Paint Component
   * Params  : Graphics, Component
   * Returns : N/A
   * Notes   : 
   ******************************************************************************/

  @Override
  public void paint(Graphics g, JComponent c)
  {
    // A copy of the graphics draws the background and the outline; the image is drawn on the
    // original g with the widget's composite.
    Graphics GT = g.create();
    GT.setColor (c.getBackground());
    GT.fillRect (0, 0, c.getWidth(), c.getHeight());
 
    Graphics2D g2D = (Graphics2D)g;

    g2D.setComposite (mScrollWidget.getComposite());
    g2D.drawImage (mScrollWidget.getImage(), 0, 0, c);
    GT.setColor (Color.YELLOW);
    
    Rectangle ViewOutline = mScrollWidget.GetViewRectBounds();
    // The outline is drawn after the image, so it stays visible on top of it.
    GT.drawRect (ViewOutline.x, ViewOutline.y, ViewOutline.width, ViewOutline.height);
  }
  
 /*****************************************************************
   * Purpose : Uninstall UI
   * Params  : Component
   * Returns : N/A
   * Notes   : 
   ******************************************************************************/

  @Override
  public void uninstallUI(JComponent c)
  {
    // Must run before the field is cleared, since it uses mScrollWidget to remove the handlers.
    RemoveListners();
    mScrollWidget = null;
  }
  
 /*****************************************************************
   * Purpose : Set Local Values
   * Params  : N/A
   * Returns : N/A
   * Notes   : 
   ******************************************************************************/

  public void SetLocalValues()
  {
    // Non-opaque, but paint still fills the whole area with this blue background itself.
    mScrollWidget.setOpaque (false);
    mScrollWidget.setBackground (Color.BLUE);
  }
  
 /*****************************************************************
   * Purpose : Add Listeners
   * Params  : N/A
   * Returns : N/A
   * Notes   : 
   ******************************************************************************/

  public void AddListeners()
  {
    // One handler receives both click and motion events, because its drag state spans press, drag
    // and release.
    mMouseHandler = new cMouseHandler();
    
    mScrollWidget.addMouseListener (mMouseHandler);
    mScrollWidget.addMouseMotionListener (mMouseHandler);
  }
  
 /*****************************************************************
   * Purpose : Remove Listeners
   * Params  : N/A
   * Returns : N/A
   * Notes   : 
   ******************************************************************************/

  public void RemoveListners()
  {
    mScrollWidget.removeMouseListener (mMouseHandler);
    mScrollWidget.removeMouseMotionListener (mMouseHandler);
  }
  
 /*****************************************************************
   * Purpose : Mouse Handler
   * Params  : N/A
   * Returns : N/A
   * Notes   : 
   ******************************************************************************/

  private class cMouseHandler extends MouseInputAdapter
  {
    private boolean mDragging;
    private boolean mHeldPressed;
    private Point mInitialDragOffset;
    
 /*****************************************************************
   * Purpose : Mouse Handler Drag Method
   * Params  : Mouse Event
   * Returns : N/A
   * Notes   : 
   ******************************************************************************/

    @Override
    public void mouseDragged (MouseEvent e)
    {
      // Drags that began outside the view rectangle do nothing.
      if (mHeldPressed)
      {
        mDragging = true;
        
        Point CP = new Point (e.getPoint());
        
        // Adding the offset makes the point the view's centre after the move: with view
        // (10,20,40,30) pressed at (15,25), the offset is (15,10), and dragging to (25,30) sends
        // (40,40), the old centre (30,35) moved by (10,5).
        CP.translate (mInitialDragOffset.x, mInitialDragOffset.y);
        
        mScrollWidget.MousePosSet (CP);
      }
    }

 /*****************************************************************
   * Purpose : Mouse Handler Pressed Method
   * Params  : Mouse Event
   * Returns : N/A
   * Notes   : 
   ******************************************************************************/

    @Override
    public void mousePressed (MouseEvent e)
    {
      Rectangle ViewRect = mScrollWidget.GetViewRectBounds();
      
      // A press outside the rectangle starts no drag; its release is still handled as a click.
      if (ViewRect.contains (e.getPoint()))
      {
        int CX = ViewRect.x + ((int)(ViewRect.getWidth() / 2)) - e.getPoint().x;
        int CY = ViewRect.y + ((int)(ViewRect.getHeight() / 2)) - e.getPoint().y;
        
        mInitialDragOffset  = new Point (CX, CY);
        
        mHeldPressed = true;
      }
    }

 /*****************************************************************
   * Purpose : Mouse Handler Released  Method
   * Params  : Mouse Event
   * Returns : N/A
   * Notes   : 
   ******************************************************************************/

    @Override
    public void mouseReleased (MouseEvent e)
    {
      mHeldPressed = false;
      
      // A press without a drag counts as a click and sends the raw release point; after a drag no
      // extra position is sent.
      if (mDragging)
      {
        mDragging = false;
      }
      else
      {
        mScrollWidget.MousePosSet (e.getPoint());
      }
    }
  }
}
