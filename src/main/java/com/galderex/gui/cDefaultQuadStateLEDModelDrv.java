/*
 * Drives a two-LED indicator from meter readings. Each reading is compared with that LED's
 * threshold to switch it on or off, and the two on/off states are packed into one integer that
 * getValue returns. Both setLEDValue and newLEDValueLog route state changes through
 * SetTriStateLEDValue, which repacks the value and then notifies every registered ChangeListener
 * with a shared ChangeEvent.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Quad State LED Model
 * <br />Provides a driver, which allows runtime setting of the 4 mode values of the LED.
 */
public class cDefaultQuadStateLEDModelDrv extends cDefaultQuadStateLEDModel implements iLEDModel
{
	/**
	 * Packed state with LED1 in bit 1 and LED2 in bit 0, so on/off values of 0 and 1 give a range
	 * of 0 to 3; LED1 on and LED2 off gives 2.
	 */
	protected int mTriStateLEDValue;
	protected int mLED1ThresholdGain;
	protected int mLED2ThresholdGain;
	/**
	 * When true, LED1 lights when the reading is at or above mLED1ThresholdGain; when false, it
	 * lights at or below, so a reading equal to the threshold lights it in either mode.
	 */
	protected boolean mLED1AboveThresholdGain;
	protected boolean mLED2AboveThresholdGain;
	
	/**
	 * Not serialized; readObject rebuilds it after deserialization.
	 */
	protected transient ChangeEvent mChangeEvent;
	protected EventListenerList mListenerList;

	public static final int LED_STATE_OFF = 0;
	public static final int LED_STATE_ON = 1;
	
	public cDefaultQuadStateLEDModelDrv(cAHNet aHNet, String objectName,
									   iTraceManager traceManager)
	{
		// Chains through the next constructor, so both LEDs default to threshold 0 in at-or-below
		// mode.
		this(aHNet, objectName, 0, false, traceManager);
	}
	
	public cDefaultQuadStateLEDModelDrv(cAHNet aHNet, String objectName, int LED1gain, boolean LED1belowAboveGain, iTraceManager traceManager)
	{
		this(aHNet, objectName, LED1gain, LED1belowAboveGain, 0, false, traceManager);
	}

	public cDefaultQuadStateLEDModelDrv(cAHNet aHNet, String objectName, int LED1gain, boolean LED1belowAboveGain, int LED2gain, boolean LED2belowAboveGain, iTraceManager traceManager)
	{
		super(aHNet, objectName, traceManager);
		mLED1ThresholdGain = LED1gain;
		mLED2ThresholdGain = LED2gain;
		mLED1AboveThresholdGain = LED1belowAboveGain;
		mLED2AboveThresholdGain = LED2belowAboveGain;
		mCurrentLED1Value = 0;
		mCurrentLED2Value = 0;
		// Both LEDs start off, so the packed value starts at 0, and no listener exists yet to
		// notify.
		mTriStateLEDValue = (mCurrentLED1Value << 1) | (mCurrentLED2Value);
		
		mChangeEvent = new ChangeEvent(this);
		mListenerList = new EventListenerList();
	}
	
	@Override
	public int getValue()
	{
		return mTriStateLEDValue;
	}

	@Override
	public void setValue(int newValue)
	{
		// The single-value setter targets LED1 only.
		setLEDValue(0, newValue);
	}
	
	@Override
	public void setLEDValue(int LED, int newValue)
	{
		// Indexes other than 0 and 1 change neither LED, but the value is still repacked and
		// listeners are still notified.
		switch (LED)
		{
		case 0:
			mCurrentLED1Value = newValue;
			break;
		case 1:
			mCurrentLED2Value = newValue;
			break;
		}
		SetTriStateLEDValue();
	}

	@Override
	public void newLEDValueLog(int LED, int NewMeterValue)
	{
		{
			// Listeners hear only real transitions, because a reading that leaves the LED in its
			// current state neither repacks nor fires. For example, with threshold 100 in above
			// mode, readings of 120 then 130 fire once, and a later 90 fires again.
			switch (LED)
			{
			case 0:
				if (mLED1AboveThresholdGain)
				{
					if (NewMeterValue >= mLED1ThresholdGain)
					{
						if (mCurrentLED1Value != LED_STATE_ON)
						{
							mCurrentLED1Value = LED_STATE_ON;
							SetTriStateLEDValue();
						}
					}
					else
					{
						if (mCurrentLED1Value != LED_STATE_OFF)
						{
							mCurrentLED1Value = LED_STATE_OFF;
							SetTriStateLEDValue();
						}
					}
				}
				else
				{
					if (NewMeterValue <= mLED1ThresholdGain)
					{
						if (mCurrentLED1Value != LED_STATE_ON)
						{
							mCurrentLED1Value = LED_STATE_ON;
							SetTriStateLEDValue();
						}
					}
					else
					{
						if (mCurrentLED1Value != LED_STATE_OFF)
						{
							mCurrentLED1Value = LED_STATE_OFF;
							SetTriStateLEDValue();
						}
					}
				}
				break;
			case 1:
				if (mLED2AboveThresholdGain)
				{
					if (NewMeterValue >= mLED2ThresholdGain)
					{
						if (mCurrentLED2Value != LED_STATE_ON)
						{
							mCurrentLED2Value = LED_STATE_ON;
							SetTriStateLEDValue();
						}
					}
					else
					{
						if (mCurrentLED2Value != LED_STATE_OFF)
						{
							mCurrentLED2Value = LED_STATE_OFF;
							SetTriStateLEDValue();
						}
					}
				}
				else
				{
					if (NewMeterValue <= mLED2ThresholdGain)
					{
						if (mCurrentLED2Value != LED_STATE_ON)
						{
							mCurrentLED2Value = LED_STATE_ON;
							SetTriStateLEDValue();
						}
					}
					else
					{
						if (mCurrentLED2Value != LED_STATE_OFF)
						{
							mCurrentLED2Value = LED_STATE_OFF;
							SetTriStateLEDValue();
						}
					}
				}
				break;
			}
		}
	}

	
    public void SetTriStateLEDValue()
    {	
    	// The packing assumes each LED value is 0 or 1; larger values set through setLEDValue
    	// would spill into the other LED's bit.
    	mTriStateLEDValue = (mCurrentLED1Value << 1) | (mCurrentLED2Value);
		fireStateChanged();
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
			// getListenerList holds alternating class/listener pairs, so the loop steps by two
			// from the last pair and notifies listeners in reverse order of registration.
			if (listeners[i] == ChangeListener.class)
			{
				((ChangeListener) listeners[i + 1])
						.stateChanged(mChangeEvent);
			}
		}
	}
	
	private void readObject(ObjectInputStream s)
    		throws IOException, ClassNotFoundException
	{
    	s.defaultReadObject();
    	
    	// The transient event is null after default deserialization, and without this step
    	// listeners would be passed null.
    	mChangeEvent = new ChangeEvent(this);
	}

}
