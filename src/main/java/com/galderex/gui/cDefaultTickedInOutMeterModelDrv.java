package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cSwitchNetObject;
import com.galderex.ahnet.iSwitchDriver;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * DefaultTickedInOutMeterModelDrv class.
 * <br />Ticked meter whose metering is driven by an associated in/out switch object.
 */
public class cDefaultTickedInOutMeterModelDrv extends cDefaultTickedMeterModelDrv implements iMeterDisplayDriver, iSwitchDriver
{
	private cSwitchNetObject mInOutAudioObject;
	
	private boolean mSwitchState;
	
	private boolean mGainReduction; //this lets us know how to handle metering when an inactive switch state is set
	//true = gain reduction meter, clear to zero, false = output level meter clear to minus infinity;
	
	private boolean mFirstSwitch;	//this is used to move instantly to the first metered value and is because of the difference
									//between inactive and active gain reduction metering. GR metering goes up to max when switched OFF
									//but level metering goes to 0. We don't want to skip this process (otherwise it just looks like jumpy metering, not a
									//switch press) but subsequently we want needles to be able to smoothly shift to position both when turning the comp off and
									//as we begin to compress. NB it works fine the other way round of course ie it appears like a switch press from ON to OFF, but then we do 
									//skip the process.

	public cDefaultTickedInOutMeterModelDrv(int MeteringRepeaterParameter, iMeteringRepeater iDRLiveMeteringRepeater, int AttackStep,
			int DecayStep, int AnalogueAllignment,
			cAHNet ahnet, String metererObjectName, boolean gainReduction, iTraceManager traceManager)
	{
		super(MeteringRepeaterParameter, iDRLiveMeteringRepeater, AttackStep, DecayStep, AnalogueAllignment, ahnet, metererObjectName, traceManager);
		mGainReduction = gainReduction;
		// The switch object name is the meter name with " In Out Switch" appended.
		mInOutAudioObject = new cSwitchNetObject(this, ahnet, metererObjectName + " In Out Switch", false, traceManager);
	}
	
	@Override
	public void WriteSwitch(int switchState)
	{
		// Switching off forces the rest value at once; switching on waits for the next meter
		// value. Other states are ignored.
		switch (switchState)
		{
		case 0:
			mSwitchState = false;
			// Rebuild current meter value.
			ForceMeterValue();
			break;
		case 1:
			mSwitchState = true;
			// The first value after switching on skips ballistics.
			mFirstSwitch = true;
			break;
		}
	}
	
	@Override
	public void NewMeterValueLog(int NewMeterValue, boolean SkipBallistics)
	{
		if (mSwitchState) //if switched on allow metering
		{
			if (mFirstSwitch) //if this is the first metered value all going well it follows a switch press (ie nothing else switched OFF etc)
			{
				SkipBallistics = true; //move to the first metered value instantly
								
				//then flag as skipped so that the required metered behaviour ie smooth metering can resume - we don't need to wait for new value
				//flag as skipped after getting the first ticked value
				mFirstSwitch = false;
			}
			
			super.NewMeterValueLog(NewMeterValue, SkipBallistics);
		}
		else //otherwise set to gain reduction or output level min based upon which mode the meter is in
		{
			// While off, every incoming value is replaced by the rest value.
			ForceMeterValue();
		}
	}
	
	/**
	 * Gain reduction meters rest at 32767 and level meters at -32767, both without ballistics.
	 */
	private void ForceMeterValue()
	{
		if (mGainReduction)
			super.NewMeterValueLog(32767, true);
		else
			super.NewMeterValueLog(-32767, true);
	}
	
	//returns whether this is an inactive or active metering mode as 0 or 1
	@Override
	public int ReadSwitch()
	{
		if (mSwitchState)
			return 1;
		else
			return 0;
	}

	@Override
	public String GetSwitchObjectName()
	{
		if (mInOutAudioObject != null)
			return mInOutAudioObject.GetObjectName();
		else
			return null;
	}
	
	@Override
	public void Destruct()
	{
		// The switch object is released before the parent's meter object.
		if (mInOutAudioObject != null)
		{
			mInOutAudioObject.Unregister();
			mInOutAudioObject = null;
		}		

		super.Destruct();
	}

}
