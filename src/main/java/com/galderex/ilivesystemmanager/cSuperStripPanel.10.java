package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainOverTimeTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJStringTextField;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJTickedTwoColourBarMeter;
import com.galderex.gui.cJTimeTextField;
import com.galderex.ilive.cCompressorTypeComboBoxIntermediate;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSideChainComboBoxIntermediate;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iInsertNetObjectParent;

public class cSuperStripPanel extends ciLiveWindowBase implements iInsertNetObjectParent {

    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    private boolean mStereo;
    private int mChannelNumber;
    private cMixConfigurationSettings.eChannelStripType mChannelStripType;

    private cSideChainComboBoxIntermediate mCompSideChainComboBoxIntermediate;
    private cJSwingLatchingSwitch mCompSCInOutLEDSwitch;
    private cJFreqTextField mCompSCFHFTextField;
    private cJAffineRotary mCompSCFHFRotary;
    private cJFreqTextField mCompSCFLFTextField;
    private cJAffineRotary mCompSCFLFRotary;
    private cJTimeTextField mCompAttackTextField;
    private cJAffineRotary mCompAttackRotary;
    private cJGainOverTimeTextField mCompReleaseTextField;
    private cJAffineRotary mCompReleaseRotary;
    private cJSwingLatchingSwitch mCompAutoLEDSwitch;
    private cJTickedThreeColourBarMeter mCompSCOutputMeter;
    private cJTickedThreeColourBarMeter mCompOutLeftChannelMeter;
    private cJTickedThreeColourBarMeter mCompOutRightChannelMeter;
    private cJTickedTwoColourBarMeter mCompGRMeter;
    private cJSwingLatchingSwitch mCompKneeLEDSwitch;

    private cJStringTextField mCompRatioTextField;
    private cJAffineRotary mCompRatioRotary;
    private cJGainTextField mCompThresholdTextField;
    private cJAffineRotary mCompThresholdRotary;
    private cJGainTextField mCompGainTextField;
    private cJAffineRotary mCompGainRotary;
    private cJSwingLatchingSwitch mCompInOutLEDSwitch;
    private cCompressorTypeComboBoxIntermediate mCompressorTypeComboBoxIntermediate;
    private cDefaultLatchingSwitchModelDrv mCompParallelSwitch;

    private void LinkComp() {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        int RemoveLinks = 0;
        int NumberOfSCFBands = 2;

        String mSCIntermediateName;
        String mCompIntermediateName;
        if (mChannelStripType.IsMixesChannelType()) {
            mSCIntermediateName = mStageBoxDiscoveryObject.GetHostName() + String.format("SCF Comp, Mix Channel %02d - Intermediate", mChannelNumber + 1);
            mCompIntermediateName = mStageBoxDiscoveryObject.GetHostName() + String.format("Compressor, Mix Channel %02d - Intermediate", mChannelNumber + 1);
        } else {
            mSCIntermediateName = mStageBoxDiscoveryObject.GetHostName() + String.format("SCF Comp, Input Channel %02d - Intermediate", mChannelNumber % 64 + 1);
            mCompIntermediateName = mStageBoxDiscoveryObject.GetHostName() + String.format("Compressor, Input Channel %02d - Intermediate", mChannelNumber % 64 + 1);
            String SideChainSelect = mStageBoxDiscoveryObject.GetHostName() + String.format("Compressor side chain source, Input Channel %02d", mChannelNumber % 64 + 1);
            String SideChainSelectRHS = null;
            if (mStereo) {
                SideChainSelectRHS = mStageBoxDiscoveryObject.GetHostName() + String.format("Compressor side chain source, Input Channel %02d", mChannelNumber % 64 + 2);
            }

            mCompSideChainComboBoxIntermediate.CreateAssignments(SideChainSelect, RemoveLinks, SideChainSelectRHS);
        }


        ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 12; // SC To/From Indicator
        ParameterLinkingCommand.mDestinationPath = mCompSCInOutLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Off/On Switch & LED
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;  // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourceParameter = 32788 + NumberOfSCFBands;  // SC HF Freq
        ParameterLinkingCommand.mDestinationParameter = 32768; // Freq
        ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
        ParameterLinkingCommand.mDestinationPath = mCompSCFHFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;  // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        ParameterLinkingCommand.mSourceParameter = 32788 + NumberOfSCFBands;  // SC HF Freq
        ParameterLinkingCommand.mDestinationParameter = 32768; // Freq
        ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
        ParameterLinkingCommand.mDestinationPath = mCompSCFHFRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;  // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourceParameter = 32788 + NumberOfSCFBands + 1; // SC LF Freq
        ParameterLinkingCommand.mDestinationParameter = 32768; // Freq
        ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
        ParameterLinkingCommand.mDestinationPath = mCompSCFLFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;  // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        ParameterLinkingCommand.mSourceParameter = 32788 + NumberOfSCFBands + 1; // SC LF Freq
        ParameterLinkingCommand.mDestinationParameter = 32768; // Freq
        ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
        ParameterLinkingCommand.mDestinationPath = mCompSCFLFRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;  // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 11;  // Comp To/From Indicator
        ParameterLinkingCommand.mDestinationPath = mCompInOutLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Off/On Switch & LED
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 12; // Make up Gain
        ParameterLinkingCommand.mDestinationPath = mCompGainRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Gain
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;

        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 0;  // Threshold
        ParameterLinkingCommand.mDestinationPath = mCompThresholdRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Gain
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;

        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 5;  // Ratio
        ParameterLinkingCommand.mDestinationPath = mCompRatioRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;

        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);


        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 7; // Attack
        ParameterLinkingCommand.mDestinationPath = mCompAttackTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Time Delay
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 7; // Attack
        ParameterLinkingCommand.mDestinationPath = mCompAttackRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Time Delay
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 9;  // Release
        ParameterLinkingCommand.mDestinationPath = mCompReleaseTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Gain
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 9;  // Release
        ParameterLinkingCommand.mDestinationPath = mCompReleaseRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Gain
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 14; // Auto LED
        ParameterLinkingCommand.mDestinationPath = mCompAutoLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        mCompressorTypeComboBoxIntermediate.CreateAssignments(mCompIntermediateName, RemoveLinks);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 19; // Parallel
        ParameterLinkingCommand.mDestinationPath = mCompParallelSwitch.GetSwitchObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Off/On Switch
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Comp meters
        if (mChannelStripType.IsMixesChannelType()) {
            mCompSCOutputMeter.SetMeteringRepeaterParameter(33740 + mChannelNumber);
            mCompOutLeftChannelMeter.SetMeteringRepeaterParameter(33612 + mChannelNumber);
            if (mStereo) {
                mCompOutRightChannelMeter.SetMeteringRepeaterParameter(33612 + mChannelNumber + 1);
            }
            mCompGRMeter.SetMeteringRepeaterParameter(33804 + mChannelNumber);
        } else {
            mCompSCOutputMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 33164 + mChannelNumber % 64);
            mCompOutLeftChannelMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 32908 + mChannelNumber % 64);
            if (mStereo) {
                mCompOutRightChannelMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 32908 + mChannelNumber % 64 + 1);
            }
            mCompGRMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 33356 + mChannelNumber % 64);
        }


        // Comp numerical parameters
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 5; // Ratio
        ParameterLinkingCommand.mDestinationPath = mCompRatioTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 ; // Threshold
        ParameterLinkingCommand.mDestinationPath = mCompThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Gain
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 12 ;  // Gain
        ParameterLinkingCommand.mDestinationPath = mCompGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Gain
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 2;  // Knee
        ParameterLinkingCommand.mDestinationPath = mCompKneeLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Off/On Switch
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    }
}
