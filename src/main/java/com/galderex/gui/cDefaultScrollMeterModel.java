package com.galderex.gui;

import com.galderex.common.cUtilityMethods;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Default Scroll Meter Model.
 * <p/>
 * Mainly implemented to assist in the making of a peakhold meter. The meter circles round an array of values and sequentially adds the most recent metering value.
 */
public class cDefaultScrollMeterModel implements iMeterModel, Serializable
{
	/**
	 * Circular buffer of one value per pixel of meter width.
	 */
	private volatile int mMeterValues[];
	private int mCurrentMeterIndex;
	private transient ChangeEvent mChangeEvent;
	private EventListenerList mListenerList;
	private int mMeterWidth;
	private int mValue;
	private int mFrameCounter;
	private int mNumberOfFramesPerPixel;

	public cDefaultScrollMeterModel(int meterWidth, int numberOfFramesPerPixel)
	{
		mNumberOfFramesPerPixel = numberOfFramesPerPixel;
		mMeterWidth = meterWidth;
		mChangeEvent = null;
		mListenerList = new EventListenerList();

		// A width of 0 gives an empty array, and any read or write then throws.
		mMeterValues = new int[meterWidth];

		setChangeEvent();
	}

	public void SetHistory(int meterValueHistory[])
	{
		// The history must hold at least the meter width of values or the copy throws.
		System.arraycopy(meterValueHistory, 0, mMeterValues, 0, mMeterValues.length);
	}

	private void setChangeEvent()
	{
		mChangeEvent = new ChangeEvent(this);
	}

	public int getValue()
	{
		return mMeterValues[mCurrentMeterIndex];
	}
	
	public int getValue(int position)
	{
		return mMeterValues[position];
	}

	public void setValue(int newValue)
	{
		mMeterValues[mCurrentMeterIndex] = newValue;
		fireStateChanged();
	}

	public boolean addChangeListener(ChangeListener l)
	{
		return cUtilityMethods.AddChangeListenerToList(mListenerList, l);
	}

	public void removeChangeListener(ChangeListener requested)
	{
		cUtilityMethods.RemoveChangeListenerFromList(mListenerList, requested);
	}

	protected void CalculateNewMeterValues(int fNewValue)
	{
		// mValue only ever falls and is never read back in this class.
		if (fNewValue < mValue)
		{
			mValue = fNewValue;
		}

		// Frame counter.
		mFrameCounter++;
		// Only every numberOfFramesPerPixel-th value is stored: with 3, frames 3, 6, 9 are kept
		// and the rest dropped. A value of 0 or less never matches, so nothing is stored.
		if (mFrameCounter == mNumberOfFramesPerPixel)
		{
			mFrameCounter = 0;

			// Move one pixel left.
			mCurrentMeterIndex--;
			if (mCurrentMeterIndex < 0)
				mCurrentMeterIndex = mMeterValues.length - 1;

			// Set new peak value... Note that subclasses can intercept this call.
			setValue(fNewValue);
			// setValue has already fired, so listeners get two notifications per stored value.
			fireStateChanged();
		}
	}

	protected void fireStateChanged()
	{
		// Based on DefaultBoundedRangeModel firechange;
		Object[] listeners = mListenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == ChangeListener.class)
			{
				((ChangeListener) listeners[i + 1]).stateChanged(mChangeEvent);
			}
		}
	}

	private void readObject(ObjectInputStream s)
			throws IOException, ClassNotFoundException
	{
		s.defaultReadObject();

		setChangeEvent();
	}
}
