/*
 * Shows one message at a time on a non-floating toolbar, picked from a list of pending statuses by
 * priority and then by age. Callers add and remove cStatusBarStatus objects, and each change
 * re-sorts the list and pushes the winner's text, icon and colour to the labels on the Swing event
 * thread. A status with a display time is removed again by a java.util.Timer task. Drag-and-drop
 * mode changes from the user interface swap three shared mode statuses in and out. A mouse release
 * runs the click action of whichever status is currently shown. Destruct must be called when the
 * bar is discarded, to unhook listeners and stop the timer thread.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cStatusBar extends JToolBar {

    /**
     * Pending statuses, kept sorted by UpdateStatus so the first element is the one on screen;
     * capacity starts at 1 and grows by 1.
     */
    private Vector<cStatusBarStatus> mCurrentStatusList = new Vector<cStatusBarStatus>(1, 1);
    private ciLiveSystemManager miLiveSystemManager;
    private cFontManager mFontManager;
    private cDragAndDropModeChangedListener mDragAndDropModeChangeListener;
    /**
     * The status last chosen for display; it is null only before the constructor adds EMPTY_STATUS
     * and after Destruct.
     */
    private cStatusBarStatus mCurrentStatus;
    /**
     * True only while a drag-and-drop mode is active; paint then floods the bar with the current
     * status colour.
     */
    private boolean mPaintStatus = false;
    /**
     * Runs timeout removals on its own background thread, so RemoveStatusBarStatus can be entered
     * off the event thread.
     */
    private Timer mTimeoutTimer;
    private cStatusBarMouseClickListener mStatusBarMouseListener;
    private JPanel mRightComponentPanel;

    private static final cStatusBarStatusComparitor mStatusBarStatusComparitor = new cStatusBarStatusComparitor();

    /**
     * Declaration order is the ranking: the comparator compares ordinals, so ERROR_PRIORITY
     * (ordinal 8) outranks everything and LOWEST_STATUS_MESSAGE_PRIORITY (ordinal 0) loses to
     * everything.
     */
    private enum eStatusBarMessagePriorities {

        /** Lowest priority of a status message or informative message. This is the default state, and <b>should not</b> display any information.
         */
        LOWEST_STATUS_MESSAGE_PRIORITY, MEDIUM_STATUS_MESSAGE_PRIORITY, HIGHEST_STATUS_MESSAGE_PRIORITY,
        LOWEST_INFORMATION_MESSAGE_PRIORITY, MEDIUM_INFORMATION_MESSAGE_PRIORITY, HIGHEST_INFORMATION_MESSAGE_PRIORITY, DRAG_AND_DROP_PRIORITY, WARNING_PRIORITY, ERROR_PRIORITY;
    }

    /**
     * Each style bundles a background colour, a label style and the priority that decides its
     * place in the queue.
     */
    public enum eStatusBarStyle {

        TRANSPARENT_LOWEST_STATUS_PRIORITY(cGUICompileTimeConst.TRANSPARENT_COLOR, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0, eStatusBarMessagePriorities.LOWEST_STATUS_MESSAGE_PRIORITY),
        TRANSPARENT_MEDIUM_STATUS_PRIORITY(cGUICompileTimeConst.TRANSPARENT_COLOR, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0, eStatusBarMessagePriorities.MEDIUM_STATUS_MESSAGE_PRIORITY),
        TRANSPARENT_HIGHEST_STATUS_PRIORITY(cGUICompileTimeConst.TRANSPARENT_COLOR, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0, eStatusBarMessagePriorities.HIGHEST_STATUS_MESSAGE_PRIORITY),
        /** Used for informative messages. The lowest priority information messages can be just that; information about the environment or event that has happened. These <b>should</b> be on a transparent background, or a high alpha value.
         */
        TRANSPARENT_LOWEST_INFORMATION_PRIORITY(cGUICompileTimeConst.TRANSPARENT_COLOR, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0, eStatusBarMessagePriorities.LOWEST_INFORMATION_MESSAGE_PRIORITY),
        TRANSPARENT_MEDIUM_INFORMATION_PRIORITY(cGUICompileTimeConst.TRANSPARENT_COLOR, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0, eStatusBarMessagePriorities.MEDIUM_INFORMATION_MESSAGE_PRIORITY),
        TRANSPARENT_HIGHEST_INFORMATION_PRIORITY(cGUICompileTimeConst.TRANSPARENT_COLOR, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0, eStatusBarMessagePriorities.HIGHEST_INFORMATION_MESSAGE_PRIORITY),
        STRIP_MODE_COLOUR_HIGHEST_PRIORITY(cIdentity.STRIP_DRAG_AND_DROP_MODE_INDICATOR, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0, eStatusBarMessagePriorities.DRAG_AND_DROP_PRIORITY),
        STRIP_MODE_RANGE_COLOUR_HIGHEST_PRIORITY(cIdentity.STRIP_COLOURING_DRAG_AND_DROP_MODE_INDICATOR, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0, eStatusBarMessagePriorities.DRAG_AND_DROP_PRIORITY),
        IO_MODE_COLOUR_HIGHEST_PRIORITY(cIdentity.IO_DRAG_AND_DROP_MODE_INDICATOR, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0, eStatusBarMessagePriorities.DRAG_AND_DROP_PRIORITY),
        WARNING_MESSAGE(cGUICompileTimeConst.TRANSPARENT_COLOR, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0, eStatusBarMessagePriorities.WARNING_PRIORITY),
        ERROR_MESSAGE(cGUICompileTimeConst.TRANSPARENT_COLOR, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0, eStatusBarMessagePriorities.ERROR_PRIORITY);

        eStatusBarMessagePriorities mPriority;
        Color mStatusColour;
        cJLabel.eLabelStyle mLabelStyle;

        private eStatusBarStyle(Color StatusColour, cJLabel.eLabelStyle LabelStyle, eStatusBarMessagePriorities Priority) {
            mStatusColour = StatusColour;
            mLabelStyle = LabelStyle;
            mPriority = Priority;
        }

    }

    /**
     * Placeholder that keeps the list from going empty, so firstElement in UpdateStatus always has
     * something to return.
     */
    private static final cStatusBarStatus EMPTY_STATUS = new cStatusBarStatus(eStatusBarStyle.TRANSPARENT_LOWEST_STATUS_PRIORITY, " ");
    /**
     * The three mode statuses are shared single instances, so the identity check in contains stops
     * them being queued twice.
     */
    private static final cStatusBarStatus STRIP_MODE_DRAG_AND_DROP = new cStatusBarStatus(eStatusBarStyle.STRIP_MODE_COLOUR_HIGHEST_PRIORITY, "Strip Setup Mode");
    private static final cStatusBarStatus IO_MODE_DRAG_AND_DROP = new cStatusBarStatus(eStatusBarStyle.IO_MODE_COLOUR_HIGHEST_PRIORITY, "I/O Setup Mode");
    private static final cStatusBarStatus STRIP_MODE_RANGE_COLOUR = new cStatusBarStatus(eStatusBarStyle.STRIP_MODE_RANGE_COLOUR_HIGHEST_PRIORITY, "Name and Colour Setup Mode");
	private final cJLabel mStatusLabel;
    private final JLabel mStatusIconLabel;

    public cStatusBar(ciLiveSystemManager iLiveSystemManager) {
        setLayout(new BorderLayout());
        setFloatable(false);
        setOpaque(false);
        mRightComponentPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
        mRightComponentPanel.setOpaque(false);
        miLiveSystemManager = iLiveSystemManager;
        mFontManager = miLiveSystemManager.GetFontManager();
        mTimeoutTimer = new Timer();
		// Starts in a size 10 style; the first UpdateStatus call replaces it with the style of the
		// chosen status.
		mStatusLabel = new cJLabel(" ", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_0_0_0, mFontManager);
        mStatusIconLabel = new JLabel();
        JPanel TempPanel = new JPanel();
        TempPanel.setLayout(new BoxLayout(TempPanel, BoxLayout.X_AXIS));
        cUtilityMethods.MakeTransparent(TempPanel);
        // Glue on both sides centres the icon and text within the middle region.
        TempPanel.add(Box.createHorizontalGlue());
        TempPanel.add(mStatusIconLabel);
        TempPanel.add(mStatusLabel);
        TempPanel.add(Box.createHorizontalGlue());
        add(TempPanel, BorderLayout.CENTER);
        add(mRightComponentPanel, BorderLayout.EAST);
        AddListeners();
        // Listeners are attached before this call, so a drag-and-drop event arriving in between
        // finds mCurrentStatus null and is ignored.
        AddStatusBarStatus(EMPTY_STATUS);
    }

    /* (non-Javadoc)
     * @see javax.swing.JToolBar#getUIClassID() */
    @Override
    public String getUIClassID() {
        // Swing uses this key to look up the UI delegate for the component, instead of the usual
        // toolbar delegate.
        return "StatusBarUI";
    }

    /**
     * Cancelling the timer drops any pending timeouts and ends its thread; afterwards
     * mCurrentStatus is null and the list is empty, so the bar should not be used again.
     */
    public void Destruct() {
        RemoveListeners();
        mTimeoutTimer.cancel();
        mCurrentStatus = null;
        mCurrentStatusList.clear();
    }

    /** <p>
     * Adds listeners for drag and drop mode changes on the user interface and for mouse clicks on the status bar. This is done automatically during the construction of this class.
     * </p>
     *
     * @see #RemoveListeners()
     */
    private void AddListeners() {
        mDragAndDropModeChangeListener = new cDragAndDropModeChangedListener();
        miLiveSystemManager.GetUserInterface().AddDragAndDropEventListener(mDragAndDropModeChangeListener);
        mStatusBarMouseListener = new cStatusBarMouseClickListener();
        this.addMouseListener(mStatusBarMouseListener);
    }

    private void RemoveListeners() {
        miLiveSystemManager.GetUserInterface().RemoveDragAndDropEventListener(mDragAndDropModeChangeListener);
        mDragAndDropModeChangeListener = null;
        removeMouseListener(mStatusBarMouseListener);
        mStatusBarMouseListener = null;
    }

    /**
     * revalidate lays out the added component and repaint draws it; without them it may not appear
     * until something else triggers a layout.
     */
    public void AddRightComponent(Component Comp) {
        mRightComponentPanel.add(Comp);
        revalidate();
        repaint();
    }

    public void RemoveRightComponent(Component Comp) {
        mRightComponentPanel.remove(Comp);
        revalidate();
        repaint();
    }

    /**
     * Changes only the text and label style of the display; the list, icon and background stay as
     * they were, and the next UpdateStatus call overrides it.
     */
    @Deprecated
    public void DisplayThisStatus(final cStatusBarStatus Status) {
        mCurrentStatus = Status;
        Runnable Task = new Runnable() {
            @Override
            public void run() {
                mStatusLabel.SetText(Status.mStatusBarText);
                mStatusLabel.SetStyle(Status.mStatusBarStyle.mLabelStyle, mFontManager);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            Task.run();
        } else {
            SwingUtilities.invokeLater(Task);
        }

    }

    /**
     * Re-sorts and refreshes the display even when the status was already queued.
     */
    public void AddStatusBarStatus(cStatusBarStatus Status) {
        // Vector.contains calls equals(Object), which cStatusBarStatus does not override, so only
        // the same instance counts as already present.
        if (!mCurrentStatusList.contains(Status)) {
            mCurrentStatusList.add(Status);
            // The countdown starts here, so a display time set after the status has been added has
            // no effect; a time of 0 or less keeps the status until it is removed explicitly.
            if (Status.mDisplayTime > 0) {
                mTimeoutTimer.schedule(new cStatusTimeoutTask(Status), Status.mDisplayTime);
            }
        }
        UpdateStatus();
    }

    /**
     * Safe to call for a status that is not queued; the list is still re-sorted and redrawn.
     */
    public void RemoveStatusBarStatus(cStatusBarStatus Status) {
        if (mCurrentStatusList.contains(Status)) {
            mCurrentStatusList.remove(Status);
        }
        // If the last real status is removed, EMPTY_STATUS is put back, so the list never ends up
        // empty.
        if (mCurrentStatusList.size() == 0) {
            mCurrentStatusList.add(EMPTY_STATUS);
        }
        UpdateStatus();
    }

    /**
     * Sorts so the winner is first, records it as mCurrentStatus right away on the calling thread,
     * and applies text, style, icon and background on the event thread.
     */
    private void UpdateStatus() {
        Collections.sort(mCurrentStatusList, mStatusBarStatusComparitor);
        final cStatusBarStatus StatusToUse = mCurrentStatusList.firstElement();
        mCurrentStatus = StatusToUse;
        Runnable Task = new Runnable() {
            @Override
            public void run() {
                mStatusLabel.SetText(StatusToUse.mStatusBarText);
                mStatusLabel.SetStyle(StatusToUse.mStatusBarStyle.mLabelStyle, mFontManager);
                if (StatusToUse.mIcon != null) {
                    mStatusIconLabel.setIcon(StatusToUse.mIcon);
                } else {
                    // An empty icon replaces any icon left over from the previous status.
                    mStatusIconLabel.setIcon(new ImageIcon());
                }
                setBackground(StatusToUse.mStatusBarStyle.mStatusColour);
            }
        };
        // Runs at once on the event thread, otherwise it is queued, because timer tasks and other
        // threads also reach this method.
        if (SwingUtilities.isEventDispatchThread()) {
            Task.run();
        } else {
            SwingUtilities.invokeLater(Task);
        }
    }

    private class cDragAndDropModeChangedListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            // Skips events that arrive before the first status is set or after Destruct.
            if (mCurrentStatus == null) {
                return;
            }
            DragAndDropModeChanged();
        }
    }

    /**
     * Each branch removes the other mode statuses before adding its own, so at most one mode
     * message is queued; each call re-sorts and redraws. For example, switching from STRIP_ASSIGN
     * to IO_PATCH removes the strip status and adds the I/O one.
     */
    private void DragAndDropModeChanged() {
        switch (miLiveSystemManager.GetUserInterface().GetDragAndDrop()) {
            case IO_PATCH:
                mPaintStatus = true;
                RemoveStatusBarStatus(STRIP_MODE_DRAG_AND_DROP);
                RemoveStatusBarStatus(STRIP_MODE_RANGE_COLOUR);
                AddStatusBarStatus(IO_MODE_DRAG_AND_DROP);
                break;
            case STRIP_ASSIGN:
                mPaintStatus = true;
                RemoveStatusBarStatus(IO_MODE_DRAG_AND_DROP);
                RemoveStatusBarStatus(STRIP_MODE_RANGE_COLOUR);
                AddStatusBarStatus(STRIP_MODE_DRAG_AND_DROP);
                break;
            case STRIP_COLOURING:
                mPaintStatus = true;
                RemoveStatusBarStatus(IO_MODE_DRAG_AND_DROP);
                RemoveStatusBarStatus(STRIP_MODE_DRAG_AND_DROP);
                AddStatusBarStatus(STRIP_MODE_RANGE_COLOUR);
                break;
            default:
                mPaintStatus = false;
                RemoveStatusBarStatus(STRIP_MODE_DRAG_AND_DROP);
                RemoveStatusBarStatus(IO_MODE_DRAG_AND_DROP);
                RemoveStatusBarStatus(STRIP_MODE_RANGE_COLOUR);
                break;
        }
    }

    /**
     * Scheduled once per added status that has a display time; when it fires it removes that exact
     * instance.
     */
    private class cStatusTimeoutTask extends TimerTask {

        private cStatusBarStatus mStatus;

        public cStatusTimeoutTask(cStatusBarStatus Status) {
            mStatus = Status;
        }

        /* (non-Javadoc)
         * @see java.util.TimerTask#run() */
        @Override
        public void run() {
            // Runs on the timer thread; UpdateStatus passes the label changes on to the event
            // thread.
            cStatusBar.this.RemoveStatusBarStatus(mStatus);
        }

    }

    /**
     * Clears to the default background first, so that in normal mode no status colour shows,
     * whatever setBackground last received.
     */
    @Override
    public void paint(Graphics g) {
        g.setColor(cIdentity.DEFAULT_BACKGROUND_COLOR);
        g.fillRect(0, 0, getWidth(), getHeight());
        // In a drag-and-drop mode the current status is one of the mode statuses, which are the
        // ones with non-transparent colours.
        if (mPaintStatus) {
            g.setColor(mCurrentStatus.mStatusBarStyle.mStatusColour);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        super.paint(g);
    }

    /**
     * Sorts higher priority first and, within the same priority, newer first. For example, a
     * WARNING_PRIORITY status (ordinal 7) against a DRAG_AND_DROP_PRIORITY status (ordinal 6)
     * gives -1, so the warning leads.
     */
    public static class cStatusBarStatusComparitor implements Comparator<cStatusBarStatus> {

        /* (non-Javadoc)
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object) */
        @Override
        public int compare(cStatusBarStatus Status1, cStatusBarStatus Status2) {
            if (Status1.equals(Status2)) // Are both status's the same?
            {
                return 0; // Same status, so they're equal
            }
            // For two statuses of equal priority with ages 5 and 9, the first is older, so the
            // method returns 1 and age 9 sorts ahead.
            if (Status1.mStatusBarStyle.mPriority == Status2.mStatusBarStyle.mPriority) // OK, both messages have the same priority, so use the age to say what one is newer
            {
                if (Status1.mAge < Status2.mAge) {
                    return 1;
                } else {
                    return -1;
                }
            } else {
                // A smaller ordinal means lower priority, so returning 1 pushes Status1 behind
                // Status2.
                if (Status1.mStatusBarStyle.mPriority.ordinal() < Status2.mStatusBarStyle.mPriority.ordinal()) // Higher priority sorts first
                {
                    return 1;
                } else {
                    return -1;
                }
            }
        }
    }

    public static class cStatusBarStatus {

        /* Counter for the age of status objects. - The higher the age, the "newer" the object is. This is used to determine which items to show on the status
         * bar. Not, however; the only factor in what is displayed. */
        private static AtomicInteger AGE = new AtomicInteger(0);
        /**
         * Style, text, icon, click action and display time are public and mutable; the list is not
         * re-sorted when they change, only on the next add or remove.
         */
        public eStatusBarStyle mStatusBarStyle;
        public String mStatusBarText;
        /**
         * Taken from a shared atomic counter, so each instance gets a distinct age, and later
         * instances get larger ones, even across threads.
         */
        public final int mAge;
        public boolean mClickable;
        public Runnable mClickAction;
        public Icon mIcon;
        /**
         * Milliseconds until automatic removal; it is read only inside AddStatusBarStatus.
         */
        public long mDisplayTime;

        public cStatusBarStatus(eStatusBarStyle StatusBarStyle, String StatusBarText) {
            this(StatusBarStyle, StatusBarText, null, null);
        }

        public cStatusBarStatus(eStatusBarStyle StatusBarStyle, Icon StatusBarIcon) {
            // Icon-only statuses use an empty string as text, so equals and toString can still
            // read mStatusBarText without a null check.
            this(StatusBarStyle, "", StatusBarIcon, null);
        }

        public cStatusBarStatus(eStatusBarStyle StatusBarStyle, String StatusBarText, Icon StatusBarIcon) {
            this(StatusBarStyle, StatusBarText, StatusBarIcon, null);
        }

        public cStatusBarStatus(eStatusBarStyle StatusBarStyle, Icon StatusBarIcon, Runnable ClickAction) {
            this(StatusBarStyle, "", StatusBarIcon, ClickAction);
        }

        public cStatusBarStatus(eStatusBarStyle StatusBarStyle, String StatusBarText, Icon StatusBarIcon, Runnable ClickAction) {
            this(StatusBarStyle, StatusBarText, StatusBarIcon, ClickAction, 0);
        }

        public cStatusBarStatus(eStatusBarStyle StatusBarStyle, String StatusBarText, Icon StatusBarIcon, Runnable ClickAction, long DisplayTime) {
            mStatusBarStyle = StatusBarStyle;
            mStatusBarText = StatusBarText;
            mIcon = StatusBarIcon;
            // Clickable is derived from the action, so the mouse listener never runs a null action
            // through this constructor.
            mClickable = ClickAction != null;
            mClickAction = ClickAction;
            mDisplayTime = DisplayTime;
            mAge = AGE.getAndIncrement(); // Each new instance takes the next age
        }

        /**
         * Overloads rather than overrides Object.equals, so the comparator uses it but Vector
         * lookups do not. Because ages are unique, two distinct instances never compare equal
         * here.
         */
        public boolean equals(cStatusBarStatus StatusBarStatus) {
            return mAge == StatusBarStatus.mAge && mStatusBarText.equals(StatusBarStatus.mStatusBarText) && mStatusBarStyle == StatusBarStatus.mStatusBarStyle;
        }

        @Override
        public String toString() {
            StringBuilder SB = new StringBuilder();
            SB.append("cStatusBarStatus: Style = ");
            SB.append(mStatusBarStyle.toString());
            SB.append(" Text = \"");
            SB.append(mStatusBarText);
            SB.append("\" Age = ");
            SB.append(mAge);
            return SB.toString();
        }

        /**
         * Must be called before the status is added to have any effect on its timeout.
         */
        public void SetDisplayTime(long DisplayTime) {
            mDisplayTime = DisplayTime;
        }

    }

    /**
     * Acts on the status currently displayed, not on the one under the pointer or on any other
     * queued status.
     */
    private class cStatusBarMouseClickListener extends MouseAdapter {

        /* (non-Javadoc)
         * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent) */
        @Override
        public void mouseReleased(MouseEvent e) {
            // mClickable is true only when a click action was given to the constructor, unless the
            // public fields were changed afterwards.
            if (mCurrentStatus.mClickable) {
                mCurrentStatus.mClickAction.run();
            }
        }
    }

}
