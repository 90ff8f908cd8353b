/*
 * Adapts a Swing bounded range model into a multi-pole switch driver. The range from min to max is
 * cut into positions one extent wide, numbered from 0, and the constructor creates a
 * cMultiPoleSwitchNetObject that wraps this driver. Absolute writes and relative deltas are
 * clamped to the position range and stored in mValue at once. Deltas build up in a fixed-point
 * accumulator scaled by 256. Each change of position posts the matching model setValue through
 * cThreadUtils.invokeLater, so ReadSwitchValue can run ahead of the model's own value until that
 * task runs.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cMultiPoleSwitchNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iMultiPoleSwitchDriver;
import com.galderex.common.cThreadUtils;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.DefaultBoundedRangeModel;

public class cDefaultBoundedRangeModelMultiPoleSwitchDrv extends DefaultBoundedRangeModel implements iMultiPoleSwitchDriver {

    /**
     * Fixed-point scale for mDeltaValue: 256 units make one switch position.
     */
    private static final int UPSCALE = 256;

    private int mMinimum;
    private int mMaximum;

    protected volatile int mValue;
    protected volatile int mDeltaValue;

    protected cNetObject mAudioObject = null;

// ****************************************************************************
// ****************************************************************************

    public cDefaultBoundedRangeModelMultiPoleSwitchDrv(cAHNet AHNet, String ObjectName
                                                        , int value, int extent, int min, int max
                                                        , iTraceManager TraceManager)
    {
        super(value, extent, min, max);
        // The check runs after super has stored the extent, and a mismatch is reported but not
        // fatal.
        if (extent != getExtent()) {
            if (TraceManager != null) TraceManager.TraceError("extent != getExtent() : "+extent+" != "+getExtent());
            else System.err.println("extent != getExtent() : "+extent+" != "+getExtent());
        }
        // A zero extent is counted as 1 so the position arithmetic below never divides by zero.
        if (extent == 0) extent = 1;

        mMinimum = 0;
        // The highest position is the number of extent-wide steps, rounded up, minus one. For
        // example, min 0, max 100, extent 10 gives 10 + 0 - 1 = 9, and max 95 gives 9 + 1 - 1 = 9.
        mMaximum = ((max - min) / extent) + (((max - min) % extent) == 0 ? 0 : 1) - 1;
        // When max equals min the formula gives -1, and this raises it to 0, leaving a single
        // position.
        if (mMaximum < mMinimum) mMaximum = mMinimum;

        // For example, value 35, min 0, extent 10 gives position 3, and the accumulator then
        // starts at 3 * 256 = 768.
        mValue = (value - min) / extent;
        mDeltaValue = mValue * UPSCALE;

        mAudioObject = new cMultiPoleSwitchNetObject(AHNet, ObjectName, this, TraceManager);
    }

// ****************************************************************************
// ****************************************************************************

    @Override
    public int WriteSwitchValue(int Value)
    {
        SetValue(Value);
        // An absolute write resyncs the accumulator to the clamped position, dropping any
        // fractional delta left over.
        mDeltaValue = mValue * UPSCALE;
        return ReadSwitchValue();
    }

    private void SetValue(int Value)
    {
        if (Value > mMaximum) Value = mMaximum;
        else if (Value < mMinimum) Value = mMinimum;
        
        // The model update is posted only when the position really changes, so repeating a write
        // posts nothing.
        if (Value != mValue) {
            mValue = Value;
            // The position is turned back into a model value counted from min, with a zero extent
            // treated as 1 as in the constructor.
            final int fValue = getMinimum() + Value * Math.max(getExtent(), 1);
            cThreadUtils.invokeLater(new Runnable() {
                @Override
                public void run() {
                    setValue(fValue);
                }
            });
        }
    }

    @Override
    public int WriteSwitchDelta(int Delta)
    {
        final int Max = mMaximum * UPSCALE;
        final int Min = mMinimum * UPSCALE;

        int Range = Max - Min;
        // Range / 256 is the number of steps between the end positions; tripled and held between 1
        // and 256, it is the accumulator units added per delta unit. With 10 positions, max 9
        // gives 27, so about ten delta units move one position. With 86 or more steps the cap
        // makes each unit a full position.
        int RotaryScaleFactor = (Range / UPSCALE) * 3;
        if (RotaryScaleFactor == 0) RotaryScaleFactor = 1;
        else if (RotaryScaleFactor > UPSCALE) RotaryScaleFactor = UPSCALE;

        int ScaledDelta = Delta * RotaryScaleFactor;
        
        // The accumulator is pinned to the ends instead of running past them, so turning back
        // responds at once.
        if ((mDeltaValue  + ScaledDelta) > Max) mDeltaValue = Max;
        else if ((mDeltaValue + ScaledDelta) < Min) mDeltaValue = Min;
        else mDeltaValue += ScaledDelta;
        
        // The accumulator stays at or above 0 here, so the division rounds down. For example, 768
        // + 27 = 795 gives position 3.
        SetValue(mDeltaValue / UPSCALE);
        return ReadSwitchValue();
    }

    @Override
    public int ReadSwitchValue()
    {
        return mValue;
    }

    @Override
    public int GetSwitchRangeUpper()
    {
        return mMaximum;
    }


    @Override
    public int GetSwitchRangeLower()
    {
        return mMinimum;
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
