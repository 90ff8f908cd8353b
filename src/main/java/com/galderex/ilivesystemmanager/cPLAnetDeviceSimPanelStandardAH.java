/*
 * Adds a device record to the base panel and turns the panel's controls into parameter link
 * commands on the AHNet system builder. The constructor sizes each empty list from the device
 * type's counts and picks the background image by the type's ordinal; subclasses then fill the
 * lists. CreateAssignments reuses one link command, overwriting its paths, parameters and sync
 * flag before each AddLinkCommandToList call. Each device-side path is the host name followed
 * directly by the record's object name, a control kind and a two-digit, 1-based index.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.iLiveManager;

import java.util.ArrayList;

public abstract class cPLAnetDeviceSimPanelStandardAH extends cPLAnetDeviceSimPanelBase
{
	protected cRS485DeviceBrowser.cRS485Record mDeviceRecord;
	public cPLAnetDeviceSimPanelStandardAH(	iLiveManager LiveManager,
											cRS485Defines.eRS485DeviceType Type,
											cRS485DeviceBrowser.cRS485Record Record )
	{
		super( LiveManager, Type, Record.mObjectName );
		mDeviceRecord = Record; 
		mSwitches = new ArrayList<>( mDeviceType.NumberOfSwitches );
		mLEDs = new ArrayList<>( mDeviceType.NumberOfTriLEDS );
		mRotaries = new ArrayList<>( mDeviceType.NumberOfRotaries );
		mFaders = new ArrayList<>( mDeviceType.NumberOfFaders );
		// The background image array must have an entry at every device type ordinal that reaches
		// this constructor.
		SetBkGdImage( ((ciLiveSystemManager) mLiveManager).GetImageManager().mPLANetIcons.mDeviceBackGroundImages[Type.ordinal()] );

	}
	
	@Override
	public void CreateAssignments( int RemoveLinks )
	{
		cParameterLinkingCommand ParamLink = new cParameterLinkingCommand();
		ParamLink.mSyncToSource = 0; // don't sync
		ParamLink.mSourceParameter = 32768;
		ParamLink.mDestinationParameter = 32768;
		// Make buttons to audio object
		for( int i = 0; i < mSwitches.size(); i++ )
		{
			// Switch links run from the panel control to the device. For example, i = 9 targets
			// the host name followed by the record name and "Switch 10".
			ParamLink.mSourcePath = mSwitches.get( i ).GetObjectName();

			ParamLink.mDestinationPath = mDeviceRecord.mUnitDiscoveryObject.GetHostName()+
												String.format( "%s Switch %02d", mDeviceRecord.mObjectName, i+1 );
			mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList( ParamLink, false );
		}
		// Make LEDs
		ParamLink.mSyncToSource = 0xff;
		ParamLink.mSourceParameter = 32768;
		ParamLink.mDestinationParameter = 16385;

		for( int i = 0; i < mLEDs.size(); i++ )
		{
			// LED links run the other way, from the device Tri-Led to the panel LED, with
			// destination parameter 16385 instead of 32768.
			ParamLink.mDestinationPath = mLEDs.get( i ).getModel().GetAudioObject().GetObjectName();
			ParamLink.mSourcePath = mDeviceRecord.mUnitDiscoveryObject.GetHostName()+
										String.format( "%s Tri-Led %02d", mDeviceRecord.mObjectName, i+1 );
			mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList( ParamLink, false );
		}

		// Make faders
		for( int i = 0; i < mFaders.size(); i++ )
		{
			// The sync flag and parameters are set again on each pass because the second link of
			// the previous fader left them at 32768.
			ParamLink.mSyncToSource = 0xff;
			ParamLink.mSourceParameter = 32770;
			ParamLink.mDestinationParameter = 32770;
			ParamLink.mSourcePath = mDeviceRecord.mUnitDiscoveryObject.GetHostName()+
											String.format( "%s Fader %02d", mDeviceRecord.mObjectName, i+1 );
			ParamLink.mDestinationPath = mFaders.get( i ).getModel().GetAudioObject().GetObjectName();
			mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList( ParamLink, false );
			ParamLink.mSyncToSource = 0xff;
			ParamLink.mSourceParameter = 32768;
			ParamLink.mDestinationParameter = 32768;
			ParamLink.mSourcePath = mDeviceRecord.mUnitDiscoveryObject.GetHostName()+
											String.format( "%s Fader %02d", mDeviceRecord.mObjectName, i+1 );
			ParamLink.mDestinationPath = mFaders.get( i ).getModel().GetAudioObject().GetObjectName();
			// Each fader gets two links on the same paths, first on parameter 32770 and then on
			// 32768; only this second call passes true to the builder.
			mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList( ParamLink, true );
		}
		// Make Rotaries
		for( int i = 0; i < mRotaries.size(); i++ )
		{
			// Rotaries use the same two-link pattern as the faders, with the device's Rotary names
			// as sources.
			ParamLink.mSyncToSource = 0xff;
			ParamLink.mSourceParameter = 32770;
			ParamLink.mDestinationParameter = 32770;
			ParamLink.mSourcePath = mDeviceRecord.mUnitDiscoveryObject.GetHostName()+
											String.format( "%s Rotary %02d", mDeviceRecord.mObjectName, i+1 );
			ParamLink.mDestinationPath = mRotaries.get( i ).getModel().GetAudioObject().GetObjectName();
			mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList( ParamLink, false );
			ParamLink.mSyncToSource = 0xff;
			ParamLink.mSourceParameter = 32768;
			ParamLink.mDestinationParameter = 32768;
			ParamLink.mSourcePath = mDeviceRecord.mUnitDiscoveryObject.GetHostName()+
											String.format( "%s Rotary %02d", mDeviceRecord.mObjectName, i+1 );
			ParamLink.mDestinationPath = mRotaries.get( i ).getModel().GetAudioObject().GetObjectName();
			mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList( ParamLink, true );
		}
	}
}
