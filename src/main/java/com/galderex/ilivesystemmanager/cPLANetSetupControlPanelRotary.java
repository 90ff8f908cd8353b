/*
 * Shows the setting of one soft rotary control of the device picked in the parent window, on the
 * shared setup control panel. RefreshSettingsGUI reads the selected control's rotary setting from
 * the device's intermediate data and selects its function. It then calls UpdateWithFunctionChange
 * to relabel, refill and lay out the option controls, and loads the level or MIDI data into them
 * while the general control listener is muted. The saved listener flag is restored in a finally
 * block, and Apply and Cancel are then disabled. GetIsAuxSend reports whether the current function
 * is the aux send level.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.RS485.cLevelData;
import com.galderex.ilive.RS485.cMIDIControlDataRanged;
import com.galderex.ilive.RS485.cRS485PageOptionPanels;
import com.galderex.ilive.RS485.cSoftRotarySetting;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485Intermediate;

public class cPLANetSetupControlPanelRotary extends cPLANetSetupWinControlPanel {
    /**
     * Current function, set by RefreshSettingsGUI and UpdateWithFunctionChange and read by
     * GetIsAuxSend.
     */
    cSoftRotarySetting.eSoftRotaryAssignType mSelectedSoftRotaryAssignmentType;

    public cPLANetSetupControlPanelRotary(ciLiveSystemManager Manager, ciLiveWindowBase Parent, String Name) {
        super(Manager, Parent, Name);

        // Marks this panel as handling rotary soft controls.
        mControlType = cRS485Defines.eSoftControlType.SOFT_ROTARY;
    }

    @Override
    protected boolean GetIsAuxSend() {
        // True only for SOFT_ROTARY_AUX_SEND_LEVEL. Matrix send, which also loads two levels,
        // returns false, and so does a field that is still null.
        if (mSelectedSoftRotaryAssignmentType == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_AUX_SEND_LEVEL) {
            return true;
        }
        return false;
    }

    @Override
    protected void UpdateDirtySettingsEdit() {
        boolean Dirty = false;
        boolean EnableApply = true;
        Dirty = true;
    }

    @Override
    /** Make the window title */
    protected void UpdatePanelTitle(int ControlNumber) {
        cRS485Defines.eRS485DeviceType DevType = ((iPLANetSetupPanelParent) mParentWindow).GetSelectedDeviceType();

        // The title is "Rotary " followed by the device-specific text for this control number.
        mPanelTitle.SetText("Rotary " + cRS485Defines.GetTextForControlByDevice(DevType, cRS485Defines.eSoftControlType.SOFT_ROTARY, ControlNumber));
    }

    @Override
    protected Object[] GetFunctionItems() {
        // Every rotary assign type is offered in the function combo.
        return cSoftRotarySetting.eSoftRotaryAssignType.values();
    }

    @Override
    public void RefreshSettingsGUI() {
        iPLANetSetupPanelParent PLANetWinParent = (iPLANetSetupPanelParent) mParentWindow;
        cRS485Intermediate Intermediate = PLANetWinParent.GetCurrentDeviceIntermediate();
        // Without device data the panel keeps what it showed before, and the listener flag is
        // never touched.
        if (Intermediate == null) {
            return;
        }
        //There are a lot of events generated here due to the changes, so disable them all then put back to the starting state
        boolean ListenerDisable = mGeneralControlListener.mDisable;
        mGeneralControlListener.mDisable = true;
        try {
            int SelectedControl = PLANetWinParent.GetSelectedControlNumber();

            cSoftRotarySetting RotarySetting = Intermediate.GetSoftRotarySetting(SelectedControl);
            // RotarySetting is dereferenced directly, so the intermediate is expected to return a
            // setting for every selectable control number.
            mSelectedSoftRotaryAssignmentType = RotarySetting.mSoftRotaryAssignmentType;
            mFunctionCombo.setSelectedItem(mSelectedSoftRotaryAssignmentType);
            // The relayout comes before the switch so the controls for this function are present
            // and labelled before values are written.
            UpdateWithFunctionChange(mSelectedSoftRotaryAssignmentType);

            // The cast in each branch assumes the data object's class matches the assign type: a
            // single level for input, mix, DCA and FX return, a double level for aux and matrix
            // sends, and ranged MIDI data for custom strings.
            switch (mSelectedSoftRotaryAssignmentType) {
                case SOFT_ROTARY_IP_LEVEL:
                case SOFT_ROTARY_MIX_LEVEL:
                case SOFT_ROTARY_DCA_LEVEL:
                case SOFT_ROTARY_FX_RETURN_LEVEL:
                    UpdateControlsWithLevelSingle((cLevelData)RotarySetting.mSoftRotaryControlData);
                    break;

                case SOFT_ROTARY_AUX_SEND_LEVEL:
                case SOFT_ROTARY_MATRIX_SEND_LEVEL:
                    UpdateControlsWithLevelDouble((cLevelData) RotarySetting.mSoftRotaryControlData);
                    break;
                case SOFT_ROTARY_CUSTOM_MIDI_STRING:
                    // A custom MIDI string loads its format text, minimum and maximum values, and
                    // reverse flag.
                    mMIDITextArea.SetText(((cMIDIControlDataRanged)RotarySetting.mSoftRotaryControlData).mStringFormat);
                    mMinValTextField.setValue(((cMIDIControlDataRanged)RotarySetting.mSoftRotaryControlData).mMinValue);
                    mMaxValTextField.setValue(((cMIDIControlDataRanged)RotarySetting.mSoftRotaryControlData).mMaxValue);
                    mReverseSwitch.setSelected(((cMIDIControlDataRanged)RotarySetting.mSoftRotaryControlData).mReverse);
                    break;
                default:
                    // Any other function only logs a trace, and its data controls keep their
                    // previous contents.
                    mTraceManager.Trace("Fader Funciton not hanfled in Refresh Gui");
                    break;
            }
        } finally {
            // Restored in finally so the listener does not stay disabled if loading throws.
            mGeneralControlListener.mDisable = ListenerDisable;
        }
        // The values shown are the stored ones, so Apply and Cancel start disabled; this runs
        // after the listener flag is restored.
        SetApplyEnabled(false);
        SetCancelEnabled(false);
    }

    @Override
    public void UpdateWithFunctionChange(Object FuncEnum) {
        // Enums of another control type are logged as errors and ignored, leaving the current
        // function and layout unchanged.
        if (!(FuncEnum instanceof cSoftRotarySetting.eSoftRotaryAssignType)) {
            mTraceManager.TraceError("Wrong SoftCotnrol function send for a LED type");
            return;
        }
        mSelectedSoftRotaryAssignmentType = (cSoftRotarySetting.eSoftRotaryAssignType) FuncEnum;
        LayoutRotaryOptions(mSelectedSoftRotaryAssignmentType);

        // Only input, DCA and FX return levels set the number field's strip type. For other
        // mappings, such as mix or sends, the field keeps its previous type.
        if (cSoftRotarySetting.GetChannelStripTypeForRotaryType(mSelectedSoftRotaryAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL) {
            mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
        }
        else if (cSoftRotarySetting.GetChannelStripTypeForRotaryType(mSelectedSoftRotaryAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL) {
            mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
        }
        else if (cSoftRotarySetting.GetChannelStripTypeForRotaryType(mSelectedSoftRotaryAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL) {
            mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
        }
    }

    /** Make sure the correct options are visible
     *  @param Function The function of the rotary
     */
    private void LayoutRotaryOptions(cSoftRotarySetting.eSoftRotaryAssignType Function) {
        // Combos and labels are set up before the visible option set for the function is fetched
        // from the option panels singleton and applied.
        SetUpRotaryOptions(Function);
        cRS485PageOptionPanels.cVisibleOptionData VisibleData = cRS485PageOptionPanels.GetInst().GetRotaryOptionData(Function);

        LayoutOptions(VisibleData);

    }

    /** Make sure all the combo boxes are correctly loaded with options and labelled
     *  @param Function to change the rotary GUI to
     */
    private void SetUpRotaryOptions(cSoftRotarySetting.eSoftRotaryAssignType Function) {
        // Only the first matching branch runs. A function not listed, such as the custom MIDI
        // string, leaves the labels and combos as they were.
        if (Function == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_IP_LEVEL) {
            mSourceNumberLabel.SetText("Input");
        }
        else if (Function == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_FX_RETURN_LEVEL) {
            mSourceNumberLabel.SetText("FX Return");
        }
        else if (Function == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_MIX_LEVEL) {
            mSourceNumberLabel.SetText("Mix");
            mSourceChannelTypeLabel.SetText("Mix Type");
            mSourceChannelTypeCombo.removeAllItems();
            for (Object Item : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.toArray()) {
                mSourceChannelTypeCombo.addItem(Item);
            }
            // Mix level always offers mono wedge and mono IEM after the mix types.
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL);
        }
        else if (Function == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_AUX_SEND_LEVEL) {
            // Aux send fills both sides. Sources are input, FX return and mono or stereo groups;
            // targets are the aux choices followed by the FX choices.
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Send Source Type");
            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);
            mTargetNumberLabel.SetText("Number");
            mTargetTypeLabel.SetText("Aux/FX Type");
            mTargetTypeCombo.removeAllItems();
            for (Object Item : AuxChoices) {
                mTargetTypeCombo.addItem(Item);
            }
            for (Object Item : FXChoices) {
                mTargetTypeCombo.addItem(Item);
            }
        }
        else if (Function == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_MATRIX_SEND_LEVEL) {
            // Matrix send sources are mono or stereo groups, mono or stereo auxes, and main;
            // targets are mono or stereo matrices.
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Send Source Type");
            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL);
            mTargetNumberLabel.SetText("Number");
            mTargetTypeLabel.SetText("Matrix Type");
            mTargetTypeCombo.removeAllItems();
            mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL);
            mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL);
        }
        else if (Function == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_DCA_LEVEL) {
            mSourceNumberLabel.SetText("DCA");
        }
    }
}
