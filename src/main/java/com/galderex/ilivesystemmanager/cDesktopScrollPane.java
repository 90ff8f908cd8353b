/*
 * Wraps a desktop component in a scroll pane and keeps its preferred size large enough to hold
 * every visible child along with the current view. A container listener attaches one shared
 * listener to each child as it is added and removes it when the child is removed. That shared
 * listener, and a listener on the application frame, call resizeDesktop on size, move, show, hide
 * and activation events. resizeDesktop measures the bounds, shifts children so negative or nonzero
 * minimum positions move to the origin, sets the desktop size and then notifies registered
 * ChangeListeners.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.Collection;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class cDesktopScrollPane extends JScrollPane {

    private iScrollableDesktop mScrollableDesktop;
    private cInternalFrameListener mInternalFrameListener;
    private EventListenerList mEventListenerList;

    /**
     * The desktop view must also be a Component, because the constructor casts it when passing it
     * to the scroll pane.
     */
    public static interface iScrollableDesktop {
        Collection<Component> GetAllDesktopComponents();
        void addContainerListener(ContainerListener listener);
        void setPreferredSize(Dimension PreferredSize);
        void revalidate();
    }

    /**
     * Creates a new instance of cDesktopScrollPane
     * @param ScrollableDesktop scrollable desktop.
     * @param ApplicationFrame Application frame.
     */
    public cDesktopScrollPane(iScrollableDesktop ScrollableDesktop,JFrame ApplicationFrame) {
        super((Component)ScrollableDesktop);
        mInternalFrameListener = new cInternalFrameListener();
        mEventListenerList = new EventListenerList();
        setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_AS_NEEDED);
        setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_AS_NEEDED);
        mScrollableDesktop = ScrollableDesktop;
        mScrollableDesktop.addContainerListener(new cViewComponentAddRemoveListener());
        ApplicationFrame.addComponentListener(new cApplicationFrameListener());
    }

    /**
     * Example: view at x=100, y=0, 500x400, and one child at x=-50, y=20, 200x100, give minX=-50,
     * minY=0, maxX=600 and maxY=400. Children then shift right by 50, the view size becomes
     * 650x400, and the view position becomes (150,0), so the visible content stays in place.
     */
    public void resizeDesktop() {
        // The starting bounds are the view rectangle, so the desktop never shrinks below what is
        // currently on screen.
        Rectangle ViewP = getViewport().getViewRect();
        int minX = ViewP.x;
        int minY = ViewP.y;

        int maxX = ViewP.width + ViewP.x;
        int maxY = ViewP.height + ViewP.y;



        Collection<Component> Children = mScrollableDesktop.GetAllDesktopComponents();
        for (Component C : Children) {

            // Hidden children, such as closed frames, do not enlarge the desktop.
            if (C.isVisible() == false) {
                continue;
            }
            int CX2 = C.getX() + C.getWidth();
            if (C.getX() < minX) {
                minX = C.getX();
            }
            if (CX2 > maxX) {
                maxX = CX2;
            }

            if (C.getY() < minY) {
                minY = C.getY();
            }
            int CY2 = C.getY() + C.getHeight();
            if (CY2 > maxY) {
                maxY = CY2;
            }
        }

        // Children are moved only when the minimum is not at the origin; the pane is hidden while
        // they move and shown again at the end.
        if ((minX != 0) || (minY != 0)) {
            setVisible(false);
            for (Component C : Children) {
                C.setLocation(C.getX() - minX, C.getY() - minY);
            }
            JViewport view = getViewport();
            view.setViewSize(new Dimension(maxX - minX, maxY - minY));
            // The view position shifts by the same offset as the children so that the same area
            // stays on screen.
            view.setViewPosition(new Point(ViewP.x - minX, ViewP.y - minY));
            setViewport(view);
        }
        // Runs in every case, so the desktop also grows when children extend past the right or
        // bottom edge.
        SetDesktopSize(new Dimension(maxX - minX, maxY - minY));
        setVisible(true);
    }

    /**
     * Sets the preferred size and revalidates so the scroll bars update, then notifies the
     * ChangeListeners held in mEventListenerList through cUtilityMethods.
     */
    private void SetDesktopSize(final Dimension D) {
        mScrollableDesktop.setPreferredSize(D);
        mScrollableDesktop.revalidate();
        cUtilityMethods.InvokeLaterFireChangeEvent(mEventListenerList, new ChangeEvent(this));
    }

    public void AddChangeListener(ChangeListener l) {
        mEventListenerList.add(ChangeListener.class, l);
    }

    public void RemoveChangeListener(ChangeListener l) {
        mEventListenerList.remove(ChangeListener.class, l);
    }

    private class cApplicationFrameListener implements ComponentListener {

        public void componentHidden(ComponentEvent e) {
        }

        public void componentMoved(ComponentEvent e) {
        }

        public void componentResized(ComponentEvent e) {
            resizeDesktop();
        }

        public void componentShown(ComponentEvent e) {
            resizeDesktop();
        }
    }

    private class cInternalFrameListener implements ComponentListener, InternalFrameListener {

        public void componentHidden(ComponentEvent e) {
            resizeDesktop();
        }

        public void componentMoved(ComponentEvent e) {
            // Moves of desktop icons for iconified frames are ignored; only real frame moves
            // trigger a resize.
            if (!(e.getSource() instanceof JInternalFrame.JDesktopIcon)) {
                resizeDesktop();
            }
        }

        public void componentResized(ComponentEvent e) {
            resizeDesktop();
        }

        public void componentShown(ComponentEvent e) {
            resizeDesktop();
        }

        public void internalFrameActivated(InternalFrameEvent e) {
            resizeDesktop();
        }

        /**
         * Only activation affects layout here; the remaining internal frame events do nothing.
         */
        public void internalFrameClosed(InternalFrameEvent e) {
        }

        public void internalFrameClosing(InternalFrameEvent e) {
        }

        public void internalFrameDeactivated(InternalFrameEvent e) {
        }

        public void internalFrameDeiconified(InternalFrameEvent e) {
        }

        public void internalFrameIconified(InternalFrameEvent e) {
        }

        public void internalFrameOpened(InternalFrameEvent e) {
        }
    }

    private class cViewComponentAddRemoveListener implements ContainerListener {

        /**
         * Every added child gets the shared component listener, and internal frames also get the
         * internal frame listener so that activation triggers a resize.
         */
        public void componentAdded(ContainerEvent e) {
            Component C = e.getChild();
            C.addComponentListener(mInternalFrameListener);
            if (C instanceof JInternalFrame) {
                ((JInternalFrame) C).addInternalFrameListener(mInternalFrameListener);
            }
            resizeDesktop();
        }

        /**
         * Detaches the same shared listener, then resizes because the removed child may have set
         * the bounds.
         */
        public void componentRemoved(ContainerEvent e) {
            Component C = e.getChild();
            C.removeComponentListener(mInternalFrameListener);
            if (C instanceof JInternalFrame) {
                ((JInternalFrame) C).removeInternalFrameListener(mInternalFrameListener);
            }
            resizeDesktop();
        }
    }
}
