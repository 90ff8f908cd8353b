/*
 * Stand-in for the mixer (mix rack, surface, touch screen): a device that is not rebuilt. This
 * object stands for the mix rack's DCA object, whose mutes mute the channels assigned to them.
 */
package com.galderex.mixerstandin;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.util.Map;

/**
 * The mix rack's DCA object (cStandInChannel.DCA_OBJECT): it keeps the DCAs' levels, mutes and
 * settings as any object does, and when a DCA's mute changes the channels' mixer objects work out
 * again whether a DCA mutes them.
 */
public class cStandInDCAs extends cStandInObject
{
	private final cMixerStandIn mStandIn;

	public cStandInDCAs(cAHNet AHNet, String ObjectName, Map<Integer, byte[]> Defaults, cMixerStandIn StandIn, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Defaults, false, TraceManager);
		mStandIn = StandIn;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		super.EntrypointMessage(Message);
		if (Message.mMethod >= cStandInChannel.FIRST_DCA_MUTE && Message.mMethod < cStandInChannel.FIRST_DCA_MUTE + eChannelStripType.DCA_CHANNEL.MaximumSize)
		{
			for (cStandInObject Object : mStandIn.GetObjects())
			{
				if (Object instanceof cStandInChannel)
				{
					((cStandInChannel)Object).UpdateMutedByDCA();
				}
			}
		}
	}
}
