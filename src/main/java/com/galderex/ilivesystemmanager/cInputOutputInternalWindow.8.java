package com.galderex.ilivesystemmanager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cCardIdents;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cOutputAudioSourceIOCardDetails;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStereoNumberDocumentContCDrv;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

public class cInputOutputInternalWindow extends ciLiveWindowBase {

	private enum eBoxShowing {
		SURFACE, STAGEBOX, OPTION_PORT_A, OPTION_PORT_B
	}

	/** Simple data object for defining the parameters of an output patch operation. */
	private static class cOutputRange {
		private final int mStart;
		private final int mEnd;
		private final cAudioSource.eSourceType mSourceType;
		private final int mChosenNumber;

		private cOutputRange(final int Start, final int End, final cAudioSource.eSourceType SourceType, final int ChosenNumber) {
			mStart = Start;
			mEnd = End;
			mSourceType = SourceType;
			mChosenNumber = ChosenNumber;
		}
	}

	private JToggleButton mRangeOutputAssignButton;

	private cJComboBox mOutputTypeComboBox;
	private cJGeneralNumberTextField mChannelNumberTextField, mEndChannelNumberTextField;
	private JLabel mChannelNameLabel;
	private cJFXUnitExpandedIOTextField mFXUnitOutputTextField;
	private JLabel mWarningLabel;
	private JLabel mOutOfRangeCrossLabel;

	private cDevicePanel mCurrentDevicePanel;
	private cAudioSource mAudioSourceRecord;
	private boolean mStereoAssign = false;
	private cSelectedRecord mSelectedRecord = new cSelectedRecord();

	private eBoxShowing mBoxShowing;
	private Vector<Integer> mInputSocketList = new Vector<Integer>();
	private eAssignState mAssignState = eAssignState.SINGLE_ASSIGN;

	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cStageBoxDiscoveryObject mCurrentStageBox;

	private boolean mRangeSelected;

	private boolean mIgnoringEvents;

	/**
	 * Builds the patch parameters from the current combo choice and selection. For stagebox inputs
	 * the real port number comes from the text field's document rather than its displayed value,
	 * and for FX rack outputs the end may be pulled in so the range stays inside one FX unit.
	 */
	private cOutputRange CreateOutputRange() {
		final eOutputPatchChoice Choice = GetComboEnumChoice();
		final cAudioSource.eSourceType SrcType = Choice.mSourceType;
		final int Start = mSelectedRecord.GetStart();
		int End = mSelectedRecord.GetEnd();
		final int ChosenNumber;

		switch (SrcType) {
			case SOURCE_STAGEBOX_INPUTS:
				ChosenNumber = ((cStereoNumberDocumentContCDrv) mChannelNumberTextField.getDocument()).GetRealPortNumber();
				break;
			case SOURCE_RACK_OUTPUTS: {
				ChosenNumber = mFXUnitOutputTextField.GetFXIOIndex();
				final int FXStart = ChosenNumber;
				int FXEnd = FXStart + (End - Start);
				// FX outputs are grouped eight per unit, so integer division gives the unit index;
				// e.g. FX index 13 is in unit 1 (outputs 8..15).
				final int FXStartUnit = FXStart / 8;
				int FXEndUnit = FXEnd / 8;

				// A range may not cross from one FX unit (8 outputs each) into the next
				if (FXStartUnit != FXEndUnit) {
					FXEndUnit = FXStartUnit;
					FXEnd = FXStartUnit * 8 + 8 - 1;
				}
				// Guards against a selection whose end is before its start, so the valid span is
				// never negative.
				if (FXEnd < FXStart) {
					FXEnd = FXStart;
				}

				// The output range is shortened to the FX span that survived clamping; in the
				// example above a span of 5 becomes 2, so End becomes Start + 2.
				final int ValidFXRange = FXEnd - FXStart;
				if (End > Start + ValidFXRange) {
					End = Start + ValidFXRange;
				}
				break;
			}
			default:
				ChosenNumber = mChannelNumberTextField.getValue();
				break;
		}

		return new cOutputRange(Start, End, SrcType, ChosenNumber);
	}

	/**
	 * The range is captured now, but applying it is deferred to the Swing event queue, so later
	 * edits to the fields cannot change what gets applied.
	 */
	private void ApplyButtonPressed() {
		final cOutputRange OutputRange = CreateOutputRange();

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ApplyNewRangeSrc(OutputRange);
			}
		});
	}

	private void CancelButtonPressed() {
		// Set while the display is restored so the programmatic field updates are not handled as
		// user edits; the finally block clears it even if an update throws.
		mIgnoringEvents = true;
		try {
			// Restore the display to the state of the selected record
			SelectStart(mSelectedRecord.GetStart());
			SelectEnd(mSelectedRecord.GetEnd());
			UpdateConnectionPainting();
			// With no source record there is nothing to show in the type, number and name fields,
			// so only the selection and connection painting are restored.
			if (mAudioSourceRecord != null) {
				UpdateTypeCombo();
				UpdateChannelNumberText();
				UpdateChannelName();
				UpdatePolarityStates();
				UpdateMultiOutputStates();
				UpdateEndChannelNumberText();
				TestForDirtyStatus();
			}
		} finally {
			mIgnoringEvents = false;
		}
	}

	/**
	 * Skips outputs whose slot has no suitable card fitted, so those outputs are never patched or
	 * compared. An empty list results if no output in the range qualifies.
	 */
	private Vector<Integer> GetOutputListForAvailableCards(final cOutputRange OutputRange) {
		final Vector<Integer> OutputList = new Vector<Integer>();
		for (int OutNum = OutputRange.mStart; OutNum <= OutputRange.mEnd; OutNum++) {
			if (GetCardDetails(OutNum).GetIsAppropriateCardFitted()) {
				OutputList.add(OutNum);
			}
		}

		return OutputList;
	}

	/**
	 * Every output from start to end inclusive, with no card check; option-port outputs are always
	 * taken as the full range.
	 */
	private Vector<Integer> GetOutputList(final cOutputRange OutputRange) {
		final Vector<Integer> OutputList = new Vector<Integer>();
		for (int OutNum = OutputRange.mStart; OutNum <= OutputRange.mEnd; OutNum++) {
			OutputList.add(OutNum);
		}

		return OutputList;
	}

	private void ApplyNewRangeSrc(final cOutputRange OutputRange) {
		// The apply runs later on the event queue, so the window may already have been destroyed
		// by then.
		if (HaveWeBeenDestroyedYet()) {
			return;
		}

		switch (mBoxShowing) {
			case STAGEBOX:
				mCurrentDevicePanel.GetChannelMapperDiscovery().SetStageBoxRangeOutputSources(GetOutputListForAvailableCards(OutputRange), OutputRange.mSourceType,
						OutputRange.mChosenNumber);
				break;
			case SURFACE:
				mCurrentDevicePanel.GetChannelMapperDiscovery().SetSurfaceRangeOutputSources(GetOutputListForAvailableCards(OutputRange), OutputRange.mSourceType,
						OutputRange.mChosenNumber);
				break;
			case OPTION_PORT_A:
				mCurrentDevicePanel.GetChannelMapperDiscovery().SetRemoteARangeOutputSources(GetOutputList(OutputRange), OutputRange.mSourceType, OutputRange.mChosenNumber);
				break;
			case OPTION_PORT_B:
				mCurrentDevicePanel.GetChannelMapperDiscovery().SetRemoteBRangeOutputSources(GetOutputList(OutputRange), OutputRange.mSourceType, OutputRange.mChosenNumber);
				break;
		}
	}

	/**
	 * Returns null when the box type is not one of the four known ones; callers dereference the
	 * result without a check.
	 */
	private cOutputAudioSourceIOCardDetails GetCardDetails(final int OutNum) {
		final int RackNum = mCurrentDevicePanel.GetBoxNum();
		switch (mBoxShowing) {
			case STAGEBOX:
				return (cOutputAudioSourceIOCardDetails) miLiveSystemManager.GetAudioSourceDetailsManager().GetStageBoxOutputAudioSourceDetails(RackNum, OutNum);
			case SURFACE:
				return (cOutputAudioSourceIOCardDetails) miLiveSystemManager.GetAudioSourceDetailsManager().GetSurfaceOutputAudioSourceDetails(OutNum);
			case OPTION_PORT_A:
				return (cOutputAudioSourceIOCardDetails) miLiveSystemManager.GetAudioSourceDetailsManager().GetRemoteAOutputAudioSourceDetails(RackNum, OutNum);
			case OPTION_PORT_B:
				return (cOutputAudioSourceIOCardDetails) miLiveSystemManager.GetAudioSourceDetailsManager().GetRemoteBOutputAudioSourceDetails(RackNum, OutNum);
			default:
				return null;
		}
	}

	/**
	 * True when the chosen source already matches what is patched across the range, which means
	 * applying would change nothing.
	 */
	private boolean CheckRangeMatchesCurrentConfig() {
		final cOutputRange OutputRange = CreateOutputRange();

		switch (mBoxShowing) {
			case STAGEBOX:
				return mCurrentDevicePanel.GetChannelMapperDiscovery().CompareRangeOfSources(GetOutputListForAvailableCards(OutputRange), OutputRange.mSourceType,
						OutputRange.mChosenNumber, cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX);
			case SURFACE:
				return mCurrentDevicePanel.GetChannelMapperDiscovery().CompareRangeOfSources(GetOutputListForAvailableCards(OutputRange), OutputRange.mSourceType,
						OutputRange.mChosenNumber, cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE);
			case OPTION_PORT_A:
				return mCurrentDevicePanel.GetChannelMapperDiscovery().CompareRangeOfSources(GetOutputList(OutputRange), OutputRange.mSourceType, OutputRange.mChosenNumber,
						cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A);
			case OPTION_PORT_B:
				return mCurrentDevicePanel.GetChannelMapperDiscovery().CompareRangeOfSources(GetOutputList(OutputRange), OutputRange.mSourceType, OutputRange.mChosenNumber,
						cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B);
			default:
				return false;
		}
	}

	// Checks whether the chosen source differs from the current one and enables the apply and cancel buttons accordingly
	private void TestForDirtyStatus() {
		// get the current combo box value
		final eOutputPatchChoice Choice = GetComboEnumChoice();

		final cAudioSource.eSourceType ChosenType = Choice.mSourceType;
		final cMixConfigurationSettings.eChannelStripType ChosenChannelStripType = Choice.mChannelStripType;

		// get the chosen channel number based on the type of choice
		final int ChosenNumber;
		if (Choice == eOutputPatchChoice.POUT_FX_RACK_OUTS) {
			ChosenNumber = mFXUnitOutputTextField.GetFXIOIndex();
		} else {
			ChosenNumber = mChannelNumberTextField.getValue();
		}

		// nothing selected
		if (mSelectedRecord.GetStart() < 0) {
			return;
		}

		// get the source currently assigned to the selected output
		final cAudioSource Current = GetSource(mSelectedRecord.GetStart());
		if (Current == null) {
			miLiveSystemManager.GetTraceManager().Trace("TestForDirtyStatus in OutputsWin - GetSource returned NULL");
			return;
		}

		// changed if either the type or the number differs from the current source
		final boolean Dirty = ChosenNumber != Current.mNumber || ChosenType != Current.mType;
		boolean ApplyEnable = true;
		boolean OutOfRangeCross = false;

		switch (ChosenType) {
			case SOURCE_STAGEBOX_INPUTS:
				// Stagebox inputs come eight per card slot, so the slot is the port number divided
				// by 8; e.g. port 19 is in slot 2.
				final int Slot = ChosenNumber / 8;
				// the slot must have an input card fitted
				if (!cCardIdents.IsInputCard(mCurrentStageBox.GetCardTypeId(Slot))) {
					ApplyEnable = false;
					OutOfRangeCross = true;
				}
				break;

			case SOURCE_UTILITY_OUTS:
			case SOURCE_RACK_OUTPUTS:
			case SOURCE_MUTED_CHANNEL:
				// no channel availability check for these
				break;
			default:
				// the chosen channel must be available
				final int MaxChannel = GetActualAvailableChannels(ChosenChannelStripType, ChosenType);
				if (ChosenNumber >= MaxChannel) {
					ApplyEnable = false;
					OutOfRangeCross = true;
				}
		}

		// option ports need their remote board fitted
		if (mBoxShowing == eBoxShowing.OPTION_PORT_A) {
			if (!mCurrentStageBox.GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)) {
				ApplyEnable = false;
			}
		}
		else if (mBoxShowing == eBoxShowing.OPTION_PORT_B) {
			if (!mCurrentStageBox.GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
				ApplyEnable = false;
			}
		}

		boolean CancelEnable;
		// With a multi-output range the apply button depends on the whole range differing, not
		// only the first output, while cancel still follows the first output.
		if (mRangeOutputAssignButton.isSelected() && mSelectedRecord.GetRange() > 0) {
			CancelEnable = Dirty;

			// only allow apply if the range would actually change the current assignment
			ApplyEnable &= !CheckRangeMatchesCurrentConfig();
		}
		// single output
		else {
			CancelEnable = Dirty;
			ApplyEnable &= Dirty;
		}

		// The type combo and both number fields must be enabled for apply or cancel to be offered,
		// except for a muted source, which has no number.
		if (mOutputTypeComboBox.isEnabled()) {
			if (ChosenType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) {
				// muted output does not need the channel number fields
			}
			else if (mChannelNumberTextField.isEnabled() && mEndChannelNumberTextField.isEnabled()) {
				// allowed
			} else {
				ApplyEnable = false;
				CancelEnable = false;
			}
		}
		else {
			// not allowed
			ApplyEnable = false;
			CancelEnable = false;
		}

		boolean InsertsDetected = false;
		switch (mAssignState) {
			case BLOCK_ASSIGN:
				// inserts in the range cannot be overwritten
				if (RangeContainsInserts()) {
					InsertsDetected = true;
					ApplyEnable = false;
				}
				break;
			case SINGLE_ASSIGN:
				// In single assign mode the insert warning shows when the chosen type is an insert
				// send, but apply is not blocked here.
				InsertsDetected = ChosenType.IsInsertSend();
				break;
		}

		if (InsertsDetected) {
			mWarningLabel.setText("Cannot Overwrite Insert(s)");
		} else if (IsInvalidForSlave(Choice)) {
			mWarningLabel.setText("Unavailable for Slave Unit");
		} else {
			mWarningLabel.setText(" ");
		}

		final boolean FCancelEnable = CancelEnable;
		final boolean FApplyEnable = ApplyEnable;
		// The cross marker only shows when an availability check failed and apply is actually
		// disabled.
		final boolean OutOfRangeCrossResult = OutOfRangeCross && !FApplyEnable;

		// The button and marker changes are queued on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (OutOfRangeCrossResult) {
					mOutOfRangeCrossLabel.setVisible(true);
				} else {
					mOutOfRangeCrossLabel.setVisible(false);
				}
				SetApplyButtonState(FApplyEnable);
				SetCancelButtonState(FCancelEnable);
			}
		});
	}

	/**
	 * Gives the count of valid channel numbers for a strip type, or for a source type when the
	 * strip type is null; anything unknown gives 0. Mix strip counts come from the discovered mix
	 * configuration, and stereo mix types count two channels per mix, e.g. 4 stereo groups give 8.
	 */
	private int GetActualAvailableChannels(final cMixConfigurationSettings.eChannelStripType ChannelStripType, final cAudioSource.eSourceType SourceType) {
		int AvailableChannels = 0;

		if (ChannelStripType != null) {
			switch (ChannelStripType) {
				case MONO_AUX_CHANNEL:
				case MONO_GROUP_CHANNEL:
				case MONO_MATRIX_CHANNEL:
				case MAIN_CHANNEL:
				case STEREO_AUX_CHANNEL:
				case STEREO_GROUP_CHANNEL:
				case STEREO_MATRIX_CHANNEL:
				case MONO_FX_CHANNEL:
				case STEREO_FX_CHANNEL:
					// Without a discovered mix configuration no mix channel is available, so any
					// chosen number fails the availability check.
					if (mStageBoxDiscoveryObject == null || mStageBoxDiscoveryObject.GetMixConfiguration() == null
							|| mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData == null) {
						AvailableChannels = 0;
					} else {
						AvailableChannels += mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType);

						if (ChannelStripType.IsStereoMixesChannelType()) {
							AvailableChannels *= 2;
						}
					}

					break;
				case MONO_IEM_CHANNEL:
				case MONO_WEDGE_CHANNEL:
					AvailableChannels = 1;
					break;
				case STEREO_IEM_CHANNEL:
				case STEREO_WEDGE_CHANNEL:
					AvailableChannels = 2;
					break;
				case UNUSED_CHANNEL:
				case DCA_CHANNEL:
				case INPUT_CHANNEL:
				case OUTPUT_CHANNEL:
					AvailableChannels = ChannelStripType.GetMaximumSize();
					break;
				case FX_RETURN_CHANNEL:
					if (mStageBoxDiscoveryObject != null) {
						AvailableChannels = 16;
					} else {
						AvailableChannels = 0;
					}
					break;
				default:
					AvailableChannels = 0;
					break;
			}
		} else if (SourceType != null) {
			switch (SourceType) {
				case SOURCE_STAGEBOX_INPUTS:
					// Stagebox inputs are limited to the sockets held in the input socket list.
					AvailableChannels = mInputSocketList.size();
					break;
				case SOURCE_REMOTE_A_INPUTS:
					AvailableChannels = 64;
					break;
				case SOURCE_REMOTE_B_INPUTS:
					AvailableChannels = 64;
					break;
				case SOURCE_UTILITY_OUTS:
					AvailableChannels = 2;
					break;
				case SOURCE_BUS_OUTS:
					AvailableChannels = 32;
					break;
				case SOURCE_MONO_WEDGE:
					AvailableChannels = 1;
					break;
				case SOURCE_RACK_OUTPUTS:
					AvailableChannels = 64;
					break;
				case SOURCE_STEREO_WEDGE:
					AvailableChannels = 2;
					break;
				case SOURCE_MONO_IEM:
					AvailableChannels = 1;
					break;
				case SOURCE_STEREO_IEM:
					AvailableChannels = 2;
					break;
				default:
					AvailableChannels = 0;
					break;
			}
		} else {
			AvailableChannels = 0;
		}

		return AvailableChannels;
	}

	private void UpdateChannelName() {
		final eOutputPatchChoice Choice = GetComboEnumChoice();

		// No name is updated while a range is selected; the label keeps its previous text.
		if (Choice != null && !mRangeSelected) {
			// No name is shown for choices unavailable on a slave unit
			if (IsInvalidForSlave(Choice)) {
				mChannelNameLabel.setText(" ");
			} else {
				final cMixConfigurationSettings.eChannelStripType ChannelStripType = Choice.mChannelStripType;

				if (ChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL) {
					// Input numbers are offset by the slave number of the current stage box
					int InputNumber = mChannelNumberTextField.getValue();

					// If the channel is paired then show stereo naming
					if (mCurrentStageBox.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(InputNumber)) {
						// Clearing the low bit names a stereo pair by its first (even) channel;
						// e.g. channels 6 and 7 are both named as 6.
						InputNumber &= 0xfffe;
					}

					// Each slave unit adds 64 to the input number; e.g. input 5 on slave 2 is
					// looked up as 133.
					final int SlaveIPOffset = 64 * mCurrentStageBox.GetSlaveNumber();

					SetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, InputNumber + SlaveIPOffset);
				} else {
					if (ChannelStripType != null) {
						int Number = mChannelNumberTextField.getValue();

						if (mStereoAssign) {
							// In stereo assign the field counts the individual legs, so halving
							// gives the pair index; e.g. 7 becomes 3.
							Number = (mChannelNumberTextField.getValue() / 2);
						}

						SetChannelName(ChannelStripType, Number);
					} else {
						mChannelNameLabel.setText(" ");
					}
				}
			}
		}
	}

	private void SetChannelName(final cMixConfigurationSettings.eChannelStripType ChannelStripType, final int Index) {
		String Name = "";

		switch (ChannelStripType) {
			case MONO_AUX_CHANNEL:
			case MONO_GROUP_CHANNEL:
			case MONO_MATRIX_CHANNEL:
			case MAIN_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case STEREO_GROUP_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
			case DCA_CHANNEL:
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
			case FX_RETURN_CHANNEL:
				Name = mLiveManager.GetChannelName(ChannelStripType, Index);
				break;
			case INPUT_CHANNEL:
				Name = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, Index);
				break;
			default:
				Name = " ";
				break;
		}

		// The raw field value is checked, not the adjusted index, so a number beyond the strip's
		// available channels shows as not available; unused channels never do.
		if (mChannelNumberTextField.getValue() >= GetActualAvailableChannels(ChannelStripType, null) && ChannelStripType != cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL) {
			mChannelNameLabel.setText("Channel Not Available");
		} else {
			mChannelNameLabel.setText(Name);
		}
	}
}
