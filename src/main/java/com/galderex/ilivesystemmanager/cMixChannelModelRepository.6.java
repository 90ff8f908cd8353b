package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cDefaultLEDModelDrv;
import com.galderex.gui.cDefaultQuadStateLEDModelDrv;
import com.galderex.gui.cDefaultTickedInOutMeterModelDrv;
import com.galderex.gui.cDefaultTickedMeterModelDrv;
import com.galderex.gui.cDefaultTickedQuadStateLEDModelDrv;
import com.galderex.gui.cQuadStateLatchingSwitchModelDrv;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cMixConfigurationSettings;

public class cMixChannelModelRepository {
	// The parent system manager object.
	private ciLiveSystemManager miLiveSystemManager;

	// The AH-Net object.
	private cAHNet mAHNet;

	// The mix configuration.
	private cMixConfigurationSettings.cMixConfigurationData mMixConfigurationData;

	// The fader models.
	private iCRMContCDrv[] mGroupFaderModels;
	private iCRMContCDrv[] mAuxFaderModels;
	private iCRMContCDrv[] mMatrixFaderModels;
	private iCRMContCDrv[] mMainFaderModels;

	// The meter models.
	private cDefaultTickedMeterModelDrv[] mMainMeterModels;
	private cDefaultTickedMeterModelDrv[] mGroupMeterModels;
	private cDefaultTickedMeterModelDrv[] mAuxMeterModels;
	private cDefaultTickedMeterModelDrv[] mMatrixMeterModels;

	// The mic preamp meter models.
	private cDefaultTickedMeterModelDrv[] mMainPreAmpMeterModels;
	private cDefaultTickedMeterModelDrv[] mGroupPreAmpMeterModels;
	private cDefaultTickedMeterModelDrv[] mAuxPreAmpMeterModels;
	private cDefaultTickedMeterModelDrv[] mMatrixPreAmpMeterModels;

	// The mic preamp trim models.
	private iCRMContCDrv[] mMainPreAmpTrimModels;
	private iCRMContCDrv[] mGroupPreAmpTrimModels;
	private iCRMContCDrv[] mAuxPreAmpTrimModels;
	private iCRMContCDrv[] mMatrixPreAmpTrimModels;

	// The mix attribute models.
	private iCRMContCDrv[] mMainMixAttributesMainPan1Models;
	private iCRMContCDrv[] mMainMixAttributesMainPan2Models;

	private iCRMContCDrv[] mGroupMixAttributesMainPan1Models;
	private iCRMContCDrv[] mGroupMixAttributesMainPan2Models;
	private iCRMContCDrv[] mGroupMixAttributesMixPanModels;
	private iGUISwitchDriver[] mGroupMixAttributesOnSwitchModels;
	private iGUISwitchDriver[] mGroupMixAttributesPrePostSwitchModels;

	private iCRMContCDrv[] mAuxMixAttributesMainPan1Models;
	private iCRMContCDrv[] mAuxMixAttributesMainPan2Models;
	private iCRMContCDrv[] mAuxMixAttributesMixPanModels;
	private iGUISwitchDriver[] mAuxMixAttributesOnSwitchModels;
	private iGUISwitchDriver[] mAuxMixAttributesPrePostSwitchModels;

	private iCRMContCDrv[] mMatrixMixAttributesMainPan1Models;
	private iCRMContCDrv[] mMatrixMixAttributesMainPan2Models;
	private iCRMContCDrv[] mMatrixMixAttributesMixPanModels;
	private iGUISwitchDriver[] mMatrixMixAttributesOnSwitchModels;
	private iGUISwitchDriver[] mMatrixMixAttributesPrePostSwitchModels;

	// The compressor and limiter models.
	private cDefaultLEDModelDrv[] mGroupCompInOutLEDModels;
	private cDefaultLEDModelDrv[] mAuxCompInOutLEDModels;
	private cDefaultLEDModelDrv[] mMatrixCompInOutLEDModels;

	private cDefaultLEDModelDrv[] mGroupLimiterInOutLEDModels;
	private cDefaultLEDModelDrv[] mAuxLimiterInOutLEDModels;
	private cDefaultLEDModelDrv[] mMatrixLimiterInOutLEDModels;

	private cDefaultTickedQuadStateLEDModelDrv[] mGroupLimiterGRLEDModels;
	private cDefaultTickedQuadStateLEDModelDrv[] mAuxLimiterGRLEDModels;
	private cDefaultTickedQuadStateLEDModelDrv[] mMatrixLimiterGRLEDModels;

	// The compressor gain reduction meter models.
	private cDefaultTickedInOutMeterModelDrv[] mGroupCompressorGRMeterModels;
	private cDefaultTickedInOutMeterModelDrv[] mAuxCompressorGRMeterModels;
	private cDefaultTickedInOutMeterModelDrv[] mMatrixCompressorGRMeterModels;

	// The PAFL buttons.
	private iGUISwitchDriver[] mGroupPAFLButtonModels;
	private iGUISwitchDriver[] mAuxPAFLButtonModels;
	private iGUISwitchDriver[] mMatrixPAFLButtonModels;

	// The mute buttons.
	private cQuadStateLatchingSwitchModelDrv[] mGroupMuteButtonModels;
	private cQuadStateLatchingSwitchModelDrv[] mAuxMuteButtonModels;
	private cQuadStateLatchingSwitchModelDrv[] mMatrixMuteButtonModels;

	// The scene safe buttons.
	private iGUISwitchDriver[] mGroupSceneSafeButtonModels;
	private iGUISwitchDriver[] mAuxSceneSafeButtonModels;
	private iGUISwitchDriver[] mMatrixSceneSafeButtonModels;

	// The scene safe LED's.
	private cDefaultQuadStateLEDModelDrv[] mGroupSceneSafeLEDModels;
	private cDefaultQuadStateLEDModelDrv[] mAuxSceneSafeLEDModels;
	private cDefaultQuadStateLEDModelDrv[] mMatrixSceneSafeLEDModels;

	/**
	 * Creates all assignment commands.
	 */

	private void CreateAssignments() {
		// First create the fader, mix attributes, pre-amp and processing
		// assignments.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		String StageBoxHostName = miLiveSystemManager
				.GetStageBoxDiscoveryObject().GetHostName();

		int CurrentChannelNumber;
		int CurrentSourceParameter;

		// Fader Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the fader assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EA;
			ParameterLinkingCommand.mDestinationPath = mGroupFaderModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes
				+ mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the fader assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfGroupMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EA;
			ParameterLinkingCommand.mDestinationPath = mGroupFaderModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the fader assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EA;
			ParameterLinkingCommand.mDestinationPath = mAuxFaderModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes
				+ mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the fader assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfAuxMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EA;
			ParameterLinkingCommand.mDestinationPath = mAuxFaderModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the fader assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EA;
			ParameterLinkingCommand.mDestinationPath = mMatrixFaderModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes
				+ mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the fader assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfMatrixMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EA;
			ParameterLinkingCommand.mDestinationPath = mMatrixFaderModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the fader assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EA;
			ParameterLinkingCommand.mDestinationPath = mMainFaderModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Mix Attributes Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {

			// Add the on button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EB;
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesOnSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes
				+ mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the on button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfGroupMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EB;
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesOnSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the on button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EB;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesOnSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes
				+ mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the on button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfAuxMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EB;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesOnSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the on button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EB;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesOnSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes
				+ mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the on button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfMatrixMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EB;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesOnSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the on button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EB;
			ParameterLinkingCommand.mDestinationPath = mMainMixAttributesOnSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Mute Button Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the mute button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EC;
			ParameterLinkingCommand.mDestinationPath = mGroupMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes
				+ mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the mute button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfGroupMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EC;
			ParameterLinkingCommand.mDestinationPath = mGroupMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the mute button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EC;
			ParameterLinkingCommand.mDestinationPath = mAuxMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes
				+ mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the mute button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfAuxMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EC;
			ParameterLinkingCommand.mDestinationPath = mAuxMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the mute button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EC;
			ParameterLinkingCommand.mDestinationPath = mMatrixMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes
				+ mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the mute button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfMatrixMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EC;
			ParameterLinkingCommand.mDestinationPath = mMatrixMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the mute button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EC;
			ParameterLinkingCommand.mDestinationPath = mMainMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Mute Button Second Parameter Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the mute button second parameter assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F0;
			ParameterLinkingCommand.mDestinationPath = mGroupMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes
				+ mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the mute button second parameter assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfGroupMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84F0;
			ParameterLinkingCommand.mDestinationPath = mGroupMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the mute button second parameter assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F0;
			ParameterLinkingCommand.mDestinationPath = mAuxMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes
				+ mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the mute button second parameter assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfAuxMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84F0;
			ParameterLinkingCommand.mDestinationPath = mAuxMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the mute button second parameter assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F0;
			ParameterLinkingCommand.mDestinationPath = mMatrixMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes
				+ mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the mute button second parameter assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfMatrixMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84F0;
			ParameterLinkingCommand.mDestinationPath = mMatrixMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the mute button second parameter assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F0;
			ParameterLinkingCommand.mDestinationPath = mMainMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Main Pan Position 1 assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the pan position 1 assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84ED;
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesMainPan1Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes
				+ mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfGroupMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84ED;
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesMainPan1Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the pan position 1 assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84ED;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesMainPan1Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes
				+ mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfAuxMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84ED;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesMainPan1Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the pan position 1 assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84ED;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesMainPan1Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes
				+ mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfMatrixMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84ED;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesMainPan1Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the pan position 1 assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84ED;
			ParameterLinkingCommand.mDestinationPath = mMainMixAttributesMainPan1Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Main Pan Position 2 assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the pan position 2 assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EE;
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesMainPan2Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes
				+ mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfGroupMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EE;
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesMainPan2Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the pan position 2 assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EE;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesMainPan2Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes
				+ mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfAuxMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EE;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesMainPan2Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the pan position 2 assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EE;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesMainPan2Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes
				+ mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfMatrixMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EE;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesMainPan2Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the pan position 2 assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EE;
			ParameterLinkingCommand.mDestinationPath = mMainMixAttributesMainPan2Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Mix Pan Position assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {

			// Add the mix pan position assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EF;
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesMixPanModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes
				+ mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the mix pan position assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfGroupMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EF;
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesMixPanModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the mix pan position assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EF;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesMixPanModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes
				+ mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the mix pan position assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfAuxMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EF;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesMixPanModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the mix pan position assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EF;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesMixPanModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes
				+ mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the mix pan position assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfMatrixMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EF;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesMixPanModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the mix pan position assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EF;
			ParameterLinkingCommand.mDestinationPath = mMainMixAttributesMixPanModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// PAFL Button Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the PAFL button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F1;
			ParameterLinkingCommand.mDestinationPath = mGroupPAFLButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes
				+ mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the PAFL button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfGroupMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84F1;
			ParameterLinkingCommand.mDestinationPath = mGroupPAFLButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the PAFL button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F1;
			ParameterLinkingCommand.mDestinationPath = mAuxPAFLButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes
				+ mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the PAFL button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfAuxMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84F1;
			ParameterLinkingCommand.mDestinationPath = mAuxPAFLButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the PAFL button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F1;
			ParameterLinkingCommand.mDestinationPath = mMatrixPAFLButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes
				+ mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the PAFL button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfMatrixMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84F1;
			ParameterLinkingCommand.mDestinationPath = mMatrixPAFLButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the PAFL button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F1;
			ParameterLinkingCommand.mDestinationPath = mMainPAFLButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Pre/Post Button Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the pre/post button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F2;
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesPrePostSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes
				+ mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the pre/post button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfGroupMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84F2;
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesPrePostSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the pre/post button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F2;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesPrePostSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes
				+ mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the pre/post button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfAuxMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84F2;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesPrePostSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the pre/post button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F2;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesPrePostSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes
				+ mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the pre/post button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfMatrixMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84F2;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesPrePostSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the pre/post button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F2;
			ParameterLinkingCommand.mDestinationPath = mMainMixAttributesPrePostSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Mic Preamp Trim Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {

			// Add the preamp trim assignments.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL
									.toString(), CurrentChannelNumber + 1, "");
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mGroupPreAmpTrimModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the preamp trim assignments.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL
									.toString(), CurrentChannelNumber + 1,
							"Left");
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mGroupPreAmpTrimModels[mMixConfigurationData.mNumberOfGroupMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = mGroupPreAmpTrimModels[mMixConfigurationData.mNumberOfGroupMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL
									.toString(), CurrentChannelNumber + 1,
							"Right");
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0x00;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the preamp trim assignments.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL
									.toString(), CurrentChannelNumber + 1, "");
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mAuxPreAmpTrimModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the preamp trim assignments.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL
									.toString(), CurrentChannelNumber + 1,
							"Left");
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mAuxPreAmpTrimModels[mMixConfigurationData.mNumberOfAuxMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = mAuxPreAmpTrimModels[mMixConfigurationData.mNumberOfAuxMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL
									.toString(), CurrentChannelNumber + 1,
							"Right");
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0x00;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the preamp trim assignments.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL
									.toString(), CurrentChannelNumber + 1, "");
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMatrixPreAmpTrimModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the preamp trim assignments.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL
									.toString(), CurrentChannelNumber + 1,
							"Left");
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMatrixPreAmpTrimModels[mMixConfigurationData.mNumberOfMatrixMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = mMatrixPreAmpTrimModels[mMixConfigurationData.mNumberOfMatrixMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL
									.toString(), CurrentChannelNumber + 1,
							"Right");
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0x00;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the preamp trim assignments.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL
									.toString(), CurrentChannelNumber + 1, "");
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMainPreAmpTrimModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Compressor Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {

			// Add the in out LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject()
					.GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, CurrentChannelNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mGroupCompInOutLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			// Add the gain reduction meter.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mGroupCompressorGRMeterModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the in out LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject()
					.GetMixConfiguration().GetOutputNumberForMixStripByType(
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate", OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mGroupCompInOutLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfGroupMonoMixes]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			// Add the gain reduction meter.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mGroupCompressorGRMeterModels[mMixConfigurationData.mNumberOfGroupMonoMixes
			                                                                         + CurrentChannelNumber].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the in out LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject()
					.GetMixConfiguration().GetOutputNumberForMixStripByType(
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate", OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mAuxCompInOutLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			// Add the gain reduction meter.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mAuxCompressorGRMeterModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the in out LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, CurrentChannelNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mAuxCompInOutLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfAuxMonoMixes]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			// Add the gain reduction meter.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mAuxCompressorGRMeterModels[mMixConfigurationData.mNumberOfAuxMonoMixes
			                                                                       + CurrentChannelNumber].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the in out LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, CurrentChannelNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mMatrixCompInOutLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			// Add the gain reduction meter.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mMatrixCompressorGRMeterModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the in out LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, CurrentChannelNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mMatrixCompInOutLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfMatrixMonoMixes]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			// Add the gain reduction meter.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mMatrixCompressorGRMeterModels[mMixConfigurationData.mNumberOfMatrixMonoMixes
			                                                                          + CurrentChannelNumber].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the in out LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, CurrentChannelNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mMainCompInOutLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			// Add the gain reduction meter.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mMainCompressorGRMeterModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		// Limiter Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the limiter in LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mGroupLimiterInOutLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the limiter in LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mGroupLimiterInOutLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfGroupMonoMixes]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the limiter in LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mAuxLimiterInOutLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the limiter in LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mAuxLimiterInOutLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfAuxMonoMixes]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the limiter in LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMatrixLimiterInOutLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the limiter in LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMatrixLimiterInOutLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfMatrixMonoMixes]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the limiter in LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMainLimiterInOutLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		// Limiter Gain Reduction Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the limiter GR LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, CurrentChannelNumber);
			mGroupLimiterGRLEDModels[CurrentChannelNumber].SetMeteringRepeaterParameter2(0x842C + OutputNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mGroupLimiterGRLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the limiter GR LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, CurrentChannelNumber);
			mGroupLimiterGRLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfGroupMonoMixes].SetMeteringRepeaterParameter2(0x842C + OutputNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mGroupLimiterGRLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfGroupMonoMixes]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the limiter GR LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, CurrentChannelNumber);
			mAuxLimiterGRLEDModels[CurrentChannelNumber].SetMeteringRepeaterParameter2(0x842C + OutputNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mAuxLimiterGRLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the limiter GR LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, CurrentChannelNumber);
			mAuxLimiterGRLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfAuxMonoMixes].SetMeteringRepeaterParameter2(0x842C + OutputNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mAuxLimiterGRLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfAuxMonoMixes]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the limiter GR LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, CurrentChannelNumber);
			mMatrixLimiterGRLEDModels[CurrentChannelNumber].SetMeteringRepeaterParameter2(0x842C + OutputNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMatrixLimiterGRLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the limiter GR LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, CurrentChannelNumber);
			mMatrixLimiterGRLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfMatrixMonoMixes].SetMeteringRepeaterParameter2(0x842C + OutputNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMatrixLimiterGRLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfMatrixMonoMixes]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the limiter GR LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, CurrentChannelNumber);
			mMainLimiterGRLEDModels[CurrentChannelNumber].SetMeteringRepeaterParameter2(0x842C + OutputNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMainLimiterGRLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		// Scene Safe Button Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the safe button assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mGroupSceneSafeButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the safe button assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mGroupSceneSafeButtonModels[mMixConfigurationData.mNumberOfGroupMonoMixes
					+ CurrentChannelNumber].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the safe button assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mAuxSceneSafeButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the safe button assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mAuxSceneSafeButtonModels[mMixConfigurationData.mNumberOfAuxMonoMixes
					+ CurrentChannelNumber].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the safe button assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mMatrixSceneSafeButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the safe button assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mMatrixSceneSafeButtonModels[mMixConfigurationData.mNumberOfMatrixMonoMixes
					+ CurrentChannelNumber].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the safe button assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mMainSceneSafeButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Scene Safe LED Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {

			// Add the safe LED assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mGroupSceneSafeLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mGroupSceneSafeLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4004;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the safe LED assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mGroupSceneSafeLEDModels[mMixConfigurationData.mNumberOfGroupMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mGroupSceneSafeLEDModels[mMixConfigurationData.mNumberOfGroupMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4004;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the safe LED assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mAuxSceneSafeLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mAuxSceneSafeLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4004;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the safe LED assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mAuxSceneSafeLEDModels[mMixConfigurationData.mNumberOfAuxMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mAuxSceneSafeLEDModels[mMixConfigurationData.mNumberOfAuxMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4004;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the safe LED assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mMatrixSceneSafeLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMatrixSceneSafeLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4004;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the safe LED assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mMatrixSceneSafeLEDModels[mMixConfigurationData.mNumberOfMatrixMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMatrixSceneSafeLEDModels[mMixConfigurationData.mNumberOfMatrixMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4004;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the safe LED assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mMainSceneSafeLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMainSceneSafeLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4004;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		// Do the metering last.
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the group fader metering assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, CurrentChannelNumber);
			mGroupMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber);
			// Add the group preamp metering assignment.
			mGroupPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber);
			// Add the gain reduction meter.
			mGroupCompressorGRMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x840C + OutputNumber);
		}

		// Stereo strips have a left and right meter but one gain reduction
		// meter.
		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes, CurrentSourceParameter = 0; CurrentSourceParameter < mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++, CurrentSourceParameter++) {
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, CurrentSourceParameter);
			// Add the gain reduction meter.
			mGroupCompressorGRMeterModels[CurrentSourceParameter + mMixConfigurationData.mNumberOfGroupMonoMixes]
					.SetMeteringRepeaterParameter(0x840C + OutputNumber);
			// Add the left group fader metering assignment.
			mGroupMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber);
			// Add the left group preamp metering assignment.
			mGroupPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber);

			// Add the right group fader metering assignment.
			mGroupMeterModels[++CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber + 1);
			// Add the right group preamp metering assignment.
			mGroupPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber + 1);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the aux fader metering assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, CurrentChannelNumber);
			mAuxMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber);
			// Add the aux preamp metering assignment.
			mAuxPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber);
			// Add the gain reduction meter.
			mAuxCompressorGRMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x840C + OutputNumber);
		}

		// Stereo strips have a left and right meter but one gain reduction
		// meter.
		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes, CurrentSourceParameter = 0; CurrentSourceParameter < mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++, CurrentSourceParameter++) {
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, CurrentSourceParameter);
			// Add the gain reduction meter.
			mAuxCompressorGRMeterModels[CurrentSourceParameter + mMixConfigurationData.mNumberOfAuxMonoMixes]
					.SetMeteringRepeaterParameter(0x840C + OutputNumber);
			// Add the left aux fader metering assignment.
			mAuxMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber);
			// Add the left aux preamp metering assignment.
			mAuxPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber);

			// Add the right aux fader metering assignment.
			mAuxMeterModels[++CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber + 1);
			// Add the right aux preamp metering assignment.
			mAuxPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber + 1);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the matrix fader metering assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, CurrentChannelNumber);
			mMatrixMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber);
			// Add the matrix preamp metering assignment.
			mMatrixPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber);
			// Add the gain reduction meter.
			mMatrixCompressorGRMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x840C + OutputNumber);
		}

		// Stereo strips have a left and right meter but one gain reduction
		// meter.
		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes, CurrentSourceParameter = 0; CurrentSourceParameter < mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++, CurrentSourceParameter++) {
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, CurrentSourceParameter);
			// Add the gain reduction meter.
			mMatrixCompressorGRMeterModels[CurrentSourceParameter + mMixConfigurationData.mNumberOfMatrixMonoMixes]
					.SetMeteringRepeaterParameter(0x840C + OutputNumber);
			// Add the left matrix fader metering assignment.
			mMatrixMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber);
			// Add the left matrix preamp metering assignment.
			mMatrixPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber);

			// Add the right matrix fader metering assignment.
			mMatrixMeterModels[++CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber + 1);
			// Add the right matrix preamp metering assignment.
			mMatrixPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber + 1);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the main fader metering assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, CurrentChannelNumber);
			mMainMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber);
			// Add the main preamp metering assignment.
			mMainPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber);
			// Add the gain reduction meter.
			mMainCompressorGRMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x840C + OutputNumber);

		}
	}

}
