package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/* LED model that notifies change listeners when the LED state changes */
public class cDefaultLEDModelDrv 
extends cDefaultLEDModel
implements iLEDModel 
{
	// gain value to threshold against the incoming meter value
	private int mThresholdGain;
	// indicates whether LED should come on if gain is above mThresholdGain or below it
	private boolean mAboveThresholdGain;

	// change event
	private transient ChangeEvent mChangeEvent;
	// listeners list
	private EventListenerList mListenerList;

	/**
	* LED_STATE_OFF constant for the LED value
	*/
	public static final int LED_STATE_OFF = 0;
	/**
	* LED_STATE_ON constant for the LED value
	*/
	public static final int LED_STATE_ON = 1;

	/**
	* Creates a cDefaultLEDModelDrv object
	* This constructor should be used when dealing with net messages to directly enable and
	* disable the LED display.
	* @param traceManager	the trace manager
	*/
	public cDefaultLEDModelDrv(cAHNet AHNet, String ObjectName, iTraceManager traceManager)
	{
		super(AHNet, ObjectName, traceManager);

		mThresholdGain = 0;
		mAboveThresholdGain = false;
		// Only this constructor resets the LED; the threshold constructor also starts at 0 through
		// the field default.
		mCurrentLEDValue = 0;		//start with LED off

		// The event is transient and rebuilt in readObject so it is never null after
		// deserialization.
		mChangeEvent = new ChangeEvent(this);
		mListenerList = new EventListenerList();
	}

	/**
	* Creates a cDefaultLEDModelDrv object
	* This constructor should be used when the LED is driven by comparing incoming values
	* against a threshold.
	* @param Gain	a gain value used as a threshold to compare against incoming values
	* @param AboveThreshold the condition used to turn the LED on: true = above, false = below
	* @param traceManager	the trace manager
	*/
	public cDefaultLEDModelDrv(cAHNet AHNet,
							   String ObjectName,
							   int Gain,
							   boolean AboveThreshold,
							   iTraceManager traceManager)
	{
		super(AHNet, ObjectName, traceManager);

		// With Gain 10 and AboveThreshold true, values 10 and above light the LED; with
		// AboveThreshold false, values 10 and below do, so the threshold value itself lights it in
		// both modes.
		mThresholdGain = Gain;
		mAboveThresholdGain = AboveThreshold;

		mChangeEvent = new ChangeEvent(this);
		mListenerList = new EventListenerList();
	}


// iLEDModel Interface

	/* iLEDModel Interface */
	public int getValue()
	{
		return mCurrentLEDValue;
	}

	/* iLEDModel Interface */
	public void setValue(int newLEDValue)
	{
		// Assign new value directly to display led
		mCurrentLEDValue = newLEDValue;
		
		// notify listeners since mCurrentLEDValue has changed
		fireStateChanged();		
	}


	/* assigns the new mCurrentLEDValue of this LED from an incoming value
	*@param NewMeterValue If mAboveThresholdGain is true, NewMeterValue >= mThresholdGain sets the LED ON; NewMeterValue < mThresholdGain sets the LED OFF; Otherwise if mAboveThresholdGain is false, NewMeterValue <= mThresholdGain sets the LED ON; NewMeterValue > mThresholdGain sets the LED OFF.
	*/	
	public void newLEDValueLog(int NewMeterValue)
	{
		if (mAboveThresholdGain)
		{
			if (NewMeterValue >= mThresholdGain)
			{
				if (mCurrentLEDValue != LED_STATE_ON)
				{
					// led should be on and is off, so set to on
					mCurrentLEDValue = LED_STATE_ON;
					// notify listeners since mCurrentLEDValue has changed
                	fireStateChanged();	
				}
			}
			else
			{
				if (mCurrentLEDValue != LED_STATE_OFF)
				{
					// Led should be off and is on, so set to off
					mCurrentLEDValue = LED_STATE_OFF;
					// notify listeners since mCurrentLEDValue has changed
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
					// led should be on and is off, so set to on
					mCurrentLEDValue = LED_STATE_ON;
					// notify listeners since mCurrentLEDValue has changed
                	fireStateChanged();	
				}
			}
			else
			{
				if (mCurrentLEDValue != LED_STATE_OFF)
				{
					// led should be off and is on, so set to off
					mCurrentLEDValue = LED_STATE_OFF;
					// notify listeners since mCurrentLEDValue has changed
                	fireStateChanged();
				}
			}
		}
	}

	/* iLEDModel Interface */
	public void addChangeListener(ChangeListener l)
	{
		mListenerList.add(ChangeListener.class, l);
	}

	/* iLEDModel Interface */
	public void removeChangeListener(ChangeListener l)
	{
		mListenerList.remove(ChangeListener.class, l);
	}

//Listener Listing and Firing

  	// fires state changed event
	protected void fireStateChanged()
	{
		// Guaranteed to return a non-null array
		Object[] listeners = mListenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i >= 0; i-=2)
		{
			if (listeners[i] == ChangeListener.class)
			{
				((ChangeListener)listeners[i+1]).stateChanged(mChangeEvent);
			}
		}
	}

//STREAM SERIALIZATION

	private void readObject(ObjectInputStream in)
	throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		// Recreated because transient fields are not restored by defaultReadObject.
		mChangeEvent = new ChangeEvent(this);
	}

}
