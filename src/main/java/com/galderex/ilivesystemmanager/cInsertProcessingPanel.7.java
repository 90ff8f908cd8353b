package com.galderex.ilivesystemmanager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSource.eSourceType;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.ciLiveIdentity.eExpanderMixRackType;
import com.galderex.ilive.iInsertNetObjectParent;
import com.galderex.ilive.popupmessage.cMessagePanel;
import javax.swing.JPanel;

public abstract class cInsertProcessingPanel extends ciLiveWindowBase implements iInsertNetObjectParent
{
	protected final int mChannelNumber;
	protected final boolean mStereo;
	private boolean mSendFittedLeft;


	private cJLabel mInsertTitleLabel;
	protected cJComboBox mSendDeviceComboBox;
	private cJLabel mSendLeftTitleLabel;
	protected cJGenericTextField<cSocket> mSendLeftPortNumberTextField;

	protected cJGeneralNumberTextField mSendLeftRemoteChannelNumberTextField;

	private cJLabel mSendLeftCurrentUseString;
	private cJLabel mSendLeftSecondCurrentUseString;
	private cJPanelImageBorder mSendLeftInnerPanel;
	private cJLabel mSendOptionNotFittedLabel;
	protected cJGenericTextField<cSocket> mSendRightPortNumberTextField;

	protected cJGeneralNumberTextField mSendRightRemoteChannelNumberTextField;

	private cJPanelImageBorder mSendRightInnerPanel;
	private JPanel mSendLeftSlotCharacterPanel;
	private JPanel mSendRightSlotCharacterPanel;
	private JPanel mSendLeftPortNumberPanel;
	private JPanel mSendRightPortNumberPanel;
	private JPanel mSendLeftRemoteChannelNumberPanel;
	private JPanel mSendRightRemoteChannelNumberPanel;
	private JPanel mSendFXUnitNumberPanel;

	protected cJGeneralNumberTextField mSendFXUnitNumberTextField;

	protected cJComboBox mReturnDeviceComboBox;

	private JPanel mReturnDigitalSourcePanel;
	private JPanel mReturnDualMicABPanel;


	private JPanel mInsertInPanel;
	private cJLabel mInsertBypassedLabel;
	private JPanel mOperatingLevelHighPanel;
	private JPanel mOperatingLevelLowPanel;

	private cMessagePanel mUnassignMessagePanel;

	private class cApplyCancelEnableTestRecord
	{
		public boolean mApplyEnable = false;
		public boolean mCancelEnable = false;
		public boolean mDifferent = false;
		public boolean mSourceIsUnassign = false;
		public boolean mLeftEqualsRight = false;
		public boolean mExists = false;

		@Override
		public String toString()
		{
			return "Apply:" + mApplyEnable + " Cancel:" + mCancelEnable + " Different:" + mDifferent + " Unassign:" + mSourceIsUnassign + " L=R:" + mLeftEqualsRight + " Exists:" + mExists;
		}
	}


	private volatile boolean mSkipTestForDirtyStatus = false;


	private cApplyCancelEnableTestRecord TestReturnDirtyFX()
	{
		final cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
		// FX unit numbers are 1-based and each unit owns a block of 8 rack outputs for returns, so
		// unit 1 gives 0/1 and unit 3 gives 16/17.
		final int Target = (this.mSendFXUnitNumberTextField.getValue() - 1) * 8;
		final cAudioSource FXSourceLeft  = new cAudioSource(eSourceType.SOURCE_RACK_OUTPUTS, Target);
		final cAudioSource FXSourceRight = new cAudioSource(eSourceType.SOURCE_RACK_OUTPUTS, Target + 1);
		final cAudioSource OurSource = this.GetReturnAudioSource();


		// A stereo insert returns a pair, so the left output alone identifies it; a mono insert
		// counts as the same source when it sits on either output of the unit.
		final boolean SameSource;
		if( this.mStereo )
		{
			SameSource = OurSource.equals(FXSourceLeft);
		}
		else
		{
			SameSource = OurSource.equals(FXSourceLeft) || OurSource.equals(FXSourceRight);
		}

		TestRecord.mDifferent = !SameSource;
		TestRecord.mExists = true;

		// Apply and Cancel are enabled only when the selection differs from the current return; an
		// unchanged selection leaves both disabled.
		if( TestRecord.mDifferent )
		{
			TestRecord.mCancelEnable = true;
			TestRecord.mApplyEnable  = TestRecord.mExists;
		}
		else
		{
			TestRecord.mApplyEnable = false;
			TestRecord.mCancelEnable = false;
		}

		return TestRecord;
	}


	private cApplyCancelEnableTestRecord TestReturnDirtyUnassigned()
	{
		final cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
		boolean DifferentSrc = false;
		final cAudioSource CurrentSrc = this.GetReturnAudioSource();



		// Choosing Unassign is a change unless the return is already a muted channel, in which
		// case Apply and Cancel stay false.
		if( CurrentSrc.mType != eSourceType.SOURCE_MUTED_CHANNEL )
		{
			DifferentSrc = true;
		}

		TestRecord.mDifferent = DifferentSrc;
		TestRecord.mSourceIsUnassign = true;
		TestRecord.mExists = true;

		if( DifferentSrc )
		{
			TestRecord.mCancelEnable = true;
			TestRecord.mApplyEnable = true;
		}

		return TestRecord;
	}




	/**
	 * Picks the dirty test for the source type chosen in the send combo. An invalid selection or
	 * an unhandled type yields a record with every flag false, which disables Apply and Cancel.
	 */
	private cApplyCancelEnableTestRecord TestForSendDirtyStatus()
	{

		final cSourceSelectSources ComboSelectSource = (cSourceSelectSources) this.mSendDeviceComboBox.getSelectedItem();

		if( !cSourceSelectSources.IsSourceInvalid(ComboSelectSource) )
		{

			switch( ComboSelectSource.mSourceType )
			{
				case SOURCE_RACK_OUTPUTS:
					return this.TestSendDirtyFX();
				case SOURCE_MUTED_CHANNEL:
					return this.TestSendDirtyUnassigned();
				case SOURCE_STAGEBOX_INPUTS:
				case SOURCE_SURFACE_INPUTS:
					return this.TestSendDirtyStageboxSurface();
				case SOURCE_REMOTE_A_INPUTS:
				case SOURCE_REMOTE_B_INPUTS:
					return this.TestSendDirtyRemote();
				default:
					break;
			}
		}

		return new cApplyCancelEnableTestRecord();
	}


	/**
	 * Same dispatch as the send side, driven by the return combo.
	 */
	private cApplyCancelEnableTestRecord TestForReturnDirtyStatus()
	{

		final cSourceSelectSources ComboSelectSource = (cSourceSelectSources) this.mReturnDeviceComboBox.getSelectedItem();

		if( !cSourceSelectSources.IsSourceInvalid(ComboSelectSource) )
		{

			switch( ComboSelectSource.mSourceType )
			{
				case SOURCE_RACK_OUTPUTS:
					return this.TestReturnDirtyFX();
				case SOURCE_MUTED_CHANNEL:
					return this.TestReturnDirtyUnassigned();
				case SOURCE_STAGEBOX_INPUTS:
				case SOURCE_SURFACE_INPUTS:
					return this.TestReturnDirtyStageboxSurface();
				case SOURCE_REMOTE_A_INPUTS:
				case SOURCE_REMOTE_B_INPUTS:
					return this.TestReturnDirtyRemote();
				default:
					break;
			}
		}

		return new cApplyCancelEnableTestRecord();
	}

	/**
	 * The digital and dual mic A/B panels only apply to a physical input fed by an IO card; any
	 * other return leaves the card type at 0 and hides both.
	 */
	private void UpdateOnCardType()
	{
		int CardTypeAsInt = 0;
		boolean IsDigital = false;

		final cAudioSource AudioSrc = this.GetReturnAudioSource();

		if( AudioSrc.mType.IsPhysicalInput() )
		{
			final cAudioSourceDetails Details = this.GetReturnAudioSourceDetails(this.mChannelNumber);
			if( Details instanceof cInputAudioSourceIOCardDetails )
			{
				CardTypeAsInt = ((cInputAudioSourceIOCardDetails) Details).GetCardTypeId();
				// card type 3 is a digital source card
				IsDigital = CardTypeAsInt == 3;
			}
		}

		this.mReturnDigitalSourcePanel.setVisible(IsDigital);
		// card type 38 is a dual mic A/B card
		this.mReturnDualMicABPanel.setVisible(CardTypeAsInt == 38);
	}


	@Override
	public void ActOnMessageReturn(final iPopupMessage message, final int returnFlag)
	{
		// Any return flag other than 1 from the unassign prompt goes ahead with Unassign; messages
		// from other popups go to the base class.
		if( (message == this.mUnassignMessagePanel) )
		{
			if( returnFlag != 1 )
			{

				this.Unassign();
			}
		}
		else
		{
			super.ActOnMessageReturn(message, returnFlag);
		}
	}



	/**
	 * Hides the insert-in and operating level controls while unassigned, then relayouts so the
	 * freed space is reclaimed.
	 */
	private void ShowHideOnAssigned(final boolean Assigned)
	{

		if( Assigned )
		{
			this.mInsertInPanel.setVisible(true);

			this.mOperatingLevelHighPanel.setVisible(true);
			this.mOperatingLevelLowPanel.setVisible(true);
		}
		else
		{
			this.mInsertInPanel.setVisible(false);

			this.mOperatingLevelHighPanel.setVisible(false);
			this.mOperatingLevelLowPanel.setVisible(false);
		}

		ResetInsertTitle(Assigned);

		this.revalidate();
		this.repaint();
	}

	private void ResetInsertTitle(final boolean Assigned)
	{
		// The bypassed label replaces the title only while assigned and its text reads exactly
		// "Insert Bypassed"; otherwise the normal title shows.
		final boolean ActiveBypassed = (Assigned == true) && ("Insert Bypassed".equals(this.mInsertBypassedLabel.getText()));

		this.mInsertTitleLabel.setVisible(!ActiveBypassed);

		this.mInsertBypassedLabel.setVisible(ActiveBypassed);
	}


	/**
	 * Builds the audio source the left send controls currently describe. A missing or invalid
	 * socket, or an unhandled type, gives the muted source.
	 */
	private cAudioSource GetSendPanelSourceLeft()
	{
		final cSourceSelectSources ComboSource = (cSourceSelectSources) this.mSendDeviceComboBox.getSelectedItem();

		final eSourceType ComboSrcType = ((cSourceSelectSources) this.mSendDeviceComboBox.getSelectedItem()).mSourceType;

		if( ComboSrcType == eSourceType.SOURCE_STAGEBOX_INPUTS )
		{
			final cSocket Socket = this.mSendLeftPortNumberTextField.GetItem();
			if( (Socket != null) && (Socket.IsValid()) )
			{
				return this.GetChannelMapperDiscovery().GetStageBoxOutputSource(Socket.GetSocketNumber());
			}

			return cAudioSource.MUTED_AUDIO_SOURCE;
		}
		else if( ComboSrcType == eSourceType.SOURCE_SURFACE_INPUTS )
		{
			final cSocket Socket = this.mSendLeftPortNumberTextField.GetItem();
			if( (Socket != null) && (Socket.IsValid()) )
			{
				return this.GetChannelMapperDiscovery().GetSurfaceOutputSource(Socket.GetSocketNumber());
			}

			return cAudioSource.MUTED_AUDIO_SOURCE;
		}
		else if( ComboSrcType == eSourceType.SOURCE_REMOTE_A_INPUTS )
		{
			// The remote channel field is 1-based and the mapper takes a 0-based index, so a field
			// value of 1 selects index 0.
			final int ESNum = this.mSendLeftRemoteChannelNumberTextField.getValue() - 1;
			return this.GetChannelMapperDiscovery().GetRemoteAOutputSource(ESNum);
		}
		else if( ComboSrcType == eSourceType.SOURCE_REMOTE_B_INPUTS )
		{
			// An expander rack is addressed by socket port offset from the start channel of that
			// expander, e.g. start 32 and port 5 give remote B channel 37.
			if( ComboSource.IsExpander() )
			{
				final cSocket Socket = this.mSendLeftPortNumberTextField.GetItem();
				if( (Socket != null) && (Socket.IsValid()) )
				{
					final int SocketNumber = Socket.GetPortNumber();
					final int RemoteChannelBase;

					// Expander 1 takes start channel slot 0 and any other expander takes slot 1.
					if( ((cExpanderRackSourceSelectSources) ComboSource).GetExpanderRackType() == eExpanderMixRackType.EXPANDER_1 )
					{
						RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
					}
					else
					{
						RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
					}

					return this.GetChannelMapperDiscovery().GetRemoteBOutputSource(RemoteChannelBase + SocketNumber);
				}

				return cAudioSource.MUTED_AUDIO_SOURCE;
			}
			else
			{
				final int ESNum = this.mSendLeftRemoteChannelNumberTextField.getValue() - 1;
				return this.GetChannelMapperDiscovery().GetRemoteBOutputSource(ESNum);
			}
		}
		else if( ComboSrcType == eSourceType.SOURCE_RACK_OUTPUTS )
		{
			// Sends use a block of 4 per FX unit, unlike the return test's 8, so unit 3 maps to FX
			// source index 8.
			final int FXNum = (this.mSendFXUnitNumberTextField.getValue() - 1) * 4;
			return this.GetChannelMapperDiscovery().GetFXSource(FXNum);
		}

		return cAudioSource.MUTED_AUDIO_SOURCE;
	}

	/**
	 * Right-channel twin of the left send lookup, reading the right-hand fields.
	 */
	private cAudioSource GetSendPanelSourceRight()
	{
		final cSourceSelectSources ComboSource = (cSourceSelectSources) this.mSendDeviceComboBox.getSelectedItem();

		final eSourceType ComboSrcType = ((cSourceSelectSources) this.mSendDeviceComboBox.getSelectedItem()).mSourceType;

		if( ComboSrcType == eSourceType.SOURCE_STAGEBOX_INPUTS )
		{
			final cSocket Socket = this.mSendRightPortNumberTextField.GetItem();
			if( (Socket != null) && (Socket.IsValid()) )
			{
				return this.GetChannelMapperDiscovery().GetStageBoxOutputSource(Socket.GetSocketNumber());
			}

			return cAudioSource.MUTED_AUDIO_SOURCE;
		}
		else if( ComboSrcType == eSourceType.SOURCE_SURFACE_INPUTS )
		{
			final cSocket Socket = this.mSendRightPortNumberTextField.GetItem();
			if( (Socket != null) && (Socket.IsValid()) )
			{
				return this.GetChannelMapperDiscovery().GetSurfaceOutputSource(Socket.GetSocketNumber());
			}

			return cAudioSource.MUTED_AUDIO_SOURCE;
		}
		else if( ComboSrcType == eSourceType.SOURCE_REMOTE_A_INPUTS )
		{
			final int ESNum = this.mSendRightRemoteChannelNumberTextField.getValue() - 1;
			return this.GetChannelMapperDiscovery().GetRemoteAOutputSource(ESNum);
		}
		else if( ComboSrcType == eSourceType.SOURCE_REMOTE_B_INPUTS )
		{
			if( ComboSource.IsExpander() )
			{
				final cSocket Socket = this.mSendRightPortNumberTextField.GetItem();
				if( (Socket != null) && (Socket.IsValid()) )
				{
					final int SocketNumber = Socket.GetPortNumber();
					final int RemoteChannelBase;

					if( ((cExpanderRackSourceSelectSources) ComboSource).GetExpanderRackType() == eExpanderMixRackType.EXPANDER_1 )
					{
						RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
					}
					else
					{
						RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
					}

					return this.GetChannelMapperDiscovery().GetRemoteBOutputSource(RemoteChannelBase + SocketNumber);
				}

				return cAudioSource.MUTED_AUDIO_SOURCE;
			}
			else
			{
				final int ESNum = this.mSendRightRemoteChannelNumberTextField.getValue() - 1;
				return this.GetChannelMapperDiscovery().GetRemoteBOutputSource(ESNum);
			}
		}
		else if( ComboSrcType == eSourceType.SOURCE_RACK_OUTPUTS )
		{
			final int FXNum = (this.mSendFXUnitNumberTextField.getValue() - 1) * 4;
			return this.GetChannelMapperDiscovery().GetFXSource(FXNum);
		}

		return cAudioSource.MUTED_AUDIO_SOURCE;
	}


	/**
	 * Skipped while the dirty-status flag is set so visibility is not recomputed part way through
	 * a bulk update. The flag is volatile because it can be set from another thread.
	 */
	private void SetSendComponentsState()
	{
		if( this.mSkipTestForDirtyStatus )
		{
			return;
		}

		final cSourceSelectSources SendComboSelectSource = (cSourceSelectSources) this.mSendDeviceComboBox.getSelectedItem();

		// Cleared first so that only the invalid-source branch can leave the warning showing.
		this.mSendOptionNotFittedLabel.setVisible(false);

		if( cSourceSelectSources.IsSourceInvalid(SendComboSelectSource) )
		{
			this.mSendLeftInnerPanel.setVisible(false);
			this.mSendRightInnerPanel.setVisible(false);

			this.mSendOptionNotFittedLabel.SetText(cSourceSelectSources.GetInvalidSourceWarning(SendComboSelectSource));
			this.mSendOptionNotFittedLabel.setVisible(true);
		}
		else
		{
			if( SendComboSelectSource.mSourceType == eSourceType.SOURCE_MUTED_CHANNEL )
			{
				this.mSendLeftInnerPanel.setVisible(false);
				this.mSendRightInnerPanel.setVisible(false);
			}
			else if( SendComboSelectSource.mSourceType == eSourceType.SOURCE_RACK_OUTPUTS )
			{
				// An FX send uses only the left panel with the FX unit number; port, slot and
				// remote channel fields are hidden.
				this.mSendLeftInnerPanel.setVisible(true);

				this.mSendLeftSlotCharacterPanel.setVisible(false);
				this.mSendLeftPortNumberPanel.setVisible(false);

				this.mSendRightInnerPanel.setVisible(false);
				this.mSendRightRemoteChannelNumberPanel.setVisible(false);
				this.mSendLeftRemoteChannelNumberPanel.setVisible(false);

				this.mSendFXUnitNumberPanel.setVisible(true);

				// Current-use text is shown for FX only when the left send is fitted.
				this.mSendLeftCurrentUseString.setVisible(this.mSendFittedLeft);
				this.mSendLeftSecondCurrentUseString.setVisible(this.mSendFittedLeft);
			}
			else
			{
				this.mSendLeftCurrentUseString.setVisible(true);
				this.mSendLeftSecondCurrentUseString.setVisible(true);

				this.mSendLeftInnerPanel.setVisible(true);
				this.mSendFXUnitNumberPanel.setVisible(false);

				// A stereo channel shows both sides and labels the left one; mono blanks the left
				// title to keep the layout aligned.
				if( this.mStereo )
				{
					this.mSendRightInnerPanel.setVisible(true);
					this.mSendLeftTitleLabel.SetText("Left");
				}
				else
				{
					this.mSendRightInnerPanel.setVisible(false);
					this.mSendLeftTitleLabel.SetText(" ");
				}

				if( SendComboSelectSource.mSourceType.IsRemote() )
				{
					if( SendComboSelectSource.IsExpander() )
					{
						final cExpanderRackSourceSelectSources Source = (cExpanderRackSourceSelectSources) SendComboSelectSource;

						// Local inputs of an expander are picked by socket like a stagebox. For
						// other expander sources the field visibility is left as it was.
						if( Source.IsLocalInputs() )
						{
							this.mSendLeftRemoteChannelNumberPanel.setVisible(false);
							this.mSendLeftSlotCharacterPanel.setVisible(true);
							this.mSendLeftPortNumberPanel.setVisible(true);

							this.mSendRightRemoteChannelNumberPanel.setVisible(false);
							this.mSendRightSlotCharacterPanel.setVisible(true);
							this.mSendRightPortNumberPanel.setVisible(true);
						}
					}
					else
					{
						this.mSendLeftSlotCharacterPanel.setVisible(false);
						this.mSendLeftPortNumberPanel.setVisible(false);
						this.mSendLeftRemoteChannelNumberPanel.setVisible(true);

						this.mSendRightSlotCharacterPanel.setVisible(false);
						this.mSendRightPortNumberPanel.setVisible(false);
						this.mSendRightRemoteChannelNumberPanel.setVisible(true);
					}
				}
				else
				{
					this.mSendLeftRemoteChannelNumberPanel.setVisible(false);
					this.mSendLeftSlotCharacterPanel.setVisible(true);
					this.mSendLeftPortNumberPanel.setVisible(true);

					this.mSendRightRemoteChannelNumberPanel.setVisible(false);
					this.mSendRightSlotCharacterPanel.setVisible(true);
					this.mSendRightPortNumberPanel.setVisible(true);
				}
			}
		}
	}

}
