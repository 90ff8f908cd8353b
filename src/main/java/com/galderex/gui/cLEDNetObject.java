package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Network object of an LED: a state sent to its LED value method is shown as it is, a level
 * (signed WORD, 1/256 dB) sent to its level method is compared by the model with its threshold.
 */
public class cLEDNetObject extends cNetObject
{
	/** Method a linked object sends a level to. */
	public static final int M_LED_METER_VALUE = 16384;
	/** Method a linked object sends the LED state to (a BYTE or a WORD). */
	public static final int M_LED_VALUE = 16385;

	protected final iLEDDisplayDriver mDriver;

	public cLEDNetObject(iLEDDisplayDriver Driver, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		// Plain LEDs are not ticked; they change only by message.
		this(Driver, AHNet, ObjectName, false, TraceManager);
	}

	protected cLEDNetObject(iLEDDisplayDriver Driver, cAHNet AHNet, String ObjectName, boolean Ticked, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 0, Ticked, TraceManager);
		mDriver = Driver;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case M_LED_METER_VALUE:
				// Read signed, so levels below 0 dB stay negative.
				mDriver.newLEDValueLog(Message.GetDataBufferSWORD(0));
				break;
			case M_LED_VALUE:
				mDriver.setValue(ReadValue(Message));
				break;
			default:
				// All other methods go to the base object.
				super.EntrypointMessage(Message);
		}
	}

	/**
	 * A state arrives as one BYTE from a switch or as a WORD from a controller.
	 */
	static int ReadValue(cAHNetMessage Message)
	{
		// Two or more bytes are read as an unsigned WORD (0 to 65535); shorter messages as one
		// unsigned BYTE (0 to 255).
		return (Message.GetLength() >= 2) ? Message.GetDataBufferUWORD(0) : Message.GetDataBufferUBYTE(0);
	}
}
