package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.JScrollBar;

/**
 * A vertical scroll bar whose position is a network continuous controller, so it can be scrolled
 * from the rotary as a user control.
 */
public class cJTFTScrollBar extends JScrollBar implements iMVCController
{
	private final cTFTScrollBarContinuousControllerDrv mDriver;

	/**
	 * @param ScrollFactor the scroll steps, as a multiple of the visible extent, that one controller step moves
	 */
	public cJTFTScrollBar(cAHNet AHNet, String ObjectName, double ScrollFactor, iTraceManager TraceManager)
	{
		super(VERTICAL);
		mDriver = new cTFTScrollBarContinuousControllerDrv(AHNet, ObjectName, ScrollFactor, TraceManager);
		setModel(mDriver);
	}

	@Override
	public cTFTScrollBarContinuousControllerDrv GetAudioDriver()
	{
		return mDriver;
	}

	@Override
	public int GetModelRange()
	{
		return mDriver.GetControllerRangeUpper() - mDriver.GetControllerRangeLower();
	}

	/**
	 * Releases the scroll bar's net object.
	 */
	public void Destruct()
	{
		mDriver.Destruct();
	}
}
