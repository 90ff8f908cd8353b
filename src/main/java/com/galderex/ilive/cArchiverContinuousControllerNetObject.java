/*
 * Holds one two-byte value for an archiver. Incoming method 0x8000 messages update the value and
 * post StatusCallBack to the parent on the Swing event thread. SetValue broadcasts a changed value
 * as a two-byte method 0x8000 message; methods 0x8001 to 0x8003 are ignored and any other method
 * goes to the base class.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cArchiverContinuousControllerNetObject extends cNetObject
{
    /**
     * True until the first value message arrives.
     */
    private boolean mFirstTime;
    private int mValue;
    private iArchiverSwitchNetObjectParent mParent;
    
    public cArchiverContinuousControllerNetObject(iArchiverSwitchNetObjectParent Parent, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
    {
        super(AHNet, ObjectName, 4, false, TraceManager);
        mParent = Parent;
        mFirstTime = true;
    }
    
    public int GetValue()
    {
        return mValue;
    }
    
    public void SetValue(int Value)
    {
        // mValue starts at 0, so SetValue(0) before any update sends nothing; mValue is updated
        // before the message goes out.
        if (mValue != Value)
        {
            mValue = Value;
            mMessage.mConnectionId = 0xFFFF;
            mMessage.mDestination = 0xFFFF;
            mMessage.mMethod = 0x8000;
            mMessage.SetLength(2);
            mMessage.SetDataBufferWORD(Value, 0);
            InformOtherObjects(mMessage);
        }
    }    
    
    /**
     * The callback is posted for every message, changed or not, since parents count callbacks
     * rather than changes.
     */
    protected void SetValueFromMessage(int SwitchValue)
    {
        if (mValue != SwitchValue || mFirstTime)
        {
            mValue = SwitchValue;
            mFirstTime = false;
        }
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                mParent.StatusCallBack();
            }
        });
    }
    
    @Override
    public void EntrypointMessage(cAHNetMessage Message)
    {
        switch (Message.mMethod)
        {
            case 0x8000:                
                SetValueFromMessage(Message.GetDataBufferUWORD(0));
                break;
            case 0x8001:
                break;
            case 0x8002:
                break;
            case 0x8003:
                break;            
            default:
                super.EntrypointMessage(Message);
                break;
        }
    }
}
