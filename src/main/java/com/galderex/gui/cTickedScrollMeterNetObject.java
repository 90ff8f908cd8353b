package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Network object of a scrolling meter: on every tick it takes the level of its parameter from a
 * metering repeater, keeps it as the newest of its history and hands it to the model.
 * Parameter 0 means no metering parameter is chosen yet.
 */
public class cTickedScrollMeterNetObject extends cNetObject
{
	/** Number of levels kept, one per tick, newest first; they start at 0 dB. */
	public static final int HISTORY_LENGTH = 512;

	private final iMeterModel mModel;
	/**
	 * The history is guarded by this object's lock, which GetValues and ActionTick both take.
	 */
	private final int[] mHistory = new int[HISTORY_LENGTH];
	private volatile iMeteringRepeater mMeteringRepeater;
	private volatile int mMeteringRepeaterParameter;

	public cTickedScrollMeterNetObject(int MeteringRepeaterParameter, iMeteringRepeater MeteringRepeater, iMeterModel Model, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 0, true, TraceManager);
		mModel = Model;
		mMeteringRepeater = MeteringRepeater;
		mMeteringRepeaterParameter = MeteringRepeaterParameter;
	}

	public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
	{
		mMeteringRepeaterParameter = NewMeteringRepeaterParameter;
	}

	public void SetMeteringRepeaterAndParameter(iMeteringRepeater NewMeteringRepeater, int NewMeteringRepeaterParameter)
	{
		mMeteringRepeater = NewMeteringRepeater;
		mMeteringRepeaterParameter = NewMeteringRepeaterParameter;
	}

	/**
	 * A copy of the history, newest level first.
	 */
	public synchronized int[] GetValues()
	{
		// A copy, so callers cannot change the history or see it shift while they read it.
		return mHistory.clone();
	}

	@Override
	protected void ActionTick()
	{
		iMeteringRepeater Repeater = mMeteringRepeater;
		int Parameter = mMeteringRepeaterParameter;
		if (Repeater == null || Parameter == 0)
		{
			return;
		}
		// The repeater is read before the lock is taken, so the lock is held only for the shift.
		int Value = Repeater.GetMeterValue(Parameter);
		synchronized (this)
		{
			// Moves every level one place older and drops the oldest. The overlapping copy is
			// allowed because arraycopy acts as if through a temporary array: entry 0 moves to 1,
			// and entry 510 moves to 511.
			System.arraycopy(mHistory, 0, mHistory, 1, HISTORY_LENGTH - 1);
			mHistory[0] = Value;
		}
		// The model is set outside the lock, so its listeners never run while this object is
		// locked.
		mModel.setValue(Value);
	}
}
