/*
 * Builds and owns the GUI model drivers for 16 DCA strips: fader, PAFL, mute, mute group, scene
 * safe button and scene safe LED. It also queues parameter links that tie each model to a
 * parameter on objects whose paths are built from the stage box host name. The constructor fills
 * all six arrays first and then calls CreateAssignments, which reads them. Callers fetch models by
 * strip index through the getters, and Destruct tears everything down. A nested net object answers
 * true on its safe parameter, so each scene safe LED can be linked to a constant safe-on source.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cDefaultQuadStateLEDModelDrv;
import com.galderex.gui.cNonLinearCRMContCDrv;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.ciLiveIdentity;

/**
 * Creates and holds models for accessing the GUI
 * Also sets up the creation of the assignments between the Object Repository and
 * these models
 */
public class cDCAChannelModelRepository 
{
	private ciLiveSystemManager miLiveSystemManager;
	private cAHNet mAHNet;
	private iTraceManager mTraceManager;
	/**
	 * Created in the constructor and unregistered in Destruct. Each scene safe LED's second link,
	 * on parameter 16388, takes its value from this object.
	 */
	private cPreampSafeOnObject mPreampSafeOnObject;
	
	/**
	 * Each array holds 16 entries, indexed by DCA strip 0 to 15. Destruct sets the arrays to null,
	 * so the getters must not be called after Destruct.
	 */
	private iCRMContCDrv[] mFaderModels;
	private iGUISwitchDriver[] mPAFLButtonModels;
	private iGUISwitchDriver[] mMuteButtonModels;
	private iGUISwitchDriver[] mMuteGroupButtonModels;
	private iGUISwitchDriver[] mSceneSafeButtonModels;
	private cDefaultQuadStateLEDModelDrv[] mSceneSafeLEDModels;
	
	
	/**
	 * Constructor
	 */
	public cDCAChannelModelRepository( ciLiveSystemManager iLiveSystemManager )
	{
		miLiveSystemManager = iLiveSystemManager;
		mAHNet = miLiveSystemManager.GetAHNet();
		mTraceManager = miLiveSystemManager.GetTraceManager();
		
		// Created before CreateAssignments runs, because its name is used as a link source path
		// there.
		mPreampSafeOnObject = new cPreampSafeOnObject( mAHNet, mTraceManager );
		
		mFaderModels = new iCRMContCDrv[ 16 ];
		mPAFLButtonModels = new iGUISwitchDriver[ 16 ];
		mMuteButtonModels = new iGUISwitchDriver[ 16 ];
		mMuteGroupButtonModels = new iGUISwitchDriver[ 16 ];
		mSceneSafeButtonModels = new iGUISwitchDriver[ 16 ];
		mSceneSafeLEDModels = new cDefaultQuadStateLEDModelDrv[ 16 ];
		
		// The five switch and fader model kinds are built while the registry router's message
		// polling is locked. The finally block releases the lock even if a constructor throws. The
		// LED models are created after the lock has been released.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			for( int i = 0; i < 16; i++ )
			{
				// %02d pads the index to two digits. For example, i = 3 gives the strip type's
				// toString, then "03 Fader Model".
				mFaderModels[i] = new cNonLinearCRMContCDrv( ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mAHNet, 
						String.format( "%s %02d Fader Model", cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.toString(), i ), 
						mTraceManager );
				
				//Start out with initial dummy values
				//No min, max or LED ranges
				mPAFLButtonModels[i] = new cDefaultLatchingSwitchModelDrv( mAHNet, 
						String.format( "%s %02d PAFL Button Model", cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.toString(), i ),
						true, false, false, null, mTraceManager );
				
				mMuteButtonModels[i] = new cDefaultLatchingSwitchModelDrv( mAHNet, 
						String.format( "%s %02d Mute Button Model", cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.toString(), i ),
						true, false, false, null, mTraceManager );
				
				mMuteGroupButtonModels[i] = new cDefaultLatchingSwitchModelDrv( mAHNet, 
						String.format( "%s %02d MuteGroup Button Model", cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.toString(), i ),
						true, false, false, null, mTraceManager );
									
				mSceneSafeButtonModels[i] = new cDefaultLatchingSwitchModelDrv( mAHNet, 
						String.format( "%s %02d Scene Safe Button Model", cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.toString(), i ),
						true, false, false, null, mTraceManager );
			}
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		
		for( int i = 0; i < 16; i++ )
		{
			mSceneSafeLEDModels[i] = new cDefaultQuadStateLEDModelDrv( mAHNet, 
					String.format( "%s %02d Scene Safe LED Model", cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.toString(), i ),
					mTraceManager ); 
		}
		
		// Must run after every array is filled, since it reads each model's object name.
		CreateAssignments();
	}
	
	
	/**
	 * Clean-up
	 */
	public void Destruct()
	{
		// Every array is null-checked and then set to null, so a second call to Destruct does
		// nothing. Each entry is destructed and then nulled one by one.
		if( mFaderModels != null )
		{
			for( int i = 0; i < mFaderModels.length; i++ )
			{
				if( mFaderModels[i] != null )
				{
					mFaderModels[i].Destruct();
					mFaderModels[i] = null;
				}
			}
			
			mFaderModels = null;
		}
		
		if (mPAFLButtonModels != null)
		{
			for( int i = 0; i < mPAFLButtonModels.length; i++ )
			{
				if( mPAFLButtonModels[i] != null )
				{
					mPAFLButtonModels[i].Destruct();
					mPAFLButtonModels[i] = null;
				}
			}
			mPAFLButtonModels = null;
		}
		
		if (mMuteButtonModels != null)
		{
			for( int i = 0; i < mMuteButtonModels.length; i++ )
			{
				if( mMuteButtonModels[i] != null )
				{
					mMuteButtonModels[i].Destruct();
					mMuteButtonModels[i] = null;
				}
			}
			
			mMuteButtonModels = null;
		}
		
		if (mMuteGroupButtonModels != null)
		{
			for( int i = 0; i < mMuteGroupButtonModels.length; i++ )
			{
				if( mMuteGroupButtonModels[i] != null )
				{
					mMuteGroupButtonModels[i].Destruct();
					mMuteGroupButtonModels[i] = null;
				}
			}
			mMuteGroupButtonModels = null;
		}
		
		if (mSceneSafeButtonModels != null)
		{
			for( int i = 0; i < mSceneSafeButtonModels.length; i++ )
			{
				if( mSceneSafeButtonModels[i] != null )
				{
					mSceneSafeButtonModels[i].Destruct();
					mSceneSafeButtonModels[i] = null;
				}
			}
			mSceneSafeButtonModels = null;
		}
		
		if (mSceneSafeLEDModels != null)
		{
			for( int i = 0; i < mSceneSafeLEDModels.length; i++ )
			{
				if( mSceneSafeLEDModels[i] != null )
				{
					mSceneSafeLEDModels[i].Destruct();
					mSceneSafeLEDModels[i] = null;
				}
			}
			mSceneSafeLEDModels = null;
		}
		
		// Unregistered last, after all models that are linked to it have been destructed.
		if (mPreampSafeOnObject != null)
		{
			mPreampSafeOnObject.Unregister();
			mPreampSafeOnObject = null;
		}
	}
	
	
	/**
	 * Indicates whether a valid set of GUI models are available from the repository
	 * 
	 * @param DCAChannel Channel number to check
	 * 
	 * @return Valid model DCAChannel
	 */
	public boolean CheckModelsAvailable( int DCAChannel )
	{
		//DCAChannels can range from 0 to 15
		if (DCAChannel >= 0 && DCAChannel < 16)
		{
			// The range 0 to 15 is fixed here and is not checked against the arrays. So this still
			// returns true after Destruct, when the getters would fail.
			return true;
		}
		
		return false;
	}

	/**
	 * Setup the assignments between object repository objects and models
	 */
	private void CreateAssignments()
	{
		// One command object is reused for every link. All five fields are set again before each
		// AddLinkCommandToList call.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		
		//Fader models
		for( int i = 0; i < mFaderModels.length; i++ )
		{
			// The suffix is appended straight to the host name, with no separator added.
			ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() 
				+ "DCA Levels and Mutes";
		    
			// The source parameters of "DCA Levels and Mutes" are split into blocks: faders use
			// 32768 to 32783, mutes 32784 to 32799, PAFL 32800 to 32815 and mute groups 32824 to
			// 32839. For example, the DCA 5 fader uses 32768 + 5 = 32773. Every destination
			// parameter is 32768 on the model's own object.
			ParameterLinkingCommand.mSourceParameter = 32768 + i;
			ParameterLinkingCommand.mDestinationPath =  mFaderModels[i].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
		}
		
		//PAFL buttons
		for( int i = 0; i < mPAFLButtonModels.length; i++ )
		{
			ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() 
				+ "DCA Levels and Mutes";
		    
			// The PAFL block starts at 32800. For example, i = 15 gives 32815.
			ParameterLinkingCommand.mSourceParameter = 32800 + i;
			ParameterLinkingCommand.mDestinationPath =  mPAFLButtonModels[i].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
		}
		
		//Mute buttons
		for( int i = 0; i < mMuteButtonModels.length; i++ )
		{
			ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() 
				+ "DCA Levels and Mutes";
		    
			// The mute block directly follows the fader block. For example, i = 0 gives 32784.
			ParameterLinkingCommand.mSourceParameter = 32784 + i;
			ParameterLinkingCommand.mDestinationPath =  mMuteButtonModels[i].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
		}
		
		//Mute group buttons
		for( int i = 0; i < mMuteGroupButtonModels.length; i++ )
		{
			ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() 
				+ "DCA Levels and Mutes";
		    
			// The mute group block starts at 32824, so 32816 to 32823 are not linked by this
			// class.
			ParameterLinkingCommand.mSourceParameter = 32824 + i;
			ParameterLinkingCommand.mDestinationPath =  mMuteGroupButtonModels[i].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
		}
		
		//Scene Safe Buttons
		for( int i = 0; i < mSceneSafeButtonModels.length; i++ )
		{
			ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() 
				+ "Scene Safe Manager";
		    
			// Scene Safe Manager parameters start at 34320. The LED loop below links the same
			// source parameter for each strip.
			ParameterLinkingCommand.mSourceParameter = 34320 + i;
			ParameterLinkingCommand.mDestinationPath =  mSceneSafeButtonModels[i].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
		}
		
		//Scene Safe LEDs
		for( int i = 0; i < mSceneSafeLEDModels.length; i++ )
		{
			ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() 
				+ "Scene Safe Manager";
		    
			// The same scene safe source parameter as the button, here linked to parameter 16385
			// of the LED's object. Unlike the earlier loops, the second argument to
			// AddLinkCommandToList is false.
			ParameterLinkingCommand.mSourceParameter = 34320 + i;
			ParameterLinkingCommand.mDestinationPath =  mSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter =  16385;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
			
			//Also need to preamp safe the LED
			ParameterLinkingCommand.mSourcePath = "DCA Model Repository Preamp Safe On Object";
			
			// M_SAFE_PARAM is 0x8000, which is 32768.
			ParameterLinkingCommand.mSourceParameter = cPreampSafeOnObject.M_SAFE_PARAM;
			ParameterLinkingCommand.mDestinationPath =  mSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter =  16388;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
			
		}
	}
	
	
	/**
	 * DCAChannel getter
	 * 
	 * @param DCAChannel Model to get
	 * 
	 * @return Corresponding model
	 */
	public iCRMContCDrv GetFaderModel( int DCAChannel )
	{
		// Valid indexes are 0 up to the array length, which is 16. For example, -1 or 16 throws
		// IllegalArgumentException.
		if( DCAChannel >= 0 && DCAChannel < mFaderModels.length )
		{
			return mFaderModels[ DCAChannel ];
		}
		
		throw new IllegalArgumentException( "Invalid channel number" );
	}
	
	
	/**
	 * DCAChannel Getter
	 * @param DCAChannel Model to get
	 * @return Corresponding model
	 */
	public iGUISwitchDriver GetPAFLButtonModel( int DCAChannel )
	{
		// The same bounds rule applies as for GetFaderModel.
		if( DCAChannel >= 0 && DCAChannel < mPAFLButtonModels.length )
		{
			return mPAFLButtonModels[ DCAChannel ];
		}
		
		throw new IllegalArgumentException( "Invalid channel number" );	
	}
	
	
	/**
	 * DCAChannel Getter
	 * @param DCAChannel Model to get
	 * @return Corresponding model
	 */
	public iGUISwitchDriver GetMuteButtonModel( int DCAChannel )
	{
		// The same bounds rule applies as for GetFaderModel.
		if( DCAChannel >= 0 && DCAChannel < mMuteButtonModels.length )
		{
			return mMuteButtonModels[ DCAChannel ];
		}
		
		throw new IllegalArgumentException( "Invalid channel number" );	
	}
	
	
	/**
	 * DCAChannel Getter
	 * @param DCAChannel Model to get
	 * @return Corresponding model
	 */
	public iGUISwitchDriver GetMuteGroupButtonModel( int DCAChannel )
	{
		// The same bounds rule applies as for GetFaderModel.
		if( DCAChannel >= 0 && DCAChannel < mMuteGroupButtonModels.length )
		{
			return mMuteGroupButtonModels[ DCAChannel ];
		}
		
		throw new IllegalArgumentException( "Invalid channel number" );			
	}
	
	
	/**
	 * DCAChannel Getter
	 * @param DCAChannel Model to get
	 * @return Corresponding model
	 */
	public iGUISwitchDriver GetSceneSafeButtonModel( int DCAChannel )
	{
		// The same bounds rule applies. This message also includes the rejected index.
		if( DCAChannel >= 0 && DCAChannel < mSceneSafeButtonModels.length )
		{
			return mSceneSafeButtonModels[ DCAChannel ];
		}
		
		throw new IllegalArgumentException( "Invalid channel number: " + DCAChannel );		
	}
	
	
	/**
	 * DCAChannel Getter
	 * @param DCAChannel Model to get
	 * @return Corresponding model
	 */
	public cDefaultQuadStateLEDModelDrv GetSceneSafeLEDModel( int DCAChannel )
	{
		// The same bounds rule applies, and the message includes the rejected index.
		if( DCAChannel >= 0 && DCAChannel < mSceneSafeLEDModels.length )
		{
			return mSceneSafeLEDModels[ DCAChannel ];
		}
		
		throw new IllegalArgumentException( "Invalid Channel Number: " + DCAChannel );
				
	}
	
	
	/**
	 * A safe on object that always reports safe on.
	 * 
	 * This custom object allows us to link the preamp safe on model to the scene safe model
	 * for the dca strip
	 */
	private static class cPreampSafeOnObject extends cNetObject
	{
		/**
		 * Equals 32768. It is used both as the source parameter in links and as the method checked
		 * in incoming messages.
		 */
		public static final int M_SAFE_PARAM = 0x8000;
		
		/**
		 * Constructor
		 */
		public cPreampSafeOnObject( cAHNet AHNet, iTraceManager TraceManager )
		{
			// The name here must match the mSourcePath string in CreateAssignments, so that the
			// LED links resolve to this object.
			super( AHNet, "DCA Model Repository Preamp Safe On Object", 1, false, TraceManager );
		}
		
		
		/**
		 * Handle the entrypoint messages
		 */
		@Override
		public void EntrypointMessage( cAHNetMessage Message ) 
		{
			// Attempts to set the safe parameter are traced as errors and dropped, so its value
			// cannot be changed. Messages for any other method go to the cNetObject handling.
			if( Message.mMethod == M_SAFE_PARAM )
			{
				//We should not be attempting to send a message down here
				mTraceManager.TraceError( "Call to set the value of DCA Channel Model Repo's preamp on object" );
			}
			else
			{
				super.EntrypointMessage( Message );
			}
		}
		
		
		/**
		 * Handle link messages
		 */
		@Override
		protected void UpdateNewObject( int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod ) 
		{
			// For a link on the safe parameter, no stored value is read. A reply holding true is
			// sent straight back to the requesting connection, handle and method. Other source
			// methods use the base handling.
			if( SourceMethod == M_SAFE_PARAM )
			{
				//Don't check because we always respond high
				{
					mMessage.mConnectionId = ConnectionId;
					mMessage.mDestination = DestinationHandle;
					mMessage.mMethod = DestinationMethod;
					
					// The payload is one byte, with the boolean written at offset 0.
					mMessage.SetLength( 1 );
					mMessage.SetDataBufferBOOLEAN( true, 0 );
					
					//Send the response to the one who asked
					mAHNet.GetSyscall().SyscallSendMessage( mMessage );
				}
			}
			else
			{
				super.UpdateNewObject( ConnectionId, DestinationHandle, DestinationMethod, SourceMethod );
			}
		}		
	}
}
