/*
 * Stand-in for the mixer (mix rack, surface, touch screen): a device that is not rebuilt. This
 * object stands for the mix rack's channel mapper, whose talk status follows its talk switch.
 */
package com.galderex.mixerstandin;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Map;

/**
 * The mix rack's channel mapper: it keeps its values (the talkback's assignments to the mixes
 * among them) as any object does, and its talk status takes each value its talk switch is sent.
 */
public class cStandInChannelMapper extends cStandInObject
{
	public static final String NAME = "Channel Mapper";
	/** The talk switch and the talk status, as the talk tool links them. */
	public static final int TALK = 32856;
	public static final int TALK_STATUS = 32857;

	public cStandInChannelMapper(cAHNet AHNet, String ObjectName, Map<Integer, byte[]> Defaults, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Defaults, false, TraceManager);
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		super.EntrypointMessage(Message);
		if (Message.mMethod == TALK && Message.GetLength() > 0)
		{
			SetValue(TALK_STATUS, Bytes(Message));
		}
	}
}
