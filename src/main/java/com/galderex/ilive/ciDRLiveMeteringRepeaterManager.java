package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The meter repeater of each mix rack of the session, by slave number (0 the master).
 */
public class ciDRLiveMeteringRepeaterManager
{
	/**
	 * Shared by all managers, so every repeater made while the program runs gets its own name:
	 * "...Repeater 01", "...Repeater 02", and so on.
	 */
	private static final AtomicInteger	OBJECT_INDEX	= new AtomicInteger(0);

	private final cAHNet						mAHNet;
	private final iTraceManager					mTraceManager;
	private final boolean						mRepeatSlaves;
	private boolean								mMeteringEnabled	= true;
	/**
	 * One slot per eMultiBoxMixRackType, indexed by slave number, with 0 as the master.
	 */
	private final ciDRLiveMeteringRepeater[]	mRepeaters	= new ciDRLiveMeteringRepeater[ciLiveIdentity.eMultiBoxMixRackType.values().length];

	/**
	 * @param StageBoxes the mix racks of the session
	 * @param RepeatSlaves true to repeat the meters of the slaves too, false for the master only
	 */
	public ciDRLiveMeteringRepeaterManager(Iterator<cStageBoxDiscoveryObject> StageBoxes, cAHNet AHNet, boolean RepeatSlaves, iTraceManager TraceManager)
	{
		mAHNet = AHNet;
		mTraceManager = TraceManager;
		mRepeatSlaves = RepeatSlaves;
		while (StageBoxes.hasNext())
		{
			Add(StageBoxes.next());
		}
	}

	private synchronized void Add(cStageBoxDiscoveryObject StageBox)
	{
		int SlaveNumber = StageBox.GetSlaveNumber();
		// The master is always repeated. Slaves are repeated only when RepeatSlaves is set.
		if (SlaveNumber != 0 && !mRepeatSlaves)
		{
			return;
		}
		// Any repeater already in the slot is destructed first, so its links are removed before
		// the new one links.
		Remove(SlaveNumber);
		mRepeaters[SlaveNumber] = new ciDRLiveMeteringRepeater(mAHNet, String.format("iDRLive Metering Repeater %02d", OBJECT_INDEX.incrementAndGet()),
				StageBox.GetHostName(), mTraceManager);
		// A repeater added later starts in the current enable state.
		mRepeaters[SlaveNumber].EnableMetering(mMeteringEnabled);
	}

	private synchronized void Remove(int SlaveNumber)
	{
		if (mRepeaters[SlaveNumber] != null)
		{
			mRepeaters[SlaveNumber].Destruct();
			mRepeaters[SlaveNumber] = null;
		}
	}

	/** A slave has joined or left the session. */
	public void StageBoxHotPlugEvent(cStageBoxDiscoveryObject StageBox, cSlaveStatusChangeEvent.eSlaveStatus SlaveStatus)
	{
		if (SlaveStatus == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
		{
			Add(StageBox);
		}
		else
		{
			// Every status other than SLAVE_ADDED removes the repeater.
			Remove(StageBox.GetSlaveNumber());
		}
	}

	/**
	 * @return the repeater of the mix rack of input channel InputChannel (64 a mix rack), the
	 *         master's when that mix rack's meters are not repeated
	 */
	public synchronized ciDRLiveMeteringRepeater GetMeteringRepeaterForInputChannel(int InputChannel)
	{
		// With 64 channels a mix rack, channel 70 gives slave 1. A slot out of range or without a
		// repeater falls back to the master's repeater, which is null when there is none.
		int SlaveNumber = InputChannel / cStageBoxDiscoveryObject.NUMBER_OF_INPUT_CHANNELS;
		return (SlaveNumber >= 0 && SlaveNumber < mRepeaters.length && mRepeaters[SlaveNumber] != null) ? mRepeaters[SlaveNumber] : mRepeaters[0];
	}

	/** Has the repeaters take new levels (true) or keep the last ones (false, while busy). */
	public synchronized void EnableMetering(boolean Enable)
	{
		// Kept so repeaters added later follow it.
		mMeteringEnabled = Enable;
		for (ciDRLiveMeteringRepeater Repeater : mRepeaters)
		{
			if (Repeater != null)
			{
				Repeater.EnableMetering(Enable);
			}
		}
	}

	public synchronized ciDRLiveMeteringRepeater GetMasteriDRLiveMeteringRepeater()
	{
		return mRepeaters[0];
	}

	public synchronized void Destruct()
	{
		for (int i = 0; i < mRepeaters.length; i++)
		{
			Remove(i);
		}
	}
}
