/*
 * Adapts a Swing combo box model into a multi-pole switch driver in which each list index is one
 * switch position, from 0 up to the item count minus one. A selection made through the model
 * updates mValue and the fixed-point accumulator directly. A switch write clamps the position,
 * stores it and posts a selection of the item at that index through cThreadUtils.invokeLater. The
 * net object is created only when an AHNet is given, so GetAudioObject can return null.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cMultiPoleSwitchNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iMultiPoleSwitchDriver;
import com.galderex.common.cThreadUtils;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.Serializable;

import javax.swing.DefaultComboBoxModel;

public class cDefaultComboBoxModelMultiPoleSwitchDrv extends DefaultComboBoxModel implements iMultiPoleSwitchDriver, Serializable {

    private static final int UPSCALE = 256;
    
    private int mMinimum = 0;
    private int mMaximum;

    protected volatile int mValue;
    protected volatile int mDeltaValue;

    protected cMultiPoleSwitchNetObject mAudioObject = null;
    protected final cAHNet mAHNet;
    protected final iTraceManager mTraceManager;

// ****************************************************************************
// ****************************************************************************

    public cDefaultComboBoxModelMultiPoleSwitchDrv(Object items[], cAHNet AHNet, String ObjectName
                                        , iTraceManager TraceManager)
    {
        super(items);

        // An empty array gives -1, which is raised to 0, so the switch still offers a single
        // position 0.
        if (items != null)
            mMaximum = items.length - 1;
        if (mMaximum < 0)
            mMaximum = 0;

        mValue = mMinimum;
        mDeltaValue = mValue * UPSCALE;

        mAHNet = AHNet;
        mTraceManager = TraceManager;
        if (mAHNet != null)
            mAudioObject = new cMultiPoleSwitchNetObject(mAHNet, ObjectName, this, mTraceManager);
    }

// ****************************************************************************
// ****************************************************************************

    @Override
    public void setSelectedItem(Object anObject)
    {
        super.setSelectedItem(anObject);
        // The position is the index of the chosen object. An object that isn't in the list gives
        // getIndexOf's -1 and an accumulator of -256.
        mValue = getIndexOf(anObject);
        mDeltaValue = mValue * UPSCALE;
    }

// ****************************************************************************
// ****************************************************************************

    private void InvokeLaterSetSelectedItem()
    {
        // The superclass setter is called directly, so the override doesn't recompute mValue and
        // the accumulator from the selection.
        super.setSelectedItem(getElementAt(mValue));
    }

    private void UpdateValue()
    {
        cThreadUtils.invokeLater(new Runnable() {
            @Override
            public void run() {
                InvokeLaterSetSelectedItem();
            }
        });
    }

// ****************************************************************************
// ****************************************************************************

    @Override
    public int WriteSwitchValue(int Value)
    {
        SetValue(Value);
        // An absolute write resyncs the accumulator to the clamped position, discarding any
        // partial delta.
        mDeltaValue = mValue * UPSCALE;
        return ReadSwitchValue();
    }

    private void SetValue(int Value)
    {
        if (Value > mMaximum) Value = mMaximum;
        else if (Value < mMinimum) Value = mMinimum;
        
        // A selection is posted only when the position changes, so repeated writes to the same
        // index queue nothing.
        if (Value != mValue) {
            mValue = Value;
            UpdateValue();
        }
    }

    @Override
    public int WriteSwitchDelta(int Delta)
    {
        final int Max = mMaximum * UPSCALE;
        final int Min = mMinimum * UPSCALE;
        
        int Range = Max - Min;
        // Tripled step count held between 1 and 256, in accumulator units per delta unit. For
        // example, four items give max 3 and a factor of 9, so about 28 delta units move one
        // position.
        int RotaryScaleFactor = (Range / UPSCALE) * 3;
        if (RotaryScaleFactor == 0) RotaryScaleFactor = 1;
        else if (RotaryScaleFactor > UPSCALE) RotaryScaleFactor = UPSCALE;
        
        int ScaledDelta = Delta * RotaryScaleFactor;

        // The accumulator is pinned at the ends rather than running past them, so reversing takes
        // effect at once.
        if ((mDeltaValue  + ScaledDelta) > Max) mDeltaValue = Max;
        else if ((mDeltaValue + ScaledDelta) < Min) mDeltaValue = Min;
        else mDeltaValue += ScaledDelta;
        
        // For example, an accumulator of 512 + 9 = 521 gives position 2.
        SetValue(mDeltaValue / UPSCALE);
        return ReadSwitchValue();
    }

// ****************************************************************************
// ****************************************************************************

    protected void RecalculateModelRange()
    {
        // Derives the position range again from the current item count without moving mValue.
        mMinimum = 0;
        mMaximum = getSize() - 1;
    }

// ****************************************************************************
// ****************************************************************************

    @Override
    public int ReadSwitchValue()
    {
        return mValue;
    }

    @Override
    public int GetSwitchRangeLower()
    {
        return mMinimum;
    }

    @Override
    public int GetSwitchRangeUpper()
    {
        return mMaximum;
    }

// ****************************************************************************
// ****************************************************************************

    @Override
    public cNetObject GetAudioObject()
    {
        return mAudioObject;
    }

// ****************************************************************************
// ****************************************************************************

    @Override
    public void Destruct()
    {
        // After the first call the reference is null, so a second Destruct does nothing.
        if (mAudioObject != null) {
            mAudioObject.Unregister();
            mAudioObject = null;
        }
    }

//*****************************************************************************
//*****************************************************************************

}
