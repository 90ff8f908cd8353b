package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

/**
 * A fader with a model of its own, registered on the network under the given object name: a
 * linear model for a range, or a non-linear one for a fader law.
 */
public class cJFader extends cJCustomModelFader implements iMVCController, iUserControl
{
	public cJFader(Image Background, Image Knob, cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager)
	{
		// Interactive, with no vertical offset.
		this(Background, Knob, true, AHNet, 0, ObjectName, Minimum, Maximum, LevelType, TraceManager);
	}

	public cJFader(Image Background, Image Knob, boolean Interactive, cAHNet AHNet, int YOffset, String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager)
	{
		// A linear model over Minimum to Maximum. LevelType is passed to the driver unchanged.
		super(Background, Knob, Interactive, YOffset, new cDefaultCRMContCDrv(AHNet, ObjectName, Minimum, Maximum, LevelType, TraceManager));
	}

	/**
	 * @param LevelLookUp the fader law, one level per position in 1/256 dB
	 */
	public cJFader(Image Background, Image Knob, boolean Interactive, cAHNet AHNet, int YOffset, String ObjectName, int[] LevelLookUp, iTraceManager TraceManager)
	{
		// The model takes its positions and levels from LevelLookUp instead of from a range.
		super(Background, Knob, Interactive, YOffset, new cNonLinearCRMContCDrv(LevelLookUp, AHNet, ObjectName, TraceManager));
	}

	@Override
	public iCRMContCDrv GetAudioDriver()
	{
		return mModel;
	}

	@Override
	public int GetModelRange()
	{
		// This is upper minus lower, not the number of positions: a model from 0 to 1023 gives
		// 1023.
		return mModel.GetControllerRangeUpper() - mModel.GetControllerRangeLower();
	}

	public String GetNetObjectName()
	{
		return mModel.GetObjectName();
	}

	/**
	 * Releases the listeners and the model's net object.
	 */
	public void Destruct()
	{
		// Listeners are let go before the model's net object is released.
		ReleaseListeners();
		mModel.Destruct();
	}
}
