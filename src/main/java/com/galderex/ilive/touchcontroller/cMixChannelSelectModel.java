/*
 * A toggle-button model that makes a channel strip the current mix. Its selected state is not
 * stored but derived by comparing its strip type and number with the system manager's current mix
 * state. Setting it ON makes this strip the current mix, and setting it OFF reverts to the main
 * channel. A mix change listener refreshes the cached state and fires an item event so bound
 * buttons update. In FOCUSED mode a focus listener also retargets the strip type and number to the
 * focused processing frame.
 */
package com.galderex.ilive.touchcontroller;

import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilivesystemmanager.cTabbedProcessingInternalFrame;
import com.galderex.ilivesystemmanager.ciLiveSystemManager;

import java.awt.Color;
import java.awt.event.ItemEvent;

import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cMixChannelSelectModel  extends JToggleButton.ToggleButtonModel implements iGUISwitchDriver
{
	private     cMixConfigurationSettings.eChannelStripType	mChannelStripType;
	private		int									mChannelNumber;
	private		iTraceManager						mTraceManager;
	private		ciLiveSystemManager					miLiveSystemManager;
				/**
				 * Cached copy of the manager's current mix state, refreshed on every mix change.
				 * isSelected reads it, so it must be loaded before any selection query.
				 */
				ciLiveSystemManager.cCurrentMixState	mCurrentMixState;
	private final cTouchControllerXML.eFocusMode	mFocusMode;


	public cMixChannelSelectModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber, cTouchControllerXML.eFocusMode FocusMode,
															ciLiveSystemManager iLiveSystemManager, iTraceManager TraceManager)
	{
		mChannelStripType = ChannelStripType;
		mChannelNumber = ChannelNumber;
		mFocusMode = FocusMode;
		mTraceManager = TraceManager;
		miLiveSystemManager = iLiveSystemManager;


		miLiveSystemManager.AddMixChangeListener(new cMixChangeListener());
		// Loads mCurrentMixState now, because isSelected dereferences it and listeners may query
		// selection as soon as the model is used.
		CurrentMixChanged();

		if( FocusMode == cTouchControllerXML.eFocusMode.FOCUSED )
		{
			miLiveSystemManager.GetUserInterface().AddFocuedWindowEventListener(new cFocusListener());
			FocusChanged();
		}
	}


	@Override
	public cGUICompileTimeConst.eSwitchState GetSwitchState()
	{
		if(isSelected())
		{
			return cGUICompileTimeConst.eSwitchState.ON;
		}
		else
		{
			return cGUICompileTimeConst.eSwitchState.OFF;
		}
	}

	@Override
	public void SetSwitchState(cGUICompileTimeConst.eSwitchState NewState)
	{
		Color LCDColor, ChannelColour;


		// If we have selected an unused channel type then ignore the input
		if(mChannelStripType != cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL)
		{
			switch ( NewState )
			{
			case ON:
				LCDColor = miLiveSystemManager.GetChannelColour( mChannelStripType, mChannelNumber).GetLCDBackgroundColor();

				// Keeps the RGB of the strip's LCD background but with alpha 50 of 255 for a
				// translucent tint. For example, (200,40,40) becomes (200,40,40,50).
				ChannelColour = new Color( LCDColor.getRed(), LCDColor.getGreen(), LCDColor.getBlue(), 50 );

				miLiveSystemManager.SetCurrentMixState( this, mChannelStripType, mChannelNumber, ChannelColour, mChannelStripType.IsStereoMixesChannelType() );
				break;

			case OFF:
				// Deselecting hands the current mix back to the main channel, number 0, with no
				// colour and no stereo flag.
				miLiveSystemManager.SetCurrentMixState( this, cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, 0, null, false );
				break;
			}

			miLiveSystemManager.GetUserInterface().RepaintChannelWindows();
		}

		// Notify listeners with a selection event for this object.
		fireItemStateChanged
			(
				new ItemEvent(this,0,this,0)
			);
	}

	private void CurrentMixChanged()
	{
		mCurrentMixState = miLiveSystemManager.GetCurrentMixState();

		// Notify listeners with a selection event for this object.
		fireItemStateChanged
			(
				new ItemEvent(this,0,this,0)
			);
	}

	private void FocusChanged()
	{
		cTabbedProcessingInternalFrame Frame;

		Frame = miLiveSystemManager.GetUserInterface().GetCurrentFocusedProcessingFrame();

		if( Frame == null )
		{
			return;
		}

		// The focused frame's strip replaces the constructor's target. If no frame is focused, the
		// method returns early and the previous target is kept.
		mChannelStripType = Frame.GetChannelStripType();
		mChannelNumber = Frame.GetChannelNumber();

		if( mChannelStripType.HasMixOutputNumber() )
		{
			// For strip types with a mix output number, the frame's number is converted to a
			// strip-type number before isSelected compares it.
			mChannelNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber( mChannelNumber );
		}

		// Notify listeners with a selection event for this object.
		fireItemStateChanged
			(
				new ItemEvent(this,0,this,0)
			);
	}

	@Override
	public boolean isSelected()
	{
		// True only when both the current mix strip type and its number equal this model's. Either
		// field differing deselects the button.
		return (mCurrentMixState.mCurrentMixChannelStripType == mChannelStripType) && (mCurrentMixState.mCurrentMixChannelStripTypeNumber == mChannelNumber);
	}

	@Override
	public void Destruct()
	{

	}

	@Override
	public int ReadSwitch()
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void WriteSwitch(int NewValue)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public String GetSwitchObjectName()
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Registered with the system manager in the constructor. Each mix change re-reads the shared
	 * mix state and notifies the button.
	 */
	protected class		cMixChangeListener 		implements ChangeListener
	{
		@Override
		public void stateChanged( ChangeEvent e )
		{
			CurrentMixChanged();
		}
	}

	protected class 	cFocusListener			implements ChangeListener
	{
		@Override
		public void stateChanged( ChangeEvent e )
		{
			FocusChanged();
		}
	}
}
