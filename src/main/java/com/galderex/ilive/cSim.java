package com.galderex.ilive;

import com.galderex.ahnet.cAHNetcfg;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;

/**
 * The mixer of an offline session, on this machine: StartSim makes it available and calls back;
 * IsRunning tells whether it is. Here it is the mixer node found answering on this machine's
 * AHNet port.
 */
public class cSim
{
	private static volatile boolean	sSimStarted;

	private final iTraceManager		mTraceManager;
	private final Callable<?>		mCallBack;
	private final String			mTargetMixRack;
	private final cSPIConfigBean	mStageBoxConfigBean;
	private final cSPIConfigBean	mSurfaceConfigBean;
	private volatile boolean		mRunning;

	/**
	 * @param CallBack called once StartSim has finished, whether the mixer runs or not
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
	 * Makes the mixer available on this machine, then calls back.
	 */
	public void StartSim()
	{
		sSimStarted = true;
		cUtilityMethods.SendTrace("cSim: starting" + (mTargetMixRack.isEmpty() ? "" : " for \"" + mTargetMixRack + "\""), mTraceManager, false);
		try (Socket Probe = new Socket())
		{
			Probe.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), cAHNetcfg.TCP_PORT), cAHNetcfg.CONNECT_TIMEOUT_MS);
			mRunning = true;
		}
		catch (IOException Ex)
		{
			mRunning = false;
			cUtilityMethods.SendTrace("cSim: no mixer on this machine: " + Ex, mTraceManager, true);
		}
		try
		{
			mCallBack.call();
		}
		catch (Exception Ex)
		{
			cUtilityMethods.SendTrace("cSim: call back: " + Ex, mTraceManager, true);
		}
	}

	public boolean IsRunning()
	{
		return mRunning;
	}

	/** The session no longer uses the mixer. */
	public void Stop()
	{
		mRunning = false;
	}
}
