package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.ciDRLiveMeteringMess;
import com.galderex.ilive.fxunits.cFXNetObjectNames;

public class cFXProcessingPanel extends ciLiveWindowBase
{
	private String mHostName = "";
	private com.galderex.ilive.fxunits.cFXDriverBase mFXDriver;
	private com.galderex.ilive.cMixConfigurationSettings mMixConfigurationSettings;
	private com.galderex.gui.cJTickedBarMeter mFXInputMonoChannelMeter,
			 mFXInputLeftChannelMeter,
			 mFXInputRightChannelMeter;
	private com.galderex.gui.cJFader mFXReturnFader;
	private com.galderex.gui.cJSwingLatchingSwitch mFXReturnPAFLSwitch,
							 mFXReturnMuteSwitch,
							 mFXInsertReturnPAFLSwitch;
	private com.galderex.gui.cJTickedBarMeter mFXInsertReturnMonoChannelMeter,
								mFXInsertReturnLeftChannelMeter,
								mFXInsertReturnRightChannelMeter;
	private javax.swing.JPanel mFXSendComponentPanel;
	private com.galderex.gui.cJLabel mFXSendDirectOutSourceLabel,
									mFXSendDirectOutFollowFaderLabel,
									mFXSendDirectOutFollowMuteLabel;
	private javax.swing.JPanel mFXReturnComponentPanel,
							mCurrentMixSendComponentPanel,
							mFXInsertInComponentPanel,
							mFXInsertWetDryComponentPanel,
							mFXInsertSendComponentPanel,
							mFXInsertReturnComponentPanel;

	/**
	 * Adds or removes (per RemoveLinks, copied into every command) the parameter links and meter
	 * sources for the return of one FX unit, chosen by the type of its left return target; an
	 * INVALID_TARGET adds nothing.
	 */
	private void CreateDynamicReturnAssignments(int FXUnit, int RemoveLinks)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// Each rack of two FX units takes a block of 20 metering parameters, so FXUnit 5 gives (5
		// / 2) * 20 = 40.
		int MeteringRackOffset = (FXUnit / 2) * 20;
		// 0 for the first unit of a rack and 1 for the second; it moves the insert return meters
		// two parameters along.
		int UseRackSecondFXOffset = FXUnit % 2;

		// create assignments from meters and return pafl switches and faders
		cAudioTarget FXReturnAudioTargetLeft = mFXDriver.GetFXReturnAudioTargetLeft(FXUnit);
		if (FXReturnAudioTargetLeft.mType != cAudioTarget.eTargetType.INVALID_TARGET)
		{
			if (FXReturnAudioTargetLeft.mType.IsInsertReturnType())
			{
				// Mono and left share one parameter and right uses the next; for FXUnit 3 that is
				// 33884 + 20 + 2 + 6 = 33912, and 33913 for right.
				mFXInsertReturnMonoChannelMeter.SetMeteringRepeaterParameter((33884 + (MeteringRackOffset)) + (UseRackSecondFXOffset * 2) + 6);
				mFXInsertReturnLeftChannelMeter.SetMeteringRepeaterParameter((33884 + (MeteringRackOffset)) + (UseRackSecondFXOffset * 2) + 6);
				mFXInsertReturnRightChannelMeter.SetMeteringRepeaterParameter((33884 + (MeteringRackOffset)) + (UseRackSecondFXOffset * 2) + 7);

				// insert pafl
				ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
				// (FXUnit * 2) % 4 is 0 for even units and 2 for odd ones, so the two units of a
				// rack use source parameters two apart, e.g. 32916 and 32918.
				ParameterLinkingCommand.mSourceParameter = 32916 + ((FXUnit * 2) % 4);
				ParameterLinkingCommand.mDestinationPath = mFXInsertReturnPAFLSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				// One command object is reused for every link, so each field is set again before
				// each AddLinkCommandToList call.
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			}
			else
			{
				// Types not listed here get no return links or meters.
				switch (FXReturnAudioTargetLeft.mType)
				{
					// Fader, PAFL and mute follow the FX mixer object of this unit, with bases
					// 32896, 32916 and 32904 and the same even/odd step of 2.
					case FX_SHORT_RETURN:
						ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
						ParameterLinkingCommand.mSourceParameter = 32896 + ((FXUnit * 2) % 4);
						ParameterLinkingCommand.mDestinationPath = mFXReturnFader.GetNetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = RemoveLinks;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

						// pafl
						ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
						ParameterLinkingCommand.mSourceParameter = 32916 + ((FXUnit * 2) % 4);
						ParameterLinkingCommand.mDestinationPath = mFXReturnPAFLSwitch.GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = RemoveLinks;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

						// mute
						ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
						ParameterLinkingCommand.mSourceParameter = 32904 + ((FXUnit * 2) % 4);
						ParameterLinkingCommand.mDestinationPath = mFXReturnMuteSwitch.GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = RemoveLinks;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
						break;

					// The return meters read the input channel numbered by the target; the right
					// meter reads the next parameter, so channel 4 gives 32976 for left and 32977
					// for right.
					case INPUT_CHANNEL_TARGET:
						mFXInputMonoChannelMeter.SetMeteringRepeaterParameter(32972 + FXReturnAudioTargetLeft.mNumber);
						mFXInputLeftChannelMeter.SetMeteringRepeaterParameter(32972 + FXReturnAudioTargetLeft.mNumber);
						mFXInputRightChannelMeter.SetMeteringRepeaterParameter(32972 + FXReturnAudioTargetLeft.mNumber + 1);

						// fader
						ParameterLinkingCommand.mSourcePath = mHostName + "Input Matrix";
						ParameterLinkingCommand.mSourceParameter = 34816 + FXReturnAudioTargetLeft.mNumber;
						ParameterLinkingCommand.mDestinationPath = mFXReturnFader.GetNetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = RemoveLinks;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

						// pafl
						ParameterLinkingCommand.mSourcePath = mHostName + "Input Matrix";
						ParameterLinkingCommand.mSourceParameter = 35136 + FXReturnAudioTargetLeft.mNumber;
						ParameterLinkingCommand.mDestinationPath = mFXReturnPAFLSwitch.GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = RemoveLinks;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

						// mute
						ParameterLinkingCommand.mSourcePath = mHostName + "Input Matrix";
						ParameterLinkingCommand.mSourceParameter = 34944 + FXReturnAudioTargetLeft.mNumber;
						ParameterLinkingCommand.mDestinationPath = mFXReturnMuteSwitch.GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = RemoveLinks;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
						break;

					case MONO_GROUP_EXTERNAL_INPUTS:
					case MONO_AUX_EXTERNAL_INPUTS:
					case MAIN_EXTERNAL_INPUTS:
					case MONO_MATRIX_EXTERNAL_INPUTS:
					case STEREO_GROUP_EXTERNAL_INPUTS:
					case STEREO_AUX_EXTERNAL_INPUTS:
					case STEREO_MATRIX_EXTERNAL_INPUTS:
						// For external mix inputs the target number is mapped to a mix output
						// number, and that output, not the target number, indexes the meters and
						// links below.
						com.galderex.ilive.cMixConfigurationSettings.cMixesChannelData MixesChannelData = mMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(FXReturnAudioTargetLeft.mType.GetChannelStripType(), FXReturnAudioTargetLeft.mNumber);
						mFXInputMonoChannelMeter.SetMeteringRepeaterParameter(ciDRLiveMeteringMess.eMIXMeterType.MIX_POST_LIMITER.GetParamPoint(MixesChannelData.mMixOutputNumber));
						mFXInputLeftChannelMeter.SetMeteringRepeaterParameter(ciDRLiveMeteringMess.eMIXMeterType.MIX_POST_LIMITER.GetParamPoint(MixesChannelData.mMixOutputNumber));
						// The right meter reads the parameter after the post-limiter point of the
						// mix output.
						mFXInputRightChannelMeter.SetMeteringRepeaterParameter(ciDRLiveMeteringMess.eMIXMeterType.MIX_POST_LIMITER.GetParamPoint(MixesChannelData.mMixOutputNumber) + 1);

						// fader
						ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
						ParameterLinkingCommand.mSourceParameter = 33792 + MixesChannelData.mMixOutputNumber;
						ParameterLinkingCommand.mDestinationPath = mFXReturnFader.GetNetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = RemoveLinks;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

						// pafl
						ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
						ParameterLinkingCommand.mSourceParameter = 41920 + MixesChannelData.mMixOutputNumber;
						ParameterLinkingCommand.mDestinationPath = mFXReturnPAFLSwitch.GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = RemoveLinks;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

						// mute
						ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
						ParameterLinkingCommand.mSourceParameter = 33856 + MixesChannelData.mMixOutputNumber;
						ParameterLinkingCommand.mDestinationPath = mFXReturnMuteSwitch.GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = RemoveLinks;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
						break;
				}
			}
		}
	}
	
	/**Set The Direct Output Source
		@param DirectOutSource The String To Set
	 */
	public void SetFXSendDirectOutSourceLabel(String DirectOutSource)
	{
		// The label may not have been created, in which case the text is dropped.
		if (mFXSendDirectOutSourceLabel != null)
		{
			mFXSendDirectOutSourceLabel.SetText(DirectOutSource);
		}
	}
	
	/**Set The Fader Source
		@param FollowFader The String To Set
	 */
	public void SetFXSendDirectOutFollowFaderLabel(String FollowFader)
	{
		if (mFXSendDirectOutFollowFaderLabel != null)
		{
			mFXSendDirectOutFollowFaderLabel.SetText(FollowFader);
		}
	}
	
	/**Set The Mute Source
		@param FollowMute The String To Set
	 */
	public void SetFXSendDirectOutFollowMuteLabel(String FollowMute)
	{
		if (mFXSendDirectOutFollowMuteLabel != null)
		{
			mFXSendDirectOutFollowMuteLabel.SetText(FollowMute);
		}
	}
	
	/**
	 * Hides every send, return, mix send and insert panel; none is shown again here.
	 */
	public void SelectedFXUnitChanged()
	{
		// hide all panels
		mFXSendComponentPanel.setVisible(false);
		mFXReturnComponentPanel.setVisible(false);
		mCurrentMixSendComponentPanel.setVisible(false);
		mFXInsertInComponentPanel.setVisible(false);
		mFXInsertWetDryComponentPanel.setVisible(false);
		mFXInsertSendComponentPanel.setVisible(false);
		mFXInsertReturnComponentPanel.setVisible(false);
	}
}
