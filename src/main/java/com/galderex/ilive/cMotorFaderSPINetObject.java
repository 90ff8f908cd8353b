package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Takes the version of the surface's motor fader software (method 32768, a WORD code) and tells
 * its watcher.
 */
public class cMotorFaderSPINetObject extends cNetObject
{
	public static final int	VERSION	= 32768;

	/** Told the motor fader software version, on the network's thread. */
	public interface iMotorFaderSPIWatcher
	{
		public void SetMotorFaderVersion(int Version);
	}

	private final iMotorFaderSPIWatcher	mWatcher;

	public cMotorFaderSPINetObject(iMotorFaderSPIWatcher Watcher, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 1, false, TraceManager);
		mWatcher = Watcher;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		// Every other method is passed to the base class for its default handling.
		if (Message.mMethod != VERSION)
		{
			super.EntrypointMessage(Message);
			return;
		}
		// A length of 2 or more is read as an unsigned WORD at offset 0; anything shorter is read
		// as one unsigned byte.
		mWatcher.SetMotorFaderVersion(Message.GetLength() >= 2 ? Message.GetDataBufferUWORD(0) : Message.GetDataBufferUBYTE(0));
	}
}
