package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
* Provides a default implementation of iLEDDisplayDriver 
*/
public class cDefaultLEDModel 
implements iLEDDisplayDriver
{
	// store the network object
	private cLEDNetObject mAudioObject;

	// stores the current LED value
	// volatile because it may be read and written from different threads
	protected volatile int mCurrentLEDValue;
	
	/**
	 * The net object is given this model so it can deliver values back through newLEDValueLog.
	 */
	public cDefaultLEDModel(cAHNet AHNet, String ObjectName, iTraceManager traceManager)
	{
		mAudioObject = new cLEDNetObject(this, AHNet, ObjectName, traceManager);
	}
	
	/**
	* Unregisters mAudioObject from receiving notifications from the network
	*/
	public void Destruct()
	{
		if (mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}

	public cNetObject GetAudioObject()
	{
		return mAudioObject;
	}

	/**
	 * Sets a new value for this LED
	 * @param NewLEDValue New LED value
	 */
	public void setValue(int NewLEDValue)
	{
		// store the new display value
		mCurrentLEDValue = NewLEDValue;
	}
	
	/**
	* Stores a new LED value */	
	public void newLEDValueLog(int newValue)
	{
		mCurrentLEDValue = newValue;
	}
	
}
