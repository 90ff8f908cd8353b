/*
 * Turns incoming meter readings into an on/off LED state by comparing each one with a threshold,
 * and tells Swing ChangeListeners when the state changes. The model creates and owns a net object
 * that it hands itself to. Destruct unregisters that object, and the metering repeater setters
 * pass straight through to it.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Default Ticked LED Model Driver.
 * <p/>
 * Lights the LED when the incoming meter value crosses the threshold gain.
 */
public class cDefaultTickedLEDModelDrv implements iLEDModel, iLEDDisplayDriver
{
	cTickedLEDNetObject mAudioObject;

	protected volatile int mCurrentLEDValue = 0;
	protected int mThresholdGain;
	/**
	 * When true, the LED lights at or above mThresholdGain; when false, it lights at or below.
	 */
	protected boolean mAboveThresholdGain;

	protected transient ChangeEvent mChangeEvent;
	protected EventListenerList mListenerList;

	public static final int LED_STATE_OFF = 0;
	public static final int LED_STATE_ON = 1;

	public cDefaultTickedLEDModelDrv(int DBKRepeatParam, iMeteringRepeater DRLiveRepeater, cAHNet ahnet, String ledObjectName, iTraceManager traceManager)
	{
		// Defaults to threshold 0 in at-or-below mode.
		this(DBKRepeatParam, DRLiveRepeater, ahnet, ledObjectName, 0, false, traceManager);
	}

	public cDefaultTickedLEDModelDrv(int DBKRepeatParam, iMeteringRepeater DRLiveRepeater, cAHNet ahnet, String ledObjectName, int thresholdGain, boolean thresholdAboveGain, iTraceManager traceManager)
	{
		mThresholdGain = thresholdGain;
		mAboveThresholdGain = thresholdAboveGain;
		mChangeEvent = new ChangeEvent(this);
		mListenerList = new EventListenerList();

		// Built last, after the threshold and listener list are ready, since it receives this
		// model.
		mAudioObject = new cTickedLEDNetObject(DBKRepeatParam, DRLiveRepeater, this, ahnet, ledObjectName, traceManager);
	}

	@Override
	public void Destruct()
	{
		// The field is null after the first call, so later calls do nothing.
		if (mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}

	@Override
	public cNetObject GetAudioObject()
	{
		return mAudioObject;
	}

	@Override
	public int getValue()
	{
		return mCurrentLEDValue;
	}

	@Override
	public void setValue(int newLEDValue)
	{
		// Unlike newLEDValueLog, this fires even when the value is unchanged.
		mCurrentLEDValue = newLEDValue;
		fireStateChanged();
	}

	@Override
	public void newLEDValueLog(int NewMeterValue)
	{
		{
			// Only a flip fires. For example, with threshold -10 in above mode, readings of -5
			// then 0 fire once, and a later -20 fires again.
			if (mAboveThresholdGain)
			{
				if (NewMeterValue >= mThresholdGain)
				{
					if (mCurrentLEDValue != LED_STATE_ON)
					{
						mCurrentLEDValue = LED_STATE_ON;
						fireStateChanged();
					}
				}
				else
				{
					if (mCurrentLEDValue != LED_STATE_OFF)
					{
						mCurrentLEDValue = LED_STATE_OFF;
						fireStateChanged();
					}
				}
			}
			else
			{
				if (NewMeterValue <= mThresholdGain)
				{
					if (mCurrentLEDValue != LED_STATE_ON)
					{
						mCurrentLEDValue = LED_STATE_ON;
						fireStateChanged();
					}
				}
				else
				{
					if (mCurrentLEDValue != LED_STATE_OFF)
					{
						mCurrentLEDValue = LED_STATE_OFF;
						fireStateChanged();
					}
				}
			}
		}
	}

	@Override
	public void addChangeListener(ChangeListener listener)
	{
		mListenerList.add(ChangeListener.class, listener);
	}

	@Override
	public void removeChangeListener(ChangeListener listener)
	{
		mListenerList.remove(ChangeListener.class, listener);
	}

	protected void fireStateChanged()
	{
		// Based on DefaultBoundedRangeModel firechange;
		Object[] listeners = mListenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			// Entries alternate class then listener, so the loop visits pairs from the last
			// registered back to the first.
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

		// The transient event is null after default deserialization and must be rebuilt before
		// anything fires.
		mChangeEvent = new ChangeEvent(this);
	}

	public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
	{
		// Requires mAudioObject, which Destruct sets to null.
		mAudioObject.SetMeteringRepeaterParameter(NewMeteringRepeaterParameter);
	}

	public void SetMeteringRepeater(iMeteringRepeater NewMeteringRepeater)
	{
		mAudioObject.SetMeteringRepeater(NewMeteringRepeater);
	}
}
