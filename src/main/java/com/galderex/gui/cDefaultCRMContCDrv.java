/*
 * Turns the constrained range model into a continuous controller driver and creates a
 * cContinuousControllerNetObject that wraps it at construction. Controller writes go through
 * setValue, so they are clamped to minimum..maximum and fire the value listeners.
 * WriteControllerRange replaces the bounds and fires the range listeners instead. In level-type
 * mode, 0 and the minimum stand in for each other: writing 0 stores the minimum, and reading the
 * minimum returns 0.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cContinuousControllerNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cDefaultCRMContCDrv extends cDefaultConstrainedRangeModel implements iCRMContCDrv {

    protected boolean mLevelType = false;
    protected boolean mNullModeEnabled = false;
    protected cNetObject mAudioObject;
    protected iTraceManager mTraceManager;

// ****************************************************************************
// ****************************************************************************

    public cDefaultCRMContCDrv(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager) {
        // The superclass clamps its default starting value of 18944 into the given bounds. A range
        // of 0 to 100 therefore starts at 100.
        super(Minimum, Maximum);

        mLevelType = LevelType;
        mNullModeEnabled = false;
        mTraceManager = TraceManager;

        // Called only after mTraceManager is set, because InitialiseAudioObject passes that field
        // to the net object.
        InitialiseAudioObject(AHNet, ObjectName);
    }

// ****************************************************************************
// ****************************************************************************

    public cDefaultCRMContCDrv(int Value, cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager) {
        // This superclass constructor throws IllegalArgumentException when Value lies outside
        // Minimum..Maximum.
        super(Value, Minimum, Maximum);

        mLevelType = LevelType;
        mNullModeEnabled = false;
        mTraceManager = TraceManager;

        InitialiseAudioObject(AHNet, ObjectName);
    }

// ****************************************************************************
// ****************************************************************************

    protected void InitialiseAudioObject(cAHNet AHNet, String ObjectName) {
        // Runs from both constructors, so a subclass override is called before the subclass's own
        // field initialisers have run.
        mAudioObject = new cContinuousControllerNetObject(AHNet, ObjectName, this, mTraceManager);
    }

// ****************************************************************************
// ****************************************************************************

    @Override
    public void WriteControllerRange(int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType) {
        // Listeners hear only real changes. The stored value isn't re-clamped here; the next
        // setValue applies the new bounds.
        if (minimum != ControllerRangeLower || maximum != ControllerRangeUpper || mLevelType != LevelType) {
            minimum = ControllerRangeLower;
            maximum = ControllerRangeUpper;
            mLevelType = LevelType;
            // Range changes go to the range listener list, not to the value listeners.
            fireRangeStateChanged();
        }
    }

//*****************************************************************************
//*****************************************************************************

    @Override
    public void WriteControllerFaderNULL(boolean NullModeEnabled) {
        // Only stores the flag.
        mNullModeEnabled = NullModeEnabled;
    }

// ****************************************************************************
// ****************************************************************************

    @Override
    public int WriteControllerValue(int value) {
        // With level type on and a minimum of 10, a write of 0 stores 10. Without level type, 0 is
        // just clamped like any other value.
        if (mLevelType && value == 0) value = minimum;
        setValue(value);
        // The return passes back through ReadControllerValue, so callers see the clamped value
        // after the level-type mapping.
        return ReadControllerValue();
    }

// ****************************************************************************
// ****************************************************************************

    @Override
    public int ReadControllerValue() {
        int Value = getValue();
        // This also maps a write of the minimum itself: with a minimum of 10, writing 10 reads
        // back as 0.
        if (mLevelType && (Value == minimum)) return 0;
        else return Value;
    }

// ****************************************************************************
// ****************************************************************************

    @Override
    public int GetControllerRangeLower() {
        return minimum;
    }

// ****************************************************************************
// ****************************************************************************

    @Override
    public int GetControllerRangeUpper() {
        return maximum;
    }

// ****************************************************************************
// ****************************************************************************

    @Override
    public boolean GetControllerLevelType() {
        return mLevelType;
    }

// ****************************************************************************
// ****************************************************************************

    @Override
    public int ReadControllerTouched() {
        // A touch state of 0 is reported at every call.
        return 0;
    }

// ****************************************************************************
// ****************************************************************************

    @Override
    public cNetObject GetAudioObject() {
        return mAudioObject;
    }

// ****************************************************************************
// ****************************************************************************

    @Override
    public void Destruct() {
        if (mAudioObject != null) {
            mAudioObject.Unregister();
            mAudioObject = null;
        }
    }

// ****************************************************************************
// ****************************************************************************

    public String GetObjectName() {
        // Returns null once Destruct has dropped the net object.
        if (mAudioObject != null) {
            return mAudioObject.GetObjectName();
        }
        return null;
    }

//*****************************************************************************
//*****************************************************************************

}
