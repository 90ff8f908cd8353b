package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * A unit's remote audio board clock: parameter CLOCK_SOURCE the source it is clocked from (BYTE,
 * ordinal of cRABDefines.eClockSource), WIDE_SYNC whether wide sync is on (BYTE) and method
 * SAMPLE_RATE the measured rate of the clock (WORD). What arrives is told to the driver.
 */
public class cRABClockSourceNetObject extends cNetObject
{
	public static final int	CLOCK_SOURCE	= 32768;
	public static final int	WIDE_SYNC		= 32769;
	public static final int	SAMPLE_RATE		= 32770;

	/** Told what the unit reports, on the network's thread. */
	public interface iRABClockSourceDriver
	{
		public void ClockSourceChanged(cRABDefines.eClockSource Source);

		public void WideSyncSettingChanged(boolean WideSyncSetting, cNetObject Source);

		public void ClockSourceSampleRateChanged(int Rate, cNetObject Source);

		/** A wide sync setting has been sent to the unit. */
		public void WideSyncSettingSendComplete();
	}

	private final iRABClockSourceDriver		mDriver;
	/**
	 * Starts at INTERNAL so that UpdateNewObject has an ordinal to send before the unit has
	 * reported one.
	 */
	private volatile cRABDefines.eClockSource	mClockSource	= cRABDefines.eClockSource.INTERNAL;
	/**
	 * Stays null until the first WIDE_SYNC message arrives or a setting is made here.
	 */
	private volatile Boolean				mWideSyncSetting;
	private volatile int					mSampleRate;

	public cRABClockSourceNetObject(iRABClockSourceDriver Driver, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		// Three parameters, one each for CLOCK_SOURCE, WIDE_SYNC and SAMPLE_RATE.
		super(AHNet, ObjectName, 3, false, TraceManager);
		mDriver = Driver;
	}

	public void SetClockSource(cRABDefines.eClockSource Source)
	{
		mClockSource = Source;
		Inform(CLOCK_SOURCE, Source.ordinal());
	}

	/** @return whether wide sync is on, null until the unit has told */
	public Boolean GetWideSyncSetting()
	{
		return mWideSyncSetting;
	}

	public void SetWideSyncSetting(boolean WideSync)
	{
		mWideSyncSetting = WideSync;
		Inform(WIDE_SYNC, WideSync ? 1 : 0);
		// The driver is told straight after InformOtherObjects returns, without waiting for any
		// reply from the unit.
		mDriver.WideSyncSettingSendComplete();
	}

	/** @return the clock's measured rate as the unit reports it */
	public int GetClockSourceSampleRate()
	{
		return mSampleRate;
	}

	/**
	 * Every value this object sends is a single byte at offset 0. That holds a clock source
	 * ordinal and 0 or 1, but SAMPLE_RATE is only ever received.
	 */
	private void Inform(int Parameter, int Value)
	{
		cAHNetMessage Message = new cAHNetMessage(1, mTraceManager);
		Message.mMethod = Parameter;
		Message.SetDataBufferBYTE(Value, 0);
		InformOtherObjects(Message);
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case CLOCK_SOURCE:
				int Source = Message.GetDataBufferUBYTE(0);
				// An ordinal beyond the enum is ignored: the last known source is kept and the
				// driver is not told.
				if (Source < cRABDefines.eClockSource.values().length)
				{
					mClockSource = cRABDefines.eClockSource.values()[Source];
					mDriver.ClockSourceChanged(mClockSource);
				}
				break;
			case WIDE_SYNC:
				// Any non-zero byte counts as on.
				mWideSyncSetting = Message.GetDataBufferUBYTE(0) != 0;
				mDriver.WideSyncSettingChanged(mWideSyncSetting, this);
				break;
			case SAMPLE_RATE:
				// Read as an unsigned 16-bit word, so the rate lies between 0 and 65535.
				mSampleRate = Message.GetDataBufferUWORD(0);
				mDriver.ClockSourceSampleRateChanged(mSampleRate, this);
				break;
			default:
				super.EntrypointMessage(Message);
				break;
		}
	}

	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		int Value;
		switch (SourceMethod)
		{
			case CLOCK_SOURCE:	Value = mClockSource.ordinal(); break;
			// A setting not yet known (null) is sent to a new link as off (0).
			case WIDE_SYNC:		Value = Boolean.TRUE.equals(mWideSyncSetting) ? 1 : 0; break;
			// SAMPLE_RATE, and anything unknown, is left to the base class.
			default:
				super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
				return;
		}
		cAHNetMessage Message = new cAHNetMessage(1, mTraceManager);
		Message.mConnectionId = ConnectionId;
		Message.mDestination = DestinationHandle;
		Message.mMethod = DestinationMethod;
		Message.mSource = mHandle;
		Message.SetDataBufferBYTE(Value, 0);
		mAHNet.GetSyscall().SyscallSendMessage(Message);
	}
}
