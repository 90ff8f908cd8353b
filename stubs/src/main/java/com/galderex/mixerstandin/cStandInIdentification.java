/*
 * Stand-in for the mixer (mix rack, surface, touch screen): a device that is not rebuilt. This
 * object stands for a unit's identification object.
 */
package com.galderex.mixerstandin;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cDiscoveryObjectBase;

import java.util.Map;

/**
 * A unit's identification object: it keeps and answers values as any identification object of the
 * stand-in, and a reset for a code update (cDiscoveryObjectBase.RESET with 1) has the stand-in
 * wait for new firmware (cStandInUpdateServer), as a unit restarted for a code update does.
 */
public class cStandInIdentification extends cStandInObject
{
	private final cMixerStandIn mStandIn;

	public cStandInIdentification(cAHNet AHNet, String ObjectName, Map<Integer, byte[]> Defaults, cMixerStandIn StandIn, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Defaults, true, TraceManager);
		mStandIn = StandIn;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		if (Message.mMethod == cDiscoveryObjectBase.RESET && Message.GetLength() > 0 && Message.GetDataBufferUBYTE(0) == 1)
		{
			mStandIn.AwaitFirmware();
		}
		super.EntrypointMessage(Message);
	}
}
