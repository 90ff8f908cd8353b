/*
 * Feeds a pair of LEDs from a shared metering repeater. On each tick, every LED whose parameter is
 * non-zero gets that parameter's level, passed to the driver as LED 0 or LED 1. The setters may
 * swap the repeater and the parameters at any time. The tick copies them into locals first, so one
 * pass works on one consistent set.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Network object of a pair of LEDs that also takes, on every tick, the level of each LED's
 * parameter from a metering repeater. Parameter 0 means none is chosen for that LED.
 */
public class cTickedQuadStateLEDNetObject extends cQuadStateLEDNetObject
{
	private volatile iMeteringRepeater mMeteringRepeater;
	private volatile int mMeteringRepeaterParameter1;
	private volatile int mMeteringRepeaterParameter2;

	public cTickedQuadStateLEDNetObject(int MeteringRepeaterParameter1, int MeteringRepeaterParameter2, iMeteringRepeater MeteringRepeater, iQuadStateLEDDisplayDriver Driver, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super(Driver, AHNet, ObjectName, true, TraceManager);
		mMeteringRepeater = MeteringRepeater;
		mMeteringRepeaterParameter1 = MeteringRepeaterParameter1;
		mMeteringRepeaterParameter2 = MeteringRepeaterParameter2;
	}

	public void SetMeteringRepeaterParameter1(int NewMeteringRepeaterParameter1)
	{
		mMeteringRepeaterParameter1 = NewMeteringRepeaterParameter1;
	}

	public void SetMeteringRepeaterParameter2(int NewMeteringRepeaterParameter2)
	{
		mMeteringRepeaterParameter2 = NewMeteringRepeaterParameter2;
	}

	public void SetMeteringRepeater(iMeteringRepeater NewMeteringRepeater)
	{
		mMeteringRepeater = NewMeteringRepeater;
	}

	@Override
	protected void ActionTick()
	{
		iMeteringRepeater Repeater = mMeteringRepeater;
		// With no repeater, neither LED is fed on this tick, whatever its parameter.
		if (Repeater == null)
		{
			return;
		}
		int Parameter1 = mMeteringRepeaterParameter1;
		int Parameter2 = mMeteringRepeaterParameter2;
		// Each LED is checked on its own, so LED 1 can be metered while LED 0, with parameter 0,
		// is left alone.
		if (Parameter1 != 0)
		{
			mDriver.newLEDValueLog(0, Repeater.GetMeterValue(Parameter1));
		}
		if (Parameter2 != 0)
		{
			mDriver.newLEDValueLog(1, Repeater.GetMeterValue(Parameter2));
		}
	}
}
