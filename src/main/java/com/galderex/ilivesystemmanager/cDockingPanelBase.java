package com.galderex.ilivesystemmanager;

import com.galderex.gui.docking.cDockAreaLayoutStrategy;
import com.galderex.gui.docking.iDockable;
import com.galderex.gui.docking.iDockableContent;
import com.galderex.gui.docking.iDockingArea;
import com.galderex.gui.docking.iDockingEffect;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.w3c.dom.css.Rect;

public abstract class cDockingPanelBase extends JComponent implements iDockingArea
{
    protected ciLiveSystemManager miLiveSystemManager;

    /** Listens for docking events. */
    private cDockableMouseListener mMouseListener = new cDockableMouseListener();
    /** Listens for docked objects being moved */
    private cFrameMoveListener mFrameMoveListener = new cFrameMoveListener();

    private JComponent mCurrentTrackedObject;

    /** List of the components that are docked. */
    private List<JComponent> mDockables;

    private boolean mIsDockingPossible;

    private cUndockListener mUndockListener = new cUndockListener();

    private iDockingEffect mDockingEffect;
    private iDockingEffect mUnDockingEffect;

    private int XAdjust;

    /** Responsible for the layout of components. */
    private cDockAreaLayoutStrategy mLayoutStrategy;

    private JComponent mFixedTrackedObjectCopy;
    
    private Rect mScreenSpaceBounds;

    /* ------------------------------------------------------------------------
     * 
     * Constructors
     *
     * ------------------------------------------------------------------------ */

    public cDockingPanelBase(ciLiveSystemManager iLiveSystemManager)
    {
        miLiveSystemManager = iLiveSystemManager;

        // Set the DockableArea(s) to be in layer 2, so that they will always be behind any docking effects.

        this.miLiveSystemManager.GetUserInterface().setLayer(this, 2);

        mDockables = new LinkedList<JComponent>();
    }

    /* ------------------------------------------------------------------------
     * 
     * Methods
     *
     * ------------------------------------------------------------------------ */
    @Override
    public void SetLayoutStrategy(cDockAreaLayoutStrategy Strategy)
    {
        // The strategy is linked to this area before it is stored, so it already knows its area
        // when it is first used.
        Strategy.SetDockArea(this);
        mLayoutStrategy = Strategy;
    }

    @Override
    public void RegisterDockable(iDockable Dockable)
    {
        // Docking code casts dockables to JComponent, so anything else is logged and never gets
        // listeners.
        if (Dockable instanceof JComponent == false)
        {
            this.miLiveSystemManager.GetTraceManager()
                    .TraceError("Error - Please ensure that all implementations of iDockable are subclasses of JComponent, also.");
            return;
        }
        Dockable.AddMouseListener(this.mMouseListener);
        Dockable.AddMouseMotionListener(this.mFrameMoveListener);
    }

    @Override
    public void SetDockingEffect(iDockingEffect Effect)
    {
        this.mDockingEffect = Effect;
    }

    @Override
    public void SetUnDockingEffect(iDockingEffect Effect)
    {
        this.mUnDockingEffect = Effect;
    }

    /** Returns whether the docking effect is active. */
    @Override
    public boolean IsHintActive()
    {
        return mIsDockingPossible;
    }

    /* ------------------------------------------------------------------------
     * 
     * Methods from iDockingArea
     *
     * ------------------------------------------------------------------------ */

    @Override
    public iDockable GetCurrentTrackedObject()
    {
        return (iDockable) mCurrentTrackedObject;
    }

    @Override
    public iDockingEffect GetDockingEffect()
    {
        return this.mDockingEffect;
    }

    @Override
    public JComponent AsJComponent()
    {
        return this;
    }

    @Override
    public void AddComponent(JComponent Comp, Point P, boolean Preview)
    {
        if (mLayoutStrategy != null)
        {
            this.mLayoutStrategy.AddComponent(Comp, P, Preview);

        } else
        {
            // No layout strategy, so add without positioning.
            add(Comp);
        }

        // Adding the same content twice is ignored in the list, so the count of docked components
        // stays correct when a preview is followed by the real add.
        if (mDockables.contains(Comp) == false)
        {
            mDockables.add(Comp);
        }

        // Only a real add ends the docking hint; a preview add leaves it on so the drag can go on.
        if (Preview == false)
        {
            this.mIsDockingPossible = false;
        }
    }

    @Override
    public void RemoveComponent(JComponent Comp, Point P)
    {
        // The list is updated before the layout removal, whichever path then takes the component
        // out of the container.
        if (mDockables.contains(Comp) == true)
        {
            this.mDockables.remove(Comp);
        }

        if (mLayoutStrategy != null)
        {
            this.mLayoutStrategy.RemoveComponent(Comp, P);
        } else
        {
            remove(Comp);
        }
    }

    @Override
    public void Clear()
    {
        // mLayoutStrategy is used without a null check, so Clear needs a strategy to be set; the
        // list is emptied only after the loop, which avoids changing it while it is being
        // iterated.
        for (JComponent Dockable : this.mDockables)
        {
            this.mLayoutStrategy.RemoveComponent(Dockable, null);
            this.UnregisterDockable((iDockable) ((iDockableContent) Dockable).GetFrameParent());
        }

        this.mDockables.clear();
    }

    /**
     * Checks whether the dragged component, placed at the event point, overlaps
     * the bounds of this docking area.
     */
    private boolean ProximityTest(MouseEvent e)
    {
        // Adjust for XAdjust above (i.e the distance from 0th X we grabbed the
        // component).
        Point P = e.getPoint();
        // Subtracting the grab offset recorded on press gives the tracked object's left edge
        // rather than the cursor position, so the overlap test follows where the object is drawn,
        // not where it was grabbed.
        int Lx = P.x - this.XAdjust;
        int Rx = Lx + mCurrentTrackedObject.getWidth();
        int Y0 = P.y;
        int Y1 = Y0 + e.getComponent().getHeight();

        // Width and height come from the event source, not the tracked object, so Rx and Y1 above
        // never feed the test; only this rectangle, moved into this area's coordinates, decides
        // the overlap.
        Rectangle CompRect = new Rectangle(Lx, Y0, e.getComponent().getWidth(), e.getComponent().getHeight());
        // translate the rectangle to this component's frame of reference.
        CompRect = SwingUtilities.convertRectangle(e.getComponent(), CompRect, this);

        /* create the bounds of this */
        Rectangle OurBounds = new Rectangle(0, 0, this.getWidth(), getHeight());
        // Any overlap, even a single pixel, counts as in range; the area's own bounds start at 0,0
        // because the dragged rectangle is already converted into this component's coordinates.
        return OurBounds.intersects(CompRect);
    }

    @Override
    public void UnregisterDockable(iDockable Dockable)
    {
        Dockable.RemoveMouseListener(this.mMouseListener);
        Dockable.RemoveMouseMotionListener(this.mFrameMoveListener);
        if (this.mDockingEffect != null)
        {
            this.mDockingEffect.UnregisterComponent((JComponent) Dockable);
        }
    }

    /* ------------------------------------------------------------------------
     * 
     * Helper methods
     *
     * ------------------------------------------------------------------------ */
    /**
     * Responsible for undocking an object at the moment it is released after
     * having been dragged off of its docking points.
     */
    protected void Undock(JComponent ClickedComponent)
    {
        this.Undock(ClickedComponent, true);
    }

    protected void Undock(JComponent ClickedComponent, boolean MakeVisible)
    {
        // The content must implement iDockableContent and its frame parent must be an iDockable;
        // it is removed from this area before being handed back to that frame.
        Component Frame = ((iDockableContent) ClickedComponent).GetFrameParent();
        this.RemoveComponent(ClickedComponent, null);
        ((iDockable) Frame).ReplaceDockableContent(ClickedComponent);
        ((iDockable) Frame).SetDockingPossible(false);

        Frame.invalidate();
        // Passing false leaves the frame hidden, which is how ReplaceContentToDockable returns
        // content without showing it.
        Frame.setVisible(MakeVisible);

        this.repaint();
        ((iDockable) Frame).SetDocked(false);
        ClickedComponent.setBorder(null);
    }

    /**
     * Docks the currently tracked object, given the Point at which to place
     * it.
     */
    protected void DockComponent(Point P)
    {
        // The tracked object must be an iDockable as well as a JComponent; RegisterDockable
        // rejects anything that is not a JComponent.
        iDockable Dockable = (iDockable) mCurrentTrackedObject;
        JComponent Content = Dockable.RemoveDockableContent();
        Dockable.SetDocked(true);
        this.AddComponent(Content, P, false);

        // The effect is optional, as in mouseDragged: an area without one docks with no hint shown.
        if (this.mDockingEffect != null)
        {
            this.mDockingEffect.CancelEffect(this, Content, new Point(0, 0));
        }

        this.validate();
        this.repaint();

        // The frame is hidden, not disposed; Undock later shows it again and puts the content back
        // into it.
        mCurrentTrackedObject.setVisible(false);

        Content.addMouseListener(mUndockListener);
        Content.addMouseMotionListener(mUndockListener);

        Content.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
    }

    /* ------------------------------------------------------------------------
     * 
     * Nested classes
     *
     * ------------------------------------------------------------------------ */
    /**
     * The DockableMouseListener listens for MouseReleased and MousePressed
     * events that occur within this component.
     */
    class cDockableMouseListener extends MouseAdapter
    {
        @Override
        public void mouseReleased(MouseEvent e)
        {
            // Only a release on the object whose press was recorded can dock, and only while the
            // last drag left the hint active.
            if (e.getSource() == mCurrentTrackedObject)
            {
                /* Create a point translated to this component's frame of reference. */
                if (IsHintActive() == true)
                {
                    Point P = new Point(e.getPoint());
                    // The release point is in the dragged frame's coordinates, so it goes through
                    // screen coordinates to reach this area's coordinates.
                    SwingUtilities.convertPointToScreen(P, (Component) e.getSource());
                    SwingUtilities.convertPointFromScreen(P, cDockingPanelBase.this);
                    // Dock the object.
                    DockComponent(P);
                }
            }

        }

        @Override
        public void mousePressed(MouseEvent e)
        {
            mCurrentTrackedObject = (JComponent) e.getSource();
            // The x offset of the grab inside the object is kept so ProximityTest can work back to
            // the object's left edge.
            XAdjust = e.getPoint().x;
            mFixedTrackedObjectCopy = new JPanel();
            mFixedTrackedObjectCopy.setBounds(mCurrentTrackedObject.getBounds());
        }
    }

    /**
     * The FrameMoveListener listens for MouseDrags from this panel and sorts
     * out the docking effect.
     */
    class cFrameMoveListener extends MouseMotionAdapter
    {
        /** A frame is being moved. */
        @Override
        public void mouseDragged(MouseEvent e)
        {
            boolean DockPossible = ProximityTest(e);
            // mCurrentTrackedObject is set only by mousePressed, so a drag must follow a press on
            // a registered dockable.
            iDockable Dockable = (iDockable) mCurrentTrackedObject;
            if (DockPossible == true)
            {
                mIsDockingPossible = true;
                if (mDockingEffect != null)
                {
                    if (Dockable.IsDockingPossible() == false)
                    {
                        Dockable.SetDockingPossible(true);
                    }
                    Point P = SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), cDockingPanelBase.this);
                    JComponent Content = Dockable.GetDockableContent();
                    mDockingEffect.DoEffect(cDockingPanelBase.this, Content, P);
                }
            } else
            {
                // The cancel effect runs only on the change from possible to not possible, so
                // repeated drags outside the area do not cancel it again.
                mIsDockingPossible = false;
                if (mDockingEffect != null)
                {
                    if (Dockable.IsDockingPossible() == true)
                    {
                        Dockable.SetDockingPossible(false);
                        Point P = SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), cDockingPanelBase.this);
                        JComponent Content = Dockable.GetDockableContent();
                        mDockingEffect.CancelEffect(cDockingPanelBase.this, Content, P);
                    }
                }
            }
        }
    }

    /**
     * UndockListener - responsible for checking whether a pre-docked component
     * is being dragged such that it becomes eligible for un-docking.
     */
    class cUndockListener extends MouseAdapter implements MouseMotionListener
    {

        /**
         * The threshold is a squared distance so it can be compared with distanceSq without a
         * square root; 50 is about 7.07 pixels, so a move of (5,5) gives 50 and does not trigger,
         * while (6,5) gives 61 and does.
         */
        private final double OFF_GESTURE_DIST_SQRD = 50.0;
        JComponent mClickedComponent;
        boolean mOffGesture = false;
        Point mStartPoint;

        @Override
        public void mousePressed(MouseEvent e)
        { // Mouse pushed down over panel.

            mClickedComponent = (JComponent) e.getSource();
            mStartPoint = e.getPoint();

            mOffGesture = false;
        }

        @Override
        public void mouseReleased(MouseEvent e)
        { // Mouse released after pushing.

            // Undocking happens only if the drag went past the gesture threshold; a plain click or
            // a short wiggle leaves the content docked.
            if (mOffGesture == true && mClickedComponent != null)
            {
                // Turn the dynamic animated representation of the bay off.
                JComponent GP = (JComponent) miLiveSystemManager.GetFrameContainer().getGlassPane();
                // The undocking effect is assumed to be a JComponent on the glass pane; it is
                // taken off before its location is read below, and getLocation still works on a
                // removed component.
                GP.remove((JComponent) mUnDockingEffect);
                mUnDockingEffect.CancelEffect(GP, mClickedComponent, new Point(0, 0));

                // Undock the panel.
                Undock(mClickedComponent);

                // Translate the of the point the docking component =
                // GlassPane to the normal frame of reference.
                Point P = SwingUtilities.convertPoint(GP, ((JComponent) mUnDockingEffect).getLocation(), miLiveSystemManager.GetUserInterface());
                // Move the frame to where the point of the GlassPane is.
                if (P.y < 0)
                {
                    // Clamping y to 0 stops the undocked frame from being placed above the top of
                    // the user interface, where its title area could not be reached.
                    P.y = 0;
                }
                ((iDockableContent) mClickedComponent).GetFrameParent().setLocation(P);

                // De-register the components listener, as it will no longer be required once it has been undocked.
                mClickedComponent.removeMouseListener(mUndockListener);
                // Both listener registrations made in DockComponent are removed, so after
                // undocking later presses on the content no longer start an undock gesture.
                mClickedComponent.removeMouseMotionListener(mUndockListener);

                // Set the currently chosen panel to null.
                mClickedComponent = null;
            }
        }

        @Override
        public void mouseDragged(MouseEvent e)
        { // Mouse is moving with push down.

            JComponent GP = (JComponent) miLiveSystemManager.GetFrameContainer().getGlassPane();

            Point PLast = e.getPoint();
            // Trap the un-dock gesture.
            if (mOffGesture == false)
            {
                // Calculate the distance between the start point and the current location.
                double Distance = Point.distanceSq(PLast.x, PLast.y, mStartPoint.x, mStartPoint.y);

                // Proceed to checking whether the dock gesture has been broken.
                if (Distance > OFF_GESTURE_DIST_SQRD)
                {
                    // Set current status to off-gesture.
                    mUnDockingEffect.InitialiseEffect(GP, mClickedComponent, e.getPoint());
                    // Once set, this flag stays true until the next press, so the effect is
                    // initialised only once per gesture and then just updated.
                    mOffGesture = true;
                }
            }

            // calculate the drag from the fixed point
            if (mOffGesture)
            {
                // The un-dock gesture has been commenced. The mouse has moved beyond the OFF_GESTURE_DIST_SQRD threshold.
                // Effect was initialised.

                // GlassPane effect location.
                mUnDockingEffect.DoEffect(GP, mClickedComponent, e.getPoint());
            }
        }

        @Override
        public void mouseMoved(MouseEvent e)
        {
        }
    }

    /* ------------------------------------------------------------------------
     * 
     * Methods of iDockingArea
     *
     * ------------------------------------------------------------------------ */
    /** Returns the number of docked components. */
    @Override
    public int GetNumberOfDockedComponents()
    {
        return this.mDockables.size();
    }
    
    /**
     * Creates and returns an iterator to the docked components.
     */
    @Override
    public Iterator<JComponent> CreateDockedComponentIterator()
    {
        return mDockables.iterator();
    }

    @Override
    public void ReplaceContentToDockable(iDockable Dockable)
    {
        // Undock the content back into its dockable, leaving the frame hidden.
        Undock(Dockable.GetDockableContent(), false);
    }

}
