package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iContinuousControllerDeltaDriver;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * This class describes a driver object that provides a D-AHnet faderless
 * delta-aware scanned-once position filter continuous controller
 *
 */
public class cScannedOnceDeltaCRMContCDrv extends cScannedOnceCRMContCDrv implements iContinuousControllerDeltaDriver
{
    /**
     * Not used.
     */
    private static final int LINEAR_MINIMUM = 0; // a minimum range
    /**
     * Ranges below this use accumulated small steps; 256 and above use proportional steps.
     */
    private static final int LINEAR_MAXIMUM = 256; // a maximum for steady steplevel
    /**
     * Not used.
     */
    private static final int LINEAR_MID_POINT = 128; // a midpoint range

    /**
     * Caps how many delta units one step needs, so tiny ranges still respond.
     */
    private static final int MAXIMUM_STEP_LEVEL = 10; // a maximum for steady steplevel

    /**
     * Running remainder kept between calls so small deltas add up to whole steps; sign gives
     * direction.
     */
    private int mCurrentSignedDelta; // the current signed delta for this controller

    /**
     * This constructor is used to construct a cScannedOnceCRMContCDrv with an initial range of min to max,
     * and the current value of min.
     * The audio object will be registered immediately if AHNet and ObjectName are suitable (non-null and non empty).
     * @param AHNet the parent AHNet
     * @param ObjectName object name used for address resolution
     * @param Minimum the minimum and initial value of the controller
     * @param Maximum the maximum value of the controller
     * @param LevelType the fader level type
     * @param TraceManager trace manager
     */
    public cScannedOnceDeltaCRMContCDrv( cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager )
    {
        // call super constructor to set up the range and the audio object
        super( AHNet, ObjectName, Minimum, Maximum, LevelType, TraceManager );
    }

    /**
     * This constructor is used to construct a cScannedOnceCRMContCDrv with the initial range of min to max,
     * and the current value of value.
     * The audio object will be registered immediately if AHNet and ObjectName are suitable (non-null and non empty).
     * @param Value the initial value for this controller
     * @param AHNet the parent AHNet
     * @param ObjectName object name used for address resolution
     * @param Minimum the minimum and initial value of the controller
     * @param Maximum the maximum value of the controller
     * @param LevelType the fader level type
     * @param TraceManager trace manager
     */
    public cScannedOnceDeltaCRMContCDrv( int Value, cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager )
    {
        // call super constructor to set up the range, the value, and the audio object
        super( Value, AHNet, ObjectName, Minimum, Maximum, LevelType, TraceManager );
    }

    /**
     * This method will create a cScannedOnceDelta ContinuousController AudioObject.
     * The audio object will be registered if the AHnet and ObjectName are valid.
     * @param AHNet AHNet that this controller isfor
     * @param ObjectName object name used for address resolution
     */
    protected void InitialiseAudioObject(cAHNet AHNet, String ObjectName )
    {
        // initialise the audio object - this will register the object if parameters are ok
        mScannedOnceObject = new cScannedOnceContinuousControllerWithDeltaNetObject( AHNet, ObjectName, this, mTraceManager );
    }

    /**
     * This method returns the current value of the controller model.
     * @return current value of the controller model
     */
    public synchronized int ReadControllerValue()
    {
        // call the super method to get the value
        return super.ReadControllerValue();
    }

    /**
     * This method sets a new value for the controller model
     * If an underlying network object needs to be updated this is requested here.
     * @param value new value for the controller model
     * @return the retrieved value for the controller model.
     */
    public synchronized int WriteControllerValue(int value)
    {
        // call the super class method to write the value
        return super.WriteControllerValue( value );
    }

    /**
     * This method cal;culates a new value for the controller model
     *      and writes it to the backing store.
     *
     * Note that the backing store will very likely have changed since
     * the delta was received from the server - it is necessary to add
     * the delta to the current backing store value here so that multiple
     * rapid delta changes are not lost before the calculation occurs.
     *
     * @param delta the signed delta for the controller model
     */
    public synchronized void WriteControllerDelta( int delta )
    {
        // For example range 0..50 gives 50 and takes the small-range path.
        int CurrentRange = GetControllerRangeUpper() - GetControllerRangeLower(); // calculate the current range

        // if the range is invalid then return
        if( CurrentRange == 0 )
        {
            // An empty range cannot move, and this also avoids division by zero in the small-range
            // path.
            return;
        }

        // if the range is smaller than 256
        if( CurrentRange < LINEAR_MAXIMUM )
        {
            // call the appropriate delta function
            ApplyDeltaForSmallRange( CurrentRange, delta );
        }
        else
        {
            // call the appropriate delta function
            ApplyDeltaForLargeRange( CurrentRange, delta );
        }
    }

    /**
     * This method will calculate and apply the new value to
     *      the backing store for a small range.
     *
     * @param CurrentRange the current range
     * @param SignedDelta the signed delta for the controller model
     */
    private void ApplyDeltaForSmallRange( int CurrentRange, int SignedDelta )
    {
        // For example range 50 gives 5 units per step, range 20 gives 12, capped to 10.
        int StepLevel = LINEAR_MAXIMUM / CurrentRange; // calculate the step level with 256 as linear offset

        // if the step level is higher than the maximum
        if( StepLevel > MAXIMUM_STEP_LEVEL )
        {
            // The cap keeps a range of 1 needing at most 10 units per step, not 256.
            StepLevel = MAXIMUM_STEP_LEVEL; // limit the step level
        }

        // add the signed delta to the current delta
        mCurrentSignedDelta += SignedDelta;

        // if the delta is greater than or equal to the step level
        if( mCurrentSignedDelta >= StepLevel )
        {
            // apply the modifier to the signed delta
            ApplyRawModifierInt( SignedDelta, mCurrentSignedDelta / StepLevel );

            // reduce the current signed delta
            mCurrentSignedDelta %= StepLevel;
        }
        else if( mCurrentSignedDelta <= ( StepLevel * -1 ) )
        {
            // apply the modifier to the signed delta
            ApplyRawModifierInt( SignedDelta, ( mCurrentSignedDelta * -1 ) / StepLevel );

            // reduce the current signed delta
            mCurrentSignedDelta = ( ( ( mCurrentSignedDelta * -1 ) % StepLevel ) * -1 );
        }
    }

    /**
     * This method will calculate and apply the new value to
     *      the backing store for a large range.
     *
     * @param CurrentRangeDouble the control range as a double
     * @param SignedDelta the signed delta for the controller model
     */
    private void ApplyDeltaForLargeRange( double CurrentRangeDouble, int SignedDelta )
    {
        // get the unsigned delta value
        int UnsignedDelta = SignedDelta > 0 ? SignedDelta : SignedDelta * -1;

        // Share of the range that one unit covers, for example range 1000 gives 0.001.
        double MimimumValuePercent = 1 / CurrentRangeDouble; // calculate the percentage of a minimum step
        // Overwritten in every branch below.
        double ModifierPercent = 1; // the base linear modifier as a percentage
        // For example a delta of 5 gives 3; integer division rounds up.
        int MinimumModDelta = ( UnsignedDelta + 1 ) / 2; // calculate the minimum slope value as UnsignedDelta divided by 2 and rounded up

        // if the unsigned delta is less than or equal to 6
        if( UnsignedDelta <= 6 )
        {
            // calculate the multiplier
            ModifierPercent = MimimumValuePercent * MinimumModDelta;
        }
        else if( UnsignedDelta <= 12 )
        {
            // if the unsigned delta is less than or equal to 8
            if( UnsignedDelta <= 8 )
            {
                // the modifier is 2%
                ModifierPercent = 0.02;
            }
            // if the unsigned delta is less than or equal to 10
            else if( UnsignedDelta <= 10 )
            {
                // the modifier is 4%
                ModifierPercent = 0.04;
            }
            // if the unsigned delta is less than or equal to 12
            else if( UnsignedDelta <= 12 )
            {
                // the modifier is 6%
                ModifierPercent = 0.06;
            }

            // if the modifier is less than the minimum linear step
            if( ModifierPercent < ( MimimumValuePercent * MinimumModDelta ) )
            {
                // make the modifier be equal to the minimum linear step
                ModifierPercent = MimimumValuePercent * MinimumModDelta;
            }
        }
        else if( UnsignedDelta <= 26 )
        {
            // calculate the modifier percentage { 6% + 1% * [ ( UnsignedDelta - 12 ) + ( UnsignedDelta - 12 ) / 3 ] }
            ModifierPercent = ( 0.06 + (               UnsignedDelta - 12
                                        + ( UnsignedDelta - 12 ) / 3 ) * 0.01 );
            // if the modifier is less than the minimum linear step
            if( ModifierPercent < ( MimimumValuePercent * MinimumModDelta ) )
            {
                // make the modifier be equal to the minimum linear step
                ModifierPercent = MimimumValuePercent * MinimumModDelta;
            }
        }
        else
        {
            // calculate the modifier percentage { 6% + 1% * [ ( UnsignedDelta - 12 ) + ( UnsignedDelta - 12 ) / 3 ]
            //                                     + 2% * [ ( UnsignedDelta - 26 ) + ( UnsignedDelta - 26 ) / 4 ] }
            ModifierPercent = ( 0.06 + (               UnsignedDelta - 12
                                        + ( UnsignedDelta - 12 ) / 3 ) * 0.01
                                     + (               UnsignedDelta - 26
                                        + ( UnsignedDelta - 26 ) / 4 ) * 0.02 );
            // if the modifier is less than the minimum linear step
            if( ModifierPercent < ( MimimumValuePercent * MinimumModDelta ) )
            {
                // make the modifier be equal to the minimum linear step
                ModifierPercent = MimimumValuePercent * MinimumModDelta;
            }
        }

        // apply the modifier to the signed delta
        ApplyRawModifierInt( SignedDelta, ( int ) ( CurrentRangeDouble * ModifierPercent ) );
    }

    /**
     * This method will apply a delta to the backing store
     *
     * @param SignedDelta the signed delta for the controller model
     * @param RawModifierInt the raw amount to add or subtract
     */
    private void ApplyRawModifierInt( int SignedDelta, int RawModifierInt )
    {
        // get the gui fader value
        int CurentValue = ReadControllerValue();

        // add or subtract the raw modifier leaving any overflow
        if( SignedDelta >= 0 )
        {
            // add the modifier to currnet value
            WriteControllerValue( CurentValue + RawModifierInt );

            // get the resulting value
            int NewValue = ReadControllerValue();

            // if the new value is the same as before
            if( CurentValue == NewValue )
            {
                // increment the controller value
                CurentValue++;

                // write the controller value to recover overun
                WriteControllerValue( CurentValue );

                // get the new controller value
                NewValue = ReadControllerValue();
            }
        }
        else
        {
            // subtract the modifier to currnet value
            WriteControllerValue( CurentValue - RawModifierInt );

            // get the resulting value
            int NewValue = ReadControllerValue();

            // if the new value is the same as before
            if( CurentValue == NewValue )
            {
                // decrement the controller value
                CurentValue--;

                // write the controller value to recover overun
                WriteControllerValue( CurentValue );

                // get the new controller value
                NewValue = ReadControllerValue();
            }
        }
    }
}
