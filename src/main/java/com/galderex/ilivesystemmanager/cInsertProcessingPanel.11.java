package com.galderex.ilivesystemmanager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSource.eSourceType;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iInsertNetObjectParent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class abstracts all functionality relating to the GUI objects within an insert assignment that are needed to have exactly the same
 * functionality on different screens (dependent upon the different Source/Targets and whether the target is mono or stereo).
 */


@SuppressWarnings("serial")
public abstract class cInsertProcessingPanel extends ciLiveWindowBase implements iInsertNetObjectParent
{
	protected final boolean mStereo;

	private String mTypePrefix;

	private JPanel mRootJPanel;

	private cJSwingLatchingSwitch mInsertInLEDSwitch; // It really is just a
														// switch

	private cJLabel mInsertBypassedLabel;

	protected cJComboBox mSendDeviceComboBox;

	private cJPairedGenericTextField<cVirtualCard> mSendLeftSlotCharacterTextField;

	protected cJGenericTextField<cSocket> mSendLeftPortNumberTextField;

	private cJPairedGenericTextField<cVirtualCard> mSendRightSlotCharacterTextField;

	protected cJGenericTextField<cSocket> mSendRightPortNumberTextField;

	protected cJGeneralNumberTextField mSendFXUnitNumberTextField;

	protected cJGeneralNumberTextField mReturnFXUnitNumberTextField;

	protected cJComboBox mReturnDeviceComboBox;

	private cJPairedGenericTextField<cVirtualCard> mReturnLeftSlotCharacterTextField;

	protected cJGenericTextField<cSocket> mReturnLeftPortNumberTextField;

	private boolean mSendLeftIsInserted = false;

	private boolean mSendRightIsInserted = false;

	private cSourceSelectSources mSendSourceSelectSources[];

	private cSourceSelectSources mReturnSourceSelectSources[];

	private static int mInstanceNumber = 0;

	private void SetReturnInsert()
	{
		final cSourceSelectSources Source = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem());
		switch (Source.mSourceType)
		{
		case SOURCE_STAGEBOX_INPUTS:
			ApplyReturnStageboxInsert();
			break;
		case SOURCE_SURFACE_INPUTS:
			ApplyReturnSurfaceInsert();
			break;
		case SOURCE_REMOTE_A_INPUTS:
		case SOURCE_REMOTE_B_INPUTS:
			ApplyReturnRemoteInsert();
			break;
		case SOURCE_RACK_OUTPUTS:
			ApplyReturnFXInsert();
			break;
		case SOURCE_MUTED_CHANNEL:
			ApplyReturnMutedChannel();
			break;
		// Any other source type changes nothing on the return side.
		default:
			break;
		}
	}

	private void SetSendInsert()
	{
		// Existing inserts on our send channels are removed first, so the new assignment never
		// adds to an old one.
		if (mSendLeftIsInserted)
		{
			final cAudioSource LeftSource = GetSendPanelSourceLeft();
			GetChannelMapperDiscovery().RemoveAllInsertFromChannel(LeftSource);
		}
		if (mSendRightIsInserted)
		{
			final cAudioSource RightSource = GetSendPanelSourceRight();
			GetChannelMapperDiscovery().RemoveAllInsertFromChannel(RightSource);
		}

		final cSourceSelectSources Source = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem());
		switch (Source.mSourceType)
		{
		case SOURCE_STAGEBOX_INPUTS:
			ApplySendStageboxInsert();
			break;
		case SOURCE_SURFACE_INPUTS:
			ApplySendSurfaceInsert();
			break;
		case SOURCE_REMOTE_A_INPUTS:
			ApplySendRemoteInsert();
			break;
		case SOURCE_REMOTE_B_INPUTS:
			// Remote B can be either a remote or an expander, so the selected entry decides which
			// apply routine runs.
			if(!((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).IsExpander())
				ApplySendRemoteInsert();
			else
			ApplySendExpanderInsert();
			break;
		case SOURCE_RACK_OUTPUTS:
			ApplySendFXInsert();
			break;
		case SOURCE_MUTED_CHANNEL:
			ApplySendMutedChannel();
			break;
		default:
			break;
		}
	}

	/**
	 * For a mono insert whose return comes from an FX unit that holds two different sources,
	 * mutes that FX insert and re-inserts the source other than ours on the FX unit.
	 */
	private void ReassignFXInsert()
	{
		// Stereo inserts use both sides of the FX unit, so no second source can share it.
		if (mStereo)
			return;

		final cAudioSource OurReturnSource = GetReturnAudioSource();

		if (OurReturnSource.mType != eSourceType.SOURCE_RACK_OUTPUTS)
			return;

		final int FXSourceNum = OurReturnSource.mNumber;
		// Rack outputs come in left/right pairs, so the even member of the pair gives the unit:
		// output 6 or 7 becomes unit 3. The odd case subtracts one first, so both channels of a
		// pair map to the same unit.
		final int FXSourceUnitNumber = ((FXSourceNum & 1) == 0 ? FXSourceNum : FXSourceNum - 1) / 2;

		final cAudioSource FXSourceLeft = GetChannelMapperDiscovery().GetFXSource(FXSourceUnitNumber);
		final cAudioSource FXSourceRight = GetChannelMapperDiscovery().GetFXSource(FXSourceUnitNumber + 1);

		// When both FX sources are the same source, nothing else shares the unit, so there is
		// nothing to re-insert.
		if (FXSourceLeft.equals(FXSourceRight))
			return;

		final cAudioSource OurInsertSendSourceLeft = GetInsertSendSourceLeft();

		// The mute index is the unit number divided by four; for unit 9 this passes 2.
		GetChannelMapperDiscovery().MuteFXInsert(FXSourceUnitNumber / 4);
		// The insert send in this panel is either the left or the right FX source, and the other
		// one is kept alive on the unit.
		final cAudioSource SourceToReInsert = OurInsertSendSourceLeft.equals(FXSourceLeft) ? FXSourceRight : FXSourceLeft;

		GetChannelMapperDiscovery().SetInsertSend(SourceToReInsert, new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX, FXSourceUnitNumber));
		
		// The return for the re-inserted source starts at the even output of the unit, which is
		// unit times two.
		final cAudioSource FXSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS,FXSourceUnitNumber * 2);

		// Input insert sends and mix insert sends set their return sources through separate calls.
		// Any type other than input insert sends is treated as a mix.
		if (SourceToReInsert.mType == cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS)
			GetChannelMapperDiscovery().SetInputInsertReturnSource(SourceToReInsert.mNumber, FXSource);
		else
			GetChannelMapperDiscovery().SetMixInsertReturnSource(SourceToReInsert.mNumber, FXSource);
		
		// Sort out the left over.
		
		GetChannelMapperDiscovery().SetFXSource(FXSourceUnitNumber + 1,SourceToReInsert);
	}

	private class cApplyButtonPressedActionListener implements ActionListener
	{
		/**
		 * The order matters here. The FX unit is freed before the new send is applied, and the
		 * send is applied before the return. ResetScreen runs last so the panel shows the state
		 * that results.
		 */
		public void actionPerformed(final ActionEvent e)
		{
			ReassignFXInsert();
			SetSendInsert();
			SetReturnInsert();
			ResetScreen();
		}
	}

	private class cCancelButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(final ActionEvent e)
		{
			ResetScreen();
		}
	}

	private class cInsertBypassedActionListener implements ActionListener
	{
		public void actionPerformed(final ActionEvent e)
		{
			// When the switch is OFF, the insert is bypassed, so the label text reflects that.
			if (mInsertInLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
				mInsertBypassedLabel.SetText("Insert Bypassed");
			else
				mInsertBypassedLabel.SetText("");
			ResetInsertTitle(AreWeAssigned());
		}
	}

	private void UpdateSendLeftPortValue()
	{
		final cVirtualCard VCardL = mSendLeftSlotCharacterTextField.GetItem();
		// When no card is selected, the previous socket model stays in place and only the
		// presentation is refreshed.
		if (VCardL != null)
			mSendLeftPortNumberTextField.SetModel(VCardL.GetSockets(), mAHNet, mTraceManager);
		// The send ports always use mono socket presentation, whereas the return follows mStereo.
		mSendLeftPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
	}

	private void UpdateSendRightPortValue()
	{
		final cVirtualCard VCardR = mSendRightSlotCharacterTextField.GetItem();
		if (VCardR != null)
			mSendRightPortNumberTextField.SetModel(VCardR.GetSockets(), mAHNet, mTraceManager);
		mSendRightPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
	}

	private void UpdateReturnPortValues()
	{
		final cVirtualCard VCard = mReturnLeftSlotCharacterTextField.GetItem();
		if (VCard != null)
			mReturnLeftPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
		mReturnLeftPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(mStereo));

		// Changing the return port model can change the valid channel numbers, so those ranges are
		// reset afterwards.
		ResetReturnSourceSelectChannelNumbers();
	}

	public void SetSendSourceSelectSources(final cSourceSelectSources[] Sources)
	{
		mSendSourceSelectSources = Sources;
		// mInstanceNumber is prepended to the combo model's label string. It is a static counter,
		// but nothing in this class changes it.
		mSendDeviceComboBox.InstallNewDefaultComboBoxModel(Sources, mAHNet, mInstanceNumber + String.format("%s Insert Send Combobox", mTypePrefix));
		// Index 0 is selected so the combo never starts with no selection, because the apply
		// handlers cast and dereference the selected item. An empty Sources array would make this
		// call fail.
		mSendDeviceComboBox.setSelectedIndex(0);
	}

	public void SetReturnSourceSelectSources(final cSourceSelectSources[] Sources)
	{
		mReturnSourceSelectSources = Sources;
		mReturnDeviceComboBox.InstallNewDefaultComboBoxModel(Sources, mAHNet, mInstanceNumber + String.format("%s Insert Return Combobox", mTypePrefix));
		mReturnDeviceComboBox.setSelectedIndex(0);
	}

	protected abstract boolean IsInput();

	private class cDeviceComboActionListener implements ItemListener
	{
		private boolean mSkipItemEvent;

		private void KeyReturnComboFromSend()
		{
			final eSourceType SendSrcType = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).mSourceType;
			final eSourceType ReturnSrcType = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;
			// An FX send needs an FX return, and a non-FX send cannot keep an FX return, so the
			// return falls back to a muted channel.
			if (SendSrcType == eSourceType.SOURCE_RACK_OUTPUTS && ReturnSrcType != eSourceType.SOURCE_RACK_OUTPUTS)
				cSourceSelectSources.SelectComboIndexBySourceType(mReturnDeviceComboBox, eSourceType.SOURCE_RACK_OUTPUTS, mReturnSourceSelectSources);
			else if (SendSrcType != eSourceType.SOURCE_RACK_OUTPUTS && ReturnSrcType == eSourceType.SOURCE_RACK_OUTPUTS)
			{
				cSourceSelectSources.SelectComboIndexBySourceType(mReturnDeviceComboBox, eSourceType.SOURCE_MUTED_CHANNEL, mReturnSourceSelectSources);
			}
		}

		private void KeySendComboFromReturn()
		{
			final eSourceType SendSrcType = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).mSourceType;
			final eSourceType ReturnSrcType = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;
			// This mirrors KeyReturnComboFromSend so that send and return always agree on whether
			// they use the FX rack.
			if (ReturnSrcType == eSourceType.SOURCE_RACK_OUTPUTS && SendSrcType != eSourceType.SOURCE_RACK_OUTPUTS)
				cSourceSelectSources.SelectComboIndexBySourceType(mSendDeviceComboBox, eSourceType.SOURCE_RACK_OUTPUTS, mSendSourceSelectSources);
			else if (ReturnSrcType != eSourceType.SOURCE_RACK_OUTPUTS && SendSrcType == eSourceType.SOURCE_RACK_OUTPUTS)
			{
				cSourceSelectSources.SelectComboIndexBySourceType(mSendDeviceComboBox, eSourceType.SOURCE_MUTED_CHANNEL, mSendSourceSelectSources);
			}
		}

		/**
		 * Deselection is used only to prune entries marked invalid; the handling of the new
		 * selection happens on the SELECTED event.
		 */
		public void itemStateChanged(final ItemEvent e)
		{
			if (e.getStateChange() == ItemEvent.DESELECTED)
			{
				if (cSourceSelectSources.IsSourceInvalid((cSourceSelectSources) e.getItem()))
				{
					// removeItem fires further item events on the same combo, and this flag stops
					// that from re-entering the removal.
					if (mSkipItemEvent)
						return;
					mSkipItemEvent = true;
					((JComboBox) e.getSource()).removeItem(e.getItem());
					mSkipItemEvent = false;
				}
				return;
			}

			if (e.getSource() == mSendDeviceComboBox)
			{
				UpdateSendSlotCharacterRange();
				UpdateSendLeftPortValue();
				UpdateSendRightPortValue();

				KeyReturnComboFromSend();

				TestForDirtyStatus();
				SetSendComponentsState();
			}
			else if (e.getSource() == mReturnDeviceComboBox)
			{
				UpdateReturnSlotCharacterRange();
				SetReturnRemoteTextfieldRanges();
				UpdateReturnPortValues();

				KeySendComboFromReturn();

				TestForDirtyStatus();
				SetReturnComponentsState();
			}

		}
	}

	private class cSourceSelectSlotCharacterListener implements ChangeListener
	{
		public void stateChanged(final ChangeEvent e)
		{
			if(e.getSource() == mReturnLeftSlotCharacterTextField)
			{
				UpdateReturnPortValues();
				TestForDirtyStatus();
				SetReturnComponentsState();
			}
			else if(e.getSource() == mSendLeftSlotCharacterTextField)
			{
				UpdateSendLeftPortValue();
				TestForDirtyStatus();
				SetSendComponentsState();				
			}
			else if(e.getSource() == mSendRightSlotCharacterTextField)
			{
				UpdateSendRightPortValue();
				TestForDirtyStatus();
				SetSendComponentsState();				
			}
		}
	}	
	
	private class cSourceSelectTextfieldListener implements ChangeListener
	{
		public void stateChanged(final ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
				return;

			TestForDirtyStatus();
		}
	}

	private class cFXUnitChangeListener implements ChangeListener
	{
		private volatile boolean mSkipFXStateChange;

		public void stateChanged(final ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
				return;

			// Setting the partner field fires this listener again, and the flag stops the two
			// fields from echoing each other forever.
			if (mSkipFXStateChange)
				return;
			mSkipFXStateChange = true;

			// The send and return FX unit numbers are kept equal.
			if (e.getSource() == mSendFXUnitNumberTextField)
				mReturnFXUnitNumberTextField.setValue(mSendFXUnitNumberTextField.getValue());
			else if (e.getSource() == mReturnFXUnitNumberTextField)
				mSendFXUnitNumberTextField.setValue(mReturnFXUnitNumberTextField.getValue());

			mSkipFXStateChange = false;
			TestForDirtyStatus();
		}
	}

	protected class cAudioSourceDetailsChangeListener implements ChangeListener
	{

		@Override
		public void stateChanged(final ChangeEvent e)
		{
			// The rebuild is deferred to the event thread and checked against destruction again at
			// that point, because the panel may be gone by the time it runs.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (HaveWeBeenDestroyedYet())
						return;

					// Dynamic insert assignments are built with 0xFF before the source details are
					// refreshed, and with 0x0 after the screen is reset.
					CreateDynamicInsertAssignments(0xFF);
					NewChannelAudioSourceDetails();

					ResetScreen();

					CreateDynamicInsertAssignments(0x0);
					ShowHideOnAssigned(AreWeAssigned());

					mRootJPanel.revalidate();
					mRootJPanel.repaint();
				}
			});
		}

	}

	private class cNameChangeListener implements ChangeListener
	{
		public void stateChanged(final ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
				return;

			UpdateSendDescriptionStrings();
			UpdateReturnDescriptionStrings();
		}
	}

	private class cApplyCancelEnableTestRecord
	{
		public boolean mApplyEnable;
		public boolean mCancelEnable;
		public boolean mDifferent;
		public boolean mSourceIsUnassign;
		public boolean mLeftEqualsRight;
		public boolean mExists;

		public cApplyCancelEnableTestRecord()
		{
			mApplyEnable = false;
			mCancelEnable = false;
			mDifferent = false;
			mSourceIsUnassign = false;
			mLeftEqualsRight = false;
			mExists = false;
		}

		@Override
		public String toString()
		{
			return "Apply:" + mApplyEnable + " Cancel:" + mCancelEnable + " Different:" + mDifferent + " Unassign:" + mSourceIsUnassign + " L=R:" + mLeftEqualsRight
					+ " Exists:" + mExists;
		}
	}

	private class cSourceSelectSourcesChangeListener implements ChangeListener
	{
		public void stateChanged(final ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
				return;

			// A change in the available sources rebuilds the combos before the details, the screen
			// and the layout, in that order.
			PopulateSourceCombos();
			NewChannelAudioSourceDetails();
			ResetScreen();
			LayoutPanelFromCurrentSettings();
		}	
	}

	private class cExpanderOutputRangeChangeListener implements ChangeListener
	{
		public void stateChanged(final ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
				return;

			PopulateSourceCombos();
			NewChannelAudioSourceDetails();
			ResetScreen();
			LayoutPanelFromCurrentSettings();
		}	
	}
}
