/*
 * Abstract panel that holds a device's control lists and places its children by absolute position.
 * Subclasses must create all four lists and fill them in CreateComponents. Destruct then walks
 * every list and destructs each control.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJFader;
import com.galderex.gui.cJLED;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.iLiveManager;

import java.util.List;

public abstract class cPLAnetDeviceSimPanelBase extends cJPanelImageBackground
{
	protected iLiveManager mLiveManager;
	protected cRS485Defines.eRS485DeviceType mDeviceType;
	protected List<cJMomentarySwitch> mSwitches;
	protected List<cJLED> mLEDs;
	protected List<cJFader> mFaders;
	protected List<cJAffineRotary> mRotaries;
	protected String mControlNameBase;

	public cPLAnetDeviceSimPanelBase(	iLiveManager LiveManager,
										cRS485Defines.eRS485DeviceType Type,
										String ObjectName )
	{
		setDoubleBuffered( true );
		// With no layout manager, children keep the positions that the subclasses give them
		// through setLocation.
		setLayout( null );
		mControlNameBase = ObjectName;
		mLiveManager = LiveManager;
		mDeviceType = Type;
	}

	protected abstract void CreateComponents();

	public abstract void CreateAssignments( int RemoveLinks );

	public cRS485Defines.eRS485DeviceType GetDeviceType()
	{
		return mDeviceType;
	}

	/**
	 * All four lists must be non-null here, even if empty, or the loop throws.
	 */
	protected void Destruct()
	{
		for( cJMomentarySwitch Switch : mSwitches )
		{
			Switch.Destruct();
		}
		for( cJLED LED : mLEDs )
		{
			LED.Destruct();
		}
		for( cJFader Fader : mFaders )
		{
			Fader.Destruct();
		}
		for( cJAffineRotary Rotary : mRotaries )
		{
			Rotary.Destruct();
		}
	}
}
