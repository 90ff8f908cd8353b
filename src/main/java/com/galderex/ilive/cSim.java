package com.galderex.ilive;

import com.galderex.ahnet.cAHNetcfg;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.mixerstandin.cMixerStandIn;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

/**
 * The simulated units of a session, on this machine: the mixer stand-in, run in this program
 * with the offline hardware configuration the user chose. Offline it answers for the mix rack and
 * the surface; in a stage box session for the surface, which works with the target mix rack. The
 * stand-in listens on the network layer's port, which the editor's own node does not, so both run
 * in one program; when a stand-in started by hand already listens there in a stage box session,
 * that one answers for the surface too.
 */
public class cSim
{
	/**
	 * Set by StartSim and never cleared, not even by Stop.
	 */
	private static volatile boolean	sSimStarted;

	private final iTraceManager		mTraceManager;
	private final Callable<?>		mCallBack;
	private final String			mTargetMixRack;
	private final cSPIConfigBean	mStageBoxConfigBean;
	private final cSPIConfigBean	mSurfaceConfigBean;
	private volatile cMixerStandIn	mStandIn;
	private volatile boolean		mRunning;

	/**
	 * @param CallBack called once StartSim has finished, whether the units run or not
	 * @param TargetMixRack the mix rack of a stage box session (host name without '/'), "" offline
	 * @param StageBoxConfigBean the mix rack of the offline hardware configuration
	 * @param SurfaceConfigBean the surface of the offline hardware configuration
	 */
	public cSim(iTraceManager TraceManager, Callable<?> CallBack, String TargetMixRack, cSPIConfigBean StageBoxConfigBean, cSPIConfigBean SurfaceConfigBean)
	{
		mTraceManager = TraceManager;
		mCallBack = CallBack;
		mTargetMixRack = TargetMixRack;
		mStageBoxConfigBean = StageBoxConfigBean;
		mSurfaceConfigBean = SurfaceConfigBean;
	}

	/** @return true once a sim has been started in this run of the program */
	public static boolean SimAlreadyStarted()
	{
		return sSimStarted;
	}

	/**
	 * Starts the simulated units, then calls back.
	 */
	public void StartSim()
	{
		// Set first, so a start that finds the port in use still counts.
		sSimStarted = true;
		boolean Offline = mTargetMixRack.isEmpty();
		cUtilityMethods.SendTrace("cSim: starting" + (Offline ? "" : " a surface for \"" + mTargetMixRack + "\""), mTraceManager, false);
		if (PortFree())
		{
			ciLiveIdentity.eDRBoxType SurfaceType = mSurfaceConfigBean.getBoxType();
			if (Offline)
			{
				ciLiveIdentity.eDRBoxType MixRackType = mStageBoxConfigBean.getBoxType();
				String MixRackName = MixRackType.GetSubTypeString();
				mStandIn = new cMixerStandIn(mTraceManager, null,
						cMixerStandIn.MixRack(MixRackType, mStageBoxConfigBean, MixRackName, new int[cMixConfigurationSettings.MESSAGE_LENGTH]),
						cMixerStandIn.Surface(SurfaceType, mSurfaceConfigBean, SurfaceType.GetSubTypeString(), MixRackName));
			}
			else
			{
				mStandIn = new cMixerStandIn(mTraceManager, null, cMixerStandIn.Surface(SurfaceType, mSurfaceConfigBean, SurfaceType.GetSubTypeString(), mTargetMixRack));
			}
			mRunning = true;
		}
		else if (!Offline)
		{
			cUtilityMethods.SendTrace("cSim: the mixer stand-in already running on this machine answers for the surface", mTraceManager, false);
			mRunning = true;
		}
		else
		{
			// Offline with the port in use, mRunning stays false.
			cUtilityMethods.SendTrace("cSim: port " + cAHNetcfg.TCP_PORT + " of this machine is in use: stop the mixer stand-in started by hand to work offline", mTraceManager, true);
		}
		try
		{
			// Called on every path. A failure is traced, not thrown to StartSim's caller.
			mCallBack.call();
		}
		catch (Exception Ex)
		{
			cUtilityMethods.SendTrace("cSim: call back: " + Ex, mTraceManager, true);
		}
	}

	/** @return true when nothing listens on the network layer's port of this machine */
	private static boolean PortFree()
	{
		// Any failure to bind counts as the port being in use.
		try (ServerSocket Probe = new ServerSocket(cAHNetcfg.TCP_PORT))
		{
			return true;
		}
		catch (IOException Ex)
		{
			return false;
		}
	}

	public boolean IsRunning()
	{
		return mRunning;
	}

	/** Stops the simulated units; a stand-in started by hand runs on. */
	public void Stop()
	{
		// Taken and cleared first, so a second Stop finds nothing to end.
		cMixerStandIn StandIn = mStandIn;
		mStandIn = null;
		if (StandIn != null)
		{
			StandIn.Destruct();
		}
		mRunning = false;
	}
}
