/*
 * Shows and edits the setting of one soft tri-LED control of the device picked in the parent
 * window, on top of the shared setup control panel. RefreshSettingsGUI fetches the setting for the
 * selected control number from the device's intermediate data and passes it to ShowTriLEDSetting.
 * ShowTriLEDSetting selects the function and calls UpdateWithFunctionChange to relabel, refill and
 * lay out the option controls, then loads the function's data into them. The general control
 * listener is muted during that load and restored afterwards, and Apply and Cancel are then
 * disabled. UpdateFunctionEnables trims or restores the function list by the type of the
 * discovered unit.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cDefaultComboBoxModelMultiPoleSwitchDrv;
import com.galderex.ilive.RS485.cMuteData;
import com.galderex.ilive.RS485.cRS485PageOptionPanels;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.RS485.cStaticTriLEDData;
import com.galderex.ilive.RS485.cTapTempoData;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485Intermediate;
import com.galderex.ilive.cUnitDiscoveryObjectBase;

public class cPLANetSetupControlPanelLED extends cPLANetSetupWinControlPanel {
    /**
     * Function last shown or chosen. Both ShowTriLEDSetting and UpdateWithFunctionChange set it,
     * and it drives the switch that picks which data to load.
     */
    cSoftTriLEDSetting.eSoftTriLEDAssignType mSelectedSoftLEDAssignmentType;

    public cPLANetSetupControlPanelLED(ciLiveSystemManager Manager, ciLiveWindowBase Parent, String Name) {
        super(Manager, Parent, Name);
        // Marks this panel as handling tri-LED soft controls.
        mControlType = cRS485Defines.eSoftControlType.SOFT_TRILED;
    }

    @Override
    protected boolean GetIsAuxSend() {
        // An LED never reports an aux send function, unlike the rotary panel, which returns true
        // for its aux send level.
        return false;
    }

    @Override
    protected void UpdateDirtySettingsEdit() {
    }

    @Override
    /** Make the window title */
    protected void UpdatePanelTitle(int ControlNumber) {
        // The title depends on the device type as well as the control number, so the parent's
        // current device selection is read each time.
        cRS485Defines.eRS485DeviceType DevType = ((iPLANetSetupPanelParent) mParentWindow).GetSelectedDeviceType();

        mPanelTitle.SetText(cRS485Defines.GetNameForControlByDevice(cRS485Defines.eSoftControlType.SOFT_TRILED, DevType, ControlNumber));
    }

    @Override
    protected Object[] GetFunctionItems() {
        // Every assign type is offered at first; UpdateFunctionEnables may later remove the
        // channel-select and mix-assign entries for a mix rack.
        return cSoftTriLEDSetting.eSoftTriLEDAssignType.values();
    }

    @Override
    /** Update the function options available based on hardware type
     *  @param Unit the hardware device that is currently selected
     */
    public void UpdateFunctionEnables(cUnitDiscoveryObjectBase Unit) {
        // On a mix rack the four selection and assign display functions are taken out of the list.
        // A unit that is neither a mix rack nor a surface leaves the list as it is.
        if (Unit.GetDRBoxType().IsMixRack()) {
            mFunctionCombo.removeItem(cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_CHANNEL_SELECT_DISPLAY);
            mFunctionCombo.removeItem(cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_CHANNEL_SELECT_DISPLAY);
            mFunctionCombo.removeItem(cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_CHANNEL_SELECT_DISPLAY);
            mFunctionCombo.removeItem(cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_ASSIGN_DISPLAY);
        }

        if (Unit.GetDRBoxType().IsSurface()) {
            // The cast assumes the combo was built on the multi-pole switch model; getIndexOf
            // returns -1 when the item is absent.
            cDefaultComboBoxModelMultiPoleSwitchDrv Model = (cDefaultComboBoxModelMultiPoleSwitchDrv) mFunctionCombo.getModel();
            int Index = Model.getIndexOf(cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_CHANNEL_SELECT_DISPLAY);
            // Only IP_CHANNEL_SELECT_DISPLAY is checked because this method removes and restores
            // the four entries together. Adding them only when it is absent avoids duplicates when
            // a surface is selected again. Re-added entries go to the end of the list.
            if (Index == -1) {
                mFunctionCombo.addItem(cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_CHANNEL_SELECT_DISPLAY);
                mFunctionCombo.addItem(cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_CHANNEL_SELECT_DISPLAY);
                mFunctionCombo.addItem(cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_CHANNEL_SELECT_DISPLAY);
                mFunctionCombo.addItem(cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_ASSIGN_DISPLAY);
            }
        }
    }

    /** Do the work of showing a tri LED settings
     *  @param LEDSetting The LED setting to be shown
     */
    public void ShowTriLEDSetting(cSoftTriLEDSetting LEDSetting) {
        // The previous flag is saved rather than later set to false, so a caller that had already
        // muted the listener stays muted after this returns.
        boolean ListenerDisable = mGeneralControlListener.mDisable;
        mGeneralControlListener.mDisable = true;
        try {
            mSelectedSoftLEDAssignmentType = LEDSetting.mSoftTriLEDAssignmentType;
            // Selecting the item and filling the controls below happen while the general control
            // listener is disabled, so it does not react to these programmatic changes.
            mFunctionCombo.setSelectedItem(mSelectedSoftLEDAssignmentType);
            // Called directly so labels, combo contents and visible options match the function
            // before the data is written into them.
            UpdateWithFunctionChange(mSelectedSoftLEDAssignmentType);

            // Picks how to read mSoftTriLEDControlData; the cast in each branch assumes the data
            // object's class matches the assign type.
            switch (mSelectedSoftLEDAssignmentType) {
                case DCA_MUTE_DISPLAY:
                case IP_MUTE_DISPLAY:
                case MIX_MUTE_DISPLAY:
                case FX_RETURN_MUTE_DISPLAY:
                case DCA_ON_DISPLAY:
                case IP_ON_DISPLAY:
                case MIX_ON_DISPLAY:
                case FX_RETURN_ON_DISPLAY:
                case DCA_PAFL_DISPLAY:
                case IP_PAFL_DISPLAY:
                case MIX_PAFL_DISPLAY:
                case FX_RETURN_PAFL_DISPLAY:
                case IP_CHANNEL_SELECT_DISPLAY:
                case MIX_CHANNEL_SELECT_DISPLAY:
                case FX_RETURN_CHANNEL_SELECT_DISPLAY:
                case MIX_ASSIGN_DISPLAY:
                case TALKBACK_ASSIGNED_DISPLAY:
                    // All mute, on, PAFL, select, assign and talkback displays read their data as
                    // mute data.
                    UpdateControlsWithMute((cMuteData)LEDSetting.mSoftTriLEDControlData);
                    break;
                case STATIC_LED:
                    cStaticTriLEDData.eLEDColour Colour = ((cStaticTriLEDData)LEDSetting.mSoftTriLEDControlData).mColour;
                    // For the RS485_DEVICE_PL8 device type the static combo holds the mono list
                    // (see SetUpLEDOptions). A stored colour other than LED_OFF is therefore shown
                    // as LED_ON.
                    if (((iPLANetSetupPanelParent) mParentWindow).GetSelectedDeviceType() == cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL8) {
                        if (Colour != cStaticTriLEDData.eLEDColour.LED_OFF) {
                            // show any other colour as ON
                            Colour = cStaticTriLEDData.eLEDColour.LED_ON;
                        }
                    }
                    mStaticLEDCombo.setSelectedItem(Colour);
                    break;
                case TEMPO_DISPLAY:
                    UpdateControlsWithTempoData((cTapTempoData)LEDSetting.mSoftTriLEDControlData);
                    break;
                // Any other assign type loads no data; only the function selection and layout are
                // updated.
                default:
            }
        }
        finally {
            // Restored in finally so an exception while loading cannot leave the listener
            // disabled.
            mGeneralControlListener.mDisable = ListenerDisable;
        }
        // A freshly shown setting has no pending edits, so Apply and Cancel start disabled. This
        // runs after the listener flag is restored.
        SetApplyEnabled(false);
        SetCancelEnabled(false);
    }

    @Override
    /** Show the settings for this overall settings object */
    public void RefreshSettingsGUI() {
        iPLANetSetupPanelParent PLANetWinParent = (iPLANetSetupPanelParent) mParentWindow;
        cRS485Intermediate Intermediate = PLANetWinParent.GetCurrentDeviceIntermediate();
        // With no device data the panel keeps whatever it showed before.
        if (Intermediate == null) {
            return;
        }
        int SelectedControl = PLANetWinParent.GetSelectedControlNumber();
        cSoftTriLEDSetting LEDSetting = Intermediate.GetSoftTriLEDSetting(SelectedControl);

        ShowTriLEDSetting(LEDSetting);
    }

    @Override
    public void UpdateWithFunctionChange(Object FuncEnum) {
        // Rejects enums of other control types, such as a rotary assign type. It logs an error and
        // leaves the current function and layout unchanged.
        if (!(FuncEnum instanceof cSoftTriLEDSetting.eSoftTriLEDAssignType)) {
            mTraceManager.TraceError("Wrong SoftCotnrol function send for a LED type");
            return;
        }
        mSelectedSoftLEDAssignmentType = (cSoftTriLEDSetting.eSoftTriLEDAssignType)FuncEnum;
        // Layout comes first so the labels and combos are set before the number field's channel
        // strip type.
        LayoutLEDOptions(mSelectedSoftLEDAssignmentType);

        // Maps the function to a live channel type and sets the number field's strip type for
        // input, DCA or FX return. For any other mapping the field keeps its previous strip type.
        if (cSoftTriLEDSetting.GetChannelStripTypeForLEDType(mSelectedSoftLEDAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL) {
            mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
        }
        else if (cSoftTriLEDSetting.GetChannelStripTypeForLEDType(mSelectedSoftLEDAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL) {
            mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
        }
        else if (cSoftTriLEDSetting.GetChannelStripTypeForLEDType(mSelectedSoftLEDAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL) {
            mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
        }
    }

    /** Make sure the correct options are visible
     *  @param Function The function of the LED
     */
    private void LayoutLEDOptions(cSoftTriLEDSetting.eSoftTriLEDAssignType Function) {
        // Labels and combo items are set before the visible option set for this function is
        // fetched from the option panels singleton and applied.
        SetUpLEDOptions(Function);
        cRS485PageOptionPanels.cVisibleOptionData VisibleData = cRS485PageOptionPanels.GetInst().GetLEDOptionData(Function);

        LayoutOptions(VisibleData);
    }

    /** Make sure all the combo boxes are correctly loaded with options and labelled
     *  @param Function to change the LED GUI to
     */
    private void SetUpLEDOptions(cSoftTriLEDSetting.eSoftTriLEDAssignType Function) {
        // Branches are checked in order and only the first match applies. Input, FX return and DCA
        // functions only relabel the number field, while the mix, talkback, select and assign
        // functions also relabel and refill the channel type combo.
        if (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_MUTE_DISPLAY
            || Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_ON_DISPLAY
            || Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_PAFL_DISPLAY
            || Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_CHANNEL_SELECT_DISPLAY) {
            mSourceNumberLabel.SetText("Input");
        }
        else if (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_MUTE_DISPLAY
            || Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_ON_DISPLAY
            || Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_PAFL_DISPLAY) {
            mSourceNumberLabel.SetText("FX Return");
        }
        else if (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_MUTE_DISPLAY
            || Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_ON_DISPLAY
            || Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_PAFL_DISPLAY) {
            mSourceNumberLabel.SetText("Mix Number");
            mSourceChannelTypeLabel.SetText("Mix Type");
            // Cleared before refilling so switching between functions never accumulates items.
            mSourceChannelTypeCombo.removeAllItems();
            for (Object Item : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.toArray()) {
                mSourceChannelTypeCombo.addItem(Item);
            }
            // Mono wedge and mono IEM mixes are appended for the mute and on displays but not for
            // PAFL.
            if (Function != cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_PAFL_DISPLAY) {
                mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL);
                mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL);
            }
        }
        else if (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.TALKBACK_ASSIGNED_DISPLAY) {
            mSourceNumberLabel.SetText("Mix");
            mSourceChannelTypeLabel.SetText("Mix Type");
            mSourceChannelTypeCombo.removeAllItems();
            // Talkback offers the channel types that have a mix output number.
            for (Object Item : cMixConfigurationSettings.eChannelStripType.HAS_MIX_OUTPUT_NUMBER.toArray()) {
                mSourceChannelTypeCombo.addItem(Item);
            }
        }
        else if(Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_CHANNEL_SELECT_DISPLAY) {
            mSourceNumberLabel.SetText("Mix");
            mSourceChannelTypeLabel.SetText("Mix Type");
            mSourceChannelTypeCombo.removeAllItems();
            for (Object Item : cMixConfigurationSettings.eChannelStripType.HAS_MIX_OUTPUT_NUMBER.toArray()) {
                mSourceChannelTypeCombo.addItem(Item);
            }
        }
        else if (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_ASSIGN_DISPLAY) {
            mSourceNumberLabel.SetText("Channel Number");
            mSourceChannelTypeLabel.SetText("Channel Type");
            mSourceChannelTypeCombo.removeAllItems();
            // Resulting order: input, FX return, each mix type, then DCA.
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
            for (cMixConfigurationSettings.eChannelStripType StripType : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES) {
                mSourceChannelTypeCombo.addItem(StripType);
            }
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
        }
        else if (cSoftTriLEDSetting.DCALEDTypes.contains(Function)) {
            mSourceNumberLabel.SetText("DCA");
        }

        // Runs for every function. The static LED combo is refilled from the mono list on the
        // RS485_DEVICE_PL8 device type and from the tri-LED list on any other.
        if (((iPLANetSetupPanelParent) mParentWindow).GetSelectedDeviceType() == cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL8) {
            mStaticLEDCombo.removeAllItems();
            for (Object Item : cStaticTriLEDData.MonoLEDOptionList) {
                mStaticLEDCombo.addItem(Item);
            }
        }
        else {
            mStaticLEDCombo.removeAllItems();
            for (Object Item : cStaticTriLEDData.TriLEDOptionList) {
                mStaticLEDCombo.addItem(Item);
            }
        }
    }
}
