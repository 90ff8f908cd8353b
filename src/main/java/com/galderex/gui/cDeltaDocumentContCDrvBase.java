package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cContCntrWithDeltaNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iContinuousController;
import com.galderex.ahnet.iContinuousControllerDeltaDriver;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.PlainDocument;

/**
 * Document of a text field showing a whole number of an audio object: the value is kept within the
 * range, moved one step per delta count, and the net object passes it to the linked objects on the
 * next tick when it changes here. Subclasses turn the value into the text shown.
 */
public abstract class cDeltaDocumentContCDrvBase extends PlainDocument implements iContinuousControllerDeltaDriver
{
	/** Minimum allowed value. */
	protected volatile int mMinimum;

	/** Maximum allowed value. */
	protected volatile int mMaximum;

	/** Current value. */
	protected volatile int mValue;

	/** The registered network object with which we are associated. */
	protected cNetObject mAudioObject;

	protected final iTraceManager mTraceManager;

	private final EventListenerList mChangeListenerList = new EventListenerList();

	public cDeltaDocumentContCDrvBase(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, iTraceManager TraceManager)
	{
		mMinimum = Minimum;
		mMaximum = Maximum;
		// Starts at the minimum; the text stays empty until UpdateModel runs, which this
		// constructor never calls.
		mValue = Minimum;
		mTraceManager = TraceManager;
		// Made last, once range and value are set, since the net object is handed this document as
		// its driver.
		mAudioObject = new cContCntrWithDeltaNetObject(AHNet, ObjectName, this, TraceManager);
	}

	/**
	 * Sets the value, kept within the range; the text is rebuilt and the listeners told only when
	 * it changes.
	 */
	public synchronized void setValue(int Value)
	{
		// Clamped before the compare, so a value that clamps to the current one changes nothing:
		// with range 0..100 and value 100, setValue(250) does nothing.
		Value = Math.max(mMinimum, Math.min(mMaximum, Value));
		if (Value != mValue)
		{
			mValue = Value;
			UpdateModel();
			fireStateChanged();
		}
	}

	public int GetValue()
	{
		return mValue;
	}

	/**
	 * Sets the value as the network does.
	 */
	public void SetContinuousControllerValue(int Value)
	{
		setValue(Value);
	}

	/**
	 * Sets the range here and sends it to the linked objects.
	 */
	public void SetContinuousControllerRange(int Maximum, int Minimum, boolean LevelType)
	{
		// This method takes the maximum first, but WriteControllerRange takes the lower bound
		// first.
		WriteControllerRange(Minimum, Maximum, LevelType);
		if (mAudioObject instanceof iContinuousController)
		{
			((iContinuousController) mAudioObject).SetContinuousControllerRange(Maximum, Minimum, LevelType);
		}
	}

	public void SetContinuousControllerRangeAndValue(int Maximum, int Minimum, boolean LevelType, int Value)
	{
		// Range first, so Value is clamped to the new range rather than the old one.
		SetContinuousControllerRange(Maximum, Minimum, LevelType);
		setValue(Value);
	}

	@Override
	public int WriteControllerValue(int Value)
	{
		setValue(Value);
		// Returns the value as clamped, which can differ from Value.
		return mValue;
	}

	@Override
	public int ReadControllerValue()
	{
		return mValue;
	}

	@Override
	public int ReadControllerTouched()
	{
		return 0;
	}

	@Override
	public void WriteControllerDelta(int Delta)
	{
		// Steps past the range stop at the bound: with range 0..10 and value 9, a delta of +5
		// gives 10.
		setValue(mValue + Delta);
	}

	/**
	 * Takes the new range and brings the value into it.
	 */
	@Override
	public synchronized void WriteControllerRange(int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType)
	{
		mMinimum = ControllerRangeLower;
		mMaximum = ControllerRangeUpper;
		// If the lower bound is above the upper, the value becomes the lower bound. Unlike
		// setValue, the text is rebuilt even when the value stays.
		int Value = Math.max(mMinimum, Math.min(mMaximum, mValue));
		if (Value != mValue)
		{
			mValue = Value;
			fireStateChanged();
		}
		UpdateModel();
	}

	@Override
	public void WriteControllerFaderNULL(boolean NullModeEnabled)
	{
		// Nothing is shown for the null mode.
	}

	@Override
	public int GetControllerRangeLower()
	{
		return mMinimum;
	}

	@Override
	public int GetControllerRangeUpper()
	{
		return mMaximum;
	}

	@Override
	public boolean GetControllerLevelType()
	{
		return false;
	}

	@Override
	public cNetObject GetAudioObject()
	{
		return mAudioObject;
	}

	@Override
	public void Destruct()
	{
		// A second call does nothing, since the net object is dropped after unregistering.
		if (mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}

	/** Sets the text shown from the current value. */
	protected abstract void UpdateModel();

	public void addChangeListener(ChangeListener l)
	{
		cUtilityMethods.AddChangeListenerToList(mChangeListenerList, l);
	}

	public void removeChangeListener(ChangeListener l)
	{
		cUtilityMethods.RemoveChangeListenerFromList(mChangeListenerList, l);
	}

	/** Tells the listeners, on the Swing event thread, that the value has changed. */
	protected void fireStateChanged()
	{
		cUtilityMethods.InvokeOnEventThreadOrInvokeLater(mChangeListenerList, new ChangeEvent(this));
	}
}
