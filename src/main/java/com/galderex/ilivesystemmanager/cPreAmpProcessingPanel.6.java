package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cMessagePanelSwingLatchingSwitch;
import com.galderex.gui.iMeteringRepeater;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iPEQGraphDisplayWinParent;

public class cPreAmpProcessingPanel extends ciLiveWindowBase implements iPEQGraphDisplayWinParent {

	private final int mChannelNumber;
	private final boolean mStereo;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

	private cJSwingLatchingSwitch mFortyEightVoltSwitch;
	private cMessagePanelSwingLatchingSwitch mPadSwitch;
	private cMessagePanelSwingLatchingSwitch mDualMicABSwitch;
	private cJComboBox mDigitalSourceComboBox;
	private cMessagePanelSwingLatchingSwitch mSRCBypass;
	private cJGainTextField mSocketGainTextField;
	private cJAffineRotary mSocketGainRotary;
	private cJSwingLatchingSwitch mPolaritySwitch;
	private cJGainTextField mChannelTrimTextField;
	private cJAffineRotary mChannelTrimRotary;
	private cJTickedThreeColourBarMeter mLeftMeter;
	private cJTickedThreeColourBarMeter mRightMeter;
	private cJSwingLatchingSwitch mPreAmpOnSurface;
	private cJSwingLatchingSwitch mTrimOnSurface;

	private cAudioSource mCurrentAudioSourceLeft;
	private cAudioSource mCurrentAudioSourceRight;
	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
	private cAudioSourceDetails mCurrentAudioSourceDetailsRight;
	private String mCurrentExpanderPathLeft;
	private String mCurrentExpanderPathRight;

	/*
	 * Builds (RemoveLinks == 0x00) or removes (RemoveLinks == 0xff) the parameter
	 * links between the pre-amp, digital attenuator and expander inputs for this
	 * channel, and sets up the channel meters.
	 */
	private void CreateInputPreAmpDigAttenAssignments(final int RemoveLinks) {
		// One command object is reused for every link, and each step overwrites only the fields it
		// names. Later steps in the expander branches depend on fields left over from the step
		// before, so reordering or dropping an assignment silently changes which object a link
		// points at.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// Building starts by forgetting any expander paths left from an earlier build. Removal
		// keeps them, because the removal branches below can only undo expander links while the
		// recorded paths are still non-null.
		if (RemoveLinks == 0x00) {
			mCurrentExpanderPathLeft = null;
			mCurrentExpanderPathRight = null;
		}

		// channel index within its stage box (64 channels per box)
		final int ChannelNumberInBox = mChannelNumber % 64;

		ParameterLinkingCommand.mSourcePath = mChannelTrimRotary.getModel().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mChannelTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		// Left-leg links use 0x00ff, while the links that drive the right leg use 0x0000. The two
		// settings are kept apart consistently throughout this method.
		ParameterLinkingCommand.mSyncToSource = 0x00ff;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

		// The digital attenuator numbering is one-based and zero-padded to two digits. Box channel
		// 0 gives "Digital Attenuator Input Channel 01".
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator Input Channel %02d", (ChannelNumberInBox + 1));
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mChannelTrimRotary.getModel().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0x00ff;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator Input Channel %02d", (ChannelNumberInBox + 1));
		ParameterLinkingCommand.mSourceParameter = 32769;
		ParameterLinkingCommand.mDestinationPath = mPolaritySwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0x00ff;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		if (mStereo) {
			// For stereo, the right leg is the next attenuator channel. Box channel 6 drives
			// "...Channel 08" here, while the left leg uses "...Channel 07".
			ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator Input Channel %02d", (ChannelNumberInBox + 2));
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = mChannelTrimRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator Input Channel %02d", (ChannelNumberInBox + 2));
			ParameterLinkingCommand.mDestinationParameter = 32769;
			ParameterLinkingCommand.mSourcePath = mPolaritySwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		// The option manager is looked up by channel number rather than taken from
		// mStageBoxDiscoveryObject, which the attenuator paths above use.
		final String PreAmpOptionManagerName = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber).GetPreAmpOptionManager().GetObjectName();

		if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, true) == true) {
			ParameterLinkingCommand.mSourcePath = PreAmpOptionManagerName;
			// Each channel in the box has its own parameter, counted up from 32768. Box channel 6
			// uses 32774.
			ParameterLinkingCommand.mSourceParameter = 32768 + ChannelNumberInBox;
			ParameterLinkingCommand.mDestinationPath = mPreAmpOnSurface.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = PreAmpOptionManagerName;
			ParameterLinkingCommand.mSourceParameter = 32768 + ChannelNumberInBox;
			ParameterLinkingCommand.mDestinationPath = mTrimOnSurface.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			// This cast assumes the left details are cInputAudioSourceIOCardDetails whenever the
			// check above passes. Any other type throws ClassCastException here.
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32771;
			ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetPADSwitchName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32769;
			ParameterLinkingCommand.mDestinationPath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32770;
			ParameterLinkingCommand.mDestinationPath = mFortyEightVoltSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32771;
			ParameterLinkingCommand.mDestinationPath = mPadSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			// The dual mic A/B switch is linked only for this card type. Other cards get no A/B
			// link in either build or removal.
			if (((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetCardTypeId() == 38) {
				ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32772;
				ParameterLinkingCommand.mDestinationPath = mDualMicABSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 0x00ff;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				if (mStereo) {
					ParameterLinkingCommand.mSourcePath = mDualMicABSwitch.GetObjectName();
					ParameterLinkingCommand.mSourceParameter = 32768;
					// In stereo, the A/B switch also drives parameter 32772 on the following audio
					// object, so both legs switch together.
					ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).BuildNextAudioObjectPath();
					ParameterLinkingCommand.mDestinationParameter = 32772;
					ParameterLinkingCommand.mRemoveLink = RemoveLinks;
					ParameterLinkingCommand.mSyncToSource = 0x00ff;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
				}
			}
		} else if ((RemoveLinks == 0x00) && (ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft) == true) || (RemoveLinks == 0xff) && (mCurrentExpanderPathLeft != null)) {
			// The expander path is worked out only when building. Removal reuses the stored path,
			// so the path removed matches the one linked.
			if (RemoveLinks == 0x00) {
				String NetObjectName;
				final int ChannelNumber;
				// Sources 0..31 map to Expander 1 inputs 01..32, and 32 onward map to Expander 2
				// starting at 01. For example, mNumber 5 gives "Expander 1 Audio Input 06", and
				// mNumber 40 gives "Expander 2 Audio Input 09".
				if (mCurrentAudioSourceLeft.mNumber <= 31) {
					NetObjectName = "Expander 1 Audio Input %02d";
					ChannelNumber = mCurrentAudioSourceLeft.mNumber + 1;
				} else {
					NetObjectName = "Expander 2 Audio Input %02d";
					ChannelNumber = mCurrentAudioSourceLeft.mNumber - 31;
				}

				// This uses the manager's default stage box host, not the per-channel object used
				// for the attenuator paths.
				mCurrentExpanderPathLeft = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format(NetObjectName, ChannelNumber);
			}
			ParameterLinkingCommand.mSourcePath = PreAmpOptionManagerName;
			ParameterLinkingCommand.mSourceParameter = 32768 + ChannelNumberInBox;
			ParameterLinkingCommand.mDestinationPath = mPreAmpOnSurface.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = PreAmpOptionManagerName;
			ParameterLinkingCommand.mSourceParameter = 32768 + ChannelNumberInBox;
			ParameterLinkingCommand.mDestinationPath = mTrimOnSurface.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			// hook up socket gain to socket control
			ParameterLinkingCommand.mSourcePath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = mCurrentExpanderPathLeft;
			ParameterLinkingCommand.mSourceParameter = 32771;
			ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetPADSwitchName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			// front panel to expander connectivity.
			ParameterLinkingCommand.mSourceParameter = 32769;
			ParameterLinkingCommand.mDestinationPath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourceParameter = 32770;
			ParameterLinkingCommand.mDestinationPath = mFortyEightVoltSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourceParameter = 32771;
			ParameterLinkingCommand.mDestinationPath = mPadSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Right-leg links run from the panel controls to the right source with sync 0x0000. They
		// copy the left controls onto the second leg and do not drive the panel.
		if (mStereo && (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsRight, true) == true)) {
			ParameterLinkingCommand.mSourcePath = mPreAmpOnSurface.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = PreAmpOptionManagerName;
			// The right leg's option parameter is the next one after the left's. Box channel 6
			// writes 32775.
			ParameterLinkingCommand.mDestinationParameter = 32768 + ChannelNumberInBox + 1;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = mTrimOnSurface.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = PreAmpOptionManagerName;
			ParameterLinkingCommand.mDestinationParameter = 32768 + ChannelNumberInBox + 1;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			// This cast assumes the right details are cInputAudioSourceIOCardDetails once the
			// check passes.
			ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
			ParameterLinkingCommand.mDestinationParameter = 32769;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = mFortyEightVoltSwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
			ParameterLinkingCommand.mDestinationParameter = 32770;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = mPadSwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
			ParameterLinkingCommand.mDestinationParameter = 32771;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		} else if (mStereo && ((RemoveLinks == 0x00) && (ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceRight) == true) || (RemoveLinks == 0xff) && (mCurrentExpanderPathRight != null))) {
			if (RemoveLinks == 0x00) {
				String NetObjectName;
				final int ChannelNumber;
				if (mCurrentAudioSourceRight.mNumber <= 31) {
					NetObjectName = "Expander 1 Audio Input %02d";
					ChannelNumber = mCurrentAudioSourceRight.mNumber + 1;
				} else {
					NetObjectName = "Expander 2 Audio Input %02d";
					ChannelNumber = mCurrentAudioSourceRight.mNumber - 31;
				}

				mCurrentExpanderPathRight = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format(NetObjectName, ChannelNumber);
			}

			ParameterLinkingCommand.mSourcePath = mPreAmpOnSurface.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = PreAmpOptionManagerName;
			ParameterLinkingCommand.mDestinationParameter = 32768 + ChannelNumberInBox + 1;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = mTrimOnSurface.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = PreAmpOptionManagerName;
			ParameterLinkingCommand.mDestinationParameter = 32768 + ChannelNumberInBox + 1;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			// hook up gain control
			ParameterLinkingCommand.mDestinationPath = mCurrentExpanderPathRight;
			ParameterLinkingCommand.mSourcePath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationParameter = 32769;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = mFortyEightVoltSwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationParameter = 32770;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = mPadSwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationParameter = 32771;
			ParameterLinkingCommand.mSyncToSource = 0x0000;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		// This check runs whether or not an analogue or expander branch above matched, so a source
		// can receive both sets of links.
		if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, false) == true) {
			// digital source
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			// The same source parameter numbers as the analogue case, 32769 and 32770, here feed
			// the digital source selector and the SRC bypass.
			ParameterLinkingCommand.mSourceParameter = 32769;
			ParameterLinkingCommand.mDestinationPath = mDigitalSourceComboBox.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32770;
			ParameterLinkingCommand.mDestinationPath = mSRCBypass.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0x00ff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// hook up the meter
		final iMeteringRepeater MeteringRepeater = mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber);
		// Meter parameters count up from 32780 by box channel. Box channel 6 meters 32786 on the
		// left and 32787 on the right in stereo. The meters are assigned on both build and
		// removal.
		mLeftMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 32780 + ChannelNumberInBox);
		if (mStereo) {
			mRightMeter.getModel().SetMeteringRepeaterAndParameter(MeteringRepeater, 32780 + ChannelNumberInBox + 1);
		}

		// The paths are cleared only after all removal branches have used them, so a later removal
		// without a new build skips the expander links.
		if (RemoveLinks == 0xff) {
			mCurrentExpanderPathLeft = null;
			mCurrentExpanderPathRight = null;
		}
	}

}
