package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cInsertNetObject;
import com.galderex.ilive.cPreAmpOptionManager;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iInsertNetObjectParent;

public class cSuperStripPanel extends ciLiveWindowBase implements iInsertNetObjectParent{
  

  private cAudioSource mCurrentAudioSourceLeft;
  private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
  private cAudioSourceDetails mCurrentAudioSourceDetailsRight;
    
  private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
  
  private cPreAmpOptionManager mPreAmpOptionManager;
  
  private boolean mStereo;
  private int mChannelNumber;
  
  private cJAffineRotary mGainRotary;
  private cJGainTextField mGainTextField;
  
  private cJAffineRotary mTrimRotary;
  private cJGainTextField mTrimTextField;

  private cJSwingLatchingSwitch m48VSwitch;
  private cJSwingLatchingSwitch mPADSwitch;
  private cJSwingLatchingSwitch mPolaritySwitch;
  
  private cJTickedThreeColourBarMeter mPreAmpLeftMeter;
  private cJTickedThreeColourBarMeter mPreAmpRightMeter;
  
  private cJLabel mGainTrimLabel;
  
  private cJAffineRotary mHPFRotary;
  private cJFreqTextField mHPFTextField;
  private cJSwingLatchingSwitch mHPFInSwitch;
  
  private cInsertNetObject mInsertNetObject;
  private cJSwingLatchingSwitch mInsertSwitch;
  

  
  
  

  
  
  private void LinkPreAmp(int RemoveLinks)
  {
    String HPFIntermediateName = mStageBoxDiscoveryObject.GetHostName() + String.format("Highpass Filter Input Channel %02d - Intermediate", (mChannelNumber % 64) + 1);
    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
    int mNumberOfBands = 1;
    int RelativeInputChannel = mChannelNumber % 64;
    boolean IsPhysical = IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, true);
    boolean TrimOnSurface = mPreAmpOptionManager.GetInputPreAmpTrimOnSurface(RelativeInputChannel);
    boolean IsAnalogue = true;
    boolean UseTrim = false;
    
    if(mCurrentAudioSourceLeft.mType.IsPhysicalInput())
    {
      if(mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
      {
        IsAnalogue = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetIsAnalogue();
      }
    }

    UseTrim = !IsAnalogue || !IsPhysical || TrimOnSurface;
    
    if(UseTrim)
      mGainTrimLabel.SetText("Trim");
    else
      mGainTrimLabel.SetText("Gain");
    
    mGainTextField.setVisible(!UseTrim);
    mGainRotary.setVisible(!UseTrim);
    mPADSwitch.setVisible(!UseTrim);
    m48VSwitch.setVisible(!UseTrim);
    mTrimTextField.setVisible(UseTrim);
    mTrimRotary.setVisible(UseTrim);
    SetSourceLabel(mCurrentAudioSourceLeft, mCurrentAudioSourceDetailsLeft, mCurrentAudioSourceDetailsRight);

    // Enable
    ParameterLinkingCommand.mSourcePath = HPFIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x800C;
    ParameterLinkingCommand.mDestinationPath = mHPFInSwitch.GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 255;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    // Frequency
    ParameterLinkingCommand.mSourceParameter = 0x8000;
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mSourcePath = mHPFRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationPath = mHPFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 255;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    ParameterLinkingCommand.mSourceParameter = 0x8014 + mNumberOfBands;
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mSourcePath = HPFIntermediateName;
    ParameterLinkingCommand.mDestinationPath = mHPFRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 255;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    
    
    int ChannelNumber = mChannelNumber % 64;
    if(UseTrim)
    {
        
      // Trim Rotary and Label to Trim TextField
      ParameterLinkingCommand.mSourcePath = mTrimRotary.getModel().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mSourceParameter = 0x8000;
      ParameterLinkingCommand.mDestinationPath = mTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 0x8000;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

      // Trim TextField and Label to Digi Attenuator
      

        ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator Input Channel %02d", ChannelNumber + 1);
        ParameterLinkingCommand.mSourceParameter = 0x8000;
        ParameterLinkingCommand.mDestinationPath = mTrimRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        
        if(mStereo)
        {
          ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator Input Channel %02d", ChannelNumber + 2);
          ParameterLinkingCommand.mDestinationParameter = 0x8000;
          ParameterLinkingCommand.mSourcePath = mTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 0x8000;
          ParameterLinkingCommand.mSyncToSource = (byte)0;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
          ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator Input Channel %02d", ChannelNumber + 2);
          ParameterLinkingCommand.mDestinationParameter = 0x8000;
          ParameterLinkingCommand.mSourcePath = mTrimRotary.getModel().GetAudioObject().GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 0x8000;
          ParameterLinkingCommand.mSyncToSource = (byte)0;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }

    }
    else if(IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, true))
    {
      // Gain Rotary and Label to Gain TextField
      ParameterLinkingCommand.mSourcePath = mGainRotary.getModel().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mSourceParameter = 0x8000;
      ParameterLinkingCommand.mDestinationPath = mGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 0x8000;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
      
      // Gain TextField and Label and PAD Switch to Input Audio Object 
      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 0x8003;
      ParameterLinkingCommand.mDestinationPath = mGainTextField.GetPADSwitchName();
      ParameterLinkingCommand.mDestinationParameter = 0x8000;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 0x8001;
      ParameterLinkingCommand.mDestinationPath = mGainRotary.getModel().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 0x8000;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      
      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 0x8002;
      ParameterLinkingCommand.mDestinationPath = m48VSwitch.GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 0x8000;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      
      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 0x8003;
      ParameterLinkingCommand.mDestinationPath = mPADSwitch.GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 0x8000;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      
      if(mStereo)
      {
        if(IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsRight, true))
          {
          ParameterLinkingCommand.mSourcePath = mGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 0x8000;
          ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
          ParameterLinkingCommand.mDestinationParameter = 0x8001;
          ParameterLinkingCommand.mSyncToSource = (byte)0;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

          ParameterLinkingCommand.mSourcePath = mGainRotary.getModel().GetAudioObject().GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 0x8000;
          ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
          ParameterLinkingCommand.mDestinationParameter = 0x8001;
          ParameterLinkingCommand.mSyncToSource = (byte)0;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
          
          ParameterLinkingCommand.mSourcePath = m48VSwitch.GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 0x8000;
          ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
          ParameterLinkingCommand.mDestinationParameter = 0x8002;
          ParameterLinkingCommand.mSyncToSource = (byte)0;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

          ParameterLinkingCommand.mSourcePath = mPADSwitch.GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 0x8000;
          ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
          ParameterLinkingCommand.mDestinationParameter = 0x8003;
          ParameterLinkingCommand.mSyncToSource = (byte)0;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }
      }
    }
    
    // Digi Attenuator polarity to polarity switch
    ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator Input Channel %02d", ChannelNumber + 1);
    ParameterLinkingCommand.mSourceParameter = 0x8001;
    ParameterLinkingCommand.mDestinationPath = mPolaritySwitch.GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mSyncToSource = 255;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    
    if(mStereo)
    {
    ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator Input Channel %02d", ChannelNumber + 2);
    ParameterLinkingCommand.mDestinationParameter = 0x8001;
    ParameterLinkingCommand.mSourcePath = mPolaritySwitch.GetObjectName();
    ParameterLinkingCommand.mSourceParameter = 0x8000;
    ParameterLinkingCommand.mSyncToSource = (byte)0;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }
    
    mPreAmpLeftMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 0x800C + ChannelNumber);
    if(mStereo)
      mPreAmpRightMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 0x800C + ChannelNumber + 1);
    
    
    // Connect Insert
    String InsertBackEndNetObjectName = mStageBoxDiscoveryObject.GetHostName() + String.format("Insert, Input Channel %02d - Intermediate", ChannelNumber+1);
    ParameterLinkingCommand.mSourcePath = InsertBackEndNetObjectName;
    ParameterLinkingCommand.mSourceParameter = 0x8000;
    ParameterLinkingCommand.mDestinationPath = mInsertNetObject.GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 255; 
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    
    // Connect Insert    
    ParameterLinkingCommand.mSourcePath = InsertBackEndNetObjectName;
    ParameterLinkingCommand.mSourceParameter = 0x8001;
    ParameterLinkingCommand.mDestinationPath = mInsertSwitch.GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 255;    
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
  } 

}
