package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Meter network object that also takes, on every tick, the level of its parameter from a metering
 * repeater. Parameter 0 means no metering parameter is chosen yet.
 */
public class cTickedMeterNetObject extends cMeterNetObject
{
	private volatile iMeteringRepeater mMeteringRepeater;
	private volatile int mMeteringRepeaterParameter;

	public cTickedMeterNetObject(int MeteringRepeaterParameter, iMeteringRepeater MeteringRepeater, iMeterDisplayDriver Driver, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super(Driver, AHNet, ObjectName, true, TraceManager);
		mMeteringRepeater = MeteringRepeater;
		mMeteringRepeaterParameter = MeteringRepeaterParameter;
	}

	public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
	{
		mMeteringRepeaterParameter = NewMeteringRepeaterParameter;
	}

	public void SetMeteringRepeaterAndParameter(iMeteringRepeater NewMeteringRepeater, int NewMeteringRepeaterParameter)
	{
		mMeteringRepeater = NewMeteringRepeater;
		mMeteringRepeaterParameter = NewMeteringRepeaterParameter;
	}

	@Override
	protected void ActionTick()
	{
		// Each volatile field is read once, so a setter running between the check and the call
		// cannot hand a null repeater or a zero parameter to GetMeterValue.
		iMeteringRepeater Repeater = mMeteringRepeater;
		int Parameter = mMeteringRepeaterParameter;
		if (Repeater != null && Parameter != 0)
		{
			// False sends the level through the model's ballistics, as it would for a level sent
			// over the network.
			mDriver.NewMeterValueLog(Repeater.GetMeterValue(Parameter), false);
		}
	}
}
