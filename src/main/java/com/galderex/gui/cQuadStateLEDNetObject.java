package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Network object of a pair of LEDs: each LED has a level method (signed WORD, 1/256 dB, tested by
 * the model against that LED's threshold) and a state method, three methods apart.
 */
public class cQuadStateLEDNetObject extends cNetObject
{
	/**
	 * 16386 lies between the two pairs and is not handled here; it goes to the base object.
	 */
	public static final int M_LED1_METER_VALUE = 16384;
	public static final int M_LED1_VALUE = 16385;
	public static final int M_LED2_METER_VALUE = 16387;
	public static final int M_LED2_VALUE = 16388;

	protected final iQuadStateLEDDisplayDriver mDriver;

	public cQuadStateLEDNetObject(iQuadStateLEDDisplayDriver Driver, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		this(Driver, AHNet, ObjectName, false, TraceManager);
	}

	protected cQuadStateLEDNetObject(iQuadStateLEDDisplayDriver Driver, cAHNet AHNet, String ObjectName, boolean Ticked, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 0, Ticked, TraceManager);
		mDriver = Driver;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case M_LED1_METER_VALUE:
				// Index 0 is the first LED and 1 the second. Levels are read signed.
				mDriver.newLEDValueLog(0, Message.GetDataBufferSWORD(0));
				break;
			case M_LED1_VALUE:
				// States use the single LED's reader: a BYTE or a WORD, depending on the message
				// length.
				mDriver.setLEDValue(0, cLEDNetObject.ReadValue(Message));
				break;
			case M_LED2_METER_VALUE:
				mDriver.newLEDValueLog(1, Message.GetDataBufferSWORD(0));
				break;
			case M_LED2_VALUE:
				mDriver.setLEDValue(1, cLEDNetObject.ReadValue(Message));
				break;
			default:
				super.EntrypointMessage(Message);
		}
	}
}
