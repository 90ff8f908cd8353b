package com.galderex.ahnet;

import com.galderex.debugerrortrace.iTraceManager;

/**
 * A switch that writes a received state to its driver without passing it on to the other linked
 * objects; its own changes are still sent.
 */
public class cNoInformSwitchNetObject extends cSwitchNetObject
{
	public cNoInformSwitchNetObject(iSwitchDriver SwitchDriver, cAHNet AHNet, String ObjectName, boolean Scanned, iTraceManager TraceManager)
	{
		super(SwitchDriver, AHNet, ObjectName, Scanned, TraceManager);
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		if (Message.mMethod != 32768)
		{
			super.EntrypointMessage(Message);
			return;
		}
		// Only the driver is written. Unlike cSwitchNetObject, the received message is not passed
		// to InformOtherObjects.
		WriteSwitch(Message.GetDataBufferUBYTE(0));
	}
}
