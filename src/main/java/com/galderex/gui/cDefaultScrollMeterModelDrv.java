package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Scroll Meter Model Driver class
 * <p/>
 * Feeds incoming meter values from an AHNet object into a scroll meter model.
 */
public class cDefaultScrollMeterModelDrv extends cDefaultScrollMeterModel implements iMeterDisplayDriver
{
	private cNetObject mAudioObject;

	public cDefaultScrollMeterModelDrv(int meterWidth, int numberOfFramesPerPixel, cAHNet ahnet, String objectName, iTraceManager traceManager)
	{
		// The net object is created after the buffer exists, so incoming values have somewhere to
		// go.
		super(meterWidth, numberOfFramesPerPixel);
		mAudioObject = new cMeterNetObject(this, ahnet, objectName, traceManager);
	}

	public void NewMeterValueLog(int NewMeterValue, boolean SkipBallistics)
	{
		CalculateNewMeterValues(NewMeterValue);
	}

	public cNetObject GetAudioObject()
	{
		return mAudioObject;
	}

	public void Destruct()
	{
		if (mAudioObject != null)
		{
			// Unregisters from the network once; later calls do nothing.
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}
}
