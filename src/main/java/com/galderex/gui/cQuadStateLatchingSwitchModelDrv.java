package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;

import java.awt.event.ActionEvent;

/**
 * This class provides an implementation of a latching switch model which
 * is to be used by components such as latching buttons and switches.
 *
 */
public class cQuadStateLatchingSwitchModelDrv extends cDefaultLatchingSwitchModelDrv implements iTwinSwitchDriver
{
    /**
     * Volatile because it is written under the instance lock but read by GetSecondSwitchState
     * without it.
     */
    private volatile eSwitchState mSecondSwitchState;        // current second state of switch
    /**
     * Never set true in this class, so the forced first-write path in WriteSecondSwitch runs only
     * if a subclass or base class sets it.
     */
    private boolean mFirstTime;                    // is this the first time that the audio object has been registered
    /**
     * Assigned from the constructor argument; when false the inverted branches are not taken.
     */
    private boolean mInverted;                    // is this an inverted button (inverted buttons initialise at on for off and vice versa)
    /**
     * Holds the enum ordinal, OFF or ON, as sent on the network; inverted buttons store the
     * opposite ordinal.
     */
    private int mNetworkSecondValue;                    // the network value for the second state

    /**
     * This constructor sets up a cQuadStateLatchingSwitchModel with the specified configuration.
     *
     * @param AHNet                parent AHNet
     * @param ObjectName           the name of the object used for address resolution
     * @param Scanned            is the object scanned or non-scanned
     * @param PressAct           does the button action press or release
     * @param Inverted            is the button inverted. inverted buttons initialise at on for off and vice versa
     * @param TFTControl           does the button lock
     * @param TraceManager         parent TraceManager
     */
    public cQuadStateLatchingSwitchModelDrv( cAHNet AHNet, String ObjectName, boolean Scanned, boolean PressAct, boolean Inverted, iUserControl
        TFTControl, iTraceManager TraceManager )
    {
        // call super constructor
        super( AHNet, ObjectName, Scanned, PressAct, Inverted, TFTControl, TraceManager );

        // initialise member variables
        mInverted = Inverted;
        mSecondSwitchState = eSwitchState.OFF;
        SetNetworkValueFromSecondSwitchState();
    }

    // set up the switch net object

    protected void SetSwitchNetObject( cAHNet AHNet, String ObjectName, boolean Scanned )
    {
        // if the request is to offline the audio object
        if( ( AHNet == null ) || ( ObjectName == null ) )
        {
            // store as null
            mAudioObject = null;
        }
        else
        {
            // create the twin switch net object
            mAudioObject = new cTwinSwitchNetObject( ( iTwinSwitchDriver )this, AHNet, ObjectName, Scanned, mTraceManager );
        }
    }

    // set the second state of the switch

    public void SetSecondSwitchState( eSwitchState NewState )
    {
        // Order matters: the state is stored first, then converted to the network value, so
        // ReadSecondSwitch returns the new value when listeners run.
        if( mSecondSwitchState != NewState )
        {
            synchronized( this )
            {
                // set the button state
                mSecondSwitchState = NewState;

                // set the models network value
                SetNetworkValueFromSecondSwitchState();

                // fire an action event
                FireSecondStateChangedActionEvent();
            }

            // fire the state changed event (updates selected indicators in UI)
            fireStateChanged();
        }
    }

    // set the network value from the for the second switch value

    private void SetNetworkValueFromSecondSwitchState()
    {
        // A null state here means the field has not yet been initialised.
        if( mSecondSwitchState == null )
        {
            // this code is called when then contructor does a setstate(OFF)
            //  before the second state of the button has been construceted.
            //  just return.
            return;
        }

        // if this is an inverted button
        if( mInverted )
        {
            // if the switch state is off
            if( mSecondSwitchState == eSwitchState.OFF )
            {
                // set the network value to on
                mNetworkSecondValue = eSwitchState.ON.ordinal();
            }
            // the switch state is on
            else
            {
                // set the network value to off
                mNetworkSecondValue = eSwitchState.OFF.ordinal();
            }
        }
        // if not an inverted button
        else
        {
            // set the audio object value
            mNetworkSecondValue = mSecondSwitchState.ordinal();
        }
    }

    // set the second switch state from the network value

    private void SetSecondSwitchStateFromNetworkSecondValue()
    {
        // if this is an inverted button
        if( mInverted )
        {
            // if the audio object value is off
            if( mNetworkSecondValue == eSwitchState.OFF.ordinal() )
            {
                // set the button state
                SetButtonSecondState( eSwitchState.ON );
            }
            // the audio object value is on
            else
            {
                // set the button state
                SetButtonSecondState( eSwitchState.OFF );
            }
        }
        // if this is not an inverted button
        else
        {
            // if the audio object value is off
            if( mNetworkSecondValue == eSwitchState.OFF.ordinal() )
            {
                // set the button state
                SetButtonSecondState( eSwitchState.OFF );
            }
            // audio object value is on (or intermediate)
            else
            {
                // set the button state
                SetButtonSecondState( eSwitchState.ON );
            }
        }
        // Any network value other than the OFF ordinal maps to ON, or to OFF when inverted.
        return;
    }

    //set the second state of the button

    private synchronized void SetButtonSecondState( eSwitchState State )
    {
        // if the new state is different to the current state
        if( mSecondSwitchState != State )
        {
            // store the new state
            mSecondSwitchState = State;

            // fire an action event
            FireSecondStateChangedActionEvent();
        }
    }

    // get the second switch state

    public eSwitchState GetSecondSwitchState()
    {
        // return the second switch state
        return mSecondSwitchState;
    }

    // read the second switch

    public int ReadSecondSwitch()
    {
        // return the network value for the second state
        return mNetworkSecondValue;
    }

    // write the second switch

    public void WriteSecondSwitch( int NewValue )
    {
        // if the new value is different to the network value or this is first time
        if( ( mNetworkSecondValue != NewValue ) || mFirstTime )
        {
            // store the new value
            mNetworkSecondValue = NewValue;

            // remember the old state
            eSwitchState OldState = mSecondSwitchState;

            // set second switch state from network second value
            SetSecondSwitchStateFromNetworkSecondValue();

            // fire the state changed event (updates selected indicators in UI)
            fireStateChanged();

            // if this is the first time and the state has not changed
            if( mFirstTime && ( OldState == mSecondSwitchState ) )
            {
                // fire a second state changed action event
                FireSecondStateChangedActionEvent();
            }

            // we are no longer the first time
            mFirstTime = false;
        }
    }

    // fire a second state changed action event

    private void FireSecondStateChangedActionEvent()
    {
        // create the action event and fire
        fireActionPerformed( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, mSecondSwitchState
            .toString(), System.currentTimeMillis(), 0 ) );
    }
}
