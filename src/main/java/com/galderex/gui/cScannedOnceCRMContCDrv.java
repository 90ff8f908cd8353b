package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * This class describes a driver object that provides a D-AHnet faderless
 * scanned-once position filter continuous controller
 *
 */
public class cScannedOnceCRMContCDrv extends cDefaultConstrainedRangeModel implements iCRMContCDrv
{
    /**
     * True makes value 0 and the range minimum interchangeable, 0 meaning negative infinity.
     */
    protected boolean mLevelType = false; // the fader level type
    /**
     * Stored only; nothing in this class reads it.
     */
    protected boolean mNullModeEnabled = false; // the fader NULL mode
    protected cScannedOnceContinuousControllerNetObject mScannedOnceObject; // the AHnet audio object that interfaces with the pad module
    protected iTraceManager mTraceManager; // tracemanager

    /**
     * This constructor is used to construct a cScannedOnceCRMContCDrv with an initial range of min to max.
     * and a current value of min.
     * The audio object will be registered immediately if AHNet and ObjectName are suitable (non-null and non empty).
     * @param AHNet AHNet that this controller isfor
     * @param ObjectName object name used for address resolution
     * @param Minimum the minimum and initial value of the controller
     * @param Maximum the maximum value of the controller
     * @param LevelType the fader level type
     * @param TraceManager trace manager
     */
    public cScannedOnceCRMContCDrv( cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager )
    {
        // The controller starts at Minimum.
        super( Minimum, Maximum );
        // initialise members
        mLevelType = LevelType;
        // Assigned before InitialiseAudioObject so the fields are set before the net object can
        // call back.
        mNullModeEnabled = false;
        // Must be set before InitialiseAudioObject, which passes mTraceManager to the net object.
        mTraceManager = TraceManager;
        // initialise the audio object - this will register the object if parameters are ok
        InitialiseAudioObject( AHNet, ObjectName );
    }

    /**
     * This constructor is used to construct a cScannedOnceCRMContCDrv with the initial range of min to max,
     * and the current value of value.
     * The audio object will be registered immediately if AHNet and ObjectName are suitable (non-null and non empty).
     * @param Value initial value of the controller
     * @param AHNet AHNet that this controller is for
     * @param ObjectName object name used for address resolution
     * @param Minimum the minimum of the controller
     * @param Maximum the maximum value of the controller
     * @param LevelType the fader level type
     * @param TraceManager trace manager
     */
    public cScannedOnceCRMContCDrv( int Value, cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager )
    {
        // The controller starts at Value.
        super( Value, Minimum, Maximum );
        // initialise members
        mLevelType = LevelType;
        // Assigned before InitialiseAudioObject so the fields are set before the net object can
        // call back.
        mNullModeEnabled = false;
        // Must be set before InitialiseAudioObject, which passes mTraceManager to the net object.
        mTraceManager = TraceManager;
        // initialise the audio object - this will register the object if parameters are ok
        InitialiseAudioObject( AHNet, ObjectName );
    }

    /**
     * This method will create a cScannedOnce ContinuousController AudioObject.
     * The audio object will be registered if the AHnet and ObjectName are valid.
     * @param AHNet AHNet that this controller isfor
     * @param ObjectName object name used for address resolution
     */
    protected void InitialiseAudioObject( cAHNet AHNet, String ObjectName )
    {
        // initialise the audio object - this will register the object if parameters are ok
        mScannedOnceObject = new cScannedOnceContinuousControllerNetObject( AHNet, ObjectName, this, mTraceManager );
    }

    /**
     * This method will set a new range for the controller
     * If the new range is not the same as the previous range then listeners of this controller will be notified.
     * @param ControllerRangeLower the lower range value
     * @param ControllerRangeUpper the upper range value
     * @param LevelType true for SEG_LEVEL_TYPE, false for LEG_POSITION_TYPE
     */
    public void WriteControllerRange( int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType )
    {
        // if the new and old ranges are different
        if( ( minimum != ControllerRangeLower ) || ( maximum != ControllerRangeUpper ) || ( mLevelType != LevelType ) )
        {
            // store the range
            minimum = ControllerRangeLower;
            // Fields are written directly, without clamping the current value to the new range.
            maximum = ControllerRangeUpper;
            // A change of level type alone also counts as a range change.
            mLevelType = LevelType;
            // fire range changed
            fireRangeStateChanged();
            // the same value will express a different unsigned value,
            //   re-write the controller value
            WriteControllerValue( ReadControllerValue() );
        }
    }

    /**
     * This method sets the fader null mode
     * @param NullModeEnabled true for NullModeEnabled
     */
    public void WriteControllerFaderNULL( boolean NullModeEnabled )
    {
        // store the NULL mode
        mNullModeEnabled = NullModeEnabled;
    }

    /**
     * This method sets a new value for the controller model
     * If an underlying network object needs to be updated this is requested here.
     * @param value new value for the controller model
     * @return the retrieved value for the controller model.
     */
    public int WriteControllerValue( int value )
    {
        // check if this controller set for a Level type
        // if the LevelType is LEVEL, then the range is displayed as 0 at negative infinity
        if( mLevelType && ( value == 0 ) )
        {
            // set the value as minimum
            value = minimum;
        }
        // send new value to the model objects
        setValue( value );
        // get the value and return it
        return ReadControllerValue();
    }

    /**
     * This method is called within setValue() to cause a ChangeEvent to fire without changing the value.
     * This method should be overridden here to request an update to an underlying network object.
     */
    protected void fireStateChanged()
    {
        // request an update of the underlying network object
        mScannedOnceObject.ScanNextTick();
        // fire the change events
        super.fireStateChanged();
    }

    /**
     * This method returns the current value of the controller model.
     * @return current value of the controller model
     */
    public int ReadControllerValue()
    {
        // get the value
        int Value = getValue();
        // check if this controller set for a Level type
        // if the LevelType is LEVEL, then the range is displayed as 0 at negative infinity
        if( mLevelType && ( Value == minimum ) )
        {
            // With a level type, minimum is reported as 0. For range 100..200 a value of 100 reads
            // back as 0.
            Value = 0;
        }
        // return the value
        return Value;
    }

    /**
     * This method returns the current controller range lower value.
     * @return current controller range lower value
     */
    public int GetControllerRangeLower()
    {
        // get the value and return it
        return minimum;
    }

    /**
     * This method returns the current controller range upper value.
     * @return current controller range upper value
     */
    public int GetControllerRangeUpper()
    {
        // get the value and return it
        return maximum;
    }

    /**
     * This method returns the current controller range level type.
     * @return true for SEG_LEVEL_TYPE, false for LEG_POSITION_TYPE
     */
    public boolean GetControllerLevelType()
    {
        // return the controller level type
        return mLevelType;
    }

    /**
     * This method returns the controller touched value, in this case not touched.
     * @return 0 (not touched)
     */
    public int ReadControllerTouched()
    {
        // this continuous controller is not touched
        return 0;
    }

    /**
     * This method returns the cNetObject for this cScannedOnceCRMContCDrv
     * @return the cNetObject for this cScannedOnceCRMContCDrv
     */
    public cNetObject GetAudioObject()
    {
        // get the network object and return it
        return ( cNetObject )mScannedOnceObject;
    }

    /**
     * This method destroys this controller.
     * If the cNetObject is not null then it is unregistered and its pointercleared.
     */
    public void Destruct()
    {
        // if the audio object is not null
        if( mScannedOnceObject != null )
        {
            // unregister the audio object
            mScannedOnceObject.Unregister();
            // null the audio object
            mScannedOnceObject = null;
        }
    }

    /**
     * This method returns the name of the network object.
     * @return the name of the network object
     */
    public String GetObjectName()
    {
        // if the audio object is not null
        if( mScannedOnceObject != null )
        {
            // get its name from the audio object
            return mScannedOnceObject.GetObjectName();
        }
        // return null
        return null;
    }
}
