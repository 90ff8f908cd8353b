package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.ciLiveIdentity;

/**
 * Insert panel for input channels: reads and writes the insert send and return of input channel
 * mChannelNumber through the channel mapper discovery of the stage box the channel belongs to,
 * where the channel is numbered within its block of 64. A stereo input is two channels, so its
 * right leg is the next channel, sent to and returned from the socket or channel after the left.
 */
public class cInsertProcessingPanelInput extends cInsertProcessingPanel
{
	public cInsertProcessingPanelInput(iInternalFrame InternalFrame, String InsertTypePrependString, int ChannelNumber, boolean Stereo, ciLiveSystemManager iLiveSystemManager)
	{
		super(InternalFrame, InsertTypePrependString, ChannelNumber, Stereo, iLiveSystemManager);
	}

	protected void AddListeners()
	{
		super.AddListeners();
		// Input returns are kept by the channel's mapper, so a change there refreshes the panel.
		GetChannelMapperDiscovery().AddInputInsertReturnSourceChangeListener(mAudioSourceDetailsChangeListener);
	}

	protected void RemoveListeners()
	{
		super.RemoveListeners();
		// Removed through the same mapper lookup as in AddListeners, so mChannelNumber must not
		// change between the two calls or the listener is left on the old mapper.
		GetChannelMapperDiscovery().RemoveInputInsertReturnSourceChangeListener(mAudioSourceDetailsChangeListener);
	}

	/** The channel's number within its stage box's block of 64 inputs. */
	private int GetChannelInBox()
	{
		// Example: input channel 70 is channel 6 of the second stage box.
		return mChannelNumber % 64;
	}

	protected cAudioSource GetReturnAudioSource()
	{
		return GetChannelMapperDiscovery().GetInputInsertReturnSource(GetChannelInBox());
	}

	protected cAudioSourceDetails GetReturnAudioSourceDetails(int ChannelNum)
	{
		// Unlike the mapper calls, details are looked up by the full channel number, not the
		// box-local one.
		return mAudioSourceDetailsManager.GetInputReturnAudioSourceDetails(ChannelNum);
	}

	protected cAudioTarget GetSendAudioTarget(int ChannelNum)
	{
		return GetChannelMapperDiscovery().GetInsertSendTarget(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNum);
	}

	public int GetOutputInTypeNumber()
	{
		// Insert sends are numbered by channel, and a stereo input's right leg is the next channel.
		return GetChannelInBox();
	}

	/** Returns the left leg from Left and, on a stereo input, the right leg from the next source. */
	private void SetReturnSource(cAudioSource Left)
	{
		GetChannelMapperDiscovery().SetInputInsertReturnSource(GetChannelInBox(), Left);
		if (mStereo)
		{
			// A muted return stays muted on both legs. Any other source gives the right leg the
			// next number of the same type, so socket 4 on the left gives socket 5 on the right.
			cAudioSource Right = (Left.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) ? Left : new cAudioSource(Left.mType, Left.mNumber + 1);
			GetChannelMapperDiscovery().SetInputInsertReturnSource(GetChannelInBox() + 1, Right);
		}
	}

	protected void ApplyReturnRemoteInsert()
	{
		// The text field counts from 1 and the source index from 0. Expander returns are remote B
		// inputs in four blocks, as for mix inserts: expander 1 local sockets from 0, its remote
		// channels from 16, the other expander's local sockets from 32 and its remote channels
		// from 48.
		if (((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).IsExpander() == false)
		{
			cAudioSource.eSourceType RemoteSrc = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;
			// The text field counts from 1, so entry 1 becomes source 0.
			SetReturnSource(new cAudioSource(RemoteSrc, mReturnLeftRemoteChannelNumberTextField.GetValue() - 1));
			return;
		}
		cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources) mReturnDeviceComboBox.getSelectedItem();
		int Left;
		if (ExpanderSource.IsLocalInputs())
			Left = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber();
		else
			Left = mReturnLeftRemoteChannelNumberTextField.GetValue() - 1 + 16;
		// Example: remote channel 3 on the second expander gives 3 - 1 + 16 + 32 = 50, and local
		// socket 5 on expander 1 stays 5.
		if (ExpanderSource.GetExpanderRackType() != ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
			Left += 32;
		SetReturnSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, Left));
	}

	protected cAudioSource GetInsertSendSourceLeft()
	{
		return new cAudioSource(cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS, mOutputInTypeNumber);
	}

	protected cAudioSource GetInsertSendSourceRight()
	{
		// The right leg is always the insert send one above the left.
		return new cAudioSource(cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS, mOutputInTypeNumber + 1);
	}

	protected void ApplyReturnSurfaceInsert()
	{
		SetReturnSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS, mReturnLeftPortNumberTextField.GetItem().GetSocketNumber()));
	}

	protected void ApplyReturnStageboxInsert()
	{
		SetReturnSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS, mReturnLeftPortNumberTextField.GetItem().GetSocketNumber()));
	}

	protected void ApplyReturnMutedChannel()
	{
		SetReturnSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL, 0));
	}

	/**
	 * Example: FX unit 3 returns from rack output (3 - 1) * 8 = 16.
	 */
	protected void ApplyReturnFXInsert()
	{
		// Each FX unit has eight rack outputs and the return takes the unit's first ones.
		SetReturnSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, (mReturnFXUnitNumberTextField.getValue() - 1) * 8));
	}

	/** Sends the left leg to the socket in Left and, on a stereo input, the right leg to Right. */
	private void SetSendTargets(cAudioTarget.eTargetType Location, int Left, int Right)
	{
		// Right is read only on a stereo input, and mono callers pass 0 for it.
		GetChannelMapperDiscovery().SetInsertSend(GetInsertSendSourceLeft(), new cAudioTarget(Location, Left));
		if (mStereo)
			GetChannelMapperDiscovery().SetInsertSend(GetInsertSendSourceRight(), new cAudioTarget(Location, Right));
	}

	protected void ApplySendStageboxInsert()
	{
		// On a mono input the right field is never read; 0 stands in and SetSendTargets ignores
		// it.
		SetSendTargets(cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX, mSendLeftPortNumberTextField.GetItem().GetSocketNumber(),
				mStereo ? mSendRightPortNumberTextField.GetItem().GetSocketNumber() : 0);
	}

	protected void ApplySendSurfaceInsert()
	{
		SetSendTargets(cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE, mSendLeftPortNumberTextField.GetItem().GetSocketNumber(),
				mStereo ? mSendRightPortNumberTextField.GetItem().GetSocketNumber() : 0);
	}

	protected void ApplySendRemoteInsert()
	{
		cAudioSource.eSourceType RemoteSrc = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).mSourceType;
		cAudioTarget.eTargetType SendLoc;
		// Only remote A and remote B sources have a matching target location.
		if (RemoteSrc == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
			SendLoc = cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A;
		else if (RemoteSrc == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
			SendLoc = cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B;
		else
		{
			// Any other source type writes no send at all, leaving the previous one in place.
			mTraceManager.TraceError("Wrong Source in ApplySendRemoteInsert " + RemoteSrc);
			return;
		}
		// Both fields count from 1. The right one is read even on a mono input, but only used in
		// stereo.
		SetSendTargets(SendLoc, mSendLeftRemoteChannelNumberTextField.getValue() - 1, mSendRightRemoteChannelNumberTextField.getValue() - 1);
	}

	protected void ApplySendExpanderInsert()
	{
		// The target is the chosen expander's start channel on remote B plus the socket's port
		// number; an empty or invalid socket sends nothing.
		int Expander = (((cExpanderRackSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).GetExpanderRackType()
				== ciLiveIdentity.eExpanderMixRackType.EXPANDER_1) ? 0 : 1;
		// Both expanders take their start channel from expander mapper 0, which is indexed here by
		// 0 or 1.
		int RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(Expander);
		cSocket Socket = mSendLeftPortNumberTextField.GetItem();
		// With no valid left socket neither leg is written.
		if (Socket == null || Socket.IsValid() == false)
			return;
		GetChannelMapperDiscovery().SetInsertSend(GetInsertSendSourceLeft(),
				new cAudioTarget(cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B, RemoteChannelBase + Socket.GetPortNumber()));
		if (mStereo)
		{
			Socket = mSendRightPortNumberTextField.GetItem();
			// The left send is already set by now, so an invalid right socket leaves only the
			// right send as it was.
			if (Socket == null || Socket.IsValid() == false)
				return;
			GetChannelMapperDiscovery().SetInsertSend(GetInsertSendSourceRight(),
					new cAudioTarget(cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B, RemoteChannelBase + Socket.GetPortNumber()));
		}
	}

	protected void ApplySendMutedChannel()
	{
		// Read before clearing: a mono insert into an FX unit also fed the unit's second input
		// (see ApplySendFXInsert), which is muted here too.
		cAudioTarget CurrentTarget = GetSendAudioTarget(mOutputInTypeNumber);
		// Must be read before the send is cleared below, or the FX slot to mute is lost.
		boolean FXInserted = CurrentTarget.mType == cAudioTarget.eTargetType.TARGET_RACK_FX;
		GetChannelMapperDiscovery().SetInsertSend(GetInsertSendSourceLeft(), cAudioTarget.INVALID_TARGET);
		// A stereo input clears its second FX input through the right send, so only a mono FX
		// insert needs the extra mute.
		if (mStereo)
			GetChannelMapperDiscovery().SetInsertSend(GetInsertSendSourceRight(), cAudioTarget.INVALID_TARGET);
		else if (FXInserted)
			mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetFXSource(CurrentTarget.mNumber + 1, cAudioSource.MUTED_AUDIO_SOURCE);
	}

	protected void ApplySendFXInsert()
	{
		// Each FX unit takes four rack target slots and the insert uses the first two; a mono
		// input feeds both of the unit's inputs.
		int FXNumber = mSendFXUnitNumberTextField.getValue() - 1;
		// Example: FX unit 2 takes rack slots 4 and 5.
		GetChannelMapperDiscovery().SetInsertSend(GetInsertSendSourceLeft(), new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX, FXNumber * 4));
		// On a mono input the unit's second slot is fed the same left send through the master
		// mapper, so both FX inputs carry this one channel.
		if (mStereo)
			GetChannelMapperDiscovery().SetInsertSend(GetInsertSendSourceRight(), new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX, FXNumber * 4 + 1));
		else
			mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetFXSource(FXNumber * 4 + 1, GetInsertSendSourceLeft());
	}

	protected void NewChannelAudioSourceDetails()
	{
		// Cleared first, so a return that is not a physical input with card details leaves none.
		mCurrentAudioSourceIOCardDetails = null;
		// A muted or non-physical return leaves the details null, so
		// CreateDynamicInsertAssignments makes no links.
		if (GetReturnAudioSource().mType.IsPhysicalInput())
		{
			cAudioSourceDetails Details = GetReturnAudioSourceDetails(mChannelNumber);
			if (Details instanceof cInputAudioSourceIOCardDetails)
				mCurrentAudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) Details;
		}
	}

	protected void CreateDynamicInsertAssignments(int RemoveLinks)
	{
		// As for mix inserts: a digital card returning the insert drives the digital source
		// selector, and a dual mic card (type 38) its A-B switch, linked both ways in stereo.
		if (mCurrentAudioSourceIOCardDetails == null || mCurrentAudioSourceIOCardDetails.GetCardTypeId() == 0)
			return;
		// One command is reused for every link. mRemoveLink and mSyncToSource are set once, and
		// the path and parameter fields are rewritten before each add.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 0xff;
		// Only a fitted digital card gets the selector link. Analogue or unfitted cards skip it.
		if (mCurrentAudioSourceIOCardDetails.GetIsAnalogue() == false && mCurrentAudioSourceIOCardDetails.GetIsAppropriateCardFitted())
		{
			ParameterLinkingCommand.mSourcePath = mCurrentAudioSourceIOCardDetails.GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 0x8001;
			ParameterLinkingCommand.mDestinationPath = mReturnDigitalSourceComboBox.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
		if (mCurrentAudioSourceIOCardDetails.GetCardTypeId() == 38 && mCurrentAudioSourceIOCardDetails.GetIsAppropriateCardFitted())
		{
			ParameterLinkingCommand.mSourcePath = mCurrentAudioSourceIOCardDetails.GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 0x8004;
			ParameterLinkingCommand.mDestinationPath = mReturnDualMicABSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			// In stereo the switch also drives the next card object's parameter 0x8004, so the
			// right leg follows the left's A-B choice.
			if (mStereo)
			{
				ParameterLinkingCommand.mSourcePath = mReturnDualMicABSwitch.GetObjectName();
				ParameterLinkingCommand.mSourceParameter = 0x8000;
				ParameterLinkingCommand.mDestinationPath = mCurrentAudioSourceIOCardDetails.BuildNextAudioObjectPath();
				ParameterLinkingCommand.mDestinationParameter = 0x8004;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			}
		}
	}

	protected void PopulateSourceCombos()
	{
		SetSendSourceSelectSources(mLiveManager.GetSourceSelectOptionsManager().GetInsertSendSourceTypes());
		SetReturnSourceSelectSources(mLiveManager.GetSourceSelectOptionsManager().GetInsertReturnSourceTypes());
	}

	protected boolean IsInput()
	{
		return true;
	}

	protected cCardManager GetCardManager()
	{
		// The stage box is found by the full channel number, not the box-local one.
		return miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber).GetCardManager();
	}

	protected cChannelMapperDiscovery GetChannelMapperDiscovery()
	{
		return mChannelMapperDiscoveryManager.GetChannelMapperDiscoveryForChannel(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber);
	}

	protected cAudioSourceDescriptionBuilder GetAudioSourceDescriptionBuilder()
	{
		return new cAudioSourceDescriptionBuilder(mLiveManager);
	}
}
