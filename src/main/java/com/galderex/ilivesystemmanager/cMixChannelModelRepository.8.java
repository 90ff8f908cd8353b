package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cDefaultLEDModelDrv;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cMixConfigurationSettings;

// Builds the link commands that tie remote expander inputs to the pre-amp gain and LED models
// for the group, aux, matrix and main channels.
public class cMixChannelModelRepository {
	private ciLiveSystemManager miLiveSystemManager; 
	private cAHNet mAHNet;
	private cMixConfigurationSettings.cMixConfigurationData mMixConfigurationData;
	private iCRMContCDrv[]	mGroupPreAmpGainModels;	
	private cDefaultLEDModelDrv[]	mGroupPreAmpPPLEDModels;	
	private cAudioSource[] mGroupExternalInputAudioSources;
	private iCRMContCDrv[]	mAuxPreAmpGainModels;	
	private cDefaultLEDModelDrv[]	mAuxPreAmpPPLEDModels;	
	private cAudioSource[] mAuxExternalInputAudioSources;
	private iCRMContCDrv[]	mMatrixPreAmpGainModels;	
	private cDefaultLEDModelDrv[] mMatrixPreAmpPPLEDModels;	
	private cAudioSource[] mMatrixExternalInputAudioSources;
	private iCRMContCDrv[] mMainPreAmpGainModels;	
	private cDefaultLEDModelDrv[]	mMainPreAmpPPLEDModels;	
	private cAudioSource[] mMainExternalInputAudioSources;
	private boolean mExpander1Attached;
	private boolean mExpander2Attached;
	
	private void CreateProxyPreampAssignments(int RemoveLinks){
	     //Enumerate all mono groups
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		
	    for(int G = 0; G < mMixConfigurationData.mNumberOfGroupMonoMixes; G++){
	    	//If the cAudioSource for this input is an expander input...
	    	if(this.mGroupExternalInputAudioSources[G].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){
	    		String NetObjectName = null;
	    		if(mExpander1Attached && ((mGroupExternalInputAudioSources[G].mNumber >= 0) && (mGroupExternalInputAudioSources[G].mNumber <= 15))){
	    			//If this listens to Expander1...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", this.mGroupExternalInputAudioSources[G].mNumber - 0 + 1);
	    		
	    			ParameterLinkingCommand.mSourcePath = NetObjectName;
	    			ParameterLinkingCommand.mSourceParameter = 32769;
	    			ParameterLinkingCommand.mDestinationPath = mGroupPreAmpGainModels[G].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 32768;
	    			ParameterLinkingCommand.mSyncToSource = 255;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	    			
	    			//Link the PP LED model to the expander input
	    			ParameterLinkingCommand.mSourceParameter = 32770;
	    			ParameterLinkingCommand.mDestinationPath =	mGroupPreAmpPPLEDModels[G].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 16385;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	    			
	    		} else if(mExpander2Attached && ((mGroupExternalInputAudioSources[G].mNumber >= 32) && (mGroupExternalInputAudioSources[G].mNumber <= 47))){
	    			//If this listens to Expander2...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", this.mGroupExternalInputAudioSources[G].mNumber - 32 + 1);
	    		
	    			ParameterLinkingCommand.mSourcePath = NetObjectName;
	    			ParameterLinkingCommand.mSourceParameter = 32769;
	    			ParameterLinkingCommand.mDestinationPath = mGroupPreAmpGainModels[G].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 32768;
	    			ParameterLinkingCommand.mSyncToSource = 255;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	    			
	    			//Link the PP LED model to the expander input
	    			ParameterLinkingCommand.mSourceParameter = 32770;
	    			ParameterLinkingCommand.mDestinationPath =	mGroupPreAmpPPLEDModels[G].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 16385;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);	    			
	    		}
	    	};
	    	
	    };
	    
	    //Now stereo (each stereo mix uses two consecutive audio sources)
	    for(int G = mMixConfigurationData.mNumberOfGroupMonoMixes, Y =  mMixConfigurationData.mNumberOfGroupMonoMixes; G < (mMixConfigurationData.mNumberOfGroupMonoMixes + mMixConfigurationData.mNumberOfGroupStereoMixes); G++, Y++){
	    	if(mGroupExternalInputAudioSources[Y].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){
	    		String NetObjectName = null;
	    		if(mExpander1Attached && ((mGroupExternalInputAudioSources[Y].mNumber >= 0) && (mGroupExternalInputAudioSources[Y].mNumber <= 15))){
	    			//If this listens to Expander1...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", mGroupExternalInputAudioSources[Y].mNumber - 0 + 1);
	    		
	    			ParameterLinkingCommand.mSourcePath = NetObjectName;
	    			ParameterLinkingCommand.mSourceParameter = 32769;
	    			ParameterLinkingCommand.mDestinationPath = mGroupPreAmpGainModels[G].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 32768;
	    			ParameterLinkingCommand.mSyncToSource = 255;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	    			
	    			//Link the PP LED model to the expander input
	    			ParameterLinkingCommand.mSourceParameter = 32770;
	    			ParameterLinkingCommand.mDestinationPath =	mGroupPreAmpPPLEDModels[G].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 16385;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);	    			
	    			
	    		} else if(mExpander2Attached && ((mGroupExternalInputAudioSources[Y].mNumber >= 32) && (mGroupExternalInputAudioSources[Y].mNumber <= 47))){
	    			//If this listens to Expander2...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", mGroupExternalInputAudioSources[Y].mNumber - 32 + 1);
	    		
	    			ParameterLinkingCommand.mSourcePath = NetObjectName;
	    			ParameterLinkingCommand.mSourceParameter = 32769;
	    			ParameterLinkingCommand.mDestinationPath = mGroupPreAmpGainModels[G].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 32768;
	    			ParameterLinkingCommand.mSyncToSource = 255;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	    			
	    			//Link the PP LED model to the expander input
	    			ParameterLinkingCommand.mSourceParameter = 32770;
	    			ParameterLinkingCommand.mDestinationPath =	mGroupPreAmpPPLEDModels[G].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 16385;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	    		} else {
	    			continue;
	    		}
	    	};
	    	Y++;
	    	if(mGroupExternalInputAudioSources[Y].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){
	    		String NetObjectName = null;
	    		if(mExpander1Attached && ((mGroupExternalInputAudioSources[Y].mNumber >= 0) && (mGroupExternalInputAudioSources[Y].mNumber <= 15))){
	    			//If this listens to Expander1...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", mGroupExternalInputAudioSources[Y].mNumber - 0 + 1);
	    		
	    		} else if(mExpander2Attached && ((mGroupExternalInputAudioSources[Y].mNumber >= 32) && (mGroupExternalInputAudioSources[Y].mNumber <= 47))){
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", mGroupExternalInputAudioSources[Y].mNumber - 32 + 1);
	    			
	    		}
	    		if(NetObjectName != null){
	    			//The second input of the pair follows the stereo gain model
	    			ParameterLinkingCommand.mSourcePath = this.mGroupPreAmpGainModels[G].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mSourceParameter = 32768;
	    			ParameterLinkingCommand.mDestinationPath = NetObjectName;
	    			ParameterLinkingCommand.mDestinationParameter  = 32769;
	    			ParameterLinkingCommand.mSyncToSource = 0;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	    			
	    		}		    		
	    	}	    		    	
	    }	 
	    
	    //Enumerate all the Aux mono gains
	    for(int A =0 ; A < mMixConfigurationData.mNumberOfAuxMonoMixes; A++){
	    	if(mAuxExternalInputAudioSources[A].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){
	    		//If the cAudioSource for this input is an expander input...
	    	    String NetObjectName = null;
	    		if(mExpander1Attached && ((mAuxExternalInputAudioSources[A].mNumber >= 0) && (mAuxExternalInputAudioSources[A].mNumber <= 15))){
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", mAuxExternalInputAudioSources[A].mNumber - 0 + 1);
	    		
	    		} else if(mExpander2Attached && ((mAuxExternalInputAudioSources[A].mNumber >= 32) && (mAuxExternalInputAudioSources[A].mNumber <= 47))){
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", mAuxExternalInputAudioSources[A].mNumber - 32 + 1);
	    		
	    		}
	    		if(NetObjectName != null){
	    			ParameterLinkingCommand.mSourcePath = NetObjectName;
	    			ParameterLinkingCommand.mSourceParameter = 32769;
	    			ParameterLinkingCommand.mDestinationPath = mAuxPreAmpGainModels[A].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 32768;
	    			ParameterLinkingCommand.mSyncToSource = 255;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

	    			//Link the PP LED model to the expander input
	    			ParameterLinkingCommand.mSourceParameter = 32770;
	    			ParameterLinkingCommand.mDestinationPath =	mAuxPreAmpPPLEDModels[A].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 16385;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);    			
	    		}   		
	    		
	    	}
	    }
	   
	    //Now enumerate all the Aux stereos	    
	    for(int A =mMixConfigurationData.mNumberOfAuxMonoMixes, Y = mMixConfigurationData.mNumberOfAuxMonoMixes; A < (mMixConfigurationData.mNumberOfAuxMonoMixes + mMixConfigurationData.mNumberOfAuxStereoMixes); A++, Y++){
	    	if(mAuxExternalInputAudioSources[Y].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){ 
	    		//If the cAudioSource for this input is an expander input...
	    		String NetObjectName = null;
	    		if(mExpander1Attached &&  ((mAuxExternalInputAudioSources[Y].mNumber >= 0) && (mAuxExternalInputAudioSources[Y].mNumber <= 15))){
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", (mAuxExternalInputAudioSources[Y].mNumber - 0) + 1);
	    		
	    			ParameterLinkingCommand.mSourcePath = NetObjectName;
		    		ParameterLinkingCommand.mSourceParameter = 32769;
		    		ParameterLinkingCommand.mDestinationPath = mAuxPreAmpGainModels[A].GetAudioObject().GetObjectName();
		    		ParameterLinkingCommand.mDestinationParameter  = 32768;
		    		ParameterLinkingCommand.mSyncToSource = 255;
		    		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

	    			//Link the PP LED model to the expander input
	    			ParameterLinkingCommand.mSourceParameter = 32770;
	    			ParameterLinkingCommand.mDestinationPath =	mAuxPreAmpPPLEDModels[A].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 16385;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);    			
	    		} else if(mExpander2Attached &&  ((mAuxExternalInputAudioSources[Y].mNumber >= 32) && (mAuxExternalInputAudioSources[Y].mNumber <= 47))){
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", (mAuxExternalInputAudioSources[Y].mNumber - 32) + 1);
	    		
	    			ParameterLinkingCommand.mSourcePath = NetObjectName;
		    		ParameterLinkingCommand.mSourceParameter = 32769;
		    		ParameterLinkingCommand.mDestinationPath = mAuxPreAmpGainModels[A].GetAudioObject().GetObjectName();
		    		ParameterLinkingCommand.mDestinationParameter  = 32768;
		    		ParameterLinkingCommand.mSyncToSource = 255;
		    		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

	    			//Link the PP LED model to the expander input
	    			ParameterLinkingCommand.mSourceParameter = 32770;
	    			ParameterLinkingCommand.mDestinationPath =	mAuxPreAmpPPLEDModels[A].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 16385;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	    		} else {
	    			continue;
	    		} 			
	    	}

	    	Y++;
	    	if(mAuxExternalInputAudioSources[Y].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){ 
	    		//If the cAudioSource for this input is an expander input...
	    		String NetObjectName = null;
	    		
	    		if(mExpander1Attached &&  ((mAuxExternalInputAudioSources[Y].mNumber >= 0) && (mAuxExternalInputAudioSources[Y].mNumber <= 15))){
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", (mAuxExternalInputAudioSources[Y].mNumber - 0) + 1);
	    		
	    		} else if(mExpander2Attached &&  ((mAuxExternalInputAudioSources[Y].mNumber >= 32) && (mAuxExternalInputAudioSources[Y].mNumber <= 47))){
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", (mAuxExternalInputAudioSources[Y].mNumber - 32) + 1);
	    		
	    		}	

	    		if(NetObjectName != null){
	    			//The second input of the pair follows the stereo gain model
	    			ParameterLinkingCommand.mSourcePath =  mAuxPreAmpGainModels[A].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mSourceParameter = 32768;
	    			ParameterLinkingCommand.mDestinationPath = NetObjectName;
	    			ParameterLinkingCommand.mDestinationParameter  = 32769;
	    			ParameterLinkingCommand.mSyncToSource = 0;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	    		}
	    			
	    		
	    	}	    	
	    }
	    
	    //Now matrixes
	    for( int C = 0; C < mMixConfigurationData.mNumberOfMatrixMonoMixes; C++){
	    	if(mMatrixExternalInputAudioSources[C].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){ 
	    		String NetObjectName = null;
	    		if(mExpander1Attached && ((mMatrixExternalInputAudioSources[C].mNumber >= 0) && (mMatrixExternalInputAudioSources[C].mNumber <= 15))){
	    			//If this listens to Expander 1...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", mMatrixExternalInputAudioSources[C].mNumber - 0 + 1);
	    		
	    		} else if(mExpander2Attached && ((mMatrixExternalInputAudioSources[C].mNumber >= 32) && (mMatrixExternalInputAudioSources[C].mNumber <= 47))){
	    			//If this listens to Expander 2...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", mMatrixExternalInputAudioSources[C].mNumber - 32 + 1);
	    		
	    		}
	    		if(NetObjectName != null){
	    			ParameterLinkingCommand.mSourcePath = NetObjectName;
	    			ParameterLinkingCommand.mSourceParameter = 32769;
	    			ParameterLinkingCommand.mDestinationPath = mMatrixPreAmpGainModels[C].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 32768;
	    			ParameterLinkingCommand.mSyncToSource = 255;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

	    			//Link the PP LED model to the expander input
	    			ParameterLinkingCommand.mSourceParameter = 32770;
	    			ParameterLinkingCommand.mDestinationPath =	mMatrixPreAmpPPLEDModels[C].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 16385;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	    		};
	    		
	    	};
	    };
	    
	    //Now stereo matrixes
	    for(int C = mMixConfigurationData.mNumberOfMatrixMonoMixes, Y = mMixConfigurationData.mNumberOfMatrixMonoMixes; C < (mMixConfigurationData.mNumberOfMatrixMonoMixes + mMixConfigurationData.mNumberOfMatrixStereoMixes); C++, Y++){
	    	
	    	if(mMatrixExternalInputAudioSources[Y].mType ==cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){ 
	    		String NetObjectName = null;
	    		if(mExpander1Attached && ((mMatrixExternalInputAudioSources[Y].mNumber >= 0) && (mMatrixExternalInputAudioSources[Y].mNumber <= 15))){
	    			//If this listens to Expander 1...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", mMatrixExternalInputAudioSources[Y].mNumber - 0 + 1);
	    		
	    		} else if(mExpander2Attached && ((mMatrixExternalInputAudioSources[Y].mNumber >= 32) && (mMatrixExternalInputAudioSources[Y].mNumber <= 47))){
	    			//If this listens to Expander 2...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", mMatrixExternalInputAudioSources[Y].mNumber - 32 + 1);
	    		
	    		} else {
	    			continue;
	    		}	    		

	    		if(NetObjectName != null){
	    			ParameterLinkingCommand.mSourcePath = NetObjectName;
	    			ParameterLinkingCommand.mSourceParameter = 32769;
	    			ParameterLinkingCommand.mDestinationPath = mMatrixPreAmpGainModels[C].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 32768;
	    			ParameterLinkingCommand.mSyncToSource = 255;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

	    			//Link the PP LED model to the expander input
	    			ParameterLinkingCommand.mSourceParameter = 32770;
	    			ParameterLinkingCommand.mDestinationPath =	mMatrixPreAmpPPLEDModels[C].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 16385;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);    			
	    		};   		
	    	};
	    	
	    	
	    	Y++;
	    	if(mMatrixExternalInputAudioSources[Y].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){ 
	    		String NetObjectName = null;
	    		if(mExpander1Attached && ((mMatrixExternalInputAudioSources[Y].mNumber >= 0) && (mMatrixExternalInputAudioSources[Y].mNumber <= 15))){
	    			//If this listens to Expander 1...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", mMatrixExternalInputAudioSources[Y].mNumber - 0 + 1);
	    		
	    		} else if(mExpander2Attached && ((mMatrixExternalInputAudioSources[Y].mNumber >= 32) && (mMatrixExternalInputAudioSources[Y].mNumber <= 47))){
	    			//If this listens to Expander 2...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", mMatrixExternalInputAudioSources[Y].mNumber - 32 + 1);
	    		
	    		}
		    	
	    		if(NetObjectName != null){
	    			//The second input of the pair follows the stereo gain model
	    			ParameterLinkingCommand.mSourcePath = this.mMatrixPreAmpGainModels[C].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mSourceParameter = 32768;
	    			ParameterLinkingCommand.mDestinationPath = NetObjectName;
	    			ParameterLinkingCommand.mDestinationParameter  = 32769;
	    			ParameterLinkingCommand.mSyncToSource = 0;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	    		}	    			
	    	}	    		    	
	    	
	    };
	    
	    //Now mains
	    for( int M = 0; M < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; M++){
	    	if(mMainExternalInputAudioSources[M].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){
	    		String NetObjectName = null;
	    		if(mExpander1Attached && ((mMainExternalInputAudioSources[M].mNumber >= 0) && (mMainExternalInputAudioSources[M].mNumber <= 15))){
	    			//If this listens to Expander1...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", mMainExternalInputAudioSources[M].mNumber - 0 + 1);
	    		
	    		} else if(mExpander2Attached && ((mMainExternalInputAudioSources[M].mNumber >= 32) && (mMainExternalInputAudioSources[M].mNumber <= 47))){
	    			//If this listens to Expander2...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", mMainExternalInputAudioSources[M].mNumber - 32 + 1);
	    		
	    		} else {
	    			continue;
	    		}

	    		ParameterLinkingCommand.mSourcePath = NetObjectName;
	    		ParameterLinkingCommand.mSourceParameter = 32769;
	    		ParameterLinkingCommand.mDestinationPath = mMainPreAmpGainModels[M].GetAudioObject().GetObjectName();
	    		ParameterLinkingCommand.mDestinationParameter  = 32768;
	    		ParameterLinkingCommand.mSyncToSource = 255;
	    		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

	    		//Link the PP LED model to the expander input
	    		ParameterLinkingCommand.mSourceParameter = 32770;
	    		ParameterLinkingCommand.mDestinationPath =	mMainPreAmpPPLEDModels[M].GetAudioObject().GetObjectName();
	    		ParameterLinkingCommand.mDestinationParameter  = 16385;
	    		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	    	}
	    }	    
	    
	}	

}
