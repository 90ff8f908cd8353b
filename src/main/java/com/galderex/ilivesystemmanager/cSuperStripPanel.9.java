package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJMultiStateButton;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iInsertNetObjectParent;

public class cSuperStripPanel extends ciLiveWindowBase  implements iInsertNetObjectParent
{
  
  private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
  private boolean mStereo;
  private int mChannelNumber;
  private cMixConfigurationSettings.eChannelStripType mChannelStripType;
  private cJAffineRotary[][] mPEQRotaryList;
  private cJTextFieldBase[][] mPEQTextFieldList;
  private cJMultiStateButton mPEQLowShelfLEDSwitch;
  private cJMultiStateButton mPEQHighShelfLEDSwitch;
  private cJTickedThreeColourBarMeter mPEQOutLeftChannelMeter;
  private cJTickedThreeColourBarMeter mPEQOutRightChannelMeter;
  private cJSwingLatchingSwitch mPEQInLEDSwitch;
  private cOnOffSwitch mFullRangeSwitch;

  
  // Links the PEQ controls of this strip to the intermediate PEQ object and attaches the output meters.
  private void LinkPEQ()
  {
    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
    int RemoveLinks = 0;
    int MeterRepeatedIndex = 0;
    String PEQAttributesName;
    String IntermediateName;
    cParametricProcessingPanel.ePEQType PEQType;
    if (mChannelStripType.IsMixesChannelType())
    {
      String BaseIntermediateName = "Mix";
      PEQType = cParametricProcessingPanel.ePEQType.MIX;
      MeterRepeatedIndex = 33548;
      if (mChannelNumber < 32)
      {
        MeterRepeatedIndex += mChannelNumber;
      }
      IntermediateName = mStageBoxDiscoveryObject.GetHostName() + String.format("Parametric EQ, %s Channel %02d - Intermediate", BaseIntermediateName, mChannelNumber + 1);
      PEQAttributesName = mStageBoxDiscoveryObject.GetHostName() + "Mix Type PEQ Attributes";
    }
    else
    {
      String BaseIntermediateName = "Input";
      PEQType = cParametricProcessingPanel.ePEQType.INPUT;
      MeterRepeatedIndex = 32844 + (mChannelNumber % 64);
      IntermediateName = mStageBoxDiscoveryObject.GetHostName() + String.format("Parametric EQ, %s Channel %02d - Intermediate", BaseIntermediateName, (mChannelNumber % 64) + 1);
      PEQAttributesName = mStageBoxDiscoveryObject.GetHostName() + "Input Type PEQ Attributes";
    }
    int mNumberOfBands = 4;
    for (int i = 0; i < mNumberOfBands; i++)
    {
      ParameterLinkingCommand.mSourceParameter = 32788 + i;
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSourcePath = IntermediateName;
      ParameterLinkingCommand.mDestinationPath = mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
      ParameterLinkingCommand.mSourceParameter = 32788 + i;
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSourcePath = IntermediateName;
      ParameterLinkingCommand.mDestinationPath = mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i].getModel().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      ParameterLinkingCommand.mSourceParameter = 32788 + (5 * mNumberOfBands) + i;
      ParameterLinkingCommand.mDestinationParameter = 32770;
      ParameterLinkingCommand.mSourcePath = IntermediateName;
      ParameterLinkingCommand.mDestinationPath = mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
      ParameterLinkingCommand.mSourceParameter = 32788 + mNumberOfBands + i;
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSourcePath = IntermediateName;
      ParameterLinkingCommand.mDestinationPath = mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
      ParameterLinkingCommand.mSourceParameter = 32788 + (5 * mNumberOfBands) + i;
      ParameterLinkingCommand.mDestinationParameter = 32770;
      ParameterLinkingCommand.mSourcePath = IntermediateName;
      ParameterLinkingCommand.mDestinationPath = mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].getModel().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      ParameterLinkingCommand.mSourceParameter = 32788 + mNumberOfBands + i;
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSourcePath = IntermediateName;
      ParameterLinkingCommand.mDestinationPath = mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].getModel().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      ParameterLinkingCommand.mSourceParameter = 32788 + (2 * mNumberOfBands) + i;
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSourcePath = IntermediateName;
      ParameterLinkingCommand.mDestinationPath = mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
      ParameterLinkingCommand.mSourceParameter = 32788 + (2 * mNumberOfBands) + i;
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSourcePath = IntermediateName;
      ParameterLinkingCommand.mDestinationPath = mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i].getModel().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }
    switch (PEQType)
    {
      case MIX:
      case INPUT:
        ParameterLinkingCommand.mSourcePath = IntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32788 + (mNumberOfBands * 3); // low shelf
        ParameterLinkingCommand.mDestinationPath = mPEQLowShelfLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourcePath = IntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32788 + (mNumberOfBands * 4) - 1; // hi shelf
        ParameterLinkingCommand.mDestinationPath = mPEQHighShelfLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        if (MeterRepeatedIndex != 0)
        {
          mPEQOutLeftChannelMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), MeterRepeatedIndex);
          if (mStereo)
          {
            mPEQOutRightChannelMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), MeterRepeatedIndex + 1);
          }
        }
        break;
      default:
        break;
    }
    ParameterLinkingCommand.mSourcePath = IntermediateName;
    ParameterLinkingCommand.mSourceParameter = 32780;
    ParameterLinkingCommand.mDestinationPath = mPEQInLEDSwitch.GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 32768;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 255;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    ParameterLinkingCommand.mSourcePath = PEQAttributesName;
    ParameterLinkingCommand.mSourceParameter = 32768;
    ParameterLinkingCommand.mDestinationPath = mFullRangeSwitch.GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 32768;
    ParameterLinkingCommand.mSyncToSource = 255;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
  }
}
