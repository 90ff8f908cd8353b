/*
 * Meter model that applies the attack and decay ballistics of cDefaultMeterModel to values that
 * arrive through an owned cTickedMeterNetObject. The net object is built with this instance as its
 * display driver and calls NewMeterValueLog, which shifts each value by the analogue alignment
 * before the ballistics run. The setters only retarget the net object, and Destruct unregisters
 * and drops it, so Destruct must be the last call.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cDefaultTickedMeterModelDrv extends cDefaultMeterModel implements iMeterDisplayDriver
{
    private cTickedMeterNetObject mAudioObject;
    private int mAnalogueAllignment;

    public cDefaultTickedMeterModelDrv(int MeteringRepeaterParameter, iMeteringRepeater iDRLiveMeteringRepeater, int AttackStep, int DecayStep, int AnalogueAllignment, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
    {
        super(AttackStep, DecayStep);
        
        mAnalogueAllignment=AnalogueAllignment;
        
        mAudioObject=new cTickedMeterNetObject(MeteringRepeaterParameter, iDRLiveMeteringRepeater, this, AHNet, ObjectName, TraceManager);
    }
    
    public void NewMeterValueLog(int NewMeterValue, boolean SkipBallistics)
    {
        // The offset is added before ballistics, so an alignment of -6 turns an incoming 100 into
        // 94.
        CalculateNewMeterValues(NewMeterValue+mAnalogueAllignment, SkipBallistics);
    }
    
    public cNetObject GetAudioObject()
    {
        return mAudioObject;
    }

    //Methods to support Dynamic 'ish' Selection...
    public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
    {
        mAudioObject.SetMeteringRepeaterParameter(NewMeteringRepeaterParameter);
    }
    
    public void SetMeteringRepeaterAndParameter(iMeteringRepeater NewMeteringRepeater, int NewMeteringRepeaterParameter)
    {
        mAudioObject.SetMeteringRepeaterAndParameter(NewMeteringRepeater, NewMeteringRepeaterParameter);
    }    
    
    public void Destruct() 
    {
        if(null!=mAudioObject)
        {
            mAudioObject.Unregister();
            mAudioObject=null;
        }
    }
}
