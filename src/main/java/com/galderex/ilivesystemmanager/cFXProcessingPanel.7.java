package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJFader;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.fxunits.cFXDriverBase;
import com.galderex.ilive.fxunits.cFXNetObjectNames;

/**
 * Panel for the processing of one FX unit. It links the unit's send, direct out and insert
 * controls to the network parameters of whatever source currently feeds the unit.
 */
public class cFXProcessingPanel extends ciLiveWindowBase {
    private cFXDriverBase mFXDriver;

    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

    private String mHostName = "";
    private cMixConfigurationSettings mMixConfigurationSettings;

    private cJFader mFXSendFader;
    private cJSwingLatchingSwitch mFXSendPAFLSwitch;
    private cJSwingLatchingSwitch mFXSendMuteSwitch;
    private cJFader mFXSendDirectOutFader;

    private cJSwingLatchingSwitch mFXInsertInSwitch;
    private cJSwingLatchingSwitch mFXInsertSecondInSwitch;

    private cJSwingLatchingSwitch mFXInsertSendPAFLSwitch;

    /**
     * Builds the links between the network parameters of the current left send source and this
     * panel's send controls. RemoveLinks is copied into every command, so the same routine both
     * adds the links and takes them down, and the two must stay symmetrical. The meter assignments
     * are handled first.
     */
    private void CreateDynamicSendAssignments(int FXUnit, int RemoveLinks) {
        CreateDynamicSendMeterAssignments(FXUnit);

        // One command object is reused for every link in this method. Each step therefore sets
        // every field again before adding, so no value is left over from the previous link.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        cAudioSource FXSendAudioSourceLeft = mFXDriver.GetFXSendAudioSourceLeft(FXUnit);

        // A muted channel source adds no links at all.
        if (FXSendAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) {
            if (FXSendAudioSourceLeft.mType.IsSystemFXSend()) {
                switch (FXSendAudioSourceLeft.mType) {
                    case SOURCE_FX_SHORT_SEND:
                        // The source path is the host name prefix followed by the send mixer name
                        // for this unit.
                        ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                        // The send mixer parameter is offset by FXUnit % 2, so even units use the
                        // base number and odd units use the next one. For example, unit 3 reads
                        // 0x8001 here, 0x8005 for PAFL and 0x8003 for mute.
                        ParameterLinkingCommand.mSourceParameter = 0x8000 + (FXUnit % 2);
                        ParameterLinkingCommand.mDestinationPath = mFXSendFader.GetNetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x8000;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                        ParameterLinkingCommand.mSourceParameter = 0x8004 + (FXUnit % 2);
                        ParameterLinkingCommand.mDestinationPath = mFXSendPAFLSwitch.GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x8000;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                        ParameterLinkingCommand.mSourceParameter = 0x8002 + (FXUnit % 2);
                        ParameterLinkingCommand.mDestinationPath = mFXSendMuteSwitch.GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x8000;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        break;
                    case SOURCE_MONO_GROUP_OUTS:
                    case SOURCE_MONO_AUX_OUTS:
                    case SOURCE_MAIN_OUTS:
                    case SOURCE_MONO_MATRIX_OUTS:
                        int MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(FXSendAudioSourceLeft.mType.GetChannelStripType(), FXSendAudioSourceLeft.mNumber);
                        // A result of -1 means the strip has no mix output, so no links are added
                        // for this source.
                        if (MixOutputNumber > -1) {
                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            // Each mix output has its own parameter in three blocks: fader at
                            // 0x8400, PAFL at 0xA3C0 and mute at 0x8440. For example, output 3
                            // uses 0x8403, 0xA3C3 and 0x8443.
                            ParameterLinkingCommand.mSourceParameter = 0x8400 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendFader.GetNetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 0x8000;
                            ParameterLinkingCommand.mSyncToSource = 0xFF;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 0xA3C0 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendPAFLSwitch.GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 0x8000;
                            ParameterLinkingCommand.mSyncToSource = 0xFF;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 0x8440 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendMuteSwitch.GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 0x8000;
                            ParameterLinkingCommand.mSyncToSource = 0xFF;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        }
                        break;
                    case SOURCE_STEREO_GROUP_OUTS:
                    case SOURCE_STEREO_AUX_OUTS:
                    case SOURCE_STEREO_MATRIX_OUTS:
                        // A stereo source number is halved before the strip lookup, so both
                        // channels of a pair resolve to one mix strip. For example, numbers 4 and
                        // 5 both look up strip 2.
                        MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(FXSendAudioSourceLeft.mType.GetChannelStripType(), (int) (FXSendAudioSourceLeft.mNumber / 2));
                        if (MixOutputNumber > -1) {
                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 0x8400 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendFader.GetNetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 0x8000;
                            ParameterLinkingCommand.mSyncToSource = 0xFF;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 0xA3C0 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendPAFLSwitch.GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 0x8000;
                            ParameterLinkingCommand.mSyncToSource = 0xFF;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 0x8440 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendMuteSwitch.GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 0x8000;
                            ParameterLinkingCommand.mSyncToSource = 0xFF;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        }
                        break;
                    // A direct out source gets no send fader or mute link from the send mixer. It
                    // only gets the PAFL link and the direct output level link.
                    case SOURCE_DIRECT_OUTS:
                        ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                        ParameterLinkingCommand.mSourceParameter = 0x8004 + (FXUnit % 2);
                        ParameterLinkingCommand.mDestinationPath = mFXSendPAFLSwitch.GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x8000;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        // link the direct output
                        ParameterLinkingCommand.mSourcePath = mHostName
                                + String.format("Direct Output, Input Channel %02d", FXSendAudioSourceLeft.mNumber + 1);
                        ParameterLinkingCommand.mSourceParameter = 0x8001;
                        // The direct out fader is addressed through its audio driver's object
                        // name, not its net object name as the send fader is.
                        ParameterLinkingCommand.mDestinationPath = mFXSendDirectOutFader.GetAudioDriver().GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x8000;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        if (mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(FXSendAudioSourceLeft.mNumber)) {
                            // a stereo channel also drives the direct output of its partner channel from the fader
                            ParameterLinkingCommand.mSourcePath = mFXSendDirectOutFader.GetAudioDriver().GetAudioObject().GetObjectName();
                            ParameterLinkingCommand.mSourceParameter = 0x8000;
                            ParameterLinkingCommand.mDestinationPath = mHostName
                                    + String.format("Direct Output, Input Channel %02d", FXSendAudioSourceLeft.mNumber + 2);
                            ParameterLinkingCommand.mDestinationParameter = 0x8001;
                            ParameterLinkingCommand.mSyncToSource = 0x00;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            // This link runs the other way from the others: the direct out fader
                            // is the source and the partner's direct output is the destination. It
                            // also uses sync 0x00 and passes false as the second argument, unlike
                            // every other link here.
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                        break;
                }
            } else if (FXSendAudioSourceLeft.mType.IsInsertSend()) {
                ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                ParameterLinkingCommand.mSourceParameter = 0x8004 + (FXUnit % 2);
                ParameterLinkingCommand.mDestinationPath = mFXInsertSendPAFLSwitch.GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 0x8000;
                ParameterLinkingCommand.mSyncToSource = 0xFF;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            }
        }
    }

    /**
     * Links the input channel insert parameters to the insert in switches. Only
     * SOURCE_INPUT_INSERT_SENDS sources are handled. The left source drives the first switch, and
     * the right source drives the second one only in dual mono mode.
     */
    private void CreateDynamicInputInsertSendAssignments(int FXUnit, int RemoveLinks) {
        cAudioSource FXSendAudioSource = mFXDriver.GetFXSendAudioSourceLeft(FXUnit);
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        if (FXSendAudioSource.mType == cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS) {
            // The right channel of a stereo pair (odd index) is skipped, so a stereo pair is
            // linked once, through its left channel.
            if (!mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(FXSendAudioSource.mNumber)
                    || ((FXSendAudioSource.mNumber % 2) != 1)) {
                // link a mono channel, or the left (even-indexed) channel of a stereo pair
                ParameterLinkingCommand.mSourcePath = mHostName + String.format("Insert, Input Channel %02d - Intermediate", FXSendAudioSource.mNumber + 1);
                ParameterLinkingCommand.mSourceParameter = 0x8001;
                ParameterLinkingCommand.mDestinationPath = mFXInsertInSwitch.GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 0x8000;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                ParameterLinkingCommand.mSyncToSource = 0xFF;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            }
        }
        FXSendAudioSource = mFXDriver.GetFXSendAudioSourceRight(FXUnit);
        if (FXSendAudioSource.mType == cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS) {
            // the right send only has its own insert switch in dual mono mode
            if (mFXDriver.IsFXDualMonoInsert(FXUnit) == true) {
                ParameterLinkingCommand.mSourcePath = mHostName + String.format("Insert, Input Channel %02d - Intermediate", FXSendAudioSource.mNumber + 1);
                ParameterLinkingCommand.mSourceParameter = 0x8001;
                ParameterLinkingCommand.mDestinationPath = mFXInsertSecondInSwitch.GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 0x8000;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                ParameterLinkingCommand.mSyncToSource = 0xFF;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            }
        }
    }

    /**
     * Links the mix insert parameters of the left source, and in dual mono mode also of the right
     * source, to their insert in switches.
     */
    private void CreateDynamicMixInsertSendAssignments(int FXUnit, int RemoveLinks) {
        cAudioSource FXSendAudioSource = mFXDriver.GetFXSendAudioSourceLeft(FXUnit);

        if (FXSendAudioSource.mType.IsInsertSend()) {
            CreateDynamicMixInsertSendAssignments(RemoveLinks, FXSendAudioSource, mFXInsertInSwitch);
        }
        // In dual mono mode the right source drives the second insert switch. Its type is not
        // checked here; a type outside the mix insert cases adds nothing in the overload below.
        if (mFXDriver.IsFXDualMonoInsert(FXUnit) == true) {
            CreateDynamicMixInsertSendAssignments(RemoveLinks, mFXDriver.GetFXSendAudioSourceRight(FXUnit), mFXInsertSecondInSwitch);
        }
    }

    /**
     * Adds one insert link from the mix channel that FXSendAudioSource resolves to, to the given
     * switch. Types other than the mix insert sends are ignored. A strip with no mix output (-1)
     * also adds nothing.
     */
    private void CreateDynamicMixInsertSendAssignments(int RemoveLinks, cAudioSource FXSendAudioSource, cJSwingLatchingSwitch InsertInSwitch) {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        switch (FXSendAudioSource.mType) {
            case SOURCE_MONO_GROUP_INSERT_SENDS:
            case SOURCE_MONO_AUX_INSERT_SENDS:
            case SOURCE_MAIN_INSERT_SENDS:
            case SOURCE_MONO_MATRIX_INSERT_SENDS:
                int MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(FXSendAudioSource.mType.GetChannelStripType(), FXSendAudioSource.mNumber);
                if (MixOutputNumber > -1) {
                    // The channel label is one-based, so output 0 is named "Mix Channel 01".
                    ParameterLinkingCommand.mSourcePath = mHostName + String.format("Insert, Mix Channel %02d - Intermediate", MixOutputNumber + 1);
                    ParameterLinkingCommand.mSourceParameter = 0x8001;
                    ParameterLinkingCommand.mDestinationPath = InsertInSwitch.GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x8000;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                }
                break;
            case SOURCE_STEREO_GROUP_INSERT_SENDS:
            case SOURCE_STEREO_AUX_INSERT_SENDS:
            case SOURCE_STEREO_MATRIX_INSERT_SENDS:
                // As with the outputs, a stereo insert source shares one strip per pair. For
                // example, number 7 looks up strip 3.
                MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(FXSendAudioSource.mType.GetChannelStripType(), (int) (FXSendAudioSource.mNumber / 2));
                if (MixOutputNumber > -1) {
                    ParameterLinkingCommand.mSourcePath = mHostName + String.format("Insert, Mix Channel %02d - Intermediate", MixOutputNumber + 1);
                    ParameterLinkingCommand.mSourceParameter = 0x8001;
                    ParameterLinkingCommand.mDestinationPath = InsertInSwitch.GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x8000;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                }
                break;
        }
    }
}
