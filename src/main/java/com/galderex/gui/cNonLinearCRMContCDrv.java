package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Fader model that keeps two values in step: the Swing model value is a linear index into the
 * lookup table, and mdBValue is the non-linear dB value read by the net object.
 */
public class cNonLinearCRMContCDrv extends cDefaultConstrainedRangeModel implements iCRMContCDrv
{

	// Derived Class Variables ---
	protected final cNonLinearLevelLookUp	mNonLinearLevelLookUp;
	protected boolean						mNullModeEnabled	= false;
	protected cNetObject					mAudioObject;
	protected iTraceManager					mTraceManager;

	// local variables ---
	private int								mdBValue;

	public cNonLinearCRMContCDrv(int[] LevelLookUp, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		// The linear range is 0 to one less than the lookup table length, so a table of 101
		// entries gives positions 0 to 100.
		super(0, 0, LevelLookUp.length - 1);
		mNonLinearLevelLookUp = new cNonLinearLevelLookUp(LevelLookUp);
		// Starts at the lowest dB value in the table, while the linear value starts at 0.
		mdBValue = GetControllerRangeLower();
		mNullModeEnabled = false;
		mTraceManager = TraceManager;
		// The net object is given this driver, so it must be created last, once the lookup and
		// trace manager are set.
		mAudioObject = new cNonLinearContCntrNetObject(AHNet, ObjectName, this, mTraceManager);
	}

	// Fader Utilities ---
	public void SetMinimum(int Minimum)
	{
		// Does nothing in this implementation.
	}

	public void SetMaximum(int Maximum)
	{
		// Does nothing in this implementation.
	}

	public void WriteControllerRange(int ControllerRangeLower,
			int ControllerRangeUpper, boolean LevelType)
	{
		// Does nothing in this implementation.
	}

	public void WriteControllerFaderNULL(boolean NullModeEnabled)
	{
		mNullModeEnabled = NullModeEnabled;
	}

	/**
	 * Values are meant to arrive through SetAndFlushNonLinearValueToLinearValue; this only traces
	 * the call and returns the stored dB value unchanged.
	 */
	public int WriteControllerValue(int newValue)
	{
		cUtilityMethods.SendTrace(
				"cNonLinearCRMContCDrv::WriteControllerValue "
						+ "Should never be called. "
						+ "ObjectName = " + mAudioObject.GetObjectName() +
						", newValue  = " + newValue, mTraceManager, false);
		return ReadControllerValue();
	}

	public synchronized int ReadControllerValue()
	{
		return mdBValue;
	}

	public int GetControllerRangeLower()
	{
		return mNonLinearLevelLookUp.GetMinimum();
	}

	public int GetControllerRangeUpper()
	{
		return mNonLinearLevelLookUp.GetMaximum();
	}

	public boolean GetControllerLevelType()
	{
		// For this class, we always return level type FALSE.
		return false;
	}

	public int ReadControllerTouched()
	{
		return 0;
	}

	public cNetObject GetAudioObject()
	{
		return mAudioObject;
	}

	public void Destruct()
	{
		if (mAudioObject != null)
		{
			// Unregister before clearing the reference; after this GetObjectName returns null, and
			// a second call does nothing.
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}

	public String GetObjectName()
	{
		if (mAudioObject != null)
		{
			return mAudioObject.GetObjectName();
		}

		return null;
	}

	// Fader Utilities (Non Linear to Linear) ---
	public int GetLinearMaximum()
	{
		// This comes from the interval count, not from the table length used for the model range
		// in the constructor.
		return mNonLinearLevelLookUp.NumberOfIntervals() - 1;
	}

	public int GetLinearMinimum()
	{
		return 0;
	}

	public synchronized int GetLinearValue()
	{
		return getValue();
	}

	// The linear value has been changed (e.g. by a mouse drag or wheel event).
	// Range limit it, store the corresponding non linear dB value and then
	// set the linear value.
	public synchronized int SetAndFlushLinearValueToNonLinearValue(
			int CurrentLinearValue, int NewLinearValue)
	{
		// Protect from mouse pointer outside fader.
		NewLinearValue = RangeLimitValue(NewLinearValue);
		// The dB value is looked up and stored before the linear value is set, so listeners told
		// of the new linear value read a matching dB value.
		if (GetLinearValue() != NewLinearValue)
		{
			FlushLinearValueTodBValue(NewLinearValue);
			SetLinearValue(NewLinearValue);
		}
		return GetLinearValue();
	}

	public synchronized int SetAndFlushNonLinearValueToLinearValue(
			int CurrentNonLinearValue, int NewNonLinearValue)
	{
		// Store the new non linear dB value, then update the
		// corresponding linear value.
		WritedBControllerValue(NewNonLinearValue);
		// The dB value is clamped before the linear value is worked out, so the lookup never sees
		// an out-of-range dB value.
		FlushdBValueToLinearValue();
		return ReadControllerValue();
	}

	/**
	 * Clamps to the table's dB minimum and maximum; for example, with a range of -100 to 10, an
	 * input of 25 is stored as 10.
	 */
	private synchronized void WritedBControllerValue(int newValue)
	{
		// Range limit the incoming value.
		if (newValue > GetControllerRangeUpper())
		{
			newValue = GetControllerRangeUpper();
		}
		else if (newValue < GetControllerRangeLower())
		{
			newValue = GetControllerRangeLower();
		}

		// Store it if it has changed.
		if (newValue != mdBValue)
		{
			mdBValue = newValue;
		}
	}

	/**
	 * Every outside setValue call goes through the lookup so the dB value stays in step; only
	 * SetLinearValue reaches the base setValue directly.
	 */
	@Override
	public synchronized void setValue(int newValue)
	{
		SetAndFlushLinearValueToNonLinearValue(GetLinearValue(), newValue);
	}

	/**
	 * Goes straight to the base class, so it must not be routed back through setValue, which would
	 * recurse.
	 */
	private synchronized void SetLinearValue(int value)
	{
		super.setValue(value);
	}

	// Look up the non linear dB value for the given linear value and store it.
	private synchronized void FlushLinearValueTodBValue(int NewLinearValue)
	{
		WritedBControllerValue(
				mNonLinearLevelLookUp.FindNonLineardB(NewLinearValue));
	}

	// Set the linear value corresponding to the stored dB value, or notify
	// listeners if it is unchanged.
	private synchronized void FlushdBValueToLinearValue()
	{
		// Two dB values can map to the same linear position; then the linear value does not change
		// and no event would fire without the else branch.
		if (mNonLinearLevelLookUp.FindLinearValue(ReadControllerValue()) 
				!= 
				GetLinearValue())
		{
			SetLinearValue(mNonLinearLevelLookUp.FindLinearValue(
					ReadControllerValue()));
		}
		else
		{
			// No change in the value, but VU meter needs to update.
			fireStateChanged();
		}
	}
}
