/*
 * Two-LED display driver that keeps the latest state of each LED in volatile fields and owns a
 * cTickedQuadStateLEDNetObject, built with this instance as its driver. Both update entry points
 * store the value as given for LED 0 or 1 and ignore any other index. The Set methods forward a
 * new repeater or parameter to the net object, casting it back from the cNetObject field.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cDefaultTickedQuadStateLEDModel implements iQuadStateLEDDisplayDriver
{
    /**
     * Typed as cNetObject but holds the cTickedQuadStateLEDNetObject made in the constructor until
     * Destruct nulls it; the casts in the Set methods depend on that.
     */
    private cNetObject mAudioObject;

    //The volatile bits
    protected volatile int mCurrentLED1Value;
    /**
     * Volatile so a state written on one thread is seen by threads that read it later without
     * locking.
     */
    protected volatile int mCurrentLED2Value;
    
    public cDefaultTickedQuadStateLEDModel(int MeteringRepeaterParameter1, int MeteringRepeaterParameter2, iMeteringRepeater MeteringRepeater, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
    {
        mAudioObject=new cTickedQuadStateLEDNetObject(MeteringRepeaterParameter1, MeteringRepeaterParameter2, MeteringRepeater, this, AHNet, ObjectName, TraceManager);
    }
    
    public void Destruct() 
    {
        if(null!=mAudioObject)
        {
            mAudioObject.Unregister();
            mAudioObject=null;
        }
    }

    public cNetObject GetAudioObject(){return mAudioObject;}
    
    public void setLEDValue(int LED, int NewLEDValue) 
    {
        switch(LED)
        {
            case 0:
                mCurrentLED1Value=NewLEDValue;
                break;
            case 1:    
                mCurrentLED2Value=NewLEDValue;
                break;
        }
    }

    /**
     * Stores the value exactly as setLEDValue does; cDefaultTickedQuadStateLEDModelDrv overrides
     * this to turn a meter value into an on/off state by threshold.
     */
    public void newLEDValueLog(int LED, int NewLEDValue) 
    {
        switch(LED)
        {
            case 0:
                mCurrentLED1Value=NewLEDValue;
                break;
            case 1:    
                mCurrentLED2Value=NewLEDValue;
                break;
        }
    }
    
    //Methods to support Dynamic Selection...
    public void SetMeteringRepeaterParameter1(int NewMeteringRepeaterParameter1)
    {
        ((cTickedQuadStateLEDNetObject)mAudioObject).SetMeteringRepeaterParameter1(NewMeteringRepeaterParameter1);
    }
    
    public void SetMeteringRepeaterParameter2(int NewMeteringRepeaterParameter2)
    {
        ((cTickedQuadStateLEDNetObject)mAudioObject).SetMeteringRepeaterParameter2(NewMeteringRepeaterParameter2);
    }
    
    public void SetMeteringRepeater(iMeteringRepeater MeteringRepeater)
    {
        ((cTickedQuadStateLEDNetObject)mAudioObject).SetMeteringRepeater(MeteringRepeater);
    }

}
