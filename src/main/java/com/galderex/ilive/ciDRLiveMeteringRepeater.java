package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.iMeteringRepeater;

import java.util.Arrays;

/**
 * Keeps the latest meter levels a mix rack sends in bulk, for the meters to pick up on their
 * ticks. The mix rack's metering object sends, on its parameter UNIT_METERS, WORD first metering
 * parameter, WORD number of levels N, then N SWORD levels in 1/256 dB; on UNIT_RTA the highest RTA
 * band as a SWORD (-1 for none). They are linked to this object's methods METERS and RTA.
 */
public class ciDRLiveMeteringRepeater extends cNetObject implements iMeteringRepeater
{
	/** Name of a mix rack's metering object. */
	public static final String	METERING_OBJECT		= "iDRLive Metering";
	public static final int		UNIT_METERS			= 0x8000;
	public static final int		UNIT_RTA			= 0x8001;
	public static final int		METERS				= 0x4000;
	public static final int		RTA					= 0x4001;
	/** Level of a parameter not (yet) metered: minus infinity. */
	public static final int		NO_LEVEL			= -32767;
	/** Number of metering parameters, from ciDRLiveMeteringMess.FIRST_PARAMETER on. */
	public static final int		NUMBER_OF_PARAMETERS	= 2048;

	private final int[]			mLevels				= new int[NUMBER_OF_PARAMETERS];
	private volatile int		mHighestRTABand		= -1;
	private volatile boolean	mMeteringEnabled	= true;
	private final String		mUnitObjectPath;

	/**
	 * @param HostName the mix rack's host name with a trailing '/'
	 */
	public ciDRLiveMeteringRepeater(cAHNet AHNet, String ObjectName, String HostName, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 1, false, TraceManager);
		// Parameters not yet sent read as minus infinity, not 0 dB.
		Arrays.fill(mLevels, NO_LEVEL);
		mUnitObjectPath = HostName + METERING_OBJECT;
		Link(false);
	}

	private void Link(boolean Remove)
	{
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = mUnitObjectPath;
		Command.mDestinationPath = mObjectName;
		// 255 removes the link and 0 makes it.
		Command.mRemoveLink = Remove ? 255 : 0;
		Command.mSourceParameter = UNIT_METERS;
		Command.mDestinationParameter = METERS;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, false);
		Command.mSourceParameter = UNIT_RTA;
		Command.mDestinationParameter = RTA;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, false);
	}

	public void Destruct()
	{
		// The links are removed before the object is unregistered.
		Link(true);
		Unregister();
	}

	/** Has the repeater take new levels (true) or keep the last ones (false). */
	public void EnableMetering(boolean Enable)
	{
		mMeteringEnabled = Enable;
	}

	public int GetMeterValue(int Parameter)
	{
		int Index = Parameter - ciDRLiveMeteringMess.FIRST_PARAMETER;
		// Parameters outside the 2048 give NO_LEVEL. 33644 is index 876.
		return (Index >= 0 && Index < mLevels.length) ? mLevels[Index] : NO_LEVEL;
	}

	public int GetHighestRTABand()
	{
		return mHighestRTABand;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case METERS:
				// While disabled, the last levels are kept; the RTA band still updates.
				if (!mMeteringEnabled)
				{
					break;
				}
				// First is taken relative to FIRST_PARAMETER. It is negative for parameters below
				// it, and those levels are skipped.
				int First = Message.GetDataBufferUWORD(0) - ciDRLiveMeteringMess.FIRST_PARAMETER;
				int Count = Message.GetDataBufferUWORD(2);
				// Level i takes bytes 4 + 2i and 4 + 2i + 1, so a count larger than the message
				// holds stops at its end. A length of 10 gives 3 levels.
				for (int i = 0; i < Count && 4 + 2 * i + 1 < Message.GetLength(); i++)
				{
					// Levels outside the 2048 parameters are dropped.
					if (First + i >= 0 && First + i < mLevels.length)
					{
						mLevels[First + i] = Message.GetDataBufferSWORD(4 + 2 * i);
					}
				}
				break;
			case RTA:
				mHighestRTABand = Message.GetDataBufferSWORD(0);
				break;
			// Other methods are left to cNetObject.
			default:
				super.EntrypointMessage(Message);
				break;
		}
	}
}
