package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iInsertNetObjectParent;
import com.galderex.ilive.popupmessage.cMessagePanel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public abstract class cInsertProcessingPanel extends ciLiveWindowBase implements iInsertNetObjectParent
	{
	//*************************************************************************************
	// Member fields
	//*************************************************************************************

	private      boolean                   mSendFittedLeft;
	private      boolean                   mSendFittedRight;
	private      boolean                   mReturnCardFitted;
	private      volatile boolean          mSkipTestForDirtyStatus = false;

	//*************************************************************************************
	//
	//*************************************************************************************

	private void UpdateSendDescriptionStrings()
		{
		cAudioSourceDescriptionBuilder DescriptionBuilder = GetAudioSourceDescriptionBuilder();
		cSourceSelectSources Source = (cSourceSelectSources)mSendDeviceComboBox.getSelectedItem();
		cAudioSource.eSourceType SelectedSendSourceType = ((cSourceSelectSources)mSendDeviceComboBox.getSelectedItem()).mSourceType;

		// All labels are cleared first, so any branch that finds nothing, or any source type not
		// handled below, leaves them blank rather than showing a stale description.
		mSendLeftCurrentUseString.SetText(" ");
		mSendRightCurrentUseString.SetText(" ");
		mSendLeftSecondCurrentUseString.SetText(" ");

		if(SelectedSendSourceType.IsPhysicalInput())
			{
			cSocket Socket = mSendLeftPortNumberTextField.GetItem();
			if((Socket == null) || (Socket.IsValid() == false))
				{
				}
			else
				{
				cAudioSource LeftSourceCurrent;
				// The socket number is resolved against the stagebox outputs only for stagebox
				// sources; every other physical-input type is resolved against the surface
				// outputs.
				if(SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
					LeftSourceCurrent = GetChannelMapperDiscovery().GetStageBoxOutputSource(Socket.GetSocketNumber());
				else
					LeftSourceCurrent = GetChannelMapperDiscovery().GetSurfaceOutputSource(Socket.GetSocketNumber());

				// LeftSourceCurrent is dereferenced without a null check, so the discovery lookup
				// must return a non-null source for every valid socket. Muted channels, sends with
				// no fitted card and a missing description builder all leave the label blank.
				if((LeftSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && mSendFittedLeft && (DescriptionBuilder != null))
					{
					mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(LeftSourceCurrent,false,true));
					}
				}
			// The right channel is looked up only on stereo panels, using its own socket field
			// rather than left + 1.
			if(mStereo)
				{
				Socket = mSendRightPortNumberTextField.GetItem();
				if((Socket == null) || (Socket.IsValid() == false))
					{
					}
				else
					{
					cAudioSource RightSourceCurrent;
					if(SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
						RightSourceCurrent = GetChannelMapperDiscovery().GetStageBoxOutputSource(Socket.GetSocketNumber());
					else
						RightSourceCurrent = GetChannelMapperDiscovery().GetSurfaceOutputSource(Socket.GetSocketNumber());

					if((RightSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && mSendFittedRight && (DescriptionBuilder != null))
						{
						mSendRightCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(RightSourceCurrent,false,true));
						}
					}
				}
			}
		else if(SelectedSendSourceType.IsRemote())
			{
			if(!Source.IsExpander())
				{
				// The channel field is 1-based, while the Remote A and Remote B lookups take a
				// 0-based index.
				int LeftNum = mSendLeftRemoteChannelNumberTextField.getValue() - 1;

				cAudioSource LeftSourceCurrent;
				if(SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
					LeftSourceCurrent = GetChannelMapperDiscovery().GetRemoteAOutputSource(LeftNum);
				else
					LeftSourceCurrent = GetChannelMapperDiscovery().GetRemoteBOutputSource(LeftNum);
				if((LeftSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && mSendFittedLeft && (DescriptionBuilder != null))
					{
					mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(LeftSourceCurrent,false,true));
					}
				if(mStereo)
					{
					int RightNum = mSendRightRemoteChannelNumberTextField.getValue() - 1;
					cAudioSource RightSourceCurrent;
					if(SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
						RightSourceCurrent = GetChannelMapperDiscovery().GetRemoteAOutputSource(RightNum);
					else
						RightSourceCurrent = GetChannelMapperDiscovery().GetRemoteBOutputSource(RightNum);
					if((RightSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && mSendFittedRight && (DescriptionBuilder != null))
						{
						mSendRightCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(RightSourceCurrent,false,true));
						}
					}
				}
			else
				{
				cSocket Socket = mSendLeftPortNumberTextField.GetItem();
				if((Socket == null) || (Socket.IsValid() == false))
					{
					}
				else
					{
					int SocketNumber = Socket.GetPortNumber();
					int RemoteStart = 0;
					if(((cExpanderRackSourceSelectSources)Source).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
						RemoteStart = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
					else
						RemoteStart = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
					// Expander ports are resolved within the Remote B output range, offset by the
					// start channel that the first expander mapper reports for the selected
					// expander rack (index 0 or 1). They are never resolved against Remote A.
					cAudioSource LeftSourceCurrent = GetChannelMapperDiscovery().GetRemoteBOutputSource(SocketNumber + RemoteStart);
					if((LeftSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && mSendFittedLeft && (DescriptionBuilder != null))
						{
						// Unlike the non-expander paths, the last flag passed here is false.
						mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(LeftSourceCurrent,false,false));
						}
					}
				if(mStereo)
					{
					Socket = mSendRightPortNumberTextField.GetItem();
					if((Socket == null) || (Socket.IsValid() == false))
						{
						}
					else
						{
						int SocketNumber = Socket.GetPortNumber();
						int RemoteStart = 0;
						if(((cExpanderRackSourceSelectSources)Source).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
							RemoteStart = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
						else
							RemoteStart = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
						cAudioSource RightSourceCurrent = GetChannelMapperDiscovery().GetRemoteBOutputSource(SocketNumber + RemoteStart);
						if((RightSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && mSendFittedRight && (DescriptionBuilder != null))
							{
							mSendRightCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(RightSourceCurrent,false,false));
							}
						}
					}
				}
			}
		else if(SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
			{
			if(DescriptionBuilder != null)
				{
				// FX sources are indexed four per unit, so the 1-based unit field maps to slot
				// (unit - 1) * 4. Example: unit 3 gives 8, and its right side is 9.
				int FXNum = (mSendFXUnitNumberTextField.getValue() - 1) * 4;
				cAudioSource FXLeft = GetChannelMapperDiscovery().GetFXSource(FXNum);
				if(FXLeft.mType.IsInsertSend())
					{
					cAudioSource FXRight = GetChannelMapperDiscovery().GetFXSource(FXNum+1);
					// When both FX slots hold the same source, one stereo description is shown.
					// Otherwise each slot gets its own mono line, and the second one goes into the
					// extra label.
					if(FXLeft.equals(FXRight))
						mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(FXLeft,true,true));
					else
						{
						mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(FXLeft,false,true));
						mSendLeftSecondCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(FXRight,false,true));
						}
					}
				else if(FXLeft.mType.IsSystemFXSend())
					{
					mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(FXLeft,true,true));
					}
				}
			}
		}

	/**
	 * Sets the left and right send fitted flags from the selected send device type. Local
	 * stagebox, surface and rack outputs always count as fitted. Remote types depend on the
	 * stagebox found for this channel, and everything else counts as not fitted.
	 */
	private   void UpdateSendCardFitted()
		{
		cAudioSource.eSourceType SrcType = ((cSourceSelectSources)mSendDeviceComboBox.getSelectedItem()).mSourceType;
		if((SrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS) || (SrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS))
			{
			mSendFittedLeft = true;
			mSendFittedRight = true;
			}
		else if(SrcType.IsRemote() == true)    //Remote I/O ports, not returns
			{
			cStageBoxDiscoveryObject StageBox;
			StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);

			mSendFittedLeft = false;
			mSendFittedRight = false;
			// With no stagebox found for the channel, remote sends stay not fitted. The right side
			// always mirrors the left side.
			if(StageBox != null)
				mSendFittedLeft = StageBox.IsRABBoardFittedAndInputConfigurable(SrcType);

			mSendFittedRight = mSendFittedLeft;
			}
		else if(SrcType==cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
			{
			mSendFittedLeft = true;
			mSendFittedRight = true;
			}
		else
			{
			mSendFittedLeft = false;
			mSendFittedRight = false;
			}
		}

	/**
	 * Sets the single return fitted flag using the same rules as the send side.
	 */
	private   void UpdateReturnCardFitted()
		{
		cAudioSource.eSourceType SrcType = ((cSourceSelectSources)mReturnDeviceComboBox.getSelectedItem()).mSourceType;
		if((SrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS) || (SrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS))
			{
			mReturnCardFitted = true;
			}
		else if(SrcType.IsRemote() == true)    //Remote I/O ports, not returns
			{
			cStageBoxDiscoveryObject StageBox;
			StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);

			mReturnCardFitted = ((StageBox!=null)?StageBox.IsRABBoardFittedAndInputConfigurable(SrcType):false);
			}
		else if(SrcType==cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
			{
			mReturnCardFitted = true;
			}
		else
			{
			mReturnCardFitted = false;
			}
		}

	/**
	 * Fills the return-side labels with the first target that already uses the selected input port
	 * or ports. Only the first usage is shown, even when there are several.
	 */
	private void UpdateReturnDescriptionStrings()
		{
		cAudioSourceDescriptionBuilder DescriptionBuilder = GetAudioSourceDescriptionBuilder();
		cSourceSelectSources SelectedReturnSourceSelectSource = (cSourceSelectSources)mReturnDeviceComboBox.getSelectedItem();
		cAudioSource.eSourceType SelectedReturnSourceType = ((cSourceSelectSources)mReturnDeviceComboBox.getSelectedItem()).mSourceType;

		mReturnLeftCurrentUseString.SetText(" ");
		mReturnLeftStereoCurrentUseString.SetText(" ");

		if(SelectedReturnSourceType.IsRemote())
			{
			if(!SelectedReturnSourceSelectSource.IsExpander())
				{
				int Number = mReturnLeftRemoteChannelNumberTextField.GetValue() - 1;
				cAudioSource LeftSource = new cAudioSource(SelectedReturnSourceType,Number);
				Vector<cAudioTarget> UsingLeft = GetChannelMapperDiscovery().GetUsagesOfInputPort(LeftSource);
				mReturnLeftStereoCurrentUseString.SetText(" ");
				if((UsingLeft.size() > 0) && mReturnCardFitted && (DescriptionBuilder != null))
					mReturnLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingLeft.get(0),true,false,true));
				}
			else
				{
				cExpanderRackSourceSelectSources  ExpanderSource = (cExpanderRackSourceSelectSources)mReturnDeviceComboBox.getSelectedItem();
				// Expander ports are looked up within the Remote B input range
				int Left = 0;
				if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
					{
					if(ExpanderSource.IsLocalInputs())
						{
						Left = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber();
						}
					else
						{
						// Remote-side return ports on expander 1 are offset by 16 into the Remote
						// B input range; local-side ports start at 0. Example: remote channel
						// field 3 gives 3 - 1 + 16 = 18.
						Left = mReturnLeftRemoteChannelNumberTextField.GetValue() -1 + 16;
						}
					}
				else
					{
					if(ExpanderSource.IsLocalInputs())
						{
						// Expander 2 local ports are offset by 32 into the Remote B input range,
						// after expander 1's local and remote blocks.
						Left = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber() + 32;
						}
					else
						{
						// Expander 2 remote-side ports are offset by 48. Example: remote channel
						// field 1 gives 1 - 1 + 48 = 48.
						Left = mReturnLeftRemoteChannelNumberTextField.GetValue() -1 + 48;
						}
					}
				cAudioSource LeftSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS,Left);
				Vector<cAudioTarget> UsingLeft = GetChannelMapperDiscovery().GetUsagesOfInputPort(LeftSource);
				mReturnLeftStereoCurrentUseString.SetText(" ");
				if((UsingLeft.size() > 0) && mReturnCardFitted && (DescriptionBuilder != null))
					mReturnLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingLeft.get(0),true,false,false));
				}
			}
		else if(SelectedReturnSourceType.IsPhysicalInput())
			{
			cSocket Socket = mReturnLeftPortNumberTextField.GetItem();
			// A null socket leaves both labels blank. Unlike the send side, the socket's validity
			// is not checked here.
			if(Socket != null)
				{
				int NumberLeft = Socket.GetSocketNumber();
				cAudioSource LeftSource = new cAudioSource(SelectedReturnSourceType,NumberLeft);
				Vector<cAudioTarget> UsingLeft = GetChannelMapperDiscovery().GetUsagesOfInputPort(LeftSource);
				String DescLeft = " ";
				if((UsingLeft.size() > 0) && mReturnCardFitted && (DescriptionBuilder != null))
					{
					DescLeft = DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingLeft.get(0),true,false,true);
					mReturnLeftCurrentUseString.SetText(DescLeft);
					}
				if(mStereo)
					{
					// On stereo panels the right return input is always the next socket number
					// after the left.
					int NumberRight = NumberLeft + 1;
					cAudioSource RightSource = new cAudioSource(SelectedReturnSourceType,NumberRight);
					Vector<cAudioTarget> UsingRight = GetChannelMapperDiscovery().GetUsagesOfInputPort(RightSource);
					if((UsingRight.size() > 0) && mReturnCardFitted && (DescriptionBuilder != null))
						{
						String Desc = DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingRight.get(0),true,false,true);
						// The right description is shown only when it differs from the left one,
						// so a stereo pair used by a single target is described once.
						if(!Desc.equals(DescLeft))
							mReturnLeftStereoCurrentUseString.SetText(Desc);
						}
					}
				}
			}
		else if(SelectedReturnSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
			{
			int FXUnit = mReturnFXUnitNumberTextField.getValue() - 1;
			{
			// FX rack outputs used as return inputs are indexed eight per unit, unlike the
			// four-per-unit FX source table. Example: unit 2 (field value 2) gives output 8, and
			// the right side is 9.
			cAudioSource SourceLeft = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS,FXUnit * 8);
			Vector<cAudioTarget> UsingFXLeft = mLiveManager.
				GetChannelMapperDiscovery().GetUsagesOfInputPort(SourceLeft);
			if((UsingFXLeft.size() > 0) && (DescriptionBuilder != null))
				{
				mReturnLeftCurrentUseString.SetText(DescriptionBuilder.
					GetAudioDescriptionForAudioTarget(UsingFXLeft.get(0),false,false,true));
				}
			}

			cAudioSource FXLeft = GetChannelMapperDiscovery().GetFXSource(FXUnit * 4);
			cAudioSource FXRight = GetChannelMapperDiscovery().GetFXSource((FXUnit * 4)+1);

			// A second usage line is shown only when the unit's two FX slots hold different
			// sources and the left slot is not muted. When both slots are the same source, the
			// pair counts as one stereo use and is described once.
			if((FXLeft.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && !FXLeft.equals(FXRight))
				{
				cAudioSource SourceRight = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS,(FXUnit * 8) + 1);
				Vector<cAudioTarget> UsingFXRight = mLiveManager.
					GetChannelMapperDiscovery().GetUsagesOfInputPort(SourceRight);
				if((UsingFXRight.size() > 0) && (DescriptionBuilder != null))
					{
					mReturnLeftStereoCurrentUseString.SetText(DescriptionBuilder.
						GetAudioDescriptionForAudioTarget(UsingFXRight.get(0),false,true,true));
					}
				}
			}
		}

	/**
	 * Resetting the panels while dirty testing is suppressed keeps each intermediate field change
	 * from triggering its own test. One test then runs after both panels are reset, and component
	 * states are refreshed after it. Controllers are disconnected before the reset.
	 */
	private void ResetScreen()
		{
		UpdateOnCardType();
		DisconnectOurControllers(false);
		// This field is volatile, so a read on another thread sees this suppression flag.
		mSkipTestForDirtyStatus = true;
		ResetReturnPanel();
		ResetSendPanel();
		mSkipTestForDirtyStatus = false;
		TestForDirtyStatus();
		SetReturnComponentsState();
		SetSendComponentsState();
		}

	//*************************************************************************************
	//
	//*************************************************************************************

	private     boolean             mAssigned = false;
	private boolean       AreWeAssigned()
		{
		return( mAssigned );
		}

	/**
	 * Reassigns the FX insert, then mutes both send and return, then hides the assigned-only
	 * controls. The revalidate and repaint calls relayout and redraw the panel after that.
	 */
	private     void       Unassign()
		{
		ReassignFXInsert();
		ApplySendMutedChannel();
		ApplyReturnMutedChannel();
		ShowHideOnAssigned(false);
		this.revalidate();
		this.repaint();
		}

	//*************************************************************************************
	//
	//*************************************************************************************

	protected final int                             mChannelNumber;
	protected final boolean                         mStereo;
	private         cMessagePanel                   mUnassignMessagePanel;

	protected       cJComboBox                      mSendDeviceComboBox;
	protected       cJGenericTextField<cSocket>    mSendLeftPortNumberTextField;
	protected       cJGeneralNumberTextField     mSendLeftRemoteChannelNumberTextField;
	private         cJLabel                      mSendLeftCurrentUseString;
	private         cJLabel                       mSendLeftSecondCurrentUseString;
	protected       cJGenericTextField<cSocket>     mSendRightPortNumberTextField;
	protected       cJGeneralNumberTextField     mSendRightRemoteChannelNumberTextField;
	private         cJLabel                      mSendRightCurrentUseString;
	protected       cJGeneralNumberTextField     mSendFXUnitNumberTextField;

	protected       cJGeneralNumberTextField     mReturnFXUnitNumberTextField;
	protected       cJComboBox                      mReturnDeviceComboBox;
	protected       cJGenericTextField<cSocket>     mReturnLeftPortNumberTextField;
	protected       cJStereoAwareNumberTextField             mReturnLeftRemoteChannelNumberTextField;
	private         cJLabel                      mReturnLeftCurrentUseString;
	private         cJLabel                      mReturnLeftStereoCurrentUseString;

	//*************************************************************************************
	//
	//*************************************************************************************

	private class cUnassignButtonPressedActionListener implements ActionListener
		{
		@Override
		public    void        actionPerformed(ActionEvent e)
			{
			// The unassign confirmation message is shown only while the panel is assigned.
			// Otherwise the button press does nothing.
			if(AreWeAssigned())
				{
				DisplayThisMessage(mUnassignMessagePanel);
				}
			}
		}
	}
