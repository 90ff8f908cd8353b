package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cContinuousControllerNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.common.cThreadUtils;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.PlainDocument;

/** Default document for numerical text field associated with an audio object */
public abstract class cDefaultDocumentContCDrvBase extends PlainDocument implements iContinuousControllerDriver, Serializable
{
    /**
     * ActionEvent IDs let listeners tell a SetValue call from a range change.
     */
    public static final int SET_VALUE_ACTION_EVENT = 0;
    public static final int WRITE_CONTROLLER_RANGE_ACTION_EVENT = 1;

    private EventListenerList mChangeListenerList = new EventListenerList();
    private EventListenerList mActionListenerList = new EventListenerList();

    /** Minimum allowed level value. */
    protected int mMinimum = 18944;

    /** Maximum allowed level value. */
    protected int mMaximum = 35328;

    /** Current value. */
    protected volatile int mValue;

    /** Level type: the minimum value is reported to the controller as zero. */
    protected boolean mLevelType;

    /** The registered network object with which we are associated. */
    protected cNetObject mAudioObject;

    /** Network reference */
    protected final cAHNet mAHNet;

    /** Trace Manager from which we can obtain a tracer (for debugging purposes). */
    protected final iTraceManager mTraceManager;

    /**
     * Defaults to a non-level control, so zero is not treated as mute.
     */
    public cDefaultDocumentContCDrvBase(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, iTraceManager TraceManager)
    {
        this(AHNet, ObjectName, Minimum, Maximum, false, TraceManager);
    }

    public cDefaultDocumentContCDrvBase(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager)
    {
        // Initial value is the minimum.
        mMinimum = Minimum;
        mMaximum = Maximum;
        // The value starts at the minimum, so a level-type control reads back as 0 until the
        // network writes a value.
        mValue = mMinimum;
        mLevelType = LevelType;

        mTraceManager = TraceManager;
        mAHNet = AHNet;

        // Register a continuous controller audio object.
        mAudioObject = new cContinuousControllerNetObject(mAHNet, ObjectName, this, mTraceManager);
    }

    /**
     * Local change path: clamps to the range and redraws and notifies only on a real change; the
     * SetValue action event fires even when the value is unchanged.
     */
    public void setValue(int Value)
    {
        // Limit UI update to nominal range.
        if (Value > mMaximum)
        {
            Value = mMaximum;
        }
        else if (Value < mMinimum)
        {
            Value = mMinimum;
        }

        // Update the stored value only if it has actually changed.
        if (Value != mValue)
        {
            mValue = Value;

            // Update the data model (I.E. display text) based on the current value.
            UpdateModel();

            // Inform listeners.
            ValueChanged();
        }

        // Inform listeners that we have received a SetValue called.
        fireSetValueActionEvent();
    }

    public int GetValue()
    {
        return mValue;
    }

    /**
     * Network write path: with level type, 0 means mute and is stored as the minimum. The returned
     * read-back value can differ from the input after clamping.
     */
    @Override
    public int WriteControllerValue(int Value)
    {
        if (mLevelType)
        {
            // Mute case?
            if (Value == 0)
            {
                // Change mMinimum level.
                Value = mMinimum;
            }
        }

        // Limit UI update to nominal range.
        if (Value > mMaximum)
        {
            Value = mMaximum;
        }
        else if (Value < mMinimum)
        {
            Value = mMinimum;
        }

        // Update the stored value only if it has actually changed.
        if (Value != mValue)
        {
            mValue = Value;

            // Update the data model (I.E. display text) based on the current value.
            UpdateModel();

            // Inform listeners.
            ValueChanged();
        }

        // Inform listeners that we have received a SetValue called.
        fireSetValueActionEvent();

        return ReadControllerValue();
    }

    /**
     * The new range does not re-clamp the current value; it only applies to later writes.
     */
    @Override
    public void WriteControllerRange(int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType)
    {
        mMinimum = ControllerRangeLower;
        mMaximum = ControllerRangeUpper;
        mLevelType = LevelType;

        // Inform listeners.
        fireWriteControllerRangeActionEvent();
    }

    @Override
    public void WriteControllerFaderNULL(boolean NullModeEnabled)
    {
        // This driver does not display an Engineered State, so there's no real point implementing this.
    }

    /**
     * The inverse of the mute mapping in WriteControllerValue: a level-type control at its minimum
     * reports 0.
     */
    @Override
    public int ReadControllerValue()
    {
        // Mute case?
        if (mLevelType)
        {
            if (mValue == mMinimum)
            {
                // Controller data is zero related.
                return 0;
            }
        }

        // Return the value of this fader.
        return mValue;
    }

    @Override
    public int ReadControllerTouched()
    {
        // This driver does not support continuous controller touch.
        return 0;
    }

    @Override
    public int GetControllerRangeLower()
    {
        return mMinimum;
    }

    @Override
    public int GetControllerRangeUpper()
    {
        return mMaximum;
    }

    @Override
    public boolean GetControllerLevelType()
    {
        return mLevelType;
    }

    @Override
    public cNetObject GetAudioObject()
    {
        return mAudioObject;
    }

    /**
     * Derived classes must release their own network objects before calling this.
     */
    @Override
    public void Destruct()
    {
        // Unregister the audio object.
        if (mAudioObject != null)
        {
            mAudioObject.Unregister();
            mAudioObject = null;
        }
        // All other clean-up will occur in the derived classes.
    }

    // Derived classes update the display text here.
    protected abstract void UpdateModel();

    public void addChangeListener(ChangeListener l)
    {
        cUtilityMethods.AddChangeListenerToList(mChangeListenerList, l);
    }

    public void removeChangeListener(ChangeListener l)
    {
        cUtilityMethods.RemoveChangeListenerFromList(mChangeListenerList, l);
    }

    public void addActionListener(ActionListener l)
    {
        mActionListenerList.add(ActionListener.class, l);
    }

    public void removeActionListener(ActionListener l)
    {
        mActionListenerList.remove(ActionListener.class, l);
    }

    /** Inform listeners of a value change. */
    protected void ValueChanged()
    {
        fireStateChanged();
    }

    /** Informs listeners that the value has changed. */
    protected void fireStateChanged()
    {
        // Guaranteed to return a non-null array.
        Object[] listeners = mChangeListenerList.getListenerList();

        // Process the listeners last to first, notifying those that are interested in this event.
        for (int i = listeners.length-2; i>=0; i-=2)
        {
            if (listeners[i]== ChangeListener.class)
            {
                ChangeEvent changeEvent = new ChangeEvent(this);
                final ChangeListener changeListener = ((ChangeListener)listeners[i+1]);

                // Notify on a helper thread.
                cThreadUtils.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        changeListener.stateChanged(changeEvent);
                    }
                });
            }
        }
    }

    /** Inform listeners that a SetValue has been called. */
    protected void fireSetValueActionEvent()
    {
        // Guaranteed to return a non-null array.
        Object[] listeners = mActionListenerList.getListenerList();

        // Process the listeners last to first, notifying those that are interested in this event.
        for (int i = listeners.length-2; i>=0; i-=2)
        {
            if (listeners[i]== ActionListener.class)
            {
                ActionEvent actionEvent = new ActionEvent(this, SET_VALUE_ACTION_EVENT, "SetValue Called");
                final ActionListener actionListener = ((ActionListener)listeners[i+1]);

                // Notify on a helper thread.
                cThreadUtils.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        actionListener.actionPerformed(actionEvent);
                    }
                });
            }
        }
    }

    /** Inform listeners that a WriteControllerRange has been called. */
    protected void fireWriteControllerRangeActionEvent()
    {
        // Guaranteed to return a non-null array.
        Object[] listeners = mActionListenerList.getListenerList();

        // Process the listeners last to first, notifying those that are interested in this event.
        for (int i = listeners.length-2; i>=0; i-=2)
        {
            if (listeners[i]== ActionListener.class)
            {
                ActionEvent actionEvent = new ActionEvent(this, WRITE_CONTROLLER_RANGE_ACTION_EVENT, "WriteControllerRange Called");
                final ActionListener actionListener = ((ActionListener)listeners[i+1]);

                // Notify on a helper thread.
                cThreadUtils.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        actionListener.actionPerformed(actionEvent);
                    }
                });
            }
        }
    }
}
