/*
 * Stand-in for the mixer (mix rack, surface, touch screen): a device that is not rebuilt. This
 * object stands for the mix rack's DCA object, whose mutes mute the channels assigned to them and
 * whose PAFL active lights show the channels' PAFLs.
 */
package com.galderex.mixerstandin;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The mix rack's DCA object (cStandInChannel.DCA_OBJECT): it keeps the DCAs' levels, mutes and
 * settings as any object does, and when a DCA's mute changes the channels' mixer objects work out
 * again whether a DCA mutes them, and the user keys' LEDs what they show. Its PAFL active lights
 * are on while an input (or an FX return), or a mix, has its PAFL on; a clear sets every
 * channel's PAFL off.
 */
public class cStandInDCAs extends cStandInObject
{
	/** The input and output PAFL active lights and the clear of every PAFL, as the AFL & PFL tool links them. */
	public static final int INPUT_PAFL_ACTIVE = 0x8031;
	public static final int OUTPUT_PAFL_ACTIVE = 0x8032;
	public static final int CLEAR_PAFL = 0x8033;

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
			((cStandInSoftKeys)mStandIn.GetObject(cMixerStandIn.SURFACE_SOFT_KEYS)).UpdateLEDs();
		}
		if (Message.mMethod == CLEAR_PAFL)
		{
			for (cStandInChannel Channel : PAFLsOn())
			{
				Channel.SetValue(cStandInChannel.PAFL, new byte[1]);
			}
			UpdatePAFLActive();
		}
	}

	/** Sets the PAFL active lights from the channels' PAFLs. */
	void UpdatePAFLActive()
	{
		boolean Input = false;
		boolean Output = false;
		for (cStandInChannel Channel : PAFLsOn())
		{
			Input |= Channel.IsInput();
			Output |= !Channel.IsInput();
		}
		SetValue(INPUT_PAFL_ACTIVE, new byte[] {(byte)(Input ? 1 : 0)});
		SetValue(OUTPUT_PAFL_ACTIVE, new byte[] {(byte)(Output ? 1 : 0)});
	}

	/** @return the channels whose PAFL is on */
	private List<cStandInChannel> PAFLsOn()
	{
		List<cStandInChannel> Channels = new ArrayList<cStandInChannel>();
		for (cStandInObject Object : mStandIn.GetObjects())
		{
			if (Object instanceof cStandInChannel && cStandInChannel.IsOn(Object.GetValue(cStandInChannel.PAFL, 0)))
			{
				Channels.add((cStandInChannel)Object);
			}
		}
		return Channels;
	}
}
