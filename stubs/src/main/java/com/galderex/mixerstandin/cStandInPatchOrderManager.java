/*
 * Stand-in for the mixer (mix rack, surface, touch screen): a device that is not rebuilt. This
 * object stands for the mix rack's patch order manager.
 */
package com.galderex.mixerstandin;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cDRIdBaseMess;
import com.galderex.ilive.cPatchIntermediate;
import com.galderex.ilive.cUnitDiscoveryObjectBase;

import java.util.HashMap;

/**
 * The mix rack's patch order manager: it holds the order of the scenes, the same order the mix
 * rack's identification object gives as cDRIdBaseMess.PATCH_ORDER (a word count and a word a
 * scene). Its parameter MAP gives that order a byte a scene; a map sent to it becomes the
 * identification object's order, which is sent on to the objects linked to either.
 */
public class cStandInPatchOrderManager extends cStandInObject
{
	public static final String NAME = "Patch Order Manager";
	/** The order of the scenes, a byte each. */
	public static final int MAP = 0x8000;

	private final cMixerStandIn mStandIn;

	public cStandInPatchOrderManager(cAHNet AHNet, String ObjectName, cMixerStandIn StandIn, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, new HashMap<Integer, byte[]>(), false, TraceManager);
		mStandIn = StandIn;
	}

	@Override
	public boolean IsSceneObject()
	{
		return false;
	}

	@Override
	protected byte[] GetValue(int Parameter, int ConnectionId)
	{
		if (Parameter != MAP)
		{
			return super.GetValue(Parameter, ConnectionId);
		}
		byte[] Order = mStandIn.GetObject(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION).GetValue(cDRIdBaseMess.PATCH_ORDER, ConnectionId);
		byte[] Map = new byte[cPatchIntermediate.NUMBER_OF_PATCHES];
		for (int i = 0; i < Map.length; i++)
		{
			Map[i] = Order != null && 3 + 2 * i < Order.length ? Order[3 + 2 * i] : (byte)i;
		}
		return Map;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		if (Message.mMethod == MAP && Message.GetLength() > 0)
		{
			byte[] Map = Bytes(Message);
			byte[] Order = new byte[2 + 2 * Map.length];
			Order[1] = (byte)Map.length;
			Order[0] = (byte)(Map.length >> 8);
			for (int i = 0; i < Map.length; i++)
			{
				Order[3 + 2 * i] = Map[i];
			}
			mStandIn.GetObject(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION).SetValue(cDRIdBaseMess.PATCH_ORDER, Order);
		}
		super.EntrypointMessage(Message);
	}
}
