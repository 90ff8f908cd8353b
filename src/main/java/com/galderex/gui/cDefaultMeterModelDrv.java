/*
 * Turns log meter values into the ballistic meter model by adding a fixed alignment offset, then
 * ramping the shown value by the inherited attack or decay steps. Destruct unregisters the network
 * object.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cDefaultMeterModelDrv extends cDefaultMeterModel implements iMeterDisplayDriver
{
	private cNetObject mAudioObject;
	private int mAnalogueAllignment;
		
	public cDefaultMeterModelDrv(
			int AttackStep,
			int DecayStep, 
			int AnalogueAllignment,
			cAHNet AHNet,
			String ObjectName, 
			iTraceManager TraceManager)
	{
		super(AttackStep, DecayStep);
		
		mAudioObject = new cMeterNetObject(this, AHNet, ObjectName, TraceManager);
		mAnalogueAllignment = AnalogueAllignment;
	}

	/**
	 * For example, with alignment 10 and input -200, the target is -190; from a current value of
	 * -300 with attack step 5, the shown value becomes -295.
	 */
	@Override
	public void NewMeterValueLog(int NewMeterValue, boolean SkipBallistics) 
	{
		// Do the analogue allignment: adjust by the allignment offset
		// then set the value
		CalculateNewMeterValues(NewMeterValue + mAnalogueAllignment, SkipBallistics);
	}

	@Override
	public cNetObject GetAudioObject() 
	{
		return mAudioObject;
	}	
	
	@Override
	public void Destruct() 
	{
		// The null check makes repeated Destruct calls harmless; afterwards GetAudioObject returns
		// null.
		if (mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}
}
