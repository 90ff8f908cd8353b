package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iContinuousController;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.ahnet.iScannedOnce;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * This class describes a network object for a scanned-once continuous controller.
 * It implements iContinuousController and iScannedOnce.
 *
 */
public class cScannedOnceContinuousControllerNetObject extends cNetObject implements iContinuousController, iScannedOnce
{
    /**
     * Set only after the super constructor returns, so it is still null during registration.
     */
    private iContinuousControllerDriver mContinuousControllerDriver = null; // object's driver
    /**
     * Last value sent or received; ScanOnceAction sends only when the driver's value differs from
     * it.
     */
    private int mNetworkValue; // the network value for the controller

    /**
     * This constructor constructs a cScannedOnceContinuousControllerNetObject with 4 parameters on the specified AHNet with the specified name
     * and assigns the specified ContinuousControllerDriver.
     * @param AHNet the AHNet that this object is for
     * @param ObjectName the object name used for address resolution
     * @param ContinuousControllerDriver the ContinuousControllerDriver for this object
     * @param TraceManager the tracemanager
     */
    public cScannedOnceContinuousControllerNetObject( cAHNet AHNet, String ObjectName, iContinuousControllerDriver ContinuousControllerDriver, iTraceManager TraceManager )
    {
        // call the extended constructor with a default number of parameters of 4
        this( AHNet, ObjectName, ContinuousControllerDriver, 4, TraceManager );
    }

    /**
     * This constructor constructs a cScannedOnceContinuousControllerNetObject with the specified number of parameters
     * on the specified AHNet with the specified name and assigns the specified ContinuousControllerDriver.
     * @param AHNet the AHNet that this object is for
     * @param ObjectName the object name used for address resolution
     * @param ContinuousControllerDriver the ContinuousControllerDriver for this object
     * @param NumberOfParameters number of parameters
     * @param TraceManager the tracemanager
     */
    public cScannedOnceContinuousControllerNetObject( cAHNet AHNet, String ObjectName, iContinuousControllerDriver ContinuousControllerDriver, int NumberOfParameters, iTraceManager TraceManager )
    {
        // call the superconstructor - this will construct a cNetObjectMessage and set up the databuffer
        //  and will automatically register this object if parameters are ok
        super( AHNet, ObjectName, NumberOfParameters, false, TraceManager );

        // store the continuous controller driver
        mContinuousControllerDriver = ContinuousControllerDriver;
    }

    /**
     * This method will adds the current object to the update list on the low level
     * -- it doesn't have the priority as the normal scan list
     */
    public void ScanNextTick()
    {
        // Queues this object so the registry router calls ScanOnceAction on a later tick instead
        // of sending straight away.
        mAHNet.GetRegistryRouter().AddObjectToScanOnce( this );
    }

    /**
     * This method will check the current state of the GUI and if it varies from the recorded value
     * in the audio object then inform the audio object.
     */
    public void ScanOnceAction()
    {
        // if object is registered
        if( IsRegistered() )
        {
            // check for gui update
            int value = mContinuousControllerDriver.ReadControllerValue();
            // if the value is different
            if( mNetworkValue != value )
            {
                // store the new value
                mNetworkValue = value;

                // set of a new network message
                mMessage.mConnectionId = 0xFFFF;
                // 0xFFFF for connection and destination means broadcast to linked objects.
                mMessage.mDestination = 0xFFFF;
                // 32768 is the controller value method, matching the cases in UpdateNewObject and
                // EntrypointMessage.
                mMessage.mMethod = 32768; // controller value method
                // Two bytes, one WORD value at offset 0.
                mMessage.SetLength( 2 );
                // Only the low 16 bits go on the network, and EntrypointMessage reads them back as
                // unsigned.
                mMessage.SetDataBufferWORD( mNetworkValue, 0 );

                // inform other objects of controller update
                InformOtherObjects( mMessage );
            }
        }
    }

    /**
     * This method updates the new object at the specified dest connection with
     * the state of the current object, using a netobjectmessage and
     * the specified method.
     * @param ConnectionId the connection ID
     * @param DestinationHandle the destination handle
     * @param DestinationMethod the destination method
     * @param SourceMethod the source method
     */
    public void UpdateNewObject( int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod )
    {
        // setup message fields
        mMessage.mConnectionId = ConnectionId;
        // Reuses the shared mMessage, so this must not overlap with ScanOnceAction.
        mMessage.mDestination = DestinationHandle;
        // Replies use the method the receiver asked for, while SourceMethod chooses the payload.
        mMessage.mMethod = DestinationMethod;

        // switch SourceMethed
        switch( SourceMethod )
        {
            // Sends the cached network value, not a new read from the driver.
            case 32768: // controller value
                // set the message for the value
                mMessage.SetLength( 2 );
                // WORD at offset 0, 2 bytes.
                mMessage.SetDataBufferWORD( mNetworkValue, 0 );

                // send the message
                mAHNet.GetSyscall().SyscallSendMessage( mMessage );
                // Ends the value reply.
                break;

            // This controller is never touched, so 0 is always sent.
            case 32769: // controller touched
                // set the message for the touched
                mMessage.SetLength( 1 );
                // One byte at offset 0.
                mMessage.SetDataBufferBYTE( 0, 0 );

                // send the message
                mAHNet.GetSyscall().SyscallSendMessage( mMessage);
                // Ends the touched reply.
                break;

            // Payload: lower WORD at 0, upper WORD at 2, level flag byte at 4, 5 bytes in all.
            case 32770: // controller range
                // set the message for the range
                mMessage.SetLength( 5 );
                // Lower bound at offset 0.
                mMessage.SetDataBufferWORD( mContinuousControllerDriver.GetControllerRangeLower(), 0 );
                // Upper bound at offset 2.
                mMessage.SetDataBufferWORD( mContinuousControllerDriver.GetControllerRangeUpper(), 2 );

                // set the level type
                if( mContinuousControllerDriver.GetControllerLevelType() )
                {
                    // write the byte as a 1 i.e. use 255 (-1), for a value of true
                    mMessage.SetDataBufferBYTE( (short)255, 4 );
                }
                else
                {
                    // write the byte as a 0 for a value of false
                    mMessage.SetDataBufferBYTE( 0, 4 );
                }

                // send the message
                mAHNet.GetSyscall().SyscallSendMessage( mMessage );
                // Ends the range reply.
                break;

            // Unknown source methods send nothing and only write a trace.
            default:
                // send a trace
                cUtilityMethods.SendTrace( "\"" + mObjectName + "\" Method undefined at this level", mTraceManager, false );
        }
    }

    /**
     * This method deals with a M_CONTINUOUS_CONTROLLER_RANGE method message.
     * @param Message the network object message to deal with
     */
    private void ContinuousControllerRange( cAHNetMessage Message )
    {
        // get the range and the level type
        int ControllerRangeLower = Message.GetDataBufferUWORD( 0 );
        // Read unsigned, so both bounds lie in 0..65535.
        int ControllerRangeUpper = Message.GetDataBufferUWORD( 2 );
        // Any non-zero flag byte counts as true, matching the 255 written for true.
        boolean ControllerLevelType;

        // Byte at offset 4 holds the level type.
        if( Message.GetDataBufferUBYTE( 4 ) != 0 )
        {
            // Level type true.
            ControllerLevelType = true;
        } else
        {
            // Level type false.
            ControllerLevelType = false;
        }

        // if the range is valid
        if( ControllerRangeUpper >= ControllerRangeLower )
        {
            // store the range in the controller driver
            mContinuousControllerDriver.WriteControllerRange( ControllerRangeLower, ControllerRangeUpper, ControllerLevelType );

            // send a trace
            cUtilityMethods.SendTrace( "\"" + mObjectName + "\" Range Changed. Lower:" + ControllerRangeLower + " Upper:" + ControllerRangeUpper + " LevelType:" + ControllerLevelType, mTraceManager, false );
        }
        else
        {
            // send a trace
            cUtilityMethods.SendTrace( "\"" + mObjectName + "\" ControllerRangeUpper = " + ControllerRangeUpper + ", is lower than ControllerRangeLower = " + ControllerRangeLower, mTraceManager, false );
        }
    }

    /**
     * This method checks the NULL mode flag for a continuous controller.
     * @param Message the network object message to deal with
     */
    private void ContinuousControllerFaderNULL( cAHNetMessage Message )
    {
        // get the fader
        if( Message.GetDataBufferUBYTE( 0 ) != 0 )
        {
            // Non-zero byte enables null mode.
            mContinuousControllerDriver.WriteControllerFaderNULL( true );
        }
        else
        {
            // Zero byte disables null mode.
            mContinuousControllerDriver.WriteControllerFaderNULL( false );
        }
    }

    /**
     * This method sets a new range for the controller within the AHnet.
     * @param Max new maximum value for the controller
     * @param Min new minimum value for the controller
     * @param LevelType true for level type, false for position type
     */
    public void SetContinuousControllerRange( int Max, int Min, boolean LevelType )
    {
        // trace and return if called from the syscall thread
        if( Thread.currentThread().equals( mAHNet.GetSyscallThread() ) )
        {
            // Calling from the syscall thread would take MessagesPollLock on the thread that
            // already polls messages, so the call is refused.
            cUtilityMethods.SendTrace( "\"" + mObjectName + "\" SetContinuousControllerRange(" + Max + ", " + Min + ", " + LevelType + ") incorrectly called from thread: " + Thread.currentThread().getName(), mTraceManager, true );
            // Prints the stack to show the calling thread.
            cUtilityMethods.PrintCurrentThreadStack( mTraceManager, true );
            // Nothing is sent.
            return;
        }

        // if AHNet is not null
        if( mAHNet != null )
        {
            // set up the network object message
            cAHNetMessage RangeMessage = new cAHNetMessage( 5, mTraceManager );

            // set the message; destination doesn't matter in bidirectional comms
            RangeMessage.mConnectionId = 0;
            // Connection 0 with destination 0xFFFF.
            RangeMessage.mDestination = 0xFFFF;
            // Same range method as case 32770.
            RangeMessage.mMethod = 32770; // controller range method
            // 5 bytes: Min WORD, Max WORD, level flag.
            RangeMessage.SetLength( 5 );

            // lock the AHNet in order to prevent changes to the object registry while this operation is in progress
            mAHNet.GetRegistryRouter().MessagesPollLock();
            // The lock must be released in finally so a throw cannot leave the registry locked.
            try
            {
                // if this object is registered
                if( IsRegistered() )
                {
                    // set the databuffer for the message
                    RangeMessage.SetDataBufferWORD( Min, 0 );
                    // Max goes at offset 2 although it is the first parameter; the argument order
                    // is Max, Min.
                    RangeMessage.SetDataBufferWORD( Max, 2 );
                    // Flag at offset 4, read back as non-zero meaning true.
                    RangeMessage.SetDataBufferBOOLEAN( LevelType, 4 );

                    // update the other objects with this value
                    InformOtherObjects( RangeMessage );
                }
            }
            finally
            {
                // unlock the AHNet
                mAHNet.GetRegistryRouter().MessagesPollUnLock();
            }
        }
    }

    /**
     * This method deals with an entry point message.
     * @param Message the network object message to deal with
     */
    public void EntrypointMessage( cAHNetMessage Message )
    {
        // switch the message method
        switch( Message.mMethod )
        {
            // The driver may adjust the value, and the adjusted value is cached so the next scan
            // does not echo it back.
            case 32768: // controller value
                // read the value from the message
                int value = Message.GetDataBufferUWORD( 0 );

                // write the value to the driver
                mNetworkValue = mContinuousControllerDriver.WriteControllerValue( value );

                // inform other objects
                InformOtherObjects( Message );
                // Ends the value message.
                break;

            // Incoming touched messages are refused because the value is read only.
            case 32769: // controller touched
                // Only traced; the message is not forwarded.
                cUtilityMethods.SendTrace( "\"" + mObjectName + "\" M_CONTINUOUS_CONTROLLER_TOUCHED - is read only", mTraceManager, false );
                // Ends the touched message.
                break;

            // Invalid ranges (upper below lower) are dropped inside, but the message is still
            // forwarded.
            case 32770: // controller range
                // set the range
                ContinuousControllerRange( Message );

                // inform other objects
                InformOtherObjects( Message );
                // Ends the range message.
                break;

            // Fader null messages are applied and then forwarded.
            case 32771: // controller fader null
                // deal with the null mode
                ContinuousControllerFaderNULL( Message );

                // inform other objects
                InformOtherObjects( Message );
                // Ends the null message.
                break;

            // Other methods go to cNetObject.
            default :
                // pass the message to the lower level
                super.EntrypointMessage( Message );
        }
    }
}
