/*
 * Continuous controller driver that also takes relative deltas through WriteControllerDelta. A
 * range narrower than mLinearMaximum moves by building up deltas until they reach a whole step
 * level. A wider range moves by a share of the range that grows with the size of each delta. Every
 * move goes through ApplyRawModifierInt, which reads, writes and reads back the controller value.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cContCntrWithDeltaNetObject;
import com.galderex.ahnet.iContinuousControllerDeltaDriver;
import com.galderex.debugerrortrace.iTraceManager;

public class cDeltaCRMContCDrv extends cDefaultCRMContCDrv implements iContinuousControllerDeltaDriver
{
    protected int mLinearMinimum=0;
    protected int mLinearMaximum=256;
    protected int mLinearMidPoint=(mLinearMaximum-mLinearMinimum)/2;
    protected int mMaximumStepLevel=10;
    /**
     * Leftover delta kept between calls on the small-range path; each move leaves less than one
     * step level.
     */
    private int mCurrentSignedDelta;

    public cDeltaCRMContCDrv(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager)
    {
        super(AHNet, ObjectName, Minimum, Maximum, LevelType, TraceManager);
    }
    
    public cDeltaCRMContCDrv(int Value, cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager)
    {
        super(Value, AHNet, ObjectName, Minimum, Maximum, LevelType, TraceManager);
    }
    
    protected void InitialiseAudioObject(cAHNet AHNet, String ObjectName)
    {
        //Make the Audio Model
        mAudioObject=new cContCntrWithDeltaNetObject(AHNet, ObjectName, this, mTraceManager);
    }
    
    /**
     * Synchronized so that a delta's read-write-read sequence, which runs under the same lock,
     * does not interleave with other reads or writes through this driver.
     */
    public synchronized int ReadControllerValue()
    {
        return super.ReadControllerValue();
    }
    
    public synchronized int WriteControllerValue(int value)
    {
        return super.WriteControllerValue(value);
    }
    
    public synchronized void WriteControllerDelta(int delta)
    {
        //First Stage Lets work out the Controller step dynamics
        int CurrentRange=GetControllerRangeUpper()-GetControllerRangeLower();
        
        //Special No Range Case
        if(CurrentRange==0) return;

        //Check we are in the Range Cases
        if(CurrentRange<mLinearMaximum)
        {
            ApplyDeltaForSmallRange(CurrentRange, delta);
        }
        else
        {
            ApplyDeltaForLargeRange(CurrentRange, delta);
        }
    }

    private void ApplyDeltaForSmallRange(int CurrentRange, int SignedDelta)
    {
        // Example: a range of 64 gives a step level of 4, so deltas of +3 then +2 add up to 5, one
        // step is applied and 1 is kept; a range of 10 would give 25, capped at 10.
        int StepLevel=mLinearMaximum/CurrentRange;
        if(StepLevel>mMaximumStepLevel) StepLevel=mMaximumStepLevel;
        
        //Work out the modifier to apply to the controller
        mCurrentSignedDelta+=SignedDelta;
        
        if(mCurrentSignedDelta>=StepLevel)
        {
            ApplyRawModifierInt(SignedDelta, mCurrentSignedDelta/StepLevel);
            mCurrentSignedDelta%=StepLevel;
        }
        else if(mCurrentSignedDelta<=StepLevel*-1)
        {
            ApplyRawModifierInt(SignedDelta, ((mCurrentSignedDelta*-1)/StepLevel));
            // Keeps the remainder negative: -9 with a step level of 4 applies 2 steps down and
            // leaves -1.
            mCurrentSignedDelta=(mCurrentSignedDelta*-1)%StepLevel*-1;
        }
    }

    private void ApplyDeltaForLargeRange(double CurrentRangeDouble, int SignedDelta)
    {
        int UnsignedDelta=(SignedDelta>0)?SignedDelta:SignedDelta*-1;
        double ModifierPercent=1.0, MimimumValuePercent=1/CurrentRangeDouble;
        // Half the delta, rounded up, used as a floor in whole controller steps.
        int MinimumModDelta=(UnsignedDelta+1)/2;

        //Work out the percentage range
        if(UnsignedDelta<=6)
        {
            // Small deltas move half their size in steps: delta 4 on a range of 1000 gives 0.002,
            // a move of 2.
            ModifierPercent=MimimumValuePercent*MinimumModDelta;
        }
        else if(UnsignedDelta<=12)
        {
            if(UnsignedDelta<=8) ModifierPercent=.02;
            else if(UnsignedDelta<=10) ModifierPercent=.04;
            else if(UnsignedDelta<=12) ModifierPercent=.06;

            if(ModifierPercent<(MimimumValuePercent*MinimumModDelta)) ModifierPercent=MimimumValuePercent*MinimumModDelta;
        }
        else if(UnsignedDelta<=26)
        {
            // Delta 20 gives .06 plus (8 + 2) times .01, so .16 of the range, which is 160 on a
            // range of 1000.
            ModifierPercent=.06+((UnsignedDelta-12)+((UnsignedDelta-12)/3))*.01;
            
            if(ModifierPercent<(MimimumValuePercent*MinimumModDelta)) ModifierPercent=MimimumValuePercent*MinimumModDelta;
        }
        else
        {
            // Delta 30 gives .06 plus (18 + 6) times .01 plus (4 + 1) times .02, so .40 of the
            // range.
            ModifierPercent=.06+((UnsignedDelta-12)+((UnsignedDelta-12)/3))*.01+((UnsignedDelta-26)+((UnsignedDelta-26)/4))*.02;
            
            if(ModifierPercent<(MimimumValuePercent*MinimumModDelta)) ModifierPercent=MimimumValuePercent*MinimumModDelta;
        }

        //Apply to Controller
        ApplyRawModifierInt(SignedDelta, (int)(CurrentRangeDouble*ModifierPercent));
    }
    
    private void ApplyRawModifierInt(int SignedDelta, int RawModifierInt)
    {
        // Reading back after each write shows whether the controller really moved; a zero
        // modifier, including one from a zero delta on the large-range path, ends in a one-step
        // nudge upward.
        int CurentValue, NewValue;
        
        //Get Current Value
        CurentValue=ReadControllerValue();
    
        //Apply Delta to the Controller, forcing at least one step if it did not move
        if(SignedDelta>=0)
        {
            WriteControllerValue(CurentValue+RawModifierInt);
            
            NewValue=ReadControllerValue();
            if(CurentValue==NewValue)
            {
                CurentValue++;
                WriteControllerValue(CurentValue);
                NewValue=ReadControllerValue();
            }
        }
        else
        {
            WriteControllerValue(CurentValue-RawModifierInt);

            NewValue=ReadControllerValue();
            if(CurentValue==NewValue)
            {
                CurentValue--;
                WriteControllerValue(CurentValue);
                NewValue=ReadControllerValue();
            }
        }
    }    
}
