/*
 * Lays a transparent, full-size panel over a channel internal frame so that mouse input can be
 * turned into strip selection and drag-and-drop. Clicks on strips build a selection block (a plain
 * click selects one strip, a control click toggles one, a shift click extends from an anchor).
 * Other mouse events are re-targeted to the component underneath in the content pane. SetParent
 * must run first: it registers for drag-and-drop mode changes and installs the inner handler only
 * for modes that need it, and Destruct undoes both. The pane also hosts at most one moveable
 * component, placed by sizing rigid spacer panels in a grid bag, and it tells ChangeListeners
 * about selection changes.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJGlassPane;
import com.galderex.gui.iDragSource;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cChannelInternalFrameGlassPane extends cJGlassPane
{
    /**
     * Holder for the moveable component, rebuilt on each AddMoveableComponent call; it is null
     * whenever no moveable component is present.
     */
    private JPanel mMoveableComponentPanel;
    private Component mMoveableComponent;
    /**
     * The rigid width of mXSpacer sets the component's x offset and the rigid height of mYSpacer
     * sets its y offset. The two fill spacers carry weight 1 and take up the space that is left
     * over, which keeps the component pinned to that offset.
     */
    private JPanel mXSpacer, mYSpacer, mXFillSpacer, mYFillSpacer;
    /**
     * The four spacer panels are created once and then reused by every later holder panel.
     */
    private boolean mCreatedSpacerPanels;
    /**
     * Receives all mouse listeners and the drag gesture recognizer; the panel stays in place even
     * while no handler is attached.
     */
    private JPanel mMouseHandlerPanel;

    private cChannelInternalFrameBase mParent;
    /**
     * Strips that are currently selected. GetChannelBlock hands out this same list, so callers see
     * the click handling, drag start and DragFinished update it directly.
     */
    private List<cChannelBase> mChannelBlock = Collections.synchronizedList(new ArrayList<cChannelBase>());
    /**
     * Anchor for shift selection, in channel panel coordinates; when it is null, the next shift
     * click sets the anchor instead of extending the selection.
     */
    private Point mBlockSelectStartPoint;
    private cDragDropChangeListener mDragDropChangeListener = new cDragDropChangeListener();
    /**
     * Non-null only while the current drag-and-drop mode needs mouse handling.
     */
    private cMouseAndDragHandler mMouseAndDragHandler;
    private EventListenerList mChannelBlockListenerList = new EventListenerList();
    /**
     * Kind of selection reported by FireChannelBlockListners. Plain clicks set SELECT_FIRST and
     * control or shift clicks set SELECT_EXTRA; it stays null until the first such click.
     */
    private cChannelBaseSelectEvent.eChannelBaseSelectEventTypes mLastChannelSelectEvent;

    public cChannelInternalFrameGlassPane(JInternalFrame InternalFrame, int EventsToScreen)
    {
        super(InternalFrame, EventsToScreen);

        // Set the transparent panel that will handle our drags and drop
        mMouseHandlerPanel = new JPanel(new GridBagLayout());
        mMouseHandlerPanel.setBackground(cGUICompileTimeConst.TRANSPARENT_COLOR);
        mMouseHandlerPanel.setOpaque(false);

        // Fill BOTH and weights of 1.0 let the mouse handler panel claim the whole cell in both
        // directions, so it sits over the frame's full area.
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;

        add(mMouseHandlerPanel, GBConst);
    }

    //***************************************************************************************************

    protected void SetParent(cChannelInternalFrameBase Parent)
    {
        // The parent has to be stored before SetMouseAndDragHandler runs, because that method
        // reads the mode from mParent.mUserInterface. Registering here means that later mode
        // changes arrive at cDragDropChangeListener.
        mParent = Parent;
        mParent.mUserInterface.AddDragAndDropEventListener(mDragDropChangeListener);
        SetMouseAndDragHandler();
    }

    //***************************************************************************************************

    public void Destruct()
    {
        // SetParent must have run, since mParent is dereferenced. The null check makes a second
        // call skip the unregistering.
        if (mDragDropChangeListener != null)
        {
            mParent.mUserInterface.RemoveDragAndDropEventListener(mDragDropChangeListener);
            mDragDropChangeListener = null;
        }

        RemoveMouseAndDragHandler();
    }

    //***************************************************************************************************

    private JPanel CreateInvisibleJPanel()
    {
        JPanel panel = new JPanel();
        // Making the panel non-opaque means it paints no background, so whatever lies beneath
        // stays visible.
        panel.setBackground(null);
        panel.setOpaque(false);
        return panel;
    }

    //***************************************************************************************************

    public List<cChannelBase> GetChannelBlock()
    {
        // Returns the live list itself, not a copy.
        return mChannelBlock;
    }

    //***************************************************************************************************

    public void AddMoveableComponent(Component c)
    {
        // This must come before the new holder is assigned. RemoveMoveableComponent removes and
        // nulls mMoveableComponentPanel, so the previous holder goes first. Only one moveable
        // component exists at a time.
        if (mMoveableComponent != null) RemoveMoveableComponent();

        // A fresh holder panel is built on every call.
        mMoveableComponentPanel = CreateInvisibleJPanel();
        mMoveableComponentPanel.setLayout(new GridBagLayout());

        // The spacers are shared by every holder, and RemoveMoveableComponent detaches them before
        // each new holder takes them.
        if (!mCreatedSpacerPanels)
        {
            mXSpacer = CreateInvisibleJPanel();
            mYSpacer = CreateInvisibleJPanel();
            mXFillSpacer = CreateInvisibleJPanel();
            mYFillSpacer = CreateInvisibleJPanel();

            cUtilityMethods.SetRigidSize(mXSpacer, 0, 0);
            cUtilityMethods.SetRigidSize(mYSpacer, 0, 0);

            mCreatedSpacerPanels = true;
        }

        mMoveableComponent = c;

        // Fixing the size at the preferred size stops the grid bag from stretching or shrinking
        // the component.
        cUtilityMethods.SetRigidSize(mMoveableComponent, mMoveableComponent.getPreferredSize());

        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;

        // The holder fills the glass pane, so spacer offsets are measured from the pane's top-left
        // corner.
        add(mMoveableComponentPanel, GBConst);

        // The grid has three rows. Row 0 holds mYSpacer across all three columns; row 1 holds
        // mXSpacer, the component and mXFillSpacer; row 2 holds mYFillSpacer. For example, after a
        // call with location (40,25), mXSpacer is 40 wide and mYSpacer is 25 tall, so the
        // component's top-left corner sits at (40,25).
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 3;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mMoveableComponentPanel.add(mYSpacer, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mMoveableComponentPanel.add(mXSpacer, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mMoveableComponentPanel.add(mMoveableComponent, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        // Weight x of 1 makes this spacer soak up all spare width to the right of the component.
        mMoveableComponentPanel.add(mXFillSpacer, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 3;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        // Weight y of 1 makes this spacer soak up all spare height below row 1.
        mMoveableComponentPanel.add(mYFillSpacer, GBConst);
    }

    //***********************************************************

    public Component RemoveMoveableComponent()
    {
        // Returns null when no component is present; otherwise it returns the detached component
        // so the caller can reuse it.
        if (mMoveableComponent == null) return null;
        Component c = mMoveableComponent;

        mMoveableComponentPanel.remove(mXSpacer);
        mMoveableComponentPanel.remove(mYSpacer);
        mMoveableComponentPanel.remove(mXFillSpacer);
        mMoveableComponentPanel.remove(mYFillSpacer);
        mMoveableComponentPanel.remove(mMoveableComponent);

        // Shrinking the spacers back to zero means the next moveable component starts at the
        // top-left corner.
        cUtilityMethods.SetRigidSize(mXSpacer, 0, 0);
        cUtilityMethods.SetRigidSize(mYSpacer, 0, 0);

        mMoveableComponent = null;
        remove(mMoveableComponentPanel);
        mMoveableComponentPanel = null;
        return c;
    }

    //***********************************************************

    public void SetMoveableComponentLocation(Point p)
    {
        // Asking to position a component when none is present only records a trace error.
        if (mMoveableComponent == null)
        {
            mParent.miLiveSystemManager.GetTraceManager().TraceError("Asked to position a non existing component in glasspane");
            return;
        }

        // Shift the point so the component stays inside the glass pane

        if ((p.x + mMoveableComponent.getWidth()) >= this.getWidth()) p.x -= mMoveableComponent.getWidth();
        // The caller's Point object is changed in place. Example: with a pane 500 wide and a
        // component 100 wide, an x of 450 gives 450+100 >= 500, so x becomes 350 and the component
        // spans 350 to 450.
        if ((p.y + mMoveableComponent.getHeight()) >= this.getHeight()) p.y -= mMoveableComponent.getHeight();

        // The other dimension of each spacer is 1 because only the width of mXSpacer and the
        // height of mYSpacer set the offset.
        cUtilityMethods.SetRigidSize(mXSpacer, p.x, 1);
        cUtilityMethods.SetRigidSize(mYSpacer, 1, p.y);
    }

    //***********************************************************

    public Component GetMoveableComponent()
    {
        return mMoveableComponent;
    }

    //***********************************************************
    public void ResetStartPoint()
    {
        // Clears the shift-selection anchor; nothing happens while no handler is installed.
        if (mMouseAndDragHandler != null) mMouseAndDragHandler.ResetStartPoint();
    }

    //***********************************************************

    private void SetMouseAndDragHandler()
    {
        // Only the strip assign, IO patch and strip colouring modes need the mouse and drag handler

        switch (mParent.mUserInterface.GetDragAndDrop())
        {
            case STRIP_ASSIGN:
                AddMouseAndDragHandler();
                break;

            case IO_PATCH:
                AddMouseAndDragHandler();
                break;

            case STRIP_COLOURING:
                AddMouseAndDragHandler();
                break;

            default:
                // Every other mode drops the listeners and the drag gesture recognizer.
                RemoveMouseAndDragHandler();
                break;
        }
    }

    //***********************************************************

    private void AddMouseAndDragHandler()
    {
        // The null check makes repeated calls no-ops. Building the handler also registers its drag
        // source and gesture recognizer on mMouseHandlerPanel.
        if (mMouseAndDragHandler == null)
        {
            mMouseAndDragHandler = new cMouseAndDragHandler(this);
            mMouseHandlerPanel.addMouseListener(mMouseAndDragHandler);
            mMouseHandlerPanel.addMouseMotionListener(mMouseAndDragHandler);
            mMouseHandlerPanel.addMouseWheelListener(mMouseAndDragHandler);
        }
    }

    //***********************************************************

    private void RemoveMouseAndDragHandler()
    {
        if (mMouseAndDragHandler != null)
        {
            mMouseHandlerPanel.removeMouseListener(mMouseAndDragHandler);
            mMouseHandlerPanel.removeMouseMotionListener(mMouseAndDragHandler);
            mMouseHandlerPanel.removeMouseWheelListener(mMouseAndDragHandler);
            // Unregistering detaches the handler from the default DragSource and from the gesture
            // recognizer before the reference is dropped.
            mMouseAndDragHandler.UnregisterDragSource();
            mMouseAndDragHandler = null;
        }
    }

    //************************************************************************************************

    public void AddChannelBlockEventListener(ChangeListener cl)
    {
        // EventListenerList does not check for duplicates, so adding the same listener twice means
        // it is notified twice.
        mChannelBlockListenerList.add(ChangeListener.class, cl);
    }

    //********************************************************************************************

    public void RemoveChannelBlockEventListener(ChangeListener cl)
    {
        mChannelBlockListenerList.remove(ChangeListener.class, cl);
    }

    //********************************************************************************************

    public void FireChannelBlockListners()
    {
        // The event carries mLastChannelSelectEvent, which is still null if no selecting click has
        // happened yet.
        ChangeEvent e = new cChannelBaseSelectEvent(this, mLastChannelSelectEvent);
        cUtilityMethods.InvokeOnEventThreadOrInvokeLater(mChannelBlockListenerList, e);
    }

    //********************************************************************************************
    public void ClearChannelBlock()
    {
        // Each strip is marked unselected first, so its visual state matches the emptied list.
        for (cChannelBase ChannelBase : mChannelBlock)
        {
            ChannelBase.SetSelected(false);
        }

        mChannelBlock.clear();
    }

    //********************************************************************************************

    public void SetSelectedChannel(cChannelBase Base)
    {
        // The selection is cleared first, so a rejected channel from another frame leaves the
        // selection empty.
        ClearChannelBlock();

        // Ownership is checked by reference equality against this pane's parent frame.
        if (Base.GetParentFrame() == mParent)
        {
            mChannelBlock.add(Base);
            Base.SetSelected(true);
        } else
        {
            mParent.miLiveSystemManager.GetTraceManager().TraceError("Asked to select a channelbase not owned by this glass pane");
        }
    }

    //********************************************************************************************

    private class cDragDropChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            // Runs on every drag-and-drop mode change: it empties the selection list and then
            // decides again whether the new mode needs the handler.
            mChannelBlock.clear();
            SetMouseAndDragHandler();
        }
    }

    //***************************************************************************************************

    private class cMouseAndDragHandler implements MouseListener, MouseMotionListener, MouseWheelListener, DragSourceListener, DragGestureListener, iDragCreator
    {
        /**
         * Reference to the enclosing glass pane, used as the source for coordinate conversions and
         * as the drag gesture component's owner.
         */
        private cChannelInternalFrameGlassPane mChannelInternalFrameGlassPane;
        /**
         * DragSource.getDefaultDragSource returns one shared instance, which is why
         * UnregisterDragSource has to remove this listener from it.
         */
        private DragSource mDragSource; //getDefaultDragSource
        private DragGestureRecognizer mDragGestureRecognizer; //createDefaultDragGestureRecognizer
        /**
         * Deepest content-pane component found at the last mouse press. Until release, every event
         * is sent to it, so a drag that began on a control keeps reaching that control.
         */
        private Component mComponent;

        public cMouseAndDragHandler(cChannelInternalFrameGlassPane ChannelInternalFrameGlassPane)
        {
            mChannelInternalFrameGlassPane = ChannelInternalFrameGlassPane;
            RegisterDragSource();
        }

        private void RegisterDragSource()
        {
            if (mDragSource == null)
            {
                mDragSource = DragSource.getDefaultDragSource();
                mDragSource.addDragSourceListener(this);
            }

            if (mDragGestureRecognizer == null)
            {
                // Gestures on the mouse handler panel start copy drags and call
                // dragGestureRecognized on this handler.
                mDragGestureRecognizer = mDragSource.createDefaultDragGestureRecognizer(mChannelInternalFrameGlassPane.mMouseHandlerPanel, DnDConstants.ACTION_COPY, this);
            }
        }

        public void UnregisterDragSource()
        {
            if (mDragSource != null)
            {
                mDragSource.removeDragSourceListener(this);
                mDragSource = null;
            }

            if (mDragGestureRecognizer != null)
            {
                mDragGestureRecognizer.removeDragGestureListener(this);
                mDragGestureRecognizer = null;
            }
        }

        public void mouseExited(MouseEvent e)
        {
            HandleMouseEvent(e);
        }

        public void mouseEntered(MouseEvent e)
        {
            HandleMouseEvent(e);
        }

        public void mouseReleased(MouseEvent e)
        {
            // The release is forwarded to the pressed component first; the target is cleared only
            // afterwards.
            HandleMouseEvent(e);
            mComponent = null;

            // Listeners are notified after each release, whether or not the selection changed.
            FireChannelBlockListners();
        }

        public void mousePressed(MouseEvent e)
        {
            // The press target is captured before HandleMouseEvent so that the press itself is
            // forwarded to that component.
            Point ContentPaneClickLocation = SwingUtilities.convertPoint(mChannelInternalFrameGlassPane, e.getPoint(), mParent.getContentPane());

            mComponent = SwingUtilities.getDeepestComponentAt(mParent.getContentPane(), ContentPaneClickLocation.x, ContentPaneClickLocation.y);

            HandleMouseEvent(e);
        }

        public void mouseClicked(MouseEvent e)
        {
            HandleMouseEvent(e);
            FireChannelBlockListners();
        }

        public void mouseMoved(MouseEvent e)
        {
            HandleMouseEvent(e);
        }

        public void mouseDragged(MouseEvent e)
        {
            HandleMouseEvent(e);
        }

        public void mouseWheelMoved(MouseWheelEvent e)
        {
            HandleMouseEvent(e);
        }

        private void HandleMouseEvent(MouseEvent e)
        {
            // Strip lookups and drag content are resolved in channel panel coordinates.
            Point PointOnChannelPanel = SwingUtilities.convertPoint(mChannelInternalFrameGlassPane, e.getPoint(), mParent.GetChannelPanel());

            // Only click events change the selection; presses, drags and moves skip this block.
            if (e.getID() == MouseEvent.MOUSE_CLICKED && e.getClickCount() > 0)
            {
                if (mParent.GetStripAtPoint(PointOnChannelPanel) != null)
                {
                    // Control is tested before shift, so a click with both keys held toggles the
                    // strip. With neither key held, strip-assign and colouring modes replace the
                    // selection with the clicked strip and make it the new anchor, while IO patch
                    // mode passes the strip to the IO window.
                    if (!e.isShiftDown() && !e.isControlDown())
                    {
                        if (mParent.mUserInterface.GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_ASSIGN ||
                                mParent.mUserInterface.GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_COLOURING)
                        {
                            mBlockSelectStartPoint = PointOnChannelPanel;

                            for (cChannelBase Channel : mChannelBlock
                                    )
                            {
                                Channel.SetSelected(false);
                            }

                            // Removing the list from itself empties it.
                            mChannelBlock.removeAll(mChannelBlock);
                            mParent.GetStripAtPoint(PointOnChannelPanel).SetSelected(true);
                            mChannelBlock.add(mParent.GetStripAtPoint(PointOnChannelPanel));

                            mLastChannelSelectEvent = cChannelBaseSelectEvent.eChannelBaseSelectEventTypes.SELECT_FIRST;

                        } else if (mParent.mUserInterface.GetDragAndDrop() == cUserInterface.eDragAndDropMode.IO_PATCH)
                        {
                            mParent.mUserInterface.GetIOInternalFrame().GetInputOutputInternalWindow().ChannelStripClicked(mParent.GetStripAtPoint(PointOnChannelPanel));
                        }

                    } else if (e.isControlDown() && (mParent.mUserInterface.GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_ASSIGN ||
                            mParent.mUserInterface.GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_COLOURING))
                    {
                        // Toggle
                        if (mChannelBlock.size() == 0)
                        {
                            // An empty selection and an unselected strip are handled the same way:
                            // the strip is selected and added.
                            mParent.GetStripAtPoint(PointOnChannelPanel).SetSelected(true);
                            mChannelBlock.add(mParent.GetStripAtPoint(PointOnChannelPanel));

                        } else if (mChannelBlock.contains(mParent.GetStripAtPoint(PointOnChannelPanel)))
                        {
                            mParent.GetStripAtPoint(PointOnChannelPanel).SetSelected(false);
                            mChannelBlock.remove(mParent.GetStripAtPoint(PointOnChannelPanel));

                        } else
                        {
                            mParent.GetStripAtPoint(PointOnChannelPanel).SetSelected(true);
                            mChannelBlock.add(mParent.GetStripAtPoint(PointOnChannelPanel));
                        }

                        // Every control click reports SELECT_EXTRA, including a click that removed
                        // a strip.
                        mLastChannelSelectEvent = cChannelBaseSelectEvent.eChannelBaseSelectEventTypes.SELECT_EXTRA;

                    } else if (e.isShiftDown() && (mParent.mUserInterface.GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_ASSIGN ||
                            mParent.mUserInterface.GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_COLOURING))
                    {
                        if (mBlockSelectStartPoint != null)
                        {
                            // GetDragContent returns either a single-channel handler or a block
                            // handler for the span between the anchor and this click.
                            TransferHandler T = mParent.GetDragContent(mBlockSelectStartPoint, PointOnChannelPanel);

                            if (T instanceof cChannelTransferHandler)
                            {
                                // A single channel is toggled, so shift-clicking the anchor strip
                                // itself removes it again.
                                if (!mChannelBlock.contains(((cChannelTransferHandler) T).mChannelBase))
                                {
                                    mChannelBlock.add(((cChannelTransferHandler) T).mChannelBase);

                                    ((cChannelTransferHandler) T).mChannelBase.SetSelected(true);

                                } else
                                {
                                    mChannelBlock.remove(((cChannelTransferHandler) T).mChannelBase);
                                    ((cChannelTransferHandler) T).mChannelBase.SetSelected(false);
                                }

                            } else if (T instanceof cChannelBlockTransferHandler)
                            {
                                // Channels in the block are only ever added; channels already
                                // selected stay as they are.
                                for (cChannelBase Channel : ((cChannelBlockTransferHandler) T).mChannelBlock.mChannels)
                                {
                                    if (!mChannelBlock.contains(Channel))
                                    {
                                        mChannelBlock.add(Channel);
                                        Channel.SetSelected(true);
                                    }
                                }
                            }

                            mLastChannelSelectEvent = cChannelBaseSelectEvent.eChannelBaseSelectEventTypes.SELECT_EXTRA;
                            // The anchor is used up, so the next shift click sets a new anchor.
                            mBlockSelectStartPoint = null;

                        } else
                        {
                            mBlockSelectStartPoint = PointOnChannelPanel;
                        }
                    }
                }
            }

            // Any event over a strip stops here, so strips never receive these forwarded events.
            if (mParent.GetStripAtPoint(PointOnChannelPanel) != null) return;

            if (e.isPopupTrigger())
            {
                if (mParent.GetStripAtPoint(PointOnChannelPanel) != null)
                {
                    mParent.GetStripAtPoint(PointOnChannelPanel).dispatchEvent(e);
                }
            }

            // With no press target, the event goes to whatever lies under the pointer right now.
            if (mComponent == null)
            {
                // Find component under mouse click point and pass it the event
                Point GlassPaneClickLocation = e.getPoint();

                // Get the point where the user clicked on the content pane
                Point ContentPaneClickLocation = SwingUtilities.convertPoint(mChannelInternalFrameGlassPane, GlassPaneClickLocation, mParent.getContentPane());

                // Find the component under the users click point
                Component c = SwingUtilities.getDeepestComponentAt(mParent.getContentPane(), ContentPaneClickLocation.x, ContentPaneClickLocation.y);

                if (c != null)
                {
                    // A new event is built because the original's source and coordinates belong to
                    // the glass pane; the new one is relative to the target component.
                    Point ComponentPoint = SwingUtilities.convertPoint(mChannelInternalFrameGlassPane, GlassPaneClickLocation, c);

                    //All standard Swing comp dispatch but we must recreate the event

                    if (e instanceof MouseWheelEvent)
                    {
                        // A wheel event is rebuilt with its scroll type, amount and rotation so
                        // the target can scroll.
                        c.dispatchEvent(
                                new MouseWheelEvent(c, e.getID(), e.getWhen(), e.getModifiers(), ComponentPoint.x, ComponentPoint.y, e.getClickCount(), e.isPopupTrigger(), ((MouseWheelEvent) e).getScrollType(), ((MouseWheelEvent) e).getScrollAmount(), ((MouseWheelEvent) e).getWheelRotation()));

                    } else
                    {
                        c.dispatchEvent( new MouseEvent(c, e.getID(), e.getWhen(), e.getModifiers(), ComponentPoint.x, ComponentPoint.y, e.getClickCount(), e.isPopupTrigger()));
                    }
                }

            } else
            {
                // We found a start <MOUSEPRESS,we probably dragging>
                Point ComponentPoint = SwingUtilities.convertPoint(mChannelInternalFrameGlassPane, e.getPoint(), mComponent);

                // During a press, drag and release, events go to the originally pressed component,
                // with coordinates relative to it that may fall outside its bounds.
                if (e instanceof MouseWheelEvent)
                {
                    mComponent.dispatchEvent(
                            new MouseWheelEvent(mComponent, e.getID(), e.getWhen(), e.getModifiers(), ComponentPoint.x, ComponentPoint.y, e.getClickCount(), e.isPopupTrigger(), ((MouseWheelEvent) e).getScrollType(), ((MouseWheelEvent) e).getScrollAmount(), ((MouseWheelEvent) e).getWheelRotation()));

                } else
                {
                    mComponent.dispatchEvent(new MouseEvent(mComponent, e.getID(), e.getWhen(), e.getModifiers(), ComponentPoint.x, ComponentPoint.y, e.getClickCount(), e.isPopupTrigger()));
                }
            }
        }

        /**
         * Nothing is done on drag-source callbacks; cleanup after a block drag comes through
         * DragFinished, because this handler is passed to the block transfer handler.
         */
        public void dragDropEnd(DragSourceDropEvent dsde)
        {
        }

        public void dragEnter(DragSourceDragEvent dsde)
        {
        }

        public void dragExit(DragSourceEvent dsde)
        {
        }

        public void dragOver(DragSourceDragEvent dsde)
        {
        }

        public void dropActionChanged(DragSourceDragEvent dsde)
        {
        }

        public void dragGestureRecognized(DragGestureEvent event)
        {
            TransferHandler ToTransfer;

            // Drags start only from parents that implement iDragSource.
            if (!(mParent instanceof iDragSource)) return;

            MouseEvent e = null;

            // Picks the first mouse event among the gesture's trigger events. In NONE mode, e
            // stays null, so no branch below starts a drag.
            if (!(mParent.mUserInterface.GetDragAndDrop() == cUserInterface.eDragAndDropMode.NONE))
            {
                Iterator<InputEvent> See = event.iterator();

                while (See.hasNext())
                {
                    InputEvent ie = See.next();
                    if (ie instanceof MouseEvent)
                    {
                        e = (MouseEvent) ie;
                        break;
                    }
                }
            }

            if ((mParent.mUserInterface.GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_ASSIGN ||
                    mParent.mUserInterface.GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_COLOURING) && e != null)
            {
                Point PointOnChannelPanel = SwingUtilities.convertPoint(mChannelInternalFrameGlassPane, e.getPoint(), mParent.GetChannelPanel());

                // With a non-empty selection and draggable content under the pointer, the whole
                // selection is dragged. Copying it into a new ArrayList means later selection
                // changes do not alter the dragged set.
                if (!mChannelBlock.isEmpty() && (mParent.GetDragContent(PointOnChannelPanel) != null))
                {
                    cChannelBlockTransferHandler ChannelBlockTransferHandler = new cChannelBlockTransferHandler(new ArrayList<cChannelBase>(mChannelBlock), this);
                    event.startDrag(null, ChannelBlockTransferHandler);

                } else if (mParent.GetDragContent(PointOnChannelPanel) != null)
                {
                    ToTransfer = mParent.GetDragContent(PointOnChannelPanel);
                    // The handler is cast, so it must also implement Transferable here.
                    event.startDrag(null, (Transferable) ToTransfer);
                }

            } else if (mParent.mUserInterface.GetDragAndDrop() == cUserInterface.eDragAndDropMode.IO_PATCH && e != null)
            {
                Point PointOnChannelPanel = SwingUtilities.convertPoint(mChannelInternalFrameGlassPane, e.getPoint(), mParent.GetChannelPanel());

                ToTransfer = mParent.GetDragContent(PointOnChannelPanel);

                // IO patch drags start only from single channels, never from blocks.
                if (!(ToTransfer instanceof cChannelTransferHandler)) return;

                Point PointOnChannel = SwingUtilities.convertPoint(mChannelInternalFrameGlassPane, e.getPoint(), ((cChannelTransferHandler) ToTransfer).mChannelBase);

                // Shifting right by one halves the width. For example, with a width of 80 and a
                // click at x 55, 55 > 40, so the drag is marked as coming from the right-hand
                // side; otherwise the flag is left as it is.
                if (PointOnChannel.x > ((cChannelTransferHandler) ToTransfer).mChannelBase.getBounds().width >> 1)
                {
                    ((cChannelTransferHandler) ToTransfer).mRightHandSide = true;
                }

                event.startDrag(null, (Transferable) ToTransfer);
            }
        }

        public void ResetStartPoint()
        {
            // Writes the enclosing pane's anchor field.
            mBlockSelectStartPoint = null;
        }

        // interface iDragCreator
        public void DragFinished()
        {
            // Called when a block drag completes: every strip is deselected and the list is
            // emptied.
            for (cChannelBase Channel : mChannelBlock
                    )
            {
                Channel.SetSelected(false);
            }

            mChannelBlock.removeAll(mChannelBlock);
        }
    }
}
