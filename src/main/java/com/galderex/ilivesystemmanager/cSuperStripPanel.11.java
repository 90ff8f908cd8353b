package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGEQFader;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJTickedTwoColourBarMeter;
import com.galderex.gui.cMultiStateSwitchModelDrv;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iInsertNetObjectParent;

@SuppressWarnings("serial")
public class cSuperStripPanel extends ciLiveWindowBase implements iInsertNetObjectParent {

	private cStageBoxDiscoveryObject			mStageBoxDiscoveryObject;
	private boolean								mStereo;
	private int									mChannelNumber;
	private cMixConfigurationSettings.eChannelStripType	mChannelStripType;

	// limiter controls
	private cJSwingLatchingSwitch				mLimSCInOutLEDSwitch;
	private cJFreqTextField						mLimSCFHFTextField;
	private cJAffineRotary						mLimSCFHFRotary;
	private cJFreqTextField						mLimSCFLFTextField;
	private cJAffineRotary						mLimSCFLFRotary;
	private cJTickedThreeColourBarMeter			mLimSCOutputMeter;
	// limiter Left channel output meter
	private cJTickedThreeColourBarMeter			mLimOutLeftChannelMeter;
	// limiter Right channel output meter
	private cJTickedThreeColourBarMeter			mLimOutRightChannelMeter;
	private cJTickedTwoColourBarMeter 			mLimDeEssGRMeter;	
	private cJAffineRotary						mLimThresholdRotary;
	private cJGainTextField						mLimThresholdTextField;

	// de ess controls
	private cJSwingLatchingSwitch				mLimDeEssInOutSwitch;
	private cJSwingLatchingSwitch				mLimDeEssDeEssSwitch;
	private cJTickedThreeColourBarMeter 		mDeEssOutLeftChannelMeter;
	private cJTickedThreeColourBarMeter 		mDeEssOutRightChannelMeter;
	private cJAffineRotary						mDeEssReductionRotary;
	private cJGainTextField						mDeEssReductionTextField;
	private cJAffineRotary						mDeEssFrequencyRotary;
	private cJFreqTextField						mDeEssFrequencyTextField;

	// graphic EQ controls
	private cJTickedThreeColourBarMeter			mGEQOutLeftChannelMeter;
	private cJTickedThreeColourBarMeter			mGEQOutRightChannelMeter;
	private cJGEQFader[]						mGEQFaders;
	private cJSwingLatchingSwitch				mGEQInOutLEDSwitch;
	private cJComboBox 							mGEQTypeCombo;
	private cMultiStateSwitchModelDrv				mGEQSkinDriver;

	
	private void LinkLimiter()
	{
		cParameterLinkingCommand thisparameterlinkingcommand = new cParameterLinkingCommand();
		int removelinks=0;
		int numberofscfbands=2;
		
		if(!mChannelStripType.IsMixesChannelType())
		{
			String mLimDeEssSCIntermediateName = mStageBoxDiscoveryObject.GetHostName()+String.format("SCF Lim DeEss, Input Channel %02d - Intermediate",mChannelNumber%64+1);
			String mLimDeEssIntermediateName = mStageBoxDiscoveryObject.GetHostName()+String.format("Limiter DeEss, Input Channel %02d - Intermediate",mChannelNumber%64+1);
			
			// SCF Limiter Switch  => overall in out
			thisparameterlinkingcommand.mSourcePath =mLimDeEssSCIntermediateName; 
			thisparameterlinkingcommand.mSourceParameter=32780;
			thisparameterlinkingcommand.mDestinationPath=mLimSCInOutLEDSwitch.GetObjectName(); 
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

			//Limiter SC F-HF
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mLimSCFHFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,false);
			
			//Limiter SC F-HF Rotary			
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mLimSCFHFRotary.getModel().GetAudioObject().GetObjectName(); 
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);
			
			//Limiter SC F-LF
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mLimSCFLFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,false);

			//Limiter SC F-LF Rotary
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mLimSCFLFRotary.getModel().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

			//Limiter
			thisparameterlinkingcommand.mSourcePath = mLimDeEssIntermediateName;
			thisparameterlinkingcommand.mSourceParameter=01<<15;
			thisparameterlinkingcommand.mDestinationPath = mLimDeEssInOutSwitch.GetObjectName();
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

			//De Esser
			thisparameterlinkingcommand.mSourcePath = mLimDeEssIntermediateName;
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+2;
			thisparameterlinkingcommand.mDestinationPath = mLimDeEssDeEssSwitch.GetObjectName();
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

			//SC output meter
			mLimSCOutputMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 33228+mChannelNumber%64);

			//Limiter Output L
			mLimOutLeftChannelMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 32972+mChannelNumber%64);
			if(mStereo)
			{
				//Limiter Output R
				mLimOutRightChannelMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 32972+mChannelNumber%64+1);
			}

			//Limiter and DE ESS Gain Reduction meter
			mLimDeEssGRMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 33420+mChannelNumber%64);

			//Limiter Threshold
			thisparameterlinkingcommand.mSourcePath = mLimDeEssIntermediateName;
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mDestinationPath=mLimThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,false);

			//Limiter Threshold Rotary
			thisparameterlinkingcommand.mSourcePath = mLimDeEssIntermediateName;
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mDestinationPath=mLimThresholdRotary.getModel().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

			//De ESS Output L
			mDeEssOutLeftChannelMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 32972+mChannelNumber%64);    
			if(mStereo)
			{
				//De ESS Output R
				mDeEssOutRightChannelMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 32972+mChannelNumber%64+1);    
			}

			//Limiter and DE ESS Gain Reduction meter			
			mLimDeEssGRMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 33420+mChannelNumber%64);  

			//De ESS Reduction
			thisparameterlinkingcommand.mSourcePath = mLimDeEssIntermediateName;
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mDestinationPath=mDeEssReductionTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,false);

			//De ESS Reduction Rotary
			thisparameterlinkingcommand.mSourcePath = mLimDeEssIntermediateName;
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mDestinationPath=mDeEssReductionRotary.getModel().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

			//De ESS Frequency
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mDeEssFrequencyTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,false);

			//De ESS Frequency Rotary
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mDeEssFrequencyRotary.getModel().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

		}
		else
		{
			// Mix, Mixes, LRC
			String mLimDeEssSCIntermediateName = mStageBoxDiscoveryObject.GetHostName()+String.format("SCF Limiter DeEss, Mix Channel %02d - Intermediate",mChannelNumber+1);
			String mLimDeEssIntermediateName = mStageBoxDiscoveryObject.GetHostName()+String.format("Limiter, Mix Channel %02d - Intermediate",mChannelNumber+1);
			
			// SCF Limiter Switch
			thisparameterlinkingcommand.mSourcePath = mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mSourceParameter=32780;
			thisparameterlinkingcommand.mDestinationPath = mLimSCInOutLEDSwitch.GetObjectName();
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);
			
			//Limiter SC F-HF
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mLimSCFHFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,false);

			//Limiter SC F-HF Rotary
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mLimSCFHFRotary.getModel().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);
			
			//Limiter SC F-LF
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mLimSCFLFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,false);

			//Limiter SC F-LF Rotary
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mLimSCFLFRotary.getModel().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

			//Limiter
			thisparameterlinkingcommand.mSourcePath = mLimDeEssIntermediateName;
			thisparameterlinkingcommand.mSourceParameter=01<<15;
			thisparameterlinkingcommand.mDestinationPath = mLimDeEssInOutSwitch.GetObjectName();
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

			//SC output meter
			mLimSCOutputMeter.SetMeteringRepeaterParameter(33772+mChannelNumber);

			//Limiter Output L
			mLimOutLeftChannelMeter.SetMeteringRepeaterParameter(33644+mChannelNumber);

			if(mStereo)
			{
				//Limiter Output R
				mLimOutRightChannelMeter.SetMeteringRepeaterParameter(33644+mChannelNumber+1);
			}

			//Limiter GR Meter
			mLimDeEssGRMeter.getModel().SetMeteringRepeaterParameter(33836+mChannelNumber);

			//Limiter Threshold
			thisparameterlinkingcommand.mSourcePath = mLimDeEssIntermediateName;
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mDestinationPath=mLimThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,false);

			//Limiter Threshold Rotary
			thisparameterlinkingcommand.mSourcePath = mLimDeEssIntermediateName;
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mDestinationPath=mLimThresholdRotary.getModel().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

		}

	}

	private void LinkGEQ()
	{
		int removelinks=0;
		cParameterLinkingCommand thisparameterlinkingcommand = new cParameterLinkingCommand();

		String IntermediateName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName()+String.format("Graphic EQ, Mix Channel %02d - Intermediate",mChannelNumber+1);
		
		// Fader  0-27			
		for(int i = 0 ; i < 28 ; ++i)
		{
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+6+i;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=IntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mGEQFaders[i].GetNetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);			
		}

		//GEQ In/Out
		thisparameterlinkingcommand.mSourcePath=IntermediateName;
		thisparameterlinkingcommand.mSourceParameter=01<<15;
		thisparameterlinkingcommand.mDestinationPath=mGEQInOutLEDSwitch.GetObjectName();
		thisparameterlinkingcommand.mDestinationParameter=01<<15; 
		thisparameterlinkingcommand.mRemoveLink=removelinks;
		thisparameterlinkingcommand.mSyncToSource=0xff;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);
									
		//Meter - channels below 32 are offset from the base index
		int MeterRepeatedIndex = 33580;
		if(mChannelNumber<32)
		{
			MeterRepeatedIndex+=mChannelNumber;
		}
		mGEQOutLeftChannelMeter.SetMeteringRepeaterParameter(MeterRepeatedIndex);
		if(mStereo)
		{
			mGEQOutRightChannelMeter.SetMeteringRepeaterParameter(MeterRepeatedIndex+=1);
		}

		
		//GEQ Type
		thisparameterlinkingcommand.mSourcePath=IntermediateName;
		thisparameterlinkingcommand.mSourceParameter=(1<<15)+3;
		thisparameterlinkingcommand.mDestinationPath=mGEQTypeCombo.GetAudioDriver().GetAudioObject().GetObjectName();
		thisparameterlinkingcommand.mDestinationParameter=01<<15; 
		thisparameterlinkingcommand.mSyncToSource=0xff;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

		
		//GEQ Type skin
		thisparameterlinkingcommand.mSourcePath=IntermediateName;
		thisparameterlinkingcommand.mSourceParameter=(1<<15)+3;
		thisparameterlinkingcommand.mDestinationPath=mGEQSkinDriver.GetSwitchObjectName();
		thisparameterlinkingcommand.mDestinationParameter=01<<15; 
		thisparameterlinkingcommand.mSyncToSource=0xff;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,false);

	}
	
}
