/*
 * Stand-in for the mixer (mix rack, surface, touch screen): a device that is not rebuilt. This
 * object stands for the touch screen's identification object.
 */
package com.galderex.mixerstandin;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.net.InetAddress;
import java.util.Map;

/**
 * The touch screen's identification object: besides the values it was made with it tells where
 * the surface and the mix rack are (the stand-in answers for both, so it gives the address the
 * asker reached it at; the editor runs on this machine, so both ends of the connection have that
 * address) and how long the stand-in has run.
 */
public class cStandInTouchScreen extends cStandInIdentification
{
	/** The surface's address: string. */
	public static final int SURFACE_ADDRESS = 16403;
	/** The mix rack's address: string. */
	public static final int STAGE_BOX_ADDRESS = 16404;
	/** How long the unit has run: string. */
	public static final int UP_TIME = 16405;

	private final long mStartTime = System.currentTimeMillis();

	public cStandInTouchScreen(cAHNet AHNet, String ObjectName, Map<Integer, byte[]> Defaults, cMixerStandIn StandIn, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Defaults, StandIn, TraceManager);
	}

	@Override
	protected byte[] GetValue(int Parameter, int ConnectionId)
	{
		byte[] Value = super.GetValue(Parameter, ConnectionId);
		if (Value != null)
		{
			return Value;
		}
		switch (Parameter)
		{
			case SURFACE_ADDRESS:
			case STAGE_BOX_ADDRESS:
				InetAddress Address = mAHNet.GetNetConnt().NetworkGetRemoteInetAddressFromConnId(ConnectionId);
				return Address == null ? null : cMixerStandIn.Text(Address.getHostAddress());
			case UP_TIME:
				long Seconds = (System.currentTimeMillis() - mStartTime) / 1000;
				return cMixerStandIn.Text(String.format("%d days %02d:%02d:%02d", Seconds / 86400, Seconds / 3600 % 24, Seconds / 60 % 60, Seconds % 60));
			default:
				return null;
		}
	}
}
