package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJTickedTwoColourBarMeter;
import com.galderex.gui.cJTimeTextField;
import com.galderex.ilive.cSideChainComboBoxIntermediate;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iInsertNetObjectParent;

public class cSuperStripPanel extends ciLiveWindowBase implements iInsertNetObjectParent
{
  //our HW counterpart
  private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
  private boolean mStereo;
  private int mChannelNumber;

  private cSideChainComboBoxIntermediate mGateSideChainComboBoxIntermediate;
  private cJFreqTextField mGateSCFHFTextField;
  private cJAffineRotary mGateSCFHFRotary;
  private cJFreqTextField mGateSCFLFTextField;
  private cJAffineRotary mGateSCFLFRotary;
  private cJSwingLatchingSwitch mGateSCInOutLEDSwitch;

  private cJTimeTextField mGateAttackTextField;
  private cJAffineRotary mGateAttackRotary;
  private cJTimeTextField mGateReleaseTextField;
  private cJAffineRotary mGateReleaseRotary;
  private cJTimeTextField mGateHoldTextField;
  private cJAffineRotary mGateHoldRotary;
  private cJTickedThreeColourBarMeter mGateSCOutputMeter;
  private cJTickedTwoColourBarMeter mGateGRMeter;
  private cJGainTextField mGateThresholdTextField;
  private cJAffineRotary mGateThresholdRotary;
  private cJGainTextField mGateDepthTextField;
  private cJAffineRotary mGateDepthRotary;
  private cJSwingLatchingSwitch mGateInOutLEDSwitch;

  // Links the gate section controls (side chain filter, gate parameters and meters)
  // to the gate intermediates of this channel on the stage box.
  private void LinkGate()
  {
    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
    int RemoveLinks = 0;

    //build name of source intermediate inserted into audio driver chain
    String mSCIntermediateName = mStageBoxDiscoveryObject.GetHostName()+ String.format("SCF Gate, Input Channel %02d - Intermediate", (mChannelNumber%64)+1);
    String mGateIntermediateName = mStageBoxDiscoveryObject.GetHostName()+ String.format("Gate, Input Channel %02d - Intermediate", (mChannelNumber%64)+1);

    int NumberOfSCFBands = 2;

    String SideChainSelect = mStageBoxDiscoveryObject.GetHostName()+ String.format("Gate side chain source, Input Channel %02d", (mChannelNumber%64)+1);
    String SideChainSelectRHS = null;
    if (mStereo)
    {
      SideChainSelectRHS = mStageBoxDiscoveryObject.GetHostName()+ String.format("Gate side chain source, Input Channel %02d", (mChannelNumber%64)+2);
    }
    mGateSideChainComboBoxIntermediate.CreateAssignments(SideChainSelect, RemoveLinks, SideChainSelectRHS);

    //in/out
    ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x800C;
    ParameterLinkingCommand.mDestinationPath = mGateSCInOutLEDSwitch.GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    ParameterLinkingCommand.mSourceParameter = 0x8014+NumberOfSCFBands;
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
    ParameterLinkingCommand.mDestinationPath = mGateSCFHFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    ParameterLinkingCommand.mSourceParameter = 0x8014+NumberOfSCFBands;
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
    ParameterLinkingCommand.mDestinationPath = mGateSCFHFRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    ParameterLinkingCommand.mSourceParameter = 0x8014+NumberOfSCFBands+1;
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
    ParameterLinkingCommand.mDestinationPath = mGateSCFLFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    ParameterLinkingCommand.mSourceParameter = 0x8014+NumberOfSCFBands+1;
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
    ParameterLinkingCommand.mDestinationPath = mGateSCFLFRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    //Gate
    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x8006;
    ParameterLinkingCommand.mDestinationPath = mGateInOutLEDSwitch.GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x8007;
    ParameterLinkingCommand.mDestinationPath = mGateAttackTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x8007;
    ParameterLinkingCommand.mDestinationPath = mGateAttackRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x8008;
    ParameterLinkingCommand.mDestinationPath = mGateReleaseTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x8008;
    ParameterLinkingCommand.mDestinationPath = mGateReleaseRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x8005;
    ParameterLinkingCommand.mDestinationPath = mGateHoldTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x8005;
    ParameterLinkingCommand.mDestinationPath = mGateHoldRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    //Gate side chain output meter
    mGateSCOutputMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 0x814C+(mChannelNumber%64));
    //Gain reduction meter
    mGateGRMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 0x820C+(mChannelNumber%64));

    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x8009;
    ParameterLinkingCommand.mDestinationPath = mGateThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x8009;
    ParameterLinkingCommand.mDestinationPath = mGateThresholdRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x800A;
    ParameterLinkingCommand.mDestinationPath = mGateDepthTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x800A;
    ParameterLinkingCommand.mDestinationPath = mGateDepthRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
  }

}
