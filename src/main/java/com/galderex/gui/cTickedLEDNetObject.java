package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * LED network object that also takes, on every tick, the level of its parameter from a metering
 * repeater and hands it to the model's threshold test. Parameter 0 means none is chosen yet.
 */
public class cTickedLEDNetObject extends cLEDNetObject
{
	private volatile iMeteringRepeater mMeteringRepeater;
	private volatile int mMeteringRepeaterParameter;

	public cTickedLEDNetObject(int MeteringRepeaterParameter, iMeteringRepeater MeteringRepeater, iLEDDisplayDriver Driver, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		// Ticked, so ActionTick runs and polls the repeater.
		super(Driver, AHNet, ObjectName, true, TraceManager);
		mMeteringRepeater = MeteringRepeater;
		mMeteringRepeaterParameter = MeteringRepeaterParameter;
	}

	public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
	{
		mMeteringRepeaterParameter = NewMeteringRepeaterParameter;
	}

	public void SetMeteringRepeater(iMeteringRepeater NewMeteringRepeater)
	{
		mMeteringRepeater = NewMeteringRepeater;
	}

	@Override
	protected void ActionTick()
	{
		// Each field is read once, so a setter on another thread cannot change it between the
		// check and the call.
		iMeteringRepeater Repeater = mMeteringRepeater;
		int Parameter = mMeteringRepeaterParameter;
		// No level is taken without a repeater and a chosen parameter.
		if (Repeater != null && Parameter != 0)
		{
			mDriver.newLEDValueLog(Repeater.GetMeterValue(Parameter));
		}
	}
}
