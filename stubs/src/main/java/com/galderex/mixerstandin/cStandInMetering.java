/*
 * Stand-in for the mixer (mix rack, surface, touch screen): a device that is not rebuilt. This
 * object stands for the mix rack's metering object, which streams the unit's meter levels.
 */
package com.galderex.mixerstandin;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.ciDRLiveMeteringMess;
import com.galderex.ilive.ciDRLiveMeteringRepeater;

import java.util.HashMap;

/**
 * The mix rack's metering object (ciDRLiveMeteringRepeater.METERING_OBJECT). The stand-in has no
 * audio, so it sends plain levels: every SEND_PERIOD_TICKS ticks it sends on its parameter
 * UNIT_METERS, to the objects linked to it, the level of every metering parameter in one message
 * (WORD first metering parameter, WORD number of levels, then each level as a SWORD in 1/256 dB).
 * The level of a metering parameter is the value stored on that parameter of this object (a
 * SWORD, set like any value of the stand-in), else the steady test level the stand-in was given
 * (cMixerStandIn.SetMeterLevel). The highest RTA band (UNIT_RTA) is -1, none. Its levels are no
 * part of a scene.
 */
public class cStandInMetering extends cStandInObject
{
	/** Ticks between two sends of the levels. */
	public static final int SEND_PERIOD_TICKS = 5;

	private final cMixerStandIn mStandIn;
	private int mTicks;

	public cStandInMetering(cAHNet AHNet, String ObjectName, cMixerStandIn StandIn, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, new HashMap<Integer, byte[]>(), false, true, TraceManager);
		mStandIn = StandIn;
	}

	@Override
	public boolean IsSceneObject()
	{
		return false;
	}

	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		if (SourceMethod == ciDRLiveMeteringRepeater.UNIT_RTA)
		{
			Send(ConnectionId, DestinationHandle, DestinationMethod, new byte[] {(byte)0xFF, (byte)0xFF});
		}
		else if (SourceMethod != ciDRLiveMeteringRepeater.UNIT_METERS)
		{
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
		}
	}

	@Override
	protected void ActionTick()
	{
		if (++mTicks < SEND_PERIOD_TICKS)
		{
			return;
		}
		mTicks = 0;
		int Count = ciDRLiveMeteringRepeater.NUMBER_OF_PARAMETERS;
		cAHNetMessage Message = new cAHNetMessage(4 + 2 * Count, mTraceManager);
		Message.SetDataBufferWORD(ciDRLiveMeteringMess.FIRST_PARAMETER, 0);
		Message.SetDataBufferWORD(Count, 2);
		int TestLevel = mStandIn.GetMeterLevel();
		for (int i = 0; i < Count; i++)
		{
			byte[] Stored = GetValue(ciDRLiveMeteringMess.FIRST_PARAMETER + i, 0);
			int Level = (Stored != null && Stored.length >= 2) ? (short)(((Stored[0] & 0xFF) << 8) | (Stored[1] & 0xFF)) : TestLevel;
			Message.SetDataBufferWORD(Level, 4 + 2 * i);
		}
		Message.mConnectionId = 0;
		Message.mSource = mHandle;
		Message.mMethod = ciDRLiveMeteringRepeater.UNIT_METERS;
		InformOtherObjects(Message);
	}
}
