package com.galderex.ilivesystemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRemoteAudioCard;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStereoNumberDocumentContCDrv;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cInputOutputInternalWindow extends ciLiveWindowBase
{
	// Defines the state of the assignment switches window radio button
	// applies to ALL devices
	public enum eAssignState
	{
		SINGLE_ASSIGN,						// Single channel assign
		BLOCK_ASSIGN
	}


	/**
	 * This enumeration defines the state of the block assign mode selection (irrespective of actual mode)
	 */
	private enum eBlockSelectionState
	{
		NONE,
		START,
		RANGE
	}


	/**
	 * Indicates which device the current panel is showing
	 */
	private enum eBoxShowing
	{
		SURFACE,
		STAGEBOX,
		OPTION_PORT_A,
		OPTION_PORT_B
	}


	private eBlockSelectionState mBlockSelectionState = eBlockSelectionState.NONE;
	
	private JTabbedPane mTabbedPane;

	private JToggleButton mSingleOutputAssignButton;
	private JToggleButton mRangeOutputAssignButton;

	private cJComboBox mOutputTypeComboBox;

	private JPanel mChannelNumberPanel;
	private JLabel mChannelNumberLabel;
	private cJGeneralNumberTextField mChannelNumberTextField;
	private JLabel mChannelNameLabel;

	private JPanel mEndChannelNumberPanel;
	private cJGeneralNumberTextField mEndChannelNumberTextField;

	private JLabel mFXUnitOutputLabel;
	private cJFXUnitExpandedIOTextField mFXUnitOutputTextField;
	private JPanel mFXUnitOutputPanel;


	private cJFXUnitExpandedIOTextField mFXUnitOutputEndTextField;
	private JPanel mFXUnitOutputEndPanel;
	
	private JButton mApplyButton;
	private JButton mCancelButton;

	private cDevicePanel mCurrentDevicePanel;
	private cAudioSource mAudioSourceRecord;
	
	private boolean mStereoAssign = false;														// doubles the channel number ranges when set
	
	private cSelectedRecord mSelectedRecord = new cSelectedRecord();
	
	// Track when assignment mode is single/range
	private eAssignState mAssignState = eAssignState.SINGLE_ASSIGN;
	private EventListenerList mAssignStateEventListenerList = new EventListenerList();
	private ChangeEvent mAssignStateChangedEvent = new ChangeEvent(this);
		
	
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cStageBoxDiscoveryObject mCurrentStageBox;


	/**
	 * A ConnectionClicked occurs when the device panel fires it
	 * @param Connection the clicked connection index
	 */
	private void ConnectionClicked(int Connection)
	{
		if(GetAssignState() == eAssignState.SINGLE_ASSIGN)
		{
			SelectStart(Connection);
		}
		// if in block selection mode we have to react differently 
		// than if in single select mode
		else
		{
			switch(mBlockSelectionState)
			{
			case START:
				// In START mode a click below the start moves the start. A click at or above it
				// fixes the end and completes the range, so the start never exceeds the end.
				if(Connection < mSelectedRecord.GetStart())
				{
					SelectStart(Connection);
					mBlockSelectionState = eBlockSelectionState.START;
				}
				else
				{
					SelectEnd(Connection);
					mBlockSelectionState = eBlockSelectionState.RANGE;
				}

				break;
			
			case RANGE:
				// In RANGE mode a click below the start, or inside the current range (start
				// excluded), begins a new selection. A click on the start itself or beyond the end
				// extends the range to that connection.
				if(Connection < mSelectedRecord.GetStart() ||
					(Connection > mSelectedRecord.GetStart() && Connection <= mSelectedRecord.GetEnd()))
				{
					SelectStart(Connection);
					mBlockSelectionState = eBlockSelectionState.START;
				}
				else
				{
					SelectEnd(Connection);
					mBlockSelectionState = eBlockSelectionState.RANGE;
				}
								
				break;

			case NONE:
				SelectStart(Connection);
				mBlockSelectionState = eBlockSelectionState.START;
				break;
			}
		}
	}

	
	/**
	 * Repaints the selected connection(s) on the selected device panel
	 */
	public void UpdateConnectionPainting()
	{
		ClearPainting();		// clear any previous painting

		// get selected panel for current device tab
		cDevicePanel DevicePanel = (cDevicePanel)mTabbedPane.getSelectedComponent();

		if(mCurrentDevicePanel.GetBoxShowingType() == eBoxShowing.STAGEBOX || mCurrentDevicePanel.GetBoxShowingType() == eBoxShowing.SURFACE)
		{
			if(GetAssignState() == eAssignState.SINGLE_ASSIGN)
			{
				int Connection = mSelectedRecord.GetStart();
				DevicePanel.PaintCardConnection(Connection, false);
			}
			else
			{
				// Both ends are inclusive. If End is below Start nothing is painted.
				for(int i = mSelectedRecord.GetStart(); i <= mSelectedRecord.GetEnd(); i++)
				{
					DevicePanel.PaintCardConnection(i, false);
				}
			}
		}
		// or an option card
		else if(DevicePanel.mOCType != null)
		{
			// get the panel
			int Adjust = Math.min(DevicePanel.mRemoteAudioPanel.GetMinAssignable(), DevicePanel.mRemoteAudioPanel.GetMinSourceable());

			if(GetAssignState() == eAssignState.SINGLE_ASSIGN)
			{
				DevicePanel.mRemoteAudioPanel.PaintOutput(mSelectedRecord.GetStart() - Adjust);
			}
			else
			{
				int End = mSelectedRecord.GetEnd() - Adjust;
				// Adjust rebases selection indices to the panel's zero-based index: the lower of
				// its first assignable and first sourceable channel. E.g. Start 8, End 11, Adjust
				// 8 paints outputs 0 to 3.
				int i = mSelectedRecord.GetStart() - Adjust;
				// All but the last output in the range are painted with false. The loop leaves i
				// equal to End, so the call after it paints the final output with true.
				for(; i < End; i++)
				{
					DevicePanel.mRemoteAudioPanel.PaintOutput(i, false);
				}

				DevicePanel.mRemoteAudioPanel.PaintOutput(i, true);			
			}
		}
	}

	
	public void AddAssignmentModeStateChangeListener(ChangeListener AssignmentModeStateChangeListener)
	{
		mAssignStateEventListenerList.add(ChangeListener.class, AssignmentModeStateChangeListener);
	}

	
	public void RemoveAssignmentModeStateChangeListener(ChangeListener AssignmentModeStateChangeListener)
	{
		mAssignStateEventListenerList.remove(ChangeListener.class, AssignmentModeStateChangeListener);
	}

	
	public eAssignState GetAssignState()
	{
		return mAssignState;
	}



	private void SetAssignState(eAssignState State)
	{
		// Returns early on no change, so listeners fire and the pending edit is cancelled only
		// when the mode really flips.
		if(mAssignState == State) return;

		mAssignState = State;
		mChannelNameLabel.setVisible(State == eAssignState.SINGLE_ASSIGN);

		// force polarity pane to redisplay correct rows
		UpdatePolarityStates();
		UpdateMultiOutputStates();
		RelayoutChoicePanel();
		// Switching mode drops any pending selection, because a start/end pair from the other mode
		// does not carry over.
		CancelButtonPressed();
				
		// Fired last, so listeners see the new state with the panels already laid out again.
		cUtilityMethods.FireChangeEvent(mAssignStateEventListenerList, mAssignStateChangedEvent);
	}
	

	private eOutputPatchChoice GetComboEnumChoice()
	{
		return ((cOutputSourceComboItem)mOutputTypeComboBox.getSelectedItem()).mOutputPatchChoice;
	}


	private void SetComboEnumChoice(eOutputPatchChoice Choice)
	{
		for(int i = 0; i < mOutputTypeComboBox.getItemCount(); i++)
		{
			cOutputSourceComboItem Item = (cOutputSourceComboItem)((cOutputSourceComboItem)mOutputTypeComboBox.getItemAt(i));
				
			if(Item.mOutputPatchChoice == Choice)
			{
				mOutputTypeComboBox.setSelectedIndex(i);
				break;
			}
		}		
	}

	
	// Called when either the apply or the cancel button is pushed
	private class cApplyCancelButtonActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			JButton EventSourceButton = (JButton)e.getSource();
			if(EventSourceButton == mApplyButton)
				ApplyButtonPressed();
			else if(EventSourceButton == mCancelButton)
				CancelButtonPressed();
		}
	}

	
	// Called when either of the assignment buttons are pushed
	private class cSingleRangeModeButtonActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			JToggleButton EventSourceButton = (JToggleButton)e.getSource();
			if(EventSourceButton == mSingleOutputAssignButton)
			{
				mChannelNumberLabel.setText("Channel number");
				mFXUnitOutputLabel.setText("FX Unit Output");
				mEndChannelNumberPanel.setVisible(false);
				mFXUnitOutputEndPanel.setVisible(false);
				
				// Flip the assignment state
				SetAssignState(eAssignState.SINGLE_ASSIGN);
				// Reset after SetAssignState, so the next click in either mode starts a new
				// selection.
				mBlockSelectionState = eBlockSelectionState.NONE;
			}
			else if(EventSourceButton == mRangeOutputAssignButton)
			{
				mChannelNumberLabel.setText("Start channel number");
				mFXUnitOutputLabel.setText("Start FX Output");

				// Flip the assignment state
				SetAssignState(eAssignState.BLOCK_ASSIGN);
				mBlockSelectionState = eBlockSelectionState.NONE;

				// The end field appears only beside a start field that is already visible. FX rack
				// choices show the FX end field instead of the channel end field.
				if(mChannelNumberPanel.isVisible())
					mEndChannelNumberPanel.setVisible(true);
				
				if(mFXUnitOutputPanel.isVisible())
					mFXUnitOutputEndPanel.setVisible(true);
			}
		}
	}


	public void SetAudioSource(cAudioSource src)
	{
		mAudioSourceRecord = src;
		UpdateTypeCombo();					// set the(wedge/aux/group/matrix) type drop downs
		UpdateChannelNumberText();			// and channel number range
		UpdateChannelName();				// and channel name
		UpdateMultiOutputStates();			// and multi output (stereo or mono)
		
		// Called after every field has been refreshed, so the comparison uses the new source's
		// values.
		TestForDirtyStatus();
	}

	
	private void UpdateChannelNumberFieldMix(cMixConfigurationSettings.eChannelStripType StripType)
	{
		// start channel field range from the strip type maximum
		int NewRange = StripType.GetMaximumSize();
		// A stereo assign counts each channel twice, so a strip maximum of 16 gives start indices
		// 0 to 31.
		if(mStereoAssign) NewRange *= 2;
		int Min = 0;
		int Max = NewRange - 1;
		
		// Clamped so an empty strip type (size 0) still gives the valid range 0 to 0 instead of 0
		// to -1.
		if(Max < 0) Max = 0;
			
		mChannelNumberTextField.setMaxMin(Max, Min);
		
		// end channel field range from the mix configuration
		NewRange = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(StripType);
		if(mStereoAssign) NewRange *= 2;
		Min = 0;
		Max = NewRange - 1;
		if(Max < 0) Max = 0;
		mEndChannelNumberTextField.setMaxMin(Max, Min);
	}
	

	private void UpdateChannelNumberFieldNonMix(cAudioSource.eSourceType SrcType)
	{
		cStereoNumberDocumentContCDrv.eChannelNumberingMode NumberMode;

		int Max = 0;
		int Min = 0;
		
		NumberMode = null;
	
		switch(SrcType)
		{
		case SOURCE_STAGEBOX_INPUTS:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_STAGEBOX_XLR;
			Max = 79;
			break;
		
		case SOURCE_REMOTE_A_INPUTS:
			{
				NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_MONO_IN_TYPE;
				Min = 0;
				
				cUnitDiscoveryObjectBase Unit = mCurrentDevicePanel.GetUnitDiscoveryObjectBase();
				
				// With an ACE card in port A, the last sourceable channel comes from the
				// ETHERSOUND calculation for the current stage box's slave number and DR box type,
				// using RAB2.
				if(Unit.GetCardManager().GetRemoteAudioCard().mOptionCardA == cOptionCardIdentity.eOptionCard.ACE)
				{
					Max = cRemoteAudioCard.GetOCALastSourceableChannel(cOptionCardIdentity.eOptionCard.ETHERSOUND, mCurrentStageBox.GetSlaveNumber(), 
								mCurrentStageBox.GetDRBoxType(), cOptionCardIdentity.eRABType.RAB2);
				}
				else
				{
					Max = Unit.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCA);
				}
			}
			break;

		case SOURCE_REMOTE_B_INPUTS:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_MONO_IN_TYPE;
			// Port B ranges run from the card's first to last sourceable channel, so Min can be
			// above zero here.
			Min = mCurrentStageBox.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
			Max = mCurrentStageBox.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
			break;
			
		case SOURCE_DIRECT_OUTS:
		case SOURCE_INPUT_INSERT_SENDS:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_INDIVIDUAL_INPUT;
			Max = 63;
			break;
		case SOURCE_UTILITY_OUTS:										// utility sources
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_STEREO_IN_TYPE;
			Max = 1;
			break;
			
		case SOURCE_BUS_OUTS:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_MONO_IN_TYPE;
			Max = 31;
			break;
			
		case SOURCE_MONO_WEDGE:
		case SOURCE_MONO_IEM:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_MONO_IN_TYPE;
			Max = 0;
			break;
			
		case SOURCE_STEREO_WEDGE:
		case SOURCE_STEREO_IEM:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_STEREO_IN_TYPE;
			Max = 1;
			break;
			

			
		default:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_INDIVIDUAL_MIX;
			Max = 29;
			break;
		}
		
		((cStereoNumberDocumentContCDrv)(mChannelNumberTextField.getDocument())).SetChannelNumberMode(NumberMode);
		mChannelNumberTextField.setMaxMin(Max, Min);
		
		((cStereoNumberDocumentContCDrv)(mEndChannelNumberTextField.getDocument())).SetChannelNumberMode(NumberMode);
		mEndChannelNumberTextField.setMaxMin(Max, Min);		
	}

	private void ChannelTypeSelected()
	{
		// Cleared on every type change, so a stereo doubling is not applied to the range of the
		// next type.
		mStereoAssign = false;
		
		eOutputPatchChoice OutputPatchChoice = GetComboEnumChoice();
		
		// Check if FX Rack
		if(OutputPatchChoice == eOutputPatchChoice.POUT_FX_RACK_OUTS)
		{
			// turn on FX panel
			mFXUnitOutputPanel.setVisible(true);
			mFXUnitOutputEndPanel.setVisible(mRangeOutputAssignButton.isSelected());

			// Turn off channel number fields
			mChannelNumberPanel.setVisible(false);
			mEndChannelNumberPanel.setVisible(false);
		}
		else
		{
			mFXUnitOutputPanel.setVisible(false);
			mFXUnitOutputEndPanel.setVisible(false);
			
			mChannelNumberPanel.setVisible(true);
			mEndChannelNumberPanel.setVisible(mRangeOutputAssignButton.isSelected());
			
		}
		
		// adjust the number range (0 to max for source type)
		cAudioSource.eSourceType SrcType = OutputPatchChoice.mSourceType;
		// Choices with no source type keep the panel visibility set above but change no number
		// range or polarity state.
		if(SrcType == null) return;		// no source type for this choice
		
		switch(SrcType)
		{
		// ChannelStripType based channels (mix strip sources)
		case SOURCE_MIX_OUTS:
		case SOURCE_MONO_GROUP_OUTS:
		case SOURCE_STEREO_GROUP_OUTS:
		case SOURCE_MONO_AUX_OUTS:
		case SOURCE_STEREO_AUX_OUTS:
		case SOURCE_MAIN_OUTS:
		case SOURCE_MONO_MATRIX_OUTS:
		case SOURCE_STEREO_MATRIX_OUTS:
			MixSourceSelected(OutputPatchChoice.mChannelStripType);
			break;

		case SOURCE_MONO_GROUP_INSERT_SENDS:
		case SOURCE_STEREO_GROUP_INSERT_SENDS:
		case SOURCE_MONO_AUX_INSERT_SENDS:
		case SOURCE_STEREO_AUX_INSERT_SENDS:
		case SOURCE_MAIN_INSERT_SENDS:
		case SOURCE_MONO_MATRIX_INSERT_SENDS:
		case SOURCE_STEREO_MATRIX_INSERT_SENDS:
			MixSourceSelected(OutputPatchChoice.mChannelStripType);
			break;
		
			
		// Non mix strip class channels
		case SOURCE_UTILITY_OUTS:
		case SOURCE_DIRECT_OUTS:
		case SOURCE_INPUT_INSERT_SENDS:
		case SOURCE_BUS_OUTS:
		case SOURCE_STAGEBOX_INPUTS:
		case SOURCE_REMOTE_A_INPUTS:
		case SOURCE_REMOTE_B_INPUTS:
			
		case SOURCE_MONO_WEDGE:
		case SOURCE_MONO_IEM:
		case SOURCE_STEREO_WEDGE:
		case SOURCE_STEREO_IEM:

			UpdateChannelNumberFieldNonMix(SrcType);
			break;
		
		// FX Rack outputs
		case SOURCE_RACK_OUTPUTS:
			// reset the FX unit output indexes
			mFXUnitOutputTextField.SetFXIOIndex(0);
			mFXUnitOutputEndTextField.SetFXIOIndex(0);
			break;
		
		// Nothing to adjust
		default:
			// ensure the CDRV has a range of zero
			mChannelNumberTextField.setMaxMinAndValue(0, 0, 0);
			mChannelNumberTextField.SetEnabled(false);
			mEndChannelNumberTextField.SetEnabled(false);
			mFXUnitOutputTextField.SetEnabled(false);
			mFXUnitOutputEndTextField.SetEnabled(false);			
	
			mChannelNumberPanel.setVisible(false);
			mEndChannelNumberPanel.setVisible(false);	
			
			mFXUnitOutputPanel.setVisible(false);
			mFXUnitOutputEndPanel.setVisible(false);	
			
			break;
		}	
			
		// update polarity chain choice
		UpdatePolarityStates();		
	}
}
