package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Network object of a meter: a level (signed WORD, 1/256 dB) sent to its meter value method goes
 * to the meter model.
 */
public class cMeterNetObject extends cNetObject
{
	/** Method a linked object sends a level to. */
	public static final int M_METER_VALUE = 32768;

	protected final iMeterDisplayDriver mDriver;

	public cMeterNetObject(iMeterDisplayDriver Driver, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		// Not ticked; levels arrive only by message.
		this(Driver, AHNet, ObjectName, false, TraceManager);
	}

	protected cMeterNetObject(iMeterDisplayDriver Driver, cAHNet AHNet, String ObjectName, boolean Ticked, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 0, Ticked, TraceManager);
		mDriver = Driver;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		if (Message.mMethod == M_METER_VALUE)
		{
			// Read signed, so levels below 0 dB stay negative.
			mDriver.NewMeterValueLog(Message.GetDataBufferSWORD(0), false);
		}
		else
		{
			// Every other method goes to the base object.
			super.EntrypointMessage(Message);
		}
	}
}
