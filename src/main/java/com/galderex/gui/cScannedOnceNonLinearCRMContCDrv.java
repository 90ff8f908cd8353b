/*
 * Keeps two views of one level control in step: a linear position from zero to the last lookup
 * index, held by the range model, and a non-linear level in mdBValue taken from the lookup table.
 * Setting the position maps it through FindNonLineardB, and setting the level maps it back through
 * FindLinearValue; each path clamps, stores both values and ends in a state change. Every state
 * change first asks the scanned-once net object to scan on its next tick. The range, fader-null
 * and direct value writes of iCRMContCDrv change nothing, so the level moves only through these
 * two paths.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

public class cScannedOnceNonLinearCRMContCDrv extends cDefaultConstrainedRangeModel implements iCRMContCDrv
{
	/**
	 * Built from the caller's array; it supplies the level range and both conversion directions.
	 */
	protected final cNonLinearLevelLookUp mNonLinearLevelLookUp;
	protected cScannedOnceNonLinearContCntrNetObject mScannedOnceNonLinearContCntrNetObject;
	protected iTraceManager mTraceManager;
	/**
	 * Non-linear level, clamped to the lookup's minimum and maximum whenever it is written; it
	 * starts at the minimum.
	 */
	private int mdBValue;

	public cScannedOnceNonLinearCRMContCDrv(int[] LevelLookUp, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		// Passes zero and the last lookup index to the range model, so a 5-entry table gives
		// linear positions 0 to 4.
		super(0, 0, (LevelLookUp.length - 1));
		mNonLinearLevelLookUp = new cNonLinearLevelLookUp(LevelLookUp);
		mdBValue = GetControllerRangeLower();
		mTraceManager = TraceManager;
		// Built after the trace manager is set, and given this so it can read the controller
		// value.
		mScannedOnceNonLinearContCntrNetObject = new cScannedOnceNonLinearContCntrNetObject(AHNet, ObjectName, this, mTraceManager);
	}

	/////////////////////////////////////////////////////////////////////
	// SetMinimum - DO NOT CALL THIS FROM cScannedOnceNonLinearCRMContCDrv AS IT IS FIXED AT ZERO.
	/////////////////////////////////////////////////////////////////////
	@Override
	public void SetMinimum(int Minimum)
	{
	}

	/////////////////////////////////////////////////////////////////////
	// SetMaximum - DO NOT CALL THIS FROM cScannedOnceNonLinearCRMContCDrv AS IT IS SET HARD BY
	// THE LENGTH OF THE INTENDED INCOMING LEVEL LOOKUP.
	/////////////////////////////////////////////////////////////////////
	@Override
	public void SetMaximum(int Maximum)
	{
	}

	/////////////////////////////////////////////////////////////////////
	// WriteControllerRange
	/////////////////////////////////////////////////////////////////////
	@Override
	public void WriteControllerRange(int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType)
	{
	}

	/////////////////////////////////////////////////////////////////////
	// WriteControllerFader NULL
	/////////////////////////////////////////////////////////////////////
	@Override
	public void WriteControllerFaderNULL(boolean NullModeEnabled)
	{
	}
	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////

	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////
	// WriteControllerValue
	/////////////////////////////////////////////////////////////////////
	@Override
	public int WriteControllerValue(int newValue)
	{
		// Levels arrive through SetAndFlushNonLinearValueToLinearValue instead; this only traces
		// the attempt and reports the current level unchanged.
		cUtilityMethods.SendTrace(
			"cNonLinearCRMContCDrv::WriteControllerValue Should never be called. ObjectName = " + mScannedOnceNonLinearContCntrNetObject.GetObjectName() + ", newValue  = " + newValue,
			mTraceManager,
			false);
		return(ReadControllerValue());
	}
	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////

	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////
	// ReadControllerValue
	/////////////////////////////////////////////////////////////////////
	@Override
	public synchronized int ReadControllerValue()
	{
		return mdBValue;
	}
	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////

	/////////////////////////////////////////////////////////////////////
	// GetControllerRangeLower
	/////////////////////////////////////////////////////////////////////
	@Override
	public int GetControllerRangeLower()
	{
		return(mNonLinearLevelLookUp.GetMinimum());
	}
	/////////////////////////////////////////////////////////////////////

	/////////////////////////////////////////////////////////////////////
	// GetControllerRangeUpper
	/////////////////////////////////////////////////////////////////////
	@Override
	public int GetControllerRangeUpper()
	{
		return(mNonLinearLevelLookUp.GetMaximum());
	}
	/////////////////////////////////////////////////////////////////////

	/////////////////////////////////////////////////////////////////////
	// GetControllerLevelType
	/////////////////////////////////////////////////////////////////////
	@Override
	public boolean GetControllerLevelType()
	{
		return false;
	}
	/////////////////////////////////////////////////////////////////////

	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////
	// ReadControllerTouched
	/////////////////////////////////////////////////////////////////////
	@Override
	public int ReadControllerTouched()
	{
		return(0);
	}
	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////

	/////////////////////////////////////////////////////////////////////
	// GetAudioObject
	/////////////////////////////////////////////////////////////////////
	@Override
	public cNetObject GetAudioObject()
	{
		return mScannedOnceNonLinearContCntrNetObject;
	}
	/////////////////////////////////////////////////////////////////////

	@Override
	public void Destruct()
	{
		if (mScannedOnceNonLinearContCntrNetObject != null)
		{
			mScannedOnceNonLinearContCntrNetObject.Unregister();
			mScannedOnceNonLinearContCntrNetObject = null;
		}
	}

	public String GetObjectName()
	{
		if(mScannedOnceNonLinearContCntrNetObject != null)
		{
			return mScannedOnceNonLinearContCntrNetObject.GetObjectName();
		}
		else
		{
			return null;
		}
	}

	public int GetLinearMaximum()
	{
		// Derived from the lookup's interval count, not from the range model's maximum.
		return(mNonLinearLevelLookUp.NumberOfIntervals() - 1);
	}

	public int GetLinearMinimum()
	{
		return(0);
	}

	public synchronized int GetLinearValue()
	{
		return getValue();
	}

	public synchronized int SetAndFlushLinearValueToNonLinearValue(int CurrentLinearValue, int NewLinearValue)
	{
		// Clamped before comparing, so an out-of-range request that lands on the current position
		// does nothing and fires nothing.
		NewLinearValue = RangeLimitValue(NewLinearValue); //range checking
		if (GetLinearValue() != NewLinearValue)
		{
			// The level is stored before the position, so anything fired while the position is set
			// already sees the matching level.
			FlushLinearValueTodBValue(NewLinearValue);
			SetLinearValue(NewLinearValue);
		}

		// Returns the linear position, not the level.
		return(GetLinearValue());
	}

	public synchronized int SetAndFlushNonLinearValueToLinearValue(int CurrentNonLinearValue, int NewNonLinearValue)
	{
		// Example: with a lookup minimum of -60 and maximum of 10, writing 25 stores 10 and
		// writing -90 stores -60.
		WritedBControllerValue(NewNonLinearValue);
		FlushdBValueToLinearValue();
		// Returns the clamped level, so callers see the value that was actually applied.
		return(ReadControllerValue());
	}

	private synchronized void WritedBControllerValue(int newValue)
	{
		if (newValue > GetControllerRangeUpper())
		{
			newValue = GetControllerRangeUpper();
		}
		else if (newValue < GetControllerRangeLower())
		{
			newValue = GetControllerRangeLower();
		}

		if (newValue != mdBValue)
		{
			mdBValue = newValue;
		}
	}

	@Override
	public synchronized void setValue(int newValue)
	{
		// Routes every generic setValue through the linear path so the level cannot drift away
		// from the position.
		SetAndFlushLinearValueToNonLinearValue(GetLinearValue(), newValue);
	}

	private synchronized void SetLinearValue(int value)
	{
		// Calls the base setter directly; calling setValue here would re-enter the flush path.
		super.setValue(value);
	}

	private synchronized void FlushLinearValueTodBValue(int NewLinearValue)
	{
		WritedBControllerValue(mNonLinearLevelLookUp.FindNonLineardB(NewLinearValue));
	}

	private synchronized void FlushdBValueToLinearValue()
	{
		// When a level change leaves the position where it was, the base setter is skipped, so a
		// change event is fired here to have the new level scanned and announced anyway.
		if (mNonLinearLevelLookUp.FindLinearValue(ReadControllerValue()) != GetLinearValue())
		{
			SetLinearValue(mNonLinearLevelLookUp.FindLinearValue(ReadControllerValue()));
		}
		else
		{
			fireStateChanged();
		}
	}

	@Override
	protected void fireStateChanged()
	{
		// Marking the net object first means a change from either path is queued for the next scan
		// before listeners run.
		mScannedOnceNonLinearContCntrNetObject.ScanNextTick();
		super.fireStateChanged();
	}	
}
