package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Holds two LED values set from the network; values are stored only and no listener is notified.
 */
public class cDefaultQuadStateLEDModel implements iQuadStateLEDDisplayDriver
{
	cQuadStateLEDNetObject mAudioObject;
	protected volatile int mCurrentLED1Value;
	protected volatile int mCurrentLED2Value;

	/**
	 * Instantiates a new default quad state led model.
	 *
	 * @param AHNet the ah net
	 * @param ObjectName the object name
	 * @param TraceManager the trace manager
	 */
	public cDefaultQuadStateLEDModel(cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		mAudioObject = new cQuadStateLEDNetObject(this, AHNet, ObjectName, TraceManager);
	}

	/**
	 * Destruct.
	 */
	@Override
	public void Destruct()
	{
		if (mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}

	/**
	 * Gets the audio object.
	 *
	 * @return the audio object
	 */
	@Override
	public cNetObject GetAudioObject()
	{
		return mAudioObject;
	}

	/**
	 * Sets the led value.
	 *
	 * @param LED the LED
	 * @param NewLEDValue the new led value
	 */
	@Override
	public void setLEDValue(int LED, int NewLEDValue)
	{
		switch (LED)
		{
		// Only LEDs 0 and 1 exist; other indexes are ignored.
		case 0:
			mCurrentLED1Value = NewLEDValue;
			break;
		case 1:
			mCurrentLED2Value = NewLEDValue;
			break;
		default:
			break;
		}
	}

	/**
	 * New led value log.
	 *
	 * @param LED the LED
	 * @param NewLEDValue the new led value
	 */
	@Override
	public void newLEDValueLog(int LED, int NewLEDValue)
	{
		// Same storage as setLEDValue; both paths write the same fields.
		switch (LED)
		{
		case 0:
			mCurrentLED1Value = NewLEDValue;
			break;
		case 1:
			mCurrentLED2Value = NewLEDValue;
			break;
		default:
			break;
		}
	}

}
